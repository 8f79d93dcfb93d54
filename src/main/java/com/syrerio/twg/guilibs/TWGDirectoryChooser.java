package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
* Present the user with a list of directories, starting at the root level of a drive.
* The directories can be chosen either from the local console or from the server.
* <p>
* The drive combo box list (located at the bottom of the dialog) gives the user a drop down list of 
* the available drives.  When the user changes to another drive, the dialog will return to the root
* level on that drive for the displayed list of directories.
* <p>
* If the user pressed OK, then getDirectory() and getDirectoryForSource() return the selected
* directory, using the path delimiters of the source where it is located.
*/
public class TWGDirectoryChooser extends JDialog implements ActionListener, WindowListener, WindowAttributeListener {

   /**
   * A constant indicating the source of the directory is local
   */
   public final static int SOURCE_LOCAL = 0;

   /**
   * A constant indicating the source of the directory is server
   */
   public final static int SOURCE_SERVER = 1;

   protected final static int DRIVE_SELECTED = 1;
   protected final static int SOURCE_SELECTED = 2;
   protected final static int DIRECTORY_SELECTED = 3;

   // Operations run on the event dispatch thread
   protected final static int OP_INIT_DIALOG = 0;
   protected final static int OP_DIRECTORY_SELECTED = 1;
   protected final static int OP_DRIVE_SELECTED = 2;
   protected final static int OP_SET_INITIAL_DIRECTORY = 3;
   protected final static int OP_SOURCE_SELECTED = 4;

   private final static Dimension DIALOG_SIZE_DEFAULT    = new Dimension(450, 330);
   private final static Dimension DIALOG_SIZE_LARGE      = new Dimension(615, 480);
   private final static Dimension DIALOG_SIZE_X_LARGE    = new Dimension(790, 605);

   private final static Dimension LISTBOX_SIZE_DEFAULT = new Dimension(300, 150);
   private final static Dimension LISTBOX_SIZE_LARGE  = new Dimension(350, 200);
   private final static Dimension LISTBOX_SIZE_X_LARGE = new Dimension(400, 250);

// Load the directory images
   private static ImageIcon smallDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/small_dir.gif"));
   private static ImageIcon smallOpenDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/small_open_dir.gif"));
   private static ImageIcon largeDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/large_dir.gif"));
   private static ImageIcon largeOpenDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/large_open_dir.gif"));

   private Dimension listBoxBaseDim = LISTBOX_SIZE_DEFAULT;
   private Dimension listBoxDim = listBoxBaseDim;
   private Dimension dialogDim = DIALOG_SIZE_DEFAULT;
   private boolean dlgBusy = false;    // set external busy indicator
   private boolean closing = false;


   private JScrollPane dirListScrollPane = null;
   private JLabel currentDir = null;
   private DirList dirList = null;
   private JComboBox cbDrives = null;
   private JComboBox cbSource = null;
   private JButton okButton = null;
   private JButton cancelButton = null;
   private JButton[] buttons = null;
   private Color background = null;
   private AnimationPanel ivAnimationPanel = null;
   private TWGStatusField ivStatusField = null;
   private TWGStatusPanel ivStatusPanel = null;
   private FileSource fileSource = null;
   private FSTObject drives[] = null;

   private int initialDirectorySource = -1; // internal variable used to reference initial client (local) or server
   private String initialDrive = null;
   private String initialDirectory = null;
   private String ivDirectoryName = null;// holds resulting directory
   private ImageIcon dirImage = smallDirImage;
   private ImageIcon openDirImage = smallOpenDirImage;
   private int ivFileSource = SOURCE_SERVER; // set client (local) or server as default
   private int selectedDriveIndex = 1;
   private boolean locationChangeable = true; // can the use change the location
   private boolean showSource = true; // flag with default to show the source drop down list
   private TWGBusyGlassPane busyGlassPane = null;  // partially transparent panel that covers the entire dlg
   private boolean userInitiatedUpdate = true; // if the update requeat was user-initiated
   private ResourceBundle guilibsResources = null; // the resource bundle for this class.
   private static String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
   private TWGFileValidator fileValidator = null; // pluggable file validation mechanism
   private WorkQueue workQueue = null;
   private String ready = null;
   private String query = null;
   private Frame parent = null;
   private String pathDelimiter = null; // cached path delimiter from the fileSource
   private String directoryForSource = null; // holds the resulting directory for the source (client or server)
   private TWGDialogPanel dirListPanel = null;
   private TWGDialogPanel ivClientBorderPanel = null;
   private JLabel directoriesLabel = null;
   private JLabel drivesLabel = null;
   private JLabel sourceLabel = null;
   private ClientPanel ivClientPanel = null;
   private int lastSelectedDrive = -1;

// content pane that refreshes the component fonts when the UI is updated
   private class TWGDirectoryChooserContentPane extends JPanel {
      public void updateUI() {
         super.updateUI();
         updateComponentPaneUI();
      }
   }

   protected void updateComponentPaneUI() {
      if (buttons != null) {
         updateComponents(getContentPane());
         UFButton.setButtonSizesEqual(buttons);
         pack();
      }
   }

   private void updateComponents(Container cont) {
      Component c = null;
      for (int i = 0; i < cont.getComponentCount(); i++) {
         c = cont.getComponent(i);

         updateComponent(c);

         if (c instanceof Container) {
            updateComponents((Container)c);
         }
      }
   }

   private void updateComponent(Component c) {
      if (c.getFont().getStyle() == Font.BOLD) {
         c.setFont(NLSUtilities.getBoldFont());
      } else {
         c.setFont(NLSUtilities.getPlainFont());
      }
   }


   /**
   * Construct a TWGDirectoryChooser object, specifying only its Frame owner.
   *
   * @param frame frame that will own this dialog.
   */
   public TWGDirectoryChooser(Frame frame) {
      this(frame, "");
   }
   /**
   * Construct a TWGDirectoryChooser object, specifying its Frame owner and its
   * title.
   *
   * @param frame frame that will own this dialog
   * @param title the title of this dialog
   */
   public TWGDirectoryChooser(Frame frame, String title) {
      super(frame, title, true);
      parent = frame; // remember the parent
      addWindowListener(this);

      busyGlassPane = new TWGBusyGlassPane(this);
      setGlassPane(busyGlassPane);

      // Fetch the resource bundle for this class
      guilibsResources = ResourceBundle.getBundle(
                            guilibsResourcesBundleName,
                            Locale.getDefault() );

      // Now set the image accessiblity descriptions
      smallDirImage.setDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "ClosedFolderIconAccessibleDesc"
         )
      );

      smallOpenDirImage.setDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "OpenFolderIconAccessibleDesc"
         )
      );

      largeDirImage.setDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "ClosedFolderIconAccessibleDesc"
         )
      );

      largeOpenDirImage.setDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "OpenFolderIconAccessibleDesc"
         )
      );


      buildView();

      System.out.println("TWGDirectoryChooser - Constructor");
   }

   /**
    * Runs only once, guarded by the closing flag, whether reached through OK, Cancel or the window
    * closing. Listeners may still fire afterwards, and the NullPointerException handlers elsewhere
    * stay silent once closing is true.
    */
   private void pCleanUp() {
      if (!closing) {
         closing = true;

         // The delimiter and the converted directory are captured before fileSource is released
         // below, because getDirectoryForSource and getPathDelimiterForSource are called after the
         // dialog closes.
         if (fileSource != null) {
            pathDelimiter = fileSource.getPathDelimiter(); // cache pathDelimiter
            directoryForSource = convertStringForPlatform(ivDirectoryName);
            ivDirectoryName = directoryForSource; // and return the directory for source in the actual directory -- we want to keep these the same
         }

      // clean up workQueue
         if (workQueue != null) {
            // Stops the worker thread and waits, polling every 100 ms, until it has exited. This
            // ensures no queued command touches components after they are released below.
            workQueue.enqueue(new QuitThread());

            // wait for Qthread to complete
            while (workQueue.isActive() ) {
               try {
                  Thread.sleep(100);
               } catch (Exception x) {}
            }

            workQueue = null;
         }

         removeWindowListener(this);
         okButton.removeActionListener(this);
         cancelButton.removeActionListener(this);
         cbSource.removeActionListener(this);

         if (TWGMainGUI.getMainConsole() != null) {
            TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
         }

         if (fileSource != null) {
            try {
               fileSource.cleanup();
            } catch (FTException x) {
               x.printStackTrace();
            }

            fileSource = null;
         }

         removeAll();

         Container contentPane = getContentPane();

         Component[] components = contentPane.getComponents();

         // The layout belongs to ivClientPanel, yet the components removed from it are the content
         // pane's. This step has to run before ivClientPanel is set to null.
         GridBagLayout gbl = (GridBagLayout) ivClientPanel.getLayout();
         for (int i = 0; i < components.length; i++) {
            gbl.removeLayoutComponent(components[i]);
         }

         ivClientBorderPanel.removeAll();
         ivClientBorderPanel = null;

         ivClientPanel.removeAll();
         ivClientPanel = null;

         contentPane.removeAll();
         contentPane = null;

         dirListPanel.removeAll();
         dirListPanel.setBorder(null);
         dirListPanel = null;

         cbDrives.removeAll();
         cbDrives.getModel().setSelectedItem(null);
         cbDrives = null;

         cbSource.removeAllItems();
         cbSource.removeAll();
         cbSource = null;

         ivStatusPanel.removeAll();
         ivStatusPanel = null;

         ivStatusField.removeAll();
         ivStatusField = null;

         ivAnimationPanel.removeAll();
         ivAnimationPanel = null;

         dirListScrollPane.removeAll();
         dirListScrollPane = null;

         dirList.cleanup();
         dirList = null;

         if (drives != null) {
            for (int j=0; j<drives.length; j++) {
               drives[j].removeAllChildren();
               drives[j] = null;
            }
            drives = null;
         }

         currentDir = null;
         busyGlassPane = null;
         dirImage = null;
         openDirImage = null;
         parent = null;
         ready = null;
         query = null;
         fileValidator = null;
         okButton = null;
         cancelButton = null;
         guilibsResources = null;
      }
   }

   /**
   * Get the directory.  If the source location is the local client, then the 
   * directory is returned with the platform's path separators.  If the source location is a server, then the
   * directory is returned with the server's platform path separators.
   *
   * @return the chosen directory, or null if the dialog was cancelled.
   *
   * @see #getDirectoryForSource
   */
   public String getDirectory() {
      return ivDirectoryName;
   }

   /**
   * Get the directory for the source (client or server).
   * <p>
   * @return the chosen directory with the platform connected, either a client or server, path delimiters.
   *
   * @see #getDirectory()   
   */
   public String getDirectoryForSource() {
      // Converts at call time, but fileSource is already null after cleanup, so the value comes
      // back as it was stored in pCleanUp.
      return convertStringForPlatform(directoryForSource);
   }

   /**
   * Get the path delimiter for the source (client or server)
   * <p>
   * @return the character used for a path delimiter, either a client or server.
   */
   public String getPathDelimiterForSource() {
      return pathDelimiter;
   }

   /**
   * Set the initial drive to be presented to the user.  If no initial drive is specified then the root directory
   * drive will be presented when the dialog box opens
   * <p>
   * @param drive a char specifying the drive to be initially presented to the user when the dialog is opened.
   */
   public void setInitialDrive(char drive) {
      Character temp = new Character(drive);
      initialDrive = temp.toString();
      System.out.println("TWGDirectoryChooser - setInitialDrive to " + initialDrive);
   }

   /**
   * Set the initial directory to be presented to the user.  If no initial directory is specified then the root
   * level of the drive will be presented when the dialog box opens
   *<p>
   * @param directory the path (does not include a drive designator) to the directory to be initially presented to the user when the dialog is opened.
   */
   public void setInitialDirectory(String directory) {
      initialDirectory = directory;
      System.out.println("TWGDirectoryChooser - setInitialDirectory to " + initialDirectory);
   }

   /**
   * Set the initial source location to be presented to the user. If no initial location is specified, then the default location will be SOURCE_SERVER 
   * unless the server file system cannot be accessed.  Then the default will be SOURCE_LOCAL.
   * <p>
   * @param fsrc the integer representing the initial location (SOURCE_SERVER or SOURCE_LOCAL) to be presented to the user when the dialog is opened.
   */
   public void setInitialSourceLocation(int fsrc) {
      if ((fsrc == TWGDirectoryChooser.SOURCE_LOCAL) ||
            (fsrc == TWGDirectoryChooser.SOURCE_SERVER)) {
         initialDirectorySource = fsrc;

         System.out.println("TWGDirectoryChooser - setInitialSourceLocation to " + (initialDirectorySource == SOURCE_LOCAL ? "Local" : "Server"));
      }
   }

   /**
    * @deprecated
    * This method has been deprecated and will be removed.  It is replaced by the setInitialSourceLocation() method.
    *  Set the default value for the location from which to choose directories.
    *
    *
    * @param location  Site designated as the default value for the location from which to choose directories.
    *
    *@see #setInitialSourceLocation(int)
    */ 
   public void setSourceLocation(int location) {

      // This is only a temporary override in which to explicitly set the location.
      // The user can still choose a different location for source.
      // setInitialSourceLocation() should be used in place of this method.

      if ((location == SOURCE_LOCAL) ||
            (location == SOURCE_SERVER)) {
         if (ivFileSource != location) {
            ivFileSource = location;
         }
      }

      System.out.println("TWGDirectoryChooser - setSourceLocation to " + (ivFileSource == SOURCE_LOCAL ? "Local" : "Server"));
      System.out.println("TWGDirectoryChooser - setSourceLocation has been deprecated and must be replaced with setInitialSourceLocation. This method is scheduled for removal.");
      Thread.dumpStack();
   }

   /**
   * Get the value of the chosen source location.
   *<p>
   * @return the int designating the source (client or server) from which the chosen directory came from.
   */
   public int getSourceLocation() {
      return ivFileSource;
   }

   /**
   * Tells whether or not the user may use the drop down list to change the location from which to choose
   * the directories.
   *<p>
   * @param canChangeLocation true if the user should be allowed to select a different location from which to choose directories.
   */
   public void setLocationChangeable(boolean canChangeLocation) {

      locationChangeable = canChangeLocation;

      System.out.println("TWGDirectoryChooser - setLocationChangeable to " + locationChangeable);
   }

   /**
   * Inquire about whether or not the source location is changeable.
   *<p>
   * @return true if the location from which to choose directories can be changed; false otherwise
   */
   public boolean isLocationChangeable() {
      return locationChangeable;
   }

    /**
    * Set the scheme by which the chosen directory is validated. By default no validator is set
    * and every selection is accepted.  Calling methods can change this behavior by invoking
    * this method and providing an instance of a class that implements the TWGFileValidator
    * interface.
    *<p>
    *@param fileValidator a scheme by which the file will be validated
    *@see TWGFileValidator
    */
   public void setFileValidator(TWGFileValidator fileValidator) {
      this.fileValidator = fileValidator;
      System.out.println("TWGDirectoryChooser - setFileValidator - a custom file validator is being provided");
   }

    /**
    * Retrieve the instance of the TWGFileValidator implementation.
    *<p>
    *@return the fileValidator object supplied by a call to setFileValidator(), or null if none was supplied
    *@see setFileValidator
    */
   public TWGFileValidator getFileValidator() {
      return fileValidator;
   }

   private boolean isWindows() {
      boolean bv = false;

      if (fileSource != null) {
         bv = fileSource.getPathDelimiter().equals("\\");
      }

      return bv;
   }

   private boolean isUnix() {
      boolean bv = false;

      if (fileSource != null) {
         bv = fileSource.getPathDelimiter().equals("/");
      }

      return bv;
   }

   /**
   * Replaces the slashes in the string with the path delimiter of the current file source.
   * @param str  string to be converted
   * @return new string with slashes substituted where appropriate or null
   */
   private String convertStringForPlatform(String str) {
      String returnStr = str;
    
      if (fileSource != null && str != null) {
         if (isWindows()) {
            returnStr = returnStr.replace('/', fileSource.getPathDelimiter().charAt(0));
         } else {
            returnStr = returnStr.replace('\\', fileSource.getPathDelimiter().charAt(0));
         }
      }

      return returnStr;
   }

   /**
    * The chosen directory is accepted only if the validator, when one is set, approves it. On
    * rejection the dialog stays open, and ivDirectoryName keeps the rejected value until the next
    * choice.
    */
   private void handleOKAction() {
      FSTObject parent = (FSTObject) dirList.getSelectedValue();
      if (parent != null) {
         String selectedDir = parent.toString();

         // ivDirectoryName is for the client
         ivDirectoryName = convertStringForPlatform(selectedDir);

         boolean fileValidated = true;

         if (fileValidator != null) {
            fileValidated = fileValidator.validateFile(this, ivDirectoryName, null);
         }

         if (fileValidated) {
            pCleanUp();
            dispose();
         }

      }  // end if - something is selected in the list
   }

   private void handleCancelAction() {
      ivDirectoryName = null;
      pCleanUp();
      dispose();
   }

   /**
   * Show or hide the busy indicator of the glass pane covering the dialog.
   *<p>
   * @param on true to show the dialog as busy, false otherwise.
   */
   public final void setBusy(boolean on) {
      busyGlassPane.setBusy(on);
   }

   /**
   * Set the flag telling whether the choice list for the source location should be shown
   *<p>
   * @param showSource true to display the source location choice list, false otherwise
   */
   public void setShowSourceLocation(boolean showSource) {
      this.showSource = showSource;
   }

   /**
   * Determines if the source location choice list is showing or not
   *<p>
   * @return true if the source location is showing, false otherwise
   */
   public boolean isSourceLocationShowing() {
      return showSource;
   }

   protected void buildView() {
      setContentPane(new TWGDirectoryChooserContentPane());

      Container contentPane = this.getContentPane();
      contentPane.setLayout(new BorderLayout());

      ivClientPanel = new ClientPanel(new GridBagLayout());

      ivClientPanel.getAccessibleContext().setAccessibleName(getTitle());

      ivClientPanel.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "DirectoryChooserDialogAccessibleDesc"
         )
      );

      dirList = new DirList();

      dirList.getAccessibleContext().setAccessibleName(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "Directories") );

      dirList.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "DirListAccessibleDesc") );

      dirList.setCellRenderer(new FSTDirectoryListRenderer());
      dirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      dirListScrollPane = new JScrollPane(dirList);
      dirListPanel = new TWGDialogPanel(new BorderLayout());
      dirListPanel.setBorder(new EtchedBorder());
      dirListPanel.add(dirListScrollPane, BorderLayout.CENTER);
      dirListPanel.setPreferredSize(listBoxDim);
      dirListPanel.setMinimumSize(listBoxDim);

      cbDrives = new JComboBox(new DrivesComboBoxModel());

      cbDrives.getAccessibleContext().setAccessibleName(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "Drives") );

      cbDrives.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "DrivesAccessibleDesc") );

      cbDrives.setRenderer(new FSTComboCellRenderer());
      cbDrives.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            // Only a real change of index enqueues work. A combo box fires both deselect and
            // select events, and programmatic resets to the same index would otherwise reload the
            // drive.
            if (lastSelectedDrive != cbDrives.getSelectedIndex()) {
               lastSelectedDrive = cbDrives.getSelectedIndex();
               // Events are ignored while busy, and before setVisible creates the queue. During
               // the initial load, drive changes are made directly rather than through the queue.
               if (!dlgBusy && workQueue != null) {
                  workQueue.enqueue(new Integer(DRIVE_SELECTED));
               }
            }
         }
      });

      currentDir = new JLabel(" ");

      currentDir.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "DirectoryLabelAccessibleDesc") );

      Font boldFont = NLSUtilities.getBoldFont();

      // A bold font larger than 30 points uses the extra-large sizes and the large icons. Sizes
      // from 20 to 30 use the large sizes with the small icons.
      if( boldFont.getSize() > 30 ) {
         listBoxDim = LISTBOX_SIZE_X_LARGE;
         listBoxBaseDim = LISTBOX_SIZE_X_LARGE;
         dialogDim = DIALOG_SIZE_X_LARGE;

         dirImage = largeDirImage;
         openDirImage = largeOpenDirImage;
      } else if (boldFont.getSize() >= 20) {
         listBoxDim = LISTBOX_SIZE_LARGE;
         listBoxBaseDim = LISTBOX_SIZE_LARGE;
         dialogDim = DIALOG_SIZE_LARGE;
      }

      directoriesLabel = new JLabel(NLSUtilities.getNLSString(
                                       guilibsResourcesBundleName,
                                       guilibsResources,
                                       "Directories"));

      directoriesLabel.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "DirectoriesAccessibleDesc") );

      directoriesLabel.setFont(boldFont);

      makeGridBagLayoutItem(ivClientPanel, directoriesLabel, 0, 0, 3, 1, 0.0, 0.0, 0, 0, new Insets(0, 5, 2, 5));
      makeGridBagLayoutItem(ivClientPanel, currentDir, 0, 1, 3, 1, 0.0, 0.0, 0, 0, new Insets(2, 5, 2, 5));
      makeGridBagLayoutItem(ivClientPanel, dirListPanel, 0, 2, 3, 10, 1.0, 1.0, 0, 0, new Insets(5, 5, 5, 5));

      drivesLabel = new JLabel(NLSUtilities.getNLSString(
                                  guilibsResourcesBundleName,
                                  guilibsResources,
                                  "Drives"));

      drivesLabel.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "DrivesAccessibleDesc") );

      drivesLabel.setFont(boldFont);

      makeGridBagLayoutItem(ivClientPanel, drivesLabel, 0, 15, 3, 1, 0.0, 0.0, 0, 0, new Insets(5, 5, 5, 5));
      makeGridBagLayoutItem(ivClientPanel, cbDrives, 0, 16, 3, 1, 0.0, 0.0, 0, 0, new Insets(5, 5, 5, 5));

      cbDrives.setRenderer(new FSTComboCellRenderer());

      okButton = new JButton(NLSUtilities.getNLSString(
                                guilibsResourcesBundleName,
                                guilibsResources,
                                "OKButton"));

      okButton.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "OKButtonAccessibleDesc") );

      okButton.setActionCommand("OK");
      okButton.addActionListener(this);

      makeGridBagLayoutItem(ivClientPanel, okButton, 5, 0, 1, 1, 1.0, 0.0, 0, 0, new Insets(0, 5, 2, 5));

      cancelButton = new JButton(NLSUtilities.getNLSString(
                                    guilibsResourcesBundleName,
                                    guilibsResources,
                                    "CancelButton"));

      cancelButton.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "CancelButtonAccessibleDesc") );

      cancelButton.setActionCommand("CANCEL");
      cancelButton.addActionListener(this);

      makeGridBagLayoutItem(ivClientPanel, cancelButton, 5, 1, 1, 1, 1.0, 0.0, 0, 0, new Insets(2, 5, 5, 5));

      buttons = new JButton[2];
      buttons[0] = okButton;
      buttons[1] = cancelButton;
      UFButton.setButtonSizesEqual(buttons);

      sourceLabel = new JLabel(NLSUtilities.getNLSString(
                                  guilibsResourcesBundleName,
                                  guilibsResources,
                                  "Source"));

      sourceLabel.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "SourceAccessibleDesc") );

      sourceLabel.setFont(boldFont);
      makeGridBagLayoutItem(ivClientPanel, sourceLabel, 5, 15, 2, 1, 0.0, 0.0, 0, 0, new Insets(5, 5, 5, 5));

      cbSource = new JComboBox();

      cbSource.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
                                guilibsResourcesBundleName,
                                guilibsResources,
                                "Source"));

      cbSource.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
            guilibsResourcesBundleName,
            guilibsResources,
            "SourceTextAccessibleDesc") );

      cbSource.setActionCommand("CBSOURCE");
      cbSource.addItem(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Local"));
      cbSource.addItem(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Server"));

      /*
      Determine what location we're allowed to choose from. If we don't have server FS
      access privilege, then only the local client location can be chosen, and we can't allow the user
      to choose a different location.
      */

      if (!FileSource.hasServerFSAccess()) {
         ivFileSource = TWGDirectoryChooser.SOURCE_LOCAL;
         locationChangeable = false;
      }

      // ivFileSource doubles as the combo index, so the order of the Local and Server items added
      // above must stay aligned with SOURCE_LOCAL 0 and SOURCE_SERVER 1.
      cbSource.setSelectedIndex(ivFileSource);

      makeGridBagLayoutItem(ivClientPanel, cbSource, 5, 16, 2, 1, 0.0, 0.0, 0, 0, new Insets(5, 5, 5, 5));

      ivStatusPanel = new TWGStatusPanel();
      ivAnimationPanel = new TWGStatusIndicator();
      ivStatusPanel.add(ivAnimationPanel);

      ready = NLSUtilities.getNLSString(
                 guilibsResourcesBundleName,
                 guilibsResources,
                 "Ready");

      query = NLSUtilities.getNLSString(
                 guilibsResourcesBundleName,
                 guilibsResources,
                 "QueryFileSystem");

      // construct the status field and add it to the panel
      ivStatusField = new TWGStatusField(0);
      ivStatusPanel.add(ivStatusField);

      // set the font
      ivStatusField.setFont(boldFont);
      ivStatusField.setText(ready);

      // add the clientpanel to the border panel
      ivClientBorderPanel = new TWGDialogPanel(new BorderLayout());
      ivClientBorderPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      ivClientBorderPanel.add(ivClientPanel, BorderLayout.CENTER);

      ivClientBorderPanel.getAccessibleContext().setAccessibleName(
      ivClientPanel.getAccessibleContext().getAccessibleName());

      ivClientBorderPanel.getAccessibleContext().setAccessibleDescription(
      ivClientPanel.getAccessibleContext().getAccessibleDescription());

      // add the panels to the layout
      contentPane.add(ivClientBorderPanel, BorderLayout.CENTER);
      contentPane.add(ivStatusPanel, BorderLayout.SOUTH);

      if (TWGMainGUI.getMainConsole() != null) {
         TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
         setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
      }
   }

   /**
   * Set the visibility of the dialog.  If set to 'visible', the dialog will load its data
   * from the selected source into the dirList before setting the visibility to true.
   * <p>
   * @param bv true to show the dialog; false otherwise
   */
   public void setVisible(boolean bv) {
      // A new queue is created each time the dialog is shown, and the data is loaded synchronously
      // before the modal super.setVisible call blocks.
      if (bv) {
         // create a workQueue to process the user responses to this dlg
         workQueue = new WorkQueue();

         cbSource.setEnabled(locationChangeable);
         performInitializeDialog();
         setSize(dialogDim);
         center();
      }

      super.setVisible(bv);
   }

   // center the dialog relative to the parent
   private void center() {
      Rectangle scr = TWGSystemInformation.getWorkAreaRect();
   Dimension diaSize = this.getSize();

   if (parent.isVisible()) {
      Point parLoc = parent.getLocation();
          Dimension parSize = parent.getSize();
          int x = parLoc.x + parSize.width / 2 - diaSize.width / 2;
          int y = parLoc.y + parSize.height / 2 - diaSize.height / 2;
      if ( x < 0 )
              x = 0;
      if ( y < 0 )
              y = 0;
      if ( x + diaSize.width > scr.width )
              x = scr.width - diaSize.width;
      if ( y + diaSize.height > scr.height )
              y = scr.height - diaSize.height;
      setLocation(x, y);
    }
    else
          setLocation(scr.x + scr.width / 2 - diaSize.width / 2, scr.y + scr.height / 2 - diaSize.height / 2);
  }

  
   public void actionPerformed(ActionEvent event) {

      try {
         if (event.getActionCommand().equals("OK")) {
            // OK is ignored while the list has focus, because pressing Enter there is meant to
            // open a directory (see keyReleased), not to close the dialog.
            if (!dlgBusy && getFocusOwner() != dirList) {
               handleOKAction();
            }
         } else if (event.getActionCommand().equals("CANCEL")) {
            if (!dlgBusy) {
               handleCancelAction();
            }
         } else if (event.getActionCommand().equals("CBSOURCE")) {
            if (!dlgBusy) {
               workQueue.enqueue(new Integer(SOURCE_SELECTED));
            }
         }
      } catch (NullPointerException npx) {
         if (!closing) {
            npx.printStackTrace();
         }
      }
   }

   public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
      setWindowAttributes(windowAttributeEvent.getWindowAttributes());
   }

   public void setWindowAttributes(WindowAttributes wa) {
      if (ivStatusField != null) {
         ivStatusField.setBackground(wa.getAppearanceColor(WindowAttributes.STATUS_BACKGND));
         ivStatusField.setForeground(wa.getAppearanceColor(WindowAttributes.STATUS_TEXT));
      }
   }

   public void windowOpened(WindowEvent e) {}

   public void windowClosing(WindowEvent e) {
      handleCancelAction();
   }

   public void windowClosed(WindowEvent e) {}

   public void windowIconified(WindowEvent e) {}

   public void windowDeiconified(WindowEvent e) {}

   public void windowActivated(WindowEvent e) {}

   public void windowDeactivated(WindowEvent e) {}

   /**
    * Prefers the second drive when there is more than one. With no drives at all, it indexes
    * whatever selectedDriveIndex already holds.
    */
   private void updateDrivesUI() {
      if (drives.length > 1) {
         selectedDriveIndex = 1;
      } else if (drives.length > 0) {
         selectedDriveIndex = 0;
      }
      if (drives[selectedDriveIndex].getChildCount() == 0) {
         try {
            fileSource.getDirectoryTree(drives[selectedDriveIndex]);
         } catch (FTException e) {
            e.printStackTrace();
         }

      }

      DirListBoxModel dirListBoxModel = new DirListBoxModel(dirList, drives[selectedDriveIndex]);
      dirList.setModel(dirListBoxModel);
      dirListBoxModel.setSelectedItem(drives[selectedDriveIndex], 0);

      cbDrives.setSelectedIndex(selectedDriveIndex);

   }

   // record the busy state and update the status field, animation and glass pane accordingly
    protected void setDialogBusy(boolean dialogBusy) {
      dlgBusy = dialogBusy;

      try {
         if (!dlgBusy) {
            ivStatusField.setText(ready);
            ivAnimationPanel.stopAnimation();
            setBusy(false);
         } else {
            setBusy(true);
            ivStatusField.setText(query);
            ivAnimationPanel.startAnimation();
         }
      } catch (NullPointerException npx) {
         if (!closing) {
            npx.printStackTrace();
         }
      }
   }

   private static void makeGridBagLayoutItem(Container cont, Component comp,
            int x, int y,
            int w, int h,
            double weightx, double weighty,
            int ipadx, int ipady,
            Insets insets) {
      GridBagLayout gbl = (GridBagLayout)cont.getLayout();
      GridBagConstraints c = new GridBagConstraints();

      c.insets = insets;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      c.gridx = x;
      c.gridy = y;
      c.gridwidth = w;
      c.gridheight = h;
      c.weightx = weightx;
      c.weighty = weighty;
      c.ipadx = ipadx;
      c.ipady = ipady;

      cont.add(comp);
      gbl.setConstraints(comp, c);
   }

   class WorkQueue extends ObjectQueue implements Runnable {

      private Object currentCmd;
      private Integer cmdId;
      private Thread Qthread = null;
      private ArrayList args;

      public WorkQueue() {
         Qthread = new Thread(this);
         Qthread.setName("TWGDirectoryChooser.Qthread");
         Qthread.setPriority(Thread.NORM_PRIORITY);
         Qthread.start();
      }

      public boolean isActive() {
         boolean bv = false;
         Thread thd = Qthread;
         if (thd != null) {
            bv = thd.isAlive();
         }

         return bv;
      }

      /**
       * Runs on its own thread and processes one command at a time. A command is either an Integer
       * id or an ArrayList whose element 0 is the id. Only a QuitThread ends the loop, and the
       * thread clears Qthread so that isActive becomes false.
       */
      public void run() {
         try {
            while (true) {
               currentCmd = dequeue();
               if (currentCmd instanceof Integer) {
                  cmdId = (Integer)currentCmd;
               } else if (currentCmd instanceof ArrayList) {
                  // Args is kept in a field because the DIRECTORY_SELECTED case reads elements 1
                  // and 2 from it: the row index and the selected FSTObject.
                  args = (ArrayList)currentCmd;
                  cmdId = (Integer)args.get(0);
               } else if (currentCmd instanceof QuitThread) {
                  currentCmd = null;
                  cmdId = null;
                  Qthread = null;
                  if (args != null) {
                     args.clear();
                     args = null;
                  }
                  return;
               }

               // Each case marks the dialog busy on this thread and then hands the real work to
               // the event dispatch thread through RunTask. The matching perform* method clears
               // the busy flag when it finishes.
               switch (cmdId.intValue()) {
                  case DRIVE_SELECTED:
                     setDialogBusy(true);
                     ArrayList params = new ArrayList();
                     params.add(TWGDirectoryChooser.this);
                     SwingUtilities.invokeLater(new RunTask(OP_DRIVE_SELECTED, params));
                     break;
                  case SOURCE_SELECTED:
                     // The source is only reloaded when the selection actually differs from the
                     // current one, so reselecting the same entry neither sets the busy state nor
                     // rebuilds anything.
                     int newFileSource = cbSource.getSelectedIndex();
                     if (newFileSource != ivFileSource) {
                        setDialogBusy(true);
                        // ivFileSource is updated here, before performSourceSelected runs. That
                        // method may still force it back to SOURCE_LOCAL if the server cannot be
                        // opened.
                        ivFileSource = newFileSource;
                        params = new ArrayList();
                        params.add(TWGDirectoryChooser.this);
                        SwingUtilities.invokeLater(new RunTask(OP_SOURCE_SELECTED, params));
                     }

                     break;
                  case DIRECTORY_SELECTED:
                     setDialogBusy(true);
                     Integer indexObj = (Integer)args.get(1);
                     Object anObject = args.get(2);
                     params = new ArrayList();
                     params.add(TWGDirectoryChooser.this);
                     params.add(indexObj);
                     params.add(anObject);
                     SwingUtilities.invokeLater(new RunTask(OP_DIRECTORY_SELECTED, params));
                     dirList.requestFocus();
                     break;

               }
            }
         } catch (InterruptedException e) {
         }

      }

   }

   private class DirList extends JList implements MouseListener, ComponentListener, KeyListener {

      public DirList() {
         addMouseListener(this);
         addKeyListener(this);
         addComponentListener(this);
      }

      private boolean dirListCleanup = false;

      public void cleanup() {
         if (!dirListCleanup) {
            dirListCleanup = true;

            removeMouseListener(this);
            removeKeyListener(this);
            removeComponentListener(this);
            setCellRenderer(null);
            if (getModel() instanceof DirListBoxModel) {
               DirListBoxModel dlm = (DirListBoxModel) getModel();
               dlm.removeAllElements();
            }
         }
      }

      private void handleActivate(int index) {
         ListModel listModel = getModel();
         if (listModel instanceof DirListBoxModel) {
            Object selectedValue = getSelectedValue();
            if (selectedValue != null) {
               ArrayList args = new ArrayList();
               args.add(new Integer(DIRECTORY_SELECTED));
               args.add(new Integer(index));
               args.add(selectedValue);
               workQueue.enqueue(args);
               args = null;
            }
         }
      }

      /**
       * The old model is cleaned up only after the new one has been built, so the list is never
       * left without a model.
       */
      public synchronized void changeDrive(FSTObject drive) {
         removeAll();
         DirListBoxModel dirListBoxModel = new DirListBoxModel(dirList, drive);
         if (getModel() instanceof DirListBoxModel) {
            ((DirListBoxModel)getModel()).cleanup();
         }
         setModel(dirListBoxModel);
         dirListBoxModel.setSelectedItem(drive, 0);
      }

      public void componentMoved(ComponentEvent cevt) {
      }

      public void componentHidden(ComponentEvent cevt) {
      }

      public void componentShown(ComponentEvent cevt) {
      }

      /**
       * Recomputes the list box size used both for layout and for truncating the path label, then
       * refreshes the label and widens the drive combo to match.
       */
      public void componentResized(ComponentEvent cevt) {
         Dimension newSize = cevt.getComponent().getSize();
         listBoxDim = getListBoxDim(newSize);
         dirListPanel.setPreferredSize(listBoxDim);
         dirListPanel.setMinimumSize(listBoxDim);
         if (dirList.getModel() instanceof DirListBoxModel) {
            DirListBoxModel dlbm = (DirListBoxModel) dirList.getModel();
            if (dlbm.getSelectedItem() != null) {
               dlbm.setDirectoryString();
            }
         }
         Dimension cdim = cbDrives.getPreferredSize();
         cdim.width = listBoxDim.width;
         cbDrives.setPreferredSize(cdim);
         ivClientBorderPanel.invalidate();
         ivClientBorderPanel.validate();
         invalidate();
         validate();
         repaint();
      }

      /**
       * The width is half of what the dialog leaves after the OK button and a 100-pixel margin,
       * but never less than the base width. The height is 60% of the source combo height minus 20.
       */
      private Dimension getListBoxDim(Dimension dialogSize) {

         Dimension dim = new Dimension( (dialogSize.width - okButton.getWidth() - 100) / 2,
                                        (int)((cbSource.getHeight() - 20) * 0.6));

         // never go below the base width of the list box
         if (dim.width < listBoxBaseDim.width) {
            dim.width = listBoxBaseDim.width;
         }

         return dim;
      }

      public void keyPressed(KeyEvent kevt) {
      }

      public void keyReleased(KeyEvent kevt) {
         if (kevt.getKeyCode() == KeyEvent.VK_ENTER) {
            int index = getSelectedIndex();
            handleActivate(index);
         }
      }

      public void keyTyped(KeyEvent kevt) {
      }

      public void mouseClicked(MouseEvent e) {
      }

      public void mousePressed(MouseEvent e) {
         // A press with a click count of 2 opens the row under the pointer, which may differ from
         // the selected value that handleActivate sends.
         if (e.getClickCount() == 2) {
            int index = locationToIndex(e.getPoint());
            handleActivate(index);
         }
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }
   }

   private class DrivesComboBoxModel extends AbstractListModel implements ComboBoxModel {
      public DrivesComboBoxModel() {
      }

      private Object currentValue;

      public void setSelectedItem(Object anObject) {

         currentValue = anObject;
         fireContentsChanged(this, -1, -1);
      }

      public Object getSelectedItem() {
         return currentValue;
      }

      public int getSize() {
         int size = 0;
         if (drives != null) {
            size = drives.length;
         }
         return size;
      }

      public Object getElementAt(int index) {
         Object rc = null;
         if (drives != null) {
            rc = drives[index];
         }
         return rc;
      }
   }

   private class DirListBoxModel extends AbstractListModel {
      public DirListBoxModel(JList list, FSTObject fstObject) {
         super();
         addElement(fstObject);
         ivList = list;
         currentValue = null;
      }

      private Vector delegate = new Vector();
      private Vector newDelegate = null;
      private FSTObject currentValue;
      private JList ivList;

      public int getSize() {
         int size = 0;

         size = delegate.size();

         return size;
      }

      public Object getElementAt(int index) {
         Object obj = null;
         if (index < delegate.size()) {
            obj = delegate.elementAt(index);
         }
         return obj;
      }

      public void addElement(Object obj) {
         int index = delegate.size();
         delegate.addElement(obj);
         fireIntervalAdded(this, index, index);
      }

      public void addElementsToEnd(Vector newElements) {
         internalAddElementsToEnd(newElements);
      }

      public void internalAddElementsToEnd(Vector newElements) {
         int fromIndex = delegate.size();

         for (int i = 0; i < newElements.size(); i++) {
            delegate.addElement(newElements.elementAt(i));
         }

         fireIntervalAdded(this, fromIndex, delegate.size() - 1);
      }

      public void removeRange(int fromIndex, int toIndex) {
         internalRemoveRange(fromIndex, toIndex);
      }

      /**
       * Removes from the highest index down so earlier removals never shift the positions still to
       * be removed; fromIndex and toIndex are inclusive, and a single interval event covers the
       * whole range.
       */
      private synchronized void internalRemoveRange(int fromIndex, int toIndex) {
         for (int i = toIndex; i >= fromIndex; i--) {
            delegate.removeElementAt(i);
         }
         fireIntervalRemoved(this, fromIndex, toIndex);
      }

      public void removeAllElements() {
         int index1 = delegate.size() - 1;
         delegate.removeAllElements();
         if (index1 >= 0) {
            fireIntervalRemoved(this, 0, index1);
         }
      }

      public String toString() {
         return delegate.toString();
      }

      public void setSelectedItem(int index) {
         setSelectedItem(null, index);
      }

      /**
       * Callers on the work-queue thread are rerouted onto the event dispatch thread, because the
       * model and JList may only be changed there.
       */
      public void setSelectedItem(Object anObject, int index) {
         if (SwingUtilities.isEventDispatchThread()) {
            doSetSelectedItem(anObject, index);
         } else {
            SwingUtilities.invokeLater(new RunSetSelectedItem(anObject, index));
         }
      }
      private class RunSetSelectedItem implements Runnable {

         private int index;

         private Object anObject;

         public RunSetSelectedItem(Object obj, int i) {
            index = i;
            anObject = obj;
         }

         public void run() {
            doSetSelectedItem(anObject, index);
         }

      }

      /**
       * The list shows one path from the drive root to the current directory, followed by that
       * directory's children. Choosing a row at index i drops everything after it, collapses the
       * siblings listed just above it, then appends its own children.
       */
      private void doSetSelectedItem(Object anObject, int index) {
         // Activating the directory that is already current does nothing except clear the busy
         // state set by the work queue.
         if ((anObject != null) && (currentValue == anObject)) {
            setDialogBusy(false);
         } else {
            if (anObject != null) {
               currentValue = (FSTObject)anObject;
            }

            int size = delegate.size();

            // Truncates the list after the chosen row. For example, with 8 rows and index 3, rows
            // 4 through 7 are removed.
            if ((index + 1) < size) {
               internalRemoveRange(index + 1, size - 1);
            }

            FSTObject parent = (FSTObject) currentValue.getParent();
            if (parent != null) {
               int previousSiblingCount = 0;
               int tempIndex = index - 1;
               // Counts the rows directly above the chosen one that share its parent. Row 0 (the
               // drive) is never examined because the loop stops at tempIndex 0. For example, at
               // index 5 with rows 3 and 4 as siblings, the count is 2, rows 3 and 4 are removed,
               // and index becomes 3.
               while (tempIndex > 0 && ((FSTObject) delegate.elementAt(tempIndex)).getParent() == parent) {
                  --tempIndex;
                  previousSiblingCount++;
               }
               if (previousSiblingCount != 0) {
                  internalRemoveRange(index - previousSiblingCount, index - 1);
                  index -= previousSiblingCount;
               }
            }

            // Children are fetched from the file source only the first time. A directory with no
            // children is queried again on every visit.
            if (currentValue.getChildCount() == 0) {
               try {
                  fileSource.getDirectoryTree(currentValue);
               } catch (FTException e) {
                  e.printStackTrace();
               }
            }

            Enumeration allChildren = currentValue.children();
            Vector children = new Vector();
            while (allChildren.hasMoreElements()) {
               FSTObject child = (FSTObject)allChildren.nextElement();
               // skip entries of type FILE
               if (child.getType() != FSTObject.FILE) {
                  children.addElement(child);
               }
            }

            if (children.size() > 0) {
               internalAddElementsToEnd(children);
            }

            setDirectoryString();

            // Needed to ensure the select item really appears
            ivList.setSelectedIndex(index);
            ivList.ensureIndexIsVisible(index);
         }
      }

      /**
       * Fits the current path into the label above the list. A path wider than the list box width
       * minus 20 pixels is shown as "... " followed by its tail.
       */
      public void setDirectoryString() {
         String selectedDir = getSelectedItem().toString();

         selectedDir = convertStringForPlatform(selectedDir);
         String truncatedStr = new String(selectedDir);

         int strWidth =
            SwingUtilities.computeStringWidth(currentDir.getFontMetrics(currentDir.getFont()),
                                              selectedDir);
         int compareWidth = listBoxDim.width;
         if (strWidth > compareWidth - 20) {
            String tmpStr = selectedDir;

            truncatedStr = new String("... ");
            // The first 4 characters are always dropped before measuring, which makes room for the
            // "... " prefix. This assumes the path is at least 4 characters long.
            tmpStr = tmpStr.substring(4);
            // Trims one leading character per pass until the remainder fits or runs out. The width
            // is measured before each cut, so the result may be one character shorter than
            // strictly needed.
            while (tmpStr.length() > 0 && strWidth > compareWidth - 20) {
               strWidth = SwingUtilities.computeStringWidth(currentDir.getFontMetrics(currentDir.getFont()), tmpStr);
               tmpStr = tmpStr.substring(1);
            }
            truncatedStr += tmpStr;
            currentDir.setText(truncatedStr);
         } else {
            currentDir.setText(selectedDir);
         }
      }

      public void cleanup() {
         currentValue = null;
         ivList = null;
      }

      public Object getSelectedItem() {
         return currentValue;
      }

   }

   private class FSTDirectoryListRenderer extends DefaultListCellRenderer {
      public FSTDirectoryListRenderer() {
         super();
      }

      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

         FSTObject listEntry = (FSTObject)value;

         if (isSelected) {
            setBackground(TWGConsoleColor.getTextHighlightColor());
            setForeground(TWGConsoleColor.getTextHighlightTextColor());
         } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }

         if (listEntry != null) {
            int level = listEntry.getLevel();

            DirListBoxModel listModel = (DirListBoxModel) list.getModel();

            Border border = null;
            FSTObject nextListEntry = null;

            if (index + 1 != listModel.getSize()) {
               nextListEntry = (FSTObject) list.getModel().getElementAt(index + 1);
            }

            String tmpStr = FSTObject.toDisplay(listEntry.getName());
            tmpStr = convertStringForPlatform(tmpStr);

            setText(tmpStr);

            // A row shows an open folder when the next row is deeper, or when it is the last row
            // and is the current directory.
            if (nextListEntry == null) {
               if (listModel.getSelectedItem() == listEntry) {
                  setIcon(openDirImage);
               } else {
                  setIcon(dirImage);
               }
            } else if (nextListEntry.getLevel() > level) {
               setIcon(openDirImage);
            } else {
               setIcon(dirImage);
            }

            if (index != -1) {
               // Indents each row by 16 pixels per tree level. For example, level 2 gives a
               // 32-pixel left inset.
               border = new CompoundBorder(getBorder(), new EmptyBorder(0, 16 * level, 0, 0));
            } else {
               border = null;
            }
            setBorder(border);

         } else {
            setText("");
         }

         return this;
      }
   }

   private class FSTComboCellRenderer extends DefaultListCellRenderer {
      public FSTComboCellRenderer() {
         super();
      }

      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

         if (value != null && value instanceof FSTObject) {
            // entries of type DRIVE show their own image
            if (((FSTObject) value).getType() == FSTObject.DRIVE) {
               setIcon(((FSTObject) value).getImage());
            }

            String textToDisplay = ((FSTObject) value).getName();
            String driveLabel = ((FSTObject) value).getDriveLabel();
            if (isWindows()) {
               // On Windows only the first two characters, such as "C:", are shown before the
               // drive label.
               textToDisplay = textToDisplay.substring(0, 2);
            } else if (fileSource != null){     // Linux & Unix:
               textToDisplay = convertStringForPlatform(textToDisplay);
            }
            textToDisplay = textToDisplay + "  " + driveLabel;
            setText(textToDisplay);
         }

         return this;
      }

   }

   private void performInitializeDialog() {

      boolean caseSensitive = false;

      try {
         setDialogBusy(true);

         if (initialDirectorySource != -1) {
            ivFileSource = initialDirectorySource;

            cbSource.setSelectedIndex(ivFileSource);
            initialDirectorySource = -1;
         }

         performSourceSelected();

         // The source listener is added only after the initial selection has been applied, so
         // setting the initial index does not enqueue a second load.
         cbSource.addActionListener(this);
         dirList.requestFocus();

      } catch (NullPointerException npx) {
         if (!closing) {
            npx.printStackTrace();
         }
      }
   }

   /**
    * Replaces the file source and reloads the drives. A server that refuses access or fails falls
    * back to the local console and flips ivFileSource to match. If root listing fails, the drive
    * list is empty.
    */
   private void performSourceSelected() {

      if (fileSource != null) {
         try {
            fileSource.cleanup();
         } catch (FTException x) {
            x.printStackTrace();
         }

         fileSource = null;
      }

      try {
         if (ivFileSource == SOURCE_SERVER) {
            fileSource  = new FSServer();
         } else {
            fileSource = new FSConsole();
         }
      } catch (UserNotAuthorizedException e) {
         ivFileSource = SOURCE_LOCAL;
         try {
            fileSource  = new FSConsole();
         } catch (FTException ex) {
            ex.printStackTrace();
         }
      } catch (FTException e) {
         e.printStackTrace();
         ivFileSource = SOURCE_LOCAL;
         try {
            fileSource  = new FSConsole();
         } catch (FTException ex) {
            ex.printStackTrace();
         }
      }      
      try {

         drives = fileSource.getRootLevel();

      } catch (FTException e) {

         drives = new FSTObject[0];
      }

      // A fresh model makes the combo box re-read the new drives array.
      cbDrives.setModel(new DrivesComboBoxModel());

      Dimension dim = cbDrives.getPreferredSize();

      dim.width = listBoxDim.width;

      cbDrives.setPreferredSize(dim);

      selectedDriveIndex = 0;

      // start on the first drive of drive type 2, if there is one
      for (int i = 0; i < drives.length; i++) {
         if (drives[i].getDriveType() == 2) {
            selectedDriveIndex = i;
            break;
         }
      }

      int foundIndex = -1;

      if (initialDrive != null) {
         foundIndex = findDrive( initialDrive );

         if (foundIndex != -1) {
            selectedDriveIndex = foundIndex;
         }

         initialDrive = null;
      }

      if (drives.length == 0) {
         setDialogBusy(false);
         return;
      }

      cbDrives.setSelectedIndex(selectedDriveIndex);
      performDriveSelected();
   }

   /**
    * An empty drive is queried once. If the query reports no result, the user sees an error and
    * the combo box returns to the last good drive unless its popup is open.
    */
   private void performDriveSelected() {
      int currentSelectedDrive = cbDrives.getSelectedIndex();
      FSTObject drive = drives[currentSelectedDrive];

      boolean updateDirectories = false;

      if (drive.getChildCount() == 0) {
         try {
            drive.setDirectoryEmpty(false);
            if (fileSource.getDirectoryTree(drive)) {
               updateDirectories = true;
            }
         } catch (FTException e) {
            e.printStackTrace();
         }
      } else {
         updateDirectories = true;
      }

      if (updateDirectories) {
         dirList.changeDrive(drive);
         selectedDriveIndex = currentSelectedDrive;
      } else {
         TWGOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(guilibsResourcesBundleName,
                                                guilibsResources,
                                                "DriveNotAvailable"),
                                          NLSUtilities.getNLSString(guilibsResourcesBundleName,
                                                guilibsResources,
                                                "Error"),
                                          JOptionPane.ERROR_MESSAGE);
         if (!cbDrives.isPopupVisible()) {
            cbDrives.setSelectedIndex(selectedDriveIndex);
         }
      }

      // The initial directory is applied only once, after the drive list exists. It is posted as a
      // separate event so that it runs after this method has finished.
      if (initialDirectory != null) {
         ArrayList parms = new ArrayList();
         parms.add(TWGDirectoryChooser.this);
         parms.add(initialDirectory);
         SwingUtilities.invokeLater(new RunTask(OP_SET_INITIAL_DIRECTORY, parms));
         initialDirectory = null;
      }

      setDialogBusy(false);
   }

   private void performDirectorySelected(int dirindex, Object anObject) {

      DirListBoxModel dirListBoxModel = (DirListBoxModel) dirList.getModel();

      dirListBoxModel.setSelectedItem(anObject, dirindex);

      setDialogBusy(false);
   }

   /**
    * Walks the path one component at a time, matching each component against the rows currently
    * listed. Selecting a row expands it, so the next component is searched among its children.
    * Windows paths are matched without regard to case, separators are normalised to '/', and any
    * drive prefix up to ':' is ignored. The walk stops silently at the first component that does
    * not match.
    */
   private void performSetInitialDirectory(String initialDirectory) {
      try {
         DirListBoxModel listModel = (DirListBoxModel) dirList.getModel();
         String temp = null;
         String dir = "";

         String path = fileSource.getPathDelimiter();

         StringTokenizer stringToker = new StringTokenizer(initialDirectory, fileSource.getPathDelimiter());

         FSTObject fstObject = null;

         boolean caseSensitive = isUnix(); // case is not significant in Windows systems

         while (stringToker.hasMoreTokens()) {
            String token = stringToker.nextToken();
            temp = path + token;
            boolean foundMatch = false;
            for (int i = 0; i < listModel.getSize(); i++) {
               fstObject = (FSTObject) listModel.getElementAt(i);
               dir = fstObject.toString();
               if (!caseSensitive) {
                  dir = fstObject.toString().toLowerCase();
               }

               // at this point use the '/' slash method to ease the comparison process
               dir = dir.replace('\\', '/');
               temp = temp.replace('\\', '/');

               int colon = dir.indexOf(":");

               if (colon > 0 && colon < dir.length()) {
                  dir = dir.substring(colon + 1);
               }

               if (!caseSensitive){
                  temp = temp.toLowerCase();
               }

               if (temp.equals(dir)) {
                  foundMatch = true;
                  listModel.setSelectedItem(fstObject, i);
                  // The matched path plus '/' becomes the prefix for the next component. For
                  // example, "/a" followed by "b" gives "/a/b".
                  path = temp + "/";
                  break;
               }
            }
            if (!foundMatch) {
               return;
            }
         }
      } catch (NullPointerException npx) {
         if (!closing) {
            npx.printStackTrace();
         }

      }
   }

   private int findDrive( String driveStr ) {

      int foundIndex = -1;
      String tempString = null;
      int count = cbDrives.getItemCount();

      for (int index = 0; index < count; index++) {
         // Only the first letter of each drive name is compared, ignoring case. For example, "c"
         // matches "C:\".
         tempString = (((FSTObject)cbDrives.getItemAt(index)).getName()).substring(0, 1).toLowerCase();

         if (tempString.equals(driveStr.toLowerCase())) {
            foundIndex = index;
            break;
         }
      }

      return foundIndex;
   }

   private class RunTask implements Runnable {

      int operation = -1;

      ArrayList parms = null;

      public RunTask(int o, ArrayList p) {
         operation = o;
         parms = p;
      }

      public void run() {
         switch (operation) {

            case OP_DRIVE_SELECTED:
               ((TWGDirectoryChooser)parms.get(0)).performDriveSelected();
               break;
            case OP_DIRECTORY_SELECTED:
               ((TWGDirectoryChooser)parms.get(0)).performDirectorySelected(((Integer)parms.get(1)).intValue(), parms.get(2));
               break;
            case OP_SET_INITIAL_DIRECTORY:
               ((TWGDirectoryChooser)parms.get(0)).performSetInitialDirectory((String)parms.get(1));
               break;
            case OP_SOURCE_SELECTED:
               ((TWGDirectoryChooser)parms.get(0)).performSourceSelected();
               break;
            case OP_INIT_DIALOG:
               ((TWGDirectoryChooser)parms.get(0)).performInitializeDialog();
               break;
         }

      }

   }

   static class QuitThread {
      public QuitThread() {

      }

   }

   class ClientPanel extends TWGDialogPanel {
      public ClientPanel(LayoutManager layout) {
         super(layout);
      }

      /**
       * The size is taken from the plain font: 16 lines high and 17 maximum advances wide. Fonts
       * taller than 20 pixels lose 3 lines and 5 advances.
       */
      public Dimension getPreferredSize() {
         FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
         int height = fm.getHeight() * 16;
         int width = fm.getMaxAdvance() * 17;

         // widen the panel for fonts with a max advance of 40 or 46
         if (fm.getMaxAdvance() == 46 || fm.getMaxAdvance() == 40) {
            width += fm.getMaxAdvance() * 2;
         }

         // for tall fonts, shrink the panel so it does not grow too large
         if (fm.getHeight() > 20) {
            height -= fm.getHeight() * 3;
            width -= fm.getMaxAdvance() * 5;
         }

         return new Dimension(width, height);
      }
   }

   /**
    * Stand-alone harness. It parses -h, -drive and -directory; a flag given without its value
    * prints the help instead of opening the dialog.
    */
   public static void main(String args[]) {
      Character initialDrive = null;
      String initialDirectory = null;
      int initialSourceLocation = 0; // SOURCE_LOCAL

      boolean help = false;

      try {
         UIManager.setLookAndFeel( "com.syrerio.twg.guilibs.UIDirectorLookAndFeel" );
      } catch(Exception e){}

      for (int argcount = 0; argcount < args.length && !help; argcount++) {
         if (args[argcount].equals("-h")) {
            help = true;
         } else if (args[argcount].equals("-drive")) {
            argcount++;
            if (argcount < args.length) {
               initialDrive = new Character(args[argcount].charAt(0));
            } else {
               help = true;
            }

         } else if (args[argcount].equals("-directory")) {
            argcount++;
            if (argcount < args.length) {
               initialDirectory = args[argcount];
            } else {
               help = true;
            }
         }
      }

      if (help) {
         System.out.println("all arguments are optional:");
         System.out.println("    provide help                 -h");
         System.out.println("    set initial drive            -drive     <drive letter - no colon>");
         System.out.println("    set initial directory        -directory <directory path - no drive>");
      } else {
         TWGDirectoryChooser directoryChooser = new TWGDirectoryChooser(new Frame() );

         if (initialDrive != null) {
            directoryChooser.setInitialDrive(initialDrive.charValue());
         }
         if (initialDirectory != null) {
            directoryChooser.setInitialDirectory(initialDirectory);
         }

         directoryChooser.setLocationChangeable(false);

         directoryChooser.setVisible(true);

         System.out.println("\n\n");
         System.out.println("Directory returned: " + directoryChooser.getDirectory());
         System.out.println("Directory for source returned: " + directoryChooser.getDirectoryForSource());
         if (directoryChooser.getSourceLocation() == SOURCE_LOCAL) {
            System.out.println("Source location returned: LOCAL");
         } else {
            System.out.println("Source location returned: SERVER");
         }
      }
      System.exit(0);
   }

}
