package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RuleBaseBlob;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseInfoIndex;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.ZipFile;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tec.BarocData;
import com.syrerio.twg.tec.RuleBase;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

/**
 * Represents the data portion of the TEC Server. The data is stored on disk in datastore pages. One page
 * stores the index to all of the datastore pages. The remaining pages store blobs which represent ZIP streams
 * of rules.
 *
 * This class does not store current hosted state in memory, but does keep an in memory copy of the index for performance.
 * As a result, any changes that are made to the index should be reflected in the in memory copy so that there are no sync issues.
 * As a result, only this class can be used to modify the contents of the datastore.  If another utility is used to modify the
 * index, this in memory copy may get out of sync for any threads currently running.
 */
public class RuleBaseStore implements RulesEngineConstants {

  /**
   * The key for the index page
   */
  private static final long DATASTORE_INDEX_KEY = 1;

  /**
   * The path that the datastore files are restored from and written to
   */
  private String dataPath = null;

  /**
   * An in memory copy of the index stored in the datastore
   */
  private RuleBaseInfoIndex rbIndex = null;


  /**
   * Constructor
   * @param dataPath the path the datastore file is in
   */
  public RuleBaseStore(String dataPath) {
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.ctor: passed dataPath=" + dataPath);
    this.dataPath = dataPath;
    // A null result covers a fresh file and a missing or empty index record; either way the next
    // step writes an empty index. A failed read throws instead, leaving the stored index intact.
    rbIndex = loadIndex();
    if (rbIndex == null) { // must be a new datastore. create an index
      // Passing null makes saveIndex write and keep an empty index, so rbIndex is non-null
      // afterwards and the later toString call and every index lookup can rely on it.
      saveIndex(rbIndex);
    }
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.ctor: restored Index=" + rbIndex.toString());
  }


  /**
   * Returns a list of hosted ruleBases in the TECServerRuleBases.dat file
   * @return A RuleBaseInfoIndex which contains the current list of hosted ruleBases. If there are no hosted rulebases,
   * an empty list will be returned.
   */
  public synchronized RuleBaseInfoIndex getRuleBaseInfoIndex() {
    // The live in-memory index is returned, not a copy, so callers see later changes made through
    // this class.
    return rbIndex;
  }


  /**
   * Adds a rulebase to the index
   * @param rbInfo describes the new rulebase
   * @return null if the operation failed, else a RuleBaseInfo with a updated index field
   */
  public synchronized RuleBaseInfo addRuleBaseInfo(RuleBaseInfo rbInfo) {
    RuleBaseInfo newInfo = null;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.addRuleBaseInfo: called with rbInfo=" + rbInfo);
    if (rbInfo != null) {
      // set the current time stamp
      rbInfo.setTimestamp(System.currentTimeMillis());
      // create a new blob
      RuleBaseBlob blob = new RuleBaseBlob();
      // ZIP everything into the blob
      long crc = 0;
      if (rbInfo.getSourceType() == 0) {
        // Preset to -1 so a throw from zipStream is seen by the check below as a failed zip.
        crc = -1;
        try {
          if (TWGRas.isDebugEnabled(268435456L))
            TWGRas.debug(268435456L,
                         "RuleBaseStore.addRuleBaseInfo: sourceType was SOURCE_ZIPSTREAM, so calling ZipFile.zipStream()");
          // ZIP the files from disk and put the CRC in the blob
          crc = ZipFile.zipStream(blob.getOutputStream(), rbInfo.getImportPath());
          if (TWGRas.isDebugEnabled(268435456L))
            TWGRas.debug(268435456L, "RuleBaseStore.addRuleBaseInfo: ZipFile.zipStream() returned CRC32=" + crc);
        }
        catch (Throwable t) {
          TWGRas.error(268435456L, "RuleBaseStore.addRuleBaseInfo: caught ZipFile.zipStream() Throwable!", t);
          newInfo = null;
        }
      }
      else {
        if (TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, "RuleBaseStore.addRuleBaseInfo: sourceType was SOURCE_OTHER, so using an empty blob");
      }
      // A source type other than 0 keeps crc at 0, so an empty blob is still saved and indexed
      // with CRC 0; only a failed or -1 zip result stops here.
      if (crc != -1) {
        // add the blob to the datastore and set the index of the blob
        try {
          // set this blob's CRC
          blob.setCRC(crc);
          long key = saveBlob(blob);
          // The key is stored before checking for -1, so on a failed save rbInfo is left holding
          // -1 as its index key even though null is returned.
          rbInfo.setIndexKey((int) key);
          if (key != -1) {
            if (TWGRas.isDebugEnabled(268435456L))
              TWGRas.debug(268435456L, "RuleBaseStore.addRuleBaseInfo: saving our blob to index key=" + key);
            // The blob is written before the index, so a failure after saveBlob leaves an orphan
            // record rather than an index entry pointing at nothing.
            rbIndex.addUpdateRuleBaseInfo(rbInfo);
            // saveIndex also replaces the in-memory copy with the object passed in, keeping memory
            // and file in step.
            if (saveIndex(rbIndex) == 0)
              newInfo = rbInfo;
            else
              TWGRas.error(268435456L, "RuleBaseStore.addRuleBaseInfo: saveIndex() failed");
          }
          else {
            TWGRas.error(268435456L, "RuleBaseStore.addRuleBaseInfo: saveBlob() failed with a index key of -1");
            newInfo = null;
          }
        }
        catch (Throwable t) {
          TWGRas.error(268435456L, "RuleBaseStore.addRuleBaseInfo: caught Throwable=" + t.toString());
          newInfo = null;
        }
      }
      else {
        TWGRas.error(268435456L, "RuleBaseStore.addRuleBaseInfo: ZipFile.zipStream() failed with a CRC value of -1");
        newInfo = null;
      }
    }
    else {
      TWGRas.error(268435456L, "RuleBaseStore.addRuleBaseInfo: invalid param");
    }
    if (TWGRas.isDebugEnabled(268435456L))
      if (newInfo != null)
        TWGRas.exit(268435456L, "RuleBaseStore.addRuleBaseInfo: returning rbInfo=" + newInfo.toString());
      else
        TWGRas.exit(268435456L, "RuleBaseStore.addRuleBaseInfo: returning rbInfo=null");
    return newInfo;
  }


  /**
   * Removes a rulebase from hosting
   * @param rbInfo ruleBase to be removed
   * @return 0 if remove was successful, else 3
   */
  public synchronized int removeRuleBaseInfo(RuleBaseInfo rbInfo) {
    int rc = 3;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.removeRuleBaseInfo");
    if (rbInfo != null) {
      if (TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, "RuleBaseStore.removeRuleBaseInfo: removing rbInfo=" + rbInfo.toString());
      // remove the rule base from the index
      int key = rbIndex.removeRuleBaseInfo(rbInfo);
      // removeRuleBaseInfo on the index returns the blob key of the removed entry, or -1 when
      // nothing matched, in which case the file is left untouched and 3 is returned.
      if (key != -1) {
        // delete the blob from the datastore
        deleteBlob(key);
        // save the index
        if (saveIndex(rbIndex) == 0)
          rc = 0;
      }
    }
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.removeRuleBaseInfo: returning rc=" + rc);
    return rc;
  }


  /**
   * Finds the blob associated with a ruleBase from TECServerRuleBases.dat
   * @param rbInfo used to locate the blob
   * @return the requested blob,else null
   */
  public synchronized RuleBaseBlob getRuleBaseBlob(RuleBaseInfo rbInfo) {
    RuleBaseBlob rbBlob = null;
    // Checking the index first keeps the lookup to hosted rulebases; an unhosted rbInfo yields
    // null without opening the file.
    if (containsRuleBaseInfo(rbInfo)) {
      rbBlob = getBlob(rbInfo.getIndexKey());
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      if (rbBlob != null)
        TWGRas.entryExit(268435456L, "RuleBaseStore.getRuleBaseBlob: returning rbBlob=" + rbBlob.toString());
      else
        TWGRas.entryExit(268435456L, "RuleBaseStore.getRuleBaseBlob: failed for rbInfo=" + rbInfo.toString());
    }
    return rbBlob;
  }


  /**
   * Used to check if a ruleBase is being hosted
   * @param rbInfo ruleBase to check
   * @return true if is is, else false
   */
  public synchronized boolean containsRuleBaseInfo(RuleBaseInfo rbInfo) {
    return rbIndex.containsRuleBaseInfo(rbInfo);
  }


  /**
   * Gets a RuleBaseInfo with the specified name, if it exists
   * @param rbName name of ruleBase to find
   * @return the RuleBaseInfo associated with the name, else null
   */
  public synchronized RuleBaseInfo getRuleBaseInfo(String rbName) {
    RuleBaseInfo rbInfo = null;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.getRuleBaseInfo");
    if (rbName != null) {
      if (TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, "RuleBaseStore.getRuleBaseInfo: rbIndex=" + rbIndex.toString());
      if (TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, "RuleBaseStore.getRuleBaseInfo: looking up rbName=" + rbName);
      rbInfo = rbIndex.getRuleBaseInfoByName(rbName);
    }
    else
      TWGRas.error(268435456L, "RuleBaseStore.containsRuleBaseName: passed a null rbName");
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.getRuleBaseInfo");
    return rbInfo;
  }


  /**
   * Used to check if a ruleBase with the given name is being hosted
   * @param rbName name of ruleBase to check
   * @return true if is is, else false
   */
  public synchronized boolean containsRuleBaseName(String rbName) {
    boolean brc = false;
    RuleBaseInfo rbInfo = null;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.containsRuleBaseName");
    if (rbName != null) {
      // Reuses the synchronized lookup; the lock is reentrant so the nested call on this instance
      // does not block.
      rbInfo = getRuleBaseInfo(rbName);
    }
    else
      TWGRas.error(268435456L, "RuleBaseStore.containsRuleBaseName: passed a null rbName");
    if (rbInfo != null)
      brc = true;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.containsRuleBaseName: returning brc=" + brc);
    return brc;
  }


  /**
   * Loads the index from the datastore file
   * @return the index if it exists, else null
   */
  private RuleBaseInfoIndex loadIndex() {
    DataStore rbStore = null;
    RuleBaseInfoIndex newIndex = null;
    // Create the filename that the persistent cache is kept in
    String filename = dataPath + "TECServerRuleBases.dat";
    
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.loadIndex: opening filename=" + filename);
    // open the datastore
    try {
      // Each operation opens and closes the file on its own, so nothing is held open between
      // calls; the same magic number and flags must be used everywhere the file is opened.
      rbStore = new DataStore(filename, -335418366, true, false);
      if (!rbStore.isNew()) {
        // make sure that we have our index record
        if (rbStore.exists(DATASTORE_INDEX_KEY)) {
          // restore the index from the index record
          int size = rbStore.length(DATASTORE_INDEX_KEY);
          // A zero-length index record is treated like a missing one and gives null, which makes
          // the constructor overwrite it with an empty index.
          if (size > 0) {
            byte buf[] = new byte[size];
            rbStore.read(DATASTORE_INDEX_KEY, buf, buf.length);
            IntelByteBuffer iBuf = new IntelByteBuffer(buf);
            newIndex = new RuleBaseInfoIndex(iBuf);
            buf = null;
            iBuf = null;
          }
          else {
            TWGRas.error(268435456L, "RuleBaseStore.loadIndex: index record size was <= 0");
          }
        }
        else {
          TWGRas.error(268435456L, "RuleBaseStore.loadIndex: could not find our index record");
        }
      }
      else {
        if (TWGRas.isDebugEnabledH(268435456L))
          TWGRas.debugH(268435456L, "RuleBaseStore.loadIndex: new DataStore");
      }
      // close the datastore
      rbStore.close();
      rbStore = null;
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L, "RuleBaseStore.loadIndex: caught DataStoreException=" + dsx);
      throw new IllegalStateException("RuleBaseStore.loadIndex: could not read the index from " + filename, dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.loadIndex: caught Throwable=" + t.toString());
      throw new IllegalStateException("RuleBaseStore.loadIndex: could not read the index from " + filename, t);
    }
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.loadIndex");
    return newIndex;
  }


  /**
   * Saves the index to the datastore file
   * @param newIndex the index to save, or a new index if null
   * @return 0 if the index was written, else -1
   */
  private int saveIndex(RuleBaseInfoIndex newIndex) {
    DataStore rbStore = null;
    RuleBaseInfoIndex tempIndex = null;
    int rc = 0;
    // A null argument means start from an empty index, which is how a new datastore gets its first
    // index record.
    if (newIndex != null)
      tempIndex = newIndex;
    else
      tempIndex = new RuleBaseInfoIndex();
    // Create the filename that the persistent cache is kept in
    String filename = dataPath + "TECServerRuleBases.dat";
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.saveIndex: opening filename=" + filename);
    // open the datastore
    try {
      rbStore = new DataStore(filename, -335418366, true, false);
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L, "RuleBaseStore.saveIndex: caught DataStoreException=" + dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.saveIndex: caught Throwable=" + t.toString());
    }
    try {
      if (TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, "RuleBaseStore.saveIndex: saving index=" + tempIndex.toString());
      // save the index to the index record, whether is new or not
      IntelByteBuffer iBuf = tempIndex.getIntelByteBuffer();
      // addUpdate writes key 1 whether or not the record exists, so the index always lives at that
      // fixed key.
      rbStore.addUpdate(DATASTORE_INDEX_KEY, iBuf.GetBuffer(), iBuf.GetBuffer().length);
      // close the datastore
      rbStore.close();
      rbStore = null;
      iBuf = null;
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L,
                   "RuleBaseStore.saveIndex: Error while saving data or closing filename=" + filename + ", DataStoreException=" + dsx);
      rc = -1;
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.saveIndex: caught Throwable=" + t.toString());
      rc = -1;
    }
    // save current in-memory copy of index
    rbIndex = tempIndex;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.saveIndex");
    return rc;
  }


  /**
   * Saves a blob in the datastore
   * @param blob the blob to save
   * @return the index key if the blob was saved, else -1
   */
  private long saveBlob(RuleBaseBlob blob) {
    long key = -1;
    DataStore rbStore = null;
    // Create the filename that the persistent cache is kept in
    String filename = dataPath + "TECServerRuleBases.dat";
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.saveBlob: opening filename=" + filename);
    // open the datastore
    try {
      rbStore = new DataStore(filename, -335418366, true, false);
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L, "RuleBaseStore.saveBlob: caught DataStoreException=" + dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.saveBlob: caught Throwable=" + t.toString());
    }
    try {
      if (TWGRas.isDebugEnabledH(268435456L))
        TWGRas.debugH(268435456L, "RuleBaseStore.saveBlob: saving blob=" + blob.toString());
      // save the ZIP stream to a new record and get the index key' value
      IntelByteBuffer iBuf = blob.getIntelByteBuffer();
      // The datastore chooses the key for a new record; -1 stays the result if opening or adding
      // fails.
      key = rbStore.add(iBuf.GetBuffer(), iBuf.GetBuffer().length);
      // close the datastore
      rbStore.close();
      rbStore = null;
      iBuf = null;
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L,
                   "RuleBaseStore.saveBlob: Error while saving data or closing filename=" + filename + ", DataStoreException=" + dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.saveBlob: caught Throwable=" + t.toString());
    }
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.saveBlob");
    return key;
  }


  /**
   * Deletes a blob out of the datastore
   * @param key the index key of the blob
   */
  private void deleteBlob(int key) {
    DataStore rbStore = null;
    // Create the filename that the persistent cache is kept in
    String filename = dataPath + "TECServerRuleBases.dat";
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.deleteBlob: opening filename=" + filename);
    // open the datastore
    try {
      rbStore = new DataStore(filename, -335418366, true, false);
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L, "RuleBaseStore.deleteBlob: caught DataStoreException=" + dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.deleteBlob: caught Throwable=" + t.toString());
    }
    try {
      if (TWGRas.isDebugEnabledH(268435456L))
        TWGRas.debugH(268435456L, "RuleBaseStore.deleteBlob: deleting index key=" + key);
      // remove the offening record from the datastore
      rbStore.remove(key);
      // close the datastore
      rbStore.close();
      rbStore = null;
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L,
                   "RuleBaseStore.deleteBlob: Error while saving data or closing filename=" + filename + ", DataStoreException=" + dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.deleteBlob: caught Throwable=" + t.toString());
    }
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.deleteBlob");
  }


  /**
   * Finds the blob associated with a rulebase in the datastore
   * @param key the index key to the blob
   * @return the requested blob, else null
   */
  private RuleBaseBlob getBlob(int key) {
    DataStore rbStore = null;
    RuleBaseBlob rbBlob = null;
    // Create the filename that the persistent cache is kept in
    String filename = dataPath + "TECServerRuleBases.dat";
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.getBlob: opening filename=" + filename);
    // open the datastore
    try {
      rbStore = new DataStore(filename, -335418366, true, false);
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L, "RuleBaseStore.getBlob: caught DataStoreException=" + dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.getBlob: caught Throwable=" + t.toString());
    }
    try {
      // If opening failed rbStore is null, and the resulting exception is caught below so the
      // method returns null.
      if (rbStore.exists(key)) {
        if (TWGRas.isDebugEnabledH(268435456L))
          TWGRas.debugH(268435456L, "RuleBaseStore.getBlob: retreiving index key=" + key);
        int size = rbStore.length(key);
        if (size > 0) {
          byte buf[] = new byte[size];
          rbStore.read(key, buf, buf.length);
          IntelByteBuffer iBuf = new IntelByteBuffer(buf);
          rbBlob = new RuleBaseBlob(iBuf);
          buf = null;
          iBuf = null;
        }
        else {
          TWGRas.error(268435456L, "RuleBaseStore.getBlob: record size was <= 0");
        }
      }
      else {
        TWGRas.error(268435456L, "RuleBaseStore.getBlob: could not find the record, returning null");
      }
      // close the datastore
      rbStore.close();
      rbStore = null;
    }
    catch (DataStoreException dsx) {
      TWGRas.error(268435456L,
                   "RuleBaseStore.getBlob: Error while saving data or closing filename=" + filename + ", DataStoreException=" + dsx);
    }
    catch (Throwable t) {
      TWGRas.error(268435456L, "RuleBaseStore.getBlob: caught Throwable=" + t.toString());
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      if (rbBlob != null)
        TWGRas.exit(268435456L, "RuleBaseStore.getBlob: returning rbBlob=" + rbBlob.toString());
      else
        TWGRas.exit(268435456L, "RuleBaseStore.getBlob: failed for index key=" + key);
    }
    return rbBlob;
  }

  /**
   * Validates a rulebase directory
   * @param rbInfo the rule base directory
   * @return 0 if valid, 7 if the rulebase is invalid, 3 if there is no directory, 1 if rbInfo is null
   */
  public synchronized int validateRuleBase(RuleBaseInfo rbInfo) {
    // Starts at 3 so only a successful path sets 0; any exception while building the rulebase maps
    // to 7.
    int rc = 3;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseStore.validateRuleBase");
    if (rbInfo != null) {
      try {
        String rbDir = rbInfo.getImportPath();
        if (rbDir != null) {
          RuleBase rb = new RuleBase(rbDir);
          BarocData barocData = rb.getBarocData();
          // A rulebase counts as valid only when its baroc data loads.
          if (barocData != null) {
            rc = 0;
            if (TWGRas.isDebugEnabledH(268435456L))
              TWGRas.debugH(268435456L, "RuleBaseStore.validateRuleBase: rulebase is valid");
          }
          else {
            rc = 7;
            TWGRas.error(268435456L, "RuleBaseStore.validateRuleBase: no baroc data");
          }
          barocData = null;
          rb = null;
        }
        else {
          rc = 3;
          TWGRas.error(268435456L, "RuleBaseStore.validateRuleBase: invalid rulebase directory");
        }
      }
      catch (Throwable t) {
        rc = 7;
      }
    }
    else
      rc = 1;
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseStore.validateRuleBase: returning rc=" + rc);
    return rc;
  }


  /*
   * This is a simple class that uses the DataStoreEnumeration feature. It access datastore record one at a
   * time and wraps the buffer returned in an IntelByteBuffer. The key used to access the record is
   * used as the key in a LongSortSet and the buffer is used as the value in a LongSortSet.
   */
  private class Records
      implements DataStoreEnumeration {

    /**
     * This contains the records restored to memory.
     */
    private LongSortSet records = new LongSortSet();

    /**
     * This will contain an array of keys in the data store file that cannot be restored.
     */
    private LongValueSet badElementKeys = new LongValueSet();


    /**
     * Called by restore for once for each record that needs to be restored
     * @param key the record key
     * @param data the record data
     * @param length the reported size of the record
     */
    public void element(long key, byte data[], int length) {
      // Records under 8 bytes are recorded as bad and skipped rather than stored.
      if (data == null || data.length < 8) {
        TWGRas.error(268435456L,
                     "RuleBaseStore$Records.element: Error restoring an object from persistent storage. Object will be discarded. key=" +
                     key);
        badElementKeys.InsertValue(key);
        return;
      }
      if (TWGRas.isDebugEnabledH(268435456L))
        TWGRas.debugH(268435456L,
                      "RuleBaseStore$Records: Restoring an object from key=" + key + ", Real Size=" + data.length + ", Reported Size=" +
                      length);
      try {
        IntelByteBuffer dataBuf = new IntelByteBuffer(data);
        // Insert the key and the object into our object set.
        records.InsertValue(key, dataBuf);
        dataBuf = null;
        if (TWGRas.isDebugEnabledH(268435456L))
          TWGRas.debugH(268435456L, "RuleBaseStore$Records: Restored a IntelByteBuffer");
      }
      catch (Exception e) {
        TWGRas.error(268435456L, "RuleBaseStore$Records.element: caught Exception=" + e);
        badElementKeys.InsertValue(key);
      }
    }


    /**
     * This method returns a long array that contain the keys that cannot be restored from the persistence
     * storage.
     * @return an array of keys for datastore elements which could not be restored
     */
    public long[] getBadElementKeys() {
      return badElementKeys.GetValues();
    }


    /**
     * This method returns a long array that contain the keys that can be restored from the persistence
     * storage.
     * @return an array of keys for datastore elements which could be restored
     */
    public long[] getKeys() {
      return records.GetValues();
    }


    /**
     * This method returns the index object
     * @return an index blob
     */
    public RuleBaseInfoIndex getIndex() {
      RuleBaseInfoIndex newIndex = null;
      // Index data is looked up among restored records by its fixed key; null if it was bad or
      // absent.
      IntelByteBuffer iBuf = getBlob(DATASTORE_INDEX_KEY);
      if (iBuf != null) {
        try {
          newIndex = new RuleBaseInfoIndex(iBuf);
        }
        catch (Exception e) {
          TWGRas.error(268435456L, "RuleBaseStore$Records.getIndex: caught Exception=" + e);
        }
      }
      return newIndex;
    }


    /**
     * This method returns the specified rulebase blob
     * @return an IntelByteBuffer blob
     */
    public IntelByteBuffer getBlob(long key) {
      IntelByteBuffer iBuf = null;
      try {
        // A missing key makes Find return a position that GetObject rejects, which is caught and
        // logged, giving null.
        iBuf = (IntelByteBuffer) records.GetObject(records.Find(key));
      }
      catch (Exception e) {
        if (TWGRas.isDebugEnabledH(268435456L))
          TWGRas.debugH(268435456L,
                        "RuleBaseStore$Records.getBlob: could not find IntelByteBuffer object for key=" + key);
        TWGRas.error(268435456L, "RuleBaseStore$Records.getBlob: caught Exception=" + e);
      }
      catch (Throwable t) {
        TWGRas
            .error(268435456L, "RuleBaseStore$Records.getBlob: caught Throwable=" + t.toString());
      }
      return iBuf;
    }


    /**
     * Free up the resourses used by our instance
     */
    public void cleanup() {
      if (TWGRas.isDebugEnabled(268435456L))
        TWGRas.entryExit(268435456L, "RuleBaseStore$Records.cleanup");
      // Reset both sets
      records.reset();
      // Both sets are dropped, so this instance cannot be used after cleanup.
      records = null;
      badElementKeys.reset();
      badElementKeys = null;
    }
  }
}
