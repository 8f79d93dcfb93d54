package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * A single list of objects backs both a JList and a one-column JTable. Each mutator fires both the
 * list events and the table events, so both kinds of view stay in sync.
 */
public class SPEListTableModel extends AbstractTableModel implements ListModel {

	protected ArrayList objs = new ArrayList();

	/*
	 * This class is a ListModel, which is to say that it does all that stuff which JList's
	 * expect from a ListModel AND it does all that stuff which JTable's expect from a
	 * TableModel. It assumes a single column for the table pane.
	 */public SPEListTableModel() {
		super();
	}

	/**
	 * Adds an object to the model.
	 */public void add(int index, Object obj) {
		this.objs.add(index, obj);
		fireListIntervalAdded(index, index);
		fireTableRowsInserted(index, index);
	}

	/**
	 * Adds an object to the model.
	 */public void add(Object obj) {
		this.objs.add(obj);
		int index = this.objs.size() - 1;
		fireListIntervalAdded(index, index);
		fireTableRowsInserted(index, index);
	}

	/**
	 * Adds objects to the model.
	 */public void add(Object[] objects) {
		// Appends all the objects first and then fires one event for the whole range. For example,
		// adding 3 objects to 2 existing ones reports rows 2 to 4.
		for (int index = 0; index < objects.length; index++)
			this.objs.add(objects[index]);
		if (objects.length > 0) {
			fireListIntervalAdded(objs.size() - objects.length, objs.size() - 1);
			fireTableRowsInserted(objs.size() - objects.length, objs.size() - 1);
		}
	}

	/**
	 * Adds objects to the model.
	 */public void add(Enumeration enumeration) {
		int num = 0;
		while (enumeration.hasMoreElements()) {
			this.objs.add(enumeration.nextElement());
			num++;
		}
		// Nothing is fired for an empty enumeration, because an event's range must contain at
		// least one index.
		if (num > 0) {
			fireListIntervalAdded(objs.size() - num, objs.size() - 1);
			fireTableRowsInserted(objs.size() - num, objs.size() - 1);
		}
	}

	/**
	 * Adds objects to the model.
	 */public void add(ArrayList items) {
		int index = 0;
		int num = items.size();

		for (index = 0; index < num; index++)
			this.objs.add(items.get(index));
		if (num > 0) {
			fireListIntervalAdded(objs.size() - num, objs.size() - 1);
			fireTableRowsInserted(objs.size() - num, objs.size() - 1);
		}
	}

	/**
	 * Removes all of the objects from the model.
	 */public void clear() {
		// The last index is captured before clearing, so the removal event covers every row that
		// existed. For example, 5 objects give the range 0 to 4.
		int index;
		if (this.objs.size() > 0) {
			index = this.objs.size() - 1;
			this.objs.clear();
			fireListIntervalRemoved(0, index);
			fireTableRowsDeleted(0, index);
		}
	}

	/**
	 * Answers true if the specified object is in the model
	 */public boolean contains(Object obj) {
		return this.objs.contains(obj);
	}

	/**
	 * Answers an iterator on the objects in the model.
	 */public Iterator elements() {
		return this.objs.iterator();
	}

	/**
	 * Answers the object at the int index
	 */public Object get(int index) {
		return this.objs.get(index);
	}

	/**
	 * Answers an int that is the first index of the specified object in the model.
	 */public int indexOf(Object obj) {
		return this.objs.indexOf(obj);
	}

	/**
	 * Answers a boolean which is true if the table model is empty otherwise false.
	 */public boolean isEmpty() {
		return this.objs.isEmpty();
	}

	/**
	 * Answers an int that is the last index of the specified object in the model.
	 */public int lastIndexOf(Object obj) {
		return this.objs.lastIndexOf(obj);
	}

	/**
	 * Moves the object at the int index one index higher in the list.
	 */public void moveDown(int index) {
		swap(index, index + 1);
	}

	/**
	 * Moves the object at the int index one index lower in the list.
	 */public void moveUp(int index) {
		swap(index, index - 1);
	}

	/**
	 * Removes the objects at the int index.
	 */public void remove(int index) {
		this.objs.remove(index);
		fireListIntervalRemoved(index, index);
		fireTableRowsDeleted(index, index);
	}

	/**
	 * Removes the specified object from the model.
	 */public void remove(Object obj) {
		int index = this.objs.indexOf(obj);
		if (index != -1) {
			this.objs.remove(index);
			fireListIntervalRemoved(index, index);
			fireTableRowsDeleted(index, index);
		}
	}

	/**
	 * Sets the object at the int index
	 */public void set(int index, Object obj) {
		this.objs.set(index, obj);
		fireListContentsChanged(index, index);
		fireTableRowsUpdated(index, index);
	}

	/**
	 * Replaces all of the objects in the model with the specified array.
	 */public void set(Object[] objects) {
		int index = 0;
		// The range is taken from the old size. When the list was empty, cnt is still 0, so a
		// CONTENTS_CHANGED event for 0 to 0 is sent anyway.
		int cnt = (objs.size() > 0) ? objs.size() - 1 : 0;

		this.objs.clear();
		for (index = 0; index < objects.length; index++) {
			this.objs.add(objects[index]);
		}

		fireListContentsChanged(0, cnt);
		fireTableDataChanged();
	}

	/**
	 * Replaces all of the objects in the model with the specified ArrayList.
	 */public void set(ArrayList items) {
		int index;
		int len = items.size();
		// List listeners receive CONTENTS_CHANGED spanning the old size, not the new one. Table
		// listeners receive a full data change.
		int cnt = (this.objs.size() > 0) ? this.objs.size() - 1 : 0;

		this.objs.clear();
		for (index = 0; index < len; index++) {
			this.objs.add(items.get(index));
		}

		fireListContentsChanged(0, cnt);
		fireTableDataChanged();
	}

	/**
	 * Answers the number of objects in the model.
	 */public int size() {
		return this.objs.size();
	}

	/**
	 * Swaps the object at int1 with the object at int2
	 */public void swap(int int1, int int2) {
		Object obj1 = this.objs.get(int1);
		this.objs.set(int1, this.objs.get(int2));
		this.objs.set(int2, obj1);
		fireListContentsChanged(int1, int2);
		fireTableRowsUpdated(Math.min(int1, int2), Math.max(int1, int2));
	}

	/*
	 * Answers an array of Objects which are contained in the model.
	 */public Object[] toArray() {
		// toArray returns a new array. The presized allocation is simply replaced by it.
		Object[] array = new Object[this.objs.size()];
		array = this.objs.toArray();
		return array;
	}

	/* ListModel methods */

	/**
	 * Adds a listener to the list that's notified each time a change to the data model occurs.
	 * 
	 * @param listener
	 *            the ListDataListener
	 */public void addListDataListener(ListDataListener listener) {
		// List listeners share AbstractTableModel's listenerList with the table listeners, keyed
		// by the ListDataListener class. The class is looked up on first use and then cached.
		listenerList.add((listDataListenerClass == null ? (listDataListenerClass = classForName("javax.swing.event.ListDataListener")) : listDataListenerClass), listener);
	}

	/**
	 * Removes a listener from the list that's notified each time a change to the data model occurs.
	 * 
	 * @param listener
	 *            the ListDataListener
	 */public void removeListDataListener(ListDataListener listener) {
		listenerList.remove((listDataListenerClass == null ? (listDataListenerClass = classForName("javax.swing.event.ListDataListener")) : listDataListenerClass), listener);
	}

	/**
	 * Returns the value at the specified index.
	 * 
	 * @param index
	 *            the requested index
	 */public Object getElementAt(int index) {
		return this.objs.get(index);
	}

	/**
	 * Returns the length of the list.
	 */public int getSize() {
		return this.objs.size();
	}

	/**
	 * Notifies the ListDataListeners that the contents have changed.
	 * 
	 * @param index0
	 *            the first index in the range
	 * @param index1
	 *            the last index in the range
	 * @see EventListenerList
	 */protected void fireListContentsChanged(int index0, int index1) {
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;

		// The listener array holds pairs of class and listener, so this loop steps by two from the
		// end. That notifies the most recently added listener first, and one event object is
		// shared among all of them.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (listDataListenerClass == null ? (listDataListenerClass = classForName("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
				if (e == null) {
					e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index0, index1);
				}
				((ListDataListener) listeners[i + 1]).contentsChanged(e);
			}
		}
	}

	/**
	 * Notifies the ListDataListeners that items have been added.
	 * 
	 * @param index0
	 *            the first index in the range
	 * @param index1
	 *            the last index in the range
	 * @see EventListenerList
	 */protected void fireListIntervalAdded(int index0, int index1) {
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (listDataListenerClass == null ? (listDataListenerClass = classForName("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
				if (e == null) {
					e = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index0, index1);
				}
				((ListDataListener) listeners[i + 1]).intervalAdded(e);
			}
		}
	}

	/**
	 * Notifies the ListDataListeners that items have been removed.
	 * 
	 * @param index0
	 *            the first index in the range
	 * @param index1
	 *            the last index in the range
	 * @see EventListenerList
	 */protected void fireListIntervalRemoved(int index0, int index1) {
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (listDataListenerClass == null ? (listDataListenerClass = classForName("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
				if (e == null) {
					e = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index0, index1);
				}
				((ListDataListener) listeners[i + 1]).intervalRemoved(e);
			}
		}
	}

	/**
	 * Returns column count. This method is required by TableModel.
	 */public int getColumnCount() {
		// Every row shows its object in the single column 0. The column argument is ignored.
		return 1;
	}

	/**
	 * Returns row count. This method is required by TableModel.
	 */public int getRowCount() {
		return this.objs.size();
	}

	/**
	 * Returns object at specified row and column.
	 */public Object getValueAt(int row, int column) {
		return this.objs.get(row);
	}

	/**
	 * Sets the value in the cell at columnIndex and rowIndex to aValue.
	 */public void setValueAt(Object object, int row, int column) {
		set(row, object);
	}

	static Class listDataListenerClass;

	static Class classForName(String listenerClassName) {
		try {
			return Class.forName(listenerClassName);
		} catch (ClassNotFoundException e) {
			// Turns the checked lookup failure into an Error, keeping the ClassNotFoundException
			// as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
