package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * A modeless find window that remembers past search strings in TWGFindParameters and reports Find
 * Next and cancel to one listener.
 */
public class TWGFindObjectDialog extends UFFrame implements ActionListener, CancellableConsole
{
  // member variables
  private TWGFindObjectListener ivFindListener;
  
  // member objects
  private TWGDialogPanel client;       // client area
  private JLabel prompt;
  private JComboBox searchText;
  private TWGDialogCheckBox matchBtn;
  private TWGDialogCheckBox partialBtn;

  private TWGFindParameters ivFindParms;

  // button and box handling objects
  private TWGButtonGroup buttonGroup;

  private UFButton findNextButton;
  private UFButton cancelButton;

  // frame member for managing window events
  private UFFrame parentFrame;
    
  // name of the resource bundle containing internationalization text 
  private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  
  // reference to the resource bundle containing internationalization text
  private ResourceBundle generalResources;

  // name of the resource bundle containing internationalization text 
  private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
  
  // reference to the resource bundle containing internationalization text
  private ResourceBundle guilibsResources;

  // name of the resource bundle containing internationalization text 
  private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  
  // reference to the resource bundle containing internationalization text
  private ResourceBundle viewResources;

  /**
   * TWGFindObjectDialog - class constructor
   *
   * @param parent          the parent frame whose window events this dialog follows
   * @param dialogTitle     the title of the document window
   * @param initialParms    the initial search parameters
   * @param findListener    the listener notified of find requests
   */
  public TWGFindObjectDialog(UFFrame parent, String dialogTitle, TWGFindParameters initialParms, TWGFindObjectListener findListener)
  {
    super(dialogTitle);

    //set the beginning parameters set by the user
    ivFindParms = initialParms;
    
    // save the parent onto a member variable
    parentFrame = parent;
    // With a null parent, no window listener is attached and the dialog runs on its own.
    if (parentFrame != null)
    {
      // Registers this dialog for the parent's window events, so the parent closing also closes
      // this dialog through windowClosing; closeFrame removes the registration.
      parentFrame.addWindowListener(this);
    }
    
    // get the resource bundles
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    // The prompt, check boxes and buttons take their text from these bundles, so all three must
    // load before pInit.
    guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());
    viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());

    // register the console for monitoring events
    ivFindListener = findListener;
    
    // setup the window properties
    setIconImage(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/find16.gif"));
    // call the local initialize method
    pInit();

    // Selects the recalled text so that typing replaces it.
    searchText.getEditor().selectAll();

    // ask my base class to finish off the creation of the frame
    makeManaged();
    // Must follow makeManaged, because it packs and sizes the finished frame.
    setFindObjectDialogSize();
  }
  protected void updateComponentPaneUI()
    {
      super.updateComponentPaneUI();
      // After a look-and-feel change, preferred sizes change, so the width is computed again.
      setFindObjectDialogSize();
    }
  
  /**
   * pInit - private method to perform common frame initialization actions
   *
   */
  public void pInit()
  {
    // layout the client and buttons
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buildClient(), BorderLayout.CENTER);
    getContentPane().add(buildButtons(), BorderLayout.SOUTH);
  
    // Alt+F4 closes through closeFrame, so the listener is still told of the cancel.
    client.registerKeyboardAction(new InvokeClose(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * setFindObjectDialogSize - method to do the validation of what the dialog size should be
   *
   */
  public void setFindObjectDialogSize()
  {
    pack();
    Dimension dim = this.getSize();
    // Widens the packed size by half. For example, a packed width of 300 becomes 450, which leaves
    // room for longer search strings.
    dim.width = (int)(1.5 * dim.width);
    setSize(dim);
  }
  
  public void pCleanUp()
  {
  }
      
  /**
   * buildClient - constructs the client area
   *
   * @return TWGDialogPanel containing the edit areas
   */
  public TWGDialogPanel buildClient()
  {
    client = new TWGDialogPanel();
    client.setLayout(new BorderLayout());
    client.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(5,5,5,5)));

    // top area has prompt and text field in this color scheme
    TWGDialogPanel topPart = new TWGDialogPanel();
    topPart.setBackground(client.getBackground());
    topPart.setLayout(new BorderLayout());
    topPart.setBorder(new EmptyBorder(10, 15, 10, 15));

    // build search prompt text using nls
    prompt = new JLabel(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SearchPrompt"));

    prompt.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SearchPromptAccessibleDesc"));
    prompt.setBorder(new EmptyBorder(0, 0, 5, 0));
    
    // add the prompt to the top of the client area
    topPart.add(prompt, BorderLayout.NORTH);

    // build search entry field using nls
    searchText = new JComboBox();

    searchText.getAccessibleContext().setAccessibleName(prompt.getText());
    searchText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SearchTextAccessibleDesc"));
    
    searchText.getEditor().getEditorComponent().getAccessibleContext().setAccessibleName(prompt.getText());
    searchText.getEditor().getEditorComponent().getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SearchTextAccessibleDesc"));

    searchText.setEditable(true);
    // use a heavyweight popup for the combo box list
    searchText.setLightWeightPopupEnabled(false);
    // Requires ivFindParms to be set, since the list comes from its stored choices.
    populateComboList();
    
    // add the text box to the top part of the panel
    topPart.add(searchText);
    
    // add the text area to the top of the client
    client.add(topPart, BorderLayout.NORTH);
    
    // group the options into an attractive box
    TWGDialogPanel midPart = new TWGDialogPanel();
    midPart.setBackground(client.getBackground());
    midPart.setLayout(new BorderLayout());

    TWGDialogPanel grpOpt = new TWGDialogPanel();
    grpOpt.setBackground(client.getBackground());
    grpOpt.setBorder(new EmptyBorder(10, 10, 10, 10));

    grpOpt.setLayout(new BorderLayout());
    
    // build the check boxes
    matchBtn = new TWGDialogCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"MatchCaseCheckBox"), ivFindParms.isCaseSensitiveSearch());

    matchBtn.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "MatchCaseCheckBoxAccessibleDesc"));
    matchBtn.setBackground(client.getBackground());
    matchBtn.setBorder(new EmptyBorder(5, 0, 5, 0));
    
    grpOpt.add(matchBtn, BorderLayout.NORTH);

    partialBtn = new TWGDialogCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"PartialCheckBox"), ivFindParms.isPartialWordSearch());

    partialBtn.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PartialCheckBoxAccessibleDesc"));
    partialBtn.setBackground(client.getBackground());
    partialBtn.setBorder(new EmptyBorder(5, 0, 5, 0));
    
    grpOpt.add(partialBtn, BorderLayout.CENTER);

    midPart.add(grpOpt, BorderLayout.CENTER);
    
    // add the box to the center client area
    client.add(midPart, BorderLayout.CENTER);

    return client;
  }
  
  /**
   * buildButtons - constructs the tool area of the dialog
   *
   * @return JPanel containing buttons
   */
  public JPanel buildButtons()
  {
    buttonGroup = new TWGButtonGroup(0);
    buttonGroup.setClassToImitate(javax.swing.JMenu.class);
    buttonGroup.setName("buttonGroup");
    buttonGroup.setBorder(new EmptyBorder(10, 10, 10, 10));
    
    // Horizontal Glue
    buttonGroup.add(Box.createHorizontalGlue());

    // Find Next
    findNextButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,"FindNextMenuItem"), true);

    findNextButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "FindNextMenuItemAccessibleDesc"));
    findNextButton.setName("findNextButton");
    findNextButton.addActionListener(this);
    buttonGroup.add(findNextButton);
    
    // Horizontal Strut
    buttonGroup.add(Box.createHorizontalStrut(10));
    
    // Cancel
    cancelButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "CancelButton"), true);

    cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButtonAccessibleDesc"));
    cancelButton.setName("cancelButton");
    cancelButton.addActionListener(this);
    buttonGroup.add(cancelButton);

    return buttonGroup;
  }

  /**
   * closeFrame - Unregister this frame and then dispose it
   *
   */
  private void closeFrame()
  {
    // hide the console window so its no longer visible
    ivFindListener.lastFindPosition(getLocation());
    // The position is passed to the listener before the window is hidden and disposed, so the
    // dialog can reopen in the same place.
    setVisible(false);
    
    //set the frames managed property and dispose of this frame object

    makeUnmanaged();
    // Every listener added by this dialog is removed here, so a disposed frame gets no more
    // events.
    if (parentFrame != null)
    {
      parentFrame.removeWindowListener(this);
    }
    findNextButton.removeActionListener(this);
    cancelButton.removeActionListener(this);

    client.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F4,InputEvent.ALT_MASK));
    // Send a cancel
    ivFindListener.findCancelled();
    ivFindListener=null;
    pCleanUp();
    dispose();
  }
    
  /** The consoleCancel() method allows the already created console window
   *  to do some cleanup as part of a cancel operation.
   */
  public void consoleCancel(int ruleNumber)
  {
    closeFrame();
  }

  /**
   * windowClosing - method called by the event dispatcher when an instance of this class is registered for and a window closing has occurred
   *
   * @param evt the window event
   */
  public void windowClosing(WindowEvent evt)
  {
    closeFrame();
  }
  
  public void fireFindRequest()
  {
    // package the parameters and fire an event to the registered listener
    if (ivFindListener != null)
    {
      // Copies the check boxes into the shared parameters before the event, so the listener reads
      // the current options.
      ivFindParms.setCaseSensitiveSearch(matchBtn.isSelected());
      ivFindParms.setPartialMatch(partialBtn.isSelected());

      
      // Records the current text as a choice, then rebuilds the list so it shows the stored
      // choices in their stored order.
      ivFindParms.addChoice((String) searchText.getSelectedItem());
      populateComboList();

      TWGFindObjectEvent evt = new TWGFindObjectEvent(this, ivFindParms);
      evt.deliver(ivFindListener);
    }
  }
  
  private void populateComboList()
  {
    // Clears the list before refilling it, so choices are never listed twice.
    if(searchText.getItemCount() > 0)
      searchText.removeAllItems();
    
    for(int x = 0; x < ivFindParms.getChoiceCount(); x++)
    {
      searchText.addItem(ivFindParms.getChoice(x));
    }

   	// Selects the first stored choice; with no choices the editor is left as it is.
   	if(ivFindParms.getChoiceCount() > 0)
 	{
      searchText.setSelectedIndex(0);
    }
  }  
  /**
   * actionPerformed - overrides default implementation of 
   * ActionListener.actionPerformed() to handle action events on this frame
   
   */
  public void actionPerformed(ActionEvent evt)
  {
    // get the component that triggered the event
    Object source = evt.getSource();
    
    if (source == findNextButton)
    {
      fireFindRequest();
    }
    else if (source == cancelButton)
    {
      closeFrame();
    }
  }
  
  /**
   * Selects the whole editor text so the next typing replaces it.
   */
  public void setFocusHack()
  {
      searchText.getEditor().selectAll();
  }
  class  InvokeClose extends AbstractAction
          {
            public void actionPerformed(ActionEvent e)
            {
              closeFrame();
            }
          }
}
