/*
 * A wizard that builds, or edits, a software package which restores a licensed program on OS/400
 * from a save file delivered as a stream file. The no-argument constructor starts an empty import.
 * The five-argument constructor loads an existing package and fills the fields back in by parsing
 * its stored RSTLICPGM command. Page one takes the package name, file location, stream file and
 * program id; page two takes restore options; page three summarises them before Finish. finish()
 * turns the fields into three post-install commands (copy the stream file into a save file,
 * restore, delete the save file) and writes the package on a background PkgWriter thread.
 * pkgWriteFinished() receives the result of that write.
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
import javax.swing.JTextField;

/**
 * This is the GUI panel for importing or 
 * editing a Restore Licensed Program Package.
 */
class OS400ImporterRstLicPgm extends SPEWizard
    implements PkgWriter.Listener, SPEDialog.Listener {
    /**
     * This is the icon used in the upper right hand 
     * corner of the panel.
     */
    private static final String NATIVE_IMAGE =
         "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";

    /**
     * These strings are the labels of the three RSTOBJ radio buttons, and getRestoreCmd copies the
     * label into the command. _setObjType compares parsed values against these same constants, so
     * the label text and the stored value must stay identical.
     */
    private static final String OBJ_TYPE_ALL = "*ALL";
    
    private static final String OBJ_TYPE_PGM = "*PGM";

    private static final String OBJ_TYPE_LNG = "*LNG";

    /**
     * The pages are kept so that updateComponentPaneUI can resize them and updateWithNewAttributes
     * can recolour them; each stays null until its _newPage method runs.
     */
    private JPanel _page1, _page2, _page3;
    private JPanel _advAndWebPane;
    private JLabel _programLabel, _streamLabel, _pkgNameColon, 
        _instructions;
    private JButton _browseButton;
    private JRadioButton _local, _server;
    private SWDPackageTextField _pkgName;
    private JTextField _streamFile, _program;
    
    // Page 2 (restore options) items.
    private JLabel _optPartLabel, _objTypeLabel, _langLabel, 
        _releaseLabel, _replaceReleaseLabel, _parmsLabel;
    private JButton _advBtn;    
    private JTextField _optPart, _lang, _release, _replaceRelease, _parms;
    private JRadioButton _objTypeAll, _objTypePgm, _objTypeLng;
    
    // Labels for Page3 (final page).
    private JLabel _labelPkgName, _labelPkgNameColon;
    private JLabel _labelRestoreCmd, _labelRestoreCmdColon;

    /**
     * getPanelSize picks one of these three width/height pairs by the height of the plain console
     * font.
     */
    private static final int INITIAL_WIDTH = 320;
    private static final int INITIAL_HEIGHT = 430;
    private static final int INITIAL_WIDTH_LARGE = 535;  // Large fonts
    private static final int INITIAL_HEIGHT_LARGE = 625; // Large fonts
    private static final int INITIAL_WIDTH_XLARGE = 680;  // Extra large fonts
    private static final int INITIAL_HEIGHT_XLARGE = 750; // Extra large fonts
    
    /**
     * This is set only by the import constructor, from the activated subtask; -1 tells dispose
     * that there is no subtask to deactivate.
     */
    private long       remoteId = -1;
    /**
     * The import constructor creates this node and the edit constructor receives it; dispose
     * closes it in both cases.
     */
    private ServiceNode _sn = null;
    /**
     * This is non-null only when editing an existing package; finish uses it to choose the
     * PkgWriter constructor, and dispose uses it to send the close-for-edit command.
     */
    private String _pkgId = null;
    private String _taskId = null;
    /**
     * This caches the save file name on the first call to _getSaveFileName; later calls return the
     * cached value even if the program field has changed since.
     */
    private String _saveFile = null;

    /**
     * This package is refilled on every finish: its files and OS entries are cleared, then rebuilt
     * from the wizard fields.
     */
    private PkgCustom _pkg = new PkgCustom(11);

    /**
     * This OS entry carries the post-install commands, file ownership and the optional run-as user
     * and password set through the advanced dialog.
     */
    private PkgOSOS400 _os400 = new PkgOSOS400();

    /**
     * This is non-null from the press of the Advanced button until dispose; dialogClosed reads the
     * credentials from it.
     */
    private AdvancedDialog _advDialog = null;
    
    public static String getWizardName() {
        return PkgLibs.getString("rstLicPgmTypeString");
    }

    /**
     * Creates the GUI to import the package.
     */
    OS400ImporterRstLicPgm() {
        super("os400ImporterRstLicPgm", true);
        
        // If the service node cannot be created, construction fails with an unchecked exception
        // before initialize(), so no partly built wizard is returned.
        try {
            _sn = new ServiceNode();
        } catch(ServiceNodeException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        
        // The package task subtask is activated and this call waits for it; its remote id is kept
        // so that dispose can deactivate it.
        PkgUtilities.ActivatorListener lock = 
            PkgUtilities.activateSubtaskAndWait(_sn, 
                "Tivoli|TWGSwPackageTask", "StartServ");

        remoteId = lock.remoteId;               // Need to deactivate subtask
        
        initialize(PkgLibs.getString("build") + 
            ' ' + PkgLibs.getString("rstLicPgmTypeString"));
    }

    /**
     * Creates the GUI to edit the package.
     *
     * @param sn The TWG Service Node to communicate thru to the TWG 
     * Package Task
     * @param cfg The package.cfg object.
     * @param files A vector of the files in the package.
     * @param taskId The id of the task to pass to the package task.
     * @param pkgId The ID of the package to be edited.
     */
    OS400ImporterRstLicPgm(ServiceNode sn, TWGPkgCfg cfg, Vector files, 
        String taskId, String pkgId) {
        super("os400ImporterRstLicPgm", true);
        
        // The package definition is built from the cfg object and the file list, so _pkg and
        // _os400 start with the stored name, location and post programs.
        TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
        _pkg.load(def);
        _os400.load(cfg);
        
        _pkgId = pkgId;
        _sn = sn;
        _taskId = taskId;

        initialize(PkgLibs.getString("edit") + 
            ' ' + PkgLibs.getString("rstLicPgmTypeString"));
        
        // Set the name and location of the stream file.
        _pkgName.setText(_pkg.getName());
        _server.setSelected(_pkg.isServerCreated());
        // The stream file field shows the source path of the first package file, with forward
        // slashes turned into backslashes.
        _streamFile.setText(new PkgFile(files.elementAt(0).toString()).
            getSrc().replace('/', '\\'));
        // Post program index 1 is the restore command, because finish adds it second, after the
        // copy command. Its args are the RSTLICPGM text wrapped in double quotes.
        PkgProgram p = (PkgProgram) _pkg.getOS(32).
            getPostPrograms().get(1);
        String args = p.getArgs();        

        String parm = null;
        int i = 0, j = 0;
        
        // Set the program.
        parm = "RSTLICPGM LICPGM(";
        // The program id is the text between "RSTLICPGM LICPGM(" and the next ')'. For example,
        // "…LICPGM(5733ABC) DEV…" gives "5733ABC".
        i = args.lastIndexOf(parm);
        _program.setText(args.substring(i+parm.length(), args.indexOf(')', i)));
        
        // Set the option part, and ensure that all the other attributes
        // are collected correctly.
        parm = " OPTION(";
        j = args.lastIndexOf(parm);
        if (j != -1) {
            _optPart.setText(args.substring(j+parm.length(), 
                args.indexOf(')', j)));
            i = j;           
        }

        // Set the object type.
        parm = " RSTOBJ(";
        // The lookup has no -1 check because getRestoreCmd always writes an RSTOBJ parameter. Each
        // optional parameter found after it moves i forward, so i ends at the last recognised
        // parameter.
        i = args.lastIndexOf(parm);
        _setObjType(args.substring(i+parm.length(), args.indexOf(')', i)));
        
        // Set the language.
        parm = " LNG(";
        j = args.lastIndexOf(parm);
        if (j != -1) {
            _lang.setText(args.substring(j+parm.length(), 
                args.indexOf(')', j)));
            i = j;                        
        }
        
        // Set the release.
        parm = " RLS(";
        j = args.lastIndexOf(parm);
        if (j != -1) {
            _release.setText(args.substring(j+parm.length(), 
                args.indexOf(')', j)));
            i = j;                    
        }
        
        // Set the replace release.
        parm = " REPLACERLS(";
        j = args.lastIndexOf(parm);
        if (j != -1) {
            _replaceRelease.setText(args.substring(j+parm.length(), 
                args.indexOf(')', j)));
            i = j;                        
        }

        // Set the restore parms.
        i = args.indexOf(')', i) + 1;
        // Whatever follows the last recognised parameter's ')' is free-form parms. i sits on the
        // space after ')', i+1 skips that space, and length-1 drops the closing quote. For
        // example, "… RLS(V5R1M0) X(1)\"" gives "X(1)". When nothing follows, i equals length-1
        // and the field stays empty.
        if ((args.length()-1) > i) {
            _parms.setText(args.substring(i+1, (args.length()-1)));
        }
    }

    /**
     * Do common initialization between import and edit.
     *
     * @param title The title for the wizard.
     */
    protected void initialize(String title) {
        // Pages are added in wizard order. Colours are applied only after all three pages exist,
        // so every widget in updateWithNewAttributes is non-null by then.
        setPicture(NATIVE_IMAGE);
        setTitle(title);
        addPage(_newPage1(), "TWGSwDistMgr.OS400.RstLicPgm");
        addPage(_newPage2(), "TWGSwDistMgr.OS400.RstLicPgm2");
        addPage(_newPage3(), "TWGSwDistMgr.OS400.RstLicPgm3");
        updateWithNewAttributes(TWGMainGUI.getMainConsole().
            getWindowAttributes());
    }

    /**
     * Event handling.
     * 
     * @param ev The event.
     */
    public void actionPerformed(ActionEvent ev) {
        // A new advanced dialog is made on each press and seeded from _os400. Its OK result comes
        // back through dialogClosed.
        if(ev.getSource() == _advBtn) {
            _advDialog = new AdvancedDialog(this, 
                PkgLibs.getString("advancedDialog.title"));
            _advDialog.addSPEDialogListener(this);
            // The password fields are filled only when a user name is already stored, and both
            // fields get the same stored password.
            if(_os400.getPostUser().length() > 0) {
                _advDialog.setUsername(_os400.getPostUser());
                if(_os400.getPostPassword().length() > 0) {
                    _advDialog.setPassword(_os400.getPostPassword());
                    _advDialog.setConfirmPassword(_os400.getPostPassword());
                }
            }
            // The listener is removed as soon as setVisible returns, so only a close seen while
            // the dialog is showing updates the credentials.
            _advDialog.setVisible(true);
            _advDialog.removeSPEDialogListener(this);
        } else if(ev.getSource() == _browseButton) {
            String file;
            
            // The dialog opens on the local source when the local radio button is selected, and on
            // source 1 otherwise. setLocationChangeable(false) keeps the user from switching that
            // source.
            TWGFileDialog fd = new TWGFileDialog(this,
                PkgLibs.getString("rstLibStreamFileDialog"), 1);
            if(_local.isSelected()) {
                fd.setInitialFileSource(0);
            } else {
                fd.setInitialFileSource(1);
            }

            file = _streamFile.getText().trim();
            if(file.length() > 0) {
                file = file.replace('/', '\\');
                // A ':' at index 1 marks a drive letter. For "C:\pkgs\a.savf" the drive is 'C' and
                // the directory is "\pkgs\". A path with no backslash gives an empty directory,
                // because lastIndexOf returns -1 and -1+1 is 0.
                if(file.indexOf(':') == 1) {
                    fd.setInitialDrive(file.charAt(0));
                    fd.setInitialDirectory(
                        file.substring(2, file.lastIndexOf('\\')+1));
                } else {
                    fd.setInitialDirectory(
                        file.substring(0, file.lastIndexOf('\\')+1));
                }
            }
            
            fd.setLocationChangeable(false);
            fd.setVisible(true);
            // A null file name leaves the field unchanged; otherwise directory and file are joined
            // with '/' and converted for display.
            if(fd.getFile() != null) {
                _streamFile.setText(FSTObject.toDisplay(
                    fd.getDirectory() + "/" + fd.getFile()));
            }
        } else {
            super.actionPerformed(ev);
        }
    }

    /**
     * Handle any buttons pressed in the advanced dialog.
     *
     * @param ev The event object.
     */
    public void dialogClosed(SPEDialog.Event ev) {
        // Only an event of type 1 copies the dialog's user and password into _os400; any other
        // close leaves the stored credentials as they were.
        if(ev.getType() == 1L) {
            _os400.setPostUser(_advDialog.getUsername());
            _os400.setPostPassword(_advDialog.getPassword());
        }
    }
    
    /**
     * Clean up after ourselves.
     */
    public void dispose() {
        // The advanced dialog is disposed and dropped so that no callback reaches a disposed
        // wizard.
        if(_advDialog != null) {
            _advDialog.dispose();
            _advDialog.removeSPEDialogListener(this);
            _advDialog = null;
        }

        // In edit mode the package task server is told that editing has ended. Each failure is
        // only printed, so disposal continues.
        if(_pkgId != null) {
            // Notify the package task server about the edited package.
            try {
                Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
                cmd.SetTimeOut(10*1000);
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

        // Only the import constructor activated a subtask, so only an import deactivates one.
        if(remoteId != -1) {
            TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId);
        }

        try {
            // The service node is closed after the last command is sent on it and after the
            // subtask is deactivated.
            _sn.Close();
        } catch(ServiceNodeException e) {
            e.printStackTrace();
        }
        
        super.dispose();
    }
    
    /**
     * Finishes the processing of the panel.
     */
    public void finish() {
        // Finish repeats the checks from next(), because it can be pressed without passing through
        // every page. The program id must be exactly 7 characters after trimming.
        if(_pkgName.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this,
                PkgLibs.getString("noNameMessage"),
                PkgLibs.getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        if(_streamFile.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this,
                PkgLibs.getString("os400StmFileErr"),
                PkgLibs.getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        if(_program.getText().trim().length() != 7) {
            JOptionPane.showMessageDialog(this,
                PkgLibs.getString("rstLicPgmLengthErr"),
                PkgLibs.getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        PkgWriter pkgWriter = null;
        statusTaskStarted(PkgLibs.getString("createPackageStatus"));
        
        // The package is rebuilt from scratch, with _os400 as its only OS entry, so settings from
        // an earlier attempt or from the loaded package do not carry over.
        _pkg.setName(_pkgName.getText());
        _pkg.setServerCreated(_server.isSelected());
        _pkg.clearFiles();
        _pkg.clearOSes();
        _pkg.addOS(_os400);
        _os400.setPlatformPrefix("$(WORKDIR_PATH)");
        String stream = _streamFile.getText().trim();
        // The base name is taken after the last backslash, or the last slash if there is none. For
        // example, "C:\dir\lp.savf" gives "lp.savf"; a name with neither separator is kept whole,
        // since index -1 + 1 is 0.
        int index = stream.lastIndexOf('\\');
        if(index == -1) {
            index = stream.lastIndexOf('/');
        }
        stream = stream.substring(index + 1);

        // Add the command to copy the stream file into the save file.
        StringBuffer buf = new StringBuffer();
        
        // Post programs are cleared first, so pressing Finish again after a failed write does not
        // add the three commands twice.
        _os400.clearPostPrograms();
        String pkgLib = AS400Config.getPkgLib();

        // The copy command moves the delivered stream file from the work directory into a member
        // named after the save file in the package library's QSYS path. MBROPT(*REPLACE)
        // overwrites an existing member.
        buf.append("\"CPYFRMSTMF FROMSTMF('");
        buf.append("$(WORKDIR_PATH)");
        buf.append(stream);
        buf.append("') TOMBR('/QSYS.LIB/");
        buf.append(pkgLib);
        buf.append(".LIB/");
        buf.append(_getSaveFileName());
        buf.append(".FILE') MBROPT(*REPLACE)\"");
        
        // The copy and restore commands both run through system with QIBM_MULTI_THREADED=N
        // exported. The restore text is wrapped in double quotes, and the edit constructor relies
        // on that quote when it drops the last character.
        _os400.addPostProgram(new PkgProgramOS400("export -s " +
            "QIBM_MULTI_THREADED=N;system", buf.toString(), false));
        _os400.addPostProgram(new PkgProgramOS400("export -s " +
            "QIBM_MULTI_THREADED=N;system", 
            '"' + getRestoreCmd() + '"', false));
        
        // Add the command to delete the save file after done.
        buf.setLength(0);
        // The delete removes the save file once the restore has run, using the same library and
        // name as the copy and restore commands.
        buf.append("\"DLTF FILE(");
        buf.append(pkgLib);
        buf.append("/");
        buf.append(_getSaveFileName());
        buf.append(")\"");
        _os400.addPostProgram(new PkgProgramOS400("system", 
            buf.toString(), false));
                
        _pkg.clearFiles();
        // The package carries one file: the full path the user entered, stored under its base
        // name, which is the name the copy command reads from the work directory.
        _pkg.addFile(new PkgFile(_streamFile.getText().trim(), stream));

        // Files and directories are given group and user "0".
        _os400.setFileGroup("0");
        _os400.setFileUser("0");
        _os400.setDirectoryGroup("0");
        _os400.setDirectoryUser("0");

        // PkgWriter gets mode 1 for local files and 0 for server files. In edit mode it also gets
        // the task id, so the existing package is written back rather than created.
        if(_local.isSelected()) {
            if(_pkgId == null) {
            	pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 
            	    1, null);
            } else {
                pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 
                    1, _taskId, null);
            }
        } else {
            if(_pkgId == null) {
                pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 
                    0, null);
            } else {
                pkgWriter = new PkgWriter(_pkg.getName(), _pkg, 
                    0, _taskId, null);
            }
        }

        // The listener is registered before the thread starts, so the pkgWriteFinished call cannot
        // be missed.
        pkgWriter.addPkgWriterListener(this);
        (new Thread(pkgWriter)).start();
        return;
    }

    /**
     * Move to the next page.
     */
    public void next() {
        // These checks stop the user from leaving a page with missing data; they use the same
        // rules and messages as finish.
        if(_pkgName.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this,
                PkgLibs.getString("noNameMessage"),
                PkgLibs.getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;        
        }

        if(_streamFile.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this,
                PkgLibs.getString("os400StmFileErr"),
                PkgLibs.getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        if(_program.getText().trim().length() != 7) {
            JOptionPane.showMessageDialog(this,
                PkgLibs.getString("rstLicPgmLengthErr"),
                PkgLibs.getString("alertTitle"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        _labelPkgName.setText(_pkgName.getText());
        // The "<html>" prefix lets the JLabel wrap the long restore command on the summary page.
        _labelRestoreCmd.setText("<html>" + getRestoreCmd());
        
        super.next();
    }

    /**
     * Handle the callback from the Writer.
     * 
     * @param taskId The task id.
     * @param result The result.
     */
    public void pkgWriteFinished(String taskId, int result) {
        // The status indicator is stopped for every result. Result 0 closes the wizard, while 1, 8
        // and 3 each show their own message. Any other code gets a generic error, and the wizard
        // stays open so the user can retry.
        statusTaskStopped();
        if(result == 0) {
            dispose();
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
     * Called when the task starts.
     *
     * @param taskText The text of the task.
     */
    public void statusTaskStarted(String taskText) {
        setStatusText(taskText);
        startStatusIndicator(taskText);
    }

    /**
     * Called when the task stops.
     */
    public void statusTaskStopped() {
        stopStatusIndicator(PkgLibs.getString("readyStatus"));
    }

    /**
     * The command is built from the current fields. The parameter order (LICPGM, DEV/SAVF, OPTION,
     * RSTOBJ, LNG, RLS, REPLACERLS, then free parms) must match what the edit constructor parses.
     * For example, program "5733ABC", option "1" and *ALL give "RSTLICPGM LICPGM(5733ABC)
     * DEV(*SAVF) SAVF(lib/Q733ABC) OPTION(1) RSTOBJ(*ALL)".
     */
    protected String getRestoreCmd() {
        StringBuffer buf = new StringBuffer();
        
        // Set the parameters to restore the product from the save file.
        buf.append("RSTLICPGM LICPGM(");
        buf.append(_program.getText()).append(") ");
        buf.append("DEV(*SAVF) SAVF(").append(AS400Config.getPkgLib());
        buf.append("/").append(_getSaveFileName());
        buf.append(')');
        
        // Set the rest of the parameters specified on Page 2.
        if(_optPart.getText().length() > 0) {
            buf.append(' ').append("OPTION(").
                append(_optPart.getText()).append(')');
        }
        
        // RSTOBJ is always written, taking the selected radio button's label. The group starts
        // with *ALL selected, so one button is always chosen.
        buf.append(" RSTOBJ(");
        if(_objTypeAll.isSelected()) {
            buf.append(_objTypeAll.getText());
        } else if(_objTypeLng.isSelected()) {
            buf.append(_objTypeLng.getText());
        } else if(_objTypePgm.isSelected()) {
            buf.append(_objTypePgm.getText());
        }
        buf.append(')');
        
        if(_lang.getText().length() > 0) {
            buf.append(' ').append("LNG(").append(_lang.getText()).append(')');
        }
        
        if(_release.getText().length() > 0) {
            buf.append(' ').append("RLS(").append(
                _release.getText()).append(')');
        }
        
        if(_replaceRelease.getText().length() > 0) {
            buf.append(' ').append("REPLACERLS(").
                append(_replaceRelease.getText()).append(')');
        }
        
        // Optional fields are tested untrimmed, so a field holding only spaces still adds its
        // parameter.
        if(_parms.getText().length() > 0) {
            buf.append(' ').append(_parms.getText());
        }
        
        return buf.toString();
    }

    /**
     * A value that matches none of the three constants leaves the current selection, which is *ALL
     * by default.
     */
    private void _setObjType(String type) {
        if(type.equals(OBJ_TYPE_ALL)) {
            _objTypeAll.setSelected(true);
        } else if(type.equals(OBJ_TYPE_LNG)) {
            _objTypeLng.setSelected(true);
        } else if(type.equals(OBJ_TYPE_PGM)) {
            _objTypePgm.setSelected(true);
        }
    }

    /**
     * Page one starts with "local" selected. The two location buttons share a ButtonGroup, so
     * exactly one is on.
     */
    private QuickGridLayPanel _newPage1() {
        int row = 0;

        _local = new JRadioButton(PkgLibs.getString("filesAreLocal"));
        _local.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("filesAreLocalAccessibleDesc"));
        _local.setSelected(true);
        _server = new JRadioButton(PkgUtilities.getProductString(bundle, 
            "filesAreServer"));
        _server.getAccessibleContext().setAccessibleDescription(
           PkgUtilities.getProductString(bundle, "filesAreServerAccessibleDesc"));
        ButtonGroup bg = new ButtonGroup();
        bg.add(_local);
        bg.add(_server);
        _pkgName = new SWDPackageTextField();
        _streamFile = new JTextField();
        _program = new JTextField();
        _browseButton = new JButton(PkgLibs.getString("browseBtn"));
        _browseButton.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicBrowseBtnAccessibleDesc"));
        _browseButton.addActionListener(this);       

        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        _instructions = new JLabel("<html>" + 
            PkgLibs.getString("rstLicPgmInstructions"));
        _instructions.getAccessibleContext().setAccessibleName(
            PkgLibs.getString("rstLicPgmInstructions"));
        _instructions.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("instructionsAccessibleDesc"));
        // Add the instructions label.
        pane.add(_instructions, grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
        
        // Add the package name widgets.
        _pkgNameColon = new JLabel(PkgLibs.getString("packageName_colon"));
        _pkgNameColon.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("packageNameAccessibleDesc"));
        _pkgName.getAccessibleContext().setAccessibleName(
            _pkgNameColon.getText());
        _pkgName.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("packageNameAccessibleDesc"));
        pane.add(_pkgNameColon, grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
        pane.add(_pkgName, grid, gbc, 0, row++, 2, 1, 0, 10, 5, 5);

        // Add the package location widgets.
        pane.add(_local, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
        pane.add(_server, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
        
        // Add the stream file name widgets.
        _streamLabel = new JLabel(PkgLibs.getString("rstLicPgmStream"));
        _streamLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicStreamAccessibleDesc"));
        _streamFile.getAccessibleContext().setAccessibleName(
            _streamLabel.getText());
        _streamFile.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicStreamAccessibleDesc"));
        pane.add(_streamLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
        // The stream field and the browse button share a row. Setting weightx to 0 for the button
        // lets the field take the extra width, and weightx is then set back to 1 for the rows
        // below.
        pane.add(_streamFile, grid, gbc, 0, row, 1, 1, 5, 10, 5, 5);
        gbc.weightx = 0.0;
        pane.add(_browseButton, grid, gbc, 1, row++, 1, 1, 0, 5, 5, 5);
        gbc.weightx = 1.0;
        
        // Add the license program identifier widgets.
        _programLabel = new JLabel(PkgLibs.getString("rstLicPgmToRestore"));
        _programLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmToRestoreAccessibleDesc"));
        _program.getAccessibleContext().setAccessibleName(
            _programLabel.getText());
        _program.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmToRestoreAccessibleDesc"));
        pane.add(_programLabel, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
        pane.add(_program, grid, gbc, 0, row++, 2, 1, 0, 10, 5, 5);
        
        // The last strut gets weighty 1, so it takes the leftover height and keeps the widgets at
        // the top.
        gbc.weighty = 1.0;
        pane.add(Box.createVerticalStrut(5), grid, gbc, 0, row, 2, 1);

        _page1 = pane;
        return pane;
    }

    /**
     * Page two builds the restore-option widgets read by getRestoreCmd. The object-type buttons
     * share a ButtonGroup, with *ALL selected by default.
     */
    private QuickGridLayPanel _newPage2() {
        int row = 0;

        // Set up the widgets for the restore options page.
        _parms = new JTextField();
        _optPart = new JTextField();
        _objTypeAll = new JRadioButton(OBJ_TYPE_ALL);
        _objTypePgm = new JRadioButton(OBJ_TYPE_PGM);
        _objTypeLng = new JRadioButton(OBJ_TYPE_LNG);
        _lang = new JTextField();
        _release = new JTextField();
        _replaceRelease = new JTextField();
        ButtonGroup bg = new ButtonGroup();
        bg.add(_objTypeAll);
        bg.add(_objTypeLng);
        bg.add(_objTypePgm);
        _objTypeAll.setSelected(true);
        _advBtn = new JButton(PkgLibs.getString("advancedBtn"));
        _advBtn.addActionListener(this);
                
        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        // Add the option part widgets.
        _optPartLabel = new JLabel(PkgLibs.getString("rstLicPgmOpt"));
        _optPartLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmOptAccessibleDesc"));
        _optPart.getAccessibleContext().setAccessibleName(
            _optPartLabel.getText());
        _optPart.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmOptAccessibleDesc"));
        pane.add(_optPartLabel, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(_optPart, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
        
        // Add the object type widgets.
        gbc.fill = GridBagConstraints.NONE;
        // Fill is turned off for the object-type radio buttons, so they keep their natural width,
        // and turned back on for the text fields below.
        _objTypeLabel = new JLabel(PkgLibs.getString("rstLicPgmObjType"));
        _objTypeLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmObjTypeAccessibleDesc"));
        _objTypeAll.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmObjTypeAccessibleDesc"));
        _objTypeLng.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmObjTypeAccessibleDesc"));
        _objTypePgm.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmObjTypeAccessibleDesc"));
        pane.add(_objTypeLabel, grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);
        pane.add(_objTypeAll, grid, gbc, 0, row++, 1, 1, 0, 10, 0, 5);
        pane.add(_objTypeLng, grid, gbc, 0, row++, 1, 1, 0, 10, 0, 5);
        pane.add(_objTypePgm, grid, gbc, 0, row++, 1, 1, 0, 10, 0, 5);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        // Add the language widgets.
        _langLabel = new JLabel(PkgLibs.getString("rstLicPgmLang"));
        _langLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmLangAccessibleDesc"));
        _lang.getAccessibleContext().setAccessibleName(_langLabel.getText());
        _lang.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmLangAccessibleDesc"));
        pane.add(_langLabel, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(_lang, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
        
        // Add the release widgets.
        _releaseLabel = new JLabel(PkgLibs.getString("rstLicPgmRelease"));
        _releaseLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmReleaseAccessibleDesc"));
        _release.getAccessibleContext().setAccessibleName(
            _releaseLabel.getText());
        _release.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmReleaseAccessibleDesc"));
        pane.add(_releaseLabel, grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);
        pane.add(_release, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);

        // Add the replace release widgets.
        _replaceReleaseLabel = new JLabel(
            PkgLibs.getString("rstLicPgmReplaceRelease"));
        _replaceReleaseLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmReplaceReleaseAccessibleDesc"));
        _replaceRelease.getAccessibleContext().setAccessibleName(
            _replaceReleaseLabel.getText());
        _replaceRelease.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmReplaceReleaseAccessibleDesc"));
        pane.add(_replaceReleaseLabel, grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);
        pane.add(_replaceRelease, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
        
        // Add the parameters widgets.
        _parmsLabel = new JLabel(PkgLibs.getString("rstLicPgmParms"));
        _parmsLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmParmsAccessibleDesc"));
        _parms.getAccessibleContext().setAccessibleName(_parmsLabel.getText());
        _parms.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPgmParmsAccessibleDesc"));
        pane.add(_parmsLabel, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(_parms, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
        
        // Add the advanced button.
        gbc.anchor = GridBagConstraints.NORTH;
        // The row holding the Advanced button takes extra vertical weight, and the panel around it
        // keeps the button left-aligned.
        gbc.weighty = 1.0;

        _advAndWebPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        _advAndWebPane.add(_advBtn);
        _advBtn.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("advancedBtnAccessibleDesc"));
        pane.add(_advAndWebPane, grid, gbc, 0, row++, 2, 1, 10, 0, 10, 5);
        pane.add(Box.createVerticalStrut(5), grid, gbc, 0, row, 2, 1);
        
        _page2 = pane;
        return pane;
    }

    /**
     * Page three only holds labels, which next() fills with the package name and the restore
     * command before moving on.
     */
    private QuickGridLayPanel _newPage3() {
        int row = 0;

        // Set up the summary labels.
        _labelPkgName = new JLabel();
        _labelRestoreCmd = new JLabel();
        
        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        // Add the package name widgets.
        _labelPkgNameColon = new JLabel(
            PkgLibs.getString("packageName_colon"));
        _labelPkgNameColon.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPkgNameAccessibleDesc"));
        _labelPkgName.getAccessibleContext().setAccessibleName(
            _labelPkgNameColon.getText());
        _labelPkgName.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicPkgNameAccessibleDesc"));
        pane.add(_labelPkgNameColon, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(_labelPkgName, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
        
        // Add the restore command widgets.
        _labelRestoreCmdColon = new JLabel(
            PkgLibs.getString("rstLicPgmCmd"));
        _labelRestoreCmdColon.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicCmdAccessibleDesc"));
        _labelRestoreCmd.getAccessibleContext().setAccessibleName(
            _labelRestoreCmdColon.getText());
        _labelRestoreCmd.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("rstLicCmdAccessibleDesc"));
        pane.add(_labelRestoreCmdColon, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(_labelRestoreCmd, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
        
        gbc.weighty = 1.0;
        pane.add(Box.createVerticalStrut(5), grid, gbc, 0, row, 2, 1);
        
        _page3 = pane;
        return pane;
    }

    /**
     * Widgets stay null until their page is built, so null entries are dropped before the colours
     * are applied. After that, the wizard is laid out and repainted.
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
        super.updateWithNewAttributes(wa);

        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels = new ImageLabel[0];
        JComponent[] panels = { _labelPkgName, _labelPkgNameColon,
            _labelRestoreCmd, _labelRestoreCmdColon,
            _page1, _page2, _page3, _local, _server, _instructions, 
            _pkgNameColon, _streamLabel, _programLabel,  _optPartLabel, 
            _parmsLabel, _objTypeLabel, _langLabel, _releaseLabel, 
            _replaceReleaseLabel, _advAndWebPane, _objTypeAll, 
            _objTypePgm, _objTypeLng };
        
        // The array is copied through a Vector to get a JComponent array that has no null entries.
        Vector vecPanels = new Vector();
        for(int i=0; i<panels.length; i++) {
            if(panels[i] != null) {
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
     * Each page gets the same preferred, current and maximum size from getPanelSize, so all pages
     * are one size. The window is then packed to fit.
     */
    protected void updateComponentPaneUI() {
    	if(_page1 != null) {
            _page1.setPreferredSize(getPanelSize());
            _page1.setSize(getPanelSize());
            _page1.setMaximumSize(getPanelSize());
            _page1.invalidate();
            _page1.validate();
            _page1.repaint();
    	}

        if(_page2 != null) {
            _page2.setPreferredSize(getPanelSize());
            _page2.setSize(getPanelSize());
            _page2.setMaximumSize(getPanelSize());
            _page2.invalidate();
            _page2.validate();
            _page2.repaint();
        }

        if(_page3 != null) {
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
     * A font height above 30 gives 680x750, above 20 gives 535x625, and otherwise 320x430. For
     * example, a height of 25 gives 535x625.
     */
    public static Dimension getPanelSize() {
        FontMetrics fm = (new JLabel()).getFontMetrics(
            NLSUtilities.getPlainFont());
        Dimension dim = null;

        // Set the initial default.
        dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

        // Test for large fonts.
        if(fm.getHeight() > 30) {
            dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);		
        } else if(fm.getHeight() > 20) {
            dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
        }

        return dim;
    }
    /**
     * These constants are the character codes of '9', '0' and ':'; the range check in
     * _getSaveFileName uses '0' and '9'.
     */
    private static final char NINE = (char)0x39;
    private static final char ZERO = (char)0x30;
    private static final char COLON = (char)0x3a;    

    /**
     * The save file name is the program id, with a leading digit replaced by 'Q'. For example,
     * "5733ABC" becomes "Q733ABC". It is computed once and reused by the copy, restore and delete
     * commands, so all three name the same file.
     */
    private String _getSaveFileName() {
        if(_saveFile == null) {
            _saveFile = _program.getText();
            // A save file name cannot start with a digit.
            if(_saveFile.charAt(0) >= ZERO && _saveFile.charAt(0) <= NINE) {
                _saveFile = "Q" + _saveFile.substring(1);
            }
        }
        
        return _saveFile;
    }    
}
