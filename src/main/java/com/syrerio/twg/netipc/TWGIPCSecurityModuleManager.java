/*
 * Loads pluggable security modules described by property files in one directory, keys each by a
 * numeric ID taken from its file name, and drives a bid, challenge and response exchange across
 * them. InitializeModules must run first, because it fills the shared static table, the parallel
 * module and ID arrays and the count that the other methods read. Outgoing bids and responses are
 * gathered from the modules and packed by buildRecordBlock into one length-prefixed byte block.
 * Incoming blocks are parsed record by record, each payload is routed to the module whose ID it
 * carries, and the test methods fold the per-module results into a single code.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Properties;

public class TWGIPCSecurityModuleManager implements TWGIPCSecurityModuleConstants {
  /**
   * Maps a module ID to its module instance; incoming records are routed through it.
   */
  private static IntKeyTable secmod_table = null;
  /**
   * Parallel arrays: secmods[i] carries ID secmodids[i] for i below secmodcnt, and slot i is also
   * the order in which buildRecordBlock writes records.
   */
  private static TWGIPCSecurityModule[] secmods = null;
  private static int[] secmodids = null;
  private static int secmodcnt = 0;

  private static final int SIZEOF_UCHAR = 1;
  private static final String SECMOD_PATH = "secmods";
  private static final String SECMOD_FILE_SUFFIX = ".secmod";
  private static final String CLASS_NAME_PROPERTY = "secmod.class.name";

  /**
   * Reads each file whose name ends in the suffix, in either letter case, and loads its
   * properties. It instantiates the class named by secmod.class.name through its no-argument
   * constructor and calls Initialize with is_manager. A file that fails is logged and skipped, so
   * secmodcnt can end up smaller than the array length.
   */
  public static void InitializeModules(boolean is_manager) {
    secmod_table = new IntKeyTable();

    File secmod_path = new File(TWGEnvironment.getSecmodsDirectory());
    String[] filenames = SuffixFilenameFilter.listFilesWithSuffix(secmod_path,
                                                                  SECMOD_FILE_SUFFIX);
    // File.list gives null when the path is not a readable directory, and then no module is
    // loaded.
    if (filenames == null) {
      secmodcnt = 0;
      return;
    }
    int cnt = filenames.length;
    secmods = new TWGIPCSecurityModule[cnt];
    secmodids = new int[cnt];

    Properties prop;
    Class secmod_class;
    BufferedInputStream in;
    String classname = null;
    Exception err = null;
    TWGIPCSecurityModule secmod = null;
    for (int i = 0; i < cnt; i++) {
      prop = new Properties();
      in = null;
      err = null;
      try {
        in = new BufferedInputStream(new FileInputStream(TWGEnvironment.
            getSecmodsDirectory() + File.separator + filenames[i]));
        prop.load(in);
        classname = prop.getProperty(CLASS_NAME_PROPERTY);
        secmod_class = Class.forName(classname);
        secmod = (TWGIPCSecurityModule) secmod_class.newInstance();
        secmod.Initialize(is_manager);
      }
      catch (FileNotFoundException e) {
        err = e;
      }
      catch (IOException e) {
        err = e;
      }
      catch (ClassNotFoundException e) {
        err = e;
      }
      catch (InstantiationException e) {
        err = e;
      }
      catch (IllegalAccessException e) {
        err = e;
      }
      catch (TWGIPCSecurityModuleException e) {
        err = e;
      }
      if (err != null) {
        TWGRas.error(TWGRas.NETIPC,
                     "Error initializing security module " +
                     classname + " " + err.toString());
      }
      else {
        // the two characters before the suffix hold the module ID
        int ext_index = filenames[i].length() - SECMOD_FILE_SUFFIX.length() - 2;
        // For example, net07.secmod gives index 3, the substring "07" and ID 7; a name too short
        // to hold two characters before the suffix is skipped.
        if (ext_index >= 0) {
          int id = Integer.parseInt(
              filenames[i].substring(ext_index, ext_index + 2));
          secmod_table.InsertObject(id, secmod);
          // A module's slot is its position among successful loads, not its position in filenames.
          secmodids[secmodcnt] = id;
          secmods[secmodcnt] = secmod;
          secmodcnt++;
          TWGRas.debug(TWGRas.NETIPC,
                       "Initialized security module ID=" + id + " class=" +
                       classname);
        }
      }
    }
  }

  /**
   * Calls Terminate on each loaded module, logging any failure and carrying on with the rest.
   */
  public static void TerminateModules() {
    int i;
    for (i = 0; i < secmodcnt; i++) {
      try {
        secmods[i].Terminate();
      }
      catch(TWGIPCSecurityModuleException e) {
        TWGRas.error(TWGRas.NETIPC,
                     "Error terminating security module " +
                     secmods[i].getClass().getName() +
                     " " + e.toString());
      }
    }
    secmods = null;
  }


  static TWGIPCSecurityModule getModuleByID(int id) {
    return (TWGIPCSecurityModule) secmod_table.FindObject(id);
  }

  static int[] getAllModuleIDs() {
    return secmod_table.GetAllKeys();
  }

  /**
   * Linear search for the slot of id, or -1 if none. Callers store a module's output at this slot,
   * so buildRecordBlock pairs it with the matching secmodids entry.
   */
  private static int moduleIndex(int id) {
    for (int i = 0; i < secmodcnt; i++) {
      if (secmodids[i] == id) return i;
    }
    return -1;
  }
  
  /**
   * Asks every module for a bid and packs the non-empty bids into one record block. It returns an
   * empty array when there are no modules or no module produced a bid.
   */
  public static byte[] GetAllBids(String sn_name, int sn_id, 
                                  byte[] sn_uid, String net, String addr) {
    int i;
    if (secmodcnt == 0) return new byte[0];

    // pre-allocate the array to avoid array copying caused by resizing:
    int totallen = 0, out_cnt = 0;
    // One slot per module; null or empty bids stay in their slots but buildRecordBlock leaves them
    // out.
    byte[][] bids = new byte[secmodcnt][];
    int len;

    for (i = 0; i < secmodcnt; i++) {
      bids[i] = secmods[i].GetBid(sn_name, sn_id, sn_uid, net, addr);
      if (bids[i] == null || bids[i].length == 0) continue;
      len = bids[i].length;
      out_cnt++;
      // Each record costs its payload plus one ID byte plus one length byte, or two length bytes
      // when the payload exceeds 127 bytes: a 10-byte bid adds 12, and a 200-byte bid adds 203.
      if (len > 0x7F) totallen += len+3;
      else totallen += len+2;
    }

    // create the output buffer:
    if (out_cnt > 0) {
      return buildRecordBlock(out_cnt, totallen, bids);
    }
    else {
      return new byte[0];
    }
  }

  /**
   * Parses a bid block and hands each bid to the module with the matching ID. If any module
   * returned 1, the result is 1 and the challenges go into chalblk; otherwise any 0 gives 0, then
   * any 2 gives 2. The code is 3 when no modules are loaded or no record reached a module.
   */
  public static int TestAllBids(String net, String addr,
                                byte[] bidblk, int bidblk_offset, 
                                IntelByteBuffer chalblk, 
                                StringValueSet privs) {
    int i, len, rc, id;
    TWGIPCSecurityModule secmod;

    if (secmodcnt == 0) return 3;

    boolean challenged = false, accepted = false, rejected = false;

    int totalchallen = 0, out_cnt = 0;

    // pre-allocate one challenge slot per security module
    IntelByteBuffer buf = new IntelByteBuffer(bidblk, bidblk_offset);
    // The first byte is the record count; each record then holds a length, a one-byte module ID
    // and that many payload bytes.
    int in_cnt = buf.ReadUCHAR();
    byte[][] chals = new byte[secmodcnt][];

    // create a buffer for the challenge
    IntelByteBuffer chal = new IntelByteBuffer(0);

    // test each individual bid in the list
    for (i = 0; i < in_cnt; i++) {
      // determine the length of the bid
      len = buf.ReadUCHAR();
      if (len > 0x7F) {
        // Decodes the two-byte length: for 300 the bytes are 0xAC and 0x02, giving (0xAC & 0x7F) =
        // 44 plus 2 << 7 = 256.
        len = (len & 0x7F) + (buf.ReadCHAR() << 7);
      }
      id = buf.ReadUCHAR();
      secmod = getModuleByID(id);

      // bid
      byte[] bid = buf.ReadCHARArray(len);

      // now test the bid with the security module
      int slot = moduleIndex(id);
      // A record whose ID has no loaded module has still been read from buf, so the read position
      // stays aligned; the record is otherwise ignored.
      if (secmod != null && slot >= 0) {
        rc = secmod.TestBid(net, addr, bid, chal, privs);
        if (rc == 0) {
          accepted = true;
        }
        else if (rc == 2) {
          rejected = true;
        }
        else if (rc == 1) {
          // Storing the challenge in the module's own slot makes buildRecordBlock tag it with that
          // module's ID.
          chals[slot] = chal.GetBuffer();
          out_cnt++;
          len = chals[slot].length;
          if (len > 0x7F) totalchallen += len+3;
          else totalchallen += len+2;
          challenged = true;          
        }     
      }
    }

    // return the result
    if (challenged) {
      chalblk.SetBuffer(buildRecordBlock(out_cnt, totalchallen, chals));
      return 1;
    }
    else if (accepted) {
      return 0;
    }
    else if (rejected) {
      return 2;
    }
    else {
      return 3;
    }
  }

  /**
   * Parses a challenge block in the same record format and passes each challenge to the module
   * named by its ID. It packs the non-empty responses into a new block, or returns an empty array
   * when there are no modules or no responses.
   */
  public static byte[] ProcessAllChallenges(String sn_name, int sn_id, 
                                            byte[] sn_uid, 
                                            String net, String addr, 
                                            byte[] chalblk, 
                                            int chalblk_offset) {
    int i, len, id;
    TWGIPCSecurityModule secmod;

    if (secmodcnt == 0) return new byte[0];

    int totalresplen = 0, out_cnt = 0;

    IntelByteBuffer buf = new IntelByteBuffer(chalblk, chalblk_offset);

    int in_cnt = buf.ReadUCHAR();
    // pre-allocate an array to hold all responses:
    byte[][] resps = new byte[secmodcnt][];

    for (i = 0; i < in_cnt; i++) {
      // determine the length of the challenge
      len = buf.ReadUCHAR();
      if (len > 0x7F) {
        len = (len & 0x7F) + (buf.ReadUCHAR() << 7);
      }
      id = buf.ReadUCHAR();
      byte[] chalrec = buf.ReadCHARArray(len);
      secmod = getModuleByID(id);

      int slot = moduleIndex(id);
      if (secmod != null && slot >= 0) {
        resps[slot] = secmod.ProcessChallenge(sn_name, sn_id, sn_uid, 
                                              net, addr, chalrec);
        // len is reused for the response length; only a non-empty response is counted, which
        // matches what buildRecordBlock writes.
        len = resps[slot].length;
        if (len > 0) {
          out_cnt++;
          if (len > 0x7F) totalresplen += len+3;
          else totalresplen += len+2;
        }
      }
    }

    if (out_cnt > 0) {
      return buildRecordBlock(out_cnt, totalresplen, resps);
    }
    else {
      return new byte[0];
    }
  }

  /**
   * Same parsing and result priority as TestAllBids, applied to a response block through
   * TestResponse; challenges from modules returning 1 are packed into chalblk.
   */
  public static int TestAllResponses(String net, String addr, 
                                     byte[] rspblk, int rspblk_offset, 
                                     IntelByteBuffer chalblk, 
                                     StringValueSet privs) {
    int i, cnt, len, id, rc;
    byte[] rsp;
    TWGIPCSecurityModule mod;

    if (secmodcnt == 0) return 3;

    int totalchallen = 0, num_recs = 0;
    boolean challenged = false, accepted = false, rejected = false;

    IntelByteBuffer chal = new IntelByteBuffer(0);
    IntelByteBuffer buf = new IntelByteBuffer(rspblk, rspblk_offset);

    cnt = buf.ReadUCHAR();
    byte[][] chals = new byte[secmodcnt][];

    for (i = 0; i < cnt; i++) {
      len = buf.ReadUCHAR();
      if (len > 0x7F) {
        len = (len & 0x7F) + (buf.ReadCHAR() << 7);
      }
      id = buf.ReadUCHAR();
      mod = getModuleByID(id);
      rsp = buf.ReadCHARArray(len);

      int slot = moduleIndex(id);
      if (mod != null && slot >= 0) {
        rc = mod.TestResponse(net, addr, rsp, chal, privs);
        if (rc == 0) {
          accepted = true;
        }
        else if (rc == 2) rejected = true;
        else if (rc == 1) {
          chals[slot] = chal.GetBuffer();
          num_recs++;
          len = chals[slot].length;
          if (len > 0x7F) totalchallen += len+3;
          else totalchallen += len+2;
          challenged = true;

        }
      }
    }

    // return the result
    if (challenged) {
      chalblk.SetBuffer(buildRecordBlock(num_recs, totalchallen, chals));
      return 1;
    }
    else if (accepted) {
      return 0;
    }
    else if (rejected) {
      return 2;
    }
    else {
      return 3;
    }
  }


  /**
   * Writes the record count, then one record per non-null, non-empty entry of blks, in slot order
   * and tagged with that slot's ID. cnt and totallen must match what is written, and the callers
   * compute them with the same two- or three-byte overhead rule.
   */
  private static byte[] buildRecordBlock(int cnt, 
                                  int totallen, 
                                  byte[][] blks) {
    int i, len;
    IntelByteBuffer buf;

    // Each caller reaches this method only with a count above zero, so this null is not returned
    // to them.
    if (cnt == 0) return null;

    // create the output buffer:
    totallen += 1; // inc length by 1 to hold record counter
    // The extra byte holds the record count, which is written as a single byte.
    buf = new IntelByteBuffer(totallen);

    // write the record count
    buf.WriteUCHAR(cnt);
    
    // insert each record
    for (i = 0; i < secmodcnt; i++) {
      if (blks[i] != null) {
        len = blks[i].length;
        if (len > 0) {
          // A length above 127 takes two bytes: the first has its high bit set and holds the low 7
          // bits, and the second holds the next 7 bits, so the largest length this can write is
          // 16383.
          if (len > 0x7F) {
            buf.WriteUCHAR( (byte) (0x80 | (byte) (0x7F & len)));
            buf.WriteUCHAR( (byte) (0x7F & (byte) (len >> 7)));
          }
          else {
            buf.WriteUCHAR( (byte) (0x7F & len));
          }
          // The module ID takes one byte, matching the single-byte read used when parsing.
          buf.WriteUCHAR( (byte) secmodids[i]);
          buf.WriteCHARArray(blks[i]);
        }
      }
    }

    return buf.GetBuffer();
  }

  /**
   * Accepts file names that end in a given suffix, ignoring letter case, by upper-casing both the
   * suffix and each name before comparing.
   */
  public static class SuffixFilenameFilter implements FilenameFilter {
    private String suffix;

    public SuffixFilenameFilter(String suffix) {
      this.suffix = suffix.toUpperCase();
    }

    public boolean accept(File dir, String name) {
      return name.toUpperCase().endsWith(suffix);
    }

    public static String[] listFilesWithSuffix(File dir, String suffix) {
      FilenameFilter filter = new SuffixFilenameFilter(suffix);
      // Returns bare names without the directory, so InitializeModules adds the directory path
      // itself.
      return dir.list(filter);
    }
  }
}
