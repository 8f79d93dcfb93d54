/*
 * Runs the console's help window: a resizable frame that wraps a TWGHelpViewer with a toolbar,
 * menus and a status bar, and routes button and menu actions to viewer calls such as previous,
 * next, reload, print and find. The constructor restores saved size and location unless told to
 * use a default size. It builds the UI through pInit, listens to the viewer's loading events to
 * toggle navigation controls and a busy indicator, and registers URL handlers that generate the
 * help index and splice extension files into the table of contents. Closing goes through
 * closeFrame, which saves geometry, hides the frame, runs pCleanUp and dispose on the event
 * dispatch thread, then tells TWGMainGUI the help frame is gone. In-page find keeps a running
 * offset so repeated Find Next steps through matches and flags a wrap in the status bar.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.GenerateITDIndex;
import com.syrerio.twg.guilibs.GenerateIndexException;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.itech.MTPURLConnection;
import com.syrerio.twg.itech.MTPURLHandler;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFStatusPanel;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own listener for buttons, menu items, viewer property changes, window attribute
 * changes, its own moves, product info changes and console cancel requests, so pCleanUp detaches
 * it from these sources before the frame is disposed.
 */
public class TWGHelpNavigator extends UFFrame implements ActionListener,
                                                         PropertyChangeListener,
                                                         WindowAttributeListener,
                                                         ComponentListener,
                                                         CancellableConsole,
                                                         ChangeListener
{
  /**
   * Encoding used to turn the generated index HTML into bytes, both for the cache file and for the
   * stream handed back to the URL connection.
   */
  public static final String CHAR_SET = "utf-8";

  /**
   * Key under which TWGTaskFrameGUIAttributes keeps this frame's last size and location; it is
   * only used when the frame is not forced to its default size.
   */
  private static final String TASK_ID = "MainGUIConsole.HelpNavigator";

  /**
   * Uses the saved size and location and shows no do-not-show-again checkbox.
   */
  public TWGHelpNavigator(TWGFindParameters data) {

    this(data, false, false);
  }

  /**
   * Same as the three-argument form with the checkbox hidden; passing true for defaultSize centers
   * the frame at a font-derived size instead of restoring saved geometry.
   */
  public TWGHelpNavigator(TWGFindParameters data, boolean defaultSize) {

    this(data, defaultSize, false);
  }

  /**
   * Order matters here: loadTaskAttributes must run before update, which reads tfga and
   * ivInitSize, and the resource bundles must be loaded before updateHelpProdInfo and pInit look
   * up strings. The frame is made visible before its content is built, and the content pane is
   * then emptied and rebuilt.
   */
  public TWGHelpNavigator(TWGFindParameters data, boolean defaultSize,
    boolean showCheckBox)
  {
    super("");
    addComponentListener(this);
	  // These flags are read by loadTaskAttributes, update, pInit and buildClient, so they are set
	  // before any of those run.
	  ivUseDefaultSize = defaultSize;
	  ivShowCheckBox   = showCheckBox;

    loadTaskAttributes();
    // Put the find data somewhere that it will be available to other classes.
    ivFindParms = data;
    // Initialize the help indexing context. 
    indexCtxt = new TWGHelpContext(null,
       "com.syrerio.twg.console.MainGUIHelp");
    setResizable(true);
    update();
    setVisible(true);

    //common shared console resources
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
    	Locale.getDefault());
    //view specific resources
    viewResources = ResourceBundle.getBundle(viewResourcesBundleName,
    	Locale.getDefault());
    //common shared guilib resources
    guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName,
        Locale.getDefault());

    // Clears whatever the base frame placed in the content pane so the BorderLayout below holds
    // only the toolbar area, client panel and status bar.
    getContentPane().removeAll();
    getContentPane().setLayout(new BorderLayout());
    // Set up the title and icon.
    updateHelpProdInfo();
    
    pInit();
    // ivViewer is created inside pInit by buildClient, so listening to it and setting its title
    // can only happen after that call; loading events then arrive in propertyChange.
    ivViewer.addPropertyChangeListener(this);

    String docTitle = getDocumentTitle();
    ivViewer.setDocumentTitle(docTitle);
    // Product info changes come back through stateChanged, which refreshes the title and icon and
    // reloads the page; pCleanUp removes this registration.
    TWGMainGUI.getProductInfo().addProductInfoChangeListener(this);

    propertyChange(null);
    // clear the history prior to first use
    clearHistory();
    // done initializing (first execution) - turn on managed flag
    makeManaged();
    // Add URL Handler(s).
    IndexLoader idxLoader = new IndexLoader();
    // One loader instance serves ten language-specific index paths; pCleanUp unregisters exactly
    // these paths, so a language added here must be added there too.
    MTPURLConnection.registerURLHandler("/doc/en/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/de/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/es/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/fr/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/it/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/ja/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/ko/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/pt/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/zh_CN/tivoli/console/index.html",
                                        idxLoader);
    MTPURLConnection.registerURLHandler("/doc/zh_TW/tivoli/console/index.html",
                                        idxLoader);

    // Table of contents paths for the same ten languages go to one TOCLoader; keep this list
    // matched with the unregister calls in pCleanUp.
    TOCLoader tocLoader = new TOCLoader();
    MTPURLConnection.registerURLHandler("/doc/en/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/de/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/es/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/fr/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/it/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/ja/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/ko/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/pt/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/zh_CN/common/fqm0_console_helps.toc.html",
                                        tocLoader);
    MTPURLConnection.registerURLHandler("/doc/zh_TW/common/fqm0_console_helps.toc.html",
                                        tocLoader);
  }

  /**
   * Each time the component UI is refreshed, the frame is resized to a size recomputed from the
   * current plain font, replacing any restored or user-set size.
   */
  protected void updateComponentPaneUI() {
   super.updateComponentPaneUI();
   ivInitSize = getDefaultSize();
   setSize(ivInitSize);
  }

  /**
   * Both status panel getters return the same TWGStatusPanel; this one satisfies the UFStatusPanel
   * return type.
   */
  public UFStatusPanel getStatusPanel() {

    return ivStatusPanel;
  }

  public TWGStatusPanel getHelpStatusPanel() {

    return ivStatusPanel;
  }

  /**
   * Before pInit creates the status field, and after pCleanUp clears it, the text is dropped
   * silently.
   */
  public void setStatusText(String text) {

    // Set the status text from a Runnable on the event dispatch thread.
    if ( ivStatusMsg != null ) {
      SwingUtilities.invokeLater(new SetStatus(ivStatusMsg,text));
    }
  }

  /**
   * Starts the busy animation shown on each loading event in propertyChange; without an animation
   * panel it only logs to standard output.
   */
  public void startStatusIndicator() {

    if ( ivAnimationPanel != null ) {
      ivAnimationPanel.startAnimation();
    } else {
      System.out.println("TWGHelpNavigator ivAnimationPanel is null");
    }
  }

  public void stopStatusIndicator() {

    if ( ivAnimationPanel != null ) {
      ivAnimationPanel.stopAnimation();
    }
  }

  /**
   * Builds the whole frame layout: status bar in the south, two toolbars in the north, menus on
   * the menu bar and the viewer in the center. It must run after the resource bundles are loaded,
   * and it creates ivViewer, which the constructor and the action methods rely on.
   */
  public void pInit() {

    // Put a status panel with a label on the horizontal.
    ivStatusPanel = new TWGStatusPanel();
    ivAnimationPanel = new TWGStatusIndicator();
    ivStatusPanel.add(ivAnimationPanel);
    ivStatusMsg = new TWGStatusField(0);
    ivStatusMsg.setFont(NLSUtilities.getBoldFont());
    ivStatusPanel.add(ivStatusMsg);
    // The status field exists by now, so the Ready text is queued on the event dispatch thread
    // rather than dropped.
    setStatusText(NLSUtilities.
      		getNLSString(generalResourcesBundleName, generalResources,
      			              "ReadyText"));
    getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
    // Initial status colors come from the main console only when the frame is not in default-size
    // mode; later changes arrive through windowAttributesChanged once the registration below is
    // made.
    if ( !ivUseDefaultSize ) {
  	  WindowAttributes wa =
  		  TWGMainGUI.getMainConsole().getWindowAttributes();
  	  updateStatusColors(wa);
  	}

    // Build and place the toolbar on the vertical.
    ivToolbarArea = new UFToolBarPanel();
    ivToolbarArea.setName("ToolbarArea");
    
    ivToolbarArea.setBorder(new EmptyBorder(0,0,0,0));
    // X_AXIS places the main toolbar and the find and search toolbar side by side.
    ivToolbarArea.setLayout(new BoxLayout(ivToolbarArea,
                                          BoxLayout.X_AXIS));
    createHelpToolbar();
    getContentPane().add(ivToolbarArea, BorderLayout.NORTH);

    // Add the various menus to the menu bar.
    addHelpMenus();

    // Need to build the client and place it on the panel.
    clientPanel = buildClient();
    getContentPane().add(clientPanel, BorderLayout.CENTER);
    // Making the content pane a focus cycle root keeps keyboard focus traversal inside the frame,
    // and the viewer then asks for initial focus.
    getContentPane().setFocusCycleRoot(true);
	  ivViewer.requestDefaultFocus();

    // Register as the main console of any window attribute changed
    // info.
    if ( TWGMainGUI.getMainConsole() != null ) {
      TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
    }
  }

  /**
   * Computes the font-based default size first because it is also the fallback handed to
   * TWGTaskFrameGUIAttributes. The attributes object is only created in saved-geometry mode, so
   * tfga stays null when ivUseDefaultSize is true, and later uses of tfga are guarded by that
   * flag.
   */
  public void loadTaskAttributes() {

    ivInitSize = getDefaultSize();
    if ( !ivUseDefaultSize ) {
      tfga = new TWGTaskFrameGUIAttributes(TASK_ID, ivInitSize,
        0.0F, 0L);
      tfga.pInit();
    }
  }

  /**
   * Called by the main console when its window attributes change; the check skips the update
   * before pInit has built the status bar or after pCleanUp has cleared it.
   */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {

    WindowAttributes wa = windowAttributeEvent.getWindowAttributes();

    if ( getHelpStatusPanel() != null && ivStatusMsg != null ) {
      updateStatusColors(wa);
      getHelpStatusPanel().repaint();
    }
  }

  /**
   * applyStatusColors takes an array, so the single status field is wrapped in a one-element
   * array.
   */
  private void updateStatusColors(WindowAttributes wa) {

    JComponent comp[] = new JComponent[1];
    comp[0] = ivStatusMsg;

    wa.applyStatusColors(comp);
  }

  /**
   * Maps the viewer's loading events to UI state. loadingpage, loadingindex and loadingTOC show a
   * localized status message, disable Previous and Next on both toolbar and menu, mark the frame
   * busy and start the animation; scrolltolink does the same without a message. pageloaded
   * reverses this, enabling Previous and Next only where the viewer reports history in that
   * direction, and restores the Ready text. A null event or any event after cleanup is ignored.
   */
  public void propertyChange(PropertyChangeEvent evt) {

    try{
		  if (evt != null && !cleanup) {
		    String propname = evt.getPropertyName();
		    if (propname.equals("loadingpage")) {
		      setStatusText(NLSUtilities.
			       getNLSString(viewResourcesBundleName, viewResources,
			                          "HelpLoadingPageStatus"));
		      ivNextBtn.setEnabled(false);
		      ivNextItem.setEnabled(false);
		      ivPreviousBtn.setEnabled(false);
		      ivPreviousItem.setEnabled(false);
		      setBusy(true);
		      startStatusIndicator();
		    } else if (propname.equals("loadingindex")) {
		      setStatusText(NLSUtilities.
		           getNLSString(viewResourcesBundleName, viewResources,
		                        "HelpLoadingIndexStatus"));
		      ivNextBtn.setEnabled(false);
		      ivNextItem.setEnabled(false);
		      ivPreviousBtn.setEnabled(false);
		      ivPreviousItem.setEnabled(false);
		      setBusy(true);
		      startStatusIndicator();
		    } else if (propname.equals("loadingTOC")) {
		      setStatusText(NLSUtilities.
		           getNLSString(viewResourcesBundleName, viewResources,
		                               "HelpLoadingTOCStatus"));
		      ivNextBtn.setEnabled(false);
		      ivNextItem.setEnabled(false);
		      ivPreviousBtn.setEnabled(false);
		      ivPreviousItem.setEnabled(false);
		      setBusy(true);
		      startStatusIndicator();
		    } else if (propname.equals("scrolltolink")) {
		      setBusy(true);
		      ivNextBtn.setEnabled(false);
		      ivNextItem.setEnabled(false);
		      ivPreviousBtn.setEnabled(false);
		      ivPreviousItem.setEnabled(false);
		      startStatusIndicator();
		    } else if (propname.equals("pageloaded")) {
		      stopStatusIndicator();
		      setBusy(false);
		      ivNextBtn.setEnabled(ivViewer.isNextAvailable());
		      ivNextItem.setEnabled(ivViewer.isNextAvailable());
		      ivPreviousBtn.setEnabled(ivViewer.isPreviousAvailable());
		      ivPreviousItem.setEnabled(ivViewer.isPreviousAvailable());
		      setStatusText(NLSUtilities.
           getNLSString(generalResourcesBundleName, generalResources,
                        "ReadyText"));
		    }
	    }
	  }catch (NullPointerException npe){
	  	// A NullPointerException is swallowed; it is only reported while cleanup has not started,
	  	// since pCleanUp nulls the controls this method touches.
	  	if(!cleanup){
	  		System.out.println("TWGHelpNavigator caught NullPointerException");
	  		npe.printStackTrace();
	  	}
	  }
  }

  /**
   * Builds the File and Actions menus. Previous, Next and Find Next start disabled until a page
   * load or a successful find enables them; Index appears only when showIndex is set and Search
   * only when a main console exists.
   */
  private void addHelpMenus() {

    // Create the menu bar.
    String [] tmparray = new String[1];
	  // The template is formatted with each menu's own text through tmparray, which is reused for
	  // every MessageFormat call in this method.
	  String accessibleDescTemplate =
        NLSUtilities.getNLSString(generalResourcesBundleName,
                                  generalResources,
                                  "MenuAccessibleDesc");
    JMenuBar bar = new JMenuBar();

    // Create the File menu.
    TWGMenu fileMenu =
		         new TWGMenu(NLSUtilities.
			   getNLSString(generalResourcesBundleName, generalResources,
			                "FileMenu"));
    tmparray[0] = fileMenu.getText();
	  fileMenu.getAccessibleContext().setAccessibleDescription(
	             MessageFormat.format(accessibleDescTemplate, tmparray));


    // Create the Actions menu.
    TWGMenu actionsMenu =
		         new TWGMenu(NLSUtilities.
			   getNLSString(viewResourcesBundleName, viewResources,
			                "HelpActionsMenu"));
    tmparray[0] = actionsMenu.getText();
    actionsMenu.getAccessibleContext().setAccessibleDescription(
	             MessageFormat.format(accessibleDescTemplate, tmparray));

    // Add the Close item to the File menu.
	  ivCloseItem = new JMenuItem(NLSUtilities.
      		getNLSString(generalResourcesBundleName, generalResources,
      			              "CloseMenuItem"));
	  ivCloseItem.getAccessibleContext().setAccessibleDescription(
      	NLSUtilities.getNLSString(generalResourcesBundleName,
      		                       generalResources,
      		                       "CloseMenuItemAccessibleDesc"));
	  ivCloseItem.addActionListener(this);
    // Binds Alt+F4 for the whole focused window so that it takes the same closeFrame path as the
    // Close item, including saving geometry and cleanup.
    KeyStroke altF4Stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.ALT_MASK);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(altF4Stroke, "altF4Stroke");
    getRootPane().getActionMap().put("altF4Stroke",new InvokeClose());
    fileMenu.add(ivCloseItem);

    // Add menu items to the Help Actions menu.
	  ivPreviousItem =
      	new JMenuItem(NLSUtilities.
      	  getNLSString(viewResourcesBundleName, viewResources,
      	                    "HelpPreviousBtn"));
	  ivPreviousItem.getAccessibleContext().setAccessibleDescription(
      	  NLSUtilities.getNLSString(viewResourcesBundleName,
      		                        viewResources,
      		                        "HelpPreviousBtnAccessibleDesc"));
	  ivPreviousItem.addActionListener(this);
	  ivPreviousItem.setEnabled(false);
	  actionsMenu.add(ivPreviousItem);

    ivNextItem = new JMenuItem(NLSUtilities.
          getNLSString(viewResourcesBundleName, viewResources,
                       "HelpNextBtn"));
	  ivNextItem.getAccessibleContext().setAccessibleDescription(
	      NLSUtilities.getNLSString(viewResourcesBundleName,
      		                    viewResources,
      		                    "HelpNextBtnAccessibleDesc"));
	  ivNextItem.addActionListener(this);
	  ivNextItem.setEnabled(false);
    actionsMenu.add(ivNextItem);
    actionsMenu.add(new JSeparator());

    ivReloadItem =
  		new JMenuItem(NLSUtilities.
  		  getNLSString(viewResourcesBundleName, viewResources,
          	                "HelpReloadBtn"));
  	ivReloadItem.getAccessibleContext().setAccessibleDescription(
  		NLSUtilities.getNLSString(viewResourcesBundleName,
  			                       viewResources,
  			                       "HelpReloadBtnAccessibleDesc"));
  	ivReloadItem.addActionListener(this);
    actionsMenu.add(ivReloadItem);

    ivPrintItem = new JMenuItem(NLSUtilities.
              getNLSString(generalResourcesBundleName, generalResources,
                           "PrintMenuItem"));
    ivPrintItem.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(generalResourcesBundleName,
        	                     generalResources,
        	                     "PrintMenuItemAccessibleDesc"));
    ivPrintItem.addActionListener(this);
    actionsMenu.add(ivPrintItem);

    ivIndexItem = new JMenuItem(NLSUtilities.
              getNLSString(viewResourcesBundleName, viewResources,
                           "TWGHelpIndex"));
    // From here on tmparray carries the full product name, which fills the Index and Search
    // accessible descriptions.
    tmparray[0] = TWGMainGUI.getProductInfo().getFullProductName();
    ivIndexItem.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(
          NLSUtilities.getNLSString(viewResourcesBundleName,
           	                      viewResources,
           	                      "TWGHelpIndexAccessibleDesc"),
          tmparray));
    ivIndexItem.addActionListener(this);
    indexCtxt.addHelp(ivIndexItem, "Director.index");
    // showIndex is static, so its value at build time decides whether this frame's Index menu
    // entry exists.
    if (showIndex) {
      actionsMenu.add(ivIndexItem);
    }
    actionsMenu.add(new JSeparator());

    ivFindItem = new JMenuItem(NLSUtilities.
            getNLSString(generalResourcesBundleName, generalResources,
                         "FindMenuItem"));
    ivFindItem.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(generalResourcesBundleName,
        	                     generalResources,
        	                     "FindMenuItemAccessibleDesc"));
    ivFindItem.addActionListener(this);
    // Add Find to the Actions menu.
    actionsMenu.add(ivFindItem);

    ivFindNextItem = new JMenuItem(NLSUtilities.
        getNLSString(generalResourcesBundleName, generalResources,
                     "FindNextMenuItem"));
    ivFindNextItem.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(generalResourcesBundleName,
        	                    generalResources,
        	                    "FindNextMenuItemAccessibleDesc"));
    ivFindNextItem.addActionListener(this);
    ivFindNextItem.setEnabled(false);
    actionsMenu.add(ivFindNextItem);

    ivSearchItem = new JMenuItem(NLSUtilities.
            getNLSString(viewResourcesBundleName, viewResources,
                         "SearchMenuItem"));
    ivSearchItem.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(
        NLSUtilities.getNLSString(viewResourcesBundleName,
        	                      viewResources,
        	                      "SearchMenuItemAccessibleDesc"),
        tmparray));
    ivSearchItem.addActionListener(this);
    indexCtxt.addHelp(ivIndexItem, "Director.index");
    // Search is only offered when a main console exists; actionSearch still copes without one by
    // calling doActionSearch directly.
    if ( TWGMainGUI.getMainConsole() != null ) {
      actionsMenu.add(ivSearchItem);
    }

    // Add the menu objects to the menu bar.
    bar.add(fileMenu);
    bar.add(actionsMenu);
    setJMenuBar(bar);
  }

  /**
   * Builds two non-floating toolbars: the first holds Previous, Next, Reload, Print and, when
   * showIndex is set, Index; the second holds Find, Find Next and, with a main console, Search.
   * Previous, Next, Print and Find Next start disabled; show and showString enable Print once a
   * document is set.
   */
  private void createHelpToolbar() {

    // Create the Help toolbar.
    String [] tmparray = new String[1];
    tmparray[0] = TWGMainGUI.getProductInfo().getFullProductName();
    ivToolbar = new UFToolbar();
    ivToolbar2 = new UFToolbar();
    ivToolbar.setFloatable(false);
    ivToolbar2.setFloatable(false);
    // Add the Previous, Next, and Reload buttons.
    ivPreviousBtn =
	     new UFToolBarButton(TWGImages.getPreviousToolbar24Icon());
    ivPreviousBtn.getAccessibleContext().setAccessibleDescription(
	     NLSUtilities.getNLSString(viewResourcesBundleName,
		                             viewResources,
		                             "HelpPreviousBtnAccessibleDesc"));
    ivPreviousBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpPreviousTip"));
    ivPreviousBtn.setEnabled(false);
    ivPreviousBtn.setRolloverIcon(TWGImages.getPreviousToolbarRollover24Icon());
    ivPreviousBtn.addActionListener(this);
    ivToolbar.add(ivPreviousBtn);

    ivNextBtn =
	    new UFToolBarButton(TWGImages.getNextToolbar24Icon());
    ivNextBtn.getAccessibleContext().setAccessibleDescription(
  	    NLSUtilities.getNLSString(viewResourcesBundleName,
	                              viewResources,
	                              "HelpNextBtnAccessibleDesc"));
    ivNextBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpNextTip"));
    ivNextBtn.setEnabled(false);
    ivNextBtn.setRolloverIcon(TWGImages.getNextToolbarRollover24Icon());
    ivNextBtn.addActionListener(this);
    ivToolbar.add(ivNextBtn);

    ivReloadBtn =
	    new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
	  ivReloadBtn.getAccessibleContext().setAccessibleDescription(
  		NLSUtilities.getNLSString(viewResourcesBundleName,
  		                          viewResources,
  		                          "HelpReloadBtnAccessibleDesc"));
	  ivReloadBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpReloadTip"));
    ivReloadBtn.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
    ivReloadBtn.addActionListener(this);
    ivToolbar.add(ivReloadBtn);

    ivPrintBtn =
        new UFToolBarButton(TWGImages.getPrintToolbar24Icon());
      ivPrintBtn.getAccessibleContext().setAccessibleDescription(
          NLSUtilities.getNLSString(generalResourcesBundleName,
      	                              generalResources,
      	                              "PrintMenuItemAccessibleDesc"));
    ivPrintBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpPrintTip"));
    ivPrintBtn.setRolloverIcon(TWGImages.getPrintToolbarRollover24Icon());
    ivPrintBtn.addActionListener(this);
    ivPrintBtn.setEnabled(false);
    ivToolbar.add(ivPrintBtn);

    ivIndexBtn =
  	    new UFToolBarButton(TWGImages.getIndexToolbar24Icon());
    ivIndexBtn.getAccessibleContext().setAccessibleDescription(
         MessageFormat.format(
             NLSUtilities.getNLSString(viewResourcesBundleName,
       	                                viewResources,
       	                                "TWGHelpIndexAccessibleDesc"),
                         tmparray));
    ivIndexBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpIndexTip"));
    ivIndexBtn.setRolloverIcon(TWGImages.getIndexToolbarRollover24Icon());
    indexCtxt.addHelp(ivIndexBtn, "Director.index");
    if (showIndex) {
      ivToolbar.add(ivIndexBtn);
    }
    // The first toolbar is added to the area before the find buttons are built, so it sits to the
    // left of the second.
    ivToolbarArea.add(ivToolbar);

    ivFindBtn =
	    new UFToolBarButton(TWGImages.getFindInPageToolbar24Icon());
    ivFindBtn.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(generalResourcesBundleName,
    	                            generalResources,
    	                            "FindMenuItemAccessibleDesc"));
    ivFindBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpFindTip"));
    ivFindBtn.setRolloverIcon(TWGImages.getFindInPageToolbarRollover24Icon());
    ivFindBtn.addActionListener(this);
    ivToolbar2.add(ivFindBtn);

    ivFindNextBtn =
	    new UFToolBarButton(TWGImages.getFindNextInPageToolbar24Icon());
    ivFindNextBtn.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(generalResourcesBundleName,
  	                              generalResources,
  	                              "FindNextMenuItemAccessibleDesc"));
    ivFindNextBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpFindNextTip"));
    ivFindNextBtn.setRolloverIcon(TWGImages.getFindNextInPageToolbarRollover24Icon());
    ivFindNextBtn.addActionListener(this);
    ivFindNextBtn.setEnabled(false);
    ivToolbar2.add(ivFindNextBtn);

    ivSearchBtn =
	    new UFToolBarButton(TWGImages.getSearchToolbar24Icon());
    ivSearchBtn.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(
          NLSUtilities.getNLSString(viewResourcesBundleName,
     	                     viewResources,
     	                     "SearchMenuItemAccessibleDesc"),
            tmparray));
    ivSearchBtn.setToolTipText(NLSUtilities.
                   getNLSString(viewResourcesBundleName, viewResources,
                                "HelpSearchTip"));
    ivSearchBtn.setRolloverIcon(TWGImages.getSearchToolbarRollover24Icon());
    ivSearchBtn.addActionListener(this);
    if ( TWGMainGUI.getMainConsole() != null ) {
      ivToolbar2.add(ivSearchBtn);
    }
    ivToolbarArea.add(ivToolbar2);
  }

  /**
   * Creates ivViewer with this frame as owner and wraps its view in a non-focusable panel so focus
   * goes to the viewer rather than the wrapper. With ivShowCheckBox set, an initially unchecked
   * do-not-show-again checkbox sits at the line end below the viewer; closeFrame reads it.
   */
  public JPanel buildClient() {
	  ivViewer = new TWGHelpViewer(this);
    final JPanel p1 = new JPanel();
    p1.setFocusCycleRoot(false);
    p1.setFocusable(false);
    p1.setLayout(new BorderLayout());
    p1.add(ivViewer.getView(), BorderLayout.CENTER);

    if (ivShowCheckBox) {
  	  // build the checkbox panel
  	  TWGDialogPanel checkBoxPanel = new TWGDialogPanel(new BorderLayout());
  	  ivShowAgainCkBox =
  		  new TWGDialogCheckBox(NLSUtilities.
  		    getNLSString(viewResourcesBundleName, viewResources,
  				                 "doNotShowAgain"), false);
  	  ivShowAgainCkBox.getAccessibleContext().setAccessibleDescription(
  	      NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
  		           "doNotShowAgainAccessibleDesc"));
  	  ivShowAgainCkBox.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));

  	  checkBoxPanel.add(ivShowAgainCkBox, BorderLayout.LINE_END);
  
  	  p1.add(checkBoxPanel, BorderLayout.SOUTH);
  	}
	return p1;
 }

  /**
   * Runs once: the cleanup flag is set first so propertyChange ignores events that arrive while
   * listeners are detached. It unregisters the twenty URL handler paths added by the constructor,
   * detaches action listeners, cancels any open search dialog, empties and drops the panels and
   * toolbars, and cleans up the viewer last. Many fields are null afterwards, which is why
   * doCloseFrame disposes the frame right after calling it.
   */
  public void pCleanUp() {
    if(!cleanup){
      cleanup = true;
      // unregister from the main console of any window attribute changed info
      if ( TWGMainGUI.getMainConsole() != null ) {
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
      }
      ivViewer.removePropertyChangeListener(this);
      removeComponentListener(this);
      TWGMainGUI.getProductInfo().removeProductInfoChangeListener(this);
  
      // Remove URL Handler(s).
      MTPURLConnection.unregisterURLHandler("/doc/en/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/de/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/es/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/fr/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/it/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/ja/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/ko/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/pt/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/zh_CN/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/zh_TW/tivoli/console/index.html");
      MTPURLConnection.unregisterURLHandler("/doc/en/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/de/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/es/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/fr/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/it/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/ja/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/ko/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/pt/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/zh_CN/common/fqm0_console_helps.toc.html");
      MTPURLConnection.unregisterURLHandler("/doc/zh_TW/common/fqm0_console_helps.toc.html");
  
      ivCloseItem.removeActionListener(this);
      ivPreviousBtn.removeActionListener(this);
      ivPreviousItem.removeActionListener(this);
      ivNextBtn.removeActionListener(this);
      ivNextItem.removeActionListener(this);
      ivReloadItem.removeActionListener(this);
      ivPrintItem.removeActionListener(this);
      ivIndexItem.removeActionListener(this);
      ivFindItem.removeActionListener(this);
      ivFindNextItem.removeActionListener(this);
      ivSearchItem.removeActionListener(this);
      ivReloadBtn.removeActionListener(this);
      ivPrintBtn.removeActionListener(this);
      ivFindBtn.removeActionListener(this);
      ivFindNextBtn.removeActionListener(this);

      //	Turn off status indicator
      stopStatusIndicator();
  
      // clean up the help search dialog
      if (ivHelpSearchDlg != null ) { 
        ivHelpSearchDlg.consoleCancel(1);
      }
  
      // clean up toolbar button.
      indexCtxt.removeHelp(ivIndexBtn);
      indexCtxt = null;
  
      // get rid of the content and the toolbars
      getContentPane().removeAll();
      ivToolbarArea.removeAll();
      ivToolbarArea = null;
      ivToolbar.removeAll();
      ivToolbar = null;
      ivToolbar2.removeAll();
      ivToolbar2 = null;
  
      // get rid of the status panel
      ivStatusPanel.removeAll();
      ivStatusPanel = null;
  
      // get rid of the client panel
      clientPanel.removeAll();
      clientPanel = null;
      ivAnimationPanel = null;
      ivStatusMsg = null;
  
      ivViewer.pCleanUp();
      ivViewer = null;
    }
  }

  /**
   * Records the checkbox choice first, storing its inverse as the show-again flag, so a checked
   * box means the info dialog will not show again. It then defers doCloseFrame to the main console
   * when on the event dispatch thread, or runs it directly otherwise, including when no main
   * console exists.
   */
  private void closeFrame() {

  	// capture user's checkbox preference
    if ( ivShowCheckBox ) {
      if ( ivNewInfoDialog != null && ivShowAgainCkBox != null ) {
      	ivNewInfoDialog.setShowAgainFlag(!ivShowAgainCkBox.isSelected());

      	// On Linux, bring the main console window to the front.
      	if ( TWGEnvironment.isLinux() ) {
      	  TWGMainGUI.getMainConsole().getFrame().toFront();
      	}
      }
    }

    // On the event dispatch thread the main console runs doCloseFrame();
    // otherwise call it directly.
    if ( SwingUtilities.isEventDispatchThread() &&
         TWGMainGUI.getMainConsole() != null)
    {
      TWGMainGUI.getMainConsole().processRunnable(
        new RunCloseFrame(this));
    } else {
      doCloseFrame();
    }
  }

  /**
   * Runnable to allow help panel to do cleanup if need be.
   */
  private class RunCloseFrame implements Runnable {

    TWGHelpNavigator helpNavigator = null;

    public RunCloseFrame(TWGHelpNavigator hn) {

      helpNavigator = hn;
    }

    public void run() {

      helpNavigator.doCloseFrame();
    }
  }

  /**
   * Used to actually carry out the closeFrame operation.
   */
  private void doCloseFrame() {

    // Geometry is saved only in saved-geometry mode; ivLastLoc is the last location accepted by
    // componentMoved rather than the current location, so a frame moved far off screen saves its
    // earlier spot.
    if ( !ivUseDefaultSize ) {
      tfga.setLastSize(new Dimension(getSize()));
      tfga.setLastLocation(ivLastLoc);
    }
    setVisible(false);
    // done disposing (or hiding) - turn off managed flag
    makeUnmanaged();

    if ( !ivUseDefaultSize ) {
      tfga.cacheAttributes();
    }
    // pCleanUp and dispose touch Swing components, so off the event dispatch thread they are run
    // there with invokeAndWait while this thread waits; an interruption or invocation failure only
    // logs, and resetHelpFrame below still runs.
    if ( !SwingUtilities.isEventDispatchThread() ) {
      try {
        SwingUtilities.invokeAndWait(new RunCleanUp(this));
      } catch (InterruptedException e) {
	      System.err.println("TWGHelpNavigator Disposal was interrupted:");
      } catch (InvocationTargetException e) {
	      System.err.println("TWGHelpNavigator InvocationException during "
                           + "disposal:");
      }
    } else {
      pCleanUp();
      dispose();
    }

    //Inform TWGMainGUI that we have exited
    TWGMainGUI.resetHelpFrame();
  }

  /**
   * Carries pCleanUp followed by dispose onto the event dispatch thread, matching the on-thread
   * branch of doCloseFrame.
   */
  private class RunCleanUp implements Runnable {

    TWGHelpNavigator helpNav = null;

    public RunCleanUp(TWGHelpNavigator hn) {

      helpNav = hn;
    }
    public void run() {

      helpNav.pCleanUp();
      helpNav.dispose();
    }
  }

  /**
   * Any cancel type closes the frame the same way as the Close item.
   */
  public void consoleCancel(int type)
  {
    closeFrame();
  }

  /**
   * Window close requests take the closeFrame path, so geometry is saved and cleanup runs.
   */
  public void windowClosing(WindowEvent evt) {

    closeFrame();
  }

  /**
   * We have received notification that the frame has been moved.
   */
  public void componentMoved(ComponentEvent e) {

    // Ignore locations far past the left or top screen edge so the
    // frame is re-docked at a reasonable screen location.
    Point newLocation = getLocation();
    // For example a location of (-3000, 100) is ignored and the earlier ivLastLoc is kept, while
    // (-50, 100) is stored.
    if ( newLocation.x > -2000 && newLocation.y > -2000 ) { 
      ivLastLoc = newLocation;
    }
  }

  /**
   * We have received notification that the frame has been hidden.
   */
  public void componentHidden(ComponentEvent e) { }

  /**
   * We have received notification that the frame has been resized.
   */
  public void componentResized(ComponentEvent e) { }

  /**
   * We have received notification that the frame has been shown.
   */
  public void componentShown(ComponentEvent e) { }

  /**
   * Updates this frame with the cached in attributes.
   */
  public void update() {

    // In default-size mode the frame is centered at ivInitSize; otherwise the saved size and
    // location are applied and ivLastLoc is seeded so doCloseFrame has a location to save even if
    // the frame is never moved.
    if (ivUseDefaultSize) {
      center(ivInitSize.width, ivInitSize.height);
    } else {
	    setSize(tfga.getLastSize());
	    setLocation(tfga.getLastLocation());
	    ivLastLoc = getLocation();
    }
  }

  /**
   * Shows a specialized HTML document.  This document will alert the user
   * to the fact that an invalid URL has been used to request help
   * documentation.  
   *
   * @param urlname the title of the html file to report as the invalid URL
   */
   public void showInvalidURLString(String urlname) {
 	   // The DOCTYPE language tag is the default locale's language uppercased, so "en" becomes EN,
 	   // and the charset comes from the viewer so the META tag matches its decoding. The reported
 	   // path is always placed under /doc/en/ whatever the locale.
 	   String lang = Locale.getDefault().getLanguage();
 	   lang = lang.toUpperCase();
 	   String displayString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//"
 		+ lang + "\">" ;
     displayString = displayString + "<HTML><HEAD>";
 	   displayString = displayString +
       "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=" +
       ivViewer.getCharset() + "\">";
     displayString = displayString + "<TITLE>MTP/6.1.c</TITLE>";
 	   displayString = displayString + "</HEAD><BODY><B><h1>";
 	   displayString = displayString + "MTP/6.1.c 007 Object not found"; // NOI18N
     displayString = displayString + ":</h1><P>mtp://null/doc/en/" +
 			   urlname;
 	   displayString = displayString + "</B></BODY></HTML>";
	
       // since this is a fake, we don't have a real history to add it to.
 	   showString(displayString);
 	  }

  /**
   * Shows a specified html document.
   * 
   * @param htmlString the document to display
   */
  public void showString(String htmlString) {

  	// Reload and Print are enabled only when the viewer reports a document string afterwards; a
  	// failure is logged with the HTML and swallowed, and the frame is shown either way.
  	try {
  		ivViewer.setDocumentString(htmlString);
  		if (ivViewer.getDocumentString() != null) {
  		  ivReloadBtn.setEnabled(true);
  		  ivReloadItem.setEnabled(true);
  		  ivPrintBtn.setEnabled(true);
  		  ivPrintItem.setEnabled(true);
  		}
  	} catch(Exception e) {
      System.out.println("TWGHelpNavigator.setDocumentSource failed: " +
                         htmlString);
  	}
    setVisible(true);
  }

  /**
   * Shows a specified html document.
   * 
   * @param urlName the document to display (as a string)
   */
  public void show(String urlName) {

  	// The string is turned into a URL here, so a malformed name lands in the catch, is logged, and
  	// the frame still becomes visible.
  	try {
  		ivViewer.setDocumentURL(new URL(urlName));
  		if (ivViewer.getDocumentURL() != null) {
  		  ivReloadBtn.setEnabled(true);
  		  ivReloadItem.setEnabled(true);
  		  ivPrintBtn.setEnabled(true);
  		  ivPrintItem.setEnabled(true);
  		}
  	} catch(Exception e) {
      System.out.println("TWGHelpNavigator.setDocumentString failed: " 
                          + urlName );
  	}
    setVisible(true);
  }

  /**
   * Shows a specified html document.
   * 
   * @param url the document to display
   */
  public void show(URL url) {

  	// Same as the string form without URL parsing; Reload and Print are enabled only if the viewer
  	// reports a current URL.
  	try {
  		ivViewer.setDocumentURL(url);
  		if (ivViewer.getDocumentURL() != null) {
  		  ivReloadBtn.setEnabled(true);
  		  ivReloadItem.setEnabled(true);
  		  ivPrintBtn.setEnabled(true);
  		  ivPrintItem.setEnabled(true);
  		}
  	} catch(Exception e) {
      System.out.println("TWGHelpNavigator.setDocumentURL failed: " 
                          + url );
  	}
    setVisible(true);
  }

  /**
   * Call to set the instance of "what's new" dialog on display
   *
   * @param newInfoDialog the non-null instance of the info dialog
   */
  public void setNewInfoDialogInstance(NewInfoDialog newInfoDialog) {

    // closeFrame writes the checkbox choice to this dialog only when it is set and the checkbox
    // exists.
    ivNewInfoDialog = newInfoDialog;
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent e) {

    // Dispatches on the identity of the source, checking buttons before menu items; Close exists
    // only as a menu item, and toolbar and menu routes reach the same handler methods.
    Object src = e.getSource();
    if ( src instanceof JButton ) {
      if ( src == ivPreviousBtn ) {
        loadPreviousDocument();
      } else if ( src == ivNextBtn ) {
        loadNextDocument();
      } else if ( src == ivReloadBtn ) {
        reloadPage();
      } else if ( src == ivIndexBtn ) {
        indexPressed();
      } else if ( src == ivPrintBtn ) {
        doPrint();
      } else if ( src == ivFindBtn ) {
        actionFind();
      } else if ( src == ivFindNextBtn ) {
        actionNext();
      } else if ( src == ivSearchBtn ) {
        actionSearch();
      }
    } else if ( src instanceof JMenuItem ) {
        JMenuItem item = (JMenuItem)src;
        if ( item == ivCloseItem ) {
          closeFrame();
        } else if ( item == ivPreviousItem ) {
          loadPreviousDocument();
        } else if ( item == ivNextItem ) {
          loadNextDocument();
        } else if ( item == ivReloadItem ) {
          reloadPage();
        } else if ( item == ivPrintItem ) {
          doPrint();
        } else if ( item == ivIndexItem ) {
          indexPressed();
        } else if ( item == ivFindItem ) {
          actionFind();
        } else if ( item == ivFindNextItem ) {
          actionNext();
        } else if ( item == ivSearchItem ) {
          actionSearch();
        }
    }
  }

  /**
   * Loads the previous document.
   */
  public void loadPreviousDocument() {

    // Viewer failures are logged and swallowed; Previous and Next are re-enabled by the pageloaded
    // event, not here.
    try {
      ivViewer.loadPreviousDocument();
    } catch (Exception e) {
      System.out.println("TWGHelpNavigator.loadPreviousDocument - Unable to "
                         + "load previous document");
    }
  }

  /**
   * Loads the next document.
   */
  public void loadNextDocument() {

    try {
      ivViewer.loadNextDocument();
    } catch (Exception e) {
      System.out.println("TWGHelpNavigator.loadPreviousDocument - Unable to "
                         + "load next document");
    }
  }

  /**
   * Prints the current document.
   */
  public void doPrint() {
    try {
      ivViewer.print();
    } catch (Exception e) {
      System.out.println("TWGHelpNavigator.doPring - Unable to print "
                          +  "document");
    }
  }

  /**
   * Get the current document string.
   */
  public String getDocumentString() {
    // Returns null when the viewer throws.
    String rstr = null;

    try {
        rstr = ivViewer.getDocumentString();
    } catch (Exception e) {
      System.out.println("TWGHelpNavigator.getDocumentString failed" );
    }

    return rstr;
  }

  /**
   * Get the title of the current document.
   */
  public String getDocumentTitle() {
    String rstr = null;

    try {
        rstr = ivViewer.getDocumentTitle();
    } catch (Exception e) {
      System.out.println("TWGHelpNavigator.getDocumentTitle failed" );
    }

    return rstr;
  }

  /**
   * Clears the viewer's history cache.
   */
  private void clearHistory() {
    // The constructor calls this after pInit so the viewer's history starts empty.
    try {
        ivViewer.clearHistoryCache();
    } catch (Exception e) {
      System.out.println("TWGHelpNavigator.clearHistory failed" );
    }
  }

  /**
   * Perform the first search call within the help panel
   */
  private void actionFind() {

    // showFindDialog fills ivFindParms; on confirm the first choice is searched with the dialog's
    // case setting, and cancelling leaves the previous search state untouched.
    boolean temp = TWGHelpFindTextDialog.showFindDialog(this,ivFindParms);

    if ( temp ) {
      findText(ivFindParms.getChoice(0), ivFindParms.isCaseSensitiveSearch());
    }
  }

  /**
   * Find some search text on the page
   * @param textToFind the search text
   */
  public void findText(String textToFind) {

    // Searches case-insensitively.
    findText(textToFind, false);
  }

  /**
   * Find some search text on the page
   * @param textToFind the search text
   * @param caseSensitive the case sensitive search state
   */
  public void findText(String textToFind, boolean caseSensitive) {

    // A new search resets the offset to 0 and the previous offset to -1, so the search starts at
    // the top and the first hit is never taken as a wrap.
    ivTextToFind = textToFind;
    ivTextOffset = 0;
    ivMatchCase = caseSensitive;
    ivPrevTextOffset = -1;
    // Reset the clear timer if it is running.
    resetTimer();
    actionNext();
  }

  /**
   * Process find next calls within the help panel.
   */
  private void actionNext() {

    // figure out the next search offset if we just search multiple
    // times,  otherwise just search from scratch
    if ( ivTextToFind != null && ivTextToFind.equals("") ) {
      // An empty search string ends the call before any offset moves or dialog appears; this is
      // the state before the first findText, since ivTextToFind starts empty.
      return;
    }

    // Worked example for the text "ab": the first call finds it at 10 and, with ivPrevTextOffset
    // at -1, stores 10. The next call starts at 12 and finds 30, which is after 10, so there is no
    // wrap. The next starts at 32; if find returns 10, the previous offset 30 is at or past it and
    // the wrapped message is shown.
    try {
      // if not searching from scratch...
      if ( ivPrevTextOffset >= 0 ) {
        // ...start search at the location of the last found text +
        // the length of the search text
        ivTextOffset += ivTextToFind.length();
      }
      // find text from the starting ivTextOffset and save the resulting
      // location of the found text
      ivTextOffset = ivViewer.find(ivTextOffset, ivTextToFind, ivMatchCase);
    } catch (Exception e) {
      // Any viewer exception counts as no match.
      ivTextOffset = -1;
    }

    // A miss disables Find Next on both toolbar and menu and shows the no-match message;
    // ivPrevTextOffset keeps the old hit.
    if ( ivTextOffset == -1 ) {
      ivFindNextBtn.setEnabled(false);
      ivFindNextItem.setEnabled(false);
      TWGOptionPane.showMessageDialog(this,
        NLSUtilities.getNLSString(guilibsResourcesBundleName,
                                  guilibsResources,
                                  "TLVNoMatchFound"),
        TWGMainGUI.getProductInfo().getHelpTitleText(),
        2);
    } else {
      // if previous location is greater than or equal to new location,
      // start a timer that will display the word Wrapped in the status
      // bar so the user knows we started searching the page from the top
      if ( ivPrevTextOffset >= ivTextOffset ) {  
        // If the timer is running, stop it to prevent
        // the existing message from being cleared.
        if ( ivDelayClearTimer != null && ivDelayClearTimer.isRunning() ) {
          ivDelayClearTimer.stop();
        }   
        // Set the status message
        setStatusText(NLSUtilities.getNLSString(viewResourcesBundleName, 
                      viewResources, "FindHelpWrapped"));
        // A fresh one-shot timer clears the wrapped message after 5000 ms, that is 5 seconds.
        ivDelayClearListener = new DelayedClearListener();
        ivDelayClearTimer = new Timer(5000, ivDelayClearListener);
        ivDelayClearTimer.setRepeats(false);
        ivDelayClearTimer.start();
      }
      // This hit becomes the base for the next step and for the wrap check.
      ivPrevTextOffset = ivTextOffset;
      ivFindNextBtn.setEnabled(true);
      ivFindNextItem.setEnabled(true);
    }
  }

  /**
   * Perform the Search dialog from the help search dialog.
   */
  private void actionSearch() {

    // On the event dispatch thread the main console runs doActionSearch();
    // otherwise call it directly.
    if ( SwingUtilities.isEventDispatchThread() &&
         TWGMainGUI.getMainConsole() != null)
    {
      TWGMainGUI.getMainConsole().processRunnable(
        new RunActionSearch(this));
    } else {
      doActionSearch();
    }
  }

  /**
   * Runnable to allow help panel to do search if need be.
   */
  private class RunActionSearch implements Runnable {

    TWGHelpNavigator helpNavigator = null;

    public RunActionSearch(TWGHelpNavigator hn) {

      helpNavigator = hn;
    }

    public void run() {

      helpNavigator.doActionSearch();
    }
  }

  /**
   * Used to actually carry out the Search action.
   */
  private void doActionSearch() {

    // The dialog is created lazily and kept, so repeated Search actions reuse one dialog until
    // resetHelpSearchDlg drops it.
    getHelpSearchDlg().setVisible(true);
  }

  private TWGHelpSearchDialog getHelpSearchDlg() {

    if ( ivHelpSearchDlg == null ) {
      ivHelpSearchDlg = new TWGHelpSearchDialog(this);
    }

    return ivHelpSearchDlg;
  }

  /**
   * Called by the help search dialog during its normal cleanup
   * procedure so we don't build a bunch of Search dialogs...
   */
  public void resetHelpSearchDlg() {

    ivHelpSearchDlg = null;
  }

  /**
  * Invoked when the product info has changed
  */
  public void stateChanged(ChangeEvent evt) {

    // Title and icon are refreshed before the page reloads so both reflect the new product info.
    updateHelpProdInfo();
    reloadPage();  
  }

  /**
   * Reloads the current document in the viewer.
   */
  public void reloadPage() {

    // Reload is disabled only for the duration of the viewer call and re-enabled even if it fails;
    // a failure logs the current document string.
    ivReloadBtn.setEnabled(false);
    ivReloadItem.setEnabled(false);
  
    try {
      ivViewer.reload();
    } catch (Exception e) {
      System.out.println("TWGHelpNavigator.reloadPage - Reload failed: " 
                         + ivViewer.getDocumentString());
    }
  
    ivReloadBtn.setEnabled(true);
    ivReloadItem.setEnabled(true);
  }

  /**
   * Handles the index action.
   */
  public void indexPressed() {
  
    ivIndexBtn.setEnabled(false);
    ivIndexItem.setEnabled(false);

    ivIndexBtn.setEnabled(true);
    ivIndexItem.setEnabled(true);
  }

  // Get the help product title and icon.
  private void updateHelpProdInfo() {

    // Sets the window title, an accessible name taken from that title and an accessible
    // description with the full product name filled into the template, then the frame icon from
    // the product's console icon.
    TWGProductInfo pi = TWGMainGUI.getProductInfo();
    helpTitle = pi.getHelpTitleText();
    setTitle(helpTitle);
    getAccessibleContext().setAccessibleName(getTitle());
    String [] tmparray = new String[1];
    tmparray[0] = pi.getFullProductName();
    getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(
            NLSUtilities.getNLSString(viewResourcesBundleName,
       	                              viewResources,
       	                              "TWGHelpNavigatorAccessibleDesc"),
            tmparray));
    setIconImage(UFImageLoader.getImage(pi.getConsoleFrameIcon()));
  }

  /**
   * Read only while menus and toolbar are built, so changing it affects frames created afterwards,
   * not one already open.
   */
  public static void setShowIndex(boolean show) {

    showIndex = show;
  }

  public static boolean isShowIndex() {

    return showIndex;
  }

  /**
   * Runs setText on the UI thread.
   */
  private static class SetStatus implements Runnable {

    /**
     * The field is captured when the runnable is queued, so pCleanUp clearing ivStatusMsg does not
     * affect text already pending.
     */
    TWGStatusField statusfield;
    String text;

    SetStatus(TWGStatusField sf, String t) {

      statusfield = sf;
      text = t;
    }

    public void run() {

      statusfield.setText(text);
    }
  }

  /**
   * Action bound to Alt+F4 in addHelpMenus; routes the key through closeFrame.
   */
  class InvokeClose extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      closeFrame();
    }
  }

	/**
	 * MTPURLHandler for the Index URL.  Will return the generated Index page.
	 */
	private class IndexLoader implements MTPURLHandler {

    /**
     * Returns an InputStream that MTPURLConnection can use in its
     * getInputStream method.
     */
	  public InputStream getContentInputStream(URL url) throws IOException {

      String indexFilePath = null;
      // Only the default locale is checked; the language in the requested URL does not choose the
      // branch.
      String lang = Locale.getDefault().getLanguage();
      String ctry = Locale.getDefault().getCountry();
      File indexFile = null;
      boolean useFile = false;
      if ( url != null ) {
        // Japanese, Korean and the two Chinese locales use a cached index file, generated on the
        // first request and read back afterwards; other locales regenerate the index on each
        // request.
        if ((lang.equals("ja")) || (lang.equals("ko")) ||
            ((lang.equals("zh")) && (ctry.equals("TW"))) ||
            ((lang.equals("zh")) && (ctry.equals("CN"))))
        {
          useFile = true;
        }
      }

      if ( useFile ) {
        // The URL path becomes a file under the classes directory: for example
        // /doc/ja/x/index.html becomes the classes directory, a separator and doc/ja/x/index.html,
        // with separators then converted for the platform.
        indexFilePath = url.getFile();
        if ( indexFilePath.startsWith("/") ) {
          indexFilePath = indexFilePath.substring(1);
        }

        indexFilePath = 
          TWGEnvironment.getClassesDirectory() + File.separator +
          indexFilePath;
        // adjust for windows 
        if (TWGEnvironment.isWindows()) {
      	  indexFilePath = indexFilePath.replace('/', File.separatorChar);
        }else {
          indexFilePath = indexFilePath.replace('\\', File.separatorChar);
        }

        indexFile = new File(indexFilePath);
        // An existing cache file is streamed as is, without checking its age.
        if ( indexFile.exists() ) {
          System.out.println("TWGHelpNavigator debug: file exists: " + 
                              indexFile.getAbsolutePath());
          return new FileInputStream(indexFile);
        } else {
          System.out.println("TWGHelpNavigator debug: file doesn't exist: " + 
                       indexFile.getAbsolutePath());
        }
      }

      StringWriter sw = new StringWriter();
      // The index generator works from the index folder under the classes directory for the
      // default locale and gets a localized title.
      GenerateITDIndex itdind = new GenerateITDIndex(Locale.getDefault(), 
        TWGEnvironment.getClassesDirectory() + File.separator + "index");
      itdind.setProductIndexTitle(TWGProductInfo.formatMessage(
                                      NLSUtilities.getNLSString(viewResourcesBundleName,
                                                             viewResources,
		                                                         "HelpIndexTitle"),
                                                             1));
      // The license attribute is a whitespace-separated keyword list; for example "a b  c" gives
      // three active keywords. Without the attribute no keyword list is set.
      String keywords = TWGConLicenses.getProductFunctionalityAttribute("help.keywords");
      if(keywords != null){
        StringTokenizer st = new StringTokenizer(keywords);
        String[] tok = new String[st.countTokens()];
        for(int i=0; i < tok.length; i++)
          tok[i] = st.nextToken();
        itdind.setActiveKeywords(tok);
      }
      // The generated HTML is encoded as UTF-8 once for the cache file and again for the returned
      // stream; generation errors surface as an IOException carrying the original cause.
      try {
        itdind.generate(sw);
        String s = sw.toString();
        if ( useFile ) {
          indexFile.createNewFile();
          FileOutputStream outputStream = new FileOutputStream(indexFile);
          outputStream.write(s.getBytes(CHAR_SET));
          outputStream.flush();
          outputStream.close();
        }

        return new ByteArrayInputStream(s.getBytes(CHAR_SET));
      } catch ( GenerateIndexException gix ) {
        IOException iox = new IOException("Error generating index"); // NOI18N
        iox.initCause(gix);
        throw iox;
      }
    }

    /**
     * @see com.syrerio.twg.itech.MTPURLHandler#testIfValidURL
     */
    public boolean testIfValidURL(URL url) {
       // Accepts any URL whose path ends in console/index.html, which covers all ten registered
       // language paths.
       return (url.getFile().endsWith("console/index.html"));
    }
  }

	/**
	 * MTPURLHandler for the Table of Contents URL.  Will return this page
	 * and append embedded content objects found.
	 */
	private class TOCLoader implements MTPURLHandler {

    /**
     * A line starting with this exact lowercase tag marks where extension content is inserted;
     * indented or uppercase tags do not match.
     */
    private static final String EXTENSION_TOKEN = "</body>";

    /**
     * Returns an InputStream that MTPURLConnection can use in its
     * getInputStream method.
     */
	  public InputStream getContentInputStream(URL url) throws IOException {
      FileInputStream fis = null;

      if ( url != null ) {
        // Chinese locales add the country, so the extension folder is doc/zh_CN/toc or
        // doc/zh_TW/toc, while others use the bare language, such as doc/fr/toc.
        String lang = Locale.getDefault().getLanguage();
        if ( lang.equals("zh") ) {
          lang = lang + "_" + Locale.getDefault().getCountry();
        }

        String tocFilePath = url.getFile();
        if ( tocFilePath.startsWith("/") ) {
          tocFilePath = tocFilePath.substring(1);
        }

        tocFilePath =  TWGEnvironment.getClassesDirectory() + File.separator
                       + tocFilePath;
        if (TWGEnvironment.isWindows()) {
  	      tocFilePath = tocFilePath.replace('/', File.separatorChar);
        } else {
          tocFilePath = tocFilePath.replace('\\', File.separatorChar);
        }

        File tocFile = new File(tocFilePath);
        // A missing TOC file leaves fis null and ends in the IOException below.
        if ( tocFile.exists() ) {
          String tocExtnDirPath = TWGEnvironment.getClassesDirectory() +
                                  File.separator + "doc" + File.separator +
                                  lang + File.separator + "toc";
          if (TWGEnvironment.isWindows()) {
    	      tocExtnDirPath = tocExtnDirPath.replace('/', File.separatorChar);
          } else {
            tocExtnDirPath = tocExtnDirPath.replace('\\', File.separatorChar);
          }

          File tocExtnDir = new File(tocExtnDirPath);
          if ( tocExtnDir.exists() && tocExtnDir.isDirectory() ) {
            // The merged copy is written to TOC.html in the temporary data directory, deleted and
            // rebuilt on each request, and the returned stream reads that copy.
            String rootPath = TWGEnvironment.getTempDataDirectory();
            File tocCookedDir = new File(rootPath);
            if (!tocCookedDir.exists()) {
                tocCookedDir.mkdir();
            }

            File cookedFile = new File(tocCookedDir,"TOC.html");
            if (cookedFile.exists()){
                cookedFile.delete();
            }

            BufferedReader tocReader = new BufferedReader(new FileReader(tocFile));
            BufferedWriter tocWriter = new BufferedWriter(new FileWriter(cookedFile));

            String line;
            line = tocReader.readLine();
            while(line != null) {
              // Insert the extension files before the closing body tag.
              if ( line.startsWith(EXTENSION_TOKEN) ) {
                // Every .toc or .TOC file in the extension folder is copied line by line, in the
                // order File.list returns them, before the matching line; each written line ends
                // in a newline character.
                String fileNames[] = tocExtnDir.list();
                if ( fileNames != null ) {
                  for ( int i = 0; i < fileNames.length; i++ ) {
                    if (   fileNames[i].endsWith(".toc") 
                        || fileNames[i].endsWith(".TOC") ) {
                      File extnFile = new File(tocExtnDir,fileNames[i]);
                      BufferedReader extnReader = new BufferedReader(
                        new FileReader(extnFile));
                      String l;
                      l = extnReader.readLine();
                      while(l != null) {
                          tocWriter.write(l + "\n");
                          l = extnReader.readLine();
                      }
                      extnReader.close();
                    }
                  }
                }
              } 
              // The original line, including the closing tag, is written after any inserted
              // content.
              tocWriter.write(line + "\n");
              line = tocReader.readLine();
            }
            tocWriter.flush();
            tocReader.close();
            tocWriter.close();
            fis = new FileInputStream(cookedFile);
          } else {   
            // We could not find the extensions directory. 
            // Return the original contents.
            fis = new FileInputStream(tocFile);
          } 
        }
      }

      // Reached with null for a null URL or a missing TOC file.
      if ( fis == null ) {
        IOException iox = new IOException("Error generating Table of Contents");
        throw iox;
      }
      return fis;
    }

    /**
     * @see com.syrerio.twg.itech.MTPURLHandler#testIfValidURL
     */
    public boolean testIfValidURL(URL url) {
      // Accepts any URL whose path ends with the common TOC file name, covering all ten registered
      // language paths.
      return ( 
        url.getFile().endsWith("common/fqm0_console_helps.toc.html") );
    } 
  }

  /**
   * Fires once, 5 seconds after a wrapped find, restoring the Ready text and dropping the timer
   * references.
   */
  class DelayedClearListener implements ActionListener {

    public DelayedClearListener() { }

    public void actionPerformed(ActionEvent e) {

      // reset the status bar
      setStatusText(NLSUtilities.getNLSString(generalResourcesBundleName,
                                              generalResources,
                                              "ReadyText"));
      // reset the timer
      resetTimer();
    }
  }

  /**
   * Only drops the references; a timer already started still fires once and restores the Ready
   * text. findText calls this at the start of each new search.
   */
  public void resetTimer() {
    ivDelayClearTimer = null;
    ivDelayClearListener = null;
  }

	/**
	 * Scales the plain font: 30 line heights tall and 30 maximum advances wide, so a height of 16
	 * and advance of 10 give 300 wide by 480 high. Above 20 pixels high, 10 of each are taken off,
	 * so height 25 and advance 12 give 240 wide by 500 high; above 30, 12 are taken off instead.
	 * An advance of exactly 46 or 40 adds two more advances, so 40 gives 1280 wide before any
	 * reduction.
	 */
	public Dimension getDefaultSize() {
	  FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
	  int height = fm.getHeight() * 30;
	  int width  = fm.getMaxAdvance() * 30;

	  // Want to add allowance for condensed fonts.
	  if ((fm.getMaxAdvance() == 46) || (fm.getMaxAdvance() == 40)) {
	    width += (fm.getMaxAdvance() * 2);
	  }
	  // Limit the size if the font is too large.
	  if (fm.getHeight() > 30) {
	    height -= (fm.getHeight()  * 12);
	    width  -= (fm.getMaxAdvance() * 12);
	  } else if (fm.getHeight() > 20) {
	    height -= (fm.getHeight() * 10);
	    width  -= (fm.getMaxAdvance() * 10);
	  }
	  return new Dimension(width, height);
	}

  /**
   * Set once by pCleanUp; propertyChange checks it to ignore events after cleanup, and pCleanUp
   * checks it so it runs only once.
   */
  private boolean                 cleanup = false;

  private UFToolBarButton         ivPreviousBtn          = null;
  private UFToolBarButton         ivNextBtn              = null;
  private UFToolBarButton         ivReloadBtn            = null;
  private UFToolBarButton         ivPrintBtn             = null;
  private UFToolBarButton         ivIndexBtn             = null;
  private UFToolBarButton         ivFindBtn              = null;
  private UFToolBarButton         ivFindNextBtn          = null;
  private UFToolBarButton         ivSearchBtn            = null;
  private UFToolbar               ivToolbar              = null;
  private UFToolbar               ivToolbar2             = null;
  private JPanel                  ivToolbarArea          = null;
				
  private JMenuItem               ivCloseItem            = null;
  private JMenuItem               ivPreviousItem         = null;
  private JMenuItem               ivNextItem             = null;
  private JMenuItem               ivReloadItem           = null;
  private JMenuItem               ivPrintItem            = null;
  private JMenuItem               ivIndexItem            = null;
  private JMenuItem               ivFindItem             = null;
  private JMenuItem               ivFindNextItem         = null;
  private JMenuItem               ivSearchItem           = null;

  /** The "Do not show this dialog again" checkbox. */
  private TWGDialogCheckBox    ivShowAgainCkBox       = null;

  // Resource Bundles
  private static String generalResourcesBundleName =
    "com.syrerio.twg.guilibs.GeneralResources";
  /**
   * Shared console strings, public unlike the other two bundles; loaded in the constructor before
   * pInit.
   */
  public ResourceBundle generalResources = null;
  private static String viewResourcesBundleName =
  "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle viewResources = null;
  private static String guilibsResourcesBundleName =
  "com.syrerio.twg.guilibs.TWGGUILibsResources";
  private ResourceBundle guilibsResources = null;

  private TWGSplitPane            ivSplitter             = null;
  /**
   * Persisted size and location under TASK_ID; exists only in saved-geometry mode.
   */
  private TWGTaskFrameGUIAttributes tfga                  = null;
  /**
   * True means center at the font-derived size and skip saved geometry; when true, tfga stays
   * null.
   */
  private boolean                 ivUseDefaultSize       = true;
  private TWGHelpContext          indexCtxt              = null;
  /**
   * Created on the first Search and cleared by resetHelpSearchDlg; cancelled in pCleanUp if still
   * present.
   */
  private TWGHelpSearchDialog   	ivHelpSearchDlg        = null;
  private String                  helpTitle              = null;
  /**
   * Last accepted on-screen location, seeded by update and refreshed by componentMoved; saved by
   * doCloseFrame.
   */
  private Point                   ivLastLoc              = null;
  /**
   * Font-derived default size; set in loadTaskAttributes and again in updateComponentPaneUI.
   */
  private Dimension               ivInitSize             = null;

  private TWGStatusPanel        ivStatusPanel          = null;
  private TWGStatusField        ivStatusMsg            = null;
  private AnimationPanel          ivAnimationPanel       = null;
  private JPanel                  clientPanel            = null;

  // The document viewer.
  private TWGHelpViewer         ivViewer               = null;

  // Find state.
  private TWGFindParameters     ivFindParms            = null;
  /**
   * Current search text; starts empty so Find Next does nothing before the first find.
   */
  private String                ivTextToFind           = "";
  private boolean               ivMatchCase            = false;

  private boolean                 ivShowCheckBox         = false;

  /**
   * Offset of the current match, or -1 after a miss.
   */
  private int                     ivTextOffset           = 0;
  /**
   * Offset of the previous hit; -1 right after findText means no earlier hit, and a new hit at or
   * before it is reported as a wrap.
   */
  private int                     ivPrevTextOffset       = 0;

  private NewInfoDialog           ivNewInfoDialog        = null;

  private DelayedClearListener    ivDelayClearListener   = null;
  private Timer                   ivDelayClearTimer      = null;

  /**
   * Decides whether Index is added to menus and toolbar when a frame is built; defaults to shown.
   */
  private static boolean          showIndex              = true;
}
