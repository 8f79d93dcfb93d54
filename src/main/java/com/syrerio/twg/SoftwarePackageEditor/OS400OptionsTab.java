/*
 * Adds OS/400 choices to the generic OS options tab. For each of the pre and post program lists,
 * it adds a QShell-or-native radio pair, and it carries a user and password between the package OS
 * object (cast to PkgOSOS400) and the program dialog. init must run before buildView, because it
 * creates the radio buttons that buildView places. setPrograms copies each program's QShell flag
 * from the package into the radio pair. newPkgProgram reads the pair back into a new
 * PkgProgramOS400. The nested dialog and table model show the same flag for each program in a
 * list.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSOS400;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgramOS400;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class OS400OptionsTab extends OsOptionsTab
{
    /**
     * These radio buttons are placed with the "pre"
     * program list to indicate whether to use Qshell to execute
     * these programs.
     */
    private JRadioButton _beforeQShell, _beforeNative;

    
    /**
     * These radio buttons are placed with the "post"
     * program list to indicate whether to use Qshell to execute
     * these programs.
     */
    private JRadioButton _afterQShell,  _afterNative;

    /**
     * This panel holds the radio buttons for
     * the "pre" program list.
     */
    private JPanel _beforePanel = null;


    /**
     * This panel holds the radio buttons for
     * the "post" program list.
     */
    private JPanel _afterPanel  = null;

    public OS400OptionsTab(UFFrame parent, int mode)
    {
      super( parent, mode, 
	     bundle.getString("distribOS400"), 
	     bundle.getString("distribOS400AccessibleDesc"),
	     false);
    }

    public String getHelpTopicID()
    {
        // The help topic depends only on whether the package OS object is for install or
        // uninstall.
        return (os.isInstall()) ? "TWGSwDistMgr.Custom.OS400" :
    	                          "TWGSwDistMgr.Uninstall.OS400";
    }

    protected int getType() { return 32; }

    public String getTitle() { return bundle.getString("os400"); }

    public void reset()
    {
        super.reset();
        // Each QShell button shares a group with its native partner, so selecting QShell clears
        // native and a reset tab defaults both lists to QShell.
        _beforeQShell.setSelected(true);
        _afterQShell.setSelected(true);
    }

    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        // Each radio pair follows the enabled state that super.setEnabled left on its program text
        // field, so the choice can only change while that field is enabled.
        _beforeNative.setEnabled(preProg.isEnabled());
        _beforeQShell.setEnabled(preProg.isEnabled());
        _afterNative.setEnabled(postProg.isEnabled());
        _afterQShell.setEnabled(postProg.isEnabled());
    }

    protected void setPrograms(boolean pre)
    {
        super.setPrograms(pre);

        // super.setPrograms fills the text field first; this part then matches the radio pair of
        // the same list to the package's programs.
        ArrayList progs = (pre) ? os.getPrePrograms() : os.getPostPrograms();
      
        JRadioButton qshellRb = (pre) ? _beforeQShell : _afterQShell;
        JRadioButton nativeRb = (pre) ? _beforeNative : _afterNative;
        JTextField   tf       = (pre) ? preProg : postProg;
      
        int num = progs.size();
        // An empty list defaults to QShell and a single program shows its own flag. With two or
        // more programs, neither branch runs and the current selection is kept.
        if (num == 0)
        {
            qshellRb.setSelected(true);
            nativeRb.setSelected(false);
        }
        else if (num == 1)
        {
            // The list must hold PkgProgramOS400 objects; any other PkgProgram here throws
            // ClassCastException.
            PkgProgramOS400 prog = (PkgProgramOS400)progs.get(0);
            qshellRb.setSelected(prog.isQShell());
            nativeRb.setSelected(! prog.isQShell());
        }

        // This repeats the setEnabled rule, so the pair matches its text field after every
        // refresh.
        qshellRb.setEnabled(tf.isEnabled());
        nativeRb.setEnabled(tf.isEnabled());
    }

    protected String getSourceErrorMsg()
    {
        if (os.isInstall())
            return bundle.getString("os400BadPreDist");
        else
            return bundle.getString("os400BadPostRemoval");
    }

    protected String getVerifyErrorMsg()
    {
        return bundle.getString("os400BadInput");
    }

    public void dialogClosed(SPEDialog.Event ev)
    {
        super.dialogClosed(ev);

        // Credentials are copied back only for events of type 1. A getType_2() of 0 stores them as
        // the pre-program user and password, and any other value stores them as the post-program
        // ones.
        if (ev.getType() == 1L)
        {
            PkgOSOS400 os400 = (PkgOSOS400)os;
            if (progDialog.getType_2() == 0)
            {
                os400.setPreUser(progDialog.getUid());
                os400.setPrePassword(progDialog.getPassword());
            }
            else
            {
                os400.setPostUser(progDialog.getUid());
                os400.setPostPassword(progDialog.getPassword());
            }
        }
    }

    public Container buildView()
    {
        // super.buildView creates _mainPanel and the grid helpers used below. The radio buttons
        // must already exist from init, since adding a null component throws NullPointerException.
        super.buildView();

        _beforePanel = new JPanel();
        _beforePanel.add(_beforeNative);
        _beforePanel.add(_beforeQShell);

        _afterPanel  = new JPanel();
        _afterPanel.add(_afterNative);
        _afterPanel.add(_afterQShell);

        _mainPanel.add(_beforePanel, grid, gbc, 1, 5, 2, 1);
        _mainPanel.add(_afterPanel, grid, gbc, 1, 15, 2, 1);

        return this;
    }

    public void setWindowAttributes(WindowAttributes wa)
    {
        super.setWindowAttributes(wa);

        // Colors go to this class's own panels and buttons. The tab is then invalidated, validated
        // and repainted so the new look shows at once.
        JComponent[] panels = { _beforePanel, _afterPanel, _beforeNative, 
                                _afterNative, _beforeQShell, _afterQShell };
        wa.applyColors(null, null, panels);

        invalidate();
        validate();
        repaint();
    }

    protected void init(String distribLabel, 
        		String distribLabelAccessibleDesc)
    {
       	super.init( distribLabel , distribLabelAccessibleDesc );
     

        ButtonGroup bg = null;

        _beforeNative = new JRadioButton(bundle.getString("os400.native"));
        _beforeNative.getAccessibleContext().setAccessibleDescription(
                bundle.getString("os400.native.AccessibleDesc"));
        _beforeQShell = new JRadioButton(bundle.getString("os400.qshell"));
        _beforeQShell.getAccessibleContext().setAccessibleDescription(
                bundle.getString("os400.qshell.AccessibleDesc"));
        _afterNative  = new JRadioButton(bundle.getString("os400.native"));
        _afterNative.getAccessibleContext().setAccessibleDescription(
        		bundle.getString("os400.native.AccessibleDesc"));
        _afterQShell  = new JRadioButton(bundle.getString("os400.qshell"));
        _afterQShell.getAccessibleContext().setAccessibleDescription(
        		bundle.getString("os400.qshell.AccessibleDesc"));


        // The pre and post pairs use separate groups so their choices stay independent: selecting
        // the pre QShell button leaves the post pair untouched.
        bg = new ButtonGroup();
        bg.add(_beforeNative);
        bg.add(_beforeQShell);

        bg = new ButtonGroup();
        bg.add(_afterNative);
        bg.add(_afterQShell);
    }

    protected String getConfigButtonText()
    {
        return bundle.getString("unix.filePerms");
    }

    protected String getConfigButtonAccessibleDesc()
    {
      return bundle.getString("unix.filePerms.AccessibleDesc");
    }

    /**
     * The configuration button opens the Unix advanced editor and hands it the OS object cast to
     * PkgOSOS400.
     */
    protected SPEDialog newConfigDialog()
    {
        return new UnixOptionsTab.AdvancedEditor(parentFrame,
                                                 (PkgOSOS400)os);
    }

    protected void initProgramDialog(String title, boolean pre)
    {
        super.initProgramDialog(title, pre);

        PkgOSOS400 os400 = (PkgOSOS400)os;
        if (pre)
        {
            // The stored password fills both the password and confirm fields, so an unchanged
            // password already matches its confirmation.
            progDialog.setUid(os400.getPreUser());
            progDialog.setPassword(os400.getPrePassword());
            progDialog.setConfirmPassword(os400.getPrePassword());
        }
        else
        {
            progDialog.setUid(os400.getPostUser());
            progDialog.setPassword(os400.getPostPassword());
            progDialog.setConfirmPassword(os400.getPostPassword());
        }
    }

    protected PkgProgram newPkgProgram(boolean pre)
    {
        JTextField   tf = (pre) ? preProg : postProg;
        JRadioButton rb = (pre) ? _beforeQShell : _afterQShell;

        // The program is built from the trimmed field text and whether the QShell button is
        // selected. For example, " /a/b " with QShell selected gives "/a/b" and true.
        return new PkgProgramOS400(tf.getText().trim(), rb.isSelected());
    }

    protected ProgramDialog newProgramDialog()
    {
        return new OS400ProgramDialog(parentFrame);
    }

    private static class OS400ProgramDialog extends ProgramDialog
    {
        /**
         * The frame is kept so that newAddDialog can parent the add dialog to the same frame.
         */
        private UFFrame _parent = null;

        OS400ProgramDialog(UFFrame parent)
        {
            super(parent, "", true, true);
            
            _parent = parent;
        }

        protected ProgramAddDialog newAddDialog()
        {
            OS400ProgramAddDialog dialog = 
                new OS400ProgramAddDialog(_parent,
                                          OsOptionsTab.bundle.getString("addProgram"));

            // The add dialog gets this dialog's window attributes so that its colors match.
            dialog.setWindowAttributes(_wa);

            return dialog;
        }

        protected PDTableModel newTableModel()
        {
            return new OS400PDTableModel();
        }

        /**
         * The base program table gains a third column holding each program's QShell flag.
         */
        private static class OS400PDTableModel extends PDTableModel
        {
          static Class booleanClass;
            public Class getColumnClass(int col)
            {
                // Reporting Boolean for column 2 lets JTable's default renderer draw a check box.
                // The Class object is looked up once and cached in booleanClass.
                if (col == 2)
                    return booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")): booleanClass;
                else
                    return super.getColumnClass(col);
            }

            public int getColumnCount() { return 3; }

            public String getColumnName(int col)
            {
                if (col == 2)
                    return getString("os400.qshell");
                else
                    return super.getColumnName(col);
            }

            public Object getValueAt(int row, int col)
            {
                // Rows come from objs and must be PkgProgramOS400, or the cast throws
                // ClassCastException.
                PkgProgramOS400 prog = (PkgProgramOS400)objs.get(row);
                Object val = null;

                switch (col)
                {
                    case 0:
                        val = prog.getPath();
                        break;

                    case 1:
                        val = prog.getArgs();
                        break;

                    case 2:
                        val = new Boolean(prog.isQShell());
                        break;

                    // Any column other than 0, 1 or 2 is logged, and the cell value stays null.
                    default:
                        TWGRas.error(
                                262144L,
                                "OS400OptionsTab.getValueAt() " +
                                "Error, unexpectedly reached default in " +
                                "switch");
                        break;
                }

                return val;
            }
        }
    }

  /**
   * Loads a class by name, reporting a missing class as NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
}
    catch (ClassNotFoundException e) {
      // initCause keeps the ClassNotFoundException as the cause of the thrown error.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
}
  }
}
