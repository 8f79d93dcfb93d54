package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Input dialog.
 */
public class TWGInputDialog extends TWGDialog implements ActionListener, ComponentListener, DocumentListener {
  private Dimension minimumSize = null;
  private TWGDialogPanel clientPanel = null;
  private TWGDialogPanel messageBorderPanel = null;
  private TWGDialogPanel messagePanel = null;
  private TWGDialogTextAreaLabel messageArea = null;
  private String inputText = null;
  private QuestionIcon icon = null;
  private InputTextField inputField = null;
  private boolean cleaningup = false;
  private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = null;
  
  /**
   * Modal dialog; callers normally go through showInputDialog, which blocks in setVisible until OK
   * or Cancel and then reads inputText.
   */
  protected TWGInputDialog(UFFrame parent){
    super(parent, true);
    
    //get resource bundles
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    
    //get question icon
    icon = new QuestionIcon();

    //clear our session variables
    inputText = null;

    //add client
    addClient(buildView());
    
    //record my minimum pane size
    minimumSize = getPreferredSize();

    //add a listener so that the dialog cannot be resized below its minimum size
    addComponentListener(this);
  }
  
  protected void updateComponentPaneUI(){
    //ensure that our display is big enough for the default font.
    if (messageBorderPanel != null){
      //calculate the new size based on the font metrics
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      // Fallback size for fonts up to 15 pixels high; taller fonts step the panel up to 450x155,
      // 580x175 or 730x210 so the message and input field still fit.
      Dimension dim = new Dimension(410, 140);
      if (fm.getHeight( ) > 30){
        dim = new Dimension(730, 210);
      }else if (fm.getHeight( ) > 20){
        dim = new Dimension(580, 175);
      }else if (fm.getHeight( ) > 15){
        dim = new Dimension(450, 155);
      }
      messageBorderPanel.setPreferredSize(dim);
    }
    // The preferred size is set before the superclass refresh so that any layout it performs sees
    // the size chosen for the current font.
    super.updateComponentPaneUI();
  }
  
  protected JPanel buildView(){
    clientPanel = new TWGDialogPanel(new BorderLayout());
    clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    //build message area
    // NOTE:  A text area will be inserted in here to ensure that the dialog panel will be
    // resized to fit the message.
    //NOTE:  The input field takes its minimum width from the messageArea
    messageArea = new TWGDialogTextAreaLabel("", 3, 20);
    // The document listener keeps OK enabled only while the field has text, and the action
    // listener lets Enter submit.
    inputField = new InputTextField();
    inputField.getDocument().addDocumentListener(this);
    inputField.addActionListener(this);
    messagePanel = new TWGDialogPanel(new BorderLayout());
    messagePanel.setBorder(new EmptyBorder(20, 20, 20, 20));
    messagePanel.add(messageArea, BorderLayout.CENTER);
    messagePanel.add(inputField, BorderLayout.SOUTH);

    //create message/icon panel
    messageBorderPanel = new TWGDialogPanel(new BorderLayout());
    messageBorderPanel.setBorder(new EmptyBorder(10, 10, 0, 10));
    messageBorderPanel.add(icon, BorderLayout.WEST);
    messageBorderPanel.add(messagePanel, BorderLayout.CENTER);

    //add client panel
    clientPanel.add(messageBorderPanel, BorderLayout.CENTER);

    // Focus starts in the input field so the user can type at once.
    setDefaultFocusComponent(inputField);
    return(clientPanel);
  }

  public void setInputFieldText(String text){
    // Null or empty initial text leaves the field blank and OK disabled until something is typed.
    if (text != null && text.length() > 0){
      inputField.setText(text);
      getOKButton().setEnabled(true);
    }else{
      getOKButton().setEnabled(false);
    }
  }

  public void setMessageText(String text){
    // Null or empty text keeps the previous message; the field's accessible name follows the
    // message so screen readers announce the prompt.
    if (text != null && text.length() > 0){
      messageArea.setText(text);
      inputField.getAccessibleContext().setAccessibleName(messageArea.getText());
    }
  }

  /**
   * Returns the entered text on OK and null on Cancel, or null at once when no UFFrame is found in
   * the parent chain, including a null parent.
   */
  public static String showInputDialog(Component parent, String title_text, String message_text, String initial_text){
    String rc = null;
    UFFrame frame = null;
    // Kept because the loop below overwrites parent while it climbs the container hierarchy.
    Component myParent = parent;
    
    //determine the correct parent frame
    while (frame == null && parent != null){
      if (parent instanceof UFFrame){
        frame = (UFFrame)parent;
      }else{
        if (parent.getParent() instanceof UFFrame){
          frame = (UFFrame)parent.getParent();
        }else{
          parent = parent.getParent();
        }
      }
    }

    if (frame != null){
      TWGInputDialog dlg = new TWGInputDialog(frame);
      dlg.setTitle(title_text);
      dlg.setInputFieldText(initial_text);
      dlg.setMessageText(message_text);
      dlg.setVisible(true);
      //used to get around a Java window ordering problem where the parent swing dialog was
      //going to the front of its parent frame when the TWG input dialog receives a close message.
      if (myParent instanceof JDialog){
      	((JDialog)myParent).toFront();
      }
      // Read after setVisible returns, which for this modal dialog is after OK or Cancel has run.
      rc = dlg.inputText;
    }
    return(rc);
  }
  
  /**
   * Removes viewable information from the dialog before destroying it.
   */
  public void pCleanUp(){
    // The guard makes repeated calls harmless; listeners are removed before the fields are nulled
    // so no late event reaches a null field.
    if (!cleaningup){
      cleaningup = true;
      removeComponentListener(this);
      inputField.getDocument().removeDocumentListener(this);
      inputField.removeActionListener(this);
      getContentPane().removeAll();
      clientPanel.removeAll();
      clientPanel = null;
      messageBorderPanel.removeAll();
      messageBorderPanel = null;
      messagePanel.removeAll();;
      messagePanel = null;
      messageArea = null;
      inputField = null;
      super.pCleanUp();
    }
  }
  
  protected void onCancel(){
    inputText = null;
    super.onCancel();
  }
  
  protected void onOK(){
    // Captured here because pCleanUp may null inputField once the dialog closes.
    inputText = inputField.getText();
    super.onOK();
  }
  
  /**
   * Handle action events generated by the input field and the dialog buttons.
   * @param e a java.awt.event.ActionEvent
   */
  public void actionPerformed(ActionEvent e){
    String cmd = null;

    // Enter in the field behaves like OK only while OK is enabled, so an empty field cannot be
    // submitted.
    if(e.getSource()==inputField){
      if(getOKButton().isEnabled()){
        onOK();
      }
    }
    super.actionPerformed(e);
  }

  /**
   * Handle notification that this component has been hidden.
   * @param cevt a java.awt.event.ComponentEvent
   */
  public void componentHidden(ComponentEvent cevt){
  }

  /**
   * Handle notification that this component has moved.
   * @param cevt a java.awt.event.ComponentEvent
   */
  public void componentMoved(ComponentEvent cevt){
  }

  /**
   * Handle notification that this component has resized.
   * @param cevt a java.awt.event.ComponentEvent
   */
  public void componentResized(ComponentEvent cevt){
    // Each axis is clamped on its own, so a drag below the minimum width, height or both snaps
    // back to the size recorded at construction.
    if (cevt.getComponent() == this){
      Dimension newDim = getSize();
      
      //if we know what our minimum is then we can constrain ourselves to at least that size.
      if (minimumSize != null){
        if (newDim.width < minimumSize.width){
          newDim.width = minimumSize.width;
          setSize(newDim);
        }
        if (newDim.height < minimumSize.height){
          newDim.height = minimumSize.height;
          setSize(newDim);
        }
      }
    }
  }

  /**
   * Handle notification that this component is visible.
   * @param cevt a java.awt.event.ComponentEvent
   */
  public void componentShown(ComponentEvent cevt){
  }

  /**
   * Inner class so it can reach the enclosing dialog's resource bundle for its accessible name and
   * description.
   */
  class QuestionIcon extends JLabel{
    public QuestionIcon(){
      super(UIManager.getIcon("OptionPane.questionIcon"));
      getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "QuestionIconAccessibleName"));
      getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "QuestionIconAccessibleDesc"));
    }
    /**
     * Sized exactly to the icon, so the label adds no padding around it.
     */
    public Dimension getPreferredSize(){
      return(new Dimension(getIcon().getIconWidth(), getIcon().getIconHeight()));
    }
  }

  /**
   * Called when the document has changed; enables OK only while the input field has text.
   * @param e a javax.swing.event.DocumentEvent
   */
  public void changedUpdate(DocumentEvent e){
    // Shared by all three document callbacks, so OK follows the field content after every insert,
    // removal or attribute change.
    String new_text = inputField.getText();

    if (new_text == null || new_text.length() == 0){
      getOKButton().setEnabled(false);
    }else{
      getOKButton().setEnabled(true);
    }
  }

  /**
   * Called by the system when text is inserted into a TWGInputDialog.
   * @param e a javax.swing.event.DocumentEvent
   */
  public void insertUpdate(DocumentEvent e){
    changedUpdate(e);
  }

  /**
   * Called by the system when text is removed from a TWGInputDialog.
   * @param e a javax.swing.event.DocumentEvent
   */
  public void removeUpdate(DocumentEvent e){
    changedUpdate(e);
  }

  /**
   * Width follows the message area, so the field is never narrower than the prompt above it.
   */
  private class InputTextField extends JTextField{
    public InputTextField(){
      super(20);
    }
    public Dimension getMinimumSize(){
      Dimension dim = super.getMinimumSize();
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      
      if (messageArea != null){
        dim.width = messageArea.getMinimumSize().width;
      }
      // Height is one line of the plain font plus 5 pixels of padding; a 16 pixel font gives 21.
      dim.height = fm.getHeight() + 5;
      return(dim);
    }
    /**
     * This name differs in case from getPreferredSize, so Swing layout never calls it and the
     * inherited preferred size applies.
     */
    public Dimension getpreferredSize(){
      Dimension dim = super.getPreferredSize();
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      
      if (messageArea != null){
        dim.width = messageArea.getPreferredSize().width;
      }
      dim.height = fm.getHeight() + 5;
      return(dim);
    }
  }
}
