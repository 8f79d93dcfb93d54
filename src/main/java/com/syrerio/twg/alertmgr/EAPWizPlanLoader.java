package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class EAPWizPlanLoader implements CommandCompleteListener
{

   private ResourceBundle rb;
   private MultiLocaleBundle mlb  = null;
   
   private static final String RESOURCEBUNDLE = "com.syrerio.twg.alertmgr.EAPWizResources";
   
   private TWGEventActionPlan editPlan;
   private Vector wizardActions = new Vector();
   private int[][] consoleTimes;
   private long planKey = 0l;
   private ServiceNode iSn;
   private TWGSimpleEventFilter memoryEventFilters = null;
   private TWGSimpleEventFilter cpuEventFilter = null;

   // Creates new EAPWizPlanLoader
   public EAPWizPlanLoader(long key) {
	   
  	  try
      {
  		// This local variable hides the field, so the mlb field always stays null.
  		MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(RESOURCEBUNDLE);
  		  
          rb =  mlb.GetBundleForLocale(Locale.getDefault());
          
      }
      catch (MissingResourceException mrx)
      {
          // With no bundle, getString returns ids unchanged.
          rb = null;
          TWGRas.debug(128L, mrx.toString());
      }
      
      planKey = key;
      
      try
      {
    	  createServiceNode();
    	  
    	  // The plan is requested synchronously; CommandComplete has set editPlan when it returns.
    	  TWGGetEventActionPlanCommand cmd =
    		  new TWGGetEventActionPlanCommand(planKey, TWGEventGUIServiceNode.getLocale());
    	  cmd.setCommandCompleteListener(this);

    	  iSn.SendCommand(cmd);
    	  
      }
      catch (ServiceNodeException e)
      {
    	  TWGRas.debug(128L, e.toString());
      }
      catch (InterruptedException e)
      {
    	  TWGRas.debug(128L, e.toString());
      }
  }
  
   /**
    * Checks whether the loaded plan is compatible with the wizard
    * (only wizard filters and wizard actions).
    */
   public boolean loadPlan()
   {
	   if (editPlan != null && wizardFilters() == true && wizardActions() == true)
		   return true;
	   else
		   return false;
   }
   
   /**
    * Command results arrive here; only return code 0 is acted on. Plan, action and filter replies
    * each fill a different field, so callers that read those fields see nothing until the matching
    * reply has been handled.
    */
   public void CommandComplete(Command cmd)
   {
  	 if (cmd.ReturnCode() == 0)
  	 {
  		 if (cmd instanceof TWGGetEventActionPlanCommand)
  		 {
  			editPlan = ((TWGGetEventActionPlanCommand)cmd).getPlan();
  		 }
  		 else if (cmd instanceof TWGGetActionCommand)
  		 {
  			TWGAction action = ((TWGGetActionCommand)cmd).getAction();
  			try
  			{
  				if (action != null) {
  				// An action whose class is outside these five handlers is stored as null, so
  				// wizardActions() can reject the plan. Replies append in arrival order, and the
  				// vector is never cleared, so repeated checks keep adding entries.
  				if (!action.getClassName().equals("com.syrerio.twg.alertmgr.AlphaNumericPager") &&
  						!action.getClassName().equals("com.syrerio.twg.alertmgr.RemoteCommand") && 
  							!action.getClassName().equals("com.syrerio.twg.alertmgr.LocalCommand") 
								&& !action.getClassName().equals("com.syrerio.twg.alertmgr.NativeMpmRemoteCmd")
								&& !action.getClassName().equals("com.syrerio.twg.itech.TWGSMTPActionHandler"))
  					wizardActions.add(null);
  				else
  					wizardActions.add(action);
  				}
  			}
  			catch (NullPointerException ex)
  			{
  				TWGRas.error(128L, "EAPWizardPlanLoader: action did not load");
  			}
  		 }
  		 else if (cmd instanceof TWGGetEventFilterCommand)
  		 {
  			TWGSimpleEventFilter filter = (TWGSimpleEventFilter)((TWGGetEventFilterCommand)cmd).getFilter();
  			// A filter is matched by whether its name contains the localized key text, so one
  			// filter can set both the memory and cpu fields.
  			if (filter.getName().indexOf(getString("memorykey")) != -1) memoryEventFilters = filter;
  			if (filter.getName().indexOf(getString("cpukey")) != -1) cpuEventFilter = filter;
  			// Console time ranges are taken from whichever filter reply was handled last, so a cpu
  			// or memory filter fetch also overwrites them.
  			consoleTimes = filter.getConsoleTimeRanges();
  				
  		 }
  	 }
   }
   
   public TWGEventActionPlan getEditPlan()
   {
	   return editPlan;
   }
   
   /**
    * Checks the wizard filters in the plan to determine wizard compatibility
    * @return	if the Plan contains only wizard filters and has less the maximum limit, returns true
    * 			otherwise, false.
    */
   public boolean wizardFilters()
   {
	   // Every event action's filter name must contain one of the wizard filter keys. An empty
	   // plan passes with true.
	   boolean result = false;
	   Vector eventActions = editPlan.getEventActions();
	   boolean[] results = new boolean[editPlan.getEventActions().size()];
	   boolean cpuTest = true;
	   boolean memoryTest = true;
	   
	   // A plan with more than seven event actions is never treated as a wizard plan.
	   if (eventActions.size() > 7)
	  	 return false;
	   
	   for (int i = 0; i < eventActions.size(); i++)
	   {
		   String filterName = ((TWGEventAction)eventActions.get(i)).getFilterHandle().getName();
		   
		   if (filterName.indexOf(getString("hardwarefilterkey")) != -1 ||
	  			 filterName.indexOf(getString("envfilterkey")) != -1 ||
	  			 filterName.indexOf(getString("securityfilterkey")) != -1 ||
	  			 filterName.indexOf(getString("storagefilterkey")) != -1 ||
	  			 filterName.indexOf(getString("systemofflinekey")) != -1 ||
	  			 filterName.indexOf(getString("cpukey")) != -1 ||
	  			 filterName.indexOf(getString("memorykey")) !=  -1)
	  			 
		  {
			  
	  		results[i] = true;
	  		// Only the first cpu and memory filters looked up are tested, because the getters
	  		// cache the first filter found.
	  		if (filterName.indexOf(getString("cpukey")) != -1) cpuTest = wizardFilterTester("cpukey");
	  		if (filterName.indexOf(getString("memorykey")) != -1) memoryTest = wizardFilterTester("memorykey");
	  		
		  }
	  }
	  // check to see if all the results are true. If not, after the loop, the method will
	  // return false
	   
	  for  (int i = 0; i< results.length; i++)
	  {
		  if (results[i] == false)
			  return false;
	  }
	  
      // Either test failing rejects the plan; both default to true, so a plan without cpu or
      // memory filters passes on the per-filter results alone.
      if (cpuTest == false || memoryTest == false)
      	return false;
      if (cpuTest == true && memoryTest == true)
      {
    	  result = true;
    	  return result;
      }
	  return result;
   }
   
   /**
    * checks to see if the filter is wizard compatible
    * 
    * for cpu, "high warning" should be the only item in the filter
    * for memory, "low warning" and "high warning" should
    * be the only events present.
    */
   private boolean wizardFilterTester(String key)
   {
	   if (key.equals("cpukey")) 
       {
		   // A failed fetch leaves cpuEventFilter null, and the plan is then not accepted.
		   getCPUFilter();
		   if (cpuEventFilter == null)
			   return false;
		   // Exactly one event type is allowed, and it must contain "High Warning".
		   if (cpuEventFilter.getTypes().length == 1 && 
  				cpuEventFilter.getTypes()[cpuEventFilter.getTypes().length - 1].indexOf("High Warning") != -1)
  				return true;
  			else return false;
       }
	   else if (key.equals("memorykey"))
	   {
		   getMemoryEventFilter();
		   if (memoryEventFilters == null)
			   return false;
		   boolean result = true;
		  // One or two types are allowed, each containing "High Warning" or "Low Warning"; for
		  // example, a single "Low Warning" type passes.
		  if (memoryEventFilters.getTypes().length <= 2 && memoryEventFilters.getTypes().length >= 1)
		   {
			  for (int i = memoryEventFilters.getTypes().length - 1; i >= 0; i--)
			  {
				  if (memoryEventFilters.getTypes()[i].indexOf("High Warning") == -1 &&
	  						 memoryEventFilters.getTypes()[i].indexOf("Low Warning") == -1)
	  				  return false;
				  result = true;
			  }
		   }
		  else return false;
		  return result;
	   }
	   else
		   return true;
   }
   
   /** 
    * checks the wizard actions in the plan to determine wizard compatibility
    *@return	if the Plan contains only wizard actions, returns true
    * 			otherwise, false
    */
   public boolean wizardActions()
   {
	   Vector eventActions = editPlan.getEventActions();
	   
	   try
	   {
		   // obtain each of the actionHandles from the plan
		   for (int i = 0; i < eventActions.size(); i++)
		   {
			   TWGEventAction eventAction = (TWGEventAction)eventActions.get(i);
			   Vector actionHandles = eventAction.getActionHandles();
			   for (int j = 0; j < actionHandles.size(); j++)
			   {
				   TWGActionHandle actionHandle = (TWGActionHandle)actionHandles.get(j);
				   long actionKey = actionHandle.getKey();
				   TWGGetActionCommand cmd = new TWGGetActionCommand(actionKey, TWGEventGUIServiceNode.getLocale());
				   cmd.setCommandCompleteListener(this);	 
				   getServiceNode().SendCommand(cmd);
				   
			   }
			   
		   }
		   
		   // check the wizardActions vector for the existence of null actions
		   // if null entries exists, then the plan is not a wizard plan
		   
		   for (int i =0; i < wizardActions.size(); i++)
		   {
			   if (wizardActions.get(i) == null)
			   {
				   return false;
			   }
		   }
		   return true;
	   }
	   catch (ServiceNodeException e)
	   {
		   TWGRas.debug(128L, e.toString());
	   }
	   catch (InterruptedException e)
	   {
		   TWGRas.debug(128L, e.toString());
		}
	   
	   // After a service node failure the plan is still reported as compatible.
	   return true;
   }
   
   public TWGSimpleEventFilter getMemoryEventFilter()
   {
	   if (memoryEventFilters == null)
	   {
		   try
		   {
			   Vector eventActions = editPlan.getEventActions();
			   long filterKey = -1;
			  
			   // Only the first event action whose filter name contains the memory key is fetched;
			   // the field stays null until its reply is handled.
			   for(int i = 0; i < eventActions.size(); i++) {
				   if (((TWGEventAction)eventActions.get(i)).getFilterHandle().getName().indexOf(getString("memorykey")) != -1)
				   {
					   filterKey = ((TWGEventAction)eventActions.get(i)).getFilterHandle().getKey();  
					   TWGGetEventFilterCommand cmd = new TWGGetEventFilterCommand(filterKey, TWGEventGUIServiceNode.getLocale());
					   cmd.setCommandCompleteListener(this);	 
					   getServiceNode().SendCommand(cmd);
					   break;
				   }
			    }	  
			   }
		   catch (ServiceNodeException e) {}
		   catch (InterruptedException e) {}
		   catch (ArrayIndexOutOfBoundsException e) {}
	   }
	   return memoryEventFilters;
   }
   
   public TWGSimpleEventFilter getCPUFilter()
   {
	   if (cpuEventFilter == null)
	   {
		   try
		   {
			   Vector eventActions = editPlan.getEventActions();
			   long filterKey = -1;
			   
			   for(int i = 0; i < eventActions.size(); i++) 
			   {
				   if (((TWGEventAction)eventActions.get(i)).getFilterHandle().getName().indexOf(getString("cpukey")) != -1)
				   {
					   filterKey = ((TWGEventAction)eventActions.get(i)).getFilterHandle().getKey();  
					   TWGGetEventFilterCommand cmd = new TWGGetEventFilterCommand(filterKey, TWGEventGUIServiceNode.getLocale());
					   cmd.setCommandCompleteListener(this);	 
					   getServiceNode().SendCommand(cmd);
					   break;
				   }
			    }	    
			}
			catch (ServiceNodeException e) {}
			catch (InterruptedException e) {}
			catch (ArrayIndexOutOfBoundsException e) {}
			}
	   return cpuEventFilter;
  }
   
   public int[][] getConsoleTimes()
   {
	   if (consoleTimes == null)
	   {
		   try
		   {
			   Vector eventActions = editPlan.getEventActions();
			   // The first event action's filter supplies the times; an empty plan throws index
			   // out of bounds, which is ignored and leaves null.
			   long filterKey = ((TWGEventAction)eventActions.get(0)).getFilterHandle().getKey();  
		       TWGGetEventFilterCommand cmd = new TWGGetEventFilterCommand(filterKey, TWGEventGUIServiceNode.getLocale());
			   cmd.setCommandCompleteListener(this);	 
			   getServiceNode().SendCommand(cmd);
			}
			catch (ServiceNodeException e) {}
			catch (InterruptedException e) {}
			catch (ArrayIndexOutOfBoundsException e) {}
			}
	   return consoleTimes;

   }
   
   /** 
    * Convenience method to get a localized message string for use within this class. If the
    * specified ID is not found, returns the ID as the message string.
    * @param id String
    * @return String
    */
   public String getString(String id)
   {
      // The id itself is returned when no bundle loaded or the key is missing, so key-matching
      // then searches names for the raw id.
      String name = id;

      if ((rb != null))
      {
         try
         {
            name = rb.getString(id);
         }
         catch (MissingResourceException mrx)
         {
            TWGRas.debug(128L, mrx.toString());
         }
      }
      return(name);
   }
   
   /*
    *  Get a connection to WGService Node.
    */
    private ServiceNode getServiceNode()
    {
    	// A failed create leaves iSn null, and the caller's SendCommand then gets null.
    	if (iSn == null) 
    	{
    		try 
    		{
    			createServiceNode();
    		}
    		catch (ServiceNodeException sne)
    		{
    			TWGRas.debug(128L, sne.toString());
    		}
    	}
    	return iSn;
    }
    
    /**
     * 
     * Create a ServiceNode.
     * 
     * @return  - true if Create was successful;
     * @throws ServiceNodeException
     */
    private boolean createServiceNode() throws ServiceNodeException 
    {
        TWGRas.entry(128L, "Entering createServiceNode");

        boolean success = true;
        
        if (iSn == null)
        {
            
        	iSn = new ServiceNode();
            if (!iSn.Create()) 
            {
                TWGRas.error(128L, "createServiceNode: Create failed");
                success = false;
                // Resetting to null lets a later call try creating the node again.
                iSn = null;
            }

            TWGRas.exit(128L, "Exiting createServiceNode");
        }

        return success;
    }
    
    /*
     * convenience method for returning the vector of actions within the class
     */
    public Vector getWizardActions()
    {
    	return wizardActions;
    }
}
