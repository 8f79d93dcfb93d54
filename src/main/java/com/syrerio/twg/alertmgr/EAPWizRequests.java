package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.api.TWGMonAPI;
import com.syrerio.twg.monitor.api.TWGMonDoubleThresholdData;
import com.syrerio.twg.monitor.api.TWGMonException;
import com.syrerio.twg.monitor.api.TWGMonNode;
import com.syrerio.twg.monitor.api.TWGMonNodeList;
import com.syrerio.twg.monitor.api.TWGMonPath;
import com.syrerio.twg.monitor.api.TWGMonThreshold;
import com.syrerio.twg.util.DataStoreException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * <code>EAPWizRequests</code> is a class used to save the requests for various 
 * actions, filters, parameters, etc. that are created during the EAP wizard. 
 */

public class EAPWizRequests implements Serializable
{
 //Data for the EAPWizRequests object
  String actionPlanName;
  String[] email;
  String[] pager;
  String[] program;
  String programType;
  EAPWizEventFilter[] selectedFilters;
  double cpuThreshold=-1;
  double memoryAvailable=-1;
  double memoryUsed=-1;
  String cpuThreshName;
  long allsystemsfilterid;
  private ServiceNode iSn;
  Locale locale = null;
  long userid = 0; /*id of user active in current session.*/
  LongValueSet sysIds=null;
  LongValueSet groupIds=null;
  int[][] filterTimeFrame;
  int[][] consoleTimeFrame;
  String wizardSendAlphanumericPageTo = null;
  String wizardSendEmailTo = null;
  String wizardStartProgram  = null;
  String hardwarefilterkey = null;
  String envfilterkey  = null;
  String storagefilterkey  = null;
  String securityfilterkey  = null;
  String cpukey = null;
  String memorykey = null;
  String systemOfflineKey = null;
  String usedMemName = null;
  String availMemName = null;
//Monitors filter types
  private String[] cpuMonitorsFilterTypes;
  private String[] memoryMonitorsFilterTypes;
  private Vector cpuEventTypeStrings = new Vector();
  private Vector memoryEventTypeStrings = new Vector();

  String director = "";
  String highWarning = "";

  public void setUserid(long uid)
  {
    userid = uid;
  }

  public long getUserid()
  {
    return userid;
  }

  /**
   * This method sets the locale of this request.
   *
   * @param loc the target locale.
   */

  public void setLocale(Locale loc)
  {
    locale = loc;
  }

   /**
   * This method returns the locale of this object.
   *
   * @return a Locale with the locale of this object.
   */

  public Locale getLocale()
  {
    return locale;
  }

  public void setsecurityfilterkey(String instring)
  {
    securityfilterkey = instring;
  }

  public void setstoragefilterkey(String instring)
  {
    storagefilterkey = instring;
  }

  public void setenvfilterkey(String instring)
  {
    envfilterkey = instring;
  }

  public void sethardwarefilterkey(String instring)
  {
    hardwarefilterkey = instring;    
  }

  public void setCpuKey(String instring)
  {
    cpukey = instring;
  }

    public void setmemorykey(String instring)
  {
    memorykey = instring;
  }

/**
   * This method sets the string corresponding to the memory utilized.
   *
   * @param instring a String corresponding to the memory utilized.
   */  
  public void setUsedMemName(String instring)
  {
    usedMemName = instring;
  }

/**
   * This method sets the string corresponding to the memory available.
   *
   * @param instring a String corresponding to the memory available.
   */  
  public void setAvailMemName(String instring)
  {
    availMemName = instring;
  }

  public void setWizardSendAlphanumericPageTo(String instring)
  {
    wizardSendAlphanumericPageTo = instring;
  }

  public void setWizardSendEmailTo(String instring)
  {
    wizardSendEmailTo = instring;
  }

  public void setWizardStartProgram(String instring)
  {
    wizardStartProgram = instring;
  }

  public void setsystemffflinekey(String offline)
  {
    systemOfflineKey = offline;
  }

  /**
   * This constructor creates an EAPWizRequests object with the supplied information
   *
   * @param email a String[] containing any email addresses to enter into actions
   * @param pager a String[] containing any pager numbers to enter into actions
   * @param program a String[] containing any programs to run when an event occurs
   * @param programType a String containing the execution environment for the program to run
   * @param selectedFilters an EAPWizEventFilter[] containing any event filters 
   *        selected by the user.
   * @param id the selected group ids (index 0) and system ids (index 1)
   * @param frame the filter time frame (index 0) and console time frame (index 1)
   */

  public EAPWizRequests(String[] email, String[] pager, String[] program, String programType,
      EAPWizEventFilter[] selectedFilters, LongValueSet[] id,
      Vector frame)
  {
    this.email=email;
    this.pager=pager;
    this.program=program;
    this.programType=programType;
    this.selectedFilters=selectedFilters;
    // id must hold at least two sets, the group ids at index 0 and the system ids at index 1.
    this.groupIds = id[0];
    this.sysIds = id[1];
    // frame must hold two int[][] entries, the filter time frame first and the console time frame
    // second; any other element type fails the cast.
    filterTimeFrame = (int[][])frame.get(0);
    consoleTimeFrame = (int[][])frame.get(1);
    //extract the value from the threshold filters
    if (selectedFilters[5] != null)
      cpuThreshold = selectedFilters[5].getThreshold("2872344980");
    if (selectedFilters[6] != null)
    {
      memoryUsed = selectedFilters[6].getThreshold("Mem.Used");
      memoryAvailable = selectedFilters[6].getThreshold("Mem.Available");
    }
  }

  /** This method creates the engine requests corresponding to the information
   *  in the EAPWizRequests object and adds those requests to the supplied TWGEventActionPlan.
   *
   * @param filters a Vector of TWGEventFilterHandle which are handles for filters that
   *        already exist on the server, used as a template for the user-selected filters.
   * @param actions a Vector of TWGAction which are the actions that already exist on
   *        the server, used to create the requests Action Handles
   * @param eap the TWGEventActionPlan to which the requests are added
   */
  public void addHandles(Vector filters, Vector actions, TWGEventActionPlan eap)
  {
    int i,j;
    Vector filterList = new Vector();
    TWGSimpleEventFilter ss = new TWGSimpleEventFilter("");
    // create a filter for each one selected
    for (i=0;i<filters.size();i++)
    {
      long filterKey = 0;
      TWGEventFilter f = null;
      try
      {
        f = TWGEventFilterManager.getFilter(((TWGEventFilterHandle)filters.elementAt(i)).getKey(),getLocale());
        if (f!=null)
        {
          // When getFilter returns null, ss keeps the previous iteration's clone; on the first
          // pass it is the empty-named filter made above.
          ss = (TWGSimpleEventFilter)f.clone();
        }

        // Prefixing the plan name makes the filter names of each plan distinct, e.g. plan "P" with
        // template "CPU" gives "P - CPU".
        ss.setName(getActionPlanName()+" - "+ss.getName());

      //add this filter to the eap
        if(!TWGEventFilterManager.findDuplicateName(ss.getName(),0,getLocale()))
        {//  If there is no existing filter with same name.
          ss.setNotReadOnly();
          ss.setTimeRanges(filterTimeFrame);
          ss.setConsoleTimeRanges(consoleTimeFrame);
          TWGEventFilterManager.addNewFilter(ss,getLocale());
        }
        else
        {//If Filter with same name already exists
          ss = (TWGSimpleEventFilter)TWGEventFilterManager.getFilter(ss.getName(),0,getLocale());
          ss.setTimeRanges(filterTimeFrame);
          ss.setConsoleTimeRanges(consoleTimeFrame);
          TWGEventFilterManager.replaceFilter(ss,getLocale(),1);
        }
        // cpukey and memorykey must be set before this runs, since indexOf(null) throws
        // NullPointerException. The CPU key is tested first, so a name containing both keys gets
        // the CPU types.
        if((ss.getName(getLocale()).indexOf(this.cpukey)!=-1) || (ss.getName(getLocale()).indexOf(this.memorykey)!=-1))
        {
          if(ss.getName(getLocale()).indexOf(this.cpukey)!=-1)
          {
            FilterEventType fe = new FilterEventType(getMonitorsFilterTypes("CPU"));
            ss.setTypes(getMonitorsFilterTypes("CPU")); 
          }
          else
          {
            FilterEventType fe = new FilterEventType(getMonitorsFilterTypes("MEM"));
            ss.setTypes(getMonitorsFilterTypes("MEM")); 
          }
          TWGEventFilterManager.replaceFilter(ss,getLocale(),1);
        }
        // The handle is looked up by key after the add or replace, so it refers to the stored
        // filter.
        filterList.add(TWGEventFilterManager.getFilterHandle(ss.getKey(),getLocale()));
      }
      catch (DataStoreException dse)
      {
        TWGRas.debug(128L,dse.toString());
      }
    }
//////////////create the Action Handles
    for (i=0; i<filterList.size();i++)
    {
      TWGEventAction eventAction = new TWGEventAction((TWGEventFilterHandle)filterList.elementAt(i));
      for (j=0;j<actions.size();j++)
      {
        TWGActionHandle eventActionHandle = new TWGActionHandle((TWGAction)actions.elementAt(j));
        eventAction.addActionHandle(eventActionHandle);
      }
      eap.addEventAction(eventAction);
    }
  }

    private int[][] setTimeRanges(TWGSimpleEventFilter simpleFilter)
	{
		String filterTimeZone=simpleFilter.getServerTimeZone();
		Vector newTimeRanges = new Vector();
		int availableTimeArray[][] = new int[1][1];
		SimpleTimeZone tz = (SimpleTimeZone)TimeZone.getTimeZone(filterTimeZone);
		// getRawOffset is in milliseconds, so this gives whole hours times four quarter-hour
		// slots, e.g. a -5 hour zone gives -20.
		int utcOffset=((tz.getRawOffset()/3600000)*4);
		// 673 slots cover one week of quarter hours (7 * 24 * 4 = 672) plus one.
		boolean timeslots[] = new boolean[673];
		for (int i = 0; i < timeslots.length; i++)
		{
			timeslots[i] = false;
		}
		return availableTimeArray;

	}


/**
 * <code>getPagerAction</code> returns a pager TWGAction based on this EAPWizRequests object.
 *
 * @param parms a String[] containing the necessary parameters to create the action (pager numbers). 
 * @return TWGAction or null if the parms are null
 */

  public TWGAction getPagerAction(String[] parms)
  {
    if (parms == null)
      return null;
    
    String an = this.wizardSendAlphanumericPageTo;
    TWGEventHandler handler = new AlphaNumericPager();
    TWGActionHandle ah = createActionHandle(an, handler);
    TWGAction action = createAction(ah, parms, handler,1);

    // An existing child action is returned as is, without setting the drop-down or enabling
    // logging.
    if (ah.getParentKey()!= 0L)
      return action;  // don't modify parent

    // Parameter 0 of the pager action is a drop-down. parms[0] holds a 1-based choice and the
    // drop-down index is 0-based, e.g. "2" selects index 1. This is why createAction is passed
    // position 1, so it fills only the text parameters after it.
    int comIndex = 0;
    TWGActionParmDropDown dd = (TWGActionParmDropDown)getInfo(handler).getParm(comIndex);
    // parms[0] must parse as an integer, or NumberFormatException is thrown.
    dd.setSelected(Integer.parseInt(parms[comIndex]) -1);
    action.setParm(comIndex,dd);
    action.enableLogging();
    action.enableTesting();
    return action;
  }

/**
 *
 * <code>getEmailAction</code> returns an Email TWGAction based on this EAPWizRequests object.
 *
 * @param parms a String[] containing the necessary parameters to create the action (email address). 
 * @return TWGAction
 */

  public TWGAction getEmailAction(String[] parms)
  {
    if (parms == null)
      return null;
   String an = this.wizardSendEmailTo;
   try
   {

    // The SMTP handler is loaded by name. If it cannot be loaded or created, the error is logged
    // and null is returned.
    TWGEventHandler handler = (TWGEventHandler)Class.forName("com.syrerio.twg.itech.TWGSMTPActionHandler").newInstance();
    TWGActionHandle ah = createActionHandle(an, handler);
    TWGAction action = createAction(ah, parms, handler,0);

    action.enableLogging();
    action.enableTesting();
    return action;
 } catch(ClassNotFoundException cnfe)
  {
    TWGRas.debug(128L,cnfe.toString());
  }
  catch(InstantiationException ie)
  {
     TWGRas.debug(128L,ie.toString());
  }
  catch(IllegalAccessException iaae)
  {
      TWGRas.debug(128L,iaae.toString());
  }
  return null;
}
/**
 *
 * <code>getProgramAction</code> returns a program TWGAction based on this EAPWizRequests object.
 *
 * @param parms a String[] containing the necessary parameters to create the action (commands). 
 * @param programType a String with the execution environment to be used for the program.
 * @return TWGAction
 */

  public TWGAction getProgramAction(String[] parms, String programType)
  {
    if (parms == null)
      return null;

    String an = this.wizardStartProgram;
    TWGEventHandler handler;
    // programType must not be null. Any value other than the two names below selects
    // RemoteCommand.
    if (programType.equals("PROG_ON_DIRECTOR_SERVER"))
      handler = new LocalCommand();
    else if (programType.equals("PROG_ON_EVENT_SYSTEM"))
      handler = new NativeMpmRemoteCmd();
    else
      handler = new RemoteCommand();

    TWGActionHandle ah = createActionHandle(an, handler);
    TWGAction action = createAction(ah, parms, handler,0);

    // Logging and testing are left off only for programs run on the event system.
    if (!programType.equals("PROG_ON_EVENT_SYSTEM"))
    {
      action.enableLogging();
      action.enableTesting();
    }

    return action;
  }

  /**
   * <code>getFilterNames</code> returns the names of each of the selected filters
   *
   * @param ef an EAPWizEventFilter array containing the selected filters
   * @return a Vector with the names of the filters listed
   */

  public Vector getFilterNames(EAPWizEventFilter[] ef)
  {
    Vector filterNames = new Vector();
    if (ef==null)
      return filterNames;
    // ef must hold at least seven entries, and the key for every non-null entry must have been
    // set, or toUpperCase throws NullPointerException.
    if (ef[0]!=null)
    {
      filterNames.addElement(hardwarefilterkey.toUpperCase()); 
    }
    if (ef[1]!=null)
    {
      filterNames.addElement(envfilterkey.toUpperCase());
    }
    if (ef[2]!=null)
    {
      filterNames.addElement(storagefilterkey.toUpperCase());
    }
    if (ef[3]!=null)
    {
      filterNames.addElement(securityfilterkey.toUpperCase());
    }
    if (ef[4]!=null)
    {
      filterNames.addElement(systemOfflineKey.toUpperCase());
    }
    if (ef[5]!=null)
    {
      filterNames.addElement(cpukey.toUpperCase());
    }
    if (ef[6]!=null)
    {
      filterNames.addElement(memorykey.toUpperCase());
    }
    return filterNames;
  }

  /**
   * <code>getAllSystemsFilterId</code> returns the ID of the previously created AllSystems filter
   * 
   * @return a long with the id of the All Systems filter.
   */

  public long getAllSystemsFilterId()
  {
    return allsystemsfilterid;
  }

  /**
   * <code>getActionPlanName</code> returns the name of this EAPWizRequests object
   *
   * @return a String containing the name of this wizard request
   */

  public String getActionPlanName()
  {
    return actionPlanName;
  }

  /**
   * <code>getEmail</code> returns the email addresses
   *
   * @return the email addresses entered by the user
   */

  public String[] getEmail()
  {
    return email;
  }

  /**
   * <code>getPager</code> returns the pager numbers
   *
   * @return the pager numbers entered by the user
   */

  public String[] getPager()
  {
    return pager;
  }

  /**
   * <code>getProgram</code> returns the program to run and parameters
   *
   * @return the program and parameters entered by the user for the program action
   */

  public String[] getProgram()
  {
    return program;
  }

  /**
   * <code>getProgramType</code> returns the execution environment
   *
   * @return the String corresponding to the program type selected by the user
   */

  public String getProgramType()
  {
    return programType;
  }

  /**
   * <code>getSelectedFilters</code> returns an EAPWizEventFilter[] holding the filters
   *                                 the user selected for this EAP.
   *
   * @return the selected fileters
   */

  public EAPWizEventFilter[] getSelectedFilters()
  {
    return selectedFilters;
  }

  /**
   * <code>setActionPlanName</code> changes the event action plan name
   *
   * @param name the new name for the EAP
   */

  public void setActionPlanName(String name)
  {
    actionPlanName=name;
  }

  /**
   * <code>setAllSystemsFilterId</code> replaces the old allsystemsfilterid with the new one.
   *
   * @param i a long with the new filter ID for the AllSystems filter
   */

  public void setAllSystemsFilterId(long i)
  {
    allsystemsfilterid = i;
  }

  /** This method sets the time frame for this event filter to be valid.
   *
   * @param tf an int[][] with the new time frame.
   */

  public void setFilterTimeFrame(int[][] tf)
  {
    this.filterTimeFrame = tf;
  }

  /**This method sets the time frame for this event filter to be ACTIVE.
   *
   *@param tf an int[][] with the new time frame.
   */

  public void setConsoleTimeFrame(int[][] tf)
  {
    this.consoleTimeFrame = tf;
  }

  private boolean createServiceNode()
    throws ServiceNodeException
  {
    TWGRas.entry(128L,"Entering createServiceNode");
    boolean createSuccessful = true;
    // The node is created only once. On failure it is reset to null, so a later call tries again.
    if (iSn == null)
    {
      this.iSn = new ServiceNode();
      if (!iSn.Create())
      {
        TWGRas.error(128L,"createServiceNode: Create failed");
        createSuccessful = false;
        iSn = null;
      }
      TWGRas.exit(128L,"Exiting createServiceNode");
    }
    return createSuccessful;
  }

  private TWGActionHandle createActionHandle(String iString, TWGEventHandler ieh)
  {
    // A parent action must exist whose hidden id equals the handler's class name; otherwise null
    // comes back and setName throws.
    TWGActionHandle ah = getActionHandleFor(ieh.getClass().getName());
      ah.setName(iString);
      TWGActionHandle testah = this.getActionHandleFor(iString, ah.getKey());
       return ah;
  }

  private TWGAction createAction(TWGActionHandle ah, String[] parms, TWGEventHandler handler, int position)
  {
    try
    {
      // When the handle has a parent, the stored child action is returned without changes.
      // Otherwise the parent is copied into a new child and filled in.
      TWGAction action = TWGActionManager.getAction(ah.getKey(),this.locale,this.userid);
      if (ah.getParentKey() != 0L)
        return action;  // don't modify parent
      // makeChildAction gives the copy key 0 and links it to the parent's key, so the parent
      // itself is never changed.
      action = makeChildAction(action);
      TWGActionInfo info = getInfo(handler);
      // Each parms entry from position on is copied to the parameter at the same index, so those
      // parameters of the handler info must be TWGActionParmText.
      for (int j=position; j < parms.length; j++) {
        TWGActionParmText dd = (TWGActionParmText)info.getParm(j);
        dd.setValue(parms[j]);
        action.setParm(j, dd);
	}
      action.setName(ah.getName());
      return action;
    } catch (DataStoreException dse) {
      return null;
    }
  }

  private static final TWGActionInfo getInfo(TWGEventHandler h)
  {
    TWGActionInfo i = new TWGActionInfo();
    h.GetInfo(i);
    return i;
  }

  private TWGActionHandle getActionHandleFor(String iString, long key)
  {
    Vector actionHandles = this.getChildActionHandles();
    if(actionHandles == null)
      return null;

    for (int j=0;j<actionHandles.size(); j++)
    {
      TWGActionHandle ah = (TWGActionHandle)actionHandles.elementAt(j);
                                                                                        
      // A child matches only if it has the given parent key and the same name, ignoring case.
      if ((key==ah.getParentKey()) && iString.equalsIgnoreCase(ah.getName()))
      {
        return ah;
      }
    }

    return null;
  }
  private TWGActionHandle getActionHandleFor(String classname)
  {
    Vector actionHandles = this.getParentActionHandles();
    if(actionHandles == null)
      return null;

    for (int j=0;j<actionHandles.size(); j++)
    {
      TWGActionHandle ah = (TWGActionHandle)actionHandles.elementAt(j);
      if (TWGRas.isDebugEnabledH(128L))
      {
        System.out.println("getAction Handle: ");
        ah.print();
      }
                                                                                        
      if (ah.getHiddenId().equals(classname))
        return ah;
    }
    TWGRas.debug(128L,"No action found for className "+classname+
                                 "from a list of size: "+actionHandles.size());
    return null;
  }

  private static final TWGAction makeChildAction(TWGAction myAction)
  {
    TWGAction child = new TWGAction(myAction);
    child.setKey(0);
    child.setParentKey(myAction.getKey());
    child.setIconName(myAction.getIconName());
    // The name stays empty here; createAction sets it from the handle.
    child.setName("");  //we will set the handle name later
    child.setTargetLocale(Locale.getDefault());
    child.setTargetTimeZoneID(TimeZone.getDefault().getID());
    child.setHiddenId(myAction.getHiddenId());
    return child;
  }

  private Vector getParentActionHandles()
  {
    return TWGActionManager.getActionHandles(1,locale);
  }

  private Vector getChildActionHandles()
  {
    Vector childActions =
        TWGActionManager.getActionHandles(2,locale);
    return childActions;
  }

  public LongValueSet getSysIds()
  {
    return this.sysIds;
  }

  public LongValueSet getGroupIds()
  {
    return this.groupIds;
  }

/**
 * Sets the ids of the selected systems.
 */  
  public void setSysIds(LongValueSet sysIds)
  {
    this.sysIds = sysIds;
  }

/**
 * Creates the thresholds for reporting an event on the given systems and returns
 * the collected threshold paths.
 * threshName is either the CPU key or a memory threshold name.
 */
  
  public Vector createThreshold(LongValueSet sysid1, String threshName)
  {
    int systemType=2;
    // 0 is Windows, 1 is Unix-like and 2 is any other system, as decided from the first selected
    // system.
    systemType = selectedSystemType(sysid1);
    String[] baseThreshold = new String[0];
    String temp = null;
	
    // A name matching cpukey selects the CPU thresholds; any other name is treated as a memory
    // threshold request.
    if(threshName.equals(this.cpukey))
    {
          // Windows and Unix-like systems share one CPU path; every other system uses the i5OS
          // path.
          if((systemType==0) || systemType==1)
          { 
            baseThreshold = EAPWizConstants.CPU_UTILIZATION;
            temp=creatThresholdHelper(threshName,baseThreshold,this.cpuThreshold,sysid1); 
            // The vector is a field, so paths from earlier calls stay in it and are returned
            // again.
            cpuEventTypeStrings.add(temp);
            return cpuEventTypeStrings;
          }
          else
          {
	    baseThreshold = EAPWizConstants.CPU_UTILIZATION_i5OS;
	    temp=creatThresholdHelper(threshName,baseThreshold,this.cpuThreshold,sysid1); 
            cpuEventTypeStrings.add(temp);
            return cpuEventTypeStrings;
	  }
     }
     else
     {
        // Used memory is set only when it was requested (not -1). For system type 2 an empty
        // vector is returned at once, and available memory is then not handled.
        if(this.memoryUsed!=-1)
        {
          if(systemType==0)
          {
            baseThreshold = EAPWizConstants.MEM_USED_WIN;
            temp=creatThresholdHelper(this.usedMemName,baseThreshold,this.memoryUsed,sysid1);
            memoryEventTypeStrings.add(temp);
          }
          else if(systemType==1)
          {
            baseThreshold = EAPWizConstants.MEM_USED_UNIX;
            // Unix thresholds are given in bytes, the wizard value in megabytes
            temp=creatThresholdHelper(this.usedMemName,baseThreshold,this.memoryUsed*(1<<20),sysid1);
            memoryEventTypeStrings.add(temp);
          }
          else
            return new Vector();
        }

      if(this.memoryAvailable!=-1)
      {
        if(systemType==0)
        {
          baseThreshold = EAPWizConstants.MEM_AVAILABLE_WIN;
          temp=creatThresholdHelper(this.availMemName,baseThreshold,this.memoryAvailable,sysid1);
          memoryEventTypeStrings.add(temp);
        }
        else if(systemType==1)
        {
          baseThreshold = EAPWizConstants.MEM_AVAILABLE_UNIX;
          // The wizard value is in megabytes; e.g. 512 becomes 512 * 1048576 = 536870912 bytes.
          temp=creatThresholdHelper(this.availMemName,baseThreshold,this.memoryAvailable*(1<<20),sysid1);
          memoryEventTypeStrings.add(temp);
        }
          else
            return new Vector();
	  }
	return memoryEventTypeStrings;
  }
  
	  
  }  
  
  private String creatThresholdHelper(String threshName,String[] baseThreshold,double val,LongValueSet sysid1)
      {
    // Creating a threshold on the given attribute path to report events.
    TWGMonPath programaticPath = new TWGMonPath();
    TWGMonPath displayablePath = new TWGMonPath();
    try
    {
      // The timeouts here and below are in milliseconds.
      TWGMonAPI api = new TWGMonAPI(this.getLocale(),5000L);

// wait for monitoring server to synch up
      TWGMonAPI.waitForServerReady();

      // The first path level is taken as given; each later level is looked up under the path built
      // so far.
      programaticPath.addLevel(baseThreshold[0]);
      displayablePath.addLevel(baseThreshold[0]);
// create TWGMonPath objects

      for (int sys=1; sys < baseThreshold.length; sys++)
      {
        TWGMonNodeList my_list = api.findAttributes(programaticPath, sysid1,
                                                      getLocale(), 20000L);
        TWGMonNode n;

// we need to loop through the level nodes looking for program name
// match so we can set the display name
        Enumeration nodes = my_list.getNodes();
        // Only a node whose program name matches adds a display name. If none matches, the
        // displayable path ends up with fewer levels than the programmatic one.
        while (nodes.hasMoreElements())
        {
          n = (TWGMonNode)nodes.nextElement();

          if (n.getProgName().equals(baseThreshold[sys]))
          {
            displayablePath.addLevel(n.getDispName());
            break;
          }
        }
	programaticPath.addLevel(baseThreshold[sys]);
      }
//create the threshold
      TWGMonThreshold threshold = new TWGMonThreshold();
      threshold.setProgramaticPath(programaticPath);
      threshold.setDisplayablePath(displayablePath, getLocale());
      threshold.setLocale(this.getLocale());
             TWGMonDoubleThresholdData tData = new TWGMonDoubleThresholdData();

      // Available memory raises an event when it falls below the value, so it sets the low
      // warning; used memory and CPU set the high warning.
      if (threshName.equals(availMemName))
        tData.setLowWarning(val);
      else
        tData.setHighWarning(val);
      threshold.setDoubleData(tData);
      threshold.setSendDelay(300);
      threshold.setName(threshName);
      threshold.setEnabled(true);
      // Only the first system in sysid1 receives the threshold.
      threshold.setTargetSystemID(sysid1.GetValue(0));

//Find out if there is an existing threshold
      TWGMonThreshold[] temp = api.getThresholdInfoForSystem(sysid1.GetValue(0),programaticPath, true);
      // A new threshold is stored only if it is acceptable. If one already exists, only its data
      // in the first result is replaced, and its name, delay and enabled state are kept.
      if(temp==null || temp.length==0)
      {
        if(threshold.isAcceptable())
          api.setThreshold(threshold);
        
      }
      else
      {
          temp[0].setDoubleData(tData);
          api.setThreshold(temp[0]);
      }

      api.shutdown();
    } catch (TWGMonException tmE)
	  {
      TWGRas.debug(128L, tmE.toString());
    }
        // The path string is returned even when a monitor exception was caught.
        return programaticPath.toString();
}

  /** This method finds the OpSys of the first selected system:
   *  0 for Windows, 1 for Unix-like systems, 2 otherwise.
   **/
  
  private int selectedSystemType(LongValueSet oids){
  	try
    {
  		ServiceNode snSync = new ServiceNode();
    /*
     * Set up the request to get the OpSys.
     */
    TWGGetAttributeCommand iGamCmd = new
                TWGGetAttributeCommand(oids,"MO.OpSys");

     snSync.SendCommand(iGamCmd);
      int i=0;
          // Only the first id is inspected. An empty set gives 2.
          if (i<oids.Length())
          {
            DataValue tmp = iGamCmd.getAttributeValue(oids.GetValue(i),"MO.OpSys");

            if(tmp==null)
              return 2;
            String temp=((TWGString)tmp).toString();
            // The OS name is matched by prefix, so for example any value starting with "WINDOWS"
            // gives 0.
            if (temp.startsWith("WINDOWS"))
            {
              return 0;
            }
            else if (temp.startsWith("LINUX") || temp.startsWith("UNIX") ||
                     temp.startsWith("AIX") || temp.startsWith("NET"))
            {
              return 1;
            }
            else
            {
              return 2;
            }
          }
          else
          {
            return 2;
          }
  } catch (ServiceNodeClosedException swce)
    {
      (new StringBuffer()).append("ServiceNodeClosedException ").append(swce).append("\n").toString();
      TWGRas.debug(128L, "ServiceNodeClosedException " + swce);
  } catch (ServiceNodeException swe)
    {
      (new StringBuffer()).append("ServiceNodeException ").append(swe).append("\n").toString();
      TWGRas.debug(128L, "ServiceNodeException " + swe);
  } catch (InterruptedException ii)
    {
    (new StringBuffer()).append("InterruptedException ").append(ii).append("\n").toString();
    TWGRas.debug(128L, "InterruptedException " + ii);
  }
    // Any service node failure is logged and treated as type 2.
    return 2;
  }
public void setCpuThreshName(String name)
{
  cpuThreshName = name;
}

public String getCpuThreshName()
{
  return cpuThreshName;
}
public String[] getMonitorsFilterTypes(String str)
{
  // Only "MEM" and "CPU" are known; any other string gives null. The arrays stay null until
  // setMonitorsFilterTypes has been called for that type.
  if(str.equals("MEM"))
    return memoryMonitorsFilterTypes;
  else if(str.equals("CPU"))
    return cpuMonitorsFilterTypes;
  else
  return null;
}
  
public void setMonitorsFilterTypes(Vector monitors,String str )
{
  int i,j,k;
  // An empty vector leaves the existing arrays unchanged.
  if(monitors.size()==0)
    return;
  // Any str other than "CPU" fills the memory array.
  if(str.equals("CPU"))
    cpuMonitorsFilterTypes = new String[monitors.size()];
  else
    memoryMonitorsFilterTypes = new String[monitors.size()];
    
  for(k=0;k<monitors.size();k++)
  {
    // A null entry leaves its slot in the result array null.
    if (monitors.get(k)==null)
    continue;
    // Both brackets are delimiters, so "A[B][C]" splits into A, B and C and builds
    // "Director.A.B.C.High Warning".
    StringTokenizer st = new StringTokenizer((String)monitors.get(k),"][");
    String[] temp = new String[st.countTokens()];
    i=0;
    while(st.hasMoreTokens())
    {
      temp[i] = st.nextToken();
      j = temp[i].indexOf('[');
      if(j!=-1)
      {
        temp[i]=temp[i].substring(j);
      }
      i++;
    }
    String[] m = new String[monitors.size()];
    m[k]="Director.";
    for(j=0;j<temp.length;j++)
    {
      m[k]+=temp[j]+".";
    }
    m[k]+="High Warning";
    if(str.equals("CPU"))
      cpuMonitorsFilterTypes[k]=m[k];
    else
      memoryMonitorsFilterTypes[k]=m[k];
  }
}
public void setDirector(String dir)
{
  director = dir;
}

public void setHighWarning(String str)
{
  highWarning = str;
}
}
