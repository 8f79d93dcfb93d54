/*
 * Keeps distributed configuration records: a header per record, keyed by server uid, record id and
 * object id, is held in memory and saved as one block in BagFile record 0, while each record's
 * data sits in its own BagFile record found by a tag. The constructor loads the saved headers, and
 * building a DistConfigRec registers it in the in-memory table. Add, update and delete write the
 * data record first, then rewrite the whole header block, then send an asynchronous Command to
 * each subscriber of the record id. Server queries also include the global records stored under
 * uid 0.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.BagFile;
import com.syrerio.twg.libs.ByteArrayOutputStr;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
  server uid - managed server id the record applies to, 0=applies to all
  rec id - name of the record (for example "configobj" for configuration objects)
  obj id - specific object id the record refers to (record ID + object ID = a key)
  tag    - cmgrfile record tag
  flags  - isgroup, isowned by agent

  All record headers are stored in cmgrfile record 0 and rewritten whenever they change.

  When changes occur, notifies are sent to the subscribers of the record id.
 */

/**
 * Dist Config Manager
 */
public class TWGDistConfigManager
{
  public static final int FLAGS_ISGROUP = 0x01;
  public static final int FLAGS_ISSYSTEM = 0x02;
  public static final int FLAGS_ISDELETED = 0x04;
  public static final int FLAGS_ISAGENTOWNED = 0x08;

  public static final int AGENT_DATAFILE_SIG = -1623003864;

  public static final String FILENAME = TWGEnvironment.getDataDirectory() + File.separator + "dcfgmgr.dat";

  private static final int LEN_ROOT_RECORD = 2 * 4;

  /**
   * 4+4+8+4+4+4+16 = 44 bytes, the fixed header part that comes before the UTF-8 record id, which
   * is why the id is always read at 11*4.
   */
  static final int MIN_SIZE_CFG_REC = 4 + 4 + 8 + 4 + 4 + 4 + 16;

  private ServiceNode sn;
  private BagFile cfgmgrfile;
  /**
   * Maps record key to DistConfigRec; entries are added only by DistConfigRec.addToHash, so
   * building a record also registers it here.
   */
  private Hashtable recs;
  /**
   * Maps a record id to a StringList of "cmdcode|ipcpath" subscription strings.
   */
  private Hashtable sublists;

  /**
   * For server 7, record "configobj" and object 3 this gives "7|configobj|3"; prefix checks such
   * as "7|" rely on the separator so that "70|..." does not match.
   */
  private static String toRecordKey(long server_uid, String rec_id, long obj_id)
    {
      return server_uid + "|" + rec_id + "|" + obj_id;
    }

  public TWGDistConfigManager(ServiceNode sn) throws java.io.IOException
    {
      TWGRas.entry(TWGRas.NETIPC, "TWGDistConfigManager ctor");
      this.sn = sn;
      recs = new Hashtable();
      sublists = new Hashtable();
      cfgmgrfile = new BagFile(FILENAME, 0, AGENT_DATAFILE_SIG);
      // Record 0 holds the header block; a null read means nothing has been saved yet, so the
      // table starts empty.
      byte rootbytes[] = cfgmgrfile.ReadRecord(0);
      if (rootbytes != null) {
        // The root is two 32-bit values: header count at 0 and offset of the first header at 4,
        // which saveRecHeaderList writes as 8.
        int cnt = IntelByteBuffer.ReadLONG(rootbytes, 0);
        int offset = IntelByteBuffer.ReadLONG(rootbytes, 4);
        TWGRas.debug(TWGRas.NETIPC, "TWGDistConfigManager, reading record headers - count=" + cnt);
        for (int i = 0; i < cnt; i++) {
          // The object is not kept here because its constructor puts it into recs; its length
          // comes from the total-length field at +20, which moves offset to the next header.
          DistConfigRec rec = new DistConfigRec(rootbytes, offset);
          offset += rec.HeaderLength();
        }
      }
      TWGRas.exit(TWGRas.NETIPC, "TWGDistConfigManager ctor");
    }

  public void shutdown()
    {
      TWGRas.debug(TWGRas.NETIPC, "TWGDistConfigManager, Closing Data File");
      // finalize is called directly to close the file; any Throwable is only logged, so shutdown
      // never throws.
      try { cfgmgrfile.finalize(); } 
      catch (Throwable t) { 
        TWGRas.debug(TWGRas.NETIPC, "TWGDistConfigManager, error closing file: " + t.toString());
      }
    }

  /**
   * Builds an 8-byte root (count, offset 8) followed by the short header of every record for this
   * server or for uid 0. The root is first written as zeros and patched once the count is known.
   * Record order follows Hashtable enumeration.
   */
  byte[] getServerRecordHeaders(long server_uid) throws java.io.IOException
  {
    TWGRas.entry(TWGRas.NETIPC, "TWGDistConfigManager.getServerRecordHeaders for server_uid=" + server_uid);
    String server_key_prefix = server_uid + "|";
    String global_key_prefix = "0|";
    int cnt=0;
    ByteArrayOutputStr outstr = new ByteArrayOutputStr(recs.size()*100);
    outstr.write(new byte[LEN_ROOT_RECORD]);
    for (Enumeration e = recs.keys(); e.hasMoreElements(); ) {
      String key = (String)e.nextElement();
      if (!key.startsWith(server_key_prefix) && !key.startsWith(global_key_prefix))
        continue; // ignore

      TWGRas.debug(TWGRas.NETIPC, "TWGDistConfigManager adding server record: " + key);
      DistConfigRec rec = (DistConfigRec) recs.get(key);
      outstr.write(rec.GetServerRecordHeader());
      cnt++;
    }
    byte outbuf[] = outstr.toByteArray();
    IntelByteBuffer.WriteLONG(outbuf, cnt, 0);
    IntelByteBuffer.WriteLONG(outbuf, LEN_ROOT_RECORD, 4);
    TWGRas.exit(TWGRas.NETIPC, "TWGDistConfigManager.getServerRecordHeaders for server_uid=" + server_uid);
    return outbuf;
  }

  /**
   * Rewrites record 0 in full: the first pass sums header lengths to size the buffer, the second
   * copies each header in. recs must not change between the passes, or the copied bytes would not
   * match the computed length.
   */
  private void saveRecHeaderList() throws java.io.IOException
    {
      int len = LEN_ROOT_RECORD;
      int cnt = 0;
      for (Enumeration e = recs.elements(); e.hasMoreElements(); ) {
        DistConfigRec rec = (DistConfigRec)e.nextElement();
        len += rec.HeaderLength();
        cnt++;
      }
      
      byte rootbuf[] = new byte[len];
      IntelByteBuffer.WriteLONG(rootbuf, cnt, 0);
      IntelByteBuffer.WriteLONG(rootbuf, LEN_ROOT_RECORD, 4);
      int offset = LEN_ROOT_RECORD;
      for (Enumeration e = recs.elements(); e.hasMoreElements(); ) {
        DistConfigRec rec = (DistConfigRec)e.nextElement();
        offset += rec.WriteHeaderToByteArray(rootbuf, offset);
      }
      if (!cfgmgrfile.InsertRecord(0, rootbuf, len)) {
        throw new java.io.IOException("Failed to save record headers with tag 0");
      }
    }

  /**
   * An existing key keeps its tag: its data is replaced in place and its flags and hashcode are
   * changed in memory. A new key gets a tag from the file. Both paths save the header block before
   * notifying. A new record whose flags contain FLAGS_ISDELETED is not put into recs, so its
   * header is not saved.
   */
  void addUpdateRecord(long server_uid, String rec_id, long obj_id, long flags, byte[] hashcode,
                              byte[] data) throws java.io.IOException
    {
      TWGRas.entry(TWGRas.NETIPC, "TWGDistConfigManager.addUpdateRecord");
      String key = toRecordKey(server_uid, rec_id, obj_id);
      DistConfigRec rec = (DistConfigRec)recs.get(key);
      if (rec != null) {
        rec.SetFlags(flags);
        rec.SetHashcode(hashcode);
        if (!cfgmgrfile.InsertRecord(rec.GetTag(), data, data.length)) {
          throw new java.io.IOException("Failed to insert record with tag" + rec.GetTag());
        }
        saveRecHeaderList();
      }
      else {
        long tag = cfgmgrfile.InsertRecord(data, data.length);
        // This value is the file's result for a failed insert, so no header is created.
        if (tag == 4294967295L) {
          throw new java.io.IOException("Failed to insert new record: " + key);
        }
        TWGRas.debug(TWGRas.NETIPC, "TWGDistConfigManager - inserted record, assigned tag=" + tag);
        // The constructor registers the record in recs, which saveRecHeaderList depends on to
        // include it.
        rec = new DistConfigRec(server_uid, rec_id, obj_id, flags, hashcode, tag);
        saveRecHeaderList();
      }

      // send notify
      TWGRas.debug(TWGRas.NETIPC, "TWGDistConfigManager - doing subscribe notifies for " + rec.GetKey());
      doSubscribeNotifies(rec);
      TWGRas.exit(TWGRas.NETIPC, "TWGDistConfigManager.addUpdateRecord");
    }

  boolean deleteRecord(long server_uid, String rec_id, long obj_id) throws java.io.IOException
  {
    String key = toRecordKey(server_uid, rec_id, obj_id);
    return deleteRecord(key);
  }

  /**
   * The record leaves recs before its data is deleted, so a failed file delete throws with the
   * record already gone from memory. The deleted flag is set only after the header block is saved,
   * so it reaches subscribers but is never written to the file.
   */
  private boolean deleteRecord(String key) throws java.io.IOException
    {
      DistConfigRec rec = (DistConfigRec)recs.remove(key);
      if (rec == null) {
        TWGRas.debug(TWGRas.NETIPC, "DistConfigManager delete record - key not found: " + key);
        return false;
      }
      long tag = rec.GetTag();
      if (!cfgmgrfile.DeleteRecord(tag)) {
        throw new java.io.IOException("Failed to delete record, tag=" + tag + ", key=" + key);
      }
      TWGRas.debug(TWGRas.NETIPC, "DistConfigManager deleted record: " + key);
      saveRecHeaderList();

      // send notify record was deleted

      // mark the record as deleted before notifying the subscribers
      rec.SetFlags(rec.GetFlags() | FLAGS_ISDELETED);
      doSubscribeNotifies(rec);
      return true;
    }

  /**
   * Matches only this server's own prefix, so uid 0 records survive unless server_uid is 0.
   * Returns true if at least one record was deleted; I/O errors are logged and the loop moves on
   * to the next key.
   */
  boolean deleteAllServerRecords(long server_uid)
    {
      String key_prefix = server_uid + "|";
      boolean rslt = false;
      for (Enumeration e = recs.keys(); e.hasMoreElements(); ) {
        String key = (String)e.nextElement();
        if (key.startsWith(key_prefix)) {
          try {
            DistConfigRec rec = (DistConfigRec)recs.get(key);
            if (deleteRecord(key))
              rslt = true;
          }
          catch (java.io.IOException e1) {
            TWGRas.error(TWGRas.NETIPC, "Error deleting distcfg server record, key=" + key, e1);
          }
        }
      }
      return rslt;
    }

  /**
   * XORs the 16-byte hashcodes of this server's records and the global ones, so the result does
   * not depend on order. No matching records give 16 zero bytes, and two records with equal
   * hashcodes cancel each other out.
   */
  byte[] getServerRecordsHashcode(long server_uid)
    {
      String server_key_prefix = server_uid + "|";
      String global_key_prefix = "0|";
      byte[] hashcode = new byte[16];
      for (Enumeration e = recs.keys(); e.hasMoreElements(); ) {
        String key = (String)e.nextElement();
        if (!key.startsWith(server_key_prefix) && !key.startsWith(global_key_prefix))
          continue; // ignore

        DistConfigRec rec = (DistConfigRec)recs.get(key);
        byte[] hc = rec.GetHashcode();
        for (int i = 0; i < 16; i++)
          hashcode[i] ^= hc[i];
      }
      return hashcode;
     }

  /**
   * Only the first 16 bytes of the given array are compared, so it must be at least that long.
   */
  boolean checkServerRecordsHashcode(long server_uid, byte[] hashcode)
    {
      byte[] hc = getServerRecordsHashcode(server_uid);
      for (int i = 0; i < 16; i++)
        if (hc[i] != hashcode[i])
          return false;
      return true;
    }

  byte[] getConfigRecord(long server_uid, String rec_id, long obj_id) throws java.io.IOException
    {
      DistConfigRec rec = (DistConfigRec)recs.get(toRecordKey(server_uid, rec_id, obj_id));
      if (rec == null) {
        // try to find general record
        rec = (DistConfigRec)recs.get(toRecordKey(0, rec_id, obj_id));
      }
      // With neither a server-specific nor a uid 0 record, a header is made with FLAGS_ISDELETED
      // and a zero hashcode; that flag keeps it out of recs.
      if (rec == null) {
        // just create an empty record
        rec = new TWGDistConfigManager.DistConfigRec(server_uid, rec_id, obj_id, TWGDistConfigManager.FLAGS_ISDELETED, new byte[16], 0);
        // header only, no data; the zero tag field doubles as data length 0
        return rec.rec;
      }
      // Returns the stored header followed by the data read from the file.
      return rec.toByteArray();
  }


  /**
   * Drops everything up to the first '|' and checks that the rest starts with rec_id plus '|', so
   * "5|configobj|3" becomes "configobj|3" and matches "configobj" for every server. Records whose
   * read fails are logged and left out.
   */
  Enumeration getConfigRecords(String rec_id)
  {
    Vector lst = new Vector();
    String rec_id_prefix = rec_id + "|";
    for (Enumeration e = recs.keys(); e.hasMoreElements(); ) {
      String key = (String)e.nextElement();
      if (key.substring(key.indexOf("|")+1).startsWith(rec_id_prefix)) {
        try {
          DistConfigRec rec = (DistConfigRec)recs.get(key);
          lst.addElement(rec.toByteArray());
          TWGRas.debug(TWGRas.NETIPC, "TWGDistConfigManager.getConfigRecords got: " + key);
        }
        catch (java.io.IOException e1) {
          TWGRas.error(TWGRas.NETIPC, "Error reading distcfg record, key=" + key, e1);
        }
      }
    }
    return lst.elements(); // returned Enumeration may have nothing in it!
  }

  /**
   * Stores "cmdcode|ipcpath" under the record id, creating the list on first use; always returns
   * true.
   */
  boolean subscribeToRecordID(String ipc_path, long cmd_code, String rec_id)
    {
      synchronized (sublists) {
        StringList rec_subs = (StringList)sublists.get(rec_id);
        if (rec_subs == null) {
          rec_subs = new StringList();
          sublists.put(rec_id, rec_subs);
        }
        String sub = cmd_code + "|" + ipc_path;
        rec_subs.InsertString(sub);
      }
      return true;
    }

  /**
   * Returns false when the record id has no list or the exact "cmdcode|ipcpath" string is not in
   * it.
   */
  boolean unsubscribeFromRecordID(String ipc_path, long cmd_code, String rec_id)
    {
      synchronized (sublists) {
        StringList rec_subs = (StringList)sublists.get(rec_id);
        if (rec_subs == null)
          return false;
        String sub = cmd_code + "|" + ipc_path;
        if (rec_subs.RemoveString(sub) == null)
          return false;
        return true;
      }
    }

  /**
   * The record bytes are read once and the same buffer is attached to every Command. An
   * IOException from that read reaches the caller; a failed send is only logged, and the loop goes
   * on to the next subscriber.
   */
  void doSubscribeNotifies(DistConfigRec rec) throws java.io.IOException
    {
      TWGRas.entry(TWGRas.NETIPC, "TWGDistConfigManager.doSubscribeNotifies for " + rec.GetKey());

      StringList rec_subs = (StringList)sublists.get(rec.GetRecordID());
      if (rec_subs == null) {
        TWGRas.exit(TWGRas.NETIPC, "TWGDistConfigManager.doSubscribeNotifies - no subscribers");
        return;
      }

      // send generic notifies
      synchronized (rec_subs) {
        byte[] buf = rec.toByteArray();
        for (Enumeration e = rec_subs.GetStrings(); e.hasMoreElements(); ) {
          String sub = (String)e.nextElement();
          // The split is at the first '|', so the ipc path itself may contain '|'.
          int sep = sub.indexOf("|");
          long cmd_code = Long.parseLong(sub.substring(0, sep));
          Command cmd = new Command(cmd_code);
          String ipc_path = sub.substring(sep+1);
          cmd.SetDestinationAddress(ipc_path);
          cmd.AddInputParm(buf);
          TWGRas.entry(TWGRas.NETIPC, "TWGDistConfigManager sending subscribe notify cmd_code=" + cmd_code + " to " + ipc_path);
          try {
            sn.SendAsynchCommand(cmd);
          }
          catch (com.syrerio.twg.libs.ServiceNodeException e1) { TWGRas.error(TWGRas.NETIPC, e1); }
          catch (java.lang.InterruptedException e1) { TWGRas.error(TWGRas.NETIPC, e1); }
        }
      }

      TWGRas.exit(TWGRas.NETIPC, "TWGDistConfigManager.doSubscribeNotifies - done");
    }

  // Header layout:
  // 0  obj id, 4 flags, 8 server uid, 16 header len, 20 total len,
  // 24 tag, 28 hashcode (16 bytes), 44 record id (UTF8)
  class DistConfigRec
    {
      /**
       * Holds the header bytes only: the fixed 44 bytes followed by the record id, so its length
       * equals the total-length field at 20.
       */
      byte[] rec;
      int recid_len;

      DistConfigRec(byte[] buf, int offset)
      {
        int len = IntelByteBuffer.ReadLONG(buf, offset+5*4);
        rec = new byte[len];
        System.arraycopy(buf, offset, rec, 0, len);
        // recid_len is the number of bytes SkipUTF8 moves past, starting at 44.
        recid_len = IntelByteBuffer.SkipUTF8(rec, 11*4) - 11*4;
        addToHash();
      }

      /**
       * If GetUTF8Length gives 9 for rec_id, the header is 53 bytes: 44 is stored at 16 and 53 at
       * 20. Records flagged deleted are built but not registered.
       */
      DistConfigRec(long server_uid, String rec_id, long obj_id, long flags, byte[] hashcode, long tag)
      {
        recid_len = IntelByteBuffer.GetUTF8Length(rec_id);
        int hdr_len = 11*4 + recid_len;
        rec = new byte[hdr_len];

        IntelByteBuffer.WriteULONG(rec, obj_id, 0);
        IntelByteBuffer.WriteULONG(rec, flags, 4);
        IntelByteBuffer.WriteLong64(rec, server_uid, 8);
        IntelByteBuffer.WriteULONG(rec, 11*4, 4*4); // header len
        IntelByteBuffer.WriteULONG(rec, 11*4 + recid_len, 5*4); // total len
        IntelByteBuffer.WriteULONG(rec, tag, 6*4);
        IntelByteBuffer.WriteCHARArray(rec, hashcode, 7*4);
        IntelByteBuffer.WriteUTF8(rec, rec_id, 11*4);
        if ((flags & FLAGS_ISDELETED) == 0)
          addToHash();
      }

      private void addToHash()
      {
          recs.put(GetKey(), this);
          TWGRas.debug(TWGRas.NETIPC, "DistConfigRec added record to hash table, len=" + rec.length + ", key=" + GetKey());
      }

      String GetKey() { return toRecordKey(GetServerUID(), GetRecordID(), GetObjectID()); }
      int GetRecordIDLength() { return recid_len; }
      String GetRecordID() { return IntelByteBuffer.ReadUTF8(rec, 11*4); }
      long GetObjectID() { return IntelByteBuffer.ReadULONG(rec, 0); }
      long GetTag() { return IntelByteBuffer.ReadULONG(rec, 6*4); }
      long GetFlags() { return IntelByteBuffer.ReadULONG(rec, 4); }
      /**
       * Changes only the in-memory header; it reaches the file on the next saveRecHeaderList.
       */
      void SetFlags(long flags) { IntelByteBuffer.WriteULONG(rec, flags, 4); }
      long GetServerUID() { return IntelByteBuffer.ReadLong64(rec, 8); }
      byte[] GetHashcode()
      {
        // Returns a copy, so changing the result does not alter the stored header.
        byte[] hc = new byte[16];
        System.arraycopy(rec, 7*4, hc, 0, 16);
        return hc;
      }

      void SetHashcode(byte[] hc)
      {
        System.arraycopy(hc, 0, rec, 7*4, 16);
      }

      int WriteHeaderToByteArray(byte buf[], int offset)
      {
        System.arraycopy(rec, 0, buf, offset, rec.length);
        return rec.length;
      }

      /**
       * Short form sent to servers: object id at 0, 24 at 4, hashcode at 8 to 23, then the record
       * id at 24. Flags, server uid and tag are left out. A 9-byte id gives a 33-byte header.
       */
      byte[] GetServerRecordHeader()
      {
        byte[] buf = new byte[6*4 + recid_len];
        IntelByteBuffer.WriteULONG(buf, GetObjectID(), 0);
        IntelByteBuffer.WriteLONG(buf, 6*4, 4); // header len
        System.arraycopy(rec, 7*4, buf, 8, 16);
        System.arraycopy(rec, 11*4, buf, 6*4, recid_len);
        return buf;
      }

      int HeaderLength()
      {
        return rec.length;
      }

      // returns whole set of header and data read from file
      byte[] toByteArray() throws java.io.IOException
      {
        // The data is read from the file by tag on every call; a null read is treated as zero
        // length, giving a header with no data.
        byte data[] = cfgmgrfile.ReadRecord(GetTag());
        int data_len = (data != null ? data.length : 0);
        byte[] fullrec = new byte[rec.length + data_len];
        System.arraycopy(rec, 0, fullrec, 0, rec.length);
        // In the copy, the tag field is overwritten with the data length, so readers find the
        // length at 24; the in-memory header keeps its tag.
        IntelByteBuffer.WriteULONG(fullrec, data_len, 6*4);
        if (data_len > 0)
          System.arraycopy(data, 0, fullrec, rec.length, data.length);
        return fullrec;
      }
    }
}
