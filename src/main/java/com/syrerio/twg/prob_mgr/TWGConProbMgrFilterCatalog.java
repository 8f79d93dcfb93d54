package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConManagedObjectStatusGroup;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class implements the console side representation of the 
 * TWGProbMgrFilterCatalog object in the engine.  It contains
 * lists of known problem default filter definitions, known slots,
 * default groups and status definitions.
 */
public class TWGConProbMgrFilterCatalog extends TWGConObject
               implements TWGProbMgrFilterCatalogConstants
{
   /**
    * Default filter arrays are parallel and indexed alike; every index below numDefFilters() must
    * be valid in all four, which holds because each is reallocated to the same count on every
    * update.
    */
   private String[] def_filter_ids      = new String[0];
   private String[] def_filter_names    = new String[0];
   private long[]   def_filter_oids     = new long[0];
   private long[]   def_filter_weights  = new long[0];
   
   /**
    * Known slot arrays are parallel, and they are replaced only when the header is longer than 24
    * bytes, so a short record leaves the previous slot lists in place.
    */
   private String[] known_slot_ids      = new String[0];
   private String[] known_slot_names    = new String[0];
   private int[]    known_slot_flags    = new int[0];

   private String[] def_groups          = new String[0];

   /**
    * The most recently updated catalog instance; every static accessor reads through it and falls
    * back to empty or default results while it is null.
    */
   private static TWGConProbMgrFilterCatalog cat = null;
   
   /**
    * Status arrays are parallel, and status_filter_ids[i] ties status_ids[i] to a default filter
    * ID.
    */
   private String[] status_ids = new String[0], status_labels = new String[0], status_filter_ids = new String[0];
   
   
   /**
    * Creates a new shell instance of the object.
    *
    * @param obj_id The ID that the object knows itself by (assigned
    *               by the server)
    */  
   public TWGConProbMgrFilterCatalog(long obj_id)
      throws DuplicateObjectIDException
   {
      super(obj_id);
   }
      
      
   /**
    * Standard "shadow record updater."
    *
    * @param buf The raw byte buffer that has our content in it
    * @param rec_off Offset from beginning of buffer to the record data
    * @param rec_len Total length of record data
    */  
   public void
   UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len)
   {
      int i, hdrlen, cnt, off;
      
      // The header length, in bytes, gates each optional section, so records from engines with
      // shorter headers still parse and simply skip the fields they lack.
      hdrlen = IntelByteBuffer.ReadLONG(buf, rec_off + 0);
      
      // Read our names
      
      cnt = IntelByteBuffer.ReadLONG(buf, rec_off + 4);
      def_filter_ids = new String[cnt];
      def_filter_names = new String[cnt];
      // Name and ID offsets are relative to rec_off; IDs sit at header offset 12 and names at
      // offset 8, and both lists share the count at offset 4.
      off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 12);
      for (i = 0;  i < cnt;  i++)
      {
         def_filter_ids[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
         // Strings are packed back to back, so each read advances by the encoded length of the
         // string just read.
         off += IntelByteBuffer.GetCompUnicodeLength(def_filter_ids[i]);
      }
      off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 8);
      for (i = 0;  i < cnt;  i++)
      {
         def_filter_names[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
         off += IntelByteBuffer.GetCompUnicodeLength(def_filter_names[i]);
      }
      
      // Read Object ID's
      
      def_filter_oids = new long[cnt];
      // Object IDs need header bytes 16 to 19, so a header of exactly 20 bytes is enough for them.
      if (hdrlen >= 20)
      {
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 16);
         for (i = 0;  i < cnt;  i++)
         {
            def_filter_oids[i] = IntelByteBuffer.ReadLong64(buf, off);
            off += 8;
         }
      }
      
      // Read sort weights
      
      def_filter_weights = new long[cnt];
      // Weights are read only when the header exceeds 20 bytes, which puts their offset at header
      // position 20.
      if (hdrlen > 20)
      {
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 20);
         for (i = 0;  i < cnt;  i++)
         {
            def_filter_weights[i] = IntelByteBuffer.ReadLong64(buf, off);
            off += 8;
         }
      }
      
      // Read slot info
      
      if (hdrlen > 24)
      {
         cnt = IntelByteBuffer.ReadLONG(buf, rec_off + 24);
         known_slot_ids = new String[cnt];
         known_slot_names = new String[cnt];
         known_slot_flags = new int[cnt];
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 28);
         for (i = 0;  i < cnt;  i++)
         {
            known_slot_ids[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
            off += IntelByteBuffer.GetCompUnicodeLength(known_slot_ids[i]);
         }
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 32);
         for (i = 0;  i < cnt;  i++)
         {
            known_slot_names[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
            off += IntelByteBuffer.GetCompUnicodeLength(known_slot_names[i]);
         }
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 36);
         for (i = 0;  i < cnt;  i++)
         {
            known_slot_flags[i] = IntelByteBuffer.ReadLONG(buf, off);
            off += 4;
         }
      }
      
      // Read default groups
      
      if (hdrlen > 52)
      {
         cnt = IntelByteBuffer.ReadLONG(buf, rec_off + 52);
         def_groups = new String[cnt];
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 56);
         for (i = 0;  i < cnt;  i++)
         {
            def_groups[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
            off += IntelByteBuffer.GetCompUnicodeLength(def_groups[i]);
         }
      }

      // Read status fields
      
      if (hdrlen > 60)
      {
         cnt = IntelByteBuffer.ReadLONG(buf, rec_off + 40);
         
         status_ids = new String[cnt];
         status_labels = new String[cnt];
         status_filter_ids= new String[cnt];
         
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 44);
         
         for (i = 0;  i < cnt;  i++)
         {
            status_ids[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
            off += IntelByteBuffer.GetCompUnicodeLength(status_ids[i]);
         }
         
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 60);
         
         for (i = 0;  i < cnt;  i++)
         {
            status_labels[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
            off += IntelByteBuffer.GetCompUnicodeLength(status_labels[i]);
         }
         
         off = rec_off + IntelByteBuffer.ReadLONG(buf, rec_off + 48);
         
         for (i = 0;  i < cnt;  i++)
         {
            status_filter_ids[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
            off += IntelByteBuffer.GetCompUnicodeLength(status_filter_ids[i]);
         }
      }

      // Publishing this instance only after parsing lets the static accessors see this catalog's
      // data, although the arrays are replaced one by one during parsing.
      cat = this;
   }
   
   
   /**
    * Returns a text description of the object.
    *
    * @return A textual description in a format basically suitable for
    *         human consumption
    */
   public String toString()
   {
      StringBuffer s = new StringBuffer(super.toString());
      int i;
      
      s.append(", names={ ");
      for (i = 0;  i < def_filter_names.length;  i++)
      {
         if (i != 0)
            s.append(",");
         s.append("\"");
         s.append(def_filter_names[i]);
         s.append("\" ");
      }
      s.append("}, ids={ ");
      // All four default filter loops are bounded by the names length, which relies on the four
      // arrays being sized alike.
      for (i = 0;  i < def_filter_names.length;  i++)
      {
         if (i != 0)
            s.append(",");
         s.append(def_filter_ids[i]);
         s.append(" ");
      }
      s.append("}, oids={ ");
      for (i = 0;  i < def_filter_names.length;  i++)
      {
         if (i != 0)
            s.append(",");
         s.append(def_filter_oids[i]);
         s.append(" ");
      }
      s.append("}, sort_weights={ ");
      for (i = 0;  i < def_filter_names.length;  i++)
      {
         if (i != 0)
            s.append(",");
         s.append(def_filter_weights[i]);
         s.append(" ");
      }
      
      s.append("}, slot_ids={ ");
      for (i = 0;  i < known_slot_ids.length;  i++)
      {
         if (i != 0)
            s.append(",");
         s.append(known_slot_ids[i]);
         s.append(" ");
      }
      s.append("}, slot_names={ ");
      for (i = 0;  i < known_slot_names.length;  i++)
      {
         if (i != 0)
            s.append(",");
         s.append("\"");
         s.append(known_slot_names[i]);
         s.append("\" ");
      }
      s.append("}, slot_flags={ ");
      for (i = 0;  i < known_slot_flags.length;  i++)
      {
         if (i != 0)
            s.append(", ");
         s.append(known_slot_flags[i]);
      }
      
      s.append("}, status_ids={ ");
      for (i = 0;  i < status_ids.length;  i++)
      {
         if (i != 0)
            s.append(", ");
         s.append(status_ids[i]);
      }

      s.append("}, status_labels={ ");
      for (i = 0;  i < status_labels.length;  i++)
      {
         if (i != 0)
            s.append(", ");
         s.append(status_labels[i]);
      }

      s.append("}, status_filter_ids={ ");
      for (i = 0;  i < status_filter_ids.length;  i++)
      {
         if (i != 0)
            s.append(", ");
         s.append(status_filter_ids[i]);
      }

      s.append("}");
      
      return s.toString();
   }
   
   
   /**
    * Returns the number of known problem attribute ''slots.''
    *
    * @return The number of known slots
    */  
   public static int
   numKnownSlots()
   {
      int cnt = 0;
      
      if (cat != null)
         cnt = cat.known_slot_ids.length;
      return cnt;
   }
   
   
   /**
    * Returns the name of the specified known slot.
    *
    * @param n Index of the slot whose name should be obtained
    * @return The name of the slot, or null for an invalid index
    */  
   public static String
   getKnownSlotName(int n)
   {
      String name = null;
      
      if (cat != null && n >= 0 && n < cat.known_slot_names.length)
         name = cat.known_slot_names[n];
      return name;
   }

   /**
    * Returns the name of the known slot with the given ID.
    *
    * @param id ID of the slot whose name should be obtained
    * @return The name of the slot, or the ID itself if the slot is unknown
    */  
   public static String
   getKnownSlotNameByID(String id)
   {
      String name = id;
      
      if (cat != null)
      {
         for (int i = 0;  i < cat.known_slot_ids.length;  i++)
         {
            if (cat.known_slot_ids[i].equals(id))
            {
               name = cat.known_slot_names[i];
               break;
            }
         }
      }
      return name;
   }

   
   /**
    * Returns the ID of the specified known slot.
    *
    * @param n Index of the slot whose ID should be obtained
    * @return The ID of the slot
    */
   public static String
   getKnownSlotID(int n)
   {
      String id = null;
      
      if (cat != null && n >= 0 && n < cat.known_slot_ids.length)
         id = cat.known_slot_ids[n];
      return id;
   }
   
   
   /**
    * Tells whether or not the specified slot should be shown to users
    * by default.
    */  
   public static boolean
   isKnownSlotDefaultVisible(int n)
   {
      boolean is_vis = false;
      
      // The index is checked against the names length but used on flags; both arrays are allocated
      // with the same count. Bit 0x01 of the flags marks a slot as visible by default.
      if (cat != null && n >= 0 && n < cat.known_slot_names.length)
         is_vis = (cat.known_slot_flags[n] & 0x01) != 0x00;
      return is_vis;
   }
   
   
   /**
    * Returns a list of default group membership IDs for new problem reports.
    *
    * @return The default groups, or null if there are none
    */  
   public static String[]
   getDefGroups()
   {
      String[] grps = null;
      
      // An empty group list is reported as null rather than as an empty array.
      if (cat != null && cat.def_groups.length > 0)
         grps = cat.def_groups;
      
      return grps;
   }
   

      
   /** 
    * Returns the number of elements in the array names/ids
    * arrays, as delivered by the engine to us.
    *
    * @return Number of elements in the name and ID arrays
    *         representing all known default filters
    */  
   public static int
   numDefFilters()
   {
      if (cat != null)
         return cat.def_filter_ids.length;
      return 0;
   }
   
   
   /**
    * Get the name of a given problem filter.
    *
    * @param n Index of the filter whose name should be obtained
    *          (Valid values range from 0 to numDefFilters()-1)
    * @return The string name of the filter, or an empty string for
    *         an invalid index
    */  
   public static String
   getDefFilterName(int n)
   {
      String s = "";
      
      if (cat != null && n >= 0 && n < cat.def_filter_names.length)
         s = cat.def_filter_names[n];
      return s;
   }
   
      
   /**
    * Get the unique identifier for a given problem filter.
    *
    * @param n Index of the filter whose ID should be obtained
    *          (Valid values range from 0 to numDefFilters()-1)
    * @return The string ID of the filter, or an empty string for
    *         an invalid index
    */  
   public static String
   getDefFilterID(int n)
   {
      String s = "";
      
      if (cat != null && n >= 0 && n < cat.def_filter_ids.length)
         s = cat.def_filter_ids[n];
      return s;
   }
   

   /**
    * Get the object ID used by the problem manager engine to identify
    * the filter.
    *
    * @param n Index of the filter whose object ID should be obtained
    *          (Valid values range from 0 to numDefFilters()-1)
    * @return Filter's object ID, or 0 for an invalid index.
    */  
   public static long
   getDefFilterObjectID(int n)
   {
      long v = 0;
      
      if (cat != null && n >= 0 && n < cat.def_filter_oids.length)
         v = cat.def_filter_oids[n];
      return v;   
   }
   
   
   /**
    * Get the sort weight value associated with a given problem filter.
    *
    * @param n Index of the filter whose sort weight should be obtained
    *          (Valid values range from 0 to numDefFilters()-1)
    * @return Filter's sorting weight, or -1 for an invalid index.
    */
   public static long
   getDefFilterSortWeight(int n)
   {
      long v = -1;
      
      if (cat != null && n >= 0 && n < cat.def_filter_weights.length)
         v = cat.def_filter_weights[n];
      return v;   
   }
   

   /**
    * Get the status definition for a given problem filter.
    */  
   public static TWGConManagedObjectStatusGroup.StatusDefinition
   getStatusDefinition(int n)
   {
      // Resolves the default filter at index n to its ID, then finds the first status whose filter
      // key matches it. Returns null if the index is invalid or no status matches.
      String s = "";
      
      if (cat != null && n >= 0 && n < cat.def_filter_ids.length)
      {
         s = cat.def_filter_ids[n];
         for (int i = 0;  i < cat.status_filter_ids.length;  i++)
         {
            if (cat.status_filter_ids[i].equals(s))
               return TWGConManagedObjectStatusGroup.getStatusDefinitionByID("ProbMgr.status", cat.status_ids[i]);
         }
      }
      return null;  
   }
   
   
   /**
    * Returns the number of status definitions.
    */  
   public static int
   numStatusDefs()
   {
      // A null catalog makes the dereference throw, and that exception is turned into 0 here.
      try
      {
         return cat.status_ids.length;
      }
      catch (Exception x)
      {
         return 0;
      }
   }
   
   
   /**
    * Returns the ID of the given status definition.
    */  
   public static String
   getStatusDefID(int i)
   {
      // A null catalog or an out-of-range index both yield null.
      try
      {
         return cat.status_ids[i];
      }
      catch (Exception x)
      {
         return null;
      }
   }
   
   
   /**
    * Returns the label of the given status definition.
    */  
   
   public static String
   getStatusDefLabel(int i)
   {
      try
      {
         return cat.status_labels[i];
      }
      catch (Exception x)
      {
         return null;
      }
   }
   
   
   /**
    * Returns the filter key of the given status definition.
    */
   public static String
   getStatusDefFilterKey(int i)
   {
      try
      {
         return cat.status_filter_ids[i];
      }
      catch (Exception x)
      {
         // On failure this returns an empty string, unlike the ID and label accessors, which
         // return null.
         return "";
      }
   }
}
