/*
 * Shows a help-text find dialog: an editable combo box filled with earlier search strings from a
 * TWGFindParameters object, a match-case check box and a question icon. showFindDialog builds the
 * dialog, shows it and then returns its rc flag. The OK button is enabled only while the combo box
 * editor holds non-empty text, and this is rechecked on key presses, item changes and combo box
 * actions. When the dialog reports applied changes, the typed text and the case flag are written
 * back into the same parameters object and rc becomes true. pCleanUp detaches every listener added
 * in buildClient and drops the component references, once only.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class TWGHelpFindTextDialog extends TWGDialog
    implements UFDialogListener, ActionListener, ItemListener, KeyListener
{
  /**
   * Private, so callers go through showFindDialog. The parameters are stored before buildClient
   * runs because buildClient reads them to fill the combo box.
   */
  private TWGHelpFindTextDialog(UFFrame parent, TWGFindParameters findParms)
  {
    super(parent);
    rc = false;
    ivParent = parent;
    ivFindParms = findParms;
    addClient(buildClient());
    setSize(400,250);
  }

  /**
   * Called from the constructor, so ivFindParms and ivParent must already be set. The dialog is
   * positioned at the parent's location rather than centred on it.
   */
  public TWGDialogPanel buildClient()
  {
    ResourceBundle generalResources = ResourceBundle.getBundle(generalResourcesBundleName,  Locale.getDefault());
    ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName,  Locale.getDefault());

    setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindHelpTitle"));
    client = new TWGDialogPanel();
    client.getAccessibleContext().setAccessibleName(getTitle());
    client.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindDialogAccessibleDesc"));

    Insets insets = new Insets(10,0,10,0);
    findPanel = new TWGDialogPanel();
    findPanel.getAccessibleContext().setAccessibleName(getTitle());
    findPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindDialogAccessibleDesc"));

    findPanel.setLayout(new GridBagLayout());
    findPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    msgText = new TWGDialogTextAreaLabel();
    msgText.setText( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindHelpMessage") );
    msgText.getAccessibleContext().setAccessibleName(msgText.getText());
    msgText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindHelpMessageAccessibleDesc"));
    msgText.setFont(findPanel.getFont());

    // The message gets both weights at 1.0, so it takes any extra space, while the combo box and
    // check box get weighty 0.0 and keep their natural height.
    makeGridBagLayoutItem( findPanel, msgText, 0, 0, 1, 1, 1.0, 1.0, insets, 0);

    searchText = new JComboBox();
    searchText.getAccessibleContext().setAccessibleName(msgText.getText());
    searchText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindHelpMessageAccessibleDesc"));
    searchText.setEditable(true);
    for(int i=0;i<ivFindParms.getChoiceCount();i++)
      searchText.addItem(ivFindParms.getChoice(i));
    // With an empty choice list nothing is selected, the editor stays empty, and the next call
    // disables OK.
    if(ivFindParms.getChoiceCount() > 0)
      searchText.setSelectedIndex(0);
    // Run before the listeners are attached, so the starting OK state matches the first stored
    // choice without firing any events.
    setNextButtonState();
    searchText.addItemListener(this);
    searchText.addActionListener(this);
    searchText.getEditor().getEditorComponent().addKeyListener(this);
    makeGridBagLayoutItem( findPanel, searchText, 0, 1, 1, 1, 1.0, 0.0, insets, 0);

    caseChkBox = new TWGDialogCheckBox( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "MatchCaseCheckBox") );
    caseChkBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "MatchCaseCheckBoxAccessibleDesc"));
    caseChkBox.addActionListener(this);
    makeGridBagLayoutItem( findPanel, caseChkBox, 0, 2, 1, 1, 1.0, 0.0, insets, 0);

    client.setLayout(new BorderLayout());
    client.setBorder(new EmptyBorder( 10, 10, 0, 10));

    ImageIcon icon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/question.gif"));
    icon.setDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "QuestionIconAccessibleDesc"));
    dlgIcon = new JLabel(icon);
    dlgIcon.getAccessibleContext().setAccessibleName(getTitle());
    dlgIcon.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindDialogAccessibleDesc"));
    dlgIcon.setBorder( new EmptyBorder(  10, 10, 0, 10));
    client.add(dlgIcon, BorderLayout.WEST);

    client.add( findPanel, BorderLayout.CENTER);
    setLocation(ivParent.getLocation());

    addUFDialogListener(this);
    addKeyListener(this);
    searchText.getEditor().selectAll();
    setDefaultFocusComponent(searchText.getEditor().getEditorComponent());
    return client;
  }

  /**
   * Enter in the editor, with OK enabled, moves focus to OK and presses it. Any other key, or
   * Enter while OK is disabled, only rechecks the button state.
   */
  public void keyPressed(KeyEvent e)
  {
    if(e.getSource() == searchText.getEditor().getEditorComponent() &&
       e.getKeyCode() == KeyEvent.VK_ENTER &&
       this.getOKButton().isEnabled())
    {
      this.getOKButton().requestFocus();
      this.pressOKButton();
    }
    else
      setNextButtonState();
  }

  public void keyTyped(KeyEvent e)  {}
  public void keyReleased(KeyEvent e) {}

  /**
   * Reads the editor's current text rather than the selected item, so typed but uncommitted text
   * counts; for example "" or null disables OK and "abc" enables it.
   */
  private void setNextButtonState()
  {
    String tmpStr = (String)searchText.getEditor().getItem();
    if(tmpStr != null && tmpStr.length() > 0)
      this.getOKButton().setEnabled(true);
    else
      this.getOKButton().setEnabled(false);
  }

  /**
   * Copies the chosen history entry into the editor so the text box and the OK state follow a list
   * selection.
   */
  public void itemStateChanged(ItemEvent ievt)
  {
    Object item = searchText.getSelectedItem();
    searchText.getEditor().setItem(item);
    setNextButtonState();
  }

  /**
   * Events from the check box and the combo box are both passed on to the superclass, so its own
   * action handling still runs.
   */
  public void actionPerformed(ActionEvent aevt)
  {
    if(aevt.getSource() == searchText)
    {
      setNextButtonState();
    }
    super.actionPerformed(aevt);
  }

  /**
   * The cleanup flag makes repeat calls do nothing; the listeners must be removed before the
   * fields are nulled, because the removals go through those fields.
   */
  public void pCleanUp()
  {
    if(!cleanup)
    {
      cleanup = true;
      removeKeyListener(this);
      removeUFDialogListener(this);
      searchText.removeActionListener(this);
      searchText.removeItemListener(this);
      searchText.getEditor().getEditorComponent().removeKeyListener(this);
      caseChkBox.removeActionListener(this);
      client.removeAll(); client = null;
      findPanel.removeAll(); findPanel = null;
      msgText = null;
      searchText = null;
      caseChkBox = null;
      dlgIcon = null;
      super.pCleanUp();
    }
  }

  public boolean getRc() {  return rc; }

  /**
   * rc is read after show returns; it stays false unless dialogEvent saw an apply event.
   */
  public static boolean showFindDialog(UFFrame parent, TWGFindParameters findParms)
  {
    TWGHelpFindTextDialog dlg = new TWGHelpFindTextDialog(parent, findParms);
    dlg.show();
    return dlg.getRc();
  }

  public void dialogEvent(UFDialogEvent evt)
  {
    if(evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES)
    {
      // The text is taken from the editor, so a string typed but never picked from the list is
      // saved too.
      ivFindParms.addChoice((String)searchText.getEditor().getItem());
      ivFindParms.setCaseSensitiveSearch(caseChkBox.isSelected());
      rc = true;
    }
  }

  /**
   * The container must already use GridBagLayout or the cast fails. Each item fills its cell and
   * is anchored top-left; a null insets keeps the default insets.
   */
  private static void makeGridBagLayoutItem( Container cont,   Component comp,
                                 int x,            int y,
                                 int w,            int h,
                                 double weightx,   double weighty,
                                 Insets insets,    int ipadx)
  {
    GridBagLayout gbl = (GridBagLayout)cont.getLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;

    c.gridx = x;
    c.gridy = y;
    c.gridwidth = w;
    c.gridheight = h;
    c.weightx = weightx;
    c.weighty = weighty;
    c.ipadx = ipadx;
    if(insets != null)
      c.insets = insets;
    cont.add(comp);
    gbl.setConstraints(comp, c );
  }

  private Hashtable actionTable = null;
  /**
   * Guards pCleanUp against running twice.
   */
  private boolean cleanup = false;
  /**
   * Result returned by showFindDialog: false until changes are applied.
   */
  private boolean rc;

  private UFFrame ivParent = null;
  private JComboBox searchText = null;
  private TWGDialogCheckBox caseChkBox = null;
  private TWGDialogPanel client = null;
  private TWGDialogPanel findPanel = null;
  private JLabel dlgIcon = null;
  private TWGDialogTextAreaLabel msgText = null;
  private TWGFindParameters ivFindParms = null;

  private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
}
