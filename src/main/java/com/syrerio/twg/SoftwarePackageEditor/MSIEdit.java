/*
 * Builds a form for an MSI package definition with a package name, an install or uninstall choice,
 * a transform file with a browse button, extra parameters, and an Advanced button for a user name
 * and password. Callers read the form through getters, and the text getters trim the field
 * contents. The user name and password are kept in fields and change only when the advanced dialog
 * reports a close with event type 1. dispose releases any dialog still held.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.guilibs.BrowseButton;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.uif.controls.UFFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MSIEdit extends QuickGridLayPanel implements ActionListener, SPEDialog.Listener {
  private BrowseButton _transformBrowseButton;
  private JRadioButton _install, _uninstall;
  private SWDPackageTextField _pkgName;
  private JTextField _transformFile, _parms;
  private JButton _advBtn;
  /**
   * Holds the most recently opened advanced dialog; it is null before the first click and after
   * dispose.
   */
  private AdvancedDialog _advDialog = null;
  /**
   * Both stay null until the advanced dialog closes with event type 1, so getUser and getPassword
   * can return null.
   */
  private String _user = null, _passwd = null;

  public MSIEdit(ServiceNode sn) {
    super(new GridBagLayout());

    _pkgName = new SWDPackageTextField();
    _transformFile = new JTextField();
    _parms = new JTextField();
    _install = new JRadioButton(PkgLibs.getString("install"), true);
    _uninstall = new JRadioButton(PkgLibs.getString("uninstall"));
    _transformBrowseButton = new BrowseButton(PkgLibs.getString("browseBtn"), 
                                              1);
    _transformBrowseButton.addBrowseListener(
                                       new PkgHandlers.BrowseHandler(_transformFile));
    _transformBrowseButton.setLocationChangeable(false);
    _transformBrowseButton.setTitle("msiInstallExeDialog");

    _advBtn = new JButton(PkgLibs.getString("advancedBtn"));
    _advBtn.addActionListener(this);

    ButtonGroup bg = new ButtonGroup();
    bg.add(_install);
    bg.add(_uninstall);

    // Rows run 0 package label, 1 name field, 2 install, 3 uninstall, 4 transform label, 5
    // transform field and browse button, 6 parms label, 7 parms field, 8 Advanced button, 9 glue.
    int row = 0;
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout grid = (GridBagLayout)getLayout();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;

    // Package Name
    add(new JLabel(PkgLibs.getString("packageName_colon")), grid, gbc,
        0, row++, 2, 1, 5, 5, 0, 0);
    add(_pkgName, grid, gbc,
        0, row++, 2, 1, 5, 10, 5, 5);

    // Install
    add(_install, grid, gbc,
        0, row++, 2, 1, 0, 5, 0, 0);
    add(_uninstall, grid, gbc,
        0, row++, 2, 1, 0, 5, 0, 0);

    // Transform File
    add(new JLabel(PkgLibs.getString("msiTransformLoc")), grid, gbc,
        0, row++, 2, 1, 5, 5, 0, 0);
    // row is not advanced here, so the browse button lands on the same row in column 1.
    add(_transformFile, grid, gbc,
        0, row, 1, 1, 5, 10, 5, 5);
    // Zero weight keeps the browse button at its own width while the text field takes the spare
    // width; the weight goes back to 1.0 right after.
    gbc.weightx = 0.0;
    add(_transformBrowseButton, grid, gbc,
        1, row++, 1, 1, 5, 0, 5, 5);
    gbc.weightx = 1.0;

    // Additional Parms
    add(new JLabel(PkgLibs.getString("msiParms")), grid, gbc,
        0, row++, 2, 1, 5, 5, 0, 0);
    add(_parms, grid, gbc,
        0, row++, 2, 1, 5, 10, 10, 5);
    gbc.anchor = GridBagConstraints.WEST;

    // _user and _password
    gbc.fill = GridBagConstraints.NONE;
    // With fill NONE, zero weight and the WEST anchor, the Advanced button keeps its own size at
    // the left instead of stretching across both columns.
    gbc.weightx = 0.0;
    add(_advBtn, grid, gbc,
        0, row++, 2, 1);
    // The glue takes all spare vertical space, which keeps the controls packed at the top.
    gbc.weighty = 1.0;
    add(Box.createGlue(), grid, gbc,
        0, row++, 2, 1);
  }

  public void dispose() {
    // The field is set to null afterwards, so a second call does nothing.
    if (_advDialog != null) {
      _advDialog.dispose();
      _advDialog.removeSPEDialogListener(this);
      _advDialog = null;
    }
  }

  public String getPkgName() { return _pkgName.getText().trim(); }
  public void setPkgName(String pkgName) { _pkgName.setText(pkgName); }
  public boolean isInstall() { return _install.isSelected(); }
  public void setInstall(boolean install) {
    // The uninstall button is set to the opposite value so the pair stays in step.
    _install.setSelected(install);
    _uninstall.setSelected(!install);
  }
  public String getTransformFile() { return _transformFile.getText().trim(); }
  public void setTransformFile(String transformFile) {
    _transformFile.setText(transformFile);
  }
  public String getAdditionalParms() { return _parms.getText().trim(); }
  public void setAdditionalParms(String parms) { _parms.setText(parms); }
  // source location: 1 = server, 0 = local
  public void setServerCreated(boolean serverCreated) {
    _transformBrowseButton.setSourceLocation((serverCreated) ? 1 : 0);
  }

  public String getUser() { return _user; }
  public String getPassword() { return _passwd; }

  // ActionListener methods
  public void actionPerformed(ActionEvent ev) {
    if (ev.getSource().equals(_advBtn)) {
      // Each click builds a new dialog and fills it with the stored values, putting the password
      // into both the password and confirm fields. The cast requires this panel's window to be a
      // UFFrame.
      _advDialog = new AdvancedDialog((UFFrame)SwingUtilities.windowForComponent(this),
                                      PkgLibs.getString("advancedDialog.title"));
      _advDialog.addSPEDialogListener(this);
      _advDialog.setUsername(_user);
      _advDialog.setPassword(_passwd);
      _advDialog.setConfirmPassword(_passwd);
      _advDialog.setVisible(true);
      _advDialog.removeSPEDialogListener(this);
    }
  }

  // SPEDialog.Listener methods
  public void dialogClosed(SPEDialog.Event ev) {
    // Any other event type leaves the earlier user name and password unchanged.
    if (ev.getType() == 1L) {
      _user = _advDialog.getUsername();
      _passwd = _advDialog.getPassword();
    }
  }
}
