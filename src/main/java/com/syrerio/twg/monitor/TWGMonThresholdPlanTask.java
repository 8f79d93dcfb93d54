package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Title:        TWGMonThresholdPlanTask.java
 * Description:  Class definition for main Monitor task dialogs
 */
public class TWGMonThresholdPlanTask extends TWGTaskFrame 
                                    implements ActionListener,
                                               ListSelectionListener
{
        /** The initial width of the dialog */
  protected static final int INITIAL_WIDTH = 600;
  /** The initial height of the dialog */
  protected static final int INITIAL_HEIGHT = 450;
  /** The initial width of the dialog for larger than normal font sizes */
  protected static final int INITIAL_WIDTH_LARGE = 950;
  /** The initial height of the dialog for larger than normal font sizes */
  protected static final int INITIAL_HEIGHT_LARGE = 600;
  /** The initial width of the dialog for extra large font sizes */
  protected static final int INITIAL_WIDTH_XLARGE = 1100;
  /** The initial height of the dialog for extra large font sizes */
  protected static final int INITIAL_HEIGHT_XLARGE = 650;

	/** The ServiceNode object for the connection to the monitor engine */
	private ServiceNode sn = null;

	/** The task ID for this dialog */
	private long taskId = 0;

	/** The name of the task */
	private String taskName = null;

  /** Label displayed at bottom of the dialog */
  private JLabel dialogLabel = null;

  /** Bundle containing the dialog resources */
  private ResourceBundle dialogResources = null;

  /** Name of the dialog resource bundle */
  private static String dialogResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
  
  /** Bundle containing general tool resources */
  private ResourceBundle generalResources = null;

  /** Name of the general resource bundle */
  private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

  /** Container for the help context for the folder dialog */
  private TWGHelpContext ivHelp = null; 

  /** The initial size of the dialog */
  private Dimension initSize = null;

  /** The table used to display the thresholds */
  private TWGTable thresholdPlanTable = null;

  /** Hash table used to store all of the threshold showing in the table */
  private Hashtable rowToThresholdTable = new Hashtable();

  /** Panel that holds everything except the menu */
  private JPanel client = null;

  /** Panel that holds the necessary create threshold view */
  private JPanel thresholdPlanView = null;

  /** Panel that holds the threshold information panels */
  private JPanel nestedThresholdPanel = null;

  /** Scroll pane used to display the table's header and contents */
  private JScrollPane tableScroller = null;

  /** Panel that holds the threshold header and content panels */
  private JPanel threshView = null;

  /** Label displayed at the top of the threshold table */
  private ImageLabel thresholdViewLabel = null;

  /** Menus */
  private TWGMenu fileMenu = null;
  private JMenuItem exportToFile = null;
  private JMenuItem close = null;
  private TWGMenu editMenu = null;
  private JMenuItem delete = null;
  private JMenuItem edit = null;
  private JMenuItem enable = null;
  private JMenuItem disable = null;
  private TWGMenu viewMenu = null;
  private JMenuItem refresh = null;
  private TWGMenu helpMenu = null;
  private JMenuItem hContents = null;
  private JMenuItem hIndex = null;

  /** Popup menus */
  private JMenuItem deletePop = null;
  private JMenuItem editPop = null;
  private JMenuItem enablePop = null;
  private JMenuItem disablePop = null;

  /** Toolbar components */
  private UFToolbar toolbar = null;
  private UFToolBarButton refreshButton = null;
  private UFToolBarButton exportButton = null;
  private UFToolBarButton deleteButton = null;
  private JPanel northPanel = null;
  private UFToolBarPanel toolbarPanel = null;
  
  /** Flag to indicate if the target system supports threshold tasks. */
  private boolean thresholdTasksSupported = false;
  
  /** Flag indicating whether or not to serialize certain requests due to
   *  an older level of code on the monitor engine. */
  private boolean serializeRequests = false;
  
	/**
	 * Constructor for the threshold dialog object
	 *
	 * @see TWGMonThresholdPlanTask
	 */
  public TWGMonThresholdPlanTask()
  {
    //Allow the superclass to come up 
    super(true);
  	if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.TWGMonThresholdPlanTask");
  		
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.TWGMonThresholdPlanTask");
  }  	
	
  /**
   * Called immediately after the constructor is executed.  Provides a mechanism for subclasses to customize
   * the subclassed window prior to bringing it up for use.
   *
   * @return True iff view should be brought up after initialization is complete, otherwise false.
   */
  public boolean pInit()
  {
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.pInit");
			
		// Set the default window initialization
		boolean bringUpConsole = true;
			
		// Get the task activator
		TWGTaskActivator ta = getTaskActivator();
			
		// Synchronize the initialization
		synchronized(taskClass == null ? (taskClass = classForName("com.syrerio.twg.monitor.TWGMonThresholdPlanTask")) : taskClass)
		{
			try
			{
				dialogResources = ResourceBundle.getBundle(
				  dialogResourcesBundleName, Locale.getDefault());
			}
			catch (MissingResourceException mrx)
			{
				dialogResources = null;
			}
			try
			{
				generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
			}
			catch(MissingResourceException mrx)
			{
				generalResources = null;
			}
	  	
			// Get the help object
			ivHelp = getHelpContext();
		        
			// Start the service node to the Monitor Engine
			if(nodeInit())		// Node Initialized, so ok to open monitor console
			{
		    // The config request needs sn, so it can run only after nodeInit succeeds.
		    sendGetConfigCmd();
        
		      String subtaskId = ta.getSubtask().getID();
        if(TWGRas.isDebugEnabled(512L))
		    {
		      TWGRas.debug(512L, "TWGMonThresholdPlanTask.pInit: subtask started = "+subtaskId);
		    }
		        
				// The subtask ID picks the mode. EditPlan opens the frame. DeletePlan only deletes
				// the task and returns false, so the frame never shows. Any other ID opens the
				// frame with no task ID and no title set.
				if(subtaskId.equals("ThresholdPlanTask.EditPlan"))
				{
				  this.setIconImage(ta.getTask().getImage(2).getImage());
				        
					// Get the task info of the threshold
					taskId = ta.getTask().ObjectID();
					String dialogHeader = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.headerText");
					String ident = ta.getTargetTitle();
					taskName = ta.getTask().getName();
					if(ident != null)
					{
						setTitle(dialogHeader + " " + taskName + ident);
					}
					else
					{
						setTitle(dialogHeader + " " + taskName);
					}
	  			}
	  		else if(subtaskId.equals("ThresholdPlanTask.DeletePlan"))
	  		{
					// Check to see if prompting for delete is enabled
					boolean prompt = ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(1);
					
					// Keep track if we should delete the subtask or not
					boolean okToDelete = true;
					
					// If prompting, open the confirmation dialog
					if(prompt)
					{
						int result = TWGOptionPane.showConfirmDialog( 
                this,
                NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                          "ThresholdPlanDialog.subtaskDeletePrompt"),
                NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                          "ThresholdPlanDialog.subtaskDeletePromptTitle"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
							
							// The default case covers a closed prompt and cancels the delete.
							switch (result)
							{
								case JOptionPane.YES_OPTION:
									okToDelete = true;
									break;
								case JOptionPane.NO_OPTION:
									okToDelete = false;
									break;
								default:
									okToDelete = false;
									break;
							}
					}
					
					// The task is deleted by its string ID through sn. taskId, which holds the
					// object ID, is used only in EditPlan mode.
					String deleteId = ta.getTask().getID();
						
					// Delete the task
					if(okToDelete)
						TWGRemoteTaskManager.deleteTask(sn, deleteId);
					    	
					// Do not need the console
					bringUpConsole = false;
	    	}
	    	
	    	TWGConUser.getCurrent();
      }
			else
			{
				// Node did not initialize, so don't open monitor task
				bringUpConsole = false;
				if(TWGRas.isDebugEnabled(512L))
		    {
		      TWGRas.debug(512L, "TWGMonThresholdPlanTask.ctor: Service node not started");
		    }
      }
      // This runs even when nodeInit fails, so pCleanUp must call removeActiveTaskFrame to undo
      // it.
      TWGMonThresholdDialog.addActiveTaskFrame(this);  
		}
		
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.TWGMonThresholdPlanTask");
    	
		// False tells the caller not to bring up the frame, both after a delete and when the node
		// fails.
		return bringUpConsole;
	}
	
	/**
	 * Creates the service node used to talk to the monitor engine
	 * 
   * @return The ServiceNode initialization state
	 */
	public boolean nodeInit()
	{
	  // Unlike the other methods, nodeInit does not check whether debug tracing is enabled before
	  // it traces.
	  TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.nodeInit");
	  // Assume an initialization error
	  boolean nodeInitialized = false;
	    
	  try
		{
			// Initialize the service node
			TWGRas.debug(512L, "TWGMonThresholdPlanTask.nodeInit: Creating Service Node");
			sn = new ServiceNode();				
			// A Create that returns false, and each of the three exceptions, are all logged and
			// leave nodeInitialized false.
			if(sn.Create() == false)
			{
			  TWGRas.error(512L, "TWGMonThresholdPlanTask.nodeInit: Create failed");
			}
			else
			{
				// Node initialized
				nodeInitialized = true;
			}
		}
	  catch (BadServiceNodeImplException e)
		{
		  TWGRas.error(512L, "BadServiceNodeImplException", e);
		}
	  catch (ServiceNodeClosedException e)
		{
		  TWGRas.error(512L, "ServiceNodeClosedException", e);
		}
	  catch (ServiceNodeException e)
		{
		  TWGRas.error(512L, "ServiceNodeException", e);
		}
	  
	  TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.nodeInit");
		
	  return nodeInitialized;
	}
	
  /**
   * Closes the service node associated with this dialog.
   */
	public void closeSvcNode()
	{
	  TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.closeSvcNode");
	   
	  try
	  {
	    // sn is null if pInit never created it. After the close, sn is set to null even if the
	    // close threw.
	    sn.Close();
	  }
	  catch(ServiceNodeClosedException sncx)
	  {
	    TWGRas.error(512L, "TWGMonThresholdPlanTask.closeSvcNode: Exception", sncx);
	  }
	  catch(ServiceNodeException snx)
	  {
	    TWGRas.error(512L, "TWGMonThresholdPlanTask.closeSvcNode: Exception", snx);
	  }
	  sn = null;
    
	  TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.closeSvcNode");	
	}  

  /**
   * Sends the initialization commands to the Monitor Engine for retrieving
   * the global configuration.
   */
  private void sendGetConfigCmd()
  {
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.sendGetConfigCmd");
    
    // Initialize the object levels.
    TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
    getConfigCmd.addKey("StreamingSupported");
    getConfigCmd.addKey("ThresholdTasksSupported");
    // The last two numbers go to doCommand together with the expected response class. Each command
    // in this class passes its own pair, as in the matching calls below.
    TWGMonRsp response = TWGMonCmd.doCommand(sn, getConfigCmd, getConfigClass == null ? (getConfigClass = classForName("com.syrerio.twg.monitor.TWGMonRspGetConfig")) : getConfigClass, serializeRequests, TWGMonCmd.TWG_MON_GET_CONFIG_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD);
    if(response instanceof TWGMonRspGetConfig)
    {
      TWGMonRspGetConfig monReply = (TWGMonRspGetConfig)response;
      
      // Save off whether the streaming commands are supported.
      TWGBoolean serialSupported = (TWGBoolean)monReply.getValueByKey("StreamingSupported");
      if(serialSupported != null)
      {
        // The StreamingSupported flag from the engine becomes serializeRequests, which every later
        // doCommand call receives. This command runs before any other request, so the rest of the
        // dialog depends on it.
        serializeRequests = serialSupported.getValue();
        TWGOutput.println("Setting Serialize Commands flag to " + serializeRequests);
        if(TWGRas.isDebugEnabled(512L))
          TWGRas.debug(512L, "TWGMonThresholdPlanTask.sendGetConfigCmd:  Setting Serialize Commands flag to " + serializeRequests);        
      }
   }    

    TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.sendGetConfigCmd");
  }
	
	public Dimension getFrameSize()
	{
		// Assume that the normal size will be okay
		Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

		// Get the size of the label
		JLabel consoleLabel = new JLabel();
		FontMetrics fm = consoleLabel.getFontMetrics(NLSUtilities.getPlainFont());

		// Check to see how big the font is to adjust the size of the frame
    if(fm.getHeight() > 30)
    {
      dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    }
    else if(fm.getHeight() > 20)
    {
      dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
    }
		return dim;
	}
	
  /**
   * Builds the view of the Applied To panel
   */
  protected void buildAppliedToView()
  {
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.buildAppliedToView");
  		
    // The tree view is created but not added to any panel.
    UFTreeListView appliedTreeView = new UFTreeListView();

    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.buildAppliedToView");
  }
  
  /**
   * Builds the view of the threshold list
   */
  protected void buildThreshListView()
  {
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.buildThreshListView");

  	// Build the panel to hold the threshold panels.
    this.thresholdPlanView = new JPanel();

		// Create the table model to store the thresholds
		String[] columnHeaders = { NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.listTableHeader.Name"),
												   NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.listTableHeader.Enabled"),
												   NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.listTableHeader.Path"),
												   NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.listTableHeader.Description")};
		// Table data object for storing all the threshold objects
		String[][] initData = {{ "", "", "", ""}};
  	this.thresholdPlanTable = new TWGTable(initData, columnHeaders);
		// thresholdViewLabel must already exist, so buildView has to build the north panel before
		// it calls this method.
		this.thresholdPlanTable.getAccessibleContext().setAccessibleName(this.thresholdViewLabel.getText());
		this.thresholdPlanTable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.listTableAccessibleDesc"));
		this.thresholdPlanTable.setShowGrid(true);
		this.thresholdPlanTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.thresholdPlanTable.lockTable();
		this.thresholdPlanTable.setColumnSelectionAllowed(false);
		this.thresholdPlanTable.setTableUserSortable(true);
		this.thresholdPlanTable.setUserCanHideColumns(false);

		// Set the table columns
		for(int index=0; index<columnHeaders.length; index++)
		{
			TableColumn column = this.thresholdPlanTable.getColumn(this.thresholdPlanTable.getColumnName(index));
			Component comp = column.getHeaderRenderer().getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
			// Each column starts 10 pixels wider than its header. For example, a 70 pixel header
			// gives a width and minimum width of 80.
			int width = comp.getPreferredSize().width + 10;
			column.setWidth(width);
			column.setMinWidth(width);
		}
		
		// Make all the columns fit
		thresholdPlanTable.sizeColumnsToFit(0);
		
		// Make all the columns user sortable
		for(int index=0; index<columnHeaders.length; index++)
			this.thresholdPlanTable.setColumnUserSortable(true, columnHeaders[index]);
		
		// Delete all the rows on the table during initialize
		((TWGTableModel)this.thresholdPlanTable.getModel()).removeRow(0);

		// Make sure multiple items CAN be selected and add selection listeners to the table
		this.thresholdPlanTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);      
		this.thresholdPlanTable.getSelectionModel().addListSelectionListener(this);
	
		// Create the popup menu for the table
		createPopupMenus();
		
  	// Build the panel to hold the necessary threshold view
		this.nestedThresholdPanel = new JPanel();
  	this.nestedThresholdPanel.setLayout(new BorderLayout());
  	this.tableScroller = this.thresholdPlanTable.getScrollableView();
		this.tableScroller.getViewport().getAccessibleContext().setAccessibleName(this.thresholdPlanTable.getAccessibleContext().getAccessibleName());
		this.tableScroller.getViewport().getAccessibleContext().setAccessibleDescription(this.thresholdPlanTable.getAccessibleContext().getAccessibleDescription());
  	this.nestedThresholdPanel.add("Center", this.tableScroller);

  	// Add the nested panel to the use threshold view panel
  	this.thresholdPlanView.setLayout(new BoxLayout(this.thresholdPlanView, BoxLayout.Y_AXIS));
  	this.thresholdPlanView.add(this.nestedThresholdPanel);
  	this.client.add("Center", this.thresholdPlanView);

    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.buildThreshListView");
  }
  
  /**
   * Build the dialog view
   *
   * @returns The container to add to this panel
   */
  public Container buildView()
  {
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.buildView");
  			
		// Build the menus
		createMenus();
		
  	// Build the client panel to hold everything
		this.client = new JPanel();
  	this.client.setLayout(new BorderLayout());
  	// The client panel is added before its children so that buildThreshListView can place the
  	// table into it.
  	getContentPane().add("Center", this.client);
    
    // Create the pushbuttons for the toolbar.
    this.toolbar = new UFToolbar();
    this.toolbar.setFloatable(false);
    
    this.refreshButton = (UFToolBarButton)this.toolbar.add(new UFToolBarButton(TWGImages.getRefreshToolbar24Icon()));
		this.refreshButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc"));
    this.refreshButton.addActionListener(this);
    this.refreshButton.setActionCommand("refresh");
    this.refreshButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Refresh"));
    this.refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
    this.refreshButton.setEnabled(true);

    ImageIcon exportIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/monitor/images/extl2tpt.gif"));
    exportIcon.setDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "image.desc.com.tivoli.twg.monitor.images.extl2tpt.gif"));
    this.exportButton = (UFToolBarButton)this.toolbar.add(new UFToolBarButton(exportIcon));
		this.exportButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.ExportFileMenuItemAccessibleDesc"));
    this.exportButton.addActionListener(this);
    this.exportButton.setActionCommand("exportFile");
    this.exportButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.ExportFile"));
    this.exportButton.setMargin(new Insets(2, 2, 2, 2));
    ImageIcon exportRolloverIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/monitor/images/extl2tptR.gif"));
    exportRolloverIcon.setDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "image.desc.com.tivoli.twg.monitor.images.extl2tptR.gif"));
    this.exportButton.setRolloverIcon(exportRolloverIcon);
    this.exportButton.setEnabled(true);

    this.deleteButton = (UFToolBarButton)this.toolbar.add(new UFToolBarButton(
        TWGImages.getDeleteToolbar24Icon()));
		this.deleteButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
    // Delete stays off until valueChanged sees a row that has a record.
    this.deleteButton.setEnabled(false);
    this.deleteButton.addActionListener(this);
    this.deleteButton.setActionCommand("delete");
    this.deleteButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Delete"));
    this.deleteButton.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon());
    this.deleteButton.setEnabled(false);
    
    this.toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    this.toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    this.toolbarPanel.add(toolbar);

    // Create the inner north panel of the client panel to hold the label and header
  	this.northPanel = new JPanel(new BorderLayout());
  	this.northPanel.add(this.toolbarPanel, BorderLayout.NORTH);

		// Build the label at the top of the table
  	this.thresholdViewLabel = new ImageLabel(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.header"));
		this.thresholdViewLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.headerAccessibleDesc"));
  	this.thresholdViewLabel.setHorizontalAlignment(SwingConstants.CENTER);
  	this.thresholdViewLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
  	Font boldFont = NLSUtilities.getBoldFont();
  	this.thresholdViewLabel.setFont(boldFont);
  	this.northPanel.add(this.thresholdViewLabel, BorderLayout.SOUTH);
  	this.client.add(this.northPanel, BorderLayout.NORTH);

  	// Build the apply to panel
  	buildAppliedToView();

  	// Build the create threshold panel
  	buildThreshListView();

		setStatusText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "statusLine.readyMsg"));

    // Add the help to the menu item and the panels
    if(hContents != null)
		  ivHelp.addHelp(this.hContents, "TWGMonitor.ThresholdPlan");
    if(hIndex != null)
		  ivHelp.addHelp(this.hIndex, "Director.Index");
		ivHelp.addHelp(this.client, "TWGMonitor.ThresholdPlan");

    // Update the dialog colors and fonts
    updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
    
    // Populate the table with all the current thresholds
    getThresholdInfo();

  	if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.buildView");
  	 
		return this.client;
  } 

  /**
   * Initializes the popup menus to add to the table
   */
  private void createPopupMenus()
  {
		this.deletePop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Delete"));
		this.deletePop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
		this.deletePop.setActionCommand("delete");
		this.deletePop.setEnabled(false);
		this.deletePop.addActionListener(this);
		
		this.editPop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Edit"));
		this.editPop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.EditAccessibleDesc"));
		this.editPop.setActionCommand("edit");
		this.editPop.setEnabled(false);
		this.editPop.addActionListener(this);

		this.enablePop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Enable"));
		this.enablePop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.EnableMenuItemAccessibleDesc"));
		this.enablePop.setActionCommand("enable");
		this.enablePop.setEnabled(false);
		this.enablePop.addActionListener(this);

		this.disablePop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Disable"));
		this.disablePop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.DisableMenuItemAccessibleDesc"));
		this.disablePop.setActionCommand("disable");
		this.disablePop.setEnabled(false);
		this.disablePop.addActionListener(this);
  }
	
  /**
   * This function will update the Console dialog with all of the import
   * information needed to display to the user.
   *
   * @param threshSet  The set of thresholds from the Get Threshold command
   * @param groupSet   The IDs of the groups the thresholds apply to
   * @param systemSet  The IDs of the systems the thresholds apply to
   */
  private void updateDialogWithInfo(TWGMonThreshold[] threshSet, LongValueSet groupSet, LongValueSet systemSet)
  {
  	if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.updateDialogWithInfo: Threshold Set Length = " + threshSet.length);
  			
  	// Create the string used to hold all the times to apply this threshold
  	StringSortSet appliedObjectSet = new StringSortSet();
  	
  	// Get the names of the filters if there are any
  	if(groupSet != null)
  	{
  		for(int index=0; index<groupSet.Length(); index++)
  		{
  			long objectId = groupSet.GetValue(index);
  			TWGConObject groupObj = TWGConObject.FindObject(objectId);
  			if(groupObj != null)
  			{
  				TWGConFilter filter = (TWGConFilter)groupObj;
  				String filterName = filter.getName();
  				
  				// Create the Image Label
          ImageIcon filterIcon = filter.getCurrentImage(0);
          JLabel listEntry = new JLabel(filterName, filterIcon, 
                                        JLabel.LEFT);
  				
  				// Insert the label into the string sorted set.
  				appliedObjectSet.InsertValue(filterName, listEntry);
  			}
  		}
  	}
  	
  	// Get the names of the systems if there are any
  	if(systemSet != null)
  	{
  		for(int index=0; index<systemSet.Length(); index++)
  		{
  			long objectId = systemSet.GetValue(index);
  			TWGConObject systemObj = TWGConObject.FindObject(objectId);
  			if(systemObj != null)
  			{
  				TWGConManagedObject system = (TWGConManagedObject)systemObj;
          String systemName = system.getName();
          ImageIcon systemIcon = system.getCurrentImage(0);
  			
          // Create the Image Label
          JLabel listEntry = new JLabel(systemName, systemIcon, 
                                        JLabel.LEFT);
  				
  				// Insert the label into the string sorted set.
  				appliedObjectSet.InsertValue(systemName, listEntry);
  			}
  		}
  	}
  	
  	if(TWGRas.isDebugEnabled(512L))
      TWGRas.debug(512L, "TWGMonThresholdPlanTask.updateDialogWithInfo:  appliedObjectSet = " + appliedObjectSet);
  	
    // Add the thresholds to the table
    TWGTableModel model = (TWGTableModel)this.thresholdPlanTable.getModel();
    // The rows and the row-to-record map are cleared together so that no map entry points at a
    // stale row ID.
    model.setNumRows(0);

    this.rowToThresholdTable.clear();
    
    for(int index=0; index<threshSet.length; index++)
    {
    	if(TWGRas.isDebugEnabledH(512L))
      {
        TWGRas.debugH(512L, "TWGMonThresholdPlanTask.updateDialogWithInfo: index = " + index + " Threshold = " + threshSet[index]);
      }
    	
    	// Create the new line in the table. This will be keyed to the threshold object
      // in a hash table.
      DialogListRecord record = new DialogListRecord(threshSet[index]);
    	TWGMonThreshold thresholdInfo = threshSet[index];
    	
      // Add the threshold information to the table
      String enabledStr = null;
      if(thresholdInfo.getEnabled())
      	enabledStr = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.enabledFlagText");
      else
      	enabledStr = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.disabledFlagText");
      
      String[] rowData = { thresholdInfo.getThreshName(),
                           enabledStr,
                           thresholdInfo.getDisplayablePath().toString(),
                           thresholdInfo.getText()};
      Object rowId = null;
      
      synchronized(model)
      {
         // Add the row and get the row ID.
          model.addRow(rowData);
          // The row ID is read inside the same lock as addRow, so the last row here is the one
          // just added. Another addRow between the two calls would pair this record with the wrong
          // row.
          rowId = model.getRowId(model.getRowCount()-1);
      }
      
      // Insert into the view hash.
      this.rowToThresholdTable.put(rowId, record);
    	
    	// Add the popup menu to the table for this item
			int sepIndex = 0;
			if(this.editPop != null)
			{
				this.thresholdPlanTable.addPopupItemToRow(this.editPop, rowId);
				// sepIndex counts the items added before the separator. With edit and delete
				// present it is 1, and the separator is placed at that index.
				sepIndex = 0;
			}
			if(this.deletePop != null)
			{
				this.thresholdPlanTable.addPopupItemToRow(this.deletePop, rowId);
				sepIndex++;
			}
			// This check compares references, so with four separate items it is always true and a
			// separator is added to every row.
			if(!(this.editPop == this.deletePop) && !(this.enablePop == this.disablePop))
				this.thresholdPlanTable.addMenuSeparatorToRow(sepIndex, rowId);
			if(this.enablePop != null)
			{
				this.thresholdPlanTable.addPopupItemToRow(this.enablePop, rowId);
				sepIndex++;
			}
			if(this.disablePop != null)
			{
				this.thresholdPlanTable.addPopupItemToRow(this.disablePop, rowId);
				sepIndex++;
			}
    }
      	    	
    for(int index=0; index<this.thresholdPlanTable.getColumnCount(); index++)
    {
    	// Check column widths
    	int colCurrentSize = this.thresholdPlanTable.getColumn(this.thresholdPlanTable.getColumnName(index)).getWidth();
    	// A column keeps the wider of its current width and its content width plus 10. For
    	// example, 80 against 120+10 gives 130.
    	int colDesiredSize = this.thresholdPlanTable.getColumnSizeToFitAll(index) + 10;
    	String colName = this.thresholdPlanTable.getColumnName(index);
    	this.thresholdPlanTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
    }
    
    // Size the columns to fit the table
  	this.thresholdPlanTable.sizeColumnsToFit(0);

    // Disable the selection dependent items until a row is selected
		this.delete.setEnabled(false);
		this.edit.setEnabled(false);
		this.enable.setEnabled(false);
		this.disable.setEnabled(false);
		this.deletePop.setEnabled(false);
		this.editPop.setEnabled(false);
		this.enablePop.setEnabled(false);
		this.disablePop.setEnabled(false);
		this.deleteButton.setEnabled(false);
    
    invalidate();
    repaint();
    validate();

  	if(TWGRas.isDebugEnabled(512L))
    	TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.updateDialogWithInfo");
  }
		
  /**
   * Creates the menus for the top of the dialog.
   */
  private void createMenus()
  {
    String[] tmpArray = new String[1];
		String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");

  	if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.createMenus");

    TWGMenuBar mb;
    
    mb = new TWGMenuBar();
    setJMenuBar(mb);
    
    this.fileMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.fileMenu"));
		tmpArray[0] = fileMenu.getText();
		fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
		this.exportToFile = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.ExportFile"));
		this.exportToFile.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.ExportFileMenuItemAccessibleDesc"));
		this.exportToFile.setActionCommand("exportFile");
		this.exportToFile.addActionListener(this);
		this.close = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Close"));
		this.close.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
		this.close.setActionCommand("close");
		this.close.addActionListener(this);
		fileMenu.add(this.exportToFile);
		fileMenu.add(this.close);
		
    mb.add(fileMenu);

  	this.editMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.editMenu"));
		tmpArray[0] = this.editMenu.getText();
		this.editMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
		this.delete = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Delete"));
		this.delete.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
		this.delete.setActionCommand("delete");
		this.delete.addActionListener(this);
		this.delete.setEnabled(false);
		this.edit = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Edit"));
		this.edit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.EditAccessibleDesc"));
		this.edit.setActionCommand("edit");
		this.edit.addActionListener(this);
		this.edit.setEnabled(false);
		this.enable = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.Enable"));
		this.enable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.EnableMenuItemAccessibleDesc"));
		this.enable.setActionCommand("enable");
		this.enable.addActionListener(this);
		this.enable.setEnabled(false);
		this.disable = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.Disable"));
		this.disable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.DisableMenuItemAccessibleDesc"));
		this.disable.setActionCommand("disable");
		this.disable.addActionListener(this);
		this.disable.setEnabled(false);
		this.editMenu.add(this.delete);
		this.editMenu.add(this.edit);
    this.editMenu.add(new JSeparator());
    this.editMenu.add(this.disable);
    this.editMenu.add(this.enable);
		mb.add(this.editMenu);

  	this.viewMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.viewMenu"));
		tmpArray[0] = this.viewMenu.getText();
		this.viewMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
		this.refresh = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.Refresh"));
		this.refresh.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc"));
		this.refresh.setActionCommand("refresh");
		this.refresh.addActionListener(this);
		this.refresh.setEnabled(true);
		this.viewMenu.add(this.refresh);
		mb.add(this.viewMenu);
		
    this.helpMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.helpMenu"));
		tmpArray[0] = this.helpMenu.getText();
		this.helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
		this.hContents = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.hContents"));
		tmpArray[0] = this.hContents.getText();
		this.hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
		this.helpMenu.add(this.hContents);
		this.hIndex = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "mainConsole.hIndex"));
		this.hIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
		this.helpMenu.add(this.hIndex);
 	  mb.add(helpMenu);
    
 	  setJMenuBar(mb);

  	if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.createMenus");
  }       

  /**
   * Shows the Threshold Task frame
   * 
   * @param isVisible boolean indicating whether or not the frame should be visible
   */
  public void setVisible(boolean isVisible)
  {
    if(TWGRas.isDebugEnabledH(512L))
      TWGRas.entryH(512L, "Entering TWGMonThresholdPlanTask.setVisible: isVisible = " + isVisible);
    
    // Trace the screen and dialog sizes
    if(isVisible)
    {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension dialogSize = getPreferredSize();
  		if(TWGRas.isDebugEnabledH(512L))
      {
        TWGRas.debugH(512L, "TWGMonThresholdPlanTask.setVisible: screenSize = " + screenSize + " dialogSize = " + dialogSize);
      }
    }
    super.setVisible(isVisible);

    if(TWGRas.isDebugEnabledH(512L))
      TWGRas.exitH(512L, "Exiting TWGMonThresholdPlanTask.setVisible");
  }
        
  /**
   * This method is called everytime the user selects a new table row in the event table.
   * It enables and disables the appropriate edit buttons based on what the selected
   * threshold.
   *
   * @param e  a ListSelectionEvent object
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.valueChanged");
  		
    // Disable all the buttons
		this.edit.setEnabled(false);
		this.editPop.setEnabled(false);
    this.delete.setEnabled(false);
    this.deletePop.setEnabled(false);
    this.enable.setEnabled(false);
    this.enablePop.setEnabled(false);
    this.disable.setEnabled(false);
    this.disablePop.setEnabled(false);
    // Every item is turned off first and then turned on only when the first selected row maps to a
    // record. Enable and Disable come on together because the threshold's state is not checked.
    this.deleteButton.setEnabled(false);

    // Check to see what was actually selected
    if(this.thresholdPlanTable.getSelectedRow() != -1)
    {
	  	// Get the selected row in the table
			Object rowId = this.thresholdPlanTable.getRowIdAtIndex(this.thresholdPlanTable.getSelectedRow());
			
		  if(rowId != null)
      {
      	DialogListRecord record = (DialogListRecord)this.rowToThresholdTable.get(rowId);

      	if(record != null)
      	{
		      // Enable all the buttons 
          this.delete.setEnabled(true);
	  			this.edit.setEnabled(true);
	  			this.deletePop.setEnabled(true);
	  			this.editPop.setEnabled(true);
	  			this.deleteButton.setEnabled(true);
		      this.enable.setEnabled(true);
	  			this.enablePop.setEnabled(true);
		      this.disable.setEnabled(true);
	  			this.disablePop.setEnabled(true);
		  	}
      }
    }
  	if(TWGRas.isDebugEnabled(512L))
    	TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.valueChanged");
  }
        
  /**
   * Performs the action chosen from the menus, popup menus or toolbar.
   * 
   * @param e the event
   */
  public void actionPerformed(ActionEvent e)
  {
    if(TWGRas.isDebugEnabledH(512L))
      TWGRas.entryH(512L, "Entering TWGMonThresholdPlanTask.actionPerformed");
        
    // Based on which item was clicked, do the action
    String command = e.getActionCommand();
  	// The selection is read before dispatch. Delete does nothing when the selection is empty,
  	// while the other commands read the selection again themselves.
  	int[] selectedList = this.thresholdPlanTable.getSelectedRows();
        
    if(TWGRas.isDebugEnabledH(512L))
    {
      TWGRas.debugH(512L, "TWGMonThresholdPlanTask.actionPerformed: command = " + command);
    }
        
    if(command.equals("delete"))
    {
    	if(selectedList.length > 0)
    	{
				// Keep track if we should delete the threshold or not
				boolean okToDelete = true;
				
				// Check to see if the prompt for delete is set
				boolean deletePrompt = TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);
				
				if(deletePrompt)
				{
					// Open the confirmation dialog with OK/Cancel buttons  
					int result = TWGOptionPane.showConfirmDialog( 
						this,
						NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
										  "ThresholdPlanDialog.DeleteThresholdPrompt"),
						NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
										  "ThresholdPlanDialog.DeleteThresholdPromptTitle"),
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );
					
					// Check to see what the user wants to do
					switch (result)
					{
						case JOptionPane.OK_OPTION:
							okToDelete = true;
							break;
						case JOptionPane.CANCEL_OPTION:
							okToDelete = false;
							break;
						// The default case covers a closed prompt and cancels the delete.
						default:
							okToDelete = false;
							break;
					}
				}
			
				// Delete the threshold
				if(okToDelete)
					deleteThresholdInfo();
			}
    }
    else if (command.equals("refresh"))
    {
    	// Get all the threshold information from the monitor engine.
    	getThresholdInfo();
    }
    else if (command.equals("edit"))
    {
    	// Open the edit threshold dialog
    	editThresholdInfo();
    }
    else if (command.equals("enable"))
    {
    	// Enable the thresholds
    	enableThresholds();
    	
    	// Get all the threshold information from the monitor engine.
    	getThresholdInfo();
    }
    else if (command.equals("disable"))
    {
    	// Disable the thresholds
    	disableThresholds();
    	
    	// Get all the threshold information from the monitor engine.
    	getThresholdInfo();
    }
    else if (command.equals("exportFile"))
    {
    	exportFile();
    }
    else if (command.equals("close"))
    {
    	consoleCancel();
    }
        
  	if(TWGRas.isDebugEnabledH(512L))
    	TWGRas.exitH(512L, "Exiting TWGMonThresholdPlanTask.actionPerformed");
  }
  
  /**
   * This method is called just before the Console dialog is to be closed.
   * This implementation always allows the close.
   * 
   * @param cancelType identifies the type of operation causing the close to occur
   *
   * @return boolean True if the close verification passes, false otherwise.
   */
  public boolean verifyOnClose(int cancelType)
  {
  	if(TWGRas.isDebugEnabled(512L))
    	TWGRas.entryExit(512L, "Entering/Exiting TWGMonThresholdPlanTask.verifyOnClose");
  	
  	boolean okToClose = true;

  	return okToClose;
  }
	
  /**
   * This method is called during removal of this dialog.  It will deallocate
   * any objects that were created during the initialization of this class.
   * This will prevent any memory leaks of any resources that were used by the
   * dialog.
   */
  public void pCleanUp()
  {
  	if(TWGRas.isDebugEnabled(512L))
  	{
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.pCleanup");
	
  	  TWGOutput.println("In AllThresholdTask pCleanup");
  	}
	
	// Close the service node.
	closeSvcNode();
	
  	// Removes the task frame from the active set to prevent an import from being
  	// done to a closed frame.
  	TWGMonThresholdDialog.removeActiveTaskFrame(this);
  	
		// Clean up all the component referances and remove all the listeners
		this.delete.removeActionListener(this);
		this.deletePop.removeActionListener(this);
		this.deleteButton.removeActionListener(this);
		this.edit.removeActionListener(this);
		this.editPop.removeActionListener(this);
		this.enable.removeActionListener(this);
		this.enablePop.removeActionListener(this);
		this.disable.removeActionListener(this);
		this.disablePop.removeActionListener(this);
		this.exportToFile.removeActionListener(this);
		this.exportButton.removeActionListener(this);
		this.close.removeActionListener(this);
		this.refresh.removeActionListener(this);
		this.refreshButton.removeActionListener(this);
		this.delete = null;
		this.deletePop = null;
		this.deleteButton = null;
		this.edit = null;
		this.editPop = null;
		this.enable = null;
		this.enablePop = null;
		this.disable = null;
		this.disablePop = null;
		this.exportButton = null;
		this.close = null;
		this.refresh = null;
		this.refreshButton = null;
    this.toolbarPanel = null;
    // removeAll runs before the help cleanup, which still needs the client and menu item
    // references.
    removeAll();
		
		if(ivHelp != null)
		{
		  // Remove the help items.
		  ivHelp.removeHelp(this.client);
		  ivHelp.removeHelp(this.hContents);
		  this.hContents = null;
		  ivHelp.removeHelp(this.hIndex);
		  this.hIndex= null;
		}
  	this.ivHelp = null;
  	
  	// Clear the table components
  	this.thresholdPlanTable.getSelectionModel().removeListSelectionListener(this);
  	((TWGTableModel)this.thresholdPlanTable.getModel()).removeAllRows();
    this.thresholdPlanTable.tableCleanup();
    this.thresholdPlanTable = null;
    
    this.tableScroller = null;

    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.pCleanUp");
	}
	
	/**
	 * Will be called whenever the user hits Refresh from the File menu and
	 * when the bulk dialog is redrawn after a successful create threshold
	 * or edit threshold is done.  This method will issue a get threshold
	 * call to the engine and then repopulate the table with the returned
	 * data.
	 */
	private void getThresholdInfo()
	{
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.getThresholdInfo");		

  	// Get all of the attributes from the server.
  	TWGMonCmdGetThreshold getThresholdCmd = new TWGMonCmdGetThreshold();
    // The request is limited to this task's plan by its task ID. taskId is 0 unless the frame was
    // opened in EditPlan mode.
    getThresholdCmd.setPolicySpaceToInclude(4);
    getThresholdCmd.setTaskID(this.taskId);
    TWGMonRsp response = TWGMonCmd.doCommand(sn, getThresholdCmd, getThresholdClass == null ? (getThresholdClass = classForName("com.syrerio.twg.monitor.TWGMonRspGetThreshold")) : getThresholdClass, serializeRequests, TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD);
		if(response instanceof TWGMonRspGetThreshold)
		{
			TWGMonRspGetThreshold getRsp = (TWGMonRspGetThreshold)response;

			// Get the threshold
			TWGMonThreshold[] threshSet = getRsp.getThresholdSet();
			
			if(threshSet != null)
			{
				// An empty threshold set is logged as an error and the table is emptied.
				if(threshSet.length > 0)
				{
					// Only the first group set and the first system set are passed on, and they
					// are applied to every threshold in the set. These arrays are read only when
					// threshSet is non-empty.
					LongValueSet groupSet = getRsp.getGroupSetSet()[0];
					LongValueSet systemSet = getRsp.getMoidSetSet()[0];
					
					// Update the dialog with the information retrieved
					updateDialogWithInfo(threshSet, groupSet, systemSet);
					if(TWGRas.isDebugEnabled(512L))
						TWGRas.debug(512L, "TWGMonThresholdPlanTask.getThresholdInfo:  Thresholds retreived");
				}
				else
				{
					TWGRas.error(512L, "TWGMonThresholdPlanTask.getThresholdInfo failed");
					updateDialogWithInfo(threshSet, null, null);
				}
			}								
			else
			{
				if(TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, "TWGMonThresholdPlanTask.getThresholdInfo:  Thresholds not retreived");
			}
		}

    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.getThresholdInfo");		
	}	

	/**
	 * Will open the currently selected threshold for editing.  If no threshold 
	 * is selected in the table, this method will do nothing.
	 */
	private void editThresholdInfo()
	{
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.editThresholdInfo");
  		
    // Get the row indexes.
    int[] rowIndexes = this.thresholdPlanTable.getSelectedRows();
    Object[] rowIds = new Object[rowIndexes.length];
    
    // Get all the row id's
    for(int index=0; index<rowIndexes.length; index++)
      rowIds[index] = this.thresholdPlanTable.getRowIdAtIndex(rowIndexes[index]);
    
  	for(int index=0; index<rowIndexes.length; index++)
  	{
	  	// Get the record associated with this row
      Object rowId = null;
	  	DialogListRecord record = null;
      rowId = rowIds[index];
      
  		if(rowId != null)
	  	{
	  		record = (DialogListRecord)this.rowToThresholdTable.get(rowId);
	  	}
    
  		// This runs even when rowId is null, so record is then null and the call throws. The
  		// delete, enable and disable paths only read the record when there is a row ID.
  		TWGMonThreshold threshold = record.getThreshold();
    	if(threshold != null)
    	{
        if(TWGRas.isDebugEnabled(512L))
          TWGRas.debug(512L, "TWGMonThresholdPlanTask.editThresholdInfo: edit threshold with name=" + threshold.getThreshName());
  	
        // Figure out what type of attribute node this threshold uses
        int attributeNodeType = 0;
        // Only bits 8, 1 and 2 of the data type are copied into the attribute node type. Other
        // bits are dropped, so, for example, 11 stays 11 and 4 becomes 0.
        if((threshold.getDataType() & 8) != 0)
        {
        	attributeNodeType |= 8;
        }
        if((threshold.getDataType() & 1) != 0)
        {
        	attributeNodeType |= 1;
        }
        if((threshold.getDataType() & 2) != 0)
        {
        	attributeNodeType |= 2;
        }
    	
      	// Create the dialog using the current locale and information from the original threshold.
        String titlePattern = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "ThresholdPlanDialog.planThresholdTitle");
        Object[] msgArgs = { this.taskName };
        String titleText = MessageFormat.format(titlePattern, msgArgs);
      	// The constructor is expected to show the dialog itself, since the reference is dropped
      	// right after.
      	TWGMonThresholdDialog threshDialog = new TWGMonThresholdDialog(
          this.ivHelp,
      		titleText,
      		threshold.getProgramaticPath(),
      		threshold.getDisplayablePath(),
      		java.util.Locale.getDefault(),
      		attributeNodeType,
      		null, null, taskId);
      	// Only the threshold path and task ID go to the dialog, and every selected row opens its
      	// own dialog.
      	threshDialog = null;
    	}
  	}
  
    if(TWGRas.isDebugEnabled(512L))
	    TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.editThresholdInfo");
  }
  
	/**
	 * Will delete the currently selected threshold in the table.  If there is
	 * no threshold currently selected, this method will do nothing.  The rows
	 * of the deleted thresholds are removed from the table.
	 */
	private void deleteThresholdInfo()
	{
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.deleteThresholdInfo");		
  		
    // Get the row indexes.
    int[] rowIndexes = this.thresholdPlanTable.getSelectedRows();
    Object[] rowIds = new Object[rowIndexes.length];
    
    // Get all the row id's
    for(int index=0; index<rowIndexes.length; index++)
      rowIds[index] = this.thresholdPlanTable.getRowIdAtIndex(rowIndexes[index]);
    
  	for(int index=0; index<rowIndexes.length; index++)
  	{
	  	// Get the record associated with this row
	  	TWGMonThreshold threshold = null;
      Object rowId = null;
      rowId = rowIds[index];
      
  		if(rowId != null)
	  	{
	  		// The threshold is read before the row is removed from the model. Its map entry stays
	  		// in rowToThresholdTable until the next refresh clears the map.
	  		threshold = ((DialogListRecord)this.rowToThresholdTable.get(rowId)).getThreshold();
	  	
        // Remove the popup menu at this row
        this.thresholdPlanTable.removeAllRowPopupItems(rowId);
              
        // Remove the row from the table
        ((TWGTableModel)this.thresholdPlanTable.getModel()).removeRow(rowId);
	    }
		
	  	if(threshold != null)
	  	{
	  	  if(TWGRas.isDebugEnabled(512L))
	  		TWGRas.debug(512L, "TWGMonThresholdPlanTask.deleteThresholdInfo: deleting threshold with name=" + threshold.getThreshName());
	  			
	  		TWGMonCmdDeleteThreshold deleteThresholdCmd = new TWGMonCmdDeleteThreshold(threshold.getThreshIDClass());
	    TWGMonRsp response = TWGMonCmd.doCommand(sn, deleteThresholdCmd, deleteThresholdClass == null ? (deleteThresholdClass = classForName("com.syrerio.twg.monitor.TWGMonRspDeleteThreshold")) : deleteThresholdClass, serializeRequests, TWGMonCmd.TWG_MON_THRESHOLD_DELETE_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD);
	    // A null response is not checked here, so a failed command throws at getRC. Return code 8
	    // and 21 each get their own message, and every other code is passed over without a
	    // message.
	    int result = response.getRC();
			switch(result)
			{
	    		case 8:
					// Tell the user the delete failed
	        JOptionPane.showMessageDialog(
	    									this,
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThresholdPlanDialog.unkownDeleteFailureError"),
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThresholdPlanDialog.unkownDeleteFailureErrorTitle"), 
	    									JOptionPane.ERROR_MESSAGE);
	    		
					break;
				case 21:
					// Open the dialog to notify the user 
	        JOptionPane.showMessageDialog(
	    									this,
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThresholdPlanDialog.badVersionError"),
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThresholdPlanDialog.badVersionErrorTitle"), 
	    									JOptionPane.ERROR_MESSAGE);
					break;
				default:
					break;
			}
		}
  	}
		
		// Redraw the main panel to remove the deleted object
		this.thresholdPlanView.invalidate();
    this.thresholdPlanView.repaint();
    this.thresholdPlanView.validate();
  	    	  
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.deleteThresholdInfo");		  	
	}
	
	/**
	 * Will enable the currently selected thresholds in the table.  If there are
	 * no thresholds currently selected, this method will do nothing.
	 */
	private void enableThresholds()
	{
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.enableThresholds");		
  		
    // Get the row indexes.
    int[] rowIndexes = this.thresholdPlanTable.getSelectedRows();
    Object[] rowIds = new Object[rowIndexes.length];
    
    // Get all the row id's
    for(int index=0; index<rowIndexes.length; index++)
      rowIds[index] = this.thresholdPlanTable.getRowIdAtIndex(rowIndexes[index]);
    
    for(int index=0; index<rowIndexes.length; index++)
    {
	  	// Get the record associated with this row
	  	TWGMonThreshold threshold = null;
      Object rowId = null;
      rowId = rowIds[index];
      
		  if(rowId != null)
	  	{
	  		// A row ID with no entry in the map causes a NullPointerException here, so the map
	  		// must match the table.
	  		threshold = ((DialogListRecord)this.rowToThresholdTable.get(rowId)).getThreshold();
	  	}
		
	  	if(threshold != null)
	  	{
	  	  if(TWGRas.isDebugEnabled(512L))
				TWGRas.debug(512L, "TWGMonThresholdPlanTask.enableThresholds:  enabling threshold with name=" + threshold.getThreshName());
			        
			TWGMonCmdEnableThreshold enableThresholdCmd = new TWGMonCmdEnableThreshold(threshold.getThreshIDClass());
			TWGMonRsp tempRsp = TWGMonCmd.doCommand(sn, enableThresholdCmd, enableThresholdClass == null ? (enableThresholdClass = classForName("com.syrerio.twg.monitor.TWGMonRspEnableThreshold")) : enableThresholdClass, serializeRequests, TWGMonCmd.TWG_MON_THRESHOLD_ENABLE_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_ENABLE_CMD);
			int result = tempRsp.getRC();
			
			switch(result)
			{
				case 8:
				  // Tell the user the enable failed
	        JOptionPane.showMessageDialog(
	    									this,
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.unknownEnableFailureError"),
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.unknownEnableFailureErrorTitle"), 
	    									JOptionPane.ERROR_MESSAGE);
	    		
					break;
				case 21:
					// Open the dialog to notify the user 
	        JOptionPane.showMessageDialog(
	    									this,
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.badVersionError"),
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.badVersionErrorTitle"), 
	    									JOptionPane.ERROR_MESSAGE);
					break;
				default:
					break;
			}
		}
  	}
		
  	// Clear the table.
  	this.thresholdPlanTable.invalidate();
    this.thresholdPlanTable.repaint();
    this.thresholdPlanTable.validate();

  	// Redraw the table
  	this.tableScroller.invalidate();
    this.tableScroller.repaint();
    this.tableScroller.validate();
  	    	  
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.enableThresholds");
	}
	
	/**
	 * Will disable the currently selected thresholds in the table.  If there are
	 * no thresholds currently selected, this method will do nothing.
	 */
	private void disableThresholds()
	{
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.disableThresholds");		
  		
    // Get the row indexes.
    int[] rowIndexes = this.thresholdPlanTable.getSelectedRows();
    Object[] rowIds = new Object[rowIndexes.length];
    
    // Get all the row id's
    for(int index=0; index<rowIndexes.length; index++)
      rowIds[index] = this.thresholdPlanTable.getRowIdAtIndex(rowIndexes[index]);
    
  	for(int index=0; index<rowIndexes.length; index++)
  	{
	  	// Get the record associated with this row
	  	TWGMonThreshold threshold = null;
      Object rowId = null;
      rowId = rowIds[index];
      
  		if(rowId != null)
	  	{
	  		// The trace text says enabling, but this is the disable path, so logs will show
	  		// enabling for disable actions.
	  		threshold = ((DialogListRecord)this.rowToThresholdTable.get(rowId)).getThreshold();
	  	}
		
	  	if(threshold != null)
	  	{
	  	  if(TWGRas.isDebugEnabled(512L))
				TWGRas.debug(512L, "TWGMonThresholdPlanTask.disableThresholds:  enabling threshold with name=" + threshold.getThreshName());
			        
			TWGMonCmdDisableThreshold disableThresholdCmd = new TWGMonCmdDisableThreshold(threshold.getThreshIDClass());
			TWGMonRsp tempRsp = TWGMonCmd.doCommand(sn, disableThresholdCmd, disableThresholdClass == null ? (disableThresholdClass = classForName("com.syrerio.twg.monitor.TWGMonRspDisableThreshold")) : disableThresholdClass, serializeRequests, TWGMonCmd.TWG_MON_THRESHOLD_DISABLE_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DISABLE_CMD);
			int result = tempRsp.getRC();
			
			switch(result)
			{
				case 8:
				  // Tell the user the disable failed
	        JOptionPane.showMessageDialog(
	    									this,
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.unknownDisableFailureError"),
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.unknownDisableFailureErrorTitle"), 
	    									JOptionPane.ERROR_MESSAGE);
	    		
					break;
				case 21:
					// Open the dialog to notify the user 
	        JOptionPane.showMessageDialog(
	    									this,
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.badVersionError"),
	    									NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, 
																			"ThreshDialog.badVersionErrorTitle"), 
	    									JOptionPane.ERROR_MESSAGE);
					break;
				default:
					break;
			}
		}
  	}
		
  	// Clear the table.
  	this.thresholdPlanTable.invalidate();
    this.thresholdPlanTable.repaint();
    this.thresholdPlanTable.validate();

  	// Redraw the table
  	this.tableScroller.invalidate();
    this.tableScroller.repaint();
    this.tableScroller.validate();
  	    	  
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.disableThresholds");
	}
	
	/**
	 * Will export the threshold plan for the current task to a file
	 */
	public void exportFile()
	{
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.entry(512L, "Entering TWGMonThresholdPlanTask.exportFile");

    // Create the export file dialog object. Load it.
    TWGFileDialog fd = new TWGFileDialog(this,
	    							NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "TThresholdPlanDialog.ExportFile"),
	    							2);
    fd.setInitialFileSource(1);
    fd.setLocationChangeable(false);
    fd.setFilenameEditable(true);
    fd.setCheckWithExtension(true);
    // Add a filter for each file filter type we need
    fd.addFileFilter("*.thrshplan");
    // Set the initial filter to thrshplan
    fd.setInitialFileFilter("*.thrshplan");
    // The second call replaces the first, so the last value set is the one that takes effect.
    fd.setInitialDrive('C');
    fd.setInitialDrive('/');
    fd.setInitialFilename("");
    
    // Show the export file dialog
    fd.setVisible(true);
    
    // Pull the file information out of it after it has been filled.
    String path = fd.getDirectoryForSource();
    String filename = fd.getFile();
    // The filter is assumed to start with "*.", so "*.thrshplan" becomes "thrshplan". A null
    // filter throws before the null checks below.
    String filetype = fd.getFileFilter().substring(2);    // Cut off "*."

    // A cancelled dialog leaves the filename null, and then no export is sent.
    if((filename != null) && ((path != null) && (filetype != null)))
    {
    	TWGMonCmdExportThresholdPlan exportThresholdPlanCmd = new TWGMonCmdExportThresholdPlan(this.taskId, path, filename, filetype);
			// The export response is ignored, so a failed export gives the user no message.
			TWGMonCmd.doCommand(sn, exportThresholdPlanCmd, exportThresholdPlanClass == null ? (exportThresholdPlanClass = classForName("com.syrerio.twg.monitor.TWGMonRspExportThresholdPlan")) : exportThresholdPlanClass, serializeRequests, TWGMonCmd.TWG_MON_THRESHOLD_PLAN_EXPORT_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_EXPORT_CMD);
    }
    	      	    	    	
    if(TWGRas.isDebugEnabled(512L))
      TWGRas.exit(512L, "Exiting TWGMonThresholdPlanTask.exportFile");
	}
	
  /**************************************************************
   * This method updates the dialog if the window attributes have changed
   *************************************************************/
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
  {
    updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
  }

  /**
   * This method updates all of the fonts and colors of the subcomponents of this
   * dialog with the colors and fonts that are chosen in the window attributes dialog
   */
  private void updateWithNewAttributes(WindowAttributes wa)
  {
		Color sbc = wa.getAppearanceColor(5);
		// Appearance colors 5 and 6 set the status line's background and foreground.
		ivStatusMsg.setBackground(sbc);

		Color sfc = wa.getAppearanceColor(6);
		ivStatusMsg.setForeground(sfc);

    // Set the background color of the panels
    JComponent[] consoles = { this.thresholdPlanView };
    ImageLabel[] labels = { this.thresholdViewLabel };
    // getTableHeader is called on the table, so this method needs buildThreshListView to have run
    // first.
    JComponent[] panels = { this.tableScroller, this.nestedThresholdPanel,
                            this.thresholdPlanTable.getTableHeader() };

		wa.applyColors(consoles, labels, panels);
		
		// Clear the used objects out of memory.
		panels = null;
		labels = null;
		consoles = null;
		
		// Invalidate the labels and the table
		this.thresholdViewLabel.invalidate();
		this.thresholdPlanTable.invalidate();
		this.tableScroller.invalidate();
		this.ivStatusMsg.invalidate();

		// Repaint the labels and the table
		this.thresholdViewLabel.repaint();
		this.thresholdPlanTable.repaint();
		this.tableScroller.repaint();
		this.ivStatusMsg.repaint();

		// Validate the labels and the table
		this.thresholdViewLabel.validate();
		this.thresholdPlanTable.validate();
		this.tableScroller.validate();
		this.ivStatusMsg.validate();
	}

  /**
   * Return a Class object representing the class with className;
   * similar to Class.forName but throws java.lang.NoClassDefFoundError
   * if className is not found.
   *
   * @param className a Class object representing a class with className
   * @exception java.lang.NoClassDefFoundError if class is not found
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe)
    {
      // The unchecked NoClassDefFoundError lets the cached class lookups be written inline in
      // expressions, with the ClassNotFoundException kept as its cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
    }
  }

  /** Variables used for the monitor engine commands. */
  static Class taskClass;
  static Class getConfigClass;
  static Class getThresholdClass;
  static Class deleteThresholdClass;
	static Class enableThresholdClass;
	static Class disableThresholdClass;
	static Class exportThresholdPlanClass;

	/**
	 * Holds the threshold shown on one table row, keyed in rowToThresholdTable by the row ID that
	 * the table model returns when the row is added.
	 */
	static class DialogListRecord
	{
		private TWGMonThreshold thresh = null;
	
		public DialogListRecord(TWGMonThreshold thresh)
		{
			super();
			
			this.thresh = thresh;
		}
	
		public TWGMonThreshold getThreshold()
		{
			return this.thresh;
		}
	}
}
