package com.syrerio.twg.alertmgr;

import java.util.regex.Pattern;

/**
 * Class APSTreeElement is a generic class that implements a simple 'delimited
 * string' format for storage of a generic tree structure in a node's attribute.
 */
public class APSTreeElement
{
  /**
   * Decode splits on this exact two-character string, so a single '$' inside an element is kept.
   */
  private static final String separator = "$$";
  private String[] elements = null;
  
  /**
   * Create an empty TreeElement instance, then set from a String array.
   */
  public APSTreeElement(String[] valArray)
  {
    // A null array leaves elements null, so encode() returns null and toStringArray() returns
    // null.
    if (valArray != null)
    {
      elements = new String[valArray.length];
      for (int i = 0; i < valArray.length; i++)
        elements[i] = new String(valArray[i]);
    }
  }
  
  /**
   * Use the extremly crude method of simple string appending to assemble
   * a simple delimited string encoding of the element's members.
   */
  public String encode()
  {
    // Returns null, not "", for a null or zero-length element list.
    if (elements == null || elements.length < 1)
      return null;
    StringBuffer val = new StringBuffer(elements[0]);
    if (elements.length > 1)
    {
      // Example: {"a","b","c"} encodes as "a$$b$$c".
      for (int i = 1; i < elements.length; i++)
      {
        val.append(separator);
        val.append(elements[i]);
      }
    }
    
    return val.toString();
  }
  
  /**
   * Return the String array representation of the element.
   */
  public String[] toStringArray()
  {
    String[] valArray = null;
    if (elements != null)
    {
      valArray = new String[elements.length];
      for (int i = 0; i < elements.length; i++)
        valArray[i] = new String(elements[i]);
    }
    
    return valArray;
  }

  /**
   * Convert an array of APSTreeElement objects to an array of strings.
   */
  public static String[] toStringArray(APSTreeElement[] stes)
  {
    String[] valArray = null;
    if (stes != null)
    {
      valArray = new String[stes.length];
      for (int i = 0; i < stes.length; i++)
        valArray[i] = new String(stes[i].encode());
    }
    
    return valArray;
  }
    
  /**
   * Static method to 'decode' a delimited string into a
   * an array of Strings comprising the each field.
   */
  public static String[] decode(String val)
  {
    String[] valArray = null;    
    if (val != null)
    { 
      // Empty fields are kept. An element that contains "$$", or begins or ends with '$',
      // still cannot be told apart from a separator.
      valArray = val.split(Pattern.quote(separator), -1);
    }
    
    return valArray;
  }
}
