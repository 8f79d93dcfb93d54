/*
 * Runs a two-page wizard that gathers a Solaris package definition and hands it to a PkgWriter on
 * a background thread. The definition is a name, an install or uninstall mode, admin and response
 * files, and a list of package files or package names. Page one takes the name and mode, and
 * next() validates the name and picks the install or uninstall card for page two. Both tables
 * share one list model whose changes drive the finish button and the local/server choice, and
 * switching modes clears that model after confirmation. finish() copies the inputs into a
 * PkgSolarisPkgAdd, pkgWriteFinished reacts to the writer's result code, and dispose() releases
 * the edit, the subtask and the service node.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSolarisPkgAdd;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.BrowseButton;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.RowPanel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Wizard that builds or edits a Solaris pkgadd/pkgrm package.
 **/
class SolarisImporter extends SPEWizard
    implements ItemListener, PkgWriter.Listener {

    /**
     * Resource path of the picture that initialize passes to setPicture.
     */
    private static final String NATIVE_IMAGE =
        "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";
    /**
     * Table for the current mode. It starts as _installTable and becomes _uninstallTable in the
     * edit constructor for an uninstall package, or in itemStateChanged when the user switches
     * mode. finish, the enable-state helpers and the edit constructor all reach the model through
     * this field, so it has to match the selected radio button.
     */
    private SPEListTable _table = null;
    private InstallTable _installTable = null;
    private UninstallTable _uninstallTable = null;
    private JLabel _instructions2 = null;
    private JRadioButton _local = null;
    private JRadioButton _server = null;
    private JRadioButton _install = null;
    private JRadioButton _uninstall = null;
    private SWDPackageTextField _pkgName = null;
    private JTextField _rspFile = null;
    private JTextField _adminFile = null;
    private BrowseButton _adminBtn = null;
    private BrowseButton _rspBtn = null;
    /**
     * Id of the subtask activated by the no-argument constructor. The value -1 means none was
     * activated; the edit constructor never sets it, so dispose deactivates only for new packages.
     */
    private long remoteId = -1;
    /**
     * Package model that finish fills from the widgets; the edit constructor first loads it from
     * the stored definition.
     */
    private PkgSolarisPkgAdd _pkg = new PkgSolarisPkgAdd();
    private ServiceNode _sn = null;
    /**
     * Non-null only when editing an existing package. It selects the PkgWriter constructors that
     * take _taskId and makes dispose send the close-for-edit command.
     */
    private String _pkgId = null;
    private String _taskId = null;
    private CardLayout _cardLayout = null;
    /**
     * Card panel at the bottom of page two with an "install" card (response file and install
     * table) and an "uninstall" card (uninstall table); next() chooses which one shows.
     */
    private JPanel _page2Bottom = null;

    /**
     * Returns the product name for this native package type.
     **/
    public static String getWizardName() {
        return NLSUtilities.getNLSString(
            bundleName, bundle, "solaris.pkgAdd.typeString");
    }

    /**
     * Constructor for a new, empty Solaris Installer.
     **/

    SolarisImporter() {
        super("SolarisImporter");
        try {
            _sn = new ServiceNode();
        } catch(ServiceNodeException e) {
            e.printStackTrace();
            return;
        }

        // Activate the subtask.
        PkgUtilities.ActivatorListener lock =
            PkgUtilities.activateSubtaskAndWait(
                _sn, "Tivoli|TWGSwPackageTask", "StartServ");
        // Kept so dispose can deactivate this subtask when the wizard closes.
        this.remoteId = lock.remoteId;
        // initialize creates every widget, so no field such as _pkgName is usable before it runs.
        // The title joins the localized "build" text and the type string with a space.
        initialize(NLSUtilities.getNLSString(bundleName, bundle, "build") + ' ' + 
                   NLSUtilities.getNLSString(bundleName, bundle, 
                                             "solaris.pkgAdd.typeString"));

        // Start with the finish button disabled; it enables once packages are listed.
        setFinishButtonEnabled(false);
    }

    /**
     * Constructor for a package to be edited.
     **/
    SolarisImporter(ServiceNode sn, TWGPkgCfg cfg, Vector files,
        String taskId, String pkgId) {
        super("SolarisImporter");

        // Build the package definition.
        TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
        // Fills _pkg from the stored configuration and file list before initialize, so the widget
        // values set below can be read back from it.
        _pkg.load(def);

        _pkgId = pkgId;
        _sn = sn;
        _taskId = taskId;

        // The widgets exist only after this call, so all the setters below must follow it.
        initialize(NLSUtilities.getNLSString(bundleName, bundle, "edit") +
                   ' ' + NLSUtilities.getNLSString(bundleName, bundle,
                                                   "solaris.pkgAdd.typeString"));

        _install.setSelected(_pkg.isInstall());
        _pkgName.setText(_pkg.getName());
        _adminFile.setText(_pkg.getAdminFile());
        _rspFile.setText(_pkg.getResponseFile());
        _server.setSelected(_pkg.isServerCreated());

        // _table is switched before _uninstall is selected. The resulting deselect event on
        // _install then finds the uninstall table already current, so itemStateChanged neither
        // prompts nor clears the model.
        if(!_pkg.isInstall()) {
            _table = _uninstallTable;
            _uninstall.setSelected(true);
        }

        // Entries go into the shared model through the current table: PkgInst objects for install
        // and name strings for uninstall, matching the casts in finish. Each add fires
        // ListDataHandler, which enables Finish once the list holds a row.
        ArrayList insts = _pkg.getNativePkgs();
        for(int i = 0; i < insts.size(); i++) {
            _table.getModel().add(insts.get(i));
        }
    }

    /**
     * Values common to all constructors.
     **/
    private void initialize(String title) {
        setPicture(NATIVE_IMAGE);
        setTitle(title);

        // One model backs both tables, which is why a mode switch must clear it. Its listener
        // keeps the finish button and the local/server choice in step with its contents.
        SPEListTableModel model = new SPEListTableModel();
        model.addListDataListener(new ListDataHandler(this));
        _installTable = new InstallTable(this, model);
        _uninstallTable = new UninstallTable(model);
        _table = _installTable;

        // Local or remote button.
        _local = new JRadioButton(
            NLSUtilities.getNLSString(bundleName, bundle, "filesAreLocal"));
        _local.setSelected(true);

        _server = new JRadioButton(
            PkgUtilities.getProductString(bundle, "filesAreServer"));
        _server.addItemListener(this);
        // Even as the default, the server option is usable only when FileSource reports server
        // file system access.
        _server.setEnabled(FileSource.hasServerFSAccess());

        ButtonGroup bg = new ButtonGroup();
        bg.add(_local);
        bg.add(_server);

        // Install, uninstall radio buttons.
        _install = new JRadioButton(
            NLSUtilities.getNLSString(bundleName, bundle, "install"), true);
        // Only _install gets the item listener. Selecting _uninstall still reaches
        // itemStateChanged, because _install is deselected in the same button group.
        _install.addItemListener(this);
        _uninstall = new JRadioButton(
            NLSUtilities.getNLSString(bundleName, bundle, "uninstall"));
        bg = new ButtonGroup();
        bg.add(_install);
        bg.add(_uninstall);

        // Default fields.
        _pkgName = new SWDPackageTextField();
        _adminFile = new JTextField();
        _rspFile = new JTextField();

        // Browse button for the response file, as well as setting up what
        // machine (local or server) we want to choose from when searching
        // through files.
        _rspBtn = new BrowseButton(
            NLSUtilities.getNLSString(bundleName, bundle, "browseBtn"),
            1);
        _rspBtn.addBrowseListener(
            new PkgHandlers.BrowseHandler(_rspFile));
        // The user cannot change the source location from the button; itemStateChanged sets it
        // whenever _server changes.
        _rspBtn.setLocationChangeable(false);
        _rspBtn.setTitle(NLSUtilities.getNLSString(bundleName, bundle,
            "solaris.pkgAdd.rspFileTitle"));

        // Browse button for the admin file.
        _adminBtn = new BrowseButton(
            getString("browseBtn"), 1);
        _adminBtn.addBrowseListener(
            new PkgHandlers.BrowseHandler(_adminFile));
        _adminBtn.setLocationChangeable(false);
        _adminBtn.setTitle(NLSUtilities.getNLSString(bundleName, bundle,
            "solaris.pkgAdd.adminFileTitle"));

        // Document listener to update the local/server option as the file fields change.
        FileDocumentHandler h = new FileDocumentHandler(this);
        // Typing into either file field can lock or unlock the local/server choice through
        // setLocalServerEnabledState.
        _adminFile.getDocument().addDocumentListener(h);
        _rspFile.getDocument().addDocumentListener(h);

        // The bottom portion of page 2 changes depending on selections.
        // Install and uninstall cards.
        _instructions2 = new JLabel();

        _cardLayout = new CardLayout();
        _page2Bottom = new JPanel();
        _page2Bottom.setLayout(_cardLayout);
        // Card names "install" and "uninstall" must match the names next() passes to
        // _cardLayout.show.
        _page2Bottom.add(_newPageInstall(), "install");
        _page2Bottom.add(_uninstallTable, "uninstall");

        addPage(_newPage1(), "TWGSwDistMgr.Solaris.PkgAdd");
        addPage(_newPage2(), "TWGSwDistMgr.Solaris.PkgAdd");
    }

    /**
     * Disposes this window, notifies the package task server about the edited
     * package, deactivates the subtask and closes the service node.
     **/
    public void dispose() {
        // Only when editing, this sends CLOSE_SW_PKG_FOR_EDIT with the package id to
        // TWGPackageTaskServer. Each exception is printed and swallowed, so the subtask and
        // service node cleanup below still runs.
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

        // De-activate the subtask.
        if(remoteId != -1) {
            // remoteId is set only by the no-argument constructor; in edit mode this step is
            // skipped.
            TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId);
        }

        // The service node is closed in both modes, including the one handed to the edit
        // constructor, so the caller must not use it after dispose.
        if(_sn != null) {
            try {
                _sn.Close();
            } catch(ServiceNodeException e) {
                TWGRas.error(262144L, "SolarisImporter.dispose() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
            }
        }

        super.dispose();
    }

    /**
     * Fills the package from the wizard inputs and writes it out.
     **/
    public void finish() {
        // Watch out for response files that don't exist.
        String rspFile = _rspFile.getText().trim();

        // A non-empty response path is checked against the server or the local machine, depending
        // on isServer(); an empty path skips the check. On failure a warning appears and nothing
        // is written, so the wizard stays open.
        if(rspFile.length() > 0 && !PkgUtilities.isFileExists(
            rspFile, isServer())) {
            JOptionPane.showMessageDialog(this,
                getString("solaris.pkgAdd.badResponseFile"),
                getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        statusTaskStarted(NLSUtilities.getNLSString(bundleName, bundle,
            "createPackageStatus"));

        // These setters run after the response-file check, so a rejected finish leaves _pkg
        // unchanged.
        _pkg.setInstall(_install.isSelected());
        _pkg.setName(_pkgName.getText().trim());
        _pkg.setAdminFile(_adminFile.getText().trim());
        _pkg.setResponseFile(_rspFile.getText().trim());
        _pkg.setServerCreated(_server.isSelected());
        // Clearing first makes the native list mirror the table exactly, so a second finish after
        // a failed write does not duplicate entries.
        _pkg.clearNativePkgs();

        // Copy over the inputs into the package.
        SPEListTableModel model = _table.getModel();

        // The model holds PkgInst objects in install mode and strings in uninstall mode. Both
        // casts rely on _table matching the selected mode, which itemStateChanged keeps true by
        // clearing the model on every switch.
        if(_pkg.isInstall()) {
            for(int i = 0; i < model.size(); i++) {
                _pkg.addNativePkg(
                    (PkgSolarisPkgAdd.PkgInst)model.get(i));
            }
        } else {
            for(int i = 0; i < model.size(); i++) {
                _pkg.addNativePkg((String)model.get(i));
            }
        }

        // Write out the package information.
        PkgWriter pkgWriter;

        // There are four writer variants. The third argument follows the local/server choice, and
        // the form with _taskId is used only when editing (_pkgId set).
        if(_local.isSelected()) {
            if(_pkgId == null) {
                pkgWriter = new PkgWriter(
                    _pkg.getName(), _pkg, 1, null);
            } else {
                pkgWriter = new PkgWriter(
                    _pkg.getName(), _pkg, 1, 
                    _taskId, null);
            }
        } else {
            if(_pkgId == null) {
                pkgWriter = new PkgWriter(
                    _pkg.getName(), _pkg, 0, null);
            } else {
                pkgWriter = new PkgWriter(
                    _pkg.getName(), _pkg, 0, 
                    _taskId, null);
            }
        }

        // The writer runs on its own thread, so finish returns at once. pkgWriteFinished receives
        // the outcome and stops the indicator started above.
        pkgWriter.addPkgWriterListener(this);
        new Thread(pkgWriter).start();
    }

    /**
     * Returns the size of the window.
     **/
    public Dimension getFrameSize() {
        Dimension d = super.getFrameSize();
        // Adds 75 to the base height and keeps the width; a base of 500 by 400 becomes 500 by 475.
        d.setSize(d.width, d.height + 75);

        return d;
    }

    /**
     * Returns true if the server path to the files is used for the files.
     **/
    public boolean isServer() {
        return _server.isSelected();
    }

    /**
     * Checks if a valid package name has been specified before allowing
     * the next panel to appear.
     **/
    public void next() {
        // validatePkgName gets the wizard as its first argument. A false result returns before
        // super.next(), so page one stays showing.
        if(!PkgUtilities.validatePkgName(this, _pkgName.getText())) {
            return;
        }

        // Refreshed here because the table and the file fields may have changed since page two was
        // last shown.
        setLocalServerEnabledState();

        if(_install.isSelected()) {
            // The "<html>" prefix makes the JLabel render the text as HTML, which lets long
            // instructions wrap in the label.
            _instructions2.setText("<html>" + 
                                   getString("solaris.pkgAdd.installInstructions"));
            // The card must match the mode; _table is already the matching table, since
            // itemStateChanged switched it.
            _cardLayout.show(_page2Bottom, "install");
        } else {
            _instructions2.setText("<html>" + 
                                   getString("solaris.pkgAdd.uninstallInstructions"));
            _cardLayout.show(_page2Bottom, "uninstall");
        }

        super.next();
    }

    /**
     * Enables or disables the finish button if the package table is empty
     * or has entries.
     **/
    private void setFinishButtonEnabledState() {
        // For example, no rows disables Finish and one or more rows enables it; ListDataHandler
        // calls this on each model change.
        if(_table.getModel().size() == 0) {
            setFinishButtonEnabled(false);
        } else {
            setFinishButtonEnabled(true);
        }
    }

    /**
     * Enables or disables the local/server option.
     **/
    private void setLocalServerEnabledState() {
        // Table contents block the choice only in install mode, where rows are file paths;
        // uninstall rows are typed package names. Example: install mode with two rows gives false
        // and disables both buttons, while uninstall mode with two rows and empty file fields
        // gives true.
        boolean tableMatters =
            (_table == _installTable && _table.getModel().size() == 0) ||
            _table == _uninstallTable;

        // Any text in the admin or response field also locks the choice, since those paths were
        // browsed against the current source.
        if(tableMatters && _adminFile.getText().trim().length() == 0 &&
            _rspFile.getText().trim().length() == 0) {
            _local.setEnabled(true);
            // Once unlocked, the server option still stays off without server file system access.
            _server.setEnabled(FileSource.hasServerFSAccess());
        } else {
            _local.setEnabled(false);
            _server.setEnabled(false);
        }
    }

    /**
     * Handles all of the item events.
     **/
    public void itemStateChanged(ItemEvent ev) {
        // The response and admin browse buttons follow the source choice. The package dialog's
        // button instead reads isServer() each time the dialog opens.
        if(ev.getSource() == _server) {
            if(_server.isSelected()) {
                _rspBtn.setSourceLocation(1);
                _adminBtn.setSourceLocation(1);
            } else {
                _rspBtn.setSourceLocation(0);
                _adminBtn.setSourceLocation(0);
            }
        } else if(_install.isSelected() && _table instanceof UninstallTable) {
            // When changing from uninstall to install, prompt if the table has
            // items and act accordingly.
            int value = JOptionPane.YES_OPTION;
            // An empty table switches without asking.
            if(_table.getModel().size() > 0) {
                value = JOptionPane.showConfirmDialog(this, 
                    NLSUtilities.getNLSString(bundleName, bundle,
                        "solaris.pkgAdd.installChanging"),
                    NLSUtilities.getNLSString(bundleName, bundle,
                        "confirmTitle"), JOptionPane.YES_NO_OPTION);
            }

            // Clearing the shared model removes the uninstall strings so no String is later cast
            // to PkgInst in finish.
            if(value == JOptionPane.YES_OPTION) {
                _table = _installTable;
                _table.getModel().clear();
            } else {
                // Declining restores the old radio button. The deselect event this fires on
                // _install matches neither branch, because _table is still the uninstall table, so
                // no second prompt appears.
                _uninstall.setSelected(true);
            }
        } else if(_uninstall.isSelected() && _table instanceof InstallTable) {
            // When changing from install to uninstall, prompt if the table has
            // items and act accordingly.
            int value = JOptionPane.YES_OPTION;
            // Same check as above, in the install-to-uninstall direction.
            if(_table.getModel().size() > 0) {
                value = JOptionPane.showConfirmDialog(this, 
                    NLSUtilities.getNLSString(bundleName, bundle,
                        "solaris.pkgAdd.installChanging"),
                    NLSUtilities.getNLSString(bundleName, bundle,
                        "confirmTitle"), JOptionPane.YES_NO_OPTION);
            }

            // Clearing removes the PkgInst rows, which would not fit the String cast used for
            // uninstall entries in finish.
            if(value == JOptionPane.YES_OPTION) {
                _table = _uninstallTable;
                _table.getModel().clear();
            } else {
                // Reselecting _install fires another event, but with the install table still
                // current it matches neither branch.
                _install.setSelected(true);
            }
        }
    }

    /**
     * When the package writer completes, closes the wizard on success or
     * shows the matching error message.
     **/
    public void pkgWriteFinished(String taskId, int result) {
        // The indicator stops for every result, including failures.
        statusTaskStopped();

        // Result 0 closes the wizard through dispose. Results 1, 8 and 3 show the communication,
        // duplicate-name and I/O messages, and any other value shows the generic message. Every
        // error leaves the wizard open, so the user can correct the input and finish again.
        if(result == 0) {
            dispose();
        } else if(result == 1) {
            JOptionPane.showMessageDialog(this,
                NLSUtilities.getNLSString(bundleName, bundle,
                    "importerCommunicationError"),
                NLSUtilities.getNLSString(bundleName, bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        } else if(result == 8) {
            JOptionPane.showMessageDialog(this,
                NLSUtilities.getNLSString(bundleName, bundle,
                    "dupPkgNameErr"),
                NLSUtilities.getNLSString(bundleName, bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        } else if(result == 3) {
            JOptionPane.showMessageDialog(this,
                NLSUtilities.getNLSString(bundleName, bundle,
                    "importerIOError"),
                NLSUtilities.getNLSString(bundleName, bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this,
                NLSUtilities.getNLSString(bundleName, bundle,
                    "importerErrorMessage"),
                NLSUtilities.getNLSString(bundleName, bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    public void statusTaskStarted(String taskText) {
        // Shows the text in the status line and starts the busy indicator; statusTaskStopped ends
        // it with the localized ready text.
        setStatusText(taskText);
        startStatusIndicator(taskText);
    }

    public void statusTaskStopped() {
        stopStatusIndicator(
            NLSUtilities.getNLSString(bundleName, bundle, "readyStatus"));
    }

    /**
     * Builds the panel for the file location and the admin file.
     **/
    private JPanel _newFilePanel() {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        int row = 0;

        gbc.anchor = GridBagConstraints.WEST;
        pane.add(_local,  grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
        pane.add(_server, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;

        pane.add(new JLabel(NLSUtilities.getNLSString(bundleName, bundle,
            "solaris.pkgAdd.adminFile")), grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
        // With weightx 1 the admin field takes the spare width. Resetting it to 0 keeps the browse
        // button at its natural width in the second column.
        pane.add(_adminFile, grid, gbc, 0, row, 1, 1, 0, 10, 0, 5);
        gbc.weightx = 0;
        pane.add(_adminBtn, grid, gbc, 1, row++, 1, 1, 0, 5, 0, 5);

        return pane;
    }

    /**
     * Builds the contents of the first page.
     **/
    private JPanel _newPage1() {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        int row = 0;

        // Instruction text.
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;

        // The "<html>" prefix lets the instruction label wrap across the panel width.
        pane.add(new JLabel("<html>" +
            NLSUtilities.getNLSString(bundleName, bundle,
            "solaris.pkgAdd.instructions")), grid, gbc,
            0, row++, 1, 1, 5, 5, 15, 5);

        // Package name.
        pane.add(new JLabel(NLSUtilities.getNLSString(bundleName, bundle,
            "packageName_colon")), grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);
        pane.add(_pkgName, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);

        // Install or uninstall.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        pane.add(_install, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(_uninstall, grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);

        // Add stuff to keep it from looking lame when resized.
        gbc.weighty = 1.0;
        // The glue row has weighty 1 and takes all spare vertical space, so the fields stay at the
        // top when the window grows.
        pane.add(Box.createGlue(), grid, gbc, 0, row++, 2, 1);

        return pane;
    }

    /**
     * Builds the contents of the second page.
     **/
    private JPanel _newPage2() {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        int row = 0;

        // Instruction text.
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;

        pane.add(_instructions2, grid, gbc,
            0, row++, 1, 1, 5, 5, 5, 5);

        pane.add(_newFilePanel(), grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        // Only the card panel gets vertical weight, so the visible table grows with the window
        // while the fields above keep their height.
        pane.add(_page2Bottom, grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);

        return pane;
    }

    /**
     * Builds the install card, holding the response file and the table of
     * packages to install.
     **/
    private JPanel _newPageInstall() {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        int row = 0;

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;

        pane.add(new JLabel(NLSUtilities.getNLSString(bundleName, bundle,
            "solaris.pkgAdd.rspFile")), grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
        // The response field stretches while its browse button, added after weightx drops to 0,
        // keeps its width.
        pane.add(_rspFile, grid, gbc, 0, row, 1, 1, 0, 10, 5, 5);
        gbc.weightx = 0;
        pane.add(_rspBtn, grid, gbc, 1, row++, 1, 1, 0, 5, 5, 5);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        // The install table spans both columns and takes the spare space in both directions.
        pane.add(_installTable, grid, gbc, 0, row++, 2, 2, 0, 5, 5, 5);

        return pane;
    }

    /**
     * Updates the finish button and the local/server option whenever the
     * list of packages changes.
     **/
    private static class ListDataHandler implements ListDataListener {

        /**
         * The owning wizard, whose package-private helpers are called on every model change.
         */
        private SolarisImporter _imp;

        ListDataHandler(SolarisImporter imp) {
            _imp = imp;
        }

        public void intervalAdded(ListDataEvent ev) {
            // Each add, remove or change re-evaluates both states; removing the last row, for
            // example, disables Finish and may unlock the local/server choice.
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

    /**
     * Table listing the packages that will be installed.
     **/
    private static class InstallTable
        extends SPEListTable implements SPEDialog.Listener {

        private PkgInstDialog _pkgInstDialog = null;
        private SolarisImporter _imp = null;

        /**
         * Constructor.
         *
         * @param imp The owning wizard.
         * @param model The model holding the packages.
         **/
        InstallTable(SolarisImporter imp, SPEListTableModel model) {
            super(true, model);
            // The renderer shows each PkgInst by its source path with a file or folder icon.
            getList().setCellRenderer(new InstallTableCellRenderer());
            _imp = imp;
        }

        public void dialogClosed(SPEDialog.Event ev) {
            // Only events of type 1L change the table; any other type leaves it untouched.
            if(ev.getType() == 1L) {
                // A new entry is looked up with indexOf first. If an equal entry exists, that row
                // is selected instead of added, so adding the same path twice leaves one row.
                if(!_pkgInstDialog.isEditing()) {
                    // Make sure we don't add duplicate entries.
                    PkgSolarisPkgAdd.PkgInst pkgInst = _pkgInstDialog.getPkgInst();
                    int i = getModel().indexOf(pkgInst);

                    if(i == -1) {
                        getModel().add(pkgInst);
                        i = getModel().size() - 1;
                    }

                    setSelectedRow(i);
                } else {
                    // In edit mode the dialog was opened by a double-click, so the selected row is
                    // replaced in place.
                    getModel().set(getSelectedRow(), _pkgInstDialog.getPkgInst());
                }
            }
        }

        protected void eventAdd() {
            _showDialog(null);
        }

        protected void eventDoubleClick(int row, Object obj) {
            _showDialog((PkgSolarisPkgAdd.PkgInst)obj);
        }

        private void _showDialog(PkgSolarisPkgAdd.PkgInst inst) {
            // The dialog is created once and reused. The listener is registered only at creation,
            // so dialogClosed runs once per close.
            if(_pkgInstDialog == null) {
                _pkgInstDialog = new PkgInstDialog(_imp);
                _pkgInstDialog.addSPEDialogListener(this);
            }

            // A null argument clears the dialog and marks it as adding, which dialogClosed uses to
            // choose between add and replace.
            _pkgInstDialog.setPkgInst(inst);
            _pkgInstDialog.setVisible(true);
        }
    }

    private static class InstallTableCellRenderer
        extends DefaultListCellRenderer {

        private final static ImageIcon FILE =
            PkgUtilities.getImageIcon(
                "/com/syrerio/twg/SoftwarePackageEditor/images/document.gif",
                NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                    "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.document.gif"));

        private final static ImageIcon DIR =
            PkgUtilities.getImageIcon(
                "/com/syrerio/twg/SoftwarePackageEditor/images/folder.gif",
                NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                    "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.folder.gif"));

        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean hasFocus) {
            // The super call applies the selection colors and default text. For a PkgInst the text
            // becomes its source path and the icon follows its directory flag, while other values
            // keep the default rendering.
            super.getListCellRendererComponent(list, value, index, isSelected,
                hasFocus);

            if(value instanceof PkgSolarisPkgAdd.PkgInst) {
                PkgSolarisPkgAdd.PkgInst inst = (PkgSolarisPkgAdd.PkgInst)value;
                setIcon(inst.isDirectory() ? DIR : FILE);
                setText(inst.getFile().getSrc());
            }

            return this;
        }
    }

    private static class PkgInstDialog
        extends SPEDialog implements ActionListener {

        private JTextField _pkgFile;
        private BrowseButton _pkgBtn = null;
        private JRadioButton _file = null;
        private JRadioButton _dir = null;
        private boolean _edit = false;
        private SolarisImporter _imp = null;

        PkgInstDialog(SolarisImporter imp) {
            super(imp,
                NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.pkgInstDialog.title"), false,
                0);
            _imp = imp;
            addClient(buildView());
        }

        protected JPanel buildView() {
            _pkgFile = new JTextField(20);

            _pkgBtn = new BrowseButton(
                NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle, "browseBtn"),
                1);
            _pkgBtn.addBrowseListener(
                new PkgHandlers.BrowseHandler(_pkgFile));
            _pkgBtn.setLocationChangeable(false);
            _pkgBtn.setTitle(NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.pkgInstDialog.pkgFile"));

            _file = new JRadioButton(NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.pkgInstDialog.file"));
            _file.addActionListener(this);
            _file.setSelected(true);

            _dir = new JRadioButton(NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.pkgInstDialog.dir"));
            _dir.addActionListener(this);

            ButtonGroup bg = new ButtonGroup();
            bg.add(_file);
            bg.add(_dir);

            JPanel typePanel = new JPanel();
            typePanel.add(_file);
            typePanel.add(_dir);

            // OK starts disabled while the field is empty; the OKDocument listener added below
            // keeps it in step as the text changes.
            getOKButton().setEnabled(isOKAllowed());

            RowPanel pane = new RowPanel();
            pane.addRow(NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.pkgInstDialog.pkgFileType"), typePanel);
            pane.addRow(NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.pkgInstDialog.pkgFile"),
                _pkgFile, _pkgBtn);
            pane.addSeparator();

            // Pressing Enter in the path field goes through OKAction.
            ActionListener al = new PkgHandlers.OKAction(this);
            _pkgFile.addActionListener(al);
            _pkgFile.addFocusListener(PkgHandlers.getTextComponentFocus());
            _pkgFile.getDocument().addDocumentListener(
                new PkgHandlers.OKDocument(this, getOKButton()));

            addWindowListener(new PkgHandlers.WindowActivated(_pkgFile));
            return pane;
        }

        /**
         * Returns the native package object based on the user's selection.
         **/
        public PkgSolarisPkgAdd.PkgInst getPkgInst() {
            String file = _pkgFile.getText().trim();

            // Example: "c:\pkgs\abc.pkg" becomes "C:\pkgs\abc.pkg", while "/opt/pkgs" is kept as
            // typed. The length check keeps charAt(1) from failing on one-character input.
            if(file.length() > 1 && file.charAt(1) == ':') {
                file = Character.toUpperCase(file.charAt(0)) + file.substring(1);
            }
            // The directory flag comes from the Directory radio button.
            return new PkgSolarisPkgAdd.PkgInst(file, _dir.isSelected());
        }

        public boolean isEditing() {
            return _edit;
        }

        public boolean isOKAllowed() {
            // Blank or space-only text keeps OK disabled.
            return _pkgFile.getText().trim().length() > 0;
        }

        /**
         * Loads the dialog from the given package, or clears it for a new
         * entry when null.
         **/
        public void setPkgInst(PkgSolarisPkgAdd.PkgInst p) {
            if(p != null) {
                // Marks the dialog as editing, so dialogClosed replaces the selected row instead
                // of adding.
                _edit = true;

                if(p.isDirectory()) {
                    _dir.setSelected(true);
                } else {
                    _file.setSelected(true);
                }

                _pkgFile.setText(p.getFile().getSrc());
            } else {
                _edit = false;
                _file.setSelected(true);
                _pkgFile.setText("");
            }
        }

        public void setVisible(boolean v) {
            if(v) {
                // The browse source is re-read from the wizard each time the dialog opens, so it
                // tracks the current local/server choice. The file chooser is offered only while
                // the File type is selected.
                _pkgBtn.setSourceLocation(_imp.isServer() ?
                    1 : 0);
                _pkgBtn.setShowFileChooser(_file.isSelected());
            }

            super.setVisible(v);
        }

        public void actionPerformed(ActionEvent ev) {
            // Fires for either radio button, turning the file chooser on for File and off for
            // Directory.
            _pkgBtn.setShowFileChooser(_file.isSelected());
        }
    }

    private static class FileDocumentHandler implements DocumentListener {

        private SolarisImporter _imp;

        FileDocumentHandler(SolarisImporter imp) {
            _imp = imp;
        }

        /**
         * Text edits in plain fields arrive through insertUpdate and removeUpdate; changedUpdate
         * reports attribute changes and is ignored.
         */
        public void changedUpdate(DocumentEvent ev) {}

        public void insertUpdate(DocumentEvent ev) {
            _imp.setLocalServerEnabledState();
        }

        public void removeUpdate(DocumentEvent ev) {
            _imp.setLocalServerEnabledState();
        }
    }

    private static class UninstallTable extends SPEListTable {

        /**
         * Constructor.
         *
         * @param model The model holding the package names.
         **/
        UninstallTable(SPEListTableModel model) {
            super(true, model);
        }

        protected void eventAdd() {
            _showDialog(null);
        }

        protected void eventDoubleClick(int row, Object obj) {
            _showDialog((String)obj);
        }

        private void _showDialog(String pkgInst) {
            // The initial value is null when adding and the existing name when editing. A null
            // result (cancel) leaves the table unchanged.
            String value = (String)JOptionPane.showInputDialog(this,
                NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.pkgToUninstall"),
                NLSUtilities.getNLSString(SPEFrame.bundleName, SPEFrame.bundle,
                "solaris.pkgAdd.addPkg"),
                JOptionPane.QUESTION_MESSAGE, null, null, pkgInst);

            // Only add valid entries and make sure we don't add duplicates.
            if(value != null) {
                // Adding skips a name already present and selects it instead; editing replaces the
                // selected row with the new text.
                if(pkgInst == null) {
                    int i = getModel().indexOf(value);

                    if(i == -1) {
                        getModel().add(value);
                        i = getModel().size() - 1;
                    }

                    setSelectedRow(i);
                } else {
                    getModel().set(getSelectedRow(), value);
                }
            }
        }
    }
}
