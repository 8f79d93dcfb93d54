package com.syrerio.twg.libs;

import java.io.Serializable;
import java.util.Arrays;

/**
 * What the typed sort sets (IntSortSet, LongSortSet, StringSortSet) share: the objects paired
 * with the keys, the count of entries, and the moves of the two arrays that don't depend on the
 * type of the keys. The key compares (search, sort) stay in the subclasses, where they run on
 * the typed key arrays.
 */
abstract class SortSetBase implements Serializable
{
	private static final long serialVersionUID = 1L;

	Object[] objects;
	int count;

	/** the subclass's array of keys, as long as objects */
	abstract Object keyArray();

	abstract void setKeyArray(Object keys);

	/** a new array of the subclass's key type */
	abstract Object newKeyArray(int size);

	/** Number of entries. */
	public int Length()
	{
		return count;
	}

	/** The object of entry i. */
	public Object GetObject(int i)
	{
		check(i);
		return objects[i];
	}

	/** A copy of the objects, in key order, exactly Length() long. */
	public Object[] GetObjects()
	{
		return objectsBetween(0, count);
	}

	final void check(int i)
	{
		if (i < 0 || i >= count)
			throw new ArrayIndexOutOfBoundsException(i);
	}

	/** A copy of the keys, exactly count long. */
	final Object copyKeys()
	{
		Object v = newKeyArray(count);
		System.arraycopy(keyArray(), 0, v, 0, count);
		return v;
	}

	/** A copy of the objects of the entries from lo up to hi. */
	final Object[] objectsBetween(int lo, int hi)
	{
		Object[] o = new Object[hi - lo];
		System.arraycopy(objects, lo, o, 0, hi - lo);
		return o;
	}

	/** Takes len keys of vals from voff and len objects of objs from ooff, unsorted. */
	final void load(Object vals, int voff, Object[] objs, int ooff, int len)
	{
		System.arraycopy(vals, voff, keyArray(), 0, len);
		System.arraycopy(objs, ooff, objects, 0, len);
		count = len;
	}

	/** Opens a slot at pos for one more entry and puts obj there; the subclass puts the key. */
	final void openAt(int pos, Object obj)
	{
		if (count == objects.length) {
			int n = objects.length * 2;
			Object nk = newKeyArray(n);
			Object[] no = new Object[n];
			System.arraycopy(keyArray(), 0, nk, 0, count);
			System.arraycopy(objects, 0, no, 0, count);
			setKeyArray(nk);
			objects = no;
		}
		Object keys = keyArray();
		System.arraycopy(keys, pos, keys, pos + 1, count - pos);
		System.arraycopy(objects, pos, objects, pos + 1, count - pos);
		objects[pos] = obj;
		count++;
	}

	/** Removes the entries from "from" up to "to". */
	final void removeRange(int from, int to)
	{
		Object keys = keyArray();
		System.arraycopy(keys, to, keys, from, count - to);
		System.arraycopy(objects, to, objects, from, count - to);
		int end = count - (to - from);
		Arrays.fill(objects, end, count, null);
		if (keys instanceof Object[])
			Arrays.fill((Object[]) keys, end, count, null);
		count = end;
	}

	/**
	 * Removes the first entry from lo up to hi whose object is obj (the same object, else an
	 * equal one); false if there is none.
	 */
	final boolean removeObject(int lo, int hi, Object obj)
	{
		int pos = -1;
		for (int i = lo; i < hi && pos < 0; i++) {
			if (objects[i] == obj)
				pos = i;
		}
		for (int i = lo; i < hi && pos < 0; i++) {
			if (obj != null && obj.equals(objects[i]))
				pos = i;
		}
		if (pos < 0)
			return false;
		removeRange(pos, pos + 1);
		return true;
	}
}
