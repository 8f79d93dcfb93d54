/*
 * Keeps the console's three tree-list views (groups, group contents, tasks), and the menus,
 * toolbars and popups around them, in step with objects the server reports. The server brackets
 * each batch of changes with BeginNotificationSet and EndNotificationSet. In between, the create,
 * modify and delete callbacks only sort object ids into per-kind created, deleted and modified
 * sets. EndNotificationSet then applies those sets on the Swing event thread and folds them into
 * the long-lived ivAll* lists. The group contents tree is rebuilt from the active managed-object
 * set and relationship set through parseObjectSets, with per-object node state held in the cmo
 * array, which lines up with ivAllManagedNodes. Background work such as scheduled task activation
 * runs on a private queue thread. User preferences are loaded from and saved to the server, with a
 * local cache as fallback.
 */
package com.syrerio.twg.console;

import com.ibm.eserver.ve.console.lic.ExternalTaskReceiver;
import com.syrerio.console.TivoliConsole;
import com.syrerio.console.TivoliConsoleView;
import com.syrerio.twg.engine.ActDeactContentInfoCmd;
import com.syrerio.twg.engine.GetContentInfoCmd;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConAssociation;
import com.syrerio.twg.engine.TWGConConfigPanelBeans;
import com.syrerio.twg.engine.TWGConContentInfoBeans;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConExtension;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectFactory;
import com.syrerio.twg.engine.TWGConManagedObjectSet;
import com.syrerio.twg.engine.TWGConManagedObjectStatusSet;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConPopupEvent;
import com.syrerio.twg.engine.TWGConRelationship;
import com.syrerio.twg.engine.TWGConRelationshipSet;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteSnapInManager;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.engine.TWGSnapIn;
import com.syrerio.twg.engine.TWGStartFullDiscoverCommand;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivationException;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGUserPropertiesCommand;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeEvent;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TreeTableListView;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonScrollObject;
import com.syrerio.twg.scheduler.SchedulerActivation;
import com.syrerio.twg.scheduler.SchedulerDialog;
import com.syrerio.twg.scheduler.SchedulerWizard;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.BeanContext;
import com.syrerio.uif.core.ChildVetoException;
import com.syrerio.uif.core.UFBeanLoader;
import com.syrerio.uif.core.UFLoaderException;
import com.syrerio.uif.core.UFPrefGroup;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the implementation class for the main Console view. The main
 * view will have multiple levels of managed object. This is accomplished
 * via a data management method which parses out all present relationships.
 * The relationship tree is built via an instance of TriPanelObject.
 * 
 */
@SuppressWarnings("rawtypes")
public class TWGMainGUI extends	TriPanelGUI
  								implements 	TWGConObjectListener,
  											CommandCompleteListener,
  											WindowAttributeListener,
  											DirectorLookAndFeelChangeListener
{

	/**
	 * Each constructor sets this reference to the instance being built. Every static accessor
	 * below dereferences it, so they work only after a TWGMainGUI exists, and they always see the
	 * instance built most recently.
	 */
	private static TWGMainGUI ivMainGUI = null;
	
	/**
	 * Set the first time the connection-closed dialog is shown, so showServiceNodeClosedDialog
	 * shows the dialog and closes the console at most once per instance.
	 */
	private boolean sncloseddlg = false;
    
	// Member variables
	private TivoliConsole 	ivConsole 		= null;		// TivoliConsole
	/**
	 * Plugin view that supplies the view menus, toolbars, privilege handling and saved-state
	 * restore. The single-argument stand-alone constructor leaves it null, and updateGUIAttributes
	 * then caches the attributes itself.
	 */
	private TWGMainViewPlugIn 	ivPlugin 	=  null;	// PlugIn view  
	
	// International resources management	
	private static String 	ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	/**
	 * Loaded in pInit. showServiceNodeClosedDialog tests it for null, so no dialog appears if the
	 * connection fails before the bundle has loaded.
	 */
	private ResourceBundle 	ivViewResources = null;
	
	// state information on the user and console
	private TWGMainGUIAttributes	ivGUIAttribs = null;
	
	// Current Active Parent Items for this view: MOS, ROS, Console, Filter and Association
	private TWGConManagedObjectSet ivActiveManagedObjSet 	= null;
	/**
	 * Replaced when a relationship set is created, cleared when it is deleted. updateManagedNodes
	 * reads its relationship ids only when the contents view is a tree.
	 */
	private TWGConRelationshipSet  ivActiveRelationshipSet = null;
	/**
	 * Object id of the console's current group. setCurrentCategory can also store a group category
	 * id here, which is why updateManagedNodes and updateContentsTitle check the found object's
	 * type. 0 means no group yet.
	 */
	private long ivActiveFilter 			= 0L;
	/**
	 * Association id reported by the current active console; 0 means none, and updateAssociations
	 * then selects the "default.none" association item.
	 */
	private long ivActiveAssociation 	= 0L;
	/**
	 * Id of the TWGConActiveConsole that reported itself as current. It is the target of the
	 * filter and association set-attribute commands and of getUserID.
	 */
	private long ivActiveConsole 		= 0L;
	
	/**
	 * Object id of the licenses object. getLicenses resolves it on each call instead of keeping
	 * the object.
	 */
	private long ivAllLicenses = 0L;
	
	// Lists of known objects, by kind
	private LongValueSet ivAllFilters   					= null;
	private LongValueSet ivAllAssociations  			= null;
	private LongValueSet ivAllTasks		  					= null;
	private LongValueSet ivAllTBTasks	  					= null;
	/**
	 * Relationship ids of the active relationship set. updateManagedNodes replaces it on each
	 * hierarchy rebuild, and DeleteObjectNotify empties it when the set goes away.
	 * ModifiedObjectNotify diffs incoming relationship sets against it.
	 */
	private LongValueSet ivAllRelationships	  			= null;
	/**
	 * Content-info item ids known to the console. Every content-info pass in this class walks this
	 * list and resolves each id through TWGConObject.FindObject.
	 */
	private LongValueSet ivAllContentInfoNodes	  		= null;
	private LongValueSet ivAllConfigPanelBeans			= null;
	private LongValueSet ivAllContentInfo					= null;
	private LongValueSet ivAllCategories					= null;
	private LongValueSet ivAllTaskCategories			= null;
	private LongValueSet ivAllMOFs							= null;
	private LongValueSet ivAllExtensions						= null;
	/**
	 * Popup event ids still pending. updatePopupEvents adds created ids and removes deleted ones,
	 * and getPopupViewer hands this same set to the viewer it creates.
	 */
	private LongValueSet ivPendingPopupEvents				= null;				// current pending view popups
	/**
	 * Base task ids of the default task categories, added in CreateObjectNotify when a default
	 * category arrives; getTasksSupportingCategories exposes it.
	 */
	private	LongValueSet ivTasksSupportingCategories	= null;
	
	// List of updated objects
	private LongValueSet ivCreatedFilters 			= null;	
	/**
	 * The created-object sets, together with the deleted and modified sets below, are replaced by
	 * empty sets in each BeginNotificationSet, filled by the notify callbacks and consumed in
	 * EndNotificationSet. Before the first set begins they are null, and the notify callbacks
	 * catch the NullPointerException that results.
	 */
	private LongValueSet ivCreatedAssocs 				= null;
	private LongValueSet ivCreatedTasks 	 				= null;
	private LongValueSet ivCreatedTBTasks 	 			= null;
	private LongValueSet ivCreatedConfigPanels 		= null;
	private LongValueSet ivCreatedPopupEvents 		= null;
	private LongValueSet ivCreatedContentInfo 		= null;
	private LongValueSet ivCreatedContentInfoNodes= null;
	private LongValueSet ivCreatedCategories 			= null;
	private LongValueSet ivCreatedTaskCategories 	= null;
	private LongValueSet ivCreatedMOFs 			 			= null;

	/**
	 * DeleteObjectNotify puts a deleted id into at most one of these sets: the first whose
	 * matching ivAll* list contains it, in the order the method tests them.
	 */
	private LongValueSet ivDeletedFilters            = null; 
	private LongValueSet ivDeletedAssocs            = null;
	private LongValueSet ivDeletedTasks             = null;
	private LongValueSet ivDeletedTBTasks           = null;
	private LongValueSet ivDeletedConfigPanels      = null;
	private LongValueSet ivDeletedContentInfo       = null;
	private LongValueSet ivDeletedContentInfoNodes  = null;
	private LongValueSet ivDeletedCategories        = null;
	private LongValueSet ivDeletedTaskCategories    = null;
	private LongValueSet ivDeletedPopupEvents       = null;
	private LongValueSet ivDeletedMOFs              = null;

	/**
	 * Filled by ModifiedObjectNotify. Most consumers intersect them with the matching ivAll* list
	 * first, so a modification to an id the console does not list is ignored.
	 */
	private LongValueSet ivModifiedFilters          = null;
	private LongValueSet ivModifiedCategories       = null;
	private LongValueSet ivModifiedTaskCategories   = null;
	private LongValueSet ivModifiedAssocs           = null;
	private LongValueSet ivModifiedTasks            = null;
	private LongValueSet ivModifiedMOs            		= null;
	private LongValueSet ivModifiedContentInfoNodes = null;

	// Additional Flags
	private boolean ivCreatedLicenses 	= false;
	/**
	 * Together with ivCreatedLicenses, this makes EndNotificationSet reload the product info file
	 * and refresh any open license browser.
	 */
	private boolean ivModifiedLicenses 	= false;
	/**
	 * Set when a created popup event is not marquee-suggested. It is passed to updatePopupEvents,
	 * which opens the viewer only when this is true and no viewer exists yet.
	 */
	private boolean ivNeedPopup 				= false;
	/**
	 * Set when the managed-object set is replaced, deleted or changes membership. With ivROSUpdate
	 * it makes EndNotificationSet call updateManagedNodes, once ivAllowMOUpdate is on.
	 */
	private boolean ivMOSUpdate					= false;
	private boolean ivROSUpdate					= false;
	/**
	 * Passed as resetMOS to updateManagedNodes. When true, all remembered node states are dropped,
	 * which happens when a whole new managed-object set arrives or the current one is deleted.
	 */
	private boolean ivResetMOSFirst			= false;
	/**
	 * Passed as clearTree. When true, the contents tree is emptied and rebuilt. When false, only
	 * nodes for ivDeletedMOs are removed before new nodes are inserted.
	 */
	private boolean ivClearTree					= false;
	/**
	 * Set when the current active console first arrives. EndNotificationSet then restores the last
	 * group and association, queues restoring of task consoles and monitors, and clears the flag.
	 * While it is set, filter, association and content-info requests do not start the status
	 * indicator.
	 */
	private boolean ivInitConsole				= false;
	
	/**
	 * Startup state. It moves from WAITING_ON_USERAUTH to POPULATE_ACTIONS when the first user
	 * object arrives, and to COMPLETED_INIT at the end of that set. REPOPULATE_ACTIONS is set when
	 * the current user's record changes. The stand-alone constructor fixes it at
	 * STANDALONE_TASK_LAUNCH, which none of those steps changes.
	 */
	private int     ivInitialState 			= 0;
	
	/**
	 * Bits for the launchInfo argument of launchTask. With RESTARTING_CONSOLES set no confirmation
	 * or scheduling prompt is shown; restoreTaskConsoles uses it when relaunching cached tasks.
	 */
	public final static int RESTARTING_CONSOLES 	= 0x0001;
	/**
	 * Checked with == rather than as a bit, so dragged-task prompting applies only when launchInfo
	 * is exactly this value.
	 */
	public final static int LAUNCHED_FROM_DRAG 	= 0x0002;
	
	/**
	 * Values for ivInitialState. Although they look like bits, the code compares them with == and
	 * assigns them whole, so only one applies at a time.
	 */
	public final static int WAITING_ON_USERAUTH  = 0x0000;
	public final static int POPULATE_ACTIONS 		 = 0x0001;
	public final static int COMPLETED_INIT			 = 0x0002;
	public final static int REPOPULATE_ACTIONS	 = 0x0004;

	/**
	 * Marks a console built by the stand-alone constructor; isStandAlone tests for exactly this
	 * value.
	 */
	public final static int STANDALONE_TASK_LAUNCH = 0x8000;
	

	/**
	 * Same weight that parseObjectSets passes as the literal 500 when it styles a relationship
	 * folder; resetMOSToNew gives plain managed-object nodes 1000.
	 */
	public final static int RELATIONSHIP_SORT_WEIGHT			= 500;		// weight of a relationship in a node

	/**
	 * Registers the static instance before pInit runs, because pInit calls getMainConsole() to
	 * reach the view and set the contents title.
	 */
	public TWGMainGUI( TivoliConsole container, TWGMainViewPlugIn mvPlugin )
	{
        TWGMainGUI.ivMainGUI = this;
        ivConsole = container;
        ivPlugin = mvPlugin;
        pInit();
	}
	
	/**
	 * Stand-alone constructor, used for launching single tasks. It skips pInit, so no resource
	 * bundles, listeners, id lists or marquee are created. It only sets the stand-alone state, the
	 * attributes object and the background runnable thread.
	 */
	public TWGMainGUI(TivoliConsole container)
	{
        TWGMainGUI.ivMainGUI = this;
        ivConsole = container;
        ivPlugin = null;        
        
        ivInitialState = STANDALONE_TASK_LAUNCH;
        
        ivGUIAttribs = new TWGMainGUIAttributes();
        // task frames closed on the event thread hand the close to processRunnable
        processRunnablesThread = new ProcessRunnablesThread();
        processRunnablesThread.start();
	}
	
	
	/**
	 * Returns the most recently constructed instance, or null if none has been built yet.
	 */
	public static TWGMainGUI getMainConsole()
	{
	  return ivMainGUI;
	}
	/**
	 * Reads the plugin through the static instance, so it is null for a stand-alone console.
	 */
	public static TWGMainViewPlugIn getMainViewPlugIn()
	{
	  return ivMainGUI.ivPlugin;
	}
	
	public static TWGFilterListener getFilterListener()
	{
		return ivMainGUI.ivFilterListener;
	}
	
	public static TWGObjectListener getObjectListener()
	{
		return ivMainGUI.ivObjectListener;
	}

	public static TWGTaskListener getTaskListener()
	{
		return ivMainGUI.ivTaskListener;
	}
	
	// This will return the currently defined Task Categories
	public static LongValueSet getAllTaskCategories()
	{
		// Returns the live set, not a copy; updateTasks changes it in place as categories are
		// added and removed.
		return ivMainGUI.ivAllTaskCategories;
	}
  /**
   * Shows a modal message built from the view resources, then closes the console. The sncloseddlg
   * flag stops repeated connection failures from stacking dialogs or closing twice.
   */
  public void showServiceNodeClosedDialog()
  {
  	if(!sncloseddlg && (ivViewResources != null))
  	{
  		TWGOptionPane.showMessageDialog( ivConsole.getFrame(), 
  									NLSUtilities.getNLSString( ivViewResourcesBundleName,
  																ivViewResources,
  																"ServiceNodeClosedDialogText" ),
  									NLSUtilities.getNLSString( ivViewResourcesBundleName, 
  				    											ivViewResources, 
  				    											"ServiceNodeClosedDialogTitle" ),
  									2 );
  		sncloseddlg = true;                      
  		if (ivConsole != null )
  		  ivConsole.closeConsole(true);
  	}              	
  }
	// these next three methods are the interface for the
	// notification listener that this GUI is subscribed for. 

	// Called before any notifications are sent.
	public void BeginNotificationSet()
	{
	  // Notifications that arrive while the console is closing are dropped, here and in every
	  // other notify callback.
	  if (ivConsole.isClosing())
	  	return;
		if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
												   "TWGMainGUI.BeginNotificationSet") ;	
		
        // A NullPointerException here is logged only when the console is not closing, because view
        // parts are torn down during a close.
        try 
        {
            ivConsole.addStatus( NLSUtilities.getNLSString( ivViewResourcesBundleName, 
                                                        ivViewResources,
                                                        "TWGReceivingServerInfo" ) );
        } 
        catch(NullPointerException npx)
        {
            if((ivConsole != null) && (!ivConsole.isClosing()))
                TWGRas.error( 1L, "TWGMainGUI caught NullPointerException:", npx);
        }

		
		// Fresh, empty change sets for this notification set. The numbers are initial capacities
		// only. The MO and RO difference sets are not reset here; ModifiedObjectNotify replaces
		// them only when a managed-object set or relationship set changes.
		ivCreatedFilters 			= new LongValueSet(16);
		ivCreatedTasks 	 				= new LongValueSet(16);
		ivCreatedAssocs 				= new LongValueSet(16);
		ivCreatedConfigPanels 	= new LongValueSet( 8);
		ivCreatedMOFs 					= new LongValueSet( 8);
		ivCreatedTBTasks 	 			= new LongValueSet( 8);
		ivCreatedPopupEvents 		= new LongValueSet( 8);
		ivCreatedCategories 		= new LongValueSet( 8);
		ivCreatedTaskCategories = new LongValueSet( 8);
		ivCreatedContentInfo 		= new LongValueSet( 8);
		ivCreatedContentInfoNodes = new LongValueSet( 8);	

		ivDeletedFilters            = new LongValueSet(16); 
		ivDeletedTasks              = new LongValueSet(16);
		ivDeletedAssocs             = new LongValueSet(16);
		ivDeletedConfigPanels       = new LongValueSet( 8);
		ivDeletedMOFs               = new LongValueSet( 8);
		ivDeletedTBTasks            = new LongValueSet( 8);
		ivDeletedPopupEvents        = new LongValueSet( 8);
		ivDeletedCategories         = new LongValueSet( 8);
		ivDeletedTaskCategories     = new LongValueSet( 8);
		ivDeletedContentInfo        = new LongValueSet( 8);
		ivDeletedContentInfoNodes   = new LongValueSet( 16);

		ivModifiedFilters           = new LongValueSet(16);
		ivModifiedCategories        = new LongValueSet(16);
		ivModifiedTasks             = new LongValueSet(16);
		ivModifiedTaskCategories    = new LongValueSet( 8);
		ivModifiedAssocs            = new LongValueSet(16);
		ivModifiedMOs               = new LongValueSet(16);
		ivModifiedContentInfoNodes  = new LongValueSet(16);

		// Every per-set flag starts false. ivInitialState is left alone, so a state set during an
		// earlier set still reaches the next EndNotificationSet.
		ivCreatedLicenses 	= false;
		ivModifiedLicenses 	= false;
		ivNeedPopup 		= false;
		ivMOSUpdate			= false;
		ivROSUpdate			= false;
		ivResetMOSFirst		= false;
		ivClearTree			= false;
		ivInitConsole		= false;
	}
	
	
	/**
	 * Classifies a deleted id by the first known list that holds it. Only active sets and pending
	 * popups are checked by identity or by their own list. An id found nowhere is ignored.
	 */
	public void DeleteObjectNotify(long id)
	{
	  if (ivConsole.isClosing())
		  	return;
		if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
		  										   "TWGMainGUI.DeleteNotify:" + id);
		
        // The lists searched here are allocated in pInit, and the deleted sets in
        // BeginNotificationSet; if either has not happened yet the NullPointerException is caught
        // below.
        try 
        {
  				// simple case is that we can search on this list of items and if 
  				// we find a match add it to the list of those updates.
  
  				if (ivAllFilters.Find(id) != -1)
  				{
  					ivDeletedFilters.InsertValue(id);
  				}
  				else if (ivAllTasks.Find(id) != -1)
  				{
  					ivDeletedTasks.InsertValue(id);
  				}
  				else if (ivAllTBTasks.Find(id) != -1)
  				{
  					ivDeletedTBTasks.InsertValue(id);
  				}
  				else if (ivAllAssociations.Find(id) != -1)
  				{
  					ivDeletedAssocs.InsertValue(id);
  				}
  				else if (ivAllCategories.Find(id) != -1)
  				{
  					ivDeletedCategories.InsertValue(id);
  				}
  				else if (ivAllTaskCategories.Find(id) != -1)
  				{
  					ivDeletedTaskCategories.InsertValue(id);
  				}
  				else if (ivAllConfigPanelBeans.Find(id) != -1)
  				{
  					ivDeletedConfigPanels.InsertValue(id);
  				}
  				else if (ivAllContentInfo.Find(id) != -1)
  				{
  					ivDeletedContentInfo.InsertValue(id);
  				}
  				else if (ivAllContentInfoNodes.Find(id) != -1)
  				{
  					ivDeletedContentInfoNodes.InsertValue(id);
  				}
  				else if (ivAllMOFs.Find(id) != -1)
  				{
  					ivDeletedMOFs.InsertValue(id);
  				}
  				else if (ivActiveManagedObjSet != null && ivActiveManagedObjSet.ObjectID() == id)
  				{
  					ivActiveManagedObjSet = null;
  					ivMOSUpdate = true;
  					ivResetMOSFirst = true;
  					
  					ivClearTree = true;
  				}
  				else if (ivActiveRelationshipSet != null && ivActiveRelationshipSet.ObjectID() == id)
  				{
  					ivActiveRelationshipSet = null;		
  					ivROSUpdate = true;
  					ivAllRelationships.reset();
  					ivClearTree = true;
  				}
  				else if (ivPendingPopupEvents.Find(id) != -1)
  				{
  					ivDeletedPopupEvents.InsertValue(id);
  				}
        }
        catch(NullPointerException npx)
        {
          if((ivConsole != null) && (!ivConsole.isClosing()))
            TWGRas.error( 1L, "TWGMainGUI caught NullPointerException:", npx);
        }

	}

	
	/**
	 * Sorts a created object into the created set for its kind by an instanceof chain; the first
	 * matching branch wins. Some kinds, such as active sets, licenses and users, update state or
	 * flags directly instead.
	 */
	public void CreateObjectNotify(TWGConObject obj)
	{
	  if (ivConsole.isClosing())
		  	return;
		// Read before the closing check's try block, so a null obj throws here rather than being
		// caught below.
		long id = obj.ObjectID();
		if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
		        "TWGMainGUI.CreateObjectNotify:" + obj);
		
        try 
        {		
  				// Single managed objects only produce a trace here. They reach the view through
  				// the managed-object set's id list.
  				if (obj instanceof TWGConManagedObject)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  									"TWGMainGUI.CreateNotify: TWGConManagedObject=" +obj);
  					
  				}
  				else if (obj instanceof TWGConManagedObjectStatusSet) 
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  								"TWGMainGUI.CreateNotify: TWGConManagedObjectStatusSet="+obj);
  					
  					// A new status set marks all of its managed objects as modified, so
  					// updateMOStates refreshes their icons at the end of the set.
  					TWGConManagedObjectStatusSet  moss = (TWGConManagedObjectStatusSet)obj;
  					ivModifiedMOs.InsertSet( moss.getManagedObjectIDs() );

  					
  				}
  				else if (obj instanceof TWGConFilter) 
  				{
  					ivCreatedFilters.InsertValue(id);
  					
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  							"TWGMainGUI.CreateNotify: TWGConFilter="+obj);
  				}
  				else if (obj instanceof TWGConTask)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  											   "TWGMainGUI.CreateNotify: TWGConTask=" + ((TWGConTask)obj).toString());
  					
  					// A task may enter both lists: the tasks tree when it shows an icon, and the
  					// toolbar when it is a toolbar task.
  					if( ((TWGConTask)obj).showTaskIcon() )
  					{
  						ivCreatedTasks.InsertValue(id);
  					}
  					
  					if( ((TWGConTask)obj).isToolbar() )
  					{
  						ivCreatedTBTasks.InsertValue(id);
  					}
  				}
  				else if (obj instanceof TWGConAssociation)
  				{
  					ivCreatedAssocs.InsertValue(id);
  				}
  				else if (obj instanceof TWGConGroupCategory)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  							"TWGMainGUI.CreateNotify: TWGConGroupCategory="+obj);
  					ivCreatedCategories.InsertValue(id);
  				}
  				else if (obj instanceof TWGConTaskCategory)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  							"TWGMainGUI.CreateNotify: TWGConTaskCategory="+obj);
  					ivCreatedTaskCategories.InsertValue(id);
  					// A default category stands for all subtasks of its base task. That base task
  					// is remembered as one that supports categories.
  					if( ((TWGConTaskCategory)obj).isDefault() )
  					{
  						ivTasksSupportingCategories.InsertValue( ((TWGConTaskCategory)obj).getBaseTaskID() );
  					}
  				}		
  				else if (obj instanceof TWGConRelationship)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  							"TWGMainGUI.CreateNotify: TWGConRelationship="+obj);
  				}
  				else if (obj instanceof TWGConContentInfoObject)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  							"TWGMainGUI.CreateNotify: TWGConContentInfoObject="+obj);
  					ivCreatedContentInfoNodes.InsertValue(id);
  				}
  				else if (obj instanceof TWGConManagedObjectSet)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  									   "TWGMainGUI.CreateNotify:"+obj);
  					// A new managed-object set replaces the active one outright and forces a reset
  					// and full rebuild of the contents tree.
  					ivActiveManagedObjSet = (TWGConManagedObjectSet)obj;

  					ivMOSUpdate = true;
  					ivResetMOSFirst = true;
  					
  					ivClearTree = true;
  				}
  				else if (obj instanceof TWGConRelationshipSet)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  								"TWGMainGUI.CreateNotify:"+obj);
  					
  					// A new relationship set clears the tree but does not reset node states. The
  					// rebuild then places the existing managed-object nodes into the new
  					// hierarchy.
  					ivActiveRelationshipSet = (TWGConRelationshipSet)obj;
  															
  					ivROSUpdate = true;
  					
  					ivClearTree = true;
  				}
  				else if (obj instanceof TWGConActiveConsole)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  									   "TWGMainGUI.CreateNotify:"+obj);
  					
  					TWGConActiveConsole ac = (TWGConActiveConsole)obj;
  				
  					// Starting Console is ok, ignore others.
  					if (ac.isCurrentConsole())
  					{
  						// Only the console that reports itself current sets the active ids.
  						// ivInitConsole makes EndNotificationSet run the one-time restore.
  						ivActiveConsole = id;
  						ivActiveAssociation = ac.getAssociationID();
  						ivActiveFilter = ac.getFilterID();
  						ivInitConsole = true;
  					}
  					
  				}
  				else if (obj instanceof TWGConConfigPanelBeans)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  									   "TWGMainGUI.CreateNotify:"+obj);
  					
  					ivCreatedConfigPanels.InsertValue(id);
  				}
  				else if (obj instanceof TWGConContentInfoBeans)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  									   "TWGMainGUI.CreateNotify:"+obj);
  					
  					ivCreatedContentInfo.InsertValue(id);
  				}
  				else if (obj instanceof TWGConManagedObjectFactory)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  									  "TWGMainGUI.CreateNotify:"+obj);
  					
  					ivCreatedMOFs.InsertValue(id);
  				}
  				else if (obj instanceof TWGConPopupEvent)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  									   "TWGMainGUI.CreateNotify:"+obj);
  					
  					ivCreatedPopupEvents.InsertValue(id);
  					
  					// a popup event not suggested for the marque needs a popup
  					if (!((TWGConPopupEvent)obj).isMarqueSuggested())
  						ivNeedPopup = true;
  				}
  				else if (obj instanceof TWGConLicenses)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  									  "TWGMainGUI.CreateNotify:"+obj);
  					
  					// Only the id is kept; getLicenses resolves the object when asked.
  					ivAllLicenses = id;
  					ivCreatedLicenses = true;
  				}
  				else if (obj instanceof TWGConUser)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  									  "TWGMainGUI.CreateNotify:"+obj);
  					
  	    			// Only the first user object moves startup on. Later user objects, and a
  	    			// stand-alone console, leave the state unchanged.
  	    			if (ivInitialState == WAITING_ON_USERAUTH)
  						ivInitialState = POPULATE_ACTIONS;
  				}		
  				else if (obj instanceof TWGConExtension)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  										      "TWGMainGUI.CreateNotify: TWGConExtension="+obj);
  					// Extensions have no per-set list; they go straight into the full list.
  					ivAllExtensions.InsertValue(id);
  				}
            }    
            catch(NullPointerException npx)
            {
                if((ivConsole != null) && (!ivConsole.isClosing()))
                    TWGRas.error( 1L, "TWGMainGUI caught NullPointerException:", npx);
            }

	}


    //////////////////////////////////////////////////////////////////////////////////////
    private class doRestoreTaskConsoles implements Runnable
    {
        /**
         * Queued with SwingUtilities.invokeLater from EndNotificationSet, so relaunching cached
         * task consoles runs after the current event-thread work has finished.
         */
        doRestoreTaskConsoles()
        {
        }
        public void run()
        {
            restoreTaskConsoles();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    private class doRestoreScrollingMonitors implements Runnable
    {
        /**
         * Queued the same way as doRestoreTaskConsoles, to re-register persisted scrolling
         * monitors with the marquee after startup.
         */
        doRestoreScrollingMonitors()
        {
        }
        public void run()
        {
            restoreScrollingMonitors();
        }
    }

	/*
	 * GUI Variables
	 */
	private ExternalTaskReceiver externalTaskReceiver = null;

    /**
     * Created on demand by getLicenseBrowser and forgotten by resetLicenseBrowser.
     * EndNotificationSet refreshes it when licenses are created or modified.
     */
    private TWGLicenseAdminWindow       ivLicenseBrowser = null;

    //
    // Administrator status information.
    //
    /** The host field displays the host and user id for the administrator. */
    private TWGHostAndUserField ivHostAndUserID   = null;

    /** The object count field shows the number of objects in scope. */
    private ObjectCountField   ivObjectCount     = null;

	/**
	 * Managed-object nodes that have no place in the active association hierarchy.
	 * updateManagedNodes recreates the list on each tree insert, and windowAttributesChanged
	 * recolors its entries.
	 */
	@SuppressWarnings("unchecked")
	private Vector ivOrphans = null;

	/**
	 * Snap-in components added to the marquee row. getSnapIns creates the list;
	 * windowAttributesChanged passes new window attributes to each entry.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList consoleSnapInComps = null;

    /**
     * Wizards run once, in the first EndNotificationSet, which clears this flag before calling
     * runWizards.
     */
    private boolean              checkForWizards = true;

	/**
	 * GridBag panel that holds the marquee in column 0 and one snap-in per later column. pInit
	 * builds it, and windowAttributesChanged colors it.
	 */
	private JPanel snapInPanel; // snap-in panel

    /** The object ID's of all the managed nodes in the system  */
    private LongValueSet  ivAllManagedNodes        = null;

    
    /* MO's and RO's created or deleted since the last notification set */
    private LongValueSet         ivCreatedMOs = null;

    /**
     * The set differences below are computed by ModifiedObjectNotify from an incoming set against
     * the current list. updateManagedNodes reads them to remove deleted nodes and to decide
     * whether anything must be inserted.
     */
    private LongValueSet         ivCreatedROs = null;

    private LongValueSet         ivDeletedMOs = null;

    private LongValueSet         ivDeletedROs = null;

    /**
     * Help documents are registered once, in the first EndNotificationSet, which then clears this
     * flag.
     */
    private boolean              ivRegisterHelp = true;

    /**
     * Stays false until restoreLastGroupAndAssociation runs. Until then EndNotificationSet neither
     * rebuilds managed nodes nor refreshes their states, so nothing is drawn before a group is
     * chosen.
     */
    private boolean              ivAllowMOUpdate = false;  // should refresh MO object list

    /**
     * Accepts paths ending in .htm or .html, compared in lower case, so "Topic.HTM" and "a/b.html"
     * pass and "a.txt" does not.
     */
    class SearchFileFilter implements FileFilter
    {
	/////////////////////////////////////////////////////////////////////////////////
	public SearchFileFilter()
	{
	}

	/////////////////////////////////////////////////////////////////////////////////
	public boolean accept(File pathname)
	{
	    boolean brc = false;
	    String lpn = pathname.getPath().toLowerCase();
	    if (lpn.endsWith(".htm") || lpn.endsWith(".html"))
		brc = true;
	    
	    return brc;
	}
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: ModifiedObjectNotify
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void ModifiedObjectNotify(com.syrerio.twg.engine.TWGConObject obj)
    {
        // Dispatches by object type. Managed-object and relationship sets are diffed against the
        // current lists. Active-console changes rebuild the association menus at once on the event
        // thread. Other kinds are only recorded for EndNotificationSet.
        if(ivConsole.isClosing())
            return;

        long oid = obj.ObjectID();
        if (TWGRas.isTraceCONSOLE)
		TWGRas.debug(1L,
			     "TWGMainGUI.ModifyNotify:" + obj);
        try{
            if (obj instanceof TWGConManagedObject)
                ivModifiedMOs.InsertValue(oid);
            else if (obj instanceof TWGConManagedObjectStatusSet)
            {
                TWGConManagedObjectStatusSet moss = (TWGConManagedObjectStatusSet)obj;
                // Both newly added and newly removed members are marked. updateMOStates later
                // keeps only the ones still in ivAllManagedNodes.
                ivModifiedMOs.InsertSet(moss.getNewlyAddedManagedObjectIDs());
                ivModifiedMOs.InsertSet(moss.getNewlyRemovedManagedObjectIDs());
            }
            else if (obj instanceof TWGConManagedObjectSet)
            {
                // Example: current {1,2,3}, incoming {2,3,4}. The intersection is {2,3}, so
                // created is {4} and deleted is {1}. The flags are set only if either difference
                // is non-empty. ivAllManagedNodes itself is replaced later by updateManagedNodes.
                LongValueSet newSet = new LongValueSet(((TWGConManagedObjectSet)obj).getManagedObjectIDs());
                LongValueSet intersectSet = LongValueSet.Intersect( ivAllManagedNodes, newSet);
                ivCreatedMOs = LongValueSet.Difference( newSet, intersectSet);
                ivDeletedMOs = LongValueSet.Difference( ivAllManagedNodes, intersectSet);
                if (ivDeletedMOs.Length() > 0 || ivCreatedMOs.Length() > 0)
                {
                    ivClearTree = true;
                    ivMOSUpdate = true;
                }
            }
            else if (obj instanceof TWGConRelationshipSet)
            {
                // Same diff for relationships. Any change forces a full tree clear, because
                // hierarchy placement cannot be patched node by node here.
                LongValueSet newSet = new LongValueSet(((TWGConRelationshipSet)obj).getRelationships());
                LongValueSet intersectSet = LongValueSet.Intersect( ivAllRelationships, newSet);
                ivCreatedROs = LongValueSet.Difference( newSet, intersectSet);
                ivDeletedROs = LongValueSet.Difference( ivAllRelationships, intersectSet);
                if (ivDeletedROs.Length() > 0 || ivCreatedROs.Length() > 0)
                {
                    ivClearTree = true;
                    ivROSUpdate = true;
                }
            }
            else if(obj instanceof TWGConActiveConsole)
            {
                TWGConActiveConsole ac = (TWGConActiveConsole) obj;
                if (ac.isCurrentConsole() == true)
                {
                    // The console's filter and association change through this path after
                    // setCurrentFilter or setCurrentAssociation requests reach the server.
                    ivActiveConsole = oid;
                    ivActiveAssociation = ac.getAssociationID();
                    ivActiveFilter = ac.getFilterID();
                    
                    try
		    {
			// invokeAndWait blocks this notification thread until the menus are rebuilt and the
			// radio item for the new association is selected. An exception from that call is only
			// traced.
			SwingUtilities.invokeAndWait(new Runnable(){
			    public void run(){
				updateAssociations(true);
                                // Synch the association menu up with the
                                // association of the active console.
                                synchUpAssociationMenu(ivActiveAssociation);
			    }
			});
                    }
		    catch(Exception x)
		    {
			if (TWGRas.isTraceCONSOLE)
			    TWGRas.error(1L,
					 "TWGMainGUI.ModifiedObjectNotify, " +
					 "unable to update Associations.", x);
		    }

                }
            }
            else if (obj instanceof TWGConFilter)
                ivModifiedFilters.InsertValue(oid);
            else if (obj instanceof TWGConGroupCategory)
                ivModifiedCategories.InsertValue(oid);
            else if (obj instanceof TWGConTaskCategory)
                ivModifiedTaskCategories.InsertValue(oid);
            else if (obj instanceof TWGConTask)
	    {
                if (TWGRas.isTraceCONSOLE)
                    TWGRas.debug(1L, "TWGMainGUI.ModifyNotify: TWGConTask=" + obj.toString());
                ivModifiedTasks.InsertValue(oid);
            }
            else if (obj instanceof TWGConLicenses)
                ivModifiedLicenses = true;
            else if (obj instanceof TWGConUser)
	    {
                TWGConUser usr = (TWGConUser) obj;
                // A change to the current user's record sets REPOPULATE_ACTIONS, so the task menu is
                // rebuilt and privileges are rechecked at the end of the notification set.
                if (usr.getName().equals(TWGConUser.getCurrent().getName()))
                    ivInitialState = REPOPULATE_ACTIONS;
            }
            else if (obj instanceof TWGConAssociation)
            {
            }
            else if (obj instanceof TWGConRelationship)
            {
                // Any change to a single relationship forces a full tree clear and relationship
                // rebuild.
                ivClearTree = true;
                ivROSUpdate = true;
            }
            else if (obj instanceof TWGConContentInfoObject)
                ivModifiedContentInfoNodes.InsertValue(oid);
        }catch(NullPointerException npx){
            if (ivConsole != null && (ivConsole.isClosing() == false)){
                TWGRas.error(1L,
                             "TWGMainGUI caught NullPointerException:", npx);
            }
        }
    }

    /**
     * Find all help files in and below the language subdirectory of the supplied
     * directory.  Files ending with .htm or .html are selected.
     *
     * @param dir The directory to start searching from.
     * @return List of matching file names.
     */
    private Vector getHelpPaths(File dir)
    {
	// Builds the locale's help directory name. For "zh" it uses language and country, such as
	// "zh_CN"; otherwise it uses the language alone, such as "en". The prefix length that is cut
	// follows from that: "doc/en/" is 7 characters and "doc/zh_CN/" is 10.
	Locale defaultLocale = Locale.getDefault();
	String language = defaultLocale.getLanguage();
	FileFilter filter = new SearchFileFilter();
	Vector paths = new Vector();
	// Length of the "doc/<language>/" prefix that is cut off each path.
	// Chinese uses language and country in the directory name.
	int index = 7;

	if (language.equalsIgnoreCase("zh"))
	{
	    // Need both language and country code for Chinese.
	    dir = new File(dir, language + "_" + defaultLocale.getCountry());
	    index = 10;
	}
	else
	{
	    dir = new File(dir, language);
	    index = 7;
	}

	if (!language.equalsIgnoreCase("en"))
	    paths = new Vector();
	// Paths come back relative to the language directory. For example "doc/en/guide/a.htm" becomes
	// "guide/a.htm".
	doSearch(dir, paths, filter, index);

	return paths;
    }

    /**
     * Depth-first walk that adds every filter-accepted file under dir. A missing dir, or a
     * listFiles call that returns null because of an I/O error or a non-directory, ends that
     * branch quietly.
     */
    private void doSearch(File dir, Vector paths, FileFilter filter, int index)
    {
	if (dir == null || !dir.exists())
	    return;

	File [] children = dir.listFiles();
	if (children == null)
	    return;
	// Search every file for matching ones.
	for (int i = 0; i < children.length; i++)
	{
	    // Subdirectories are searched before later siblings, so paths come out in listFiles order,
	    // depth first.
	    if (children[i].isDirectory())
		doSearch(children[i], paths, filter, index);
	    else if (filter.accept(children[i]))
	    {
		// Found a filter matching file, so add search entry.
		paths.addElement(children[i].getPath().substring(index).replace('\\', '/'));
	    }
	}
    }

    
    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: registerHelps
    //
    // DESCRIPTION: Scans the doc directory looking for search entries to register
    //              with the help system.
    //
    /////////////////////////////////////////////////////////////////////////////////
    private void registerHelps()
    {
        // Reads product attributes "exclude_help.1", "exclude_help.2" and so on until the first
        // missing key. A gap ends the scan: if .1 and .3 exist but .2 does not, .3 is never read.
        Vector excludeHelpVector = new Vector();
        String value;
        int count = 1;
        String excludekey = "exclude_help.";
        String key = null;

        // Collect the exclude_help.<n> entries until one is missing.
        value = "";
        while (value != null)
        {
            key = excludekey + count;
            count++;
            value = TWGConLicenses.getProductFunctionalityAttribute(key);
            if (value != null)
                excludeHelpVector.addElement(value);
        }
        
	File helpSearchDir = new File("doc");
	// Without a "doc" directory in the working directory nothing is registered.
	if (helpSearchDir.exists() && helpSearchDir.isDirectory())
	{
	    // Search for help topic files to register.
	    Vector searchFileList = getHelpPaths(helpSearchDir);

            if (excludeHelpVector.size() > 0)
            {
                String searchListEntry = null;
                String excludeEntry = null;
                // Remove the entries that are on the excludeHelpVector from the searchFileList
                Vector removeEntries = new Vector();
                
                for (int slindex = 0; slindex < searchFileList.size(); slindex++)
                {
                    searchListEntry = (String) searchFileList.elementAt(slindex);
                    
                    
                    for ( int excindex = 0; excindex < excludeHelpVector.size(); excindex++ )
                    {
                        excludeEntry = (String) excludeHelpVector.elementAt(excindex);
                        if (excludeEntry.endsWith("*"))
                        {
                            excludeEntry = excludeEntry.substring(0,excludeEntry.length() - 2);
                            if (searchListEntry.startsWith(excludeEntry))
                            {
                                removeEntries.addElement(searchListEntry);
                            }
                        }
                        else
                        {
                            if (excludeEntry.equals(searchListEntry))
                                removeEntries.addElement(searchListEntry);
                        }
                    }
                }
                
                //Remove the entries
                String removestr;
                // Matches are collected first and removed afterwards, so the scan over
                // searchFileList is not disturbed by removal. A path matched by two entries is
                // queued twice; the second removal finds nothing.
                for (int rindex=0; rindex<removeEntries.size(); rindex++)
                {
                    removestr = (String) removeEntries.elementAt(rindex);
                    searchFileList.remove(removestr);
                }
            }
            
	        
	    // Each remaining relative path is registered with the help search dialog's document list.
	    Iterator i = searchFileList.iterator();
	    while (i.hasNext())
		TWGHelpSearchDialog.registerHelpDocuments((String)i.next());
	}
    } // registerHelps()

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: EndNotificationSet
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void EndNotificationSet()
    {
        // Applies everything gathered since BeginNotificationSet. All view work runs inside one
        // invokeAndWait, so the calling thread waits until the views are up to date.
        if(ivConsole.isClosing())
            return;

        if (ivRegisterHelp == true)
        {
            registerHelps();
            ivRegisterHelp = false;
        }

	if (TWGRas.isTraceCONSOLE)
	    TWGRas.debug(1L,
			 "TWGMainGUI.EndNotificationSet");
        
	try {
	    SwingUtilities.invokeAndWait(new Runnable(){
		public void run(){
		    try
		    {
                UFTreeListView otlv;
                
			// MOFs only join the known list; they have no view of their own here.
			updateMOFs();

			// POPULATE_ACTIONS adds the view menus and toolbars for the first time.
			// REPOPULATE_ACTIONS, set when the current user changes, rebuilds only the tasks menu.
			// Both then move to COMPLETED_INIT.
			if (ivInitialState == POPULATE_ACTIONS)
			{
			    ivPlugin.addViewMenus();
			    ivPlugin.addViewToolbars();
			    ivInitialState = COMPLETED_INIT;
			    ivPlugin.processPrivilegeChange();
			}
			else if (ivInitialState == REPOPULATE_ACTIONS)
			{
			    ivPlugin.updateTasksMenu();
			    ivInitialState = COMPLETED_INIT;
			    ivPlugin.processPrivilegeChange();
			}
                    
			// updateAssociations also turns newly created content-info beans into status entries
			// through updateContentInfo. It must run before updateContentInfoNodes, which looks
			// those entries up.
			updateGroups();
			updateTasks(); 
			ivPlugin.updateViewToolbars();
			updateAssociations();
			updateConfigPanel();
			updatePopupEvents(ivNeedPopup);
			updateCategoryEditors();
                    
                    // The contents view is locked while its expansion and selection are saved, its
                    // nodes are rebuilt with refresh turned off, and the saved state is restored.
                    // Without the save and restore, a rebuild would collapse the tree and drop the
                    // user's selection.
                    otlv = ((TriPanelView)getView()).getObjectsView();
                    synchronized (otlv)
                    {
                        ArrayList expaths = otlv.getExpansionInfoList();
                        ArrayList selpaths = otlv.getSelectionInfoList();

                        otlv.enableRefresh(false);
                        if (ivAllowMOUpdate)
                        {
                            if (ivMOSUpdate || ivROSUpdate)
                            {
                                int currView = ((TriPanelView)getView()).getObjectsView().getView();
                                // The association hierarchy is used only in tree view; list and
                                // icon views get a flat list.
                                updateManagedNodes(ivResetMOSFirst, ivClearTree, currView == UFTreeListView.TREE_VIEW);
                            }
                            // State refresh runs even when no rebuild happened, as long as some
                            // managed object in view was modified.
                            if (ivModifiedMOs.Length() > 0)
                            {
                                updateMOStates();
                            }
                        }
                        updateContentInfoNodes(false);
                        
                        otlv.enableRefresh(true);
                        
                        refreshObjectsView();

                        otlv.restoreExpansionInfo(expaths);
                        otlv.restoreSelectionInfo(selpaths);
                    }
                    
			// One-time startup step, taken when the current active console arrived in this set. It
			// restores group and association, queues restoring of task consoles and monitors,
			// clears the busy frame and puts focus on the first button of the first task toolbar,
			// if that toolbar exists and has a button.
			if (ivInitConsole)
			{
			    if (TWGRas.isTraceCONSOLE)
				TWGRas.debug(1L, "TWGMainGUI.Restoring last group and association");
			    restoreLastGroupAndAssociation();
			    
			    SwingUtilities.invokeLater(new doRestoreTaskConsoles());
			    SwingUtilities.invokeLater(new doRestoreScrollingMonitors());
			    
			    getFrame().setBusy(false);
			    ivInitConsole = false;
			    /*if task tool bar is available set focus*/
			    if((getToolbarHandler().getConsoleToolbar(0,false)
				!= null ) && (getToolbarHandler().getConsoleToolbar(0,false).getComponentCount() > 0 ))
				getToolbarHandler().getConsoleToolbar(0,false).getComponent(0).requestFocus() ;
			}
                    
			// The product info file is reloaded only when the current info file name is known.
			if (ivModifiedLicenses || ivCreatedLicenses)
			{
			    String pi = TWGProductInfo.getCurrentProductInfoFile();
			    if (pi!=null)
			    {
				getProductInfo().setProductInfoFile(pi);
				ivPlugin.setProductInfo(pi);
			    }
                            
			    if (ivLicenseBrowser != null)
				ivLicenseBrowser.refreshData();
			}
		    
			if(checkForWizards == true)
			{
			    checkForWizards = false;
			    runWizards();
			}

		    }catch(NullPointerException npx)    {
			// Only report a NullPointerException when the console is not closing
                    if (ivConsole != null && (ivConsole.isClosing() == false))
                    {
                        TWGRas.error(1L,
				     "TWGMainGUI caught NullPointerException:", npx);
		    }
		}
			// Runs after every set, even one that hit a caught NullPointerException. It stops one
			// level of the status indicator and clears the status text. The external task receiver
			// is created on the first set only.
			stopStatusIndicator();
			ivConsole.clearStatus();

			if (externalTaskReceiver == null)
			    externalTaskReceiver = new DirectorExternalTaskReceiver(TWGMainGUI.this);
		    }
		});
	}
	catch(Exception x)
	{
	    // Failures of invokeAndWait, including exceptions thrown by the work itself, are printed
	    // to standard output only.
	    System.out.println("Exception caught in TWGMainGUI.EndNotificationSet().");
	    x.printStackTrace();
	}
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: CommandComplete
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void CommandComplete(Command cmd)
    {
	// Listener for asynchronous commands sent by this class. Success needs no action, because
	// results arrive as object notifications. Failures are logged, and for filter, association and
	// content-info requests the status indicator started for them is stopped.
	if (cmd instanceof TWGGetAttributeCommand)
	{
	    if (cmd.ReturnCode() != 0)
	    {
		TWGRas.error(1L,
                             "TWGMainGUI.TWGGetAttributeCommand " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
	else if (cmd instanceof TWGStartFullDiscoverCommand)
	{
	    if (cmd.ReturnCode() != 0)
	    {
		TWGRas.error(1L,
                             "TWGMainGUI.TWGStartFullDiscoverCommand " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
	else if (cmd instanceof TWGSetAttributeCommand)
	{
	    if (cmd.ReturnCode() != 0)
	    {
		// Stop the status indicator when setting the console filter
		// or association failed.
		if (((TWGSetAttributeCommand)cmd).getAttributeIDCount() == 1)
		{
		    if (((TWGSetAttributeCommand)cmd).getAttributeID(0).equals("AConsole.filter"))
			stopStatusIndicator();
		    if (((TWGSetAttributeCommand)cmd).getAttributeID(0).equals("AConsole.assoc"))
			stopStatusIndicator();
		}

		TWGRas.error(1L,
                             "TWGMainGUI.TWGSetAttributeCommand " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
	else if (cmd instanceof GetContentInfoCmd)
	{
	    if (cmd.ReturnCode() != 0)
	    {
		stopStatusIndicator();
		TWGRas.error(1L,
                             "TWGMainGUI.GetContentInfoCmd " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: windowAttributesChanged()
    //
    // DESCRIPTION: Applies the new window attributes to the GUI.
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {
        // getWindowAttributes returns a clone, so the changes below read a stable copy even if the
        // attributes are replaced meanwhile.
        WindowAttributes wa = getWindowAttributes();

        // Apply color changes
        ((TriPanelView)getView()).getTriPanel().updateWithNewAttributes(wa);
        
        // Set the status field to the right colors
        JComponent [] comp = new JComponent[3];
        // The host/user field, the object count field and the console status field are colored
        // together.
        comp[0] = ivHostAndUserID;
        comp[1] = ivObjectCount;
        comp[2] = ((TivoliConsoleView)ivConsole.getView()).getConsoleStatusField();
        wa.applyStatusColors(comp);
        // Update the background of the console status panel and repaint it
        TWGStatusPanel statusPanel = ((TivoliConsoleView)ivConsole.getView()).getConsoleStatusPanel();
        statusPanel.setStatusBoxBackground(wa.getAppearanceColor(WindowAttributes.STATUS_BACKGND));
        ivConsole.getConsoleStatusPanel().repaint();

        // Orphan nodes keep their own caption color, so they are recolored separately from the
        // tree.
        wa.applyOrphanColor(null, ivOrphans);
        
        //give all manager snapin components window changed laf settings as well
        if (consoleSnapInComps != null)
        {
            TWGConsoleSnapInInterface snapin = null;
            // Each snap-in gets the new attributes through its interface; entries are cast without
            // a check, as addSnapIns only adds interface implementers.
            for (int si=0; si < consoleSnapInComps.size(); si++)
            {
                snapin = (TWGConsoleSnapInInterface)consoleSnapInComps.get(si);
                snapin.updateWindowAttributes(wa);
            }
        }
        // Apply the colors to the snap-in and marquee panels
        snapInPanel.setBackground(wa.getAppearanceColor(WindowAttributes.MARQUEE_BACKGND));
        snapInPanel.setForeground(wa.getAppearanceColor(WindowAttributes.MARQUEE_TEXT));
        if (getMarqueePanel() != null)
        {
            getMarqueePanel().setBackground(wa.getAppearanceColor(WindowAttributes.MARQUEE_BACKGND));
            getMarqueePanel().setForeground(wa.getAppearanceColor(WindowAttributes.MARQUEE_TEXT));
        }
    }

    public void startListeningForEvents()
    {
	// These guards keep the superclass's start and stop from running twice in a row.
	if (!isListening())
	    super.startListeningForEvents();
    }

    public void stopListeningForEvents()
    {
	if (isListening())
	    super.stopListeningForEvents();
    }

    /**
    * This method is called to get the current list of managed objects.
    */
    public LongValueSet getMOList()
    {
	// Returns the live list of managed-object ids now in the contents view; updateManagedNodes
	// replaces the object, so callers may hold a stale one later.
	return ivAllManagedNodes;
    }

    
    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: updateGroupContentsSortOrder
    //
    // DESCRIPTION: sort setting on the managed object view 
    //
    /////////////////////////////////////////////////////////////////////////////////    
    public void updateGroupContentsSortOrder(int sortorder)
    {
        // Changes sorting, then rebuilds with a full clear but keeps node states (resetMOS false).
        // Expansion and selection are saved before and restored by the view's refresh.
        UFTreeListView otlv = ((TriPanelView)getView()).getObjectsView();
        synchronized (otlv)
        {
            otlv.setAsSorted(sortorder);
        
            otlv.saveExpansionSelectionInfo();
            otlv.enableRefresh(false);
            
            updateManagedNodes(false, true, otlv.getView() == UFTreeListView.TREE_VIEW);
            updateContentInfoNodes(true);
            otlv.enableRefresh(true);
            
            otlv.refresh();
        }
    }

    
    
    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: updateGroupContentsView
    //
    // DESCRIPTION: view setting on the managed object view 
    //              tree (1), list (2), small icons (3) or large icons (4)
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void updateGroupContentsView(int mosview)
    {
        // Does nothing if the view is already in the requested mode. Modes: 1 tree, 2 list, 3
        // small icons, 4 large icons.
        TriPanelView tpv = (TriPanelView)getView();
        UFTreeListView otlv = tpv.getObjectsView();
        int currView = otlv.getView();
        
        if (currView != mosview)
        {
            updateObjectsView(mosview);
        }
    }

    /**
     * The nodes are rebuilt before the view mode switches. Only mode 1 keeps the association
     * hierarchy; other modes get a flat list. A value outside 1 to 4 rebuilds but switches
     * nothing.
     */
    private void updateObjectsView(int mosview)
    {
        TriPanelView tpv = (TriPanelView)getView();
        UFTreeListView otlv = tpv.getObjectsView();
        synchronized (otlv)
        {
            otlv.saveExpansionSelectionInfo();
            otlv.enableRefresh(false);
            
            updateManagedNodes(false, true, mosview == 1);
            updateContentInfoNodes(true);
            otlv.enableRefresh(true);
        
            if (mosview == 1)
                tpv.useTreeForObjects();
            else if (mosview == 2)
                tpv.useListForObjects();
            else if (mosview == 4)
                tpv.useLargeIconsForObjects();
            else if (mosview == 3)
                tpv.useSmallIconsForObjects();

            otlv.enableRefresh(true);
            otlv.refresh();
        }
    }

	// We keep track of the newly created or comopletely refreshed MOs here
	private CurrentMO[] cmo = null;

	// We keep track of the newly created or completely refreshed ROs here
	private Vector cro = new Vector();

	// The filter id for this user's default filter
	private long ivDefaultFilter = 0;

    /**
     * Per content-info bean: coid is the bean's object id and also the key in ivContentInfoStatus,
     * and selected says whether that view is on. primaryObjects maps a managed-object id to the
     * primary content-info nodes placed under that object's tree nodes.
     */
    class ContentInfoStatus
    {
    	public long coid = 0;
    	public boolean selected = false;
    	public LongKeyTable primaryObjects = null;

    	public ContentInfoStatus(long oid)
    	{
    		this.coid = oid;
    	}

    	/**
    	 * A null node is ignored. The table and each per-object list are created on first use, so
    	 * one managed object can collect several primary nodes, one per tree occurrence.
    	 */
    	public void addPrimaryObject(long oid, TriPanelObject object)
    	{
    		if (object != null)
    		{
    			if (primaryObjects == null)
    				primaryObjects = new LongKeyTable();

    			ArrayList al = (ArrayList)primaryObjects.FindObject(oid);

    			if (al == null)
    			{
    				al = new ArrayList();
    				primaryObjects.InsertObject(oid, al);
    			}

    			al.add(object);
    		}
    	}

        /**
         * Used only in traces.
         */
        public String toString()
        {
          StringBuffer result = new StringBuffer();

          result.append(this.getClass().getName());
          result.append("[ coid=").append(coid);
          result.append(", sel=").append(selected).append(" ]");

          return result.toString();
        }

    }

	/**
	 * Applies the group changes. In order it handles deleted filters, deleted categories, created
	 * categories, created filters, modified filters and modified categories, then refreshes the
	 * groups view if anything changed. The status text is set before the closing check, so it can
	 * appear briefly during a close.
	 */
	public void updateGroups() {
		boolean refreshGroup = false;
		
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, 
        	"TWGUpdatingGroupInfo"));
		
		if (ivConsole.isClosing()) {
			return;
		}
		UFTreeListView gtlv = ((TriPanelView) getView()).getGroupsView();
		synchronized (gtlv) {

			// save list before make changes
			gtlv.saveExpansionSelectionInfo();

			// Deleted filters are taken out of the view and the known list before any additions.
			// If the first selected node was deleted, selection moves to a new node.
			int count = ivDeletedFilters.Length();
			boolean makeNewSelection = false;
			if (count > 0) {
				TriPanelObject selected = null;
				DefaultMutableTreeNode[] nodes = gtlv.getSelectedNodes();
				if (nodes.length > 0 && nodes[0] instanceof TriPanelObject) {
					selected = (TriPanelObject) nodes[0];
					if (ivDeletedFilters.containsValue(selected.getObjectID())) {
						gtlv.clearSelection();
						makeNewSelection = true;
					}
				}

				TWGFilterManager.remove((TriPanelView) getView(),
						ivDeletedFilters);
				ivAllFilters
						.DifferenceSet(ivDeletedFilters);

				refreshGroup = true;

				// Picks the first leaf by following first children from the root. For example root
				// -> Category A -> Filter X selects Filter X. If the root has no child,
				// getFirstChild throws rather than returning null.
				if (makeNewSelection) { // select the first leaf
					DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) gtlv
							.getModel().getRoot();
					DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) rootNode
							.getFirstChild();
					while (childNode != null && !childNode.isLeaf()) {
						childNode = (DefaultMutableTreeNode) childNode
								.getFirstChild();
					}
					if (childNode != null)
						gtlv.selectNode(childNode);
				}
			}

			count = ivDeletedCategories.Length();
			if (count > 0) {
				TWGGroupCategoryManager.remove((TriPanelView) getView(),
						ivDeletedCategories);
				ivAllCategories
						.DifferenceSet(ivDeletedCategories);

				refreshGroup = true;
			}

			count = ivCreatedCategories.Length();
			if (count > 0) {
				TWGGroupCategoryManager.add((TriPanelView) getView(),
						ivCreatedCategories);
				ivAllCategories
						.InsertSet(ivCreatedCategories);

				refreshGroup = true;
			}

			count = ivCreatedFilters.Length();
			if (count > 0) {
				TWGFilterManager.add((TriPanelView) getView(),
						ivCreatedFilters);
				// The default filter becomes the last created filter in this batch that is marked
				// default and not hidden from the console.
				for (int i = 0; i < ivCreatedFilters.Length(); i++) {
					long oid = ivCreatedFilters.GetValue(i);
					TWGConFilter filter = (TWGConFilter) TWGConObject
							.FindObject(oid);
					if (filter.isDefault() && !filter.isConsoleHidden()) {
						ivDefaultFilter = oid;
					}
				}
				ivAllFilters
						.InsertSet(ivCreatedFilters);

				refreshGroup = true;
			}

			count = ivModifiedFilters.Length();
			if (count > 0) {
				// Only modified filters the console already lists are passed on. The view is
				// refreshed even if none of them are listed.
				LongValueSet filts = LongValueSet.Intersect(ivAllFilters,
						ivModifiedFilters);
				if (filts.Length() > 0) {
					TWGFilterManager.modify((TriPanelView) getView(), filts);
				}

				refreshGroup = true;
			}

			// Category modifications update the view but do not by themselves set refreshGroup.
			count = ivModifiedCategories.Length();
			if (count > 0) {
				LongValueSet cats = LongValueSet.Intersect(ivAllCategories,
						ivModifiedCategories);
				if (cats.Length() > 0) {
					TWGGroupCategoryManager.modify((TriPanelView) getView(),
							cats);
				}
			}

		} // end of synchronize

		// The refresh runs outside the lock on the groups view.
		if (refreshGroup) {
			refreshGroupsView();
		}
	}

	/**
	 * Rebuilds the groups view from all known categories and filters and
	 * restores the previously selected group.
	 * 
	 */
	public void rePopulateGroups() {
		// Rebuilds the groups view from the full filter and category lists and reselects the
		// previous group by id. Selection notification is turned off during the reselect, so the
		// listener does not send a new filter request to the server.
		UFTreeListView gtlv = ((TriPanelView) getView()).getGroupsView();
		synchronized (gtlv) {
			long selGroup = 0;
			DefaultMutableTreeNode node = gtlv.getLastSelectedNode();
			gtlv.saveExpansionSelectionInfo();
			if (node != null && node instanceof TriPanelObject)
				selGroup = ((TriPanelObject) node).getObjectID();

			removeGroups(null);

			TWGGroupCategoryManager.add((TriPanelView) getView(),
					ivAllCategories);
			TWGFilterManager.add((TriPanelView) getView(), ivAllFilters);

			refreshGroupsView();

			if (selGroup != 0) {
				node = TWGConsoleUtilities.findTreeNode(gtlv.getRoot(),
						selGroup);
				gtlv.enableSelectNotification(false);
				gtlv.selectNode(node);
				gtlv.enableSelectNotification(true);
			}
		}
	}

    
    /**
     * Resets all displayed managed nodes in the active view back to their
     * initial state.  The node will display only the current
     * caption and state.  All added property display is reset.
     * 
     * @param cmos the instances of the managed node globals variable 
     * @param allManagedNodes the instances of the all managed nodes
     */
    private void resetMOSToNew (CurrentMO[] cmos, LongValueSet allManagedNodes) {
        // cmos must be indexed in step with allManagedNodes; updateManagedNodes keeps them
        // aligned. Each entry is cut back to its first node, and morphed entries get their
        // managed-object caption and images back. Its state goes back to new, so the next rebuild
        // inserts it again. Relationship folders are forgotten so they are created afresh.
        if (cmos == null || allManagedNodes == null) {
            return;
        }
        for (int i = 0; i < allManagedNodes.Length(); i++) {
            cmos[i].resetTPOVector();
            if (cmos[i].tpoVector.size() > 0) {
                TriPanelObject mTPO = (TriPanelObject)cmos[i].tpoVector.elementAt(0);
                mTPO.resetViewProperties();
                // Plain managed-object nodes get weight 1000; relationship folders built in
                // parseObjectSets get 500.
                mTPO.setSortWeight(1000);
                if (cmos[i].isMorphedMO()) {
                    TWGConManagedObject mobj = (TWGConManagedObject)TWGConObject.FindObject(cmos[i].moid);
                    mTPO.setCaption(mobj.getName());
                    mTPO.setImage(mobj.getCurrentImage(1));
                    mTPO.setLargeImage(mobj.getCurrentImage(0));
                    mTPO.setExpandedImage(null);
                    mTPO.setLargeExpandedImage(null);
                }        
            }
            cmos[i].moState = 0;
        }
        cro.removeAllElements();
    } // end resetMOSToNew()

    
	/**
	 * Attempts to repopulate view with a set of managed objects built from a
	 * new filter.
	 * 
	 * @param resetMOS true if we want to reset all nodes to a "new" object state,
     *                 false if we want to retain the current object states
     * @param clearTree true if we want to clear the entire tree first,
     *                  false if we want to clear only new and deleted nodes in the tree
     * @param useHierarchy true if we want to show the association hierarchy, 
	 *                     false if we want a managed node list only
	 */
	public void updateManagedNodes (boolean resetMOS, boolean clearTree, boolean useHierarchy) {
        
        // Rebuilds the contents tree from the active managed-object set. When the current group is
        // a category, the category's filter children are shown instead. Ends by refreshing the
        // view, updating the title and object count, and clearing the status text.
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, 
        "TWGUpdatingGroupContentsInfo"));
        
		// ivActiveFilter can hold a group category id after setCurrentCategory. In that case the
		// contents come from cloning the category's children in the groups view.
		TWGConObject conObj = TWGConObject.FindObject(getCurrentFilter());
		if (conObj != null && conObj instanceof TWGConGroupCategory) {
			TriPanelObject catObj = (TriPanelObject) TWGConsoleUtilities
					.findTreeNode(((TriPanelView) getView()).getGroupsView()
							.getRoot(), getCurrentFilter());
			updateCategoryNodes(catObj);
		} else {
			synchronized (((TriPanelView) getView()).getObjectsView()) {
				if (ivActiveManagedObjSet != null) {
					LongValueSet objSet = new LongValueSet(
							ivActiveManagedObjSet.getManagedObjectIDs());
					int objCount = objSet.Length();
					if (objCount > 0) {
						// A full clear removes every node. If states are not being dropped, the
						// remembered nodes are reset to new so the later insert pass puts them
						// back. Without a full clear, only nodes of managed objects that left the
						// set are removed.
						if (clearTree) { // clear the whole tree
							removeManagedObjects(null);
                            if (!resetMOS) {
                                resetMOSToNew(cmo, ivAllManagedNodes);
                            }
						} else if (ivDeletedMOs != null && ivDeletedMOs.Length() > 0) { 
							// remove only the deleted nodes from the tree
							removeManagedObjects(ivDeletedMOs.GetValues());
						}

						if (resetMOS) { // drop all current node states
							cmo = null;
							cro.removeAllElements();
						}

						Vector vRoot = new Vector();
						CurrentMO[] newCmo = new CurrentMO[objCount]; 

						ImageIcon nodeImageS = null;
						ImageIcon nodeImageL = null;
						// newCmo is built in the order of objSet. A managed object already known
						// reuses its old nodes and state. Its index comes from the old
						// ivAllManagedNodes, which lines up with the old cmo, so this must happen
						// before both are replaced below.
						for (int i = 0; i < objCount; i++) {
							long mObjID = objSet.GetValue(i);
							newCmo[i] = new CurrentMO(mObjID);
							int index = ivAllManagedNodes.Find(mObjID);
							if (index >= 0 && cmo !=null) { // existing node
								newCmo[i].tpoVector = cmo[index].tpoVector; // copy current vector
								newCmo[i].moState = cmo[index].moState;  // set state to be same as current state
							} else { // new node
								TWGConManagedObject iObject = (TWGConManagedObject) TWGConObject.FindObject(mObjID);
								if (iObject != null) {
									nodeImageS = iObject
											.getCurrentImage(1);
									nodeImageL = iObject
											.getCurrentImage(0);
									TriPanelObject new_tpo = new TriPanelObject(mObjID,
													iObject.getName(), nodeImageS,
													nodeImageL);
                                    new_tpo.setStatusDefinitions(iObject.getAllStatusDefinitions());
									newCmo[i].tpoVector.addElement(new_tpo);

									// A licensed object without a granted license gets its node
									// marked as not licensed.
									if (iObject.isLicensedObject() && !iObject.hasLicenseGranted()) {
										new_tpo.setLicenseOk(false);
									} else {
										new_tpo.setLicenseOk(true);
									}
									// honor denied access
									if (iObject.getState() != 6) {
										Enumeration e = newCmo[i].tpoVector.elements();
										while (e.hasMoreElements()) {
											((TriPanelObject)e.nextElement()).setAccessDenied(iObject.isAccessDenied());
										}
									}
								} else {
									// A member id with no object leaves newCmo[i] with no nodes,
									// so later passes over it add nothing.
									if (TWGRas.isTraceCONSOLE) {
										TWGRas.debug(1L,
											new StringBuffer()
												.append(
														"TWGConObject failed to find id: ")
												.append(mObjID).append(
														" so object not inserted.")
												.toString());
									}
								}
							} // end if - else
						}

						// From here cmo and ivAllManagedNodes describe the new membership and stay
						// aligned index for index.
						cmo = newCmo;
						ivAllManagedNodes = objSet;

						// Insertion runs only when the tree was cleared or something was created.
						// A pure deletion without a clear needs only the removals above.
						if (clearTree
								|| (ivCreatedMOs != null && ivCreatedMOs
										.Length() > 0)
								|| (ivCreatedROs != null && ivCreatedROs
										.Length() > 0)) {
							int relCount = 0;
							// Finds the top of the hierarchy by starting at the first relationship
							// and following primary upward links until one is 0 or cannot be
							// found. For example C -> B -> A with A's link 0 gives A. Each
							// downward link of that top relationship then becomes a root subtree.
							if (ivActiveRelationshipSet != null && useHierarchy) {
								ivAllRelationships = new LongValueSet(
										ivActiveRelationshipSet
												.getRelationships());
								relCount = ivAllRelationships.Length();
								if (relCount > 0) {
									long topRoid = ivAllRelationships.GetValue(0);
									boolean topLinkFound = false;

									// we need to find the first in the hierarchy
									while (!topLinkFound) {
										TWGConRelationship tcr = (TWGConRelationship) TWGConObject
												.FindObject(topRoid);
										if (tcr != null) {
											long primRoid = tcr.getPrimaryUpwardLink();
											if (primRoid == 0) {
												topLinkFound = true;
											} else {
												topRoid = primRoid;
											}
										} else {
											topLinkFound = true;
										}
									}

									TWGConRelationship primRel = (TWGConRelationship) TWGConObject
											.FindObject(topRoid);
									for (int i = 0; i < primRel
											.getDownwardLinks()
											.Length(); i++) {
										long roid = primRel
												.getDownwardLinks()
												.GetValue(i);
										// parseObjectSets returns null for a standard relationship
										// folder that already exists, so that folder is not added
										// to the roots twice.
										TriPanelObject rootTPO = parseObjectSets(null,
												roid);
										if (rootTPO != null) {
											vRoot.addElement(rootTPO);
                                            TWGConObject tcobj = TWGConObject
                                            .FindObject(roid);
                                            long moid = 0;
                                            if (tcobj instanceof TWGConRelationship) {
                                                moid = ((TWGConRelationship)tcobj).getIsAObjectID();
                                            } else if (tcobj instanceof TWGConManagedObject) {
                                                moid = roid;
                                            }
                                            // A root subtree that is a managed object, or a
                                            // relationship that stands for one, marks that object
                                            // as inserted, so the orphan pass below skips it.
                                            if (moid > 0) {
                                                int index = ivAllManagedNodes.Find(moid);
                                                if (index >= 0) {
                                                    cmo[index].moState |= 1;
                                                }
                                            }
										} 
									}

								}
							} // end if ivActiveRelationshipSet

							// Orphans are collected afresh on each insert pass.
							if (ivOrphans != null) { // destroy if non-null
								ivOrphans.removeAllElements();
								ivOrphans = null;
							}
							ivOrphans = new Vector();
							// Any managed object still new after the hierarchy pass was placed
							// nowhere. With a real association its nodes become orphans with the
							// orphan caption color; otherwise they go into the root list. Either
							// way they are marked inserted.
							for (int i = 0; i < objCount; i++) {
								if (cmo[i].isNewMO()) {
									TWGConAssociation assoc = (TWGConAssociation) TWGConObject
											.FindObject(getCurrentAssociation());
									// With a real association the unplaced objects are orphans and
									// get the orphan caption color (ORPHAN_TEXT); with no
									// association or "default.none" they go straight to the root
									// list.
									if (assoc != null
											&& !"default.none"
													.equals(assoc.getIDString())) {
										Enumeration e = cmo[i].tpoVector.elements();
										while (e.hasMoreElements()) {
											TriPanelObject tmp = (TriPanelObject)e.nextElement();
											ivOrphans.addElement(tmp);
											if (tmp != null)
												tmp.setCaptionForegroundColor(
													this.getWindowAttributes().getAppearanceColor(
															WindowAttributes.ORPHAN_TEXT));
										}
									} else {
										Enumeration e = cmo[i].tpoVector.elements();
										while (e.hasMoreElements()) {
											vRoot.addElement((TriPanelObject) e.nextElement());
										}										
									}
									cmo[i].moState |= 1;
								}
							}

							// Roots and orphans are added in one call each.
							if (vRoot.size() > 0) {
								addManagedObjects(vRoot);
							}

							if (ivOrphans != null && ivOrphans.size() > 0) {
								addOrphanManagedObjects(ivOrphans);
							}

						}
					} else { // objCount is 0, clear view
						// An empty member list clears the view and all node state, as if no set
						// were active.
						removeManagedObjects(null);
						ivAllManagedNodes.reset();
						cmo = null;
						cro.removeAllElements();
					}
				} else { // ivActiveManagedObjSet is null, clear view
					removeManagedObjects(null);
					ivAllManagedNodes.reset();
					cmo = null;
					cro.removeAllElements();
				}
			}
		}
        
        refreshObjectsView();
          
        updateContentsTitle();
        
        ivConsole.clearStatus();
	}

	/**
	 * Brings content-info nodes up to date with this set's content-info changes. Deleted ids are
	 * removed, created ids are added to the known list, modified ids have their state updated, and
	 * each of these repopulates. When nothing changed it repopulates only when forced, or, once
	 * managed-object updates are on, after a managed-object or relationship change.
	 */
	public void updateContentInfoNodes(boolean forceUpdate) {
		boolean refresh = false;

		if (ivConsole.isClosing()) {
			return;
		}

		if (ivDeletedContentInfoNodes != null) {
			int count = ivDeletedContentInfoNodes.Length();
			if (count > 0) {
				// Content-info nodes are removed through the same call that removes managed-object
				// nodes, by object id.
				removeManagedObjects(ivDeletedContentInfoNodes.GetValues());
				ivAllContentInfoNodes
						.DifferenceSet(ivDeletedContentInfoNodes);
				refresh = true;
			}
		}
		if (ivCreatedContentInfoNodes != null) {
			int count = ivCreatedContentInfoNodes.Length();
			if (count > 0) {
				ivAllContentInfoNodes
						.InsertSet(ivCreatedContentInfoNodes);
				populateContentInfoNodes();
				refresh = true;
			}
		}

		// Modified primaries are updated before secondaries. Secondary nodes hang under primary
		// nodes, and those primary nodes must already be in place.
		if (ivModifiedContentInfoNodes != null) {
			int count = ivModifiedContentInfoNodes.Length();
			if (count > 0) {
				LongValueSet ciObjs = LongValueSet.Intersect(
						ivAllContentInfoNodes,
						ivModifiedContentInfoNodes);
				if (ciObjs.Length() > 0) {
					LongValueSet secondary = new LongValueSet();
					for (int i = 0; i < ciObjs.Length(); i++) {
						long index = ciObjs.GetValue(i);
						TWGConContentInfoObject obj = (TWGConContentInfoObject) TWGConObject
								.FindObject(index);
						if (obj.isPrimaryContentInfo())
							updateContentInfoObjectState(index);
						else
							secondary.InsertValue(index);
					}
					if (secondary.Length() > 0) {
						for (int j = 0; j < secondary.Length(); j++) {
							updateContentInfoObjectState(secondary.GetValue(j));
						}
					}
					populateContentInfoNodes();
					refresh = true;
				}
			}
		}

		// A rebuild of the managed nodes drops content-info nodes, so a managed-object or
		// relationship change without direct content-info changes still needs a full repopulate.
		if (!refresh) {
			if (forceUpdate) {
				populateContentInfoNodes();
				refresh = true;
			} else if (ivAllowMOUpdate) {
				if (ivMOSUpdate) { // change in set of managed object
					populateContentInfoNodes();
					refresh = true;
				} else if (ivROSUpdate) { // change in set of relationships
					populateContentInfoNodes();
					refresh = true;
				}
			}
		}
		if (refresh)
			refreshObjectsView();
	}

	/**
	 * Looks for all content info item/attribute nodes and updates their
	 * associations, if any.
	 * 
	 * @param primaries true to update the primary nodes first and then all nodes, 
	 *                  false to update all nodes
	 */
	public void populateContentInfoNodes(boolean primaries) {
		// With primaries true, primary nodes are updated first, then the method calls itself with
		// false, which updates every node, primaries included. The first pass puts primaries in
		// place before secondaries look for them.
		int objCount = ivAllContentInfoNodes.Length();
		if (objCount <= 0) {
			return;
		}

		LongValueSet newSet = new LongValueSet();
		for (int i = 0; i < objCount; i++) {
			long index = ivAllContentInfoNodes.GetValue(i);
			TWGConContentInfoObject obj = (TWGConContentInfoObject) TWGConObject
					.FindObject(index);
			if (primaries) {
				if (obj.isPrimaryContentInfo()) {
					updateContentInfoObjectState(index);
				} else {
					newSet.InsertValue(index);
				}
			} else 
				updateContentInfoObjectState(index);
		}
		if (primaries) {
			populateContentInfoNodes(false);
		}
	}

	/**
	 * @see #populateContentInfoNodes( boolean )
	 */
	public void populateContentInfoNodes() {
		// Same as populateContentInfoNodes(true): primaries first, then all nodes.
		populateContentInfoNodes(true);
	}

	/**
	 * Only runs when the item's bean status exists and is selected. It finds the managed objects
	 * that now show the item in the tree: a primary node's tree parent, or a secondary's nearest
	 * managed-object ancestor. It compares them with the item's associated object ids, then adds,
	 * removes or refreshes nodes to match.
	 */
	public void updateContentInfoObjectState(long oid) {
		TWGConContentInfoObject obj = (TWGConContentInfoObject) TWGConObject
				.FindObject(oid);

		if (obj != null) {
			ContentInfoStatus cis = getCurrentContentInfo(obj
					.getContentInfoBeanID());
			if (cis == null || !cis.selected)
				return;

			TriPanelView view = (TriPanelView) this.getView();
			UFTreeListView tlv = view.getObjectsView();
			synchronized (tlv) {
				DefaultMutableTreeNode root = tlv.getRoot();
				Vector nodeSet = TWGConsoleUtilities.findAllTreeNodes(root,
						oid);
				LongValueSet oldSet = new LongValueSet(nodeSet.size());
				for (int i = 0; i < nodeSet.size(); i++) {
					TriPanelObject tpo = (TriPanelObject) nodeSet.elementAt(i);

					if (obj.isPrimaryContentInfo()) {
						tpo = (TriPanelObject) tpo.getParent(); 
					} else {
						tpo = getContentInfoParentMO(tpo);
					}
					oldSet.InsertValue(tpo.getObjectID());
				}

				LongValueSet newSet = obj.getAssociatedObjectIDs();
				LongValueSet intersectSet = LongValueSet.Intersect(oldSet, newSet);
				// Example: shown under {10,11}, now associated with {11,12}. The intersection is
				// {11}, so created is {12}, deleted is {10}, and modified is new minus created
				// minus deleted, which is {11}.
				LongValueSet createdIDs = LongValueSet.Difference(newSet, intersectSet);   
				LongValueSet deletedIDs = LongValueSet.Difference(oldSet, intersectSet);

				LongValueSet modifiedIDs = LongValueSet.Difference(newSet, createdIDs);
				modifiedIDs.DifferenceSet(deletedIDs);
				if (createdIDs.Length() > 0) {
					addContentInfoObject(createdIDs, obj);
				}  

				// For each object that lost the item, the first tree node of that object is found,
				// then the first node of this item beneath it, which is removed from its parent.
				for (int i = 0; i < deletedIDs.Length(); i++) {
					DefaultMutableTreeNode start = TWGConsoleUtilities
							.findTreeNode(root, deletedIDs.GetValue(i));
					if (start != null) {
						DefaultMutableTreeNode toDelete = TWGConsoleUtilities
								.findTreeNode(start, oid);
						if (toDelete != null) {
							tlv
									.removeNode(
											(DefaultMutableTreeNode) toDelete
													.getParent(), toDelete);
						}
					}
				}

				// Items still under an object get the current name and images on every node found
				// below that object's first tree node.
				for (int i = 0; i < modifiedIDs.Length(); i++) {
					DefaultMutableTreeNode start = TWGConsoleUtilities
							.findTreeNode(root, modifiedIDs.GetValue(i));
					Vector modNodes = TWGConsoleUtilities.findAllTreeNodes(start,
							oid);
					for (int j = 0; j < modNodes.size(); j++) {
						TriPanelObject tpo = (TriPanelObject) modNodes
								.elementAt(j);
						tpo.setCaption(obj.getName());
						tpo.setImage(obj.getCurrentImage(1));
						tpo.setLargeImage(obj
								.getCurrentImage(0));
						tlv.nodeChanged(tpo);
					}
				}

				// The view refresh is posted to the event thread instead of running while the lock
				// is held.
				SwingUtilities.invokeLater(new doUFTreeListViewRefresh(tlv));
			}	
			
		}
	}

	/**
	 * Posted with invokeLater by updateContentInfoObjectState; the refresh runs later on the event
	 * thread.
	 */
	private class doUFTreeListViewRefresh implements Runnable {
		private UFTreeListView tlv;

		doUFTreeListViewRefresh(UFTreeListView tlv) {
			this.tlv = tlv;
		}
		public void run() {
			if (tlv != null)
				tlv.refresh();
		}
	}

	// start console extension changes
	@SuppressWarnings("unchecked")
	private Vect consoleSnapIns = null;

	/**
	 * Created by runWizards; getWizardUtilities returns whatever the last run created, or null if
	 * wizards never ran.
	 */
	private TWGWizardUtilities wizardUtilities = null;

	/**
	 * Shared constraints for the snap-in row. pInit puts the marquee in column 0 with weight 75,
	 * and addSnapIns moves gridx one column right per snap-in with weight 0.
	 */
	private GridBagConstraints snapInPanelGBC = null;

   /**
    * Filter id to the Vector of cloned filter nodes shown in the contents view while a category is
    * the current group. addContentInfoObject looks here for parent nodes when an id is not a
    * managed object.
    */
   private LongKeyTable ivAllManagedFilterNodes = null; // managed filter nodes and their objectids

	//The small and large images of closed and open folders
	//used to represent relationship nodes
	public ImageIcon closedFolderImageS = TWGImages.getFolderClosed16Icon();

	/**
	 * The default folder images are used whenever a relationship or task category supplies no
	 * image of its own.
	 */
	public ImageIcon closedFolderImageL = TWGImages.getFolderClosed32Icon();

	public ImageIcon openFolderImageS = TWGImages.getFolderOpen16Icon();

	public ImageIcon openFolderImageL = TWGImages.getFolderOpen32Icon();

	/**
	 * A standard relationship folder built during a rebuild. Keeping these in cro lets
	 * parseObjectSets reuse a folder reached by a second path instead of creating another.
	 */
	class CurrentRO
	{
		public long roid = 0;
		public TriPanelObject tpo = null;

		public CurrentRO(long oid)
		{
			roid = oid;
		}

		public String toString()
		{
			return new StringBuffer().append(getClass().getName()).append("[ ")
                                     .append("roid=").append(roid).append(", ")
                                     .append("TPO=").append(tpo).append(" ]").toString();
		}
	}

	/**
	 * Adds content-info nodes under one tree node. The first pass adds associated primaries, then
	 * it calls itself for secondaries, which are placed under those primaries.
	 */
	public void populateContentInfo(TriPanelObject tpo, boolean primaries) {
		TWGConContentInfoObject obj = null;
		long index = 0;
		int objCount = 0;

		objCount = ivAllContentInfoNodes.Length();
		if (objCount <= 0) {
			return;
		}

		for(int i = 0; i < objCount; i++) {
			index = ivAllContentInfoNodes.GetValue(i);
			obj = (TWGConContentInfoObject)TWGConObject.FindObject(index);
			if (obj.getAssociatedObjectIDs().containsValue(tpo.getObjectID())) {
				if (primaries) {
					//add the primary to the tree
					if (obj.isPrimaryContentInfo()) {
						addContentInfoObject(tpo, obj);
					}
				} else {
					//add the secondary objects that are associated
					if (!obj.isPrimaryContentInfo()) {
						addContentInfoObject(tpo, obj);
					}
				}
			}
		}

		if (primaries) {
			populateContentInfo(tpo, false);
		}
	}

	/**
	 * A primary item gets a new node under the managed-object node, is recorded in the bean's
	 * status, and gets a placeholder child with object id 0 and the "node.refresh" label. A
	 * secondary item is added under each primary node recorded for the same managed object, unless
	 * it is already there.
	 */
	public void addContentInfoObject(TriPanelObject parentTPO, TWGConContentInfoObject ciObj) 
	{
		//determine if we can really add this entry
		ContentInfoStatus cis = getCurrentContentInfo(ciObj.getContentInfoBeanID());

		// 1 selects the small image, 0 the large one
		ImageIcon imageS = ciObj.getCurrentImage(1);
        ImageIcon imageL = ciObj.getCurrentImage(0);

		TriPanelObject tpo = 
			new TriPanelObject(
				ciObj.ObjectID(), ciObj.getName(), imageS, imageL);

		//if it is a primary, then add it to under parentTPO
		if (ciObj.isPrimaryContentInfo()) {
			cis.addPrimaryObject(parentTPO.getObjectID(), tpo);
			addManagedObject(parentTPO, tpo);
			//put on a reload folder
			addManagedObject(
				tpo, 
				new TriPanelObject( 
					0, NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "node.refresh"),
					imageS, imageL ) );
		} else if ( cis.primaryObjects != null ) {		/* cover primaries here */

			// Secondaries attach only to primaries recorded for this exact parent id. A parent
			// with no recorded primaries gets no secondary node.
			ArrayList al = (ArrayList)cis.primaryObjects.FindObject(parentTPO.getObjectID());
			if (al != null) {	   /* tree object primaries*/
				for(int i = 0; i < al.size(); i++) {
					 parentTPO = (TriPanelObject)al.get(i);

					TriPanelObject fakeChild = null;
					// The placeholder is recognized as an only child with object id 0. It is
					// removed after the first real child is added under that primary.
					if (parentTPO.getChildCount() == 1) {
						fakeChild = (TriPanelObject)parentTPO.getChildAt(0);
						if (fakeChild.getObjectID() != 0) {
							fakeChild = null;
						}
					}

					TriPanelObject t2 = (TriPanelObject)TWGConsoleUtilities.findTreeNode(parentTPO, tpo.getObjectID());
					if (t2 == null) {
						//the secondary content info can be associated
						//with a node under multiple parents
						((TriPanelView) getView()).getObjectsView().addNode(parentTPO, tpo);

						// The same node object cannot sit under two parents, so a clone is made
						// after each placement except the last. For example, with three primaries
						// the first two get the original and a clone, and the third gets the last
						// clone.
						if ( i < al.size() - 1 ) {	  
							tpo = (TriPanelObject)tpo.clone();
						}
					}

					if (fakeChild != null) {
						((TriPanelView) getView()).getObjectsView().removeNode(parentTPO, fakeChild);
					}
				}
			}	
		}	
	}

	/**
	 * Adds the item under every tree node of each listed object. A null list means every object
	 * the item is associated with. A listed id that is not a managed object is looked up as a
	 * cloned filter node, and ids found in neither place are skipped.
	 */
	public void addContentInfoObject(LongValueSet nodeList, TWGConContentInfoObject ciObj) {
		TriPanelObject parentTPO = null;
		long index;
		ContentInfoStatus cis = getCurrentContentInfo(ciObj.getContentInfoBeanID());

		if (cis == null) {
			return;
		}

		//lock the objects view while the content info is added
		synchronized (((TriPanelView) getView()).getObjectsView()) {
			if (nodeList == null) {
				nodeList = ciObj.getAssociatedObjectIDs();
			}

			Enumeration e = null;
			Vector v = null;
			for (int j = 0; j < nodeList.Length(); j++) {
				parentTPO = null;
				e = null;

				// A non-negative index from ivAllManagedNodes is valid in cmo because the two are
				// kept aligned.
				index = ivAllManagedNodes.Find(nodeList.GetValue(j));
				//need to check the filter nodes as well
				if (index != -1) {
					e = cmo[(int) index].tpoVector.elements();
				} else {
					v = (Vector) ivAllManagedFilterNodes.FindObject(nodeList.GetValue(j));
					if (v != null) {
						e = v.elements();
					}
				}

				if (e != null) {
					while (e.hasMoreElements()) {
						parentTPO = (TriPanelObject) e.nextElement();
						if (parentTPO != null) {
							addContentInfoObject(parentTPO, ciObj);
						}
					}
				}
			}
		} // End of synchronized
	}

	/**
	 * Asks the server for the content of one primary node, for its bean and its parent managed
	 * object. The reply arrives as object notifications, and a failure is reported to
	 * CommandComplete. The status indicator starts only when the node has no children yet and
	 * startup is not in progress.
	 */
	public void populatePrimaryContentInfoObject(TriPanelObject primary) 
	{
		if (primary != null) {
			long primaryID = primary.getObjectID();

			TriPanelObject parent = null;

			parent = (TriPanelObject)primary.getParent();
			TWGConObject conObj = TWGConObject.FindObject(primaryID);

			if ( conObj == null || ! (conObj instanceof TWGConContentInfoObject) ) {
				return;
			} 
			else {
				TWGConContentInfoObject primaryShadow = (TWGConContentInfoObject)conObj;

				if ( primaryShadow.isPrimaryContentInfo() ) {

					ContentInfoStatus cis = getCurrentContentInfo(primaryShadow.getContentInfoBeanID());
					if (cis != null && parent != null) {
						GetContentInfoCmd cmd = new GetContentInfoCmd(cis.coid, parent.getObjectID());
						cmd.setCommandCompleteListener(this);
						cmd.SetDestinationAddress("TWGServer");
						if ( primary.getChildCount() == 0 ) {
							ivConsole.addStatus(NLSUtilities.getNLSString(
								ivViewResourcesBundleName, ivViewResources, "TWGRequestingServerInfo"));
							if (!ivInitConsole) {
								startStatusIndicator();
							}
						}
						try {
							// A lost connection stops the indicator and shows the
							// closed-connection dialog. An interrupt only stops the indicator and
							// logs the error.
							TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
						} catch (ServiceNodeException snx) {
							TWGRas.error(1, "GetContentInfoCmd error setting current association", snx);
							stopStatusIndicator();
							showServiceNodeClosedDialog();
						} catch(InterruptedException ix) {
							stopStatusIndicator();
							TWGRas.error(1, "GetContentInfoCmd error setting current association", ix);
						}
					}
				}
			}
		}
	}

	/**
	 * Resolves the bean object through the status entry's coid and returns its event handler, or
	 * null if the bean object is gone.
	 */
	public TWGContentInfoEventHandler getCurrentContentInfoEventHandler( long beanID )
	{
		TWGContentInfoEventHandler ci_handler = null;
		ContentInfoStatus cis = getCurrentContentInfo( beanID );
		TWGConContentInfoBeans ccib = 
			(TWGConContentInfoBeans)TWGConObject.FindObject( cis.coid );

		if ( ccib != null )
			ci_handler = ccib.getEventHandler();

		return ci_handler;
	}

	
	/**
	 * Asks the bean's handler for a popup. It passes the nearest managed-object ancestor's id and
	 * the item's id, and returns null when the bean has no handler.
	 */
	public JPopupMenu getContentInfoPopup(TriPanelObject popupTarget)
	{
		JPopupMenu ci_menu = null;

		TWGConContentInfoObject conObj = 
			(TWGConContentInfoObject)TWGConObject.FindObject( popupTarget.getObjectID() );

		TWGContentInfoEventHandler ci_handler = 
			getCurrentContentInfoEventHandler( conObj.getContentInfoBeanID() );

		if ( ci_handler != null ) {
			long coid = popupTarget.getObjectID();

			TriPanelObject tpoParent = getContentInfoParentMO(popupTarget);
			long moid = tpoParent.getObjectID();
			
			ci_menu = ci_handler.getPopupMenu( moid, coid );
		}

		return ci_menu;
	}

	
	public void selectContentInfoObjects(long coids[]) {
		selectManagedObjects(coids);
	}

	/**
	 * Selects, in the contents view, the children of every primary node of this bean, and the
	 * primaries themselves when selectPrimaries is set. Nothing happens unless the bean's view is
	 * on and primaries exist.
	 */
	public synchronized void selectAllContentInfoObjects(boolean selectPrimaries, long beanID) {
		TriPanelObject tpo = null;

		ContentInfoStatus cis = getCurrentContentInfo(beanID);
		if (cis != null) {
			if (cis.selected && cis.primaryObjects != null) {
				Object[] primaries = cis.primaryObjects.GetAllObjects();
				ArrayList tpoList = new ArrayList();
				ArrayList al = null;

				for(int i = 0; i < primaries.length; i++) {
					al = (ArrayList)primaries[i];
					for(int j = 0; j < al.size(); j++) {
						tpo = (TriPanelObject)al.get(j);
						if (selectPrimaries) {
							tpoList.add(tpo);
						}

						for(int k = 0; k < tpo.getChildCount(); k++) {
							tpoList.add(tpo.getChildAt(k));
						}
					}
				}

				// The collected nodes are reduced to their object ids, because selection works by
				// id.
				long[] coids = new long[tpoList.size()]; 
				for(int i = 0; i < tpoList.size(); i++) {
					coids[i] = ((TriPanelObject)tpoList.get(i)).getObjectID();
				}
				selectContentInfoObjects(coids);
			}
		}
	}	

	
	/**
	 * Recursively places one object from the relationship tree under parentTPO. It returns that
	 * object's node for the caller to use as a root; for an existing standard folder it returns
	 * null. Managed objects and relationships that stand for one reuse their cmo nodes. Standard
	 * relationships become folder nodes kept in cro.
	 */
	private TriPanelObject parseObjectSets(TriPanelObject parentTPO, long roid) {
		TWGConObject object = null;
		int index = 0;
		boolean dontReturn = false;

		TriPanelObject bTPO = null;
		object = TWGConObject.FindObject(roid);

		if (object instanceof TWGConManagedObject) {
			index = ivAllManagedNodes.Find(roid);
			if (index >= 0) {
				bTPO = (TriPanelObject) cmo[index].tpoVector.elementAt(0);

				// First placement of a managed object: its first node goes under the parent and
				// the object is marked inserted. With a null parent the node is only returned for
				// the caller to add as a root.
				if (cmo[index].isNewMO()) {
					if (parentTPO != null) {
						addManagedObject(parentTPO, bTPO);
					}
					cmo[index].moState |= 1;
				} else {
					if ((bTPO == null) && TWGRas.isTraceCONSOLE) {
						TWGRas.debug(1,
									 "Cannot find TPO for Rel ID=" + roid + ", index=" + index + "CMO array = " + cmo);
					}

					//Check to see if this already belongs to a different node
					DefaultMutableTreeNode currParent = (DefaultMutableTreeNode) bTPO.getParent();
					// Already placed under a tree node: if no existing node of this object sits
					// under parentTPO, a clone is made, so one object can appear under several
					// parents. If it sits directly under the root, it is moved under parentTPO
					// instead.
					if (currParent instanceof TriPanelObject) {
						if (!cmo[index].hasParent(parentTPO)) {
							//Need to add a new Tree Object
							TriPanelObject newTPO = (TriPanelObject) bTPO.clone();

							cmo[index].tpoVector.addElement(newTPO);
							if (parentTPO != null) {
								addManagedObject(parentTPO, newTPO);
							}
							bTPO = newTPO;
						}
					} else if (parentTPO != null) {
						//just change its parent
						removeManagedObject(roid);
						addManagedObject(parentTPO, bTPO);
					}
				}
			}

		} else if (object instanceof TWGConRelationship) {
			long moid = ((TWGConRelationship) object).getIsAObjectID();

			// A relationship with an IsA object id stands for that managed object. The object's
			// own node is reused and, when the relationship carries console info, restyled as a
			// folder and marked morphed.
			if (moid > 0) {
				TWGConManagedObject mObject = (TWGConManagedObject) TWGConObject.FindObject(moid);

				index = ivAllManagedNodes.Find(moid);
				if (index >= 0) {
					if (cmo[index].isNewMO()) {
						//Iterate through the previous known tpos and update their values
						Enumeration e = cmo[index].tpoVector.elements();
						// The loop ends after the first node, because bTPO becomes non-null; only
						// the object's first node is restyled and attached.
						while (e.hasMoreElements() && bTPO == null) {
							bTPO = (TriPanelObject) e.nextElement();

							TWGConRelationship tcro = (TWGConRelationship) object;

							//only change TPO images if ConsoleInfo is true
							if (tcro.isRelationshipConsoleInfo()) {
								ImageIcon open_s = tcro.getSmallOpenImage();
								ImageIcon open_l = tcro.getLargeOpenImage();
								ImageIcon closed_s = tcro.getSmallClosedImage();
								ImageIcon closed_l = tcro.getLargeClosedImage();

								//If we didn't get an open image be sure to replace
								//it with the current default
								if (open_s == null) {
									open_s = openFolderImageS;
								}
								if (open_l == null) {
									open_l = openFolderImageL;
								}
								if (closed_s == null) {
									closed_s = closedFolderImageS;
								}
								if (closed_l == null) {
									closed_l = closedFolderImageL;
								}

								bTPO.setCaption(tcro.getName());
								bTPO.setImage(closed_s);
								bTPO.setLargeImage(closed_l);
								bTPO.setExpandedImage(open_s);
								bTPO.setLargeExpandedImage(open_l);
								bTPO.setSortWeight(500);

								// The morphed bit tells resetMOSToNew to restore the
								// managed-object caption and images before the next rebuild.
								cmo[index].moState |= 2;
							}

							if (parentTPO != null) {
								addManagedObject(parentTPO, bTPO);
								cmo[index].moState |= 1;
							}
						}
					} else {
						// For an object already placed, a restyled clone is added under parentTPO
						// unless the object already has a node there. The clone is restyled only
						// when the relationship carries console info.
						bTPO = (TriPanelObject) cmo[index].tpoVector.elementAt(0);
						//Check to see we need a new Tree Object

						DefaultMutableTreeNode currParent = (DefaultMutableTreeNode) bTPO.getParent();
						if (((currParent == null) && (parentTPO != null)) || (currParent instanceof TriPanelObject)) {
							if (!cmo[index].hasParent(parentTPO)) {
								/** add a new Tree Object
								 */
								TriPanelObject newTPO = (TriPanelObject) bTPO.clone();

								TWGConRelationship tcro = (TWGConRelationship) object;

								//only change TPO images if ConsoleInfo is true
								if (tcro.isRelationshipConsoleInfo()) {
									ImageIcon open_s = tcro.getSmallOpenImage();
									ImageIcon open_l = tcro.getLargeOpenImage();
									ImageIcon closed_s = tcro.getSmallClosedImage();
									ImageIcon closed_l = tcro.getLargeClosedImage();

									//If we didn't get an open image be sure to replace
									//it with the current default
									if (open_s == null) {
										open_s = openFolderImageS;
									}
									if (open_l == null) {
										open_l = openFolderImageL;
									}
									if (closed_s == null) {
										closed_s = closedFolderImageS;
									}
									if (closed_l == null) {
										closed_l = closedFolderImageL;
									}

									newTPO.setCaption(tcro.getName());
									newTPO.setImage(closed_s);
									newTPO.setLargeImage(closed_l);
									newTPO.setExpandedImage(open_s);
									newTPO.setLargeExpandedImage(open_l);
									newTPO.setSortWeight(500);

									cmo[index].moState |= 2;
								}

								cmo[index].tpoVector.addElement(newTPO);
								if (parentTPO != null) {
									addManagedObject(parentTPO, newTPO);
								}
								bTPO = newTPO;
							}
						}
					}
				}
			} else {
				//Must be a standard relationship
				Enumeration e = cro.elements();
				while (e.hasMoreElements() && bTPO == null) {
					CurrentRO roo = (CurrentRO) e.nextElement();
					if (roo.roid == roid) {
						bTPO = roo.tpo;
						dontReturn = true;
					}
				}

				if (bTPO == null) {
					TWGConRelationship tcro = (TWGConRelationship) object;
					ImageIcon open_s = tcro.getSmallOpenImage();
					ImageIcon open_l = tcro.getLargeOpenImage();
					ImageIcon closed_s = tcro.getSmallClosedImage();
					ImageIcon closed_l = tcro.getLargeClosedImage();

					//If we didn't get an open image be sure to replace
					//it with the current default
					if (open_s == null) {
						open_s = openFolderImageS;
					}
					if (open_l == null) {
						open_l = openFolderImageL;
					}
					if (closed_s == null) {
						closed_s = closedFolderImageS;
					}
					if (closed_l == null) {
						closed_l = closedFolderImageL;
					}

					bTPO = new TriPanelObject(roid, ((TWGConRelationship) object).getName(),
											  closed_s, closed_l, open_s, open_l);
					// Folders are not drag sources. getObjectCount counts only sources, so folders
					// do not add to the object count.
					bTPO.setAsSource(false);
					bTPO.setSortWeight(500);

					if (parentTPO != null) {
						addManagedObject(parentTPO, bTPO);
					}

					CurrentRO roo = new CurrentRO(roid);
					roo.tpo = bTPO;
					cro.addElement(roo);
				}
			}

			//parse the relationships below this one
			LongValueSet belowRels = ((TWGConRelationship) object).getDownwardLinks();

			// The relationship's downward links are parsed with this node as their parent. For
			// example, a folder whose links point to two managed objects gets both as children.
			for (int i = 0; i < belowRels.Length(); i++) {
				parseObjectSets(bTPO, belowRels.GetValue(i));
			}
		}

		if (dontReturn) {
			return (null);
		} else {
			return (bTPO);
		}
	}

	/**
	 * Each call creates a new utilities object, which is what getWizardUtilities returns
	 * afterwards.
	 */
	public void runWizards()
	{
		// use the utility class to load and run the wizards
		
		wizardUtilities = new TWGWizardUtilities();
		wizardUtilities.loadAndRunWizards();
	}

	TWGWizardUtilities getWizardUtilities()
	{
		return (wizardUtilities);
	}

	public boolean haveSnapIns()
	{
		return (consoleSnapIns != null);	
	}

	/**
	 * Queries the server for console snap-ins and starts a fresh component list. The returned
	 * count decides whether addSnapIns runs.
	 */
	private int getSnapIns()
	{
		// query for ConsoleSnapIns from the server
		consoleSnapIns = TWGRemoteSnapInManager.getSnapInListForType ( "TWGConsoleSnapIn" );
		consoleSnapInComps = new ArrayList();

		return ( consoleSnapIns.size() );
	}

	/**
	 * Loads each snap-in by type and subtype. Only objects that are both a JComponent and a
	 * TWGConsoleSnapInInterface are started and placed in the next marquee-row column. A start
	 * failure is logged and printed, but the component is still added.
	 */
	private void addSnapIns()
	{
		// add any Console Snap-ins we can get from the server
		
		for ( int si = 0; si < consoleSnapIns.size(); si++ )
		{
			TWGSnapIn consolesnapin = (TWGSnapIn)consoleSnapIns.elementAt(si);
			Object obj = TWGRemoteSnapInManager.loadSnapInForSubType(
												   consolesnapin.getType(), consolesnapin.getSubType() );
			if (obj != null)
			{
				if (obj instanceof JComponent && obj instanceof TWGConsoleSnapInInterface) 
				{
					try {
						(( TWGConsoleSnapInInterface ) obj).snapInStart(ivConsole.getFrame(), getUserID());
						(( TWGConsoleSnapInInterface ) obj).updateWindowAttributes(getWindowAttributes());
					}
					catch ( Exception e )
					{
						if ( TWGRas.isTraceCONSOLE )
							TWGRas.error( 1, 
										  "TWGMainGUI.updateTasks can't start Console SnapIn " + consolesnapin.getSubType(), e );
						 System.out.println("TWGMainGUI.updateTasks can't start Console SnapIn " + consolesnapin.getSubType() + " because of an exception: " + e.toString() );
						 e.printStackTrace();
					}
					consoleSnapInComps.add( obj );
					// Each snap-in takes the next column at weight 0, so the marquee in column 0
					// with weight 75 takes the spare width.
					snapInPanelGBC.gridx++;
					snapInPanelGBC.gridy = 0;
					snapInPanelGBC.gridwidth = 1;
					snapInPanelGBC.gridheight = 1;
					snapInPanelGBC.weightx = 0.0;
					snapInPanelGBC.weighty = 0.0;
					snapInPanelGBC.anchor = GridBagConstraints.EAST;
					snapInPanelGBC.fill = GridBagConstraints.HORIZONTAL;
					snapInPanel.add( (JComponent)obj, snapInPanelGBC );
						
				}
				else
				{
					if ( TWGRas.isTraceCONSOLE )
						TWGRas.error( 1, 
									  "TWGMainGUI.updateTasks can't load Console SnapIn " + consolesnapin.getSubType() + " because it is not a JComponent" );
					 System.out.println("TWGMainGUI.updateTasks can't load Console SnapIn " + consolesnapin.getSubType() + " because it is not a JComponent" );
				}
			}
			else
			{
				if ( TWGRas.isTraceCONSOLE )
					TWGRas.error( 1, 
						"TWGMainGUI.updateTasks is unable to load Console SnapIn " + consolesnapin.getSubType() );
				 System.out.println("TWGMainGUI.updateTasks is unable to load Console SnapIn " + consolesnapin.getSubType() );
			}
		}
	}

	/**
	 * Starts one snap-in on whatever thread runs it, with the console frame and user id, then
	 * applies the current window attributes.
	 */
	private class DoSnapInStart implements Runnable
	{
		private TWGConsoleSnapInInterface consoleSnapIn = null;

		public DoSnapInStart ( TWGConsoleSnapInInterface consoleSnapIn )
		{
			this.consoleSnapIn = consoleSnapIn;
		}

		public void run()
		{
			consoleSnapIn.snapInStart(ivConsole.getFrame(), getUserID());
			consoleSnapIn.updateWindowAttributes ( getWindowAttributes() );
		}
	}

    /** The toolbar handler for the console. */
    private TWGToolbarHandler  ivToolbarHandler  = null;

	// This variable keeps track of the selected group category
	private long ivActiveGroupCategory = 0L;

	// This variable keeps track when the group category has been set by user
	private boolean ivGroupCatSelected = false;

	// Task nodes
	private LongKeyTable ivAllTaskNodes = null;

	// Task category nodes
	private LongKeyTable ivAllTaskCatNodes = null;

    /** The status of each content information view, keyed by its object ID. */
    private LongKeyTable  ivContentInfoStatus      = null;

	// These CurrentTO objects track created objects other than MOs nd ROs
	class CurrentTO
	{
		/**
		 * Per-task tree entry: tpo is the task's node, ptoid its parent task id (0 for a top-level
		 * task), and allcat the parent's default category node, under which child tasks go in
		 * place of the parent node.
		 */
		public TriPanelObject tpo = null;
		public Vector tpoVector = null;
		public long ptoid = 0;
		public TriPanelObject allcat = null;

		public CurrentTO()
		{
		}

		/**
		 * The extra-node list is created on first use.
		 */
		public void addNewNode(TriPanelObject trip)
		{
			if (tpoVector == null)
				tpoVector = new Vector();

			tpoVector.addElement(trip);
		}

		public String toString()
		{
			return new StringBuffer().append(getClass().getName()).append("[ ")
                                     .append("TPO=").append(tpo).append(", ")
                                     .append("parent=").append(ptoid).append(" ]").toString();
		}
	}

   /**
    * Method to update the tasks and tasks categories
    */
   public void updateTasks() {
      // Applies the task changes. Snap-ins are loaded on the first call. Then it handles deleted
      // tasks, deleted categories, created tasks, created categories, modified categories, toolbar
      // additions and removals, and modified task states. Created tasks come before created
      // categories because categories look up their base task's node.
      if (ivConsole.isClosing()) {
         return;
      }

      if (!haveSnapIns()) {
         if (getSnapIns() > 0) {
            addSnapIns();
         }
      }

      boolean refreshTasks = false;
      ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGUpdatingTaskInfo"));
      UFTreeListView ttlv = ((TriPanelView) getView()).getTasksView();
      synchronized (ttlv) // ensure non-preemptive sequence using TaskTreeListView
      {
         ttlv.saveExpansionSelectionInfo();
         int count = ivDeletedTasks.Length();
         if (count > 0) {
            // Nodes are removed from the view first. Table entries then drop their node references
            // and are removed, so later category passes cannot find them.
            removeTasks(ivDeletedTasks.GetValues());
            for (int k = 0; k < count; k++) {
               long dtid = ivDeletedTasks.GetValue(k);
               CurrentTO cto = (CurrentTO) ivAllTaskNodes.FindObject(dtid);
               cto.tpo = null;
               cto.allcat = null;
               ivAllTaskNodes.RemoveObject(dtid);
            }
            ivAllTasks.DifferenceSet(ivDeletedTasks);
            refreshTasks = true;
         }

         count = ivDeletedTaskCategories.Length();
         if (count > 0) {
            removeTaskCategories(ivDeletedTaskCategories);
            ivAllTaskCategories.DifferenceSet(ivDeletedTaskCategories);
            refreshTasks = true;
         }

         count = ivCreatedTasks.Length();
         if (count > 0) {
            populateTasks(ivCreatedTasks);
            ivAllTasks.InsertSet(ivCreatedTasks);
            refreshTasks = true;
         }

         count = ivCreatedTaskCategories.Length();
         if (count > 0) {
            addTaskCategories(ivCreatedTaskCategories);
            ivAllTaskCategories.InsertSet(ivCreatedTaskCategories);
            refreshTasks = true;
         }

         count = ivModifiedTaskCategories.Length();
         if (count > 0) {
            modifyTaskCategories(ivModifiedTaskCategories);
            refreshTasks = true;
         }

         // Toolbar changes do not set refreshTasks; the toolbars are validated where they change.
         count = ivCreatedTBTasks.Length();
         if (count > 0) {
            addToolbarTasks();
            ivAllTBTasks.InsertSet(ivCreatedTBTasks);
         }

         count = ivDeletedTBTasks.Length();
         if (count > 0) {
            removeToolbarTasks();
            ivAllTBTasks.DifferenceSet(ivDeletedTBTasks);
         }

         count = ivModifiedTasks.Length();

         if (count > 0) {
            // Only modified tasks the console already lists have their state updated.
            LongValueSet tasks = LongValueSet.Intersect(ivAllTasks, ivModifiedTasks);
            if (tasks.Length() > 0) {
               // update the state of only the modified tasks that are currently listed
               for (int i = 0; i < tasks.Length(); i++) {
                  updateTaskState(tasks.GetValue(i));
               }
            }
         }
      }

      if (refreshTasks) {
         refreshTasksView();
      }
   }

   /**
    * Two passes, so a parent and its child created in the same batch are linked whatever their
    * order. Pass 1 makes a node and table entry for every task. Pass 2 attaches each child under
    * its parent's default category node if any, else under the parent's node. A child whose parent
    * is not in the table is not placed.
    */
   private void populateTasks(LongValueSet tasksToAdd) {
      if (tasksToAdd != null && tasksToAdd.Length() > 0) {
         Vector parentTPO = new Vector();
         int count = tasksToAdd.Length();
         ImageIcon taskImageS = null;
         ImageIcon taskImageL = null;

         // PASS 1 - Create cotask node
         for (int i = 0; i < count; i++) {
            long toid = tasksToAdd.GetValue(i);
            TWGConTask task = (TWGConTask) TWGConObject.FindObject(toid);
            // The second argument is whether the task is enabled, so disabled tasks get their
            // disabled images.
            taskImageS = task.getImage(2, !task.isDisabled());
            taskImageL = task.getImage(0, !task.isDisabled());

            CurrentTO cto = new CurrentTO();
            cto.tpo = new TriPanelObject(toid, task.getName(), taskImageS, taskImageL);
            cto.tpo.setEnabled(!task.isDisabled());

            TWGConTask parentTask = task.getParent();
            if (parentTask != null) {
               cto.ptoid = parentTask.ObjectID();
            }
            ivAllTaskNodes.InsertObject(toid, cto);
         }

         // PASS 2 - Add cotask to tree structure
         for (int j = 0; j < count; j++) {
            long toid = tasksToAdd.GetValue(j);
            CurrentTO cto = (CurrentTO) ivAllTaskNodes.FindObject(toid);
            if (cto != null) {
               if (cto.ptoid == 0) // top layer
               {
                  parentTPO.addElement(cto.tpo);
               }
               else {
                  CurrentTO pcto = (CurrentTO) ivAllTaskNodes.FindObject(cto.ptoid);
                  if (pcto != null) {
                     if (pcto.allcat != null) {
                        addTask(pcto.allcat, cto.tpo);
                     }
                     else if (pcto.tpo != null) {
                        addTask(pcto.tpo, cto.tpo);
                     }
                  }
               }
            }
         }
         // Top-level tasks are added together, then the task menu is rebuilt to match.
         addTasks(parentTPO);

         // update the menu now the tasks have changed
         ivPlugin.updateTasksMenu();
      }
   }

   /** Add the tasks categories to the DSC tree structure */
   private void addTaskCategories(LongValueSet tcats) {

      // Pass 1 makes a folder node per category, falling back to the default folder images. Pass 2
      // places each one. A default category gathers every task whose parent is its base task.
      // Other categories get clones of listed subtasks of their base task, and listed ids that are
      // categories are moved inside as sub-categories. A category still not in the tree goes under
      // its base task's node.
      ImageIcon catOpenImgS = null;
      ImageIcon catOpenImgL = null;
      ImageIcon catClosedImgS = null;
      ImageIcon catClosedImgL = null;

      TriPanelObject bTPO = null;
      TriPanelObject newTPO = null;
      CurrentTO cto = null;
      CurrentTO pto = null;
      IntValueSet ivs = null;

      for (int i = 0; i < tcats.Length(); i++) {
         long coid = tcats.GetValue(i);
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         catClosedImgS = tcat.getCurrentImage(0);
         catOpenImgS = tcat.getCurrentImage(1);
         catClosedImgL = tcat.getCurrentImage(2);
         catOpenImgL = tcat.getCurrentImage(3);

         if (catOpenImgS == null) {
            catOpenImgS = openFolderImageS;
         }
         if (catOpenImgL == null) {
            catOpenImgL = openFolderImageL;
         }
         if (catClosedImgS == null) {
            catClosedImgS = closedFolderImageS;
         }
         if (catClosedImgL == null) {
            catClosedImgL = closedFolderImageL;
         }
         bTPO = new TriPanelObject(coid, tcat.getName(), catClosedImgS, catClosedImgL, catOpenImgS, catOpenImgL);
         ivAllTaskCatNodes.InsertObject(coid, bTPO);
      }

      for (int k = 0; k < tcats.Length(); k++) {
         long coid = tcats.GetValue(k);
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         bTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
         int baseID = tcat.getBaseTaskID();
         // The int base task id widens to the long key used by the task table.
         pto = (CurrentTO) ivAllTaskNodes.FindObject(baseID);
         if (tcat.isDefault()) {

            // Default category folders are not drag sources.
            bTPO.setAsSource(false); // shouldn't drag
            if (pto != null) {
               pto.allcat = bTPO;
            }
            Enumeration e = ivAllTaskNodes.GetObjects();
            while (e.hasMoreElements()) {
               cto = (CurrentTO) e.nextElement();
               if (cto.ptoid == baseID) {
                  addTask(bTPO, cto.tpo);
               }
            }
         }
         else {
            ivs = tcat.getCategoryContents();
            for (int j = 0; j < ivs.Length(); j++) {
               int oid = ivs.GetValue(j);
               cto = (CurrentTO) ivAllTaskNodes.FindObject(oid);
               // A listed task is cloned only when it is a subtask of the same base task. Any
               // other listed id, except the category itself, is tried as a category.
               if (cto != null && cto.tpo != null && cto.ptoid == baseID) {
                  newTPO = (TriPanelObject) cto.tpo.clone();
                  addTask(bTPO, newTPO);
               }
               else if (coid != oid) {
                  newTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(oid);
                  if (newTPO != null) {
                     removeTask(oid); // remove this category
                     addTask(bTPO, newTPO); // add as sub category
                  }
               }
            }
         }
         if (pto != null && pto.tpo != null && findTaskNode(coid) == null) {
            addTask(pto.tpo, bTPO);
         }
      }
   }

   /** Remove the task categories from the DSC tree structure */
   private void removeTaskCategories(LongValueSet tcats) {

      // Removes each category node and its children, then re-attaches any remaining category that
      // is no longer in the tree under its base task. A sub-category nested inside a deleted one
      // ends up there.
      for (int i = 0; i < tcats.Length(); i++) {
         long coid = tcats.GetValue(i);
         TriPanelObject tpo = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
         if (tpo != null) {
            tpo.removeAllChildren();
            removeTask(coid);
            ivAllTaskCatNodes.RemoveObject(coid);
         }
      }

      // re-attach the remaining categories that are missing from the tree
      Enumeration e = ivAllTaskCatNodes.GetKeys();
      while (e.hasMoreElements()) {
         long coid = ((Long) e.nextElement()).longValue();
         TriPanelObject tpo = findTaskNode(coid);
         if (tpo == null) {
            TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);

            CurrentTO pcto = (CurrentTO) ivAllTaskNodes.FindObject(tcat.getBaseTaskID());
            tpo = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
            if (pcto != null && pcto.tpo != null && tpo != null) {
               addTask(pcto.tpo, tpo);
            }
         }
      }
   }

   /**
    * Updates each category's state, then diffs its shown children against its current contents.
    * Example: shown {5,7}, contents {7,9}: 5 is removed and 9 is added. Finally any category
    * missing from the tree is re-attached under its base task.
    */
   private void modifyTaskCategories(LongValueSet tcats) {

      for (int i = 0; i < tcats.Length(); i++) {
         long coid = tcats.GetValue(i);
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         int baseID = tcat.getBaseTaskID();

         updateTaskCategoryState(coid);
         TriPanelObject bTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
         if (bTPO != null) {
            LongValueSet oldMem = getTaskChildrenList(bTPO);
            LongValueSet newMem = new LongValueSet(tcat.getCategoryContents());

            if (!oldMem.equals(newMem)) {
               LongValueSet intersectList = LongValueSet.Intersect(oldMem, newMem);
               LongValueSet addList = LongValueSet.Difference(newMem, intersectList);
               LongValueSet delList = LongValueSet.Difference(oldMem, intersectList);

               for (int j = 0; j < delList.Length(); j++) {
                  removeTask(bTPO, delList.GetValue(j));
               }

               for (int k = 0; k < addList.Length(); k++) {
                  int oid = (int) addList.GetValue(k);
                  CurrentTO cto = (CurrentTO) ivAllTaskNodes.FindObject(oid);
                  // may not be added yet so guard
                  if (cto != null && cto.tpo != null && cto.ptoid == baseID) {
                     TriPanelObject newTPO = (TriPanelObject) cto.tpo.clone();
                     addTask(bTPO, newTPO);
                  }
                  else if (coid != oid) {
                     TriPanelObject newTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(oid);
                     if (newTPO != null) {
                        addTask(bTPO, newTPO);
                     }
                  }
               }
            }
         }
      }

      // re-attach the categories that are missing from the tree
      Enumeration e = ivAllTaskCatNodes.GetKeys();
      while (e.hasMoreElements()) {
         long coid = ((Long) e.nextElement()).longValue();
         TriPanelObject tpo = findTaskNode(coid);
         if (tpo == null) {
            TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
            CurrentTO pcto = (CurrentTO) ivAllTaskNodes.FindObject(tcat.getBaseTaskID());
            tpo = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
            if (pcto != null && pcto.tpo != null && tpo != null) {
               addTask(pcto.tpo, tpo);
            }
         }
      }

   }

   /**
    * Find all category id for this task
    */
   public long getAllCategoryIDForTask(long toid) {
      // Returns the id of the first default category whose base task is toid, or 0 if there is
      // none. The search order follows the category table's key order.
      Enumeration e = ivAllTaskCatNodes.GetKeys();
      while (e.hasMoreElements()) {
         long coid = ((Long) e.nextElement()).longValue();
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         if (tcat.isDefault()) {
            if (toid == tcat.getBaseTaskID()) {
               return coid;
            }
         }
      }
      return 0;
   }

   /**
    * Empties the tasks view and both task tables, then rebuilds from the full lists: tasks first,
    * then categories, which look up task nodes.
    */
   public void rePopulateTasks() {
      UFTreeListView ttlv = ((TriPanelView) getView()).getTasksView();

      synchronized (ttlv) // ensure non-preemptive sequence using TaskTreeListView
      {
         ttlv.saveExpansionSelectionInfo();
         removeTasks(null);
         Enumeration e = ivAllTaskNodes.GetObjects();
         while (e.hasMoreElements()) {
            CurrentTO cto = (CurrentTO) e.nextElement();
            cto.tpo = null;
            cto.allcat = null;
         }
         ivAllTaskNodes.EmptyTable();
         ivAllTaskCatNodes.EmptyTable();
         populateTasks(ivAllTasks);
         addTaskCategories(ivAllTaskCategories);
      }
      refreshTasksView();
   }

   /**
    * Makes a toolbar button for each created toolbar task. Right-click or Shift+F10 opens the
    * customize menu, and clicks go to the toolbar handler. Afterwards any of the four console
    * toolbars that exists but is not yet in the console is validated and inserted once.
    */
   public void addToolbarTasks() {
      for (int i = 0; i < ivCreatedTBTasks.Length(); i++) {
         TWGConTask task = (TWGConTask) TWGConObject.FindObject(ivCreatedTBTasks.GetValue(i));

         ImageIcon tbImage = task.getImage(4, !task.isDisabled());
         ImageIcon rlImage = task.getImage(5, !task.isDisabled());

         TWGSubtask sbt = task.getToolbarSubtask();
         TWGSubtaskButton btn = new TWGSubtaskButton(tbImage, sbt.getToolbarWeight(), task.ObjectID());

         MouseAdapter ma = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
               // BUTTON3_MASK is the right mouse button in AWT.
               if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
                  TaskMenuButton.getCustomizePopup().show(e.getComponent(), e.getX(), e.getY());
               }
            }
         };

         btn.addMouseListener(ma);

         AbstractAction popupAction = new TaskMenuButton.ShowCustomizeToolbarAction();

         btn.getInputMap().put(KeyStroke.getKeyStroke("shift F10"), "showCustomizeToolbarMenu");
         btn.getActionMap().put("showCustomizeToolbarMenu", popupAction);

         btn.setItemSubtask(sbt);
         btn.setToolTipText(task.getName());

         btn.addActionListener(ivToolbarHandler);
         btn.setRolloverIcon(rlImage);
         // A button starts disabled when its toolbar subtask is disabled on the task.
         if (task.isDisabledSubtask(sbt.getID())) {
            btn.setEnabled(false);
         }
         ivToolbarHandler.addToolbarButton(btn);
         // Special case: keep the button of the User Administration task so that it can be
         // enabled or disabled later.

         if (task.getID().equals("Tivoli|TWGUserAdministration")) {
            ivPlugin.setUserAdminBtn(btn);
            // Disable button here if the user does not have privilege to see this task
            if (TWGConUser.currentHasPrivilege("engine.useradmin") == false) {
               btn.setEnabled(false);
            }
         }
      }
      for (int i = 0; i < 4; i++) {

         TWGSortedToolbar temp = ivToolbarHandler.getConsoleToolbar(i, false);
         if (temp != null && temp.isInserted() == false) {
            temp.validate();
            ivConsole.addCustomToolbar(temp);
            temp.setInserted(true);
         }
      }

   }

   /**
    * Scans the four console toolbars and removes every task button whose task id is in this set's
    * deleted toolbar tasks, unhooking the handler first.
    */
   public void removeToolbarTasks() {
      // loop through all the toolbars for the task
      for (int tb = 0; tb < 4; tb++)

      {
         TWGSortedToolbar ivTaskToolbar = ivToolbarHandler.getConsoleToolbar(tb, false);
         if (ivTaskToolbar != null) {
            for (int i = 0; i < ivTaskToolbar.getComponentCount(); i++) {
               Component btn = ivTaskToolbar.getComponentAtIndex(i);
               if (btn instanceof TWGSubtaskButton) {
                  // if current button task object id is in list of deleted buttons remove the
                  // button
                  if (ivDeletedTBTasks.Find(((TWGSubtaskButton) btn).getTaskOID()) != -1) {
                     ((TWGSubtaskButton) btn).removeActionListener(ivToolbarHandler);
                     ivTaskToolbar.remove(i);
                     // the next component has moved to this index
                     i--;
                  }
               }

            }

            ivTaskToolbar.validate();
         }
      }
   }

   public long getCurrentGroupCategory() {
      return ivActiveGroupCategory;
   }

   public boolean isCategorySelected() {
      return ivGroupCatSelected;
   }

   /**
    * May return a group category id instead of a filter id after setCurrentCategory.
    */
   public long getCurrentFilter() {
      return ivActiveFilter;
   }

   /**
    * method to recurse through the current category hierarchy and clone the whole object model
    * into a new one.
    * 
    * @param catObj
    *           Category object that should be cloned
    * @return return a cloned TriPanelObject.
    */
   public TriPanelObject cloneCategory(TriPanelObject catObj) {
      // Returns null for a node with no children, so only categories with content are cloned.
      // Children are visited last to first and appended, so the clone's children come out
      // reversed: children [A,B,C] give [C,B,A]. Every cloned filter node is registered in
      // ivAllManagedFilterNodes.
      TriPanelObject retClone = null;
      TriPanelObject newClone = null;
      TriPanelObject newChild = null;
      long childID = 0;
      TWGConObject conObj = null;

      if (catObj == null) {
         return retClone;
      }

      int count = catObj.getChildCount();
      if (count > 0) {
         retClone = (TriPanelObject) catObj.clone();

         // recurse through the object tree from bottom to top
         for (int i = catObj.getChildCount() - 1; i >= 0; i--) {
            newChild = (TriPanelObject) catObj.getChildAt(i);
            if (newChild.getChildCount() > 0) {
               // recurse down the tree
               newClone = cloneCategory(newChild);
            }
            else {
               // this is a leaf node so just clone
               newClone = (TriPanelObject) newChild.clone();
            }
            childID = newChild.getObjectID();
            conObj = TWGConObject.FindObject(childID);
            if (conObj instanceof TWGConFilter) {
               addManagedFilterNode(newClone);
            }
            retClone.add(newClone);
         }
      }
      return retClone;
   }

   /*
    * adds tpo and id to ivAllManagedFilterNodes LongKeyTable
    */
   public void addManagedFilterNode(TriPanelObject tpo) {
      // A filter can appear under several categories, so each id maps to a Vector of its cloned
      // nodes.
      long id = tpo.getObjectID();
      Vector list = (Vector) ivAllManagedFilterNodes.FindObject(id);

      if (list == null) {

         list = new Vector();
         ivAllManagedFilterNodes.InsertObject(id, list);
      }
      list.addElement(tpo);
   }

   /*
    * removes tpo and id from ivAllManagedFilterNodes LongKeyTable
    */
   public void removeManagedFilterNode(TriPanelObject tpo) {
      // Look up the nodes for this filter id and remove tpo if found.
      long id = tpo.getObjectID();
      // The id's entry is dropped when its last node is removed.
      Vector list = (Vector) ivAllManagedFilterNodes.FindObject(id);

      if (list != null) {
         list.removeElement(tpo);
         if (list.isEmpty()) {
            ivAllManagedFilterNodes.RemoveObject(id);
         }
      }
   }

   
   /**
    * Tells the server whether the content-info view for the bean with this status key is on, for
    * the active console. A lost connection shows the closed-connection dialog; an interrupt is
    * only logged.
    */
   public void sendActDeactContentInfoCmd(long beanID) {
      ContentInfoStatus cis = getCurrentContentInfo(beanID);

      if (cis == null) {
         return;
      }

      ActDeactContentInfoCmd cmd = new ActDeactContentInfoCmd(cis.coid, getActiveConsoleID(), cis.selected);
      try {
         TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
      }
      catch (ServiceNodeException snx) {
         TWGRas.error(1L, "ActDeactContentInfoCmd error updating view selection", snx);
         getMainConsole().showServiceNodeClosedDialog();
      }
      catch (InterruptedException ix) {
         TWGRas.error(1L, "ActDeactContentInfoCmd error updating view selection", ix);
      }

   }

   /**
    * True when any content-info view is selected.
    */
   public boolean isContentInfoViewOn() {
      ContentInfoStatus cis;
      Enumeration e = ivContentInfoStatus.GetObjects();
      while (e.hasMoreElements()) {
         cis = (ContentInfoStatus) e.nextElement();
         if (cis.selected) {
            return true;
         }
      }
      return false;
   }

	// Resources
	private static String ivGeneralResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /**
     * Loaded in pInit; supplies the menu accessibility text in updateAssociations.
     */
    private ResourceBundle ivGeneralResources = null;

	// Association Menu Listener
	private AssociationMenuListener ivAssocListener = null;

	// Content Info Menu Listener
	private ContentInfoMenuListener ivCIMenuListener = null;

	// Keep a reference to the Associations menu
	private TWGSortedMenu ivAssocMainMenu = null;

    /** The menu for associations. */
    private TWGSortedMenu      ivAssocMenu       = null;

    /**
     * Radio group for the association items in ivAssocMenu. updateAssociations makes a second
     * group, ivAssocMenuGroup, for the matching items in the main Associations menu, and
     * synchUpAssociationMenu selects in both.
     */
    private ButtonGroup ivAssocButtonGroup = null;

    private ButtonGroup ivAssocMenuGroup = null;

    /**
     * The key is the bean's object id, the same value stored in the status entry's coid.
     */
    public ContentInfoStatus getCurrentContentInfo(long beanID)
    {
    	return((ContentInfoStatus)ivContentInfoStatus.FindObject(beanID));
    }

    /**
     * Sends the on/off state to the server. Turning on repopulates the content-info nodes right
     * away in tree view. Turning off removes every recorded primary node, together with its
     * children, from the contents tree.
     */
    public void setCurrentContentInfo(ContentInfoStatus cis)
    {
       	if (cis.selected)
    	{
       		sendActDeactContentInfoCmd(cis.coid);
        	if (((TriPanelView)getView()).getObjectsView().getView() == UFTreeListView.TREE_VIEW)
        	{
        		populateContentInfoNodes();
        		refreshObjectsView();
        	}
     	}
       	else
       	{
       		sendActDeactContentInfoCmd(cis.coid);

       		if (cis.primaryObjects != null)
       		{
       			UFTreeListView tlv = ((TriPanelView)getView()).getObjectsView();

       			synchronized(tlv)
       			{
       				tlv.getRoot();
       				Object[] tpos = cis.primaryObjects.GetAllObjects();

       				for (int i = 0; i < tpos.length; i++)
       				{
       					ArrayList al = (ArrayList)tpos[i];

       					for (int j = 0; j < al.size(); j++)
       					{
       						TriPanelObject tpo = (TriPanelObject)al.get(j);
       						TriPanelObject parent = (TriPanelObject)tpo.getParent();
       						tlv.removeNode(parent, tpo);
       					}
       				}

       				tlv.refresh();
       			}
       		}
       	}
    }

    /**
     * Shows a category's contents. It clears all managed-object and relationship state and the
     * filter-node table, clones the category, and adds each cloned child as a top-level node with
     * its own children dropped. Each pass takes the current last child until the clone has none
     * left.
     */
    public void updateCategoryNodes(TriPanelObject catObj)
    {
    	if (catObj == null)
    		return;

    	synchronized(((TriPanelView)getView()).getObjectsView())
    	{
    		removeManagedObjects(null);
    		ivAllManagedNodes.reset();
    		cmo = null;
    		cro.removeAllElements();
    		ivAllManagedFilterNodes.EmptyTable();

    		TriPanelObject parent = catObj;

    		int count = parent.getChildCount();

    		if (count > 0)
    		{
    			TriPanelObject cloneObj = cloneCategory(parent);

    			if (cloneObj != null)
    			{
    				while (cloneObj.getChildCount() > 0)
    				{
    					TriPanelObject newChild = (TriPanelObject)cloneObj.getChildAt(cloneObj.getChildCount()-1);

    					if (newChild.getChildCount() > 0)
    						newChild.removeAllChildren();

    					addManagedObject(newChild);
    				}
    			}
    		}
    	}
    }

    /**
     * Unlike setCurrentFilter, this sends nothing to the server. The category id goes straight
     * into ivActiveFilter and the view is rebuilt locally, along with the title and association
     * menus.
     */
    public void setCurrentCategory(TriPanelObject catObj)
    {
    	ivActiveFilter = catObj.getObjectID();
    	updateCategoryNodes(catObj);

    	if (isContentInfoViewOn() && ((TriPanelView)getView()).getObjectsView().getView() == UFTreeListView.TREE_VIEW)
    	{
    		populateContentInfoNodes();
    		refreshObjectsView();
    	}

    	updateContentsTitle();
    	((TriPanelView)getView()).getObjectsView().refresh();
    	updateAssociations(true);
    }

    /**
     * Asks the server to set the active console's filter. The view changes only when the resulting
     * notifications arrive. A failure reported through CommandComplete stops the indicator started
     * here.
     */
    public void setCurrentFilter(long filterID)
    {
    	TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(ivActiveConsole,"AConsole.filter",new TWGLong(filterID));
    	cmd.setCommandCompleteListener(this);
    	cmd.SetDestinationAddress("TWGServer");
    	ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName,ivViewResources,"TWGRequestingServerInfo"));

    	if (!ivInitConsole)
    		startStatusIndicator();

    	try
    	{
    		TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    	}
    	catch (ServiceNodeException snx)
    	{
    		TWGRas.error(1L, "TWGSetAttributeCommand error setting current filter", snx);
           stopStatusIndicator();
                showServiceNodeClosedDialog();
    	}
        catch (InterruptedException ix)
        {
           stopStatusIndicator();
           TWGRas.error(1L, "TWGSetAttributeCommand error setting current filter", ix);
        }
    }

    public long getDefaultFilter()
    {
    	return(ivDefaultFilter);
    }

    /**
     * updateContentInfo runs before the closing check, so new content-info beans get status
     * entries even then. The menus are rebuilt when beans or associations were added or removed.
     */
    public void updateAssociations()
    {
    	boolean refreshAssoc = updateContentInfo();

        if (ivConsole.isClosing())
           return;

    	if (ivDeletedAssocs.Length() > 0)
    	{
    		ivAllAssociations.DifferenceSet(ivDeletedAssocs);
    		refreshAssoc = true;
    	}

    	if (ivCreatedAssocs.Length() > 0)
    	{
    		ivAllAssociations.InsertSet(ivCreatedAssocs);
    		refreshAssoc = true;
    	}

    	updateAssociations(refreshAssoc);
    }

    /**
     * Rebuilds the main Associations menu and the separate association menu from scratch with the
     * same items. Association radio items are added only when the current group is a filter and
     * the association is not hidden, so a category shows only the content-info check items.
     */
    public void updateAssociations(boolean refreshAssoc)
    {
    	TWGConObject conObj = TWGConObject.FindObject(ivActiveFilter);
		UFFrame f = ivConsole.getFrame();

    	if (f != null && refreshAssoc)
        {
        	String tmparray[] = new String[1];
    		TWGMenuBar bar = (TWGMenuBar)f.getJMenuBar();
    		ivAssocMainMenu = (TWGSortedMenu)bar.getJMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsMenu"));
    		ivAssocMainMenu.setPopupMenuVisible(false);
    		ivAssocMainMenu.setEnabled(false);
    		ivAssocMainMenu.removeAll();
    		ivAssocMenuGroup = new ButtonGroup();

    		ivAssocMenu = new TWGSortedMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsMenu"), 800);
    		tmparray[0] = ivAssocMenu.getText();
    		ivAssocMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(ivGeneralResourcesBundleName, ivGeneralResources, "MenuAccessibleDesc"), tmparray));
    		ivAssocButtonGroup = new ButtonGroup();

    		String associationsRBMenuItemAccessibleDesc = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsRBMenuItemAccessibleDesc");
    		String associationsCBMenuItemAccessibleDesc = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsCBMenuItemAccessibleDesc");

    		for (int i = 0; i < ivAllAssociations.Length(); i++)
    		{
    			long aid = ivAllAssociations.GetValue(i);
    			TWGConAssociation assoc = (TWGConAssociation)TWGConObject.FindObject(aid);
    			TWGSortedRBMenuItem smi = new TWGSortedRBMenuItem(assoc.getName(),assoc.getMenuWeight());
    			tmparray[0] = smi.getText();
    			smi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsRBMenuItemAccessibleDesc, tmparray));
    			smi.setActionCommand(Long.toString(aid));
    			smi.addActionListener(ivAssocListener);

    			if (assoc.isDisabled())
    				smi.setEnabled(false);

    			if (conObj instanceof TWGConFilter && !assoc.isHidden())
    			{
    				ivAssocMenuGroup.add(smi);
    				ivAssocMainMenu.add(smi);
    			}

    			// With no active association, the "default.none" item is selected; otherwise the
    			// item whose id matches.
    			if (ivActiveAssociation == 0)
    			{
    				if ("default.none".equals(assoc.getIDString()))
    					smi.setSelected(true);
    			}
    			else if (ivActiveAssociation == aid)
    				smi.setSelected(true);

    			smi = new TWGSortedRBMenuItem(assoc.getName(),assoc.getMenuWeight());
    			tmparray[0] = smi.getText();
    			smi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsRBMenuItemAccessibleDesc, tmparray));
    			smi.setActionCommand(Long.toString(aid));
    			smi.addActionListener(ivAssocListener);

    			if (assoc.isDisabled())
    				smi.setEnabled(false);

    			if (conObj instanceof TWGConFilter && !assoc.isHidden())
    			{
    				ivAssocButtonGroup.add(smi);
    				ivAssocMenu.add(smi);
    			}

    			if (ivActiveAssociation == 0)
    			{
    				if ("default.none".equals(assoc.getIDString()))
    					smi.setSelected(true);
    			}
    			else if (ivActiveAssociation == aid)
    				smi.setSelected(true);
    		}

    		ivAssocMainMenu.setEnabled(true);
    		Enumeration e = ivContentInfoStatus.GetObjects();

    		while (e.hasMoreElements())
    		{
    			ContentInfoStatus cis = (ContentInfoStatus)e.nextElement();
    			TWGConContentInfoBeans ccib = (TWGConContentInfoBeans) TWGConObject.FindObject(cis.coid);

    			// Content-info items get their weight plus 1000. separateMenuItems(1000) below
    			// splits the menu at that same boundary when content-info beans exist.
    			TWGSortedCBMenuItem scmi = new TWGSortedCBMenuItem(ccib.getMenuLabel(),ccib.getSortingWeight()+1000);
    			tmparray[0] = scmi.getText();
    			scmi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsCBMenuItemAccessibleDesc, tmparray));
    			scmi.setSelected(cis.selected);
    			scmi.setActionCommand(Long.toString(cis.coid));
    			scmi.addActionListener(ivCIMenuListener);
    			ivAssocMainMenu.add(scmi);

    			scmi = new TWGSortedCBMenuItem(ccib.getMenuLabel(),ccib.getSortingWeight()+1000);
    			tmparray[0] = scmi.getText();
    			scmi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsCBMenuItemAccessibleDesc, tmparray));
    			scmi.setSelected(cis.selected);
    			scmi.setActionCommand(Long.toString(cis.coid));
    			scmi.addActionListener(ivCIMenuListener);
    			ivAssocMenu.add(scmi);
    		}

    		if (ivAllContentInfo.Length() > 0)
    		{
    			ivAssocMainMenu.separateMenuItems(1000);
    			ivAssocMenu.separateMenuItems(1000);
    			ivAssocMenu.setExcludeSeparatorCascade(true);
    		}
        }
    }

    /**
     * Selects the radio item for aid in each association group. A string that is not a number
     * throws from parseLong.
     */
    public void synchUpAssociationMenu(long aid)
    {
   		for (Enumeration elements = ivAssocButtonGroup.getElements(); elements.hasMoreElements();)
   		{
   			JRadioButtonMenuItem temp = (JRadioButtonMenuItem)elements.nextElement();

   		   	if (Long.parseLong(temp.getActionCommand()) == aid)
      	    {
      	        temp.setSelected(true);
      	        break;
      	    }
      	}

   		for (Enumeration elements = ivAssocMenuGroup.getElements(); elements.hasMoreElements();)
   		{
   			JRadioButtonMenuItem temp = (JRadioButtonMenuItem)elements.nextElement();

   		   	if (Long.parseLong(temp.getActionCommand()) == aid)
      	    {
      	        temp.setSelected(true);
      	        break;
      	    }
      	}
    }

    /**
     * Sets the check state of the first content-info item for cid in each association menu.
     */
    public void synchUpTaskAssociationMenu(long cid, boolean selected)
    {
    	boolean found = false;

   		for (int i = 0; i < ivAssocMenu.getMenuComponentCount() && !found; i++)
   		{
   			Component mi = ivAssocMenu.getMenuComponent(i);

   			if (mi instanceof TWGSortedCBMenuItem && Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand()) == cid)
   			{
   				((TWGSortedCBMenuItem)mi).setSelected(selected);
   				found = true;
   			}
      	}

    	found = false;

   		for (int i = 0; i < ivAssocMainMenu.getMenuComponentCount() && !found; i++)
   		{
   			Component mi = ivAssocMainMenu.getMenuComponent(i);

   			if (mi instanceof TWGSortedCBMenuItem && Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand()) == cid)
   			{
   				((TWGSortedCBMenuItem)mi).setSelected(selected);
   				found = true;
   			}
      	}
    }

    public long getCurrentAssociation()
    {
        return ivActiveAssociation;

    }

    /**
     * Sends nothing when the association is unchanged. Otherwise it asks the server to set it on
     * the active console; the menus catch up when the console change arrives.
     */
    public void setCurrentAssociation(long associationID)
    {

        if (associationID == getCurrentAssociation())
        {
            return; // no change
        }

        TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(ivActiveConsole,"AConsole.assoc",new TWGLong(associationID));
        cmd.setCommandCompleteListener(this);
        cmd.SetDestinationAddress("TWGServer");
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName,ivViewResources,"TWGRequestingServerInfo"));

        if (!ivInitConsole)
           startStatusIndicator();

        try
        {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.error(1L, "TWGSetAttributeCommand error setting current association", snx);
           stopStatusIndicator();
                showServiceNodeClosedDialog();
        }
        catch (InterruptedException ix)
        {
          TWGRas.error(1L, "TWGSetAttributeCommand error setting current association", ix);
          stopStatusIndicator();
        }
    }

    /**
     * One-time startup restore. It enables managed-object updates and selection events, starts the
     * marquee, then picks a group: the last saved group if it is a known filter, else the active
     * filter, else the default filter, else the first row. Finally it restores the association and
     * content-info selections from the saved attributes.
     */
    public void restoreLastGroupAndAssociation()
    {
    	ivAllowMOUpdate = true;
        ((TriPanelView)getView()).getGroupsView().enableSelectNotification(true);
        ((TriPanelView)getView()).getObjectsView().enableSelectNotification(true);
        ((TriPanelView)getView()).getTasksView().enableSelectNotification(true);

        startMarquee();

        long grp = ivGUIAttribs.getLastGroup();

        if (grp != 0 && ivAllFilters.Find(grp) != -1)
        {
        	selectGroup(grp);
        }
        else if (ivActiveFilter != 0 && TWGConObject.FindObject(ivActiveFilter) != null)
        {
        	selectGroup(ivActiveFilter);
        }
        else if (ivDefaultFilter != 0)
        {
        	selectGroup(ivDefaultFilter);
        }
        else
        {
        	((TriPanelView)getView()).getGroupsView().setSelectionRow(0);
        }

        long assoc = ivGUIAttribs.getLastAssociation();
        LongValueSet tassoc = ivGUIAttribs.getLastTaskAssociations();

   		// In the main menu a restored content-info item is also turned on in its status and
   		// through setCurrentContentInfo. The second menu below only mirrors the check marks.
   		for (int i = 0; i < ivAssocMainMenu.getMenuComponentCount(); i++)
   		{
   			Component mi = ivAssocMainMenu.getMenuComponent(i);

   			if (assoc != 0 && mi instanceof TWGSortedRBMenuItem && Long.parseLong(((TWGSortedRBMenuItem)mi).getActionCommand()) == assoc)
      	        ((TWGSortedRBMenuItem)mi).setSelected(true);

   			if (tassoc != null && mi instanceof TWGSortedCBMenuItem)
   			{
   				long cid = Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand());

   				if (tassoc.Find(cid) >= 0)
   				{
   					((TWGSortedCBMenuItem)mi).setSelected(true);
   					ContentInfoStatus cis = (ContentInfoStatus) getContentInfoStatus().FindObject(cid);
   					cis.selected = true;
   					setCurrentContentInfo(cis);
   				}
   			}
   		}

   		for (int i = 0; i < ivAssocMenu.getMenuComponentCount(); i++)
   		{
   			Component mi = ivAssocMenu.getMenuComponent(i);

   			if (mi instanceof TWGSortedRBMenuItem && Long.parseLong(((TWGSortedRBMenuItem)mi).getActionCommand()) == assoc)
      	        ((TWGSortedRBMenuItem)mi).setSelected(true);

   			if (tassoc != null && mi instanceof TWGSortedCBMenuItem)
   			{
   				long cid = Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand());

   				if (tassoc.Find(cid) >= 0)
   					((TWGSortedCBMenuItem)mi).setSelected(true);
   			}
   		}

        // The saved association is requested from the server only when it differs from the one the
        // console already reports.
        if (assoc != 0 && assoc != ivActiveAssociation)
        	setCurrentAssociation(assoc);

        ivPlugin.restore();
    }

    /**
     * Relaunches cached task consoles when the attributes allow it. A group target is resolved to
     * its current members over a new service node. Managed-object targets lose ids that no longer
     * exist, and the launch is skipped if any id is not a managed object or none remain. A task
     * with no targets launches as is.
     */
    private void restoreTaskConsoles()
    {

        if (ivGUIAttribs.areConsoleTasksRestartable())
        {
          int conCount = ivGUIAttribs.getCachedTaskConsoleCount();

          for (int i=0; i<conCount; i++)
          {
            boolean okToLaunch = false;
            TWGCachedTaskConsole ctc = ivGUIAttribs.getCachedTaskConsole(i);
            LongValueSet grp = ctc.getFOTargets();
            LongValueSet mos = ctc.getMOTargets();

            if (grp!=null && grp.Length()>0)
            {
              TWGConObject obj = TWGConObject.FindObject(grp.GetValue(0));

              if (obj!=null && obj instanceof TWGConFilter)
              {
                try
                {
                    ServiceNode sn = new ServiceNode();
                  mos = getFilterMembers(grp.GetValue(0), sn);
                  okToLaunch = true;
                    sn.Close();
                    sn = null;
                }

                catch (ServiceNodeException snx)
                {
                  TWGRas.error(1L, "Resolving filter members error on task target restore", snx);
                  okToLaunch = false;
                }
              }
            }
            else if (mos == null)
              okToLaunch = true;
            else
            {
              okToLaunch = true;

              LongValueSet objsToRemove = new LongValueSet();

              for (int j=0; j<mos.Length() && okToLaunch; j++)
              {
                TWGConObject obj = TWGConObject.FindObject(mos.GetValue(j));

                if (obj == null)
                {
                  objsToRemove.InsertValue(mos.GetValue(j));
                }
                else if (!(obj instanceof TWGConManagedObject))
                {
                 okToLaunch = false;
                }
              }

              if (okToLaunch && objsToRemove.Length()>0)
              {
                mos.DifferenceSet(objsToRemove);

                if (mos.Length() == 0)
                  okToLaunch = false;
              }
            }

            if (okToLaunch)
            {
              TWGConObject obj = TWGConObject.FindObject(ctc.getTaskID());

              if (obj!=null && obj instanceof TWGConTask)
              {
                TWGSubtask stsk = ((TWGConTask)obj).getSubtask(ctc.getSubtaskID());
                // RESTARTING_CONSOLES suppresses the confirmation and scheduling prompts for these
                // relaunches.
                launchTask(stsk, mos, grp, ctc.getTaskParm(), RESTARTING_CONSOLES);
              }
            }
          }
        }
    }

    /** The viewer for popup events. */
    private TWGPopupEventWindow ivPopupViewer  = null;

    /** The handler for the group contents listener detects when an object has been selected. */
    private TWGObjectListener           ivObjectListener  = null;

    // List of popup events (and the handler)
    /** The list of recent popup events. */
    private TWGPopupEventList   ivPopupEventList    = null;

    //
    // Data transfered from server
    //

    /** The ticker tape that shows alerts and scrolling monitors. */
    private TWGConsoleTickerTape mqs	= null;

    /**
     * restore persistent scrolling monitors
     */
    private void restoreScrollingMonitors()
     {
        // Rebuilds each cached monitor from its byte buffer and registers it with the marquee. A
        // buffer that fails to parse is reported and skipped.
        if (ivGUIAttribs.areScrollingMonitorsRestartable())
         {
            int monCount = ivGUIAttribs.getCachedMonitorDataCount();
            for (int i = 0; i < monCount; i++)
             {
                IntelByteBuffer ibb = ivGUIAttribs.getCachedMonitorData(i);
                TWGMonScrollObject mso=null;
                try
                 {
                    mso = new TWGMonScrollObject(ibb);
                 }
                catch (TWGByteStreamException tbse)
                 {
                    if (TWGRas.isTraceCONSOLE)    TWGRas.debug(1L, "TWGMainGUI.restoreScrollingMonitors can't re-create the monitor scrolling object - " + tbse.toString());
                    System.out.println("TWGMainGUI.restoreScrollingMonitors can't re-create the monitor scrolling object - " +
                                       "exception: " + tbse.toString());
                 }
                if (mso != null)
                 {
                    getMarqueeScheduler().registerMonitor(mso);
                 }
             }
         }
     }

    /** Create the popup menu from the items passed in. */
    public JPopupMenu createPopup(int[] menuCount, String[][] menuActions, ActionListener al)
     {
        // menuCount describes entries in order: 0 is a separator, 1 is one item, and n>1 is a
        // cascade whose label takes one row, followed by n item rows. Rows are {actionCommand,
        // resource key}. Example: {1,0,2} uses rows 0 (item), 1 (cascade label), 2 and 3 (cascade
        // items).
        TWGPopupMenu popup=null;
        popup  = new TWGPopupMenu();
        int j=0;
        JMenuItem mi = null;
        for (int i=0; i<menuCount.length; i++)
         {
            if (menuCount[i] == 0)
             {
                popup.add(new JSeparator());
             }
            else if (menuCount[i] == 1)
             {
                mi = new JMenuItem(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, menuActions[j][1]));
                mi.setActionCommand(menuActions[j++][0]);
                mi.addActionListener(al);
                popup.add(mi);
             }
            else if (menuCount[i] > 1)
             {
                TWGMenu cascade = new TWGMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, menuActions[j++][1]));
                for (int k=0; k<menuCount[i]; k++)
                 {
                    mi = new JMenuItem(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, menuActions[j][1]));
                    mi.setActionCommand(menuActions[j++][0]);
                    mi.addActionListener(al);
                    cascade.add(mi);
                 }
                popup.add(cascade);
             }
         }
        return popup;
     }

    /** Return the association menu. */
    public TWGSortedMenu getAssociationMenu()
     {
        return ivAssocMenu;
     }

    /** Update the label, icons and object count of the group contents. */
    public void updateContentsTitle()
     {
        // Sets the contents label and icons for the current group. A filter shows its name plus ":
        // association name" unless the association is "default.none", and gets icons only when an
        // association is active. A category always gets its name and icons. Returns early if no
        // group object is found.
        long   oid = getCurrentFilter();
        TWGConObject selectedFilter = TWGConObject.FindObject(oid);
        if (selectedFilter == null)
         {
			return;	// no filter selected yet
         }
        String label = "";
        ImageIcon smallIcon = null;
        ImageIcon largeIcon = null;
        if (selectedFilter instanceof TWGConFilter)
         {
            label = ((TWGConFilter)selectedFilter).getName();

            // Check for an association.
            if (ivActiveAssociation != 0)
             {
                TWGConAssociation assoc = (TWGConAssociation)TWGConObject.FindObject(ivActiveAssociation);
                if (!"default.none".equals(assoc.getIDString()))
                 label = label + " : " +  assoc.getName();
                smallIcon = ((TWGConFilter)selectedFilter).getCurrentImage(1);
                largeIcon = ((TWGConFilter)selectedFilter).getCurrentImage(0);
             }
         }
        else
         {
            label = ((TWGConGroupCategory)selectedFilter).getName();
            smallIcon = ((TWGConGroupCategory)selectedFilter).getCurrentImage(1);
            largeIcon = ((TWGConGroupCategory)selectedFilter).getCurrentImage(3);
         }
        ((TriPanelView)getView()).setContentsLabel(label);
        ((TriPanelView)getMainConsole().getView()).getTriPanel().getGroupContentsLabel().setIcons(smallIcon, largeIcon);
        long count = getObjectCount(((TriPanelView)getView()).getObjectsView().getRoot(), 0);
        ivObjectCount.updateObjectCount(count);
     }

    /**
     *  Get the number of objects in scope with a given node as root.
     *  @param parent the node for the subtree to be counted.
     *  @param count the running count of objects.
     *  @return the new object count.
     */
    private long getObjectCount(DefaultMutableTreeNode parent, long count)
     {
        // Counts only nodes that are drag sources, so relationship and category folders are left
        // out. An object shown in two places is counted twice.
        int childCount = parent.getChildCount();
        for (int i=0; i<childCount; i++)
         {
            TriPanelObject child = (TriPanelObject)parent.getChildAt(i);
            if (child.isASource())
                count++;
            if (child.getChildCount() > 0)
                count = getObjectCount(child, count);
         }
        return count;
     }

    /**
     * Returns the id of the first known association whose id string equals cmd, or 0 if none
     * matches.
     */
    public long getAssociationForCommand(String cmd)
     {
        for (int i=0; i<ivAllAssociations.Length(); i++)
         {
            long assocID = ivAllAssociations.GetValue(i);
            TWGConAssociation assoc = (TWGConAssociation)TWGConObject.FindObject(assocID);
            if (cmd.equals(assoc.getIDString()))
             {
                return assocID;
             }
         }
        return 0;
     }

    /** Initiate a full discovery to get the state of all Managed Objects. */
    public void startManagedObjectDiscovery()
     {
        TWGStartFullDiscoverCommand cmd = new TWGStartFullDiscoverCommand();
        cmd.setCommandCompleteListener(this);
        try
         {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
         }
        catch (ServiceNodeException snx)
         {
            TWGRas.error(1L, "TWGStartFullDiscoverCommand error:", snx);
            showServiceNodeClosedDialog();
         }
        catch (InterruptedException ix)
         {
            TWGRas.error(1L, "TWGStartFullDiscoverCommand error:", ix);
         }
     }

    /** After an event list refresh call, update the managed node icons. */
    public void updateMOStates()
     {
        // Only modified objects now shown in the view are refreshed, and each is reported to the
        // details table model.
        LongValueSet nodes = LongValueSet.Intersect(ivAllManagedNodes, ivModifiedMOs);
        if (nodes.Length() > 0)
         {
            TWGGroupContentsView contentsView = ((TWGGroupContentsView)((TriPanelView)getView()).getObjectsView());
            DetailsTreeTableModel model = (DetailsTreeTableModel)contentsView.getModel();

            for (int i=0; i<nodes.Length(); i++)
             {
                updateObjectState(nodes.GetValue(i));
                model.moidAdded(nodes.GetValue(i), true);
             }
         }
     }

    /** After an event list refresh call, update the configuration panel beans. */
    public void updateConfigPanel()
     {
        int count = ivCreatedConfigPanels.Length();
        if (count > 0)
         {
            ivAllConfigPanelBeans.InsertSet(ivCreatedConfigPanels);
         }
     }

    /** After an event list refresh call, update the contnet info views. */
    private boolean updateContentInfo()
     {
        // Each new content-info bean gets a status entry that starts unselected. Returning true
        // tells updateAssociations to rebuild the menus with the new items.
        int count = ivCreatedContentInfo.Length();
        if (count > 0)
         {
            for (int i=0; i<count; i++)
             {
                long ci = ivCreatedContentInfo.GetValue(i);
                ContentInfoStatus cis = new ContentInfoStatus(ci);
                ivContentInfoStatus.InsertObject(ci, cis);
             }
            ivAllContentInfo.InsertSet(ivCreatedContentInfo);
            return true;
         }
        return false;
     }

    /** After an event list refresh call, update the MOF list. */
    public void updateMOFs()
     {
        int count = ivCreatedMOFs.Length();
        if (count > 0)
         {
            ivAllMOFs.InsertSet(ivCreatedMOFs);
         }
     }

    /** Update the new popup events and open a viewer if necessary. */
    public void updatePopupEvents(boolean needPop)
     {
        // Deletions are applied to the pending set before additions. The event list and marquee
        // then get both changes, and the viewer is updated or opened.
        if (ivConsole.isClosing())
            return;
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGUpdatingMessageInfo"));

        //
        // First process the deleted events.
        //
        int delCount = ivDeletedPopupEvents.Length();
        if (delCount > 0)
            ivPendingPopupEvents.DifferenceSet(ivDeletedPopupEvents);

        //
        // Now process the new events.
        //
        int addCount = ivCreatedPopupEvents.Length();
        if (addCount > 0)
            ivPendingPopupEvents.InsertSet(ivCreatedPopupEvents);
        if ((addCount > 0) || (delCount > 0))
         {
            ivPopupEventList.updateEventList(ivCreatedPopupEvents, ivDeletedPopupEvents);
            mqs.updateAlertData(ivCreatedPopupEvents, ivDeletedPopupEvents);
            if (ivPopupViewer != null)
             {
                TWGPopupEventWindow pew = getPopupViewer();
                pew.updatePopupData(ivDeletedPopupEvents, false);
                if (addCount > 0)
                 {
                    Point popLocation   = pew.getLocation();
                    pew.getSize();
                    // The viewer counts as on screen if either coordinate is above -2000;
                    // otherwise it is reset and shown on the first new event.
                    if ((popLocation.x > -2000) || (popLocation.y > -2000))
                     {
                        pew.toFront();
                     }
                    else
                     {
                        // The viewer is parked off screen, so reopen it on the first new event.
                        pew.consoleCancel(0);
                        pew.show(ivCreatedPopupEvents.GetValue(0));
                     }
                 }
             }
            else if ((addCount > 0) && (needPop == true))
             {
                getPopupViewer().show(ivCreatedPopupEvents.GetValue(0));
             }
         }
     }

    /**
     *  After an event list refresh call, update information and warn the user about deleted objects if necessary.
     */
    private void updateCategoryEditors()
     {
        // If the open task category editor edits a category deleted in this set, it reports the
        // error and closes. Otherwise it is told which tasks and categories were deleted.
        if (ivConsole.isClosing())
            return;
        TWGTaskCategoryEditor tce = TWGTaskCategoryEditor.getTaskCategoryEditor();
        if (tce != null)
         {
            // Check if the editor is for a category that is being deleted.
            long catid = tce.getCategoryID();
            if ((catid != -1) && (ivDeletedTaskCategories.Find(catid) >= 0))
             {
                // Close the task editor because the category is being deleted.
                TWGConsoleUtilities.dragTaskError("TWGEditedCategoryWasDeleted", tce.getTitle());
                tce.removeFromMainConsole();
             }
            else
             {
                // Check if a Task or child category is being deleted.
                LongValueSet delObjs = new LongValueSet(ivDeletedTasks);
                delObjs.InsertSet(ivDeletedTaskCategories);

                if (delObjs.Length() > 0)
                    tce.objectsWereDeleted(delObjs);
             }
         }
     }

    /** Get the configuration panel beans. */
    public LongValueSet getConfigBeans()
     {
        return ivAllConfigPanelBeans;
     }

    /** Get the status of the content information beans. */
    public LongKeyTable getContentInfoStatus()
     {
        return ivContentInfoStatus;
     }

    /** Create a list of all the selected content information views. */
    public LongValueSet getSelectedTaskAssociationViews()
     {
        LongValueSet temp=new LongValueSet();
        Enumeration e = ivContentInfoStatus.GetObjects();
        while (e.hasMoreElements())
         {
            ContentInfoStatus cis = (ContentInfoStatus)e.nextElement();
            if (cis.selected)
                temp.InsertValue(cis.coid);
         }
        return temp;
     }

    /** Get the list of MOFs known to the console. */
    public LongValueSet getMOFs()
     {
        return ivAllMOFs;
     }

    /** Get the status of the licenses. */
    public TWGConLicenses getLicenses()
     {
        return (TWGConLicenses)TWGConObject.FindObject(ivAllLicenses);
     }

    /**
     * Returns null for a null or empty name, or when loading fails or the bean context vetoes
     * removal. A loaded bean is taken back out of the console's bean context before it is
     * returned.
     */
    public Object loadBean(String bean)
     {
        Object obj = null;
        if ((bean == null) || (bean.equals("")))
            return null;
        // Load the bean, then detach it from the bean context.
        try
         {
            BeanContext bc = ivConsole.getBeanContext();
            UFBeanLoader loader = new UFBeanLoader(bc);
            obj = loader.loadBean(bean);
            Object temp[] = new Object[1];
            temp[0] = obj;

            if (bc != null)
               bc.removeChildren(temp);
         }
        catch (UFLoaderException ufle)
         {
            obj = null;
         }
        catch (ChildVetoException cve)
         {
            obj = null;
         }
        return obj;
     }

    public UFFrame getFrame()
     {
        return ivConsole.getFrame();
     }

    /**
     * Returns an empty string for object kinds other than managed object, filter and task, or for
     * an unknown id.
     */
    public String getObjectText(long oid)
     {
        String name="";
        TWGConObject object = TWGConObject.FindObject(oid);

        // Create the label from the contents type.
        if (object instanceof TWGConManagedObject)
         {
            name = ((TWGConManagedObject)object).getName();
         }
        else if (object instanceof TWGConFilter)
         {
            name = ((TWGConFilter)object).getName();
         }
        else if (object instanceof TWGConTask)
         {
            name = ((TWGConTask)object).getName();
         }
        return name;
     }

    /** Launch a task using the subtask and associations specified. */
    public void launchTask(TWGSubtask subTask, LongValueSet moid, LongValueSet foid, Object data)
     {
        launchTask(subTask, moid, foid, data, 0, null);
     }

    /** Launch a task using the subtask and associations specified. */
    public void launchTask(TWGSubtask subTask, LongValueSet moset, LongValueSet foset, Object data, int launchInfo)
     {
        launchTask(subTask, moset, foset, data, launchInfo, null);
     }

    /** Launch a task using the subtask and associations specified. */
    public void launchTask(TWGSubtask subTask, LongValueSet moset, LongValueSet foset, Object data, int launchInfo, byte[] actData)
     {
        // The working target sets are built from the arguments before any dialog or activator sees
        // them.
        LongValueSet moid = null;
        LongValueSet foid = null;
        if (moset != null)
         {
            moid = new LongValueSet(moset);
         }
        if (foset != null)
         {
            foid = new LongValueSet(foset);
         }
        if (subTask != null)
         {
            // EXECUTE is the default, so with no prompt shown the subtask runs at once. Any dialog
            // result other than EXECUTE or SCHEDULE runs nothing.
            int selected_value = SchedulerDialog.EXECUTE;
            // Going to execute subtask, so prompt for immediate or scheduled options
            // no prompting if stand-alone
            if (((launchInfo&RESTARTING_CONSOLES) == 0) && isStandAlone() == false)
             {
                // Non-interactive scheduled subtasks use dialog mode CANCEL|EXECUTE|SCHEDULE when
                // task scheduling is set; all other subtasks use mode CANCEL|EXECUTE. That mode is
                // shown only when general prompting is set, or when launchInfo is exactly
                // LAUNCHED_FROM_DRAG and dragged-task prompting is set.
                if (subTask.isInteractive() == false && subTask.isScheduled() == true && ivGUIAttribs.isTaskSchedulingSet())
                 {
                    selected_value = SchedulerDialog.showConfirmDialog(ivConsole.getFrame(), subTask, moid, foid, SchedulerDialog.CANCEL | SchedulerDialog.EXECUTE | SchedulerDialog.SCHEDULE);
                 }
                else
                 {
                    if (ivGUIAttribs.isTaskPromptingSet())
                     {
                        // prompt for task
                        selected_value = SchedulerDialog.showConfirmDialog(ivConsole.getFrame(), subTask, moid, foid, SchedulerDialog.CANCEL | SchedulerDialog.EXECUTE);
                     }
                    else if (launchInfo == LAUNCHED_FROM_DRAG && ivGUIAttribs.isDraggedTaskPromptingSet())
                     {
                        selected_value = SchedulerDialog.showConfirmDialog(ivConsole.getFrame(), subTask, moid, foid, SchedulerDialog.CANCEL | SchedulerDialog.EXECUTE);
                     }
                 }
                // A result of SCHEDULE opens the scheduler wizard. The frame stays busy until the
                // wizard is closed, and nothing runs now. Any result other than EXECUTE or SCHEDULE
                // launches nothing.
                if (selected_value == SchedulerDialog.SCHEDULE)
                 {
                    //
                    // Open the scheduler wizard.
                    //

                    ivConsole.getFrame().setBusy(true);

                    SchedulerWizard dlg = new SchedulerWizard(this, subTask, moid, foid, actData);
                    dlg.setVisible(true);

                    ivConsole.getFrame().setBusy(false);
                 }
             }

            // A scheduled subtask is activated on the background runnable thread, and only when
            // the job manager's initialize returns 0. Other subtasks are activated directly; for
            // an interactive one in a full console the status indicator starts first.
            if (selected_value == SchedulerDialog.EXECUTE)
             {
                // Immediate execution
                if (subTask.isScheduled())
                 {
                    //
                    // make sure the remote job manager is initialized
                    //
                    if (TWGRemoteJobManager.initialize() == 0L)
                     {
                        // now execute
                        processRunnable (new doActivateNow(subTask, moid, foid, actData));
                     }
                 }
                else
                 {
                    // Put the status into the panel.
                    if (subTask.isInteractive() && (isStandAlone() == false))
                     {
                        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGStartingTaskInfo"));
                        startStatusIndicator();
                     }

                    try
                     {
                        new TWGTaskActivator(subTask, moid, foid, this, data, actData);
                     }
                    catch (TWGTaskActivationException e)
                     {
                        // Turn off the status indicator and log the failure.
                        stopStatusIndicator();
                        TWGRas.error(1L, "TWGMainGUI.Activation failed, subtask=" + subTask.getID());
                     }
                 }
             }
         }
     }

    /**
     * private helper class to schedule the scheduler execute now command
     */
    private class doSchedulerExecuteNow implements Runnable
     {
        /**
         * Job and activation ids for the activation window it opens; the frame stays busy while
         * the window is shown.
         */
        private long joid    = 0;
        private int  jactoid = 0;

        // parameters passed in to set data for business logic
        doSchedulerExecuteNow(long jid, int jaid)
         {
            joid    = jid;
            jactoid = jaid;
         }

        // Implements abstract method defined in Runnable
        public void run()
         {
            TWGMainGUI gui = getMainConsole();
            gui.getFrame().setBusy(true);
            SchedulerActivation act = new SchedulerActivation(gui, joid, jactoid);
            act.setVisible(true);
            gui.getFrame().setBusy(false);
         }
     }

    /**
     * private helper class to hold data and execute activate
     */
    private class doActivateNow implements Runnable
     {
        /**
         * Runs on the background runnable thread. It activates the job and shows the activation
         * window, or a failure message when the job id or the returned activation id is 0.
         */
        TWGSubtask subTask = null;
        LongValueSet moid  = null;
        LongValueSet foid  = null;
        byte[] actData     = null;

        // parameters passed in to set data for business logic
        public doActivateNow(TWGSubtask s, LongValueSet m, LongValueSet f, byte[] ad)
         {
            subTask = s;
            moid    = m;
            foid    = f;
            actData = ad;
         }

        // Implements abstract method defined in Runnable
        public void run()
         {
            long jobID      = subTask.getJobID();
            int jactoid     = TWGRemoteJobManager.activateJob(jobID, moid, foid, actData);
            if (jobID == 0 || jactoid == 0)
             {
                // popup a failed message
                SchedulerActivation.showFailedMessage(ivConsole.getFrame(), subTask, moid, foid);
             }
            else
             {
                TWGMainGUI gui = getMainConsole();
                gui.getFrame().setBusy(true);
                SchedulerActivation act = new SchedulerActivation(gui, jobID, jactoid);
                act.setVisible(true);
                gui.getFrame().setBusy(false);
             }
         }
     }

    /** Load the GUI bean specified by className. The bean must implement TWGTaskFrameImplementor. */
    public TWGTaskFrameImplementor loadTaskGUI(String className)
     {
        // The cast throws if the loaded bean does not implement TWGTaskFrameImplementor; a failed
        // load returns null.
        return (TWGTaskFrameImplementor)loadBean(className);
     }

    /**
     * This method will return the operator id associated with the currently logged on User
     * of the Management Console.
     *
     * @return  String The operator id associated with the currently logged on User
     *                 of the Management Console.
     */
    public String getUserID()
     {
        // Resolves the active console object on each call.
        TWGConActiveConsole ac = (TWGConActiveConsole)TWGConObject.FindObject(ivActiveConsole);
        return ac.getUserID();
     }

    /** Returns the object ID of the active console. */
    public long getActiveConsoleID()
     {
        return ivActiveConsole;
     }

    public TWGHostAndUserField getHostField()
     {
        return ivHostAndUserID;
     }

    public TWGObjectListener getGroupContentsListener()
     {
        return ivObjectListener;
     }

    public TWGToolbarHandler getToolbarHandler()
     {
        return ivToolbarHandler;
     }

    public LongValueSet getTasksSupportingCategories()
     {
        return ivTasksSupportingCategories;
     }

// ============================================================
// Class variables.
// ============================================================
  private int ivStartCount = 0;

  /**
   * Drains runnablesQ. It is started by both constructors and stopped by pCleanUp.
   */
  private ProcessRunnablesThread processRunnablesThread = null;

	// Help Context
	private TWGHelpContext ivHelpContext = null;

  /**
   * Static, so one help navigator is shared by every instance until resetHelpFrame clears it.
   */
  private static TWGHelpNavigator ivHelpFrame = null;

  private static TWGFindParameters ivHelpFp = null;

  /**
   * These dialogs and windows are created on first request by their getters, and the matching
   * reset methods null them so the next request builds a new one.
   */
  private EncryptionAdminWindow ivEncryptionAdmin = null;

  private TWGUserPreferences ivUserPrefDlg = null;

  private TWGServerPreferences ivServerPrefDlg = null;

  private TWGServerPreferences ivDiscoveryPrefDlg = null;

  private TWGAboutDialog ivAboutDialog = null;

  private TWGProductInfoDialog ivProdInfoDialog = null;

  private TWGHelpSearchDialog ivHelpSearchDialog = null;

  private TWGFilterExportDialog ivFilterExportDialog = null;

  private TWGFilterImportDialog ivFilterImportDialog = null;

	// User handling stuff
	private TWGUserHandler ivUserHandler = null;

	// Usage count for the user handler
	private int ivUserHandlerCount = 0;

	// Filter listener
	private TWGFilterListener ivFilterListener = null;

	// Task listener
	private TWGTaskListener ivTaskListener = null;

	// Animation (throbber) panel
	private AnimationPanel ivAnimationPanel = null;

	// WindowAttribute listener vector
	@SuppressWarnings("unchecked")
	private Vector windowAttributeChangeListeners = null;

  /**
   * Replaced by setWindowAttributes and created on demand by getWindowAttributes.
   */
  private WindowAttributes ivWindowAttributes;

	// end console extension changes

	// Marquee panel and ticker tape
	private TWGMarqueePanel mqp = null;

	// Marquee thread
	private Thread mqThd = null;

  // ============================================================
  // Implementation of the inner class AssociationMenuListener.
  // ============================================================
class AssociationMenuListener implements ActionListener
  {
  /**
   * This listener's own reference to the console; it shadows the outer class's static field of the
   * same name.
   */
  private TWGMainGUI ivMainGUI = null;
  
  public AssociationMenuListener(TWGMainGUI tmg)
    {
    super();
    ivMainGUI = tmg;
    }
  
  /**
   * Only radio items react. The id from the action command is requested from the server, and both
   * association menus are synced right away, before the server confirms.
   */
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

  /**
   * Builds the full console once. It starts the runnable thread, loads the resource bundles, adds
   * the status fields, allocates the known-object lists, attaches listeners to the three views,
   * and sets up the marquee row. If a NullPointerException happens while the console is closing,
   * pInit returns quietly.
   */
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
      // The resource bundles are loaded before anything below asks for localized strings.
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
      
      // Listeners are built on the view and attached to the groups, contents and tasks views;
      // getFilterListener, getObjectListener and getTaskListener return them.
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
      // This GUI registers itself first, so windowAttributesChanged runs for every attribute
      // change. A Director look and feel also reports its own changes.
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
      
      // Marquee constraints: column 0, weight 75, anchored west. Snap-ins added later move right
      // from here.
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
      // Both this call and the getView calls below go through the static instance, which the
      // constructor set before calling pInit.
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

  
  /**
   * Creates the marquee thread on first use and starts it. Thread.start throws if the same thread
   * is started again.
   */
  public void startMarquee()
    {
    if(mqThd == null)
      {
	mqThd = new Thread(getMarqueePanel());
	mqThd.setName("TWGMainGUI.MarqueePanelThread");
      }
    mqThd.start();
    }

  
  /**
   * Only tells the marquee panel to stop running; the thread object is kept.
   */
  public void stopMarquee()
    {
    if(mqThd != null)
      {
	getMarqueePanel().stopRunning();
      }
    }

  
  /**
   * Starts and stops are counted, so nested requests share one animation. Example: two starts then
   * one stop leave it running; the second stop ends it. Extra stops keep the count at 0.
   */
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

  
  /**
   * Interrupts the runnable thread and flags it to stop. It then drains the queue and nulls
   * runnablesQ, after which processRunnable drops new work. Monitors are cleared and the marquee
   * is stopped.
   */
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

  
  /**
   * A stand-alone console has no status to clear.
   */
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
    // The flags argument is not used; the monitor is registered only when the ticker tape exists.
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
    // The listener Vector is created on first registration. Adding the same listener twice makes
    // it notified twice.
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
    // Removes every occurrence of the listener. The index advances only when nothing was removed,
    // so adjacent duplicates are all found.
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
   // Updates the global ignore flag, then sends the current attributes to every listener, this GUI
   // included.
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
    // Replaces the attributes and notifies all listeners with the new object.
    ivWindowAttributes = newWindowAttributes;
    WindowAttributeEvent windowAttributeEvent =
    new WindowAttributeEvent(this, ivWindowAttributes);
    notifyWindowAttributeChangeListeners(windowAttributeEvent);
    }

  
  public WindowAttributes getWindowAttributes()
    {
    // Created with defaults when none were set; callers always receive the result of clone().
    if (ivWindowAttributes == null)
      {
	ivWindowAttributes = new WindowAttributes();
      }
    return (WindowAttributes)ivWindowAttributes.clone();
    }

  
  // --------------------------------------------------------------------------
  // Keystroke Target managment
  // --------------------------------------------------------------------------
  public int getRemoteKeyStrokeTarget()
    {
    // 0 unless a Director look and feel supplies a target.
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
    // Listeners are called in registration order on the caller's thread.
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

  
  /**
   * Without a plugin, the current window attributes are stored in the GUI attributes and cached
   * directly.
   */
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
    // Creates the shared navigator only when create is true and none exists, reusing one shared
    // find-parameters object. An existing navigator is returned whatever sizes were asked for.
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
      // The viewer is given the live pending-events set, so it sees updatePopupEvents' changes to
      // that set.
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
      // The dialog is built on the current shared help navigator, which may still be null.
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
    // Every get increments a use count; resetUserHandler cleans up the handler when the count
    // drops back to zero.
    if(ivUserHandler == null)
      {
      ivUserHandler = new TWGUserHandler();
      }
    
    ivUserHandlerCount++;
    
    return ivUserHandler;
    }

  
  public void resetUserHandler()
    {
    // Decrements the use count, never below zero. At zero the handler is cleaned up and dropped,
    // so the next getUserHandler builds a new one.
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
    // Local cache wins: cached bytes are deserialized and also sent to the server through
    // saveUserPreferences. Without a cache, the preferences are fetched synchronously from the
    // server. Any failure to read or deserialize gives null.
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
        
        // A synchronous request for the byte value stored under this key.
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
	  // The return code is checked even after a send failure above; only 0 leads to deserializing
	  // the first response value.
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

	/** Serializes the given preference group and sends it to the server under the given key.
	 * If it cannot be sent, the serialized bytes are cached locally.
	 */
	public void saveUserPreferences(String key, UFPrefGroup prefGrp)
	{
		// Serializes the group and sends it asynchronously, with completion reported to the GUI
		// attributes object. If the send fails but serialization worked, the bytes are cached
		// locally, and loadUserPreferences prefers them next time.
		boolean prefsSaved = true;

		byte[] buf = null;
		TWGUserPropertiesCommand cmd = new TWGUserPropertiesCommand();
		cmd.setCommandCompleteListener(ivGUIAttribs);
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(prefGrp);

			buf = baos.toByteArray();
			cmd.requestSetBytes(key, buf);
			boolean sendrc = TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
			if (sendrc == false)
			{
				prefsSaved = false;
			}
		}
		catch (ServiceNodeException snx)
		{
			prefsSaved = false;
			TWGRas.error(1L, "TWGUserPropertiesCommand error saving:", snx);
			showServiceNodeClosedDialog();
		}
		catch (InterruptedException ix)
		{
			prefsSaved = false;
			TWGRas.error(1L, "TWGUserPropertiesCommand error saving:", ix);
		}
		catch (IOException ioex)
		{
			prefsSaved = false;
			// A serialization failure leaves no bytes, so nothing is cached locally.
			buf = null;
			TWGRas.error(1L, "TWGUserPropertiesCommand error saving:", ioex);
		}


		// If the user's preferences were not sent but could be serialized,
		// store them locally instead.
		if (prefsSaved == false &&
			buf != null)
		{
			prefsSaved = TWGConsoleUtilities.saveCachedPreferencesLocally(key, buf);
			if (TWGRas.isTraceCONSOLE)
				TWGRas.debug(1L,"TWGMainGUI.saveUserPreferences - caching user preferences locally for key "+key);
		}
	}

	/*
	 * GUI Accessor methods
	 */

	/** Returns the list of tasks.
	 * @return the list of tasks.
	 */
	public LongValueSet getAllTasks()
	{
		return ivAllTasks;
	}

	/** Returns the list of filters.
	 * @return the list of filters.
	 */
	public LongValueSet getAllFilters()
	{
		return ivAllFilters;
	}

	/** Returns whether the Console was started in STAND_ALONE state.
	 * @return <b>true</b> if the Console was started in STAND_ALONE state, <b>false</b> if not.
	 */
	public boolean isStandAlone()
	{
		// True only for the stand-alone constructor's state.
		return (ivInitialState == STANDALONE_TASK_LAUNCH) ? true : false;
	}

	/** Returns the list of extensions.
	 * @return The list of extensions.
	 */
	public LongValueSet getAllExtensions()
	{
		return ivAllExtensions;
	}

	/** Returns the popup event list.
	 * @return A <code>TWGPopupEventList</code> object.
	 */
	public TWGPopupEventList getPopupEventList()
	{
		return ivPopupEventList;
	}

	/** Returns the list of managed nodes.
	 * @return The list of managed nodes.
	 */
	public LongValueSet getManagedNodeSet()
	{
		return ivAllManagedNodes;
	}

	/** Returns the list of content info nodes.
	 * @return The list of content info nodes.
	 */
	public LongValueSet getContentInfoNodeSet()
	{
		return ivAllContentInfoNodes;
	}

	/** Retrieves the list of filter members from the console service node.
	 * @param foid The object ID of the filter whose members list is being retrieved.
	 * @return The list of filter members.
	 */
	public LongValueSet getFilterMembers(long foid)
	{
		// Uses the shared console service node. If it cannot be reached, it shows the
		// closed-connection dialog and returns null.
		try
		{
			return getFilterMembers(foid,TWGConsoleServiceNode.getConsoleServiceNode());
		}
		catch (ServiceNodeException snx)
		{
			TWGRas.error(1L, "Cannot contact server:", snx);
			((TWGMainGUI)getView().getController()).showServiceNodeClosedDialog();
		}

		return null;
	}

	/** Retrieves the list of filter members using the given service node.
	 */
	public LongValueSet getFilterMembers(long foid,ServiceNode sn)
	{
		// Sends the command synchronously on the given service node. It returns the member ids
		// only for return code 0; otherwise null, with the code traced.
		LongValueSet members = null;

		ResolveFilterMembersCommand cmd = new ResolveFilterMembersCommand(foid);
		try
		{
			sn.SendCommand(cmd);
		}
		catch (ServiceNodeException snx)
		{
			TWGRas.error(1L, "ResolveFilterMembersCommand error:", snx);
			((TWGMainGUI)getView().getController()).showServiceNodeClosedDialog();
		}
		catch (InterruptedException ix)
		{
			TWGRas.error(1L, "ResolveFilterMembersCommand error:", ix);
		}
		if (cmd.ReturnCode() == 0L)
		{
			members = cmd.getMemberManagedObjectIDs();
		}
		else
		{
			TWGRas.debug(1L,"ResolveFilterMembersCommand return code: "+cmd.ReturnCode());
		}

		return members;
	}

	/**
	 * Shows the task name and the exception text in a modal error dialog titled with the task
	 * name.
	 */
	public void taskGuiFailed(TWGSubtask subtask,Throwable exception)
	{
		// Display error message dialog
		TWGConTask task = subtask.getConTask();                                        
		String[] formatParms = new String[2]; 
		formatParms[0] = task.getName();
		formatParms[1] = exception.toString();
		TWGOptionPane.showMessageDialog(ivConsole.getFrame(),
                                MessageFormat.format(NLSUtilities.getNLSString(ivViewResourcesBundleName,
                                                                               ivViewResources,
                                                                               "UncaughtException"), 
                                                     formatParms),
                                new StringBuffer().append(NLSUtilities.getNLSString(ivViewResourcesBundleName,
                                                                                   ivViewResources,
                                                                                   "TaskErrorTitle"))
                                                  .append(" ")
                                                  .append(NLSUtilities.getNLSString(ivViewResourcesBundleName,
                                                                                    ivViewResources,
                                                                                    "TWGTitleSeparator"))
                                                  .append(" ")
                                                  .append(task.getName()).toString(),
                                2);
	}

	/**
	 * Names the GUI class that could not be found, titled with the task name.
	 */
	public void taskGuiNotFoundError(TWGSubtask subtask)
	{
		// Display error message dialog
		TWGConTask task = subtask.getConTask();                                        
		String[] formatParms = new String[1];                                                                       
		formatParms[0] = task.getGuiClass();
		TWGOptionPane.showMessageDialog(ivConsole.getFrame(),
                                MessageFormat.format(NLSUtilities.getNLSString(ivViewResourcesBundleName,
                                                                               ivViewResources,
                                                                               "GuiClassNotFound"), 
                                                     formatParms),
                                new StringBuffer().append(NLSUtilities.getNLSString(ivViewResourcesBundleName,
                                                                                   ivViewResources,
                                                                                   "DragTaskErrorTitle"))
                                                  .append(" ")
                                                  .append(NLSUtilities.getNLSString(ivViewResourcesBundleName,
                                                                                    ivViewResources,
                                                                                    "TWGTitleSeparator"))
                                                  .append(" ")
                                                  .append(task.getName()).toString(),
                                2);
	}

	/**
	 * The optional suffix is appended to the localized message as is.
	 */
	public void helpLaunchError(String msgKey, String msgSuffix)
	{
		String fullMessage = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgKey);
		if (msgSuffix != null)
			fullMessage = new StringBuffer().append(fullMessage).append(msgSuffix).toString();
		TWGOptionPane.showMessageDialog(getFrame(), fullMessage,
                                NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "HelpErrorTitle"),
                                2);
	}

	/**
	 * With arguments, the localized text is used as a MessageFormat pattern; without them it is
	 * shown unformatted.
	 */
	public void helpLaunchError(String msgKey, Object[] msgArgs)
	{
		String message = "";
		if (msgArgs != null)
		{
			String pattern = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgKey);
			message = MessageFormat.format(pattern, msgArgs);
		}
		else
			message = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgKey);

		TWGOptionPane.showMessageDialog(getFrame(), message,
                                NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "HelpErrorTitle"),
                                2);
	}

	/**
	 * When no product info was set, a new default object is built on each call and not kept.
	 */
	public static TWGProductInfo getProductInfo()
	{
		if (ivProdInfo != null)
		{
			return ivProdInfo;
		}
		else
		{
			return new TWGProductInfo("prodinfo.ITDDefaultProductInfo");
		}
	}

	public static void setProductInfo(TWGProductInfo prodInfo)
	{
		ivProdInfo = prodInfo;
	}

	/**
	 * Work is dropped while the console is closing or after the runnable thread has stopped and
	 * nulled the queue.
	 */
	public void processRunnable(Runnable obj)
	{
		if (!ivConsole.isClosing() && runnablesQ != null)
			runnablesQ.enqueue(obj);
	}

	public ExternalTaskReceiver getExternalTaskReceiver()
	{
		return externalTaskReceiver;
	}

	private final static int MAX_TOOLBAR_CNT = 4;

	private static TWGProductInfo ivProdInfo = null;

	/**
	 * Queue shared with ProcessRunnablesThread. processRunnable adds to it and the thread takes
	 * items off.
	 */
	private ObjectQueue runnablesQ = new ObjectQueue();

	/**
	 * Runs queued Runnables one at a time. An exception from one is printed and the loop goes on.
	 * A dequeue that times out yields a non-Runnable item, which is skipped.
	 */
	class ProcessRunnablesThread extends Thread
	{
		private boolean stoprunning = false;

		public ProcessRunnablesThread()
		{
			setName("TWGMainGUI.ProcessRunnablesThread");
		}

		public void stopProcessing()
		{
			stoprunning = true;
		}

		public void run()
		{
			Object qitem = null;

			while (true)
			{
				try
				{
					// The stop flag is checked only after a dequeue returns. stopProcessing alone
					// takes effect after the next item or timeout, while interrupt ends the wait
					// at once through the catch below.
					qitem = runnablesQ.dequeue(30000);
					if (stoprunning)
					{
						// On stop, queued items are discarded unrun, then the queue reference is
						// nulled so processRunnable stops adding work.
						for (int i = 0; i < runnablesQ.getQueueLength(); i++)
							qitem = runnablesQ.dequeue();
						runnablesQ = null;
						return;
					}

					if (qitem instanceof Runnable)
					{
						try
						{
							((Runnable)qitem).run();
						}
						catch (java.lang.NullPointerException x)
						{
							x.printStackTrace();
						}
						catch (Exception x)
						{
							x.printStackTrace();
						}
					}
				}
				catch (InterruptedException e)
				{
					// stop after the next dequeue
					stoprunning = true;
				}
			}
		}
	}

	/*
	 * These inner class objects keep track of created Managed Objects (MOs)
	 * TPOs are also tracked here.
	 */

	// These CurrentObj objects track created MOs and ROs
	class CurrentMO
	{
		/**
		 * One entry per managed object in ivAllManagedNodes, at the same index in cmo. tpoVector
		 * holds every tree node of the object; element 0 is the one reused across rebuilds and
		 * clones are added for extra parents. moState is a bit set: 1 inserted, 2 morphed into a
		 * relationship folder.
		 */
		public long moid = 0;
		public Vector tpoVector = new Vector();
		public int moState = 0;
		public static final int CMO_IS_NEW = 0;
		public static final int CMO_IS_INSERTED = 1;
		public static final int CMO_IS_MORPHED = 2;

		public CurrentMO(long oid)
		{
			moid = oid;
		}

		// method to determine state of MO
		public boolean isNewMO()
		{
			// New means the inserted bit is clear, whatever the morphed bit holds.
			return ((moState & CMO_IS_INSERTED) == CMO_IS_NEW);
		}
		public boolean isMorphedMO()
		{
			return ((moState & CMO_IS_MORPHED) > 0);
		}

		/**
		 * Compares parent nodes by identity. A null parent never matches, because nodes without a
		 * parent are skipped.
		 */
		public boolean hasParent(TriPanelObject parent)
		{
			boolean found = false;
			Enumeration e = tpoVector.elements();
			while (e.hasMoreElements())
			{
				TriPanelObject tmp = (TriPanelObject)e.nextElement();
				if (tmp != null && tmp.getParent() != null)
				{
					if (tmp.getParent() == parent)
					{
						found = true;
						break;
					}
				}
			}

			return found;
		}

		public void resetTPOVector()
		{
			// Keeps only the first node, dropping clones made for extra parents.
			if (tpoVector.size() > 1)
			{
				Vector newVector = new Vector();
				newVector.addElement(tpoVector.elementAt(0));
				tpoVector = newVector;
			}
		}

		public String toString()
		{
			return new StringBuffer().append(getClass().getName()).append("[ ")
                                     .append("moid=").append(moid).append(", ")
                                     .append("tpoVector=").append(tpoVector).append(", ")
                                     .append("state=").append(moState).append(" ]").toString();
		}
	}

	/*
	 * Content Info Menu Listener
	 */
	class ContentInfoMenuListener implements ActionListener
	{
		private TWGMainGUI ivMainGUI = null;

		public ContentInfoMenuListener(TWGMainGUI tmg)
		{
			ivMainGUI = tmg;
		}

		/**
		 * Only check items react. The check state goes into the bean's status, the server and
		 * contents view follow through setCurrentContentInfo, the same item in the other menu is
		 * synced, and the GUI attributes are updated so the choice is saved.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			Object src = evt.getSource();
			if (src instanceof JCheckBoxMenuItem)
			{
				long cid = Long.parseLong(evt.getActionCommand());
				ContentInfoStatus cis = (ContentInfoStatus)ivMainGUI.getContentInfoStatus().FindObject(cid);
				cis.selected = ((JCheckBoxMenuItem)src).isSelected();
				ivMainGUI.setCurrentContentInfo(cis);
				if (TWGRas.isTraceCONSOLE)
					TWGRas.debug(1L,"TWGMainGUI.task assoc view selection: cid="+cid+", select="+cis.selected);

				ivMainGUI.synchUpTaskAssociationMenu(cid, cis.selected);

				// Set change flag for console attributes
				ivMainGUI.updateGUIAttributes();
			}
		}
	}



}
