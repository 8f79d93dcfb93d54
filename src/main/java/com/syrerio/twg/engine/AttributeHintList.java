package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGStringArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class keeps the attribute hints for an address.
 */
public class AttributeHintList
{
	/**
	 * Keyed by attribute ID. Synchronized for single calls only, so iterating over the key set
	 * needs outside locking.
	 */
	private Map attributeHintMap;

	/**
	 * Constructs an AttributeHintList with one hint per attribute ID and no values
	 *
	 * @param attrIds  A list of attribute IDs.
	 * @param attrTypes  The type of each attribute.
	 * @param hintStrings  The hint string of each attribute.
	 */
	public AttributeHintList(String[] attrIds, int[] attrTypes, String[] hintStrings)
	{
		attributeHintMap = Collections.synchronizedMap(new HashMap(23));
		// The three arrays are parallel, so index i describes one attribute. Mismatched lengths
		// are rejected before any entry is added.
		if ((attrTypes.length != attrIds.length) || (hintStrings.length != attrIds.length))
			throw new IllegalArgumentException("Not all parameters have same length");

		for (int i = 0; i < attrIds.length; i++)
		{
			AttributeHint attributeHint = new AttributeHint();
			attributeHint.attrType = attrTypes[i];
			attributeHint.hintString = hintStrings[i];

			// If an ID appears twice, the later hint replaces the earlier one.
			attributeHintMap.put(attrIds[i], attributeHint);
		}
	}

	/**
	 * Returns a boolean whether the attribute ID is in the list.
	 *
	 * @param attributeId The attribute ID to check.
	 *
	 * @return true if the attribute ID is in the set, otherwise false.
	 */
	public boolean contains(String attributeId)
	{
		return attributeHintMap.containsKey(attributeId);
	}

	/**
	 * Returns the set of attribute IDs.
	 *
	 * @return the set of attribute IDs.
	 */
	public Set getAttributeIdSet()
	{
		// This is a live view of the map, not a copy, and removing from it removes the attribute.
		return attributeHintMap.keySet();
	}

	/**
	 * Returns the type of the attribute identified by the attribute ID.
	 *
	 * @param attributeId The attribute ID to check.
	 *
	 * @return the type of the attribute identified by the attribute ID.  -1
	 * will be returned if the attribute ID is unknown.
	 */
	public int getAttributeType(String attributeId)
	{
		AttributeHint attributeHint = (AttributeHint) attributeHintMap.get(attributeId);
		if (attributeHint != null)
		{
			return attributeHint.attrType;
		}
		else
		{
			// -1 is the unknown-ID marker, so -1 cannot serve as a real attribute type.
			return -1; // unknown attribute
		}
	}

	/**
	 * Returns the value of the attribute identified by the attribute ID.
	 *
	 * @param attributeId The attribute ID to check.
	 *
	 * @return the value of the attribute identified by the attribute ID.  null will be returned
	 * if the attribute ID is unknown.
	 */
	public DataValue getAttributeValue(String attributeId)
	{
		AttributeHint attributeHint = (AttributeHint) attributeHintMap.get(attributeId);
		if (attributeHint != null)
		{
			return attributeHint.attrValue;
		}
		else
		{
			return null; // unknown attribute
		}
	}

	/**
	 * Returns the hint string of the attribute identified by the attribute ID.
	 *
	 * @param attributeId The attribute ID to check.
	 *
	 * @return the hint string of the attribute identified by the attribute ID.  null will be returned
	 * if the attribute ID is unknown.
	 */
	public String getHintString(String attributeId)
	{
		AttributeHint attributeHint = (AttributeHint) attributeHintMap.get(attributeId);
		if (attributeHint != null)
		{
			return attributeHint.hintString;
		}
		else
		{
			return null; // unknown attribute
		}
	}

	/**
	 * Sets the value of the attribute identified by the attribute ID.
	 *
	 * @param attributeId The attribute ID to set.
	 * @param attrValue   The value of the attribute.
	 */
	public void setAttributeValue(String attributeId, DataValue attrValue)
	{
		AttributeHint attributeHint = (AttributeHint) attributeHintMap.get(attributeId);
		// IDs not given to the constructor are ignored, so the attribute set never grows after
		// construction.
		if (attributeHint != null)
		{
			attributeHint.attrValue = attrValue;
			attributeHintMap.put(attributeId, attributeHint);
		}
	}

	/**
	 * Merges the values of another list into this one.
	 * Attributes that contain no value take the other list's value;
	 * string array values are merged without duplicates.
	 *
	 * @param attributeHintList The attribute hint list to merge in.
	 *
	 * @return true if both lists have the same length, otherwise false.
	 */
	public boolean mergeValues(AttributeHintList attributeHintList)
	{
		// Only the sizes are compared, not the keys themselves; keys missing from this list are
		// skipped in the loop.
		if (attributeHintMap.size() == attributeHintList.attributeHintMap.size())
		{
			Iterator iterator = attributeHintList.attributeHintMap.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry) iterator.next();

				AttributeHint attributeHint = (AttributeHint) attributeHintMap.get((String) entry.getKey());
				// An empty value here takes the other list's value, and that value may itself be
				// null.
				if ((attributeHint != null) && (attributeHint.attrValue == null))
				{
					AttributeHint ah = (AttributeHint) attributeHintList.attributeHintMap.get((String) entry.getKey());
					attributeHint.attrValue = ah.attrValue;

					attributeHintMap.put((String) entry.getKey(), attributeHint);
				}
				else if ((attributeHint != null) && (attributeHint.attrValue != null) && (attributeHint.attrValue instanceof TWGStringArray))
				{
					// merge string arrays without duplicates
					AttributeHint ah = (AttributeHint) attributeHintList.attributeHintMap.get((String) entry.getKey());
					if (ah.attrValue != null)
					{
						// The other list's value is cast without a type check, so if it is not a
						// TWGStringArray a ClassCastException follows.
						String[] stringArray1 = ((TWGStringArray) attributeHint.attrValue).getValue();
						StringValueSet stringValueSet1 = new StringValueSet(stringArray1, 0, stringArray1.length);

						String[] stringArray2 = ((TWGStringArray) ah.attrValue).getValue();
						StringValueSet stringValueSet2 = new StringValueSet(stringArray2, 0, stringArray2.length);

						stringValueSet1 = StringValueSet.Union(stringValueSet1, stringValueSet2);
						attributeHint.attrValue = new TWGStringArray(stringValueSet1.GetValues());
						
						attributeHintMap.put((String) entry.getKey(), attributeHint);
					}
				}
			}
		}
		else
		{
			// When the sizes differ, nothing is merged.
			return false;
		}

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	// INNER CLASS
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Attribute hints.
	 */
	private static class AttributeHint
	{
		private int attrType;
		private DataValue attrValue;
		private String hintString;
	}
}
