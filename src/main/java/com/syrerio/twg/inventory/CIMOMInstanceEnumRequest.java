package com.syrerio.twg.inventory;

import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 *
 * This class runs a Instance Enumeration query to the CIMOM
 * using the passed Parameters. The properties of the
 * returned CIMInstances can be added to the Database.
 * </p>
 *
 */
public class CIMOMInstanceEnumRequest extends CIMOMRequest
{
	//
	// Properties to send with enumeration
	//
	private String className;

	//
	// Results
	//
	private Hashtable instances;

	/**
	 * Kept as a field only so the last queried path survives after queryInstances returns.
	 */
	private CIMObjectPath cop = null;

	/**
	 * Constructor should only be used by CIMOMInvCollectorSession.
	 * @param moid the Managed Object Id
	 * @param nameSpace the CIM name space
	 * @param className name of Class to get Instances
	 * @param dbTable Name of Table to store information in
	 * @param session parent CIMOMInvCollectorSession
	 */
	public CIMOMInstanceEnumRequest(long moid, String nameSpace, String className, String dbTable,
		CIMOMInvCollectorSession session)
	{
		super(moid,nameSpace,dbTable,session);

		this.className = className;

		//
		// Create Results Hashtable
		//
		this.instances = new Hashtable();
	}

	/**
	 * Executes Enumeration Query
	 *
	 * @param qType the query type
	 */
	public void process(int qType) {
		//
		// Is CIMOMClient available
		//
		if (this.client != null) {
			//
			// query the CIMOM.
			//
			try
			{
				queryInstances();
				if(!instances.isEmpty())
				{
					//
					// Now Process properties
					//
					enumInstanceProperties(cimInvProperties,instances);
				}
			} catch (CIMException ce)
			{
				TWGRas.debug(16L,
					"CIMOMInstanceEnumRequest.process queryInstances failed " + ce);
			}
		} else {
			TWGRas.debug(16L,
			"CIMOMInstanceEnumRequest.process No CIMOMClient " +
				"available to process request");
		}
		// Always called, even after a failure, so the session's pending count is decremented
		// exactly once per request.
		requestComplete();

	}

	//
	// INSTANCES
	// =========
	//
	// Begin Enumeration Instances Section
	//

	/**
	 * Perform an Enumeration (getInstances) using the parameters
	 * passed to the Constructor.
	 *
	 */
	private void queryInstances()
		throws CIMException
	{
		TWGRas.entryH(16L, "CIMOMInstanceEnumRequest.queryInstances");

		cop = client.getNewCIMObjectPath(className);

		Enumeration e = client.enumerateInstances(cop);
		while (e.hasMoreElements()) {
			CIMInstance ci = (CIMInstance) e.nextElement();
			TWGRas.debug(16L,
				"CIMOMInstanceEnumRequest.queryInstances returned CIMInstance : "
				+ ci.getName());
			// Keyed by instance name; a repeated name overwrites the earlier instance.
			instances.put(ci.getName(), ci);
		}

		TWGRas.exitH(16L, "CIMOMInstanceEnumRequest.queryInstances");
	}

	public String getClassName() {
		return className;
	}

	// End Enumeration Instances Section
	//
	//
	// DATABASE
	// ========
	//

	// Begin Database Section
	//
	/**
	 * Called by CIMOMInvCollectorSession to add
	 * local results to the Database.
	 *
	 * @param dbCmd the TWGDbReplaceManagedObjCmd used to pass
	 * database rows to CIMOMInvCollector.
	 */
	public void addDbRows(TWGDbReplaceManagedObjCmd dbCmd) {
		Enumeration e = instances.keys();

		while (e.hasMoreElements()) {

			boolean allFieldsReadyToGo = false;

			String inst = (String) e.nextElement();

			//
			// Create New row in database
			//
			TWGDbStoreRow row = new TWGDbStoreRow(getDbTable());

			// The moid is cast to int, so values above Integer.MAX_VALUE wrap.
			row.addColumnValue("MANAGED_OBJ_ID", (int) getMoid());

			Enumeration e2 = cimInvProperties.elements();
			while (e2.hasMoreElements()) {
				CIMOMInvProp p = (CIMOMInvProp) e2.nextElement();

				CIMProperty cimP = p.getCIMOMProperty(inst);

				if (cimP != null) {
					// Set when the property exists, even if its value is null and no column is
					// added.
					allFieldsReadyToGo = true;
					CIMValue value = cimP.getValue();
					if (value != null) {
						addColumnToDbRow(row, p, value);
					}
				}
			}

			// Rows in which no property was found are dropped, so an instance with no matching
			// properties leaves no row.
			if (allFieldsReadyToGo) {
				dbCmd.addRow(row);
			} else {
				TWGRas.debug(16L,
					"CIMOMInstanceEnumRequest.addDbRows All Columns for "
						+ inst + "are empty");
			}
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("CIMOMInstanceEnumRequest: ");
		sb.append(super.toString());
		sb.append(" className = ");
		sb.append(className);
		return sb.toString();
	}

	// End Database Section
	//
}
