package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public class RuleBaseInfoIndex implements TWGByteStreamable,
                               RulesEngineConstants
{

   //
   // Constants
   //
   private static final int BYTESTREAM_VERSION_1 = 1;

   //
   // Member Variables
   //
   private int version;
   private LongKeyTable table;

   /**
    * Constructor.
    */
   public RuleBaseInfoIndex()
   {
      version = BYTESTREAM_VERSION_1;
      table = new LongKeyTable();
   }

   /**
    * Constructor.
    * @exception TWGByteStreamException if the byte stream is in a format
    *  not supported by this class.
    */
   public RuleBaseInfoIndex(IntelByteBuffer iBuf)
      throws TWGByteStreamException
   {
      table = new LongKeyTable();
      int finalOffset = iBuf.GetOffset();
      int size = iBuf.ReadLONG();
      // The stored size counts from the start of the length field itself, so adding it to the
      // starting offset gives the end of this record.
      finalOffset += size;
      version = iBuf.ReadLONG();
      // Any version at or above 1 is read with the version 1 layout; only values below 1 are
      // rejected.
      if (version >= BYTESTREAM_VERSION_1)
      {
         //retrieve rules index
         int count = iBuf.ReadLONG();
         RuleBaseInfo info = null;
         for (int i = 0; i < count; i++)
         {
            info = new RuleBaseInfo(iBuf);
            if (info != null)
            {
               // Entries are keyed by their index key, so a later entry with a duplicate key
               // replaces an earlier one.
               table.InsertObject((long)info.getIndexKey(),(Object)info);
            }
         }
         // Jumps to the recorded end of the record, so any bytes a later version appends after the
         // entries are skipped and the next object is read from the right place.
         iBuf.SetOffset(finalOffset);
      }
      else
      {
         String message = new String("RuleBaseInfoIndex.ctor: Unsupported version = "
            + version);
         TWGRas.error(268435456L, message);
         throw new TWGByteStreamException(message);
      }
   }

   /**
    * Returns the number of bytes required to store the byte steam
    * representation of this object.
    */
   public int getIntelByteBufferSize()
   {
      int offset = 0;
      // Three 4-byte fields: the length prefix, the version and the entry count. This must stay in
      // step with writeIntelByteBuffer.
      offset += 4;
      offset += 4;
      offset += 4;
      long[] keys = table.GetAllKeys();
      RuleBaseInfo info = null;
      for (int i = 0; i < keys.length; i++)
      {
         info = (RuleBaseInfo)table.FindObject(keys[i]);
         if (info != null)
         {
            offset += info.getIntelByteBufferSize();
         }
      }
      return offset;
   }

   /**
    * Puts this object in a byte stream format.
    * @param iBuf place to put byte stream
    * @return iBuf pointer to IntelByteBuffer
    */
   public IntelByteBuffer writeIntelByteBuffer (IntelByteBuffer iBuf)
   {
      int initOffset = iBuf.GetOffset();
      // Reserves 4 bytes for the total length, which is back-filled once the rest is written; the
      // reader at line 46 depends on this prefix.
      iBuf.SetOffset(initOffset + 4);
      iBuf.WriteLONG((long)version);
      // put rule base info index
      long[] keys = table.GetAllKeys();
      // The count is the number of keys, but entries whose lookup returns null are not written. A
      // reader would then expect more entries than are present.
      iBuf.WriteLONG((long)keys.length);
      RuleBaseInfo info = null;
      for (int i = 0; i < keys.length; i++)
      {
         info = (RuleBaseInfo)table.FindObject(keys[i]);
         if (info != null)
         {
            info.writeIntelByteBuffer(iBuf);
         }
      }
      int finalOffset = iBuf.GetOffset();
      // Back-fills the length prefix at initOffset with the byte count of the whole record, prefix
      // included. For example, a version, a count of zero and no entries give 12.
      iBuf.WriteLONG((long)(finalOffset - initOffset),initOffset);
      return iBuf;
   }

   /**
    * Returns the byte stream representation of this object.
    */
   public IntelByteBuffer getIntelByteBuffer()
   {
      int iSize = getIntelByteBufferSize();
      IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
      return writeIntelByteBuffer(iBuf);
   }

   /**
    * Does the index contain an entry with the key of the given RuleBaseInfo?
    * @return true if yes, false if no.
    */
   public boolean containsRuleBaseInfo(RuleBaseInfo info)
   {
      boolean brc = false;
      if (info != null)
      {
         int key = info.getIndexKey();
         // A key of -1 marks a RuleBaseInfo with no usable index key; it is never looked up,
         // inserted or removed.
         if (key != -1)
         {
            Object obj = table.FindObject(key);
            if (obj != null)
               brc = true;
            obj = null;
         }
      }
      return brc;
   }

   /**
    * Adds the RuleBaseInfo to the index, replacing any entry with the same key.
    * @param info the RuleBaseInfo to be added to the index
    */
   public void addUpdateRuleBaseInfo(RuleBaseInfo info)
   {
      if (info != null)
      {
         int key = info.getIndexKey();
         if (key != -1)
         {
            table.InsertObject((long)key,(Object)info);
         }
      }
   }

   /**
    * Removes the entry with the key of the given RuleBaseInfo.
    * @param info the RuleBaseInfo to be removed from the index
    * @return the key of the removed entry, or -1
    */
   public int removeRuleBaseInfo(RuleBaseInfo info)
   {
      int key = -1;
      if (info != null)
      {
         key = info.getIndexKey();
         if (key != -1)
         {
            // The returned key is -1 when info is null or has no key, and otherwise is returned
            // whether or not an entry existed.
            table.RemoveObject((long)key);
         }
      }
      return key;
   }

   /**
    * Returns the objects of the table associated with this class
    * @return Object array of this class's LongKeyTable
    */
    public Object[] getObjectArray()
    {
        // Returns null rather than an empty array when the table is empty; callers must check for
        // null.
        Object[] temp = null;
        if (table != null && table.Count() > 0)
        {
            temp = table.GetAllObjects();
        }
        return temp;
    }

   /**
    * Returns the rule base names in this object.
    * @return String[] containing the names
    */
   public String[] getRuleBaseNames()
   {
      // Returns null when the index is empty. The order of names follows the table's object order,
      // not the key order.
      String[] names = null;
      if (table != null && table.Count() > 0)
      {
         RuleBaseInfo rbInfo = null;
         Object[] objs = table.GetAllObjects();
         names = new String[objs.length];
         for (int i = 0; i < objs.length; i++)
         {
            rbInfo = (RuleBaseInfo)objs[i];
            names[i] = rbInfo.getRuleBaseName();
         }
      }
      return names;
   }

   /**
    * Returns the LongKeyTable.
    * @return LongKeyTable of RuleBaseInfo keys and objects
    */
   public LongKeyTable getRuleBaseInfoTable()
   {
      // Returns the live table, so changes made through it alter this index directly.
      return table;
   }

   /**
    * Returns the RuleBaseInfo in this object
    * @return RuleBaseInfo in this object that has the given key
    */
   public RuleBaseInfo getRuleBaseInfoByKey(int key)
   {
      return (RuleBaseInfo)table.FindObject(key);
   }
   
   /**
    * Returns the RuleBaseInfo in this object
    * @return RuleBaseInfo in this object that has the given name (case ignored)
    */
   public RuleBaseInfo getRuleBaseInfoByName(String name)
   {			
      RuleBaseInfo rbInfo = null;
      // A null or empty name never matches and gives null. Otherwise this is a linear scan that
      // returns the first case-insensitive match.
      if (name != null && name.length() > 0)
      {
	  try
	  {	      
	      RuleBaseInfo info = null;
	      
	      Enumeration enumeration = table.GetObjects();
	      while(enumeration.hasMoreElements()) {
	    	  info = (RuleBaseInfo) enumeration.nextElement();
	    	  if (name.equalsIgnoreCase(info.getRuleBaseName())) {
	    		  rbInfo = info;
	    		  break;
	    	  }
	    	  
	      }
	      
	      //clean up references
	      enumeration = null;
		  
	  }
	  catch (Exception ex)
	  {
		  TWGRas.error(268435456L, "RuleBaseInfoIndex.getRuleBaseInfoByName: caught Exception!", ex);  
	  }		  	     		  			  
      }
      return rbInfo;
   }

   /**
    * Prints this object.
    * @return String of printed info
    */
   public String toString()
   {
      String msg = new String("RuleBaseInfoIndex:");
      msg += "\n     Version  = " + version;
      msg += "\n     Count = " + table.Count();
      msg += "\n";
      if (table != null)
      {
         RuleBaseInfo info = null;
         long[] keys = table.GetAllKeys();
         if (keys != null)
         {
            for (int i = 0; i < keys.length; i++)
            {
               info = (RuleBaseInfo)table.FindObject(keys[i]);
               if (info != null)
               {
                  msg += info.toString();
               }
            }
         }
      }
      return msg;
   }

}
