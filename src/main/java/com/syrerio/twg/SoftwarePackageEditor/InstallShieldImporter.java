package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The InstallShieldImporter allows the user to import an InstallShield
 * install package and create the definition for it on the server.
 * 
 */
class InstallShieldImporter extends SPEWizard implements PkgWriter.Listener {

  private static final char COLON = ':';

  private static final String INSTALL_SHIELD_IMAGE_LOCATION =
      "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task2.gif";

  // our panels
  private javax.swing.JTextField setupFileLocation,             // Setup.exe location
                         responseFileLocation; // response.iss file location
  private javax.swing.JLabel setupLocLabel,
                       responseLocLabel, instructionsLabel;
  private javax.swing.JPanel pageOnePanel;                      // panel in page one
  private javax.swing.JButton setupBrowseButton,
                        responseBrowseButton;   // browse for file
  private javax.swing.JRadioButton filesFromServer,             // files on server radio button
                             filesFromLocal;              // files on local radio button
  private boolean filesSelected;

  // the edit panel that creates the command
  private InstallShieldEdit theEditPanel;

  // remote task id
  private long remoteId = -1;

  private ServiceNode sn;

  private static final int INITIAL_WIDTH = 600,
                           INITIAL_HEIGHT = 300,
                           INITIAL_WIDTH_LARGE = 800,
                           INITIAL_HEIGHT_LARGE = 450,
                           INITIAL_WIDTH_XLARGE = 1100,
                           INITIAL_HEIGHT_XLARGE = 525;

  /**
   * Returns the name of this wizard, localized.
   */
  public static String getWizardName() {
    return PkgLibs.getString("installShieldImporterName");
  }

  /**
   * Constructs a new instance of InstallShieldImporter.
   */
  InstallShieldImporter() {
    super("installShieldImporter");

    try {
      sn = new ServiceNode();
    }
    catch (ServiceNodeException e) {
      e.printStackTrace();
      // With no service node construction fails here, so no partly built wizard is returned.
      throw new RuntimeException(e);
    }

    // attempt to activate the subtask
    PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(sn, 
                                                              "Tivoli|TWGSwPackageTask",
                                                              "StartServ");
    // The id is kept so cancel can deactivate the same subtask; -1 means nothing was activated.
    remoteId = lock.remoteId;

    setPicture(INSTALL_SHIELD_IMAGE_LOCATION);

    setTitle(PkgLibs.getString("installShieldImporterTitle"));

    addPage(new JScrollPane(_newPage1(), 
                          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
            "TWGSwDistMgr.InstallShield");

    // theEditPanel is created in init(), which has to run before this line so the second page has
    // its panel.
    addPage(new JScrollPane(theEditPanel, 
                          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
            "TWGSwDistMgr.InstallShield2");
  }

  /**
   * Gets the starting size of the panel based upon the current font.
   *
   * @return the size of the panel
   */
  public static Dimension getPanelSize() {
    // Font height picks one of three starting sizes: above 30 pixels gives 1100x525, above 20
    // gives 800x450, anything else 600x300.
    FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
    Dimension dim = null;

    dim = new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT);
    if (fm.getHeight() > 30) {
      dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    }
    else if (fm.getHeight() > 20) {
      dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
    }
    return dim;
  }

  /**
   * Event Handler for InstallShield Importer wizard.
   *
   * @param e the ActionEvent to be processed.
   */
  public void actionPerformed(ActionEvent e) {

    // Check for setup.exe. file browsing
    if (e.getSource().equals(setupBrowseButton))
    {
      // create the file dialog
      TWGFileDialog f = new TWGFileDialog(this,
        PkgLibs.getString("browseISSetupTitle"), 1);

      // set the directory field in the location dialog to the directory
      // portion of the file name
      String file = setupFileLocation.getText().trim();

      // if the field is empty, use the one from the response file field
      if (file.length() == 0) {
        // An empty setup field falls back to the response file's folder, since both files usually
        // sit together.
        file = responseFileLocation.getText().trim();
      }
      if (file.length() > 0) {
        // Slashes become backslashes so the drive and directory split below sees a single
        // separator style.
        file = file.replace('/', '\\');

        // determine drive and directory information
        if (file.indexOf(COLON) == 1) {
          // A colon at index 1 means a drive letter, e.g. "C:\pkg\setup.exe" gives drive 'C' and
          // directory "\pkg\"; a path with no backslash gives an empty directory.
          f.setInitialDrive(file.charAt(0));
          f.setInitialDirectory(file.substring(2, Math.max(2, file.lastIndexOf('\\') + 1)));
        }
        else {
          f.setInitialDirectory(file.substring(0, file.lastIndexOf('\\') + 1));
        }
      }

      // set the dialog base on the selected file source (0 = local, 1 = server)
      if (filesFromLocal.isSelected()) {
        f.setInitialFileSource(0);
      }
      else {
        f.setInitialFileSource(1);
      }

      // disable location change option
      f.setLocationChangeable(false);

      // set wildcards to use
      f.setInitialFileFilter("*.exe");
      f.addFileFilter("*.EXE");
      f.setFileFilterChangeable(true);
      f.setVisible(true);

      // if a file was selected, set it
      if (f.getFile() != null) {
        // The dialog returns directory and file apart; they are joined with "/" and then turned
        // into display form.
        String sfl = f.getDirectory() + "/" + f.getFile();
        setupFileLocation.setText(FSTObject.toDisplay(sfl));
      }

      // remember files were selected
      filesSelected = true;
    }

    // Check for response.iss. file browsing
    else if (e.getSource().equals(responseBrowseButton))
    {
      // create a file dialog
      TWGFileDialog f = new TWGFileDialog(this,
        PkgLibs.getString("browseResponseFileTitle"), 1);

      // set the directory field in the location dialog to the directory
      // portion of the file name
      String file = responseFileLocation.getText().trim();

      // if the field is empty, use the one from the setup file field
      if (file.length() == 0) {
        // An empty response field falls back to the setup file's folder, the mirror of the setup
        // browse case.
        file = setupFileLocation.getText().trim();
      }
      if (file.length() > 0) {
        file = file.replace('/', '\\');

        // determine drive and directory information
        if (file.indexOf(COLON) == 1) {
          f.setInitialDrive(file.charAt(0));
          f.setInitialDirectory(file.substring(2, Math.max(2, file.lastIndexOf('\\') + 1)));
        }
        else {
          f.setInitialDirectory(file.substring(0,file.lastIndexOf('\\') + 1));
        }
      }

      // set the dialog base on the selected file source (0 = local, 1 = server)
      if (filesFromLocal.isSelected()) {
        f.setInitialFileSource(0);
      }
      else {
        f.setInitialFileSource(1);
      }

      // disable location change option
      f.setLocationChangeable(false);

      // set wildcards to use
      f.setInitialFileFilter("*.iss");
      f.addFileFilter("*.ISS");
      f.setFileFilterChangeable(true);
      f.setVisible(true);

      // if a file was selected, set it
      if (f.getFile() != null) {
        String sfl = f.getDirectory() + "/" + f.getFile();
        responseFileLocation.setText(FSTObject.toDisplay(sfl));
      }

      // remember files were selected
      filesSelected = true;
    }
    else {
      super.actionPerformed(e);
    }
  }

  /**
   * Goes forward to the next pane.
   */
  public void next() {

    // verify that we have an installshield file to import
    if ((setupFileLocation.getText() == null ||
      responseFileLocation.getText() == null) ||
      setupFileLocation.getText().equals("") ||
      responseFileLocation.getText().equals("") ||
      (!InstallShieldEdit.validateSetupFile(setupFileLocation.getText(),
      filesFromServer.isSelected())) ||
      (!InstallShieldEdit.validateResponseFile(responseFileLocation.getText(),
      filesFromServer.isSelected())))
    {
      // Both fields must be non-empty and pass validation for the chosen file source before the
      // response file is parsed.
      JOptionPane.showMessageDialog(this,
                PkgLibs.getString("invalidISParmsMessage"),
                PkgLibs.getString("invalidISParmsTitle"), JOptionPane.ERROR_MESSAGE);
      return;
    }

    // check to see if the response file had any information in it. if not, show the message
    if (!theEditPanel.parseResponseFile(responseFileLocation.getText(), filesFromServer.isSelected())) {
      JOptionPane.showMessageDialog(this,
                PkgLibs.getString("unparsableISParmsMessage"),
                PkgLibs.getString("invalidISParmsTitle"), JOptionPane.ERROR_MESSAGE);
      return;
    }

    // everything checks out, so set the fields in the last panel
    theEditPanel.setSetupFileLocation(setupFileLocation.getText());
    theEditPanel.setResponseFileLocation(responseFileLocation.getText());
    showNext();
  }

  /**
   * Goes Back to the previous pane.
   */
  public void back() {

    // update the fields in this panel
    setupFileLocation.setText(theEditPanel.getSetupFileLocation());
    // Edits made on page two are copied back so page one shows the paths now in use.
    responseFileLocation.setText(theEditPanel.getResponseFileLocation());
    showBack();
  }

  /**
   * This function is called when the user clicks on the finish button.
   */
  public void finish() {

    String setupFile;
    String responseFile;

    // verify that we have a package name
    if (theEditPanel.getPackageName() == null ||
      theEditPanel.getPackageName().equals("")) {
      javax.swing.JOptionPane.showMessageDialog(this, 
                PkgLibs.getString("noNameMessage"),
                PkgLibs.getString("noNameTitle"),
                javax.swing.JOptionPane.ERROR_MESSAGE);
      return;
    }

    // same for the setup program
    setupFile = theEditPanel.getSetupFileLocation();
    responseFile = theEditPanel.getResponseFileLocation();
    if (setupFile == null || setupFile.equals("")) {
      javax.swing.JOptionPane.showMessageDialog(this, 
                PkgLibs.getString("invalidISParmsMessage"), 
                PkgLibs.getString("invalidISParmsTitle"),
                javax.swing.JOptionPane.ERROR_MESSAGE);
      return;
    }

    // same for the response file
    if (responseFile == null || responseFile.equals("")) {
      javax.swing.JOptionPane.showMessageDialog(this, PkgLibs.getString("invalidISParmsMessage"),
                PkgLibs.getString("invalidISParmsTitle"),
                javax.swing.JOptionPane.ERROR_MESSAGE);
      return;
    }

    // make the dialog busy 
    setBusy(true);

    boolean rc = true;
    if (filesFromServer.isSelected()) {
      // The source code here is the reverse of the one given to the file dialog: 0 means server
      // and 1 means local.
      rc = theEditPanel.createPackage(0, this);
    }
    else {
      rc = theEditPanel.createPackage(1, this);
    }

    // if the create failed right off the bat, re-enable dialog
    if (!rc) {
      // A false return means no write began and pkgWriteFinished will not be called, so the dialog
      // is enabled again here.
      setBusy(false);
      setVisible(true);
    }
  }

  /**
   * Called when the writing of the package is finished.
   *
   * @param taskId task Id
   * @param result result of the write
   */
  public void pkgWriteFinished(String taskId, int result) {

    // interface is no longer busy
    setBusy(false);

    // stop identifying task
    theEditPanel.statusTaskStopped();

    // Result 0 is success and closes the wizard; 1, 3 and 8 get their own messages, and any other
    // value gets a general error.
    if (result == 0) {
      cancel();
    }
    else if (result == 1) {
      JOptionPane.showMessageDialog(this, PkgLibs.getString("importerCommunicationError"),
                    PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
    }
    else if (result == 8) {
      JOptionPane.showMessageDialog(this, PkgLibs.getString("dupPkgNameErr"),
                    PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
    }
    else if (result == 3) {
      JOptionPane.showMessageDialog(this, PkgLibs.getString("importerIOError"),
                    PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
    }
    else {
      JOptionPane.showMessageDialog(this, PkgLibs.getString("importerErrorMessage"),
                    PkgLibs.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Cleans up and closes this wizard.
   */
  public void cancel() {

    // The subtask is deactivated before the service node is closed, as the call needs sn.
    if (remoteId != -1)
    {
      TWGRemoteTaskManager.deactivateSubtask(sn, remoteId);
    }

    try {
      if (sn != null) {
        sn.Close();
      }
    }
    catch (ServiceNodeException e) {
      e.printStackTrace();
    }

    // perform the editor cleanup
    if (theEditPanel != null) {
      theEditPanel.editorCleanup();
    }

    // remove the action listeners
    if (setupBrowseButton != null) {
      setupBrowseButton.removeActionListener(this);
    }
    if (responseBrowseButton != null) {
      responseBrowseButton.removeActionListener(this);
    }

    // set ivars to null
    theEditPanel = null;
    filesFromServer = null;
    filesFromLocal = null;
    setupFileLocation = null;
    responseFileLocation = null;
    setupBrowseButton = null;
    responseBrowseButton = null;
    sn = null;

    // dispose of the dialog
    this.dispose();
  }

  /**
   * Initializes the panel.
   */
  protected void init() {
    super.init();

    // the edit panel
    theEditPanel = new InstallShieldEdit(this);

    // the radio buttons
    filesFromLocal = new javax.swing.JRadioButton(PkgLibs.getString("filesAreLocal"));
    filesFromLocal.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("filesAreLocalAccessibleDesc"));
    filesFromLocal.setSelected(true);
    filesFromServer = new javax.swing.JRadioButton(PkgUtilities.getProductString(bundle, "filesAreServer"));
    Object args[] = { TWGMainGUI.getProductInfo().getProductName() };
    filesFromServer.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(PkgLibs.getString("filesAreServerAccessibleDesc"), args));
    // Server files can only be picked when server file access exists; local stays selected by
    // default.
    filesFromServer.setEnabled(FileSource.hasServerFSAccess());

    // group the buttons
    ButtonGroup bg = new ButtonGroup();
    bg.add(filesFromLocal);
    bg.add(filesFromServer);

    // the text fields
    setupFileLocation = new JTextField();
    responseFileLocation = new JTextField();

    // the buttons
    setupBrowseButton = new JButton(PkgLibs.getString("browseBtn"));
    setupBrowseButton.addActionListener(this);
    responseBrowseButton = new JButton(PkgLibs.getString("browseBtn"));
    responseBrowseButton.addActionListener(this);
  }

  /**
   * Creates page one for the InstallShield wizard.
   *
   * @return JPanel page one
   */
  private QuickGridLayPanel _newPage1() {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout grid = new GridBagLayout();
    QuickGridLayPanel pane;

    pane = new QuickGridLayPanel(grid);

    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;

    // The "<html>" prefix lets the JLabel wrap the long instructions over several lines.
    instructionsLabel = new JLabel("<html>" + PkgLibs.getString("installShieldInstructions"));
    instructionsLabel.getAccessibleContext().setAccessibleName(PkgLibs.getString("installShieldInstructions"));
    instructionsLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("instructionsAccessibleDesc"));
    pane.add(instructionsLabel, grid, gbc, 0, 0, 2, 1, 5, 5, 5, 5);

    pane.add(filesFromLocal, grid, gbc, 0, 1, 2, 1, 5, 5, 5, 5);
    pane.add(filesFromServer, grid, gbc, 0, 2, 2, 1, 0, 5, 5, 5);

    // the Setup file location
    setupLocLabel = new JLabel(PkgLibs.getString("setupLoc_colon"));
    setupLocLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("setupLoc_colonAccessibleDesc"));
    setupFileLocation.getAccessibleContext().setAccessibleName(setupLocLabel.getText());
    setupFileLocation.getAccessibleContext().setAccessibleDescription(
      PkgLibs.getString("setupLoc_colonAccessibleDesc"));
    pane.add(setupLocLabel, grid, gbc, 0, 3, 2, 1, 0, 5, 5, 5);

    gbc.anchor = GridBagConstraints.CENTER;
    pane.add(setupFileLocation, grid, gbc, 0, 4, 1, 1, 0, 10, 5, 5);
    // The browse button gets no extra width, so the text field takes the spare horizontal space;
    // the weight is restored after.
    gbc.weightx = 0.0;
    setupBrowseButton.getAccessibleContext().setAccessibleDescription(
      PkgLibs.getString("setupBrowseBtnAccessibleDesc"));
    pane.add(setupBrowseButton, grid, gbc, 1, 4, 1, 1, 0, 5, 5, 5);
    gbc.weightx = 1.0;

    // the response filed location
    responseLocLabel = new JLabel(PkgLibs.getString("responseFileLoc_colon"));
    responseLocLabel.getAccessibleContext().setAccessibleDescription(
      PkgLibs.getString("responseFileLoc_colonAccessibleDesc"));
    responseFileLocation.getAccessibleContext().setAccessibleName(responseLocLabel.getText());
    responseFileLocation.getAccessibleContext().setAccessibleDescription(
      PkgLibs.getString("responseFileLoc_colonAccessibleDesc"));
    pane.add(responseLocLabel, grid, gbc, 0, 5, 1, 1, 0, 5, 5, 5);

    pane.add(responseFileLocation, grid, gbc, 0, 6, 1, 1, 0, 10, 5, 5);
    gbc.weightx = 0.0;
    responseBrowseButton.getAccessibleContext().setAccessibleDescription(
      PkgLibs.getString("responseBrowseBtnAccessibleDesc"));
    pane.add(responseBrowseButton, grid, gbc, 1, 6, 1, 1, 0, 5, 5, 5);

    gbc.weighty = 1.0;
    // Glue with weighty 1 takes the leftover height and keeps the rows packed at the top.
    pane.add(Box.createGlue(), grid, gbc, 0, 7, 2, 1);
    pageOnePanel = pane;
    return pane;
  }

  /**
   * Updates with new attributes.
   *
   * @param wa the new attributes
   */
  public void updateWithNewAttributes(WindowAttributes wa) {
    super.updateWithNewAttributes(wa);
    JComponent[] consoles = new JComponent[0];
    ImageLabel[] labels = new ImageLabel[0];
    // Labels and panels that are still null, for example before init or after cancel, are left out
    // of the array given to applyColors.
    JComponent[] panels = new JComponent[] { setupLocLabel, responseLocLabel, instructionsLabel,
      pageOnePanel, filesFromServer, filesFromLocal };
    Vector vecPanels = new Vector();
    for (int i = 0; i < panels.length; i++) {
      if (panels[i] != null) {
        vecPanels.add(panels[i]);
      }
    }
    panels = new JComponent[vecPanels.size()];
    vecPanels.copyInto(panels);
    wa.applyColors(consoles, labels, panels);
    invalidate();
    validate();
    repaint();
  }

  /**
   * Updates the component pane.
   */
  protected void updateComponentPaneUI() {

    // set the sizes of the panels
    if (pageOnePanel != null) {
      // All three sizes are set to the same font-based value so the first page keeps the same size
      // when re-packed.
      pageOnePanel.setPreferredSize(getPanelSize());
      pageOnePanel.setSize(getPanelSize());
      pageOnePanel.setMaximumSize(getPanelSize());
      pageOnePanel.invalidate();
      pageOnePanel.validate();
      pageOnePanel.repaint();
    }

    // re-pack to dimensions fit
    this.pack();

    super.updateComponentPaneUI();
  }
}
