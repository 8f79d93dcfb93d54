package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.monitor.TWGMonAttributePath;

import java.util.Vector;

/**
 * This class provides static helper methods used throughout the 
 * subsystem
 * <P>
 *
 */

public abstract class RmonUtil
  implements RmonConstants, 
             SnmpAdapterConstants
{

  /**
    * This utility method is used to convert the leaf part of the path to 
    * a string.
    *  
    * @param aPath     a valid path in the attribute tree
    * 
    * @return the leaf of the path if the path's levels > 0
    * @return the empty string else
    * 
    */
  public static final String pathToString(TWGMonAttributePath aPath)
  {
    int levels = aPath.getPathLevels();
    // Only the leaf is returned: a path "1.3.6.1.2.1" / "16" gives "16"; a path with no levels
    // gives "".
    return  levels > 0 ? aPath.getPathAtLevel(levels - 1) : "";

  }
  
  
  /**
    * This utility method is used to convert the path in the attributes tree
    * to a vector of its levels.
    *  
    * @param path a valid path in the attribute tree
    * 
    * @return vector of String object represents the path, one leaf
    *  per element and the order is the same as in the path
    * 
    */
  public static final Vector pathToVector(TWGMonAttributePath path)
  {
    Vector v = new Vector();
    for (int i = 0; i < path.getPathLevels(); i++)
    {
      v.addElement(path.getPathAtLevel(i));
    }
    return v;
  }
  
  
  
  /*
   * Utility method for building a one level path from a string.
   * 
   */
  public static final TWGMonAttributePath stringToPath(String path)
  {
   // The result has exactly one level holding the whole string, dots and all.
   return new TWGMonAttributePath().addLevelToPath(path);
  }
  

  /**
    *  Translate from subsystem ReturnCodes to TWGMonParm return codes
    *  for operations requiring either a @see startMonitor return code or 
    *  a @see startRecording return code
    * 
    * @param snmpReturnCode    an SNMP return code
    */
  public static int xlateSs(int snmpReturnCode)
  {
    int rc; 
    switch (snmpReturnCode)
    { 
    // xlateSs and xlateSsa differ only in code 0: here success stays 0, while acquire reports 2.
    case 0:
    {
      rc = 0;
      break;
    }
    
    case 20:
    {
      rc = 13;
      break;
    }
    
    // 1011 groups with the adapter codes 25 and 26, so handle table and SNMP failures give the
    // same result.
    case 25:
    case 26:
    case 1011:
    {
      rc = 17;
      break;
    }
    
    case 27:
    case 1010:
    {
      rc = 4;
      break;
    }
    
    case 28:
    {
      rc = 15;
      break;
    }
    
    case 1009:
    {
      rc = 3;
      break;
    }
    
    // Any code not listed, including 1012 from a missing key, becomes 1.
    default :
    {
      rc = 1;  
    }
    }
    
    return rc;
  }
  

  /**
    *  Translate from subsystem ReturnCodes to TWGMonParm return codes
    *  for the acquire handle operation
    * 
    * @param snmpReturnCode    an SNMP return code
    */
  public static int xlateSsa(int snmpReturnCode)
  {
    int rc; 
    switch (snmpReturnCode)
    { 
    case 0:
    {
      // A successful acquire is reported as 2, not 0.
      rc = 2;
      break;
    }
    
    case 20:
    {
      rc = 13;
      break;
    }
    
    case 25:
    case 26:
    case 1011:
    {
      rc = 17;
      break;
    }
    
    case 27:
    case 1010:
    {
      rc = 4;
      break;
    }
    
    case 28:
    {
      rc = 15;
      break;
    }
    
    case 1009:
    {
      rc = 3;
      break;
    }
    
    default :
    {
      rc = 1;  
    }
    }
    
    return rc;
  }


  /**
   *  Translate the indexes of an array of return codes from Snmp to
   *  TWGMonParms return codes
   *  
   * @param rcs array of rcs
   * 
   * @return int[] 
   */
  public static int[] xlateSs(int[] rcs)
  {
    // The output has the same length and order as the input; an empty input gives an empty array.
    int[] ssRcs = new int[rcs.length];
    for (int i = 0; i < rcs.length; i++)
    {
      ssRcs[i] = xlateSs(rcs[i]);
    }
    return ssRcs;
  }


  /**
    *  Translate from subsystem ReturnCodes to TWGMonParm return codes
    *  for threshold operations
    * 
    * @param snmpReturnCode    an SNMP return code
    */
  public static int xlateSst(int snmpReturnCode)
  {
    int rc; 
    switch (snmpReturnCode)
    { 
    case 0:
    {
      rc = 0;
      break;
    }
    
    case 20:
    {
      rc = 13;
      break;
    }
    
    // Unlike xlateSs, 21 (no data yet) is listed here and maps to 17.
    case 21:
    case 25:
    case 26:
    case 1011:
    {
      rc = 17;
      break;
    }
    
    case 27:
    {
      rc = 19;
      break;
    }
    
    case 28:
    {
      rc = 15;
      break;
    }
    
    case 1010:
    {
      rc = 20;
      break;
    }
    
    // 1013 is the data type mismatch set in setThreshold and becomes 31.
    case 1013:
    {
      rc = 31;
      break;
    }
    
    default :
    {
      rc = 1;  
    }
    }
    
    return rc;
  }

/**
 * Translate from subsystem ReturnCodes to TWGMonParm return codes
 * for recorded data.
 * 
 * @param snmpReturnCode    an SNMP return code
 */
  public static int xlateSsr(int snmpReturnCode)
  {
    int rc; 
    switch (snmpReturnCode)
    { 
    case 0:
    {
      rc = 0;
      break;
    }
    
    // Missing or unreadable entries, including 1012, all report 14 for recorded data.
    case 1:
    case 2:
    case 24:
    case 1012:
    {
      rc = 14;
      break;
    }
    
    case 20:
    {
      rc = 13;
      break;
    }
    
    case 21:
    case 25:
    case 26:
    case 1011:
    {
      rc = 17;
      break;
    }
    
    case 27:
    case 1009:
    case 1010:
    {
      rc = 16;
      break;
    }
    
    case 28:
    {
      rc = 15;
      break;
    }
    
    default :
    {
      rc = 1;  
    }
    }
    
    return rc;
  }


  /**
   * Translate an SnmpAdapter return code into a TWGMonParms constant
   * 
   * @param returnCode to get the problem 
   * @return a TWGMonParms constant mapped from the problem
   */
  static int xlateSaRc(int returnCode)
  {
    int newRc;
    switch(returnCode)
    {
    case 0:
    {
      newRc = 0;
      break;
    }
    
    case 20:
    {
      newRc = 13;
      break;
    }
    
    case 21: 
    case 25:
    case 26:
    {
      newRc = 17;
      break;
    }
    
    // Unlisted codes become 14 here, while the Ss translators use 1.
    default:
    {
      newRc = 14;
      break;
    }
    }
    return newRc;
  }


  /**
   * Translate a handle table return code into a TWGMonParms constant
   * 
   * @param returnCode to get the problem 
   * @return a TWGMonParms constant mapped from the problem
   */
    static int xlateHtRc(int returnCode)
  {
    int newRc;
    switch(returnCode)
    {

    case 0:
    {
      newRc = 0;
      break;
    }
    case 21: 
    case 1011:
    {
      newRc = 17;
      break;
    }
    
    default:
    {
      newRc = 14;
      break;
    }
    }
    return newRc;
  }


  /**
   * Translate an aType into one of the attribute data types.
   * 
   * @param aType to mapped to an attribute data type
   * 
   * @return 1 for numeric types, 2 for other known types, 0 for unknown types
   */
    static byte xlateType(SnmpType aType)
  {
    byte newType;
    switch(aType.getType())
    {
    case 10:
    case 11:
    case 15:
    case 16:
    {
      newType = 2;
      break;
    }
    
    case 12:
    {
      // Type 12 depends on the instance: numeric gives 1, anything else 2.
      newType = aType.isNumber() ? (byte) 1 : (byte) 2;
      break;
    }
    
    case 13:
    case 14:
    {
      newType = 1;
      break;
    }
    
    default:
    {
      newType = 0;
      break;
    }
    }
    return newType;
  }
  
  
  /**
   * Get a String representation more useful than a straight HashCode 
   *  
   * @param anObj
   * @return the hash code in hexadecimal
   */
  public static String getId(Object anObj)
  {
    // Equal hash codes give equal IDs, so this string does not prove two objects are the same.
    return Integer.toHexString(anObj.hashCode());
  }
}
