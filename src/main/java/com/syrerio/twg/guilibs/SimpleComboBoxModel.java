package com.syrerio.twg.guilibs;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model over a fixed array of items.
 */
public class SimpleComboBoxModel extends AbstractListModel implements ComboBoxModel
{
	private final Object[] ivItems;
	private Object ivSelected = null;

	/**
	 * @param selectedIndex the index of the item first selected, -1 for none
	 * @param items the items of the list
	 */
	public SimpleComboBoxModel(int selectedIndex, Object[] items)
	{
		ivItems = (items == null) ? new Object[0] : items;
		if (selectedIndex >= 0 && selectedIndex < ivItems.length)
			ivSelected = ivItems[selectedIndex];
	}

	public int getSize()
	{
		return ivItems.length;
	}

	public Object getElementAt(int index)
	{
		return (index >= 0 && index < ivItems.length) ? ivItems[index] : null;
	}

	public void setSelectedItem(Object item)
	{
		if ((ivSelected != null && !ivSelected.equals(item)) || (ivSelected == null && item != null))
		{
			ivSelected = item;
			fireContentsChanged(this, -1, -1);
		}
	}

	public Object getSelectedItem()
	{
		return ivSelected;
	}
}
