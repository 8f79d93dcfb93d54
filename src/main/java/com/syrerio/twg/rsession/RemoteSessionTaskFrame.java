/*
 * Runs a console window that mirrors a remote text session: it paints the screen updates an agent
 * sends and sends local keystrokes, pasted text and login details back. pInit builds the menu and
 * text panel, starts the RSQueueHandler thread and opens the ServiceNode. positionAndShow then
 * asks the agent for its capabilities, and CommandComplete uses the returned version to decide
 * whether Paste is enabled. CommandReceived queues incoming agent commands, and run and
 * processCommand handle them one at a time: they resize the grid, fill rows and the copy buffer,
 * move the cursor, drive the login dialog and report errors. The key and mouse handlers share the
 * last key code, the shift state and the selection points, and pCleanUp runs once to stop the
 * thread, close the node and drop all listeners and components.
 */
package com.syrerio.twg.rsession;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The frame is its own listener for menu actions, service node traffic, clipboard ownership, keys
 * and the mouse. It is also the Runnable behind the command queue thread.
 */
public class RemoteSessionTaskFrame extends TWGTaskFrame implements ActionListener, CommandReceivedListener, CommandCompleteListener,
    ClipboardOwner, KeyListener, MouseListener, MouseMotionListener, Runnable
{

  /*******************
  * Private Variables
  ******************/

  private static final int DEFAULT_ROWS = 25;
  /**
   * Together with DEFAULT_ROWS this gives the 25 by 80 grid that pInit builds before the agent
   * reports a mode of its own.
   */
  private static final int DEFAULT_COLUMNS = 80;
  /**
   * The agent version read in CommandComplete must be at least this value for the Paste menu item
   * to be enabled.
   */
  private static final long DIRECTOR_4_20 = 420000000;

  /**
   * The general bundle supplies shared menu and accessibility text, and the rsession bundle
   * supplies this frame's own titles, messages and status strings.
   */
  private static final String GENERAL_BUNDLE_NAME = "com.syrerio.twg.guilibs.GeneralResources";
  private static final String RSESSION_BUNDLE_NAME = "com.syrerio.twg.rsession.RemoteSessionResources";

  private JMenuBar menu;
  private JMenu file;
  private JMenuItem fileExit;
  private JMenu edit;
  private JMenuItem editCopy;
  private JMenuItem editPaste;
  private JMenuItem editFont;
  private JMenu help;
  private JMenuItem helpAbout;
  private JMenuItem helpIndex;

  private String targetName;
  private JScrollPane scrollPane;
  private RemoteSessionTextPanel textPanel;
  private ServiceNode sn;
  /**
   * keyPressed and keyReleased both write these two fields. keyTyped reads only the character from
   * its own event and switches on the key code left by the preceding keyPressed.
   */
  private char lastKeyChar;
  private int lastKeyCode;
  /**
   * This is true between a Shift press and its release. keyPressed uses it to invert the shift
   * state around letters typed while Caps Lock is on.
   */
  private boolean shiftDown;
  /**
   * The first ErrorMessage sets this, so later errors are dropped and only one error dialog and
   * close are queued.
   */
  private boolean error;
  /**
   * This stays true until the first row of screen data arrives. A transport error before that
   * point is reported as a connect error rather than a transport error.
   */
  private boolean startup = true;
  private RemoteSessionFontSelector fontSelector;
  /**
   * Selection points hold the column in x and the row in y. A selectionEnd of (-1, -1) means there
   * is no selection, and Copy then takes the whole screen.
   */
  private Point selectionBegin;
  private Point selectionEnd;
  /**
   * Holds one String per screen row, made of that row's non-NUL characters. makeTextArea rebuilds
   * it as empty rows, and processCommand fills it; Copy and word selection read it.
   */
  private Vector copyData;
  /**
   * CommandReceived fills this queue and the RSQueueHandler thread drains it, so agent commands
   * are handled off the service node callback.
   */
  private ObjectQueue cmdReceivedQueue;
  private Thread queueThread;
  /**
   * pCleanUp sets this flag and interrupts the thread, so that run leaves its loop after the
   * pending dequeue.
   */
  private boolean stopQueueThread;
  private String username;
  /**
   * Message ID 3 or 7 sets this flag. After that, the "trying" messages 1 and 5 no longer restart
   * the status indicator.
   */
  private boolean gotModeMessage;
  private ResourceBundle generalResources;
  private ResourceBundle resources;
  /**
   * Stays 0 until the capabilities reply arrives. Login passes it to the dialog when encrypting
   * the credentials.
   */
  private long agentVersion;
  /**
   * Ensures windowActivated moves focus to the scroll pane only on the first activation.
   */
  private boolean hasRequestedFocus;
  /**
   * Makes pCleanUp run only once. ErrorMessage also checks it, so a dialog queued after cleanup is
   * skipped.
   */
  private boolean alreadyClean;
  /**
   * Enables the extra key-to-character mappings in keyPressed and keyReleased.
   */
  private boolean germanLocale;

  public RemoteSessionTaskFrame()
  {
    super();
    // Only the exact locale string de_DE matches; other German locales such as de_AT leave the
    // flag false.
    if (Locale.getDefault().toString().equals("de_DE"))
      germanLocale = true;
  }

  /**********************
  * Creates the menu bar
  *********************/

  private void makeMenu()
  {
    // This one-element array is reused as the MessageFormat argument, so each menu's description
    // template is filled with that menu's own visible text.
    String[] tmparray = new String[1];
    String accessibleDescTemplate = NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME,
        generalResources, "MenuAccessibleDesc");

    // Create menu
    menu = new JMenuBar();
    
    // With no remote keystroke target, the menu bar's action map is cleared so its bound
    // keystrokes are not taken by the menu bar.
    if (TWGMainGUI.getMainConsole().getRemoteKeyStrokeTarget()==0)
       menu.setActionMap(null);

    // Tell the task panel to use the menu
    setJMenuBar(menu);

    // Create file menu
    file = new JMenu(getNLSString("File"));
    menu.add(file);
    // The accessible description is built from the localized menu text just set, so it must come
    // after the JMenu is created.
    tmparray[0] = file.getText();
    file.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(accessibleDescTemplate, tmparray));

    // Create file -> exit menu item
    fileExit = new JMenuItem(getNLSString("Exit"));
    fileExit.setActionCommand("exit");
    fileExit.addActionListener(this);
    fileExit.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME, generalResources, "CloseMenuItemAccessibleDesc"));
    file.add(fileExit);

    // Create edit menu
    edit = new JMenu(getNLSString("Edit"));
    tmparray[0] = edit.getText();
    edit.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(accessibleDescTemplate, tmparray));
    menu.add(edit);

    // Create edit -> copy menu item
    editCopy = new JMenuItem(resources.getString("Copy"));
    editCopy.setActionCommand("copy");
    editCopy.addActionListener(this);
    editCopy.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME, generalResources, "CopyMenuItemAccessibleDesc"));
    edit.add(editCopy);

    // Disable if there's no system clipboard
    if (getToolkit().getSystemClipboard() == null)
      editCopy.setEnabled(false);

    // Create edit -> paste menu item
    editPaste = new JMenuItem(getNLSString("Paste"));
    editPaste.setActionCommand("paste");
    editPaste.addActionListener(this);
    // Paste starts disabled. CommandComplete enables it only once the agent version meets the
    // threshold.
    editPaste.setEnabled(false);
    editPaste.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME, generalResources, "PasteMenuItemAccessibleDesc"));
    edit.add(editPaste);

    // Add a separator
    edit.addSeparator();

    // Create edit -> font menu item
    editFont = new JMenuItem(getNLSString("Font"));
    editFont.setActionCommand("font");
    editFont.addActionListener(this);
    editFont.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME, generalResources, "FontsMenuItemAccessibleDesc"));
    edit.add(editFont);

    // Create the help menu
    help = new JMenu(getNLSString("Help"));
    menu.add(help);
    tmparray[0] = help.getText();
    help.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(accessibleDescTemplate, tmparray));

    // Create the help -> contents menu item
    helpAbout = new JMenuItem(getNLSString("Title"));
    // The help items are wired through the help context rather than an action listener. pCleanUp
    // removes them from that context again.
    getHelpContext().addHelp(helpAbout, "RemoteSession.Console");
    tmparray[0] = helpAbout.getText();
    helpAbout.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME, generalResources,
            "HelpContentMenuAccessibleDesc"), tmparray));
    help.add(helpAbout);

    // Create the help -> index menu item
    helpIndex = new JMenuItem(getNLSString("Index"));
    getHelpContext().addHelp(helpIndex, "Director.index");
    helpIndex.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME, generalResources, "HelpIndexAccessibleDesc"));
    help.add(helpIndex);
  }

  /**********************
  * Override the build view method to modify the status bar
  **********************/

  public Container buildView()
  {
    // Adds the status bar with the ready text. Returning null leaves the content pane for pInit to
    // lay out.
    setStatusPanel(true);
    setStatusText(NLSUtilities.getNLSString(GENERAL_BUNDLE_NAME, generalResources, "ReadyText"));
    return null;
  }

  /**********************
  * Show the frame and request the agent capabilities
  **********************/

  public void positionAndShow()
  {
    // The frame must be visible before the capabilities request goes out, because the reply's
    // handlers update menu state.
    super.positionAndShow();

    // Ask the agent for its capabilities
    Command cmd = new RemoteSessionCommand(4096);
    byte[] b = new byte[8];
    IntelByteBuffer.WriteLong64(b, getTaskActivator().getEngActID(), 0);
    cmd.AttachInputParm(b);

    SendCommand(cmd);
  }

  /*******************
  * Creates a text area of the given size and draws it in its default attributes
  *******************/

  private void makeTextArea(int r, int c)
  {
    // First off, create the scroll pane if we need to
    if (scrollPane == null)
    {
      scrollPane = new JScrollPane();
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      // With no remote keystroke target, the scroll pane's ancestor key bindings are removed so
      // those keys reach the key listeners instead of scrolling.
      if (TWGMainGUI.getMainConsole().getRemoteKeyStrokeTarget()==0)
         scrollPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT,null);
      getContentPane().add(scrollPane, BorderLayout.CENTER);
    }

    // Create the text panel if we need it.  If it exists already, just set
    // the screen size
    if (textPanel != null)
      textPanel.setScreenSize(r, c);
    else
    {
      // Get the initial font
      Font initialFont = new Font("Monospaced", Font.PLAIN, 14);

      // See if there is a saved font
      UFPrefGroup prefGroup = TWGMainGUI.getMainConsole().loadUserPreferences("RemoteSession");
      // All three font preferences must be present for the saved font to replace the 14-point
      // Monospaced default. The casts expect a String name and Integer style and size.
      if (prefGroup != null)
      {
        UFPreference fontName = prefGroup.getPreference("font_name");
        UFPreference fontStyle = prefGroup.getPreference("font_style");
        UFPreference fontSize = prefGroup.getPreference("font_size");
        if (fontName != null && fontStyle != null && fontSize != null)
        {
          Font f = new Font((String)fontName.getPref(""), ((Integer)fontStyle.getPref("")).intValue(), ((Integer)fontSize.getPref("")).intValue());
          if (f != null)
            initialFont = f;
        }
      }

      // Create the text panel
      textPanel = new RemoteSessionTextPanel(r, c, initialFont);
      textPanel.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
      scrollPane.setViewportView(textPanel);
      textPanel.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(RSESSION_BUNDLE_NAME, resources, "RemotePanelAccessibleName"));
      textPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RSESSION_BUNDLE_NAME, resources, "RemotePanelAccessibleDesc"));
      // Key and mouse input from the panel and key input from the scroll pane all come to this
      // frame's handlers, and pCleanUp removes these same listeners.
      textPanel.addKeyListener(this);
      textPanel.addMouseListener(this);
      textPanel.addMouseMotionListener(this);
      scrollPane.addKeyListener(this);
      // Turning off focus traversal keys makes Tab and Shift+Tab arrive as key events, so
      // keyPressed can send them to the remote side.
      if (TWGMainGUI.getMainConsole().getRemoteKeyStrokeTarget()==0)
      {
         textPanel.setFocusTraversalKeysEnabled(false);
         scrollPane.setFocusTraversalKeysEnabled(false);
      }
    }

    // Finally, create a vector of rows that can be used for our copy/paste operations
    copyData = new Vector();
    for (int i = 0; i < r; i++)
    {
      copyData.addElement(new String());
    }
  }

  // Overrides
  public boolean pInit()
  {
    // Create the two points that will handle mouse selection
    selectionBegin = new Point(-1, -1);
    selectionEnd = new Point(-1, -1);

    // Set the icon image
    setIconImage(getTaskActivator().getTask().getImage(2).getImage());

    // Load the resources bundle
    resources = ResourceBundle.getBundle(RSESSION_BUNDLE_NAME, Locale.getDefault());
    generalResources = ResourceBundle.getBundle(GENERAL_BUNDLE_NAME, Locale.getDefault());
    if (resources == null)
    {
      // something is broken -- return false
      return false;
    }

    // Get the interested managed object
    TWGConObject tmpobj = TWGConObject.FindObject(getTaskActivator().getMoid().GetValue(0));
    if (tmpobj instanceof TWGConManagedObject)
    {
      // Get the name
      targetName = ((TWGConManagedObject)tmpobj).getName();

      //Set the title
      setTitle(resources.getString("Title") + ": " + targetName);

      // Configure the layout
      getContentPane().setLayout(new BorderLayout());

      // Make and set up the menu
      makeMenu();

      // Make the text area
      makeTextArea(DEFAULT_ROWS, DEFAULT_COLUMNS);
      // updateComponentPaneUI runs after makeTextArea because it dereferences textPanel and
      // scrollPane. It also overwrites any saved font size with the default label size.
      getContentPane().doLayout();
      this.updateComponentPaneUI();

      // The queue and its daemon thread exist before the node is created, so no command can be
      // received before there is somewhere to queue it. Being a daemon, the thread does not keep
      // the JVM alive.
      cmdReceivedQueue = new ObjectQueue();
      queueThread = new Thread(this, "RSQueueHandler");
      queueThread.setDaemon(true);
      queueThread.start();

      try
      {
        // A false return from Create and a ServiceNodeException both leave sn null, and pInit then
        // returns false.
        sn = new ServiceNode();
        if (!sn.Create())
        {
          sn = null;
        }
      } catch (ServiceNodeException e)
      {}

      if (sn == null)
      {
        return false;
      }
    } else
    {
      // Error, return false
      TWGOptionPane.showMessageDialog(this, resources.getString("ConnectError"), resources.getString("Title"),
          JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // The default listener is registered last, once the queue, text area and copy buffer that
    // CommandReceived and processCommand rely on all exist.
    sn.RegisterDefaultCommandListener(this);
    return true;
  }

  public void pCleanUp()
  {
    // The guard makes repeated calls harmless, because every step below runs only on the first
    // call.
    if (!alreadyClean)
    {
      alreadyClean = true;

      // The queue thread stops first, so no agent command can touch the components being torn down
      // below.
      stopQueueThread = true;
      queueThread.interrupt();

      // A failure while closing is ignored, and sn is nulled either way.
      if (sn != null)
      {
        try
        {
          sn.Close();
        } catch (ServiceNodeException e)
        {}
        sn = null;
      }

      // Removes every key and mouse listener that was added to this frame, the panel, the scroll
      // pane and the panes before dropping the panel.
      if (textPanel != null)
      {
        textPanel.removeKeyListener(this);
        textPanel.removeMouseListener(this);
        textPanel.removeMouseMotionListener(this);
        scrollPane.removeKeyListener(this);
        getRootPane().removeKeyListener(this);
        getContentPane().removeKeyListener(this);
        removeKeyListener(this);
        textPanel = null;
      }
      getContentPane().removeAll();
      scrollPane = null;
      resources = null;

      menu = null;
      file = null;
      fileExit = null;
      edit = null;
      editCopy = null;
      editPaste = null;
      editFont = null;
      help = null;

      // Help items are unregistered from the help context before being dropped, which mirrors
      // makeMenu.
      if (helpAbout != null)
      {
        getHelpContext().removeHelp(helpAbout);
        helpAbout = null;
      }

      if (helpIndex != null)
      {
        getHelpContext().removeHelp(helpIndex);
        helpIndex = null;
      }

      targetName = null;

      // Any open font selector is cleaned up too, so it does not outlive the frame.
      if (fontSelector != null)
      {
        fontSelector.pCleanUp();
        fontSelector = null;
      }

      removeAll();
    }
  }

  // Overrides
  public void serverTaskEnded()
  {
    // When the server side ends the task, this closes the console the same way the Exit menu item
    // does.
    consoleCancel();
  }

  // Overrides
  public synchronized void actionPerformed(ActionEvent e)
  {
    // The action command strings are the ones set in makeMenu. The help items never reach this
    // method because they are wired through the help context.
    String cmd = e.getActionCommand();

    // Is this a Exit action?
    if (cmd == "exit")
    {
      consoleCancel();
    }

    // Is this a Copy action?
    else if (cmd == "copy" && copyData != null)
    {
      // If there's a current selection, use that
      if (selectionEnd.x != -1 && selectionEnd.y != -1)
      {
        String data = new String();

        // Make sure selectionBegin and selectionEnd make sense
        int startRow = Math.min(selectionBegin.y, selectionEnd.y);
        int startColumn = Math.min(selectionBegin.x, selectionEnd.x);
        int endRow = Math.max(selectionBegin.y, selectionEnd.y);
        int endColumn = Math.max(selectionBegin.x, selectionEnd.x);

        // Now, from the copyData, copy over the data
        for (int y = startRow; y <= endRow; y++)
        {
          String charRow = (String)copyData.elementAt(y);
          // Columns past the end of a row's stored text are skipped, so short rows add fewer
          // characters instead of failing.
          for (int x = startColumn; x <= endColumn && x < charRow.length(); x++)
          {
            data += charRow.charAt(x);
          }
          // Selected rows are joined with newlines and have no trailing newline, whereas the
          // whole-screen copy below ends every row with one.
          if (y != endRow)
          {
            data += "\n";
          }
        }
        getToolkit().getSystemClipboard().setContents(new StringSelection(data), this);
      }

      // Otherwise, use the entire screen
      else
      {
        String data = new String();
        Enumeration enumeration = copyData.elements();
        while (enumeration.hasMoreElements())
        {
          data += (String)enumeration.nextElement() + "\n";
        }
        getToolkit().getSystemClipboard().setContents(new StringSelection(data), this);
      }
    }

    // Is this a Paste action?
    else if (cmd == "paste")
    {
      Transferable transferable = getToolkit().getSystemClipboard().getContents(null);
      // Only string clipboard content is pasted. If the flavor is missing or reading fails,
      // nothing is sent.
      if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
      {
        try
        {
          // Turn off the selection indicator
          selectionEnd.x = -1;
          selectionEnd.y = -1;
          if (textPanel != null)
            textPanel.updateSelectionRect(selectionBegin.x, selectionBegin.y, selectionEnd.x, selectionEnd.y);

          String pasteText = (String)transferable.getTransferData(DataFlavor.stringFlavor);
          // The text goes to the agent as one PASTE_CMD and is not turned into key events.
          sendPasteData(pasteText);
        } catch (UnsupportedFlavorException fe)
        {}
        catch (IOException ioe)
        {}
      }
    }

    // Is this a Font action?
    else if (cmd == "font")
    {
      // Any earlier selector is cleaned up and disposed first, so at most one font selector is
      // open.
      if (fontSelector != null)
      {
        fontSelector.pCleanUp();
        fontSelector.dispose();
      }
      fontSelector = new RemoteSessionFontSelector(this, textPanel);
      fontSelector.setVisible(true);
    }
  }

  /*********************
  * Sends a keyboard event
  *********************/

  private void sendKeyEvent(int eventType, int key, boolean press)
  {
    // The 6-byte buffer holds the event type at byte 0, the key as a LONG at bytes 1 to 4 and the
    // press flag at byte 5. Type 1 carries a virtual key code and type 0 a character.
    Command cmd = new Command(RemoteSessionConstants.KEY_CMD);
    // one char for type, one long for key and one char for the press state
    byte[] buffer = new byte[6];
    IntelByteBuffer.WriteUCHAR(buffer, eventType, 0);
    IntelByteBuffer.WriteLONG(buffer, key, 1);
    if (press)
      IntelByteBuffer.WriteUCHAR(buffer, 1, 5);
    else
      IntelByteBuffer.WriteUCHAR(buffer, 0, 5);
    cmd.SetDestinationAddress("RSession");
    cmd.AttachInputParm(buffer);
    SendCommand(cmd);
  }

  /*********************
  * Sends a unicode event
  *********************/

  private void sendUnicodeEvent(int uni)
  {
    // The Unicode event uses type 2 and a 5-byte buffer with no press flag: the type at byte 0 and
    // the character as a LONG at bytes 1 to 4.
    Command cmd = new Command(RemoteSessionConstants.KEY_CMD);
    // one long for unicode (full size) and one char for type (8-bit)
    byte[] buffer = new byte[5];
    IntelByteBuffer.WriteUCHAR(buffer, 2, 0);
    IntelByteBuffer.WriteLONG(buffer, uni, 1);
    cmd.SetDestinationAddress("RSession");
    cmd.AttachInputParm(buffer);
    SendCommand(cmd);
  }

  /******************************
  * Sends a paste text command
  ******************************/

  private void sendPasteData(String pasteText)
  {
    // The buffer is sized by GetCompUnicodeLength, so it holds exactly what WriteCompUnicode
    // writes at offset 0.
    Command cmd = new Command(RemoteSessionConstants.PASTE_CMD);
    byte[] buffer = new byte[IntelByteBuffer.GetCompUnicodeLength(pasteText)];
    IntelByteBuffer.WriteCompUnicode(buffer, pasteText, 0);
    cmd.SetDestinationAddress("RSession");
    cmd.AttachInputParm(buffer);
    SendCommand(cmd);
  }

  /*********************
  * Captures key event presses
  *********************/

  public void keyPressed(KeyEvent e)
  {
        
    // The key code stored here is read later by keyTyped, whose own event does not carry it.
    lastKeyChar = e.getKeyChar();
    lastKeyCode = e.getKeyCode();

    //Turn off the selection indicator
    selectionEnd.x = -1;
    selectionEnd.y = -1;
    if (textPanel != null)
      textPanel.updateSelectionRect(selectionBegin.x, selectionBegin.y, selectionEnd.x, selectionEnd.y);

    // Navigation, function, Tab, Enter, IME and modifier keys go as virtual key codes. Lock, Pause
    // and Print Screen keys are dropped, and other keys go as characters when one is available.
    switch (lastKeyCode)
    {
      // Send these as virtual key events
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_DELETE:
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_END:
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_ESCAPE:
      case KeyEvent.VK_F1:
      case KeyEvent.VK_F2:
      case KeyEvent.VK_F3:
      case KeyEvent.VK_F4:
      case KeyEvent.VK_F5:
      case KeyEvent.VK_F6:
      case KeyEvent.VK_F7:
      case KeyEvent.VK_F8:
      case KeyEvent.VK_F9:
      case KeyEvent.VK_F10:
      case KeyEvent.VK_F11:
      case KeyEvent.VK_F12:
      case KeyEvent.VK_HOME:
      case KeyEvent.VK_INSERT:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_TAB:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_KANA:
      case KeyEvent.VK_KANJI:
      case KeyEvent.VK_CONVERT:
      case KeyEvent.VK_NONCONVERT:
      case KeyEvent.VK_ACCEPT:
      case KeyEvent.VK_MODECHANGE:
        sendKeyEvent(1, lastKeyCode, true);
        break;
      case KeyEvent.VK_SHIFT:
        shiftDown = true;
        sendKeyEvent(1, lastKeyCode, true);
        break;
      case KeyEvent.VK_ALT:
      case KeyEvent.VK_CONTROL:
        sendKeyEvent(1, lastKeyCode, true);
        break;
      // These keys are not sent
      case KeyEvent.VK_PAUSE:
      // These keys are swallowed and nothing is sent for them. keyReleased and keyTyped drop them
      // as well.
      case KeyEvent.VK_CAPS_LOCK:
      case KeyEvent.VK_NUM_LOCK:
      case KeyEvent.VK_SCROLL_LOCK:
      case KeyEvent.VK_PRINTSCREEN:
        break;
      // AltGr is sent as a Control press followed by an Alt press, and keyReleased releases both
      // in the same order.
      case KeyEvent.VK_ALT_GRAPH:
        // Send Alt Gr as Ctrl and Alt
        sendKeyEvent(1, KeyEvent.VK_CONTROL, true);
        sendKeyEvent(1, KeyEvent.VK_ALT, true);
        break;
      default:
        // Map keys that arrive without a usable character on German keyboards
        if (germanLocale)
        {
          // For a German default locale, these code and character pairs are replaced with the
          // fixed characters listed. keyReleased repeats the same table so that each press and
          // release carry the same character.
          if (lastKeyCode==KeyEvent.VK_LESS && lastKeyChar=='\u001c')
            lastKeyChar = '\\';
          else if (lastKeyCode==KeyEvent.VK_DOLLAR && lastKeyChar=='\u001c')
            lastKeyChar = '}';
          else if (lastKeyCode==KeyEvent.VK_DEAD_DIAERESIS && lastKeyChar=='\u001d')
            lastKeyChar = ']';
          else if (lastKeyCode==KeyEvent.VK_UNDEFINED && lastKeyChar=='\u001b')
            lastKeyChar = '[';
          else if (lastKeyCode==KeyEvent.VK_1 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00a6';
          else if (lastKeyCode==KeyEvent.VK_2 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '@';
          else if (lastKeyCode==KeyEvent.VK_3 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '#';
          else if (lastKeyCode==KeyEvent.VK_4 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00b0';
          else if (lastKeyCode==KeyEvent.VK_5 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00a7';
          else if (lastKeyCode==KeyEvent.VK_6 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00ac';
          else if (lastKeyCode==KeyEvent.VK_7 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '|';
          else if (lastKeyCode==KeyEvent.VK_8 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00a2';
          else if (lastKeyCode==KeyEvent.VK_QUOTE && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '/';
          else if (lastKeyCode==KeyEvent.VK_UNDEFINED && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '{';
        }
        // A key that still has no character after mapping falls back to its virtual key code.
        if (lastKeyChar != KeyEvent.CHAR_UNDEFINED)
        {
          // If the toolkit cannot report the Caps Lock state, capsDown stays false and letters are
          // sent unchanged.
          boolean capsDown = false;
          try
          {
            capsDown = getToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
          } catch (UnsupportedOperationException e1)
          {}

          // With Caps Lock on, the letter is wrapped in the opposite shift state. With Shift not
          // held, this sends Shift press, the letter, then Shift release; with Shift held it sends
          // release, the letter, then press.
          if (Character.isLetter(lastKeyChar) && capsDown)
          {
            sendKeyEvent(1, KeyEvent.VK_SHIFT, !shiftDown);
            sendKeyEvent(0, lastKeyChar, true);
            sendKeyEvent(1, KeyEvent.VK_SHIFT, shiftDown);
          } else
          {
            sendKeyEvent(0, lastKeyChar, true);
          }
        } else
        {
          sendKeyEvent(1, lastKeyCode, true);
        }
        break;
    }
  }

  /*********************
  * Captures key events when they're released
  *********************/

  public void keyReleased(KeyEvent e)
  {        
    // Release events mirror keyPressed but do not clear the selection or apply the Caps Lock shift
    // wrapping.
    lastKeyChar = e.getKeyChar();
    lastKeyCode = e.getKeyCode();

    switch (lastKeyCode)
    {
      // Send these as virtual key events
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_DELETE:
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_END:
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_ESCAPE:
      case KeyEvent.VK_F1:
      case KeyEvent.VK_F2:
      case KeyEvent.VK_F3:
      case KeyEvent.VK_F4:
      case KeyEvent.VK_F5:
      case KeyEvent.VK_F6:
      case KeyEvent.VK_F7:
      case KeyEvent.VK_F8:
      case KeyEvent.VK_F9:
      case KeyEvent.VK_F10:
      case KeyEvent.VK_F11:
      case KeyEvent.VK_F12:
      case KeyEvent.VK_HOME:
      case KeyEvent.VK_INSERT:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_TAB:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_KANA:
      case KeyEvent.VK_KANJI:
      case KeyEvent.VK_CONVERT:
      case KeyEvent.VK_NONCONVERT:
      case KeyEvent.VK_ACCEPT:
      case KeyEvent.VK_MODECHANGE:
        sendKeyEvent(1, lastKeyCode, false);
        break;
      case KeyEvent.VK_SHIFT:
        // Clearing shiftDown here keeps the Caps Lock inversion in keyPressed in step with the
        // real Shift key.
        shiftDown = false;
        sendKeyEvent(1, lastKeyCode, false);        
        break;
      case KeyEvent.VK_ALT:
      case KeyEvent.VK_CONTROL:
        sendKeyEvent(1, lastKeyCode, false);
        break;
      // These keys are not sent
      case KeyEvent.VK_PAUSE:
      case KeyEvent.VK_CAPS_LOCK:
      case KeyEvent.VK_NUM_LOCK:
      case KeyEvent.VK_SCROLL_LOCK:
      case KeyEvent.VK_PRINTSCREEN:
        break;
      case KeyEvent.VK_ALT_GRAPH:
        // Send Alt Gr as Ctrl and Alt
        sendKeyEvent(1, KeyEvent.VK_CONTROL, false);
        sendKeyEvent(1, KeyEvent.VK_ALT, false);
        break;
      default:
        // Map keys that arrive without a usable character on German keyboards
        if (germanLocale)
        {
          if (lastKeyCode==KeyEvent.VK_LESS && lastKeyChar=='\u001c')
            lastKeyChar = '\\';
          else if (lastKeyCode==KeyEvent.VK_DOLLAR && lastKeyChar=='\u001c')
            lastKeyChar = '}';
          else if (lastKeyCode==KeyEvent.VK_DEAD_DIAERESIS && lastKeyChar=='\u001d')
            lastKeyChar = ']';
          else if (lastKeyCode==KeyEvent.VK_UNDEFINED && lastKeyChar=='\u001b')
            lastKeyChar = '[';
          else if (lastKeyCode==KeyEvent.VK_1 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00a6';
          else if (lastKeyCode==KeyEvent.VK_2 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '@';
          else if (lastKeyCode==KeyEvent.VK_3 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '#';
          else if (lastKeyCode==KeyEvent.VK_4 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00b0';
          else if (lastKeyCode==KeyEvent.VK_5 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00a7';
          else if (lastKeyCode==KeyEvent.VK_6 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00ac';
          else if (lastKeyCode==KeyEvent.VK_7 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '|';
          else if (lastKeyCode==KeyEvent.VK_8 && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '\u00a2';
          else if (lastKeyCode==KeyEvent.VK_QUOTE && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '/';
          else if (lastKeyCode==KeyEvent.VK_UNDEFINED && lastKeyChar==KeyEvent.CHAR_UNDEFINED)
            lastKeyChar = '{';
        }
        // The release carries the same mapped character or key code as the press, so the remote
        // side sees a matching pair.
        if (lastKeyChar != KeyEvent.CHAR_UNDEFINED)
        {
          sendKeyEvent(0, lastKeyChar, false);
        } else
        {
          sendKeyEvent(1, lastKeyCode, false);
        }
        break;
    }
  }

  /*********************
  * Captures key typed events
  *********************/

  public void keyTyped(KeyEvent e)
  {
    // Typed events report VK_UNDEFINED as their key code, so this switch relies on the lastKeyCode
    // saved by the preceding keyPressed.
    lastKeyChar = e.getKeyChar();
    switch (lastKeyCode)
    {
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_DELETE:
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_END:
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_ESCAPE:
      case KeyEvent.VK_F1:
      case KeyEvent.VK_F2:
      case KeyEvent.VK_F3:
      case KeyEvent.VK_F4:
      case KeyEvent.VK_F5:
      case KeyEvent.VK_F6:
      case KeyEvent.VK_F7:
      case KeyEvent.VK_F8:
      case KeyEvent.VK_F9:
      case KeyEvent.VK_F10:
      case KeyEvent.VK_F11:
      case KeyEvent.VK_F12:
      case KeyEvent.VK_HOME:
      case KeyEvent.VK_INSERT:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_TAB:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_KANA:
      case KeyEvent.VK_KANJI:
      case KeyEvent.VK_CONVERT:
      case KeyEvent.VK_NONCONVERT:
      case KeyEvent.VK_ACCEPT:
      case KeyEvent.VK_MODECHANGE:
      case KeyEvent.VK_ALT:
      case KeyEvent.VK_ALT_GRAPH:
      case KeyEvent.VK_CONTROL:
      case KeyEvent.VK_PRINTSCREEN:
      case KeyEvent.VK_SCROLL_LOCK:
      case KeyEvent.VK_SHIFT:
      case KeyEvent.VK_PAUSE:
      case KeyEvent.VK_CAPS_LOCK:
      case KeyEvent.VK_NUM_LOCK:
        break;
      default:
        // Any other key with a character also sends a type 2 Unicode event, in addition to the
        // type 0 events sent on press and release.
        if (lastKeyChar != KeyEvent.CHAR_UNDEFINED)
          sendUnicodeEvent(lastKeyChar);
    }
  }

  /*********************
  * Captures returned agent commands
  *********************/

  public boolean CommandReceived(ServiceNode sn, Command cmd)
  {
     // The command is only queued and then answered with return code 0 at once. The actual work
     // happens on the RSQueueHandler thread in processCommand.
     cmdReceivedQueue.enqueue(cmd);
     cmd.SetReturnCode(0L);
     return true;
  }

  /*****************
  * Handles the received commands
  ******************/

  public void run()
  {
    // Loops until pCleanUp sets stopQueueThread. An interrupt that ends a blocked dequeue is
    // swallowed, and the flag is checked again before processing.
    Object queueItem = null;
    while (!stopQueueThread)
    {
      // Grab something from the queue
      try
      {
        // dequeue blocks while the queue is empty. pCleanUp's interrupt is what releases it at
        // shutdown.
        queueItem = cmdReceivedQueue.dequeue();
      } catch (InterruptedException ie)
      {}

      // If we really got something, process it
      if (!stopQueueThread && queueItem != null)
        processCommand((Command)queueItem);
    }
  }

  /*****************
  * Actual method that processes the commands
  *****************/

  private void processCommand(Command cmd)
  {
    // This runs on the queue thread. Dialogs and the login prompt are wrapped in Runnable helpers
    // that post themselves to the Swing event thread.
    switch ((int)cmd.CommandCode())
    {
      // When the agent closes, an error dialog is shown and the console is closed.
      case RemoteSessionConstants.RCSH_CLOSE:
        new ErrorMessage("AgentClosed");
        break;
      // An output command may carry several update parameters. Each one starts with a LONG type
      // code followed by fields specific to that type.
      case RemoteSessionConstants.RCSH_OUTPUT:
        for (int i = 0; i < cmd.NumInputParms(); i++)
        {
          byte[] parm = cmd.InputParm(i);
          IntelByteBuffer buf = new IntelByteBuffer(parm);
          int typeCode = buf.ReadLONG();
          switch (typeCode)
          {
            case RemoteSessionConstants.UPDATE_TYPE_NEWMODE:
              // A new mode sends columns before rows. Any non-negative pair, including zero,
              // resizes the panel and resets the copy buffer.
              int columns = buf.ReadLONG();
              int rows = buf.ReadLONG();
              if (rows >= 0 && columns >= 0)
                makeTextArea(rows, columns);
              break;
            case RemoteSessionConstants.UPDATE_TYPE_CELL_STR:
              // The first row of cell data ends the startup phase used to choose between
              // ConnectError and TransportError.
              startup = false;
              int row = buf.ReadLONG();
              int columnSize = buf.ReadLONG();
              // A negative size, a size larger than the parameter's byte length, or a row outside
              // the copy buffer skips the whole update.
              if (columnSize < 0 || columnSize > parm.length || row < 0 || row >= copyData.size())
                break;
              char[] data = new char[columnSize];
              short[] attrib = new short[columnSize];
              // The Unicode characters for the whole row come first, then one SHORT attribute per
              // cell, so the two loops must run in this order.
              String copyString = new String();
              char[] copyChar = new char[1];
              for (int j = 0; j < columnSize; j++)
              {
                data[j] = buf.ReadUnicode();
                // NUL cells are left out of the copy text. The stored copy row lines up with
                // screen columns only when the row has no NUL cells.
                if (data[j] != '\0')
                {
                  copyChar[0] = data[j];
                  copyString += new String(copyChar);
                }
              }
              for (int j = 0; j < columnSize; j++)
              {
                attrib[j] = buf.ReadSHORT();
              }
              if (textPanel != null)
                textPanel.updateRow(row, data, attrib);
              // The copy buffer is updated even when the panel is gone, so its rows always follow
              // the last cell data received.
              copyData.setElementAt(copyString, row);
              break;
            case RemoteSessionConstants.UPDATE_TYPE_CURSORPOS:
              // The cursor update sends its column first, then its row and a one-byte attribute.
              int cursorColumn = buf.ReadLONG();
              int cursorRow = buf.ReadLONG();
              short cursorAttribute = buf.ReadUCHAR();
              if (textPanel != null)
              {
                textPanel.updateCursorLocation(cursorRow, cursorColumn, cursorAttribute);

                // Check if we need to scroll the screen to see the cursor
                if (scrollPane != null)
                {
                  JViewport viewport = scrollPane.getViewport();
                  if (viewport != null)
                  {
                    Rectangle viewRect = viewport.getViewRect();
                    // The visible rows and columns come from the view rectangle divided by the
                    // font cell size. For example, at height 16 with y=0 and 400 pixels tall, rows
                    // 0 to 25 are visible; cursor row 30 scrolls to y = (30-25+1)*16 = 96.
                    int startRow = viewRect.y / textPanel.getFontHeight();
                    int endRow = (viewRect.y + viewRect.height) / textPanel.getFontHeight();
                    int startColumn = viewRect.x / textPanel.getFontWidth();
                    int endColumn = (viewRect.x + viewRect.width) / textPanel.getFontWidth();
                    // A cursor above or left of the view puts it at the top or left edge. An end
                    // of 0, which means no cell is visible yet, skips the scroll-forward case.
                    if (startRow > cursorRow)
                      viewport.setViewPosition(new Point(viewRect.x, cursorRow * textPanel.getFontHeight()));
                    else if (endRow != 0 && endRow < cursorRow + 1)
                    {
                      int newY = viewRect.y + (cursorRow - endRow + 1) * textPanel.getFontHeight();
                      viewport.setViewPosition(new Point(viewRect.x, newY));
                    }
                    if (startColumn > cursorColumn)
                      viewport.setViewPosition(new Point(cursorColumn * textPanel.getFontWidth(), viewRect.y));
                    else if (endColumn != 0 && endColumn < cursorColumn + 1)
                    {
                      int newX = viewRect.x + (cursorColumn - endColumn + 1) * textPanel.getFontWidth();
                      viewport.setViewPosition(new Point(newX, viewRect.y));
                    }
                  }
                }
              }
              break;
            case RemoteSessionConstants.UPDATE_TYPE_CURSORTYPE:
              // The cursor size is a LONG and the flags are a single byte, and both are passed
              // straight to the panel.
              int cursorSize = buf.ReadLONG();
              byte cursorFlags = (byte)buf.ReadUCHAR();
              if (textPanel != null)
                textPanel.updateCursorType(cursorSize, cursorFlags);
              break;
          }
        }
        // One repaint follows the whole batch of updates rather than one per parameter.
        if (scrollPane != null)
          scrollPane.repaint();
        break;
      case RemoteSessionConstants.RCSH_MESSAGE:
        {
          // The message ID is an unsigned short at offset 0 of the first parameter, and it selects
          // which localized status text is shown.
          byte[] parm0 = cmd.InputParm(0);
          int msgID = IntelByteBuffer.ReadUSHORT(parm0, 0);
          String messageText = "";
          switch (msgID)
          {
            // IDs 1 and 5 start the busy indicator only until a mode message has arrived. IDs 2
            // and 6 stop it and show a not-found status.
            case 1:
              if (!gotModeMessage)
              {
                startStatusIndicator();
                messageText = resources.getString("TryingSSH");
                setStatusText(messageText);
              }
              break;
            case 2:
              stopStatusIndicator();
              messageText = resources.getString("SSHNotFound");
              setStatusText(messageText);
              break;
            // ID 3 sets SSH mode and opens the login dialog. ID 4 reopens the dialog after a
            // "login failed" warning. ID 7 sets Telnet mode without prompting.
            case 3:
              gotModeMessage = true;
              stopStatusIndicator();
              messageText = resources.getString("SSHMode");
              setStatusText(messageText);
              new Login(this, false);
              break;
            case 4:
              new Login(this, true);
              break;
            case 5:
              if (!gotModeMessage)
              {
                startStatusIndicator();
                messageText = resources.getString("TryingTelnet");
                setStatusText(messageText);
              }
              break;
            case 6:
              stopStatusIndicator();
              messageText = resources.getString("TelnetNotFound");
              setStatusText(messageText);
              break;
            case 7:
              gotModeMessage = true;
              stopStatusIndicator();
              messageText = resources.getString("TelnetMode");
              setStatusText(messageText);
              break;
          }
        }
        break;
      // A keyboard error only warns; the localized message wraps the text read from the command,
      // and the session stays open.
      case RemoteSessionConstants.ERROR_KEYBOARD:
        {
          IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
          String msg = resources.getString("Keyboard1") + buf.ReadCompUnicode() + resources.getString("Keyboard2");
          new WarningMessage(msg);
        }
        break;
      case RemoteSessionConstants.ERROR_TRANSPORT:
        {
          IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
          long errorCode = buf.ReadLong64();
          String msg;
          // The 64-bit error code chooses the message key, and every branch ends in an error
          // dialog that closes the console.
          if (errorCode == RemoteSessionConstants.ERROR_NO_TELNET_SERVER)
            msg = "NoTelnetServerError";
          else if (errorCode == RemoteSessionConstants.ERROR_DUPLICATE)
            msg = "DuplicateConnection";
          else
          {
            msg = "TransportError";
            // Before any cell data has arrived, a general transport failure is reported as a
            // failure to connect.
            if (startup)
              msg = "ConnectError";
          }
          new ErrorMessage(msg);
        }
        break;
      case RemoteSessionConstants.ERROR_DUPLICATE:
        new ErrorMessage("DuplicateConnection");
        break;
      default:
        break;
    }
  }

  /******************************************************************
   * Command class that routes commands to the remote session agent
   ******************************************************************/
  private class RemoteSessionCommand extends Command
  {
    /**
     * Presets the agent destination and this frame as the completion listener, so a caller only
     * has to attach parameters.
     */
    RemoteSessionCommand(int cmd_code)
    {
      super(cmd_code);
      SetDestinationAddress("RSession");
      setCommandCompleteListener(RemoteSessionTaskFrame.this);
    }
  }

  /******************************************************************
   *  SendCommand - convenience method for sending asynchronous
   *  commands; completion is reported to CommandComplete.
   *  @param cmd Command to send
   *  @return - whether or not the command was sent successfully
   ******************************************************************/
  private boolean SendCommand(Command cmd)
  {
    // Requires sn to be non-null, which holds only between a successful pInit and pCleanUp. Send
    // failures are swallowed, and the method returns false with no dialog.
    boolean send_ok = false;
    cmd.setCommandCompleteListener(this);
    try
    {
      sn.SendAsynchCommand(cmd);
      send_ok = true;
    } catch (java.lang.InterruptedException excp)
    {}
    catch (ServiceNodeClosedException excp)
    {}
    catch (ServiceNodeException excp)
    {}
    return send_ok;
  }

  /**
   * Every command sent through SendCommand reports here. Any non-zero return code shows
   * TransportError and closes the console. A successful NEW_CONSOLE_CMD with an output parameter
   * supplies the agent version as a 64-bit value at offset 0.
   */
  public void CommandComplete(Command cmd)
  {
    // Check to see if our call succeeded
    if (cmd.ReturnCode() == 0L)
    {
      // Make sure this is an appropriate callback
      if (cmd.CommandCode() == RemoteSessionConstants.NEW_CONSOLE_CMD && cmd.NumOutputParms() > 0)
      {
        // Let's get the agent version
        byte[] buffer = cmd.OutputParm(0);
        agentVersion = IntelByteBuffer.ReadLong64(buffer, 0);
        if (agentVersion >= DIRECTOR_4_20)
          editPaste.setEnabled(true);
      }
    }

    // An error occurred.  Inform the user
    else
    {
      // Send out an error message
      new ErrorMessage("TransportError");
    }
  }

  // Nothing to do when clipboard ownership is lost
  public void lostOwnership(Clipboard clipboard, Transferable contents)
  {}

  /******************************
  * Called when the window becomes active -- updates the cursor shape, too
  ******************************/

  public void windowActivated(WindowEvent windowEvent)
  {
    // Lets the panel show its active cursor. Focus goes to the scroll pane only on the first
    // activation so that later user focus choices are kept.
    super.windowActivated(windowEvent);

    if (textPanel != null)
      textPanel.updateCursorShape(true);

    // Request focus once
    if (!hasRequestedFocus && scrollPane != null && !scrollPane.hasFocus())
    {
      hasRequestedFocus = true;
      scrollPane.requestFocus();
    }
  }

  /******************************
  * Changes the cursor back to normal
  ******************************/

  public void windowDeactivated(WindowEvent windowEvent)
  {
    // Lets the panel show its inactive cursor shape while the window is not active.
    super.windowDeactivated(windowEvent);

    if (textPanel != null)
      textPanel.updateCursorShape(false);
  }

  /*****************************
  * Defers to the default update
  *****************************/
  public void update(Graphics g)
  {
    // Delegates entirely to the superclass.
    super.update(g);
  }

  /************************
  * Notifies the application that the mouse was pressed
  ************************/

  public void mousePressed(MouseEvent mouseEvent)
  {
    // A left-button press anchors the selection at the cell under the pointer and clears its end
    // point without repainting. The highlight appears once mouseDragged sets an end point.
    if ((mouseEvent.getModifiers() & mouseEvent.BUTTON1_MASK) == mouseEvent.BUTTON1_MASK)
    {
      Point rowColumn = translateXY(mouseEvent.getX(), mouseEvent.getY());
      selectionBegin.x = rowColumn.x;
      selectionBegin.y = rowColumn.y;
      selectionEnd.x = -1;
      selectionEnd.y = -1;
    }
  }

  /************************
  * Notifies the application that the mouse was released
  ***********************/

  public void mouseReleased(MouseEvent mouseEvent)
  {}

  /*********************
  * Notifies the application that the mouse was clicked
  *********************/

  public void mouseClicked(MouseEvent mouseEvent)
  {
    // Always returns focus to the scroll pane on any mouse click
    if (scrollPane != null && !scrollPane.hasFocus())
      scrollPane.requestFocus();

    // Click counts decide the action: 1 clears the selection, 2 selects a word and 3 selects the
    // whole row; higher counts do nothing.
    if ((mouseEvent.getModifiers() & mouseEvent.BUTTON1_MASK) == mouseEvent.BUTTON1_MASK)
    {
      switch (mouseEvent.getClickCount())
      {
        // 3: select the entire row
        case 3:
          {
            // A triple click spans columns 0 to columns-1 of the clicked row. Without a panel the
            // selection stays at column 0.
            Point rowColumn = translateXY(mouseEvent.getX(), mouseEvent.getY());
            selectionBegin.x = 0;
            selectionBegin.y = rowColumn.y;
            selectionEnd.x = 0;
            selectionEnd.y = rowColumn.y;
            if (textPanel != null)
            {
              selectionEnd.x = textPanel.getColumns() - 1;
              textPanel.updateSelectionRect(selectionBegin.x, selectionBegin.y, selectionEnd.x, selectionEnd.y);
            }
          }
          break;
        // 2: select the word
        case 2:
          {
            // A double click expands left and right over letters and digits in the copy row. On
            // "ls foo1 bar", clicking column 4 stops at the spaces and selects columns 3 to 6,
            // "foo1". A click past the row's text or on another character leaves the selection
            // unchanged.
            Point rowColumn = translateXY(mouseEvent.getX(), mouseEvent.getY());
            String charRow = (String)copyData.elementAt(rowColumn.y);
            if (rowColumn.x < charRow.length() && Character.isLetterOrDigit(charRow.charAt(rowColumn.x)))
            {
              for (int i = rowColumn.x; i >= 0 && Character.isLetterOrDigit(charRow.charAt(i)); i--)
                selectionBegin.x = i;
              for (int i = rowColumn.x; i < charRow.length() && Character.isLetterOrDigit(charRow.charAt(i)); i++)
                selectionEnd.x = i;
              selectionBegin.y = rowColumn.y;
              selectionEnd.y = rowColumn.y;
              if (textPanel != null)
                textPanel.updateSelectionRect(selectionBegin.x, selectionBegin.y, selectionEnd.x, selectionEnd.y);
            }
          }
          break;
        // 1: click to clear the selection
        case 1:
          // A single click clears only the end point, so the start point set by mousePressed
          // remains the anchor for the next drag.
          selectionEnd.x = -1;
          selectionEnd.y = -1;
          if (textPanel != null)
            textPanel.updateSelectionRect(selectionBegin.x, selectionBegin.y, selectionEnd.x, selectionEnd.y);
          break;
        default:
          break;
      }
    }
  }

  /************************
  * Notifies the application that the mouse just entered
  ************************/

  public void mouseEntered(MouseEvent mouseEvent)
  {}

  /************************
  * Notifies the application that the mouse just left
  ***********************/

  public void mouseExited(MouseEvent mouseEvent)
  {}

  /*****************************
  * Notifies the application that the mouse has been dragged
  ******************************/

  public void mouseDragged(MouseEvent mouseEvent)
  {
    // Only work for the first mouse button
    if ((mouseEvent.getModifiers() & mouseEvent.BUTTON1_MASK) == mouseEvent.BUTTON1_MASK)
    {
      // Dragging with the left button moves the selection end to the cell under the pointer and
      // redraws the highlight from the anchor.
      Point rowColumn = translateXY(mouseEvent.getX(), mouseEvent.getY());
      selectionEnd.x = rowColumn.x;
      selectionEnd.y = rowColumn.y;
      if (textPanel != null)
        textPanel.updateSelectionRect(selectionBegin.x, selectionBegin.y, rowColumn.x, rowColumn.y);
    }
  }

  /****************************
  * Notifies the application that the mouse has been moved on the screen
  ***************************/

  public void mouseMoved(MouseEvent mouseEvent)
  {}

  /***************************
  * Utility function that returns the translated X,Y into rows, columns
  ***************************/

  private Point translateXY(int x, int y)
  {
    // Converts pixels to cells by integer division and clamps the result to the grid. With an 8 by
    // 16 font, (100,50) becomes column 12, row 3. Without a panel, this returns (0,0).
    int row = 0;
    int column = 0;
    if (textPanel != null)
    {
      column = x / textPanel.getFontWidth();
      row = y / textPanel.getFontHeight();

      // Bounds check
      if (column >= textPanel.getColumns())
        column = textPanel.getColumns() - 1;
      if (column < 0)
        column = 0;
      if (row >= textPanel.getRows())
        row = textPanel.getRows() - 1;
      if (row < 0)
        row = 0;
    }
    return new Point(column, row);
  }

  /**************************
  * get an NLS'd String using the specified key
  *************************/

  String getNLSString(String msgID)
  {
    // A missing key yields the key itself, so callers always get a non-null label.
    try
    {
      msgID = resources.getString(msgID);
    } catch (MissingResourceException e)
    {}
    return msgID;
  }

  /******************
  * Utility class for handling show-error-and-close actions
  ******************/

  private class ErrorMessage implements Runnable
  {
    private String msgID;

    /**
     * Only the first error in the frame's lifetime is queued. The dialog runs later on the Swing
     * event thread.
     */
    public ErrorMessage(String msgID)
    {
      if (!error)
      {
        error = true;
        this.msgID = msgID;
        SwingUtilities.invokeLater(this);
      }
    }

    public void run()
    {
      // Once cleanup has run, the dialog is skipped. Otherwise the message ID is localized if
      // possible, shown, and then the console is closed.
      if (!alreadyClean)
      {
        try
        {
          msgID = resources.getString(msgID);
        } catch (MissingResourceException e)
        {}
        TWGOptionPane.showMessageDialog(RemoteSessionTaskFrame.this, msgID, getTitle(), JOptionPane.ERROR_MESSAGE);
        consoleCancel();
      }
    }
  }

  /******************
  * Utility class for handling show-warning-and-continue actions
  ******************/

  private class WarningMessage implements Runnable
  {
    private String msgID;

    /**
     * Unlike ErrorMessage, warnings are not deduplicated and do not close the console.
     */
    public WarningMessage(String msgID)
    {
      this.msgID = msgID;
      SwingUtilities.invokeLater(this);
    }

    public void run()
    {
      try
      {
        msgID = resources.getString(msgID);
      } catch (MissingResourceException e)
      {}
      TWGOptionPane.showMessageDialog(RemoteSessionTaskFrame.this, msgID, getTitle(), JOptionPane.WARNING_MESSAGE);
    }
  }

  /****************
  * Utility class for handling any login that needs to be done
  *****************/

  private static class Login implements Runnable
  {
    /**
     * Kept static and given the frame explicitly, and it always runs through invokeLater on the
     * Swing event thread.
     */
    private RemoteSessionTaskFrame frame;
    private boolean retry;

    public Login(RemoteSessionTaskFrame frame, boolean retry)
    {
      this.frame = frame;
      this.retry = retry;
      SwingUtilities.invokeLater(this);
    }

    public void run()
    {
      // A retry first tells the user the previous login failed before the dialog opens again.
      if (retry)
      {
        TWGOptionPane.showMessageDialog(frame, frame.getNLSString("LoginFailed"), frame.getNLSString("Login"),
            JOptionPane.WARNING_MESSAGE);
      }
      // The dialog is prefilled with the last username entered, which is empty on the first
      // prompt.
      RemoteSessionLoginDialog loginDialog = new RemoteSessionLoginDialog(frame, frame.username);
      loginDialog.show();
      int action = loginDialog.getLastAction();
      // Action 1 sends the credentials, and any other action closes the console.
      if (action == 1)
      {
        frame.username = loginDialog.getUsername();
        // Both credentials are encrypted using the agent version from the capabilities reply, so
        // that reply should arrive before the first login.
        byte[] userBytes = loginDialog.getEncryptedUsername(frame.agentVersion);
        byte[] passBytes = loginDialog.getEncryptedPassword(frame.agentVersion);
        Command cmd = new Command(RemoteSessionConstants.RCSH_LOGIN);
        cmd.SetDestinationAddress("RSession");
        cmd.AttachInputParm(userBytes);
        cmd.AttachInputParm(passBytes);
        frame.SendCommand(cmd);
      } else
      {
        // Abort at this point
        frame.consoleCancel();
      }
    }
  }
  
  /******************************
   * Applies the default label font size to the text panel
   *****************************/

  protected void updateComponentPaneUI() 
  {
    // Get the default label font size
    int newSize = (new JLabel()).getFont().getSize();
       
    // Change font size
    Font oldFont = textPanel.getTextFont();
    // Keeps the current font name and style but uses the default JLabel font size, so the panel
    // follows the look-and-feel text size.
    Font newFont = new Font(oldFont.getName(), oldFont.getStyle(), newSize);
       
    
    // The new font is applied and the layout refreshed before the preference is saved.
    textPanel.setTextFont(newFont);
    this.ForcePaint();
    
    // Store the new font
    UFPrefGroup prefGroup = TWGMainGUI.getMainConsole().loadUserPreferences("RemoteSession");
    // With no saved group a new one is created, so the font is always written back under
    // RemoteSession.
    if (prefGroup == null)
       prefGroup = new UFPrefGroup("TWGTaskPrefs");
                    
    if (prefGroup != null) 
    {
       // Writes the name, style and size under the same keys that makeTextArea reads when building
       // the panel.
       UFPreference font_name = new UFPreference("font_name", newFont.getName());
       UFPreference font_style = new UFPreference("font_style", new Integer(newFont.getStyle()));
       UFPreference font_size = new UFPreference("font_size", new Integer(newFont.getSize()));
       prefGroup.addPreference(font_name);
       prefGroup.addPreference(font_style);
       prefGroup.addPreference(font_size);
       TWGMainGUI.getMainConsole().saveUserPreferences("RemoteSession", prefGroup);
    }
  }
  /*******************************
   *  forces repaint of controls for synchronizing UI
   *******************************/
  public void ForcePaint() 
  {
   
    // Revalidates the panel, the scroll pane and the frame in that order, then repaints. It needs
    // textPanel and scrollPane, so it works only after makeTextArea and before pCleanUp.
    textPanel.invalidate();
    textPanel.validate();
    scrollPane.invalidate();
    scrollPane.validate();
    invalidate();
    validate();
    
    repaint();
       
  }
}
