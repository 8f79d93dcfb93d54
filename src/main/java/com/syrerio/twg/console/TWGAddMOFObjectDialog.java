/*
 * Shows a frame for adding an object through a managed object factory, which is looked up by its
 * object id. The constructor sets the title and icon from that factory and builds the view: a row
 * with OK and Cancel, a status bar, and a panel bean loaded by class name. It then centres the
 * frame in the work area. The frame listens to its own buttons and keys. OK records OK_PRESSED and
 * calls verifyOnClose; Cancel or closing records CANCEL_PRESSED and disposes the frame.
 * displayMessage swaps the content for a message panel until its OK either restores the client
 * panel or, with the dismiss flag set, closes the dialog.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConImageSet;
import com.syrerio.twg.engine.TWGConManagedObjectFactory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.guilibs.TWGMessagePanel;
import com.syrerio.twg.guilibs.TWGStatusBar;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Acts as the listener for its own button actions, OK-button resizes and key presses, so
 * registration in addPanelListeners has to stay matched with removePanelListeners.
 */
public class TWGAddMOFObjectDialog extends UFFrame
                                   implements ActionListener, ComponentListener,
                                              KeyListener
{
  private TWGDialogPanel       client          = null;
  private TWGDialogPanel       lowerPanel      = null;
  private TWGStatusBar         statusBar       = null;
  private TWGDialogPanel       pane            = null;
  private UFButton             okButton        = null;
  private UFButton             cancelButton    = null;
  private TWGDialogButtonGroup buttonGroup     = null;

  /**
   * Values reported by getLastAction; it is NO_ACTION until OK or Cancel is handled, and again
   * after clearLastAction.
   */
  public  static final int     NO_ACTION      = 0;
  public  static final int     OK_PRESSED     = 1;
  public  static final int     CANCEL_PRESSED = 2;
  private        int           ivLastAction   = NO_ACTION;

  private TWGMainGUI                ivCtlr    = null;
  private TWGConManagedObjectFactory mof      = null;

  private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle viewResources = null;
  private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = null;

  /**
   * Font size of the OK button when last seen; componentResized compares against it to decide
   * whether to re-pack.
   */
  private int fontSize = 0;
  /**
   * Set by the first pCleanUp call, which makes later calls to it do nothing and keeps
   * removePanelListeners from touching the nulled buttons.
   */
  private boolean cancelled = false;

  /**
   * True while the message panel fills the content pane; Enter then closes the message instead of
   * triggering OK.
   */
  private boolean msgDisplayed = false;
  // when set, closing the message panel dismisses the whole dialog
  private boolean dismissDialogFlag = false;

  private TWGMessagePanel msgPanel = null;


  public TWGAddMOFObjectDialog(long mofoid, TWGMainGUI controller)
  {
    super();
    ivCtlr = controller;
    makeManaged();

    // The id must resolve to a TWGConManagedObjectFactory; the cast and every later use of mof
    // rely on it.
    mof = (TWGConManagedObjectFactory)TWGConObject.FindObject(mofoid);
    // The controller frame's icon is the fallback; it is replaced by the entry at index 7 of the
    // factory's image set when that set exists.
    ImageIcon frameImage = new ImageIcon(controller.getFrame().getIconImage());
    TWGConImageSet mofimages = mof.findImageSet();
    if (mofimages != null)
      frameImage = mofimages.getImage(7);

    viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());

    // The pattern takes one argument, the factory's add-object title; for example a pattern "Add
    // {0}" with title "Printer" gives "Add Printer".
    String pattern = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AddMOFObject");
    String args[]  = new String[1];
    args[0]        = mof.getAddObjectTitle();
    setTitle(MessageFormat.format(pattern, args));
    setIconImage(frameImage.getImage());

    Container contentPane = getContentPane();
    JPanel    topPanel    = buildView();

    contentPane.add(topPanel);
    // pack must run before the location is set, because centring uses the packed size.
    pack();

    // Centres on the work area; for example x 0, width 1200 and a dialog 400 wide gives x = 0 +
    // 600 - 200 = 400.
    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
    setLocation(((screenRect.x + (screenRect.width/2)) - (getSize().width/2)),
                ((screenRect.y + (screenRect.height/2)) - (getSize().height/2)));

  }


  public TWGConManagedObjectFactory getManagedObjectFactory()
  {
    return mof;
  }


  public JPanel buildView()
  {
    client = new TWGDialogPanel();
    client.setLayout(new BorderLayout());

    lowerPanel = new TWGDialogPanel(new BorderLayout());

    statusBar = new TWGStatusBar();
    statusBar.setStatusText(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ReadyText"));

    // The button panel is built before populateClient runs, since the failed-load branch there
    // rewires okButton and removes cancelButton from buttonGroup.
    lowerPanel.add(buildButtonPanel(), "North");
    lowerPanel.add(statusBar, "South");
    client.add(lowerPanel, "South");

    populateClient(mof.getAddObjectClassname());

    // Enter pressed in the frame reaches keyPressed, and OK is also the root pane's default
    // button.
    addKeyListener(this);
    getRootPane().setDefaultButton(okButton);

    return client;
  }


  protected JPanel buildButtonPanel()
  {
    buttonGroup = new TWGDialogButtonGroup(BoxLayout.X_AXIS);
    buttonGroup.setName("buttonGroup");

    // Leading glue pushes OK and Cancel to the right end of the row.
    buttonGroup.add(Box.createHorizontalGlue());

    okButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButton"), true);
    okButton.setName("okButton");
    okButton.setActionCommand("TWGAddMOFObjectDialog.okButton");
    okButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                       generalResources,
                                                                                       "OKButtonAccessibleDesc"));
    // remember the font size for auto-size handling
    fontSize = okButton.getFont().getSize();

    buttonGroup.add(okButton);

    buttonGroup.add(Box.createHorizontalStrut(10));

    cancelButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButton"), true);
    cancelButton.setName("cancelButton");
    cancelButton.setActionCommand("TWGAddMOFObjectDialog.cancelButton");
    cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                           generalResources,
                                                                                           "CancelButtonAccessibleDesc"));
    buttonGroup.add(cancelButton);

    buttonGroup.setBorder(new EmptyBorder(10, 10, 10, 10));
    // Listeners are attached here, so the buttons respond as soon as the view is built.
    addPanelListeners();
    return buttonGroup;
  }


  // While a message is displayed the buttons are not listened to; on clean-up
  //  the listeners are unregistered.
  public void addPanelListeners() 
  {
    okButton.addActionListener(this);
    // auto-size handling
    okButton.addComponentListener(this);
    cancelButton.addActionListener(this);
  }

  public void removePanelListeners() 
  {
    try
    {
        // After pCleanUp has set cancelled, the buttons may already be null, so nothing is
        // removed.
        if (!cancelled)
        {
            okButton.removeActionListener(this);
            // auto-size handling
            okButton.removeComponentListener(this);
            cancelButton.removeActionListener(this);
        }
    }
    catch (NullPointerException npx)
    {
        // this exception may arise during clean-up; it is only reported
        //  when no clean-up was underway.
        if (!cancelled)
            npx.printStackTrace();
    }
  }

  public UFButton getOKButton()
  {
    return okButton;
  }


  public UFButton getCancelButton()
  {
    return cancelButton;
  }


  public void populateClient(String classPanel)
  {
    // The loaded bean becomes the centre panel; a non-null result that is not a TWGDialogPanel
    // fails at this cast.
    pane = (TWGDialogPanel)ivCtlr.loadBean(classPanel);
    
    if (pane instanceof TWGAddMOFObjectInterface)
    {
        ((TWGAddMOFObjectInterface)pane).setParentDialog(this);
        // the panel may ask to have the status bar hidden
        if (!((TWGAddMOFObjectInterface)pane).displayStatusBar())
        {
            // With the bar removed and nulled, the status-indicator methods, setStatusText and
            // getStatusText do nothing until getStatusBar makes a new bar.
            lowerPanel.remove(statusBar);
            statusBar.pCleanUp();
            statusBar = null;
        }
    }
    
    // If no bean could be loaded, a placeholder panel names the class in an error text. OK is
    // given the cancel command and Cancel is removed, so the only button closes the dialog.
    if (pane == null)
    {
      pane = new TWGDialogPanel();
      pane.setBorder(new EmptyBorder(20, 10, 10, 0));

      String pattern = NLSUtilities.getNLSString(viewResourcesBundleName,
                                                  viewResources,
                                                  "MOFUnableToLoadPanelBean");
      Object args[] = new Object[1];
      args[0] = classPanel;
      TWGDialogTextAreaLabel msg = new TWGDialogTextAreaLabel(MessageFormat.format(pattern, args), 3, 40);

      okButton.setActionCommand("TWGAddMOFObjectDialog.cancelButton");
      buttonGroup.remove(cancelButton);

      pane.add(msg);
    }

    if (pane != null)
    {
        client.add(pane, "Center");
    }
  }

  // simplified invocation
  public void displayMessage(String msg, String title, int type)
  {
    // The title is ignored.
    displayMessage(msg, type);
  }

  /**
   * Display a message panel as the content pane in place of the
   * client panel.
   */
  public void displayMessage(String msg, int type)
  {
    // The client panel is only detached, not cleaned up, so endMessagePanel can put it back.
    getContentPane().removeAll();

    // Button listeners are removed so OK and Cancel cannot act while the message shows.
    // stopStatusIndicator then clears any busy state, but only when a status bar exists.
    removePanelListeners();
    stopStatusIndicator();

    // A previous message panel is cleaned up before it is replaced, so only one is held at a time.
    if (msgPanel != null)
      msgPanel.pCleanUp();
    msgPanel = new TWGMessagePanel(this, msg, type);
    msgDisplayed = true;

    getContentPane().add(msgPanel);
    pack();
    
    msgPanel.getMessageField().setFocusable(true);
    msgPanel.getMessageField().requestFocus();
    // default button if return is pressed
    getRootPane().setDefaultButton(msgPanel.getOKButton());
  }


  public boolean verifyOnClose()
  {
    boolean brc = true;
    // Panels that do not implement the interface have nothing to check, so the result defaults to
    // true.
    if (pane instanceof TWGAddMOFObjectInterface)
      brc = ((TWGAddMOFObjectInterface)pane).verifyOnClose();

    return brc;
  }

  public void setDismissDialog(boolean bv)
  {
    dismissDialogFlag = bv;
  }

  public void dismissDialog()
  {
    // Hides the frame, releases its children and listeners, then disposes it; pCleanUp does its
    // work only on the first call.
    setVisible(false);
    pCleanUp();
    dispose();
  }


  private void endMessagePanel()
  {
    // return the main pane back to view
    if (!dismissDialogFlag)
    {
      // Reverses displayMessage: the client panel goes back, focus goes to the panel, and the
      // listeners and default button are restored.
      msgDisplayed = false;
      getContentPane().removeAll();
      getContentPane().add(client);
      pack();

      if (pane instanceof TWGAddMOFObjectInterface)
        ((TWGAddMOFObjectInterface)pane).setFocus();

      addPanelListeners();
      // default button if return is pressed
      getRootPane().setDefaultButton(okButton);
    }
    else
    {
      // dismiss flag set: close the dialog instead
      dismissDialog();
    }
  }


  private void onOK()
  {
    // Records OK and asks the panel to verify; this method neither hides nor disposes the dialog.
    ivLastAction = OK_PRESSED;
    verifyOnClose();
  }


  private void onCancel()
  {
    ivLastAction = CANCEL_PRESSED;
    dismissDialog();
  }

  public TWGStatusBar getStatusBar()
  {
    // Creates a bar on demand when populateClient removed it or pCleanUp nulled it. That bar is
    // not added to the view, but the status methods act on it from then on.
    if (null == statusBar)
    {
        statusBar = new TWGStatusBar();
    }
    return statusBar;
  }


  // By default, when busy, disable OK and Cancel. If a subclass overrides this,
  //  any additional control of the buttons must be built into that subclass.
  public void makeBusy(boolean on)
  {
    // OK and Cancel are enabled or disabled together, and both must still exist, so this is not
    // for use after pCleanUp.
    if (on)
    {
      okButton.setEnabled(false);
      cancelButton.setEnabled(false);
    }
    else
    {
      okButton.setEnabled(true);
      cancelButton.setEnabled(true);
    }

    this.setBusy(on);
  }


  public void startStatusIndicator()
  {
    // Each status-indicator method does nothing when there is no status bar, including the busy
    // toggling.
    if (statusBar != null)
    {
        makeBusy(true);
        statusBar.startStatusIndicator( );
    }
  }


  public void startStatusIndicator(String text)
  {
    if (statusBar != null)
    {
        makeBusy(true);
        statusBar.startStatusIndicator(text);
    }
  }


  public void stopStatusIndicator()
  {
    if (statusBar != null)
    {
        makeBusy(false);
        statusBar.stopStatusIndicator();
    }
  }


  public void stopStatusIndicator(String text)
  {
    if (statusBar != null)
    {
        makeBusy(false);
        statusBar.stopStatusIndicator(text);
    }
  }

  /**
   * Set the status bar text
   */
  public void setStatusText(String text)
  {
    if (statusBar != null)
      statusBar.setStatusText(text);
  }

  /**
   * Get the status bar text
   */
  public String getStatusText()
  {
    if (statusBar != null)
      return statusBar.getStatusText();
    // Null means there is no status bar, not that the text is empty.
    return null;
  }


  public void pCleanUp()
  {
    if (!cancelled)
    {
        // Set before any other step, so a repeated or nested call returns at once.
        cancelled = true;

        removeKeyListener(this);
        removePanelListeners();

        makeUnmanaged();

        getContentPane().removeAll();
        if (msgPanel != null)
        {
            msgPanel.pCleanUp();
            msgPanel = null;
        }
        client.removeAll();
        client = null;
        lowerPanel.removeAll();
        lowerPanel = null;
        buttonGroup.removeAll();
        buttonGroup = null;
        // statusBar may already be null if the panel asked to hide it.
        if (statusBar != null)
        {
            statusBar.stopStatusIndicator();
            statusBar = null;
        }
        
        // The loaded panel gets its own clean-up only if it implements the interface.
        if (pane instanceof TWGAddMOFObjectInterface)
            ((TWGAddMOFObjectInterface)pane).pCleanUp();

        okButton = null;
        cancelButton = null;
    }
  }


  public int getLastAction()
  {
    return ivLastAction;
  }


  public void clearLastAction()
  {
    ivLastAction = NO_ACTION;
  }


  // ActionListener
  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();

    // The message panel's OK ends the message view. After a failed bean load, the dialog's OK
    // carries the cancel command and lands in the last branch.
    if (cmd.equals("TWGMessagePanel.OKButton"))
    {
      endMessagePanel();
    }
    else if (cmd.equals("TWGAddMOFObjectDialog.okButton"))
    {   
        onOK();
    }
    else if (cmd.equals("TWGAddMOFObjectDialog.cancelButton"))
    {
        onCancel();
    }
  }

  // KeyListener
  public void keyPressed(KeyEvent e)
  {
    // if VK_ENTER == okButton and okButton.isEnabled( )
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // With a message shown, Enter closes it; otherwise Enter triggers OK only while OK is
      // enabled, that is, not busy.
      if (msgDisplayed)
      {
        endMessagePanel();
      }
      else if (okButton.isEnabled())
      {
        onOK();
      }
    }
  }


  public void keyTyped(KeyEvent e)
  {
    // stub - not used
  }


  public void keyReleased(KeyEvent e)
  {
    // stub - not used
  }

  // WindowListener
  public void windowClosing(WindowEvent e)
  {
    // Closing the window counts as Cancel, so getLastAction reports CANCEL_PRESSED.
    onCancel();
  }


  public void windowOpened(WindowEvent e)
  {
    // Focus goes to the loaded panel only when it implements the interface.
    if (pane instanceof TWGAddMOFObjectInterface)
      ((TWGAddMOFObjectInterface)pane).setFocus();
  }


  public void windowClosed(WindowEvent e)
  {
    // stub not used
  }


  public void windowActivated(WindowEvent e)
  {
    // stub not used
  }


  public void windowDeactivated(WindowEvent e)
  {
    // stub not used
  }


  public void windowDeiconified(WindowEvent e)
  {
    // stub not used
  }


  public void windowIconified(WindowEvent e)
  {
    // stub not used
  }

  // ComponentListener
  public void componentHidden(ComponentEvent e)
  {
    // stub not used
  }


  public void componentMoved(ComponentEvent e)
  {
    // stub not used
  }


  public void componentResized(ComponentEvent e)
  {
    // The size read here is not used.
    e.getComponent().getSize();

    // Only a change in the OK button's font size triggers a re-pack. For example, going from 12 to
    // 16 stores 16 and packs once, and later resizes at 16 do nothing.
    if (e.getSource() == okButton)
    {
        if (okButton.getFont().getSize() != fontSize)
        {
            // adjust button group height etc.
            fontSize = okButton.getFont().getSize();
            pack();
        }
    }
  }


  public void componentShown(ComponentEvent e)
  {
    // stub not used
  }

}
