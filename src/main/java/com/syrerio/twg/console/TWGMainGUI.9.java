package com.syrerio.twg.console;

import com.ibm.eserver.ve.console.lic.ExternalTaskReceiver;
import com.syrerio.console.TivoliConsole;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConManagedObjectSet;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConRelationshipSet;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGUserPropertiesCommand;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFPrefGroup;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

@SuppressWarnings("rawtypes")
public class TWGMainGUI extends TriPanelGUI implements
		TWGConObjectListener,
		CommandCompleteListener,
		WindowAttributeListener,
		DirectorLookAndFeelChangeListener
{
	/** Serializes the given preference group and sends it to the server under the given key.
	 * If it cannot be sent, the serialized bytes are cached locally.
	 */
	public void saveUserPreferences(String key, UFPrefGroup prefGrp)
	{
		// This flag only decides whether the local cache is tried; it is not returned to the
		// caller.
		boolean prefsSaved = true;

		// The buffer stays non-null only when serialization finished, which is the precondition
		// for the local-cache fallback below.
		byte[] buf = null;
		TWGUserPropertiesCommand cmd = new TWGUserPropertiesCommand();
		// The send is asynchronous, so a later server-side failure is reported to the GUI
		// attributes listener and not here; this method only catches failures to serialize or to
		// queue the command.
		cmd.setCommandCompleteListener(ivGUIAttribs);
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(prefGrp);

			buf = baos.toByteArray();
			cmd.requestSetBytes(key, buf);
			boolean sendrc = TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
			// A false result means the command was not queued, so the bytes are kept for local
			// caching.
			if (sendrc == false)
			{
				prefsSaved = false;
			}
		}
		catch (ServiceNodeException snx)
		{
			prefsSaved = false;
			TWGRas.error(1L, "TWGUserPropertiesCommand error saving:", snx);
			// A lost service node also brings up the closed-connection dialog; the serialized
			// bytes are still cached locally below.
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
			// The buffer is discarded because an IOException means serialization may be
			// incomplete, and a partial stream must not be cached.
			buf = null;
			TWGRas.error(1L, "TWGUserPropertiesCommand error saving:", ioex);
		}


		// If the user's preferences were not sent but could be serialized,
		// store them locally instead.
		if (prefsSaved == false &&
			buf != null)
		{
			// The result is stored in prefsSaved but never read after this point.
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
		// 32768 is the initial-state value that this method treats as the STAND_ALONE start.
		return (ivInitialState == 32768) ? true : false;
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
		try
		{
			// Returns null when the console service node cannot be obtained.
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
		LongValueSet members = null;

		ResolveFilterMembersCommand cmd = new ResolveFilterMembersCommand(foid);
		try
		{
			// The call is synchronous, so the return code tested below is final once it returns;
			// on an exception the code is read anyway, and the command's default code decides the
			// result.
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
		// Any nonzero return code yields null rather than an empty set, so callers must handle
		// null.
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

	public void taskGuiFailed(TWGSubtask subtask,Throwable exception)
	{
		// Display error message dialog
		TWGConTask task = subtask.getConTask();                                        
		// The pattern for the UncaughtException key takes {0} as the task name and {1} as the
		// exception text.
		String[] formatParms = new String[2]; 
		formatParms[0] = task.getName();
		formatParms[1] = exception.toString();
		// The final argument 2 is passed as the message type; the title reads "<error title>
		// <separator> <task name>".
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

	public void taskGuiNotFoundError(TWGSubtask subtask)
	{
		// Display error message dialog
		TWGConTask task = subtask.getConTask();                                        
		String[] formatParms = new String[1];                                                                       
		// The pattern for the GuiClassNotFound key takes {0} as the GUI class name that could not
		// be loaded.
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

	public void helpLaunchError(String msgKey, String msgSuffix)
	{
		String fullMessage = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgKey);
		// The suffix is appended directly, with no separator, after the localized message.
		if (msgSuffix != null)
			fullMessage = new StringBuffer().append(fullMessage).append(msgSuffix).toString();
		TWGOptionPane.showMessageDialog(getFrame(), fullMessage,
                                NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "HelpErrorTitle"),
                                2);
	}

	public void helpLaunchError(String msgKey, Object[] msgArgs)
	{
		String message = "";
		// With null arguments the resource text is shown as is, without MessageFormat, so any
		// quotes or braces in it are not processed.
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

	public static TWGProductInfo getProductInfo()
	{
		// When no product info has been set, a new default object is built on every call and is
		// never stored.
		if (ivProdInfo != null)
		{
			return ivProdInfo;
		}
		else
		{
			TWGProductInfo pi = new TWGProductInfo("prodinfo.ITDDefaultProductInfo");
			return pi;
		}
	}

	public static void setProductInfo(TWGProductInfo prodInfo)
	{
		ivProdInfo = prodInfo;
	}

	public void processRunnable(Runnable obj)
	{
		// Runnables submitted while the console is closing, or after the processing thread has
		// nulled the queue, are dropped silently.
		if (!ivConsole.isClosing() && runnablesQ != null)
			runnablesQ.enqueue(obj);
	}

	public ExternalTaskReceiver getExternalTaskReceiver()
	{
		return externalTaskReceiver;
	}

	/*
	 * GUI Variables
	 */
	private ExternalTaskReceiver externalTaskReceiver = null;
	private int ivStartCount = 0;
	private final static int MAX_TOOLBAR_CNT = 4;
	private static TWGMainGUI ivMainGUI = null;
	private static TWGProductInfo ivProdInfo = null;
	private boolean sncloseddlg = false;
	private ProcessRunnablesThread processRunnablesThread = null;
	private ObjectQueue runnablesQ = new ObjectQueue();
	// Main Console reference
	private TivoliConsole ivConsole = null;
	// Main view plug-in
	private TWGMainViewPlugIn ivPlugin = null;

	// Help Context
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

	// User handling stuff
	private TWGUserHandler ivUserHandler = null;
	// Usage count for the user handler
	private int ivUserHandlerCount = 0;

	// Resources
	private static String ivGeneralResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle ivGeneralResources = null;
	private ResourceBundle ivViewResources = null;

	// Filter listener
	private TWGFilterListener ivFilterListener = null;
	// Managed object listener
	private TWGObjectListener ivObjectListener = null;
	// Task listener
	private TWGTaskListener ivTaskListener = null;

	// Toolbar Handler
	private TWGToolbarHandler ivToolbarHandler = null;
	// Association Menu Listener
	private AssociationMenuListener ivAssocListener = null;
	// Content Info Menu Listener
	private ContentInfoMenuListener ivCIMenuListener = null;

	// Keep a reference to the Associations menu
	private TWGSortedMenu ivAssocMainMenu = null;
	private TWGSortedMenu ivAssocMenu = null;
	private ButtonGroup ivAssocButtonGroup = null;
	private ButtonGroup ivAssocMenuGroup = null;
	// We keep track of the newly created or comopletely refreshed MOs here
	private CurrentMO[] cmo = null;
	// We keep track of the newly created or completely refreshed ROs here
	private Vector cro = new Vector();

	private TWGHostAndUserField ivHostAndUserID = null;
	private ObjectCountField ivObjectCount = null;
	// Animation (throbber) panel
	private AnimationPanel ivAnimationPanel = null;

	// WindowAttribute listener vector
	@SuppressWarnings("unchecked")
	private Vector windowAttributeChangeListeners = null;
	// Gui Attributes
	private TWGMainGUIAttributes ivGUIAttribs = null;
	private WindowAttributes ivWindowAttributes;

	private TWGPopupEventList ivPopupEventList = null;
	@SuppressWarnings("unchecked")
	private Vector ivOrphans = null;

	// start console extension changes
	@SuppressWarnings("unchecked")
	private Vect consoleSnapIns = null;

	@SuppressWarnings("unchecked")
	private ArrayList consoleSnapInComps = null;
	private boolean checkForWizards = true;

	private TWGWizardUtilities wizardUtilities = null;

	private GridBagConstraints snapInPanelGBC = null;
	private JPanel snapInPanel; // snap-in panel
	// end console extension changes

	// Marquee panel and ticker tape
	private TWGMarqueePanel mqp = null;
	private TWGConsoleTickerTape mqs = null;

	/*
	 * These variables track Managed Object Sets (Relationship Sets)
	 */


	// This variable keeps track of the TWGManagedObjectSet we are currently processing
	private TWGConManagedObjectSet ivActiveManagedObjSet = null;
	// This variable keeps track of the TWGRelationshipSet we are currently processing
	private TWGConRelationshipSet ivActiveRelationshipSet = null;

	/*
	 * These variables keep track of ID's as their values are being changed behind the scenes.
	 */

	// This variable keeps track of the selected filter
	private long ivActiveFilter = 0L;
	// This variable keeps track of the selected association
	private long ivActiveAssociation = 0L;
	// The selected console
	private long ivActiveConsole = 0;
	// The filter id for this user's default filter
	private long ivDefaultFilter = 0;
	// The licensing manager ID
	private long ivAllLicenses = 0;

	// This variable keeps track of the selected group category
	private long ivActiveGroupCategory = 0L;
	// This variable keeps track when the group category has been set by user
	private boolean ivGroupCatSelected = false;
	// This variable keeps track of all of the filters
	private LongValueSet ivAllFilters = null;
	// This variable keeps track of all of the association choices
	private LongValueSet ivAllAssociations = null;
	// This variable keeps track of all of the Tasks
	private LongValueSet ivAllTasks = null;
	// Task nodes
	private LongKeyTable ivAllTaskNodes = null;
	// This variable keeps track of all of the TBTasks
	private LongValueSet ivAllTBTasks = null;
	// This variable keeps track of all of the Managed Nodes
	private LongValueSet ivAllManagedNodes = null;
	// Managed filter nodes
	private LongKeyTable ivAllManagedFilterNodes = null;
	// This variable keeps track of all of the Related Nodes
	private LongValueSet ivAllRelationships = null;
	// This variable keeps track of all of the Content Info Nodes
	private LongValueSet ivAllContentInfoNodes = null;
	// This variable keeps track of all of the ConfigPanelBeans
	private LongValueSet ivAllConfigPanelBeans = null;
	// This variable keeps track of all of the Content Info
	private LongValueSet ivAllContentInfo = null;
	// This variable keeps track of all of the Categories
	private LongValueSet ivAllCategories = null;
	// This variable keeps track of all of the Task Categories
	private LongValueSet ivAllTaskCategories = null;
	// Task category nodes
	private LongKeyTable ivAllTaskCatNodes = null;
	// This variable keeps track of all of the MOFs
	private LongValueSet ivAllMOFs = null;
	// This variable keeps track of all of the extenstions
	private LongValueSet ivAllExtensions = null;
	// This variable keeps track of popup events which need to be processed
	private LongValueSet ivPendingPopupEvents = null;

	// This variable keeps track of the group categories which support tasks
	private LongValueSet ivTasksSupportingCategories = null;

	// These LongValueSets keep track of objects which were created asynchronously
	private LongValueSet ivCreatedFilters = null;
	private LongValueSet ivCreatedAssocs = null;
	private LongValueSet ivCreatedTasks = null;
	private LongValueSet ivCreatedTBTasks = null;
	private LongValueSet ivCreatedMOs = null;
	private LongValueSet ivCreatedROs = null;
	private LongValueSet ivCreatedConfigPanels = null;
	private LongValueSet ivCreatedPopupEvents = null;
	private LongValueSet ivCreatedContentInfo = null;
	private LongValueSet ivCreatedContentInfoNodes = null;
	private LongValueSet ivCreatedCategories = null;
	private LongValueSet ivCreatedTaskCategories = null;
	private LongValueSet ivCreatedMOFs = null;


	// These LongValueSets keep track of objects which were deleted asynchronously
	private LongValueSet ivDeletedFilters = null;
	private LongValueSet ivDeletedAssocs = null;
	private LongValueSet ivDeletedTasks = null;
	private LongValueSet ivDeletedTBTasks = null;
	private LongValueSet ivDeletedMOs = null;
	private LongValueSet ivDeletedROs = null;
	private LongValueSet ivDeletedConfigPanels = null;
	private LongValueSet ivDeletedContentInfo = null;
	private LongValueSet ivDeletedContentInfoNodes = null;
	private LongValueSet ivDeletedCategories = null;
	private LongValueSet ivDeletedTaskCategories = null;
	private LongValueSet ivDeletedPopupEvents = null;
	private LongValueSet ivDeletedMOFs = null;

	// These LongValueSets keep track of objects which were modified asynchronously
	private LongValueSet ivModifiedFilters = null;
	private LongValueSet ivModifiedCategories = null;
	private LongValueSet ivModifiedTaskCategories = null;
	private LongValueSet ivModifiedAssocs = null;
	private LongValueSet ivModifiedTasks = null;
	
	private LongValueSet ivModifiedMOs = null;
	private LongValueSet ivModifiedContentInfoNodes = null;
	
	// Variables which are used to merge asynch events
	private boolean ivCreatedLicenses = false;
	private boolean ivModifiedLicenses = false;
	private boolean ivRegisterHelp = true;
	private boolean ivNeedPopup = false;
	private boolean ivMOSUpdate = false;
	private boolean ivROSUpdate = false;
	private boolean ivResetMOSFirst = false;
	private boolean ivClearTree = false;
	private boolean ivInitConsole = false;
	private boolean ivAllowMOUpdate = false;
	private int ivInitialState = 0;

	// Marquee thread
	private Thread mqThd = null;

	private LongKeyTable ivContentInfoStatus = null;

	// Folder icons
	public ImageIcon closedFolderImageS = TWGImages.getFolderClosed16Icon();
	public ImageIcon closedFolderImageL = TWGImages.getFolderClosed32Icon();
	public ImageIcon openFolderImageS = TWGImages.getFolderOpen16Icon();
	public ImageIcon openFolderImageL = TWGImages.getFolderOpen32Icon();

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
					// The wait is bounded at 30000 ms, so the stop flag is rechecked at least
					// every 30 seconds even when nothing is queued; a null result from a timed-out
					// wait is skipped by the instanceof test below.
					qitem = runnablesQ.dequeue(30000);
					// The stop flag is tested after the dequeue, so the item just taken is dropped
					// and never run once stopping has been requested.
					if (stoprunning)
					{
						// The loop condition rereads the queue length while the loop removes
						// items, so it can end before the queue is empty; the items it does remove
						// are discarded, not run.
						for (int i = 0; i < runnablesQ.getQueueLength(); i++)
							qitem = runnablesQ.dequeue();
						// Nulling the queue makes processRunnable drop any later submissions,
						// because processRunnable only enqueues while runnablesQ is non-null.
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
			// Only the CMO_IS_INSERTED bit is tested: a state of 0 or 2 (morphed but not inserted)
			// counts as new, while 1 or 3 does not.
			return ((moState & CMO_IS_INSERTED) == CMO_IS_NEW);
		}
		public boolean isMorphedMO()
		{
			// True whenever the morphed bit is set, no matter what the inserted bit holds.
			return ((moState & CMO_IS_MORPHED) > 0);
		}

		public boolean hasParent(TriPanelObject parent)
		{
			boolean found = false;
			Enumeration e = tpoVector.elements();
			while (e.hasMoreElements())
			{
				TriPanelObject tmp = (TriPanelObject)e.nextElement();
				// Entries that are null or have no parent are skipped, so they never match, even
				// when the argument is null.
				if (tmp != null && tmp.getParent() != null)
				{
					// Parents are compared by identity, not with equals.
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
			// Only the first tree object is kept, and a new Vector replaces the old one, so
			// references to the old vector are unaffected.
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

	// These CurrentTO objects track created objects other than MOs nd ROs
	class CurrentTO
	{
		public TriPanelObject tpo = null;
		public Vector tpoVector = null;
		public long ptoid = 0;
		public TriPanelObject allcat = null;

		public CurrentTO()
		{
		}

		public void addNewNode(TriPanelObject trip)
		{
			// The vector is created on the first add, so tpoVector stays null for an object that
			// never receives a node.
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

	class SearchFileFilter implements FileFilter
	{
		public SearchFileFilter()
		{
		}

		public boolean accept(File pathname)
		{
			boolean brc = false;

			String lpn = pathname.getPath().toLowerCase();
			// The test ignores case because the path is lowercased first, so ".HTM" and ".Html"
			// also match; only file names are tested, so directories are never accepted.
			if (lpn.endsWith(".htm") || lpn.endsWith(".html"))
				brc = true;

			return brc;
		}
	}

	/*
	 * These inner class objects track status for Content Info objects
	 */

	// This inner class object tracks attributes and objects which have content info status
	class ContentInfoStatus
	{
		public long coid = 0;
		public boolean selected = false;
		public LongKeyTable primaryObjects = null;

		public ContentInfoStatus(long oid)
		{
			coid = oid;
		}

		public void addPrimaryObject(long oid, TriPanelObject object)
		{
			if (object != null)
			{
				if (primaryObjects == null)
					primaryObjects = new LongKeyTable();

				// Each object ID maps to a list, so one ID may have several tree objects; null
				// objects are never added.
				ArrayList al = (ArrayList)primaryObjects.FindObject(oid);
				if (al == null)
				{
					al = new ArrayList();
					primaryObjects.InsertObject(oid, al);
				}

				al.add(object);
			}
		}

		public String toString()
		{
			return new StringBuffer().append(getClass().getName()).append("[ ")
                                     .append("coid=").append(coid).append(", ")
                                     .append("sel=").append(selected).append(" ]").toString();
		}
	}

	/*
	 * Association Menu Listener
	 */
	class AssociationMenuListener implements ActionListener
	{
		private TWGMainGUI ivMainGUI = null;

		public AssociationMenuListener(TWGMainGUI tmg)
		{
			ivMainGUI = tmg;
		}

		public void actionPerformed(ActionEvent evt)
		{
			Object src = evt.getSource();
			if (src instanceof JRadioButtonMenuItem)
			{
				// The action command must be set to a decimal association ID on every radio item,
				// or parseLong throws NumberFormatException.
				long aid = Long.parseLong(evt.getActionCommand());
				if (TWGRas.isTraceCONSOLE)
					TWGRas.debug(1L,"TWGMainGUI.request association="+aid);

				// The association is applied before the menu is synchronized with it.
				ivMainGUI.setCurrentAssociation(aid);
				ivMainGUI.synchUpAssociationMenu(aid);
			}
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

		public void actionPerformed(ActionEvent evt)
		{
			Object src = evt.getSource();
			if (src instanceof JCheckBoxMenuItem)
			{
				// The action command must be a decimal content-info ID that already has a status
				// entry, since a missing entry makes the next line throw NullPointerException.
				long cid = Long.parseLong(evt.getActionCommand());
				ContentInfoStatus cis = (ContentInfoStatus)ivMainGUI.getContentInfoStatus().FindObject(cid);
				// The status object is updated in place, so the change is visible through the
				// shared status table before it is applied.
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
