/*
 * Supplies the Unix-specific parts of an operating-system options tab: run-as credentials for the
 * pre and post programs, and a dialog for the default ownership and permissions of files and
 * directories. The inherited os object is cast to PkgOSUnix throughout, so a subclass must only be
 * used with a Unix package OS, or those casts throw ClassCastException. initProgramDialog copies
 * the stored user and password into the program dialog before it opens, and dialogClosed copies
 * them back into either the pre or the post slot. The config button opens AdvancedEditor, which
 * fills two FilePanel views from the package OS when it is shown and writes them back on OK. Each
 * FilePanel pairs a FileModePanel of nine permission check boxes with user and group text fields.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFileMode;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSUnix;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Options tab shared by the Unix platforms.
 * 
 */
abstract class UnixOptionsTab extends OsOptionsTab {
  // ==================================================================
  // Constructors
  // ==================================================================

  public UnixOptionsTab(UFFrame parent, int mode, String distribLabel, String distribLabelAccessibleDesc,
      boolean rebootSelected) {
    super(parent, mode, distribLabel, distribLabelAccessibleDesc, rebootSelected);
  }

  // ==================================================================
  // Public Methods
  // ==================================================================

  public void dialogClosed(SPEDialog.Event e) {
    super.dialogClosed(e);
    // Only an event of type 1L stores credentials; this method writes none for any other type. A
    // getType_2() of 0 selects the pre-program user and password, and any other value selects the
    // post-program ones.
    if (e.getType() == 1L) {
      PkgOSUnix unix = (PkgOSUnix) os;
      if (progDialog.getType_2() == 0) {
        unix.setPreUser(progDialog.getUid());
        unix.setPrePassword(progDialog.getPassword());
      } else {
        unix.setPostUser(progDialog.getUid());
        unix.setPostPassword(progDialog.getPassword());
      }
    }
  }

  // ==================================================================
  // Protected Methods
  // ==================================================================

  protected void initProgramDialog(String text, boolean pre) {
    super.initProgramDialog(text, pre);
    // Initialize the dialog with the appropriate fields
    PkgOSUnix unix = (PkgOSUnix) os;
    if (pre) {
      progDialog.setUid(unix.getPreUser());
      progDialog.setPassword(unix.getPrePassword());
      // The confirm field gets the same stored password, so the two password fields start out
      // equal.
      progDialog.setConfirmPassword(unix.getPrePassword());
    } else {
      progDialog.setUid(unix.getPostUser());
      progDialog.setPassword(unix.getPostPassword());
      progDialog.setConfirmPassword(unix.getPostPassword());
    }
  }

  protected String getConfigButtonText() {
    return bundle.getString("unix.filePerms"); //$NON-NLS-1$
  }

  protected String getConfigButtonAccessibleDesc() {
    return bundle.getString("unix.filePerms.AccessibleDesc"); //$NON-NLS-1$
  }

  protected SPEDialog newConfigDialog() {
    // The editor works on the same PkgOSUnix object as this tab, so pressing OK in it writes
    // straight into the tab's package OS.
    AdvancedEditor ret = new AdvancedEditor(parentFrame, (PkgOSUnix) os);
    // This call can run here because the AdvancedEditor constructor has already built the panes
    // that setWindowAttributes uses.
    ret.setWindowAttributes(wa);
    return ret;
  }

  protected ProgramDialog newProgramDialog() {
    return new ProgramDialog(parentFrame, "", true, true); //$NON-NLS-1$
  }

  // ==================================================================
  // Inner Classes
  // ==================================================================

  static class AdvancedEditor extends SPEDialog {
    /**
     * Edits the default user, group and mode for files (_filePane) and for directories (_dirPane).
     * Both panes are created in buildView, which the constructor calls, so they are non-null once
     * construction finishes.
     */
    private FilePanel _filePane;

    private FilePanel _dirPane;

    private TWGPanel _mainPanel;

    private PkgOSUnix _os;

    AdvancedEditor(UFFrame parent, PkgOSUnix os) {
      super(parent, bundle.getString("unix.filePerms"), false, 0);

      _os = os;

      // buildView must run before setWindowAttributes, onOK or setVisible, because all three use
      // the panes it creates.
      addClient(buildView());
    }

    protected JPanel buildView() {
      // Create two FilePanels and put the right border on them
      TitledBorder fBorder = new TitledBorder(bundle.getString("unix.defaultFilePerms")); //$NON-NLS-1$
      fBorder.setTitleFont(NLSUtilities.getBoldFont());
      TitledBorder dBorder = new TitledBorder(bundle.getString("unix.defaultDirPerms")); //$NON-NLS-1$
      dBorder.setTitleFont(NLSUtilities.getBoldFont());

      _filePane = new FilePanel();
      _filePane.setBorder(fBorder);
      _filePane.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.defaultFilePerms.AccessibleDesc")); //$NON-NLS-1$
      _dirPane = new FilePanel();
      _dirPane.setBorder(dBorder);
      _dirPane.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.defaultDirPerms.AccessibleDesc")); //$NON-NLS-1$

      // Put the panels together
      _mainPanel = new TWGPanel();
      // Stacks the two panes vertically and places a 5-pixel strut after each one.
      _mainPanel.setLayout(new BoxLayout(_mainPanel, BoxLayout.Y_AXIS));
      _mainPanel.add(_filePane);
      _mainPanel.add(Box.createVerticalStrut(5));
      _mainPanel.add(_dirPane);
      _mainPanel.add(Box.createVerticalStrut(5));

      return _mainPanel;
    }

    public void setWindowAttributes(WindowAttributes wa) {
      // The panes colour their own children through their setWindowAttributes. applyColors then
      // covers the panes and the main panel themselves, and the layout is revalidated and
      // repainted.
      JComponent[] cmps = { _filePane, _dirPane, _mainPanel };
      _filePane.setWindowAttributes(wa);
      _dirPane.setWindowAttributes(wa);
      wa.applyColors(null, null, cmps);
      invalidate();
      validate();
      repaint();
    }

    public void onOK() {
      // Copies every field back into the package OS before super.onOK(). The uid and gid are
      // stored exactly as typed, so an empty field is stored as an empty string.
      _os.setFileGroup(_filePane.getGid());
      _os.setFileUser(_filePane.getUid());
      _os.setFileMode(_filePane.getMode());
      _os.setDirectoryGroup(_dirPane.getGid());
      _os.setDirectoryUser(_dirPane.getUid());
      _os.setDirectoryMode(_dirPane.getMode());
      super.onOK();
    }

    public void setVisible(boolean b) {
      // Reloads both panes from the package OS each time the dialog is shown, which replaces
      // anything left from an earlier cancelled edit. Hiding the dialog leaves the fields as they
      // are.
      if (b) {
        // this is before the dialog is made visible
        _filePane.setGid(_os.getFileGroup());
        _filePane.setUid(_os.getFileUser());
        _filePane.setMode(_os.getFileMode());
        _dirPane.setGid(_os.getDirectoryGroup());
        _dirPane.setUid(_os.getDirectoryUser());
        _dirPane.setMode(_os.getDirectoryMode());
      }
      super.setVisible(b);
    }
  }

  /**
   * Form for one set of owner and permission values. Row 0 holds a FileModePanel spanning two
   * columns, row 1 holds the user label and field, and row 2 holds the group label and field.
   */
  private static class FilePanel extends QuickGridLayPanel {
    private FileModePanel _mode;

    private JTextField _gid;

    private JTextField _uid;

    private JLabel _unixUIDLabel;

    private JLabel _unixGIDLabel;

    FilePanel() {
      super(new GridBagLayout());
      int gbIndex = 0;

      // Create Subcomponents
      _mode = new FileModePanel();
      _gid = new JTextField(20);

      _uid = new JTextField(20);

      // Layout components
      GridBagLayout grid = (GridBagLayout) getLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;

      add(_mode, grid, gbc, 0, gbIndex, 2, 1);
      // Labels get weightx 0 and text fields get 1, so extra width goes to the fields. The same
      // gbc is reused for every add, which is why weightx is reset before each one.
      gbc.weightx = 0;

      _unixUIDLabel = new JLabel(bundle.getString("unix.uid")); //$NON-NLS-1$
      _unixUIDLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.uid.AccessibleDesc")); //$NON-NLS-1$
      gbIndex++;
      add(_unixUIDLabel, grid, gbc, 0, gbIndex, 1, 1, 5, 5, 5, 5);
      // The field takes its accessible name from the label text and its description from the
      // label's description.
      _uid.getAccessibleContext().setAccessibleName(_unixUIDLabel.getText());
      _uid.getAccessibleContext().setAccessibleDescription(
          _unixUIDLabel.getAccessibleContext().getAccessibleDescription());
      gbc.weightx = 1.0;
      add(_uid, grid, gbc, 1, gbIndex, 1, 1, 5, 5, 5, 5);

      gbc.weightx = 0;
      _unixGIDLabel = new JLabel(bundle.getString("unix.gid")); //$NON-NLS-1$
      _unixGIDLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.gid.AccessibleDesc")); //$NON-NLS-1$
      gbIndex++;
      add(_unixGIDLabel, grid, gbc, 0, gbIndex, 1, 1, 5, 5, 5, 5);
      _gid.getAccessibleContext().setAccessibleName(_unixGIDLabel.getText());
      _gid.getAccessibleContext().setAccessibleDescription(
          _unixGIDLabel.getAccessibleContext().getAccessibleDescription());
      gbc.weightx = 1.0;
      add(_gid, grid, gbc, 1, gbIndex, 1, 1, 5, 5, 5, 5);
    }

    public void setWindowAttributes(WindowAttributes wa) {
      JComponent[] cmps = { _unixUIDLabel, _unixGIDLabel };
      wa.applyColors(null, null, cmps);
      _mode.setWindowAttributes(wa);
      invalidate();
      validate();
      repaint();
    }

    /**
     * The getters return the raw field text, so an empty field yields an empty string.
     */
    public String getGid() {
      return _gid.getText();
    }

    public void setGid(String gid) {
      _gid.setText(gid);
    }

    public String getUid() {
      return _uid.getText();
    }

    public void setUid(String uid) {
      _uid.setText(uid);
    }

    public PkgFileMode getMode() {
      return _mode.getMode();
    }

    public void setMode(PkgFileMode mode) {
      _mode.setMode(mode);
    }
  }

  /**
   * Grid of nine check boxes in three columns (user, group and world), each with read, write and
   * execute rows. getMode and setMode convert the boxes to and from a PkgFileMode.
   */
  private static class FileModePanel extends JPanel {
    /**
     * _uRead is created in its field initializer, which runs before the constructor body sets its
     * description. The other eight boxes are created in the constructor.
     */
    private JCheckBox _uRead = new JCheckBox(bundle.getString("unix.read")); //$NON-NLS-1$

    private JCheckBox _uWrite;

    private JCheckBox _uExecute;

    private JPanel _uPanel;

    private JCheckBox _gRead;

    private JCheckBox _gWrite;

    private JCheckBox _gExecute;

    private JPanel _gPanel;

    private JCheckBox _wRead;

    private JCheckBox _wWrite;

    private JCheckBox _wExecute;

    private JPanel _wPanel;

    FileModePanel() {
      // Create the checkboxes
      _uRead.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.read.AccessibleDesc")); //$NON-NLS-1$
      _uWrite = new JCheckBox(bundle.getString("unix.write")); //$NON-NLS-1$
      _uWrite.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.write.AccessibleDesc")); //$NON-NLS-1$
      _uExecute = new JCheckBox(bundle.getString("unix.execute")); //$NON-NLS-1$
      _uExecute.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.execute.AccessibleDesc")); //$NON-NLS-1$
      _gRead = new JCheckBox(bundle.getString("unix.read")); //$NON-NLS-1$
      _gRead.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.read.AccessibleDesc")); //$NON-NLS-1$
      _gWrite = new JCheckBox(bundle.getString("unix.write")); //$NON-NLS-1$
      _gWrite.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.write.AccessibleDesc")); //$NON-NLS-1$
      _gExecute = new JCheckBox(bundle.getString("unix.execute")); //$NON-NLS-1$
      _gExecute.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.execute.AccessibleDesc")); //$NON-NLS-1$
      _wRead = new JCheckBox(bundle.getString("unix.read")); //$NON-NLS-1$
      _wRead.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.read.AccessibleDesc")); //$NON-NLS-1$
      _wWrite = new JCheckBox(bundle.getString("unix.write")); //$NON-NLS-1$
      _wWrite.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.write.AccessibleDesc")); //$NON-NLS-1$
      _wExecute = new JCheckBox(bundle.getString("unix.execute")); //$NON-NLS-1$
      _wExecute.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.execute.AccessibleDesc")); //$NON-NLS-1$

      // Create the subpanels
      _uPanel = new JPanel(new GridLayout(3, 1));
      _uPanel.setBorder(new TitledBorder(bundle.getString("unix.user"))); //$NON-NLS-1$
      _uPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.user.AccessibleDesc")); //$NON-NLS-1$
      _uPanel.add(_uRead);
      _uPanel.add(_uWrite);
      _uPanel.add(_uExecute);

      _gPanel = new JPanel(new GridLayout(3, 1));
      _gPanel.setBorder(new TitledBorder(bundle.getString("unix.group"))); //$NON-NLS-1$
      _gPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.group.AccessibleDesc")); //$NON-NLS-1$
      _gPanel.add(_gRead);
      _gPanel.add(_gWrite);
      _gPanel.add(_gExecute);

      _wPanel = new JPanel(new GridLayout(3, 1));
      _wPanel.setBorder(new TitledBorder(bundle.getString("unix.world"))); //$NON-NLS-1$
      _wPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("unix.world.AccessibleDesc")); //$NON-NLS-1$
      _wPanel.add(_wRead);
      _wPanel.add(_wWrite);
      _wPanel.add(_wExecute);

      // Lay out the checkboxes in the main panel
      setLayout(new GridLayout(1, 3));
      add(_uPanel);
      add(_gPanel);
      add(_wPanel);
    }

    public void setWindowAttributes(WindowAttributes wa) {
      JComponent[] cmps = { this, _uRead, _uWrite, _uExecute, _uPanel, _gRead, _gWrite, _gExecute, _gPanel, _wRead,
          _wWrite, _wExecute, _wPanel };
      wa.applyColors(null, null, cmps);
      invalidate();
      validate();
      repaint();
    }

    public PkgFileMode getMode() {
      // Builds a new PkgFileMode on every call from the current check boxes. For example, ticking
      // only user read and user write gives user (true, true, false), with group and world all
      // false.
      PkgFileMode mode = new PkgFileMode();
      mode.setUserMode(_uRead.isSelected(), _uWrite.isSelected(), _uExecute.isSelected());
      mode.setGroupMode(_gRead.isSelected(), _gWrite.isSelected(), _gExecute.isSelected());
      mode.setWorldMode(_wRead.isSelected(), _wWrite.isSelected(), _wExecute.isSelected());

      return mode;
    }

    public void setMode(PkgFileMode mode) {
      // mode must not be null, because mode.get() is called on it. A get() value of -1 clears
      // every box; any other value is shown through the nine isUserR to isWorldX accessors.
      if (mode.get() != -1) {
        _uRead.setSelected(mode.isUserR());
        _uWrite.setSelected(mode.isUserW());
        _uExecute.setSelected(mode.isUserX());

        _gRead.setSelected(mode.isGroupR());
        _gWrite.setSelected(mode.isGroupW());
        _gExecute.setSelected(mode.isGroupX());

        _wRead.setSelected(mode.isWorldR());
        _wWrite.setSelected(mode.isWorldW());
        _wExecute.setSelected(mode.isWorldX());
      } else {
        // No mode set, so clear all checkboxes
        _uRead.setSelected(false);
        _uWrite.setSelected(false);
        _uExecute.setSelected(false);

        _gRead.setSelected(false);
        _gWrite.setSelected(false);
        _gExecute.setSelected(false);

        _wRead.setSelected(false);
        _wWrite.setSelected(false);
        _wExecute.setSelected(false);
      }
    }
  }
}
