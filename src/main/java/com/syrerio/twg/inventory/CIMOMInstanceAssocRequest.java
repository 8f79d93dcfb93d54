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
import java.util.Vector;

/**
 * <p>
 *
 * This class runs a Association Query to the CIMOM
 * using the passed Parameters. For every instance of the
 * class, the associated instances are collected so that
 * their properties can be added to the Database.
 * </p>
 *
 */
public class CIMOMInstanceAssocRequest extends CIMOMRequest
{
	//
	// Properties to send with inMethod request...
	//
	private String className;
	/**
	 * The association traversal parameters are passed unchanged to client.associators for every
	 * source instance.
	 */
	private String assocClassName;
	private String resultClassName;
	private String roleName;
	private String resultRoleName;

	//
	// Return Properties
	//
	private Hashtable cimResultProperties;

	//
	// Results
	//
	private Hashtable instances = new Hashtable();
	/**
	 * Maps each source instance name to a Vector of its associated CIMInstances; the keys match
	 * those in instances.
	 */
	private Hashtable assocInstances = new Hashtable();

	/**
	 * Constructor should only be used by CIMOMInvCollectorSession.
	 * @param moid the Managed Object Id
	 * @param nameSpace the CIM name space
	 * @param className name of Class get associations of
	 * @param assocClassName Name of Assoc Class to get Instances
	 * @param resultClassName Name Class of Results
	 * @param roleName Name of Role to traverse
	 * @param resultRoleName Name of Role to RETURN
	 * @param dbTable Name of Table to store information in
	 * @param session parent CIMOMInvCollectorSession
	 */
	public CIMOMInstanceAssocRequest(long moid, String nameSpace,
		String className,
		String assocClassName,
		String resultClassName,
		String roleName,
		String resultRoleName,
		String dbTable,
		CIMOMInvCollectorSession session)
	{
		super(moid,nameSpace,dbTable,session);

		this.className = className;
		this.assocClassName = assocClassName;
		this.resultClassName=resultClassName;
		this.roleName=roleName;
		this.resultRoleName=resultRoleName;

		this.cimResultProperties = new Hashtable();

		this.cimInvProperties = new Hashtable();
	}

	/**
	 * Call this method to add a CIMOM property which is
	 * to be retrieved from the associated instance.
	 *
	 * @param property CIMOMInvProp object to be Retrieved.
	 */
	public void addResultProperty(CIMOMInvProp property) {
		// Keyed by property name, so adding a second property with the same name replaces the
		// first.
		cimResultProperties.put(property.getProperty(),property);
	}

	/**
	 * Executes Association Query
	 *
	 * @param qType the query type
	 */
	public void process(int qType) {
		//
		// Is CIMOMClient available
		//
		if (this.client != null) {
			//
			// query the associations.
			//
			try
			{
				// Fills instances and assocInstances; a CIMException part way through leaves
				// whatever was collected so far.
				queryAssociations();

				if(!instances.isEmpty())
				{
					//
					// Now Process properties
					//
					enumInstanceProperties(cimInvProperties,instances);
					// Result properties are read from the associated instances, not from the
					// source instances.
					enumInstanceProperties(cimResultProperties,assocInstances);
				}

			} catch (CIMException ce)
			{
				TWGRas.debug(16L,
					"CIMOMInstanceAssocRequest.process queryAssociations failed " + ce);
			}

		} else {
			TWGRas.debug(16L,
				"CIMOMInstanceAssocRequest.process No CIMOMClient " +
				"available to process request");
		}
		// Runs on every path, including no client and a failed query, so the session's pending
		// count always drops by one.
		requestComplete();
	}
	//
	//
	// ASSOCIATIONS
	// ============
	//

	// Begin Association Section
	//
	/**
	 * Retrieves Associations and stores them in a local Hashtable
	 */
	private void queryAssociations()
		throws CIMException
	{
		TWGRas.entryH(16L, "CIMOMInstanceAssocRequest.queryAssociations");

		// This path is reassigned inside the loop to each instance's own path before querying its
		// associators.
		CIMObjectPath cop = client.getNewCIMObjectPath(className);

		Enumeration inst = client.enumerateInstances(cop);
		while (inst.hasMoreElements()) {

			CIMInstance ci = (CIMInstance) inst.nextElement();
			// Instances are keyed by name, so a duplicate name keeps only the last instance
			// returned.
			instances.put(ci.getName(), ci);

			cop = client.getNewCIMObjectPath(ci.getName());

			TWGRas.debug(16L, "CIMOMInstanceAssocRequest.queryAssociations Getting associators for" +
				" CIMInstance : " + ci.getName());

			Enumeration assoc = client.associators(cop, assocClassName, resultClassName, roleName, resultRoleName);

			Vector associations = new Vector();
			while (assoc.hasMoreElements()) {
				CIMInstance ca = (CIMInstance) assoc.nextElement();
				TWGRas.debug(16L, "CIMOMInstanceAssocRequest.queryAssociations " +
					" Association Instance " + ca.getName());
				associations.addElement(ca);
			}

			// map list of instance associations to source instance
			assocInstances.put(ci.getName(), associations);
		}

		TWGRas.exitH(16L, "CIMOMInstanceAssocRequest.queryAssociations");
	}

	// End Association Section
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
	public void addDbRows(TWGDbReplaceManagedObjCmd dbCmd)
	{
		Enumeration e = instances.keys();

		while (e.hasMoreElements()) {

			// Reset per source instance only, so once one association row sets it, later rows for
			// the same instance are added even if all their columns are empty.
			boolean allFieldsReadyToGo = false;

			String inst = (String) e.nextElement();
			Vector associations = (Vector) assocInstances.get(inst);

			if(associations != null) {

				// One row per associated instance: a source with three associators gives three
				// rows repeating the source columns.
				for (int i = 0; i < associations.size(); i++) {
					TWGDbStoreRow row = new TWGDbStoreRow(getDbTable());

					// The moid is narrowed to int; values beyond the int range wrap.
					row.addColumnValue("MANAGED_OBJ_ID", (int) getMoid());

					Enumeration e2 = cimInvProperties.elements();
					while (e2.hasMoreElements())
					{

						CIMOMInvProp p = (CIMOMInvProp) e2.nextElement();
						CIMProperty cimP = p.getCIMOMProperty(inst);

						if (cimP != null) {
							TWGRas.debug(16L,
								"CIMOMInstanceAssocRequest.addDbRows: adding " +
								"CIMOMInvProp" + p.getProperty() + " with value CIMProperty: " + cimP);
							// A property that exists but has a null value still makes the row
							// eligible to be stored.
							allFieldsReadyToGo = true;
							CIMValue value = cimP.getValue();
							if (value != null) {
								TWGRas.debug(16L,
									"CIMOMInstanceAssocRequest.addDbRows value = " + value + " Type = " + value.getType());
								addColumnToDbRow(row, p, value);
							}
						}
					}

					// get the associations instance array
					String assocInst = ((CIMInstance)associations.elementAt(i)).getName();
					Enumeration e3 = cimResultProperties.elements();
					while (e3.hasMoreElements()) {

						CIMOMInvProp p = (CIMOMInvProp) e3.nextElement();
						CIMProperty cimP = p.getCIMOMProperty(assocInst);

						if (cimP != null) {
							TWGRas.debug(16L,
								"CIMOMInstanceAssocRequest.addDbRows: adding " +
								"CIMOMInvProp" + p.getProperty() + " with value CIMProperty: " + cimP);
							allFieldsReadyToGo = true;
							CIMValue value = cimP.getValue();
							if (value != null) {
								TWGRas.debug(16L,
									"CIMOMInstanceAssocRequest.addDbRows value = " + value + " Type = " + value.getType());
								addColumnToDbRow(row, p, value);
							}
						}
					}

					// Rows are added only when at least one property was found, for either the
					// source or the associated instance.
					if (allFieldsReadyToGo) {
						dbCmd.addRow(row);
					} else {
						TWGRas.debug(16L,
							"CIMOMInstanceAssocRequest.addDbRows All Columns for "
							+ inst + "are empty");
					}
				}
			}
		}

	}

	public String toString() {
		StringBuffer sb = new StringBuffer("CIMOMInstanceAssocRequest:");
		sb.append(super.toString());
		sb.append(" className = ");
		sb.append(className);
		sb.append(" assocClassName = ");
		sb.append(assocClassName);
		sb.append(" resultClassName = ");
		sb.append(resultClassName);
		sb.append(" roleName = ");
		sb.append(roleName);
		sb.append(" resultRoleName = ");
		sb.append(resultRoleName);
		return sb.toString();
	}

}
