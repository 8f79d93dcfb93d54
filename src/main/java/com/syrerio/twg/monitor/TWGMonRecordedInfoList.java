package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Holds a list of information about one or more complete sets of monitoring
 * data that are available on the agent. For each complete set of recorded
 * data, the list holds a TWGMonRecordedInfo object.
 */
public class TWGMonRecordedInfoList implements Serializable {

  /**
   * The same value is also written into and checked against the byte stream as a format version,
   * so changing it breaks stream compatibility as well as Java serialization.
   */
  static final long serialVersionUID = 4119294492085698782L;

  /**
   * @deprecated
   */
  private LongKeyTable recList = null; 

  /**
   * The data structure that holds all the recorded information 
   * being managed.
   * <p>
   * This data structure supersedes use of the private member recList.
   */
  private StringSortSet recList2 = new StringSortSet();

  /**
   * Starts at 8 unless a constructor or setRC supplies another value; the buffer constructor never
   * sets it, so decoded lists keep 8.
   */
  private int rc = 8;
  
  /**
   * Constructs an empty recorded information list.
   */
  public TWGMonRecordedInfoList() {
  }
  
  /**
   * Constructs an empty recorded information list with the specified 
   * return code value.
   */
  public TWGMonRecordedInfoList(int rc) {
    this.rc = rc;
  }
  
  /**
   * Constructor for a TWGMonRecordedInfoList from an
   * IntelByteBuffer.
   * 
   * @param        iBuf    IntelByteBuffer
   */
  public TWGMonRecordedInfoList(IntelByteBuffer iBuf) {
    int items;

    // The start offset is kept so an unsupported payload can be skipped by its declared size.
    int initOffset = iBuf.GetOffset();
    int ncSize = iBuf.ReadLONG();
    long ncVersion = iBuf.ReadLong64();
    // Only an exact version match is decoded; any other value makes the whole block be skipped.
    if (ncVersion == serialVersionUID) {
      items = iBuf.ReadLONG();
      for (int i = 0; i < items; i++) {
        try {
          // An entry that fails to decode is dropped silently and the loop goes on reading the
          // next one.
          TWGMonRecordedInfo recInfo = new TWGMonRecordedInfo(iBuf);
          this.addItem(recInfo);
        } catch (TWGMonRecordingManagerException e) {          
        }
      }
    } else {
      TWGRas.error(512L, 
        "TWGMonRecordedInfoList.ctor: Received an unsupported " +
        "IntelByteBuffer version of " + ncVersion);
      // The size field counts from the start of the block, including itself, so this lands just
      // past the whole list.
      iBuf.SetOffset(initOffset + ncSize);
    }
  }
  
  /**
   * Returns the size of this recorded information list in bytes.
   *
   */
  public int getIntelByteBufferSize() {
    // Fixed header: 4-byte size, 8-byte version, 4-byte item count, so an empty list takes 16
    // bytes.
    int offset = 0;
    offset += 4;
    offset += 8;
    offset += 4;
    
    TWGMonRecordedInfo recInfo = null;
    // Keys whose entry cannot be found add nothing, matching writeIntelByteBuffer, which skips
    // them as well.
    String[] keys = getKeys();
    for (int i = 0; i < keys.length; i++) {
      recInfo = getItem(keys[i]);
      if (recInfo != null) {
        offset += recInfo.getIntelByteBufferSize();
      }
    }

    return offset;
  }

  /**
   * Writes the data of this recorded information list object into the
   * IntelByteBuffer at the current offset.
   * <p>
   * IntelByteBuffer is an internal utility class. Java client API 
   * applications will generally not need to use it.
   * 
   * @param        iBuf    IntelByteBuffer
   * @return       IntelByteBuffer with data from this recorded info list 
   * object
   */
  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf ) {
    // The count comes from the set's length, while the loop below writes only entries that are
    // found, so both must agree for a reader to decode the list.
    int items = this.items();

    // The size is computed before writing and includes this field, so a reader can add it to the
    // block start to skip the block.
    iBuf.WriteLONG(getIntelByteBufferSize());
    iBuf.WriteLong64(serialVersionUID);
    iBuf.WriteLONG(items);
    
    TWGMonRecordedInfo recInfo = null;
    String[] keys = getKeys();
    for (int i = 0; i < keys.length; i++) {
      recInfo = getItem(keys[i]);
      if (recInfo != null) {
        iBuf = recInfo.writeIntelByteBuffer(iBuf);
      }
    }
    return iBuf;
  }


  /**
   * Gets an IntelByteBuffer from this object.
   * <p>
   * IntelByteBuffer is an internal utility class. Java client API 
   * applications will generally not need to use it.
   * 
   * @return       IntelByteBuffer with data from this recorded info list 
   * object
   */
  public IntelByteBuffer getIntelByteBuffer() {
    int iSize = getIntelByteBufferSize();
    // The buffer is sized exactly from getIntelByteBufferSize, so the size computation and the
    // write order must change together.
    IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
    return writeIntelByteBuffer(iBuf);
  }


  /**
   * Gets the return code value associated with this recorded information 
   * list.
   * 
   * @return the return code associated with this recorded info list. 
   * For the list of possible return code values, see 
   * {@link IntelByteBuffer IntelByteBuffer}
   */
  public int getRC() {
    return rc;
  }

  /**
   * Sets the return code value associated with this object.
   * <p>
   * For the list of possible return code values, see 
   * {@link IntelByteBuffer IntelByteBuffer}
   * 
   * @param rc  the return code value to be associated with this object
   */
  public void setRC(int rc) {
    this.rc = rc;
  }

  /**
   * Entries from the other list replace entries here that have the same file name; the other
   * list's return code is not copied.
   */
  public void merge(TWGMonRecordedInfoList recListIn) {
    String[] keys = recListIn.getKeys();
     
    for (int i = 0; i < keys.length; i++) {
      this.addItem(recListIn.getItem(keys[i]));
    }
  }

  
  /**
   * Adds a recorded information instance to this list, keyed by its
   * recorded data file name.
   * 
   * @param recInfo  the recorded information object to add
   */
  public void addItem(TWGMonRecordedInfo recInfo) {
    String key = null;

    if (TWGRas.isDebugEnabled(512L)) {
      TWGRas.debug(512L, "TWGMonRecordedInfoList.addItem: " +
                   recInfo);
    }
    // The recorded data file name is the key, so a later entry with the same name replaces an
    // earlier one, and entries without a name are ignored.
    key = recInfo.getRecordedDataFileName();
    if (key != null) {
      recList2.AddUpdate(key, recInfo);
    }
  }

  /**
   * Gets the length of the recorded information list.
   * 
   * @return an integer value that represents the number of items in the list
   */
  public int items() {
    return recList2.Length();
  }

  /**
   * Gets the complete set of key values for objects contained in this
   * recorded information list.
   * 
   * @return the set of key values for the items contained in the list
   */
  public String[] getKeys() {
    return recList2.GetValues();
  }

  /**
   * Returns the recorded information object for the specified key.
   * 
   * @param key  the key value for the object to retrieve
   * @return the object associated with this key value. May return a 
   *         <code>null</code> if a matching object is not found.
   */
  public TWGMonRecordedInfo getItem(String key) {
    return (TWGMonRecordedInfo)recList2.GetObject(key);
  }

  /**
   * Removes all the data from the list.
   * 
   */
  public void removeAllItems() {
    recList2.reset();
  }


  // Moves entries from the legacy recList into recList2; returns true if
  // a conversion took place.
  public boolean verifyFormat() {
    long[] keys;
    TWGMonRecordedInfo recInfo;
    boolean formatChanged = false;

    if (TWGRas.isDebugEnabled(512L)) {
      TWGRas.entry(512L, 
        "Entering TWGMonRecordedInfoList.verifyFormat: reclist = " +
        recList);
    }
    if (recList != null) {
      // Any entries already in recList2 are thrown away and rebuilt from the legacy table.
      recList2 = new StringSortSet();

      keys = this.recList.GetAllKeys();
  
      for (int i = 0; i < keys.length; i++) {
        recInfo = (TWGMonRecordedInfo)recList.FindObject(keys[i]);
        this.addItem(recInfo);
      }
      recList = null;
      formatChanged = true;
    }

    if (TWGRas.isDebugEnabled(512L)) {
      TWGRas.exit(512L, 
        "Exiting TWGMonRecordedInfoList.verifyFormat: formatChanged = " +
        formatChanged);
    } 
    return formatChanged;
  }
  
  public String toString() {
    TWGMonRecordedInfo recInfo;
    String outStr = 
      "TWGMonRecordedInfoList: list length=" + this.items() + ", rc=" +
      rc + "\n";
    String[] keys = getKeys();
    for (int i = 0; i < keys.length; i++) {
      recInfo = getItem(keys[i]);
      // An entry missing for a listed key would throw a NullPointerException here.
      outStr += recInfo.toString();
    }
    return outStr;
  }
}
