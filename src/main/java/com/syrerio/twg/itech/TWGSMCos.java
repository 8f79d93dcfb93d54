/*
 * Captures an OS description from an XML element: the element's value attribute is the OS type,
 * and the value attribute of each child whose trimmed, lowercased type is osversion is collected
 * in order.
 */
package com.syrerio.twg.itech;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class TWGSMCos implements Serializable
{
	TWGXMLElement ele;
  Vector OSversions = new Vector();
	String OSVersion, OSType;

	
	public TWGSMCos(TWGXMLElement ele)
	{
		OSType = ele.getAttribVal("value");
	  this.ele = ele;
	  Enumeration e = ele.getSubElements();
	  while(e.hasMoreElements()) 
	  {
	  	TWGXMLElement cur = (TWGXMLElement) e.nextElement();
	  	String type = cur.getElementType().toLowerCase().trim();
      Utils.debug("OS subelement=" + type);
	  	if(type.equals("osversion"))
	  	{
      	Utils.debug("adding " + cur.getAttribVal("value"));
	  		OSversions.addElement(cur.getAttribVal("value"));
	  	}	
	  }	
	}

	
	/**
	 * Returns the internal vector itself, so changes a caller makes show up in this object.
	 */
	public Vector getOSversions()
	{
		return OSversions;
	}
	
	
	public String OSType()
	{
		return OSType;
	}
}
