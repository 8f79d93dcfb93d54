/*
 * Turns one parsed XML element into a software-distribution record. The constructor passes the
 * element to the superclass, then walks its child elements once, matching each child's type
 * case-insensitively. Abstract and title children supply text, a languages child supplies its
 * value attribute, and each implementation child becomes a TWGSMCImpl. Other child types are
 * ignored.
 */
package com.syrerio.twg.itech;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class TWGSMCSoftDist extends TWGSMCElement implements Serializable
{
  static final String VERSION_STR			= "version"; 
  static final String ABSTRCT_STR			= "abstract"; 
  static final String TITLE_STR				= "title"; 
  static final String LANG_STR				= "languages"; 
  static final String VAL_STR				= "value"; 
  static final String HREF_STR				= "href"; 
  static final String NAME_STR				= "name";  
  static final String IMPL_STR				= "implementation"; 

  /**
   * Holds TWGSMCImpl objects in the order their implementation children appear; getImplAt and
   * getNumImpls index into it.
   */
  Vector impls = new Vector();  // of TWGSMCImpl
  TWGXMLElement logoImage = null;
  TWGXMLElement logoIcon = null;
  String languages = null,  
  		 abstrct = null, 
  		 title = null, 
  		 name = null, 
  		 version = null, 
  		 style = null; 
  

  public TWGSMCSoftDist(TWGXMLElement ele, String context)
  {
    super(ele, context);
    processElement();
  }

  
  private void processElement()
  {
    Enumeration e = ele.getSubElements();
    while(e.hasMoreElements()) 
    {
    	TWGXMLElement cur = (TWGXMLElement) e.nextElement();
    	System.out.println("SoftDist cur elmt: "+cur);
    	
    	String type = cur.getElementType().toLowerCase();
      if (type.equals(ABSTRCT_STR)) abstrct = cur.getText();
      else
      if (type.equals(TITLE_STR)) title = cur.getText();
      else
      if (type.equals(LANG_STR)) languages = cur.getAttribVal(VAL_STR);
      else
      if (type.equals(IMPL_STR))
      {
      	System.out.println("impl added");
      	impls.addElement(new TWGSMCImpl(cur));
      }
      hrefAsString = ele.getAttribVal(HREF_STR);
      name = ele.getAttribVal(NAME_STR);
	    version = ele.getAttribVal(VERSION_STR);
    }
  }
 

  /**
   * Parses hrefAsString on the first call and caches the result in href, so later calls return the
   * same URL object; a malformed string throws MalformedURLException on every call because nothing
   * gets cached.
   */
  public URL getHref() throws MalformedURLException 
  {
    if(href == null) 
    {
      href = new URL(hrefAsString);	
    }
    return href;
  }


  public String getAbstract() 
  {
    return abstrct;
  }
	

  public String getTitle() 
  {
    return title;
  }
  
  
  /**
   * Returns null for an index at or past the end, e.g. index 2 with two implementations; a
   * negative index reaches Vector.elementAt, which throws ArrayIndexOutOfBoundsException.
   */
  public TWGSMCImpl getImplAt(int i)
  {
  	return (i<impls.size() ? (TWGSMCImpl)impls.elementAt(i) : null);
  }
  
  
  public int getNumImpls()
  {
	  return impls.size();
  }
  
  
  /**
   * Returns the href attribute of the logo image element, or null when no such element is held.
   */
  public String getImageURLAsString()
  {
    return logoImage != null ? logoImage.getAttribVal("href") : null;
  } 
  
  
  public String getIconURLAsString()
  {
    return logoIcon != null ? logoIcon.getAttribVal("href") : null;
  }
  
}
