package com.syrerio.twg.guilibs;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.AbstractListModel;

/**
 * Provides a collection of data that is presented in a sorted list, just as
 * in a <code>JList</code> within a Swing application.
 *
 * @see javax.swing.JList
 * @see javax.swing.AbstractListModel
 */
public class SortedListModel extends AbstractListModel
{

	/**
	 * Static instance of the <code>Collator</code> used to compare data for
	 * sort order. This instance is retrieved when the application is running
	 * in the default locale.
	 */
	private static Collator _collator = Collator.getInstance(Locale.getDefault());

	/**
	 * The list of (sorted) items in the collection.
	 */
	private ArrayList _items;


	/**
	 * Creates an empty model.
	 */
	public SortedListModel()
	{
		_items = new ArrayList();
	}

	/**
	 * Adds an Object at its sorted position, comparing the lower-cased
	 * string forms of the items.
	 *
	 * @param obj Object to be added.
	 */
	public void add(Object obj)
	{
        
		String s;
		int    i;

		// Ordering uses the lower-cased toString of each item, so a null item or null toString
		// throws here.
		s = obj.toString().toLowerCase();
		for (i = 0; i < _items.size(); i++) {
			// Inserting at the first item not smaller places an equal key before the existing
			// ones.
			if (_collator.compare(s, _items.get(i).toString().toLowerCase()) <= 0) {
				_items.add(i,obj);
				break;
			}
		}
		// If the loop found no larger item, i equals the old size and the item goes at the end,
		// matching the fired index.
		if (i == _items.size()) _items.add(obj);
		fireIntervalAdded(this, i, i);		
	}

	/**
	 * Removes all elements from this collection.
	 */
	public void clear()
	{
		// Keeps the old last index for the event before the list is emptied; no event fires for an
		// empty list.
		int i = _items.size()-1;
		_items.clear();
		if (i >= 0) fireIntervalRemoved(this,0,i);
	}


	/**
	 * Returns <code>true</code> if the specified value exists in this
	 * collection; <code>false</code> otherwise.
	 */
	public boolean contains(Object o)
	{
		// Lookup uses equals, not the sorting key, so a differently cased string is not found.
		return _items.contains(o);
	}


	/**
	 * Returns an item from this <code>ListModel</code> from the given index.
	 * If the index is out of bounds, an exception is thrown by the retrieving
	 * object (normally a <code>JList</code>).
	 */
	public Object getElementAt(int index)
	{
		return _items.get(index);
	}


	/**
	 * Returns the number of items in this <code>ListModel</code> mainly for
	 * use by <code>JList</code> objects.
	 */
	public int getSize()
	{
		return _items.size();
	}


	/**
	 * Returns the index of the first occurrence of the given <code>Object</code>
	 * in this <code>ListModel</code>.  Returns -1 if the object does not exist
	 * in this <code>ListModel</code>.
	 */
	public int indexOf(Object o)
	{
		return _items.indexOf(o);
	}


	/**
	 * Returns <code>true</code> if there are no elements in this collection.
	 */
	public boolean isEmpty()
	{
		return _items.isEmpty();
	}


	/**
	 * Returns an array containing all elements in this collection.
	 */
	public Object[] toArray()
	{
		return _items.toArray();
	}


	/**
	 * Removes the object at the specified position.
	 *
	 * @param i index of the position to remove.
	 */
	public void remove(int i)
	{
		_items.remove(i);
		fireIntervalRemoved(this, i,i);	
	}

	/**
	 * Removes the specified object from this collection.  If the collection
	 * does not include the object, <code>false</code> is returned; otherwise,
	 * <code>true</code> is returned.
	 */
	public boolean remove(Object obj)
	{
		// The index is taken before removal because the event must name the old position.
		int     i = _items.indexOf(obj);
		boolean rc;
		
		rc = _items.remove(obj);
		if (rc) fireIntervalRemoved(this, i,i);
		
		return rc;
	}


	/**
	 * Removes the specified range of index positions from this SortedListModel.
	 *
	 * @param startIndex The starting index (inclusive) of the range to remove.
	 * @param endIndex The ending index (inclusive) of the range to remove.
	 */
	public void removeRange(int startIndex, int endIndex)
	{
		// Removes from the end down so earlier indexes stay valid while shifting; endIndex is
		// inclusive.
		for (int i = endIndex; i >= startIndex; i--)
		{
			_items.remove(i);
		}
		fireIntervalRemoved(this, startIndex, endIndex);
	}
}
