package com.syrerio.twg.libs;

/**
 * Orders two objects, for sorting them (see ObjectSortSet).
 */
public interface ObjectComparator
{
	/**
	 * @return a negative number if ob1 sorts before ob2, a positive number if it sorts after
	 *         it, and 0 if they tie
	 */
	public int getRelationship(Object ob1, Object ob2);
}
