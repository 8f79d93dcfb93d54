/*
 * Builds and runs a two-page wizard that creates a new rpm software package or edits an existing
 * one, then hands the result to a background PkgWriter. The no-argument constructor activates a
 * remote subtask for a new package, while the other constructor loads an existing package
 * definition and fills the form from it. Page one takes the package name, the target OS and the
 * install or uninstall choice, and page two shows either an rpm file table or a table of typed
 * package names. Both tables share one list model, and changes to it re-enable the Finish and
 * local/server controls. finish() copies the form into a PkgRPM and starts the writer, and
 * pkgWriteFinished() reports the outcome.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgRPM;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * RPMImporter lets the user create and edit rpm Software Packages.
 */
class RPMImporter extends SPEWizard
  implements
    ItemListener,
    PkgWriter.Listener
{
    /**
     * Classpath resource shown as the wizard picture by initialize().
     */
    private static final String NATIVE_IMAGE =
      "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";

    /**
     * Base frame sizes; getFrameSize() picks a larger pair as the plain font grows taller.
     */
    private static final int INITIAL_WIDTH       = 450;
    private static final int INITIAL_HEIGHT      = 450;
    private static final int INITIAL_WIDTH_LARGE = 600;
    private static final int INITIAL_HEIGHT_LARGE= 590;
    private static final int INITIAL_WIDTH_XLARGE = 870;
    private static final int INITIAL_HEIGHT_XLARGE= 720;

    /**
     * Always points at either _installTable or _uninstallTable, which share one list model, so
     * reading or clearing the model through _table affects both.
     */
    private SPEListTable _table            = null;
    private InstallTable _installTable     = null;
    private UninstallTable _uninstallTable = null;

    private JLabel _instructionsLabel      = null;
    private JLabel _packageNameLabel       = null;
    private JLabel _installInstructions    = null;
    private JLabel _uninstallInstructions  = null;
    private TWGPanel _osPanel              = null;
    private JLabel _osLabel                = null;
    private JPanel _pageUninstall          = null;
    private JPanel _pageInstall            = null;
    private JPanel _firstPage              = null;

    private JRadioButton _local            = null;
    private JRadioButton _server           = null;
    private JRadioButton _install          = null;
    private JRadioButton _uninstall        = null;

    private SWDPackageTextField _pkgName   = null;
    /**
     * Entry 0 is the localized "linux" string and entry 1 the "aix" string; finish() maps entry 0
     * to platform code 256 and the other entry to 64.
     */
    private JComboBox _targetOS            = null;

    /**
     * Stays -1 unless the no-argument constructor activated a subtask; dispose() deactivates only
     * when it was set.
     */
    private long remoteId                  = -1;
    /**
     * Null for a new package until finish() creates it; set from the loaded definition when
     * editing.
     */
    private PkgRPM _pkg                    = null;
    private ServiceNode _sn                = null;

    /**
      * The presence of a pkgId indicates whether this class is being
      * used to import a new package or edit an existing one.
      */
    private String _pkgId                  = null;
    /**
     * Passed to PkgWriter when an existing package is saved.
     */
    private String _taskId                 = null;

    /**
     * Switches the second page between its "install" and "uninstall" cards.
     */
    private CardLayout _cardLayout         = null;
    private JPanel _page2                  = null;

  /**
    * Returns the wizard name.
    */
    public static String getWizardName()
  {
      return PkgLibs.getString("linux.rpm.typeString");
  }

    /**
      * Package constructor for using this class to make new packages.
      */
    RPMImporter()
    {
        super("RPMImporter");

        // If the node cannot be created the constructor returns at once, so no subtask is
        // activated and remoteId stays -1.
        try {
          _sn = new ServiceNode();
        }
        catch (ServiceNodeException e) {
          e.printStackTrace();
          return;
        }
        // Blocks until the package task subtask starts, keeping its id so dispose() can deactivate
        // it.
        PkgUtilities.ActivatorListener lock =
            PkgUtilities.activateSubtaskAndWait(_sn,
                                                "Tivoli|TWGSwPackageTask",
                                                "StartServ");
            remoteId = lock.remoteId;

        initialize(PkgLibs.getString("build") +
                   ' ' +
                   PkgLibs.getString("linux.rpm.typeString"));

      // Finish stays off until the shared model gains an entry, at which point ListDataHandler
      // turns it back on.
      setFinishButtonEnabled(false);
    }

    /**
     * Constructor.
     * @param cfg the package configuration.
     * @param files the files backing the package.
     * @param taskId the String that is the task ID of the subtask.
     * @param pkgId the String that is the package ID of the subtask.
     */
    RPMImporter(ServiceNode sn, TWGPkgCfg cfg, Vector files,
                String taskId, String pkgId)
    {
        super("RPMImporter");

        // Wraps the configuration and file list in a definition so the PkgRPM can be filled from
        // it.
        TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
        _pkg = new PkgRPM();
        _pkg.load(def);
        _pkgId = pkgId;
        _sn = sn;
        _taskId = taskId;

        initialize(PkgLibs.getString("edit") +
                   ' ' +
                   PkgLibs.getString("linux.rpm.typeString"));

        // _table is switched before the button is selected, so the resulting item event finds the
        // uninstall table already active and neither prompts nor clears the model.
        if (!_pkg.isInstall())
        {
            _table     = _uninstallTable;
            _uninstall.setSelected(true);
        }

        _pkgName.setText(_pkg.getName());
        _server.setSelected(_pkg.isServerCreated());
        // Code 64 selects the second entry; any other code leaves the combo box on its first
        // entry.
        if (_pkg.getTargetPlatform() == 64)
        {
            _targetOS.setSelectedIndex(1);
        }

        // Install packages list the source path of each backing file, uninstall packages the
        // stored native package names; each add fires ListDataHandler, enabling Finish and locking
        // the local/server buttons.
        if (_pkg.isInstall())
        {
            for (int i = 0; i < files.size(); i++)
            {
                _table.getModel().add(new PkgFile(files.elementAt(i).
                    toString()).getSrc());
            }
        }
        else
        {
            ArrayList rpms = _pkg.getNativePkgs();
            for (int i = 0; i < rpms.size(); i++)
            {
                _table.getModel().add(rpms.get(i).toString());
            }
        }
    }

    /**
      * Dispose of this object.
      */
    public void dispose()
  {
    // A package id exists only when editing, so the server is told to release the package opened
    // for edit.
    if (_pkgId != null) {
      try {
        Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
        cmd.SetTimeOut(10000);
        cmd.SetDestinationAddress("TWGPackageTaskServer");
        cmd.AddObjectAsInputParm(_pkgId);
        _sn.SendCommand(cmd);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      catch (NotSerializableException e) {
        e.printStackTrace();
      }
      catch (ServiceNodeException e) {
        e.printStackTrace();
      }
    }
    // Only a subtask activated by the no-argument constructor is deactivated.
    if (remoteId != -1)
      TWGRemoteTaskManager.deactivateSubtask(_sn, remoteId);

    try
    {
      // The node is closed in every path, including when it was supplied by the editing caller.
      if (_sn != null)
        _sn.Close();
    }
    catch (ServiceNodeException e)
    {
      TWGRas.error(262144L,
                   "RPMImporter.dispose() - Error\n" +
                   DumpStackTrace.getStackTraceAsString(e));
    }
    // Superclass disposal runs after the remote resources are released.
    super.dispose();
  }

    /**
     * What needs to happen if the user chooses Finish.
     */
    public void finish()
  {
    // Shows the creation status and starts the busy indicator, which pkgWriteFinished() stops.
    statusTaskStarted(PkgLibs.getString("createPackageStatus"));

    int targetPlatform;

    // The selection is matched against the same localized string that filled the combo box, so
    // "linux" yields 256 and the other entry 64.
    if (((String)_targetOS.getSelectedItem()).equals(PkgLibs.getString(
        "linux")))
    {
        targetPlatform = 256;
    }
    else
    {
        targetPlatform = 64;
    }

    // A new package is created with its platform here; an edited package keeps its loaded data and
    // only gets the platform updated.
    if (_pkg == null)
    {
      if (TWGRas.isTraceSW_DIST)
      {
          TWGRas.debug(262144L,
                       "RPMImporter.finish() - target platform is " +
                            _targetOS.getSelectedItem());
      }
      _pkg = new PkgRPM(targetPlatform);
    }
    else
    {
        _pkg.setTargetPlatform(targetPlatform);
    }
    // The install/uninstall choice, name and local/server source are copied from the form each
    // time Finish is pressed.
    _pkg.setInstall(_install.isSelected());
    _pkg.setName(_pkgName.getText());
    _pkg.setServerCreated(_server.isSelected());
    _pkg.setWebRequestable(false);

    // Blow the old rpm names and re-add them.  When opening an existing
    // rpm package for edit, the user might have removed one of the rpms.
    _pkg.clearNativePkgs();
    // Entries are re-added in table order from whichever table is active.
    Iterator files = _table.getModel().elements();
    for (; files.hasNext();)
    {
      _pkg.addNativePkg(files.next().toString());
    }

    PkgWriter pkgWriter;
    // Writer mode 1 is used for local files and 0 for server files; when editing, the task id is
    // passed as well so the existing package is written.
    if (_local.isSelected())
    {
      if (_pkgId == null)
      {
        pkgWriter = new PkgWriter(_pkg.getName(), _pkg,
                                  1, null);
      }
      else
      {
        pkgWriter = new PkgWriter(_pkg.getName(), _pkg,
                                  1, _taskId, null);
      }
    }
    else
    {
      if (_pkgId == null)
      {
        pkgWriter = new PkgWriter(_pkg.getName(), _pkg,
                                  0, null);
      }
      else
      {
        pkgWriter = new PkgWriter(_pkg.getName(), _pkg,
                                  0, _taskId, null);
      }
    }
    // The listener is registered before the thread starts so completion always reaches
    // pkgWriteFinished(); finish() returns while the write is still running.
    pkgWriter.addPkgWriterListener(this);
    new Thread(pkgWriter).start();
  }

  /**
    * Returns the desired frame size.
    * @return The desired frame size.
    */
    public Dimension getFrameSize()
  {
      // The plain font's line height measures how large the display text is.
      FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
      Dimension dim = null;

      dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
      // A 24-pixel font height skips the first test and passes the second, giving 600 by 590; 35
      // gives 870 by 720; 18 keeps 450 by 450.
      if (fm.getHeight() > 30)
        dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
      else if (fm.getHeight() > 20)
        dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);

      // this ensures that pane is large enough to show buttons even if
      // they are wider than the chosen size.
      if (super.getButtonPaneWidth() > dim.getWidth())
        dim.width = super.getButtonPaneWidth();

      return dim;
  }

    /**
     * Returns whether or not this rpm is a server package.
     * @return <code>true</code> if this object represents a server
     *         package, <code>false</code> otherwise.
     */
    public boolean isServer()
    {
        // Read by InstallTable to choose whether its file dialog browses server or local files.
        return _server.isSelected();
  }

  /**
    * What needs to happen if the user chooses Next.
    */
    public void next()
    {
        // An invalid name keeps the wizard on the first page.
        if (!PkgUtilities.validatePkgName(this, _pkgName.getText()))
            return;
      // Refreshed before page two appears so the source buttons match the current table contents.
      setLocalServerEnabledState();
        // The card shown matches the install/uninstall choice made on page one.
        if (_install.isSelected())
        {
          _cardLayout.show(_page2, "install");
        }
        else
        {
          _cardLayout.show(_page2, "uninstall");
        }
    super.next();
  }

  /**
   * Enable or disable the Finish button depending on whether
   * or not there are any files in the table.
   */
  private void setFinishButtonEnabledState()
  {
    // An empty list means no package contents, so Finish is disabled.
    if (_table.getModel().size() == 0)
    {
      setFinishButtonEnabled(false);
    }
    else
    {
      setFinishButtonEnabled(true);
    }
  }

  /**
   * Enable or disable the local / server buttons depending on whether
   * the user is working with server or local files.
   */
  private void setLocalServerEnabledState()
  {
    // The file source can be changed only while the install table is active and empty, since
    // listed files all come from one source; the server option also needs server file system
    // access.
    if ((_table == _installTable) && (_table.getModel().size() == 0))
    {
      _local.setEnabled(true);
      _server.setEnabled(FileSource.hasServerFSAccess());
    }
    else
    {
      _local.setEnabled(false);
      _server.setEnabled(false);
    }
  }

    /**
     * Switches table when radio button item state changes.
     */
    public void itemStateChanged(ItemEvent ev)
    {
    // Only the install button has this listener, but the button group fires it both when install
    // is chosen and when uninstall takes over, and the table type check skips events where _table
    // already matches.
    if (_install.isSelected() && _table instanceof UninstallTable)
    {
      int value = JOptionPane.YES_OPTION;

      // In case they install after uninstalling...
      if (_table.getModel().size() > 0)
      {
        // Confirmation is asked only when the current list has entries that the switch would
        // discard.
        value = JOptionPane.showConfirmDialog(this,
                    PkgLibs.getString("linux.rpm.installChanging"),
                    PkgLibs.getString("confirmTitle"),
                    JOptionPane.YES_NO_OPTION);
      }
      // Because the model is shared, clearing it empties the list before the other table shows it.
      if (value == JOptionPane.YES_OPTION)
      {
        _table = _installTable;
        _table.getModel().clear();
      }
      else
      {
        // Declining restores the previous button; the item event that follows finds _table already
        // matching and does nothing.
        _uninstall.setSelected(true);
      }
    }
    else if (_uninstall.isSelected() && _table instanceof InstallTable)
    {
      int value = JOptionPane.YES_OPTION;
      if (_table.getModel().size() > 0)
      {
        value = JOptionPane.showConfirmDialog(this,
                    PkgLibs.getString("linux.rpm.installChanging"),
                    PkgLibs.getString("confirmTitle"),
                    JOptionPane.YES_NO_OPTION);
      }
      if (value == JOptionPane.YES_OPTION)
      {
        _table = _uninstallTable;
        _table.getModel().clear();
      }
      else
      {
        _install.setSelected(true);
      }
    }
    }

    /**
     * Updates UI components with new color selections.
     *
     * @param wa The new window attributes.
     */
    public void updateWithNewAttributes(WindowAttributes wa)
    {
        super.updateWithNewAttributes(wa);

        // No console areas or image labels need recoloring, only the panels and controls listed
        // below.
        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels   = new ImageLabel[0];
        JComponent[] panels   =
        {
            _firstPage,          _page2,          _local,
            _server,             _osPanel,        _packageNameLabel,
            _install,            _uninstall,      _pageInstall,
            _pageUninstall,      _instructionsLabel,
            _installInstructions,_uninstallInstructions,
            _osLabel,
        };

        // Null entries are dropped so applyColors only receives components that exist.
        Vector vecPanels = new Vector();
        for (int i = 0; i < panels.length; i++)
            if (panels[i] != null)
                vecPanels.add(panels[i]);
        JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
        vecPanels.copyInto(nonNullPanels);

        wa.applyColors(consoles, labels, nonNullPanels);

        // Relays out and repaints so the new colors appear at once.
        invalidate();
        validate();
        repaint();
    }

    /**
     * This method is invoked upon completion of a pkg write.
     *
     * @param taskId the String that is the task ID of the subtask.
     * @param result the result of this write request.
     */
    public void pkgWriteFinished(String taskId, int result)
    {
        statusTaskStopped();
        // Result 0 closes the wizard; 1, 8 and 3 map to communication, duplicate-name and I/O
        // messages; any other code shows the generic error and leaves the wizard open.
        if (result == 0)
        {
            // dispose() also releases the edit lock, the subtask and the service node.
            dispose();
        }
        else if (result == 1)
        {
            JOptionPane.showMessageDialog(this,
                        PkgLibs.getString("importerCommunicationError"),
                        PkgLibs.getString("errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
        }
        else if (result == 8)
        {
            JOptionPane.showMessageDialog(this,
                        PkgLibs.getString("dupPkgNameErr"),
                        PkgLibs.getString("errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
        }
            else if (result == 3)
        {
            JOptionPane.showMessageDialog(this,
                        PkgLibs.getString("importerIOError"),
                        PkgLibs.getString("errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            JOptionPane.showMessageDialog(this,
                        PkgLibs.getString("importerErrorMessage"),
                        PkgLibs.getString("errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
        }
    }

  /**
    * Indicates that a task has started.
    *
    * @param taskText The description of the task.
    */
    public void statusTaskStarted(String taskText)
  {
    // The same text goes to the status bar and the busy indicator.
    setStatusText(taskText);
    startStatusIndicator(taskText);
  }

    /**
     * Indicates that a task has stopped.
     */
    public void statusTaskStopped()
  {
    // The indicator is stopped with the localized ready text.
    stopStatusIndicator(PkgLibs.getString("readyStatus"));
  }

    /**
     * Initialize the panel and the components in it.
     * @param title the window title.
     */
    private void initialize(String title)
    {
        setPicture(NATIVE_IMAGE);
        setTitle(title);

        // One model feeds both tables, and its listener keeps Finish and the source buttons in
        // step with its contents.
        SPEListTableModel model = new SPEListTableModel();
        model.addListDataListener(new ListDataHandler(this));
        _installTable   = new InstallTable(this, model);
        _uninstallTable = new UninstallTable(model);
        // The install table is active by default, matching the initially selected install button.
        _table          = _installTable;

        _local = new JRadioButton(PkgLibs.getString("filesAreLocal"));
        _local.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("filesAreLocalAccessibleDesc"));
        // Local files are the default source; server stays disabled without server file system
        // access.
        _local.setSelected(true);
        _server = new JRadioButton(PkgUtilities.getProductString(bundle,"filesAreServer"));
        _server.getAccessibleContext().setAccessibleDescription(
            PkgUtilities.getProductString(bundle,"filesAreServerAccessibleDesc"));
    _server.setEnabled(FileSource.hasServerFSAccess());
        ButtonGroup bg = new ButtonGroup();
        bg.add(_local);
        bg.add(_server);

        // Selecting install at construction, before the listener is added, fires no item event.
        _install = new JRadioButton(PkgLibs.getString("install"), true);
        _install.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("installAccessibleDesc"));
        _install.addItemListener(this);
        _uninstall = new JRadioButton(PkgLibs.getString("uninstall"));
        _uninstall.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("uninstallAccessibleDesc"));
        bg = new ButtonGroup();
        bg.add(_install);
        bg.add(_uninstall);

        _pkgName = new SWDPackageTextField();
        _pkgName.getAccessibleContext().setAccessibleName(
          PkgLibs.getString("packageName_colon"));
        _pkgName.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("packageNameAccessibleDesc"));

    // The card layout must exist before _newPage2() builds its panel with it, and the radio
    // buttons and name field must exist before the page builders add them.
    _cardLayout = new CardLayout();
    _page2      = _newPage2();
    addPage(_newPage1(), "TWGSwDistMgr.Linux.RPM");
    addPage(_page2, "TWGSwDistMgr.Linux.RPM2");
    // Colors come from the main console's current window attributes.
    updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
    }

    private JPanel _newPage1()
    {
        // Each component goes on the next row through row++, so the add order sets the vertical
        // order.
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid     = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);
        int row                = 0;

        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.weightx= 1.0;

        _instructionsLabel = new JLabel("<html>" +
                                        PkgLibs.getString("linux.rpm.instructions"));
        _instructionsLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("instructionsAccessibleDesc"));
        _instructionsLabel.getAccessibleContext().setAccessibleName(
            PkgLibs.getString("linux.rpm.instructions"));
        pane.add(_instructionsLabel, grid, gbc, 0, row++, 1, 1, 5, 5, 15, 5);

        _packageNameLabel = new JLabel(PkgLibs.getString("packageName_colon"));
        _packageNameLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("packageNameAccessibleDesc"));
        pane.add(_packageNameLabel,
                             grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);
        pane.add(_pkgName, grid, gbc, 0, row++, 1, 1, 0, 10, 5, 5);

        // target operating system
        _osPanel = new TWGPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 2));
      _osLabel = new JLabel(PkgLibs.getString("linux.rpm.targetOS"));
      _osLabel.getAccessibleContext().setAccessibleDescription(
                PkgLibs.getString( "linux.rpm.targetOS.AccessibleDesc" ) );
        _osPanel.add(_osLabel);
        String[] osStrings = { PkgLibs.getString("linux"),
                               PkgLibs.getString("aix") };
        _targetOS = new JComboBox( osStrings );
    _targetOS.getAccessibleContext().setAccessibleName(PkgLibs.getString("linux.rpm.targetOS"));
    _targetOS.getAccessibleContext().setAccessibleDescription(
                PkgLibs.getString( "linux.rpm.targetOS.AccessibleDesc"));
        _osPanel.add(_targetOS);

        pane.add(_osPanel, grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);

        // install/uninstall radio buttons
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill   = GridBagConstraints.NONE;
        pane.add(_install, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(_uninstall, grid, gbc, 0, row++, 1, 1, 0, 5, 5, 5);
        // The trailing glue absorbs the spare height, keeping the rows above at the top of the
        // page.
        gbc.weighty = 1.0;
        pane.add(Box.createGlue(), grid, gbc, 0, row++, 2, 1);

        _firstPage = pane;

        return _firstPage;
    }

    private JPanel _newPage2()
    {
    // Both cards live in one panel; next() picks which one is visible.
    _page2 = new JPanel(_cardLayout);
    _page2.add(_newPageInstall(), "install");
    _page2.add(_newPageUninstall(), "uninstall");

    return _page2;
    }

    private JPanel _newPageInstall()
    {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid     = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.weightx= 1.0;

    _installInstructions = new JLabel("<html>" +
                                      PkgLibs.getString("linux.rpm.installInstructions"));
        _installInstructions.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("installInstructionsAccessibleDesc"));
        _installInstructions.getAccessibleContext().setAccessibleName(
            PkgLibs.getString("linux.rpm.installInstructions"));
    // The local/server source buttons appear only on the install card.
    pane.add(_installInstructions, grid, gbc, 0, 0, 2, 1, 5, 5, 5, 5);
        pane.add(_local, grid, gbc, 0, 1, 2, 1, 5, 5, 5, 5);
        pane.add(_server, grid, gbc, 0, 2, 2, 1, 0, 5, 5, 5);

        // The table takes all remaining space in both directions.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        pane.add(_installTable, grid, gbc, 0, 3, 2, 2, 0, 5, 5, 5);

        _pageUninstall = pane;

        return _pageUninstall;
    }

    private JPanel _newPageUninstall()
    {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid     = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);

        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.weightx= 1.0;

    _uninstallInstructions = new JLabel("<html>" +
                                        PkgLibs.getString("linux.rpm.uninstallInstructions"));
        _uninstallInstructions.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("installInstructionsAccessibleDesc"));
        _uninstallInstructions.getAccessibleContext().setAccessibleName(
            PkgLibs.getString("linux.rpm.uninstallInstructions"));
    pane.add(_uninstallInstructions, grid, gbc, 0, 0, 2, 1, 5, 5, 5, 5);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        // Only instructions and the name table appear here, since uninstall entries are typed, not
        // browsed.
        pane.add(_uninstallTable, grid, gbc, 0, 3, 2, 2, 0, 5, 5, 5);

        _pageInstall = pane;

        return _pageInstall;
    }

    /**
     * Recomputes the Finish and source button states on every kind of model change: add, remove or
     * edit.
     */
    private static class ListDataHandler implements ListDataListener
    {
        private RPMImporter _imp;

        ListDataHandler(RPMImporter imp)
        {
            _imp = imp;
        }

        public void intervalAdded(ListDataEvent ev)
        {
      _imp.setFinishButtonEnabledState();
      _imp.setLocalServerEnabledState();
        }

        public void intervalRemoved(ListDataEvent ev)
        {
      _imp.setFinishButtonEnabledState();
      _imp.setLocalServerEnabledState();
        }

        public void contentsChanged(ListDataEvent ev)
        {
            _imp.setFinishButtonEnabledState();
            _imp.setLocalServerEnabledState();
        }
    }

    private static class InstallTable extends SPEListTable
    {
        /**
         * Path of the last chosen file, used as the dialog's starting point next time.
         */
        private String _lastFile = null;
        private RPMImporter _imp;

        InstallTable(RPMImporter imp, SPEListTableModel model)
        {
            super(true, model);
            _imp = imp;
        }

        protected void eventAdd()
        {
            _showDialog(null);
        }

        protected void eventDoubleClick(int row, Object obj)
        {
            _showDialog((String)obj);
        }

        private void _showDialog(String rpm)
        {
            // 1 browses the server's files, 0 the local ones
            int source = _imp.isServer()
                             ? 1
                             : 0;

            // The dialog opens at the last chosen file and its rpm filter cannot be changed.
            TWGFileDialog fd = PkgUtilities.newFileDialog(this,
                                   PkgLibs.getString("linux.rpm.fileDialog.title"),
                                   1,
                                   source,
                                   "rpm",
                                   _lastFile);
            fd.setFileFilterChangeable(false);
            fd.setVisible(true);
            // A null file means the dialog was cancelled and nothing changes.
            if (fd.getFile() != null)
            {
                // Directory and file are joined with '/', then every backslash becomes '/', so
                // "C:\rpms" and "a.rpm" give "C:/rpms/a.rpm".
                _lastFile = (new StringBuffer()).append(fd.getDirectory()).append('/').
                                append(fd.getFile()).toString().replace('\\','/');
                // A null argument comes from Add; otherwise the double-clicked row is being
                // replaced.
                if (rpm == null)
                {
                    // A path already listed is only selected, never added twice.
                    int i = getModel().indexOf(_lastFile);
                    if (i == -1)
                    {
                        getModel().add(_lastFile);
                        i = getModel().size() - 1;
                    }
                    setSelectedRow(i);
                }
                else
                {
                    // The selected row is overwritten with the newly chosen path.
                    getModel().set(getSelectedRow(), _lastFile);
                }
            }
        }
    }

    /**
     * Holds rpm names typed by the user instead of browsed files.
     */
    private static class UninstallTable extends SPEListTable
    {
        UninstallTable(SPEListTableModel model)
        {
            super(true, model);
        }

        protected void eventAdd()
        {
            _showDialog(null);
        }

        protected void eventDoubleClick(int row, Object obj)
        {
            _showDialog((String)obj);
        }

        private void _showDialog(String rpm)
        {
            // When editing, the dialog starts with the current name filled in.
            String value = (String)
            JOptionPane.showInputDialog(this,
                PkgLibs.getString("linux.rpm.rpmToUninstall"),
                PkgLibs.getString("linux.rpm.addRPM"),
                JOptionPane.QUESTION_MESSAGE, null, null, rpm);

            // Cancelling returns null and leaves the list untouched.
            if (value != null)
            {
                if (rpm == null)
                {
                    // An existing name is only selected; a new one is appended and selected.
                    int i = getModel().indexOf(value);
                    if (i == -1)
                    {
                        getModel().add(value);
                        i = getModel().size() - 1;
                    }
                    setSelectedRow(i);
                }
                else
                {
                    getModel().set(getSelectedRow(), value);
                }
            }
        }
    }
}
