/*
 * Gathers the alert wizard's email, pager and program settings and sends them to the event
 * manager, on a background daemon thread, as one request to build an event action plan. Before
 * sending, it fetches the existing plans over a shared service node. If one has the same name, it
 * asks the user to delete it, cancel, or go back to the wizard. Inner command classes each send
 * one asynchronous command and block the calling thread until the completion callback stores the
 * reply. process must run before setTimeFrame, because it creates the request object that
 * setTimeFrame fills.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Runnable so that process can hand this object to a new thread; run then does the slow server
 * exchange off the caller's thread.
 */
public final class EAPWizPlanActivator implements Runnable {

    /**
     * Wizard frame used as the dialog parent and as the source of localized strings through
     * getString, and told to close or re-enable its buttons when run finishes.
     */
    private EAPWizFrame           parentWiz;   
	private EAPWizRequests        wizRequests;
    /**
     * Created lazily by createServiceNode and shared by run and every Cmd subclass; null means not
     * yet created or the last Create failed.
     */
    private ServiceNode           iSn;
    /**
     * Set by Cmd when sending throws or the server returns a nonzero code.
     */
    private boolean               iFailure;
  	/**
  	 * Static, so every instance shares it; each constructor reloads it, and if loading fails it
  	 * stays null and run reports failure without contacting the server.
  	 */
  	private static MultiLocaleBundle wizBundle;
   	private static final String      RESOURCEBUNDLE = 
                                      "com.syrerio.twg.alertmgr.EAPWizResources";
	/**
	 * When true, useExistingPlan shows the edit-save prompt for any same-named plan instead of the
	 * duplicate warnings.
	 */
	private boolean               editPlan = false;	
	/**
	 * Matched alongside the current plan name in findPlan, so the plan being edited is found even
	 * after the user renames it.
	 */
	private String                editPlanName = "";
	
    /**
     * A missing resource bundle is logged rather than thrown, so construction always succeeds.
     */
    public EAPWizPlanActivator(EAPWizFrame parent, boolean edit) {
    	editPlan = edit;
        parentWiz = parent;

    	try {
	    	wizBundle = MultiLocaleBundle.getSharedBundle(RESOURCEBUNDLE);
	    } catch (MissingResourceException mre) {
        	// ras log what happened
	    	TWGRas.error(128L, 
	    		"WizardPlanActivator MissingResourceException: Unable to load " + 
	    		RESOURCEBUNDLE, mre);
	    } 
  	}

	// each networkNode action requires email data

	public String[] setEmailParams(String dest, String replyTo,
								   String server, String port,
								   String subject, String body) {
		// Positions are fixed: run reads index 0 (the destination) to build the email summary
		// text.
		String[] result = new String[6];
		result[0] = dest;
		result[1] = replyTo;
		result[2] = server;
		result[3] = port;
		result[4] = subject;
	    result[5] = body;
		return result;

	}

	// each networkNode action requires pager data

	public String[] setPagerParams(String port, String digits,
								   String pin, String message,
								   String modemInit) {
		// run reads index 2 (the pin) to build the alphanumeric page summary text.
		String[] result = new String[5];
		result[0] = port;
		result[1] = digits;
		result[2] = pin;
		result[3] = message;
		result[4] = modemInit;

		return result;

	}

	// each networkNode action requires program data

	public String[] setProgramParams(String host,
									 String executable,
									 String workingDir) {
		// The layout depends on host: with a host it is host, executable, workingDir; without one
		// it is executable, workingDir. run's summary picks indexes by program type, so the type
		// must match the layout.
		String[] result;
		
		if (host != null) {
		    result = new String[3];
			result[0] = host;
			result[1] = executable;
			result[2] = workingDir;
		}
		else {
			result = new String[2];
			result[0] = executable;
			result[1] = workingDir; 
		}

    	return result;

	}

        /**
         * Returns the given array unchanged.
         */
        public boolean[] setEventsFilters(boolean [] filters) {
                return filters;    
        }
        
        public void setEditPlanName(String name) {
        	editPlanName = name;
        }

	public void process(String[] email, String[] pager, 
						String[] program, String programType,
						EAPWizEventFilter[] selectedFilters,
						LongValueSet[] deviceIds, Vector timeFrame) {

		// Replaces any earlier request; run and setTimeFrame both read this field.
		wizRequests = new EAPWizRequests(email, pager, program, programType,
										 selectedFilters, deviceIds, timeFrame);
		
		// get data entered by user then send it to server using command object
		// big slowdown so run in its own thread
		Thread t = new Thread(this, Strings.getClassNameOnly(this));
		// Daemon, so an unfinished server exchange does not keep the JVM alive on exit.
		t.setDaemon(true);
		t.start();
	}

	public void run() {

		// need a plan name plus data needed for each action
		// plan name = actionplanname
		// email     = To:, ReplyTo:, Server:, Subject:
		// page      = Port:, Digits:, Modem Init:
		// program   = Program:, on sys:

		int noexception = 1;
		
		// No bundle means the filter keys cannot be localized, so the failure dialog is shown and
		// nothing is sent.
		if (wizBundle == null) {
			indicateFailure();
			return;
		}
		
		// don't overwrite existing plan of same name 

		int whatTodo = useExistingPlan();
		// 1 means the user declined deleting the existing plan, so the wizard is closed; 2 means
		// return to the wizard with its buttons active again.
		if (whatTodo == 1) {
			// can't overwrite plan, don't do action
			parentWiz.consoleCancel();
			return;
		} else {
		    if (whatTodo == 2) {
		    	// reset buttons
				parentWiz.enableButtons(true);
				return;
		    } 
		}
		
		// create the command
		
		Command cmd = new Command(TWGEventManagerServiceNode.EVENTMGR_WIZARD_COMPLETE);
		// The timeout value matches the one Cmd.send uses for the lookup and delete commands.
		cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
		cmd.SetTimeOut(240000);

        try {
		// set up the plan name

  			wizRequests.setActionPlanName(getActionPlanName());
  			wizRequests.setLocale(TWGEventGUIServiceNode.getLocale());
  			// Stays 0 when there is no current console user.
  			long userId = 0;
  			TWGConUser cu = TWGConUser.getCurrent();
  			if (cu != null)
  				userId = cu.ObjectID();
  			wizRequests.setUserid(userId);

    		// set up the summary text for  an alpha numeric page

    		String alphamessage;
    		String[] alphaparms = wizRequests.getPager();
    		if (alphaparms != null) {
    			// The pin at index 2 fills the {0} placeholder of the localized pattern.
    			alphamessage = getMessage("WizardSendAnAlphanumericPageTo", alphaparms[2]);
    			wizRequests.setWizardSendAlphanumericPageTo(alphamessage);
    		}

    		// set up the summary text for  an email page

    		String emailmessage;
    		String[] emailparms = wizRequests.getEmail();
    		if (emailparms != null) {
    			// The destination address at index 0 fills the placeholder.
    			emailmessage = getMessage("WizardSendAnEmailTo", emailparms[0]);
    			wizRequests.setWizardSendEmailTo(emailmessage);
    		}

    		// set up the summary text for  a start program command

    		String programlmessage;
    		String[] program = wizRequests.getProgram();
    		String type = wizRequests.getProgramType();
    		if (program != null) {
    			// For a system program the three-element layout is used. For example, host "h",
    			// executable "e" and workingDir "d/" give "d/e" as the first argument and "h" as
    			// the second. The other two types use a two-element layout, so index 1 plus index
    			// 0 is workingDir followed by executable.
    			if (type.equals("PROG_ON_SYSTEM")) {
    				programlmessage = getMessage("WizardStratProgramOnSystem", program[2] + program[1], program[0]);
    			} else if (type.equals("PROG_ON_DIRECTOR_SERVER")) {
        			programlmessage = getMessage("WizardStratProgramOnServer", program[1] + program[0]);
        		} else {
     		         programlmessage = getMessage("WizardStratProgramOnEventSystem", program[1] + program[0]);
        		}	
    				   
    			wizRequests.setWizardStartProgram(programlmessage);
    		}

    		// localized filter and resource names

    		wizRequests.setsecurityfilterkey(getFromEAPResourceBundle("securityfilterkey"));
    		wizRequests.setstoragefilterkey(getFromEAPResourceBundle("storagefilterkey"));
    		wizRequests.setenvfilterkey(getFromEAPResourceBundle("envfilterkey"));
    		wizRequests.sethardwarefilterkey(getFromEAPResourceBundle("hardwarefilterkey"));
    		wizRequests.setsystemffflinekey(getFromEAPResourceBundle("systemofflinekey"));
    		wizRequests.setCpuKey(getFromEAPResourceBundle("cpukey"));
    		wizRequests.setmemorykey(getFromEAPResourceBundle("memorykey"));
 
    		wizRequests.setUsedMemName(getFromEAPResourceBundle("Memory.Used"));
    		wizRequests.setAvailMemName(getFromEAPResourceBundle("Memory.Available"));

    		
    		// localize Director as node id
    		wizRequests.setDirector(getFromBundle("Director"));
    		
    		// localize High.warning
    		wizRequests.setHighWarning(getFromBundle("High.warning"));

    		// Serializing the request here can throw NotSerializableException, which is caught
    		// below.
    		cmd.AddObjectAsInputParm(wizRequests);  	
    			
    	  	// make the service node
    	  	
    	  	if (createServiceNode()) {
    
    		// send the request
		
    			iSn.SendCommand(cmd);
    	  	} else {
    	  		// Without a service node nothing is sent, so the failure path is forced.
    	  		noexception = 0;
    	  	}
    	} catch (ServiceNodeClosedException snce) {
    	    System.out.println("exception : " + snce);
    	    noexception = 0;
    	} catch (ServiceNodeException sne) {
    	    System.out.println("exception : " + sne);
        	noexception = 0;
    	} catch (InterruptedException ie) {
	        System.out.println("exception : " + ie);
    	    noexception = 0;
    	} catch (NotSerializableException nse) {
    	    System.out.println("exception : " + nse);
	        noexception = 0;
    	}
    	
		// if return code is 0 then we're happy and can close
		// otherwise indicate failure and how to finish
	
		if ((cmd.ReturnCode() == 0) && (noexception == 1)) {
			parentWiz.consoleCancel();
		} else {
			indicateFailure();
		}

		TWGRas.exit(128L, Strings.getClassNameOnly(this));
		return;
	}

    /**
     * Returns true at once if a node already exists; on a failed Create it resets the field to
     * null so a later call retries.
     */
    private boolean createServiceNode()
    throws ServiceNodeException {
        TWGRas.entry(128L,
                "Entering createServiceNode");
        boolean success = true;

        // if not already initted, initialize the service node
        if (iSn == null) {
            iSn = new ServiceNode();

            if (iSn.Create() == false) {
                TWGRas.error(128L,
                        "createServiceNode: Create failed");
                success = false;
                iSn = null;
            }

            TWGRas.exit(128L,
                    "Exiting createServiceNode");
        }
        return success;
    }

    /**
     * Only closes a node that exists; the field is not cleared afterwards.
     */
    private void closeServiceNode()
    throws ServiceNodeException {
        TWGRas.entry(128L,
                "Entering closeServiceNode");
        if (iSn != null) {
            iSn.Close();
        }
        TWGRas.exit(128L,
                "Exiting closeServiceNode");
    }

    /**
     * Errors while closing are logged, not passed to the caller.
     */
    public void close()
    {
        try {
            closeServiceNode();
        } catch (ServiceNodeException sne) {
            TWGRas.error(128L, "close: failed ", sne);
        }
    }

	// return the action handles selected by the given mask
	
	private Vector getActionHandles(int mask) {
		// Constructing ActionHandles sends the query and blocks until the reply arrives; the
		// result is null if the server returned a nonzero code.
		return new ActionHandles(mask).getValue();
	}
	
	// return only parent action handles
		
	private Vector getParentActionHandles() {
		// Mask 1 selects parent action handles.
		return getActionHandles(1);
	}		
		
	// return only child action handles
		
	private Vector getChildActionHandles() {
		// Mask 2 selects child action handles.
		return getActionHandles(2);
	}		

	// Associate filter handles and action handles

	private void addHandles(Vector filters,
							Vector actions,
							TWGEventActionPlan plan) {	
	    // Builds the cross product: each filter gets its own event action holding a handle for
	    // every action. For example, 2 filters and 3 actions give 2 event actions of 3 handles
	    // each.
	    for (int i = 0 ; i < filters.size() ; i++) {
        	TWGEventAction eventAction = 
        		new TWGEventAction((TWGEventFilterHandle) filters.elementAt(i));
		
	        for (int j = 0 ; j < actions.size() ; j++) {
			    TWGActionHandle actionHandle = 
				  new TWGActionHandle((TWGAction) actions.elementAt(j));
		
			    eventAction.addActionHandle(actionHandle);
	        }
	
	        plan.addEventAction(eventAction);
	    }
	}

	// if a plan exists with the same name then ask user to delete or cancel

	private int useExistingPlan() {
		// 0 = go ahead, 1 = don't create the plan, 2 = back to the wizard
		
		TWGEventActionPlan plan = findPlan();
		if (plan == null)
			return 0; // ok to use plan
				
		// get string for warning message
				
		String inusemessage = getMessage("WizardWarningDuplicatePlanAddInUse", getActionPlanName());

		String alreadymessage = getMessage("WizardWarningDuplicatePlanAddAlready", getActionPlanName());
				
		String editPlanMessage = getMessage("WizardEditSaveMessage", getActionPlanName());		 
				
		// The in-use warning applies only when not editing and the plan has ids in any of the four
		// sets hasIds checks; editing takes the next branch whether or not the plan has ids.
		if (hasIds(plan) && (!editPlan)) {				
				// Has ids - In use  
			int result = requestOverwrite(inusemessage);
			if (result == 0) {
				// do the delete
				new DeletePlan(plan.getKey());
				return 0; 
			} else if (result == 2) {
				return 2;
			}
			else
				return 1;
		}
		else if (editPlan) {
			int result = requestOverwrite(editPlanMessage);
			if (result == 0) {
				new DeletePlan(plan.getKey());
				return 0; 
			}else if (result == 2) {
				return 2;
			}
			else
				return 1;
		}
		else {
				// no Ids - Already Exist
		        int result = requestOverwrite(alreadymessage);
		        if (result == 0) {
					// do the delete
					new DeletePlan(plan.getKey());
					return 0; 
				}
				else if (result == 2)
					return 2;
				else
					return 1;
			}
	}

	// if an action exists with the same name then ask user to delete or cancel

	private boolean  useExistingAction(TWGActionHandle handle) {
		// A null handle means no action with that name exists.
		if (handle == null)
			return false;
		
		// action already exist - ask user to delete or cancel

		if (requestOverwrite(getMessage("WizardWarningDuplicateActionAdd", handle.getName())) == 1) {
			// do the delete
			new DeleteAction(handle.getKey());
			return false;
		}
		return true;
	}

	// do the ask - return the option the user chose

	private int requestOverwrite(String message) {
	    // Returns 0 (yes), 1 (no), 2 (cancel), or -1 when the dialog is closed.
	    return JOptionPane.showConfirmDialog(parentWiz, message);
	}

	// let people know that something's wrong

	private void indicateFailure() {
		// Called from the worker thread as well as from run's early exit.
		TWGOptionPane.showMessageDialog(parentWiz,
									 getFromBundle("WizardPlanActivatorFailure"),
									 getFromBundle("Error"),
									 JOptionPane.ERROR_MESSAGE);
	}

	// include only the named filter handles

	private Vector selectFilters(Vector names) {
	    // Fetches every filter handle from the server (a blocking call) and keeps those whose name
	    // is in names, in server order.
	    Vector handles = new FilterHandles().getValue();
		Vector result = new Vector();

		for (int i = 0 ; i < handles.size() ; i++) {
			TWGEventFilterHandle handle =
          		(TWGEventFilterHandle) handles.elementAt(i);

      		if (names.contains(handle.getName())) result.addElement(handle);
	    }

		return result;
	}

	private TWGActionHandle getActionHandleFor(String className){

		// Parent handles are matched on their hidden id, which holds a class name; the first match
		// wins.
		Vector handles = getParentActionHandles();

		// Bail out if there was a problem
	
		if (handles == null)
			return null;

		// find the corresponding action handle
	
		for (int i = 0; i < handles.size(); i++) {
			TWGActionHandle actionHandle = (TWGActionHandle) handles.elementAt(i);

			// Prints each candidate when debug tracing at this level is on.
			if (TWGRas.isDebugEnabledH(128L)) {
				System.out.println("getAction Handle: ");
				actionHandle.print();
			}
		
			if (actionHandle.getHiddenId().equals(className))
				return actionHandle;
		}
		
		TWGRas.debug(128L, "No action found for className " +
					 className + "from a list of size: " + handles.size());

		return null;
	}

	/**
	 * Makes sure the service node exists before the blocking handle query; creation errors are
	 * printed and the query is tried anyway.
	 */
	public boolean isPagerSupported() {

		// if NetworkNodes can't handle the action, the wizard
		// will have no corresponding action handle
		
		try {
			createServiceNode();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
 
		if (getActionHandleFor("com.syrerio.twg.alertmgr.AlphaNumericPager") == null)
			return false;

		return true;
	}

    public boolean isEmailSupported() {

		// if NetworkNodes can't handle the action, the wizard
		// will have no corresponding action handle
		try {
			createServiceNode();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
 
		// Support is inferred from the presence of a parent action handle with this hidden id.
		if (getActionHandleFor("com.syrerio.twg.itech.TWGSMTPActionHandler") == null) 
			return false;

		return true;
		  
	}

	/**
	 * Child handles are matched on parent key plus a case-insensitive name.
	 */
	private TWGActionHandle getActionHandleFor(String name, long parentKey){
		Vector handles = getChildActionHandles();

		// Bail out if there was a problem
	
		if (handles == null)
			return null;

		// find the corresponding action handle
	
		for (int i = 0; i < handles.size(); i++) {
			TWGActionHandle actionHandle = (TWGActionHandle) handles.elementAt(i);
		
			if (parentKey == actionHandle.getParentKey() &&
				name.equalsIgnoreCase(actionHandle.getName()))
				return actionHandle;
		}

		return null;
	}

	// Return the existing action plan or null

	private TWGEventActionPlan findPlan() {
		// A null plan list is treated as no plans; the first plan whose name matches either name,
		// ignoring case, is returned.
		Vector plans = new Plans().getValue();
		String name  = getActionPlanName();
		TWGEventActionPlan aPlan  = null;

		for (int i = 0 ; plans != null && i < plans.size() ; i++) {
			aPlan = (TWGEventActionPlan) plans.elementAt(i);
	    if (name.equalsIgnoreCase(aPlan.getName()) || 
	    	editPlanName.equalsIgnoreCase(aPlan.getName())) {
	      return aPlan;
	    }
		}

		return null;
	}

	private void setStatusText(String text) {
		// text is a bundle key, not display text.
		parentWiz.setStatusText(getFromBundle(text));
	}								
	
	// set filter's time frame
	
	public void setTimeFrame(int[][] filterTimeFrame, int[][] consoleTimeFrame){
		// Throws if process has not run yet, since wizRequests is created there.
		wizRequests.setFilterTimeFrame(filterTimeFrame);
		wizRequests.setConsoleTimeFrame(consoleTimeFrame);
	} 
	
	private final String getFromBundle(String s) {
	  	// Uses the wizard frame's strings, not the shared wizBundle.
	  	return(parentWiz.getString(s));
  }

  private final String getMessage(String message, String sub) {
  	  Object[] subs = { sub };
  
	    // MessageFormat fills {0}; for example, the pattern "Send to {0}" with "x" gives "Send to
	    // x".
	    return(MessageFormat.format(getFromBundle(message), subs));
  }

  private final String getMessage(String message, String sub0, String sub1) {
  	Object[] subs = { sub0, sub1 };
  
  		// Fills {0} with sub0 and {1} with sub1.
  		return(MessageFormat.format(getFromBundle(message), subs));
  }

  private final String getActionPlanName() {
  		  // The plan name is read from EAPWizSummary each time, so it reflects the latest value
  		  // set there.
  		  return(EAPWizSummary.getPlanName());
  }
   
  private static final void startDiscovery() {
	   getConsole().startManagedObjectDiscovery();
   }
   
  private static final TWGMainGUI getConsole() {
	   return(TWGMainGUI.getMainConsole());
   }

  private static final String getUserName() {
		return(getConsole().getMainViewPlugIn().getUsername());
  }
 
   private static final long getAllSystemsFilterId() {

	  // Returns the id of the first filter flagged as default, or 0 after logging an error when
	  // none is.
	  LongValueSet filters = getConsole().getAllFilters();
	  for (int i = 0; i < filters.Length(); ++i) {
		TWGConFilter filter =
					(TWGConFilter)TWGConObject.FindObject(filters.GetValue(i));
		if (filter.isDefault())
			return(filter.ObjectID());
	  } // for

	  TWGRas.error(128L,
				  "All Systems filter not found.");
	  return(0);
    }

    private static final TWGAction makeChildAction(TWGAction parent) {
		// The copy gets key 0, an empty name and a link to the parent's key, and takes this JVM's
		// default locale and time zone.
		TWGAction child = new TWGAction(parent);
		child.setKey(0L);
		child.setParentKey(parent.getKey());
		child.setIconName(parent.getIconName());
		child.setName("");
		child.setTargetLocale(Locale.getDefault());
		child.setTargetTimeZoneID(TimeZone.getDefault().getID());
		child.setHiddenId(parent.getHiddenId());
		return(child);
    }

    private static final boolean hasIds(TWGEventActionPlan plan) {
		// A plan counts as in use if any of id sets 1 through 4 is non-empty.
		if (plan.getIds(1).Length() != 0)
			return(true);
		if (plan.getIds(2).Length() != 0)
			return(true);
		if (plan.getIds(3).Length() != 0)
			return(true);
		if (plan.getIds(4).Length() != 0)
			return(true);
	
		return(false);
    }

	private static final TWGActionInfo getInfo(TWGEventHandler handler) {
		TWGActionInfo info = new TWGActionInfo();
		// handler fills the new info object in place.
		handler.GetInfo(info);
		return(info);
    }
	
	private final static String getFromEAPResourceBundle(String s) {		
   		  	
		String name = "";
		
    		try {
    			// Always looks up the default locale; a missing key is logged and leaves the
    			// result as an empty string.
    			name = wizBundle.getString(Locale.getDefault(), s);	
	    	} catch (MissingResourceException mre) {
        		// ras log what happened
      			TWGRas.error(128L, 
	    		 "WizardPlanActivator.getFromDefaultFilterBundle MissingResourceException for resource id: "
	    		 + s, mre);
	    	} 
                
        return name;
	}        
	
	private final static Vector getFilterNames(boolean [] selected) {
	    
		Vector result = new Vector();
                
		// A null selection gives an empty list.
		if (selected == null) return result;

		// Index 0 is hardware, 1 environment, 2 storage and 3 security, so the array needs at
		// least four entries. For example, true, false, false, true gives the hardware and
		// security names.
		if (selected[0]) {
  			result.addElement(getFromEAPResourceBundle("hardwarefilterkey"));
  			
		}

		if (selected[1]) {
  			result.addElement(getFromEAPResourceBundle("envfilterkey"));
  			}
		if (selected[2]) {
  			result.addElement(getFromEAPResourceBundle("storagefilterkey"));
		}

		if (selected[3]) {
  			result.addElement(getFromEAPResourceBundle("securityfilterkey")); 
		}

		return result;
	}


	// for implementing commands

	private abstract class Cmd
		implements CommandCompleteListener {
		/**
		 * Written by CommandComplete under this object's lock; send waits on it.
		 */
		private boolean iReady;

		protected Vector          iValue;
		/**
		 * Captured when the command object is created.
		 */
		protected Locale          iLocale     = TWGEventGUIServiceNode.getLocale();
		private   String     iClassName  = Strings.getClassNameOnly(this);

		protected void send(Command cmd, String status) {
			String method = iClassName + ".send";

			if (TWGRas.isDebugEnabled(128L))
			TWGRas.debug(128L, "Entering " + method);

			try {
            cmd.setCommandCompleteListener(this);
            cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());

            cmd.SetTimeOut(240000);

			// Cleared before sending, so a reply that arrives before the wait loop starts still
			// sets it, and the loop then exits at once.
			iReady = false;
            iSn.SendAsynchCommand(cmd);

            // wait until CommandComplete has run
            synchronized(this) {
		            while(!iReady) {
		                // Interrupts are ignored, so the thread keeps waiting until
		                // CommandComplete runs.
		                try { wait(); } catch (InterruptedException ignored) {}
		            }
		        }

			}
			catch (Exception e) {
				// An exception skips the wait, so iValue stays null.
				iFailure = true;

				//trace error
				TWGRas.error(128L, ": exception!", e);

			}
		}

    	public synchronized void CommandComplete(Command cmd) {
			long cc = cmd.CommandCode();
        	long rc = cmd.ReturnCode();

			if (TWGRas.isDebugEnabled(128L)) {
				TWGRas.debug(128L, iClassName + ".CommandComplete() : " +
				"cmd_code = " + Long.toHexString(cc) + ", rc = " + Long.toHexString(rc) );
			}
    		
    		// On a nonzero code complete is skipped and iValue stays null; either way the sender
    		// is woken.
    		if (rc != 0){
    			iFailure = true;
    		}
			else
			complete(cmd);

			iReady = true;
			notify();

		}

    	/**
    	 * Left empty for delete commands, which return no value.
    	 */
    	public void complete(Command cmd) { };

		public Vector getValue() { return iValue; }

		/**
		 * Only logs a null; it does not throw or set iFailure.
		 */
		protected void check(Object obj) {
			if (obj == null) {
				String method = iClassName + ".complete";

				TWGRas.debug(128L, method + ": failed returning null");
			}
		}
	} // Cmd

	private class FilterHandles extends Cmd {
		public FilterHandles() {
			send(new TWGGetEventFilterHandlesCommand(iLocale),
			 		"WizardStatusGettingFilters");
		}

		public void complete(Command cmd) {
			iValue = ((TWGGetEventFilterHandlesCommand) cmd).getHandles();
		} // complete
	} // FilterHandles

	private class ActionHandles extends Cmd {
		public ActionHandles(int mask) {
			send(new TWGGetActionHandlesCommand(iLocale, mask),
			 		"WizardStatusGettingActions");

		}

		public void complete(Command cmd) {
			iValue = ((TWGGetActionHandlesCommand) cmd).getHandles();
		} // complete
	} // ActionHandles


	private class Plans extends Cmd {
		public Plans() {
			// Creates the node first because run calls findPlan before createServiceNode, so this
			// lookup may be the first use of iSn.
			try{ createServiceNode(); }
			catch (ServiceNodeException e) {}
			 
			send(new TWGGetEventActionPlansCommand(iLocale),
			 		"WizardStatusGettingPlans");

		}

		public void complete(Command cmd) {
			iValue = ((TWGGetEventActionPlansCommand) cmd).getPlans();
		} // complete
	} // Plans

	private class DeletePlan extends Cmd {
		public DeletePlan(long key) {
			// Deletes the plan with this key; 1 is passed as the second argument.
			send(new TWGDeleteEventActionPlanCommand(key, 1),
			 		"WizardStatusDeletingPlan");
		}
	} // DeletePlan

	private class DeleteAction extends Cmd {
		public DeleteAction(long key) {
			send(new TWGDeleteActionCommand(key),
			 		"WizardStatusDeletingAction");
		}
	} // DeleteAction

} // EAPWizPlanActivator
