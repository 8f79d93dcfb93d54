package com.syrerio.twg.libs;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A growable array of objects with the element methods of java.util.Vector (addElement,
 * elementAt, removeElement, ...). Elements keep the order in which they were added; null
 * elements are allowed. Its methods are synchronized on the Vect.
 */
public class Vect implements Cloneable, Serializable
{
	private static final long serialVersionUID = 1L;

	private Object[] data;
	private int count;

	/** Creates an empty Vect. */
	public Vect()
	{
		this(10);
	}

	/** Creates an empty Vect with room for size elements. */
	public Vect(int size)
	{
		data = new Object[Math.max(size, 1)];
	}

	/** Number of elements. */
	public synchronized int size()
	{
		return count;
	}

	/** True if there are no elements. */
	public synchronized boolean isEmpty()
	{
		return count == 0;
	}

	/** Appends an element. */
	public synchronized void addElement(Object obj)
	{
		ensure(count + 1);
		data[count++] = obj;
	}

	/** Inserts an element at the index, moving the later ones up. */
	public synchronized void insertElementAt(Object obj, int index)
	{
		if (index < 0 || index > count)
			throw new ArrayIndexOutOfBoundsException(index);
		ensure(count + 1);
		System.arraycopy(data, index, data, index + 1, count - index);
		data[index] = obj;
		count++;
	}

	/** The element at the index. */
	public synchronized Object elementAt(int index)
	{
		check(index);
		return data[index];
	}

	/** Replaces the element at the index. */
	public synchronized void setElementAt(Object obj, int index)
	{
		check(index);
		data[index] = obj;
	}

	/** The first element; NoSuchElementException if empty. */
	public synchronized Object firstElement()
	{
		if (count == 0)
			throw new NoSuchElementException();
		return data[0];
	}

	/** The last element; NoSuchElementException if empty. */
	public synchronized Object lastElement()
	{
		if (count == 0)
			throw new NoSuchElementException();
		return data[count - 1];
	}

	/** Removes the element at the index, moving the later ones down. */
	public synchronized void removeElementAt(int index)
	{
		check(index);
		System.arraycopy(data, index + 1, data, index, count - index - 1);
		data[--count] = null;
	}

	/** Removes the first element equal to obj; false if there was none. */
	public synchronized boolean removeElement(Object obj)
	{
		int i = indexOf(obj);
		if (i < 0)
			return false;
		removeElementAt(i);
		return true;
	}

	/** Removes all elements. */
	public synchronized void removeAllElements()
	{
		for (int i = 0; i < count; i++)
			data[i] = null;
		count = 0;
	}

	/** Index of the first element equal to obj, or -1. */
	public synchronized int indexOf(Object obj)
	{
		for (int i = 0; i < count; i++) {
			if (obj == null ? data[i] == null : obj.equals(data[i]))
				return i;
		}
		return -1;
	}

	/** True if an element equals obj. */
	public boolean contains(Object obj)
	{
		return indexOf(obj) >= 0;
	}

	/** Grows (with nulls) or cuts the Vect to size elements. */
	public synchronized void setSize(int size)
	{
		ensure(size);
		for (int i = size; i < count; i++)
			data[i] = null;
		count = size;
	}

	/** Enumerates the elements in order. */
	public Enumeration elements()
	{
		return new Enumeration() {
			int next = 0;

			public boolean hasMoreElements()
			{
				return next < size();
			}

			public Object nextElement()
			{
				synchronized (Vect.this) {
					if (next >= count)
						throw new NoSuchElementException();
					return data[next++];
				}
			}
		};
	}

	/** A shallow copy: a new Vect holding the same elements. */
	public synchronized Object clone()
	{
		try {
			Vect v = (Vect) super.clone();
			v.data = data.clone();
			return v;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public synchronized String toString()
	{
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(data[i] == this ? "(this Vect)" : String.valueOf(data[i]));
		}
		return sb.append(']').toString();
	}

	private void check(int index)
	{
		if (index < 0 || index >= count)
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
	}

	private void ensure(int size)
	{
		if (size > data.length) {
			Object[] nd = new Object[Math.max(size, data.length * 2)];
			System.arraycopy(data, 0, nd, 0, count);
			data = nd;
		}
	}
}
