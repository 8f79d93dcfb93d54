package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * License Key field editor
 */
public class TWGLicenseKeyField extends JPanel implements TWGLimitFieldListener, UFEventSource, FocusListener, MouseListener {
	
  /**
   * Status used for both the unknown icon and the not yet checked tooltip; any status with bit
   * 0x0100 set shows the invalid icon.
   */
  public final static long STATUS_NOT_CHECKED = 0x0000000000001000L;
  
  // implementation
  public ImageIcon unknownKeyImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/transp16.gif"));
  public ImageIcon validKeyImage =  TWGImages.getChecked16Icon();
  public ImageIcon invalidKeyImage = TWGImages.getXnot16Icon();
  
  // for NLS
  private String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle ivViewResources = null;
  
  private LimitField key1 = null;
  private LimitField key2 = null;
  private LimitField key3 = null;
  private LimitField key4 = null;
  private LimitField key5 = null;
  private JLabel imgState = null;
  private long keyStatus = STATUS_NOT_CHECKED;

  private UFEventTracker ivTracker = new UFEventTracker(this);

  private FocusDelayedCheckListener ivDelayCheckListener = null;
  private Timer ivDelayCheckTimer = null;

public TWGLicenseKeyField() {	
  super();

  // initializes the tool tips for key status
  ivViewResources = ResourceBundle.getBundle(ivViewResourcesBundleName, Locale.getDefault());
  unknownKeyImage.setDescription(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "UnknownKeyIconAccessibleDesc"));
  validKeyImage.setDescription(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "ValidKeyIconAccessibleDesc"));
  invalidKeyImage.setDescription(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "InvalidKeyIconAccessibleDesc"));

  imgState = new JLabel(unknownKeyImage);

  // Adds mouse listeners to intercept right mouse button
  // for popup menu requests
  addMouseListener(this);
  imgState.addMouseListener(this);

  setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
  setBorder(new EmptyBorder(3,4,3,3));
  setAlignmentX(Component.LEFT_ALIGNMENT);
    
  setBackground(TWGConsoleColor.getControlColor());
      
  add(imgState);
  add(Box.createHorizontalStrut(3));
    
  // Five fields of 4 characters each make up the 20-character key that setLicenseKey and
  // twgLimitFieldEvent expect.
  key1 = new LimitField(4, true, 32);
  key1.addLimitListener(this);
  key1.addFocusListener(this);
  add(key1);
  add(Box.createHorizontalStrut(3));
  key2 = new LimitField(4, true, 32);
  key2.addLimitListener(this);
  key2.addFocusListener(this);
  add(key2);
  add(Box.createHorizontalStrut(3));
  key3 = new LimitField(4, true, 32);
  key3.addLimitListener(this);
  key3.addFocusListener(this);
  add(key3);
  add(Box.createHorizontalStrut(3));
  key4 = new LimitField(4, true, 32);
  key4.addLimitListener(this);
  key4.addFocusListener(this);
  add(key4);
  add(Box.createHorizontalStrut(3));
  key5 = new LimitField(4, true, 32);
  key5.addLimitListener(this);
  key5.addFocusListener(this);
  add(key5);

  updateStatusHelp();

}
/**
 * Observers call this to get the value from the control.
 */
public String getLicenseKey() {
  String currValue = key1.getText() + 
    key2.getText() + 
    key3.getText() + 
    key4.getText() + 
    key5.getText();  

  return(currValue);
  
}
/**
 * Observers call this to push a value into the control.
 */
public void setLicenseKey(String licenseKey) {

 // A non-null key must be at least 20 characters long, or substring throws; characters beyond 20
 // are ignored.
 if (licenseKey != null){
  key1.setText(licenseKey.substring(0, 4));
  key2.setText(licenseKey.substring(4, 8));
  key3.setText(licenseKey.substring(8, 12));
  key4.setText(licenseKey.substring(12, 16));
  key5.setText(licenseKey.substring(16, 20));
 }
 else
 {
  key1.setText("");
  key2.setText("");
  key3.setText("");
  key4.setText("");
  key5.setText("");
 }
  
}
/**
 * The tooltip is refreshed before the icon, and both are derived from the new status.
 */
public void setKeyStatus(long newStatus) {

  keyStatus = newStatus;
  updateStatusHelp();

  // Checks for invalid key marker
  if (keyStatus == TWGLicenseKeyField.STATUS_NOT_CHECKED)
    imgState.setIcon(unknownKeyImage);
  else if ((keyStatus & 0x0100) > 0) imgState.setIcon(invalidKeyImage);
  else imgState.setIcon(validKeyImage);
  repaint();                         
  
}
public long getKeyStatus() {
  return(keyStatus);
}
public void updateStatusHelp() {

  // Cast to int for the switch; status values beyond the int range do not match the intended
  // cases.
  switch ((int) keyStatus)
  {
    case 0x0000:  
      setAllToolTips("TWGValidKeyEntry");
      break; // (Valid licence key)

    case 0x0103:
      setAllToolTips("TWGInvalidKeyEntry");
      break; // (Invalid licence key)

    case 0x0105: 
      setAllToolTips("TWGDuplicateKeyEntry");
      break; // (Duplicate licence key)

    case 0x0107: 
      setAllToolTips("TWGServerKeyEntry");
      break; // (Server licence key)
      
    case 0x010a: 
      setAllToolTips("TWGExpiredKeyEntry");
      break; // (Already expired licence key)
      
    case 0x1000:
    
      // An empty, unchecked key shows no tooltip, so only a partly entered key reads as not
      // checked.
      if (getLicenseKey().length() > 0)
        setAllToolTips("TWGKeyNotChecked"); // (Not yet checked)
      else
        setAllToolTips(null);

      break; // (Not yet checked)
      
    default:
      setAllToolTips(null);
      break; // (A Default)
  }  

}
private void setAllToolTips(String msgid) {

  String text = null;

  if (msgid != null)
  {
    text = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgid);
  }  

  // Changes the tooltips of all underlying components
  setToolTipText(text);
  imgState.setToolTipText(text);  
  key1.setToolTipText(text);
  key2.setToolTipText(text);
  key3.setToolTipText(text);
  key4.setToolTipText(text);
  key5.setToolTipText(text);
  
}
/**
 * This method handles character events from the twg limit field.  
 * @param evt = a twg limit field event
 */
public void twgLimitFieldEvent(TWGLimitFieldEvent evt){

  switch((int)evt.getType()) {

    case 1: {

      // Resets the key status to not checked
      setKeyStatus(TWGLicenseKeyField.STATUS_NOT_CHECKED);

      break;
    }

    case 2: {
      // The topic holds a Boolean flag
      // (false = the field has become empty)

      if (!((Boolean)evt.getTopic()).booleanValue())
      { 
        // Moves focus back to the end of the previous field
        if (evt.getSource() == key2) moveToFieldEnd(key1);
        if (evt.getSource() == key3) moveToFieldEnd(key2);
        if (evt.getSource() == key4) moveToFieldEnd(key3);
        if (evt.getSource() == key5) moveToFieldEnd(key4);
      }
      else if (((evt.getSource() == key5) && (getLicenseKey().length() == 20)))
      { // the entire license key has been entered
        // fires key completed event
        TWGLicenseKeyFieldEvent tlkfe = new TWGLicenseKeyFieldEvent(this);
        tlkfe.initKeyCompleted(this);
        getEventTracker().broadcast(tlkfe);
      }

      break;
    }

    default: {
      break;
    }
  }

}
public void moveToFieldEnd(JTextField txtfld) {

  txtfld.requestFocus();
  int len = txtfld.getText().length();
  // An empty selection at the end puts the caret after the last character, so backspacing
  // continues into the previous field.
  txtfld.select(len, len);

}
/**
 * Adds a license key completed event listener.
 * @param l
 */
public void addLicenseKeyCompletedListener(TWGLicenseKeyFieldListener l){
  getEventTracker().register(l, "com.syrerio.twg.guilibs.TWGLicenseKeyFieldEvent");
}
/**
 * Removes a license key completed event listener.
 * @param l
 */
public void removeLicenseKeyCompletedListener(TWGLicenseKeyFieldListener l){
  getEventTracker().unregister(l, "com.syrerio.twg.guilibs.TWGLicenseKeyFieldEvent");
}
public void focusGained(FocusEvent evt) {
  
  // Sets the highlighted background for user feedback
  setBackground(TWGConsoleColor.getTextHighlightColor());
  repaint();

  // Abort the delayed focus training if it is already in progress
  // when focus is gained by any of the embedded text fields
  // The criteria to abort is to have the Timer still running
  // at the time we are about to reinitialize it again
  if ((ivDelayCheckTimer != null) && (ivDelayCheckTimer.isRunning()))
  {
    // Focus moving between the five fields fires focusLost, then focusGained; stopping the timer
    // here skips validation and highlight reset during that hop.
    ivDelayCheckTimer.stop();
  }

}
public void focusLost(FocusEvent evt) {

  // Abort the delayed focus training if it is already in progress
  // when focus is lost again for any of the embedded text fields
  // The criteria to abort is to have the Timer still running
  // at the time we are about to reinitialize it again
  if ((ivDelayCheckTimer != null) && (ivDelayCheckTimer.isRunning()))
  {
    ivDelayCheckTimer.stop();
  }

  ivDelayCheckListener = new FocusDelayedCheckListener();                    
  // The 200 ms one-shot delay lets focusGained on a sibling field cancel the check before it runs.
  ivDelayCheckTimer = new Timer(200, ivDelayCheckListener);
  ivDelayCheckTimer.setRepeats(false);
  ivDelayCheckTimer.start();

}
public void resetTimer() {

  ivDelayCheckTimer = null;
  ivDelayCheckListener = null;

}
/**
 * Checks if the current value in the license key field is valid
 */
public void checkValidity() {

  // A key that is neither empty nor 20 characters long is invalid
  int len = getLicenseKey().length();
  // Length 259 equals 0x0103, the invalid-key status; an empty or full-length key keeps its
  // current status.
  if ((len != 0) && (len != 20))
    setKeyStatus(259L);
        
  setBackground(TWGConsoleColor.getControlColor());
  repaint();

}
/**
 * Observers might call this to get a desired size for the control.
 * Override for more specific size control.
 */
public Dimension getPreferredSize(){
  Dimension dim = key1.getPreferredSize();
  dim.height += 6;
  // Five fields plus 38 pixels for the icon gap, four 3-pixel struts and the borders.
  dim.width = (5*dim.width) + 38;
  return(dim);
  
}
/**
 * Observers might call this to get a desired size for the control.
 * Override for more specific size control.
 */
public Dimension getMinimumSize(){

  // Minimum and maximum equal the preferred size, so layouts never stretch or shrink the control.
  return(getPreferredSize());

}
/**
 * Observers might call this to get a desired size for the control.
 * Override for more specific size control.
 */
public Dimension getMaximumSize(){
  return(getPreferredSize());
  
}
public void requestFocus() {

  if (key1 != null)
  {
    key1.requestFocus();
    // Puts the caret at the start of the first field.
    key1.select(0, 0);
  }  
  
}
public void mouseClicked(MouseEvent e) {

  // Do nothing
  
}
public void mouseEntered(MouseEvent e) {

  // Do nothing
  
}
public void mouseExited(MouseEvent e) {

  // Do nothing
  
}
public void mousePressed(MouseEvent e) {

  requestFocus();
  
}
public void mouseReleased(MouseEvent e) {

  // Only the right button asks for a popup; listeners receive the click point from the event.
  if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
  {
    // Requests the popup menu on a right-mouse click

    TWGLicenseKeyFieldEvent tlkfe = new TWGLicenseKeyFieldEvent(this);
    tlkfe.initKeyPopupRequest(this);
    tlkfe.setPoint(e.getPoint());
    getEventTracker().broadcast(tlkfe);
  }
  
}

class FocusDelayedCheckListener implements ActionListener {

  public FocusDelayedCheckListener() {

  }

  public void actionPerformed(ActionEvent e) {

    // Delayed check is here for the sake of correctly testing for the key validity

    checkValidity();

    // Resets the elements for the delayed validity check around focus loss
    resetTimer();

  }

}

/**
 * Returns the event tracker associated with this class.
 * @return com.syrerio.uif.core.UFEventTracker
 */
public UFEventTracker getEventTracker(){
  return(ivTracker);
}

}
