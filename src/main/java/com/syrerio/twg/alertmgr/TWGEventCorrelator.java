package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Ties the alert event of a condition to the resolution event that ends it. A correlator is the
 * pair of a component id (who raises the condition, e.g. the resource monitor) and an instance
 * id (which occurrence of it); an alert and a resolution with equal correlators belong together
 * (see TWGCorrelatorManager and ErrorState).
 */
public class TWGEventCorrelator
{
	private static final int SIZE = 16;

	/** Instance ids handed out by the one-argument constructor. */
	private static long nextInstanceId = System.currentTimeMillis();

	private int componentId;
	private long instanceId;

	/**
	 * A correlator of the component with a new instance id, unique in this program.
	 */
	public TWGEventCorrelator(int componentId)
	{
		this(componentId, newInstanceId());
	}

	public TWGEventCorrelator(int componentId, long instanceId)
	{
		this.componentId = componentId;
		this.instanceId = instanceId;
	}

	public TWGEventCorrelator(TWGEventCorrelator correlator)
	{
		this(correlator.componentId, correlator.instanceId);
	}

	/**
	 * Reads a correlator at the current offset of the buffer and moves the offset past it.
	 */
	public TWGEventCorrelator(IntelByteBuffer buf)
	{
		int newOff = readTWGEventCorrelator(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	/**
	 * Reads a correlator at the offset; the buffer's offset doesn't move.
	 */
	public TWGEventCorrelator(IntelByteBuffer buf, int off)
	{
		readTWGEventCorrelator(buf, off);
	}

	private static synchronized long newInstanceId()
	{
		return nextInstanceId++;
	}

	private int readTWGEventCorrelator(IntelByteBuffer buf, int off)
	{
		int overallLen = buf.ReadLONG(off);
		componentId = buf.ReadLONG(off + 4);
		instanceId = buf.ReadLong64(off + 8);
		return off + overallLen;
	}

	/**
	 * Writes the correlator at the current offset and moves the offset past it.
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff);
		return newOff;
	}

	/**
	 * Writes LONG length (16), LONG component id and Long64 instance id at the offset.
	 *
	 * @return the offset just past the correlator
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		buf.WriteLONG(SIZE, off);
		buf.WriteLONG(componentId, off + 4);
		buf.WriteLong64(instanceId, off + 8);
		return off + SIZE;
	}

	public int sizeOfTWGEventCorrelator()
	{
		return SIZE;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TWGEventCorrelator))
			return false;
		TWGEventCorrelator c = (TWGEventCorrelator)o;
		return c.componentId == componentId && c.instanceId == instanceId;
	}

	public int hashCode()
	{
		return componentId ^ (int)instanceId ^ (int)(instanceId >>> 32);
	}

	/**
	 * "component.instance", the form the &amp;corr variable of event texts shows.
	 */
	public String toString()
	{
		return componentId + "." + instanceId;
	}

	public void print()
	{
		System.out.println("\tCorrelator component = " + componentId);
		System.out.println("\tCorrelator instance  = " + instanceId);
	}
}
