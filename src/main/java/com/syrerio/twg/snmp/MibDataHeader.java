package com.syrerio.twg.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.twg.MIBParser.MibImport;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/*
 * Header information for a MIB.
 */
public class MibDataHeader
implements Comparable, Serializable {
    static final long serialVersionUID = 3957701279867101486L;

    /**
     * Version number of the parse header structure.
     */
    public static final int VERSION = 0;
    /**
     * Record key.
     */
    public static final int KEY = 1;


    public String name;
    public String lastUpdated;
    public String organization;
    public String contactInfo;
    public String description;
    /**
     * Root OID for the mib. For example, 1.2.3
     */
    private OID rootOid;
    /**
     * Map of imports that are required by the mib.
     */
    private Map imports;
    /////////////////////////////////////////////////
    //  CONSTRUCTORS
    /////////////////////////////////////////////////
    /** Constructs a MIB header.
     */
    public MibDataHeader (String definitionName, String lastUpdated,
			  String organization, String contactInfo,
			  String description,
			  Hashtable imports) {
	this.name = definitionName;
	this.lastUpdated = lastUpdated;
	this.organization = organization;
	this.contactInfo = contactInfo;
	this.description = description;
	
	// The Hashtable of MibImport values is reduced to a HashMap of import name to source module
	// name, which keeps only String values in the Serializable header.
	allowSerializable: { 
	    Map map = new HashMap();
	    // A null imports argument throws NullPointerException here.
	    for (Enumeration e= imports.keys();
		 e.hasMoreElements();) {
		Object key = e.nextElement();
		map.put(key,((MibImport)imports.get(key)).sourceModuleName);
	    }
	    this.imports = map;
	}
    }
    
    public MibDataHeader(TWGByteArrayInputStream buffer)
	throws TWGSNMPException {
	
	// Fields must be read in exactly the order sendToStream writes them: version, five strings,
	// root OID, count, then key and value pairs.
	int version = buffer.readInt();
	
	if (version == VERSION) {
	    try {
		name             = buffer.readUTF();
		lastUpdated      = buffer.readUTF();
		organization     = buffer.readUTF();
		contactInfo      = buffer.readUTF();
		description      = buffer.readUTF();
		// rootOid is never set by the Hashtable constructor, so a header built that way writes
		// oidString(null) here until update supplies an OID.
		rootOid         = new OID(buffer.readUTF());
		
		int size = buffer.readInt();
		imports = new HashMap(size);
		if (size != 0) {
		    for (int i = 0;
			 i < size;
			 i++) {
			imports.put(buffer.readUTF(),
				    buffer.readUTF());
		    }
		}
	    } catch (UTFDataFormatException exception) {
		
		TWGRas.error(4096L,
			     "MibDataHeader constructor failure",
			     exception);
		
		throw new TWGSNMPException("MibDataHeader constructor failure");
		
	    }
	} else {
	    TWGRas.error(4096L,
			 "MibDataHeader constructor failure - Unknown version: "
			 + version + " != " + MibDataHeader.VERSION);
	    
	    throw new TWGSNMPException("Unknown version: "
				       + version + " != "
				       + MibDataHeader.VERSION);
	}
    }
    ///////////////////////////
    // Private methods
    ///////////////////////////
    /**
     * refreshes the root Oid for this header
     * The root oid is the lowest oid with in the mib
     * @param oid oid to possibly replacing existing root oid
     * @return true if root is changed
     */
    private boolean refreshOid(OID oid) {
	boolean changed = false;
	OID o = new OID(oid);
	// The root only moves to a lower OID; e.g. with root 1.3.6.1.4 an item at 1.3.6.1.2 replaces
	// it and one at 1.3.6.1.5 does not.
	if(null == rootOid || o.compareTo(rootOid) < 0) {
	    try {
		if(TWGRas.isTraceSNMP) {
		    TWGRas.debugH(4096L,
			  "MibDataHeader.refreshOid: rootOid was=" +
			  oidString(rootOid) + " replaced with =" + oidString(o));
		}
	    } catch (ArrayIndexOutOfBoundsException e) {
		TWGRas.debugH( 4096L, "MibDataHeader.refreshOid: rootOid was=" + rootOid + " exception caught");
	    }
	    rootOid = o;
	    changed = true;
	}
	return changed;
    }
    ///////////////////////////
    // Public methods
    ///////////////////////////
    public boolean update( TWGMIBItem2 item )  {
	// If we are refreshing yes we need to refresh the rootOid if
	// the new item has a OID lower than the current oid.
	if(TWGRas.isTraceSNMP) {
	    TWGRas.debugH(4096L,
			  "MibDataHeader.update: mibitem oid=>" + item.getOID() + "<");
	}
	// Only OIDs lower than the current root change the header; the return value reports whether it
	// did.
	return this.refreshOid(new OID(item.getOID()));
    }
    /**
     * Write a MIB data header to a buffer.
     * @param buffer output buffer.
     */
    public void sendToStream(TWGByteArrayOutputStream buffer) {
	buffer.writeInt(VERSION);
	buffer.writeUTF(name);
	buffer.writeUTF(lastUpdated);
	buffer.writeUTF(organization);
	buffer.writeUTF(contactInfo);
	buffer.writeUTF(description);
	buffer.writeUTF(oidString(rootOid));
	
	// A null imports map is written as count 0, so it reads back as an empty map.
	if (imports != null) {
	    buffer.writeInt(imports.size());
	    for (Iterator it = imports.entrySet().iterator();
		 it.hasNext();) {
		Map.Entry entry = (Map.Entry)it.next();
		Object key = entry.getKey();
		buffer.writeUTF((String)key);
		// Keys and values are cast to String; the Hashtable constructor stores sourceModuleName
		// values, which must be Strings or this cast fails.
		buffer.writeUTF((String)imports.get(key));
	    }
	} else {
            buffer.writeInt(0);
        }
    }
    /**
     * Returns null for a null OID or a null value array, and "" for an empty value array.
     */
    private String oidString(OID oid) {
	if(oid != null) {
	    if(oid.value != null) {
		if(oid.value.length == 0) return "";
	    }
	    else return null;
	}
	else return null;
	return oid.toString();
    }

  /**
   * Get the imports for this MIB
   */
  public Map getImports() {
      return imports;
  }

  /**
   * Get the root OID for this MIB
   */
  public OID getOID() {
      return rootOid;
  }
  
  /**
   * Extract a list of the filenames that this header requires to
   * resolve imports
   */
  private static Set getImportFileNames(MibDataHeader header) {
        Set result = new HashSet();
        Map map = header.getImports();
        for (Iterator it = header.getImports().entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Values are the source module names, which are then looked up as header names.
            result.add(entry.getValue());
        }
        
        return result;
  }
    
  public static Map mapHeaders(Set headers) {
      Map result = new HashMap();
      for (Iterator it = headers.iterator();it.hasNext();) {
          MibDataHeader h = (MibDataHeader)it.next();
          // Headers with the same name collide; the one iterated last wins.
          result.put(h.name, h);
      }
      return result;
  }
  
  /**
   * Extract the MIB filenames that resolve the missing imports from the set
   * of headers missing imports
   */
  public static Set getRequiredImportFileNames(Set headers, Set available)
      throws UnknownMibException {
    Set names = new HashSet();
    for (Iterator it = headers.iterator(); it.hasNext();) {
        MibDataHeader h = (MibDataHeader)it.next();
        names.add(h.name);
    }
    // The requested names are removed so only the extra imports they depend on remain.
    Set result = new HashSet(resolveImports(names, available));
    result.removeAll(names);
    if(TWGRas.isTraceSNMP)
        TWGRas.exitH(4096L, "MibDataHeader.getRequiredImportFileNames result=" + result);      
    return result;
  }
  
  /**
   * Get the file names of the imports that do not exist in the header set
   */
  public static Set getFileNamesMissingRequiredImports(Set headers) {
      Set result = new HashSet();
      List resolved = new Vector(headers.size());
      Map h = mapHeaders(headers);
      // Each name is resolved independently; resolved is cleared before each walk, so every
      // module's imports are walked again for its own name.
      for (Iterator it = headers.iterator(); it.hasNext(); ) {
          String name = ((MibDataHeader)it.next()).name;
          Set unknown = new HashSet();
          resolved.clear();
          resolveImports(name, h, resolved, unknown);
          // A name is reported only if its own walk found unknowns.
          if (unknown.size() != 0) result.add(name);
      }
      if(TWGRas.isTraceSNMP)
          TWGRas.exitH(4096L, "MibDataHeader.getFileNamesMissingRequiredImports result=" +result);
      return result;
  }
  /**
   * Iterate over the imports entries, looking for the import names
   * in the header set.  Return the list of header names
   */
  public static List resolveImports(Set names, Set available) 
  throws UnknownMibException {
    Map headers = mapHeaders(available);
    Set validNames = new HashSet(names);
    validNames.retainAll(headers.keySet());
    // Names with no header are seeded into unknown before the walk, so any such name makes the
    // method throw.
    Set unknown = new HashSet(names);
    unknown.removeAll(headers.keySet());
        
    List result = new Vector(validNames.size());
    // Modules are visited oldest lastUpdated first, which sets the base order of the result list.
    List n = sortByUpdateTime(validNames, headers);
    for ( Iterator it = n.iterator(); it.hasNext(); ) {

        String name = ((MibHeaderDate)it.next()).name;
	
        resolveImports(name, headers, result, unknown);
    }
    if (unknown.size() != 0) {
        TWGRas.error(4096L,
                "MibDataHeader.resolveImports falied to resolve: "+unknown);
        throw new UnknownMibException(unknown);
    }

    return result;
  }
  
  /**
   * Depth-first walk that adds a module after all its imports, so result is in dependency order.
   */
  private static void resolveImports(String name, Map headers, List result, Set unknown){
      MibDataHeader mibHeader = (MibDataHeader) headers.get( name );

      // Skipping names already in result keeps each module once and stops on shared imports. A
      // module is held in result while its children are walked, so an import cycle stops there,
      // and it is then moved to the end after its children.
      if ( !result.contains( name ) ) {
          if ( mibHeader != null ) {
              result.add( name );
              Set names = getImportFileNames( mibHeader );
              for ( Iterator it = names.iterator(); it.hasNext(); ) {
                  String childName = (String) it.next();
                  resolveImports( childName, headers, result, unknown );
              }
              result.remove( name );
              result.add( mibHeader.name );
          } else {
              unknown.add( name );
          }
      }

  }
  
  public static class UnknownMibException extends TWGSNMPException {
      Set unknown;
      
      public UnknownMibException(Set unknown) {
          this.unknown = unknown;
      }
      
      public Set getUnknown() {
          return unknown;
      }
      
      public String toString() {
          String result = "";
          for (Iterator it = unknown.iterator();it.hasNext();) {
              result += "\n" + it.next();
          }
          return result;
      }
  }

  /**
   * Helper class to add a date to a mib (for sorting purposes)
   */
  private static class MibHeaderDate implements Comparable {
      private final int DATE_PRECISION = 9;
      public String name;
      public int date;
      
      public MibHeaderDate(MibDataHeader header) {
          name = header.name;
          date = utcToInt(header.lastUpdated);
      }
      
      public String toString() {
          return name + "-" + date;
      }
      
      public int compareTo(Object o) throws ClassCastException {
          // Subtraction is safe from overflow here because utcToInt yields 0 or a value of at most
          // nine digits.
          return this.date - ((MibHeaderDate)o).date;
      }
      
      /**
       * Takes an ASN.1 UTC format date string which is either 
       * the UTCTime or GeneralizedTime
       * and converts.  Only takes the precision specified by DATE_PRECISION
       * and only accepts dates ending in Z.
       */
      private int utcToInt(String s) {
          if(s == null) return 0;

          // if UTC Time or GeneralizedTime
          switch(s.length()) {
          // An 11-character UTCTime such as 9501011200Z becomes 199501011200Z; any other length
          // gives date 0.
          case 11: 
              // UTC Time: Prefix with 19.
              s = "19" + s;
              break;
          case 13:
          // GeneralizedTime - do nothing
              break;
          default:
              return 0;
          }
          
          // International time
          if(s.charAt(s.length() - 1) != 'Z') return 0;
          
          // truncate based on DATE_PRECISION
          s = s.substring(0, DATE_PRECISION);
          
          int date;
          try {
              date = Integer.parseInt(s);
          }
          catch(NumberFormatException e) {
              // Unparsable dates count as 0 and so sort before every dated MIB.
              return 0;
          }
          return date;
      }
      
  }

 /**
  * Sort mib names by last updated date
  */
  private static List sortByUpdateTime(Set names, Map headers) {
      List n = new Vector(names.size());
      for(Iterator it = names.iterator();
      it.hasNext();) {
          System.out.println("headers.size=" + headers.size());
          Object o = it.next();
          System.out.println("name to match >" + o + "<");
          // A name with no header gives null here and the MibHeaderDate constructor fails;
          // resolveImports only passes names found in the header map.
          n.add(new MibHeaderDate((MibDataHeader)headers.get(o)));
      }
      Collections.sort(n);
      return n;
  }

        
  /**
   * Ordering is by name only.
   */
  public int compareTo(Object o) {
        return name.compareTo(((MibDataHeader)o).name);
    }

    public String toString() {
        return name;
    }
    public String toDebugString() {
        return 
        " name="            + name + 
        " lastUpdated ="    + lastUpdated +
        " organization ="   + organization +
        " contactInfo  ="   + contactInfo  +
        " description ="    + description +
         " root OID=" + oidString(rootOid) +
        " imports="         + imports;
    }
}
