/*
 * Event that carries a byte saying whether an add or a remove was triggered, and hands itself to a
 * listener's addRemovePerformed.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

public class TWGAddRemoveEvent extends UFEvent
	{
	
	public final static byte ADD_TRIGGERED	= 1;
	public final static byte REMOVE_TRIGGERED	= 2;
	
	/**
	 * Stays 0, which matches neither constant, unless a factory method or setTypeName sets it.
	 */
	private byte ivTypeName = 0;
	
	public TWGAddRemoveEvent(Object clianEvtSrc)
		{
			super(clianEvtSrc);
		}
		
	public static TWGAddRemoveEvent addTriggered(Object c)
		{
		TWGAddRemoveEvent are = new TWGAddRemoveEvent(c);
		are.ivTypeName = ADD_TRIGGERED;
		return are;
		}
		
	public static TWGAddRemoveEvent removeTriggered(Object c)
		{
		TWGAddRemoveEvent are = new TWGAddRemoveEvent(c);
		are.ivTypeName = REMOVE_TRIGGERED;
		return are;
		}
		
	public void setTypeName( byte type)
		{
		ivTypeName= type;
		}
		
  public byte getTypeName ()
    {
    return ivTypeName;
    }
    
  /**
   * A listener of any other type fails the cast with a ClassCastException.
   */
  public void deliver(UFEventListener listener)
  	{
  	((TWGAddRemoveListener)listener).addRemovePerformed(this);
  	}
}
