package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * An event action plan specifies:
 * <ul>
 *   <li>a set of event actions, mapping filters to actions</li>
 *   <li>sets of regular and extended group and managed object IDs
 *       that this event action plan applies to</li>
 * </ul>
 */
public class TWGEventActionPlan extends TWGEventActionPlanHandle
  implements Serializable
{
  public final static int DUPLICATE_FILTER = 1;   // a filter already exists
  public final static int DUPLICATE_OBJECT = 2;   // an id is already in its list
  public final static int INVALID_ID_TYPE  = 3;   // invalid id type

  // The id types
  public final static int REGULAR_GROUP    = 1;
  public final static int REGULAR_MO       = 2;
  public final static int EXTENDED_GROUP   = 3;
  public final static int EXTENDED_MO      = 4;

  // Header lengths of older binary versions of this plan
  private static final int VERSION_01_HEADER_LEN = 48;  // 12 * 4
  /**
   * Older headers lack the trailing fields. Version 01 has 12 LONGs, version 02 adds the bundle
   * offset for 13 LONGs, and the current format adds the object id offset and an 8-byte stamp for
   * 64 bytes.
   */
  private static final int VERSION_02_HEADER_LEN = 52;  // 13 * 4

  private Vector eventActions = new Vector();     // the actions to take

  // The things to apply this plan to
  private LongValueSet regGroupIds   = new LongValueSet();
  private LongValueSet regMObjIds    = new LongValueSet();
  private LongValueSet extGroupIds   = new LongValueSet();
  private LongValueSet extMObjIds    = new LongValueSet();
  private String bundleName;
  private GlobalUniqueID uniqueId;		   // global unique id of the plan
  private long updateStamp;				     // time stamp of the update

  /**
   * Construct an event action plan with a particular name.
   *
   * @param name Name of the new event action plan.
   */
  public TWGEventActionPlan(String name)
  {
    super(name);
  }

  /**
   * Construct an event action plan with a particular name and key.
   *
   * @param key Key of the new event action plan.
   * @param name Name of the new event action plan.
   */
  public TWGEventActionPlan(long key, String name)
  {
    super(key, name);
  }

  /**
   * Construct an event action plan with a particular name, key and
   * default flag.
   *
   * @param key Key to the event action plan to be constructed.
   * @param name Name of the new event action plan.
   * @param defaultFlag Whether or not it is the default event action plan
   */
  public TWGEventActionPlan(long key, String name, boolean defaultFlag)
  {
    super(key, name, defaultFlag);
  }

  /**
   * Construct an event action plan with a particular name and vector
   * of actions.
   *
   * @param name Name of the new event action plan.
   * @param eventActions Vector of actions this plan supports.
   */
  public TWGEventActionPlan(String name, Vector eventActions)
  {
    super(name);
    // The vector is kept by reference and is not copied.
    this.eventActions = eventActions;
  }

  /**
   * Create an event action plan with information from an event action plan store.
   *
   * @param plan Event action plan information in an event action plan store.
   * @param eventActions Event actions to be used for this plan.
   */
  public TWGEventActionPlan(TWGEventActionPlanStore plan, Vector eventActions)
  {
    super(plan);

    this.eventActions = eventActions;
    // The id sets are copied from the store, while the event actions vector is shared with the
    // caller.
    regGroupIds  = new LongValueSet(plan.getIds(REGULAR_GROUP));
    regMObjIds   = new LongValueSet(plan.getIds(REGULAR_MO));
    extGroupIds  = new LongValueSet(plan.getIds(EXTENDED_GROUP));
    extMObjIds   = new LongValueSet(plan.getIds(EXTENDED_MO));
    bundleName   = plan.getBundleName();
    uniqueId     = plan.getUniqueId();
    updateStamp  = plan.getUpdateStamp();
  }

  /**
   *  Construct an event action plan from the current position in an IntelByteBuffer
   *  <p>
   *  The method {@link IntelByteBuffer#SetOffset(int offset) SetOffset} can be
   *  used to position the buffer at the start of the action plan.
   *
   *  @param buf  the buffer containing the action plan
   */
  public TWGEventActionPlan(IntelByteBuffer buf)
  {
    // Read the basics.
    super(buf);

    // The handle part is read first by super, which leaves the buffer offset at the start of the
    // local data.
    int newOff = readLocalData(buf, buf.GetOffset());
    buf.SetOffset(newOff);
  }

  /**
   * Construct an event action plan from offset <b>off</b> in the given buffer.
   *
   * @param buf  the buffer containing the action plan
   * @param  off  the offset to start reading from
   */
  public TWGEventActionPlan(IntelByteBuffer buf, int off)
  {
    // Read the basics.
    super(buf, off);

    // Now, read the local data.
    int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);
    // The handle record begins with its own total length, so this skips to the local data. For
    // example, with off 100 and a handle size of 40, the local data starts at 140.
    int newOff = off + sizeOfSuper;
    readLocalData(buf, newOff);
  }

  /**
   * Read an event action plan from offset <b>off</b> in the given buffer.<br>
   * This method differs from the constructor in that it returns the
   * next offset.
   *
   * @param buf  the buffer containing the action plan
   * @param  off  the offset to start reading from
   * @return      the offset in the buffer returned by this method
   */
  public int readEventActionPlan(IntelByteBuffer buf, int off)
  {
    // Read the basics.
    readHandle(buf, off);

    // Now, read the local data.
    int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);
    // The same layout as the constructor applies: the handle record comes first and its leading
    // LONG gives its size.
    int newOff = off + sizeOfSuper;
    return readLocalData(buf, newOff);
  }

  /**
   * Called internally from
   * {@link #TWGEventActionPlan(IntelByteBuffer)
   * TWGEventActionPlan(IntelByteBuffer)} and
   * {@link #TWGEventActionPlan(IntelByteBuffer, int)
   * TWGEventActionPlan(IntelByteBuffer, int)}.
   * @param buf The buffer containing the action plan.
   * @param off The offset in the buffer.
   * @return next offset in the given buffer
   */
  private int readLocalData(IntelByteBuffer buf, int off)
  {
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();

    // The start is rebased so that the offsets stored in the local header are relative to the
    // beginning of the local data.
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    int overallLen  = buf.ReadLONG();
    int headerLen   = buf.ReadLONG();
    int numRegGIds  = buf.ReadLONG();
    int offRegGIds  = buf.ReadLONG();
    int numRegMOIds = buf.ReadLONG();
    int offRegMOIds = buf.ReadLONG();
    int numExtGIds  = buf.ReadLONG();
    int offExtGIds  = buf.ReadLONG();
    int numExtMOIds = buf.ReadLONG();
    int offExtMOIds = buf.ReadLONG();
    int numEventActs= buf.ReadLONG();
    int offEventActs= buf.ReadLONG();

    int offBundle   = 0;
    int offObjId    = 0;

    // The header length tells which version wrote the record. The bundle offset is present only
    // after 48 bytes, and the object id and stamp only after 52. Older records keep a zero offset,
    // so those fields are not read.
    if ( headerLen > VERSION_01_HEADER_LEN )
      offBundle = buf.ReadLONG();

    if ( headerLen > VERSION_02_HEADER_LEN )
    {
      offObjId = buf.ReadLONG();
      // The stamp is an 8-byte field that follows the object id offset. In older records it is not
      // read, and the current value is kept.
      updateStamp = buf.ReadLong64();
    }

    // A count of zero means no set was written, and its offset is also zero. An empty set is
    // created so that the fields are never null after a read.
    if (numRegGIds == 0)
      regGroupIds = new LongValueSet();
    else
      regGroupIds = buf.ReadLongValueSet(offRegGIds);

    if (numRegMOIds == 0)
      regMObjIds = new LongValueSet();
    else
      regMObjIds = buf.ReadLongValueSet(offRegMOIds);

    if (numExtGIds == 0)
      extGroupIds = new LongValueSet();
    else
      extGroupIds = buf.ReadLongValueSet(offExtGIds);

    if (numExtMOIds == 0)
      extMObjIds = new LongValueSet();
    else
      extMObjIds = buf.ReadLongValueSet(offExtMOIds);

    // The count is bounded by the buffer length before the vector is allocated, so a corrupt count
    // cannot force a huge allocation.
    if (numEventActs < 0 || numEventActs > buf.GetBuffer().length)
      throw new IllegalArgumentException("Invalid number of event actions: " + numEventActs);
    eventActions = new Vector(numEventActs);
    // The actions are read back to back, and each constructor advances the buffer offset past the
    // action it read.
    buf.SetOffset(offEventActs);
    for(int i=0; i<numEventActs; i++)
      eventActions.addElement(new TWGEventAction(buf));

    // Read the resource bundle name (if present).
    if ( offBundle > 0 )
      bundleName = buf.ReadCompUnicode(offBundle);

    // If there is a global unique id, it will be read from the
    // buffer now.
    if (offObjId > 0)
      uniqueId = new GlobalUniqueID(buf, offObjId);

    // Reset the buffer and return.
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);
    // The next offset comes from the stored overall length, which lets a newer record with a
    // larger header be skipped correctly.
    return off + overallLen;
  }

  /**
   *  Get the size of the header of an event action plan.
   *  @return the size of the header in bytes
   */
  public static int sizeOfHeader()
  {
    // The header holds 14 LONGs of 4 bytes each, namely two lengths, four pairs of count and
    // offset, the event actions pair, the bundle offset and the object id offset, followed by an
    // 8-byte stamp: 56 + 8 = 64 bytes.
    return 64;  // 14 * 4 + 8
  }

  /**
   *  Get the size of the local data for this event action plan
   *  @return the size of the entire event action plan minus the handle part in bytes
   */
  private int sizeOfLocalData()
  {
    // This size must match writeLocalData byte for byte, because it is stored as the overall
    // length and is used by readers to skip the record.
    int cnt = sizeOfHeader();

    // Determine how much size the regular group Ids take.
    if ((regGroupIds!=null) && (regGroupIds.Length()>0))
      cnt += IntelByteBuffer.GetLongValueSetLength(regGroupIds);

    // Determine how much size the regular managed objects Ids take.
    if ((regMObjIds!=null) && (regMObjIds.Length()>0))
      cnt +=  IntelByteBuffer.GetLongValueSetLength(regMObjIds);

    // Determine how much size the extended group Ids take.
    if ((extGroupIds!=null) && (extGroupIds.Length()>0))
      cnt += IntelByteBuffer.GetLongValueSetLength(extGroupIds);

    // Determine how much size the extended managed objects Ids take.
    if ((extMObjIds!=null) && (extMObjIds.Length()>0))
      cnt +=  IntelByteBuffer.GetLongValueSetLength(extMObjIds);

    // Determine how much size the event actions take.
    if (eventActions != null)
    {
      for(int i=0; i<eventActions.size(); i++)
      {
        cnt += ((TWGEventAction)eventActions.elementAt(i)).sizeOfEventAction();
      }
    }

    if ( bundleName != null )
      cnt += IntelByteBuffer.GetCompUnicodeLength(bundleName);

    if (uniqueId != null)
      cnt += uniqueId.sizeOfGlobalUniqueID();

    return cnt;
  }

  /**
   * Get the size of an event action plan object.<br>
   * I.e. the size of the handle part plus the local data.
   *
   * @return the size of the event action plan in bytes
   */
  public int sizeOfEventActionPlan()
  {
    // The handle part is written first, followed by the local data.
    return sizeOfHandle() + sizeOfLocalData();
  }

  /**
   *  Return this event action plan as an {@link IntelByteBuffer} object.
   *
   *  @return a filled-in IntelByteBuffer object
   */
  public IntelByteBuffer toIntelByteBuffer()
  {
    IntelByteBuffer buf = new IntelByteBuffer( sizeOfEventActionPlan() );
    writeIntelByteBuffer(buf);
    return buf;
  }

  /**
   * Write this action plan to the given buffer.
   *
   * @param buf The buffer to write to.
   *            <b>The size of this buffer must be at least
   *            {@link #sizeOfEventActionPlan()} bytes</b>
   */
  public int writeIntelByteBuffer(IntelByteBuffer buf)
  {
    int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
    buf.SetOffset(newOff);

    return newOff;
  }

  /**
   * Write this action plan to offset <b>off</b> in the given buffer.<br>
   * Returns the next offset in the buffer.
   *
   * @param buf  the buffer to write to
   * @param off  the offset in the buffer to start writing at
   * @return the next offset in the buffer
   */
  public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
  {
    int newOff = super.writeIntelByteBuffer(buf, off);
    // The local data begins exactly where the handle part ends.
    return writeLocalData(buf, newOff);
  }


  private int writeLocalData(IntelByteBuffer buf, int off)
  {
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();

    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    int overallLen = sizeOfLocalData();
    int headerLen  = sizeOfHeader();
    // Variable-length sections are appended after the 64-byte header in the order the header lists
    // them.
    int appendOff = headerLen;

    // Write the overall length and the size of the header.
    buf.WriteLONG( overallLen );
    buf.WriteLONG( headerLen );

    // Write the regular group ids.
    if ((regGroupIds!=null) && (regGroupIds.Length()>0))
    {
      // A set that is empty or null writes zero for both its count and its offset, and the reader
      // then creates an empty set.
      buf.WriteLONG( regGroupIds.Length() );
      buf.WriteLONG( appendOff );
      buf.WriteLongValueSet( regGroupIds, appendOff );
      appendOff += IntelByteBuffer.GetLongValueSetLength(regGroupIds);
    }
    else
    {
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
    }

    // Write the regular managed object ids.
    if ((regMObjIds!=null) && (regMObjIds.Length()>0))
    {
      buf.WriteLONG( regMObjIds.Length() );
      buf.WriteLONG( appendOff );
      buf.WriteLongValueSet( regMObjIds, appendOff );
      appendOff += IntelByteBuffer.GetLongValueSetLength(regMObjIds);
    }
    else
    {
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
    }

    // Write the extended group ids.
    if ((extGroupIds !=null) && (extGroupIds .Length()>0))
    {
      buf.WriteLONG( extGroupIds .Length() );
      buf.WriteLONG( appendOff );
      buf.WriteLongValueSet( extGroupIds , appendOff );
      appendOff += IntelByteBuffer.GetLongValueSetLength(extGroupIds );
    }
    else
    {
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
    }

    if ((extMObjIds!=null) && (extMObjIds.Length()>0))
    {
      buf.WriteLONG( extMObjIds.Length() );
      buf.WriteLONG( appendOff );
      buf.WriteLongValueSet( extMObjIds, appendOff );
      appendOff += IntelByteBuffer.GetLongValueSetLength(extMObjIds);
    }
    else
    {
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
    }

    // Each event action writes its own length-prefixed record and returns the next free offset.
    if ((eventActions!=null) && (eventActions.size()>0))
    {
      int j;
      buf.WriteLONG( eventActions.size() );
      buf.WriteLONG( appendOff );

      for( j=0; j<eventActions.size(); j++)
      {
        appendOff = ((TWGEventAction)eventActions.elementAt(j)).writeIntelByteBuffer(buf, appendOff);
      }
    }
    else
    {
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
    }

    // A bundle offset of zero marks the bundle name as absent, which is how the reader tells that
    // it is missing.
    if ( bundleName != null )
    {
      buf.WriteLONG( appendOff );
      appendOff = buf.WriteCompUnicode(bundleName, appendOff);
    }
    else
    {
      buf.WriteLONG( 0 );
    }

    if (uniqueId != null)
    {
      buf.WriteLONG( appendOff );
      appendOff = uniqueId.writeIntelByteBuffer(buf, appendOff);
    }
    else
    {
      buf.WriteLONG( 0 );
    }

    // The stamp is always written, even when there is no object id, so that the header always
    // fills its 64 bytes.
    buf.WriteLong64( updateStamp );

    // Reset the buffer and return.
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);
    // The result is computed from sizeOfLocalData rather than from appendOff, so the size and the
    // write must stay in step.
    return off + overallLen;
  }

  /**
   * Decode a buffer with the parameters of an event action plan object command.
   *
   * @param buf byte array from an event action plan object command
   * @return key_type, which ID container is used
   */
  public static int getIdTypeFromCommandParm(byte[] buf) {
    // The layout is a 4-byte id type followed by the id set starting at byte 4, the same layout
    // that idsToCommandParm builds.
    return IntelByteBuffer.ReadLONG(buf, 0);
  }

  /**
   * Decode a buffer with the parameters of an event action plan object command.
   *
   * @param buf byte array from an event action plan object command
   * @return ids, the list of ids
   */
  public static LongValueSet getIdsFromCommandParm(byte[] buf) {
    return IntelByteBuffer.ReadLongValueSet(buf, 4);
  }

  /**
   * Encode parameters of an event action plan object
   * command in a byte array.
   *
   * @param idType ID type to indicate with IDs contained in ids
   * @param ids IDs
   *
   * @return byte array containing the parameters of an event action plan object command
   */
  public static byte[] idsToCommandParm(int idType, LongValueSet ids) {
    // The array holds 4 bytes for the type plus the encoded length of the set.
    byte[] buf = new byte[4+IntelByteBuffer.GetLongValueSetLength(ids)];
    IntelByteBuffer.WriteLONG(buf, idType, 0);
    IntelByteBuffer.WriteLongValueSet(buf, ids, 4);
    return buf;
  }

  /**
   *  Add an event action object to an action plan object.
   *
   * @param eventAction The event action object to add.<br>
   * @return if any of the event actions uses the same filter an error
   * is returned.
   */
  public int addEventAction(TWGEventAction eventAction)
  {
    int rc = 0;

    for(int i=0; i<eventActions.size(); i++)
    {
      // Only one event action per filter key is allowed, and each action's filter handle must not
      // be null.
      if ( eventAction.getFilterHandle().getKey() ==
         ((TWGEventAction)eventActions.elementAt(i)).getFilterHandle().getKey() )
      {
        rc = DUPLICATE_FILTER;
        break;
      }
    }

    if (rc == 0)
       eventActions.addElement(eventAction);

    return rc;
  }

  /**
   * Delete an event action object from an action plan object.
   *
   * @param eventAction The event action object containing the filter
   * handle used in the event action object to delete.
   */
  public void deleteEventAction(TWGEventAction eventAction)
  {
    for(int i=0; i<eventActions.size(); i++)
    {
      // Only the first event action whose filter key matches is removed.
      if ( eventAction.getFilterHandle().getKey() ==
         ((TWGEventAction)eventActions.elementAt(i)).getFilterHandle().getKey() )
      {
        eventActions.removeElementAt(i);
        break;
      }
    }
  }

  /**
   * Add an ID to one of the event action plan object ID containers.
   *
   * @param idType ID type to indicate which container to add the ID to.
   * @param id ID to insert in a container.
   *
   * @return if the ID is already in the container an error is returned.
   */
  public int addId(int idType, long id)
  {
    int rc = INVALID_ID_TYPE;

    // An id type that is not recognised leaves otherType at -1, and INVALID_ID_TYPE is then
    // returned.
    int otherType = -1;
    switch(idType)
    {
      case REGULAR_GROUP:
        otherType = EXTENDED_GROUP;
        break;
      case EXTENDED_GROUP:
        otherType = REGULAR_GROUP;
        break;
      case REGULAR_MO:
        otherType = EXTENDED_MO;
        break;
      case EXTENDED_MO:
        otherType = REGULAR_MO;
        break;
    }

    if (otherType != -1)
    {
      // The regular and extended sets for the same kind are mutually exclusive. Inserting an id
      // into one set removes it from its counterpart, and an id already present gives
      // DUPLICATE_OBJECT without changing anything.
      rc = DUPLICATE_OBJECT;

      // Add the ID to its own container.
      if ( getIds(idType).InsertValue( id ) )
      {
        // Remove it from its counterpart container (if it exists
        // there).
        getIds(otherType).RemoveValue( id );
        rc = 0;
      }
    }

    return rc;
  }

  /**
   * Delete an ID from one of the event action plan object ID containers.
   *
   * @param idType ID type to indicate which container to delete the ID from.
   * @param id ID to delete from the container.
   */
  public void deleteId(int idType, long id)
  {
    // Id types that are not recognised are ignored.
    switch(idType)
    {
      case REGULAR_GROUP:
        regGroupIds.RemoveValue( id );
        break;
      case EXTENDED_GROUP:
        extGroupIds.RemoveValue( id );
        break;
      case REGULAR_MO:
        regMObjIds.RemoveValue( id );
        break;
      case EXTENDED_MO:
        extMObjIds.RemoveValue( id );
        break;
    }
  }

  /**
   * Get the vector of event action objects for an event action
   * plan.
   *
   * @return Vector of
   * {@link TWGEventAction} objects.
   */
  public Vector getEventActions()
  {
    return eventActions;
  }

  /**
   * Get one of the event action plan object ID containers.
   *
   * @param idType ID type to indicate which container to get.
   *
   * @return the container of IDs.
   */
  public LongValueSet getIds(int idType)
  {
    // An id type that is not recognised returns null.
    LongValueSet ids = null;

    switch(idType)
    {
      case REGULAR_GROUP:
        ids = regGroupIds;
        break;
      case EXTENDED_GROUP:
        ids = extGroupIds;
        break;
      case REGULAR_MO:
        ids = regMObjIds;
        break;
      case EXTENDED_MO:
        ids = extMObjIds;
        break;
    }

    return ids;
  }


  /**
   * Get the resource bundle name for this event action plan object.
   *
   * @return the bundle name as a string, or <tt>null</tt>
   * if no resource bundle name has been specified.
   */
  public String getBundleName()
  { return bundleName; }


  /**
   * Get the name of the event action plan in the specified locale.
   *
   * @return the name of the event action plan as a string in
   *         the specified locale or the default name if
   *         the resource or string cannot be found.
   */
  public String getName(Locale locale)
  {
    // A null locale, a missing bundle or a missing key all fall back to getName(), which the
    // localized lookup also uses as the key.
    if (locale == null)
      return getName();

    String str = null;

    if (bundleName != null)
    {
      try
      {
        // Find the resource bundle that contains the keyword.
        MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(bundleName);

        try
        {
          str = bundle.getString(locale, getName());
        }
        catch (MissingResourceException mre)
        {
          System.out.println("String keyword "+getName()+" was not found in "+bundleName);
        }
      }
      catch (MissingResourceException mre)
      {
        System.out.println("Bundle "+bundleName+" was not found");
      }
    }

    // If we retrieved the localized string OK, use it.
    // Otherwise use the name from the plan.
    if (str == null)
      return getName(); // keyword not found, fall back to keyword
    else
      return str;
  }

  /**
   * Set the vector of event action objects for an event action plan.
   *
   * @param eventActions The vector of
   * {@link TWGEventAction} objects
   * to set.
   */
  public void setEventActions(Vector eventActions)
  {
    this.eventActions = eventActions;
  }

  /**
   * Set an ID container for an event action plan.
   *
   * @param idType Indicates which container to set.
   * @param ids The container.
   */
  public void setIds(int idType, LongValueSet ids)
  {
    // The set is stored by reference, and an unrecognised type is ignored. A null set is written
    // as empty but will throw in addId and print.
    switch(idType)
    {
      case REGULAR_GROUP:
        regGroupIds = ids;
        break;
      case EXTENDED_GROUP:
        extGroupIds = ids;
        break;
      case REGULAR_MO:
        regMObjIds = ids;
        break;
      case EXTENDED_MO:
        extMObjIds = ids;
        break;
    }
  }

  /**
   * Set a resource bundle name to resolve the plan name to
   * other languages.
   *
   * @param name Name of the bundle.
   */
  public void setBundleName(String name)
  { bundleName = name; }

  /**
   * Retrieve global unique ID for this alert plan object.
   *
   * @return unique ID for this alert plan object
   */
  public GlobalUniqueID getUniqueId()
  {
    return uniqueId;
  }

  /**
   * Set global unique ID for this alert plan object.
   *
   * @param id The global unique ID
   */
  void setUniqueId(GlobalUniqueID id)
  {
    uniqueId = id;
  }

  /**
   * Retrieve update time stamp for this alert plan object.
   *
   * @return update time stamp for this alert plan object
   */
  public long getUpdateStamp()
  {
    return updateStamp;
  }

  /**
   * Set update time stamp for this alert plan object.
   *
   * @param time The update time stamp
   */
  void setUpdateStamp(long time)
  {
    updateStamp = time;
  }


  /**
   * A new unique id is assigned and the update stamp is set to the current time in milliseconds.
   */
  void  addUniqueId()
  {
    setUniqueId(new GlobalUniqueID(3));
    setUpdateStamp(System.currentTimeMillis() );
  }

  /**
   * Print the plan to stdout.
   */
  public void print()
  {
    super.print();

    if (uniqueId != null)
      uniqueId.print();
    else
      System.out.println("\tGlobalUniqueID     = null");

    System.out.println("\tUpdate stamp       = " + updateStamp);
    System.out.println("\tResource Bundle    = " + bundleName);
    System.out.println("\tNumber of event actions   = " + eventActions.size());
    System.out.println("\tNumber of regular groups  = " + regGroupIds.Length());
    System.out.println("\tNumber of extended groups = " + extGroupIds.Length());
    System.out.println("\tNumber of regular managed objects  = " + regMObjIds.Length());
    System.out.println("\tNumber of extended managed objects = " + extMObjIds.Length());

    for( int i=0; i<eventActions.size(); i++)
    {
      System.out.println("\t***** Event action ["+i+"] *****");
      ((TWGEventAction)eventActions.elementAt(i)).print();
    }

    long ids[] = regGroupIds.GetValues();

    for( int i=0; i< ids.length; i++)
    {
      System.out.println("\t***** Regular group ID ["+i+"] = " + ids[i]);
    }

    ids = extGroupIds.GetValues();

    for( int i=0; i< ids.length; i++)
    {
      System.out.println("\t***** Extended group ID ["+i+"] = " + ids[i]);
    }

    ids = regMObjIds.GetValues();

    for( int i=0; i< ids.length; i++)
    {
      System.out.println("\t***** Regular managed object ID ["+i+"] = " + ids[i]);
    }

    ids = extMObjIds.GetValues();

    for( int i=0; i< ids.length; i++)
    {
      System.out.println("\t***** Extended managed object ID ["+i+"] = " + ids[i]);
    }
  }
}
