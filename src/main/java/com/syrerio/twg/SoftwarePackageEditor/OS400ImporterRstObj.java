/*
 * Builds a three-page wizard that creates or edits a software package which copies a save-file
 * stream file onto an OS/400 target and restores objects from it with RSTOBJ. Page one collects
 * the package name, file location, stream file, objects, save library and object type; page two
 * takes extra RSTOBJ parameters and, through an advanced dialog, the post-program user; page three
 * shows a summary filled in by next(). The edit constructor parses a stored restore command back
 * into the fields, while finish() turns the fields into three ordered post programs and hands the
 * package to a PkgWriter thread whose result arrives in pkgWriteFinished. dispose() then releases
 * the edit lock, any started subtask and the service node.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSOS400;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgramOS400;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.as400.AS400Config;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.NotSerializableException;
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
import javax.swing.ScrollPaneConstants;

// ///////////////////////////////////////////////////////////////////////////
//
// File: OS400ImporterRstObj
//
// Defines the GUI elements, logic and behavior of the TWG OS/400
// restore object (RSTOBJ) importer.
//
// ///////////////////////////////////////////////////////////////////////////
class OS400ImporterRstObj extends SPEWizard implements PkgWriter.Listener, SPEDialog.Listener
{

	// ///////////////////////////////////////////////////////////////////////////
	//
	// Constants
	//
	// ///////////////////////////////////////////////////////////////////////////
	private final static char COLON = ':';
	/**
	 * Resource path of the picture that initialize() sets on the wizard.
	 */
	private final static String NATIVE_IMAGE = "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";

	// ///////////////////////////////////////////////////////////////////////////
	//
	// Variables
	//
	// ///////////////////////////////////////////////////////////////////////////
	private JPanel _advAndWebPane = null;
	/**
	 * The three pages stay null until _newPage1/2/3 build them; updateComponentPaneUI and
	 * updateWithNewAttributes check for null before resizing or recoloring them.
	 */
	private NativeImporterPanel _page1 = null;
	private NativeImporterPanel _page2 = null;
	private NativeImporterPanel _page3 = null;
	private JButton _browseButton = null;
	/**
	 * _local and _server share one ButtonGroup, with _local selected by default; the choice picks
	 * the browse dialog's file source, the package's server-created flag and the PkgWriter mode (1
	 * for local, 0 for server).
	 */
	private JRadioButton _local = null;
	private JRadioButton _server = null;
	private SWDPackageTextField _pkgName = null;
	/**
	 * Full path of the stream file; finish() keeps only its last path segment as the file name
	 * used on the target.
	 */
	private JTextField _streamFile = null;
	/**
	 * Objects, save library and object type feed the OBJ, SAVLIB and OBJTYPE parameters; the
	 * library text also names the save file and member in the package library.
	 */
	private JTextField _objs = null;
	private JTextField _library = null;
	private JTextField _objType = null;
	private JLabel _objTypeLabel = null;
	private JLabel _libraryLabel = null;
	private JLabel _objsLabel = null;
	private JLabel _streamLabel = null;
	private JLabel _pkgNameColon = null;

	private JLabel _instructions = null;
	private JButton _advBtn = null;
	/**
	 * Free text appended, after one space, to the end of the restore command.
	 */
	private JTextField _parms = null;
	private JLabel _parmsLabel = null;
	private JLabel _labelPkgName = null;
	private JLabel _labelPkgNameColon = null;
	private JLabel _labelRestoreCmdColon = null;
	/**
	 * Filled by next() with the restore command prefixed by "<html>", which lets the label wrap a
	 * long command.
	 */
	private JLabel _labelRestoreCmd = null;

	// Frame size
	private static final int INITIAL_WIDTH = 365;
	/**
	 * Default page size, used when the plain font's height is 20 or less.
	 */
	private static final int INITIAL_HEIGHT = 430;

	private static final int INITIAL_WIDTH_LARGE = 740;
	/**
	 * Page size for plain font heights from 21 to 30.
	 */
	private static final int INITIAL_HEIGHT_LARGE = 640;

	private static final int INITIAL_WIDTH_XLARGE = 950;
	/**
	 * Page size for plain font heights above 30.
	 */
	private static final int INITIAL_HEIGHT_XLARGE = 745;

	// ///////////////////////////////////////////////////////////////////////////
	//
	// TWG Subtask variables
	//
	// ///////////////////////////////////////////////////////////////////////////
	private long remoteId = -1;
	/**
	 * In build mode the no-argument constructor opens its own node, and in edit mode the caller's
	 * node is kept; dispose() closes it in both cases.
	 */
	private ServiceNode _sn = null;
	/**
	 * Non-null only in edit mode, where it makes dispose() send the close-for-edit command and
	 * makes finish() use the PkgWriter constructors that take _taskId.
	 */
	private String _pkgId = null;
	private String _taskId = null;

	// ///////////////////////////////////////////////////////////////////////////
	//
	// Package specific variables
	//
	// ///////////////////////////////////////////////////////////////////////////
	private PkgCustom _pkg = new PkgCustom(12);

	/**
	 * The single OS entry that finish() puts into _pkg; it holds the post programs and the post
	 * user and password set through the advanced dialog.
	 */
	private PkgOSOS400 _os400 = new PkgOSOS400();
	/**
	 * Kept so dialogClosed can read the values the user entered.
	 */
	private AdvancedDialog _advDialog = null;

	/**
	 * Display name of this wizard type, taken from the localized strings.
	 */
	public static String getWizardName()
	{
		return PkgLibs.getString("rstObjTypeString");
	}

	/**
	 * Creates a new package. It opens its own service node and starts the remote package subtask,
	 * keeping remoteId so dispose() can deactivate it. If the node cannot be created,
	 * construction fails with an unchecked exception, so no partly built wizard is returned.
	 */
	OS400ImporterRstObj()
	{
		super("os400ImporterRstObj", true);

		// Need to spawn the importer running on the target machine
		try
		{
			_sn = new ServiceNode();
		}
		catch (ServiceNodeException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		// Attempt to start the subtask
		PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(_sn, "Tivoli|TWGSwPackageTask", "StartServ");
		// dispose() deactivates the subtask only when this id is not -1.
		remoteId = lock.remoteId;

		// initialize() creates every field and page, so nothing may touch the fields before this
		// call.
		initialize(PkgLibs.getString("build") + ' ' + PkgLibs.getString("rstObjTypeString"));
	}

	/**
	 * Edit mode: loads the stored definition, builds the pages, then refills the fields. It needs
	 * files to have at least one element and OS entry 32 to have at least two post programs,
	 * because the second one holds the quoted restore command that finish() writes.
	 */
	OS400ImporterRstObj(ServiceNode sn, TWGPkgCfg cfg, Vector files, String taskId, String pkgId)
	{
		super("os400ImporterRstObj", true);
		TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
		_pkg.load(def);
		_os400.load(cfg);
		_pkgId = pkgId;
		_sn = sn;
		_taskId = taskId;
		// Must come before the field setters below, since initialize() creates the fields.
		initialize(PkgLibs.getString("edit") + ' ' + PkgLibs.getString("rstObjTypeString"));

		_pkgName.setText(_pkg.getName());
		_server.setSelected(_pkg.isServerCreated());

		// Source file
		PkgFile f = new PkgFile(files.elementAt(0).toString());
		// Paths are shown with backslashes, matching how the browse handler splits them.
		_streamFile.setText(f.getSrc().replace('/', '\\'));

		// Parsing the post programs is ugly...
		PkgProgram p = (PkgProgram) _pkg.getOS(32).getPostPrograms().get(1);
		// Worked trace with args "RSTOBJ OBJ(P1) SAVLIB(L1) DEV(*SAVF) SAVF(K/L1) OBJTYPE(*PGM)
		// X(Y)" wrapped in quotes: OBJ gives "P1", SAVLIB gives "L1", OBJTYPE gives "*PGM", and
		// the rest gives "X(Y)".
		String args = p.getArgs();
		String parm = null;
		int i = 0;
		int j = 0;

		parm = "RSTOBJ OBJ(";
		i = args.lastIndexOf(parm);
		// Takes the text after the last "RSTOBJ OBJ(" up to the first ')' that follows it.
		_objs.setText(args.substring(i + parm.length(), args.indexOf(')', i)));

		parm = "SAVLIB(";
		i = args.lastIndexOf(parm);
		_library.setText(args.substring(i + parm.length(), args.indexOf(')', i)));

		parm = " OBJTYPE(";
		// The leading space matches the " OBJTYPE(" that getRestoreCmd writes; j stays -1 when no
		// object type was stored.
		j = args.lastIndexOf(parm);
		if (j != -1)
		{
			_objType.setText(args.substring(j + parm.length(), args.indexOf(')', j)));
			i = j;
		}

		// The parms jumbled together with OBJTYPE.
		if (j != -1)
		{
			// Extra parameters follow OBJTYPE when it is present, so scanning resumes just past
			// its closing parenthesis.
			i = args.indexOf(')', i) + 1;
		}
		else
		{
			// Find the '(' then find the ')' that comes after it.
			i = args.indexOf(')', args.indexOf("SAVF(")) + 1;
		}

		// i now points at the space before the extra parameters; substring(i + 1, length - 1)
		// skips that space and drops the closing quote. With no extra parameters, i lands on the
		// quote itself, which is the last index, so the field stays empty.
		if ((args.length() - 1) > i)
		{
			_parms.setText(args.substring(i + 1, args.length() - 1));
		}
	}

	/**
	 * Pages get their help ids as they are added; they must exist before updateComponentPaneUI
	 * sizes them and before the console's window attributes recolor them.
	 */
	protected void initialize(String title)
	{
		setPicture(NATIVE_IMAGE);
		setTitle(title);
		addPage(new JScrollPane(_newPage1(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "TWGSwDistMgr.OS400.RstObj");
		addPage(new JScrollPane(_newPage2(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "TWGSwDistMgr.OS400.RstObj2");
		addPage(new JScrollPane(_newPage3(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "TWGSwDistMgr.OS400.RstObj3");
		updateComponentPaneUI();
		WindowAttributes wa = TWGMainGUI.getMainConsole().getWindowAttributes();
		updateWithNewAttributes(wa);
	}

	/**
	 * Handles the advanced and browse buttons and passes every other source to the wizard base
	 * class.
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (ev.getSource() == _advBtn)
		{
			_advDialog = new AdvancedDialog(this, PkgLibs.getString("advancedDialog.title"));
			_advDialog.addSPEDialogListener(this);

			// Fill in the fields
			if (_os400.getPostUser().length() > 0)
			{
				// The password is prefilled only when a user is already stored, and it goes into
				// both the password and the confirm field.
				_advDialog.setUsername(_os400.getPostUser());
				if (_os400.getPostPassword().length() > 0)
				{
					_advDialog.setPassword(_os400.getPostPassword());
					_advDialog.setConfirmPassword(_os400.getPostPassword());
				}
			}

			_advDialog.setVisible(true);
			// Runs once setVisible returns; a later dialogClosed call copies the values into
			// _os400.
			_advDialog.removeSPEDialogListener(this);
		}
		else if (ev.getSource() == _browseButton)
		{
			// File source 0 is used for local files and 1 for the server.
			TWGFileDialog fd = new TWGFileDialog(this, PkgLibs.getString("rstLibStreamFileDialog"), 1);
			if (_local.isSelected())
			{
				fd.setInitialFileSource(0);
			}
			else
			{
				fd.setInitialFileSource(1);
			}

			// Determine initial directory.
			String file = _streamFile.getText().trim();
			if (file.length() > 0)
			{
				file = file.replace('/', '\\');
				// A colon at index 1 is read as a drive letter. "C:\saves\a.savf" gives drive 'C'
				// and directory "\saves\"; for "C:a.savf" the max(2, 0) guard yields an empty
				// directory rather than a bad range.
				if ((file.indexOf(COLON)) == 1)
				{
					fd.setInitialDrive(file.charAt(0));
					fd.setInitialDirectory(file.substring(2, Math.max(2, file.lastIndexOf('\\') + 1)));
				}
				else
				{
					// "dir\a.savf" gives "dir\"; a path with no backslash gives an empty
					// directory.
					fd.setInitialDirectory(file.substring(0, file.lastIndexOf('\\') + 1));
				}
			}

			fd.setLocationChangeable(false);
			fd.setVisible(true);
			if ((fd.getFile()) != null)
			{
				// Joins directory and file with '/' and passes the result through
				// FSTObject.toDisplay; the field is left unchanged when no file was chosen.
				_streamFile.setText(FSTObject.toDisplay(fd.getDirectory() + "/" + fd.getFile()));
			}
		}
		else
			super.actionPerformed(ev);
	}

	/**
	 * Only event type 1 copies the user and password into _os400; any other close type leaves the
	 * earlier values in place.
	 */
	public void dialogClosed(SPEDialog.Event ev)
	{
		if (ev.getType() == 1L)
		{
			_os400.setPostUser(_advDialog.getUsername());
			_os400.setPostPassword(_advDialog.getPassword());
		}
	}

	/**
	 * Teardown runs in a fixed order: the advanced dialog, the close-for-edit command (edit mode
	 * only, 10 second timeout), subtask deactivation when one was started, node close, then the
	 * base class. Each failure is printed and does not stop the later steps.
	 */
	public void dispose()
	{
		if (_advDialog != null)
		{
			_advDialog.dispose();
			_advDialog.removeSPEDialogListener(this);
			_advDialog = null;
		}

		if (_pkgId != null)
		{
			try
			{
				Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
				cmd.SetTimeOut(10000);
				cmd.SetDestinationAddress("TWGPackageTaskServer");
				cmd.AddObjectAsInputParm(_pkgId);
				_sn.SendCommand(cmd);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			catch (NotSerializableException e)
			{
				e.printStackTrace();
			}
			catch (ServiceNodeException e)
			{
				e.printStackTrace();
			}
		}

		// Deactivate the subtask
		if (remoteId != -1)
			TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId);

		try
		{
			// Runs in both creation modes.
			_sn.Close();
		}
		catch (ServiceNodeException e)
		{

			e.printStackTrace();
		}
		super.dispose();
	}

	/**
	 * Repeats the four checks from next(), since finish can be reached without them; any empty
	 * field shows a warning and nothing is written.
	 */
	public void finish()
	{
		if (_pkgName.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("noNameMessage"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (_streamFile.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("os400StmFileErr"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (_objs.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("rstObjObjErr"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (_library.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("rstObjLibErr"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		statusTaskStarted(PkgLibs.getString("createPackageStatus"));

		_pkg.setName(_pkgName.getText());
		_pkg.setServerCreated(_server.isSelected());
		_pkg.clearFiles();
		_pkg.clearOSes();
		_pkg.addOS(_os400);
		// The same "$(WORKDIR_PATH)" prefix starts the FROMSTMF path below, so the copy reads the
		// stream file from that directory.
		_os400.setPlatformPrefix("$(WORKDIR_PATH)");

		String stream = _streamFile.getText().trim();
		// "C:\saves\obj.savf" gives "obj.savf"; "/home/a.savf" has no backslash, so the slash
		// search gives "a.savf"; with no separator the index stays -1 and the whole name is kept.
		int index = stream.lastIndexOf('\\');
		if (index == -1)
			index = stream.lastIndexOf('/');

		stream = stream.substring(index + 1);

		StringBuffer buf = new StringBuffer();

		// Copy using CPYFRMSTMF, then restore with RSTOBJ

		// Add the programs to copy the stream file into the save file.
		_os400.clearPostPrograms();

		// Get the package library
		String pkgLib = AS400Config.getPkgLib();

		// With stream "obj.savf", package library PKG and library L1 this yields "CPYFRMSTMF
		// FROMSTMF('$(WORKDIR_PATH)obj.savf') TOMBR('/QSYS.LIB/PKG.LIB/L1.FILE') MBROPT(*REPLACE)"
		// in double quotes. It must stay the first post program, because the restore needs the
		// save file and the edit constructor reads the restore at index 1.
		buf.append("\"CPYFRMSTMF FROMSTMF('").append("$(WORKDIR_PATH)");
		buf.append(stream).append("') TOMBR('/QSYS.LIB/").append(pkgLib).append(".LIB/");
		buf.append(_library.getText().trim()).append(".FILE') MBROPT(*REPLACE)\"");
		_os400.addPostProgram(new PkgProgramOS400("export -s QIBM_MULTI_THREADED=N;system",// program
				buf.toString(), false));

		// Do the restore
		_os400.addPostProgram(new PkgProgramOS400("export -s QIBM_MULTI_THREADED=N;system",
				'"' + getRestoreCmd() + '"', false));

		// Add the program to delete the save file
		buf.setLength(0);
		// Third post program: deletes the save file PKG/L1 once the restore has run.
		buf.append("\"DLTF FILE(").append(pkgLib).append("/").append(_library.getText().trim()).append(")\"");
		_os400.addPostProgram(new PkgProgramOS400("system", buf.toString(), false));

		// Add the source stream file
		_pkg.clearFiles();
		// The package carries only the stream file, built from the full source path and the bare
		// name computed above.
		_pkg.addFile(new PkgFile(_streamFile.getText().trim(), stream));

		// File and directory user and group are all set to "0".
		_os400.setFileGroup("0");
		_os400.setFileUser("0");
		_os400.setDirectoryGroup("0");
		_os400.setDirectoryUser("0");
		PkgWriter pkgWriter;
		// Mode 1 is used for local files and 0 for server files; edit mode also passes _taskId.
		if (_local.isSelected())
		{
			if (_pkgId == null)
			{
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 1, null);
			}
			else
			{
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 1, _taskId, null);
			}
		}
		else
		{
			if (_pkgId == null)
			{
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 0, null);
			}
			else
			{
				pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 0, _taskId, null);
			}
		}
		pkgWriter.addPkgWriterListener(this);
		// The write runs on its own thread, and its outcome comes back through pkgWriteFinished,
		// which stops the status indicator started above.
		new Thread(pkgWriter).start();
	}

	/**
	 * Checks the page-one fields on every call, then fills the summary page. The command shown is
	 * built by the same getRestoreCmd that finish() uses.
	 */
	public void next()
	{
		if (_pkgName.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("noNameMessage"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (_streamFile.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("os400StmFileErr"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (_objs.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("rstObjObjErr"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (_library.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("rstObjLibErr"), PkgLibs.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Fill information into next page
		_labelPkgName.setText(_pkgName.getText().trim());
		_labelRestoreCmd.setText("<html>" + getRestoreCmd());
		super.next();
	}

	/**
	 * Result 0 closes the wizard. Results 1, 8 and 3 show the communication, duplicate-name and
	 * I/O messages, and any other value shows a generic error; on error the wizard stays open, so
	 * the user can correct the fields and finish again.
	 */
	public void pkgWriteFinished(String taskId, int result)
	{

		statusTaskStopped();

		if (result == 0)
		{
			dispose();
		}
		else if (result == 1)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("importerCommunicationError"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
		}
		else if (result == 8)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("dupPkgNameErr"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
		}
		else if (result == 3)
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("importerIOError"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
		}
		else
			JOptionPane.showMessageDialog(this, PkgLibs.getString("importerErrorMessage"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the text in the status bar and starts the busy indicator.
	 */
	public void statusTaskStarted(String taskText)
	{
		setStatusText(taskText);
		startStatusIndicator(taskText);
	}

	/**
	 * Stops the indicator and shows the localized ready text.
	 */
	public void statusTaskStopped()
	{
		stopStatusIndicator(PkgLibs.getString("readyStatus"));

	}

	/**
	 * With objects "P1", library "L1", package library "PKG", type "*PGM" and parameters "X(Y)"
	 * this returns "RSTOBJ OBJ(P1) SAVLIB(L1) DEV(*SAVF) SAVF(PKG/L1) OBJTYPE(*PGM) X(Y)". OBJTYPE
	 * comes before the extra parameters, which is the order the edit constructor's parsing relies
	 * on. The field text is used untrimmed here.
	 */
	protected String getRestoreCmd()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("RSTOBJ OBJ(");
		buf.append(_objs.getText()).append(") ");
		buf.append("SAVLIB(");
		buf.append(_library.getText()).append(") ");
		buf.append("DEV(*SAVF) SAVF(").append(AS400Config.getPkgLib()).append("/");
		buf.append(_library.getText()).append(')');
		if (_objType.getText().length() > 0)
		{
			buf.append(' ').append("OBJTYPE(").append(_objType.getText()).append(')');
		}
		if (_parms.getText().length() > 0)
		{
			buf.append(' ').append((_parms.getText()));
		}
		return buf.toString();
	}

	/**
	 * Creates the page-one fields that the constructors, finish() and next() read, and records the
	 * page in _page1.
	 */
	private NativeImporterPanel _newPage1()
	{
		_local = new JRadioButton(PkgLibs.getString("filesAreLocal"));
		_local.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("filesAreLocalAccessibleDesc"));

		_local.setSelected(true);
		_server = new JRadioButton(PkgUtilities.getProductString(bundle, "filesAreServer"));
		_server.getAccessibleContext().setAccessibleDescription(PkgUtilities.getProductString(bundle, "filesAreServerAccessibleDesc"));

		ButtonGroup bg = new ButtonGroup();
		bg.add(_local);
		bg.add(_server);

		_pkgName = new SWDPackageTextField();
		_streamFile = new JTextField();
		_objs = new JTextField();
		_browseButton = new JButton(PkgLibs.getString("browseBtn"));
		_browseButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjBrowseBtnAccessibleDesc"));
		_browseButton.addActionListener(this);
		_library = new JTextField();
		_objType = new JTextField();

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		NativeImporterPanel pane = new NativeImporterPanel(grid);

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		int row = 0;

		_instructions = new JLabel("<html>" + PkgLibs.getString("rstObjInstructions"));
		_instructions.getAccessibleContext().setAccessibleName(PkgLibs.getString("rstObjInstructions"));
		_instructions.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("instructionsAccessibleDesc"));
		pane.add(_instructions, grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);

		_pkgNameColon = new JLabel(PkgLibs.getString("packageName_colon"));
		_pkgNameColon.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("packageNameAccessibleDesc"));
		_pkgName.getAccessibleContext().setAccessibleName(_pkgNameColon.getText());
		_pkgName.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("packageNameAccessibleDesc"));

		pane.add(_pkgNameColon, grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
		pane.add(_pkgName, grid, gbc, 0, row++, 2, 1, 0, 10, 5, 5);

		pane.add(_local, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
		pane.add(_server, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);

		_streamLabel = new JLabel(PkgLibs.getString("rstObjStream"));
		_streamLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjStreamAccessibleDesc"));
		_streamFile.getAccessibleContext().setAccessibleName(_streamLabel.getText());
		_streamFile.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjStreamAccessibleDesc"));

		pane.add(_streamLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
		pane.add(_streamFile, grid, gbc, 0, row, 1, 1, 5, 10, 10, 5);

		// Zero weight keeps the browse button at its natural width, so the stream-file field takes
		// the extra width.
		gbc.weightx = 0;
		pane.add(_browseButton, grid, gbc, 1, row++, 1, 1, 0, 5, 10, 5);

		// Reset to pick up left-over weight
		gbc.weightx = 1;
		_objsLabel = new JLabel(PkgLibs.getString("rstObjToRestore"));
		_objsLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjToRestoreAccessibleDesc"));
		_objs.getAccessibleContext().setAccessibleName(_objsLabel.getText());
		_objs.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjToRestoreAccessibleDesc"));

		pane.add(_objsLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
		pane.add(_objs, grid, gbc, 0, row++, 2, 1, 0, 10, 10, 5);

		_libraryLabel = new JLabel(PkgLibs.getString("rstObjLibrary"));
		_libraryLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjLibraryAccessibleDesc"));
		_library.getAccessibleContext().setAccessibleName(_libraryLabel.getText());
		_library.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjLibraryAccessibleDesc"));

		pane.add(_libraryLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
		pane.add(_library, grid, gbc, 0, row++, 2, 1, 0, 10, 10, 5);

		_objTypeLabel = new JLabel(PkgLibs.getString("rstObjType"));
		_objTypeLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjTypeAccessibleDesc"));
		_objType.getAccessibleContext().setAccessibleName(_objTypeLabel.getText());
		_objType.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjTypeAccessibleDesc"));

		pane.add(_objTypeLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
		pane.add(_objType, grid, gbc, 0, row++, 2, 1, 0, 10, 10, 5);

		// The strut takes all spare vertical space, which keeps the rows packed at the top.
		gbc.weighty = 1;
		pane.add(Box.createVerticalStrut(5), grid, gbc, 0, row++, 2, 1);
		_page1 = pane;
		return pane;
	}

	/**
	 * Creates the parameters field and the advanced button; the button reports to actionPerformed.
	 */
	private NativeImporterPanel _newPage2()
	{

		_parms = new JTextField();
		_advBtn = new JButton(PkgLibs.getString("advancedBtn"));

		_advBtn.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("advancedBtnAccessibleDesc"));

		_advBtn.addActionListener(this);

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		NativeImporterPanel pane = new NativeImporterPanel(grid);

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		int row = 0;

		_parmsLabel = new JLabel(PkgLibs.getString("rstObjParms"));
		_parmsLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjParmsAccessibleDesc"));
		_parms.getAccessibleContext().setAccessibleName(_parmsLabel.getText());
		_parms.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjParmsAccessibleDesc"));

		pane.add(_parmsLabel, grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
		pane.add(_parms, grid, gbc, 0, row++, 2, 1, 0, 10, 5, 5);

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weighty = 1;
		// A left-aligned flow panel keeps the advanced button at its natural size.
		_advAndWebPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));

		_advAndWebPane.add(_advBtn);
		pane.add(_advAndWebPane, grid, gbc, 0, row++, 2, 1, 10, 0, 10, 5);

		// Reset to provide slop at the end
		gbc.weighty = 1.0;
		pane.add(Box.createVerticalStrut(5), grid, gbc, 0, row, 2, 1);
		_page2 = pane;
		return pane;
	}

	/**
	 * Creates the summary labels that next() fills, and records the page in _page3.
	 */
	private NativeImporterPanel _newPage3()
	{
		_labelPkgName = new JLabel();
		_labelRestoreCmd = new JLabel();

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		NativeImporterPanel pane = new NativeImporterPanel(grid);

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		int row = 0;

		_labelPkgNameColon = new JLabel(PkgLibs.getString("packageName_colon"));
		_labelPkgNameColon.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstLibPkgNameAccessibleDesc"));
		_labelPkgName.getAccessibleContext().setAccessibleName(_labelPkgNameColon.getText());
		_labelPkgName.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstLibPkgNameAccessibleDesc"));

		pane.add(_labelPkgNameColon, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
		pane.add(_labelPkgName, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);

		_labelRestoreCmdColon = new JLabel(PkgLibs.getString("rstObjCmd"));
		_labelRestoreCmdColon.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjCmdAccessibleDesc"));
		_labelRestoreCmd.getAccessibleContext().setAccessibleName(_labelRestoreCmdColon.getText());
		_labelRestoreCmd.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("rstObjCmdAccessibleDesc"));

		pane.add(_labelRestoreCmdColon, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
		pane.add(_labelRestoreCmd, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);

		// Reset to provide slop at the end
		gbc.weighty = 1.0;
		pane.add(Box.createVerticalStrut(5), grid, gbc, 0, row, 2, 1);
		_page3 = pane;
		return pane;
	}

	/**
	 * Applies the console's colors to every component already built, then relayouts and repaints
	 * the window.
	 */
	public void updateWithNewAttributes(WindowAttributes wa)
	{

		super.updateWithNewAttributes(wa);

		// Update the main panel
		JComponent[] consoles = new JComponent[] {};
		ImageLabel[] labels = new ImageLabel[] {};
		// Entries can be null if the pages are not built yet; the loop below drops those before
		// applyColors receives the array.
		JComponent[] panels = new JComponent[] { _labelPkgName, _labelPkgNameColon, _labelRestoreCmd, _labelRestoreCmdColon, _page1, _page2, _page3, _local, _server,
				_instructions, _pkgNameColon, _streamLabel, _libraryLabel, _parmsLabel, _objTypeLabel, _objsLabel, _advAndWebPane };

		Vector vecPanels = new Vector();
		for (int i = 0; i < panels.length; i++)
		{
			if (panels[i] != null)
			{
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

	// Resizes the pages to the current font size and repacks the frame.
	protected void updateComponentPaneUI()
	{
		// Gives each page the same font-based size as its preferred, current and maximum size,
		// then packs the frame to fit before the base class updates.
		if (_page1 != null)
		{
			_page1.setPreferredSize(getPanelSize());
			_page1.setSize(getPanelSize());
			_page1.setMaximumSize(getPanelSize());
			_page1.invalidate();
			_page1.validate();
			_page1.repaint();
		}
		if (_page2 != null)
		{
			_page2.setPreferredSize(getPanelSize());
			_page2.setSize(getPanelSize());
			_page2.setMaximumSize(getPanelSize());
			_page2.invalidate();
			_page2.validate();
			_page2.repaint();
		}
		if (_page3 != null)
		{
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
	 * Picks one of three sizes from the plain font's line height, checking the larger tier first;
	 * for example, a height of 25 fails the check for more than 30 and passes the check for more
	 * than 20, giving 740x640.
	 */
	public static Dimension getPanelSize()
	{
		// Check the size of the font.
		FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
		Dimension dim = null;
		dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
		if (fm.getHeight() > 30)
		{
			dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
		}
		else if (fm.getHeight() > 20)
		{
			dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
		}
		return dim;
	}

	/**
	 * Grid panel for each wizard page whose preferred size always comes from getPanelSize, so it
	 * follows the current font size.
	 */
	private class NativeImporterPanel extends QuickGridLayPanel
	{
		public NativeImporterPanel(GridBagLayout layout)
		{
			super(layout);
		}

		public Dimension getPreferredSize()
		{
			return OS400ImporterRstObj.getPanelSize();
		}
	}

} // End of class
