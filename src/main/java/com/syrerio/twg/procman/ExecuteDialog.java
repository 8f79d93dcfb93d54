package com.syrerio.twg.procman;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Frame that runs one command on a managed system and shows its return code and output. Button,
 * menu and check box actions, key handling in the command and timeout fields, and the
 * command-complete callback all run through this one object.
 */
class ExecuteDialog extends UFFrame implements ActionListener, KeyListener, WindowAttributeListener, CommandCompleteListener {

  private static String procmanResourcesBundleName = "com.syrerio.twg.procman.ProcManResources";
  private ResourceBundle procmanResources = ResourceBundle.getBundle(procmanResourcesBundleName, Locale.getDefault());
  private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault()); 
  private String szCommandLine = null;
  private String szUserId = null;
  private String szPassword = null;
  private boolean bExecuteAsStranger = false;
  private JTextArea cOutput = null;
  private JTextField cCommandLine = null;
  private JCheckBox cStranger = null;
  private JCheckBox cAsynch = null;
  private JTextField cStrangerUserid = null;
  private JPasswordField cStrangerPassword = null;
  private JTextField cTimeout = null;
  private JButton cOK = null;
  private JButton cCancel = null;
  private JButton cStop = null;
  private JLabel cRC = null;
  private long iCommandId = 0;
  private long iMoid = 0;
  private ServiceNode cCommNode = null;
  private JLabel cmdLabel = null;
  private JLabel pmrcLabel = null;
  private JLabel cUseridLabel = null;
  private JLabel cPwdLabel = null;
  private JLabel cTimeoutLabel = null;
  private JPanel clientPanel = null;
  private JPanel tabbedPanePanel = null;
  private JPanel firstBorderPanel = null;
  private JPanel firstPanel = null;
  private JPanel secondBorderPanel = null;
  private JPanel secondPanel = null;
  private JPanel thirdBorderPanel = null;
  private JPanel thirdPanel = null;
  private TWGStatusPanel buttonBar = null;
  private JTabbedPane cTabbedPane = null;
  private TWGStatusIndicator indicator = null;
  private TWGStatusField status_field = null;
  private String szClientName = null;
  private JScrollPane cScroll = null;
  private TWGHelpContext helpContext = null;
  private JPanel content = null;
  private boolean bDisposed = false;
  private JMenuItem helpContents = null;
  private JMenuItem helpIndex = null;
  private JMenuItem closeMItem = null;
  private TWGMenu pmFileMenu = null;
  private TWGMenu helpMenu = null;
  private TWGMenuBar menuBar = null;
  private TWGMainGUI main_console = null;
  private boolean executing = false;
  
  /** Set by close(); later command completions are ignored. **/
  private boolean clean = false;

  //************************************************************************************//
  //    Constructor that shows all optional panels                                      //
  //************************************************************************************//
  ExecuteDialog( String clientName , long moid , ServiceNode commNode , TWGHelpContext help ) {
    super(false);
    iMoid = moid;
    cCommNode = commNode;
    szClientName = clientName;
    helpContext =  help;
    // Passing -1 sets every option bit, so all three tabs and the synch and timeout controls are
    // shown.
    buildView(-1);
  }
  
  //************************************************************************************//
  //    Alternate constructor that takes option flags selecting the panels and          //
  //    features to show                                                                 //
  //************************************************************************************//
  ExecuteDialog( String clientName , long moid , ServiceNode commNode , TWGHelpContext help, int options ) {
    super(false);
    iMoid = moid;
    cCommNode = commNode;
    szClientName = clientName;
    helpContext =  help;
    // options is a bit set read by buildView(). Bit 1 adds the output tab, bit 2 adds the user tab
    // and bit 4 adds the synch check box and timeout field. The parameters tab is always added.
    buildView(options);    
  }    

  //************************************************************************************//
  //    Method to build interface.                                                       //
  //************************************************************************************//
  void buildView(int options) {
    
    // One constraints object is reused for every component. Each block resets the fields it relies
    // on, because values left over from the block before would otherwise carry into the next
    // component.
    GridBagConstraints constraint = new GridBagConstraints();
    GridBagLayout layout = new GridBagLayout();
    BorderLayout mainLayout   = new BorderLayout();
    Insets smallInsets = new Insets(2, 2, 2, 2);
    Insets bigInsets = new Insets(10, 10, 10, 10);
    Object[] args;
    String[] tmparray = new String[1];
    
    String accessibleDescTemplate = null;
    
    main_console = TWGMainGUI.getMainConsole();
    getContentPane().setLayout(new BorderLayout());    
    clientPanel = new JPanel(new BorderLayout());
    content = new JPanel(mainLayout);
    indicator = new TWGStatusIndicator();
   
    if (szClientName != null) {
      args = new Object[] { szClientName };
      setTitle( MessageFormat.format( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMRunComClient" ) , args ) );
    } else {
      setTitle( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMRunCom" ) );
    }
    
    String boml_path = "/com/syrerio/twg/procman/images/prcmgr24.gif";
    java.awt.Image image = UFImageLoader.getImage(boml_path);
    // Waits for the icon to finish loading before it is set, so the frame is given a complete
    // image.
    imageLoadWait(image);
    setIconImage(image);
    buttonBar = new TWGStatusPanel();
    status_field = new TWGStatusField( 0 );    
    status_field.setFont( NLSUtilities.getBoldFont() );
    status_field.setText( NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources" , procmanResources , "PMReady" ) );
    
    //********************************************************************
    //         initialize constraints for status area                    *
    //********************************************************************
    constraint.ipadx = 0;
    constraint.ipady = 0;
    constraint.insets = new Insets(5, 5, 5, 5);
    constraint.weightx = 1.0;
    constraint.gridwidth = 4;
    constraint.fill = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.WEST;
    layout.setConstraints(indicator, constraint);
    buttonBar.add(indicator);
    buttonBar.add(status_field);
    
    constraint.ipadx = 3;
    constraint.ipady = 2;
    constraint.insets = new Insets(5, 5, 5, 5);
    constraint.weightx = 0.0;
    constraint.gridwidth = 1;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.EAST;    
    // Create the execute button.
    cOK = new JButton(NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMExecute"));
    cOK.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExecuteAccessibleDesc"));
    layout.setConstraints(cOK, constraint);        
    cOK.setOpaque(true);
    // Stays disabled until keyReleased() sees text in the command field.
    cOK.setEnabled(false);
    buttonBar.add(cOK);
    cOK.addActionListener(this);        
    
    constraint.gridwidth = GridBagConstraints.REMAINDER;
    cCancel = new JButton( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMClose" ) );
    cCancel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCloseAccessibleDesc"));
    layout.setConstraints(cCancel, constraint);        
    cCancel.setOpaque(true);
    cCancel.setDefaultCapable(true);
    buttonBar.add(cCancel);
    cCancel.addActionListener(this);             
    
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.gridwidth = GridBagConstraints.REMAINDER;
    constraint.fill = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.CENTER;    
    layout.setConstraints(buttonBar,constraint);
    content.add(buttonBar);
    content.setOpaque(true);
    
    //********************************************************************
    //         build the tabbedpane interface for the content panel      *
    //********************************************************************    
    clientPanel.add(content, BorderLayout.SOUTH);
    cTabbedPane = new JTabbedPane();
    cTabbedPane.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ExecuteDlgNotebkAccessibleName"));
    cTabbedPane.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ExecuteDlgNotebkAccessibleDesc"));
    tabbedPanePanel = new JPanel(new BorderLayout());
    tabbedPanePanel.add(cTabbedPane, BorderLayout.CENTER);
    clientPanel.add(tabbedPanePanel, BorderLayout.CENTER);
    getContentPane().add(clientPanel, BorderLayout.CENTER);    
    
    //********************************************************************
    //         build the first panel to add to the notebook              *
    //********************************************************************
    constraint.ipadx = 2;
    constraint.ipady = 2;
    constraint.insets = smallInsets;
    constraint.fill = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.WEST;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    // Each tab panel gets its own GridBagLayout. The local layout is replaced before constraints
    // are set for that panel's components.
    layout = new GridBagLayout();
    firstPanel = new JPanel(layout);
    firstBorderPanel = new JPanel(new BorderLayout());
    firstBorderPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    firstBorderPanel.add(firstPanel, BorderLayout.CENTER);

    constraint.weightx = 0.0;
    constraint.gridwidth = 1;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.WEST;
    cmdLabel = new JLabel( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMCommand" ) );
    cmdLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCommandAccessibleDesc"));
    layout.setConstraints(cmdLabel, constraint);
    firstPanel.add(cmdLabel);

    constraint.weightx = 3.0;
    constraint.gridwidth = GridBagConstraints.REMAINDER;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.anchor = GridBagConstraints.WEST;
    cCommandLine = new JTextField();
    cCommandLine.getAccessibleContext().setAccessibleName(cmdLabel.getText());
    cCommandLine.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCommandTextAccessibleDesc"));
    cCommandLine.addKeyListener(this);
    layout.setConstraints(cCommandLine, constraint);
    firstPanel.add(cCommandLine);
    
    cAsynch = new JCheckBox( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMSynch" ) );
    cAsynch.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSynchAccessibleDesc"));
    cTimeoutLabel = new JLabel( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMTimeout" ) );
    cTimeoutLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTimeoutAccessibleDesc"));
    // Default timeout of 120. keyTyped() lets only digits be typed here, and the Execute branch of
    // actionPerformed() passes the text to new Integer.
    cTimeout = new JTextField("120");
    cTimeout.getAccessibleContext().setAccessibleName(cTimeoutLabel.getText());
    cTimeout.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTimeoutTextAccessibleDesc"));
    cTimeout.addKeyListener(this);
    // The synch box and timeout controls are added to the panel only when bit 4 is set. They are
    // created either way, because actionPerformed(), close() and updateWithNewAttributes() use
    // them.
    if ((options & 4) > 0) {
        constraint.weightx = 0.0;
        constraint.gridwidth = GridBagConstraints.REMAINDER;
        constraint.fill = GridBagConstraints.NONE;
        constraint.anchor = GridBagConstraints.WEST;
        cAsynch.addActionListener(this);
        layout.setConstraints(cAsynch, constraint);
        firstPanel.add(cAsynch);         
        
        constraint.insets = smallInsets;
        constraint.fill = GridBagConstraints.NONE;
        constraint.anchor = GridBagConstraints.WEST;
        constraint.gridwidth = 1;
        constraint.weightx = 0.0;
        layout.setConstraints(cTimeoutLabel, constraint);
        firstPanel.add(cTimeoutLabel);
        // Label and field start disabled. Checking the synch box enables them in
        // actionPerformed().
        cTimeoutLabel.setEnabled(false);
        constraint.weightx = 3.0;
        constraint.gridwidth = GridBagConstraints.REMAINDER;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.anchor = GridBagConstraints.WEST;
        layout.setConstraints(cTimeout, constraint);
        firstPanel.add(cTimeout);
        cTimeout.setEnabled(false);
    }
    cTabbedPane.addTab(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExecParams"), firstBorderPanel);
    
    //********************************************************************
    //         build the second panel to add to the notebook             *
    //********************************************************************    
    cStranger = new JCheckBox( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMUseUserid" ) );
    cStranger.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUseUseridAccessibleDesc"));
    layout = new GridBagLayout();
    secondPanel = new JPanel(layout);
    secondBorderPanel = new JPanel(new BorderLayout());
    secondBorderPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    secondBorderPanel.add(secondPanel, BorderLayout.CENTER);
    constraint.insets = smallInsets;
    constraint.weightx = 0.0;
    constraint.gridwidth = GridBagConstraints.REMAINDER;
    constraint.fill = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.WEST;
    cStranger.addActionListener(this);
    layout.setConstraints(cStranger, constraint);
    secondPanel.add(cStranger);
    
    constraint.gridwidth = 1;
    constraint.weightx = 0.0;
    constraint.anchor = GridBagConstraints.WEST;
    cUseridLabel = new JLabel( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMUserID" ) );
    cUseridLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUserIDAccessibleDesc"));
    layout.setConstraints(cUseridLabel, constraint);
    secondPanel.add(cUseridLabel);
    cUseridLabel.setEnabled(false);
    
    constraint.weightx = 1.0;
    constraint.gridwidth = GridBagConstraints.REMAINDER;
    constraint.anchor = GridBagConstraints.WEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    cStrangerUserid = new JTextField();
    cStrangerUserid.getAccessibleContext().setAccessibleName(cUseridLabel.getText());
    cStrangerUserid.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUserIDTextAccessibleDesc"));
    cStrangerUserid.setEnabled(false);
    layout.setConstraints(cStrangerUserid, constraint);
    secondPanel.add(cStrangerUserid);
    
    constraint.gridwidth = 1;
    constraint.weightx = 0.0;
    constraint.anchor = GridBagConstraints.WEST;
    cPwdLabel = new JLabel( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMPassword" ) );
    cPwdLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPasswordAccessibleDesc"));
    layout.setConstraints(cPwdLabel, constraint);
    secondPanel.add(cPwdLabel);
    cPwdLabel.setEnabled(false);
    
    constraint.weightx = 3.0;
    constraint.gridwidth = GridBagConstraints.REMAINDER;
    constraint.anchor = GridBagConstraints.WEST;
    cStrangerPassword = new JPasswordField();
    cStrangerPassword.getAccessibleContext().setAccessibleName(cPwdLabel.getText());
    cStrangerPassword.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPasswordTextAccessibleDesc"));
    cStrangerPassword.setEnabled(false);
    layout.setConstraints(cStrangerPassword, constraint);
    secondPanel.add(cStrangerPassword);
    
    if ((options & 2) > 0) {
        cTabbedPane.addTab(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUserParams"), secondBorderPanel);
    }

    //********************************************************************
    //         build the third panel to add to the notebook              *
    //********************************************************************        
    layout = new GridBagLayout();
    thirdPanel = new JPanel(layout);
    thirdBorderPanel = new JPanel(new BorderLayout());
    thirdBorderPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    thirdBorderPanel.add(thirdPanel, BorderLayout.CENTER);
    constraint.insets = smallInsets;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.WEST;
    constraint.weightx = 0.0;
    constraint.fill = GridBagConstraints.BOTH;
    pmrcLabel = new JLabel( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMRC" ) );
    pmrcLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRCAccessibleDesc"));
    layout.setConstraints(pmrcLabel, constraint);
    thirdPanel.add(pmrcLabel);
    
    constraint.gridwidth = GridBagConstraints.REMAINDER;
    constraint.anchor = GridBagConstraints.WEST;
    constraint.weightx = 1.0;
    constraint.fill = GridBagConstraints.BOTH;
    cRC = new JLabel( "0" );
    tmparray[0] = cRC.getText();
    // The accessible description is formatted with the label's starting text, "0". It is not
    // updated when cRC changes later.
    cRC.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRCTextAccessibleDesc"), tmparray));
    layout.setConstraints(cRC, constraint);
    thirdPanel.add(cRC);

    cScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);  
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.NORTHWEST;    
    cOutput = new JTextArea();
    cOutput.getAccessibleContext().setAccessibleName(pmrcLabel.getText());
    cOutput.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRCOutputAccessibleDesc"));
    cOutput.setEditable(false);
    layout.setConstraints(cScroll, constraint);
    cScroll.setBorder( new BevelBorder(BevelBorder.LOWERED) );
    cScroll.setViewportView(cOutput);
    cScroll.setPreferredSize(new Dimension (300,200));    
    thirdPanel.add(cScroll);    
     
    // Only bit 1 adds the output tab. Results are still written to cOutput when the tab is hidden.
    if ((options & 1) > 0) {
        cTabbedPane.addTab(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOutputPane"), thirdBorderPanel);
    }
    
    //********************************************************************
    //         build the menu                                            *
    //********************************************************************    
    accessibleDescTemplate = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "MenuAccessibleDesc");
    pmFileMenu = new TWGMenu (NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFile"));
    tmparray[0] = pmFileMenu.getText();
    pmFileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
    closeMItem = new JMenuItem( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMClose" ) );
    closeMItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
    closeMItem.addActionListener( this );
    pmFileMenu.add(closeMItem);
    // Help registrations made here are removed again in close().
    helpContext.addHelp( content , "TWGExec.Main" );
  
    helpMenu = new TWGMenu( procmanResources.getString("PMHelp") );
    tmparray[0] = helpMenu.getText();
    helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
    helpContents = new JMenuItem( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMRunCom" ) );
    tmparray[0] = helpContents.getText();
    helpContents.getAccessibleContext().setAccessibleDescription( MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRunComAccessibleDesc"), tmparray));
    helpContext.addHelp( helpContents , "TWGExec.Main" );
    helpMenu.add( helpContents );
    
    helpIndex = new JMenuItem( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMHelpIndex" ) );
    // tmparray still holds the help contents item's text from the call above. That text is the
    // argument formatted into this description.
    helpIndex.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"), tmparray));
    helpContext.addHelp( helpIndex , "Director.index" );
    helpMenu.add( helpIndex );

    menuBar = new TWGMenuBar();
    menuBar.add(pmFileMenu);
    menuBar.add(helpMenu);
    setJMenuBar(menuBar);

    //******************************************************************
    //         frame wrap-up                                           *
    //******************************************************************                
    setDialogSize();
    Dimension frameSize = getSize();
    center( frameSize.width, frameSize.height );
    
    addWindowListener( this );
    // Colors are applied once now, and the listener keeps them in step with later console changes.
    // close() removes the listener.
    updateWithNewAttributes(main_console.getWindowAttributes());
    main_console.addWindowAttributeChangeListener(this);
  }  
  
    /**
     * Called by the main console when window attributes change; reapplies them to this frame.
     */
    public void windowAttributesChanged(WindowAttributeEvent event) {
        this.updateWithNewAttributes(event.getWindowAttributes());
    }
    
    
    /**
     * Recolors the panels and labels listed here, plus the status field, then lays out and
     * repaints the frame. A component not listed keeps its old colors.
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
          
        JComponent[] consoles = { clientPanel };
        ImageLabel[] labels  = {};
        JComponent[] panels  = {tabbedPanePanel, firstBorderPanel, firstPanel, secondBorderPanel, secondPanel,
                                thirdBorderPanel, thirdPanel, cStranger, cAsynch, cmdLabel, pmrcLabel,
                                cRC, cUseridLabel, cPwdLabel, cTimeoutLabel};
        wa.applyColors(consoles, labels, panels);
        if (status_field != null) {
          status_field.setBackground(wa.getAppearanceColor(5));
          status_field.setForeground(wa.getAppearanceColor(6));
        }
       
        invalidate();
        validate();
        repaint(); 
    }
    
    /**
     * Blocks until the image is loaded. An interrupt ends the wait early and is swallowed, so the
     * icon may then be incomplete.
     */
    protected void imageLoadWait(java.awt.Image image) {
        java.awt.MediaTracker tracker = new java.awt.MediaTracker(this);
        tracker.addImage(image, 0);
        try {
             tracker.waitForAll();
        } catch (java.lang.InterruptedException e) {
        }
    }


  //************************************************************************************//
  //    Destructor that set all references equal to null                                 //
  //************************************************************************************//
  public void dispose() {
    // Only drops references and sets bDisposed. Listener and help registrations are released by
    // close(). Any method that uses these fields after this point finds them null.
    bDisposed = true;
    procmanResources = null;
    szCommandLine = null;
    szUserId = null;
    szPassword = null;
    cOutput = null;
    cCommandLine = null;
    cStranger = null;
    cAsynch = null;
    cStrangerUserid = null;
    cStrangerPassword = null;
    cTimeout = null;
    cOK = null;
    cCancel = null;
    cStop = null;
    cRC = null;
    cCommNode = null;
    cUseridLabel = null;
    cPwdLabel = null;
    cTimeoutLabel = null;
    cTabbedPane = null;    
    indicator = null;
    szClientName = null;
    cScroll = null;
 
    content = null;
   }


  //************************************************************************************//
  //    Method to handle button, menu and check box actions                              //
  //************************************************************************************//
  public void actionPerformed( ActionEvent e ) {
    Integer temp_int;
    // The check boxes are read through their accessible CHECKED state. The Execute branch later
    // points this variable at cAsynch's state set.
    AccessibleStateSet buttonStateSet = cStranger.getAccessibleContext().getAccessibleStateSet();
    
    // Actions are told apart by their command string, which defaults to the localized label. The
    // Close button and the Close menu item share the "PMClose" label, so both take this branch.
    // Giving a control a different label or command string moves it out of its branch.
    if( e.getActionCommand().equals( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMClose" ) ) ) {
      bDisposed = true;
      setVisible(false);
      
    } else if( e.getActionCommand().equals( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMExecute" ) ) ) {
        // Default request: asynchronous, output not captured. Only a checked synch box changes
        // this below.
        ExecuteCommand cExCmd = new ExecuteCommand(iMoid);
        cExCmd.setCommandLine(cCommandLine.getText());
        cExCmd.setAsynch(true);
        cExCmd.setCapture(false);
        if (buttonStateSet.contains(AccessibleState.CHECKED)) {
          // With "use user ID" checked, an empty user ID shows an error and returns before
          // anything is sent. cOK and the status field are left as they were.
          if (cStrangerUserid.getText().length() == 0) {
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNEEDUSERID"), NLSUtilities.getNLSString( procmanResourcesBundleName, procmanResources, "PMError"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);          
            return;
          } else {
            cExCmd.setUserId(cStrangerUserid.getText());
            cExCmd.setPassword(new String(cStrangerPassword.getPassword()));
          }
        }
        buttonStateSet = cAsynch.getAccessibleContext().getAccessibleStateSet();
        if (buttonStateSet.contains(AccessibleState.CHECKED)) {
          // Synchronous run with output capture and the typed timeout. keyTyped() has limited the
          // field to digits.
          try {
            temp_int = new Integer(cTimeout.getText());
          } catch (NumberFormatException x) {
            TWGOptionPane.showConfirmDialog(this, cTimeoutLabel.getText(), NLSUtilities.getNLSString( procmanResourcesBundleName, procmanResources, "PMError"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
          }
          cExCmd.setAsynch(false);
          cExCmd.setCapture(true);
          cExCmd.setTimeout(temp_int);   
        } 
        cExCmd.setCommandCompleteListener(this);
        try {
          // The indicator, status text and disabled button are set before the send, so the command
          // cannot be started twice while one is running. If an exception is caught below,
          // executing stays false and they are reset after the catch blocks.
          cExCmd.buildCommandLine();            
          indicator.startAnimation();
          status_field.setText( NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources" , procmanResources , "PMExecuting" ) );
          cOK.setEnabled(false);
          cCommNode.SendAsynchCommand(cExCmd);
          
          // Set only after a successful send. keyReleased() checks it so that editing the command
          // does not re-enable Execute while the command runs.
          executing = true;
        
        } catch(InterruptedException x) {
          TWGRas.error(32L, "ExecuteDialog.actionPerformed() - Error, InterruptedException", x);
        } catch(ServiceNodeClosedException x) {
          TWGRas.error(32L, "ExecuteDialog.actionPerformed() - Error, ServiceNodeClosedException", x);
        } catch(ServiceNodeException x) {
          TWGRas.error(32L, "ExecuteDialog.actionPerformed() - Error, ServiceNodeException", x);
        }
        if (!executing) {
          indicator.stopAnimation();
          status_field.setText( NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources" , procmanResources , "PMReady" ) );
          cOK.setEnabled(true);
          TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExecFailed"), NLSUtilities.getNLSString( procmanResourcesBundleName, procmanResources, "PMError"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
      } else if( e.getActionCommand().equals( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMUseUserid" ) ) ) {
        // buttonStateSet still refers to cStranger here. The user ID and password controls follow
        // the check box.
        if (buttonStateSet.contains(AccessibleState.CHECKED)) {
          cUseridLabel.setEnabled(true);            
          cPwdLabel.setEnabled(true);
          cStrangerUserid.setEnabled(true);
          cStrangerPassword.setEnabled(true);
        } else {
          cUseridLabel.setEnabled(false);
          cPwdLabel.setEnabled(false);
          cStrangerUserid.setEnabled(false);
          cStrangerPassword.setEnabled(false);
        }
        cTabbedPane.repaint();
     } else if( e.getActionCommand().equals( NLSUtilities.getNLSString( procmanResourcesBundleName , procmanResources , "PMSynch" ) ) ) {
        // Re-read from cAsynch, because buttonStateSet was taken from cStranger at the top of the
        // method.
        buttonStateSet = cAsynch.getAccessibleContext().getAccessibleStateSet();
        if (buttonStateSet.contains(AccessibleState.CHECKED)) {
          cTimeoutLabel.setEnabled(true);
          cTimeout.setEnabled(true);
        } else {
          cTimeoutLabel.setEnabled(false);
          cTimeout.setEnabled(false);
        }
        cTabbedPane.repaint();
      }
  }
  
  

  /** Releases listeners and help registrations held by this dialog. **/
  public void close() {
    // Set first, so that a completion arriving while fields are being nulled below is ignored.
    clean = true;
    // Stops attribute updates from reaching a frame whose fields are about to be cleared.
    main_console.removeWindowAttributeChangeListener(this);    

    if (closeMItem != null) {
      closeMItem.removeActionListener(this);
      closeMItem = null;
    }
    
    if (helpContext != null) {
      helpContext.removeHelp(helpContents);
      helpContext.removeHelp(helpIndex);
      helpContext.removeHelp(content);
      helpContents = null;
      helpIndex = null;
      helpContext = null;
    }
    
    if (menuBar != null) {
      menuBar.removeAll();
      pmFileMenu = null;
      helpMenu = null;
      menuBar = null;
    }
    
    if (cOK != null) {
      cOK.removeActionListener(this);
      cOK = null;
    }
    if (cCancel != null) {
      cCancel.removeActionListener(this);
      cCancel = null;
    }
    if (cAsynch != null) {
      cAsynch.removeActionListener(this);
      cAsynch = null;
    }
    if (cStranger != null) {
      cStranger.removeActionListener(this);
      cStranger = null;
    }
    
    if (content != null) {
      content.removeAll();
      content = null;
    }
    
    if (indicator != null) {
      indicator.removeNotify();
    }    
  }
  
  //************************************************************************************//
  //    Procedure to show the frame                                                      //
  //************************************************************************************//  
  public void show() {
    super.show();
    // Always opens on the first tab, which is the parameters tab, with focus in the command field.
    cTabbedPane.setSelectedIndex(0);
    cCommandLine.requestFocus();
  }

  //************************************************************************************//
  //    Method to set the focus of the dialog                                            //
  //************************************************************************************//
  public void windowOpened(WindowEvent e) {
    cCommandLine.requestFocus();
  }

  //************************************************************************************//
  //    Method to handle the closing of the dialog when the close button in the titlebar //
  //    is pressed.                                                                      //
  //************************************************************************************//
  public void windowClosing(WindowEvent e) {
    setVisible(false);
    bDisposed = true;
  }

  //************************************************************************************//
  //    Method to process returned command either synch or asynch                        //
  //************************************************************************************//
  public void CommandComplete(Command cmd) {
    // Only runs while close() has not been called. It resets the indicator, the status text,
    // executing and cOK for the next run.
    if (clean == false) {
    
       String msg = "";
       indicator.stopAnimation();
          status_field.setText( NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources" , procmanResources , "PMReady" ) );
          executing = false;
          cOK.setEnabled( true );
          // A nonzero return code is mapped to a message key and shown in an error dialog. Codes
          // without a case of their own get the generic "PMExecFailed" text.
          if (cmd.ReturnCode() != 0) {
            switch ((int) cmd.ReturnCode()) {
              case -637530367 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecNotFound");
                break;
              case -637530366 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecAccessDenied");
                break;
              case -637530365 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecNoMem");
                break;
              case -637530364 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecTooManyFiles");
                break;
              case -637530363 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecBadFormat");
                break;
              case -637530362 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecShareViolation");
                break;
              case -637530361 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecDynaLink");
                break;
              case -637530359 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecNoAnon");
                break;
              case -637530352 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecBadIdPw");
                break;
              // This code selects the timeout message.
              case -65534 :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecTimeout");
                break;
              default :
                msg = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                "PMExecFailed");
            }

            TWGOptionPane.showConfirmDialog(this, msg, NLSUtilities
                    .getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
                                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            cRC.setText(NLSUtilities
                    .getNLSString(procmanResourcesBundleName, procmanResources, "PMNA"));
            cOutput.setText(NLSUtilities
                    .getNLSString(procmanResourcesBundleName, procmanResources, "PMNoOutput"));
          }

          ExecuteCommand exCmd = (ExecuteCommand) cmd;
          byte[] outputBytes = exCmd.getOutput();

          // Processing continues after the error branch. The return-code label and output area set
          // there are overwritten below.
          cOutput.setText("");
          long rc = cmd.ReturnCode();

          // When the command returned output parameters, the executed program's own return code
          // replaces the command's return code.
          if (cmd.NumOutputParms() > 0) {
            rc = ((ExecuteCommand) cmd).getExecRC();
          }

          // The return code is shown only for synchronous runs, which are the only ones sent with
          // output capture; otherwise "PMNA" is shown.
          if (exCmd.getSynch()) {
            cRC.setText(String.valueOf(rc));
          } else {
            cRC.setText(NLSUtilities
                    .getNLSString(procmanResourcesBundleName, procmanResources, "PMNA"));
          }
          if (outputBytes != null) {
            // Bytes are decoded with the platform default charset.
            String outputText = new String(outputBytes);

            if (outputText.length() > 0) {
              // Wrapping is off, so the tab stops expanded below line up in columns.
              cOutput.setLineWrap(false);
              int indx = outputText.indexOf((int) '\t');

              // expand tabs to spaces using 8-column tab stops
              if (indx != -1) {
                int lastt = outputText.lastIndexOf((int) '\t');
                int sps = 0,
                        i = 0,
                        lastnl = 0;
                boolean more = true;
                do {
                  lastnl = outputText.lastIndexOf((int) '\n', indx);
                  if (lastnl != -1) {
                    // Width of the pad that reaches the next 8-column stop. Example: in "x\nab\tc"
                    // the newline is at 1 and the tab at 4, so 4-1-1=2 characters come before the
                    // tab on its line. That gives 8-2=6 spaces, and "c" lands in column 8.
                    sps = 8 - ((indx - 1 - lastnl) % 8);
                  } else {
                    // No newline before the tab, so the column is the offset itself. Example: in
                    // "ab\tc" the tab is at 2, so 8-2=6 spaces are inserted.
                    sps = 8 - (indx % 8);
                  }
                  StringBuffer sbTemp = new StringBuffer();
                  sbTemp.append(outputText.substring(0, indx));
                  for (i = 0; i < sps; i++) {
                    sbTemp.append(' ');
                  }
                  sbTemp.append(outputText.substring(indx + 1));
                  outputText = sbTemp.toString();
                  if (indx != lastt) {
                    // The next search starts at the old tab position. That spot now holds a space
                    // and the text before it holds no tabs. lastt is recomputed because the
                    // inserted spaces shifted the string.
                    sps = indx;
                    indx = outputText.indexOf((int) '\t', sps);
                    lastt = outputText.lastIndexOf((int) '\t');
                  } else {
                    // The tab just replaced was the last one, so the string holds no more tabs.
                    more = false;
                  }
                } while (more);
              }
              cOutput.append(outputText);
              cOutput.revalidate();
              cOutput.repaint();
            } else {
              cOutput.append(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                       procmanResources, "PMNoOutput"));
            }
            cOutput.validate();
          } else {
            cOutput.append(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                     "PMNoOutput"));
          }
          cOutput.validate();
    }
  }

  //************************************************************************************//
  //    Only digits may be typed into the timeout field.                                 //
  //************************************************************************************//
  public void keyTyped(KeyEvent e) {
    if (e.getComponent() == cTimeout) {
      // Only the characters '0' through '9' are let through. Other typed characters are consumed.
      // Text pasted into the field does not pass through this check.
      if (e.getKeyChar() < '0' || e.getKeyChar() > '9') {
        e.consume();
      }
    }
  }  

  //************************************************************************************//
  //    Enter in the command field presses the execute button.                           //
  //************************************************************************************//
  public void keyPressed(KeyEvent e) {
    if (e.getComponent() == cCommandLine) {
      // Enter in the command field works like a click on Execute. The Execute branch runs only
      // while the button is enabled.
      if (e.getKeyCode() == (int) '\n') {
        cOK.doClick();
      }
    }
  }

  //************************************************************************************//
  //    Execute button is enabled only while a command is entered and none is running.   //
  //************************************************************************************//
  public void keyReleased(KeyEvent e) {
    if (e.getComponent() == cCommandLine) {
      if (cCommandLine.getText().length() > 0) {
        // Execute is enabled when the field has text and no command is running. It is disabled
        // again when the field is emptied.
        if (!cOK.isEnabled() && !executing) {
          cOK.setEnabled( true );
        }
      } else {
        if (cOK.isEnabled()) {
          cOK.setEnabled( false );
        }
      }
    }
  }  
  
  /**
   * Picks the frame size from the plain font's line height. Above 30 pixels the size is 700x400,
   * above 20 it is 525x300, and at 20 or less it is 450x350.
   */
  private void setDialogSize() {   
    
    Dimension dim = new Dimension(450,350);
    FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
    if ( fm.getHeight() > 30 ) {
      dim = new Dimension(700,400); 
    } else if ( fm.getHeight() > 20 ) {
      dim = new Dimension(525,300); 
    } 
    setSize(dim);    
    
  }
  
}
