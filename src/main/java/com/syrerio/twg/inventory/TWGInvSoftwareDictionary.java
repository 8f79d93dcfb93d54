package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.libs.BagFile;
import com.syrerio.twg.libs.BagFileTraverseListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;

/**
 * The <code>TWGInvSoftwareDictionary</code> class holds the definition of the
 * software inventory dictionary. Primarily, it is a file of records, indexable by
 * a 32-bit "cookie" where each record is a self-contained software product
 * definition (either a file list type or CSD type).
 * 
 */
public class TWGInvSoftwareDictionary extends BagFile implements BagFileTraverseListener
{
   /**
    * The filename for the dictionary (default).
    */
   public final static String DEFAULT_FILENAME = "default.sid";
   /**
    * The numeric signature for the dictionary file.
    */
   public final static int PROD_DICT_SIG = 1340941193;
   /**
    * Header record stored under tag 0; it carries the global revision level and is also placed at
    * key 0 in both in-core tables.
    */
   private TWGInvRootDictionaryEntry rootEntry = null;
   private boolean is_ok  = false;
   private boolean load_recs = false;
   /**
    * Structure to hold summary information for file-list type definitions.
    */
   public LongKeyTable  shortDefTable = null;
   /**
    * Structure to hold summary information for CSD-type definitions.
    */
   public LongKeyTable  csdDefTable = null;
   
   /**
    * Retrieves the full pathname to the dictionary file.
    * 
    * @return The full path name to the dictionary file.
    */
   public static String getDictionaryFilename()
   {
       TWGConfigProperties.initialize();
      File f = new File(TWGEnvironment.getDataDirectory() + File.separator,
    		  DEFAULT_FILENAME);
      return f.getAbsolutePath();
   }

   /**
    * Constructs the <code>TWGInvSoftwareDictionary</code> object to represent the
    * dictionary of product definitions.  The product definitions are read into
    * memory and contained in a map.  If the dictionary file does not exist, it is
    * created.
    * 
    * @param filename The full path for dictionary file.
    * @param loadRecords A flag to indicate whether the records should be loaded.
    * @throws IOException If there are problems opening the dictionary file.
    */
   public TWGInvSoftwareDictionary(String filename, boolean loadRecords) throws IOException
   {
      // The signature is passed to BagFile, which validates the file header against it; the swscan
      // dictionary uses the same value, so both classes read the same file format.
      super(filename,0,PROD_DICT_SIG);
      load_recs = loadRecords;
      shortDefTable = new LongKeyTable();
      csdDefTable = new LongKeyTable();
      if (IsFileOK())
      {
         if (IsNewFile())
            DestroyDictionary();
         else
         {
            int len = 0;
            // A null buffer asks only for the length of record 0; a second read then fills a
            // buffer of that size.
            len = ReadRecord(0,null,len);
            if (len > 0)
            {
               byte[] buf = new byte[len];
               ReadRecord(0,buf,len);
               rootEntry = new TWGInvRootDictionaryEntry(buf);
               shortDefTable.InsertObject(0, rootEntry);
               csdDefTable.InsertObject(0,rootEntry);
               // is_ok becomes true only when a non-empty header record was read; a new or empty
               // file leaves it false.
               is_ok = true;
               if (load_recs)
                  // Traverse every record
                  TraverseRecords(this,null,16L,0xfffffffeL);
               else
                  ReleaseFileOpen();
            }
         }
      }
   }

   /**
    * Callback for the dictionary file processor to notify when a record has
    * been read.  This is part of the interface <code>BagFileTraverseListener</code>
    * @param parm Not used.
    * @param tag The tag for the record located in the dictionary file.
    * @param buf A buffer containing the record contents.
    * @param cnt The length of the record.
    */
   public void BagFileRecordFound(Object parm, long tag, byte[] buf, int cnt)
   {
      // Byte 1 of every record is the product type: 0 is a file list, 1 is CSD; any other value is
      // ignored.
      int  prodType = IntelByteBuffer.ReadUCHAR(buf,1);
      switch (prodType)
      {
         case 0:  // File list
            // The first record seen for a tag is kept; a later duplicate is logged and dropped.
            if (shortDefTable.FindObject(tag) == null)
            {
               TWGInvShortProductEntry x = new TWGInvShortProductEntry(buf,tag,cnt);
               shortDefTable.InsertObject(tag,x);
            }
            else
               TWGRas.error(16L,"Dup filelist-type record!");
            break;
         case 1:  // CSD
            if (csdDefTable.FindObject(tag) == null)
            {
               TWGInvShortProductEntry x = new TWGInvShortProductEntry(buf,tag,cnt);
               csdDefTable.InsertObject(tag,x);
            }
            else
               TWGRas.error(16L,"Dup CSD-type record!");
      }
   }

   /**
    * Imports the product definitions from the source dictionary.
    * 
    * @param name The name of the source dictionary file.
    * @param yield If set, the records of the source dictionary are skipped.
    * @return True if the source dictionary is imported without error.
    */
   public boolean ImportFromSoftInvDictionary(String name, boolean yield)
   {
      boolean ok = true;
      TWGInvSoftwareDictionary src = null;
      try
      {
         // The source is opened without loading records, so its tables stay empty and only the
         // traversal below reads it.
         src = new TWGInvSoftwareDictionary(name, false);
      }
      catch (IOException iox)
      {
         iox.printStackTrace();
      }
      if (src != null && src.IsFileOK())
      {
         try
         {
            RequestFileOpen();
            // Write flushing is off during the bulk copy and turned back on before the handle is
            // released, so the output is flushed once at the end.
            SetWriteFlush(false);
         }
         catch (IOException iox)
         {
            iox.printStackTrace();
         }
         mig_info mig = new mig_info(this,yield,true);
         try
         {
            src.TraverseRecords(mig, mig, 16L,0xfffffffeL);
         }
         catch (IOException iox)
         {
            iox.printStackTrace();
         } 
         try
         {
            SetWriteFlush(true);
            ReleaseFileOpen();   // Flush output ...
         }
         catch (IOException iox)
         {
            iox.printStackTrace();
         }
      }
      else
         ok = false;
      // The return value reflects only whether the source could be opened; traversal and write
      // failures are printed, not reported.
      src = null;
      return ok;
   }

   /**
    * Traversal listener that copies each source record into dest; ok stays false once set, so
    * later records are skipped.
    */
   class mig_info implements BagFileTraverseListener
   {
      TWGInvSoftwareDictionary dest;
      boolean  yield;
      boolean  ok;
      mig_info(TWGInvSoftwareDictionary dest, boolean yield, boolean ok)
      {
         this.dest = dest;
         this.yield = yield;
         this.ok = ok;
      }
      public void BagFileRecordFound(Object parm, long tag, byte[] buf, int cnt)
      {
         migrate_records(this,tag,buf,cnt);
      }
   }

   public static void migrate_records(Object parm, long tag, byte[] buf, long len)
   {
      mig_info mig = (mig_info)parm;
      byte[] pds = buf;
      // With yield set, every record is skipped, including the first one.
      if (mig.yield)
      {
         mig.ok = false;
      }
      if (!mig.ok) return;    // Prior errors, skip processing after failure ...
      // Records are reloaded with id 0; AddNewProduct assigns the real id when inserting.
      TWGInvProductEntry pd = mig.dest.LoadProduct(0,pds,len);
      if (pd != null)
      {
         mig.dest.AddNewProduct(pd,false);
      }
   }

   public TWGInvProductEntry LoadProduct(long id, byte[] pds, long len)
   {
      TWGInvProductEntry  def = null;
      short type = IntelByteBuffer.ReadUCHAR(pds,1);
      if (type == 0)
         def = new TWGInvProductEntry(id,pds);
      else if (type == 1)
         def = new TWGInvCSDProductEntry(id,pds);
      return def;
   }

   public boolean AddNewProduct(TWGInvProductEntry def, boolean loadtime)
   {
      if (!loadtime)
      {
         long new_id, new_ts;
         // 0xffffffff marks a failed insert; it stays at that value when InsertRecord throws.
         new_id = 0xffffffffL;
         // Each insert bumps the global revision and stamps the entry with it, so revision levels
         // grow with every change.
         new_ts = UpdateGlobalTimeStamp();
         def.setRevisionLevel(new_ts);
         byte[] buf = def.getBuffer();
         try
         {
            new_id = InsertRecord(buf, buf.length);
         }
         catch (IOException iox)
         {
            iox.printStackTrace();
         }
         if (new_id == 0xffffffffL)
            is_ok = false;
         else
         {
            // The disk-based definition table has been updated, keep in-core structures
            // in sync with underlying table ...
            def.setProductID(new_id);
            if (load_recs)
            {
               TWGInvShortProductEntry x = new TWGInvShortProductEntry(buf,new_id,buf.length);
               switch (def.getDescriptionType())
               {
                  case 0:  // File list
                     shortDefTable.InsertObject(new_id, x);
                     break;
                  case 1:  // Default CSD
                     csdDefTable.InsertObject(new_id,x);
                     break;
               }
            }
         }
      }
      // Only clears the local reference; the caller's object is unaffected.
      if (!load_recs) def = null;   // Memory management ...
      return is_ok;
   }

   public boolean InsertProduct(long id, TWGInvProductEntry def, boolean loadtime)
   {
      if (!loadtime)
      {
         // 0xffffffff is the failure marker and is never written as a tag.
         if (id != 0xffffffffL)
         {
            long new_ts = UpdateGlobalTimeStamp();
            def.setRevisionLevel(new_ts);
            byte[] buf = def.getBuffer();
            try
            {
               is_ok = InsertRecord(id, buf, buf.length);
            }
            catch (IOException iox)
            {
               iox.printStackTrace();
               is_ok = false;
            }
            if (is_ok && load_recs) // Keep synchronized ...
            {
               TWGInvShortProductEntry x = new TWGInvShortProductEntry(buf,id,buf.length);
               switch (def.getDescriptionType())
               {
                  case 0:  // File list
                     shortDefTable.InsertObject(id,x);
                     break;
                  case 1:  // Default CSD
                     csdDefTable.InsertObject(id,x);
                     break;
               }
            }
         }
         else
            is_ok = false;
      }
      if (!load_recs) def = null;   // Memory management ...
      return is_ok;
   }

   public long UpdateGlobalTimeStamp()
   {
      long rev_level  = rootEntry.getGlobalRevLevel();
      rev_level += 1;
      rootEntry.setFlags((short)0);
      rootEntry.setGlobalRevLevel(rev_level);
      byte[] buf = rootEntry.getBuffer();
      try
      {
         // The header is rewritten after its revision level is incremented in memory, so the file
         // holds the value from this call; on failure 0 is returned.
         if (! InsertRecord(0, buf, buf.length) )
         {
            is_ok = false;
            rev_level = 0;
         }
      }
      catch (IOException iox)
      {
         iox.printStackTrace();
      }
      // Re-inserts the header at key 0 in both tables to keep them pointing at the current root
      // entry.
      shortDefTable.InsertObject(0, rootEntry);
      csdDefTable.InsertObject(0,rootEntry);
      buf = null;
      return rev_level;
   }

   public boolean DestroyDictionary()
   {
      boolean is_ok = true;
      try
      {
         // The in-core tables are emptied only when the purge succeeds.
         is_ok = PurgeFile();
         if (is_ok)
         {
            shortDefTable.EmptyTable();
            csdDefTable.EmptyTable();
         }
      }
      catch (IOException iox)
      {
         is_ok = false;
      }
      return is_ok;
   }

   public static void main(String[] argv)
   {
      System.out.println("Test reading softinv dictionary");
      try
      {
         String FILENAME = "com/syrerio/twg/inventory/default.sid";
         new TWGInvSoftwareDictionary(FILENAME, true);
      }
      catch (IOException x)
      {
         System.out.println("IOException");
      }
      System.out.println("DONE!!!!");
   }
}
