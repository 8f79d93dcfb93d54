/*
 * Lets the user enter one OS/400 program with a path, arguments and a QShell-or-native choice. The
 * constructor builds the view, so the radio buttons exist before setProgram or getProgram is
 * called. setProgram loads an existing program, or QShell defaults when given null. getProgram
 * turns the fields back into a new PkgProgramOS400.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgramOS400;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.uif.controls.UFFrame;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

class OS400ProgramAddDialog extends ProgramAddDialog
{
    private TWGDialogRadioButton _qshell = null,
                                 _native = null;
    private TWGPanel             _radioPane = null;

    OS400ProgramAddDialog(UFFrame parent, String title)
    {
        super(parent, title, true);
        addClient(buildView());
        setDefaultFocusComponent(path);
    }

    public PkgProgram getProgram()
    {
        // Path and arguments are trimmed, so " a " becomes "a". The QShell flag is taken from the
        // QShell button alone.
        return new PkgProgramOS400(path.getText().trim(),
                                   args.getText().trim(),
                                   _qshell.isSelected());
    }

    public void setProgram(PkgProgram p)
    {
        super.setProgram(p);
        PkgProgramOS400 prog = (PkgProgramOS400)p;
        // Casting null succeeds in Java, and isQShell is only called when p is non-null. A null
        // program therefore selects QShell and clears native.
        _qshell.setSelected((p != null) ? prog.isQShell() : true);
        _native.setSelected((p != null) ? (! prog.isQShell()) : false);
    }

    protected JPanel buildView()
    {
        super.buildView();
        _qshell = new TWGDialogRadioButton(getString("os400.qshell"));
        _qshell.getAccessibleContext().setAccessibleDescription(getString("os400.qshell.AccessibleDesc"));
        _native = new TWGDialogRadioButton(getString("os400.native"));
        _native.getAccessibleContext().setAccessibleDescription(getString("os400.native.AccessibleDesc"));

        // One shared group makes QShell and native mutually exclusive.
        ButtonGroup bg = new ButtonGroup();
        bg.add(_qshell);
        bg.add(_native);

        _mainPanel.setLayout(GridFlowLayout.getUsefulGridFlowLayout(3, 2));
        _mainPanel.add(GridFlowLayout.getFillerComponent());
        _radioPane = new TWGPanel(new FlowLayout());
        // The JMenu class is looked up once and cached in jMenuClass.
        _radioPane.setClassToImitate(jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
        _radioPane.add(_native);
        _radioPane.add(_qshell);
        _mainPanel.add(_radioPane);

        // The OK button's first enabled state comes from isOKAllowed once the fields exist.
        getOKButton().setEnabled(isOKAllowed());

        return _mainPanel;
    }

  static Class jMenuClass;

  /**
   * Loads a class by name, reporting a missing class as NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
}
    catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
}
  }
}
