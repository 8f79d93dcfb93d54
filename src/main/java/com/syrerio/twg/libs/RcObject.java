package com.syrerio.twg.libs;

/**
 * An entry of an RcHashtable: a value and the number of references held on it.
 */
public class RcObject
{
	private Object value;
	private int count;

	RcObject(Object value)
	{
		this.value = value;
	}

	/** The value stored in the entry (may be null). */
	public Object getValue()
	{
		return value;
	}

	Object setValue(Object value)
	{
		Object old = this.value;
		this.value = value;
		return old;
	}

	int getCount()
	{
		return count;
	}

	void increment() throws ProgramLimitException
	{
		if (count == Integer.MAX_VALUE)
			throw new ProgramLimitException("reference count limit reached");
		count++;
	}

	int decrement()
	{
		return --count;
	}

	public String toString()
	{
		return "(" + count + ")" + value;
	}
}
