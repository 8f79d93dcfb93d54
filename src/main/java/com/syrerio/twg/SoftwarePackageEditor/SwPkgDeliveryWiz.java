/*
 * Runs a two-page wizard that delivers the current task's package either to a local directory or
 * to a share picked from a configuration list. Page one holds two radio buttons. Their action
 * events set putToCD and enable Next. next() then shows the matching card on page two and records
 * the state that finish() switches on. finish() gets an activator id from PkgUtilities, trades it
 * with the server for a service job id, and sends that job a store command carrying the package id
 * and the destination. The result comes back later through CommandReceived, which closes the
 * wizard when the return code is zero and otherwise shows an error dialog; labels come from two
 * lazily loaded shared bundles.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConServer;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGDirectoryChooser;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.softwaredist.TWGSwDistConstants;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Registers itself as the default command listener of its own ServiceNode, so replies to the
 * commands sent from finish() reach CommandReceived.
 */
class SwPkgDeliveryWiz extends SPEWizard implements CommandReceivedListener {

  /**
   * Stays 0 until next() sets PKG_TO_CD or PKG_TO_SHARE; finish() with state 0 falls into its
   * default branch and sends nothing.
   */
  private int pkgDeliveryWizState = 0;
  private static final int PKG_TO_CD = 1;
  private static final int PKG_TO_SHARE = 2;

  /**
   * getFrameSize picks one of these three width/height pairs by the plain font's line height.
   */
  private static final int INITIAL_WIDTH = 425;
  private static final int INITIAL_HEIGHT = 200;
  private static final int INITIAL_WIDTH_LARGE = 715;
  private static final int INITIAL_HEIGHT_LARGE = 250;
  private static final int INITIAL_WIDTH_XLARGE = 885;
  private static final int INITIAL_HEIGHT_XLARGE = 285;

  private JPanel _page1 = null;
  private JPanel _page2 = null;

  private JPanel cdPanel = null;
  private JPanel sharePanel = null;

  private JLabel locationLabel = null;
  private JLabel shareNameLabel = null;

  private JRadioButton cdButton = null;
  private JRadioButton shareButton = null;
  private JButton browseButton = null;

  private JTextField location = null;

  private CardLayout _cardLayout = null;

  private JComboBox list = null;

  private TWGConTask theTask = null;

  /**
   * The SWD bundle supplies the share labels and the failure messages; the SPE bundle supplies the
   * wizard title, buttons and status texts.
   */
  private static final String RESOURCE_BUNDLE_SWD = "com.syrerio.twg.softwaredist.TWGSwDistTaskResources";
  private static final String RESOURCE_BUNDLE_SPE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

  private MultiLocaleBundle speResourceBundle = null;
  private MultiLocaleBundle swdResourceBundle = null;

  private static final String LAYOUT = "Deployer Layout";

  /**
   * Set by the radio button events; next() reads it to choose the page-two card, and
   * CommandReceived reads it to choose which failure message and destination to show.
   */
  private boolean putToCD = false;

  // Command Handling
  private ServiceNode serviceNode = null;


  /**
   * Pages are built before the ServiceNode exists. If creating or registering the node throws, the
   * error is traced only and serviceNode may stay null, in which case finish() returns at once.
   */
  SwPkgDeliveryWiz(TWGConTask task) {
    super(LAYOUT, false);
    theTask = task;
    initialize();

    try {
      serviceNode = new ServiceNode();
      // Commands sent back to this node without a more specific listener arrive in
      // CommandReceived.
      serviceNode.RegisterDefaultCommandListener(this);
    } catch(ServiceNodeClosedException exc) {
      if(TWGRas.isTraceSW_DIST) {
        TWGRas.error(262144L,
                     "SwPkgDeliveryWiz.SwPkgDeliveryWiz. ServiceNodeClosedException");
      }
    } catch(BadServiceNodeImplException exc) {
      if(TWGRas.isTraceSW_DIST) {
        TWGRas.error(262144L,
                     "SwPkgDeliveryWiz.SwPkgDeliveryWiz. BadServiceNodeImplException");
      }
    } catch(ServiceNodeException exc) {
      if(TWGRas.isTraceSW_DIST) {
        TWGRas.error(262144L,
                     "SwPkgDeliveryWiz.SwPkgDeliveryWiz. ServiceNodeException");
      }
    }

    return;
  }
  
  /**
   * Only command code 89 is acted on; any other code is traced and still answered with true. The
   * return code is the reply's first input parameter, deserialized as an Integer.
   */
  public boolean CommandReceived(ServiceNode sn, Command cmd) {
    if(TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L,
                   "SwPkgDeliveryWiz.CommandReceived. Received "+cmd.toString());
    }

    if(cmd.CommandCode() == 89L) {
      stopStatusIndicator();
      
      // If deserializing the parameter throws, rc keeps this 0 and the wizard is disposed exactly
      // as on success.
      int rc = 0;
      try {
        rc =  ((Integer)cmd.GetObjectFromInputParm(0)).intValue();
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "SwPkgDeliveryWiz.CommandReceived. rc = "+rc);
        }
      }
      catch (ObjectStreamException osExc) {
        TWGRas.error(262144L, "SwPkgDeliveryWiz.CommandReceived() - ObjectStreamException,");
      }
      catch (ClassNotFoundException clnfExc) {
        TWGRas.error(262144L, "SwPkgDeliveryWiz.CommandReceived() - ClassNotFoundException,");
      }
      // Non-zero rc builds a two-argument message: task name plus destination, which is the text
      // field content for local delivery or the selected combo item for a share.
      if (rc == 0) {
        dispose();
      } else {
        String[] str = new String[2];
        str[0] = theTask.getName();
        if (putToCD) {
          str[1] = location.getText();
          JOptionPane.showMessageDialog(this, MessageFormat.format(getSWDNlsString("preDeliveryToLocalFailPopup"), str),getSWDNlsString("preDeliveryFailTitle"), JOptionPane.ERROR_MESSAGE);
        } else {
          str[1] = (String)(list.getSelectedItem());
          JOptionPane.showMessageDialog(this, MessageFormat.format(getSWDNlsString("preDeliveryToFDSFailPopup"), str),getSWDNlsString("preDeliveryFailTitle"), JOptionPane.ERROR_MESSAGE);
        }
        // Clears the status text set by finish() so the wizard shows no stale progress after the
        // error dialog.
        setStatusText("");
      }
    }

    if(TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L,
                   "SwPkgDeliveryWiz.CommandReceived.");
    }
    
    return true;
  }


  /**
   * Loads the shared bundle on first use and keeps it in the field for later calls. When the key
   * is missing, the id itself is returned so the caller still has text to display.
   */
  public String getSPENlsString(String id) {
    String name = id;

    if (speResourceBundle == null) {
      try {
        speResourceBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_SPE);
      } catch (MissingResourceException mrx) {
        speResourceBundle = null;
        TWGRas.error(262144L, "SwPkgDeliveryWiz.getSPENlsString() - Error\n" + DumpStackTrace.getStackTraceAsString(mrx));
      }
    }

    try {
      name = speResourceBundle.getString(Locale.getDefault(), id);
    } catch (MissingResourceException mrx) {
      name = id;
      TWGRas.error(262144L, "SwPkgDeliveryWiz.getSPENlsString() - Error\n" + DumpStackTrace.getStackTraceAsString(mrx));
    }
      
    return name;
  }

  /**
   * Same lookup as getSPENlsString, but against the software distribution bundle held in
   * swdResourceBundle.
   */
  public String getSWDNlsString(String id) {
    String name = id;

    if (swdResourceBundle == null) {
      try {
        swdResourceBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_SWD);
      } catch (MissingResourceException mrx) {
        swdResourceBundle = null;
        TWGRas.error(262144L, "SwPkgDeliveryWiz.getSWDNlsString() - Error\n" + DumpStackTrace.getStackTraceAsString(mrx));
      }
    }

    try {
      name = swdResourceBundle.getString(Locale.getDefault(), id);
    } catch (MissingResourceException mrx) {
      name = id;
      TWGRas.error(262144L, "SwPkgDeliveryWiz.getSWDNlsString() - Error\n" + DumpStackTrace.getStackTraceAsString(mrx));
    }
      
    return name;
  }

  
  /**
   * Page one is added before page two, so the wizard starts on the radio-button choice. Next is
   * disabled until one of the buttons fires an action.
   */
  protected void initialize() {
    setTitle(getSPENlsString("preDeliveryTitle"));
    // Must be created before _page2() runs, because that method gives it to the card panel and
    // next() later calls show on this same instance.
    _cardLayout = new CardLayout();
    _page1 = _page1();
    addPage(_page1, "TWGSwDistMgr.Custom");
    _page2 = _page2();
    addPage(_page2, "TWGSwDistMgr.Custom");
    setNextButtonEnabled(false);

    return;
  }
  
  /**
   * Both radio buttons share a ButtonGroup, so at most one is selected. Neither is selected at
   * start, which keeps Next disabled until the user clicks one.
   */
  QuickGridLayPanel _page1() {
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    QuickGridLayPanel panel = new QuickGridLayPanel(grid);

    int row = 0;
    gbc.anchor = gbc.NORTH;
    gbc.fill = gbc.HORIZONTAL;
    gbc.weightx = 1;

    ButtonGroup bg = new ButtonGroup();
    cdButton = new JRadioButton(getSPENlsString("putToCD"));
    cdButton.getAccessibleContext().setAccessibleDescription(getSPENlsString("putToCDAccessibleDesc"));    
    cdButton.addActionListener(this);
    shareButton = new JRadioButton(getSPENlsString("putToShare"));
    shareButton.getAccessibleContext().setAccessibleDescription(getSPENlsString("putToShareAccessibleDesc"));    
    shareButton.addActionListener(this);
    bg.add(cdButton);
    bg.add(shareButton);

    panel.add(cdButton,   grid, gbc, 0, row++, 4, 1, 5, 5, 5, 0);
    panel.add(shareButton, grid, gbc, 0, row++, 4, 1, 0, 5, 5, 0);
    // The glue row takes the spare vertical space, which keeps the radio buttons at the top of the
    // page.
    gbc.weighty = .5;
    panel.add(Box.createGlue(),  grid, gbc, 0, row++, 4, 1);

    return panel;
  }


  /**
   * Stacks the two destination panels under the card names "CDPanel" and "SharePanel"; next()
   * shows one of them by those exact names.
   */
  private JPanel _page2() {
    JPanel pane = new JPanel(_cardLayout);

    cdPanel = makeCDPanel();
    sharePanel = makeSharePanel();

    pane.add(cdPanel, "CDPanel");
    pane.add(sharePanel, "SharePanel");

    return pane;
  }

  
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();

    // A JRadioButton's action command defaults to its label, so comparing it with the same
    // localized string identifies the button. The key passed here must match the one used to build
    // the label.
    if (e. getActionCommand().equals(getSPENlsString("putToCD"))) {
      setNextButtonEnabled(true);
      putToCD = true;
    } else if (e. getActionCommand().equals(getSPENlsString("putToShare"))) {
      setNextButtonEnabled(true);
      putToCD = false;
    } else if (src.equals(browseButton)) {
      TWGDirectoryChooser tfc = new TWGDirectoryChooser(this, getSPENlsString("destDir"));
      tfc.setInitialSourceLocation(1);
      tfc.setLocationChangeable(false);
      tfc.setVisible(true);
      String dest = tfc.getDirectory();
      location.setText(dest);
    } else {
      // Every other event, such as the wizard's own navigation buttons, is passed to the
      // superclass.
      super.actionPerformed(e);
    }

    return;
  }


  /**
   * Card and state are set before super.next() so page two already shows the right panel when it
   * appears. For example, choosing the CD button gives card "CDPanel" and state 1.
   */
  public void next() {
    if (putToCD) {
      _cardLayout.show(_page2, "CDPanel");
      pkgDeliveryWizState = PKG_TO_CD;
    } else {
      _cardLayout.show(_page2, "SharePanel");
      pkgDeliveryWizState = PKG_TO_SHARE;
    }

    super.next();
    return;
  }

  /**
   * Places the label in column 0, the text field across columns 1–2 (the only part that stretches,
   * weightx 1), and Browse in column 3, with a glue row beneath. This assigns the locationLabel,
   * location and browseButton fields used elsewhere.
   */
  private JPanel makeCDPanel() {
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    QuickGridLayPanel panel = new QuickGridLayPanel(grid);
    gbc.anchor = gbc.NORTH;
    gbc.fill = gbc.NONE;
    gbc.weightx = 0.0;

    locationLabel = new JLabel(getSPENlsString("locationDir"));
    locationLabel.getAccessibleContext().setAccessibleDescription(getSPENlsString("locationDirAccessibleDesc"));    
    location = new JTextField();
    // The field's accessible name is copied from the label text, so screen readers announce the
    // same localized wording.
    location.getAccessibleContext().setAccessibleName(locationLabel.getText());
    location.getAccessibleContext().setAccessibleDescription(getSPENlsString("locationAccessibleDesc"));    
    browseButton = new JButton(getSPENlsString("browseBtn"));
    browseButton.getAccessibleContext().setAccessibleDescription(getSPENlsString("delBrowseBtnAccessibleDesc"));    
    browseButton.addActionListener(this);

    panel.add(locationLabel,   grid,gbc, 0, 0, 1, 1, 10, 5, 5, 5);
    gbc.anchor = gbc.WEST;
    gbc.fill = gbc.HORIZONTAL;
    gbc.weightx = 1;
    panel.add(location,            grid, gbc, 1, 0, 2, 1, 10, 0, 5, 5);
    gbc.anchor = gbc.EAST;
    gbc.fill = gbc.NONE;
    gbc.weightx = 0;
    panel.add(browseButton,            grid, gbc, 3, 0, 1, 1, 10, 0, 5, 5);

    gbc.weighty = .5;
    panel.add(Box.createGlue(), grid, gbc, 0, 1, 4, 1);

    return panel;
  }

  
  /**
   * The combo is filled once, when the panel is built, from the share list in the configuration
   * file. finish() and CommandReceived read its selection later.
   */
  private JPanel makeSharePanel() {
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    QuickGridLayPanel panel = new QuickGridLayPanel(grid);
    gbc.anchor = gbc.NORTH;
    gbc.fill = gbc.NONE;
    gbc.weightx = 0.0;

    list = new JComboBox(getShareNamesFromProp());
    shareNameLabel = new JLabel(getSWDNlsString("shareName"));
    shareNameLabel.getAccessibleContext().setAccessibleDescription(getSWDNlsString("shareNameLabelAccessibleDesc"));
    panel.add(shareNameLabel,   grid, gbc, 0, 0, 1, 1, 10, 5, 5, 5);
    list.getAccessibleContext().setAccessibleName(getSWDNlsString("shareName"));
    list.getAccessibleContext().setAccessibleDescription(getSWDNlsString("shareNameComboAccessibleDesc"));
    gbc.anchor = gbc.EAST;
    gbc.fill = gbc.HORIZONTAL;
    gbc.weightx = 1;
    panel.add(list,   grid, gbc, 1, 0, 3, 1, 10, 0, 5, 5);

    gbc.weighty = .5;
    panel.add(Box.createGlue(), grid, gbc, 0, 1, 4, 1);
    
    return panel;
  }


  /**
   * Reads the config properties from the server data directory. RedirectorCount gives n, and keys
   * RedirectorUNC_0 through RedirectorUNC_(n-1) give the entries. For example, RedirectorCount=2
   * yields the values of RedirectorUNC_0 and RedirectorUNC_1, in that order.
   */
  Vector getShareNamesFromProp() {
    Vector v = new Vector();
    Properties redirListProp = new Properties();
    InputStream is = null;
    
    try {
      FileSource fs = new FSServer(true);
      is = fs.getInputStream(TWGConServer.getDataDirectory() +
                             TWGConServer.getSeparator() +
                             TWGSwDistConstants.CONFIG_PROPERTIES_V3);
      redirListProp.load(is);
      fs = null;
    } catch(UserNotAuthorizedException e) {
      TWGRas.error(262144L, "SwPkgDeliveryWiz.getShareNameFromProp() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
    } catch(FTException e) {
      TWGRas.error(262144L, "SwPkgDeliveryWiz.getShareNameFromProp() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
    } catch(IOException e) {
      TWGRas.error(262144L, "SwPkgDeliveryWiz.getShareNameFromProp() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
    } finally {
      if(is != null) {
        try {
          is.close();
          is = null;
        } catch(IOException e) {
          TWGRas.error(262144L, "SwPkgDeliveryWiz.getShareNameFromProp() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
        }
      }
    }

    int redirCount = 0;
    String redirCountStr = null;
    // If the file could not be read, the properties are empty and this is null.
    // Integer.parseInt(null) then throws NumberFormatException, so the count becomes 0 and an
    // empty Vector is returned.
    redirCountStr = redirListProp.getProperty("RedirectorCount");
    try {
      redirCount = Integer.parseInt(redirCountStr);
    } catch(NumberFormatException nfx) {
      TWGRas.error(262144L, "SwPkgDeliveryWiz.getShareNameFromProp() - Error\n" + DumpStackTrace.getStackTraceAsString(nfx));
      redirCount = 0;
    }

    for(int i = 0; i < redirCount; i++) {
      String name = null;
      // A missing RedirectorUNC_i key gives null, which is still added, so the Vector always holds
      // exactly redirCount elements.
      name = redirListProp.getProperty("RedirectorUNC_"+i);
      v.addElement(name);
    }
    
    return v;
  }


  /**
   * Returns immediately without a ServiceNode. Otherwise it acts on the state recorded by next(),
   * and both branches follow the same three steps: activate, get a service job id, send a store
   * command.
   */
  public void finish() {
    if (serviceNode == null) {
      return;
    }
    switch (pkgDeliveryWizState) {
      case PKG_TO_CD:
        String destination = location.getText();
        // An empty or null directory shows an error dialog and sends nothing, leaving the wizard
        // open for another try.
        if ((destination != null) && (destination.length() != 0)) {
          String[] str = new String[2];
          str[0] = theTask.getName();
          str[1] = destination;
          startStatusIndicator();
          setStatusText(MessageFormat.format(getSPENlsString("preDeliverToLocalPkgStatus"), str));

          // The remoteId of the returned listener is the activator id that command 82 exchanges
          // for a service job id.
          PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait(serviceNode,
                                                                                  theTask.getID(),
                                                                                  "refreshPkgSubtask");
          long actId = al.remoteId;
          
          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "SwPkgDeliveryWiz.finish. task activator has id:"+actId);
          }
          // Command 82 carries the activator id as an 8-byte buffer written at offset 0. After
          // SendCommand returns, output parameter 0 holds the job id. Any send failure stops the
          // status indicator and ends finish() with no dialog.
          Command idCmd = new Command(82L);
          idCmd.SetDestinationAddress("TWGSwDistServer");
          byte[] idBB = new byte[8];
          IntelByteBuffer.WriteLong64(idBB, actId, 0);
          idCmd.AddInputParm(idBB);
          try {
            serviceNode.SendCommand(idCmd);
          } catch(ServiceNodeClosedException sncx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeClosedException");
            }
            stopStatusIndicator();
            return;
          } catch(ServiceNodeException snx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeException");
            }
            stopStatusIndicator();
            return;
          } catch(InterruptedException ix) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. InterruptedException");
            }
            stopStatusIndicator();
            return;
          }
          // The job id read from the reply forms the store command's address; for example, id 7
          // gives "FDSServiceJob_7".
          int id = IntelByteBuffer.ReadLONG(idCmd.OutputParm(0), 0);
          if(TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "SwPkgDeliveryWiz.finish. Service job has id:"+id);
          }
          
          // Input parameter order is package id as 8 bytes first, then the destination path as
          // UTF-8, with the buffer sized by GetUTF8Length.
          Command saCmd = new Command(TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE_LOCAL);
          saCmd.SetDestinationAddress("FDSServiceJob_"+id);

          byte[] packageIDBB = new byte[8];
          IntelByteBuffer.WriteLong64(packageIDBB, getPkgID(theTask), 0);
          saCmd.AddInputParm(packageIDBB);
          
          byte[] destinationBB = new byte[IntelByteBuffer.GetUTF8Length(destination)];
          IntelByteBuffer.WriteUTF8(destinationBB, destination, 0);
          saCmd.AddInputParm(destinationBB);

          // The store outcome is not judged here. It arrives later as command 89 in
          // CommandReceived, which stops the indicator and either closes the wizard or reports the
          // failure.
          try {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "SwPkgDeliveryWiz.finish. Sending package to destination "+destination);
            }
            serviceNode.SendCommand(saCmd);
          } catch(ServiceNodeClosedException sncx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeClosedException");
            }
          } catch(ServiceNodeException snx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeException");
            }
          } catch(InterruptedException ix) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. InterruptedException");
            }
          }
        } else {
          JOptionPane.showConfirmDialog(this, getSPENlsString("selectLocation"),
                                        getSWDNlsString("removePackageConfirmTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
        break;
      // Mirrors the local branch but sends SERVER_REDIRECTOR_STORE_PACKAGE with the share name in
      // place of a directory.
      case PKG_TO_SHARE:
        // The selection is null when the combo is empty, for example when RedirectorCount was
        // missing or 0.
        if ((String)(list.getSelectedItem()) == null) { 
          JOptionPane.showConfirmDialog(this, getSPENlsString("selectShare"),
                                        getSWDNlsString("removePackageConfirmTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        } else {
          String shareName = (String) list.getSelectedItem();

          String[] str = new String[2];
          str[0] = theTask.getName();
          str[1] = shareName;
          startStatusIndicator();
          setStatusText(MessageFormat.format(getSPENlsString("preDeliverToFDSPkgStatus"), str));

          PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait(serviceNode,
                                                                                  theTask.getID(),
                                                                                  "refreshPkgSubtask");
          long actId = al.remoteId;
          
          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "SwPkgDeliveryWiz.finish. task activator has id:"+actId);
          }
          Command idCmd = new Command(82L);
          idCmd.SetDestinationAddress("TWGSwDistServer");
          byte[] idBB = new byte[8];
          IntelByteBuffer.WriteLong64(idBB, actId, 0);
          idCmd.AddInputParm(idBB);
          try {
            serviceNode.SendCommand(idCmd);
          } catch(ServiceNodeClosedException sncx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeClosedException");
            }
            stopStatusIndicator();
            return;
          } catch(ServiceNodeException snx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeException");
            }
            stopStatusIndicator();
            return;
          } catch(InterruptedException ix) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. InterruptedException");
            }
            stopStatusIndicator();
            return;
          }
          int id = IntelByteBuffer.ReadLONG(idCmd.OutputParm(0), 0);
          if(TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "SwPkgDeliveryWiz.finish. Service job has id:"+id);
          }
          
          Command saCmd = new Command(TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE);
          saCmd.SetDestinationAddress("FDSServiceJob_"+id);

          byte[] packageIDBB = new byte[8];
          IntelByteBuffer.WriteLong64(packageIDBB, getPkgID(theTask), 0);
          saCmd.AddInputParm(packageIDBB);

          byte[] shareNameBB = new byte[IntelByteBuffer.GetUTF8Length(shareName)];
          IntelByteBuffer.WriteUTF8(shareNameBB, shareName, 0);
          saCmd.AddInputParm(shareNameBB);

          try {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "SwPkgDeliveryWiz.finish. Sending package to redirector "+shareName);
            }
            serviceNode.SendCommand(saCmd);
          } catch(ServiceNodeClosedException sncx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeClosedException");
            }
          } catch(ServiceNodeException snx) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. ServiceNodeException");
            }
          } catch(InterruptedException ix) {
            if(TWGRas.isTraceSW_DIST) {
              TWGRas.error(262144L,
                           "SwPkgDeliveryWiz.finish. InterruptedException");
            }
          }
        }
        break;
      default:
        break;
    }

    return;
  }


  /**
   * Reads the task data as a compressed Unicode string and parses it in base 36; for example, "ZZ"
   * gives 35*36+35 = 1295. If the string is not base-36, or the data is absent so a
   * NullPointerException is raised, the result stays -1 and that value is sent as the package id.
   */
  private long getPkgID(TWGConTask task) {
    byte[] buf = task.getTaskData();
    IntelByteBuffer buffer = new IntelByteBuffer(buf);
    
    String pkgIdStr = null;
    long pkgId = -1;
    try {
      pkgIdStr = buffer.ReadCompUnicode();
      if(TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "SwPkgDeliveryWiz.getPkgID. Pkg id string: "+pkgIdStr);
      }
      try {
        pkgId = Long.parseLong(pkgIdStr, 36);
        if(TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "SwPkgDeliveryWiz.getPkgID. Pkg id long: "+pkgId);
          // The hex form is logged only under trace, to help match the id against other logs.
          String hexId = Long.toHexString(pkgId);
          TWGRas.debug(262144L, "SwPkgDeliveryWiz.getPkgID. Pkg id hex: "+hexId);
        }
      } catch(NumberFormatException nfe) {
        if(TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "SwPkgDeliveryWiz.getPkgID. NumberFormatException");
        }
      }
    } catch(NullPointerException npx) {
      TWGRas.debug(262144L,
                   "SwPkgDeliveryWiz.getPkgID. No package ID found in activation.");
    }

    return pkgId;
  }


  /**
   * The line height of the plain font picks the size: above 30 gives 885x285, above 20 gives
   * 715x250, otherwise 425x200. For example, a height of 25 gives 715x250. Only the width is then
   * raised to the button pane width if that is larger.
   */
  public Dimension getFrameSize() {
    JLabel  jl = new JLabel();
    FontMetrics fm = jl.getFontMetrics(NLSUtilities.getPlainFont());
    Dimension dim = null;

    dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

    //Detect large size fonts and adjust dimensions
    if (fm.getHeight() > 30) {
      dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    }
    else if (fm.getHeight() > 20) {
      dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
    }

    if (super.getButtonPaneWidth() > dim.getWidth()) {
      dim.width = super.getButtonPaneWidth();
    }
    return dim;
  }

  /**
   * Reapplies colors after the superclass update. Null component fields are filtered out before
   * calling applyColors, so only components that exist are passed; the consoles and labels arrays
   * are passed empty.
   */
  public void updateWithNewAttributes(WindowAttributes wa) {

    super.updateWithNewAttributes(wa);

    JComponent[] consoles = new JComponent[0];
    ImageLabel[] labels = new ImageLabel[0];
    JComponent[] panels = {
      (JComponent) _page1,
      (JComponent)_page2,
      (JComponent)cdButton,
      (JComponent)shareButton,
      (JComponent)cdPanel,
      (JComponent)sharePanel,
      (JComponent)locationLabel,
      (JComponent)shareNameLabel
    };

    Vector vecPanels = new Vector();
    for (int i = 0; i < panels.length; i ++) {
      if (panels[i] != null) {
        vecPanels.add(panels[i]);
      }
    }

    JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
    vecPanels.copyInto(nonNullPanels);
    
    wa.applyColors(consoles, labels, nonNullPanels);

    // Invalidating, validating and then repainting makes the window lay out again and redraw with
    // the new attributes.
    this.invalidate();
    this.validate();
    this.repaint();
  }
}
