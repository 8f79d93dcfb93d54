package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;

import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class is the MIB information that may be associated with each SNMP OID entry.
 * It describes the details for that OID if any exist.
 */
public class TWGMIBItem implements Serializable
{
   protected String name;                                                  
   protected int access;                                               
   protected int status;                                                
   protected int type;  
   protected String description;                                               
   protected String OID;                                               
   protected String Range;                                            
   protected Hashtable Values;  
   /**
    * Persisted with the item, so the published state survives a reload.
    */
   protected boolean Published; // Flag to tell whether this item has been published.
   
   /**
    * Written after the caller's persistence version. Changing it makes the constructor reject all
    * buffers written with the old value.
    */
   private static final int VERSION = 1; // Persistent item version                                              
   
   /**
    * Unknown type.
    * @see #type
    */
   public static final int TYPE_UNKNOWN = 0;
   /**
    * Counter type. MIB Common type.
    * @see #type
    */
   public static final int TYPE_COUNTER = 1;
   /**
    * Gauge type. MIB Common type.
    * @see #type
    */
   public static final int TYPE_GAUGE = 2;
   /**
    * Integer type. MIB Common type.
    * @see #type
    */
   public static final int TYPE_INTEGER = 3;
   /**
    * IP Address type. MIB Common type.
    * @see #type
    */
   public static final int TYPE_IPADDRESS = 4;
   /**
    * Display string type. MIB Common type.
    * @see #type
    */
   public static final int TYPE_DISPLAYSTRING = 5;
   /**
    * Network Address type. A deprecated MIB common type.
    * @see #type
    */
   public static final int TYPE_NETWORKADDRESS = 6;
   /**
    * NSAP address type. MIB common type.
    * @see #type
    */
   public static final int TYPE_NSAPADDRESS = 7;
   /**
    * OI type, MIB common type.
    * @see #type
    */
   public static final int TYPE_OI = 8;
   /**
    * Octet string type, MIB common type.
    * @see #type
    */
   public static final int TYPE_OCTETSTRING = 9;
   /**
    * Opaque string type, MIB common type
    * @see #type
    */
   public static final int TYPE_OPAQUE = 10;
   /**
    * Sequence type, MIB common type.
    * @see #type
    */
   public static final int TYPE_SEQUENCE = 11;
   /**
    * Sequence of type, MIB common type.
    * @see #type
    */
   public static final int TYPE_SEQUENCEOF = 12;
   /**
    * Timticks type, MIB common type.
    * @see #type
    */
   public static final int TYPE_TIMETICKS = 13;
   /**
    * Bit String type, MIB common type.
    * @see #type
    */
   public static final int TYPE_BITSTRING = 14;
   /**
    * Counter64 type, MIB common type.
    * @see #type
    */
   public static final int TYPE_COUNTER64 = 15;
   
   
   /**
    * Unknown access.
    * @see #access
    */
   public static final int ACC_UNKNOWN = 0;
   /**
    * Not Accessible access.
    * @see #access
    */
   public static final int ACC_NOTACCESSIBLE = 1;
   /**
    * Readonly access.
    * @see #access
    */
   public static final int ACC_READONLY = 2;
   /**
    * Writeonly access.
    * @see #access
    */
   public static final int ACC_WRITEONLY = 3;
   /**
    * Read write access.
    * @see #access
    */
   public static final int ACC_READWRITE = 4;
   /**
    * Read Create access.
    * @see #access
    */
   public static final int ACC_READCREATE = 5;
   
   /**
    * Unknown status.
    * @see #status
    */
   public static final int STATUS_UNKNOWN = 0;
   /**
    * Mandatory status.
    * @see #status
    */
   public static final int STATUS_MANDATORY = 1;
   /**
    * Optional status.
    * @see #status
    */
   public static final int STATUS_OPTIONAL = 2;
   /**
    * Obsolete status.
    * @see #status
    */
   public static final int STATUS_OBSOLETE = 3;
   /**
    * Deprecated status.
    * @see #status
    */
   public static final int STATUS_DEPRECATED = 4;
   /**
    * Current status.
    * @see #status
    */
   public static final int STATUS_CURRENT = 5;
   
   /**
    * Constructor.
    * @param name Name of the object.
    * @param access The access of the object.
    * @param status The status of the object.
    * @param type The MIB type of the object.
    * @param description The descriptive text of the object.
    * @param OID The OID of the object.
    */
   public TWGMIBItem(String name,int access,int status,int type,String description,String OID)
   {
      this.name = name;
      this.access = access;
      this.status = status;
      this.type = type;
      this.description = description;
      this.OID = OID;
      this.Range = null;
      this.Values = null;
      this.Published = false;
   }
   
   /**
    * Return the published state of the item, set it 
    * true to prevent publishing again.
    * @return The state of the MIB Items published flag.
    */
   protected boolean IsPublished()
   {
      // This is a test-and-set. The first call returns false and marks the item, and every later
      // call returns true.
      boolean RC = Published;
      
      if (!Published)
         Published = true;
      return RC;
   }
   
   /**
    * Set the range string item.
    * @param Range The range string of the MIB item.
    */
   public void SetRange(String Range)
   {
      this.Range = Range;
   }
   
   /**
    * Add value indicators for the MIB item.
    * @param Index The index of the value.
    * @param Value The text descriptor of the value.
    */
   public void AddValue(int Index,String Value)
   {
      if (Values == null)
         Values = new Hashtable();
      
      // The first text added for an index is kept; later AddValue calls for the same index are
      // ignored.
      if (Values != null && !Values.containsKey(new Integer(Index)))
         Values.put(new Integer(Index),Value);
   }
  
   /**
    * Get the text string associated with a value indicator.
    * @param Index The index of the value.
    * @return The text string associated with the value.
    */
   public String GetValue(int Index)
   {
      String RetVal = null;
      
      if (Values != null)
         RetVal = (String)Values.get(new Integer(Index));
      return RetVal;
   }
  
   /**
    * Return the values present state for the MIB item.
    * @return True if values are present for the item.
    */
   public boolean ValuesPresent()
   {
      // Values stays null until the first AddValue, so true means at least one value exists.
      if (Values != null)
         return true;
      return false;
   }
  
   /**
    * Return an enumeration of the integer value indicators.
    * @return The enumeration of value indicators or null. 
    */
   public Enumeration GetValueIDs()
   {
      if (Values != null)
         return Values.keys();
      return null;
   }
   
   /**
    * Return an enumeration of the String value indicators.
    * @return The enumeration of value indicators or null. 
    */
   public Enumeration GetValueStrings()
   {
      if (Values != null)
         return Values.elements();
      return null;
   }
   /**
    * Return the range string.
    * @return The range string.
    */
   public String GetRange()
   {
      return Range;
   }
   
   /**
    * Return the MIB item name.
    * @return The MIB item name.
    */
   public String getName()
   {
      return name;
   }
   
   /**
    * Return access flag of the MIB item.
    * @return The access flag of the MIB item.
    */
   public int getAccess()
   {
      return access;
   }
   
   /**
    * Return status of the MIB item.
    * @return The status of the MIB item.
    */
   public int getStatus()
   {
      return status;
   }
   
   /**
    * Return the type of MIB item.
    * @return The type of MIB item.
    */
   public int getType()
   {
      return type;
   }
   /**
    * Return the description of the MIB item.
    * @return The description of the MIB item.
    */   
   public String getDescription()
   {
      return description;
   }
   
   /**
    * Return the OID of the MIB item.
    * @return The OID of the MIB item.
    */
   public String getOID()
   {
      return OID;
   }
   
   /**
    * This constructor takes a TWGByteArrayInput buffer, that it uses to build
    * a new MIB item.
    * @param Buffer The buffer to use to de-serialize the object.
    * @param PERS_VERSION The persistence version to use.
    * @exception TWGSNMPException
    */
   public TWGMIBItem(TWGByteArrayInputStream Buffer,int PERS_VERSION) throws TWGSNMPException
   {
      int RangeSize;
      // The buffer must begin with the caller's persistence version and then VERSION; any mismatch
      // throws. The fields that follow must be read in exactly the order BuildBuffer writes them.
      int VerTest = Buffer.readInt();
      
      if (VerTest == PERS_VERSION)
      {
         VerTest = Buffer.readInt();
         if (VerTest == VERSION)
         {
            try
            {
               access = Buffer.readInt();
               status = Buffer.readInt();
               type = Buffer.readInt();
               
               name = Buffer.readUTF();
               // This is a presence flag, not a length. Any nonzero value means a Range string
               // follows.
               RangeSize = Buffer.readInt();
               if (RangeSize != 0)
                  Range = Buffer.readUTF();
               else
                  Range = null;
               description = Buffer.readUTF();
               OID = Buffer.readUTF();
               
               Published = Buffer.readBoolean();
               
               // A count of pairs follows, each an int index and then a UTF string. Zero leaves
               // Values null, matching an item that never had AddValue called.
               int Count = Buffer.readInt();
               if (Count != 0)
               {
                  Values = new Hashtable();
                  for (int x=0;x != Count;x++)
                  {
                     int Index = Buffer.readInt();
                     String Value = Buffer.readUTF();
                     Values.put(new Integer(Index),Value);
                  }
               }
               else
                  Values = null;
            }
            catch (UTFDataFormatException Err)
            {
               // Malformed UTF data is reported as the same TWGSNMPException that a version
               // mismatch produces.
               throw new TWGSNMPException();
            }
         }
         else
            throw new TWGSNMPException();
      }
      else
         throw new TWGSNMPException();
   }
   
   /**
    * This method packs the MIB Item data into the stream so that it is correctly positioned for
    * extension by a derived class using its BuildBuffer method.
    * @param Buffer The buffer to build the object in.
    * @param PERS_VERSION The version of the persistent module to use.
    */
   final protected void BuildBuffer(TWGByteArrayOutputStream Buffer,int PERS_VERSION)
   {
      // The write order here is the read order of the buffer constructor. A derived class appends
      // its own data after this, so no field may be added at the end without matching both sides.
      Buffer.writeInt(PERS_VERSION);
      Buffer.writeInt(VERSION);
               
      Buffer.writeInt(access);
      Buffer.writeInt(status);
      Buffer.writeInt(type);
               
      Buffer.writeUTF(name);
      if (Range != null)
      {
         // Writes 1 for a present Range and 0 for null, because the reader cannot tell a missing
         // string apart otherwise.
         Buffer.writeInt(1);
         Buffer.writeUTF(Range);
      }
      else
         Buffer.writeInt(0);
      Buffer.writeUTF(description);
      Buffer.writeUTF(OID);
      
      Buffer.writeBoolean(Published);
      
      if (Values != null)
      {
         // Hashtable key order is unspecified, but each pair carries its own index, so the reader
         // does not depend on the order.
         Buffer.writeInt(Values.size());
         Enumeration Keys = Values.keys();
         while (Keys.hasMoreElements())
         {
            Integer Index = (Integer)Keys.nextElement();
            String Value = (String)Values.get(Index);
            Buffer.writeInt(Index.intValue());
            Buffer.writeUTF(Value);
         }
      }
      else
         Buffer.writeInt(0);
   }
}
