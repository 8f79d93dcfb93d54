/*
 * Runs a Swing frame that creates or edits a software package, either an install package built on
 * PkgCustom or an uninstall package built on PkgUninstall, with the kind fixed by _editMode. The
 * constructors set the mode, service node and package model, then call initialize, which calls
 * PkgUtilities.activateSubtaskAndWait, builds a general tab, a files or removal tab and
 * title-sorted OS tabs, and follows the main console's window colors. OK runs SaveHandler, which
 * verifies the tabs, copies each OS tab's object into the package and starts a PkgWriter thread;
 * PkgListener then closes the frame or reports the error. QuitHandler releases an edited package,
 * cleans up tabs, deactivates the subtask, closes the service node and disposes the frame. Static
 * helpers turn file entry strings into arrays of path objects.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOS;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSupportsOS;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgUninstall;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * Editor frame whose tabs, title and save path all follow _editMode; it listens for window
 * attribute changes from the main console from initialize until QuitHandler removes it.
 */
@SuppressWarnings({
    "unchecked",
    "unused"
})
class SPEMainEditor extends SPEFrame implements WindowAttributeListener {

	// These width and height pairs match the literals getFrameSize picks from, by the height of
	// the plain font.
	private static final int INITIAL_WIDTH = 600;
    private static final int INITIAL_HEIGHT = 475;
    private static final int INITIAL_WIDTH_LARGE = 810;
    private static final int INITIAL_HEIGHT_LARGE = 600;
    private static final int INITIAL_WIDTH_XLARGE = 990;
    private static final int INITIAL_HEIGHT_XLARGE = 690;
    // initialize passes the same path as a literal to OSOptionTabFactory.
    private static final String OS_TABS = "com/syrerio/twg/SoftwarePackageEditor/data/ostabs.prp";
	// Modes 3 and 4 are uninstall modes and the rest count as install in isInstall; initialize's
	// switch has no case for 2, so it takes the default branch, which logs the mode.
	protected static final int MODE_CREATE = 0;
	protected static final int MODE_EDIT = 1;
	protected static final int MODE_NO_EDIT = 2;
	protected static final int MODE_UNINSTALL_CREATE = 3;
	protected static final int MODE_UNINSTALL_EDIT = 4;
	private SPEMainEditor.SaveHandler _saveHandler = null;
	private SPEMainEditor.QuitHandler _quitHandler = null;
	private GeneralOptionsTab _generalTab = null;
	private FilesTab _filesTab = null;
	private RemovalListTab _removalTab = null;
	private JTabbedPane _tabs = null;
	private int _editMode = 0;
	private SPEMainEditor.PkgListener _pkgListener = null;
	// PkgCustom in install modes and PkgUninstall in modes 3 and 4; SaveHandler casts it to match
	// isInstall.
	private PkgSupportsOS _pkg = null;
	// Holds the OS tabs sorted by title, which is also their order in the tabbed pane.
	private ArrayList _osTabs = null;
	private String _pkgId = null;
	private String _taskId = null;
	private ServiceNode _sn = null;
	// Remote id returned by the activation in initialize; QuitHandler skips deactivation when it
	// is -1.
	private long _remoteId = 0L;
	private TWGPanel _contentPanel = null;
	private TWGPanel _mainPanel = null;
	private TWGPanel _btnPanel = null;
	// Cached lazily by buildView the first time a panel imitates JMenu.
	static Class jMenuClass;

	// Create mode with an empty PkgCustom; if the ServiceNode cannot be made, the trace is printed
	// and _sn stays null for initialize.
	SPEMainEditor() {
		this(0);

		try {
			this._sn = new ServiceNode();
		} catch (ServiceNodeException e) {
			e.printStackTrace();
		}

		this._pkg = new PkgCustom();
		this.initialize();
	}

	// Edit mode 1: wraps the given config and file list in a package definition; the ids are used
	// when saving and when quitting.
	SPEMainEditor(ServiceNode sn, TWGPkgCfg cfg, Vector files, String taskId, String pkgId) {
		this(1);
		this._sn = sn;
		this._pkgId = pkgId;
		this._taskId = taskId;
		TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
		this._pkg = new PkgCustom(def);
		this.initialize();
	}

	// Mode 3 creates an uninstall package, so no task or package id is kept.
	SPEMainEditor(ServiceNode sn, TWGPkgCfg cfg, Vector files, Vector headers) {
		this(3, sn, cfg, files, headers, null, null);
	}

	SPEMainEditor(ServiceNode sn, TWGPkgCfg cfg, Vector files, Vector headers, String taskId, String pkgId) {
		this(4, sn, cfg, files, headers, taskId, pkgId);
	}

	// Copies the headers into an ArrayList for PkgUninstall; headers must not be null because its
	// size is read.
	protected SPEMainEditor(int editMode, ServiceNode sn, TWGPkgCfg cfg, Vector files, Vector headers, String taskId, String pkgId) {
		this(editMode);
		this._sn = sn;
		this._pkgId = pkgId;
		this._taskId = taskId;
		ArrayList h = new ArrayList();

		for(int i = 0; i < headers.size(); ++i) {
			h.add(headers.elementAt(i));
		}

		TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
		this._pkg = new PkgUninstall(def, h);
		this.initialize();
	}

	// Picks the SPEFrame key by mode; nothing else is set here, so every caller must set _pkg and
	// then call initialize.
	protected SPEMainEditor(int editMode) {
		super(editMode == 3 || editMode == 4?"speUnInst":"speMain");
		this._editMode = editMode;
	}

	// Closes at once through the quit handler; type is ignored and busy is not set first.
	public void consoleCancel(int type) {
		this._quitHandler.run();
	}

	// Install mode takes the files tab's source; otherwise a new FSConsole is made, and if that
	// fails the error is logged and null is returned.
	public FileSource getFileSource() {
		FileSource fs = null;
		if(this._filesTab != null) {
			fs = this._filesTab.getFileSource();
		} else {
			try {
				fs = new FSConsole();
			} catch (FTException e) {
				TWGRas.error(262144L, "SPEMainEditor.getFIleSource() - Error -\n" + DumpStackTrace.getStackTraceAsString(e));
			}
		}

		return fs;
	}

	// Disables the OK, Cancel and Help panel while busy, so a save or quit cannot be started
	// twice.
	public void doSetBusy(boolean b) {
		this._btnPanel.setEnabled(!b);
		this.setBusy(b);
	}

	// Close requests made while busy, for example during a save, are ignored; with close operation
	// 0 the frame only closes through the quit handler.
	public void windowClosing(WindowEvent ev) {
		if(!this.isBusy()) {
			this._quitHandler.run();
		}

	}

	// Content panel is colored as a console and the main panel as a panel; only one of the files
	// and removal tabs exists, so one branch applies.
	public void setWindowAttributes(WindowAttributes wa) {
		JComponent[] consoles = new JComponent[]{this._contentPanel};
		JComponent[] panels = new JComponent[]{this._mainPanel};
		wa.applyColors(consoles, null, panels);
		this._generalTab.setWindowAttributes(wa);
		if(this._filesTab != null) {
			this._filesTab.setWindowAttributes(wa);
		} else if(this._removalTab != null) {
			this._removalTab.setWindowAttributes(wa);
		}

		for(int i = 0; i < this._osTabs.size(); ++i) {
			((OptionsTab)this._osTabs.get(i)).setWindowAttributes(wa);
		}

		// Re-lays out and repaints so the new colors and fonts show at once.
		this.invalidate();
		this.validate();
		this.repaint();
	}

	public void windowAttributesChanged(WindowAttributeEvent ev) {
		this.setWindowAttributes(ev.getWindowAttributes());
	}

	// Order matters: handlers and tabs must exist before buildView, because the buttons and help
	// button take them, and OS tabs get their package objects only after the view is built.
	protected void initialize() {
		PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(this._sn, "Tivoli|TWGSwPackageTask", "StartServ");
		this._remoteId = lock.remoteId;
		// 0 is DO_NOTHING_ON_CLOSE, so windowClosing decides what a close does.
		this.setDefaultCloseOperation(0);
		switch(this._editMode) {
		case 0:
			this.setTitle(bundle.getString("speEditorTitle_Create"));
			break;
		case 1:
			this.setTitle(bundle.getString("speEditorTitle_Edit"));
			break;
		case 3:
			this.setTitle(bundle.getString("speEditorTitle_UnInstCreate"));
			// A new uninstall package gets the uninstall suffix added to the name it was built
			// with.
			this._pkg.setName(this._pkg.getName() + bundle.getString("uninstallString"));
			break;
		case 4:
			this.setTitle(bundle.getString("speEditorTitle_UnInstEdit"));
			break;
		default:
			TWGRas.error(262144L, "SPEMainEditor.initialize() - Error, unexpected editMode of " + this._editMode);
		}

		// The handlers must exist before buildView attaches them to the OK and Cancel buttons.
		this._quitHandler = this.new QuitHandler();
		this._saveHandler = this.new SaveHandler();
		this._pkgListener = this.new PkgListener();
		if(this.isInstall()) {
			this._filesTab = new FilesTab(this);
			this._filesTab.setPkgObject(this._pkg);
		} else {
			this._removalTab = new RemovalListTab(this);
			this._removalTab.setPkgObject(this._pkg);
		}

		this._generalTab = new GeneralOptionsTab(this.isInstall());
		this._generalTab.setPkgObject(this._pkg);
		this._osTabs = new ArrayList();
		// Tab factory mode: 0 for install packages, 1 for uninstall.
		int mode = this.isInstall()?0:1;
		OSOptionTabFactory factory = new OSOptionTabFactory("com/syrerio/twg/SoftwarePackageEditor/data/ostabs.prp");
		Enumeration tabs = factory.getTabs();

		// OS tabs are kept sorted by title
		int i;
		// Insertion sort by title: each new tab goes in front of the first held tab whose title is
		// equal or greater. With [Linux, Windows], AIX goes to index 0; Zeta goes past the end and
		// is appended.
		while(tabs.hasMoreElements()) {
			OsOptionsTab tab = factory.create(tabs.nextElement().toString(), this, mode);

			for(i = 0; i < this._osTabs.size(); ++i) {
				if(tab.getTitle().compareTo(((OsOptionsTab)this._osTabs.get(i)).getTitle()) <= 0) {
					this._osTabs.add(i, tab);
					break;
				}
			}

			// i equals the size only when the loop found no place, so the tab belongs at the end.
			if(i == this._osTabs.size()) {
				this._osTabs.add(tab);
			}
		}

		this._tabs = new JTabbedPane();
		this._tabs.getAccessibleContext().setAccessibleName(bundle.getString("CustomPkgEditorAccessibleName"));
		this._tabs.getAccessibleContext().setAccessibleDescription(bundle.getString("CustomPkgEditorAccessibleDesc"));
		// Tab order: general first, then files or removal, then the sorted OS tabs.
		this._tabs.addTab(this._generalTab.getTitle(), null, this._generalTab.buildView());
		if(this.isInstall()) {
			this._tabs.addTab(this._filesTab.getTitle(), null, this._filesTab.buildView());
		} else {
			this._tabs.addTab(this._removalTab.getTitle(), null, this._removalTab.buildView());
		}

		for(i = 0; i < this._osTabs.size(); ++i) {
			OsOptionsTab tab = (OsOptionsTab)this._osTabs.get(i);
			this._tabs.addTab(tab.getTitle(), null, tab.buildView());
		}

		this.buildView();

		for(i = 0; i < this._osTabs.size(); ++i) {
			OsOptionsTab tab = (OsOptionsTab)this._osTabs.get(i);
			// Each OS tab edits the package's OS entry for its own type, looked up by getType.
			tab.setPkgObject(this._pkg.getOS(tab.getType()));
		}

		// Takes the console's current attributes, then registers for changes; QuitHandler removes
		// this listener.
		this.setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
		TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
	}

	protected void buildView() {
		this._mainPanel = new TWGPanel();

		// Both panels imitate JMenu; the Class is looked up once and cached in jMenuClass.
		this._mainPanel.setClassToImitate(jMenuClass == null?(jMenuClass = classForName("javax.swing.JMenu")):jMenuClass);
		this._mainPanel.add(this._tabs, "Center");
		this._contentPanel = new TWGPanel();
		this._contentPanel.add(this._mainPanel, "Center");
		JButton OKButton = new JButton(generalBundle.getString("OKButton"));
		OKButton.getAccessibleContext().setAccessibleDescription(generalBundle.getString("OKButtonAccessibleDesc"));
		OKButton.addActionListener(this._saveHandler);
		JButton CancelButton = new JButton(generalBundle.getString("CancelButton"));
		CancelButton.getAccessibleContext().setAccessibleDescription(generalBundle.getString("CancelButtonAccessibleDesc"));
		CancelButton.addActionListener(this._quitHandler);
		// The help button gets both tab references; one of them is null, depending on the mode.
		SPEMainEditor.HelpButton helpButton = new SPEMainEditor.HelpButton(generalBundle.getString("HelpButton"), this._tabs, this._filesTab, this._removalTab);
		helpButton.getAccessibleContext().setAccessibleDescription(generalBundle.getString("HelpButtonAccessibleDesc"));
		this.addHelp(helpButton, null);
		JButton[] buttons = new JButton[]{OKButton, CancelButton, helpButton};
		TWGButtonPanel btnPnl = new TWGButtonPanel(buttons);

		btnPnl.setClassToImitate(jMenuClass == null?(jMenuClass = classForName("javax.swing.JMenu")):jMenuClass);
		this._btnPanel = new TWGPanel();
		this._btnPanel.add(btnPnl, "Center");
		this.getContentPane().add(this._contentPanel, "Center");
		this.getContentPane().add(this._btnPanel, "South");
	}

	// True for modes 0, 1 and 2.
	protected boolean isInstall() {
		return this._editMode != 3 && this._editMode != 4;
	}

	// Checks the general tab, then each OS tab in order, and stops at the first failure; the files
	// and removal tabs are not checked here.
	protected boolean verify() {
		if(!this._generalTab.verify()) {
			return false;
		} else {
			for(int i = 0; i < this._osTabs.size(); ++i) {
				if(!((OptionsTab)this._osTabs.get(i)).verify()) {
					return false;
				}
			}

			return true;
		}
	}

	// Picks the size by plain-font line height: 35 gives 990x690, 25 gives 810x600, and 20 or less
	// gives 600x475.
	public Dimension getFrameSize() {
		JLabel jl = new JLabel();
        FontMetrics fm = jl.getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = null;
        dim = new Dimension(600, 475);
        if (fm.getHeight() > 30) {
            dim = new Dimension(990, 690);
        }
        else {
            if (fm.getHeight() > 20) {
                dim = new Dimension(810, 600);
            }
        }
        return dim;
	}

	// Splits a quoted file entry into source and target and returns the target's path objects,
	// the last of which stands for the source.
	public static FSTObject[] parseFileEntry(String file) {
		// Tokens are split on quote marks. For /x/y.txt" d="/t/u.txt the tokens are /x/y.txt, "
		// d=" and /t/u.txt, so the source is /x/y.txt and the target is /t/u.txt.
		String source = "";
		String target = "";
		StringTokenizer st = new StringTokenizer(file, "\"");
		source = st.nextToken();
		if(st.hasMoreTokens()) {
			String s = st.nextToken();
			// d= marks the third token as the target; with no third token the target is empty.
			if(s.endsWith("d=")) {
				if(st.hasMoreTokens()) {
					target = st.nextToken();
				} else {
					target = "";
				}
			} else if(s.endsWith("s=")) {
				target = source;
				if(st.hasMoreTokens()) {
					source = st.nextToken();
				} else {
					source = "";
				}
			}
		} else {
			// A single token is both source and target.
			target = source;
		}

		// A source ending in / has its last slash at the final index, which marks it as a
		// directory with an empty name.
		int lastSlash = source.lastIndexOf("/");

		SPEMainEditor.PackFSTObject toPutIn;
		if(lastSlash > -1) {
			toPutIn = new SPEMainEditor.PackFSTObject(source.substring(lastSlash + 1), source.substring(0, lastSlash), lastSlash == source.length() - 1);
		} else {
			toPutIn = new SPEMainEditor.PackFSTObject(source, "", false);
		}

		// Empty segments are skipped, so a leading slash adds nothing; the target needs at least
		// one segment, or the last index below is -1.
		st = new StringTokenizer(target, "/");
		FSTObject[] thePath = new FSTObject[st.countTokens() ];

		String preceedingPath = "";
		// Every segment but the last becomes a directory object whose parent path grows, e.g. t at
		// "" for /t/u.txt.
		for(int j = 0; j < thePath.length - 1; ++j) {
			String tmp = st.nextToken();
			thePath[j] = new FSTObject(tmp, preceedingPath, 1);
			preceedingPath = preceedingPath + tmp + "/";
		}

		// The last slot holds the source object, renamed to the last target segment: u.txt in the
		// example.
		thePath[thePath.length - 1] = toPutIn;
		toPutIn.targetName = st.nextToken();
		return thePath;
	}

	// Same split over the destination path: "a/b/c" gives a at "", b at "a/" and c at "a/b/", the
	// last with type 0 and the file's source attached. The destination must have at least one
	// segment.
	private static PkgFSTObject[] parseFile(PkgFile file) {
		StringTokenizer st = new StringTokenizer(file.getDst(), "/");
		PkgFSTObject[] rc = new PkgFSTObject[st.countTokens()];
		StringBuffer path = new StringBuffer();
		String name = null;

		int i;
		for(i = 0; i < rc.length - 1; ++i) {
			name = st.nextToken();
			rc[i] = new PkgFSTObject(name, path.toString(), 1);
			path.append(name).append('/');
		}

		rc[rc.length - 1] = new PkgFSTObject(st.nextToken(), path.toString(), 0);

		rc[rc.length - 1].setSrc(file.getSrc());
		return rc;
	}

	// An entry ending in '/' (47) is a directory and is not checked; any other entry must be a
	// file in fs. An empty array passes, entries must not be empty strings, and an FTException
	// makes the list fail.
	public static boolean validateFileList(String[] files, FileSource fs) {
		try {
			for(int i = 0; i < files.length; ++i) {
				if(files[i].charAt(files[i].length() - 1) != 47 && !fs.isFile(files[i])) {
					return false;
				}
			}

			return true;
		} catch (FTException e) {
			e.printStackTrace();
			return false;
		}
	}

	// Turns ClassNotFoundException into NoClassDefFoundError, keeping the cause.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
		}
	}

	// Receives the PkgWriter result. 0 closes the editor; any other code clears busy and shows a
	// message: 1 communication, 8 duplicate name, 3 I/O, anything else a general error.
	private class PkgListener implements PkgWriter.Listener {
		private PkgListener() {
		}

		public void pkgWriteFinished(String taskId, int result) {
			if(result == 0) {
				// Checked because QuitHandler sets _quitHandler to null once it has run.
				if(SPEMainEditor.this._quitHandler != null) {
					SPEMainEditor.this._quitHandler.run();
				}
			} else {
				SPEMainEditor.this.doSetBusy(false);
				if(result == 1) {
					JOptionPane.showMessageDialog(SPEMainEditor.this, SPEMainEditor.bundle.getString("packageFailCommunicationError"), SPEMainEditor.bundle.getString("errorTitle"), 0);
				} else if(result == 8) {
					JOptionPane.showMessageDialog(SPEMainEditor.this, SPEMainEditor.bundle.getString("dupPkgNameErr"), SPEMainEditor.bundle.getString("errorTitle"), 0);
				} else if(result == 3) {
					JOptionPane.showMessageDialog(SPEMainEditor.this, SPEMainEditor.bundle.getString("packageFailIOException"), SPEMainEditor.bundle.getString("errorTitle"), 0);
				} else {
					JOptionPane.showMessageDialog(SPEMainEditor.this, SPEMainEditor.bundle.getString("packageFailGeneralError"), SPEMainEditor.bundle.getString("errorTitle"), 0);
				}
			}

		}
	}

	private class QuitHandler implements ActionListener {
		private QuitHandler() {
		}

		public void actionPerformed(ActionEvent ev) {
			// Busy is set first; run clears it at its end.
			SPEMainEditor.this.doSetBusy(true);
			this.run();
		}

		public void run() {
			// Edit modes 1 and 4 tell TWGPackageTaskServer to close the package opened for edit,
			// with a 10000 timeout. Failures are printed and the quit goes on.
			if(SPEMainEditor.this._editMode == 1 || SPEMainEditor.this._editMode == 4) {
				try {
					Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
					cmd.SetTimeOut(10000);
					cmd.SetDestinationAddress("TWGPackageTaskServer");
					cmd.AddObjectAsInputParm(SPEMainEditor.this._pkgId);
					SPEMainEditor.this._sn.SendCommand(cmd);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (NotSerializableException e) {
					e.printStackTrace();
				} catch (ServiceNodeException e) {
					e.printStackTrace();
				}
			}

			// Stops following console color changes before the tabs are torn down.
			TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(SPEMainEditor.this);
			if(SPEMainEditor.this._generalTab != null) {
				SPEMainEditor.this._generalTab.pCleanUp();
			}

			if(SPEMainEditor.this._filesTab != null) {
				SPEMainEditor.this._filesTab.pCleanUp();
			}

			for(int i = 0; i < SPEMainEditor.this._osTabs.size(); ++i) {
				((OsOptionsTab)SPEMainEditor.this._osTabs.get(i)).pCleanUp();
			}

			// -1 means initialize kept no remote id, so there is nothing to deactivate.
			if(SPEMainEditor.this._remoteId != -1L) {
				TWGRemoteTaskManager.deactivateSubtask(SPEMainEditor.this._sn, SPEMainEditor.this._remoteId);
			}

			// The service node is closed after the close command and the deactivation, which both
			// use it.
			try {
				SPEMainEditor.this._sn.Close();
			} catch (ServiceNodeException e) {
				e.printStackTrace();
			}

			// Drops the references held by the frame, including the package, tabs and connection,
			// before it is disposed.
			SPEMainEditor.this._generalTab = null;
			SPEMainEditor.this._filesTab = null;
			SPEMainEditor.this._removalTab = null;
			SPEMainEditor.this._tabs = null;
			SPEMainEditor.this._osTabs = null;
			SPEMainEditor.this._quitHandler = null;
			SPEMainEditor.this._saveHandler = null;
			SPEMainEditor.this._pkgListener = null;
			SPEMainEditor.this._pkg = null;
			SPEMainEditor.this._sn = null;
			// Clears busy so the button panel is enabled again, then empties and disposes the
			// frame.
			SPEMainEditor.this.doSetBusy(false);
			SPEMainEditor.this.removeAll();
			SPEMainEditor.this.dispose();
		}
	}

	private class SaveHandler implements ActionListener {
		private SaveHandler() {
		}

		public void actionPerformed(ActionEvent ev) {
			SPEMainEditor.this.doSetBusy(true);
			this.run();
		}

		public void run() {
			// A failed check leaves the frame open and clears busy, so the user can correct the
			// input.
			if(!SPEMainEditor.this.verify()) {
				SPEMainEditor.this.doSetBusy(false);
			} else {
				// The OS list is rebuilt from the tabs on each save; a tab returning null adds no
				// OS.
				SPEMainEditor.this._pkg.clearOSes();

				for(int i = 0; i < SPEMainEditor.this._osTabs.size(); ++i) {
					OsOptionsTab tab = (OsOptionsTab)SPEMainEditor.this._osTabs.get(i);
					PkgOS os = (PkgOS)tab.getPkgObject();
					if(os != null) {
						SPEMainEditor.this._pkg.addOS(os);
					}
				}

				// A package with no OS is refused with an error message.
				if(SPEMainEditor.this._pkg.getOSes().size() == 0) {
					JOptionPane.showMessageDialog(SPEMainEditor.this, SPEMainEditor.bundle.getString("packageNoOS"), SPEMainEditor.bundle.getString("errorTitle"), 0);
					SPEMainEditor.this.doSetBusy(false);
				} else {
					PkgWriter pkgWriter = null;
					if(SPEMainEditor.this.isInstall()) {
						PkgCustom pkg = (PkgCustom)SPEMainEditor.this._pkg;
						// Marks the package as server-created when the files tab reads from an
						// FSServer; writer mode 0 is used for that and 1 otherwise.
						pkg.setServerCreated(SPEMainEditor.this._filesTab.getFileSource() instanceof FSServer);
						SPEMainEditor.this._filesTab.getPkgObject();

						if(pkg.getFiles().size() == 0) {
							// Type 0 is YES_NO_OPTION and only the answer 0, yes, goes on with an
							// empty package; any other answer cancels the save.
							int val = JOptionPane.showConfirmDialog(SPEMainEditor.this, SPEMainEditor.bundle.getString("emptyPackageConfirm"), SPEMainEditor.bundle.getString("confirmTitle"), 0);
							if(val != 0) {
								SPEMainEditor.this.doSetBusy(false);
								return;
							}
						}

						int mode;
						if(pkg.isServerCreated()) {
							mode = 0;
						} else {
							mode = 1;
						}

						// Mode 0 writes a new package; mode 1 passes the task id; any other
						// install mode shows the general error.
						if(SPEMainEditor.this._editMode == 0) {
							pkgWriter = new PkgWriter(SPEMainEditor.this._pkg.getName(), pkg, mode, null);
						} else {
							if(SPEMainEditor.this._editMode != 1) {
								JOptionPane.showMessageDialog(SPEMainEditor.this, SPEMainEditor.bundle.getString("packageFailGeneralError"), SPEMainEditor.bundle.getString("errorTitle"), 0);
								SPEMainEditor.this.doSetBusy(false);
								return;
							}

							pkgWriter = new PkgWriter(SPEMainEditor.this._pkg.getName(), pkg, mode, SPEMainEditor.this._taskId, null);
						}
					} else {
						PkgUninstall pkg = (PkgUninstall)SPEMainEditor.this._pkg;
						// Mode 3 writes a new uninstall package; mode 4 passes the task id of the
						// task being edited.
						if(SPEMainEditor.this._editMode == 3) {
							pkgWriter = new PkgWriter(pkg.getName(), pkg, pkg.getHeaders(), null);
						} else {
							pkgWriter = new PkgWriter(pkg.getName(), pkg, pkg.getHeaders(), SPEMainEditor.this._taskId, null);
						}
					}

					// The listener is added before the thread starts, so the result always reaches
					// PkgListener, which clears busy or closes the frame.
					pkgWriter.addPkgWriterListener(SPEMainEditor.this._pkgListener);
					(new Thread(pkgWriter)).start();
				}
			}
		}
	}

	// Gives the help topic of the selected tab: the files tab title maps to the files or removal
	// tab's topic; any other selected tab is cast to OptionsTab and asked for its topic.
	private static class HelpButton extends JButton implements TWGDynamicHelp {
		private JTabbedPane _tabs;
		private FilesTab _filesTab;
		private RemovalListTab _removalTab;

		HelpButton(String text, JTabbedPane tabs, FilesTab filesTab, RemovalListTab removalTab) {
			super(text);
			this._tabs = tabs;
			this._filesTab = filesTab;
			this._removalTab = removalTab;
		}

		/**
		 * Returns null, so no topic mapping is supplied.
		 */
		public String getHelpTopicsMapping() {
			return null;
		}

		public String getHelpTopicID() {
			String title = this._tabs.getTitleAt(this._tabs.getSelectedIndex());
			if(title.equals(SPEFrame.bundle.getString("filesTabTitle"))) {
				return this._filesTab != null?this._filesTab.getHelpTopicID():this._removalTab.getHelpTopicID();
			} else {
				return ((OptionsTab)this._tabs.getSelectedComponent()).getHelpTopicID();
			}
		}
	}

	// The FSTObject that stands for a source file inside a target path; getName returns
	// targetName, which stays null until parseFileEntry sets it.
	private static class PackFSTObject extends FSTObject {
		protected String targetName = null;

		PackFSTObject(String dir, String name, boolean isDir) {
			super(dir, name, isDir?1:0);
		}

		public String getName() {
			return this.targetName;
		}
	}
}
