/*
 * Provides a Swing panel, shown inside a TWGBrowserGUI owner, that sends MIB files to the
 * "com.syrerio.twg.snmp.TWGSNMPTask" destination over the owner's service node and logs progress
 * in a read-only text area. The constructor loads the bundles, builds the menus and view, applies
 * and then tracks the console's window attributes, packs the owner and calls openProject.
 * openProject shows a file dialog that starts from the last drive, directory, file and source
 * used. For a local source it reads the file's characters and sends them with the name; for any
 * other source it sends the name only. Results come back asynchronously; this class reports only
 * failures to send. removeListeners undoes the registrations made during construction.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ShadowBorder;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class TWGSnmpCompilerGui
    extends JPanel
    implements ActionListener, WindowAttributeListener
{

    /**
     * Compared with the file dialog's source location; only this value makes openProject read the
     * file itself.
     */
    public final static int SOURCE_LOCAL = 0;

    private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private static final String resourcesBundleName = "com.syrerio.twg.snmp.TWGSNMPResources";
    /**
     * Preferred panel sizes, chosen by the height of the plain font's line as measured against the
     * two FONT_HEIGHT thresholds below.
     */
    private static final int SMALL_WIDTH  = 500;
    private static final int SMALL_HEIGHT = 300;
    private static final int LARGE_WIDTH  = 650;
    private static final int LARGE_HEIGHT = 425;
    private static final int XLARGE_WIDTH  = 770;
    private static final int XLARGE_HEIGHT = 425;
    private static final int XLARGE_FONT_HEIGHT = 30;
    private static final int LARGE_FONT_HEIGHT = 20;
    
    private static class CompilerPanel extends JPanel
    {
	public CompilerPanel(boolean isDoubleBuffered)
	{
	    super(isDoubleBuffered);
        }

	public Dimension getPreferredSize() { 
	    return getPanelSize();
	}

	/**
	 * Example: a plain-font height of 25 is not above 30 but is above 20, so the size is 650x425.
	 * A height of 20 or less keeps 500x300.
	 */
	public Dimension getPanelSize() {
	    Dimension dim = new Dimension(SMALL_WIDTH, SMALL_HEIGHT);
	    FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
	    if (fm.getHeight() > XLARGE_FONT_HEIGHT)
		dim = new Dimension(XLARGE_WIDTH, XLARGE_HEIGHT);
	    else if (fm.getHeight() > LARGE_FONT_HEIGHT)
		dim = new Dimension(LARGE_WIDTH, LARGE_HEIGHT);
	    return dim;
	}
    }


    public CompilerPanel panel; //display panel.
    public TWGBrowserGUI Owner;
    public ServiceNode sn; //The service node

  private JScrollPane scrollPane;
  private JTextArea msg;
  private ImageLabel label;
  private TWGTaskActivator tskact;

  // Borders
  private ShadowBorder ivShadowBorder;
  /**
   * These values seed the next file dialog. The constructor sets them from the product data
   * directory, and each successful selection updates them.
   */
  private Character   previousDrive;
  private String      previousDirectory;
  private String previousFilename;
  private int    previousSourceLocation;

  private JMenuItem selItem; 
  private JMenuItem loadMIBItem; 
  private JMenuItem clearItem;
  private JMenuItem clItem;
  private JMenuItem conItem;
  private JMenuItem helpIndexItem;

  private ResourceBundle        generalResources;
  private MultiLocaleBundle snmpResources;
  
  public TWGSnmpCompilerGui(TWGTaskActivator ta, TWGBrowserGUI owner)
  {
    Owner = owner;
    tskact = ta;
    sn = Owner.sn;
    panel = new CompilerPanel(true);
    panel.setLayout(new BorderLayout());

    // This sets the compiler to initially operate from $TWGprod/data/snmp
    // directory.
    String snmpDirectory = TWGEnvironment.getProdDataDirectory() + File.separator + "snmp";

    // A path such as "C:\prod\data\snmp" is split into drive 'C' and directory "\prod\data\snmp".
    // The path always ends with a separator plus "snmp", so charAt(1) exists.
    if (snmpDirectory.charAt(1) == ':')
    {
      previousDrive = new Character(snmpDirectory.charAt(0));
      previousDirectory = snmpDirectory.substring(2, snmpDirectory.length());
    } 
    else
      previousDirectory = snmpDirectory;
    
    // Load resource bundles.
    try {
        // A null bundle is allowed; getNlsString then returns each key itself as its text.
        snmpResources =
            MultiLocaleBundle.getSharedBundle(resourcesBundleName);
    } catch (MissingResourceException mre) {
        snmpResources = null;
    }

    try {
        // On a missing bundle, null is handed on to NLSUtilities.getNLSString in buildView.
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    } catch (MissingResourceException mre) {	
         generalResources = null;
    }

    // buildView must run first, because it creates the shadow border, label, scroll pane and text
    // area that updateWithNewAttributes changes.
    buildView();
    updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
    
    // Listen for window attribute changes.
    TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
    ShowIt();
    // Passing false sets up the dialog without making it visible. A compile starts here only if
    // the dialog still reports a file name.
    openProject(false);
  }
  
    public String getNlsString(String ID) {
        String name = null;

        try {
            // Throwing when the bundle is null sends that case through the same logging and
            // fallback path as a missing key.
            if (snmpResources == null) throw new MissingResourceException(ID, null, ID);
            name = snmpResources.getString(Locale.getDefault(), ID);
        } catch (MissingResourceException mre) {
            if (snmpResources == null) {
                System.out.println("TWGSNMPCompilerGUI.getNlsString: unable to get string for key " + ID +
                                   " from resource bundle " + resourcesBundleName +
                                   ". Resource bundle is null.");
            } else if (resourcesBundleName != null) {
                System.out.println("TWGSNMPCompilerGUI.getNlsString: unable to get string for key " + ID +
                                   " from resource bundle " + resourcesBundleName);
            } else {
                System.out.println("TWGSNMPCompilerGUI.getNlsString: unable to get string for key " + ID +
                                   " from resource bundle " + snmpResources.getClass().getName());
            }
            mre.printStackTrace();
            // Fall back to the key itself.
            name = ID;
        }
    
        // The result is the translated text, or the key itself when the lookup failed, so it is
        // non-null for a non-null key.
        return name;
    } 


  public JPanel GetPanel()
  {
    return panel;
  }

  public void ShowIt()
  {
    Owner.pack();
  }

  /**
   * Sends command 6 to the SNMP task. The file name is always the first input parameter; for a
   * local source the MIB characters follow it.
   */
  private void SubmitCompile(String mibFileName, char[] mibFileChars, boolean local)
  {
    Command cmd = null;
    boolean errorOccured = false;
    
    CompilerMessage(getNlsString("CM_Xmit"), false);

    cmd = new Command(6L);

    cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
    try
    {
      cmd.AddObjectAsInputParm(mibFileName);
      if (local)
        cmd.AddObjectAsInputParm(mibFileChars);
      try
      {
          // A false return, a closed node, a service-node error or a non-serializable parameter
          // each end in CM_Exception with finished set.
          if (!sn.SendAsynchCommand(cmd))
             errorOccured = true;
      } 
      catch (ServiceNodeClosedException ex)
      {
          errorOccured = true;
      }
      catch (InterruptedException ex)
      {
         // An interrupted send returns without logging anything.
         return;
      }
      catch (ServiceNodeException ex)
      {
          errorOccured = true;
      }
    } 
    catch (NotSerializableException ex)
    {
        errorOccured = true;
    }
    if (errorOccured)
      CompilerMessage(getNlsString("CM_Exception"), true);
  }

  /**
   * Appends one line to the log. With finished set, it calls itself twice with finished clear,
   * adding the next-MIB prompts, and resets the owner's title; the recursion is one level deep.
   */
  public void CompilerMessage(String message, boolean finished)
  {
    Font plainFont = NLSUtilities.getPlainFont();

    msg.setFont(plainFont);
    msg.append(message + "\n");
    if (finished) {
      CompilerMessage("\n" + getNlsString("CM_NextMIB"), false);
      CompilerMessage(getNlsString("CM_NextMIB2") + "\n", false);
      Owner.setTitle(getNlsString("CM_CompileMIB"));
    }
  }

  protected void buildView()
  {
      // Reused as the single MessageFormat argument, so each menu's own text is put into the
      // shared accessible-description template.
      String[] tmparray = new String[1];

     String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "MenuAccessibleDesc"); 
    
      JMenuBar bar = new JMenuBar();
      if (bar != null) {
		  JMenu fileMenu  = new JMenu(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "FileMenu"));
		  tmparray[0] = fileMenu.getText();
		  fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
		  JMenu editMenu = new JMenu(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "EditMenu"));
		  tmparray[0] = editMenu.getText();
		  editMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
		  JMenu helpMenu = new JMenu(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "HelpMenu"));
		  tmparray[0] = helpMenu.getText();
		  helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

		  selItem = new JMenuItem(getNlsString("CM_SelectMIB"));    
		  selItem.getAccessibleContext().setAccessibleDescription(getNlsString("CM_SelectMIBAccessibleDesc"));
		  // Each action command must match a branch in actionPerformed; the two help items get no
		  // command and are handled through the owner's help context.
		  selItem.setActionCommand("SELECT");
		  selItem.addActionListener(this);
		  fileMenu.add(selItem);

		  loadMIBItem = new JMenuItem(getNlsString("CM_SelectLoadMIB"));  
		  loadMIBItem.getAccessibleContext().setAccessibleDescription(getNlsString("CM_SelectLoadMIBAccessibleDesc"));
		  loadMIBItem.setActionCommand("LOADMIB");
		  loadMIBItem.addActionListener(this);
		  fileMenu.add(loadMIBItem);

		  clItem = new JMenuItem(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "CloseMenuItem"));      
		  clItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "CloseMenuItemAccessibleDesc"));
		  clItem.setActionCommand("CLOSE"); 
		  clItem.addActionListener(this);
		  fileMenu.add(clItem);

		  bar.add(fileMenu);
	  
		  clearItem = new JMenuItem(getNlsString("clearLog"));   
		  clearItem.getAccessibleContext().setAccessibleDescription(getNlsString("clearLogAccessibleDesc"));
		  clearItem.setActionCommand("CLEAR"); 
		  clearItem.addActionListener(this);
		  editMenu.add(clearItem);

		  bar.add(editMenu);

		  conItem = new JMenuItem(getNlsString("CM_CompileMIB"));  
		  
		  tmparray[0] = conItem.getText();
		  conItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "HelpContentMenuAccessibleDesc"), tmparray));
		  // Help IDs are registered here and removed again in removeListeners.
		  Owner.getHelpContext().addHelp(conItem, "TWGSnmp.Compiler");
		  helpMenu.add(conItem);
		  
		  helpIndexItem = new JMenuItem(getNlsString("TWGHelpIndex"));
		  helpIndexItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources, "HelpIndexAccessibleDesc"));
		  Owner.getHelpContext().addHelp(helpIndexItem, "Director.index");
		  helpMenu.add(helpIndexItem);

		  bar.add(helpMenu);
		  Owner.setJMenuBar(bar);
      }

      // Created before the CompilerMessage calls below, which append to it.
      msg = new JTextArea();
      
      msg.setBackground(TWGConsoleColor.getWhiteColor());

      Font boldFont = NLSUtilities.getBoldFont();

      label = new ImageLabel(getNlsString("CM_status"));
      label.getAccessibleContext().setAccessibleDescription(getNlsString("CM_statusAccessibleDesc"));
      label.setHorizontalAlignment(SwingConstants.CENTER);
      label.setAlignmentX((float)0.5);
      label.setFont(boldFont);

      msg.setEditable(false);
      msg.getAccessibleContext().setAccessibleName(getNlsString("CM_status"));
      msg.getAccessibleContext().setAccessibleDescription(getNlsString("CM_statusAccessibleDesc"));

      // The first-MIB prompt is written into the log before the text area is placed in the panel.
      CompilerMessage(getNlsString("CM_FirstMIB"), false);
      CompilerMessage(getNlsString("CM_NextMIB2") + "\n", false);

      scrollPane = new JScrollPane(msg, 
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // BorderLayout constraint strings: the status label sits above and the scrolling log fills
      // the rest.
      panel.add(label, "North");

      panel.add(scrollPane, "Center");


      // These initial border settings are replaced by updateWithNewAttributes, which the
      // constructor calls right after buildView.
      ivShadowBorder = new ShadowBorder();
      ivShadowBorder.setShadowSize(new Dimension(8, 8));
      ivShadowBorder.setBorderPad(new Insets(5, 5, 5, 5));
      ivShadowBorder.setBorderImage(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/background1.gif"));

      scrollPane.setBorder(ivShadowBorder);
  }

   public void actionPerformed(ActionEvent actionEvent)
   {
      // Dispatches on the action commands set in buildView; any other command is ignored.
      if (actionEvent.getActionCommand().equals("SELECT"))
      {
          openProject(true);
      } 
      else if (actionEvent.getActionCommand().equals("LOADMIB"))
      {
        MIBLoaderDialog dialog = new MIBLoaderDialog(Owner);
        dialog.setVisible(true);
      } 
      else if (actionEvent.getActionCommand().equals("CLEAR"))
      {
        // Setting null text empties the log.
        msg.setText(null);
      } 
      else if (actionEvent.getActionCommand().equals("CLOSE"))
      {
        Owner.consoleCancel();
      }
   }

  public void openProject(boolean showFileDialog)
  {
      TWGFileDialog twgFileDialog = new TWGFileDialog(Owner, getNlsString("CM_SelectMIB"));

      twgFileDialog.setInitialFileFilter("*.mib");
      // With the catch-all filter removed, the dialog offers only the MIB filter to start with.
      twgFileDialog.removeFileFilter("*.*");
      twgFileDialog.setFileFilterChangeable(true);
      twgFileDialog.setFilenameEditable(false);
      if (previousDrive != null)
          twgFileDialog.setInitialDrive(previousDrive);
      if (previousDirectory != null)
          twgFileDialog.setInitialDirectory(previousDirectory);
      if (previousFilename != null)
          twgFileDialog.setInitialFilename(previousFilename);
      twgFileDialog.setInitialFileSource(previousSourceLocation);

      // The task activator's status is reset before each selection, when one was supplied.
      if (tskact != null)
          tskact.resetGuiStatus();

      twgFileDialog.setVisible(showFileDialog);  


      // A null file name means nothing was chosen, so none of the remembered values change and
      // nothing is sent.
      if (twgFileDialog.getFile() != null)
      {
	  String dir = twgFileDialog.getDirectoryForSource();
	  previousFilename = twgFileDialog.getFile();
	  previousSourceLocation = twgFileDialog.getSourceLocation();
      
	  // The length check keeps charAt(1) in range for a one-character directory such as "/". That
	  // case and any path without a drive letter clear the remembered drive.
	  if(dir.length() > 1)
	  {
	      if (dir.charAt(1) == ':')
	      {
		  previousDrive = new Character(dir.charAt(0));
		  previousDirectory = dir.substring(2);
	      } 
	      else 
	      {
		  previousDrive = null;
		  previousDirectory = dir;
	      } 
	  }
	  else
	  {
	      previousDrive = null;
	      previousDirectory = dir;
	  } 

	  Owner.setTitle(getNlsString("CM_CompileMIB") + ": " + twgFileDialog.getFile());
	  // The delimiter comes from the dialog for the chosen source, so remote paths are joined with
	  // that source's separator.
	  String filename = dir + twgFileDialog.getPathDelimiterForSource() + twgFileDialog.getFile();
	  if (twgFileDialog.getFile() != null)
          {
              msg.append(filename + " " + getNlsString("CM_Selected") + "\n");
	
	      // Non-local sources send only the path, with no file contents.
	      if (twgFileDialog.getSourceLocation() == this.SOURCE_LOCAL)
	      {
		  try {		 
		      char[] charbuf;
		      int avail;
		      FileInputStream in = new FileInputStream(filename);
		      // The file is decoded as US-ASCII into a buffer sized by the byte count reported by
		      // available(). The streams are closed only after the submission.
		      InputStreamReader inStreamReader = new InputStreamReader(in, "US-ASCII");
		      avail = in.available();
		      charbuf = new char [avail];
		      inStreamReader.read(charbuf);
		      SubmitCompile(filename, charbuf, true);
		      inStreamReader.close();
		      in.close();
		  }
		  catch (FileNotFoundException e)
		  {
                      // A missing local file gets an error dialog; other I/O errors are only
                      // printed.
                      TWGOptionPane.showMessageDialog(panel, filename+ " " + getNlsString("CM_WasNotFound"), getNlsString("Error"), TWGOptionPane.ERROR_MESSAGE);
		  }
		  catch (IOException e)
		  {
		      e.printStackTrace();
		  }
	      }
	      else
		  SubmitCompile(filename, null, false);
	  }
          else
          {
              TWGOptionPane.showMessageDialog(panel, filename + " " + getNlsString("CM_WasNotFound"), getNlsString("CM_FileOpen"), TWGOptionPane.WARNING_MESSAGE);
          }

      }
  }
  
  /**
   * Change our window attributes
   */
  public void windowAttributesChanged(WindowAttributeEvent event)
  {
      // Called by the main console for each attribute change after the constructor registered this
      // listener.
      updateWithNewAttributes(event.getWindowAttributes());
  }


  /**
   * With borders shown, the shadow is 8x8 with 5-pixel padding, and the background image is used
   * only when it is showing. With borders hidden, size, padding and image are all cleared. Colors
   * are then applied to three groups of components: the panel, scroll pane and label; an empty
   * label group; and the text area.
   */
  public void updateWithNewAttributes(WindowAttributes wa)
  {
      JComponent[] consoles    = { panel, scrollPane, label };
      ImageLabel[]  labels  = new ImageLabel[0];
      JComponent[] panels      = { msg };

      if (wa.isBorderShowing())
      {
          ivShadowBorder.setShadowSize(new Dimension(8, 8));
          ivShadowBorder.setBorderPad(new Insets(5, 5, 5, 5));
          if (wa.isBackgroundImageShowing())
          {
              ivShadowBorder.setBorderImage(wa.getBackgroundImage());
              label.setImage(wa.getBackgroundImage());
          } 
          else
          {
              ivShadowBorder.setBorderImage(null);
              label.setImage(null);
          }
      } 
      else
      {
          ivShadowBorder.setShadowSize(new Dimension(0, 0));
          ivShadowBorder.setBorderPad(new Insets(0, 0, 0, 0));
          ivShadowBorder.setBorderImage(null);
          label.setImage(null);
      } 
      // The border is set again so the scroll pane picks up the changed border object.
      scrollPane.setBorder(ivShadowBorder);

      // Apply colors.
      wa.applyColors(consoles, labels, panels);

      // Lays out and repaints again, because border padding and fonts may have changed the size.
      invalidate();
      validate();
      repaint();
  }


   /**
    * Remove listeners.
    */
  public void removeListeners()
  {
      // Stop listening for window attribute changes.
      TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
      // disconnect from other listeners
      selItem.removeActionListener(this);
      // These calls mirror the registrations in the constructor and buildView and should be kept
      // in step with them.
      clearItem.removeActionListener(this);
      clItem.removeActionListener(this);
      Owner.getHelpContext().removeHelp(conItem);
      Owner.getHelpContext().removeHelp(helpIndexItem);
  }

}
