/*
 * Holds the flags, parameter arrays, filter keys, locale and user id of an alert setup request,
 * and turns them into action-manager objects. getEmailAction and getPagerAction find the parent
 * action whose hidden id is the handler's class name and rename its handle to the requested action
 * name. They then reuse an existing child with that name or build a new child action filled from
 * the parameter array. getFilterNames maps a four-slot flag array to the stored filter keys, and
 * addHandles pairs every filter handle with every action in a plan. The locale and user id set
 * beforehand go into every action-manager lookup.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStoreException;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class Requests implements Serializable {

	boolean iDiscover;

	boolean iAddAllSystems;

	String[] iEmail;

	String[] iPager;

	boolean[] iSelectedFilters;

	// Name for the action plan
	String actionPlanName;

	long allsystemsfilterid;

	/**
	 * Stays null until setLocale runs, and that null is what the handle and action lookups then
	 * receive.
	 */
	Locale p1Locale = null;

	/**
	 * Zero until setUserid runs; passed to TWGActionManager.getAction for every action built here.
	 */
	long p1Userid = 0;

	public void setUserid(long pUserid) {
		p1Userid = pUserid;
	}

	public long getUserid() {
		return p1Userid;
	}

	public void setLocale(Locale pLocale) {
		p1Locale = pLocale;
	}

	public Locale getLocale() {
		return p1Locale;
	}

	String wizardsendalphanumericpageto = null;

	String wizardsendanemailto = null;

	String hardwarefilterkey = null;

	String envfilterkey = null;

	String storagefilterkey = null;

	String securityfilterkey = null;

	public void setsecurityfilterkey(String instring) {
		securityfilterkey = instring;
	}

	public void setstoragefilterkey(String instring) {
		storagefilterkey = instring;
	}

	public void setenvfilterkey(String instring) {
		envfilterkey = instring;
	}

	public void sethardwarefilterkey(String instring) {
		hardwarefilterkey = instring;
	}

	public void setwizardsendalphanumericpageto(String instring) {
		wizardsendalphanumericpageto = instring;
	}

	public void setwizardsendanemailto(String instring) {
		wizardsendanemailto = instring;
	}

	public Requests(boolean p1Discover, boolean p1AddAllSystems,
			String[] p1Email, String[] p1Pager, boolean[] p1selectedfilters) {
		iDiscover = p1Discover;
		iAddAllSystems = p1AddAllSystems;
		iEmail = p1Email;
		iPager = p1Pager;
		iSelectedFilters = p1selectedfilters;
	}

	/**
	 * Builds one event action per filter, each holding a new handle for every action in list
	 * order, so 3 filters and 2 actions give 3 event actions of 2 handles each; an empty filters
	 * vector adds nothing to the plan.
	 */
	public void addHandles(Vector filters, Vector actions, TWGEventActionPlan plan) {

		for(int i = 0; i < filters.size(); i++) {
			TWGEventAction eventAction = new TWGEventAction((TWGEventFilterHandle) filters.elementAt(i));
			for(int j = 0; j < actions.size(); j++) {
				TWGActionHandle actionHandle = new TWGActionHandle((TWGAction) actions.elementAt(j));
				eventAction.addActionHandle(actionHandle);
			}
			plan.addEventAction(eventAction);
		}
	}

	/**
	 * Creates the node lazily and returns true at once when one exists; a failed Create clears iSn
	 * so a later call tries again, and the exit trace is written only when creation was attempted.
	 */
	private boolean createServiceNode() throws ServiceNodeException {
		TWGRas.entry(128L, "Entering createServiceNode");
		boolean success = true;

		if(iSn == null) {
			iSn = new ServiceNode();
			if(!iSn.Create()) {
				TWGRas.error(128L, "createServiceNode: Create failed");
				success = false;
				iSn = null;
			}

			TWGRas.exit(128L, "Exiting createServiceNode");
		}

		return success;

	}

	private ServiceNode iSn;

	/**
	 * Returns null for null parameters; a handle with a nonzero parent key is an existing child
	 * whose stored action is returned unchanged.
	 */
	public TWGAction getPagerAction(String[] pagerParms) {
		if(pagerParms == null)
			return null;

		String an = wizardsendalphanumericpageto;
		TWGEventHandler handler = new AlphaNumericPager();

		TWGActionHandle handle = createActionHandle(an, handler);
		TWGAction action = createAction(handle, pagerParms, handler, 1);

		if(handle.getParentKey() != 0) {
			return action;
		}

		// use the correct parent actions to build the first parm
		int comIndex = 0;
		// Slot 0 is a drop-down, so createAction began at index 1 and this converts the one-based
		// value in pagerParms[0] to a zero-based selection, e.g. "3" selects entry 2; a
		// non-numeric value throws NumberFormatException.
		TWGActionParmDropDown dd = (TWGActionParmDropDown) getInfo(handler).getParm(comIndex);
		dd.setSelected(Integer.parseInt(pagerParms[comIndex]) - 1);
		action.setParm(comIndex, dd);

		return action;
	}

	public TWGAction getEmailAction(String[] emailParms) {
		if(emailParms == null)
			return null;

		// The SMTP handler is loaded by class name, and a missing or non-instantiable class gives
		// null; all email parameters are text, so filling starts at index 0.
		String an = wizardsendanemailto;
		TWGEventHandler handler = null;
		try {
			handler = (TWGEventHandler) Class.forName(
					"com.syrerio.twg.itech.TWGSMTPActionHandler").newInstance();

			TWGActionHandle handle = createActionHandle(an, handler);
			return createAction(handle, emailParms, handler, 0);
		} catch(ClassNotFoundException cnfe) {
			return null;
		} catch(InstantiationException ie) {
			return null;
		} catch(IllegalAccessException iaae) {
			return null;
		}
	}

	/**
	 * Slots 0 to 3 select the hardware, environmental, storage and security keys in that order, so
	 * the array needs at least four entries; {true,false,true,false} gives [hardwarefilterkey,
	 * storagefilterkey], a key never set is added as null, and a null array gives an empty vector.
	 */
	public Vector getFilterNames(boolean filterOptions[]) {
		Vector result = new Vector();
		if(filterOptions == null)
			return result;

		if(filterOptions[0] == true) {
			// Hardware Events
			result.addElement(hardwarefilterkey);
		}
		if(filterOptions[1] == true) {
			// Environmental Events
			result.addElement(envfilterkey);
		}
		if(filterOptions[2] == true) {
			// Storage Events
			result.addElement(storagefilterkey);
		}
		if(filterOptions[3] == true) {
			// security Events
			result.addElement(securityfilterkey);
		}
		return result;
	}

	public long getAllSystemsFilterId() {
		return allsystemsfilterid;
	}

	public String getActionPlanName() {
		return actionPlanName;
	}

	public boolean getDiscover() {
		return iDiscover;
	}

	public boolean getAddAllSystems() {
		return iAddAllSystems;
	}

	public String[] getEmail() {
		return iEmail;
	}

	public String[] getPager() {
		return iPager;
	}

	public boolean[] getSelectedFilters() {
		return iSelectedFilters;
	}

	public void setActionPlanName(String name) {
		actionPlanName = name;
	}

	public void setAllSystemsFilterId(long id) {
		allsystemsfilterid = id;
	}

	/**
	 * Finds the parent action registered for the handler's class name and renames that handle to
	 * the requested name. An existing child with that name is returned when found. A missing parent leaves ph null,
	 * so setName throws NullPointerException.
	 */
	private TWGActionHandle createActionHandle(String ap, TWGEventHandler handler) {
		TWGActionHandle ph = getActionHandleFor(handler.getClass().getName());
		ph.setName(ap);
		TWGActionHandle ch = getActionHandleFor(ap, ph.getKey());
		return (ch != null) ? ch : ph;
	}

	/**
	 * Fetches the stored action for the handle's key; only for a parent handle does it copy the
	 * action into a new child, fill text parameters from parms[startIndex] onward and name the
	 * child after the handle, and a DataStoreException yields null.
	 */
	private TWGAction createAction(TWGActionHandle actionHandle, String parms[], TWGEventHandler handler, int startIndex) {
		try {
			TWGAction action = TWGActionManager.getAction(actionHandle.getKey(),
					p1Locale, p1Userid);

			if(actionHandle.getParentKey() != 0)
				return action;

			// Make child action!
			action = makeChildAction(action);
			TWGActionInfo info = getInfo(handler);

			// Slots before startIndex keep the values copied from the parent action.
			for(int i = startIndex; i < parms.length; i++) {
				TWGActionParmText parm = (TWGActionParmText) info.getParm(i);
				parm.setValue(parms[i]);
				action.setParm(i, parm);
			}

			action.setName(actionHandle.getName());
			return action;
		} catch(DataStoreException dse) {
			return null;
		}
	}

	/**
	 * Each call creates a new info object for the handler to fill, so callers read the parameter
	 * definitions the handler supplies.
	 */
	private static final TWGActionInfo getInfo(TWGEventHandler handler) {
		TWGActionInfo info = new TWGActionInfo();
		handler.GetInfo(info);
		return info;
	}

	/**
	 * Compares names case-insensitively among the child handles of the given parent; the first
	 * match wins, and a null list or no match returns null.
	 */
	private TWGActionHandle getActionHandleFor(String actionName, long parentKey) {
		Vector handles = getChildActionHandles();
		if(handles == null)
			return null;

		for(int i = 0; i < handles.size(); i++) {
			TWGActionHandle actionHandle = (TWGActionHandle) handles.elementAt(i);
			if(parentKey == actionHandle.getParentKey()) {
				if(actionName.equalsIgnoreCase(actionHandle.getName()))
					return actionHandle;
			}
		}
		return null;
	}

	/**
	 * Compares each parent handle's hidden id to the class name exactly, case included; when debug
	 * level 128 is on, every handle checked is printed to standard output.
	 */
	private TWGActionHandle getActionHandleFor(String className) {
		Vector handles = getParentActionHandles();
		if(handles == null)
			return null;

		for(int i = 0; i < handles.size(); i++) {
			TWGActionHandle actionHandle = (TWGActionHandle) handles.elementAt(i);
			if(TWGRas.isDebugEnabledH(128L)) {
				System.out.println("getAction Handle: ");
				actionHandle.print();
			}
			if(actionHandle.getHiddenId().equals(className))
				return actionHandle;
		}

		TWGRas.debug(128L, "No action found for className "
				+ className + "from a list of size: " + handles.size());
		return null;
	}

	/**
	 * The copy gets key 0 and the parent's key as its parent key, keeps its icon and hidden id,
	 * and takes the default locale and time zone of this JVM; createAction replaces the empty
	 * name.
	 */
	private static final TWGAction makeChildAction(TWGAction action) {
		TWGAction child = new TWGAction(action);
		child.setKey(0);
		child.setParentKey(action.getKey());
		child.setIconName(action.getIconName());
		child.setName("");
		child.setTargetLocale(java.util.Locale.getDefault());
		child.setTargetTimeZoneID(java.util.TimeZone.getDefault().getID());
		child.setHiddenId(action.getHiddenId());
		return child;
	}

	/**
	 * Parent and child lists come from the same call with different selectors, both in the request
	 * locale.
	 */
	private Vector getParentActionHandles() {
		return TWGActionManager.getActionHandles(0x01, p1Locale);
	}

	private Vector getChildActionHandles() {
		return TWGActionManager.getActionHandles(0x02, p1Locale);
	}

}
