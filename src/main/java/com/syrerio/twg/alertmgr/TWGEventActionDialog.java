/*
 * Builds and runs an editor window for one event-manager action: the constructor turns each of the
 * action's parameters into a titled panel inside a scroll pane and adds a File, Advanced and Help
 * menu bar plus a save toolbar. Menu and toolbar events go to actionPerformed, which renames the
 * action, changes its target locale or time zone, shows help, or sends the action to the server
 * through saveAction or sendReplaceActionCommand. Server replies arrive asynchronously in
 * CommandComplete, which reports errors or passes the result to the listener and then closes the
 * window. addTWGEventDialogListener must be called before any save can finish, because the success
 * paths call the listener without checking it. Closing goes through consoleClose, which offers to
 * save changed values, and then cleanup, which waits on consoleClosingLock until no reply is being
 * handled before it detaches everything and disposes the frame. Colors follow the main GUI's
 * window attributes through updateWithNewAttributes.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.itech.MTPURLConnection;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Construction requires an instance of the main frame
 * and task parent object to be passed as parameters.
 */
public final class TWGEventActionDialog extends UFFrame implements ActionListener, CommandCompleteListener, WindowAttributeListener {

  /**
   * A parent key of 0 marks inaction as a template: a fresh copy is edited and later added as a
   * new action. Otherwise inaction itself is edited in place. parentframe must be a
   * TWGEventTaskFrame, because it is cast to that type and its help context, main GUI and
   * connection are used throughout.
   */
  public TWGEventActionDialog(Frame parentframe, Container inparent, TWGAction inaction) {
    // Loaded first because the accessible-description template and several menu descriptions are
    // read from this bundle.
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    String [] tmparray = new String[1];
    // The template takes one argument, the menu text, passed in through tmparray, which is reused
    // for every menu.
    String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,
                                                              generalResources,
                                                              "MenuAccessibleDesc");

    setTitle(TWGEventGUIServiceNode.getFromBundle("EventmgrActionDialogTitle") +
             " : "+inaction.getName());
    super.makeManaged();
    // Default frame icon, kept unless the action names an icon that loads.
    Image img = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/geneva16.gif");

    if (inaction.getIconName() != null) {
      String iconname = inaction.getIconName();

      if (iconname.length() != 0) {
        // A dotted icon name becomes a resource path with a 16-pixel suffix, for example
        // "com.x.alert" becomes "/com/x/alert16.gif".
        iconname = "/"+iconname.replace('.','/')+"16.gif";
        Image tempimg = UFImageLoader.getImage(iconname);

        if (tempimg != null)
          img = tempimg;
      }
    }

    // Blocks until the icon has fully loaded before it is set as the frame icon.
    imageLoadWait(img);
    setIconImage(img);
    // Lets processWindowEvent receive window events without a separate WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // Kept as the task frame because its help context, main GUI and connection are used by later
    // methods.
    parentFrame = (TWGEventTaskFrame) parentframe;
    parent = inparent;

    //---------------------Set the look & feel-----------------------------
    getContentPane().removeAll();
    getContentPane().setLayout(new BorderLayout());
    getRootPane().setBackground(TWGConsoleColor.getWindowColor());
    getGlassPane().setBackground(TWGConsoleColor.getWindowColor());
    getContentPane().setBackground(TWGConsoleColor.getWindowColor());
    getLayeredPane().setBackground(TWGConsoleColor.getWindowColor());
    //---------------------Location and sizing-----------------------------
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Point parentLocation = parentframe.getLocation();
    // Starts the dialog a quarter of the parent's size in from its corner; for a parent at (100,
    // 50) sized 800x600 that gives (300, 200). The position is clamped to the screen after pack.
    int loc_x = parentLocation.x + (parentframe.getSize().width /4);
    int loc_y = parentLocation.y + (parentframe.getSize().height /4);

    setLocation(loc_x, loc_y);

    menubar = new JMenuBar();

    JMenu fileMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile")));
    tmparray[0] = fileMenu.getText();
    fileMenu.getAccessibleContext().setAccessibleDescription(
                                         MessageFormat.format(accessibleDescTemplate,
                                                              tmparray));

    renameMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRename"));
    renameMenuItem.getAccessibleContext().setAccessibleDescription(
                                          TWGEventGUIServiceNode.getFromBundle("EventmgrRenameAccessibleDesc"));
    renameMenuItem.setActionCommand("Rename");
    renameMenuItem.addActionListener(this);
    // Rename and Save work on an existing, writable action, so they are disabled for a template
    // (parent key 0) or a read-only action, leaving only Save As.
    if (inaction.getParentKey() == 0 || inaction.isReadOnly())
      renameMenuItem.setEnabled(false);

    fileMenu.add(renameMenuItem);

    saveMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSave"));
    saveMenuItem.getAccessibleContext().setAccessibleDescription(
                                        TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAccessibleDesc"));
    saveMenuItem.setActionCommand("Save");
    saveMenuItem.addActionListener(this);
    if (inaction.getParentKey() == 0 || inaction.isReadOnly())
      saveMenuItem.setEnabled(false);

    fileMenu.add(saveMenuItem);

    saveasMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAs"));
    saveasMenuItem.getAccessibleContext().setAccessibleDescription(
                                          TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAsAccessibleDesc"));
    saveasMenuItem.setActionCommand("SaveAs");
    saveasMenuItem.addActionListener(this);
    fileMenu.add(saveasMenuItem);
    fileMenu.addSeparator();

    closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
    closemenuitem.getAccessibleContext().setAccessibleDescription(
                                         NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                   generalResources,
                                                                   "CloseMenuItemAccessibleDesc"));
    closemenuitem.setActionCommand("Close");
    closemenuitem.addActionListener(this);
    fileMenu.add(closemenuitem);

    //Build menu
    advancedMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrAdvanced")));
    tmparray[0] = advancedMenu.getText();
    advancedMenu.getAccessibleContext().setAccessibleDescription(
                                            MessageFormat.format(accessibleDescTemplate,
                                                                 tmparray));

    helpMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));
    tmparray[0] = helpMenu.getText();
    helpMenu.getAccessibleContext().setAccessibleDescription(
                                        MessageFormat.format(accessibleDescTemplate,
                                                             tmparray));

    // The help contents item reuses the dialog title text as its label.
    hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrActionDialogTitle"));
    tmparray[0] = hContents.getText();
    hContents.getAccessibleContext().
              setAccessibleDescription(
                  MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                 generalResources,
                                                                 "HelpContentMenuAccessibleDesc"),
                                       tmparray));

    helpMenu.add(hContents);

    // Registers the item with the parent's help context; cleanup removes this registration again.
    parentFrame.getHelpContext().addHelp(hContents, "TWGEventmgrActionDialog");

    // A details item exists only when the action has a help file; its "HelpDetails" command is
    // handled in actionPerformed.
    if (inaction.getHelpFile() != null) {
      helpDetailsMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpDetails"));
      tmparray[0] = inaction.getName();
      helpDetailsMenuItem.getAccessibleContext().
                          setAccessibleDescription(
                              MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpDetailsAccessibleDesc"),
                                                   tmparray));
      helpDetailsMenuItem.setActionCommand("HelpDetails");
      helpDetailsMenuItem.addActionListener(this);
      helpMenu.add(helpDetailsMenuItem);
    }

    helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
    helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
                                             NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                       generalResources,
                                                                       "HelpIndexAccessibleDesc"));
    helpMenu.add(helpIndexMenuItem);

    parentFrame.getHelpContext().addHelp(helpIndexMenuItem, "Director.index");
    toolbar = new UFToolbar();
    toolbar.setFloatable(false);

    // Same condition as the Save menu item. Without it saveButton stays null, and the focus choice
    // at the end of the constructor tests the same condition before using it.
    if (inaction.getParentKey() != 0 && !inaction.isReadOnly()) {
      saveButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveToolbar24Icon()));
      saveButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrSave"));
      saveButton.getAccessibleContext().
                 setAccessibleDescription(
                     TWGEventGUIServiceNode.getFromBundle("EventmgrSaveButtonAccessibleDesc"));
      saveButton.setActionCommand("Save");
      saveButton.addActionListener(this);
      saveButton.setRolloverIcon(TWGImages.getFileSaveToolbarRollover24Icon());
    }

    saveasButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveAsToolbar24Icon()));
    saveasButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAs"));
    saveasButton.getAccessibleContext().
                 setAccessibleDescription(
                     TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAsButtonAccessibleDesc"));
    saveasButton.setActionCommand("SaveAs");
    saveasButton.addActionListener(this);
    saveasButton.setRolloverIcon(TWGImages.getFileSaveAsToolbarRollover24Icon());

    windowpanel = new JPanel(new BorderLayout());
    mainpanel = new JPanel();
    mainpanel.setBorder(new CompoundBorder(new EtchedBorder(),
                        new EmptyBorder(10, 5, 5, 5)));
    mainpanel.setLayout(new BoxLayout(mainpanel, BoxLayout.Y_AXIS));
    scrollpane = new JScrollPane(mainpanel);
    scrollpane.setBorder(new EtchedBorder());
    // Registered here so window attribute changes reach windowAttributesChanged; cleanup
    // unregisters it.
    parentFrame.getMainGUI().addWindowAttributeChangeListener(this);

    parentFrame.getHelpContext().addHelp(mainpanel, "TWGEventmgrActionDialog");

    // Template case: the copy gets key 0 and takes the template's key as its parent key. Together
    // with newAction this makes saveAction send an Add instead of a Replace.
    if (inaction.getParentKey() == 0) {
      newAction = true;
      action = new TWGAction(inaction);
      action.setKey(0);
      action.setParentKey(inaction.getKey());
      action.setIconName(inaction.getIconName());
      // The blank name means Save As on a new action never sets newName; newAction already forces
      // an Add.
      action.setName("");
      action.setTargetLocale(Locale.getDefault());
      action.setTargetTimeZoneID(TimeZone.getDefault().getID());
    } else {
      newAction = false;
      action = inaction;
      // Existing actions are filled in place with the default locale and time zone when these are
      // missing, so targetLocale is never null further down.
      if (action.getTargetLocale() == null)
        action.setTargetLocale(Locale.getDefault());
      if (action.getTargetTimeZoneID() == null)
        action.setTargetTimeZoneID(TimeZone.getDefault().getID());
    }
    //------------------------------------------------
    // setLocale case
    //------------------------------------------------
    setLocaleMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrLanguage"));
    tmparray[0] = setLocaleMenu.getText();
    setLocaleMenu.getAccessibleContext().setAccessibleDescription(
                                              MessageFormat.format(accessibleDescTemplate,
                                                                   tmparray));
    advancedMenu.add(setLocaleMenu);

    ButtonGroup localegroup = new ButtonGroup();

    // Fallback language list, used when the server query below fails or returns null.
    Locale[] localeList = { Locale.ENGLISH,
			    Locale.SIMPLIFIED_CHINESE,
			    Locale.TRADITIONAL_CHINESE,
                            Locale.FRENCH,
                            Locale.GERMAN,
                            Locale.JAPANESE,
                            Locale.KOREAN,
                            new Locale("es","")
                          };

    // Synchronous query on a new ServiceNode. Exceptions are only logged, so the fallback list
    // stays in use.
    TWGGetEventDataLocalesCommand cmd = new TWGGetEventDataLocalesCommand();
    ServiceNode sn = null;
    try
    {
      sn = new ServiceNode();
      sn.SendCommand(cmd);

      Locale[] tempList = cmd.getLocales();
      if (tempList != null)
        localeList = tempList;

      if (sn != null)
      {
        sn.Close();
        sn = null;
      }
    }
    catch (ServiceNodeException ex)
    {
      TWGRas.debug(128L, "TWGEventActionDialog.ctor(): exception!", ex);
    }
    catch (InterruptedException ex)
    {
      TWGRas.debug(128L, "TWGEventActionDialog.ctor(): exception!", ex);
    }

    // Names are shown in the default locale. Chinese entries get the country appended so
    // simplified and traditional can be told apart, for example "Chinese (China)" and "Chinese
    // (Taiwan)" in an English locale; actionPerformed parses this suffix back.
    String[] languages = new String[localeList.length];
    for (int i = 0; i < localeList.length; i++)
    {
      languages[i] = localeList[i].getDisplayLanguage(Locale.getDefault());
      if (localeList[i].getLanguage().equals(Locale.CHINESE.getLanguage()))
        languages[i] = languages[i] + " (" + localeList[i].getDisplayCountry(Locale.getDefault()) + ")";
    }

    JRadioButtonMenuItem defaultMenuItem = null;
    JRadioButtonMenuItem targetMenuItem = null;

    Locale targetLocale = action.getTargetLocale();

    // Each language becomes a radio item in one ButtonGroup, so only one can be selected; every
    // item fires "SetLocale".
    for (int i = 0; i < languages.length; i++) {
      JRadioButtonMenuItem rbmi = new JRadioButtonMenuItem(languages[i]);
      tmparray[0] = rbmi.getText();
      rbmi.getAccessibleContext().setAccessibleDescription(
                                       MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrLanguageAccessibleDesc"),
                                                            tmparray));
      rbmi.setSelected(false);
      rbmi.setActionCommand("SetLocale");
      rbmi.addActionListener(this);
      setLocaleMenu.add(rbmi);
      localegroup.add(rbmi);
      localeMenuItems.addElement(rbmi);

      // The fallback selection is the first entry whose language is English.
      if (defaultMenuItem == null &&
          localeList[i].getLanguage().equals(Locale.ENGLISH.getLanguage()))
        defaultMenuItem = rbmi;
      // An exact locale match always wins, and a language-only match is taken only while nothing
      // has matched yet. For a target zh_TW with a list of zh_CN then zh_TW, zh_CN is picked first
      // and then replaced by the exact zh_TW.
      if (localeList[i].equals(targetLocale))
        targetMenuItem = rbmi;
      else if (targetMenuItem == null &&
               localeList[i].getLanguage().equals(targetLocale.getLanguage()))
        targetMenuItem = rbmi;
    }

    // When neither a target match nor an English entry exists, no item is selected.
    if (targetMenuItem != null)
      targetMenuItem.setSelected(true);
    else if (defaultMenuItem != null)
      defaultMenuItem.setSelected(true);

    //------------------------------------------------
    // SetTimeZone case
    //------------------------------------------------
    setTimeZoneMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrTimeZone"));
    setTimeZoneMenuItem.getAccessibleContext().
                        setAccessibleDescription(
                            TWGEventGUIServiceNode.getFromBundle("EventmgrTimeZoneAccessibleDesc"));
    setTimeZoneMenuItem.setActionCommand("SetTimeZone");
    setTimeZoneMenuItem.addActionListener(this);
    advancedMenu.add(setTimeZoneMenuItem);

    ButtonGroup bg = new ButtonGroup();

    // Collects the extra subpanels built for sublabels so updateWithNewAttributes can recolor
    // them.
    jpvect = new Vect();//for the jpanel to the scrollpane
    // These three arrays are indexed by parameter number; saveAction and consoleClose pair
    // guiComponents[i] with action.getParm(i).
    guiComponents = new Component[action.getNumParms()];
    parmPanels = new JPanel[action.getNumParms()];
    boldborder = new TitledBorder[action.getNumParms()];

    for (int i = 0; i < action.getNumParms(); ++i) {
      parmPanels[i] = new JPanel();
      boldborder[i] = new TitledBorder(action.getParm(i).getLabel(Locale.getDefault()));
      boldborder[i].setTitleFont(NLSUtilities.getBoldFont());
      parmPanels[i].setBorder(new CompoundBorder( boldborder[i], new EmptyBorder(5, 5, 5, 5)));

      parmPanels[i].getAccessibleContext().setAccessibleDescription(
                                           action.getParm(i).getAccessibleDescription(Locale.getDefault()));

      guiComponents[i] = action.getParm(i).getGuiComponent();
      // With a Japanese default locale, text fields get twice the columns, for example 20 becomes
      // 40.
      if (guiComponents[i] instanceof JTextField && Locale.getDefault().getLanguage().equals("ja")) {// double the lenght for the value instance
        int cols = ((JTextField) guiComponents[i]).getColumns() * 2;
        ((JTextField) guiComponents[i]).setColumns(cols);
      }

      // With a sublabel, the label goes on top, an empty panel in the middle and the value
      // component at the bottom. The component takes its accessible name and description from the
      // label.
      if (action.getParm(i).getSubLabel() != null && action.getParm(i).getSubLabel().length() > 0) {
        parmPanels[i].setLayout(new BorderLayout(10, 5));
        JPanel jp = new JPanel(new BorderLayout());
        JPanel centerjp = new JPanel();
        jpvect.addElement(jp);
        jpvect.addElement(centerjp);

        JLabel aplabel = new JLabel(action.getParm(i).getSubLabel(Locale.getDefault()));       // for the label
        aplabel.getAccessibleContext().setAccessibleName(action.getParm(i).getSubLabelAccessibleName(Locale.getDefault()));
        aplabel.getAccessibleContext().setAccessibleDescription(action.getParm(i).getSubLabelAccessibleDescription(Locale.getDefault()));

        jp.add(aplabel,BorderLayout.NORTH);
        jp.add(centerjp,BorderLayout.CENTER);

        guiComponents[i].getAccessibleContext().setAccessibleName(aplabel.getAccessibleContext().getAccessibleName());
        guiComponents[i].getAccessibleContext().setAccessibleDescription(aplabel.getAccessibleContext().getAccessibleDescription());
        jp.add(guiComponents[i], BorderLayout.SOUTH);// for the value instance

        parmPanels[i].add(jp);
      } else {
        parmPanels[i].setLayout(new BorderLayout(10, 10));
        // Without a sublabel, the component takes the accessible name and description of its
        // titled panel.
        guiComponents[i].getAccessibleContext().setAccessibleName(parmPanels[i].getAccessibleContext().getAccessibleName());
        guiComponents[i].getAccessibleContext().setAccessibleDescription(parmPanels[i].getAccessibleContext().getAccessibleDescription());
        parmPanels[i].add(guiComponents[i]);
      }

      // Caps the height at the preferred height so the vertical BoxLayout does not stretch the
      // panels when extra space is available; the width limit is unchanged.
      int maxHeight = parmPanels[i].getPreferredSize().height;
      int maxWidth = parmPanels[i].getMaximumSize().width;
      parmPanels[i].setMaximumSize(new Dimension(maxWidth, maxHeight));

      mainpanel.add(parmPanels[i]);
    }

    // Validated so the preferred size includes every parameter panel that was just added.
    scrollpane.validate();
    int prefheight = scrollpane.getPreferredSize().height;
    int prefwidth = scrollpane.getPreferredSize().width;

    // If either dimension is over half the screen, both are set to half the screen. On a 1280x1024
    // screen, a preferred size of 500x700 becomes 640x512, and the scroll bars take the rest.
    if (prefheight > screenSize.height/2 || prefwidth > screenSize.width/2)
      scrollpane.setPreferredSize(new Dimension(screenSize.width/2, screenSize.height/2));

    // Panel holding the toolbar
    toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    toolbarPanel.setAlignmentX((float) 0.0);
    toolbarPanel.setAlignmentY((float) 0.0);
    toolbarPanel.add(toolbar);

    barpanel = new JPanel(new BorderLayout());
    barpanel.add(menubar, BorderLayout.NORTH);
    barpanel.add(toolbarPanel, BorderLayout.SOUTH);

    JScrollBar scrollbar = scrollpane.getHorizontalScrollBar();
    // Scrolls 20 pixels per unit in both directions.
    scrollbar.setUnitIncrement(20);
    scrollbar = scrollpane.getVerticalScrollBar();
    scrollbar.setUnitIncrement(20);
    windowpanel.add(barpanel, BorderLayout.NORTH);
    windowpanel.add(scrollpane, BorderLayout.CENTER);

    getContentPane().add(windowpanel, BorderLayout.CENTER);
    // Sizes the frame to its content before the on-screen check below.
    pack();

    boolean newposition = false;

    // Pulls the window back so its right edge stays on screen. With a screen width of 1280, loc_x
    // 900 and a width of 500, x becomes 780. A window wider than the screen gives temploc of 0 or
    // less and keeps its position; the vertical check works the same way.
    if (loc_x + getSize().width > screenSize.width) {
      int temploc = screenSize.width - getSize().width;
      if (temploc > 0) {
        loc_x = temploc;
        newposition = true;
      }
    }

    if (loc_y + getSize().height > screenSize.height) {
      int temploc = screenSize.height - getSize().height;
      if (temploc > 0) {
        loc_y = temploc;
        newposition = true;
      }
    }

    if (newposition)
      setLocation(loc_x, loc_y);

    // Adds a 40-pixel width and 10-pixel height margin after the position check, so the margin is
    // not included in that check.
    Dimension dim = getSize();
    setSize(dim.width+40, dim.height + 10);
    // From here consoleClose and cleanup act on the frame; before this, consoleClose refuses to
    // close and cleanup only disposes.
    panelBuilt = true;

    // Focus goes to the first parameter, otherwise to Save when it was created (same condition as
    // the toolbar), otherwise to Save As.
    if (guiComponents.length > 0 && guiComponents[0] != null)
      guiComponents[0].requestFocus();
    else if (inaction.getParentKey() != 0 && !inaction.isReadOnly())
      saveButton.requestFocus();
    else
      saveasButton.requestFocus();

    // Applies the current colors at once instead of waiting for the first attribute change.
    updateWithNewAttributes(parentFrame.getMainGUI().getWindowAttributes());
  }
  //--------------------------------------------------------
  // sendReplaceActionCommand(int mode)
  //--------------------------------------------------------
  private void sendReplaceActionCommand(int mode) {
    // Sends the current action asynchronously over the parent frame's connection; the reply comes
    // back to CommandComplete under EVENTMGR_REPLACE_ACTION. A send failure is only logged, so no
    // reply arrives and the dialog stays open.
    try {
      TWGEventGUIServiceNode.debug("TWGEventActionDialog() sending ReplaceActionCommand");

      TWGReplaceActionCommand cmd = new TWGReplaceActionCommand(action, TWGEventGUIServiceNode.getLocale());

      // The listener is set before sending so that the reply is routed to this dialog.
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
      parentFrame.conn.SendAsynchCommand(cmd);

    } catch (ServiceNodeException ex) {
      TWGRas.debug(128L, "TWGEventActionDialog.sendReplaceActionCommand: exception!", ex);
    } catch (InterruptedException ex) {
      TWGRas.debug(128L, "TWGEventActionDialog.sendReplaceActionCommand: exception!", ex);
    }
  } // end sendReplaceActionCommand
  //--------------------------------------------------------
  //  These are the menu's events
  //--------------------------------------------------------
  public void actionPerformed(ActionEvent e) {
    // Close only tears the window down when consoleClose allows it, which may first prompt to
    // save.
    if (e.getActionCommand() == "Close") {
      if (consoleClose())
        cleanup();
    } else if (e.getActionCommand() == "Rename") {
      // Prompts again while the name is blank after trimming; cancel (null) leaves everything
      // unchanged.
      String inputName = "";
      boolean gottaName = false;
      while (!gottaName) {
        inputName = TWGOptionPane.showInputDialog(this,
                                                  TWGEventGUIServiceNode.getFromBundle("EventmgrSaveActionText"),
                                                  TWGEventGUIServiceNode.getFromBundle("EventmgrRename")+": "+
                                                    action.getName(),
                                                  3,
                                                  null,
                                                  null,
                                                  action.getName(),
                                                  null,
                                                  null);
        if (inputName == null)
          return;

        if (inputName.trim().length() > 0)
          gottaName = true;
      }
      // An unchanged name sends nothing. The renaming flag makes the Replace reply update the
      // title and notify the listener without closing the window.
      if (!inputName.trim().equals(action.getName())) {
        action.setName(inputName.trim());
        renaming = true;
        sendReplaceActionCommand(1);
      }
    } else if (e.getActionCommand() == "Save" || e.getActionCommand() == "SaveAs") {

      // Reset on each save so that an earlier Save As does not turn a plain Save into an Add.
      newName = false;
      String oldTitle = action.getName();

      // Save As prompts with the current name filled in. A different name on an action that
      // already had one sets newName, so saveAction sends an Add under the new name instead of a
      // Replace. Keeping the same name on a read-only action returns without sending anything.
      if (e.getActionCommand() == "SaveAs") {
        String inputName = "";
        boolean gottaName = false;
        while (!gottaName) {
          inputName = TWGOptionPane.showInputDialog(this,
                                                     TWGEventGUIServiceNode.getFromBundle("EventmgrSaveActionText"),
                                                     TWGEventGUIServiceNode.getFromBundle("EventmgrSaveActionTitle"),
                                                     3,
                                                     null,
                                                     null,
                                                     oldTitle,
                                                     null,
                                                     null);
          if (inputName == null)
            return;

          if (inputName.trim().length() > 0)
            gottaName = true;
        }
        // A changed name makes saveAction add a new action
        // instead of replacing the existing one

        if (!oldTitle.equals(inputName.trim())) {
          if (oldTitle.length() > 0)
            newName = true;
          action.setName(inputName.trim());
        } else if (action.isReadOnly())
          return;
      }

      // Both Save and Save As end here, after any renaming above.
      saveAction();

    } else if (e.getActionCommand() == "SetLocale") {
      // Maps the item text back to a Locale by comparing it with each locale's display language in
      // the default locale. Chinese is matched by prefix because the text carries a country
      // suffix, and text that matches none of these branches sets English.
      String lang = ((JRadioButtonMenuItem) e.getSource()).getText();
      if (lang.equals(Locale.ENGLISH.getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(Locale.ENGLISH);
      else if (lang.equals(Locale.FRENCH.getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(Locale.FRENCH);
      else if (lang.equals(Locale.GERMAN.getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(Locale.GERMAN);
      else if (lang.equals(Locale.ITALIAN.getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(Locale.ITALIAN);
      else if (lang.equals(Locale.JAPANESE.getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(Locale.JAPANESE);
      else if (lang.equals(Locale.KOREAN.getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(Locale.KOREAN);
      else if (lang.equals(new Locale("pt","BR").getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(new Locale("pt","BR"));
      else if (lang.equals(new Locale("es","").getDisplayLanguage(Locale.getDefault())))
        action.setTargetLocale(new Locale("es",""));
      else if (lang.startsWith(Locale.SIMPLIFIED_CHINESE.getDisplayLanguage(Locale.getDefault())))
      {
        // For "Chinese (Taiwan)" this takes the text between " (" and ")", which is "Taiwan", and
        // selects TRADITIONAL_CHINESE; a country matching neither Chinese variant leaves the
        // target unchanged.
        String country = lang.substring(lang.indexOf(" (")+2, lang.indexOf(")"));
        if (country.equals(Locale.SIMPLIFIED_CHINESE.getDisplayCountry(Locale.getDefault()))) 
          action.setTargetLocale(Locale.SIMPLIFIED_CHINESE);
        else if (country.equals(Locale.TRADITIONAL_CHINESE.getDisplayCountry(Locale.getDefault()))) 
          action.setTargetLocale(Locale.TRADITIONAL_CHINESE);
      }
      else
        action.setTargetLocale(Locale.ENGLISH);
    } else if (e.getActionCommand() == "SetTimeZone") {
      // Opens the time zone dialog with the current ID; its getTimeZone result is written back
      // right after construction.
      TWGSelectTimeZoneDialog tzdlg = new TWGSelectTimeZoneDialog(this,
                                                                  action.getTargetTimeZoneID());
      action.setTargetTimeZoneID(tzdlg.getTimeZone());
    } else if (e.getActionCommand() == "HelpDetails") {
      // A reachable help URL is shown first. Otherwise help text from the server is used, cached
      // in the static helpDetails table keyed by the parent key, so all dialogs share it.
      URL hurl =
          TWGHelpContext.getValidNLSHelpURL(TWGActionManager.HELP_PATH+
                                            action.getHelpFile());

      if (hurl != null) {
        MTPURLConnection temp = new MTPURLConnection(hurl);
        if (temp.isValid()) {
          TWGMainGUI.getHelpFrame(true, false).show(hurl);
          return;
        }
      }

      // No URL, look for String
      String helpstring =(String) helpDetails.get(new Long(action.getParentKey()));

      // Fetches the text synchronously and caches it only on return code 0. RC_NOT_AVAILABLE is
      // silent, other codes are reported, and a still-missing string leads to the error box below.
      if (helpstring == null) {
        TWGGetActionHelpCommand cmd = null;
        try {
          TWGEventGUIServiceNode.debug("TWGEventActionDialog.actionPerformed() sending GetActionHelpCommand");
          cmd =
             new TWGGetActionHelpCommand(action.getParentKey(), TWGEventGUIServiceNode.getLocale());
          cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
          parentFrame.conn.SendCommand(cmd);
        } catch (ServiceNodeException ex) {
          TWGRas.debug(128L, "TWGEventActionDialog.actionPerformed(): exception!", ex);
        } catch (InterruptedException ex) {
          TWGRas.debug(128L, "TWGEventActionDialog.actionPerformed(): exception!", ex);
        }

        if (cmd.ReturnCode() == 0L) {
          helpstring = cmd.getHelp();
          helpDetails.put(new Long(action.getParentKey()), helpstring);
        } else if (cmd.ReturnCode() != TWGEventManagerServiceNode.RC_NOT_AVAILABLE) {
          TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionDialog", parentFrame);
        }
      }

      if (helpstring != null) {
        TWGMainGUI.getHelpFrame(true, false).showString(helpstring);
      } else {
        TWGOptionPane.showMessageDialog(this,
                                         TWGEventGUIServiceNode.getFromBundle("EventmgrErrorNullHelp"),
                                         TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                         0);
      }
    }
  } //ActionPerformed
  //--------------------------------------------------------
  // saveAction()
  //--------------------------------------------------------
  private void saveAction() {
    // Copies each component's current value into its parameter so the command sends what the form
    // shows.
    for (int i = 0; i < action.getNumParms(); i++)
      action.getParm(i).saveValues(guiComponents[i]);

    // A new action, or one renamed through Save As or the close prompt, is added; otherwise the
    // existing one is replaced. Both replies arrive in CommandComplete.
    if(newAction || newName) {
      try {
        TWGEventGUIServiceNode.debug("TWGEventActionDialog() sending AddActionCommand");

        TWGAddActionCommand cmd =
          new TWGAddActionCommand(action, TWGEventGUIServiceNode.getLocale());

        cmd.setCommandCompleteListener(this);
        cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
        parentFrame.conn.SendAsynchCommand(cmd);

      } catch (ServiceNodeException ex) {
        TWGRas.debug(128L, "TWGEventActionDialog.actionPerformed: exception!", ex);
      } catch (InterruptedException ex) {
        TWGRas.debug(128L, "TWGEventActionDialog.actionPerformed: exception!", ex);
      }
    } else {
      sendReplaceActionCommand(0);
    }
  } // end saveAction
  //--------------------------------------------------------
  // CommandComplete listener
  //--------------------------------------------------------
  public void CommandComplete(Command cmd) {
    // ioPendingCnt counts replies being handled, so cleanup's wait on consoleClosingLock cannot
    // dispose the frame halfway through. Replies that arrive after consoleClosed is set are
    // dropped.
    boolean needCleanup = false;

    // The closed check and the increment share one lock, so cleanup cannot mark the dialog closed
    // between them.
    synchronized (consoleClosingLock) {
      if (consoleClosed) {
        cmd = null;
        return;
      }

      ioPendingCnt++;
    }

    // Narrowed to int so the command code can be used in the switch on the service node constants.
    int cc = (int)cmd.CommandCode();

    TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " +
                      Long.toHexString(cmd.CommandCode()) + ", rc = " +
                      Long.toHexString(cmd.ReturnCode()));
    switch (cc) {
    // On success the server's copy of the new action is handed to the listener after the window is
    // hidden; a null action is only logged and the window stays.
    case TWGEventManagerServiceNode.EVENTMGR_ADD_ACTION : // add action
      TWGEventGUIServiceNode.debug("AddActionCommand complete");
      if (cmd.ReturnCode() == 0L) {
        TWGAction newAction =((TWGAddActionCommand)cmd).getAction();
        if (newAction == null)
          TWGRas.debug(128L, "TWGEventActionDialog.CommandComplete: action not added");
        else {
          // Hand the new action to the listener
          setVisible(false);
          listener.processResult(new TWGEventDialogEvent(this, newAction));
          // Cleanup is postponed until after the counter is released. cleanup waits while
          // ioPendingCnt is above zero, so calling it here would wait for a notify that only this
          // thread could send.
          needCleanup = true;
        }
      } else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_KEY) {
        TWGRas.debug(128L, "TWGEventActionDialog.CommandComplete: invalid key");
      } else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME) {
        TWGOptionPane.showMessageDialog(this,
                                         TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateActionAdd"),
                                         TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                         0);
      } else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM) {
        // Each bad index points into the action's parameters and pairs with the message at the
        // same position. Indexes {2} with messages {"must be numeric"} add "\n<label of parameter
        // 2> : must be numeric". No dialog appears unless there is at least one index and the
        // messages are present.
        int[] badparms = ((TWGAddActionCommand)cmd).getBadParmIndex();
        String[] badparmmsgs = ((TWGAddActionCommand)cmd).getBadParmMessages();
        if (badparms.length > 0 && badparmmsgs != null) {
          String parmsmsg = "";
          for (int i = 0; i < badparms.length; i++)
            parmsmsg += "\n"+action.getParm(badparms[i]).getLabel(Locale.getDefault()) + " : " + badparmmsgs[i];

          TWGOptionPane.showMessageDialog(this,
                                           TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidActionParms")+
                                             parmsmsg,
                                           TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                           0);
        }
      } else
        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionDialog", parentFrame);
      break;
    // Replace replies come from Save, Rename and the confirmation resend below.
    case TWGEventManagerServiceNode.EVENTMGR_REPLACE_ACTION : // replace action
      TWGEventGUIServiceNode.debug("ReplaceActionCommand complete");
      if (cmd.ReturnCode() == 0L) {
        // A normal save hides the window, notifies the listener and closes it. A rename keeps the
        // window open and only updates the title before notifying.
        if (!renaming) {
          setVisible(false);
          listener.processResult(new TWGEventDialogEvent(this, action));
          needCleanup = true;
        } else {
          renaming = false;
          setTitle(TWGEventGUIServiceNode.getFromBundle("EventmgrActionDialogTitle") +
                   " : "+action.getName());

          listener.processResult(new TWGEventDialogEvent(this, action));
        }
      } else {
        if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME) {
          TWGOptionPane.showMessageDialog(this,
                                           TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateActionAdd"),
                                           TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                           0);
        } else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_ACTION_REFERENCED) {
          // The server reports the action as referenced; a confirmation result of 0 sends the
          // Replace again, and any other result leaves it unsaved.
          int rc =
            TWGOptionPane.showConfirmDialog(this,
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceAction1")+
                                                " "+action.getName()+
                                                TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceAction2"),
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                                             0,
                                             2);

          if (rc == 0)
            sendReplaceActionCommand(1);

        } else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM) {
          // Same index-to-label pairing as for the Add reply.
          int[] badparms = ((TWGReplaceActionCommand)cmd).getBadParmIndex();
          String[] badparmmsgs = ((TWGReplaceActionCommand)cmd).getBadParmMessages();

          if (badparms.length > 0 && badparmmsgs != null) {
            String parmsmsg = "";
            for (int i = 0; i < badparms.length; i++)
              parmsmsg += "\n"+action.getParm(badparms[i]).getLabel(Locale.getDefault()) + " : " + badparmmsgs[i];

            TWGOptionPane.showMessageDialog(this,
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidActionParms")+
                                               parmsmsg,
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                             0);
          }
        } else {
          TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionDialog",
                                    parentFrame);
        }
      }
      break;
    default:
    }

    // Clamped at zero. When the last reply finishes after closing began, this wakes the waiting
    // cleanup.
    synchronized (consoleClosingLock) {
      ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt-1 : 0;

      if (ioPendingCnt == 0 && consoleClosed)
        consoleClosingLock.notifyAll();
    }

    // Runs outside the lock and after the decrement, so cleanup does not wait on its own reply.
    if (needCleanup)
      cleanup();

  } //CommandComplete

  //------------------------------------------------
  // consoleClose event check
  //------------------------------------------------
  public boolean consoleClose(int cancelType) {
    // Refuses to close a frame that is still being built. A hidden frame, for example one hidden
    // after a successful save, closes without prompting.
    if (!panelBuilt)
      return false;
    if (!this.isVisible())
      return true;

    boolean modified = false;

    // Stops scanning at the first parameter whose component differs from its stored value.
    for (int i = 0; i < action.getNumParms(); i++) {
      if (action.getParm(i).wasModified(guiComponents[i])) {
        modified = true;
        break;
      }
    }

    // Only a confirmation result of 1 lets the window close without saving. A result of 2 or any
    // other result keeps it open. A result of 0 saves and also returns false, so the window closes
    // later, when the save reply reaches CommandComplete and calls cleanup.
    if (modified) {
      String message = TWGEventGUIServiceNode.getFromBundle("EventmgrConfirmChangesMade");
      int rc =
          TWGOptionPane.showConfirmDialog(this,
                                           message,
                                           getTitle(), 1,
                                           3);

      if (rc != 1) {
        if (rc == 2)
          return false;
        else if (rc == 0) {

          newName = false;
          // A new or read-only action needs a name first, prompted with a blank default; a blank
          // name or cancel keeps the window open.
          if (newAction || action.isReadOnly()) {
            String inputName =
              TWGOptionPane.showInputDialog(this,
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrSaveActionText"),
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrSaveActionTitle"),
                                             3,
                                             null,
                                             null,
                                             "",
                                             null,
                                             null);

            if (inputName == null || inputName.trim().length() == 0)
              return false;
            else if (action.isReadOnly()) {
              // For a read-only action the name must differ, compared before trimming; newName
              // then makes saveAction add a new action.
              if (inputName.equals(action.getName()))
                return false;
              newName = true;
            }

            action.setName(inputName.trim());
          }
          saveAction();
        }
        return false;
      }
    }
    return true;
  }
  /**
   * Used by the Close item and by the window-closing event.
   */
  public boolean consoleClose() {
    return consoleClose(1);
  }
  //------------------------------------------------
  // Cleanup method
  //------------------------------------------------
  public void cleanup() {
    // Marks the dialog closed so later replies are dropped, then waits once for a reply in
    // progress to finish; an interrupted wait simply carries on.
    synchronized (consoleClosingLock) {
      consoleClosed = true;

      if (ioPendingCnt > 0) {
        try {
          consoleClosingLock.wait();
        } catch (InterruptedException e) {
        }
      }
    }

    // Detaching listeners and components happens only once, while the frame is fully built and
    // not yet disposed. A second call skips straight to the guarded dispose.
    if (!disposed && panelBuilt) {

      // Undoes the registration made in the constructor so the main GUI stops calling this dialog.
      parentFrame.getMainGUI().removeWindowAttributeChangeListener(this);

      // The help contents registration is removed here, and the field is cleared with the other
      // menu items below.
      if (hContents != null)
        parentFrame.getHelpContext().removeHelp(hContents);

      if (helpIndexMenuItem != null) {
        parentFrame.getHelpContext().removeHelp(helpIndexMenuItem);
        helpIndexMenuItem = null;
      }

      if (helpDetailsMenuItem != null) {
        helpDetailsMenuItem.removeActionListener(this);
        helpMenu.remove(helpDetailsMenuItem);
        helpDetailsMenuItem = null;
      }

      if (advancedMenu != null) {

        if (setLocaleMenu != null) {

          if (localeMenuItems != null) {
            // Walks backwards so each removeElementAt leaves the remaining indexes valid.
            for (int i = localeMenuItems.size()-1; i >= 0; i--) {
              ((JRadioButtonMenuItem)localeMenuItems.elementAt(i)).removeActionListener(this);
              localeMenuItems.removeElementAt(i);
            }
            localeMenuItems = null;
          }

          setLocaleMenu.removeAll();
          setLocaleMenu = null;
        }

        if (setTimeZoneMenuItem != null) {
          setTimeZoneMenuItem = null;
        }

        advancedMenu = null;
      }

      if (saveMenuItem != null)
        saveMenuItem.removeActionListener(this);

      if (saveasMenuItem != null)
        saveasMenuItem.removeActionListener(this);

      if (renameMenuItem != null)
        renameMenuItem.removeActionListener(this);

      if (closemenuitem != null)
        closemenuitem.removeActionListener(this);

      if (saveButton != null)
        saveButton.removeActionListener(this);

      if (saveasButton != null)
        saveasButton.removeActionListener(this);

      renameMenuItem = null;
      saveMenuItem = null;
      saveasMenuItem = null;
      closemenuitem = null;
      hContents = null;
      saveButton = null;
      saveasButton = null;
      helpMenu = null;

      // Takes the menus off the bar, then the bar and toolbar panel off barpanel, then barpanel
      // off the content pane.
      if (barpanel != null) {
        for (int i = menubar.getMenuCount()-1; i >= 0; i--)
          menubar.remove(i);

        toolbarPanel.remove(toolbar);

        barpanel.remove(menubar);
        barpanel.remove(toolbarPanel);

        menubar = null;
        toolbar = null;
        toolbarPanel = null;

        getContentPane().remove(barpanel);
        barpanel = null;
      }

      if (scrollpane != null) {
        getContentPane().remove(scrollpane);
        scrollpane = null;
      }
    } // end if

    // The disposed flag means repeated calls only repeat the lock step and skip both detaching and
    // dispose.
    if (!disposed) {
      dispose();
      disposed = true;
    }

  } // end cleanup()

  //------------------------------------------------
  // WindowEvent listener
  //------------------------------------------------
  public void processWindowEvent(WindowEvent e) {

    switch (e.getID()) {
    // Closing the window goes through the same save prompt as the Close menu item.
    case WindowEvent.WINDOW_CLOSING :
      if (consoleClose())
        cleanup();
      break;
    }

  }
  //------------------------------------------------
  // New Event Listener
  //------------------------------------------------
  public void addTWGEventDialogListener(TWGEventDialogListener l) {
    // Holds one listener; a later call replaces the earlier one.
    listener = l;
  }

  public void windowAttributesChanged(WindowAttributeEvent event) {
    // Called by the main GUI through the registration made in the constructor.
    updateWithNewAttributes(event.getWindowAttributes());
  }

  public void updateWithNewAttributes(WindowAttributes wa) {
    // The panel array holds the parameter panels first, then the sublabel panels from jpvect, then
    // mainpanel last. With 3 parameters, one of them with a sublabel (two jpvect entries), its
    // length is 6 and mainpanel sits at index 5.
    JComponent[] consoles = {windowpanel};
    ImageLabel[] labels = new ImageLabel[0];
    JComponent[] panels = new JComponent[parmPanels.length+jpvect.size()+1];
    int i;

    for (i = 0; i < parmPanels.length; i++)
      panels[i] = parmPanels[i];

    for (i = parmPanels.length; i < parmPanels.length+jpvect.size(); i++)
      panels[i] = (JComponent) jpvect.elementAt(i-parmPanels.length);

    panels[parmPanels.length+jpvect.size()] = mainpanel;

    wa.applyColors(consoles, labels, panels);

    // Every parameter border title takes the attributes' appearance color at index 3.
    for (i = 0; i < boldborder.length; i++)
      boldborder[i].setTitleColor(wa.getAppearanceColor(3));

    // Invalidate, validate and repaint make the new colors appear on the already-laid-out window.
    invalidate();
    validate();
    repaint();
  }

  /**
   * Taken once in the constructor for the half-screen scroll cap and for keeping the window on
   * screen.
   */
  private Dimension  screenSize;
  /**
   * Receives the saved or renamed action; set through addTWGEventDialogListener.
   */
  private TWGEventDialogListener listener                   = null;
  private Container  parent                                 = null;
  private TWGEventTaskFrame parentFrame                     = null;
  /**
   * Either the action passed in, edited in place, or a fresh copy of a template.
   */
  private TWGAction action                                  = null;
  /**
   * Value components in parameter order, parallel to the action's parameters.
   */
  private Component[] guiComponents                         = null;
  private JPanel      windowpanel                           = null;
  private JPanel      mainpanel                             = null;
  private JPanel []   parmPanels                            = null;
  /**
   * Sublabel subpanels in creation order, recolored after the parameter panels.
   */
  private Vect       jpvect								    = null;
  private JComponent [] panels                              = null;
  /**
   * True when editing a copy of a template; saveAction then always sends an Add.
   */
  private boolean         newAction                         = false;
  /**
   * Also set by consoleClose when a read-only action is saved under a new name.
   */
  private boolean         newName                           = false; // used for SaveAs
  /**
   * Set by Rename so the next successful Replace reply keeps the window open.
   */
  private boolean         renaming                          = false;
  /**
   * Set at the end of the constructor; consoleClose and cleanup check it.
   */
  private boolean         panelBuilt                        = false;
  /**
   * Prevents a second dispose when cleanup runs more than once.
   */
  private boolean         disposed                          = false;
  private static final String HELP_DETAILS                  = "HelpDetails";
  private static final String SET_LOCALE                    = "SetLocale";
  private static final String SET_TIME_ZONE                 = "SetTimeZone";
  private JMenu helpMenu                                    = null;
  private JMenu advancedMenu                                = null;
  private JMenu setLocaleMenu                               = null;
  /**
   * Static, so help text fetched by one dialog is reused by every later dialog for the same parent
   * key.
   */
  private static Hashtable helpDetails                      = new Hashtable();
  private JMenuItem helpDetailsMenuItem                     = null;
  private JMenuItem renameMenuItem                          = null;
  private JMenuItem saveMenuItem                            = null;
  private JMenuItem saveasMenuItem                          = null;
  private JMenuItem closemenuitem                           = null;
  private JMenuItem hContents                               = null;
  private JMenuItem helpIndexMenuItem                       = null;
  private JMenuItem setTimeZoneMenuItem                     = null;
  private UFToolBarButton saveButton                        = null;
  private UFToolBarButton saveasButton                      = null;
  private JMenuBar    menubar                               = null;
  private UFToolbar    toolbar                               = null;
  private JPanel      barpanel                              = null;
  private JPanel      toolbarPanel                          = null;
  private JScrollPane scrollpane                            = null;
  /**
   * Locale radio items, kept so cleanup can detach their listeners.
   */
  private Vector localeMenuItems                            = new Vector();
  private Vector timezoneMenuItems                          = new Vector();
  /**
   * Guards consoleClosed and ioPendingCnt; cleanup waits on it and CommandComplete notifies on it.
   */
  private Object consoleClosingLock                         = new Object();
  /**
   * Number of replies currently inside CommandComplete.
   */
  private int ioPendingCnt                                  = 0;
  /**
   * Once true, CommandComplete drops every later reply.
   */
  private boolean consoleClosed                             = false;
  /**
   * Titled borders of the parameter panels, kept so their title color can follow the window
   * attributes.
   */
  private TitledBorder [] boldborder                        = null;
  /**
   * Base name of the bundle loaded into generalResources.
   */
  private String generalResourcesBundleName                 = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources                   = null;

  /**
   * Blocks the calling thread until the image has finished loading; an interrupt ends the wait
   * early and is swallowed, so the image may still be incomplete.
   */
  protected void imageLoadWait(Image image) {
    MediaTracker tracker = new MediaTracker(this);

    tracker.addImage(image, 0);

    try {
      tracker.waitForAll();
    } catch (InterruptedException ie) {
    }
  }
}
