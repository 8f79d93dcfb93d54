package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.Vect;

import java.util.Date;
import java.util.Enumeration;

/**
 * This class represents a problem report object.
 * 
 * @see TWGConProblemReportSet
 */
public class TWGConProblemReport extends TWGConObject
{
  /**
   * problem_ptype stays null until a header longer than 52 bytes supplies it;
   * getProgrammaticProblemType() relies on this null.
   */
  private String problem_id = "", problem_title = "", 
    problem_type = "", problem_ptype, problem_owner = "";
  private Date create_time, last_update_time;
  private int problem_severity, problem_state, problem_moid;
  private String problem_mo_name = "", slot_ids[], slot_names[];
  private DataValue[] slot_values;
  /**
   * Class-wide index from problem ID to report, kept in step by UpdateUsingShadowRecord() and
   * Delete().
   */
  private static HashTbl all_problems = new HashTbl();
  private long log_length;

  /**
   * Creates a new instance of the problem report.  After the object is
   * initially created, it will be updated automatically based on the latest
   * information in the general solution object database.
   * 
   * @param obj_id
   *            The ID that the object knows itself by (assigned by the server)
   */
  public TWGConProblemReport(long obj_id) throws DuplicateObjectIDException
  {
    super(obj_id);
    this.create_time = new Date();
    this.last_update_time = new Date();
    // Defaults stand in until the first shadow record arrives; the severity starts at 5 and the
    // state at 0.
    this.problem_severity = TWGProblemReportConstants.PROBLEM_SEVERITY_UNKNOWN;
    this.problem_state = TWGProblemReportConstants.PROBLEM_STATE_OPEN;
    this.problem_moid = 0;
    this.slot_ids = new String[0];
    this.slot_names = new String[0];
    this.slot_values = new DataValue[0];
    this.log_length = 0;
  }

  /**
   * Remove the object from the engine accounting stuff altogether.
   */
  public void Delete()
  {
    all_problems.remove(problem_id);
    super.Delete();
  }

  /**
   * Update object parts based on the latest shadow data.
   * 
   * @param buf
   *            Raw byte buffer to work with
   * @param rec_off
   *            Offset from start of buffer to start of record data
   * @param rec_len
   *            Size of record data within buffer
   */
  public void UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len)
  {
    // The entry under the old ID is removed before the new ID is read, so a changed problem ID
    // does not leave a stale mapping.
    all_problems.remove(problem_id);
    int hdrlen = IntelByteBuffer.ReadLONG(buf, 0 + rec_off), i;
    int off = IntelByteBuffer.ReadLONG(buf, 36 + rec_off);
    // Offsets in the header are relative to rec_off, so rec_off is added at each read.
    problem_id = IntelByteBuffer.ReadCompUnicode(buf, off + rec_off);
    all_problems.put(problem_id, this);
    off = IntelByteBuffer.ReadLONG(buf, 4 + rec_off);
    problem_title = IntelByteBuffer.ReadCompUnicode(buf, off + rec_off);
    off = IntelByteBuffer.ReadLONG(buf, 44 + rec_off);
    problem_type = IntelByteBuffer.ReadCompUnicode(buf, off + rec_off);
    off = IntelByteBuffer.ReadLONG(buf, 32 + rec_off);
    problem_owner = IntelByteBuffer.ReadCompUnicode(buf, off + rec_off);
    // The Date objects are mutated in place; callers holding a returned Date see later updates.
    create_time.setTime(IntelByteBuffer.ReadLong64(buf, 8 + rec_off));
    last_update_time.setTime(IntelByteBuffer.ReadLong64(buf, 16 + rec_off));
    problem_severity = IntelByteBuffer.ReadLONG(buf, 24 + rec_off);
    problem_state = IntelByteBuffer.ReadLONG(buf, 28 + rec_off);
    problem_moid = IntelByteBuffer.ReadLONG(buf, 40 + rec_off);
    off = IntelByteBuffer.ReadLONG(buf, 48 + rec_off);
    problem_mo_name = IntelByteBuffer.ReadCompUnicode(buf, off + rec_off);
    
    // Programmatic problem type, present only in longer headers
    if (hdrlen > 52)
    {
      off = IntelByteBuffer.ReadLONG(buf, 52 + rec_off);
      problem_ptype = IntelByteBuffer.ReadCompUnicode(buf, off + rec_off);
    }

    // Read in slot info

    if (hdrlen > 56)
    {
      int cnt = IntelByteBuffer.ReadLONG(buf, 56 + rec_off);
      slot_ids = new String[cnt];
      slot_names = new String[cnt];
      slot_values = new DataValue[cnt];
      off = IntelByteBuffer.ReadLONG(buf, 60 + rec_off) + rec_off;
      for (i = 0; i < cnt; i++)
      {
        slot_ids[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
        off += IntelByteBuffer.GetCompUnicodeLength(slot_ids[i]);
      }
      off = IntelByteBuffer.ReadLONG(buf, 64 + rec_off) + rec_off;
      for (i = 0; i < cnt; i++)
      {
        slot_names[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
        off += IntelByteBuffer.GetCompUnicodeLength(slot_names[i]);
      }
      off = IntelByteBuffer.ReadLONG(buf, 68 + rec_off) + rec_off;
      for (i = 0; i < cnt; i++)
      {
        slot_values[i] = TWGDataValue.makeInstanceByType(IntelByteBuffer
                                                             .ReadUCHAR(buf, off));
        off = slot_values[i].readDataValue(buf, off + 1);
      }
    }

    // The notes log length is unsigned 32-bit, read into a long so that values of 2^31 and above
    // stay positive.
    if (hdrlen > 72)
      log_length = IntelByteBuffer.ReadULONG(buf, 72 + rec_off);
  }

  /**
   * Returns a text description of the object.
   * 
   * @return A textual description in a format basically suitable for human
   *         consumption
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer(super.toString());
    s.append(", ID='");
    s.append(problem_id);
    s.append("', title='");
    s.append(problem_title);
    s.append("', type='");
    s.append(problem_type);
    s.append("', severity=");
    s.append(problem_severity);
    s.append(", state=");
    s.append(problem_state);
    s.append(", create_time=");
    s.append(create_time);
    s.append(", last_update_time=");
    s.append(last_update_time);
    s.append(", owner=");
    s.append(problem_owner);
    s.append(", moid=");
    s.append(problem_moid);
    s.append(", mo_name='");
    s.append(problem_mo_name);
    s.append("', log_length=");
    s.append(log_length);
    return s.toString();
  }

  /**
   * Returns the problem's unique alphanumeric ID.
   */
  public String getProblemID()
  {
    return problem_id;
  }

  /**
   * Returns the problem title.
   */
  public String getProblemTitle()
  {
    return problem_title;
  }

  /**
   * Returns the problem type string.
   */
  public String getProblemType()
  {
    return problem_type;
  }
  
  /**
   * Returns the problem's "programmatic type," intended for automated
   * recognition of problems.  Falls back to the regular problem type if
   * no programmatic type is known.
   */
  public String getProgrammaticProblemType()
  {
    if (problem_ptype == null)  return problem_type;
    return problem_ptype;
  }

  /**
   * Returns the user ID of the user which the problem is assigned to.
   */
  public String getProblemOwner()
  {
    return problem_owner;
  }

  /**
   * Returns the time that the problem report OBJECT was first entered into the
   * problem database.
   */
  public Date getProblemCreationTime()
  {
    return create_time;
  }
  
  /**
   * Returns the last time at which the problem report object was updated.
   */
  public Date getProblemUpdateTime()
  {
    return last_update_time;
  }

  /**
   * Gets the current state of the problem.
   */
  public int getProblemState()
  {
    return problem_state;
  }

  /**
   * Gets the current severity of the problem.
   */
  public int getProblemSeverity()
  {
    return problem_severity;
  }

  /**
   * Returns the object ID of the managed object that the problem involves.
   */
  public int getProblemManagedObjectID()
  {
    return problem_moid;
  }

  /**
   * Returns a name for the managed object that the problem is currently
   * indicated as primarily impacting/involving.
   * 
   * @return A managed object name.
   * @see #getBestProblemManagedObjectName()
   */
  public String getProblemManagedObjectName()
  {
    return problem_mo_name;
  }

  /**
   * Like getProblemManagedObjectName() except that this one refers to the
   * actual managed object if it is in cache.
   * 
   * @return A managed object name.
   */
  public String getBestProblemManagedObjectName()
  {
    String n = problem_mo_name;

    // A moid of 0 means no object is linked, so the name stored in the record is used.
    if (problem_moid != 0)
    {
      TWGConObject o = TWGConObject.FindObject(problem_moid);
      if (o != null && o instanceof TWGConManagedObject) { return ((TWGConManagedObject)o)
          .getName(); }
    }
    return n;
  }

  /**
   * Returns the number of detail slots which pertain to the object. Use this to
   * know how many times you need to call the various getSlotXXX() methods.
   */
  public int getNumDetailSlots()
  {
    return slot_ids.length;
  }

  /**
   * Returns the string ID of some given slot defined for the problem.
   * 
   * @param n
   *            Index of the slot whose ID should be returned
   */
  public String getSlotID(int n)
  {
    try
    {
      return slot_ids[n];
    }
    catch (ArrayIndexOutOfBoundsException aioobx)
    {}
    return null;
  }

  /**
   * Returns the name of some given slot defined for the problem.
   * 
   * @param n
   *            Index of the slot whose name you want
   */
  public String getSlotName(int n)
  {
    try
    {
      return slot_names[n];
    }
    catch (ArrayIndexOutOfBoundsException aioobx)
    {}
    return null;
  }

  /**
   * Returns the value of some given slot defined for the problem.
   * 
   * @param n
   *            Index of the slot whose value you want
   * @see TWGDataValue
   */
  public DataValue getSlotValue(int n)
  {
    try
    {
      return slot_values[n];
    }
    catch (ArrayIndexOutOfBoundsException aioobx)
    {}
    return null;
  }

  /**
   * Same as getSlotValue() but oriented towards using an explicitly-known ID to
   * get the slot value.
   * 
   * @param id
   *            Slot ID to look for.
   */
  public DataValue getSlotValueByID(String id)
  {
    for (int i = 0; i < slot_ids.length; i++)
    {
      // Matching is exact and case-sensitive, and the first match wins. Slot IDs come from the
      // record and are not expected to be null.
      if (slot_ids[i].equals(id)) { return slot_values[i]; }
    }
    return null;
  }

  /**
   * Returns the current length of the notes log for the problem report.
   */
  public long getCurrentNotesLogLength()
  {
    return log_length;
  }

  /**
   * Class-level method able to obtain an array of problem report objects for
   * all problems known at the present time.
   * 
   * @return An array of TWGConProblemReport instances.
   */
  public static TWGConProblemReport[] getAllProblemReports()
  {
    // The snapshot is copied, so changes to the index later do not alter the returned array. Its
    // order follows the hash table's enumeration.
    Enumeration enumeration = all_problems.elements();
    Vect v = new Vect();
    while (enumeration.hasMoreElements())
    {
      v.addElement(enumeration.nextElement());
    }
    TWGConProblemReport[] ret = new TWGConProblemReport[v.size()];
    for (int i = 0; i < v.size(); i++)
      ret[i] = (TWGConProblemReport)v.elementAt(i);
    return ret;
  }

  /**
   * Given a problem ID, finds the local object in cache.
   * 
   * @param id
   *            Problem ID to look for
   */
  public static TWGConProblemReport findProblemReport(String id)
  {
    return (TWGConProblemReport)all_problems.get(id);
  }
}
