/*
 * Shows a dialog for naming a process monitor or task: a name field above a sorted, scrollable
 * list of existing names passed in by the caller. The mode bit flags choose the title, list labels
 * and whether the name field is shown. With MODE_OPEN the field is left out and focus goes to the
 * list. Picking a list entry copies it into the field, and key releases keep OK enabled only while
 * the field holds text. After closing, the caller reads action(), getTaskName() and
 * isExistingName(). isExistingName checks the caller's own vector, which the constructor has
 * sorted in place.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ProcMonTaskName extends TWGDialog implements ListSelectionListener, KeyListener {

    private static String procmanResourcesBundleName = "com.syrerio.twg.procman.ProcManResources";
    /**
     * Loaded per instance for the default locale. ResourceBundle.getBundle throws
     * MissingResourceException if no bundle of that name exists.
     */
    private ResourceBundle procmanResources = ResourceBundle.getBundle(procmanResourcesBundleName, Locale.getDefault());

    /**
     * Bit flags combined in the mode argument. buildView tests MODE_TASK, MODE_OPEN and
     * MODE_CREATE_TASK.
     */
    public static final int MODE_SAVE_AS      = 0x000000001;
    public static final int MODE_OPEN         = 0x000000002;
    public static final int MODE_CREATE_TASK  = 0x000000004;
    public static final int MODE_MODED        = 0x000000010;
    public static final int MODE_TASK         = 0x000000040;

    private ClientPanel       clientPanel   = null;
    private TWGDialogPanel    topPanel      = null;
    private TWGDialogPanel    centerPanel   = null;
    private TWGDialogPanel    spanepanel    = null;
    private JScrollPane       spane         = null;
    private JList             taskList      = null;
    private JTextField        nameArea      = null;
    private String            actionChosen  = null;
    private Vector            listOptions   = null;
    private Vector            listFiller    = null;
    /**
     * getTaskMode returns this value, and nothing in this class assigns it after the declaration.
     */
    private int               iTaskMode     = MODE_SAVE_AS;
    private int               mode          = -1;

    ProcMonTaskName(UFFrame parent, int iMode, Vector list) {
       super(parent, true);
       mode = iMode;
       listOptions = list;
       // buildView reads mode and listOptions, so both must be set before this call.
       addClient(buildView());
       //if MODE_OPEN, set the focus to the list
       if((mode & MODE_OPEN) == 0) {
         setDefaultFocusComponent(nameArea);
       }
       else {
         setDefaultFocusComponent(taskList);
       }
    }

  protected JPanel buildView() {
    GridBagConstraints constraint = new GridBagConstraints();
    Insets insets = new Insets(10,5,2,5);

    String sBoxTitle;
    String sTitle;
    // MODE_TASK picks task wording, otherwise monitor wording. For the action text, MODE_OPEN wins
    // over MODE_CREATE_TASK, and with neither set the save-as text is used. Example:
    // MODE_OPEN|MODE_TASK gives the PMNITTitleNamed pattern filled with PMOpenTask.
    if((mode & MODE_TASK) >  0){
      sBoxTitle = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExistingTasks");
      sTitle = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNITTitleNamed");
    }
    else {
      sBoxTitle = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExistingMonitors");
      sTitle = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTaskEditTitle");
    }
    TitledBorder title = new TitledBorder(sBoxTitle);
    Object []sCustomText = new Object[1];
    if((mode & MODE_OPEN) != 0) {
      sCustomText[0] = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOpenTask");
    }
    else {
      if((mode & MODE_CREATE_TASK) != 0) {
        sCustomText[0] = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCreateTask");
      }
      else {
        sCustomText[0] = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTaskAs");
      }
    }
    // MessageFormat puts the chosen action text into the {0} placeholder of the title pattern.
    String Title = MessageFormat.format(sTitle,sCustomText);
    this.setTitle(Title);

    // Sorts the caller's vector in place, and listFiller aliases that same vector. The list,
    // isExistingName and the caller therefore all see the sorted order.
    sortStringVector(listOptions);
    listFiller = listOptions;

    constraint.ipadx = 2;
    constraint.ipady = 2;
    constraint.insets = insets;
    constraint.fill = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.WEST;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;

    GridBagLayout bbLayout = new GridBagLayout();
    topPanel = new TWGDialogPanel(bbLayout);


    constraint.gridwidth=1;
    constraint.weightx=0.0;
    JLabel label = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSubtask"));
    label.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(procmanResourcesBundleName,
                                        procmanResources,
                                        "PMSubtaskAccessibleDesc"));
    label.setOpaque(false);
    bbLayout.setConstraints(label, constraint);
    topPanel.add(label);

    // The constraint object is reused for every component. GridBagLayout.setConstraints stores a
    // copy, so changing it here does not affect the label already placed.
    constraint.insets = new Insets(2,5,2,5);
    constraint.gridwidth=GridBagConstraints.REMAINDER;
    constraint.anchor = GridBagConstraints.WEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1.0;
    nameArea = new JTextField("");
    nameArea.getAccessibleContext().setAccessibleName(label.getText());
    nameArea.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                                        procmanResourcesBundleName,
                                        procmanResources,
                                        "PMSubtaskTextAccessibleDesc"));

    nameArea.addKeyListener(this);
    bbLayout.setConstraints(nameArea, constraint);
    topPanel.add(nameArea);

    // The center panel gets its own layout, since a GridBagLayout keeps constraints only for its
    // own container's components.
    bbLayout = new GridBagLayout();
    centerPanel = new TWGDialogPanel(bbLayout);

    // The JList is built from the sorted vector. Both this list and the key listener below feed
    // keyReleased.
    taskList = new JList(listOptions);
    taskList.addListSelectionListener(this);
    taskList.addKeyListener(this);
    if((mode & MODE_TASK) >  0){
      taskList.getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(    procmanResourcesBundleName,
                                              procmanResources,
                                              "PMExistingTasks"));
      taskList.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(    procmanResourcesBundleName,
                                              procmanResources,
                                              "PMTaskListAccessibleDesc"));
    }
    else {
      taskList.getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(    procmanResourcesBundleName,
                                              procmanResources,
                                              "PMExistingMonitors"));
      taskList.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(    procmanResourcesBundleName,
                                              procmanResources,
                                              "PMMonitorListAccessibleDesc"));
    }
    // The vertical scroll bar is always shown, and the 300 by 200 minimum keeps the list usable
    // when the dialog shrinks.
    spane = new JScrollPane(taskList);
    spane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    spane.setPreferredSize(new Dimension(300,200));
    spane.setMinimumSize(new Dimension(300,200));

    spanepanel = new TWGDialogPanel(new BorderLayout());
    spanepanel.setBorder(new CompoundBorder(title, new EmptyBorder(10,10,10,10)));
    spanepanel.getAccessibleContext().setAccessibleDescription(taskList.getAccessibleContext().getAccessibleDescription());

    spanepanel.add(spane, BorderLayout.CENTER);
    constraint.insets = new Insets(2,5,2,5);
    constraint.gridwidth=GridBagConstraints.REMAINDER;
    constraint.anchor = GridBagConstraints.CENTER;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    bbLayout.setConstraints(spanepanel, constraint);
    centerPanel.add(spanepanel);
    bbLayout.setConstraints(label, constraint);

    // Until OK is pressed, action() reports the cancel string.
    actionChosen = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCancel");
    // OK starts disabled and is enabled by typing a name or selecting a list entry.
    getOKButton().setEnabled(false);
    addWindowListener(this);
    clientPanel = new ClientPanel(new BorderLayout());
    clientPanel.setBorder(new EmptyBorder(10,10,10,10));
    //if MODE_OPEN, leave out the name field.
    if((mode & MODE_OPEN) ==  0){
      clientPanel.add(topPanel,BorderLayout.NORTH);
    }
    clientPanel.add(centerPanel,BorderLayout.CENTER);
    return clientPanel;
  }

  /**
   * Detaches this dialog as a listener and empties the panels before the base cleanup. nameArea
   * and listFiller are kept, so getTaskName and isExistingName still answer afterwards.
   */
  public void pCleanUp() {
    nameArea.removeKeyListener(this);
    taskList.removeListSelectionListener(this);
    removeWindowListener(this);
    clientPanel.removeAll();
    clientPanel = null;
    spanepanel.removeAll();
    spanepanel = null;
    spane.removeAll();
    spane = null;
    topPanel.removeAll();
    topPanel = null;
    centerPanel.removeAll();
    centerPanel = null;

    super.pCleanUp();
  }


  /**
   * Builds uppercase keys alongside copies of the original strings, passes both arrays to
   * StringSortSet.Sort, then refills the vector from objs. Every element must be a String, or the
   * cast throws. An empty vector stays empty.
   */
  private void sortStringVector(Vector list) {
    String [] strArray = new String[list.size()];
    Object [] objs = new Object[list.size()];
    int sizeHolder = list.size();
    for(int i=0; i<sizeHolder; i++) {
      strArray[i] = (String)list.elementAt(i);
      strArray[i] = strArray[i].toUpperCase();
      objs[i] = new String((String)list.elementAt(i));
    }
    StringSortSet.Sort(strArray, 0, objs, 0, list.size());
    list.removeAllElements();
    for(int i=0; i<sizeHolder; i++) {
      list.addElement((String)objs[i]);
      strArray[i] = null;
      objs[i] = null;
    }
    objs = null;
    strArray = null;
  }

  public String getTaskName() {
    return nameArea.getText();
  }

  public String action() {
    return actionChosen;
  }

  public int getTaskMode() {
    return iTaskMode;
  }

  /**
   * Uses Vector.indexOf, an exact equals match. Example: if the list holds "Notepad", typing
   * "notepad" returns false.
   */
  public boolean isExistingName() {
    int idx = listFiller.indexOf(nameArea.getText());
    if(idx == -1) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Records the OK string before the base class handles the close, so action() is already correct
   * when the caller reads it.
   */
  protected void onOK() {
    actionChosen = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOK");
    super.onOK();
  }

  protected void onCancel() {
    actionChosen = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCancel");
    super.onCancel();
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * Runs on release, after the key has changed the text, so the length check sees the edited
   * field. For list key events the text is whatever the last selection copied in.
   */
  public void keyReleased(KeyEvent e) {

    //for the text field or the list, enable the OK button only if there is text.
    if(e.getComponent() == nameArea ||  e.getComponent() == taskList) {

      if(nameArea.getText().length() > 0) {
        if(getOKButton().isEnabled() == false) {
          getOKButton().setEnabled(true);
        }
      }
      else {
        if(getOKButton().isEnabled()) {
          getOKButton().setEnabled(false);
        }
      }
      //if the ENTER key is pressed...
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
        getOKButton().doClick();
      }
    }

  }

  /**
  * Implemented for the ListSelectionListener interface.  ValueChanged is called for
  * the JList "taskList" when an item in the list is selected.  The text revealed
  * in the list is copied to the text " nameArea " and the OK button is enabled.
  */
  public void valueChanged(ListSelectionEvent e) {
    // getSelectedValue returns null when the selection is cleared, and the field and button are
    // then left unchanged.
    String n = (String)taskList.getSelectedValue();
    if(n != null){
      nameArea.setText(n);
      getOKButton().setEnabled(true);
    }
  }

  class ClientPanel extends TWGDialogPanel {

    public ClientPanel(LayoutManager layout) {
      super(layout);
    }

    /**
     * Sizes the panel from the plain font rather than the current layout. Example: a max advance
     * of 20 and a line height of 16 give 200 by 144. A max advance of 40 gets two extra advances,
     * giving 480 wide.
     */
    public Dimension getPreferredSize() {
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      int height = fm.getHeight()*9;

      int width = fm.getMaxAdvance()*10;
      if(fm.getMaxAdvance() == 46 || fm.getMaxAdvance() == 40) {
        width += fm.getMaxAdvance()*2;
      }
      return new Dimension(width, height);
    }
  }
}
