package com.syrerio.twg.console;

import com.syrerio.console.TivoliConsole;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGUserPropertiesCommand;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeEvent;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TreeTableListView;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonScrollObject;
import com.syrerio.uif.core.UFPrefGroup;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public class TWGMainGUI extends TriPanelGUI
implements TWGConObjectListener, CommandCompleteListener,
WindowAttributeListener,
DirectorLookAndFeelChangeListener
{
// ============================================================
// Class variables.
// ============================================================
  private int ivStartCount = 0;
  private ProcessRunnablesThread processRunnablesThread = null;
  private TivoliConsole ivConsole = null;
  private TWGMainViewPlugIn ivPlugin = null;
  private TWGHelpContext ivHelpContext = null;
  private static TWGHelpNavigator ivHelpFrame = null;
  private static TWGFindParameters ivHelpFp = null;
  private TWGPopupEventWindow ivPopupViewer = null;
  private TWGLicenseAdminWindow ivLicenseBrowser = null;
  private EncryptionAdminWindow ivEncryptionAdmin = null;
  private TWGUserPreferences ivUserPrefDlg = null;
  private TWGServerPreferences ivServerPrefDlg = null;
  private TWGServerPreferences ivDiscoveryPrefDlg = null;
  private TWGAboutDialog ivAboutDialog = null;
  private TWGProductInfoDialog ivProdInfoDialog = null;
  private TWGHelpSearchDialog ivHelpSearchDialog = null;
  private TWGFilterExportDialog ivFilterExportDialog = null;
  private TWGFilterImportDialog ivFilterImportDialog = null;
  private TWGUserHandler ivUserHandler = null;
  private int ivUserHandlerCount = 0;
  private static String ivGeneralResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle ivGeneralResources = null;
  private ResourceBundle ivViewResources = null;
  private TWGFilterListener ivFilterListener = null;
  private TWGObjectListener ivObjectListener = null;
  private TWGTaskListener ivTaskListener = null;
  private TWGToolbarHandler ivToolbarHandler = null;
  private AssociationMenuListener ivAssocListener = null;
  private ContentInfoMenuListener ivCIMenuListener = null;
  private TWGHostAndUserField ivHostAndUserID = null;
  private ObjectCountField ivObjectCount = null;
  private AnimationPanel ivAnimationPanel = null;
  private Vector windowAttributeChangeListeners = null;
  private TWGMainGUIAttributes ivGUIAttribs = null;
  private WindowAttributes ivWindowAttributes;
  private TWGPopupEventList ivPopupEventList = null;
  private GridBagConstraints snapInPanelGBC = null;
  private JPanel snapInPanel;
  private TWGMarqueePanel mqp = null;
  private TWGConsoleTickerTape mqs = null;
  private LongValueSet ivAllFilters = null;
  private LongValueSet ivAllAssociations = null;
  private LongValueSet ivAllTasks = null;
  private LongKeyTable ivAllTaskNodes = null;
  private LongValueSet ivAllTBTasks = null;
  private LongValueSet ivAllManagedNodes = null;
  private LongKeyTable ivAllManagedFilterNodes = null;
  private LongValueSet ivAllRelationships = null;
  private LongValueSet ivAllContentInfoNodes = null;
  private LongValueSet ivAllConfigPanelBeans = null;
  private LongValueSet ivAllContentInfo = null;
  private LongValueSet ivAllCategories = null;
  private LongValueSet ivAllTaskCategories = null;
  private LongKeyTable ivAllTaskCatNodes = null;
  private LongValueSet ivAllMOFs = null;
  private LongValueSet ivAllExtensions = null;
  private LongValueSet ivPendingPopupEvents = null;
  private LongValueSet ivTasksSupportingCategories = null;
  private Thread mqThd = null;
  private LongKeyTable ivContentInfoStatus = null;

  // ============================================================
  // Implementation of the inner class AssociationMenuListener.
  // ============================================================
class AssociationMenuListener implements ActionListener
  {
  private TWGMainGUI ivMainGUI = null;
  
  public AssociationMenuListener(TWGMainGUI tmg)
    {
    super();
    ivMainGUI = tmg;
    }
  
  public void actionPerformed(ActionEvent evt)
    {
    Object src = evt.getSource();
    
    if(src instanceof JRadioButtonMenuItem)
      {
      long aid = Long.parseLong(evt.getActionCommand());
      
      if(TWGRas.isTraceCONSOLE)
        {
        TWGRas.debug(1L,"TWGMainGUI.request association="+aid);
        }
      
      ivMainGUI.setCurrentAssociation(aid);
      ivMainGUI.synchUpAssociationMenu(aid);
      }
    }
  }

  private void pInit()
    {
    if (ivConsole.isClosing())
      {
      return;
      }
      
    try
      {
      processRunnablesThread = new ProcessRunnablesThread();
      processRunnablesThread.start();
      ivGUIAttribs = new TWGMainGUIAttributes();
      
      // ===============================================================
      // Locate and store our resources bundle for continuity.
      // ===============================================================
      ivViewResources = ResourceBundle.getBundle(ivViewResourcesBundleName);
      ivGeneralResources = ResourceBundle.getBundle(ivGeneralResourcesBundleName);
      
      // ==============================================================
      // Add the User Host and User ID to the status bar in the console.
      // ==============================================================
      ivHostAndUserID = new TWGHostAndUserField("----","----",300);
      ivHostAndUserID.enableShrinkage(true);
      ivConsole.getConsoleStatusPanel().add(ivHostAndUserID);
      
      // ============================================================
      // Add the object count field to the console.
      // ============================================================
      ivObjectCount = new ObjectCountField(62,2);
      ivConsole.getConsoleStatusPanel().setGap(-1); // Squish gap down.
      ivConsole.getConsoleStatusPanel().add(ivObjectCount);
      ivConsole.getConsoleStatusPanel().setGap(3);  // Restore gap.
      
      // ==============================================================
      // Fetch the animation panel from the console.
      // ==============================================================
      ivAnimationPanel = ivConsole.getStatusIndicator();
      
      // ==============================================================
      // Prepare the collection classes for lists of lto objects.
      // ==============================================================
      ivAllFilters = new LongValueSet(64);
      ivAllTasks = new LongValueSet(64);
      ivAllAssociations = new LongValueSet(16);
      ivAllManagedNodes = new LongValueSet(64);
      ivAllManagedFilterNodes = new LongKeyTable();
      ivAllTaskNodes = new LongKeyTable();
      ivAllRelationships = new LongValueSet(16);
      ivAllContentInfoNodes = new LongValueSet(16);
      ivAllExtensions = new LongValueSet(24);
      ivAllConfigPanelBeans = new LongValueSet(8);
      ivAllMOFs = new LongValueSet(8);
      ivAllTBTasks = new LongValueSet(8);
      ivPendingPopupEvents = new LongValueSet(16);
      ivAllCategories = new LongValueSet(8);
      ivAllTaskCategories = new LongValueSet(8);
      ivAllTaskCatNodes = new LongKeyTable();
      ivAllContentInfo = new LongValueSet(8);
      ivContentInfoStatus = new LongKeyTable();
      ivTasksSupportingCategories = new LongValueSet(2);
      
      ivPopupEventList = new TWGPopupEventList();
      
      // ==============================================================
      // Create listeners for the tree listviews.
      // ==============================================================
      ivFilterListener =
      new TWGFilterListener((TriPanelView)this.getView());
      
      ivObjectListener =
      new TWGObjectListener((TriPanelView)this.getView());
      
      ivTaskListener =
      new TWGTaskListener((TriPanelView)this.getView());
      
      ivToolbarHandler =
      new TWGToolbarHandler((TriPanelView)this.getView());
      
      ivAssocListener = new AssociationMenuListener(this);
      ivCIMenuListener = new ContentInfoMenuListener(this);
      
      // Attach the listeners to their respective ListViews.
      
      ((TriPanelView)this.getView()).
      getGroupsView().addTreeListViewListener(ivFilterListener);
      ((TriPanelView)this.getView()).
      getObjectsView().addTreeListViewListener(ivObjectListener);
      ((TriPanelView)this.getView()).
      getTasksView().addTreeListViewListener(ivTaskListener);
      addWindowAttributeChangeListener(this);
      if(UIManager.getLookAndFeel() instanceof UIDirectorLookAndFeel)
        {
	  UIDirectorLookAndFeel laf = (UIDirectorLookAndFeel) UIManager.getLookAndFeel();
	  laf.addDirectorLookAndFeelChangeListener(this);
	  WindowAttributes.setIgnoreWindowAttributes(laf.isIgnoreWindowAttributes());
      }
      // ------------------------------------------------------------
      // Set the window layout attributes based on the user's
      // preferred orientation and controls visibility.
      // ------------------------------------------------------------
      updateContentsTitle();
      
      ((TriPanelView)this.getView()).
      getTriPanel().setOrderAndView(ivGUIAttribs.getViewAndOrderFlags());
      
      ((TreeTableListView)((TriPanelView)this.getView()).
      getTriPanel().getObjectsView()).setUseTreeTable(
		ivGUIAttribs.isShowDetails());
      
      snapInPanelGBC = new java.awt.GridBagConstraints();
      snapInPanelGBC.gridx = 0;
      snapInPanelGBC.gridy = 0;
      snapInPanelGBC.gridwidth = 1;
      snapInPanelGBC.gridheight = 1;
      snapInPanelGBC.weightx = 75.0;
      snapInPanelGBC.weighty = 000.0;
      snapInPanelGBC.anchor = java.awt.GridBagConstraints.WEST;
      snapInPanelGBC.fill = java.awt.GridBagConstraints.HORIZONTAL;
      snapInPanel = new JPanel(new java.awt.GridBagLayout());
      
      // Setup the main console's marquee panel.
      
      mqs = new TWGConsoleTickerTape(this);
		mqp = new TWGMarqueePanel(mqs);
		mqp.setPreferredSize(mqp.getMinimumSize());
		snapInPanel.add(mqp,snapInPanelGBC);
      
      // Install the snapInPanel into the TriPanel Marquee Panel.
      
      ((TriPanelView)this.getView()).addMarqueePane(snapInPanel);
      snapInPanel.addMouseListener(mqp);
      getMainConsole().updateContentsTitle();
      
      UFTriPanel tripanel = ((TriPanelView)(getMainConsole().getView())).getTriPanel();
      
      tripanel.getGroupContentsLabel()
  	  .setPopupMenu(new ContentsTitlePopupMenu(true));
      
	// Set the initial delay on tooltips to 100 milliseconds.
      
      ToolTipManager.sharedInstance().setInitialDelay(100);
      
      // Add "partners" as menu targets for one another.
      
      tripanel.getObjectsView().setMenuTargetPartners
  	  (new UFTreeListView[]{tripanel.getGroupsView(),tripanel.getTasksView()});
      
      tripanel.getGroupsView().setMenuTargetPartners
  	  (new UFTreeListView[]{tripanel.getObjectsView(),tripanel.getTasksView()});
      
      tripanel.getTasksView().setMenuTargetPartners
  	  (new UFTreeListView[]{tripanel.getObjectsView(),tripanel.getGroupsView()});
      }
    catch(NullPointerException npx)
      {
      // --------------------------------------------------------------
      // We sometimes catch an NPE in the preceding code when the
      // console is being closed. If we're closing it for any reason,
      // just ignore it.
      // --------------------------------------------------------------
      
      if( (ivConsole == null) ||
      (ivConsole.isClosing()) )
        {
        return;
        }
      
        // We didn't originate the close. Trap the exception.
        
        System.out.println("TWGMainGUI caught NullPointerException:");
      npx.printStackTrace();
      TWGRas.error(1L,
		"TWGMainGUI caught NullPointerException:",npx);
      }
    }
  
  public TWGMarqueePanel getMarqueePanel()
    {
    return mqp;
    }
  
  public TWGConsoleTickerTape getMarqueeScheduler()
    {
    return mqs;
    }
  
  public void startMarquee()
    {
    if(mqThd == null)
      {
	mqThd = new Thread(getMarqueePanel());
	mqThd.setName("TWGMainGUI.MarqueePanelThread");
      }
    mqThd.start();
    }
  
  public void stopMarquee()
    {
    if(mqThd != null)
      {
	getMarqueePanel().stopRunning();
      }
    }
  
  public void startStatusIndicator()
    {
    if(ivAnimationPanel != null)
      {
	ivStartCount++;
	
	ivAnimationPanel.startAnimation();
      }
    }
  
  public void stopStatusIndicator()
    {
    if(ivAnimationPanel != null)
      {
	if(ivStartCount > 0)
	  {
	    ivStartCount--;
	  }
	
	if(ivStartCount == 0)
	  {
	    ivAnimationPanel.stopAnimation();
	  }
      }
    }
  
  public void pCleanUp()
    {
    if(processRunnablesThread != null)
      {
      processRunnablesThread.interrupt();
      processRunnablesThread.stopProcessing();
      processRunnablesThread = null;
      }
    getMarqueeScheduler().cleanOutMonitors();	
    stopMarquee();
    }
  
  public void clearTaskIndicator()
    {
    if(!isStandAlone())
      {
	ivConsole.clearStatus();
	
	stopStatusIndicator();
      }
    }	
  
  // -----------------------------------------------------------------
  // Register a monitorable task with the marquee system.
  // -----------------------------------------------------------------
  public void registerMonitor(TWGMonScrollObject monitor, int flags)
    {
    if(mqs != null)
      {
      mqs.registerMonitor(monitor);
      }
    }
  
  // --------------------------------------------------------------------------
  // The plugin can add...
  // --------------------------------------------------------------------------
  public void addWindowAttributeChangeListener(
  WindowAttributeListener windowAttributeListener)
    {
    if (windowAttributeChangeListeners == null)
      {
	windowAttributeChangeListeners = new Vector();
      }
    windowAttributeChangeListeners
    .addElement(windowAttributeListener);
    }
  
  // --------------------------------------------------------------------------
  // The plugin can remove...
  // --------------------------------------------------------------------------
  public void removeWindowAttributeChangeListener(
  WindowAttributeListener windowAttributeListener)
    {
    if (windowAttributeChangeListeners != null)
      {
	int size = windowAttributeChangeListeners.size();
	for (int i = 0; i < size; )
	  {
	    if (windowAttributeChangeListeners.elementAt(i) ==
	    windowAttributeListener)
	      {
		windowAttributeChangeListeners.removeElementAt(i);
		size--;
	      }
	    else
	      {
		i++;
	      }
	  }
      }
    }
  
  // --------------------------------------------------------------------------
  // From DirectorLookAndFeelChange
  // --------------------------------------------------------------------------
  public void directorLookAndFeelChanged (
  DirectorLookAndFeelChangeEvent  directorLookAndFeelChangeEvent)
    {
   WindowAttributes.setIgnoreWindowAttributes(directorLookAndFeelChangeEvent.isIgnoreWindowAttributes());
      
      notifyWindowAttributeChangeListeners(
      new WindowAttributeEvent(this, getWindowAttributes()));
    }
  
  // --------------------------------------------------------------------------
  // Update GUI attributes & notify listeners
  // --------------------------------------------------------------------------
  public void setWindowAttributes (
  WindowAttributes newWindowAttributes)
    {
    ivWindowAttributes = newWindowAttributes;
    WindowAttributeEvent windowAttributeEvent =
    new WindowAttributeEvent(this, ivWindowAttributes);
    notifyWindowAttributeChangeListeners(windowAttributeEvent);
    }
  
  public WindowAttributes getWindowAttributes()
    {
    if (ivWindowAttributes == null)
      {
	ivWindowAttributes = new WindowAttributes();
      }
    WindowAttributes wa = (WindowAttributes)ivWindowAttributes.clone();
    return wa;
    }
  
  // --------------------------------------------------------------------------
  // Keystroke Target managment
  // --------------------------------------------------------------------------
  public int getRemoteKeyStrokeTarget()
    {
    int remoteKeyStrokeTarget = 0;
    if( UIManager.getLookAndFeel() instanceof UIDirectorLookAndFeel )
      {
	UIDirectorLookAndFeel directorLookAndFeel =
	(UIDirectorLookAndFeel)UIManager.getLookAndFeel();
	remoteKeyStrokeTarget =
	directorLookAndFeel.getKeyStrokeTargetForRemoteServices();
      }
    return remoteKeyStrokeTarget;
    }
  
  
  // --------------------------------------------------------------------------
  // notifyWindowAttributeChangeListeners()
  // --------------------------------------------------------------------------
  public void notifyWindowAttributeChangeListeners(
  WindowAttributeEvent windowAttributeEvent)
    {
    if (windowAttributeChangeListeners != null)
      {
      for (int i = 0; i < windowAttributeChangeListeners.size(); i++)
	{
	  ((WindowAttributeListener)windowAttributeChangeListeners.elementAt(
		i)).windowAttributesChanged (windowAttributeEvent);
	}
      }
    }
  
	// --------------------------------------------------------------------------
	// getGUIAttributes():  Retrieve the attribute information
	//                      for this object
	// --------------------------------------------------------------------------
  
  public TWGMainGUIAttributes getGUIAttributes()
    {
    return ivGUIAttribs;
    }
  
  public void updateGUIAttributes()
    {
    // If the plugin has a reference to us, it can do the attributes update
    // Else, we do the fallback.
    
    if(ivPlugin != null)
      {
	ivPlugin.updateGUIAttributes();
      }
    else
      {
	TWGMainGUIAttributes ivg = getGUIAttributes();
	ivg.setWindowAttributes(getWindowAttributes());
	ivg.cacheAttributes();
      }
    }
  
  // --------------------------------------------------------------------------
  // Returns the shared help navigator, creating it when asked to.
  // --------------------------------------------------------------------------
  public static TWGHelpNavigator getHelpFrame(boolean create, boolean useDefaultSize, boolean showCheckBox)
    {
    if (ivHelpFrame == null && create)
      {
	if (ivHelpFp == null)
	  {
	    ivHelpFp = new TWGFindParameters();
	  }
	
	ivHelpFrame = new TWGHelpNavigator(ivHelpFp, useDefaultSize, showCheckBox);
	
      }
    return ivHelpFrame;
    }
  
  public static TWGHelpNavigator getHelpFrame(boolean create, boolean useDefaultSize)
    {
    return TWGMainGUI.getHelpFrame(create, useDefaultSize, false);
    }

  // --------------------------------------------------------------------------
  // Reset help nav.
  // --------------------------------------------------------------------------
  public static void resetHelpFrame()
    {
    ivHelpFrame = null;
    }

  public TWGHelpContext getHelpContext()
    {
		if(ivHelpContext == null)
      {
      ivHelpContext = new TWGHelpContext(this, 
			"com.syrerio.twg.console.MainGUIHelp");
      }
    return ivHelpContext;
    }

  public TWGPopupEventWindow getPopupViewer()
    {
    if(ivPopupViewer == null)
      {
      ivPopupViewer = new TWGPopupEventWindow(this,ivPendingPopupEvents);
      }
    return ivPopupViewer;
    }

  public void resetPopupViewer()
    {
    ivPopupViewer = null;
    }

  public TWGLicenseAdminWindow getLicenseBrowser()
    {
		if(ivLicenseBrowser == null)
      {
      ivLicenseBrowser = new TWGLicenseAdminWindow(this);
      }
		return ivLicenseBrowser;
    }

    public EncryptionAdminWindow getEncryptionAdmin()
    {
		if(ivEncryptionAdmin == null)
                    {
                    ivEncryptionAdmin = new EncryptionAdminWindow(this);
                    }
		return ivEncryptionAdmin;
    }

	public void resetLicenseBrowser()
    {
    ivLicenseBrowser = null;
    }

    public void resetEncryptionAdminWindow()
    {
		ivEncryptionAdmin = null;
    }
    
    public TWGFilterExportDialog getFilterExportDialog()
    {
    	if (ivFilterExportDialog == null)
    		ivFilterExportDialog = new TWGFilterExportDialog(this);
    	return ivFilterExportDialog;
    }
    
    public TWGFilterImportDialog getFilterImportDialog()
    {
    	if (ivFilterImportDialog == null)
    		ivFilterImportDialog = new TWGFilterImportDialog(this);
    	return ivFilterImportDialog;
    }
    
    public void resetFilterExportDialog()
    {
    	ivFilterExportDialog = null;
    }
    
    public void resetFilterImportDialog()
    {
    	ivFilterImportDialog = null;
    }
    
	/**
	 * getAboutDialog.
	 * Returns the About dialog, creating it on first use.
	 */
  
  public TWGAboutDialog getAboutDialog()
    {
		if(ivAboutDialog == null)
      {
      ivAboutDialog = new TWGAboutDialog(this);
      }
		return ivAboutDialog;
    }
  
  public TWGProductInfoDialog getProdInfoDialog()
    {
    if(ivProdInfoDialog == null)
      {
      ivProdInfoDialog = new TWGProductInfoDialog(this);
      }
		return ivProdInfoDialog;
    }
  
  public TWGHelpSearchDialog getHelpSearchDialog()
    {
    if(ivHelpSearchDialog == null)
      {
      ivHelpSearchDialog = new TWGHelpSearchDialog(ivHelpFrame);
      }
    return ivHelpSearchDialog;
    }
  
  public void resetAboutDialog()
    {
		ivAboutDialog = null;
    }
  
  public void resetProdInfoDialog()
    {
  	ivProdInfoDialog = null;
    }
  
  public void resetHelpSearchDialog()
    {
    ivHelpSearchDialog = null;
    }

	/**
	 * getUserHandler.
	 * Returns the shared TWGUserHandler and counts the reference;
	 * resetUserHandler releases it.
	 */
  
  public TWGUserHandler getUserHandler()
    {
    if(ivUserHandler == null)
      {
      ivUserHandler = new TWGUserHandler();
      }
    
    ivUserHandlerCount++;
    
    return ivUserHandler;
    }
  
  public void resetUserHandler()
    {
    synchronized(ivUserHandler)
      {
      if(ivUserHandlerCount > 0)
        {
        ivUserHandlerCount--;
        }
      
      if(ivUserHandlerCount == 0)
        {
        if(ivUserHandler != null)
          {
          ivUserHandler.pCleanUp();
          }
        
        ivUserHandler = null;
        }
      }
    }

	/**
	 * getUserPrefDlg.
	 * Returns the User Preferences dialog, creating it on first use.
	 */
  
  public TWGUserPreferences getUserPrefDlg()
    {
		if(ivUserPrefDlg == null)
      {
      ivUserPrefDlg = new TWGUserPreferences(getFrame(),this);
      }
		return ivUserPrefDlg;
    }

	public void resetUserPrefDlg()
    {
    ivUserPrefDlg = null;
    }
  
  public TWGServerPreferences getServerPrefDlg()
    {
    if(ivServerPrefDlg == null)
      {
      ivServerPrefDlg = new TWGServerPreferences(getFrame(),this,false);
      }
    return ivServerPrefDlg;
    }

	public void resetServerPrefDlg()
    {
    ivServerPrefDlg = null;
    }
  
  public TWGServerPreferences getDiscoveryPrefDlg()
    {
    if(ivDiscoveryPrefDlg == null)
      {
      ivDiscoveryPrefDlg = new TWGServerPreferences(getFrame(),this,true);
      }
    return ivDiscoveryPrefDlg;
    }

	public void resetDiscoveryPrefDlg()
    {
    ivDiscoveryPrefDlg = null;
    }
  
	/**
	 * loadUserPreferences.
	 * Retrieves user preferences. This relies on the TWGUserPropertiesCommand
	 * command object and deserialization to do it's job.
	 */  
  public UFPrefGroup loadUserPreferences(String key)
    {
    UFPrefGroup prefGrp = null;
    
    // *******************************************************************
    // See if we have locally-cached preferences - and if so, return those
    // *******************************************************************

    byte[] buf =
      TWGConsoleUtilities.loadLocallyCachedPreferences(key);

    if(buf != null)
      {
      try
        {
        // ---------------------------------------------------------------
        // Deserialize the bytes into a UFPrefGroup object.
        // ---------------------------------------------------------------
        java.io.ByteArrayInputStream bais =
          new java.io.ByteArrayInputStream(buf);
        java.io.ObjectInputStream ois =
          new java.io.ObjectInputStream(bais);
        prefGrp = (UFPrefGroup)ois.readObject();

        // locally cached preferences WINS...
        if(TWGRas.isTraceCONSOLE)
          {
          TWGRas.debug(1L,
            "TWGMainGUI.loadUserPreferences - restoring locally-cached " +
            "user preferences for key " + key);
          }
        // Update the saved prefs with the local (newer) version...
        // in case we are using localcache prefs.
        saveUserPreferences(key,prefGrp);
        }
      catch(Exception ex)
        {
          prefGrp = null;
        }
      }
    else
      {
	  
	  TWGUserPropertiesCommand cmd = new TWGUserPropertiesCommand();
        
        cmd.requestGetBytes(key);
        
        try
	    {
		TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
	    }
        catch( ServiceNodeException snx )
	    {
		TWGRas.error(1L,
		    "TWGUserPropertiesCommand error loading:",snx);
		
		showServiceNodeClosedDialog();
	    }
        catch( InterruptedException ix )
	    {
		TWGRas.error(1L,
		    "TWGUserPropertiesCommand error loading:",ix);
	    }
        catch( Exception ex )
	    {
		TWGRas.error(1L,
		    "TWGUserPropertiesCommand error loading:",ex);
	    }
	  if(cmd.ReturnCode() == 0L)
	    {
	    try
	      {
		buf = cmd.responseGetBytes(0);
		// ---------------------------------------------------------------
		// Deserialize the bytes into a UFPrefGroup object.
		// ---------------------------------------------------------------
		java.io.ByteArrayInputStream bais =
		  new java.io.ByteArrayInputStream(buf);
		java.io.ObjectInputStream ois =
		  new java.io.ObjectInputStream(bais);
		prefGrp = (UFPrefGroup)ois.readObject();
		}
	    // ---------------------------------------------------------
	    // Any failure, e.g. no user prefs cached for this
	    // association yet, yields no preferences.
	    // ---------------------------------------------------------
	    catch(Exception ex)
	      {
		return null;
	      }
	    }
      }
    return prefGrp;
    } 
}
