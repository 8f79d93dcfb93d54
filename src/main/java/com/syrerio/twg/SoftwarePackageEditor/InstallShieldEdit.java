/*
 * Provides a Swing panel for defining an InstallShield software package from a setup executable, a
 * silent-install response file and extra command-line text, plus a frame that reopens an existing
 * package for editing. The panel validates the inputs, reads the application name, version and
 * reboot choice from the response file, and on save builds a keyword block. A background
 * FileListBuilder thread walks the setup file's directory to list every file, then hands the
 * finished package text to a PkgWriter on another thread, whose listener is told the result.
 * EditFrame locks the package on the server, fills the panel from the stored keywords and files,
 * and releases the lock when it closes.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The panel is its own listener for the browse and advanced buttons, for closes of the advanced
 * dialog and for console colour and font changes. Its fields are the only state shared between the
 * event thread and the FileListBuilder thread.
 */
public class InstallShieldEdit extends QuickGridLayPanel implements ActionListener,
		SPEDialog.Listener, WindowAttributeListener {
	
	/**
	 * Classpath resource for the EditFrame window icon.
	 */
	private static final String ICON_IMAGE_LOCATION = "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_t.gif";  //$NON-NLS-1$
	/**
	 * The first line of a response file that is not a comment must equal this header, compared
	 * case-insensitively after trimming, or the file is rejected.
	 */
	public static final String RESPONSE_FILE_ID = "[InstallShield Silent]"; //$NON-NLS-1$
	/**
	 * Section header whose following lines supply the application Name and Version keys.
	 */
	public static final String RESPONSE_AP_DEF_ID = "[Application]"; //$NON-NLS-1$
	public static final String RESPONSE_AP_NAME_KEY = "Name"; //$NON-NLS-1$
	public static final String RESPONSE_AP_VERSION_KEY = "Version"; //$NON-NLS-1$
	/**
	 * Key whose value decides the reboot flag when a response file is parsed on the console.
	 */
	public static final String RESPONSE_BOOT_OPTION = "BootOption"; //$NON-NLS-1$
	/**
	 * Lines that start with this character after trimming are skipped before the header check.
	 */
	public static final String COMMENT_CHAR = ";"; //$NON-NLS-1$
	
	// Resource bundle for NL
	private static final String RESOURCE_BUNDLE= "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS"; //$NON-NLS-1$	
	private static final String GENERAL_RESOURCE_BUNDLE = "com.syrerio.twg.guilibs.GeneralResources"; //$NON-NLS-1$
	/**
	 * Loaded once per class and used only by EditFrame for menu accessibility descriptions.
	 */
	private static ResourceBundle generalResources = ResourceBundle.getBundle(GENERAL_RESOURCE_BUNDLE, Locale.getDefault());
	
	// Members
	private static ResourceBundle swpkResources = ResourceBundle.getBundle(RESOURCE_BUNDLE);
	/**
	 * Text field for the package title; createPackage refuses an empty or invalid value.
	 */
	private SWDPackageTextField pkgName = null;
	private JTextField setupFileLocation = null, responseFileLocation = null, additionalCommandLine = null;
	private JLabel additionalLabel = null, responseLocLabel = null, setupLocLabel = null,
			packageNameLabel = null;
	private JPanel platformsPane = null;
	private JButton setupBrowseButton = null, responseBrowseButton = null, platforms = null;
	private UFFrame parentFrame = null;
	/**
	 * Count of status tasks started but not stopped; it is only changed when the parent frame is
	 * an SPEFrame.
	 */
	private int numStatusTasks = 0;
	/**
	 * True only when built through the three-argument constructor; it makes the status indicator
	 * appear and makes fileListBuilt pass taskId to PkgWriter.
	 */
	private boolean inEditMode = false;
	/**
	 * Replaced by the caller's node in edit mode; stays null if creating a ServiceNode fails.
	 */
	private ServiceNode knownNode = null;
	private String taskId = null;
	/**
	 * Package text under construction: createPackage stores the keyword block and optional
	 * response-file line, and fileListBuilt appends the file list before writing.
	 */
	private String thePackageString = ""; //$NON-NLS-1$
	/**
	 * Mode passed to createPackage and handed on to PkgWriter once the file list is ready.
	 */
	private int packageWriteMode = 0;
	/**
	 * Listener saved by createPackage so the worker thread can attach it to the PkgWriter later.
	 */
	private PkgWriter.Listener finishedListener = null;
	/**
	 * Written as platform_type; it starts at 4 for a new package and is reset to 0 in edit mode
	 * until pInit loads the stored value.
	 */
	private int supportedPlatforms = 4;
	/**
	 * Created each time the advanced button is pressed; dialogClosed reads its credentials back.
	 */
	private AdvancedDialog advDialog = null;
	private String user = null;
	private String passwd = null;
	/**
	 * Set only by parseResponseFile; when true, createPackage adds reboot options for both Windows
	 * families. If a parsed file gives no reboot information it keeps its previous value.
	 */
	private boolean reboot = false;
	/**
	 * Stays empty for a new package; EditFrame.pInit copies the stored value here so saving writes
	 * it back unchanged.
	 */
	private String validReturnCodes = ""; //$NON-NLS-1$
	private String requiredDiskSpace = ""; //$NON-NLS-1$

	/**
	 * Builds the full GUI through packPanel. A failure to create the ServiceNode is only printed,
	 * leaving knownNode null.
	 */
	public InstallShieldEdit(UFFrame frame) {
		super(new GridBagLayout());
		this.parentFrame = frame;

		try {
			knownNode = new ServiceNode();

		} catch (ServiceNodeException e) {
			e.printStackTrace();
		}
		packPanel();
	}

	/**
	 * Edit-mode constructor: runs the plain constructor first, so the GUI exists before the edit
	 * state is set.
	 */
	public InstallShieldEdit(UFFrame frame, ServiceNode aKnownNode, String aTaskId) {
		this(frame);
		inEditMode = true;
		knownNode = aKnownNode;
		taskId = aTaskId;
		supportedPlatforms = 0;

	}
	
	/**
	 * Releases the advanced dialog and unregisters this panel from its buttons and from the main
	 * console. Without the console call, the console would keep this panel as an attribute
	 * listener after it is discarded. Every field it nulls is used by later calls, so nothing but
	 * disposal should follow.
	 */
	public void editorCleanup(){
		if(advDialog!=null){
			advDialog.pCleanUp();
			advDialog.removeSPEDialogListener(this);
			advDialog = null;
		}
		// remove our listeners
		
		setupBrowseButton.removeActionListener(this);
		responseBrowseButton.removeActionListener(this);
		TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
		
		// remove our components on the panel
		this.removeAll();
		
		// clear our references to objects.
		parentFrame = null;
		pkgName = null;
		setupFileLocation = responseFileLocation = null;
		additionalCommandLine = null;
		setupBrowseButton = responseBrowseButton = null;
		knownNode = null;
		finishedListener = null;
	}
	
	/**
	 * Sets the minimum size to the same importer panel size on each call, so layouts cannot shrink
	 * the panel below it.
	 */
	public Dimension getPreferredSize(){
		setMinimumSize(InstallShieldImporter.getPanelSize());
		return InstallShieldImporter.getPanelSize();
	}
	
	/**
	 * Looks the key up in the package editor bundle; a missing bundle or key is logged with a
	 * stack trace, and the key itself is returned as the text, so a caller never gets an exception
	 * for a missing string.
	 */
	protected static String getNlsString(String ID)
    {
	    
	    String name = null;
        
        try
        {
            if(swpkResources == null) throw new MissingResourceException(ID, null, ID);
            name = swpkResources.getString(ID);
        }
        catch(MissingResourceException exception)
        { 
        	if (swpkResources == null)
        		System.out.println("InstallShieldEdit.getNlsString: unable to get string for key " + ID + " from resource bundle " +  RESOURCE_BUNDLE + ". Resource bundle is null.");   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        	else if (RESOURCE_BUNDLE != null)
        		System.out.println("InstallShieldEdit.getNlsString: unable to get string for key " + ID + " from resource bundle " + RESOURCE_BUNDLE); //$NON-NLS-1$ //$NON-NLS-2$
        	else    
	    		System.out.println("InstallShieldEdit.getNlsString: unable to get string for key " + ID  + " from resource bundle " + swpkResources.getClass().getName()); //$NON-NLS-1$ //$NON-NLS-2$
            	
            exception.printStackTrace();
            name = ID;
        }

        return name;
    }

	/**
	 * Creates the fields and buttons, gives each an accessible name and description from the
	 * bundle, and stacks them in grid rows: label over field, with each browse button beside its
	 * field in the second column.
	 */
	private void packPanel() {
        String accKey = ""; //$NON-NLS-1$
		// The package name field is made before its label so the label text can become its
		// accessible name below.
		pkgName = new SWDPackageTextField();
		setupFileLocation = new JTextField();
		responseFileLocation = new JTextField();

		additionalCommandLine = new JTextField();

		setupBrowseButton = new JButton(getNlsString("browseBtn")); //$NON-NLS-1$
		accKey = "setupBrowseBtnAccessibleDesc"; //$NON-NLS-1$
	 	setupBrowseButton.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		setupBrowseButton.addActionListener(this);
		
		responseBrowseButton = new JButton(getNlsString("browseBtn")); //$NON-NLS-1$
		accKey = "responseBrowseBtnAccessibleDesc"; //$NON-NLS-1$
	 	responseBrowseButton.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		responseBrowseButton.addActionListener(this);
		
		platforms = new JButton(getNlsString("advancedBtn")); //$NON-NLS-1$
		accKey = "advancedBtnAccessibleDesc"; //$NON-NLS-1$
	 	platforms.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		platforms.addActionListener(this); 

		// One GridBagConstraints object is reused for every add, so any weight or anchor changed
		// for one component carries over to the next until reset.
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout grid = (GridBagLayout) this.getLayout();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		int row = 0;
		packageNameLabel = new JLabel(getNlsString("packageName_colon")); //$NON-NLS-1$
		accKey = "packageNameAccessibleDesc"; //$NON-NLS-1$
	 	packageNameLabel.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));

		pkgName.getAccessibleContext().setAccessibleName(packageNameLabel.getText());
		pkgName.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		// The row counter advances after each full-width row; a field row shares its index with
		// the browse button placed next to it.
		add(packageNameLabel, grid, gbc, 0, row++, 2, 1, 5, 5, 0, 5);
		add(pkgName, grid, gbc, 0, row++, 2, 1, 5, 10, 10, 5);
		
		setupLocLabel = new JLabel(getNlsString("setupLoc_colon")); //$NON-NLS-1$
		accKey = "setupLoc_colonAccessibleDesc"; //$NON-NLS-1$
	 	setupLocLabel.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		setupFileLocation.getAccessibleContext().setAccessibleName(setupLocLabel.getText());
		setupFileLocation.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		add(setupLocLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 0, 0);
		add(setupFileLocation, grid, gbc, 0, row, 1, 1, 5, 10, 10, 5);
		// Zero horizontal weight keeps the browse button at its natural width while the text field
		// takes the extra space; the weight is restored for the following rows.
		gbc.weightx = 0.0;
		add(setupBrowseButton, grid, gbc, 1, row++, 1, 1, 5, 0, 10, 5);
		gbc.weightx = 1.0;
		
		responseLocLabel = new JLabel(getNlsString("responseFileLoc_colon")); //$NON-NLS-1$
		accKey = "responseFileLoc_colonAccessibleDesc"; //$NON-NLS-1$
	 	responseLocLabel.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		responseFileLocation.getAccessibleContext().setAccessibleName(responseLocLabel.getText());
		responseFileLocation.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));		
		add(responseLocLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 0, 0);
		add(responseFileLocation, grid, gbc, 0, row, 1, 1, 5, 10, 10, 5);
		gbc.weightx = 0.0;
		add(responseBrowseButton, grid, gbc, 1, row++, 1, 1, 5, 0, 10, 5);
		
		additionalLabel = new JLabel(getNlsString("additionalCommandLine_colon")); //$NON-NLS-1$
		accKey = "additionalCommandLine_colonAccessibleDesc"; //$NON-NLS-1$
	 	additionalLabel.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		additionalCommandLine.getAccessibleContext().setAccessibleName(additionalLabel.getText());
		additionalCommandLine.getAccessibleContext().setAccessibleDescription(getNlsString( accKey ));
		add(additionalLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 0, 0);
		add(additionalCommandLine, grid, gbc, 0, row++, 2, 1, 5, 10, 10, 5);
		// The last row gets all vertical weight and a north anchor, so spare height falls below
		// the advanced button rather than spreading the fields apart.
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weighty = 1.0;
		platformsPane = new JPanel();
		platformsPane.add(platforms);
		// A blank label after the advanced button adds spacing inside the flow panel.
		platformsPane.add(new JLabel("    ")); //$NON-NLS-1$
		
		// Colours and fonts are applied once here because the listener registered next only reacts
		// to later changes.
		add(platformsPane, grid, gbc, 0, row++, 2, 1, 0, 0, 5, 5);
		// call our attribute method one extra time for out "this" object.
		updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
		// listen for attribute changes after GUI components are built.
		TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
	}
	
	/**
	 * Reapplies the console's new colours and fonts whenever they change.
	 */
	public void windowAttributesChanged(WindowAttributeEvent event) {
		updateWithNewAttributes(event.getWindowAttributes());
	}
	
    /**
     * Collects the labels, the platform panel and the panel itself, drops any null entries, and
     * passes them to applyColors; text fields and image labels get no colouring, so empty arrays
     * are passed for those.
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
    	ImageLabel [] labels = {};

    	// update our color and fonts of our components.
    	// transfer objects to Vector and back to avoid null values
    	// in our array arguments.
    	JComponent [] panels = {
    		additionalLabel,
    		responseLocLabel,
    		setupLocLabel,
    		packageNameLabel,
    		platformsPane,
    		this
    	};
    	Vector vecPanels = new Vector();
    	for(int i =0; i<panels.length; i++){
    		if(panels[i]!=null){
    			vecPanels.add(panels[i]);	
    		}
    	}
    	
    	JComponent [] panelForList = new JComponent[vecPanels.size()];
    	vecPanels.copyInto(panelForList);
    	
    // The layout is refreshed after applying attributes because new fonts can change component
    // sizes.
    wa.applyColors(new JComponent[] { }, labels, panelForList);
    invalidate();
    validate();
    repaint();
    }	

	/**
	 * Handles the three buttons: the two browse buttons open a file dialog that starts in the
	 * folder of the current path, and the advanced button opens the credentials dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(setupBrowseButton)) {
			TWGFileDialog f = new TWGFileDialog(parentFrame, getNlsString("browseISSetupTitle"), //$NON-NLS-1$
					1);
			
			// If the setup field is empty, the response file's folder is used as the starting
			// point instead.
			String file = getSetupFileLocation();
			if (file.length() == 0)
				file = getResponseFileLocation();
			if(file.length() > 0) {
				// Example: "C:/pkgs/app/setup.exe" becomes "C:\pkgs\app\setup.exe", the colon at
				// index 1 selects drive C, and the initial directory is "\pkgs\app\". A path
				// without a backslash gives an empty directory, since lastIndexOf returns -1 and
				// the end index becomes 0.
				file = file.replace('/', '\\');
				if(file.indexOf(":") == 1) { //$NON-NLS-1$
					f.setInitialDrive(file.charAt(0));
					f.setInitialDirectory(file.substring(2, file.lastIndexOf('\\') + 1));
				} else
					f.setInitialDirectory(file.substring(0, file.lastIndexOf('\\') + 1));
			}
			
			// Both lowercase and uppercase patterns are offered for setup executables, and the
			// user may switch filters.
			f.setInitialFileFilter("*.exe"); //$NON-NLS-1$
			f.addFileFilter("*.EXE"); //$NON-NLS-1$
			f.setFileFilterChangeable(true);
			
			f.setVisible(true);
			// A null file means the dialog was cancelled, so the field keeps its value.
			if (f.getFile() != null) {
				String sfl = f.getDirectory() + "/" + f.getFile(); //$NON-NLS-1$
				setSetupFileLocation(FSTObject.toDisplay(sfl));
			}
		} else if (e.getSource().equals(responseBrowseButton)) {
			TWGFileDialog f = new TWGFileDialog(parentFrame, getNlsString("browseResponseFileTitle"), //$NON-NLS-1$
					1);
			
			// The response browse mirrors the setup browse, falling back to the setup file's
			// folder and filtering for .iss files.
			String file = getResponseFileLocation();
			if (file.length() == 0)
				file = getSetupFileLocation();
			if(file.length() > 0) {
				file = file.replace('/', '\\');
				if(file.indexOf(":") == 1) { //$NON-NLS-1$
					f.setInitialDrive(file.charAt(0));
					f.setInitialDirectory(file.substring(2, file.lastIndexOf('\\') + 1));
				} else
					f.setInitialDirectory(file.substring(0, file.lastIndexOf('\\') + 1));
			}		
			
			f.setInitialFileFilter("*.iss"); //$NON-NLS-1$
			f.addFileFilter("*.ISS"); //$NON-NLS-1$
			f.setFileFilterChangeable(true);
			
			f.setVisible(true);
			if (f.getFile() != null) {
				String sfl = f.getDirectory() + "/" + f.getFile();	 //$NON-NLS-1$
				setResponseFileLocation(FSTObject.toDisplay(sfl));
			}
		} else if (e.getSource().equals(platforms)) {
			// A new dialog is made on every press and primed with the stored username and
			// password; the password also fills the confirmation field.
			advDialog = new AdvancedDialog(parentFrame, getNlsString("advancedDialog.title")); //$NON-NLS-1$
			advDialog.addSPEDialogListener(this);
			advDialog.setUsername(user);
			advDialog.setPassword(passwd);
			advDialog.setConfirmPassword(passwd);
			advDialog.setVisible(true);			
		}
	}
	
	/**
	 * Only events of type 1 copy the username and password back from the dialog; any other close
	 * leaves the stored credentials unchanged.
	 */
	public void dialogClosed(SPEDialog.Event ev) {
		if(ev.getType() == 1L) {
			passwd = advDialog.getPassword();
			user = advDialog.getUsername();
		}

	}
	
	public String getPackageName() {
		return pkgName.getText();
	}

	/**
	 * Each setter resets the scroll offset so the start of a long value is visible.
	 */
	public void setPackageName(String name) {
		pkgName.setText(name);
		pkgName.setScrollOffset(0);
	}
	
	public String getPassword() {
		return passwd;
	}
	
	public void setPassword(String p) {
		passwd = p;
	}
	
	public void setUsername(String n) {
		user = n;
	}
	
	public String getUsername() {
		return user;
	}

	public String getSetupFileLocation() {
		return setupFileLocation.getText();
	}

	public void setSetupFileLocation(String location) {
		setupFileLocation.setText(location);
		setupFileLocation.setScrollOffset(0);
	}

	public String getResponseFileLocation() {
		return responseFileLocation.getText();
	}

	public void setResponseFileLocation(String location) {
		responseFileLocation.setText(location);
		responseFileLocation.setScrollOffset(0);
	}

	public String getAdditionalCommandLine() {
		return additionalCommandLine.getText();
	}

	public void setAdditionalCommandLine(String parameters) {
		additionalCommandLine.setText(parameters);
		additionalCommandLine.setScrollOffset(0);
	}
	
	public void setSupportedPlatforms(int sp) {
		supportedPlatforms = sp;
	}
	
	public int getSupportedPlatforms() {
		return supportedPlatforms;
	}
	
	/**
	 * Checks the package name, builds the package keywords from the form, splits the setup and
	 * response paths, and starts the FileListBuilder thread. A true result only means the build
	 * has started; the outcome reaches the listener through PkgWriter. A false result means a
	 * warning or error was shown and nothing was started.
	 */
	public boolean createPackage(int mode, PkgWriter.Listener listener) {
		// Stored before validation so fileListBuilt can use them later from the worker thread.
		packageWriteMode = mode;
		finishedListener = listener;

		if(getPackageName() == null || getPackageName().trim().length() == 0) {
			JOptionPane.showMessageDialog(this,
					getNlsString("noNameMessage"),  //$NON-NLS-1$
					getNlsString("alertTitle"), //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE);	
			return false;
		} else if(!TWGPackageDefinition.validateStringValue(getPackageName())) {
			JOptionPane.showMessageDialog(this,
					getNlsString("invalidNameCharacter"),  //$NON-NLS-1$
					getNlsString("alertTitle"), //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// The status task is started here, but only the indicator in edit mode depends on it.
		statusTaskStarted(getNlsString("createPackageStatus")); //$NON-NLS-1$
		
		TWGPkgCfg ourPackage = new TWGPkgCfg();
		ourPackage.put("package_title", //$NON-NLS-1$
				TWGPackageDefinition.prepareValue(getPackageName()));
		// Booleans and numbers go in unchanged, while user-entered text passes through
		// prepareValue first.
		ourPackage.put("package_type", 1); //$NON-NLS-1$
		ourPackage.put("platform_type", supportedPlatforms); //$NON-NLS-1$
		ourPackage.put("web_requestable", false); //$NON-NLS-1$
		ourPackage.put("command_line_parms", //$NON-NLS-1$
				TWGPackageDefinition.prepareValue(additionalCommandLine.getText()));
		if (reboot) {
			ourPackage.put("nt_after_option", "reboot"); //$NON-NLS-1$ //$NON-NLS-2$
			ourPackage.put("win95_after_option", "reboot"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Mode 0 marks the package as created from server files and, below, reads its files
		// through FSServer; any other mode uses FSConsole.
		if(mode == 0) {
			ourPackage.put("server_created", true); //$NON-NLS-1$
		} else {
			ourPackage.put("server_created", false); //$NON-NLS-1$
		}
		if (user != null) {
			ourPackage.put("imported_as_uid", //$NON-NLS-1$
					TWGPackageDefinition.prepareValue(user));
			// The password is stored only in encrypted form, and only when a username is also set.
			if (passwd != null)
				ourPackage.put("imported_password",  //$NON-NLS-1$
						PkgLibs.encrypt(passwd));	
		}
		ourPackage.put("valid_return_codes", validReturnCodes); //$NON-NLS-1$
		ourPackage.put("required_disk_space", requiredDiskSpace); //$NON-NLS-1$
		
		// the setup location
		String setupName = FSTObject.toStore(getSetupFileLocation());
		String sourceDirectory = ""; //$NON-NLS-1$
		String sourceDirectoryParent = ""; //$NON-NLS-1$
		String responseFileDirectory = ""; //$NON-NLS-1$
		// Split the setup path into the source directory, its parent and the setup file name
		int i = setupName.lastIndexOf("/"); //$NON-NLS-1$
		if(i != -1) {
			sourceDirectory = setupName.substring(0, i);
			int j = sourceDirectory.lastIndexOf("/"); //$NON-NLS-1$
			if(j != -1) {
				sourceDirectoryParent = sourceDirectory.substring(0, j);
				sourceDirectory = sourceDirectory.substring(j+1);
			}
			setupName = setupName.substring(i+1);
		}
		ourPackage.put("imported_exe_name", //$NON-NLS-1$
				TWGPackageDefinition.prepareValue(setupName));
	
		// response file
		String responseName = getResponseFileLocation();
		responseName = FSTObject.toStore(responseName);
		// Split the response file path into its directory and file name
		i = responseName.lastIndexOf("/"); //$NON-NLS-1$
		if(i != -1){
			responseFileDirectory = responseName.substring(0, i);
			responseName = responseName.substring(i+1);
		}		

		ourPackage.put("imported_resp_file",  //$NON-NLS-1$
				TWGPackageDefinition.prepareValue(responseName));

		FileSource fs = null;
		// Server file access can fail for lack of authority or communication; both show an error
		// and return false before any thread starts.
		if(mode == 0) {
			try {
				fs = new FSServer();
			} catch (UserNotAuthorizedException e) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "InstallShieldEdit.createPackage() UserNotAuthorizedException - " + e.getMessage()); //$NON-NLS-1$
				JOptionPane.showMessageDialog(this,
						getNlsString("cannotCreateNoServerFSAccess"),  //$NON-NLS-1$
						getNlsString("errorTitle"),  //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (FTException e) {
				TWGRas.error(262144L, "InstallShieldEdit.createPackage() FTException - " + e.getMessage()); //$NON-NLS-1$
				JOptionPane.showMessageDialog(this,
						getNlsString("unableToCommunicateError"),  //$NON-NLS-1$
						getNlsString("errorTitle"),  //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} else
			try {
				fs = new FSConsole();
			} catch (FTException e) {
				e.printStackTrace();
			}

		// A setup folder with no parent is described with an empty parent and type 2, otherwise
		// with its parent path and type 1; FileListBuilder expands this object.
		FSTObject installShieldDirectory = null;
		if (sourceDirectoryParent.length() == 0)
			installShieldDirectory = new FSTObject(sourceDirectory, "", 2); //$NON-NLS-1$
		else
			installShieldDirectory = new FSTObject(sourceDirectory, sourceDirectoryParent, 1);
		
		// The keyword block is closed by a "%" line, and the file entries written later follow it.
		thePackageString = ourPackage.toString() + "%" + "\n";  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		
		// The response file gets its own entry only when it lies outside the setup folder, because
		// files inside that folder are already listed by the directory walk. Example: setup in
		// "C:/pkgs/app" and response "D:/resp/app.iss" adds "\"D:/resp/app.iss\" d=\"app.iss\"",
		// placing it at the package root.
		if (!responseFileDirectory.equals(sourceDirectoryParent+ "/" + sourceDirectory)) //$NON-NLS-1$
			thePackageString += "\"" + responseFileDirectory + "/" + responseName + "\"" + " d=" + "\"" + responseName + "\"" + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		 
		(new Thread(new FileListBuilder(installShieldDirectory, sourceDirectoryParent.length() == 0
				? sourceDirectory : sourceDirectoryParent + "/" + sourceDirectory, fs))).start(); //$NON-NLS-1$
		return true;
	}

 	/**
 	 * Called on the FileListBuilder thread once the walk ends: appends the file list and two
 	 * closing "%" lines, then writes the package on another thread. It relies on createPackage
 	 * having set thePackageString, packageWriteMode and finishedListener first.
 	 */
 	protected void fileListBuilt(String fileList) {
		
 		thePackageString += fileList + "%" + "\n" + "%" + "\n";  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
 		PkgWriter pkgWriter ;
		// In edit mode the task id goes to PkgWriter along with the text.
		if (inEditMode) {
			pkgWriter = new PkgWriter(getPackageName(), thePackageString, packageWriteMode, taskId, null);
		}
		else
			pkgWriter = new PkgWriter(getPackageName(), thePackageString, packageWriteMode, null);

		// The listener is attached before the writer thread starts, so it cannot miss the finish
		// notice.
		if(finishedListener != null)

			pkgWriter.addPkgWriterListener(finishedListener);
		
		Thread p = new Thread(pkgWriter);
		p.start();
	}

	/**
	 * Runs the directory walk off the event thread and passes the resulting file list to
	 * fileListBuilt.
	 */
	private class FileListBuilder	implements Runnable {
		private FileSource fs;
		private FSTObject topDirectory;
		/**
		 * Full path of the setup folder; its length decides how much of each file path is dropped
		 * to form the destination.
		 */
		private String sourceDirectory;
		
		FileListBuilder(FSTObject topDirectory, String sourceDirectory, FileSource fs) {
			this.topDirectory = topDirectory;
			this.sourceDirectory = sourceDirectory;
			this.fs = fs;
		}
		
		public void run() {
			fileListBuilt(populateAllSubdirectories(topDirectory, fs, sourceDirectory));
		}
		
		/**
		 * Loads the children of parent, descends into each child of type 1 and adds one line per
		 * type 0 child, returning all lines joined. Each line has the form "\"<path>/<name>\"
		 * d=\"<relative path><name>\"". If loading the tree fails, the error is printed and
		 * whatever children parent already has are used.
		 */
		private String populateAllSubdirectories(FSTObject parent, FileSource fs, String sourceDirectory) {
			String toReturn = ""; //$NON-NLS-1$
			
			try {
				fs.getDirectoryTree(parent);
			} catch (FTException e) {
				e.printStackTrace();
			}
				
			StringBuffer buf = new StringBuffer();
			// Lines from subfolders and files are appended in child order, so the list follows the
			// tree's order.
			for (int i = 0; i < parent.getChildCount(); ++i) {
				if (((FSTObject) parent.getChildAt(i)).getType() == 1) {
					toReturn += populateAllSubdirectories((FSTObject) parent.getChildAt(i), fs, sourceDirectory);
				} else if (((FSTObject) parent.getChildAt(i)).getType() == 0) {
					FSTObject tempFST = (FSTObject) parent.getChildAt(i);
					String tmp = tempFST.getFileSystemPath();
				    	
					// To get the destination path, skip the full source directory path plus one separator
					tmp = FSTObject.toStore(tmp);
					// Strips the leading source directory path plus one separator, leaving the
					// path relative to the source directory.
					// Example: tmp "C:/pkgs/app/sub" with sourceDirectory "C:/pkgs/app" gives ind 12, so
					// tmp2 is "sub/". A file directly in the source directory gives ind past the
					// end and tmp2 stays empty.
					int ind = sourceDirectory.length() + 1;
					String tmp2;
					if (ind < tmp.length()) {
						tmp2 = tmp.substring(ind) + "/"; //$NON-NLS-1$
					} else {
						tmp2 = ""; //$NON-NLS-1$
					}
	 
					// The buffer is cleared and refilled with the text so far on every file, so
					// toReturn always holds the whole list built at this level.
					buf.setLength(0);
					buf.append(toReturn);
					buf.append('\"');
					buf.append(tmp);
					buf.append('/');
					// Example: file "setup.exe" directly in "C:/pkgs/app" gives
					// "\"C:/pkgs/app/setup.exe\" d=\"setup.exe\"", while "a.dll" in its "sub"
					// folder gives "\"C:/pkgs/app/sub/a.dll\" d=\"sub/a.dll\"".
					buf.append(tempFST.getName());
					buf.append("\" d=\""); //$NON-NLS-1$
					buf.append(tmp2);
					buf.append(tempFST.getName());
					buf.append("\"\n"); //$NON-NLS-1$
					toReturn = buf.toString();
				} 
				
			}
			return toReturn;
		}

	}
	
	/**
	 * Reads the application name, version and reboot choice from a response file, either through
	 * the package task server or directly on the console. On success it sets the package name to
	 * "<name> <version>", such as "App 1.0", and returns true; every failure path returns false.
	 */
	public boolean parseResponseFile(String name, boolean onServer) {
		
		if(onServer == true) {
			try {
				// The server is sent the file name and answers with a return code and, for code 3,
				// a serialized ParsedResponseFile as the first output.
				com.syrerio.twg.libs.Command cmd = new com.syrerio.twg.libs.Command(PackageTaskConstants.PARSE_RESPONSE_FILE);
				cmd.SetDestinationAddress("TWGPackageTaskServer"); //$NON-NLS-1$
				cmd.AddObjectAsInputParm(name);
	
				ServiceNode sn = new ServiceNode();
				if(sn.SendCommand(cmd) == true) {
					long rc = cmd.ReturnCode();
					// Code 3 leads to the parsed result, code 4 returns false without logging, and
					// code 2 and any other code are logged as errors.
					if(rc == 3L) {
						ParsedResponseFile prf = 
							(ParsedResponseFile) cmd.GetObjectFromOutputParm(0);
						if (prf.isValid()){
							setPackageName(prf.getName() + " " + prf.getVersion());	 //$NON-NLS-1$
							// the optional second output parameter carries the reboot flag
							if (cmd.NumOutputParms() == 2) {
								// The first byte of the second output decides the reboot flag: 1
								// means true, anything else false.
								byte [] buf = cmd.OutputParm(1);
								reboot = (buf[0] == 1 ? true : false);
							}
							return true;
						}
						else
							return false;
					} else if(rc == 4L) {
						return false;
					} else if (rc == 2L) {
						TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error, Parse command failed."); //$NON-NLS-1$
						return false;
					} else {
						TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error, Unrecognized command code returned"); //$NON-NLS-1$
						return false;
					}
		    	} else {
		    		TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error, Parse command send failed: returned false"); //$NON-NLS-1$
		    		return false;
		    	}
			} catch (ServiceNodeException e) {
				TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error ServiceNodeException, Parse command send failed " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error InterruptedException, Parse command send failed: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (NotSerializableException e) {
				TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error NotSerializableException, NotSerializableException: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (ObjectStreamException e) {
				TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error ObjectStreamException, Unable to deserialize parsed reposne file: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (ClassNotFoundException e) {
				TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() - Error ClassNotFoundException, Unable to deserialize parsed response file " + e);	 //$NON-NLS-1$
				e.printStackTrace();
				return false;
			}
		} else {
			// Parse the file on the console side.
			ParsedResponseFile prf = new ParsedResponseFile(name);
			if (prf.isValid()){
				setPackageName(prf.getName() + " " + prf.getVersion());	 //$NON-NLS-1$
				// A BootOption value starting with 3 requests a reboot.
				BufferedReader in = null;
				try {
					in = new BufferedReader(new FileReader(name));
					String line = null;
					// Every line is checked, so the last BootOption line decides. Example:
					// "BootOption=3" sets reboot to true and "BootOption=0" sets it to false.
					while ((line = in.readLine()) != null) {
						if(line.startsWith(RESPONSE_BOOT_OPTION)) {
							reboot = line.substring(line.indexOf('=') + 1).startsWith("3");  //$NON-NLS-1$ 
						}
					}	
				} catch (IOException e) {
					TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() \n" //$NON-NLS-1$
							+ DumpStackTrace.getStackTraceAsString(e));
				} finally {
					try { if(in != null) in.close(); } catch (IOException e) { TWGRas.error(262144L, "InstallShieldEdit.parseResponseFile() \n" //$NON-NLS-1$
						+ DumpStackTrace.getStackTraceAsString(e));
					}
				}
				return true;
			} else
				return false;
		}
	}

	/**
	 * Checks that a setup file is usable, through the server or locally. Locally the name must end
	 * in ".exe" in any case and the file must exist.
	 */
	public static boolean validateSetupFile(String name, boolean onServer) {
		if(onServer == true) {
			// Declared outside the try so the finally block can close the connection whatever path
			// was taken.
			ServiceNode sn = null;
			try {
				com.syrerio.twg.libs.Command cmd = new com.syrerio.twg.libs.Command(PackageTaskConstants.VALIDATE_INST_SHIELD_SETUP_FILE);
				cmd.SetDestinationAddress("TWGPackageTaskServer"); //$NON-NLS-1$
				cmd.AddObjectAsInputParm(name);
	
				sn = new ServiceNode();
				if(sn.SendCommand(cmd) == true) {
					long rc = cmd.ReturnCode();
					// Code 3 returns true, code 4 returns false quietly, and code 2 and any other
					// code are logged before returning false.
					if(rc == 3L)
						return true;
					else if(rc == 4L)
						return false;
					else if (rc == 2L) {
						TWGRas.error(262144L, "InstallShieldEdit.validateSetupFile() - Error, Validate command failed"); //$NON-NLS-1$
						return false;
					} else {
						TWGRas.error(262144L, "InstallShieldEdit.validateSetupFile() - Error, Unrecognized command code returned"); //$NON-NLS-1$
						return false;
					}
		    	} else {
		    		TWGRas.error(262144L, "InstallShieldEdit.validateSetupFile() - Error, Validate command send failed: returned false"); //$NON-NLS-1$
		    		return false;
		    	}
			} catch (ServiceNodeException e) {
				TWGRas.error(262144L, "InstallShieldEdit.validateSetupFile() - Error ServiceNodeException, Validate command send failed: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				TWGRas.error(262144L, "InstallShieldEdit.validateSetupFile() - Error InterruptedException, Validate command send failed: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (NotSerializableException e) {
				TWGRas.error(262144L, "InstallShieldEdit.validateSetupFile() - Error NotSerializableException, Validate command send failed: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} finally {
				// Make sure to close the connection
				if(sn != null) {
					try {
						sn.Close();
					} catch(Exception e) {
						TWGRas.error(262144L, "InstallShieldEdit.validateSetupFile() \n" //$NON-NLS-1$
								+ DumpStackTrace.getStackTraceAsString(e));
					}
				}
			}
		}
		else {
			if(!(name.toLowerCase().endsWith(".exe"))) //$NON-NLS-1$
				return false;

			File sf = null;
			// On AIX, UNIX and Linux, backslashes are turned into slashes so a Windows-style path
			// from the form still finds the file.
			if(TWGEnvironment.isAix() ||
					TWGEnvironment.isUNIX() || TWGEnvironment.isLinux())
				sf = new File(name.replace('\\', '/'));
			else
				sf = new File(name);
			if(!sf.exists())
				return false;

			return true;
		}
	}
	
	/**
	 * Checks a response file through the server or locally; locally the file must exist and its
	 * first non-comment line must be the response file header.
	 */
	public static boolean validateResponseFile(String name, boolean onServer) {
		if(onServer == true) {
			try {
				com.syrerio.twg.libs.Command cmd = new com.syrerio.twg.libs.Command(PackageTaskConstants.VALIDATE_RESPONSE_FILE);
				cmd.SetDestinationAddress("TWGPackageTaskServer"); //$NON-NLS-1$
				cmd.AddObjectAsInputParm(name);
	
				// Unlike validateSetupFile, this path does not close the ServiceNode.
				ServiceNode sn = new ServiceNode();
				if(sn.SendCommand(cmd) == true) {
					long rc = cmd.ReturnCode();
					if(rc == 3L)
						return true;
					else if(rc == 4L)
						return false;
					else if (rc == 2L) {
						TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error, Validate command failed"); //$NON-NLS-1$
						return false;
					} else {
						TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error, Unrecognized command code returned"); //$NON-NLS-1$
						return false;
					}
		    	} else {
		    		TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error, Valide command send failed: returned false"); //$NON-NLS-1$
		    		return false;
		    	}
			} catch (ServiceNodeException e) {
				TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error ServiceNodeException, Validate command send failed: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error InterruptedException, Validate command send failed: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} catch (NotSerializableException e) {
				TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error NotSerializableException, Validate command send failed: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			}
		}
		else {
			File rf = null;
			if(TWGEnvironment.isAix() ||
					TWGEnvironment.isUNIX() || TWGEnvironment.isLinux())
				rf = new File(name.replace('\\', '/'));
			else
				rf = new File(name);
			if(!rf.exists())
				return false;

			BufferedReader rfReader = null;
			try {
				rfReader = new BufferedReader(new FileReader(rf));
	
				String tmp;
				
				// skip leading comment lines
				for(tmp = rfReader.readLine(); 
					(tmp != null && tmp.trim().startsWith(COMMENT_CHAR));
					tmp = rfReader.readLine()) {
				}
				
				if(tmp == null) return false;
	
				tmp = tmp.trim();
				if(tmp.toLowerCase().equals(RESPONSE_FILE_ID.toLowerCase()))
					return true;
				else
					return false;
				
			} catch (IOException e) {
				TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error IOException, Exception while validating response file: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} finally {
			  try { if(rfReader != null) rfReader.close();} catch(IOException e) {
				  TWGRas.error(262144L, "InstallShieldEdit.validateResponseFile() - Error \n" //$NON-NLS-1$
						  + DumpStackTrace.getStackTraceAsString(e));
			  }
			}
		}
	}
	
	/**
	 * Counts nested status tasks: the first start shows the indicator and text, later starts only
	 * change the text. Nothing is shown outside edit mode, and nothing is counted when the parent
	 * is not an SPEFrame.
	 */
	public void statusTaskStarted(String taskText) {
		if(parentFrame instanceof SPEFrame) {
			numStatusTasks++;
			if(numStatusTasks > 1) {
				if(inEditMode) ((SPEFrame)parentFrame).setStatusText(taskText);
			} else {
				if(inEditMode) {
					((SPEFrame)parentFrame).startStatusIndicator();
					((SPEFrame)parentFrame).setStatusText(taskText);
				}
			}
		}
	}
	
	/**
	 * When the count falls to zero the indicator stops and the ready text is shown. Example: two
	 * starts and two stops leave the indicator running after the first stop and stop it after the
	 * second.
	 */
	public void statusTaskStopped() {
		if(parentFrame instanceof SPEFrame) {
			numStatusTasks--;
			if(numStatusTasks <= 0) {
				if(inEditMode) {
					((SPEFrame)parentFrame).stopStatusIndicator();
					((SPEFrame)parentFrame).setStatusText(getNlsString("readyStatus")); //$NON-NLS-1$
				}
				// An extra stop that takes the count to -1 is undone at once, so the next start is
				// again treated as the first.
				if(numStatusTasks < 0)
					numStatusTasks++; // keeps us from going negative.
			}
		}
	}
	
	/**
	 * Serializable result of parsing a response file, so the server can return it to the console.
	 * Parsing happens once in the constructor, and the getters only report what was stored.
	 */
	public static class ParsedResponseFile implements Serializable {

		private static final long serialVersionUID = -1958446471728436589L;
		private String apName = ""; //$NON-NLS-1$
		private String version = ""; //$NON-NLS-1$
		/**
		 * False when the file is missing, unreadable, lacks the header, or has an application
		 * section without both keys.
		 */
		private boolean valid;
		
		public ParsedResponseFile(String fileName) {
			valid = doParse(fileName);
		}
		
		public String getName() {
			return apName;
		}
		
		public String getVersion() {
			return version;
		}
		
		public boolean isValid() {
			return valid;
		}
		
		/**
		 * Skips leading comments, requires the header, then looks for the application section and
		 * reads its Name and Version values. A file with no application section is still valid,
		 * and name and version stay empty.
		 */
		private boolean doParse(String name) {
			File rf = new File(name);
			if(!rf.exists())
				return false;

			BufferedReader rfReader = null;
			try {
				rfReader = new BufferedReader(new FileReader(rf));
	
				String tmp;
				
				/*******************************************************
				 * Throw out initial comment lines.
				 *******************************************************/
				for(tmp = rfReader.readLine(); 
					(tmp != null && tmp.trim().startsWith(COMMENT_CHAR));
					tmp = rfReader.readLine()) {
				}
				
				if(tmp == null) return false;
	
				/*******************************************************
				 * Look for ISS top level tag. If not found, bail.
				 *******************************************************/
				tmp = tmp.trim();
				if(!tmp.toLowerCase().equals(RESPONSE_FILE_ID.toLowerCase()))
					return false;
				
				/*******************************************************
				 * Read the line after the ISS tag.
				 *******************************************************/
				tmp = rfReader.readLine();
				StringTokenizer st;
				
				// Each loop pass tests the current line and then reads the next, so the line right
				// after the header is checked first.
				do {
					/*******************************************************
					 * Skip lines until the application definition is
					 * encountered.
					 *******************************************************/
					if(tmp.toLowerCase().trim().equals(RESPONSE_AP_DEF_ID.toLowerCase())) {
						boolean gotName = false;
						boolean gotVersion = false;
	
						/*******************************************************
						 * Once the application definition is located, save
						 * the important values.
						 *******************************************************/
						while(!gotName || !gotVersion) {
							tmp = rfReader.readLine();
							if(tmp == null || (tmp = tmp.trim()).startsWith("[")) //$NON-NLS-1$
								break;
							else if(tmp.startsWith(RESPONSE_AP_NAME_KEY)) {
								// The value is the second "="-separated token, so "Name=My App"
								// yields "My App", and anything after a further "=" is dropped.
								st = new StringTokenizer(tmp, "=");  //$NON-NLS-1$
								st.nextToken();
								apName = st.nextToken();
								gotName = true;
							} else if(tmp.startsWith(RESPONSE_AP_VERSION_KEY)) {
								st = new StringTokenizer(tmp, "=");  //$NON-NLS-1$
								st.nextToken();
								version = st.nextToken();
								gotVersion = true;
							}
						}
						// An application section that lacks either key makes the whole file
						// invalid.
						if((!gotName) || (!gotVersion))
							return false;
						else
							return true;
					}	
	
					tmp = rfReader.readLine();
				} while(tmp != null);
				
				/*******************************************************
				 * No application definition was found; the file is
				 * still accepted.
				 *******************************************************/
				return true;
				
			} catch (IOException e) {
				TWGRas.error(262144L, "InstallShieldEdit.doParse() - Error IOException, Exception while parsing response file: " + e); //$NON-NLS-1$
				e.printStackTrace();
				return false;
			} finally {
			  try { if(rfReader != null) rfReader.close(); } catch(IOException e) {
				  TWGRas.error(262144L, "InstallShieldEdit.doParse() - Error\n" //$NON-NLS-1$
				      + DumpStackTrace.getStackTraceAsString(e));
			  }
			
			}
		}
	}
	
 	/**
 	 * Window for editing a stored InstallShield package. It takes the package keywords and file
 	 * entries, holds a server subtask while open, and saves through the embedded panel, receiving
 	 * the write result as the PkgWriter listener.
 	 */
 	public static class EditFrame extends SPEFrame implements ActionListener, PkgWriter.Listener {
		private TWGPkgCfg theKeywords = null;
		/**
		 * File entry strings of the package, each parsed both as FSTObjects and as a FileEntry
		 * with source and dest.
		 */
		private Vector theFiles = null;
		/**
		 * Taken from the server_created keyword; it chooses the server or console for file checks,
		 * parsing and saving.
		 */
		private boolean madeFromServer = false;
		private InstallShieldEdit theEditor = null;
		/**
		 * Package id derived from the task id, sent with the release-lock command on close.
		 */
		private String serverPackageName = null;
		private String taskId = null;
		private ServiceNode knownNode = null;
		/**
		 * -1 until the subtask activation returns an id; closeAction only deactivates when it
		 * differs from -1.
		 */
		private long remoteId = -1;
		private JMenuItem save = null, exit = null, help, index;
		
		/**
		 * Order matters: the subtask is activated and awaited first, then the menus are built, the
		 * editor is made in edit mode, and only then can pInit fill it, because pInit writes to
		 * the editor's fields.
		 */
		public EditFrame(TWGPkgCfg m, Vector fl, ServiceNode kn, String id) {
			super("InstallShieldEdit"); //$NON-NLS-1$
			theKeywords = m;
			theFiles = fl;
			knownNode = kn;
			taskId = id;
			serverPackageName = PkgUtilities.taskIdToPkgId(taskId);
	
			setTitle(getNlsString("installShieldEditTitle")); //$NON-NLS-1$
	 		setIconImage(PkgUtilities.getImage(ICON_IMAGE_LOCATION));
			 
			/***********************************************************
			 * Activate the package task subtask on the server and
			 * wait for it.
			 ***********************************************************/
			PkgUtilities.ActivatorListener lock =
				PkgUtilities.activateSubtaskAndWait(knownNode, "Tivoli|TWGSwPackageTask", "StartServ"); //$NON-NLS-1$ //$NON-NLS-2$

			remoteId = lock.remoteId;
			JMenuBar theMB = new JMenuBar();
			String[] tmparray = new String[1];
			// The general template receives each menu's text as its single argument to form the
			// menu's accessible description.
			String accessibleDescTemplate = NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,generalResources,"MenuAccessibleDesc"); //$NON-NLS-1$
			
			JMenu fileMenu = new JMenu(getNlsString("fileMenu")); //$NON-NLS-1$
			tmparray[0] = fileMenu.getText();
			fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,tmparray));
			save = new JMenuItem(getNlsString("saveMenuItem")); //$NON-NLS-1$
			save.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,generalResources,"SaveMenuItemAccessibleDesc")); //$NON-NLS-1$
			fileMenu.add(save);
			save.addActionListener(this);
			fileMenu.addSeparator();
			exit = new JMenuItem(getNlsString("quitMenuItem")); //$NON-NLS-1$
			exit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,generalResources,"CloseMenuItemAccessibleDesc")); //$NON-NLS-1$
						
			fileMenu.add(exit);
			exit.addActionListener(this);
			theMB.add(fileMenu);
			JMenu helpMenu = new JMenu(getNlsString("helpMenu")); //$NON-NLS-1$
			tmparray[0] = helpMenu.getText();
			helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,tmparray));
			help = new JMenuItem(getNlsString("isHelpMenuItem")); //$NON-NLS-1$
			tmparray[0] = help.getText();
			help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,generalResources,"HelpContentMenuAccessibleDesc"),tmparray)); //$NON-NLS-1$
			index = new JMenuItem (getNlsString("indexMenuItem") ); //$NON-NLS-1$
			index.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,generalResources,"HelpIndexAccessibleDesc")); //$NON-NLS-1$
			helpMenu.add(help);
			helpMenu.add(index);
			theMB.add(helpMenu);
			setJMenuBar(theMB);
			
			// Build and layout the editor panel
			theEditor = new InstallShieldEdit(this, knownNode, taskId);	
			
			// The boolean result is not checked, so the window still opens if the file source
			// cannot be created.
			pInit(); // populate the editor from the package
			
			addHelp(help, "TWGSwDistMgr.InstallShield");  //$NON-NLS-1$
			addHelp(index, "Director.Index"); //$NON-NLS-1$
			addHelp(theEditor, "TWGSwDistMgr.InstallShield");  //$NON-NLS-1$
	
			getContentPane().add(theEditor, BorderLayout.CENTER);
			getContentPane().add(getStatusBar(), BorderLayout.SOUTH);
			setStatusText(getNlsString("readyStatus")); //$NON-NLS-1$
		}
	
		/**
		 * Fills the editor from the keywords, warns if any listed file no longer exists, then
		 * finds the entries whose destination matches the stored response and setup names to fill
		 * those fields. The platform_type and server_created values must be an Integer and a
		 * Boolean, given the casts.
		 */
		public boolean pInit() {
			// figure out how much info we actually have
			int pType = (Integer) theKeywords
					.get("platform_type"); //$NON-NLS-1$
			theEditor.setSupportedPlatforms(pType);
			
			String responseName = TWGPackageDefinition.prepValForDisplay(
					theKeywords.getStringValue("imported_resp_file")); //$NON-NLS-1$
			String setupName = TWGPackageDefinition.prepValForDisplay(
					theKeywords.getStringValue("imported_exe_name")); //$NON-NLS-1$
			
			madeFromServer = ((Boolean) theKeywords.get("server_created")).booleanValue(); //$NON-NLS-1$
			
			// The last FSTObject parsed from each entry is validated, one per file.
			String [] toValidate = new String[theFiles.size()];
			
			for(int i = 0; i < theFiles.size(); i++) {
				FSTObject [] fstObs = SPEMainEditor.parseFileEntry((String) theFiles.elementAt(i));
				toValidate[i] = fstObs[fstObs.length-1].toString();
			}
			
			// These two keyword values go straight into the editor's fields so that saving keeps
			// them.
			theEditor.validReturnCodes = theKeywords.get("valid_return_codes").toString(); //$NON-NLS-1$
			theEditor.requiredDiskSpace = theKeywords.get("required_disk_space").toString(); //$NON-NLS-1$
			FileSource fs = null;
			if(madeFromServer) {
				try {
					fs = new FSServer();
				} catch (UserNotAuthorizedException e) {
					TWGRas.error(262144L, "InstallShieldEdit.pInit() - Error\n" + //$NON-NLS-1$
							DumpStackTrace.getStackTraceAsString(e));
					JOptionPane.showMessageDialog(this,
							getNlsString("cannotEditPackageNoServerFSAccess"),  //$NON-NLS-1$
							getNlsString("errorTitle"),  //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE);
					return false;
				} catch (FTException e) {
					TWGRas.error(262144L, "InstallShieldEdit.pInit() - Error\n" +  //$NON-NLS-1$
							DumpStackTrace.getStackTraceAsString(e));
					JOptionPane.showMessageDialog(this,
							getNlsString("unableToCommunicateError"),  //$NON-NLS-1$
							getNlsString("errorTitle"),  //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else
				try {
					fs = new FSConsole();
				} catch (FTException e) {
					e.printStackTrace();
				}
			if(SPEMainEditor.validateFileList(toValidate, fs)) {
				if(TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "InstallShieldEdit.pInit() - All files are valid, edit may proceed"); //$NON-NLS-1$
			} else
				JOptionPane.showMessageDialog(this,
						getNlsString("filesNoLongerExistWarning"),  //$NON-NLS-1$
						getNlsString("alertTitle"), //$NON-NLS-1$
						JOptionPane.WARNING_MESSAGE);
			
			if(TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "InstallShieldEdit.pInit() - response file = " + responseName + " setup file = " + setupName);		 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			boolean respFnd = false; boolean isFnd = false;			
			// The array is reused to hold each entry's source path. Destinations are compared
			// case-insensitively, and the loop stops once both files are found.
			for(int i = 0; i < theFiles.size(); i++) {
				TWGPackageDefinition.FileEntry fe =
					new TWGPackageDefinition.FileEntry(theFiles.elementAt(i).toString());
				toValidate[i] = fe.source;
				if(fe.dest.equalsIgnoreCase(responseName)){
					// Parsing the response file also sets the package name and reboot flag; the
					// stored title set below replaces that name.
					if(!theEditor.parseResponseFile(toValidate[i], madeFromServer))
						JOptionPane.showMessageDialog(this,
								getNlsString("invalidResponseFileOnDiskError"),  //$NON-NLS-1$
								getNlsString("errorTitle"),  //$NON-NLS-1$
								JOptionPane.ERROR_MESSAGE);
					// Slashes become backslashes for display in the form.
					theEditor.setResponseFileLocation(toValidate[i].replace('/', '\\'));
					respFnd = true;
				} else if(fe.dest.equalsIgnoreCase(setupName)){
					theEditor.setSetupFileLocation(toValidate[i].replace('/', '\\'));
					isFnd = true;
				}
				if(respFnd && isFnd) break;	
			}
			
			theEditor.setPackageName(TWGPackageDefinition.prepValForDisplay(
					theKeywords.getStringValue("package_title"))); //$NON-NLS-1$
			theEditor.setAdditionalCommandLine(TWGPackageDefinition.prepValForDisplay(
					theKeywords.getStringValue("command_line_parms"))); //$NON-NLS-1$
			theEditor.setUsername(TWGPackageDefinition.prepValForDisplay(
					theKeywords.getStringValue("imported_as_uid"))); //$NON-NLS-1$
			String tmppsw = theKeywords.getStringValue("imported_password"); //$NON-NLS-1$
			// A missing stored password stays null; otherwise it is decrypted for the editor.
			if (tmppsw == null)
				theEditor.setPassword(null);
			else
				theEditor.setPassword(PkgLibs.decrypt(tmppsw));
			return true;
		}
		
		/**
		 * A close from the window is ignored while a save is running.
		 */
		public void windowClosing(WindowEvent e) {
			if(!isBusy()) closeAction();
	   	}
		
		public void consoleCancel(int type) {
	   		closeAction();
	   	}
		
		/**
		 * Releases the server's edit lock on the package, deactivates the subtask if one was
		 * started, and disposes the window. Failures in sending the lock release are logged and
		 * the close goes on.
		 */
		private void closeAction() {
			/***********************************************************
			 * Send the release lock command to the server for this
			 * package.
			 ***********************************************************/
			try {
				com.syrerio.twg.libs.Command releaseLock = new com.syrerio.twg.libs.Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
				releaseLock.SetTimeOut(10000);
				releaseLock.SetDestinationAddress("TWGPackageTaskServer"); //$NON-NLS-1$
				releaseLock.AddObjectAsInputParm(serverPackageName);
				knownNode.SendCommand(releaseLock);
			} catch (NotSerializableException e) {
				TWGRas.error(262144L, "InstallShieldEdit.closeAction() - Error NotSerializableException, Unable to send relase lock command" + e); //$NON-NLS-1$
				e.printStackTrace();
			} catch (ServiceNodeException e) {
				// not much to do if this command fails, exiting
				TWGRas.error(262144L, "InstallShieldEdit.closeAction() - Error ServiceNodeException, Unable to send release lock command: " + e); //$NON-NLS-1$
				e.printStackTrace();
			} catch (InterruptedException e) {
				TWGRas.error(262144L, "InstallShieldEdit.closeAction() - Error InterruptedException, Unable to send release lock command: "+ e); //$NON-NLS-1$
				e.printStackTrace();
			}
			
			if (remoteId != -1) { 
				TWGRemoteTaskManager.deactivateSubtask(knownNode, remoteId);
			}
			setVisible(false);
			dispose();
		}

		/**
		 * Re-enables the window once PkgWriter reports. Result 0 closes the editor, so the lock is
		 * released; results 1, 8 and 3 each show their own message, and any other result shows a
		 * general error while the window stays open.
		 */
		public void pkgWriteFinished(String taskId, int result) {
			setBusy(false);
			setEnabled(true);
			stopStatusIndicator();
			if(result == 0) {
				closeAction();
			} else if(result == 1) {
				JOptionPane.showMessageDialog(this,
						getNlsString("importerCommunicationError"),  //$NON-NLS-1$
						getNlsString("errorTitle"),  //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
			} else if(result == 8) {
				JOptionPane.showMessageDialog(this,
						getNlsString("dupPkgNameErr"),  //$NON-NLS-1$
						getNlsString("errorTitle"),  //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
			} else if(result == 3) {
				JOptionPane.showMessageDialog(this,
						getNlsString("importerIOError"),  //$NON-NLS-1$
						getNlsString("errorTitle"),  //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this,
						getNlsString("importerErrorMessage"),  //$NON-NLS-1$
						getNlsString("errorTitle"),  //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
			}
		
		}
	
		/**
		 * Save demands non-empty setup and response paths that both pass validation against the
		 * same source the package was made from. Otherwise an error is shown and nothing is saved.
		 */
		public void actionPerformed(ActionEvent e) {	
			if(e.getSource().equals(save)) {
				if((theEditor.getSetupFileLocation().length() == 0)
						|| (theEditor.getResponseFileLocation().length() == 0)
						|| !InstallShieldEdit.validateSetupFile(theEditor.getSetupFileLocation(), madeFromServer)
						|| !InstallShieldEdit.validateResponseFile(theEditor.getResponseFileLocation(), madeFromServer))
					JOptionPane.showMessageDialog(this,
							getNlsString("invalidISParmsMessage"),  //$NON-NLS-1$
							getNlsString("invalidISParmsTitle"),  //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE);
				else {
					// The window stays busy and disabled until pkgWriteFinished; a server-made
					// package is saved in mode 0, any other in mode 1.
					setBusy(true);
					setEnabled(false);
					startStatusIndicator();
					boolean rc = true;
					if(madeFromServer)
						rc = theEditor.createPackage(0, this);
					else
						rc = theEditor.createPackage(1, this);
					// If createPackage refused to start, the busy state is undone here, since no
					// write result will arrive.
					if(rc == false) {
						setBusy(false);
						setEnabled(true);
						stopStatusIndicator();
						setVisible(true);
					}
				}
			} else if(e.getSource().equals(exit)) { 
				closeAction();
			}
		}
	}

}
