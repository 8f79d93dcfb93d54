package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

// Store equivalent of an event action plan
public class TWGEventActionPlanStore {

  // Length of version 1 header
  private static final int VERSION_01_HEADER_LEN = 60;

  // Length of version 2 header
  private static final int VERSION_02_HEADER_LEN = 72;

  // Plan key
  private long   key = 0;

  // Plan name
  private String name;

  // Hidden ID
  private String hiddenId;
  
  // Handle flags
  private short  handleFlags = 0;

  // Object class name
  private String objectClassName;

  // Default plan
  private static final short FLAGS_DEFAULT_PLAN     = 1; 
  
  // Distributed plan
  private static final short FLAGS_DISTRIBUTED_PLAN = 2; 
  
  // Read-only plan
  private static final short FLAGS_READ_ONLY_PLAN   = 4; 
  
  // Base flags
  private short  baseFlags = 0;
  
  // Logically deleted plan
  private static final short FLAGS_DELETED_PLAN     = 1; 
  
  // Modified plan
  private static final short FLAGS_MODIFIED_PLAN    = 2;
  
  // Plan change flag
  private boolean changeFlag = false;

  // List of event actions
  private TWGEventActionStore[] eventActionStore;
 
  // List of regular group IDs
  private LongValueSet regGroupIds;

  // List of regular managed object IDs
  private LongValueSet regMObjIds;
  
  // List of extended group IDs
  private LongValueSet extGroupIds;
  
  // List of extended managed object IDs
  private LongValueSet extMObjIds;

  // Name of resource bundle used to localize the plan name
  private String bundleName;

  // Unique ID of object
  private GlobalUniqueID uniqueId;
  
  // Last update timestamp of object
  private long updateStamp;

  // List of all usages <SID,OID>
  private LongKeyTable  useList = new LongKeyTable();
    
  // Constructor using a TWGEventActionPlan object
  public TWGEventActionPlanStore(TWGEventActionPlan plan) {
    key = plan.getKey();
    name = plan.getName();
    hiddenId = plan.getHiddenId();
    handleFlags = plan.getHandleFlags();
    objectClassName = plan.getObjectClassName();

    // ID type codes 1 to 4 select regular groups, regular managed objects, extended groups and
    // extended managed objects; matchId, getIds and setIds use the same mapping.
    regGroupIds = new LongValueSet(plan.getIds(1));
    regMObjIds = new LongValueSet(plan.getIds(2));
    extGroupIds = new LongValueSet(plan.getIds(3));
    extMObjIds = new LongValueSet(plan.getIds(4));

    // Each action is wrapped in its own store object, so the plan store and the live plan share no
    // action instances.
    Vector eventActions = plan.getEventActions();
    eventActionStore = new TWGEventActionStore[eventActions.size()];
    for (int i = 0; i < eventActionStore.length; i++) {
      eventActionStore[i] = new TWGEventActionStore((TWGEventAction)eventActions.elementAt(i));
    }
    bundleName = plan.getBundleName();

    uniqueId = plan.getUniqueId();
    updateStamp = plan.getUpdateStamp();
  }

  // Constructor using another TWGEventActionPlanStore object
  public TWGEventActionPlanStore(TWGEventActionPlanStore plan) {
    key = plan.getKey();
    name = plan.getName();
    hiddenId = plan.getHiddenId();
    handleFlags = plan.getHandleFlags();
    // Base flags and the change flag are copied only here; the constructor from a live plan leaves
    // them at zero and false.
    baseFlags = plan.getBaseFlags();
    changeFlag = plan.isChanged();
    objectClassName = plan.getObjectClassName();

    regGroupIds = new LongValueSet(plan.getIds(1));
    regMObjIds = new LongValueSet(plan.getIds(2));
    extGroupIds = new LongValueSet(plan.getIds(3));
    extMObjIds = new LongValueSet(plan.getIds(4));

    TWGEventActionStore[] store = plan.getEventActionStore();
    eventActionStore = new TWGEventActionStore[store.length];
    for (int i = 0; i < eventActionStore.length; i++) {
      eventActionStore[i] = new TWGEventActionStore(store[i]);
    }
    bundleName = plan.getBundleName();

    uniqueId = plan.getUniqueId();
    updateStamp = plan.getUpdateStamp();
    
    // Each usage set is copied, so later addUser or removeUser calls on this copy leave the source
    // plan's use list as it was.
    long[] keys = plan.getUseList().GetAllKeys();
    Object[] objects = plan.getUseList().GetAllObjects();
    for (int i = 0; i < keys.length; i++) {
      useList.InsertObject(keys[i], new LongValueSet((LongValueSet)objects[i]));
    }
  }

  // Constructor using a byte array
  public TWGEventActionPlanStore(IntelByteBuffer buf) {
    // This form reads at the buffer's current offset and then moves the offset past the whole plan
    // record, so records laid end to end can be read one after another.
    int newOff = readEventActionPlan(buf, buf.GetOffset());
    buf.SetOffset(newOff);
  }
  
  // Constructor using a byte array
  public TWGEventActionPlanStore(IntelByteBuffer buf, int off) {
    // This form leaves the buffer offset as it was; the caller must track where the next record
    // starts.
    readEventActionPlan(buf, off);
  }
  
  // Read from a byte array
  public int readEventActionPlan(IntelByteBuffer buf, int off){

    // Save start and offset on input so it can be restored on exit.
    int  savedStart = buf.GetStart();
    // All offsets in the record are relative to its first byte, so the buffer start is moved to
    // the record and put back before returning. Callers see no change in start or offset.
    int  savedOffset = buf.GetOffset();

    // Adjust start and offset to values appropriate to this object
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    // Read header
    int overallLen = buf.ReadLONG();    
    // The header length marks the format version. A reader takes only the fields the writer
    // included; fields it skips keep their defaults, such as key 0 and no bundle.
    int headerLen  = buf.ReadLONG();
    handleFlags = buf.ReadSHORT();
    baseFlags = buf.ReadSHORT();
    int offName = buf.ReadLONG();
    int offHiddenId = buf.ReadLONG();
    int numRegGIds = buf.ReadLONG();
    int offRegGIds = buf.ReadLONG();
    int numRegMOIds = buf.ReadLONG();
    int offRegMOIds = buf.ReadLONG();
    int numExtGIds = buf.ReadLONG();
    int offExtGIds = buf.ReadLONG();
    int numExtMOIds = buf.ReadLONG();
    int offExtMOIds = buf.ReadLONG();
    int numEventActs = buf.ReadLONG();
    int offEventActs = buf.ReadLONG();
    int offBundle   = 0;
    int offObjClass = 0;
    int offObjId = 0;
    int numServers = 0;
    int offServers = 0;
    
    // Headers longer than 60 bytes carry the plan key and bundle offset.
    if (headerLen > VERSION_01_HEADER_LEN) {
      key = buf.ReadLong64();
      offBundle = buf.ReadLONG();
    }

    // Headers longer than 72 bytes carry the class name, unique ID, update stamp and server usage
    // list. The current writer always emits the full 96-byte header.
    if (headerLen > VERSION_02_HEADER_LEN) {
      offObjClass = buf.ReadLONG();
      offObjId = buf.ReadLONG();
      updateStamp = buf.ReadLong64();
      numServers = buf.ReadLONG();
      offServers = buf.ReadLONG();
    }
    
    // Read variable-length data
    if (offName > 0) {
      name = buf.ReadCompUnicode(offName); 
    }
    if (offHiddenId > 0) {
      hiddenId = buf.ReadASCIIZ(offHiddenId); 
    }
    // A zero count yields an empty set rather than null, so isReferenced and print can call Length
    // and GetValues without null checks.
    if (numRegGIds == 0) {
      regGroupIds = new LongValueSet();
    } else {
      regGroupIds = buf.ReadLongValueSet(offRegGIds);
    }
    if (numRegMOIds == 0) {
      regMObjIds = new LongValueSet();
    } else {
      regMObjIds = buf.ReadLongValueSet(offRegMOIds);
    }
    if (numExtGIds == 0) {
      extGroupIds = new LongValueSet();
    } else {
      extGroupIds = buf.ReadLongValueSet(offExtGIds);
    }
    if (numExtMOIds == 0) {
      extMObjIds = new LongValueSet();
    } else {
      extMObjIds = buf.ReadLongValueSet(offExtMOIds);
    }
    Vector eventActions = new Vector();
    // Event actions are stored back to back, and each TWGEventActionStore(buf) read moves the
    // offset past itself.
    buf.SetOffset(offEventActs);
    for (int i = 0; i < numEventActs; i++) {
      eventActions.addElement(new TWGEventActionStore(buf));
    }
    eventActionStore = new TWGEventActionStore[eventActions.size()];
    eventActions.copyInto(eventActionStore);
    if (offBundle > 0) {
      bundleName = buf.ReadCompUnicode(offBundle);
    }

    if (offObjClass > 0) {
      objectClassName = buf.ReadCompUnicode(offObjClass);
    } else {
      objectClassName = this.getClass().getName();
    }

    if (offObjId > 0) {
      uniqueId = new GlobalUniqueID(buf, offObjId);
    }

    if (numServers > 0) {
      buf.SetOffset(offServers);
      // Each usage entry is an 8-byte server ID followed by its ID set, with no padding. Example:
      // a set of 3 values at offset 200 puts the next entry at 208 plus that set's length.
      for (int i = 0; i < numServers; i++) {
        long key = buf.ReadLong64(offServers);
        offServers += 8;
        LongValueSet set = buf.ReadLongValueSet(offServers);
        offServers += IntelByteBuffer.GetLongValueSetLength(set);
        useList.InsertObject(key, set);
      }
    }

    // Restore values of start and offset
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);

    // Return updated offset
    return (off + overallLen);

  }
  
  // Return length of header
  public static int sizeOfHeader() {
    // Header layout :
    //   Overall length          : 4 bytes
    //   Header length           : 4 bytes
    //   Handle flags            : 2 bytes
    //   Base flags              : 2 bytes 
    //   Name                    : 4
    //   Hidden Id               : 4
    //   Reg group/MO IDs        : 2 * (4 + 4)  
    //   Ext group/MO IDs        : 2 * (4 + 4)  
    //   Event actions           : 4 + 4
    //   Plan key                : 8 
    //   Bundle name             : 4 
    //   Plan class name         : 4 
    //   Unique ID               : 4 
    //   Update time stamp       : 8  
    //   Alert server IDs        : 4 + 4
    return 96;
  }
  
  // Return serialized length of object
  public int sizeOfEventActionPlan() {
    // This must match exactly what writeIntelByteBuffer appends after the header, or the overall
    // length and allocated buffer size will be wrong.
    int cnt = sizeOfHeader();
    if (name != null) {
      cnt += IntelByteBuffer.GetCompUnicodeLength(name);
    }
    if (hiddenId != null) {
      cnt += IntelByteBuffer.GetASCIIZLength(hiddenId);
    }
    // Empty sets add nothing because the writer stores count 0 and offset 0 for them.
    if (regGroupIds != null && regGroupIds.Length() > 0) {
      cnt += IntelByteBuffer.GetLongValueSetLength(regGroupIds);
    }
    if (regMObjIds != null && regMObjIds.Length() > 0) {
      cnt += IntelByteBuffer.GetLongValueSetLength(regMObjIds);
    }
    if (extGroupIds != null && extGroupIds.Length() > 0) {
      cnt += IntelByteBuffer.GetLongValueSetLength(extGroupIds);
    }
    if (extMObjIds != null && extMObjIds.Length() > 0) {
      cnt += IntelByteBuffer.GetLongValueSetLength(extMObjIds);
    }
    if (eventActionStore != null) {
      for (int i = 0; i < eventActionStore.length; i++) {
        cnt += eventActionStore[i].sizeOfEventAction();
      }
    }
    if (bundleName != null) {
      cnt += IntelByteBuffer.GetCompUnicodeLength(bundleName);
    }
    if (objectClassName != null) {
      cnt += IntelByteBuffer.GetCompUnicodeLength(objectClassName);
    }
    if (uniqueId != null) {
      cnt += uniqueId.sizeOfGlobalUniqueID();
    }
    if (useList != null) {
      Object[] objects = useList.GetAllObjects();
      for (int i = 0; i < objects.length; i++) {
        // Each usage entry costs an 8-byte server ID plus its serialized set.
        cnt += 8 + IntelByteBuffer.GetLongValueSetLength((LongValueSet)objects[i]);
      }
    }
    return cnt;
  }
  
  // Convert object to a byte array
  public IntelByteBuffer toIntelByteBuffer() {
    // The buffer is allocated at exactly the serialized length.
    IntelByteBuffer buf = new IntelByteBuffer(sizeOfEventActionPlan());
    writeIntelByteBuffer(buf);
    return buf;
  }
  
  // Convert object to a byte array at the buffer's current offset
  public int writeIntelByteBuffer(IntelByteBuffer buf) {
    // Advances the buffer offset past the written record, mirroring the reading constructor.
    int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
    buf.SetOffset(newOff);
    return newOff;
  }
  
  // Convert object to a byte array at starting offset
  public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {

    // Save start and offset on input so it can be restored on exit.
    int  savedStart = buf.GetStart();
    int  savedOffset = buf.GetOffset();

    // Adjust start and offset to values appropriate to this object
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);
    
    // Write header
    int overallLen = sizeOfEventActionPlan();
    int headerLen = sizeOfHeader();
    // Variable-length data is appended after the fixed header. Each header slot gets the current
    // append offset before its data is written there.
    int appendOff = headerLen;
    buf.WriteLONG(overallLen);
    buf.WriteLONG(headerLen);
    buf.WriteSHORT(handleFlags);
    buf.WriteSHORT(baseFlags);
    if (name != null) {
      buf.WriteLONG(appendOff);
      appendOff = buf.WriteCompUnicode(name,appendOff);
    } else {
      buf.WriteLONG(0);
    }
    if (hiddenId != null) {
      buf.WriteLONG(appendOff);
      appendOff = buf.WriteASCIIZ(hiddenId,appendOff);
    } else {
      buf.WriteLONG(0);
    }
    if (regGroupIds != null && regGroupIds.Length() > 0) {
      buf.WriteLONG(regGroupIds.Length());
      buf.WriteLONG(appendOff);
      buf.WriteLongValueSet(regGroupIds, appendOff);
      appendOff += IntelByteBuffer.GetLongValueSetLength(regGroupIds);
    } else {
      buf.WriteLONG(0);
      buf.WriteLONG(0);
    }
    if (regMObjIds != null && regMObjIds.Length() > 0) {
      buf.WriteLONG(regMObjIds.Length());
      buf.WriteLONG(appendOff);
      buf.WriteLongValueSet(regMObjIds, appendOff);
      appendOff += IntelByteBuffer.GetLongValueSetLength(regMObjIds);
    } else {
      buf.WriteLONG(0);
      buf.WriteLONG(0);
    }
    if (extGroupIds != null && extGroupIds.Length() > 0) {
      buf.WriteLONG(extGroupIds.Length());
      buf.WriteLONG(appendOff);
      buf.WriteLongValueSet(extGroupIds, appendOff);
      appendOff += IntelByteBuffer.GetLongValueSetLength(extGroupIds);
    } else {
      buf.WriteLONG(0);
      buf.WriteLONG(0);
    }
    if (extMObjIds != null && extMObjIds.Length() > 0) {
      buf.WriteLONG(extMObjIds.Length());
      buf.WriteLONG(appendOff);
      buf.WriteLongValueSet(extMObjIds, appendOff);
      appendOff += IntelByteBuffer.GetLongValueSetLength(extMObjIds);
    } else {
      buf.WriteLONG(0);
      buf.WriteLONG(0);
    }    
    // The event action count written here is used by the reader to loop over the actions.
    if (eventActionStore != null && eventActionStore.length > 0) {
      buf.WriteLONG(eventActionStore.length);
      buf.WriteLONG(appendOff);
      for (int i = 0; i < eventActionStore.length; i++) {
        appendOff = eventActionStore[i].writeIntelByteBuffer(buf, appendOff);
      }
    } else {
      buf.WriteLONG(0);
      buf.WriteLONG(0);
    }
    // The key and bundle offset must follow the event actions to keep the layout older readers
    // expect.
    buf.WriteLong64(key);
    if (bundleName != null) {
      buf.WriteLONG(appendOff);
      appendOff = buf.WriteCompUnicode(bundleName,appendOff);
    } else {
      buf.WriteLONG(0);
    }
    if (objectClassName != null) {
      buf.WriteLONG(appendOff);
      appendOff = buf.WriteCompUnicode(objectClassName,appendOff);
    } else {
      buf.WriteLONG(0);
    }
    if (uniqueId != null) {
      buf.WriteLONG(appendOff);
      appendOff = uniqueId.writeIntelByteBuffer(buf, appendOff);
    } else {
      buf.WriteLONG(0);
    }
    buf.WriteLong64(updateStamp);
   
    // Each usage entry is written as an 8-byte server ID followed by its ID set, the same layout
    // the reader walks.
    if (useList != null && useList.Count() > 0) {
      buf.WriteLONG(useList.Count());
      buf.WriteLONG(appendOff);
      long[] keys = useList.GetAllKeys();
      Object[] objects = useList.GetAllObjects();
      for (int i = 0; i < keys.length; i++) {
        appendOff = buf.WriteLong64(keys[i], appendOff);
        buf.WriteLongValueSet((LongValueSet)objects[i], appendOff);
        appendOff += IntelByteBuffer.GetLongValueSetLength((LongValueSet)objects[i]);
      }
    } else {
      buf.WriteLONG(0);
      buf.WriteLONG(0);
    }
   
    // Restore values of start and offset
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);

    return(off + overallLen);

  }

  // Check plan ID set for a given ID
  public boolean matchId(int idType, long id) {
    LongValueSet ids = null;
    switch (idType) {
    case 1:
      ids = regGroupIds;
      break;
    case 2:
      ids = regMObjIds;
      break;
    case 3:
      ids = extGroupIds;
      break;
    case 4:
      ids = extMObjIds;
      break;
    }
    // Unknown type codes leave ids null and return false.
    if (ids != null && ids.Find(id) != -1) {
      return true;
    }
    return false;
  }

  // Check if plan is referenced
  public boolean isReferenced() {
    // Assumes all four ID sets are non-null. The deserializing and copying constructors guarantee
    // this; setIds(…, null) does not.
    if (regGroupIds.Length()  <= 0 && 
        regMObjIds.Length()   <= 0 &&
        extGroupIds.Length()  <= 0 &&
        extMObjIds.Length()   <= 0) {
      return false;
    }
    return true;
  }

  // Get plan key
  public long getKey() {
    return key;
  }

  // Get plan name
  public String getName() {
    return name;
  }

  // Get plan hidden Id
  public String getHiddenId() {
    return hiddenId;
  }

  // Get handle flags
  short getHandleFlags() {
    return handleFlags;
  }

  // Get default flag
  public boolean isDefault() {
    return (handleFlags & FLAGS_DEFAULT_PLAN) == FLAGS_DEFAULT_PLAN;
  }

  // Get distributed flag
  public boolean isDistributed() {
    return (handleFlags & FLAGS_DISTRIBUTED_PLAN) == FLAGS_DISTRIBUTED_PLAN;
  }

  // Get read-only flag
  public boolean isReadOnly() {
    return (handleFlags & FLAGS_READ_ONLY_PLAN) == FLAGS_READ_ONLY_PLAN;
  }

  // Get object class name
  public String getObjectClassName() {
    return objectClassName;
  }

  // Get base flags
  short getBaseFlags() {
    return baseFlags;
  }

  // Get logically deleted flag
  public boolean isDeleted() {
    return (baseFlags & FLAGS_DELETED_PLAN) == FLAGS_DELETED_PLAN;
  }
  
  // Get modified flag
  public boolean isModified() {
    return (baseFlags & FLAGS_MODIFIED_PLAN) == FLAGS_MODIFIED_PLAN;
  }
  
  // Get plan change flag
  public boolean isChanged() {
    return changeFlag;
  }

  // Get array of event action objects
  public TWGEventActionStore[] getEventActionStore() {
    return eventActionStore;
  }

  // Get plan ID set
  public LongValueSet getIds(int idType) {
    LongValueSet ids = null;
    switch (idType) {
    case 1:
      ids = regGroupIds;
      break;
    case 2:
      ids = regMObjIds;
      break;
    case 3:
      ids = extGroupIds;
      break;
    case 4:
      ids = extMObjIds;
      break;
    }
    // Returns the stored set itself, not a copy; unknown type codes return null.
    return ids;
  }

  // Get plan resource bundle name
  public String getBundleName() {
    return bundleName;
  }

  // Get plan localized name
  public String getName(Locale locale) {
    // The plain name doubles as the resource key in the bundle. If the bundle or the key is
    // missing, the unlocalized name is returned.
    if (locale == null) {
      return getName();
    }
    String str = null;
    if (bundleName != null) {
      try {
        MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(bundleName);
        try {
          str = bundle.getString(locale, getName());
        } catch (MissingResourceException e) {
          System.out.println("String keyword " + getName() + " was not found in " + bundleName);
        }
      } catch (MissingResourceException e) {
        System.out.println("Bundle " + bundleName + " was not found");
      }
    }
    if (str == null) {
      str = getName();
    }
    return str;
  }

  // Set plan key
  public void setKey(long key) {
    this.key = key;
  }

  // Set plan name
  public void setName(String name) {
    this.name = name;
  }

  // Set hidden Id
  public void setHiddenId(String id) {
    this.hiddenId = id;
  }

  // Set handle flags
  private void setHandleFlags(short flags) {
    this.handleFlags = flags;
  }

  // Set default flag
  void setDefaultFlag(boolean flag) {
    if (flag) {
      handleFlags |= FLAGS_DEFAULT_PLAN;
    } else {
      handleFlags &= ~FLAGS_DEFAULT_PLAN;
    }
  }

  // Set distributed flag
  void setDistributedFlag(boolean flag) {
    if (flag) {
      handleFlags |= FLAGS_DISTRIBUTED_PLAN;
    } else {
      handleFlags &= ~FLAGS_DISTRIBUTED_PLAN;
    }
  }

  // Set read-only flag
  void setReadOnlyFlag(boolean flag) {
    if (flag) {
      handleFlags |= FLAGS_READ_ONLY_PLAN;
    } else {
      handleFlags &= ~FLAGS_READ_ONLY_PLAN;
    }
  }

  // Set read-only
  void setReadOnly() {
    handleFlags |= FLAGS_READ_ONLY_PLAN;
  }

  // Unset read-only
  void setNotReadOnly() {
    handleFlags &= ~FLAGS_READ_ONLY_PLAN;
  }

  // Set object class name
  public void setObjectClassName(String name) {
    objectClassName = name;
  }

  // Set plan base flags
  private void setBaseFlags(short flags) {
    this.baseFlags = flags;
  }

  // Set deleted flag
  void setDeleteFlag(boolean flag) {
    if (flag) {
      baseFlags |= FLAGS_DELETED_PLAN;
    } else {
      baseFlags &= ~FLAGS_DELETED_PLAN;
    }
  }

  // Set modified flag
  void setModifyFlag(boolean flag) {
    if (flag) {
      baseFlags |= FLAGS_MODIFIED_PLAN;
    } else {
      baseFlags &= ~FLAGS_MODIFIED_PLAN;
    }
  }

  // Set modified
  void setModified() {
    baseFlags |= FLAGS_MODIFIED_PLAN;
  }

  // Unset modified
  void setNotModified() {
    baseFlags &= ~FLAGS_MODIFIED_PLAN;
  }

  // Set plan change flag
  void setChangeFlag(boolean flag) {
    changeFlag = flag;
  }

  // Set array of event action objects
  public void setEventActionStore(TWGEventActionStore[] store) {
    eventActionStore = store;
  }

  // Set plan ID set
  public void setIds(int idType, LongValueSet ids) {
    switch (idType) {
    case 1:
      regGroupIds = ids;
      break;
    case 2:
      regMObjIds = ids;
      break;
    case 3:
      extGroupIds = ids;
      break;
    case 4:
      extMObjIds = ids;
      break;
    }
  }

  // Set plan resource bundle name
  public void setBundleName(String name) {
    bundleName = name;
  }

  // Get unique ID for object
  public GlobalUniqueID getUniqueId() {
    return uniqueId;
  }

  // Set unique ID for object
  void setUniqueId(GlobalUniqueID id) {
    this.uniqueId = id;
  }

  // Get last update timestamp for object
  public long getUpdateStamp() {
    return updateStamp;
  }
  
  // Set last update timestamp for object
  void setUpdateStamp(long time) {
    updateStamp = time;
  }

  // Add new unique identifier
  void addUniqueId() {
    // A new identity counts as a fresh, unmodified object; updateStamp() instead marks the plan as
    // modified.
    setUniqueId(new GlobalUniqueID(3));
    setUpdateStamp(System.currentTimeMillis());
    setNotModified();
  }

  // Update timestamp
  void updateStamp() {
    setUpdateStamp(System.currentTimeMillis());
    setModified();
  }

  // Get AlertServerID/ObjectID list
  public LongKeyTable getUseList() {
    return useList;
  }
  
  // Set AlertServerID/ObjectID list
  void setUseList(LongKeyTable list) {
    useList = list;
  }
  
  // Reset AlertServerID/ObjectID list
  void emptyUseList() {
    useList.EmptyTable();
  }
  
  // Add an AlertServerID/ObjectID pair to the usage list
  boolean addUser(long sid, long oid) {
    boolean result;
    // Creates the server's set on first use; returns the result of InsertValue, so a duplicate
    // object ID is reported through that result.
    LongValueSet set = (LongValueSet)useList.FindObject(sid);
    if (set == null) {
      set = new LongValueSet();
      useList.InsertObject(sid, set);
    }
    result = set.InsertValue(oid);
    return result;
  }
  
  // Remove an AlertServerID/ObjectID pair from the usage list
  boolean removeUser(long sid, long oid) {
    boolean result = false;
    LongValueSet set = (LongValueSet)useList.FindObject(sid);
    if (set != null) {
      result = set.RemoveValue(oid);
      // Servers whose sets become empty are dropped, so the table never keeps empty sets. The
      // serialized size then stays minimal.
      if (set.Length() == 0) {
        useList.RemoveObject(sid);
      }
    }
    return result;
  }

  // Dump plan content
  public void print() {
    System.out.println("\tPlan key           = " + getKey());
    System.out.println("\tPlan name          = " + getName());
    System.out.println("\tPlan hidden id     = " + getHiddenId());
    System.out.println("\tDefault plan       = " + (isDefault() ? "Yes" :  "No"));
    System.out.println("\tDistributed plan   = " + (isDistributed() ? "Yes" :  "No"));
    System.out.println("\tRead-only plan     = " + (isReadOnly() ? "Yes" :  "No"));
    System.out.println("\tObject class name  = " + getObjectClassName());
    System.out.println("\tLogically deleted  = " + (isDeleted() ? "Yes" :  "No"));
    System.out.println("\tModified plan      = " + (isModified() ? "Yes" :  "No"));
    if (uniqueId != null) {
      uniqueId.print();
    } else {
      System.out.println("\tGlobalUniqueID     = null");
    }
    System.out.println("\tUpdate stamp       = " + updateStamp);
    System.out.println("\tResource Bundle    = " + bundleName);
    for (int i = 0; i < eventActionStore.length; i++) {
      System.out.println("\t***** Event action [" + i + "] *****");
      eventActionStore[i].print();
    }
    long ids[] = regGroupIds.GetValues();
    for (int i = 0; i < ids.length; i++) {
      System.out.println("\t***** Regular group ID [" + i + "] = " + ids[i]);
    }
    ids = extGroupIds.GetValues();
    for (int i = 0; i < ids.length; i++) {
      System.out.println("\t***** Extended group ID [" + i + "] = " + ids[i]);
    }
    ids = regMObjIds.GetValues();
    for (int i = 0; i < ids.length; i++) {
      System.out.println("\t***** Regular managed object ID [" + i + "] = " + ids[i]);
    }
    ids = extMObjIds.GetValues();
    for (int i = 0; i < ids.length; i++) {
      System.out.println("\t***** Extended managed object ID [" + i + "] = " + ids[i]);
    }
  }
  
}
