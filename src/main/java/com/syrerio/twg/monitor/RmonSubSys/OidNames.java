package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.snmp.utils.DisplayHint;
import com.syrerio.twg.libs.container.Arrays;
import com.syrerio.twg.libs.container.Cache;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.monitor.TWGMonLocale;
import com.syrerio.twg.snmp.TWGMIBItem2;
import com.syrerio.twg.snmp.TWGRemoteMIB;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Convert an OID to a text name.
 * <p>
 * Convert the OID to a string name (possibly multilingual) using the
 * MIB compiler.  Many methods postfix "0" to the name for OIDs that specify singular items.
 */

public class OidNames
{

  private static final Hashtable OID_NAMES = new Hashtable(247);

  
  /**
   * Shared by all lookups; when it is null every MIB-based method falls back to its plain result.
   */
  private static TWGRemoteMIB cMibCompiler = new TWGRemoteMIB();


  public static final ResourceBundle getBundle(Locale aLocale)
  {
    return (ResourceBundle)cNlsCache.retrieve(aLocale);
  }


  public static final Locale getDefault()
  {
    return TWGMonLocale.getLocaleFromString(RmonProperties.getLanguage());
  }


  // The bundle is always loaded for the configured language, whatever locale is the key.
  private static Cache cNlsCache = new Cache()
  {
    public Object access(Object anObject)
    {
      return ResourceBundle.getBundle("com.syrerio.twg.monitor.RmonSubSys.RmonSubSysNls", getDefault());
    }
  };

  
  private static class NameCaches extends Cache
  {
    public NameCaches()
    {
      super();
    }

    public Object access(Object anObject)
    {
      return new NameCache((Locale)anObject);
    }


    public String retrieveName(String anOid, Locale aLocale)
    {
      return (String)((NameCache)retrieve(aLocale)).retrieve(anOid);
    }
    

    public String getName(String anOid, Locale aLocale)
    {
      NameCache aCache = (NameCache)get(aLocale);
      return (String)(aCache == null ? null : aCache.get(anOid));
    }


    private class NameCache extends Cache
    {
      Locale iLocale;
  
      NameCache(Locale aLocale)
      {
        iLocale = aLocale;
      }
  
  
      public Object access(Object anOid)
      {
        return selectName((String)anOid, iLocale);
      }
    }
  } /* NameCaches */
  private static NameCaches cNameCaches = new NameCaches();


  /**
   * Builds a dotted name for each ancestor prefix of the path, then the full path, when path
   * interpretation is on. For "1.2.3" the prefixes "1" and "1.2" are named, each cut to its last
   * component and followed by a dot.
   */
  public static final String getFullName(String aPath, Locale aLocale, boolean aLeaf)
  {
    String aResult = "";
    if (RmonProperties.getInterpretPaths())
    {
      String oidFront = "";
      String delim = "";

      // The OID without its display mode or scalar zero.
      String minOid = getMinOid(aPath); 

      Vector aLevels = Strings.toVector(minOid, ".");
      // Stops one level short, so the last level is named once, after the loop, with aLeaf and the
      // mode suffix.
      for (int i = 0; i < aLevels.size() - 1; i++)
      {                                                                       
        oidFront = oidFront + delim + aLevels.elementAt(i);
        delim = ".";
        aResult += getName(oidFront, aLocale, false, true) + delim;
      }
    }

    return aResult + getName(aPath, aLocale, aLeaf, true);
  }

  
  public static final String getName(String aPath, Locale aLocale, boolean aLeaf)
  {
    return getName(aPath, aLocale, aLeaf, false);
  }

  
  /**
   * Strips any ".[n]" mode before lookup, then appends ".0" and the localized mode name again.
   * With aTrim only the text after the last dot is kept.
   */
  private static final String getName(String aPath, Locale aLocale, boolean aLeaf, boolean aTrim)
  {                                                                       
    String lOid = getOid(aPath);
    String result = lOid;

    if (RmonProperties.getInterpretPaths())
      result = cNameCaches.retrieveName(lOid, aLocale);
    else
      result = trimZero(lOid);

    if (aTrim)
      result = Strings.trimThruLast(result, ".");

    return result + makeZero(lOid, aLeaf) + makeModifier(aPath, aLocale);
  }

  
  /**
   * The MIB compiler name wins; a prefix search is used only when the compiler has no entry for
   * the OID.
   */
  public static final String selectName(String aOid, Locale aLocale)
  {
    String mcName = getMcName(aOid);
    return mcName == null ? getName(aOid, aLocale) : mcName;
  }

  
  /** Get the MibCompiler name for this OID.
   * 
   * @param String anOid The OID to convert to a name.
   * @return String The MibCompiler name.
   * */
  public static final String getMcName(String anOid)
  {
    if (cMibCompiler == null)
      return null;
    // Scalar OIDs end in ".0", which the compiler lookup does not carry, so it is cut off first.
    TWGMIBItem2 aMi = cMibCompiler.OIDLookup(trimZero(anOid));
    if (aMi == null)
      return null;

    return aMi.getName();
  }
  
  
  /** Convert an SNMP OCTET to a string.
   * 
   * @param String anOid The OID that this value comes from.
   * @param byte[] value An SNMP OCTET.
   * @return String The value represented as a String.
   * */
  public static final String formatOctet(String anOid, byte[] value)
  {
    String result = new String(value);
    if (!RmonProperties.getFormatOctets())
      return result;
    if (cMibCompiler == null)
      return result; 
    TWGMIBItem2 mibitem = cMibCompiler.OIDLookup(trimZero(anOid));
    if (mibitem == null)
      return result;
    String typeString = mibitem.getTypeAsString();
    if (typeString == null || typeString.length() == 0)
      return result;
    TWGMIBItem2 typeMibItem = cMibCompiler.typeLookup(typeString);
    if (typeMibItem == null)
      return result; 
    // The display hint is taken as the type string of the named type, not of the OID itself.
    String displayHint = typeMibItem.getTypeAsString();
    if (displayHint == null || displayHint.length() == 0)
      return result; 
    result = DisplayHint.stringFromHint(displayHint, value);

    return result;
  }
    
    
  private static final String trimZero(String anOid)
  {
    return Strings.trimFromLast(anOid, ".0");
  }

  
  private static final String getMinOid(String aName)
  {
    return trimZero(getOid(aName)); 
  }
  

  /**
   * Gives ".0" only for OIDs that end in ".0", and drops it for leaves when scalar zeros are
   * hidden. && binds tighter than ||.
   */
  private static final String makeZero(String anOid, boolean aLeaf)
  {
    return RmonProperties.getHideScalarZero() && aLeaf || !anOid.endsWith(".0") ? "" : ".0";
  }


  private static final String makeModifier(String anOid, Locale aLocale)
  {
    if (!hasMode(anOid))
      return "";

    return "." + getModeName(anOid, aLocale);
  }


  public static final String getEnumName(String anOid, int aValue)
  {
    String result = null;
    if (cMibCompiler != null && anOid != null)
    {
      // The last component is the value's instance index, so it is removed before lookup.
      TWGMIBItem2 aMi = cMibCompiler.OIDLookup(Strings.trimFromLast(anOid, "."));
      if (aMi != null && aMi.ValuesPresent())
        result = aMi.GetValue(aValue) + (RmonProperties.getTextIntegers() ? " (" + aValue + ")" : "");
      else
        result = null;

    }
    else
      result = null;

    return result;
  }

  
  /**
   * Walks back over ever shorter prefixes that do not end in a dot, taking the longest prefix with
   * a known name. The prefix must end on a whole component; for "1.3.6" and a name for "1.3", the
   * result is that name plus ".6". If nothing matches, the text after the last dot is returned.
   */
  private static final String getName(String aName, Locale aLocale)
  { 
    // The result is unused; the call only fills the bundle cache.
    getBundle(aLocale);
      
    for (int i = aName.length(); i > 0; i--) 
    {
      if (aName.charAt(i - 1) == '.') 
        continue;
  
      String ss = aName.substring(0, i);
      // Looks only at names already cached for this locale, so it never starts a new lookup that
      // would recurse back here.
      String s = cNameCaches.getName(ss, aLocale);
      if (s == null)
        s = getMcName(ss);
      if (s != null) 
      {
        if (i == aName.length()) 
          return s;

        if (aName.charAt(i) == '.')
          return s + aName.substring(i);
      }
    }
    return Strings.trimThruLast(aName, ".");
  }

  
  /** Compare two names.
   * 
   * @param s0 The first name to compare.
   * @param s1 The second name to compare.
   * @return boolean Indicates whether the first name is before the second name.
   * */
  public static final boolean isBefore(String s0, String s1)
  {                                        
    int i = Strings.matchUntil(s0, s1);

    s0 = Strings.substring(s0, i, '.');
    s1 = Strings.substring(s1, i, '.');

    if (s0.length() < s1.length()) 
      return true;

    if (s0.length() > s1.length()) 
      return false;

    for (i = 0; i < s0.length(); i++) 
    {
      if (s0.charAt(i) < s1.charAt(i)) 
        return true;
      if (s0.charAt(i) > s1.charAt(i)) 
        return false;
    }

    return false;
  }


  /**
   * Adds one to the last component, so "1.2.9" becomes "1.2.10". A non-numeric last component is
   * logged and the OID is returned unchanged.
   */
  public static final String calculateNext(String anOid)
  {
    int i = 1 + anOid.lastIndexOf('.');

    String s = anOid.substring(i);
    try
    {
      return anOid.substring(0, i) + (Integer.parseInt(s) + 1);
    }
    catch (NumberFormatException anExc)
    {
      RasAdapter.errorAlone("OidNames", "calculateNext", "Oid contains non-number: " + s);
    }
    return anOid;
  }


  /**
   * Indexed by CUMULATIVE, INTERVAL and NORMALIZED; UNKNOWN has no entry, so appendMode with
   * UNKNOWN throws.
   */
  private final static String[] DISPLAY_MODES = { ".[0]", ".[1]", ".[2]" };
  public final static int CUMULATIVE = 0;
  public final static int INTERVAL = 1;
  public final static int NORMALIZED = 2;
  public final static int UNKNOWN = 3;


  /** Determine if the OID contains a display mode.
   * 
   * @param anOid The OID.
   * @return boolean true if the OID contains a display mode.
   * */
  public static final boolean hasMode(String anOid)
  {
    // Any OID ending in "]" counts as having a mode, even one that getMode reports as UNKNOWN.
    return anOid.endsWith("]");
  }

  
  /** Strip the mode from an OID.
   * 
   * @param anOid The OID.
   * @return String The name in anOid with the trailing display mode stripped off.
   * */
  public static final String getOid(String anOid)
  {
    return Strings.trimFrom(anOid, ".[");
  }


  /** Get the display mode from an OID.
   * 
   * @param anOid The OID.
   * @return int The mode constant indicated in anOid.
   * @see OidNames.CUMULATIVE
   * @see OidNames.INTERVAL
   * @see OidNames.NORMALIZED
   * */
  public static final int getMode(String anOid)
  {
    if (anOid.endsWith(DISPLAY_MODES[CUMULATIVE]))
      return CUMULATIVE;
    if (anOid.endsWith(DISPLAY_MODES[INTERVAL]))
      return INTERVAL;
    if (anOid.endsWith(DISPLAY_MODES[NORMALIZED]))
      return NORMALIZED;

    return UNKNOWN;
  }


  // Localized name of the display mode in the OID
  private static final String getModeName(String anOid, Locale aLocale)
  {
    ResourceBundle anRb = getBundle(aLocale);

    switch (getMode(anOid))
    {
      case CUMULATIVE:
        return anRb.getString("Cumulative");
      case INTERVAL:
        return anRb.getString("Interval");
      case NORMALIZED:
        return anRb.getString("Normalized");
      default:
        // The key includes the trailing spaces and must match the bundle exactly.
        return anRb.getString("Unknown   ");
    }
  }


  /** Append the standard display modes to an OID string.
   * 
   * Typically, an OID is transformed into a number of rows in the display table
   * after appending the standard display modes (Cumulative, Interval, Normalized)
   * 
   * @param anOid The OID to be appended to.
   * @return Vector A vector of Strings consisting of anOid with the display modes appended.
   * */
  public static final Vector appendModes(String anOid)
  {
    return Arrays.toVector(Strings.appendTo(anOid, DISPLAY_MODES));
  }


  public static final String appendMode(String anOid, int aMode)
  {
    return anOid + DISPLAY_MODES[aMode];
  }

}
