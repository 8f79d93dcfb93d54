/*
 * Builds a two-page wizard that creates or edits a software package from HP-UX depots, then writes
 * the package out on a background thread. Page one takes the package name and the install or
 * uninstall mode. Page two takes optional option and session files, a local or server file
 * location, and the depot list. Both depot tables share one list model, and a field points at
 * whichever table is active; switching mode clears that shared list after a confirmation.
 * Listeners on the model and on the file fields keep the finish button and the location buttons in
 * step, and finish hands the package to a PkgWriter whose callback closes the wizard or reports
 * the result code.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgHPUXDepot;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.BrowseButton;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/*
 * HPUXImporter handles the dialogs necessary for creating a
 * package from one or more HPUX depots.
 */
class HPUXImporter extends SPEWizard implements ItemListener,
        PkgWriter.Listener {
    private static final String NATIVE_IMAGE ="/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";

    /**
     * Points at whichever of _installTable or _uninstallTable matches the selected mode. Both
     * tables wrap the same list model, so reading _table's model reads the one shared depot list.
     */
    private SPEListTable _table;
    private InstallTable _installTable;
    private UninstallTable _uninstallTable;
    private JLabel _instructions2;
    private JRadioButton _local,_server,_install,_uninstall;
    private SWDPackageTextField _pkgName;
    private JTextField _sesFile,
                       _optFile;
    private BrowseButton _optBtn,_sesBtn;
    /**
     * Stays -1 unless the no-argument constructor activated the remote subtask; dispose only
     * deactivates the subtask when the value differs from -1.
     */
    private long remoteId;

    private PkgHPUXDepot _pkg;
    private ServiceNode _sn;
    /**
     * Non-null only when editing an existing package. It makes finish pass _taskId to the writer
     * and makes dispose send the close-for-edit command.
     */
    private String _pkgId;
    private String _taskId;
    private CardLayout _cardLayout;
    private JPanel _page2Bottom;

    public static String getWizardName() {
        return bundle.getString("hpux.depot.typeString");
    }

    HPUXImporter() {
        super("hpuxImporter");
        _table = null;
        _installTable =null;
        _uninstallTable=null;
        _instructions2=null;
        _local=null;
        _server=null;
        _install=null;
        _uninstall=null;
        _pkgName=null;
        _sesFile=null;
        _optFile=null;
        _optBtn=null;
        _sesBtn=null;
        remoteId=-1;

        _pkg = new PkgHPUXDepot();
        _sn=null;
        _pkgId=null;
        _taskId=null;
        _cardLayout=null;
        _page2Bottom=null;

        try {
            // Creates the service node here. The edit constructor receives one from its caller
            // instead.
            _sn = new ServiceNode();
        } catch(ServiceNodeException e) {
            e.printStackTrace();
            // If the service node cannot be created, construction fails with an unchecked
            // exception, so no partly built wizard is returned.
            throw new RuntimeException(e);
        }

        // Blocks until the package task subtask is activated with "StartServ", then keeps its
        // remote id so dispose can deactivate it later.
        PkgUtilities.ActivatorListener lock =
            PkgUtilities.activateSubtaskAndWait(
                _sn,
                "Tivoli|TWGSwPackageTask",
                "StartServ");
        remoteId = lock.remoteId;

        initialize(
            bundle.getString("build")+
          ' '+bundle.getString("hpux.depot.typeString"));
        // The depot list is still empty, so finish starts disabled; ListDataHandler turns it on
        // once an entry is added.
        setFinishButtonEnabled(false);
    }

    HPUXImporter(ServiceNode sn,TWGPkgCfg cfg,Vector files,String taskId,
                 String pkgId) {
        super("hpuxImporter");
        TWGPackageDefinition def = new TWGPackageDefinition(cfg,files);

        _table = null;
        _installTable =null;
        _uninstallTable=null;
        _instructions2=null;
        _local=null;
        _server=null;
        _install=null;
        _uninstall=null;
        _pkgName=null;
        _sesFile=null;
        _optFile=null;
        _optBtn=null;
        _sesBtn=null;
        remoteId=-1;

        _pkg = new PkgHPUXDepot();
        // Fills the package object from the stored configuration and file list, so the widgets
        // below can be preset from it after initialize has built them.
        _pkg.load(def);
        _sn =null;
        _pkgId=null;
        _taskId=null;
        _cardLayout=null;
        _page2Bottom=null;

        _pkgId=pkgId;
        _sn=sn;
        _taskId=taskId;

        initialize(
            bundle.getString("edit")+
            ' '+bundle.getString("hpux.depot.typeString"));

        // Selecting a radio button fires itemStateChanged, so _table must already be set correctly
        // before the uninstall case is applied.
        _install.setSelected(_pkg.isInstall());
        _pkgName.setText(_pkg.getName());
        _server.setSelected(_pkg.isServerCreated());
        _optFile.setText(_pkg.getOptionFile());
        _sesFile.setText(_pkg.getSessionFile());
        // _table is switched to the uninstall table before _uninstall is selected. The resulting
        // item event then finds the table already matching the mode, so it neither prompts nor
        // clears the list.
        if(!_pkg.isInstall())  {
            _table = _uninstallTable;
            _uninstall.setSelected(true);
        }
        // Each stored depot added to the shared model fires ListDataHandler, which enables finish
        // and updates the location buttons as the list fills.
        ArrayList depots = _pkg.getNativePkgs();

        for(int i=0;i<depots.size();i+=1) {
            (_table.getModel()).add(depots.get(i));
        }
    }

    /**
     * Makes the frame 75 pixels taller than the superclass size; for example, 400x300 becomes
     * 400x375.
     */
    public Dimension getFrameSize() {
        Dimension d = super.getFrameSize();
        d.setSize(d.width,d.height+75);
        return d;
    }

    // Enables or disables the finish button based on the number of
    // depots in the list table.
    private void setFinishButtonEnabledState() {
        // A list with no entries disables finish. Any entry, in either mode, enables it.
        if((_table.getModel()).size() == 0) {
            setFinishButtonEnabled(false);
        } else {
            setFinishButtonEnabled(true);
        }
    }

    // Enables the local/server radio buttons only while no option file,
    // no session file and no install depots have been given.
    private void setLocalServerEnabledState() {
        // Install mode with depots in the list locks the location, because those depot paths were
        // picked from the current source. The uninstall list holds typed names, so it never locks
        // the location.
        boolean tableMatters=false;
        if((_table == _installTable && (_table.getModel()).size() == 0) ||
            _table == _uninstallTable) {
            tableMatters=true;
        }
        // Example: in install mode with an empty list, an option field holding only spaces trims
        // to empty and leaves the buttons enabled. Typing any visible character in either file
        // field disables both buttons.
        if(_optFile.getText().trim().length() == 0 &&
           _sesFile.getText().trim().length() == 0 &&
           tableMatters) {
            _local.setEnabled(true);
            // The server choice is offered only when FileSource reports server file system access.
            _server.setEnabled(FileSource.hasServerFSAccess());
        } else {
            _local.setEnabled(false);
            _server.setEnabled(false);
        }
    }

    // Handle events on the local/server radio buttons and the
    // install/uninstall radio buttons.
    public void itemStateChanged(ItemEvent ev) {
        int value;

        // Browse buttons get source location 1 while server is selected and 0 otherwise, the same
        // mapping InstallTable uses for its file dialog.
        if(ev.getSource() == this._server) {
            if(_server.isSelected()) {
                _optBtn.setSourceLocation(1);
                _sesBtn.setSourceLocation(1);
            } else {
                _optBtn.setSourceLocation(0);
                _sesBtn.setSourceLocation(0);
            }
        }
        // _uninstall has no listener of its own. Selecting it deselects _install through the
        // shared ButtonGroup, and that deselection event reaches this method, so both directions
        // are handled here.
        if(_install.isSelected() &&
            _table instanceof UninstallTable) {
            // With an empty list there is nothing to lose, so the switch goes ahead without
            // asking.
            value=JOptionPane.YES_OPTION;
            if((_table.getModel()).size() > 0) {
                value = JOptionPane.showConfirmDialog(this,
                    bundle.getString("hpux.depot.installChanging"),
                    bundle.getString("confirmTitle"),
                    JOptionPane.YES_NO_OPTION);
            }
            if(value == JOptionPane.YES_OPTION) {
                _table = _installTable;
                (_table.getModel()).clear();
            } else {
                // On "No", the previous radio button is reselected. That fires another event, but
                // the table still matches the restored mode, so neither branch runs again.
                _uninstall.setSelected(true);
            }
        } else if(_uninstall.isSelected() &&
            _table instanceof InstallTable) {
            value=JOptionPane.YES_OPTION;
            if((_table.getModel()).size() > 0) {
                value = JOptionPane.showConfirmDialog(this,
                    bundle.getString("hpux.depot.installChanging"),
                    bundle.getString("confirmTitle"),
                    JOptionPane.YES_NO_OPTION);
            }
            if(value == JOptionPane.YES_OPTION) {
                _table = _uninstallTable;
                (_table.getModel()).clear();
            } else {
                _install.setSelected(true);
            }
        }
    }

    /*
     * Returns true if the HPUX Importer wizard is in server mode.
     */
    public boolean isServer( ) {
        // Reads the radio button directly, so InstallTable's dialogs follow the current location
        // choice.
        return _server.isSelected();
    }

    /*
     * Asks the package task server to clean up an edited package,
     * releases the remote subtask and closes the service node.
     */
    public void dispose() {
        // Only the edit path sets _pkgId. It asks TWGPackageTaskServer to close the package opened
        // for editing. Failures are only printed, so the rest of the cleanup still runs.
        if(_pkgId != null) {
            try {
                Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
                cmd.SetTimeOut(10000);
                cmd.SetDestinationAddress("TWGPackageTaskServer");
                cmd.AddObjectAsInputParm(_pkgId);
                _sn.SendCommand(cmd);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (NotSerializableException e) {
                e.printStackTrace();
            } catch (ServiceNodeException e) {
                e.printStackTrace();
            }
        }

        // Releases the subtask that the no-argument constructor activated.
        if(remoteId != -1) {
            TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId);
        }
        try {
            // The node is closed in both modes, including one passed in by the edit constructor's
            // caller.
            _sn.Close();
        } catch (ServiceNodeException e) {
            e.printStackTrace();
        }

        super.dispose();
    }

    /*
     * The finish method is called when the finish button is pressed on the
     * wizard.
     */
    public void finish() {
        boolean optFileExists=false,sesFileExists=false;
        FileSource fs=null;

        try {
            String optFile = _optFile.getText().trim();
            String sesFile = _sesFile.getText().trim();
            // With both fields empty there is nothing to check, so no file source is created and
            // both flags pass.
            if(optFile.length() <= 0 && sesFile.length() <= 0) {
                optFileExists=sesFileExists=true;
            } else {
                // Existence is checked on the server or on the console, matching the location the
                // user chose for the files.
                if(isServer()) {
                    fs = new FSServer();
                } else {
                    fs = new FSConsole();
                }
                // A blank field counts as present, so only a file that was actually named can fail
                // the check.
                optFileExists = optFile.length() == 0 ||
                    fs.exists(optFile);
                sesFileExists = sesFile.length() == 0 ||
                    fs.exists(sesFile);
            }
        } catch (FTException e) {
            // If the check throws, the flags keep their false start values, so the option-file
            // warning below is shown and finish stops.
            e.printStackTrace();
        } catch (UserNotAuthorizedException e) {
            e.printStackTrace();
        } finally {
            // The file source is cleaned up whether or not the existence checks succeeded.
            try {
                if(fs != null) {
                    fs.cleanup();
                }
            } catch (FTException e) {
                e.printStackTrace();
            }
        }
        if(!optFileExists) {
            JOptionPane.showMessageDialog(this,
                getString("hpux.depot.badOptionFile"),
                getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }
        if(!sesFileExists) {
            JOptionPane.showMessageDialog(this,
                getString("hpux.depot.badSessionFile"),
                getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Start the process for creating a new package. Create a new
        // package writer and start it running in its own thread
        statusTaskStarted(bundle.getString("createPackageStatus"));
        PkgWriter pkgWriter;

        // Copies every widget value into the package object just before writing, so edits made
        // anywhere in the wizard are included.
        _pkg.setInstall(_install.isSelected());
        _pkg.setName(_pkgName.getText().trim());
        _pkg.setServerCreated(_server.isSelected());
        _pkg.setOptionFile(_optFile.getText().trim());
        _pkg.setSessionFile(_sesFile.getText().trim());
        // The native depot list is rebuilt from the table, so entries removed in the table are
        // dropped from the package.
        _pkg.clearNativePkgs();
        // The loop body is empty; the update clause adds each table entry's string form to the
        // package in list order.
        for(Iterator depots=(_table.getModel()).elements();
            depots.hasNext();
            _pkg.addNativePkg(depots.next().toString())) {
            ;
        }

        // The third writer argument is 1 for local files and 0 for server files. The editing path
        // also passes _taskId, using the longer constructor.
        if(_local.isSelected()) {
            if(_pkgId == null) {
                pkgWriter = new PkgWriter(_pkg.getName(),
                    _pkg,1,null);
            } else {
                pkgWriter = new PkgWriter(_pkg.getName(),
                    _pkg,1,_taskId,null);
            }
        } else {
            if(_pkgId == null) {
                pkgWriter = new PkgWriter(_pkg.getName(),
                    _pkg,0,null);
            } else {
                pkgWriter = new PkgWriter(_pkg.getName(),
                    _pkg,0,_taskId,null);
            }
        }
        // The wizard listens for the result, and pkgWriteFinished reacts to it once the writer's
        // thread finishes.
        pkgWriter.addPkgWriterListener(this);
        new Thread(pkgWriter).start();
    }

    /*
     * The next method is called when the next button is pressed.  It checks
     * for data validity.
     */
    public void next() {
        // An invalid name keeps the wizard on page one.
        if (!PkgUtilities.validatePkgName(this, _pkgName.getText()))
            return;

        if(_install.isSelected()) {
            // The "<html>" prefix lets the label wrap the long instruction text.
            _instructions2.setText("<html>"+
                getString("hpux.depot.installInstructions"));
            // Shows the depot table card whose name matches the mode chosen on page one, before
            // moving to page two.
            _cardLayout.show(_page2Bottom,"install");
        } else {
            _instructions2.setText("<html>"+
                getString("hpux.depot.uninstallInstructions"));
            _cardLayout.show(_page2Bottom,"uninstall");
        }
        super.next();
    }

    /*
     * pkgWriteFinished is part of the PkgWriter.Listener interface
     * and is called when the PkgWriter has
     * finished writing out the package.  This function handles cleanup and
     * messages to the console for the results of the package write.
     *
     */
    public void pkgWriteFinished(String taskId,int result) {
        // The status indicator is stopped for every result, success or failure.
        statusTaskStopped();

        // Result 0 closes the wizard. Results 1, 8 and 3 map to the communication, duplicate-name
        // and I/O messages, and any other value gets the generic importer error. After an error
        // the wizard stays open so finish can be tried again.
        if (result == 0)
            dispose();
        //Send notification to the console about the problem.
        else if(result==1)
            JOptionPane.showMessageDialog(this,
                bundle.getString("importerCommunicationError"),
                bundle.getString("errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        else if(result==8)
            JOptionPane.showMessageDialog(this,
                bundle.getString("dupPkgNameErr"),
                bundle.getString("errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        else if(result==3)
            JOptionPane.showMessageDialog(this,
                bundle.getString("importerIOError"),
                bundle.getString("errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        else
            JOptionPane.showMessageDialog(this,
                bundle.getString("importerErrorMessage"),
                bundle.getString("errorTitle"),
                JOptionPane.ERROR_MESSAGE);
    }

    /*
     * statusTaskStarted starts the status indicator and sets the
     * the text of the status indicator to taskText.
     */
    public void statusTaskStarted(String taskText) {
        // Sets the status text and starts the indicator with the same text.
        setStatusText(taskText);
        startStatusIndicator(taskText);
    }

    /*
     * statusTaskStopped stops the status indicator. The contents of
     * the status string are changed to the ready status.
     */
    public void statusTaskStopped() {
        // The indicator stops with the bundle's ready text as its message.
        stopStatusIndicator(bundle.getString("readyStatus"));
    }

    /*
     * The inner ListDataHandler handles events on the list data model
     * so that the finish button and the local/server buttons are kept
     * in sync with the depot list.
     */
    private static class ListDataHandler implements ListDataListener {
        /**
         * Holds the wizard so list changes can call its private state methods.
         */
        private HPUXImporter _imp;

        ListDataHandler(HPUXImporter imp) {
            _imp = imp;
        }

        /**
         * Adds, removes and content changes all recompute both states, so the buttons always
         * reflect the current list size and mode.
         */
        public void intervalAdded(ListDataEvent ev) {
            _imp.setFinishButtonEnabledState();
            _imp.setLocalServerEnabledState();
        }
        public void intervalRemoved(ListDataEvent ev) {
            _imp.setFinishButtonEnabledState();
            _imp.setLocalServerEnabledState();
        }
        public void contentsChanged(ListDataEvent ev) {
            _imp.setFinishButtonEnabledState();
            _imp.setLocalServerEnabledState();
        }
    }

    /* Private Utilities:
     * Initialize creates the GUI components for the wizard. It adds
     * a step icon and two wizard pages.
     */
    private void initialize(String title) {
        setPicture(NATIVE_IMAGE);

        setTitle(title);

        // One model is shared by both tables. Switching _table therefore changes the view but not
        // the data, which is why itemStateChanged clears the list.
        SPEListTableModel data = new SPEListTableModel();
        data.addListDataListener(new ListDataHandler(this));
        _installTable = new InstallTable(this,data);
        _uninstallTable = new UninstallTable(data);
        // The install table is the starting table, matching _install being created selected below.
        _table = _installTable;

        _local = new JRadioButton(bundle.getString("filesAreLocal"));
        _local.setSelected(true);

        _server = new JRadioButton(
            PkgUtilities.getProductString(
                bundle,"filesAreServer"));
        _server.addItemListener(this);
        // The location buttons are created before page building because _newFilePanel places these
        // existing instances.
        _server.setEnabled(FileSource.hasServerFSAccess());

        ButtonGroup bg = new ButtonGroup();
        bg.add(_local);
        bg.add(_server);

        _install = new JRadioButton(bundle.getString("install"),true);
        _install.addItemListener(this);

        _uninstall = new JRadioButton(bundle.getString("uninstall"));

        bg = new ButtonGroup();
        bg.add(_install);
        bg.add(_uninstall);

        _pkgName = new SWDPackageTextField();

        _optFile = new JTextField();
        _sesFile = new JTextField();
        // One handler serves both file fields, since either one affects the same location rule.
        FileDocumentHandler h = new FileDocumentHandler(this);
        _optFile.getDocument().addDocumentListener(h);
        _sesFile.getDocument().addDocumentListener(h);

        _optBtn = new BrowseButton(
            bundle.getString("browseBtn"),
            1);
        _optBtn.addBrowseListener(
            new PkgHandlers.BrowseHandler(_optFile));
        // The browse location cannot be changed from the button, so it follows the server radio
        // through itemStateChanged.
        _optBtn.setLocationChangeable(false);
        _optBtn.setTitle(bundle.getString("hpux.depot.optFile"));

        _sesBtn = new BrowseButton(
            bundle.getString("browseBtn"),
            1);
        _sesBtn.addBrowseListener(
            new PkgHandlers.BrowseHandler(_sesFile));
        _sesBtn.setLocationChangeable(false);
        _sesBtn.setTitle(bundle.getString("hpux.depot.sesFile"));

        //
        // Set up wizard pages
        //

        _instructions2 = new JLabel();
        // The card panel holds both tables under the names "install" and "uninstall", which next
        // uses to pick the visible one.
        _cardLayout = new CardLayout();
        _page2Bottom = new JPanel();
        _page2Bottom.setLayout(_cardLayout);
        _page2Bottom.add(_installTable,"install");
        _page2Bottom.add(_uninstallTable,"uninstall");

        // Page 1
        addPage( _newPage1( ), "TWGSwDistMgr.HPUX.Depot" ) ;

        // Page 2
        addPage(_newPage2( ), "TWGSwDistMgr.HPUX.Depot");
    }

    /**
     * Lays out six rows: local, server, option label, option field with browse, session label, and
     * session field with browse. Each field shares a row with its button because row is advanced
     * only after the button is added.
     */
    private JPanel _newFilePanel() {
        GridBagConstraints gbc   = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        int row = 0;
        gbc.anchor  = GridBagConstraints.WEST;

        pane.add(_local,grid,gbc,0,row++,2,1,
            5,5,5,5);
        pane.add(_server,grid,gbc,0,row++,2,1,
            0,5,5,5);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx=1.0;
        pane.add(new JLabel(bundle.getString("hpux.depot.optFile")),
            grid,gbc,0,row++,2,1,
            0,5,5,5);
        // weightx 1.0 lets the text field take the extra width. The browse button that follows
        // gets 0.0 and keeps its natural size.
        pane.add(_optFile,grid,gbc,0,row,1,1,
            0,10,5,5);
        gbc.weightx=0.0;
        pane.add(_optBtn,grid,gbc,1,row++,1,1,
            0,5,5,5);
        gbc.weightx=1.0;
        pane.add(new JLabel(bundle.getString("hpux.depot.sesFile")),
            grid,gbc,0,row++,2,1,
            0,5,5,5);
        pane.add(_sesFile,grid,gbc,0,row,1,1,
            0,10,5,5);
        gbc.weightx = 0.0;
        pane.add(_sesBtn,grid,gbc,1,row++,1,1,
            0,5,5,5);

        return pane;
    }

    /*
     * Creates the first wizard page
     */
    private QuickGridLayPanel _newPage1( ) {
        GridBagConstraints gbc   = new GridBagConstraints( ) ;
        GridBagLayout      grid  = new GridBagLayout( ) ;
        QuickGridLayPanel  pane  = new QuickGridLayPanel( grid ) ;

        int row = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx=1.0;
        pane.add( new JLabel("<html>"+
            bundle.getString("hpux.depot.instructions")),
            grid, gbc,0,row++,2,1,5,5,15,5);
        pane.add(new JLabel(bundle.getString("packageName_colon")),
            grid, gbc,0,row++,2,1,0,5,5,5);
        pane.add(_pkgName,grid,gbc, 0, row++, 2, 1,
            0,10,5,5);
        // The radio buttons keep their natural width (fill NONE) and stay in the top-left corner
        // of their cells.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0;
        pane.add(_install,grid,gbc,0,row++,2,1,5,5,5,5);

        pane.add(_uninstall,grid,gbc,0,row++,2,1,
            0,5,5,5);
        // Need to absorb any extra space.
        gbc.weighty = 1.0;
        // The glue row takes all vertical slack, keeping the controls packed at the top of the
        // page.
        pane.add(Box.createGlue(),grid, gbc,0,row++,2,1);

        return pane ;
    }

    /*
     * Creates the second wizard page
     */
    private JPanel _newPage2( ) {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout( ) ;
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        int row = 0;
        // The instructions and file panel stretch only horizontally. The depot table card below
        // gets both fill and weighty, so it receives the remaining height.
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        pane.add(_instructions2,grid,gbc,0,row++,1,1,
            5,5,5,5);
        pane.add(_newFilePanel(),grid,gbc,0,row++,1,1,
            0,5,5,5);
        // Need to absorb any extra space.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        pane.add(_page2Bottom, grid, gbc,0,row++,1,1,
            0,5,5,5);

        return pane ;
    }

    /**
     * Recomputes the location rule on each text edit of the option or session field.
     */
    private static class FileDocumentHandler
        implements DocumentListener {
        private HPUXImporter _imp;

        FileDocumentHandler(HPUXImporter imp) {
            _imp = imp;
        }

        /**
         * Attribute changes leave the text unchanged, so they are ignored.
         */
        public void changedUpdate(DocumentEvent ev) {}
        public void insertUpdate(DocumentEvent ev) {
            _imp.setLocalServerEnabledState();
        }
        public void removeUpdate(DocumentEvent ev) {
            _imp.setLocalServerEnabledState();
        }
    }

    private static class InstallTable extends SPEListTable {
        /**
         * Remembers the last chosen file so the next dialog opens from it.
         */
        private String _lastFile;
        private HPUXImporter _imp;

        InstallTable(HPUXImporter imp,SPEListTableModel model) {
            super(true,model);
            _lastFile=null;
            _imp = imp;
        }

        // Called when a user presses the Add button; displays the
        // dialog without a previous value.
        protected void eventAdd() {
            _showDialog(null);
        }

        /**
         * A double-click edits the clicked entry; its text is passed in as the current depot.
         */
        protected void eventDoubleClick(int row,Object obj) {
            _showDialog((String)obj);
        }

        // Displays the file dialog; a null depot adds a new entry,
        // otherwise the selected entry is replaced.
        private void _showDialog(String depot) {
            String file;
            int source;

            // The dialog browses the server when the server choice is selected, and the console
            // otherwise.
            if(_imp.isServer()) {
                source = 1;
            } else {
                source = 0;
            }

            file = PkgUtilities.showFileDialog(
                this,
                SPEFrame.bundle.getString("hpux.depot.fileDialog.title"),
                1,
                source,
                "depot",
                _lastFile);
            if(file != null) {
                // Backslashes become forward slashes, for example C:\depots\app.depot becomes
                // C:/depots/app.depot. The same file chosen twice then matches the existing entry.
                _lastFile=file.replace('\\','/');
                int i;
                if(depot == null) {
                    // A depot already in the list is only selected, not added again. A new one is
                    // appended and selected at index size-1.
                    i = (getModel()).indexOf(_lastFile);
                    if(i == -1) {
                        (getModel()).add(_lastFile);
                        i=(getModel()).size()-1;
                    }
                    setSelectedRow(i);
                } else {
                    (getModel()).set(getSelectedRow(),
                        _lastFile);
                }
            }
        }
    }

    private static class UninstallTable extends SPEListTable {
        UninstallTable(SPEListTableModel model) {
            super(true, model);
        }

        protected void eventAdd() {
            _showDialog(null);
        }

        protected void eventDoubleClick(int row, Object obj) {
            _showDialog((String) obj);
        }

        private void _showDialog(String depot) {
            String value;

            // The uninstall list takes typed depot names instead of browsed files, and the dialog
            // starts with the entry being edited, if any. A null return means the dialog was
            // cancelled.
            value = (String) JOptionPane.showInputDialog(
                    this, // Parent component.
                    SPEFrame.bundle.getString("hpux.depot.depotToUninstall"),
                    SPEFrame.bundle.getString("hpux.depot.addDepot"),
                    JOptionPane.QUESTION_MESSAGE,
                    null, null,
                    depot); // Starting value
            if (value != null) {
                int i;
                if (depot == null) {
                    // As in InstallTable, a name already in the list is selected instead of
                    // duplicated, and a new name is appended and selected.
                    i = (getModel()).indexOf(value);
                    if (i == -1) {
                        (getModel()).add(value);
                        i = (getModel()).size() - 1;
                    }
                    setSelectedRow(i);
                } else {
                    (getModel()).set(getSelectedRow(), value);
                }
            }
        }
    }
}
