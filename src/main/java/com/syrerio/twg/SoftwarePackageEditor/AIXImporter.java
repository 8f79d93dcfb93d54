package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgAIXInstallP;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Wizard for creating new AIX InstallP packages, or editing an existing
 * installp package.
 */
class AIXImporter extends SPEWizard implements ItemListener, PkgWriter.Listener
{
  private static final String NATIVE_IMAGE = "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";
  private SPEListTable _table = null;
  private InstallTable _installTable = null;
  private UninstallTable _uninstallTable = null;
  private JRadioButton _local = null, _server = null, _install = null, _uninstall = null;
  private SWDPackageTextField _pkgName = null;
  private JCheckBox _commit = null, _save = null, _auto = null, _extend = null, _overwrite = null,
                    _verify = null;
  private JLabel _uninstallInstructions = null, _installInstructions = null,
                 _packageNameLabel = null, _instructionsLabel = null;
  private long remoteId = -1;
  private PkgAIXInstallP _pkg = new PkgAIXInstallP();
  private ServiceNode _sn;
  private String    _pkgId  = null;
  private String    _taskId = null;
  private CardLayout _cardLayout = null;
  private JPanel _page2 = null, _page1 = null, _installPage = null, _uninstallPage = null;
  /** Panel width for a normal font size. */
  private static final int INITIAL_WIDTH = 420;
  /** Panel height for a normal font size. */
  private static final int INITIAL_HEIGHT = 380;
  /** Panel width for a large font size. */
  private static final int INITIAL_WIDTH_LARGE = 715;
  /** Panel height for a large font size. */
  private static final int INITIAL_HEIGHT_LARGE = 470;
  /** Panel width for the largest font size. */
  private static final int INITIAL_WIDTH_XLARGE = 890;
  /** Panel height for the largest font size. */
  private static final int INITIAL_HEIGHT_XLARGE = 540;

  /**
   * Returns the name of the AIX InstallP wizard. This is a convenience on top of the
   * localized string getter.
   */
  public static String getWizardName()
  { return PkgLibs.getString("aix.installp.typeString"); }

  /** Creates a wizard for creating a new package file. */
  AIXImporter()
  {
    //Name of the wizard
    super("aixImporter");
    // If the ServiceNode cannot be created, construction fails with an unchecked exception, so no
    // partly built wizard is returned.
    try
    { _sn = new ServiceNode(); }
    catch ( ServiceNodeException sne )
    { sne.printStackTrace(); throw new RuntimeException(sne); }

    // This blocks until the server subtask is active. The returned id is kept so dispose can
    // deactivate it.
    PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(_sn,
                             "Tivoli|TWGSwPackageTask", "StartServ");
    this.remoteId = lock.remoteId;

    initialize(PkgLibs.getString("build")
               +  ' '
               +  PkgLibs.getString("aix.installp.typeString"));

    //Disable finish until there are files
    setFinishButtonEnabled(false);
  }

  /** Creates a wizard for editing an existing package. */
  AIXImporter(ServiceNode sn, TWGPkgCfg cfg, Vector files, String taskId, String pkgId)
  {
    //Name of the wizard
    super("aixImporter");
    TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
    _pkg.load(def);
    _pkgId = pkgId;
    _sn = sn;
    _taskId = taskId;
    initialize(PkgLibs.getString("edit")
               +  ' '
               +  PkgLibs.getString("aix.installp.typeString"));

    // The edit path fills the widgets from the loaded package. Only the option flags that belong
    // to the package's mode are copied.
    _install.setSelected(_pkg.isInstall());
    _pkgName.setText(_pkg.getName());
    _server.setSelected(_pkg.isServerCreated());
    _verify.setSelected(_pkg.isVerify());
    if ( _pkg.isInstall() )
    {
      _commit.setSelected(_pkg.isCommit());
      _save.setSelected(_pkg.isSaveReplacedFiles());
      _extend.setSelected(_pkg.isExtendFileSystems());
      _overwrite.setSelected(_pkg.isForcedInstallation());
    }
    else
    { _auto.setSelected(_pkg.isRemoveDependents()); }
    if (!_pkg.isInstall())
    {
      // _table must point at the uninstall table before _uninstall is selected. The resulting
      // event on _install then sees an UninstallTable and does not prompt or clear.
      _table = _uninstallTable;
      _uninstall.setSelected(true);
    }

    // add files to the list
    if (_pkg.isInstall())
    {
    	// Install packages list the source path of each transferred file rather than the
    	// script-directory name.
    	for (int i = 0; i < files.size(); i++)
    	{
      	// Need to translate from the script directory to the file's actual directory.
      	PkgFile f = new PkgFile(files.elementAt(i).toString());
      	_table.getModel().add(f.getSrc());
    	}
    }
    else
    {
    	// Uninstall packages keep their fileset names in the package itself, not in the file
    	// vector.
    	ArrayList f = _pkg.getNativePkgs();
      for (int i = 0; i < f.size(); i++)
	      _table.getModel().add(f.get(i));
    }
  }

  /** Used to do any validation of the current page of the wizard. Always call this method
   * so the next page will be shown. Base classes should always send the user to the next
   * page after validation.
   */
  public void next()
  {
    // An invalid name keeps the wizard on this page, because super.next() is never reached.
    if (!PkgUtilities.validatePkgName(this, _pkgName.getText()))
      return;
    // This is refreshed here because the list may have changed while the user was on the other
    // page.
    setLocalServerEnabledState();
    // The card must be chosen before super.next() shows page 2, so the page matches the selected
    // mode.
    if ( _install.isSelected() )
      _cardLayout.show(_page2, "install");
    else
      _cardLayout.show(_page2, "uninstall");
    super.next();
  }

  // Enable the finish button if the list has any entries.
  private void setFinishButtonEnabledState()
  {
   if ( _table.getModel().size() == 0 )
     setFinishButtonEnabled(false);
   else
     setFinishButtonEnabled(true);
  }

  /**
   * Switching between local and server sources is allowed only for installp with an empty list.
   * Otherwise the listed paths could refer to a different file system than the one selected.
   */
  private void setLocalServerEnabledState()
  {
    // changing local/server is allowed if we are installp and we have 0 files.
    if ( _table == _installTable && _table.getModel().size() == 0 )
    {
      this._local.setEnabled(true);
      this._server.setEnabled(FileSource.hasServerFSAccess());
    }
    else
    {
      this._local.setEnabled(false);
      this._server.setEnabled(false);
    }
  }

  // Switch between the installp and uninstallp pages. Used as a listener.
  public void itemStateChanged(ItemEvent ev)
  {
    // Only _install has this listener, but the two buttons share a ButtonGroup. Selecting either
    // one fires an event on _install, so both directions are handled here. Checking the type of
    // _table keeps the reselect in the else branch from switching a second time.
    if ( _install.isSelected() && _table instanceof UninstallTable)
    {
      // This starts at 0, which equals JOptionPane.YES_OPTION. An empty list therefore switches
      // mode without asking, and only a non-empty list needs the user's confirmation.
      int value = 0;
      if ( _table.getModel().size() > 0 )
        value = JOptionPane.showConfirmDialog(this,
                           PkgLibs.getString("aix.installp.installChanging"),
                           PkgLibs.getString("confirmTitle"),
                           JOptionPane.YES_NO_OPTION);
      if ( value == JOptionPane.YES_OPTION )
      {
        _table = _installTable;
        // Both tables were built on the same SPEListTableModel in initialize, so clearing it here
        // empties the list that either page shows. Entries from the other mode never carry over
        // after a switch.
        _table.getModel().clear();
      }
      else
        _uninstall.setSelected(true);
    }
    else
      if ( _uninstall.isSelected() && _table instanceof InstallTable )
      {
        int value = 0;
        if ( _table.getModel().size() > 0 )
          value = JOptionPane.showConfirmDialog(this,
                             PkgLibs.getString("aix.installp.installChanging"),
                             PkgLibs.getString("confirmTitle"),
                              JOptionPane.YES_NO_OPTION);
        if ( value == JOptionPane.YES_OPTION )
        {
          _table = _uninstallTable;
          _table.getModel().clear();
        }
        else
          _install.setSelected(true);
      }
  }

  // True if this is a package on the server. Called by the table.
  public boolean isServer()
  { return _server.isSelected(); }

  /** Used to clear out any resources of the dialog. This will also clean up temp files.*/
  public void dispose()
  {
    // Temporary files exist only for a package opened for editing, so this request is sent only
    // when _pkgId is set.
    if (_pkgId != null)
    {
    //
    // Tell the engine to clear out the temporary files for this package
    // (_pkgId).
    //
    try
    {
    Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
    // The timeout is 10000 ms. Any failure is only printed, so dispose still goes on to close the
    // node.
    cmd.SetTimeOut(10000);
    cmd.SetDestinationAddress("TWGPackageTaskServer");
    cmd.AddObjectAsInputParm((Object)_pkgId);
    _sn.SendCommand(cmd);  // Ignore result
    }
    catch ( InterruptedException ie )
    { ie.printStackTrace(); }
    catch ( NotSerializableException E )
    { E.printStackTrace();}
    catch ( ServiceNodeException E)
    { E.printStackTrace();}
    }

    // remoteId stays -1 unless the new-package constructor activated the subtask, so the edit path
    // never deactivates one.
    if (remoteId != -1) { TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId); }
    try
    { _sn.Close(); }
    catch ( ServiceNodeException ex )
    { ex.printStackTrace(); }
    super.dispose();
  }

  /** Cleans up and writes the package to disk. */
  public void finish()
  {
    statusTaskStarted(PkgLibs.getString("createPackageStatus"));
    _pkg.setInstall(_install.isSelected());
    _pkg.setName(_pkgName.getText());
    _pkg.setServerCreated(_server.isSelected());
    _pkg.setVerify(_verify.isSelected());
    // Only the flags for the chosen mode are written. The other mode's checkboxes are ignored.
    if ( _pkg.isInstall() )
    {
      _pkg.setCommit(_commit.isSelected());
      _pkg.setSaveReplacedFiles(_save.isSelected());
      _pkg.setExtendFileSystems(_extend.isSelected());
      _pkg.setForcedInstallation(_overwrite.isSelected());
    }
    else
      _pkg.setRemoveDependents(_auto.isSelected());
    // Add just the files to the descriptor
    _pkg.clearNativePkgs();
    SPEListTableModel model = _table.getModel();
    for (Iterator it = model.elements(); it.hasNext(); )
    {
      _pkg.addNativePkg(it.next().toString());
    }

    PkgWriter pkgWriter;
    // The third PkgWriter argument is 1 for local files and 0 for server files. The taskId form is
    // used when an existing package (_pkgId set) is being edited.
    if(_local.isSelected())
    {
    	if(_pkgId == null)
    	  pkgWriter = new PkgWriter(_pkg.getName(), _pkg , 1, null);
    	else
    	  pkgWriter = new PkgWriter(_pkg.getName(), _pkg , 1,_taskId,null);
    }
    else
    {
      if(_pkgId == null)
        pkgWriter = new PkgWriter(_pkg.getName(), _pkg , 0, null);
      else
        pkgWriter = new PkgWriter(_pkg.getName(), _pkg , 0,_taskId,null);
    }
    // The write runs on its own thread, and the outcome arrives through pkgWriteFinished. The
    // listener must be registered before start so that the result is not missed.
    pkgWriter.addPkgWriterListener(this);
    new Thread(pkgWriter).start();
  }

  /**
   * A result of 0 closes the wizard. Results 1, 8 and 3 select specific error messages, and any
   * other value gets the generic message. The wizard stays open on error so the user can retry.
   */
  public void pkgWriteFinished(String taskId, int result)
  {
    statusTaskStopped();
    if (result == 0)
    {
      dispose();
    }
    else if(result == 1)
    { JOptionPane.showMessageDialog(this, PkgLibs.getString("importerCommunicationError"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE); }
    else if(result == 8)
    { JOptionPane.showMessageDialog(this, PkgLibs.getString("dupPkgNameErr"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE); }
    else if(result == 3)
    { JOptionPane.showMessageDialog(this, PkgLibs.getString("importerIOError"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE); }
    else
    { JOptionPane.showMessageDialog(this, PkgLibs.getString("importerErrorMessage"), PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE); }
  }

  /** Convenience method to start the status indicator and update the text. */
  public void statusTaskStarted(String taskText)
  { setStatusText(taskText); startStatusIndicator(taskText); }

  /** Convenience method to stop the status indicator and update the text. Sets the text to "Ready". */
  public void statusTaskStopped()
  { stopStatusIndicator(PkgLibs.getString("readyStatus")); }

  // Handles the inital creation of the wizard.
  private void initialize(String title)
  {
    setPicture(NATIVE_IMAGE);
    setTitle(title);
    // A single model backs both tables. Its listener keeps the finish button and the local/server
    // buttons in step with the list size.
    SPEListTableModel model = new SPEListTableModel();
    model.addListDataListener(new ListDataHandler(this));
    _installTable = new InstallTable(this, model);
    _uninstallTable = new UninstallTable(model);
    // The install table is the default. The edit constructor switches to the uninstall table for
    // uninstall packages.
    _table = _installTable;
    //
    // Create and add the local/server radio buttons to the ButtonGroup.
    //
    _local = new JRadioButton(PkgLibs.getString("filesAreLocal"));
    _local.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("filesAreLocalAccessibleDesc"));
    _local.setSelected(true);
    _server = new JRadioButton(PkgUtilities.getProductString(bundle, "filesAreServer"));
    // The product name is substituted into the accessible description of the server button.
    Object[] args = new Object[]{TWGMainGUI.getProductInfo().getProductName()};
    _server.getAccessibleContext().setAccessibleDescription(MessageFormat.format(PkgLibs.getString("filesAreServerAccessibleDesc"), args));
    // Determine if Server FS is enabled or not.
    _server.setEnabled(FileSource.hasServerFSAccess());
    ButtonGroup bg = new ButtonGroup();
    bg.add(_local);
    bg.add(_server);
    //
    // Install and uninstall radio buttons added to the bg.
    //
    _install = new JRadioButton(PkgLibs.getString("install"), true);
    _install.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("installAccessibleDesc"));
    _install.addItemListener(this);
    _uninstall = new JRadioButton(PkgLibs.getString("uninstall"));
    _uninstall.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("uninstallAccessibleDesc"));
    bg = new ButtonGroup();
    bg.add(_install);
    bg.add(_uninstall);
    _pkgName = new SWDPackageTextField();
    //
    // Various checkboxes.
    //
    _commit = new JCheckBox(PkgLibs.getString("aix.installp.commit"), true);
    _commit.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("aix.installp.commitAccessibleDesc"));
    _save = new JCheckBox(PkgLibs.getString("aix.installp.save"), false);
    _save.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("aix.installp.saveAccessibleDesc"));
    _auto = new JCheckBox(PkgLibs.getString("aix.installp.auto"), true);
    _auto.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("aix.installp.autoAccessibleDesc"));
    _extend = new JCheckBox(PkgLibs.getString("aix.installp.extend"), true);
    _extend.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("aix.installp.extendAccessibleDesc"));
    _overwrite = new JCheckBox(PkgLibs.getString("aix.installp.overwrite"), false);
    _overwrite.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("aix.installp.overwriteAccessibleDesc"));
    _verify = new JCheckBox(PkgLibs.getString("aix.installp.verify"), false);
    _verify.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("aix.installp.verifyAccessibleDesc"));

    _cardLayout = new CardLayout();
    _page2 = _newPage2();
    this._page1 = _newPage1();
    addPage(new JScrollPane(_page1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
            "TWGSwDistMgr.AIX.InstallP");
    addPage(new JScrollPane(_page2, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
           "TWGSwDistMgr.AIX.InstallP2");

    // This is called last so every field it styles already exists.
    updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
  }

  //This is the main page layout.
  private QuickGridLayPanel _newPage1()
  {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout grid = new GridBagLayout();
    QuickGridLayPanel pane = new QuickGridLayPanel(grid);
    int x = 0;

    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;

    // Instructions
    this._instructionsLabel = new JLabel("<html>" + PkgLibs.getString("aix.installp.instructions"));
    this._instructionsLabel.getAccessibleContext().setAccessibleName(PkgLibs.getString("aix.installp.instructions"));
    this._instructionsLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("instructionsAccessibleDesc"));

    pane.add(this._instructionsLabel, grid, gbc, 0, x++, 2, 1, 5, 5, 15, 5);

    // Package name.
    this._packageNameLabel = new JLabel(PkgLibs.getString("packageName_colon"));
    this._packageNameLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("packageNameAccessibleDesc"));
    this._pkgName.getAccessibleContext().setAccessibleName(this._packageNameLabel.getText());
    this._pkgName.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("packageNameAccessibleDesc"));
    pane.add(this._packageNameLabel, grid, gbc, 0, x++, 2, 1, 0, 5, 5, 5);
    pane.add(this._pkgName, grid, gbc, 0, x++, 2, 1, 0, 10, 5, 5);

    //
    // Individually add the components. No need yet for subpage support.
    //
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0;
    pane.add(this._install, grid, gbc, 0, x++, 2, 1, 5, 5, 5, 5);
    pane.add(this._uninstall, grid, gbc, 0, x++, 2, 1, 0, 5, 5, 5);
    pane.add(this._verify, grid, gbc, 0, x++, 2, 1, 0, 5, 5, 5);

    //Glue takes up the remaining space.
    gbc.weighty = 1.0;
    // The glue takes all vertical weight so the controls stay packed at the top.
    pane.add(Box.createGlue(), grid, gbc, 0, x++, 2, 1);

    return pane;
  }

  //Base stuff for the page.
  private JPanel _newPage2()
  {
    JPanel pane = new JPanel(_cardLayout);
    pane.add(_newPageInstall(), "install");
    pane.add(_newPageUninstall(), "uninstall");
    return pane;
  }

  private JPanel _newPageInstall()
  {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout grid = new GridBagLayout();
    QuickGridLayPanel pane = new QuickGridLayPanel(grid);
    int x = 0;

    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;

    this._installInstructions = new JLabel("<html>" + PkgLibs.getString("aix.installp.installInstructions"));
    this._installInstructions.getAccessibleContext().setAccessibleName(PkgLibs.getString("aix.installp.installInstructions"));
    this._installInstructions.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("installInstructionsAccessibleDesc"));
    pane.add(this._installInstructions, grid, gbc, 0, x++, 2, 1, 5, 5, 5, 5);
    pane.add(this._commit, grid, gbc, 0, x++, 2, 1, 0, 5, 0, 5);
    pane.add(this._save, grid, gbc, 0, x++, 2, 1, 0, 5, 0, 5);
    pane.add(this._extend, grid, gbc, 0, x++, 2, 1, 0, 5, 0, 5);
    pane.add(this._overwrite, grid, gbc, 0, x++, 2, 1, 0, 5, 5, 5);
    //force a blank line
    pane.add(new JSeparator(), grid, gbc, 0, x++, 2, 1, 0, 5, 5, 5);

    pane.add(this._local, grid, gbc, 0, x++, 2, 1, 5, 5, 0, 5);
    pane.add(this._server, grid, gbc, 0, x++, 2, 1, 0, 5, 0, 5);
    // Fill the table out with extra space.
    gbc.fill = GridBagConstraints.BOTH;
    // The table is the only component on the page with vertical weight, so it takes all the extra
    // height.
    gbc.weighty = 1.0;
    pane.add(this._installTable, grid, gbc, 0, x++, 2, 2, 0, 5, 5, 5);

    this._installPage = pane;
    return pane;
  }

  private JPanel _newPageUninstall()
  {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout grid = new GridBagLayout();
    QuickGridLayPanel pane = new QuickGridLayPanel(grid);
    int x = 0;

    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;

    this._uninstallInstructions = new JLabel("<html>" + PkgLibs.getString("aix.installp.uninstallInstructions"));
    this._uninstallInstructions.getAccessibleContext().setAccessibleName(PkgLibs.getString("aix.installp.uninstallInstructions"));
    this._uninstallInstructions.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("installInstructionsAccessibleDesc"));
    pane.add(this._uninstallInstructions, grid, gbc, 0, x++, 2, 1, 5, 5, 5, 5);
    pane.add(this._auto, grid, gbc, 0, x++, 2, 1, 0, 5, 5, 5);

    // Fill the table out with extra space.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1.0;
    pane.add(this._uninstallTable, grid, gbc, 0, x++, 2, 2, 0, 5, 5, 5);

    this._uninstallPage = pane;
    return pane;
  }

  /** Updates the ui components with the current look-and-feel and text size. */
  public void updateWithNewAttributes(WindowAttributes wa)
  {
    super.updateWithNewAttributes(wa);

    JComponent[] consoles = new JComponent[0];
    ImageLabel[] labels = new ImageLabel[0];
    //Non-null objects that need to be updated too.
    JComponent[] panels = new JComponent[]{this._page2, this._page1, this._installPage, this._uninstallPage,
                        this._instructionsLabel, this._uninstallInstructions, this._installInstructions,
                        this._packageNameLabel, _commit, _save, _auto, _extend, _overwrite, _verify, _local,
                        _server, _install, _uninstall};
    // Null entries are dropped so that applyColors receives only components that have been built.
    Vector vecPanels = new Vector();
    for ( int i = 0; i < panels.length; ++i )
      if ( panels[i] != null )
        vecPanels.add(panels[i]);
    JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
    vecPanels.copyInto(nonNullPanels);

    wa.applyColors(consoles, labels, nonNullPanels);
    //
    // Lay out and repaint with the new attributes.
    //
    this.invalidate();
    this.validate();
    this.repaint();
  }

  /**
   * The pages may not exist yet, so each one is resized only when present. Preferred, actual and
   * maximum size are all set to the font-dependent size before pack.
   */
  protected void updateComponentPaneUI()
  {
    //
    // Resize the prefered size of everything so that it can display correctly.
    //
    if (this._page1 != null)
    {
      this._page1.setPreferredSize(this.getPanelSize());
      this._page1.setSize(this.getPanelSize());
      this._page1.setMaximumSize(this.getPanelSize());
      this._page1.invalidate();
      this._page1.validate();
      this._page1.repaint();
    }

    if (this._page2 != null)
    {
      this._page2.setPreferredSize(this.getPanelSize());
      this._page2.setSize(this.getPanelSize());
      this._page2.setMaximumSize(this.getPanelSize());
      this._page2.invalidate();
      this._page2.validate();
      this._page2.repaint();
    }
    this.pack();
    super.updateComponentPaneUI();
  }

  /**
   * Retrieves the size that is the prefered size of the panel. This depends
   * on the size of the font that is shown.
   * @return the dimension that the panels should be size at.
   */
  public static Dimension getPanelSize()
  {
    JLabel lbl = new JLabel();
    FontMetrics fm = lbl.getFontMetrics(NLSUtilities.getPlainFont());
    Dimension dim = null;
    dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
    // Sizes are chosen from the plain font's line height. Above 30 gives 890x540, above 20 gives
    // 715x470, and anything else gives 420x380. For example, a height of 25 gives 715x470.
    if ( fm.getHeight() > 30 )
      dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    else if ( fm.getHeight() > 20 )
      dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);

    return dim;
  }

  /** Used to handle changes in the list of files. If files are added, enable the finish state. If files are
   * removed and there are no other files, disable the state.
   */
  private static class ListDataHandler implements ListDataListener
  {
    private AIXImporter _imp;

    ListDataHandler(AIXImporter imp)
    { _imp = imp; }


    /**
     * Every kind of change, whether add, remove or replace, re-evaluates both the finish button
     * and the local/server enablement.
     */
    public void intervalAdded(ListDataEvent ev)
    { _imp.setFinishButtonEnabledState(); _imp.setLocalServerEnabledState(); }

    public void intervalRemoved(ListDataEvent ev)
    { _imp.setFinishButtonEnabledState(); _imp.setLocalServerEnabledState(); }

    public void contentsChanged(ListDataEvent ev)
    { _imp.setFinishButtonEnabledState(); _imp.setLocalServerEnabledState(); }
  }

  //Table for the installp filesets.
  private static class InstallTable extends SPEListTable
  {
    private String _lastFile = null;
    private AIXImporter _imp;
    InstallTable(AIXImporter imp, SPEListTableModel model)
    { super(true, model); _imp = imp;  }

    protected void eventAdd()
    { _showDialog(null); }

    protected void eventDoubleClick(int row, Object obj)
    { _showDialog((String)obj); }

    private void _showDialog(String fileset)
    {
      // 1 = server file system, 0 = local file system
      int source = _imp.isServer() ? 1 : 0;
      String file = PkgUtilities.showFileDialog(this, PkgLibs.getString("aix.installp.fileDialog.title"), 1,
                                                source, "bff",
                                                _lastFile);
      if ( file != null )
      {
        // Backslashes are turned into forward slashes so that the same file chosen twice matches
        // in indexOf.
        _lastFile = file.replace('\\', '/');
        if ( fileset == null )
        {
          // A file already in the list is selected rather than added a second time.
          int i = getModel().indexOf(_lastFile);
          if ( i == -1 )
          {
            getModel().add(_lastFile);
            i = getModel().size() - 1;
          }
          setSelectedRow(i);
        }
        else
          getModel().set(getSelectedRow(), _lastFile);
      }
    }
  }

  //Table for the uninstallp filesets.
  private static class UninstallTable extends SPEListTable
  {
    UninstallTable(SPEListTableModel model)
    { super(true, model); }

    protected void eventAdd()
    { _showDialog(null); }

    protected void eventDoubleClick(int row, Object obj)
    { _showDialog((String)obj); }

    private void _showDialog(String installp)
    {
      String value = (String)JOptionPane.showInputDialog(this,
                               PkgLibs.getString("aix.installp.installPToUninstall"),
                               PkgLibs.getString("aix.installp.addInstallP"),
                                                         JOptionPane.QUESTION_MESSAGE, null, null,
                                                         installp);
      // A null value means the dialog was cancelled, and the list is left unchanged.
      if ( value != null )
      {
        if ( installp == null )
        {
          // A fileset name already in the list is selected rather than duplicated.
          int i = getModel().indexOf(value);
          if ( i == -1 )
          {
            getModel().add(value);
            i = getModel().size() - 1;
          }
          setSelectedRow(i);
        }
        else
          getModel().set(getSelectedRow(), value);
      }
    }
  }
}
