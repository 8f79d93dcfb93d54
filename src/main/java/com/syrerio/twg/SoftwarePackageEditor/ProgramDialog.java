/*
 * Swing dialog for editing an ordered list of PkgProgram entries, shown as a two-column table of
 * path and arguments, with optional user name, password and confirmation fields. The constructor
 * builds all widgets once through buildView, and newAddDialog, newTableModel and newTableView are
 * the hooks subclasses override. Model insert/delete events and selection changes both go through
 * TableHandler to _setButtonsEnabled, which keeps the up, down and remove buttons in step with the
 * selected row. Add and double-click open a fresh ProgramAddDialog with this dialog as its
 * listener, and dialogClosed writes the result back into the model. pCleanUp runs its teardown at
 * most once, and setWindowAttributes does nothing after it has started.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGAccessibleRole;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public
class ProgramDialog
  extends    SPEDialog
  implements SPEDialog.Listener
{
  /**
   * Constant for pre-program stanza edit.
   */
  public static final int PRE  = 0;
  /**
   * Constant for post-operation stanza edit.
   */
  public static final int POST = 1;
  
  /**
   * Resource path of the icon on the move-up button; its description text is looked up by the key
   * on the next constant.
   */
  private static final String     UP_ARROW = "/com/syrerio/twg/SoftwarePackageEditor/images/arw_up.gif";
  private static final String     UP_ARROW_DESC_KEY = 
      "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.arw_up.gif";
  private static final String     DOWN_ARROW = "/com/syrerio/twg/SoftwarePackageEditor/images/arw_down.gif";
  private static final String     DOWN_ARROW_DESC_KEY = 
      "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.arw_down.gif";
  
  /**
   * Default dialog size, used by getDialogSize when the plain font is 20 pixels high or less.
   */
  private static final int        INITIAL_WIDTH    = 570;
  private static final int        INITIAL_HEIGHT   = 420;
 
  // default dialog sizes based on font height.
  private static final int        INITIAL_WIDTH_LARGE    = 770;
  private static final int        INITIAL_HEIGHT_LARGE   = 570;
  
  // default dialog sizes based on font height.
  private static final int        INITIAL_WIDTH_XLARGE   = 820;
  private static final int        INITIAL_HEIGHT_XLARGE  = 620;

  /**
   * Model containing PkgProgram object.
   */
  protected PDTableModel    model     = null;
  /**
   * JTable object.
   */
  protected JTable          _table    = null;
  /**
   * JTextField object that contains the user name.
   */
  protected JTextField      uid          = null;
  /**
   * JPasswordField object that contains the password.
   */
  protected JPasswordField  passwd       = null;
  /**
   * Created only together with passwd; verifyOnClose requires its text to equal the password.
   */
  protected JPasswordField  confirmPasswd= null;

  private JPanel                _clientPanel = null;
  private QuickGridLayPanel    _mainPanel  = null;
  private JPanel               _mainBorderPanel = null;
  private QuickGridLayPanel    _tablePanel = null;
  private JPanel               _tableBorderPanel = null;
  private TitledBorder         _tablePanelTitledBorder = null;
  private JScrollPane            _tableScrollPane = null;
  private JPanel                 _addRemovePanel = null;
  private JLabel                 _uidLabel = null;
  private JLabel                 _pwdLabel = null;
  private JLabel                 _pwdConfirmLabel = null;
  /**
   * Most recently opened add/edit dialog, replaced on every open; dialogClosed reads the program
   * from it and unregisters from it.
   */
  protected ProgramAddDialog _addDialog = null;
  protected WindowAttributes _wa = null;

  private JButton _addButton      = null;
  private JButton _removeButton   = null;
  private JButton _upButton       = null;
  private JButton _downButton     = null;

  /**
   * Set only by the constructor and read by buildView to decide whether the user name widgets
   * exist; when false, uid stays null.
   */
  private boolean _showUid        = false;
  private boolean _showPassword   = false;

  /**
   * Stored and returned as given; setType does not check that the value is PRE or POST.
   */
  private int          _type      = PRE;
  /**
   * Owner handed to each add dialog by newAddDialog.
   */
  private UFFrame      _parent    = null;
  /**
   * Set once by pCleanUp and never cleared, so later cleanup and styling calls find the dialog
   * already torn down and return at once.
   */
  private boolean      _cleaningup = false;


  /**
   * ProgramDialog. Used for input of pre- or post-op programs.
   * @param   parent Frame used for modality of dialog.
   * @param   title End-user visible title of dialog.
   */
  public ProgramDialog(UFFrame parent, String title)
  {
    // The four-argument constructor builds the whole view first; only then is the owner frame
    // recorded for newAddDialog.
    this(parent, title, false, false);
    _parent = parent;
  }

  /**
   * ProgramDialog. Used for input of pre- or post-op programs.
   * @param   parent Frame used for modality of dialog
   * @param   title End-user visible title of dialog
   * @param   showUid if true, display a text area for an end-user supplied uid setting.
   * @param   showPassword if true, display a password text area.
   */
  public ProgramDialog(UFFrame  parent,
                       String  title,
                       boolean  showUid,
                       boolean  showPassword )
  {
    super(parent, title, false, 0);
    _showUid      = showUid;
    _showPassword = showPassword;
     

    // buildView creates uid and passwd only when their flags are set, so it must run before the
    // focus choice below, which tests those fields for null.
    addClient(buildView());  

    // Set the default focus Component.
    if ( uid != null )
    {
      // The user name field takes focus when shown; otherwise the password field does; if neither
      // exists, no default focus is set.
      setDefaultFocusComponent(uid);
    }
    else if ( passwd != null )
    {
      setDefaultFocusComponent(passwd);
    }

  }
  
  /**
   * Get the "password" text area. Only valid if
   * the "showPassword" boolean is true.
   * @return  The end-user supplied "password".
   */
  public String getPassword()
  {
    // Returns null when the password field was not built, which callers must tell apart from an
    // empty password "".
    String pwd = null;
    if ( passwd != null )
    {
      char temp[] = passwd.getPassword();
      if (temp != null)
        pwd = new String(temp);
    }
    return pwd;
  }

  /**
   * Set the "password" text area. Only valid if
   * the "showPassword" boolean is true.
   * @param   p String, value to display in "password" text area.
   */
  public void setPassword(String p)
  {
    // A null argument clears the field to an empty string instead of being passed to setText; with
    // no field the call does nothing.
    if ( passwd != null && p != null )
    {
      passwd.setText(p);
    }
    else if ( passwd != null )
    {
      passwd.setText("");
    }
  }

  /**
   * Same null-when-absent contract as getPassword, applied to the confirmation field.
   */
  public String getConfirmPassword()
  {
    String pwd = null;
    if ( confirmPasswd != null )
    {
      char temp[] = confirmPasswd.getPassword();
      if ( temp != null )
        pwd = new String(temp);
    }
    return pwd;
  }

  /**
   * Mirrors setPassword: null clears the field, and nothing happens when the field was not built.
   */
  public void setConfirmPassword(String p)
  {
    if ( confirmPasswd != null && p != null )
    {
      confirmPasswd.setText(p);
    }
    else if ( confirmPasswd != null )
    {
      confirmPasswd.setText("");
    }
  }



  /**
   * Get the type of the associated stanza.
   * @return int One of PRE or POST
   */
  public int getType_2()
  {
    return _type;
  }

  /**
   * Set the type of the associated stanza.
   * @param   t Type of the associated stanza.
   */
  public void setType(int t)
  {
    _type = t;
  }

  /**
   * Get the value of the "user name" text area.
   * Only valid if the "showUid" boolean is true.
   * @return String End-user supplied value of the uid.
   */
  public String getUid()
  {
    // Null means the field was not built; an empty string means it was left blank.
    return ( (uid != null) ? uid.getText() : null );

  }

  /**
   * Set the value of the "user name" text area.
   * Only valid if the "showUid" boolean is true.
   * @param   u String defines the value to display
   * in the uid text area.
   */
  public void setUid(String u)
  {
    // uid is null unless the dialog was built with showUid true, so calling this otherwise throws
    // NullPointerException.
    uid.setText(u);
  }

  /**
   * Get an iterator over the set of end-user defined
   * programs.
   * @return Iterator of Programs.
   * @see com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram
   */
  public Iterator getPrograms()
  {
    // Order follows the table rows, which the up and down buttons can rearrange.
    return model.elements();
  }

  /**
   * Get the number of end-user defined programs.
   * @return int Number of programs
   * @see com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram
   */
  public int getNumPrograms()
  {
    return model.getRowCount();
  }

  /**
   * Replaces the end-user defined set of programs
   * with the given list.
   * @param   progs PkgProgram objects.
   * @see com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram
   */
  public void setPrograms(ArrayList  progs)
  {
    // After the contents are replaced, the selection is cleared and the buttons recomputed, so up,
    // down and remove all start disabled.
    model.set(progs);
     _table.clearSelection();
     _setButtonsEnabled();
  }
  
  //***********************************************************************
  /**
   * Clean up non required references.
   */
  public void pCleanUp()
  {
    // Guard so repeated calls tear down only once; the panels set to null below would otherwise
    // throw on a second removeAll.
    if (!_cleaningup)
    {
      _cleaningup = true;
      _clientPanel.removeAll();
      _clientPanel = null;
      _mainPanel.removeAll();
      _mainPanel = null;
      super.pCleanUp();
    }
    
  }

  /**
   * Handle dialog events.
   * @see com.syrerio.twg.SoftwarePackageEditor.SPEDialog.Event
   */
  public void dialogClosed(SPEDialog.Event ev)
  {
    // Results are written back only when the closing event has type 1; for any other type the
    // table is left untouched.
    if (ev.getType() == 1L)
    {                                                                          
      // A new program is appended; when the add dialog was editing, the currently selected row is
      // overwritten instead.
      if (!_addDialog.isEditing())
      {
        model.add(_addDialog.getProgram());
      }
      else
      {
        model.set(_table.getSelectedRow(), 
                  _addDialog.getProgram());
      }
    }
    // The listener is removed on every close, so each registration made in _showAddDialog is
    // matched and a later dialog's events do not arrive twice.
    _addDialog.removeSPEDialogListener(this);
    requestFocus();
  }

  /**
   * Validate.
   */
  public boolean verifyOnClose()
  {
    //-------------------------------------------------------------------
    // validate the account
    //-------------------------------------------------------------------
    if (uid != null) 
    { 
      // A blank or absent user name passes without any password check.
      if (uid.getText().trim().length() > 0)
      {
        if (passwd != null)
        {
          // With a user name entered, closing is allowed only when a password field exists, its
          // text is non-empty and it equals the confirmation, e.g. "abc"/"abc" passes while
          // "abc"/"abd" or ""/"" fails.
          if (getPassword().length() > 0 && getPassword().equals(getConfirmPassword()))
            return true; 
        }
        // On failure both password fields are cleared after the error box, so the user re-enters
        // both.
        JOptionPane.showMessageDialog( this, getString( "user.passwd.bad.msg" ),
                                       getString( "user.passwd.bad.title" ),
                                       JOptionPane.ERROR_MESSAGE, null);
        setPassword(null);
        setConfirmPassword(null);
        return false;
      }
    }
    return true;
  }


  /**
   * Set the visual look and feel characteristics.
   * @param   wa A WindowAttributes object.
   * @see com.syrerio.twg.guilibs.WindowAttributes
   */
  public void setWindowAttributes(WindowAttributes wa)
  {
    // Skipped once cleanup has started, because _clientPanel and _mainPanel have been set to null.
    if (!_cleaningup)
    {
      _wa = wa;
      // The client panel gets the console colouring; the inner panels, header and labels below get
      // panel colouring.
      JComponent [] consoles = { _clientPanel };
      JComponent[] panels = {
        _mainPanel,_mainBorderPanel,_tablePanel,_tableBorderPanel,_tableScrollPane, 
          _table.getTableHeader(),_addRemovePanel, _uidLabel, _pwdLabel, _pwdConfirmLabel
      };
  
      // Labels that buildView did not create are still null in this array.
      wa.applyColors(consoles, null, panels);
      // Invalidate, validate and repaint in that order so that colour changes are laid out again
      // and redrawn.
      invalidate();
      validate();
      repaint();
    }
    
  }


  /**
   * Install the views.
   * @return JPanel
   */
  protected JPanel buildView()
  {
    // One handler object serves both as model listener and selection listener, so inserts, deletes
    // and selection changes all reach _setButtonsEnabled.
    TableHandler th = new TableHandler();
    // Set up the table.
    model = newTableModel();
    model.addTableModelListener(th);
    // The model must be created first because the table, newTableView and the handlers all refer
    // to it.
    _table = new PDTable(model);

    _table.setDefaultRenderer(Object.class, new TWGTable.TWGTableCellRenderer());
    _table.setDefaultRenderer(Boolean.class, new TWGTable.TWGTableCellRenderer());
                              
    _table.getAccessibleContext().setAccessibleName(getString("programs"));
    _table.getAccessibleContext().setAccessibleDescription(getString("programs.table.AccessibleDesc"));

    _table.addMouseListener(new MouseHandler());
    _table.getSelectionModel().addListSelectionListener(th);
    // Single selection lets the handlers treat getSelectedRow as the only row to move, edit or
    // remove.
    _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Replacing the header installs PDTableHeader, which supplies the custom accessible role, name
    // and description.
    _table.setTableHeader(new PDTableHeader(_table));
                              
    if (_showUid)
    {
      uid = new JTextField();
      uid.getAccessibleContext().setAccessibleName(getString("user.name"));
      uid.getAccessibleContext().setAccessibleDescription(getString("user.name.field.AccessibleDesc"));
    }

    if (_showPassword)
    {
      passwd = new JPasswordField();
      passwd.getAccessibleContext().setAccessibleName(getString("user.passwd"));
      passwd.getAccessibleContext().setAccessibleDescription(getString("user.passwd.field.AccessibleDesc"));  
      // Both password fields share the package's text-focus handler from PkgHandlers.
      passwd.addFocusListener(PkgHandlers.getTextComponentFocus());
      confirmPasswd = new JPasswordField();
      confirmPasswd.getAccessibleContext().setAccessibleName(getString("user.passwd.confirm"));
      confirmPasswd.getAccessibleContext().setAccessibleDescription(getString("user.passwd.confirm.field.AccessibleDesc"));  
      confirmPasswd.addFocusListener(PkgHandlers.getTextComponentFocus());  
    }

    _addButton = new JButton(getString("addBtn"));
    _addButton.getAccessibleContext().setAccessibleDescription(getString("addBtnProgramDlgAccessibleDesc"));
    _addButton.addActionListener(new AddHandler());
    
    _removeButton = new JButton(getString("removeBtn"));
    _removeButton.getAccessibleContext().setAccessibleDescription(getString("removeBtnProgramDlgAccessibleDesc"));
    _removeButton.addActionListener(new RemoveHandler());
    // Remove, up and down start disabled because nothing is selected yet; _setButtonsEnabled turns
    // them on.
    _removeButton.setEnabled(false);

    //Init the arrow buttons
    _upButton = new JButton(PkgUtilities.getImageIcon(UP_ARROW, getString(UP_ARROW_DESC_KEY)));
    _upButton.getAccessibleContext().setAccessibleName(getString("upBtnProgramDlgAccessibleName"));
    _upButton.getAccessibleContext().setAccessibleDescription(getString("upBtnProgramDlgAccessibleDesc"));
    _upButton.addActionListener(new UpHandler());
    _upButton.setEnabled(false);

    _downButton = new JButton(PkgUtilities.getImageIcon(DOWN_ARROW, getString(DOWN_ARROW_DESC_KEY)));
    _downButton.getAccessibleContext().setAccessibleName(getString("downBtnProgramDlgAccessibleName"));
    _downButton.getAccessibleContext().setAccessibleDescription(getString("downBtnProgramDlgAccessibleDesc"));

    _downButton.addActionListener(new DownHandler());
    _downButton.setEnabled(false);

      
    // Layout the main panel.
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout grid = new GridBagLayout();
    // One GridBagConstraints object is reused for every add below, so each block resets anchor,
    // fill and weights left behind by the block before it.
    _mainPanel = new QuickGridLayPanel(grid);

    if (_showUid)
    {
      gbc.anchor = GridBagConstraints.EAST;
      _uidLabel = new JLabel(getString("user.name"));
      _uidLabel.getAccessibleContext().setAccessibleDescription(getString("user.name.AccessibleDesc"));
      _mainPanel.add(_uidLabel, grid, gbc,
                             0, 0, 1, 1, 10, 5, 5, 5);
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0D;
      _mainPanel.add(uid, grid, gbc, 
                              1, 0, 1, 1, 10, 0, 5, 5);
    }

    if (_showPassword)
    {
      gbc.anchor = GridBagConstraints.EAST;
      // Fill and weightx are reset here because the user name block may have left them at
      // HORIZONTAL and 1.0, which would stretch the label.
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 0.0D;
      _pwdLabel = new JLabel(getString("user.passwd"));
      _pwdLabel.getAccessibleContext().setAccessibleDescription(getString("user.passwd.AccessibleDesc"));
      _mainPanel.add(_pwdLabel, grid, gbc,
                             0, 1, 1, 1, 0, 5, 10, 5);
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0D;
      _mainPanel.add(passwd, grid, gbc, 
                              1, 1, 1, 1, 0, 0, 10, 5);
      gbc.anchor = GridBagConstraints.EAST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 0.0D;
      _pwdConfirmLabel = new JLabel(getString("user.passwd.confirm"));
      _pwdConfirmLabel.getAccessibleContext().setAccessibleDescription(getString("user.passwd.AccessibleDesc"));
      _mainPanel.add(_pwdConfirmLabel, grid, gbc,
                             0, 2, 1, 1, 0, 5, 10, 5);
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0D;
      _mainPanel.add(confirmPasswd, grid, gbc, 
                              1, 2, 1, 1, 0, 0, 10, 5);
    }
    
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0D;
    gbc.weighty = 1.0D;
    // The table view is the only cell given weighty 1.0, so it takes all extra vertical space when
    // the dialog is resized.
    _mainPanel.add(newTableView(), grid, gbc, 
                            0, 3, 2, 1, 0, 5, 5, 5); 

    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weighty = 0.0D;

    _mainBorderPanel = new JPanel(new BorderLayout());
    _mainBorderPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    _mainBorderPanel.add(_mainPanel, BorderLayout.CENTER);

    _clientPanel = new JPanel(new BorderLayout());
    _clientPanel.add(_mainBorderPanel, BorderLayout.CENTER);

    return _clientPanel;

  }

  /**
   * getDialogSize.
   * determines the dialog size based on the font used for this locale.
   * @return Dimension.
   */
  public Dimension getDialogSize()
  {
    // Picks one of three fixed sizes from the plain font height: above 30 gives 820x620, above 20
    // gives 770x570, else 570x420; e.g. a height of 25 yields 770x570.
    Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
    FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
    dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
    if (fm.getHeight() > 30)
    {
      dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    }
    else if ( fm.getHeight() > 20 )
    {
      dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
    }
    return dim; 
  }

//***********************************************************************
 /**
  * newAddDialog()
  * Used by derived classes to override the add dialog.
  * @return A new Add Dialog.
  */
  protected ProgramAddDialog newAddDialog()
  {
    // A new dialog is built on every call, owned by the frame stored in _parent.
    ProgramAddDialog dialog = new ProgramAddDialog(_parent, 
                                                   getString("addProgram"));
    return dialog;
  }

//***********************************************************************
 /**
  * newTableModel()
  * Used by derived classes to override the table model.
  * @return A new Table Model.
  */
  protected PDTableModel newTableModel()
  {
    // Subclasses may return a model with other columns; the rest of the dialog only uses its row
    // methods.
    return new PDTableModel();
  }



//***********************************************************************
 /**
  * newTableView()
  * Used by derived classes to provide nested description views.
  * @return A new Table View.
  */
  protected JComponent newTableView()
  {
    // Add and Remove sit side by side in two equal cells with a 10-pixel gap.
    _addRemovePanel = new JPanel(new GridLayout(1, 2, 10, 0));
    _addRemovePanel.add(_addButton);
    _addRemovePanel.add(_removeButton);

    // layout the table panel
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout grid = new GridBagLayout();
    _tablePanel = new QuickGridLayPanel(grid);

    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0D;
    gbc.weighty = 1.0D;

    // The viewport copies the table's accessible name and description so assistive tools report
    // the same text for the scroll area.
    _tableScrollPane = new JScrollPane(_table);
    _tableScrollPane.getViewport().getAccessibleContext().setAccessibleName(_table.getAccessibleContext().getAccessibleName());
    _tableScrollPane.getViewport().getAccessibleContext().setAccessibleDescription(_table.getAccessibleContext().getAccessibleDescription()); 

    _tablePanel.add(_tableScrollPane, grid, gbc, 
                    0, 0, 2, 2, 5, 5, 5, 5);

    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0.0D;
    // Up is anchored SOUTH in the upper cell and Down NORTH in the lower one, so the two arrows
    // meet near the vertical middle beside the table.
    _tablePanel.add(_upButton, grid, gbc,
                    2, 0, 1, 1, 0, 0, 5, 5);

    gbc.anchor = GridBagConstraints.NORTH;
    _tablePanel.add(_downButton, grid, gbc,
                    2, 1, 1, 1, 0, 0, 5, 5);

    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 1.0D;
    gbc.weighty = 0.0D;
    _tablePanel.add(_addRemovePanel, grid, gbc,
                    0, 2, 1, 1, 0, 5, 5, 5);

    _tableBorderPanel = new JPanel(new BorderLayout());
    _tablePanelTitledBorder = new TitledBorder(getString("programs"));
    _tableBorderPanel.setBorder(new CompoundBorder(_tablePanelTitledBorder,
                                                   new EmptyBorder(10, 10, 10, 10)));
    // The accessible description is chosen by comparing the window title with the localized
    // pre-program title; any other title gets the post-operation text.
    if (getTitle().equals(getString("programDialog.preTitle")))
    {
      _tableBorderPanel.getAccessibleContext().setAccessibleDescription(getString("programsPanelPreAccessibleDesc"));
    }
    else
    {
      _tableBorderPanel.getAccessibleContext().setAccessibleDescription(getString("programsPanelPostAccessibleDesc"));
    }
    
    // The inner grid panel repeats the titled panel's accessible name and description.
    _tablePanel.getAccessibleContext().setAccessibleName(_tableBorderPanel.getAccessibleContext().getAccessibleName()); 
    _tablePanel.getAccessibleContext().setAccessibleDescription(_tableBorderPanel.getAccessibleContext().getAccessibleDescription());  

    _tableBorderPanel.add(_tablePanel, BorderLayout.CENTER);    
           
    return _tableBorderPanel;


  }

  private void _setButtonsEnabled()
  {
    // Example: with 3 rows and row 1 selected, all three buttons are enabled; with row 2, down is
    // off; with no selection (-1), all are off.
    int rows = model.getRowCount();
    int row = _table.getSelectedRow();
    // Down needs a row below the selection, so the last row disables it.
    _downButton.setEnabled(row > -1 && row < rows - 1);

    _upButton.setEnabled(row > 0);

    // Remove needs a selection; rows > 0 also covers a stale selection index after the model is
    // emptied.
    _removeButton.setEnabled(rows > 0 && row > -1);
  }

  
  private void _showAddDialog(PkgProgram p)
  {
    // The listener is registered before setVisible so that the close event is sure to reach
    // dialogClosed.
    _addDialog = newAddDialog();
    _addDialog.addSPEDialogListener(this);
    // Null is passed for a new entry; an existing PkgProgram is passed when editing after a
    // double-click.
    _addDialog.setProgram(p);
    _addDialog.setVisible(true);
  }

  //***********************************************************//
  // Action handlers.                                                                            // 
  //***********************************************************//
  protected  class UpHandler
    implements  ActionListener
  {
    public void actionPerformed(ActionEvent ev)
    {
      // Enabled only when the selected row is above 0, so i - 1 is a valid index; the selection
      // follows the moved row.
      int i = _table.getSelectedRow(); 
      model.moveUp(i);
      _table.setRowSelectionInterval(i - 1, i - 1);
    }
  }

  protected  class DownHandler
    implements  ActionListener
  {
    public void actionPerformed(ActionEvent ev)
    {
      // Enabled only when a row below exists, so i + 1 stays within the table.
      int i = _table.getSelectedRow(); 
      model.moveDown(i);
      _table.setRowSelectionInterval(i + 1, i + 1);
    }
  }

  protected  class AddHandler
    implements  ActionListener
  {
    public void actionPerformed(ActionEvent ev)
    {
      // The selection is cleared before adding, so the buttons go disabled until the user selects
      // again.
      _table.clearSelection();
      _showAddDialog(null);
    }
  }


  protected  class RemoveHandler
    implements  ActionListener
  {
    public void actionPerformed(ActionEvent ev)
    {
      // Enabled only with a selection, so the index is never -1 when the button is used.
      model.remove(_table.getSelectedRow());
    }
  }


  protected  class MouseHandler
    extends MouseAdapter
  {
    public void mousePressed(MouseEvent ev)
    {
      // Reacts to the second press of a left double-click; the first press has already selected
      // the row under the pointer.
      if (ev.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(ev)) 
      {
        int row = _table.getSelectedRow();
        // A double-click on empty space leaves the selection at -1 and opens nothing.
        if (row > -1)
        {
          _showAddDialog((PkgProgram)model.get(row));
        }
      }
    }
  }

  protected class TableHandler
    implements ListSelectionListener, TableModelListener
  {
    //*********************************************************************
    //listen for table changes to set correct button state
    //*********************************************************************
    public void tableChanged(TableModelEvent ev)
    {
      // Only inserts and deletes change the row count; UPDATE events leave the buttons alone,
      // while selection changes are handled by valueChanged.
      switch (ev.getType())
      {
        case TableModelEvent.INSERT:
        case TableModelEvent.DELETE:
          _setButtonsEnabled();
          break;
      }
    }

    //*********************************************************************
    //listen for selection changes to set correct button state on single
    //clicks
    //*********************************************************************
    public void valueChanged(ListSelectionEvent ev)
    {
      _setButtonsEnabled();
    }
  }

    protected class PDTable extends JTable
    {
        public PDTable( TableModel model )
        {
            super( model );
            
            // Row height follows the default label font height instead of the look and feel
            // default.
            setRowHeight( getRowHeightForFont() );
        }

        public void updateUI()
        {
            // Recomputed on every look and feel change, since a new theme can change the default
            // font size.
            setRowHeight( getRowHeightForFont() );
            super.updateUI();
        }

        private int getRowHeightForFont()
        {
            String lang = Locale.getDefault().getLanguage();
            FontMetrics fm = getFontMetrics( new JLabel().getFont() );
            // Height of the label font plus 2 pixels, with 5 more for Japanese, Korean or Chinese
            // locales; a 16-pixel font gives 18, or 23 in a Japanese locale.
            int rowHeight = fm.getHeight() + 2;
            if ( lang.equals("ja") || lang.equals( "ko" ) || lang.equals( "zh" ) )
            {
                rowHeight += 5;
            }
            return rowHeight;
        }
    }

    protected static class PDTableHeader extends JTableHeader
    {
        /**
         * Kept so the accessible description can read the column count and header values.
         */
        JTable table = null;

        public PDTableHeader( JTable t)
        {
            super( t.getColumnModel() );

            this.table = t;
        }

        public AccessibleContext getAccessibleContext()
        {
          // Created lazily on first request and reused afterwards.
          if ( accessibleContext == null )
          {
            accessibleContext = new AccessiblePDTableHeader();
          }

          return accessibleContext;
        }

        protected class AccessiblePDTableHeader extends JTableHeader.AccessibleJTableHeader
        {
          protected AccessiblePDTableHeader()
          {
            super();
          }

          public AccessibleRole getAccessibleRole()
          {
            return TWGAccessibleRole.TABLE_HEADER;
          }

          /**
           * Falls back to a localized name only when the default lookup returns null.
           */
          public String getAccessibleName()
          {
            String tableHeaderAccessibleName = super.getAccessibleName();

            if ( tableHeaderAccessibleName == null )
            {
              tableHeaderAccessibleName = getString( "PDTableHeaderAccessibleName" );
            }

            return tableHeaderAccessibleName;
          }

          public String getAccessibleDescription()
          {
            String tableHeaderAccessibleDesc = super.getAccessibleDescription();

            if ( tableHeaderAccessibleDesc == null )
            {
              // Builds the localized prefix followed by each header value, separated by the
              // localized column separator: with two columns this gives prefix, the first header,
              // the separator and the second header, with no separator after the last.
              tableHeaderAccessibleDesc = getString( "PDTableHeaderAccessibleDesc" ) + " ";

              for (int i = 0; i < PDTableHeader.this.table.getColumnCount(); i++)
              {
                tableHeaderAccessibleDesc =
                  tableHeaderAccessibleDesc + PDTableHeader.this.table.getColumnModel().getColumn(i).getHeaderValue();

                if ( i != PDTableHeader.this.table.getColumnCount() - 1 )
                {
                  tableHeaderAccessibleDesc =
                    tableHeaderAccessibleDesc + " " + getString( "PDTableAccessibleHeaderColumnSeparator" ) +
                    " ";
                }
              }
            }

            return tableHeaderAccessibleDesc;
          }
        }
    }
  
    protected static class PDTableModel 
    extends SPEListTableModel
    {
      PDTableModel()
      {
        super();
      }
      
      /**
       * Fixed at two columns: the program path in column 0 and its arguments in column 1.
       */
      public int getColumnCount()
      {
        return 2;
      }

      public String getColumnName(int col)
      {
          switch (col)
          {
            case 0:
                    return SPEDialog.getString("path");
            case 1:
                    return SPEDialog.getString("args");
            default:
                    // An unexpected column index is logged when the trace flag is on and yields
                    // null instead of throwing.
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "ProgramDialog.getColumName() - unexpected column number. col = " + col);
                    
                    return null;
          }
      }
           
      public Object getValueAt(int row, int col)
      {
        // Every stored object must be a PkgProgram, or this cast throws ClassCastException.
        PkgProgram prog = (PkgProgram)objs.get(row);
          switch (col)
          {
            case 0:
                    return prog.getPath();
            case 1:
                    return prog.getArgs();
            default:
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "ProgramDialog.getValueAt() - unexpected column number. col = " + col);
                    
                    return null;
          }
          
      }

    }

}
