/*
 * A two-page wizard that builds a new software package, or edits an existing one, whose install
 * step restores a saved library on an OS/400 target. Page one collects the package name, whether
 * the file is local or on the server, the stream file, the library and extra restore parameters.
 * next() validates those fields and shows the resulting restore command on page two. finish()
 * validates again, rebuilds the shared _pkg and _os400 objects with one file and three
 * post-install programs, and hands them to a PkgWriter on its own thread, whose pkgWriteFinished
 * callback reports the outcome. The edit constructor reads an existing restore command back into
 * the fields, and dispose releases the edit lock, any activated subtask and the service node.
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

class OS400Importer
    extends    SPEWizard
    implements PkgWriter.Listener,
               SPEDialog.Listener
{
   private static final char   COLON         = ':';
   /**
    * Classpath resource shown as the wizard picture; initialize sets it.
    */
   private static final String NATIVE_IMAGE  = "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";
   
   /**
    * Page one as built by _newPage1; kept so later resizing and recoloring can reach it, and null
    * until that method runs.
    */
   private JPanel      _page1           = null;
   
   private JButton            _browseButton    = null;
   private JButton            _advBtn          = null;
   
   private JRadioButton       _local           = null;
   private JRadioButton       _server          = null;
   private SWDPackageTextField _pkgName         = null;  
   /**
    * Path of the stream file to package; its last path segment becomes the file's name inside the
    * package and in the CPYFRMSTMF command.
    */
   private JTextField         _streamFile      = null;  
   /**
    * Library name; used both as SAVLIB and as the name of the save file inside the package
    * library.
    */
   private JTextField         _library         = null;  
   /**
    * Optional text appended after the SAVF clause of the restore command.
    */
   private JTextField         _parms           = null;  
   
   /**
    * Summary page built by _newPage2; its labels are filled by next().
    */
   private JPanel      _page2           = null;
   
   private JLabel             _labelPkgName      = null;
   private JLabel             _labelPkgNameColon = null;
   private JLabel             _labelRestoreCmd      = null;
   private JLabel             _labelRestoreCmdColon = null;
   
   private JLabel             _instructions    = null;
   private JLabel             _pkgNameColon    = null;
   private JLabel             _streamLabel     = null;
   private JLabel             _libraryLabel    = null;
   private JLabel             _parmsLabel      = null;
   private JPanel             _advAndWebPane   = null;
   
   /**
    * Standard-font panel size; getPanelSize picks this pair or one of the two larger pairs below
    * from the plain font's height.
    */
   private static final int INITIAL_WIDTH  = 375;
   private static final int INITIAL_HEIGHT = 410;
   
   private static final int INITIAL_WIDTH_LARGE  = 610;
   private static final int INITIAL_HEIGHT_LARGE = 625;

   private static final int INITIAL_WIDTH_XLARGE  = 910;
   private static final int INITIAL_HEIGHT_XLARGE = 740;
   
   /**
    * Subtask id from the no-argument constructor; -1 means this instance activated nothing, and
    * dispose deactivates only when it is not -1.
    */
   private long        remoteId         = -1;
   /**
    * Service node used for the edit-lock release and subtask deactivation; dispose closes it in
    * both construction paths.
    */
   private ServiceNode _sn              = null;
   
   /**
    * Non-null only when editing an existing package; it selects the PkgWriter overload that takes
    * _taskId and makes dispose send CLOSE_SW_PKG_FOR_EDIT.
    */
   private String        _pkgId           = null;
   private String        _taskId          = null;
   
   /**
    * Package object reused across finish calls; finish clears its files and OS entries before
    * refilling them, so repeated attempts do not pile up.
    */
   private PkgCustom     _pkg             = new PkgCustom(10);
   /**
    * OS entry that finish fills with post programs and ownership fields; it also carries the user
    * and password from the advanced dialog.
    */
   private PkgOSOS400    _os400           = new PkgOSOS400();
   
   /**
    * Most recently opened advanced dialog, kept so dialogClosed can read its fields and dispose
    * can release it.
    */
   private AdvancedDialog _advDialog      = null;
   
   public static String getWizardName() {
      // Localized wizard name; the constructors also put it into the window title.
      return PkgLibs.getString("rstLibTypeString");
   }
   
   /**
    * New-package constructor. It opens its own ServiceNode and activates the package task server
    * subtask; remoteId lets dispose deactivate that subtask. If the node cannot be created,
    * construction fails with an unchecked exception, so no partly built wizard is returned.
    */
   OS400Importer() {
      super("os400Importer", true);
      
      try {
         _sn = new ServiceNode();
      }
      catch (ServiceNodeException e) {
         e.printStackTrace();
         throw new RuntimeException(e);
      }
      
      // Blocks until the package task server subtask is active; the returned remoteId is what
      // dispose later hands to deactivateSubtask.
      PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(_sn,
                                                                                "Tivoli|TWGSwPackageTask",
                                                                                "StartServ");
      
      remoteId = lock.remoteId;
      
      initialize(PkgLibs.getString("build") + ' ' + PkgLibs.getString("rstLibTypeString"));
   }
   
   /**
    * Edit constructor: the caller supplies the node, so remoteId stays -1 and dispose does not
    * deactivate a subtask; it does release the package edit lock because _pkgId is set.
    */
   OS400Importer(ServiceNode sn,
                 TWGPkgCfg cfg,
                 Vector files,
                 String taskId,
                 String pkgId)
   {
      super("os400Importer", true);
      
      TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
      
      _pkg.load(def);
      _os400.load(cfg);
      
      _pkgId = pkgId;
      
      _sn = sn;
      _taskId = taskId;
      
      // Must run before the fields below are set, because _newPage1 creates them.
      initialize(PkgLibs.getString("edit") + ' ' + PkgLibs.getString("rstLibTypeString"));
      
      _pkgName.setText(_pkg.getName());
      _server.setSelected(_pkg.isServerCreated());
      
      // Reads the post program at index 1, which finish always writes as the quoted RSTLIB
      // command.
      PkgProgram p = (PkgProgram)_pkg.getOS(32).getPostPrograms().get(1);
      String args = p.getArgs();
      
      int i = 0;
      String parm = null;
      
      parm = "RSTLIB SAVLIB(";
      // Example: args "\"RSTLIB SAVLIB(MYLIB) DEV(*SAVF) SAVF(PKG/MYLIB) OPT\"" gives i = 1, and
      // the text from index 15 up to the next ')' is MYLIB.
      i = args.lastIndexOf(parm);
      _library.setText(args.substring(i+parm.length(), args.indexOf(')', i)));
      
      // i points just past the ')' that closes SAVF(...). In the example that is the space before
      // OPT, so substring(i+1, length-1) yields OPT without the trailing quote; when nothing
      // follows, i equals length-1 and _parms stays empty.
      i = args.indexOf(')', args.indexOf("SAVF(")) + 1;
      
      if( args.length()-1 > i )
         _parms.setText(args.substring(i+1, args.length()-1));
      
      // Shows the first file's source path with forward slashes turned into backslashes, the form
      // the browse logic splits on.
      _streamFile.setText(new PkgFile(files.elementAt(0).toString())
                          .getSrc().replace('/', '\\'));
   }
   
   /**
    * Adds both pages in order and then applies the console's current colors; the help ids passed
    * to addPage identify each page.
    */
   protected void initialize(String title)
   {
      setPicture(NATIVE_IMAGE);
      setTitle(title);
      
      // standard pages
      addPage(new JScrollPane(_newPage1(),20,30),
              "TWGSwDistMgr.OS400.RstLib");
      
      addPage(new JScrollPane(_newPage2(),20,30),
              "TWGSwDistMgr.OS400.RstLib2");
      
      updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
   }
   
   public void actionPerformed(ActionEvent ev)
   {
      if ( ev.getSource() == _advBtn ) {
         // A new dialog is built on every click and prefilled from _os400; the password fields are
         // filled only when a user name is already stored.
         _advDialog = new AdvancedDialog(
            this,
            PkgLibs.getString("advancedDialog.title"));
         
         _advDialog.addSPEDialogListener(this);
         if( _os400.getPostUser().length() > 0 ) {
            _advDialog.setUsername(_os400.getPostUser());
            
            if( _os400.getPostPassword().length() > 0 ) {
               _advDialog.setPassword(_os400.getPostPassword());
               _advDialog.setConfirmPassword(_os400.getPostPassword());
            }
         }
         
         _advDialog.setVisible(true);
         // The listener is attached only around setVisible, so dialogClosed copies values only
         // from the dialog opened here.
         _advDialog.removeSPEDialogListener(this);
      }
      else if ( ev.getSource() == _browseButton ) {
         TWGFileDialog fd = new TWGFileDialog(this,
                                              PkgLibs.getString("rstLibStreamFileDialog"),
                                              1);
         
         // Starts the file dialog on the source that matches the radio button: 0 for local, 1 for
         // server.
         if ( _local.isSelected() ) {
            fd.setInitialFileSource(0);
         } else {
            fd.setInitialFileSource(1);
         }
         
         String file = _streamFile.getText().trim();
         
         if ( file.length() > 0 ) {
            file = file.replace('/', '\\');
            
            // Example: "C:\saves\lib\x.savf" gives drive 'C' and directory "\saves\lib\". For
            // "C:x.savf", lastIndexOf gives -1 and Math.max keeps the range at (2,2), so the
            // directory is empty. Without a drive, "saves\x.savf" gives "saves\".
            if ( file.indexOf(':') == 1 ) {
               fd.setInitialDrive(file.charAt(0));
               fd.setInitialDirectory(file.substring(2, Math.max(2, file.lastIndexOf('\\')+1)));
            } else {
               fd.setInitialDirectory(file.substring(0, file.lastIndexOf('\\')+1));
            }
         }
         
         // Keeps the user on the source chosen by the radio buttons.
         fd.setLocationChangeable(false);
         
         fd.setVisible(true);
         
         // A null file means the dialog was cancelled, and the field keeps its old text.
         if ( fd.getFile() != null ) {
            _streamFile.setText(FSTObject.toDisplay(fd.getDirectory() + "/" + fd.getFile()));
         }
      }
      else {
         super.actionPerformed(ev);
      }
   }
   
   //------------------------------------------------------------------------
   // SPEDialogListener methods
   //------------------------------------------------------------------------
   public void dialogClosed(SPEDialog.Event ev)
   {
      if( ev.getType() == 1L ) {
         _os400.setPostUser(_advDialog.getUsername());
         _os400.setPostPassword(_advDialog.getPassword());
      }
   }
   
   /**
    * Releases in a fixed order: advanced dialog, server-side edit lock (10-second timeout),
    * subtask, then the node, which the earlier steps still need. A failure is only printed and
    * does not stop the later steps.
    */
   public void dispose()
   {
      if ( _advDialog != null ) {
         _advDialog.dispose();
         _advDialog.removeSPEDialogListener(this);
         _advDialog = null;
      }
      
      if( _pkgId != null ){
         try {
            Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
            cmd.SetTimeOut(10000);
            cmd.SetDestinationAddress("TWGPackageTaskServer");
            cmd.AddObjectAsInputParm(_pkgId);
            _sn.SendCommand(cmd);
         }
         catch ( InterruptedException e ) {
            e.printStackTrace();
         }
         catch ( NotSerializableException e ) {
            e.printStackTrace();
         }
         catch ( ServiceNodeException e ) {
            e.printStackTrace();
         }
      }
      
      if( remoteId != -1 ) {
         TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId);
      }
      
      try {
         _sn.Close();
      }
      catch ( ServiceNodeException e ) {
         e.printStackTrace();
      }
      
      super.dispose();
   }
   
   /**
    * Checks name, stream file and library in that order; the first blank one raises a warning and
    * nothing is built.
    */
   public void finish() {
      if ( _pkgName.getText().trim().length() == 0 ) {
         JOptionPane.showMessageDialog(this,
                                       PkgLibs.getString("noNameMessage"),
                                       PkgLibs.getString("alertTitle"),
                                       JOptionPane.WARNING_MESSAGE);
      } else if ( _streamFile.getText().trim().length() == 0 ) {
         JOptionPane.showMessageDialog(this,
                                       PkgLibs.getString("os400StmFileErr"),
                                       PkgLibs.getString("alertTitle"),
                                       JOptionPane.WARNING_MESSAGE);
      } else if ( _library.getText().trim().length() == 0 ) {
         JOptionPane.showMessageDialog(this,
                                       PkgLibs.getString("rstLibLibErr"),
                                       PkgLibs.getString("alertTitle"),
                                       JOptionPane.WARNING_MESSAGE);
      } else {
         statusTaskStarted(
            PkgLibs.getString("createPackageStatus"));
         
         _pkg.setName(_pkgName.getText());
         _pkg.setServerCreated(_server.isSelected());
         // Files and OS entries are cleared and _os400 re-added, so each finish starts from an
         // empty package.
         _pkg.clearFiles();
         _pkg.clearOSes();
         _pkg.addOS(_os400);
         
         _os400.setPlatformPrefix("$(WORKDIR_PATH)");
            
         String stream = _streamFile.getText().trim();
         // Keeps only the file name: the last backslash is tried first, then the last slash.
         // "C:\saves\mylib.savf" yields "mylib.savf", and a path with no separator keeps the whole
         // string because index stays -1.
         int index = stream.lastIndexOf('\\');
         
         if ( index == -1 ) {
               index = stream.lastIndexOf('/');
         }
            
         stream = stream.substring(index+1);
         
         StringBuffer buf = new StringBuffer();
         
         // Cleared so exactly three post programs are added in this order; the edit constructor
         // relies on the restore command being at index 1.
         _os400.clearPostPrograms();
         
         String pkgLib = AS400Config.getPkgLib();
         
         // Example: stream "mylib.savf", package library PKGLIB and library MYLIB give "CPYFRMSTMF
         // FROMSTMF('$(WORKDIR_PATH)mylib.savf') TOMBR('/QSYS.LIB/PKGLIB.LIB/MYLIB.FILE')
         // MBROPT(*REPLACE)" in double quotes.
         buf.append("\"");
         buf.append("CPYFRMSTMF FROMSTMF('").append("$(WORKDIR_PATH)");
         buf.append(stream);
         buf.append("') TOMBR('/QSYS.LIB/").append(pkgLib).append(".LIB/");
         buf.append(_library.getText().trim());
         buf.append(".FILE') MBROPT(*REPLACE)\"");
         
         _os400.addPostProgram(new PkgProgramOS400("export -s QIBM_MULTI_THREADED=N;system", buf.toString(), false));
            
         // Second program: the restore command in double quotes, the exact form the edit
         // constructor parses back.
         _os400.addPostProgram(new PkgProgramOS400("export -s QIBM_MULTI_THREADED=N;system", '"' + getRestoreCmd() + '"', false));
            
         // Third program deletes the save file PKGLIB/MYLIB once the restore has run.
         buf.setLength(0);
         buf.append("\"");
         buf.append("DLTF FILE(").append(pkgLib).append("/");
         buf.append(_library.getText().trim());
         buf.append(")\"");
         _os400.addPostProgram(new PkgProgramOS400("system", buf.toString(), false));
            
         _pkg.clearFiles();
         // The single packaged file goes from the entered path to the bare file name that the copy
         // command reads under the work directory.
         _pkg.addFile(new PkgFile(
                                  _streamFile.getText().trim(),
                                  stream));
         
         _os400.setFileGroup("0");
         _os400.setFileUser("0");
         _os400.setDirectoryGroup("0");
         _os400.setDirectoryUser("0");
            
         PkgWriter pkgWriter;
         
         // The int passed to PkgWriter follows the radio button (1 for local, 0 for server), and
         // _taskId is passed only when editing an existing package.
         if( _local.isSelected() ) {
            if( _pkgId == null ) {
               pkgWriter = new PkgWriter(_pkg.getName(),
                                         _pkg,
                                         1,
                                         null);
            }
            else {
               pkgWriter = new PkgWriter(_pkg.getName(),
                                         _pkg,
                                         1,
                                         _taskId,
                                         null);
            }
         }
         else {
            if( _pkgId == null ) {
               pkgWriter = new PkgWriter(_pkg.getName(),
                                         _pkg,
                                         0,
                                         null);
            }
            else {
               pkgWriter = new PkgWriter(_pkg.getName(),
                                         _pkg,
                                         0,
                                         _taskId,
                                         null);
            }
         }
         
         // The result arrives through pkgWriteFinished.
         pkgWriter.addPkgWriterListener(this);
         
         // The write runs on its own thread rather than in this method.
         new Thread(pkgWriter).start();
      }      
   }
   
   /**
    * Same three checks as finish; only when all pass does it fill the summary page and advance.
    */
   public void next()
   {
      if ( _pkgName.getText().trim().length() == 0 ) {
         JOptionPane.showMessageDialog(this,
                                       PkgLibs.getString("noNameMessage"),
                                       PkgLibs.getString("alertTitle"),
                                       JOptionPane.WARNING_MESSAGE);
      } else if ( _streamFile.getText().trim().length() == 0 ) {
         JOptionPane.showMessageDialog(this,
                                       PkgLibs.getString("os400StmFileErr"),
                                       PkgLibs.getString("alertTitle"),
                                       JOptionPane.WARNING_MESSAGE);
      } else if ( _library.getText().trim().length() == 0 ) {
         JOptionPane.showMessageDialog(this,
                                       PkgLibs.getString("rstLibLibErr"),
                                       PkgLibs.getString("alertTitle"),
                                       JOptionPane.WARNING_MESSAGE);
      } else {
         _labelPkgName.setText(_pkgName.getText().trim());
         // The "<html>" prefix makes the label render as HTML so a long command can wrap. The
         // accessible name gets the plain command without that prefix.
         _labelRestoreCmd.setText("<html>" + getRestoreCmd());
         _labelRestoreCmd.getAccessibleContext().setAccessibleName(getRestoreCmd());
         
         super.next();
      }
   }
   
   /**
    * Result 0 disposes the wizard. 1, 8 and 3 show communication, duplicate-name and I/O errors,
    * and any other code shows a generic error. On any failure the wizard stays open, so the fields
    * can be corrected and finish run again.
    */
   public void pkgWriteFinished(String taskId, int result) {
      statusTaskStopped();
      
      if( result == 0 ) {
         dispose();
      } else if( result == 1 ) {
         JOptionPane.showMessageDialog(this,
                                       PkgLibs.getString("importerCommunicationError"),
                                       PkgLibs.getString("errorTitle"),
                                       JOptionPane.ERROR_MESSAGE);
      } else if ( result == 8 ) {
         JOptionPane.showMessageDialog(this,
                       PkgLibs.getString("dupPkgNameErr"),
                       PkgLibs.getString("errorTitle"),
                       JOptionPane.ERROR_MESSAGE);
      } else if( result == 3 ) {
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
   
   public void statusTaskStarted(String taskText)
   {
      setStatusText(taskText);
      startStatusIndicator(taskText);
   }
   
   public void statusTaskStopped()
   {
      stopStatusIndicator(PkgLibs.getString("readyStatus"));
   }
   
   /**
    * Example: library MYLIB, package library PKGLIB and parameters OPTION(*NEW) give "RSTLIB
    * SAVLIB(MYLIB) DEV(*SAVF) SAVF(PKGLIB/MYLIB) OPTION(*NEW)". With blank parameters the command
    * ends at the closing parenthesis, which is the layout the edit constructor parses.
    */
   protected String getRestoreCmd() {
      StringBuffer buf = new StringBuffer();
      
      buf.append("RSTLIB SAVLIB(").append(_library.getText().trim()).append(") ");
      buf.append("DEV(*SAVF) SAVF(").append(AS400Config.getPkgLib());
      buf.append("/").append(_library.getText().trim()).append(")");
      
      if ( _parms.getText().trim().length() > 0 ) {
         buf.append(' ').append(_parms.getText().trim());
      }
      
      return buf.toString();
   }
   
   /**
    * Creates every page-one field and button; both constructors depend on this running, through
    * initialize, before they touch those fields.
    */
   private QuickGridLayPanel _newPage1()
   {
      // instantiate components
      
      _local = new JRadioButton(PkgLibs.getString("filesAreLocal"));
      _local.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("filesAreLocalAccessibleDesc"));
      // Local is the default source; the edit constructor may switch to server afterwards.
      _local.setSelected(true);
      
      _server = new JRadioButton(PkgUtilities.getProductString(bundle,"filesAreServer"));
      _server.getAccessibleContext().setAccessibleDescription(
         PkgUtilities.getProductString(bundle,"filesAreServerAccessibleDesc"));
      
      // add radio buttons to a button group
      
      ButtonGroup bg = new ButtonGroup();
      // The group makes the two sources mutually exclusive.
      bg.add(_local);
      bg.add(_server);
      
      _pkgName = new SWDPackageTextField();
      
      _streamFile = new JTextField();
      
      _library = new JTextField();
      
      _parms = new JTextField();
      
      _browseButton = new JButton(PkgLibs.getString("browseBtn"));
      _browseButton.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibBrowseBtnAccessibleDesc"));
      _browseButton.addActionListener(this);
      
      _advBtn = new JButton(PkgLibs.getString("advancedBtn"));
      _advBtn.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("advancedBtnAccessibleDesc"));
      _advBtn.addActionListener(this);
      
      GridBagLayout       grid = new GridBagLayout();
      GridBagConstraints   gbc = new GridBagConstraints();
      QuickGridLayPanel   pane = new QuickGridLayPanel(grid);
      
      int                  row = 0;
      
      // add components to the panel
      
      // defaults:
      
      gbc.anchor    = GridBagConstraints.NORTH;
      gbc.fill   = GridBagConstraints.HORIZONTAL;
      gbc.weightx   = 1.0;
      
      _instructions = new JLabel("<html>" + PkgLibs.getString("rstLibInstructions"));
      _instructions.getAccessibleContext().setAccessibleName(PkgLibs.getString("rstLibInstructions"));
      _instructions.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("instructionsAccessibleDesc"));
      
      // Each row++ places the next component on its own grid row.
      pane.add(_instructions, grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
      
      _pkgNameColon = new JLabel(PkgLibs.getString("packageName_colon"));
      _pkgNameColon.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("packageNameAccessibleDesc"));
      _pkgName.getAccessibleContext().setAccessibleName(_pkgNameColon.getText());
      _pkgName.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("packageNameAccessibleDesc"));
      pane.add(_pkgNameColon,              grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);
      pane.add(_pkgName,                   grid, gbc, 0, row++, 2, 1, 0, 10, 5, 5);
      
      pane.add(_local,                     grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
      pane.add(_server,                    grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
      
      _streamLabel = new JLabel(PkgLibs.getString("rstLibStream"));
      _streamLabel.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibStreamAccessibleDesc"));
      _streamFile.getAccessibleContext().setAccessibleName(_streamLabel.getText());
      _streamFile.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibStreamAccessibleDesc"));
      pane.add(_streamLabel,               grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
      
      // The stream field and Browse button share one row. weightx is 0 for the button so the field
      // takes the extra width, then it is set back to 1 for later rows.
      pane.add(_streamFile,                grid, gbc, 0, row, 1, 1, 5, 10, 5, 5); gbc.weightx = 0.0;
      pane.add(_browseButton,              grid, gbc, 1, row++, 1, 1, 0, 5, 5, 5); gbc.weightx = 1.0;
      
      _libraryLabel = new JLabel(PkgLibs.getString("rstLibToRestore"));
      _libraryLabel.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibToRestoreAccessibleDesc"));
      _library.getAccessibleContext().setAccessibleName(_libraryLabel.getText());
      _library.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibToRestoreAccessibleDesc"));
      pane.add(_libraryLabel,              grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
      pane.add(_library,                   grid, gbc, 0, row++, 2, 1, 0, 10, 5, 5);
      
      _parmsLabel = new JLabel(PkgLibs.getString("rstLibParms"));
      _parmsLabel.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibParmsAccessibleDesc"));
      _parms.getAccessibleContext().setAccessibleName(_parmsLabel.getText());
      _parms.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibParmsAccessibleDesc"));
      pane.add(_parmsLabel,                grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
      pane.add(_parms,                     grid, gbc, 0, row++, 2, 1, 0, 10, 5, 5);
      
      gbc.anchor    = GridBagConstraints.NORTH;
      _advAndWebPane = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
      _advAndWebPane.add(_advBtn);
      pane.add(_advAndWebPane,             grid, gbc, 0, row++, 2, 1, 10, 0, 10, 5);
      
      // Glue in the last row fills whatever space remains below the controls.
      pane.add(Box.createGlue(),           grid, gbc, 0, row++, 2, 1);
      
      _page1 = pane;
      
      return pane;
   }
   
   /**
    * Builds the read-only summary page; its value labels stay empty until next() fills them.
    */
   private QuickGridLayPanel _newPage2()
   {
      // instantiate components
      
      _labelPkgName   = new JLabel();
      _labelRestoreCmd   = new JLabel();
      
      GridBagLayout       grid = new GridBagLayout();
      GridBagConstraints   gbc = new GridBagConstraints();
      QuickGridLayPanel   pane = new QuickGridLayPanel(grid);
      
      // add components to the panel
      
      // defaults:
      
      gbc.anchor    = GridBagConstraints.NORTH;
      gbc.fill   = GridBagConstraints.HORIZONTAL;
      gbc.weightx   = 1.0;
      
      int                  row = 0;
      
      _labelPkgNameColon   = new JLabel(PkgLibs.getString("packageName_colon"));
      _labelPkgNameColon.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibPkgNameAccessibleDesc"));
      _labelPkgName.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibPkgNameAccessibleDesc"));
      pane.add(_labelPkgNameColon,         grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
      pane.add(_labelPkgName,              grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
      
      _labelRestoreCmdColon   = new JLabel(PkgLibs.getString("rstLibCmd"));
      _labelRestoreCmdColon.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibCmdAccessibleDesc"));
      _labelRestoreCmd.getAccessibleContext().setAccessibleDescription(
         PkgLibs.getString("rstLibCmdAccessibleDesc"));
      pane.add(_labelRestoreCmdColon,      grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
      pane.add(_labelRestoreCmd,           grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);
      
      // Giving only the glue vertical weight pushes the labels to the top of the page.
      gbc.weighty = 1.0;
      pane.add(Box.createGlue(),           grid, gbc, 0, row++, 2, 1);
      
      _page2 = pane;
      
      return pane;
   }
   
   /**
    * Colors every listed component that exists. The label and image arrays are passed empty, so
    * all colored components go through the panel array.
    */
   public void updateWithNewAttributes(WindowAttributes wa) {
      super.updateWithNewAttributes(wa);
      
      ImageLabel[] messageImages      = new ImageLabel[] {
      };
      
      javax.swing.JComponent[] labels = new javax.swing.JComponent[] {
      };
      
      JComponent[] panels = new JComponent[] {
         _labelPkgName,
         _labelPkgNameColon,
         _labelRestoreCmd,
         _labelRestoreCmdColon,
         _page1,
         _page2,
         _local,
         _server,
         _instructions,
         _pkgNameColon,
         _streamLabel,
         _libraryLabel,
         _parmsLabel,
         _advAndWebPane
      };
      
      // skip components that have not been created yet
      Vector vecPanels = new Vector();
      for(int i = 0; i < panels.length; i++) {
         if(panels[i] != null)
            vecPanels.add(panels[i]);
      }
      JComponent[] nonNullPanels  = new JComponent[vecPanels.size()];
      vecPanels.copyInto(nonNullPanels);
      // Null entries were dropped above so applyColors receives only built components.
      wa.applyColors(labels, messageImages, nonNullPanels);
      
      invalidate();
      validate();
      repaint();
   }
   
   /**
    * Sizes both pages to getPanelSize before pack(), so the window fits the pages at the current
    * font size; a page not yet built is skipped.
    */
   protected void updateComponentPaneUI()
   {
      if ( _page1 != null ) {
         _page1.setPreferredSize(getPanelSize());
         _page1.setSize(getPanelSize());
         _page1.setMaximumSize(getPanelSize());
         
         _page1.invalidate();
         _page1.validate();
         _page1.repaint();
      }
      if ( _page2 != null ) {
         _page2.setPreferredSize(getPanelSize());
         _page2.setSize(getPanelSize());
         _page2.setMaximumSize(getPanelSize());
         
         _page2.invalidate();
         _page2.validate();
         _page2.repaint();
      }
      
      pack();
      
      super.updateComponentPaneUI();
   }
   
   public static Dimension getPanelSize() {
      // Example: a plain-font height of 25 exceeds 20 but not 30, so the result is 610 by 625. A
      // height of 31 gives 910 by 740, and 20 or less keeps 375 by 410.
      FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
      Dimension   dim = null;
      
      // if the user has a standard font
      dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
      
      // the user has a Large font or X-Large font
      if ( fm.getHeight() > 30 ) {
         // X-Large font
         dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
      } else if ( fm.getHeight() > 20 ) {
         // Large font
         dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
      }
      
      return dim;
   }
   
}
