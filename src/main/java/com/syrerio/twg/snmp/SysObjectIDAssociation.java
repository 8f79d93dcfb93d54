package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGAssociation;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGRelationship;
import com.syrerio.twg.engine.TWGRelationshipSet;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.TWGString;

import java.util.Locale;

/**
 * This class is the default association that groups SNMP devices by sysObjectID.
 * It will create a tree with a common root, one relationship per sysObjectID
 * below that, and the related Managed Objects below each of those.
 */
public class SysObjectIDAssociation extends TWGAssociation
{
	// declare the ID for this association type
	public static final String DEFAULT_SYSOBJECTID_ASSOC_ID = "default.sysobjectid";

	// declare the Name ID for this association type
	private static final String DEFAULT_SYSOBJECTID_ASSOC_NAME_ID = "assoc.sysobjectid.name";

	// declare the nationalized string resources
	private static final String DEFAULT_SYSOBJECTID_ASSOC_NLS_BUNDLE = "com.syrerio.twg.snmp.TWGSNMPResources";

	/**
	 * Finds the default sysObjectID association, creating and saving it if it does not exist
	 */
	public static TWGAssociation initializeDefault() throws TWGPersistentObjectSaveException
	{
		// try to find this association
		TWGAssociation assoc = TWGAssociation.findByIDString(DEFAULT_SYSOBJECTID_ASSOC_ID);
		if (assoc == null)
		{
			// create a new one otherwise
			assoc = new SysObjectIDAssociation();
			assoc.setName(DEFAULT_SYSOBJECTID_ASSOC_NAME_ID, DEFAULT_SYSOBJECTID_ASSOC_NLS_BUNDLE);
			assoc.setIDString(DEFAULT_SYSOBJECTID_ASSOC_ID);
			assoc.setMenuWeight(-2147483608);
			assoc.save();
		}

		return assoc;
	}

	/**
	 * Method which is used to notify an association object which managed objects were changed
	 * or added in this cycle which might affect this relationship.
	 * @param relationshipSet is the set of relationships we've been working with
	 * @param addedSet is the set of added Managed Object ID's
	 * @param changedSet is the set of changed Managed Object ID's
	 * @param managedObjectSet is the global set of all managed objects in this instance
	 */
	public void evaluateNewAndChangedObjects(TWGRelationshipSet relationshipSet, IntValueSet addedSet, IntValueSet changedSet, TWGManagedObjectSet managedObjectSet)
	{
		// loop through the added objects
		for (int i = 0; i < addedSet.Length(); ++i)
		{
			// grab the managed object
			TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(addedSet.GetValue(i));
			if (mo != null)
			{
				// if the object is a device
				if (mo instanceof TWGSNMPDevice)
				{
					// grab the sysObjectID attribute on this object
					TWGString sysObjectID = (TWGString)mo.getAttributeValue("SNMPMO.sysObjectID", Locale.US);
					if (sysObjectID != null)
					{
						// add that to the relationship set
						try
						{
							addAddressRelationship(relationshipSet, mo, sysObjectID.getValue());
						}
						catch (InvalidObjectIDException exception)
						{
							// ignored
						}
					}
				}
			}
		}

		// loop through the changed objects
		for (int i = 0; i < changedSet.Length(); ++i)
		{
			// grab the managed object
			TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(changedSet.GetValue(i));
			if (mo != null)
			{
				// if the object is a device
				if (mo instanceof TWGSNMPDevice)
				{
					// remove all links to this object first as the sysObjectID might have changed
					relationshipSet.removeAllLinksToManagedObject(mo);

					// then re-grab any attributes
					TWGString sysObjectID = (TWGString)mo.getAttributeValue("SNMPMO.sysObjectID", Locale.US);
					if (sysObjectID != null)
					{
						// add that to the relationship set
						try
						{
							addAddressRelationship(relationshipSet, mo, sysObjectID.getValue());
						}
						catch (InvalidObjectIDException exception)
						{
							// ignored
						}
					}
				}
			}
		}
	}

	/**
	 * This will create a two-tiered relationship where the first tier is the root relationship,
	 * and the second tier is the sysObjectID.
	 * @param relationshipSet is the set of relationships
	 * @param mo is the managed object
	 * @param sysObjectID is the sysObjectID of the device
	 */
	private void addAddressRelationship(TWGRelationshipSet relationshipSet, TWGManagedObject mo, String sysObjectID) throws InvalidObjectIDException
	{
		// If the sysObjectID is null, do nothing
		if (sysObjectID == null)
		{
			return;
		}

		// find the root relationship for the default sysObjectID association
		TWGRelationship root = relationshipSet.findRelationshipByID("root");
		if (root == null)
        {
			// create the root if it doesn't exist
			root = new TWGRelationship(null, relationshipSet, "root");
			root.setName("All System Object IDs");
		}

		// now find the relationship for this sysObjectID
		TWGRelationship relationship = relationshipSet.findRelationshipByID(sysObjectID);
		if (relationship == null)
		{
			relationship = new TWGRelationship(root, relationshipSet, sysObjectID);
			relationship.setName(sysObjectID);
		}

		// so the Relationship now exists and its name and id is set properly.  Add this MO to the list of children
		relationship.AddDownLink(mo);
	}
}
