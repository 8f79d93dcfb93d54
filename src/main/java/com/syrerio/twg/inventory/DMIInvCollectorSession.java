package com.syrerio.twg.inventory;

import com.syrerio.twg.dmi.DMIAttribute;
import com.syrerio.twg.dmi.DMIAttributeValue;
import com.syrerio.twg.dmi.DMIClassInfo;
import com.syrerio.twg.dmi.DMIComponent;
import com.syrerio.twg.dmi.DMIGroup;
import com.syrerio.twg.dmi.DMIInterface;
import com.syrerio.twg.dmi.DMI_MultiRow;
import com.syrerio.twg.dmi.iDMIResponse;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * Manages inventory collection by DMI for one managed object
 * 
 */
public class DMIInvCollectorSession implements iDMIResponse {
	// Ten second timeout in milliseconds
	static final int TEN_SECOND_TIMEOUT = 10000;
	// Name of the SvcMgr DMI service node
	static final String SVCMGR_SVCNODE = "SvcMgr";
	// Name of the DMI Manager DMI service node
	static final String DMIMGR_SVCNODE = "DMIMgr";

	// The moid of the server
	private long moid;

	// The DMI Interface class to DMTF for Supported Commands
	protected DMIInterface dmiInterface;

	// Is this operation complete?
	private boolean complete;

	// The IPC path given to this session
	private String ipcPath;

	// A list of groups to process
	private Vector groupList;

	// Number of outstanding group queries
	private int pendingGroups;

	// Number of outstanding gets
	private int pendingGets;

	// The Collector to pass DB updates back to
	private TWGInvNativeDMICollector collector;

	/**
	 * DMIInvCollectorSession constructor.
	 */
	public DMIInvCollectorSession(long moid, String ipcPath, TWGInvNativeDMICollector collector) {
		super();

		this.moid = moid;
		this.complete = false;
		this.ipcPath = ipcPath;
		this.collector = collector;
		this.dmiInterface = null;

		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "DMIInvCollectorSession moid=" + moid + " ipcPath=" + ipcPath);
		} // end of if
		// The group list is filled here in the constructor, so groupsToGet() is valid as soon as
		// the session exists; zero means no extension file defined a usable group.
		this.groupList = new Vector();
		this.pendingGroups = 0;
		this.pendingGets = 0;

		getGroupsFromProps();
	}

	/**
	 * Releases the same resources as complete(); each release is guarded or nulls its field, so
	 * running after complete() does no double cleanup.
	 */
	protected void finalize() throws java.lang.Throwable {
		super.finalize();

		if (groupList != null) {
			groupList.removeAllElements();
		} // end of if

		groupList = null;
		ipcPath = null;

		collector = null;

		if (dmiInterface != null) {
			dmiInterface.cleanUp();
		} // end of if

		dmiInterface = null;
	}

	/**
	 * Packs the DMI Inv Ext Processor property info into Group objects vector 
	 */
	private void getGroupsFromProps() {
		String list[] = DMIInvExtProperty.getInvExtFileList();
		DMIInvGroup[] dmiList = null;

		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				DMIInvExtProperty prop = new DMIInvExtProperty(list[i]);
				// The moid is narrowed to int here, so values beyond the int range wrap.
				dmiList = prop.getDMIInvGroupList((int) moid, this);

				if (dmiList != null) {
					for (int j = 0; j < dmiList.length; j++) {
						groupList.addElement(dmiList[j]);
					} // end of for
				} // end of if
			} // end of for
		} // end of if

	} // end of getGroupsFromProps()

	/**
	 * Method to get the moid of the server being processed.
	 */
	public long getMoid() {
		return (moid);
	}

	/**
	 * Method to get the IPC path.
	 */
	public String getIpcPath() {
		return (ipcPath);
	}

	/**
	 * Number of groups to get
	 */
	public int groupsToGet() {
		return (groupList.size());
	} // end of groupsToGet()

	/**
	 * Step 2
	 * Creates the DMI interface, which lists the components once registered
	 */
	public boolean getAllComponents() {
		dmiInterface = new DMIInterface(moid, this);
		// A constructor never yields null, so this always returns true; the component list arrives
		// later through DMIRegisterReady.
		return (dmiInterface != null);
	}

	/**
	 step 3a
	 Called when a group query has completed
	 */

	public void getAllGroupsRsp() {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "getAllGroupsRsp moid=" + moid);
		} // end of if

		// Each finished or failed group query decrements once; when the count reaches zero or
		// below the session moves on to attribute gets.
		pendingGroups--;
		if (pendingGroups <= 0) {
			DMIInvSN.clientListGroupsDone(this);
		}
	} // end of getAllGroupsRsp()

	/**
	 * Step 4
	 * Get Attribute Values for a Class
	 */
	public void getAllAttributes() {
		// The counter is set to the full group count before any get is issued, so a synchronous
		// failure that calls getAllAttributesRsp cannot reach zero early.
		pendingGets = this.groupList.size();
		Enumeration e = groupList.elements();
		while (e.hasMoreElements()) {
			DMIInvGroup cls = (DMIInvGroup) e.nextElement();
			// A false return means no response callback will come for this group, so it is counted
			// as done immediately.
			if (cls.getAttributeValues() == false) {
				getAllAttributesRsp();
			}
		}
	}

	/**
	 step 5
	 Called when an attribute get has completed
	 */

	public void getAllAttributesRsp() {
		pendingGets--;
		// With an empty group list the loop never runs, so clientGetsDone is not reached from
		// here.
		if (pendingGets <= 0) {
			DMIInvSN.clientGetsDone(this);
		}
	}

	/**
	 * step 6
	 * Update the server's current values in the internal database
	 */
	public void sendToDB() {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "DMIInvCollectorSession sendToDB() moid=" + moid);
		} // end of if

		TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd((int) moid);

		Enumeration e = groupList.elements() ;
		while (e.hasMoreElements()) {
			DMIInvGroup c = (DMIInvGroup)e.nextElement();
			c.addDbRows(dbCmd);

		}
		// An empty command is not sent, so a session that collected nothing leaves the database
		// untouched.
		if (dbCmd.getNumRows() > 0) {
			collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
		}
	}

	/**
	 * step 7
	 * Reports completion to the collector and releases resources.
	 */
	public void complete() {

		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "DMIInvCollectorSession complete() moid=" + moid);
		} // end of if
		// The completion is reported before the collector field is cleared; reversing the order
		// would dereference null.
		this.collector.DMIInventoryComplete(moid, 0, System.currentTimeMillis());

		if (groupList != null) {
			groupList.removeAllElements();
		} // end of if

		groupList = null;
		ipcPath = null;

		collector = null;

		if (dmiInterface != null) {
			dmiInterface.cleanUp();
		} // end of if

		dmiInterface = null;
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * Called by the DMI interface prior to getting any commands.
	 */
	public void DMIRegisterReady(DMIInterface Caller) {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(
				16L,
				"DMIRegisterReady moid="
					+ moid
					+ "   Spec Level="
					+ Caller.GetSpecLevel()
					+ "   Descr="
					+ Caller.GetDescription());
		} // end of if

		// Listing components starts the chain; DMIListComponent then issues the group queries.
		Caller.DmiListComponents(this, false, 0, true, true, 0);
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * iDMIListComponent - response for DMIInterface.DmiListComponents
	 Note that when ListComponent is done the requisite group queries will be sent out in this method too.
	 When the list of group queries has completed, the step 3 callback is executed
	 */
	public void DMIListComponent(DMIComponent[] Components, int RC, DMIInterface Caller) {
		// Reset on every listing so a repeated component list does not inherit counts from an
		// earlier one.
		this.pendingGroups = 0;

		if (Components != null) {

			for (int i = 0; i < Components.length; i++) {
				for (int j = 0; j < groupList.size(); j++) {
					DMIInvGroup temp = (DMIInvGroup) groupList.elementAt(j);

					// Every group whose component name matches takes that component's ID; a later
					// component with the same name overwrites an earlier ID.
					if (temp.getComponentName().equals(Components[i].GetName())) {
						if (TWGRas.isTraceINVENTORY) {
							TWGRas.debug(16L, "Set " + temp.getComponentName() + " to ID=" + Components[i].GetID());
						} // end of if
						temp.setComponentId(Components[i].GetID());
					} // end of if
				} // end of for
			} // end of for

			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L, "DMIListComponent grouplist.size=" + groupList.size());
			} // end of if

			// query the groups of every component that was found
			boolean validComponentId = false;

			// Count every group to be queried before any query is sent, so a synchronous failure
			// cannot drive the pending count to zero early.
			for (int j = 0; j < groupList.size(); j++) {
				if (((DMIInvGroup) groupList.elementAt(j)).getComponentId() != 0) {
					pendingGroups++;
				}
			} // end of for

			for (int j = 0; j < groupList.size(); j++) {
				DMIInvGroup temp = (DMIInvGroup) groupList.elementAt(j);

				// An ID of 0 marks a group whose component was not found, so it is skipped and
				// never counted as pending.
				if (temp.getComponentId() != 0) {
					validComponentId = true;
					// A false return means no callback will follow, so the pending count is
					// reduced at once to keep it balanced.
					if (temp.queryGroups(Caller) == false) {
						getAllGroupsRsp();
					}
				}
			} // end of for

			// With no matching component no query is outstanding; this single call drives the
			// count to -1, which still satisfies the <= 0 check and advances to the next step.
			if (validComponentId == false) {
				getAllGroupsRsp();
			}

		} else {
			getAllGroupsRsp();
		}
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * receive DMIListGroup
	 */
	public void DMIListGroup(DMIGroup[] Groups, int RC, DMIInterface Caller) {
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * receive DMIListAttribute
	 */
	public void DMIListAttribute(DMIAttribute[] Attributes, int RC, DMIInterface Caller) {
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * receive DMIListLanguage
	 */
	public void DMIListLanguage(String[] Langauges, int RC, DMIInterface Caller) {
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * receive DMIListClasses
	 */
	public void DMIListClasses(DMIClassInfo[] Classes, int RC, DMIInterface Caller) {
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * Receive DMIGetResponse
	 */
	public void DMIGetResponse(DMIAttributeValue Value, int RC, DMIInterface Caller) {
	}

	/**
	 * iDMIResponse
	 */
	public void DMIGetResponse(DMI_MultiRow[] Values, int RC, DMIInterface Caller) {
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * Receive DMISetResponse
	 */
	public void DMISetResponse(int RC, DMIInterface Caller) {
	}

	/**
	 * iDMIResponse
	 */
	/**
	 * Receive DMIError
	 */
	public void DMIError(DMIInterface Caller, int DMIStatus) {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "DMIError moid=" + moid);

		}
	}
}
