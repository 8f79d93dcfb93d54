package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgMSI;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSWin9X;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSWinNT;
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
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class MSIImporter extends SPEWizard
implements PkgWriter.Listener, SPEDialog.Listener
{
	/**
	 *  Internal colon constant
	 **/
	private static final char COLON = ':';

	/**
	 *  <code>String</code> constant for the native importer
	 **/
	private static final String NATIVE_IMAGE =
			"/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";
       
    /**
     * Executable to perform the install/uninstall operation
     **/
    private static final String MSI_EXECUTABLE = "msiexec.exe";

	/**
	 *  Browse button for the install program file location
	 **/
	private JButton _installBrowseButton = null;

	/**
	 *  Browse button for the transform file location
	 **/
	private JButton _transformBrowseButton = null;

    /**
     * Advanced button for the user name and password settings
     */
    private JButton _advBtn = null;

	/**
	 *  Radio button for specifying local files
     **/
	private JRadioButton _local = null;

	/**
	 *  Radio button for specifying server files
     **/
	private JRadioButton _server = null;

	/**
	 *  Radio button for specifying install strategy
     **/
	private JRadioButton _install = null;

	/**
	 *  Radio button for specifying uninstall strategy
     **/
	private JRadioButton _uninstall = null;

	/**
	 *  TextField for specifying the package name
     **/
	private SWDPackageTextField _pkgName = null;

	/**
	 *  TextField for specifying the install program
     **/
	private JTextField _installPgm = null;

	/**
	 *  TextField for specifying the transform file
     **/
	private JTextField _transformFile = null;

	/**
	 *  TextField for specifying additional msiexec.exe parameters
     **/
	private JTextField _parms = null;

	/**
	 *  Label for the name field
     **/
	private JLabel _pkgNameLabel = null;

	/**
	 *  Label for the install location field
     **/
	private JLabel _installLocLabel = null;

	/**
	 *  Label with the instructions for the first wizard panel
     **/
	private JLabel _installInstructions = null;

	/**
	 *  Label with the instructions for the second wizard panel
     **/
	private JLabel _installInstructions2 = null;

	/**
	 *  Label for the transform file location
     **/
	private JLabel _transformLocLabel = null;

	/**
	 *  Label for the msiexec.exe parameters
     **/
	private JLabel _parmsLabel = null;

	/**
	 *  Label for the command line
     **/
	private JLabel _msiCmd = null;

	/**
	 *  Native importer panel 1
     **/
	private NativeImporterPanel _page1 = null;

	/**
	 *  Native importer panel 2
     **/
	private NativeImporterPanel _page2 = null;

	/**
	 *  Native importer panel 3
     **/
	private NativeImporterPanel _page3 = null;

    /**
     * Panel that contains the advanced button.
     */
    private JPanel _advAndWebPane = null;

	/**
	 *  Label for the last page to indicate what type of package data will be
     * installed or uninstalled
     **/
	private JLabel _labelInstalling = null;

	/**
	 *  Label for the last page to indicate the package name
     **/
	private JLabel _labelPkgName = null;

	/**
	 *  Label for the last page to indicate how the MSI will be installed
     **/
	private JLabel _labelMSICmd = null;

	/**
	 *  Remote task ID
     **/
	private long remoteId = -1;

	/**
	 *  Service Node used for communications
     **/
	private ServiceNode _sn = null;

	/**
	 *  Files to edit
     **/
	private Vector _filesForEdit = null;

	/**
	 *  Bundle ID to edit, if applicable
     **/
	private String _pkgId = null;

	/**
	 *  Task ID that is running the TWGPackageTaskServer task
     **/
	private String _taskId = null;

	/**
	 *  Package object
     **/
	private PkgMSI _pkg = new PkgMSI();

	/**
	 *  password dialog
     **/
	private AdvancedDialog _advDialog = null;

	/**
	 *  Initial wizard panel width
	 **/
	private static final int INITIAL_WIDTH = 360;

	/**
	 *  Initial wizard panel height
	 **/
	private static final int INITIAL_HEIGHT = 370;

	/**
	 *  Initial wizard panel width for big fonts
	 **/
	private static final int INITIAL_WIDTH_LARGE = 550;

	/**
	 *  Initial wizard panel height for big fonts
	 **/
	private static final int INITIAL_HEIGHT_LARGE = 520;

	/**
	 *  Initial wizard panel width for big fonts
	 **/
	private static final int INITIAL_WIDTH_XLARGE = 800;

	/**
	 *  Initial wizard panel height for big fonts
	 **/
	private static final int INITIAL_HEIGHT_XLARGE = 660;

	/**
	 * Returns the name associated with creating a Windows Installer Database Package.
	 * @return The name of the wizard
	 **/
	public static String getWizardName() {
		return PkgLibs.getString("msiTypeString");
	}


	/**
	 *  Constructor
     **/
	MSIImporter() {
		super("msiImporter", true);
		try {
			_sn = new ServiceNode();
		} catch(ServiceNodeException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(_sn, 
													"Tivoli|TWGSwPackageTask", 
													"StartServ");
		remoteId = lock.remoteId;

		initialize(PkgLibs.getString("build") + ' ' + PkgLibs.getString("msiTypeString"));
	}


	/**
	 *  Secondary constructor
     *
     *@param  sn         Service node to use for this wizard to communicate
     *@param  cfg        Configuration definition of the package being imported
     *@param  files      Files associated with the package being imported
     *@param  taskId     Task ID that is running the TWGPackageTaskServer task
     *@param  pkgId      Bundle ID to edit, or null if a new instance
     **/
	MSIImporter(ServiceNode sn, TWGPkgCfg cfg, Vector files, 
			String taskId, String pkgId) {
		super("msiImporter", true);

		// The package object is loaded before initialize so the fields below can be filled from it
		// once the pages exist.
		TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
		_pkg.load(def);
		_filesForEdit = files;
		_pkgId = pkgId;
		_sn = sn;
		_taskId = taskId;
		initialize(PkgLibs.getString("edit") + ' ' + PkgLibs.getString("msiTypeString"));

		// These fields only exist after initialize has built the pages.
		_pkgName.setText(_pkg.getName());
		_server.setSelected(_pkg.isServerCreated());
		if(_pkg.isInstall()) {
			_install.setSelected(true);
		} else {
			_uninstall.setSelected(true);
		}
		_parms.setText(_pkg.getAdditionalParms());

		// The return value is not used; the wizard opens even when the files cannot be checked.
		editInit();
	}


	/**
	 *  Initialize the wizard
	 *
	 *@param  title  Title of the panel
	 **/
	protected void initialize(String title) {
		setPicture(NATIVE_IMAGE);
		setTitle(title);		
		addPage(new JScrollPane(_newPage1(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "TWGSwDistMgr.MSI");
		addPage(new JScrollPane(_newPage2(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "TWGSwDistMgr.MSI2");
		addPage(new JScrollPane(_newPage3(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "TWGSwDistMgr.MSI3");
		updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
	}


	/**
	 *  Sets the various fields from the existing file selection
     *
     *@return    boolean true if edit is ok, false otherwise
     **/
	public boolean editInit() {
		// Set the various field states from the files and configuration
		// information passed into the wizard
		String strPgm = _pkg.getProgramFile();
		String strMST = _pkg.getTransformFile();

		String strToValidate[] = new String[_filesForEdit.size()];

		for(int i = 0; i < _filesForEdit.size(); ++i) {
			// Each edit entry is parsed into a path chain; its last element is the full file path
			// used for validation and matching.
			FSTObject[] fstObj = SPEMainEditor.parseFileEntry((String)_filesForEdit.elementAt(i));
			strToValidate[i] = fstObj[fstObj.length - 1].toString();
		}

		FileSource fileSrc = null;
		if(_pkg.isServerCreated()) {
			try {
				fileSrc = new FSServer();
			} catch(UserNotAuthorizedException e) {
				if(TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "MSIImporter.editInit() Warning\n" + DumpStackTrace.getStackTraceAsString(e));
				}
				JOptionPane.showMessageDialog(this, PkgLibs.getString("cannotEditPackageNoServerFSAccess"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
				return false;
			} catch(FTException e) {
				TWGRas.error(262144L, "MSIImporter.editInit() Error\n" + DumpStackTrace.getStackTraceAsString(e));
				JOptionPane.showMessageDialog(this, PkgLibs.getString("unableToCommunicateError"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} else {
			try {
				fileSrc = new FSConsole();
			} catch(FTException e) {
				e.printStackTrace();
				return false;
			}
		}
		// Editing only proceeds when every recorded file still exists on the source the package
		// was built from.
		if(SPEMainEditor.validateFileList(strToValidate, fileSrc)) {
			if(TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L, "MSIImporter.editInit() - All files are valid, edit may proceed");
				TWGRas.debug(262144L, "MSIImporter.editInit() - install program = " + strPgm.toLowerCase());
				TWGRas.debug(262144L, "MSIImporter.editInit() - transform file  = " + strMST);
				TWGRas.debug(262144L, "MSIImporter.editInit() - total pkg files = " + strToValidate.length);
			}

			boolean bFoundPgm = false;
			boolean bFoundMST = false;
			for(int i = 0; i < strToValidate.length; ++i) {
				// Program and transform are matched by their file name following a '/', ignoring
				// case; the loop stops once both are found, so with duplicates the first match
				// wins.
				if(strToValidate[i].toLowerCase().endsWith("/" + strPgm.toLowerCase())) {
					if(TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "MSIImporter.editInit() - Found install program: " + strToValidate[i]);
					}
					_installPgm.setText(FSTObject.toDisplay(strToValidate[i]));
					_installPgm.setScrollOffset(0);
					bFoundPgm = true;
				}
				if(strMST != null && strToValidate[i].toLowerCase().endsWith("/" + strMST.toLowerCase())) {
					if(TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "MSIImporter.editInit() - Found transform file " + strToValidate[i]);
					}
					_transformFile.setText(FSTObject.toDisplay(strToValidate[i]));
					_transformFile.setScrollOffset(0);
					bFoundMST = true;
				}
				if(bFoundPgm && bFoundMST) {
					break;
				}
		    }
			return true;
		} else {
			JOptionPane.showMessageDialog(this, PkgLibs.getString("filesNoLongerExistWarning"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}
	
	/**
	 *  A button has been pushed
     *
     *@param  ev  Action event
     **/
	public void actionPerformed(ActionEvent ev) {
		if(ev.getSource() == _advBtn) {
			_advDialog = new AdvancedDialog(this, PkgLibs.getString("advancedDialog.title"));
			_advDialog.addSPEDialogListener(this);
            _advDialog.setPassword(_pkg.getPassword());
            _advDialog.setConfirmPassword(_pkg.getPassword());
            _advDialog.setUsername(_pkg.getUsername());

            // The dialog returns only once it is closed, so the listener can be detached right
            // after; dialogClosed has copied any values by then.
            _advDialog.setVisible(true);
			_advDialog.removeSPEDialogListener(this);
		} else if(ev.getSource() == _installBrowseButton) {
			TWGFileDialog fd = new TWGFileDialog(this, PkgLibs.getString("msiInstallExeDialog"), 1);
			if (_local.isSelected()) {
				// 0 selects the console file source and 1 the server, matching the location radio
				// buttons; the location is then locked so the chosen file stays on that source.
				fd.setInitialFileSource(0);
			} else {
				fd.setInitialFileSource(1);
			}
			
			String program = _installPgm.getText().trim();
			if (program.length() > 0) {
				program = program.replace('/','\\');
				// A colon at index 1 marks a drive letter, e.g. "c:\pkgs\setup.msi" opens drive
				// 'c' at "\pkgs\". Without a backslash the directory becomes empty.
				if (program.indexOf(COLON) == 1) {  //drive letter was specified
					fd.setInitialDrive(program.charAt(0));
					fd.setInitialDirectory(program.substring(2, program.lastIndexOf('\\') + 1));
				} else {
					fd.setInitialDirectory(program.substring(0, program.lastIndexOf('\\') + 1));
				}
			}
			fd.setLocationChangeable(false);
			fd.setInitialFileFilter("*.msi");
			fd.setFileFilterChangeable(true);
			fd.setVisible(true);
			if (fd.getFile() != null) {
				_installPgm.setText(FSTObject.toDisplay(fd.getDirectory() + "/" + fd.getFile()));
			}
			_installPgm.requestFocus();
		} else if(ev.getSource() == _transformBrowseButton) {
			TWGFileDialog fd = new TWGFileDialog(this, PkgLibs.getString("msiTransformFileDialog"), 1);
			if (_local.isSelected()) {
				fd.setInitialFileSource(0);
			} else {
				fd.setInitialFileSource(1);
			}
			String transform = _transformFile.getText().trim();
			if (transform.length() > 0) {
				transform = transform.replace('/','\\');
				if (transform.indexOf(COLON) == 1) {  //drive letter was specified
					fd.setInitialDrive(transform.charAt(0));
					fd.setInitialDirectory(transform.substring(2, transform.lastIndexOf('\\') + 1));
				} else {
					fd.setInitialDirectory(transform.substring(0, transform.lastIndexOf('\\') + 1));
				}
			}
			fd.setLocationChangeable(false);
			fd.setInitialFileFilter("*.mst");
			fd.setFileFilterChangeable(true);
			fd.setVisible(true);
			if (fd.getFile() != null) {
				_transformFile.setText(FSTObject.toDisplay(fd.getDirectory() + "/" + fd.getFile()));
			}
		} else {
			super.actionPerformed(ev);
		}
	}


	/**
	 * An Advanced dialog has been closed.
	 *
	 * @param ev 
	 *            the <code>SPEDialogEvent</code> that occurred
	 */
	public void dialogClosed(SPEDialog.Event ev) {
		// Get the information that the user entered and update the package
		// configuration
		if(ev.getType() == 1L) {
			_pkg.setUsername(_advDialog.getUsername());
			_pkg.setPassword(_advDialog.getPassword());
		}
	}


	/**
	 *  Cancel was pressed
     **/
	public void cancel() {
		if(_advDialog != null) {
			_advDialog.dispose();
			_advDialog.removeSPEDialogListener(this);
			_advDialog = null;
		}

		// An edit session notifies the package task server with the bundle ID before the service
		// node is closed, because the command needs the open node.
		if(_pkgId != null) {
			try {
				Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
				cmd.SetTimeOut(10000);
				cmd.SetDestinationAddress("TWGPackageTaskServer");
				cmd.AddObjectAsInputParm(_pkgId);
				_sn.SendCommand(cmd);
			} catch(InterruptedException e) {
				e.printStackTrace();
			} catch(NotSerializableException e) {
				e.printStackTrace();
			} catch(ServiceNodeException e) {
				e.printStackTrace();
			}
		}

		// -1 means no subtask was started, as in the edit constructor.
		if(remoteId != -1) {
			TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId);
		}

		try {
			_sn.Close();
		} catch(ServiceNodeException e) {
			e.printStackTrace();
		}
		// Called after a successful write too, so this also releases resources on normal
		// completion.
		super.cancel();
	}


	/**
	 *  Next was pressed
     **/
	public void next() {
		int iPageIndex = getCurrentPageIndex();
		switch(iPageIndex) {
			case 0:
				// Page 0 checks the name and program; page 1 checks the transform and fills the
				// summary page before it is shown. Next does nothing on the last page.
				if(!validatePackageName() ||
				   !validateInstallProgram()) {
					return;
				}
				break;
			case 1:
				if(!validateTransformFile()) {
					return;
				}
				_labelPkgName.setText(_pkgName.getText().trim());

				// The "<html>" prefix lets the label wrap the long command; the accessible name
				// gets the plain text.
				_labelMSICmd.setText("<html>" + getMSICmdLine());
				_labelMSICmd.getAccessibleContext().setAccessibleName(getMSICmdLine());

				if(_install.isSelected()) {
					_labelInstalling.setText(PkgLibs.getString("installPackage_colon"));
				} else {
					_labelInstalling.setText(PkgLibs.getString("uninstallPackage_colon"));
				}
				break;
			default:
				return;
		}
		super.next();
	}


	/**
	 *  Finish was pressed
     **/
	public void finish() {
		// Do last minute validations:
		if(!validatePackageName() ||
		   !validateInstallProgram() ||
		   !validateTransformFile()) {
			return;
		}

		statusTaskStarted(PkgLibs.getString("createPackageStatus"));
		// Fill the PkgMSI object with the panel information:
		// Clear old data.
		_pkg.clearFiles();
		_pkg.clearOSes();

		_pkg.setName(_pkgName.getText().trim());
		_pkg.setServerCreated(_server.isSelected());
		_pkg.setExecutable(MSI_EXECUTABLE);
		_pkg.setInstall(_install.isSelected());
        _pkg.setWebRequestable(false);
		_pkg.setAdditionalParms(_parms.getText().trim());

        PkgOSWinNT osNT = new PkgOSWinNT();
        PkgOSWin9X os9x = new PkgOSWin9X();
        
        _pkg.addOS(osNT);
        _pkg.addOS(os9x);

		// On success the status indicator keeps running until pkgWriteFinished stops it.
		if(!createPackage()) {
			statusTaskStopped();
		}
	}


	/**
	 *  Package writing has completed
     *
     *@param  taskId  TaskId for the TWGPackageTaskServer that created the bundle
     *@param  result  Result code for the ending task,
     *             0 = success,
     *             1 = communication error,
     *             3 = I/O error,
     *             8 = package exists,
     *             anything else = other error
     **/
	public void pkgWriteFinished(String taskId, int result) {
		statusTaskStopped();
		// Success closes the whole wizard through cancel; on error it stays open so the user can
		// correct the input.
		if(result == 0) {
			cancel();
		} else if(result == 1) {
			JOptionPane.showMessageDialog(this,
										  PkgLibs.getString("importerCommunicationError"),
										  PkgLibs.getString("errorTitle"),
										  JOptionPane.ERROR_MESSAGE);
		} else if(result == 8) {
			JOptionPane.showMessageDialog(this,
										  PkgLibs.getString("dupPkgNameErr"),
										  PkgLibs.getString("errorTitle"),
										  JOptionPane.ERROR_MESSAGE);
		} else if(result == 3) {
			JOptionPane.showMessageDialog(this,
										  PkgLibs.getString("importerIOError"),
										  PkgLibs.getString("errorTitle"),
										  JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this,
										  PkgLibs.getString("importerErrorMessage"),
										  PkgLibs.getString("errorTitle"),
										  JOptionPane.ERROR_MESSAGE);
		}
	}


	/**
	 *  Package updating has started
     *
     *@param  taskText  Text to display in the status bar
     **/
	public void statusTaskStarted(String taskText) {
		startStatusIndicator(taskText);
		setBusy(true);
	}


	/**
	 *  Package writing has completed
     **/
	public void statusTaskStopped() {
		stopStatusIndicator(PkgLibs.getString("readyStatus"));
	}


	/**
	 * Returns the command line that will be executed for installing or uninstalling
	 * the package.  This is returned in a way that is suitable for displaying the
     * user.
     *
     *@return    The command line for displaying the user
     **/
	protected String getMSICmdLine() {
      	StringBuffer buf = new StringBuffer();
		
		buf.append(MSI_EXECUTABLE);
		if(_install.isSelected()) {
			// /q runs quietly; /i installs and /x uninstalls. Only file names are shown, e.g.
			// "msiexec.exe /q /i setup.msi TRANSFORMS="custom.mst"".
			buf.append(" /q /i ");
		} else {
			buf.append(" /q /x ");
		}
	
		String strPgm = FSTObject.toDisplay(_installPgm.getText().trim());
		int iPgm = strPgm.lastIndexOf('\\');
		if(iPgm != -1) {
			strPgm = strPgm.substring(iPgm + 1);
		}

		buf.append(strPgm);

		if(_transformFile.getText().trim().length() > 0) {		
			String strMST = FSTObject.toDisplay(_transformFile.getText().trim());
			int iMST = strMST.lastIndexOf('\\');
			if(iMST != -1) {
				strMST = strMST.substring(iMST + 1);
			}
			buf.append(" TRANSFORMS=\"").append(strMST).append("\"");
		}

		if(_parms.getText().trim().length() > 0) {
			buf.append(' ').append(_parms.getText().trim());
		}

		return buf.toString();
	}


	/**
	 *  Creates a new wizard panel
	 *
	 *@return    Constructed panel
     **/
	private NativeImporterPanel _newPage1() {
		_local = new JRadioButton(PkgLibs.getString("filesAreLocal"));
		_local.setSelected(true);
		_server = new JRadioButton(PkgUtilities.getProductString(bundle, "filesAreServer"));
		ButtonGroup bg = new ButtonGroup();
		bg.add(_local);
		bg.add(_server);
		_install = new JRadioButton(PkgLibs.getString("install"), true);
		_uninstall = new JRadioButton(PkgLibs.getString("uninstall"));
		bg = new ButtonGroup();
		bg.add(_install);
		bg.add(_uninstall);

		_pkgName = new SWDPackageTextField();
		_installPgm = new JTextField();
		_transformFile = new JTextField();
		_parms = new JTextField();

		_installBrowseButton = new JButton(PkgLibs.getString("browseBtn"));
		_transformBrowseButton = new JButton(PkgLibs.getString("browseBtn"));

		_installBrowseButton.addActionListener(this);
		_transformBrowseButton.addActionListener(this);

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		NativeImporterPanel pane = new NativeImporterPanel(grid);

		int row = 0;

		// Declare some default constraints
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;

		// Create instructions and add them to the panel
		_installInstructions = new JLabel("<html>" + PkgLibs.getString("msiInstructions1"));
		_installInstructions.getAccessibleContext().setAccessibleName(PkgLibs.getString("msiInstructions1"));
		_installInstructions.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("instructionsAccessibleDesc"));
		pane.add(_installInstructions, grid, gbc, 0, row++, 2, 1,
				 5, 5, 5, 5);

		// Create the package name field and add it to the panel
		_pkgNameLabel = new JLabel(PkgLibs.getString("packageName_colon"));
		_pkgNameLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("packageNameAccessibleDesc"));
		_pkgName.getAccessibleContext().setAccessibleName(_pkgNameLabel.getText());
		_pkgName.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("packageNameAccessibleDesc"));
		pane.add(_pkgNameLabel, grid, gbc, 0, row++, 2, 1,
				 5, 5, 0, 0);
		pane.add(_pkgName, grid, gbc, 0, row++, 2, 1,
				 5, 10, 5, 5);

		// Add the where the files are radio buttons.
		_local.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("filesAreLocalAccessibleDesc"));
		pane.add(_local, grid, gbc, 0, row++, 2, 1,
				 0, 5, 5, 5);
		Object [] args = {TWGMainGUI.getProductInfo().getProductName()};
		_server.getAccessibleContext().setAccessibleDescription(MessageFormat.format(PkgLibs.getString("filesAreServerAccessibleDesc"), args));
		pane.add(_server, grid, gbc, 0, row++, 2, 1,
				 0, 5, 5, 5);

		// Add the label and install program fields
		_installLocLabel = new JLabel(PkgLibs.getString("msiInstallLoc"));
		_installLocLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiInstallLocAccessibleDesc"));
		_installPgm.getAccessibleContext().setAccessibleName(PkgLibs.getString("msiInstallLoc"));
		_installPgm.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiInstallLocAccessibleDesc"));
		pane.add(_installLocLabel, grid, gbc, 0, row++, 2, 1,
				 0, 5, 0, 0);
		pane.add(_installPgm, grid, gbc, 0, row, 1, 1,
				 5, 10, 5, 5);
				 
		gbc.weightx = 0;
		// Add the Browse button
		_installBrowseButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiBrowseBtnAccessibleDesc"));
		pane.add(_installBrowseButton, grid, gbc, 1, row++, 1, 1, 
				 5, 0, 5, 5);

		
		// Change default constraints for the install radio buttons
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;


		// Add install and uninstall radio buttons
		_install.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("installAccessibleDesc"));
		pane.add(_install, grid, gbc, 0, row++, 1, 1,
				 5, 5, 5, 
				 5);
		_uninstall.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("uninstallAccessibleDesc"));
            pane.add(_uninstall, grid, gbc, 0, row++, 1,
                     1, 0, 5,
                     10,
                     5);

		gbc.weighty = 1;
		//Add glue to allow the rest to stick to the top of the window
		pane.add(Box.createGlue(),
				 grid, gbc, 0, row++, 2, 1);

		_page1 = pane;
		return pane;
	}


	/**
	 *  Creates a new wizard panel
	 *
	 *@return    Constructed panel
     **/
	private NativeImporterPanel _newPage2() {
		_advBtn = new JButton(PkgLibs.getString("advancedBtn"));
		_advBtn.addActionListener(this);


		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		NativeImporterPanel pane = new NativeImporterPanel(grid);

		// Declare some default constraints
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;

		int row = 0;
		_installInstructions2 = new JLabel("<html>" + PkgLibs.getString("msiInstructions2"));
		_installInstructions2.getAccessibleContext().setAccessibleName(PkgLibs.getString("msiInstructions2"));
		_installInstructions2.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("installInstructionsAccessibleDesc"));
		pane.add(_installInstructions2, grid, gbc, 0, row++, 2, 1,
				 5, 5, 5, 5);
        
        // Add the label and transform file fields
        _transformLocLabel = new JLabel(PkgLibs.getString("msiTransformLoc"));
        _transformLocLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiTransformLocAccessibleDesc"));
        _transformFile.getAccessibleContext().setAccessibleName(PkgLibs.getString("msiTransformLoc"));
        _transformFile.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiTransformLocAccessibleDesc"));
        pane.add(_transformLocLabel, grid, gbc, 0, row++, 2, 1,
                 5, 5, 0, 0);
        pane.add(_transformFile, grid, gbc, 0, row, 1, 1,
                 5, 10, 10, 5);
        
        // Add the Browse button
        gbc.weightx = 0;
        _transformBrowseButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiTransformBtnAccessibleDesc"));
        pane.add(_transformBrowseButton, grid, gbc, 1, row++, 1, 1, 
                 5, 0, 10, 5);
		
        
        gbc.weightx = 1;

		// Add the label and parms fields
		_parmsLabel = new JLabel(PkgLibs.getString("msiParms"));
		_parmsLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiParmsAccessibleDesc"));
		_parms.getAccessibleContext().setAccessibleName(PkgLibs.getString("msiParms"));
		_parms.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiParmsAccessibleDesc"));
		pane.add(_parmsLabel, grid, gbc, 0, row++, 2, 1,
				 5, 5, 0, 0);
		pane.add(_parms, grid, gbc, 0, row++, 2, 1,
				 5, 10, 10, 
				 5);

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weighty = 1;
		
            _advAndWebPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
            _advBtn.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiAdvancedBtnAccessibleDesc"));
            _advAndWebPane.add(_advBtn);
            
            pane.add(_advAndWebPane, grid, gbc, 0, row++, 2,1,
                     10, 0, 
                     10, 
                     5);
            
		pane.add(Box.createGlue(), grid, gbc, 0, row++, 2, 1);
		_page2 = pane;
		return pane;
	}


	/**
	 *  Creates a new wizard panel
	 *
	 *@return    Constructed panel
     **/
	private NativeImporterPanel _newPage3() {
		_labelInstalling = new JLabel();
		_labelPkgName = new JLabel();
		_labelMSICmd = new JLabel();

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		NativeImporterPanel pane = new NativeImporterPanel(grid);


		// Declare some default constraints
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;

		int row = 0;

		// Create the package data labels and add to the panel
		_labelInstalling.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiPkgNameAccessibleDesc"));
		_labelPkgName.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiPkgNameAccessibleDesc"));
		pane.add(_labelInstalling, grid, gbc, 0, row++, 2, 1,
				 5, 5, 5, 5);
		pane.add(_labelPkgName, grid, gbc, 0, row++, 1, 1,
				 0, 10, 5, 5);

		// Create the command line label and add to the panel
		_msiCmd = new JLabel(PkgLibs.getString("msiCmd"));
		_msiCmd.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiInstallerCmdAccessibleDesc"));
		_labelMSICmd.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiInstallerCmdAccessibleDesc"));
		pane.add(_msiCmd, grid, gbc, 0, row++, 2, 1,
				 5, 5, 5, 5);
		pane.add(_labelMSICmd, grid, gbc, 0, row++, 1, 1,
				 0, 10, 5, 5);

		gbc.weighty = 1;
		//Add glue to allow the rest to stick to the top of the window
		pane.add(Box.createGlue(), grid, gbc, 0, row++, 2, 1);
		_page3 = pane;
		return pane;
	}


	/**
	 *  Updates the wizard with the new background and font colors
     *
     *@param  wa  attributes to be used for the wizard panels and the main GUI
     **/
	public void updateWithNewAttributes(WindowAttributes wa) {

		super.updateWithNewAttributes(wa);

		// Updates all the colors on the Wizard panels
		JComponent[] consoles = new JComponent[0];
		ImageLabel[] labels = new ImageLabel[0];
		// Fields may still be null when called during construction, so only built components get
		// colors.
		JComponent [] panels = new JComponent[] {_pkgNameLabel,
                                                  _installLocLabel, 
                                                  _installInstructions, _installInstructions2, 
                                                  _transformLocLabel, _parmsLabel,
                                                  _msiCmd, _labelInstalling, _labelPkgName,
                                                  _labelMSICmd, _local, _server, _install, _uninstall, _page1,
                                                  _page2, _page3, _advAndWebPane};
		Vector vecPanels = new Vector();
		for(int i = 0; i < panels.length; ++i) {
            if (panels[i] != null) {
                vecPanels.add(panels[i]);
            }
		}

		JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
		vecPanels.copyInto(nonNullPanels);

		wa.applyColors(consoles, labels, nonNullPanels);

		invalidate();
		validate();
		repaint();
	}


	/**
	 *  Updates the size and layout of the wizard pages
     *
     **/
	protected void updateComponentPaneUI() {
		if (_page1 != null) {
			_page1.setPreferredSize(getPanelSize());
			_page1.setSize(getPanelSize());
			_page1.setMaximumSize(getPanelSize());
			_page1.invalidate();
			_page1.validate();
			_page1.repaint();
		}


		if (_page2 != null) {
			_page2.setPreferredSize(getPanelSize());
			_page2.setSize(getPanelSize());
			_page2.setMaximumSize(getPanelSize());
			_page2.invalidate();
			_page2.validate();
			_page2.repaint();
		}

		if (_page3 != null) {
			_page3.setPreferredSize(getPanelSize());
			_page3.setSize(getPanelSize());
			_page3.setMaximumSize(getPanelSize());
			_page3.invalidate();
			_page3.validate();
			_page3.repaint();
		}

		pack();
		super.updateComponentPaneUI();
	}


	/**
	 *  Gets the Preferred Size of the wizard panels
	 *
	 *@return    the Preferred Size of the wizard panels
     **/
	public static Dimension getPanelSize() {
		FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
		Dimension dim = null;
		dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

		// Font height picks the panel size: above 30 gives 800x660, above 20 gives 550x520,
		// otherwise 360x370.
		if(fm.getHeight() > 30) {
			dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
		} else if(fm.getHeight() > 20) {
			dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
		}
		return dim;
	}


	/**
	 *  Validate the entered or selected package name
     *
     *@return    True if valid package name
     **/
	private boolean validatePackageName() {
		boolean bValid = true;

		String strPkgName = _pkgName.getText().trim();
		if(strPkgName.length() == 0) {
			JOptionPane.showMessageDialog(this, PkgLibs.getString("noNameMessage"),
										  PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			bValid = false;
		} else if(!TWGPackageDefinition.validateStringValue(strPkgName)) {
			JOptionPane.showMessageDialog(this, PkgLibs.getString("invalidNameCharacter"),
										  PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			bValid = false;
		}
		return bValid;
	}


	/**
	 *  Validate the entered or selected transform file
     *
     *@return    True if valid transform file
     **/
	private boolean validateTransformFile() {
		boolean valid = true;

		String tempPath = _transformFile.getText().trim();
		
		// An empty transform field is valid; a transform is optional.
		if (((tempPath != null) && (tempPath.length() > 0)) &&
             !PkgUtilities.isFileExists(tempPath, _server.isSelected())) {
			JOptionPane.showMessageDialog(this, PkgLibs.getString("invalidMSITransformFile"),
										  PkgLibs.getString("invalidMSIParmsTitle"),
										  JOptionPane.ERROR_MESSAGE);
			valid = false;
		}
		return valid;
	}


	/**
	 *  Validate the entered or selected install program
     *
     *@return    True if valid install program
     **/
	private boolean validateInstallProgram() {
		boolean bValid = true;
		String tempPath = _installPgm.getText().trim().toLowerCase();
		// The ".msi" test is a substring match on the lower-cased text, so it is not tied to the
		// extension position.
		if ((tempPath.length() == 0) || (tempPath.indexOf(".msi") == -1)) {	
			JOptionPane.showMessageDialog(this, PkgLibs.getString("invalidMSIParmsMessage"),
										  PkgLibs.getString("invalidMSIParmsTitle"),
										  JOptionPane.ERROR_MESSAGE);
			bValid = false;     		
		} else if((tempPath != null) && (tempPath.length() > 0)) {

			// The .msi file must not sit directly under the first path separator
			int slashIndex = tempPath.indexOf("\\");
			if (slashIndex >= 0) {
				int nextSlashIndex = tempPath.indexOf("\\", slashIndex + 1);
				int msiIndex = tempPath.indexOf(".msi");
		
				if( (nextSlashIndex == -1) ||
					( (msiIndex > slashIndex) && (msiIndex < nextSlashIndex)) )
				{
					JOptionPane.showMessageDialog(this, PkgLibs.getString("invalidMSIPath"),
										  PkgLibs.getString("invalidMSIParmsTitle"),
										  JOptionPane.ERROR_MESSAGE);
					bValid = false;
				}
			}	
			// Existence is checked with the untouched text against the source the radio buttons
			// select, even after a path error, so both messages may appear.
			if(!PkgUtilities.isFileExists(_installPgm.getText().trim(), _server.isSelected())) {
				JOptionPane.showMessageDialog(this, PkgLibs.getString("invalidMSIParmsMessage"),
											  PkgLibs.getString("invalidMSIParmsTitle"),
											  JOptionPane.ERROR_MESSAGE);
				bValid = false;
			}
		}
		return bValid;
	}


	/**
	 *  Creates the package according to the current settings
	 *
	 *@return    true if the package was created
     **/
	private boolean createPackage() {
		String strPgm = FSTObject.toStore(_installPgm.getText().trim());
		String strAbsPgmDir = null;
		String strSourceDir = null;
		String strSourceDirParent = null;

		String strMst = FSTObject.toStore(_transformFile.getText().trim());
		String strAbsMstDir = null;
		
		// Split the install program path into its directory, the source
		// directory name and the parent of the source directory.
		int iPgm = strPgm.lastIndexOf('/');
		if(iPgm != -1) {				
			strAbsPgmDir = strPgm.substring(0, iPgm);			
			int iDir = strAbsPgmDir.lastIndexOf('/');
			if(iDir != -1) {
				strSourceDirParent = strAbsPgmDir.substring(0, iDir);
				strSourceDir = strAbsPgmDir.substring(iDir + 1);
			}
			// Add the install executable.		
			_pkg.setProgramFile(strPgm.substring(iPgm + 1));
		}

		if (_transformFile.getText().trim().length() > 0) {		
			int iMst = strMst.lastIndexOf('/');
			if(iMst != -1) {
				strAbsMstDir = strMst.substring(0, iMst);
				// Add the Transform file.
				_pkg.setTransformFile(strMst.substring(iMst + 1));
			}
		} else {
			// An empty transform field clears any transform left from an edited package.
			_pkg.setTransformFile(null);
		}

		FileSource fileSrc = null;
		if(_server.isSelected()) {
			try {
				fileSrc = new FSServer();
			} catch(UserNotAuthorizedException e) {
				if(TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "MSIImporter.createPackage() Warning\n" + DumpStackTrace.getStackTraceAsString(e));
				}
				JOptionPane.showMessageDialog(this, PkgLibs.getString("cannotCreateNoServerFSAccess"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
				return false;
			} catch(FTException e) {
				TWGRas.error(262144L, "MSIImporter.createPackage() Error\n" + DumpStackTrace.getStackTraceAsString(e));
				JOptionPane.showMessageDialog(this, PkgLibs.getString("unableToCommunicateError"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} else {
			try {
				fileSrc = new FSConsole();
			} catch(FTException e) {
				e.printStackTrace();
				return false;
			}
		}

		// The transform is added as a separate file only when both directories were derived; a
		// transform inside the install program's tree is already collected by the directory scan,
		// and adding it again would create a duplicate entry.
		if(strAbsPgmDir != null && strAbsMstDir != null) {
			// Add the transform file only if it is not in the directory tree.  
			// Otherwise, a duplicate that could invalidate the package could be added.		
			if(!(strAbsMstDir + "/").startsWith(strAbsPgmDir + "/")) {
				if(TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "MSIImporter.createPackage() - Transform file, " + strMst + ", NOT in director tree of install programs");
					TWGRas.debug(262144L, "MSIImporter.createPackage() - Adding transform file to package");
				}
				_pkg.addFile(new PkgFile(strMst, _pkg.getTransformFile()));
			} else if(TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L, "MSIImporter.createPackage() - Transform file, " + strMst + " in directory tree of install program");
			}
		}

		// Create the top-level source directory entry
		FSTObject msiDir = new FSTObject(strSourceDir,
										 strSourceDirParent, 1);

		// The directory scan runs on its own thread so the wizard stays responsive; fileListBuilt
		// is called from that thread when the scan ends.
		new Thread(new FileListBuilder(msiDir, strSourceDir, fileSrc)).start();

		return true;
	}


	/**
	 *  File list has been built
     **/
	protected void fileListBuilt() {
		PkgWriter pkgWriter;
        
		// Mode 1 writes from console files and 0 from server files; an existing bundle passes the
		// task ID so it is updated instead of created.
		if(_local.isSelected()) {
			if(_pkgId == null) {
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 1, null);
			} else {
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 1, _taskId, null);
			}
		} else {
			if(_pkgId == null) {
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 0, null);
			} else {
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 0, _taskId, null);
			}
		}

		// Set the wizard as the listener
		pkgWriter.addPkgWriterListener(this);

		// Create a thread and fire it off
		new Thread(pkgWriter).start();
	}


	/**
	 *  Runnable class used to build the file list without freezing the system
     **/
	private class FileListBuilder
    implements Runnable
	{
		/**
		 *  Source of the files to add
         **/
		FileSource fs;

		/**
		 *  Top directory to scan
         **/
		FSTObject topDirectory;

		/**
		 *  Base directory in the source tree
         **/
		String sourceDirectory;


		/**
		 *  Constructor
         *
         *@param  topDirectory    directory to scan
         *@param  sourceDirectory base directory in the source tree
         *@param  fs              source of the files to add
         **/
		FileListBuilder(FSTObject topDirectory, String sourceDirectory, FileSource fs) {
			this.topDirectory = topDirectory;
			this.sourceDirectory = sourceDirectory;
			this.fs = fs;
		}


		/**
		 *  Entry point
         **/
		public void run() {
			// Populate all the subdirectories from the source directory
			populateAllSubdirectories(topDirectory, fs, sourceDirectory);

			fileListBuilt();
		}


		/**
		 *  Builds all the files in all subdirectories
         *
         *@param  parent           Parent object in the directory tree
         *@param  fs               Source of the files to add
         *@param  sourceDirectory  Base directory in the source tree
         **/
		private void populateAllSubdirectories(FSTObject parent, FileSource fs, String sourceDirectory) {
			
			try {
				// A failed listing is only printed; the scan goes on with whatever children exist,
				// so the package may miss files.
				fs.getDirectoryTree(parent);
			} catch(FTException e) {
				e.printStackTrace();
			}

			// Recurse through directory contents and add children
			// for all directories
			for(int i = 0; i < parent.getChildCount(); ++i) {
				// Add the children directories to all the subdirectories
				if(((FSTObject)parent.getChildAt(i)).getType() == 1) {
					populateAllSubdirectories((FSTObject)parent.getChildAt(i), fs, sourceDirectory);
				} else if(((FSTObject)parent.getChildAt(i)).getType() == 0) {					
					// Add the file to add to the SPE package definition
					FSTObject tempFST = (FSTObject)parent.getChildAt(i);						
					String tmp = tempFST.getFileSystemPath();
					tmp = FSTObject.toStore(tmp);
					// The full path of the source directory is skipped by its length, so the path
					// below it becomes the relative install path; e.g. "c:/pkgs/app/sub" with source
					// "c:/pkgs/app" gives index 12 and relative part "sub/". When the file sits
					// directly in the source directory, the index exceeds the length and the
					// relative part is empty.
					String topPath = topDirectory.toString();
					int ind = topPath.length() + 1;
					String tmp2;
					if (ind < tmp.length()) {
						tmp2 = tmp.substring(ind) + "/";
					} else {
						tmp2 = "";
					}
					// Each file entry pairs the full stored source path with its path relative to
					// the source directory, so the package keeps the original subdirectory layout.
					_pkg.addFile(new PkgFile(tmp + "/" + tempFST.getName(), tmp2 + tempFST.getName()));
				}
			}
		}
	}


	/**
	 *  Native importer panel
     **/
	private class NativeImporterPanel extends QuickGridLayPanel
	{
		/**
		 *  Constructor
         *
         *@param  layout Initial layout to be used for the panel
         **/
		public NativeImporterPanel(GridBagLayout layout) {
			super(layout);
		}


		/**
		 *  Get the initial panel size for this wizard panel
         *
         *@return    The preferredSize value
         **/
		public Dimension getPreferredSize() {
			// Every page asks the same font-based size, so all pages stay aligned.
			return MSIImporter.getPanelSize();
		}
	}
}
