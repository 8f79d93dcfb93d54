/*
 * A console task frame that hosts one inventory GUI, chosen by the subtask ID of its task
 * activator. pInit stores that ID in subName, opens a service node connection and builds and
 * initializes the matching GUI. buildView then shows that GUI and returns its panel, and pCleanUp
 * or earlyCleanUp tear it down and close the connection. Sizing, window attribute changes, UI
 * refresh and close checks all dispatch on subName to the same GUI, so subName must be set before
 * they run. Performer, Dictator and ApplyMonitor are static and shared by every frame, so
 * launching one of them a second time reuses the live GUI and returns false instead of starting a
 * new frame.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.console.TWGTaskFrameGUIAttributes;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTableAttributes;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class TWGInvTaskFrame extends TWGTaskFrame
{
	// Console task ID
	public static final String INV_CONTASKID = "Tivoli|TWGInventory";

	// UIF Task IDs
	public static final String BROWSER_SUBID       = "TWGInvBrowseQueries";
	/**
	 * Each subtask ID is compared with the activator's subtask ID to pick the hosted GUI. Several
	 * branches below compare against the same strings as literals, so a changed value here must
	 * also be changed there.
	 */
	public static final String BUILDER_SUBID       = "TWGInvBuildQueries";
	public static final String PERFORM_SUBID       = "TWGInvPerformOnThisMO";
	public static final String DICTION_SUBID       = "TWGInvSoftwareDictionary";
	public static final String CUSTOMCOLLECTION_SUBID   = "TWGInvCustomCollection";
	public static final String HARDWAREMONITOR_SUBID    = "TWGInvHardwareMonitor";
	public static final String HM_APPLYMONITOR_SUBID    = "ApplyMonitor";

	// UIF Images
	public static final String SMALL_ICON          = "/com/syrerio/twg/inventory/images/invbrw16.gif";
	public static final String SMALL_ICON_LARGE    = "/com/syrerio/twg/inventory/images/invbrw32.gif";
	public static final String STANDARD_ICON       = "/com/syrerio/twg/inventory/images/invbrw16.gif";
	public static final String STANDARD_ICON_LARGE = "/com/syrerio/twg/inventory/images/invbrw32.gif";
	public static final String CUSTOM_ICON         = "/com/syrerio/twg/inventory/images/invbrw16.gif";
	public static final String CUSTOM_ICON_LARGE   = "/com/syrerio/twg/inventory/images/invbrw32.gif";

	//Base TWG images
	public static final String QUERY_GROUP_ICON    = "/com/syrerio/twg/inventory/images/query_group_s.gif";
	public static final String QUERY_LIBRARY_ICON  = "/com/syrerio/twg/inventory/images/query_library_s.gif";
	
	/**
	 * Counts StartStatusIndicator calls not yet matched by StopStatusIndicator; always read and
	 * written under statuslock.
	 */
	private int ivStartCount = 0;
	private Object statuslock = new Object();
	
	public TWGInvBrowserGui Browser = null;
	private TWGInvBuilderGui Builder = null;
	/**
	 * Static, so a non-null value means a GUI of this kind is already open in some frame; pInit
	 * uses that to route new targets to it.
	 */
	private static TWGInvPerformGui Performer = null;
	private static TWGInvSoftDictGui Dictator = null;
	private TWGInvCustomCollectionGUI CustomCollection = null;
	private static TWGInvHMApplyMonitorGUI ApplyMonitor = null;
	private TWGInvHardwareMonitorGUI HardwareMonitor = null;
	/**
	 * Result of the last pInit; it stays false when the subtask matches no branch.
	 */
	private boolean start = false;
	private String subName = null;
	/**
	 * Cache for getFrameSize, computed once per subtask and cleared in pCleanUp.
	 */
	private Dimension initSize = null;
	/**
	 * Set on the first pCleanUp so that repeated calls do nothing.
	 */
	private boolean cleanup = false;
  
	// The service node for the TWG Server 
	protected ServiceNode sn = null;
	protected TWGInvGUIServiceNode guisnobj = null;

	/**
	 * This is the constructor for objects of type
	 * <code>TWGInvTaskFrame</code>.
	 */
	public TWGInvTaskFrame()
	{
		// Call the super constructor.
		//
		super(true);

		setToTaskFrameGUIAttributes(true);
	}

	/**
	 * Refreshes the hosted GUI after the base pane. Nothing is done when subName is null, which is
	 * the case before initialization and after cleanup.
	 */
	protected void updateComponentPaneUI()
	{
		super.updateComponentPaneUI();
		if(subName != null)
		{
			if (subName.equals("TWGInvBrowseQueries"))
			{
				Browser.updateUI();
			} 
			else if (subName.equals("TWGInvBuildQueries")) 
			{
				Builder.updateUI();
			}
			else if (subName.equals("TWGInvPerformOnThisMO")) 
			{
				Performer.updateUI();
			} 
			else if (subName.equals("TWGInvSoftwareDictionary")) 
			{
				Dictator.updateUI();
			} 
			else if (subName.equals("TWGInvCustomCollection")) 
			{
				CustomCollection.updateUI();
			} 
			else if (subName.equals("ApplyMonitor")) 
			{
				ApplyMonitor.updateUI();
			} 
			else if (subName.equals("TWGInvHardwareMonitor")) 
			{
				HardwareMonitor.updateUI();
			}
		}
	}
  
	public TWGTaskFrameGUIAttributes loadTaskFrameGUIAttributes()
	{
		// Sets subName here as well, because getFrameSize, called just below for the browser,
		// dispatches on it.
		subName = getTaskActivator().getSubtask().getID();
		if (subName.equals(this.BROWSER_SUBID))
		{
			// Only the query browser gets table attributes built from the preference key and the
			// computed frame size; every other subtask uses the base attributes.
			return new TWGTableAttributes(getPreferenceKey(), 
				getFrameSize(), .3f, -1L);
		}
		else
		{
			return super.loadTaskFrameGUIAttributes();
		}
	}
  
	/**
	 * Returns true only when a new GUI was created and its own pInit succeeded. Every failure path
	 * goes through earlyCleanUp, so no half-built GUI or open connection is left behind.
	 */
	public boolean pInit()
	{
		TWGTaskActivator ta = getTaskActivator();
		subName = ta.getSubtask().getID();
		TWGRas.debug(16L, "TWGInvTaskFrame pInit() subtask is: " + subName);
		if (subName.equals(BROWSER_SUBID)) 
		{
			TWGRas.debug(16L, "TWGInvTaskFrame pInit() Opening service " + "node, building Browser Gui");
			start = InitBrowser(ta);
			if (!start) 
			{
				earlyCleanUp(Browser);
			}
		} 
		else if (subName.equals(BUILDER_SUBID)) 
		{
			TWGRas.debug(16L, "TWGInvTaskFrame pInit() Opening service " + "node, building Builder Gui");
			start = InitBuilder(ta);
			if (!start) 
			{
				earlyCleanUp(Builder);
			}
		} 
		else if (subName.equals(HARDWAREMONITOR_SUBID) || 
						 subName.equals("MonTaskDelete") || 
						 subName.equals("HMEdit")) 
		{
			//start the hardware monitor gui
			TWGRas.debug(16L, "TWGInvTaskFrame pInit(): Initing Hardware Monitor.");
			start = InitHardwareMonitor(ta);
			if (!start) 
			{
				earlyCleanUp(HardwareMonitor);
			}
		} 
		else if (subName.equals(HM_APPLYMONITOR_SUBID)) 
		{
			// When an apply-monitor GUI is already open, the new monitors are added to it and
			// false is returned, so this frame is not shown.
			if (ApplyMonitor == null) 
				{
				TWGRas.debug(16L, "TWGInvTaskFrame pInit() Initing Apply Hardware Monitor");
					start = InitHMApplyMonitor(ta);
					if (!start) 
					{
						earlyCleanUp(ApplyMonitor);
					}
				} 
			else 
			{
				ApplyMonitor.addNewMonitors(ta);
				start = false;
			}
		} 
		else if (subName.equals(CUSTOMCOLLECTION_SUBID) || 
						 subName.equals("TaskDelete") || 
						 subName.equals("CCEdit")) 
		{
			//start the custom collection gui
			TWGRas.debug(16L, "TWGInvTaskFrame pInit() Opening service " + "node, Build Custom Collection GUI");
			start = InitCustomCollection(ta);
			if (!start) 
			{
				earlyCleanUp(CustomCollection);
			}
		} 
		else if (subName.equals(PERFORM_SUBID)) 
		{
			if (Performer == null) 
			{
				TWGRas.debug(16L, "TWGInvTaskFrame pInit() Opening service " + "node");
				start = InitDemand(ta);
				if (!start) 
				{
					earlyCleanUp(Performer);
				}
			} 
			else 
			{
				// Each managed object ID of the activator becomes one new demand on the open GUI;
				// for example, three selected targets give three addNewDemand calls.
				LongValueSet targets = ta.getMoid();
				for (int i = 0; i < targets.Length(); i++)
					Performer.addNewDemand(targets.GetValue(i));
				start = false;
			}
		} 
		else if (subName.equals("ApplyCollection")) 
		{
			if (Performer == null) 
			{
				TWGRas.debug(16L, "TWGInvTaskFrame pInit() Opening service " + "node");
				start = InitDemand(ta);
				if (!start) 
				{
					earlyCleanUp(Performer);
				}
			} 
			else 
			{
				LongValueSet targets = ta.getMoid();
				for (int i = 0; i < targets.Length(); i++)
				{
					TWGRas.debug(16L, "Adding new demand for " + targets.GetValue(i));
					Performer.addCustomDemand(targets.GetValue(i),ta);
				}
				start = false;
			}
		}
		else if (subName.equals(DICTION_SUBID)) 
		{
			if (Dictator == null) 
			{
				TWGRas.debug(16L, "TWGInvTaskFrame pInit() Opening service "
					+ "node, building Software Dictionary GUI");
				start = InitDictator(ta);
				if (!start) 
				{
					earlyCleanUp(Dictator);
				}
			} 
			else 
			{
				// Instead of opening a second dictionary, the state of the open one's owner is set
				// to 0 when it is not already 0, and its frame is brought to the front.
				if (Dictator.Owner.getState() != 0)
					Dictator.Owner.setState(0);
				Dictator.Owner.getUFFrame().toFront();
				start = false;
			}
		}
		if (!start)
		{
			TWGRas.debug(16L,"TWGInvTaskFrame pInit(): not starting "
				+ "TWGInvTaskFrame:" + subName);
		}
		return start;
	}
  
	/**
	 * Cleans up only the GUI picked by subName. The static field is nulled as well, so the next
	 * launch of a shared GUI builds a fresh one.
	 */
	public void pCleanUp()
	{
		if (!cleanup) 
		{
			cleanup = true;
			removeAll();
			if (subName.equals(BROWSER_SUBID)) 
			{
				Browser.pCleanUp();
				Browser = null;
			} 
			else if (subName.equals(BUILDER_SUBID)) 
			{
				Builder.pCleanUp();
				Builder = null;
			} 
			else if (subName.equals(PERFORM_SUBID) || 
						subName.equals("ApplyCollection")) 
				{
				Performer.pCleanUp();
				Performer = null;
			} 
			else if (subName.equals(DICTION_SUBID)) 
			{
				Dictator.pCleanUp();
				Dictator = null;
			} 
			else if (subName.equals(HARDWAREMONITOR_SUBID)) 
			{
				HardwareMonitor.pCleanUp();
				HardwareMonitor = null;
			} 
			else if (subName.equals(CUSTOMCOLLECTION_SUBID)) 
			{
				CustomCollection.pCleanUp();
				CustomCollection = null;
			} 
			else if (subName.equals("ApplyMonitor")) 
			{
				ApplyMonitor.pCleanUp();
				ApplyMonitor = null;
			}
			subName = "";
			subName = null;
			initSize = null;
			// Closes the connection that the matching Init method opened.
			closeSvcNode();
		}
	}

    /**
     * Performed when pInit fails.
     * If we do not do the cleanups here, we will have a task entry in the bar
     * that will not close on its own.
     */
	public void earlyCleanUp(TWGInvGuiBase gui)
	{
		removeAll();
		gui.earlyCleanUp();
		if (gui == Performer)
			Performer = null;
		if (gui == Dictator)
			Dictator = null;
		if (gui == ApplyMonitor)
			ApplyMonitor = null;
        gui = null;
		subName = "";
		subName = null;

		closeSvcNode();
	}

	/**
	 * Opens the service node connection. Each GUI's init calls this
	 * to get a service node handle to work with.
	 */
	private void openSvcNode() 
	{
		TWGRas.debug(16L, "TWGInvTaskFrame Opening service node...");

		// A new connection holder is made only when no connection is recorded; openConnection is
		// still called every time, and its result replaces sn.
		if (sn == null)
		{
			guisnobj = new TWGInvGUIServiceNode();
		}	
		sn = guisnobj.openConnection();	
	}
	
	private void closeSvcNode() 
	{
		TWGRas.debug(16L, "TWGInvTaskFrame Closing service node...");
		// Does nothing when no connection is open, so it is harmless both after pCleanUp and after
		// earlyCleanUp.
		if (sn != null) 
		{
			guisnobj.closeConnection();
			guisnobj = null;
			sn = null;
		}
	}
	
	public String getPreferenceFilename() 
	{
		return "";
	}
	
	/**
	 * Asks the hosted GUI class for its preferred size once, then clamps it to the screen. For
	 * example, on a 1024x768 screen a request of 1200x700 becomes 1004x700. A subName with no
	 * matching branch leaves initSize null, which the clamp then dereferences.
	 */
	public Dimension getFrameSize() 
	{
		if (initSize == null) 
		{
			if (subName.equals(BROWSER_SUBID)) 
			{
				initSize = TWGInvBrowserGui.getFrameSize();
			} 
			else if (subName.equals(BUILDER_SUBID)) 
			{
				initSize = TWGInvBuilderGui.getFrameSize();
			} 
			else if (subName.equals(PERFORM_SUBID) || 
				subName.equals("ApplyCollection")) 
			{
				initSize = TWGInvPerformGui.getFrameSize();
			} 
			else if (subName.equals(DICTION_SUBID)) 
			{
				initSize = TWGInvSoftDictGui.getFrameSize();
			} 
			else if (subName.equals(CUSTOMCOLLECTION_SUBID) || 
					 subName.equals("CCEdit") || 
						 subName.equals("TaskDelete")) 
			{
				initSize = TWGInvCustomCollectionGUI.getFrameSize();
			} 
			else if (subName.equals(HARDWAREMONITOR_SUBID) || 
						 subName.equals("HMEdit") || 
						 subName.equals("MonTaskDelete")) 
			{
				initSize = TWGInvHardwareMonitorGUI.getFrameSize();
			} 
			else if (subName.equals("ApplyMonitor")) 
			{
				initSize = TWGInvHMApplyMonitorGUI.getFrameSize();
			} 
			// Make sure the frame size isn't larger than the current
			// screen resolution
			Dimension screenSize = Toolkit.getDefaultToolkit()
			.getScreenSize();
			if (initSize.width > screenSize.width)
				initSize.width = screenSize.width - 20;
			
			if (initSize.height > screenSize.height)
				initSize.height = screenSize.height - 35;
		}
		return initSize;
	}

    /**
     *
     * @return boolean true to allow close to proceed, false to terminate the close
     * sequence.
     */
    
	public boolean verifyOnClose(int cancelType)
	{
		// Only the builder and the software dictionary can veto the close, through their save
		// prompts; every other subtask closes without asking.
		if (subName.equals(this.BUILDER_SUBID))
		return Builder.verifySaveBeforeClose();
		if (subName.equals(this.DICTION_SUBID))
		return Dictator.verifySaveBeforeClose();
		
		return true;
	}

	public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) 
	{
		// Runs the base handling first, then the hosted GUI's handling, and refreshes the UI last
		// so the refresh sees both changes.
		super.windowAttributesChanged(windowAttributeEvent);
		if (subName.equals(BROWSER_SUBID)) 
		{
			Browser.windowAttributesChanged(windowAttributeEvent);
		} 
		else if (subName.equals(BUILDER_SUBID)) 
		{
			Builder.windowAttributesChanged(windowAttributeEvent);
		} 
		else if (subName.equals(PERFORM_SUBID)) 
		{
			Performer.windowAttributesChanged(windowAttributeEvent);
		} 
		else if (subName.equals(DICTION_SUBID)) 
		{
			Dictator.windowAttributesChanged(windowAttributeEvent);
		} 
		else if (subName.equals(CUSTOMCOLLECTION_SUBID)) 
		{
			CustomCollection.windowAttributesChanged(windowAttributeEvent);
		} 
		else if (subName.equals(HARDWAREMONITOR_SUBID)) 
		{
			HardwareMonitor.windowAttributesChanged(windowAttributeEvent);
		} 
		else if (subName.equals(HM_APPLYMONITOR_SUBID)) 
		{
			ApplyMonitor.windowAttributesChanged(windowAttributeEvent);
		}
		updateComponentPaneUI();
	}

	public UFFrame getUFFrame() 
	{
		// The frame itself is the UFFrame, so GUIs that ask for their owner frame get this object.
		return this;
	}
  
	public Container buildView() 
	{
		TWGRas.debug(16L, "TWGInvTaskFrame: Building View for: " + subName);
		// The icon is loaded and waited for before setIconImage, so the frame never shows a partly
		// loaded icon.
		Image image = UFImageLoader.getImage(SMALL_ICON);
		imageLoadWait(image);
		if (image != null)
			setIconImage(image);
		// The delete subtasks have no branch here, so for them no view is built and null is
		// returned.
		if (subName.equals(BROWSER_SUBID)) 
		{
			return BuildBrowser();
		} 
		else if (subName.equals(BUILDER_SUBID)) 
		{
			return BuildBuilder();
		} 
		else if (subName.equals(PERFORM_SUBID) || 
				subName.equals("ApplyCollection")) 
			{
			return BuildDemand();
		} 
		else if (subName.equals(DICTION_SUBID)) 
		{
			return BuildDictator();
		} 
		else if (subName.equals(CUSTOMCOLLECTION_SUBID) || 
						 subName.equals("CCEdit")) 
		{
			return BuildCustomCollection();
		} 
		else if (subName.equals(HARDWAREMONITOR_SUBID) || 
						 subName.equals("HMEdit")) 
		{
			return BuildHardwareMonitor();
		} 
		else if (subName.equals(HM_APPLYMONITOR_SUBID)) 
		{
			return BuildHMApplyMonitor();
		} 
		return null;
	}

	/**
	 * Each Build method needs the matching Init method to have set its GUI field first; buildView
	 * only calls them for subtasks that pInit has initialized.
	 */
	private Container BuildDemand() 
	{
		Performer.ShowIt();
		return Performer.GetPanel();
	}
	
	private Container BuildBuilder() 
	{
    Builder.ShowIt();
    return Builder.GetPanel();
	}
	
	private Container BuildBrowser() 
	{
		Browser.ShowIt();
		return Browser.GetPanel();
	}

	private Container BuildDictator() 
	{
    Dictator.ShowIt();
    return Dictator.GetPanel();
	}

	private Container BuildCustomCollection()
	{
		CustomCollection.ShowIt();
		return CustomCollection.GetPanel();
	}

	private Container BuildHardwareMonitor() 
	{
		HardwareMonitor.ShowIt();
		return HardwareMonitor.GetPanel();
	}

	private Container BuildHMApplyMonitor() 
	{
		ApplyMonitor.ShowIt();
		return ApplyMonitor.GetPanel();
	}
	
	private boolean InitBrowser(TWGTaskActivator ta) 
	{
        // Each Init method opens the connection before constructing its GUI, so the GUI can use it
        // from its own pInit; the GUI gets this frame as its owner.
        openSvcNode();
		Browser = new TWGInvBrowserGui(ta, this);
		return Browser.pInit();
    }
    
	private boolean InitBuilder(TWGTaskActivator ta) 
	{
        openSvcNode();
		Builder = new TWGInvBuilderGui(ta, this);
		return Builder.pInit();
    }
    	
	private boolean InitDemand(TWGTaskActivator ta)
	{
        openSvcNode();
		Performer = new TWGInvPerformGui(ta,this);
		return Performer.pInit();
    }
	
	private boolean InitDictator(TWGTaskActivator ta)
	{
		openSvcNode();
		Dictator = new TWGInvSoftDictGui(ta, this);
		return Dictator.pInit();
    }

	private boolean InitHMApplyMonitor(TWGTaskActivator ta)
	{
		openSvcNode();
		ApplyMonitor = new TWGInvHMApplyMonitorGUI(ta,this);
		return ApplyMonitor.pInit();
    }
    
	private boolean InitHardwareMonitor(TWGTaskActivator ta)
	{
		openSvcNode();
		HardwareMonitor = new TWGInvHardwareMonitorGUI(ta, this);
		return HardwareMonitor.pInit();
	}

	private boolean InitCustomCollection(TWGTaskActivator ta)
	{
		openSvcNode();
		CustomCollection = new TWGInvCustomCollectionGUI(ta, this);
		return CustomCollection.pInit();
    }
    
    /**
     * Shows a message dialog about a service node problem.
     */
     
    public void showServiceNodeProb(String message, String title)
    {
		// The dialog is owned by this task's frame, so it appears over the inventory window that
		// hit the problem.
		TWGOptionPane.showMessageDialog(getUFFrame(), message,
                                    title, 2);    	    	
    }
    
	/*
	 * Wait until the image has finished loading before it is
	 * used as the frame icon.
	 */
	protected void imageLoadWait(Image image) 
	{
		// Waits on tracker ID 0 for the single image. An interruption is swallowed, so the method
		// may return before loading finishes.
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try 
		{
			tracker.waitForAll();
		} catch (InterruptedException ie) {}
	}
	
	/*
	 * Start the status indicator.  If the return code is true,
	 * the GUI needs to stop the status indicator again 
	 */
	public boolean StartStatusIndicator()
	{
		// The base indicator is started on every call, but only the first caller since the count
		// was last zero gets true. For example, with two nested starts, the first returns true and
		// the second false.
		startStatusIndicator();
		boolean rc = false;
		synchronized (statuslock)
		{
			if (ivStartCount == 0)
			{
				rc = true;
			}
			ivStartCount++;
		}
		return rc;
	}
	
	public boolean StopStatusIndicator()
	{
		stopStatusIndicator();
		boolean rc = false;
		synchronized (statuslock)
		{
			// The count is decreased on every call, and true is returned once it reaches zero or
			// below. After two starts, the first stop leaves 1 and returns false, and the second
			// leaves 0 and returns true.
			ivStartCount--;
			if (ivStartCount <= 0)
			{
				rc = true;
			}
		}
		return rc;
	}
}
