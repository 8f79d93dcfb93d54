package com.syrerio.twg.console;

import com.syrerio.console.TivoliConsole;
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
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import java.util.ResourceBundle;

public class TWGMainGUI extends	TriPanelGUI
  								implements 	TWGConObjectListener,
  											CommandCompleteListener,
  											WindowAttributeListener,
  											DirectorLookAndFeelChangeListener
{

	/**
	 * Holds the most recently constructed instance, which the static getters read. The getters
	 * throw a NullPointerException if no instance has been built yet.
	 */
	private static TWGMainGUI ivMainGUI = null;
	
	private boolean sncloseddlg = false;
    
	// Member variables
	private TivoliConsole 	ivConsole 		= null;		// TivoliConsole
	private TWGMainViewPlugIn 	ivPlugin 	=  null;	// PlugIn view  
	
	// International resources management	
	private static String 	ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle 	ivViewResources = null;
	
	// state information on the user and console
	private TWGMainGUIAttributes	ivGUIAttribs = null;
	
	// Current Active Parent Items for this view: MOS, ROS, Console, Filter and Association
	private TWGConManagedObjectSet ivActiveManagedObjSet 	= null;
	private TWGConRelationshipSet  ivActiveRelationshipSet = null;
	private long ivActiveFilter 			= 0L;
	private long ivActiveAssociation 	= 0L;
	private long ivActiveConsole 		= 0L;
	
	private long ivAllLicenses = 0L;
	
	// Lists of known objects, by kind
	private LongValueSet ivAllFilters   					= null;
	private LongValueSet ivAllAssociations  			= null;
	private LongValueSet ivAllTasks		  					= null;
	private LongValueSet ivAllTBTasks	  					= null;
	private LongValueSet ivAllRelationships	  			= null;
	private LongValueSet ivAllContentInfoNodes	  		= null;
	private LongValueSet ivAllConfigPanelBeans			= null;
	private LongValueSet ivAllContentInfo					= null;
	private LongValueSet ivAllCategories					= null;
	private LongValueSet ivAllTaskCategories			= null;
	private LongValueSet ivAllMOFs							= null;
	private LongValueSet ivAllExtensions						= null;
	private LongValueSet ivPendingPopupEvents				= null;				// current pending view popups
	private	LongValueSet ivTasksSupportingCategories	= null;
	
	// List of updated objects
	private LongValueSet ivCreatedFilters 			= null;	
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

	private LongValueSet ivModifiedFilters          = null;
	private LongValueSet ivModifiedCategories       = null;
	private LongValueSet ivModifiedTaskCategories   = null;
	private LongValueSet ivModifiedAssocs           = null;
	private LongValueSet ivModifiedTasks            = null;
	private LongValueSet ivModifiedMOs            		= null;
	private LongValueSet ivModifiedContentInfoNodes = null;

	// Additional Flags
	private boolean ivCreatedLicenses 	= false;
	private boolean ivModifiedLicenses 	= false;
	private boolean ivNeedPopup 				= false;
	private boolean ivMOSUpdate					= false;
	private boolean ivROSUpdate					= false;
	private boolean ivResetMOSFirst			= false;
	private boolean ivClearTree					= false;
	private boolean ivInitConsole				= false;
	
	private int     ivInitialState 			= 0;
	
	/**
	 * RESTARTING_CONSOLES and LAUNCHED_FROM_DRAG are single-bit flags.
	 */
	public final static int RESTARTING_CONSOLES 	= 0x0001;
	public final static int LAUNCHED_FROM_DRAG 	= 0x0002;
	
	/**
	 * The ivInitialState values start at 0, which means waiting on user authorization, and grow as
	 * bit values. STANDALONE_TASK_LAUNCH uses a high bit so that it stays apart from the others.
	 */
	public final static int WAITING_ON_USERAUTH  = 0x0000;
	public final static int POPULATE_ACTIONS 		 = 0x0001;
	public final static int COMPLETED_INIT			 = 0x0002;
	public final static int REPOPULATE_ACTIONS	 = 0x0004;

	public final static int STANDALONE_TASK_LAUNCH = 0x8000;
	

	public final static int RELATIONSHIP_SORT_WEIGHT			= 500;		// weight of a relationship in a node

	/**
	 * The static instance is set before pInit runs, so code reached from pInit can already use
	 * getMainConsole.
	 */
	public TWGMainGUI( TivoliConsole container, TWGMainViewPlugIn mvPlugin )
	{
        TWGMainGUI.ivMainGUI = this;
        ivConsole = container;
        ivPlugin = mvPlugin;
        pInit();
	}
	
	/**
	 * This standalone constructor never calls pInit and has no plug-in, so getMainViewPlugIn
	 * returns null for it.
	 */
	public TWGMainGUI(TivoliConsole container)
	{
        TWGMainGUI.ivMainGUI = this;
        ivConsole = container;
        ivPlugin = null;        
        
        ivInitialState = STANDALONE_TASK_LAUNCH;
        
        ivGUIAttribs = new TWGMainGUIAttributes();
	}
	
	
	public static TWGMainGUI getMainConsole()
	{
	  return ivMainGUI;
	}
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
		return ivMainGUI.ivAllTaskCategories;
	}
  public void showServiceNodeClosedDialog()
  {
  	// The flag is set after the first display, so the dialog and the console close happen only
  	// once. Nothing is shown until the resources are loaded.
  	if(!sncloseddlg && (ivViewResources != null))
  	{
  		// The last argument, 2, is passed to TWGOptionPane as the message type.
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
	  // All notification handlers return at once while the console is closing. This check runs
	  // before any null test, so ivConsole must be set.
	  if (ivConsole.isClosing())
	  	return;
		if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
												   "TWGMainGUI.BeginNotificationSet") ;	
		
        // The status text is fetched and shown inside this try because the console can be torn
        // down while a notification set is arriving; a NullPointerException here is logged only if
        // the console is not already closing.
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

		
		// Every pending change list is replaced with a fresh empty set at the start of each
		// notification set, so Create and Delete notifications collect only the changes of the
		// current set. Both notify methods rely on this having run first, because these sets are
		// null until then.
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

		// Flags are cleared together with the lists so that one notification set never sees flags
		// raised by the previous one.
		ivCreatedLicenses 	= false;
		ivModifiedLicenses 	= false;
		ivNeedPopup 		= false;
		ivMOSUpdate			= false;
		ivROSUpdate			= false;
		ivResetMOSFirst		= false;
		ivClearTree			= false;
		ivInitConsole		= false;
	}
	
	
	public void DeleteObjectNotify(long id)
	{
	  if (ivConsole.isClosing())
		  	return;
		if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
		  										   "TWGMainGUI.DeleteNotify:" + id);
		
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

	
	public void CreateObjectNotify(TWGConObject obj)
	{
	  if (ivConsole.isClosing())
		  	return;
		// The id is read before the try block, so a null obj throws out of this method instead of
		// reaching the NullPointerException handler below.
		long id = obj.ObjectID();
		if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
		        "TWGMainGUI.CreateObjectNotify:" + obj);
		
        try 
        {		
  				if (obj instanceof TWGConManagedObject)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  									"TWGMainGUI.CreateNotify: TWGConManagedObject=" +obj);
  					
  				}
  				else if (obj instanceof TWGConManagedObjectStatusSet) 
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L,
  								"TWGMainGUI.CreateNotify: TWGConManagedObjectStatusSet="+obj);
  					
  					TWGConManagedObjectStatusSet  moss = (TWGConManagedObjectStatusSet)obj;
  					// A status set does not create anything itself. Every managed object id it
  					// carries is recorded as modified.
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
  					
  					// A single task can be recorded twice, once as an icon task and once as a
  					// toolbar task, because these two checks are independent.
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
  					// Only the default category of a task marks that base task as one that
  					// supports categories. The id added is the base task id, not the id of the
  					// category.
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
  					// A newly created managed object set replaces the active one outright, and the
  					// tree is cleared and reset the same way as when the active set is deleted.
  					ivActiveManagedObjSet = (TWGConManagedObjectSet)obj;

  					ivMOSUpdate = true;
  					ivResetMOSFirst = true;
  					
  					ivClearTree = true;
  				}
  				else if (obj instanceof TWGConRelationshipSet)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  								"TWGMainGUI.CreateNotify:"+obj);
  					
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
  					
  					// Only the most recent licenses object id is kept. A second licenses object in
  					// the same set overwrites the first one.
  					ivAllLicenses = id;
  					ivCreatedLicenses = true;
  				}
  				else if (obj instanceof TWGConUser)				
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  									  "TWGMainGUI.CreateNotify:"+obj);
  					
  	    			// The user object moves initialization forward only from the waiting state. In
  	    			// any other state, including a standalone task launch, the current state is
  	    			// left as it is.
  	    			if (ivInitialState == WAITING_ON_USERAUTH)
  						ivInitialState = POPULATE_ACTIONS;
  				}		
  				else if (obj instanceof TWGConExtension)
  				{
  					if ( TWGRas.isTraceCONSOLE ) TWGRas.debug( 1L, 
  										      "TWGMainGUI.CreateNotify: TWGConExtension="+obj);
  					ivAllExtensions.InsertValue(id);
  				}
            }    
            catch(NullPointerException npx)
            {
                if((ivConsole != null) && (!ivConsole.isClosing()))
                    TWGRas.error( 1L, "TWGMainGUI caught NullPointerException:", npx);
            }

	}



}
