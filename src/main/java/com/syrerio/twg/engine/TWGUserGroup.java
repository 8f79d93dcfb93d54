/*
 * Keeps a registry of user groups keyed by lower-cased name and gives each user the merged
 * authorization of the active groups the user belongs to. Membership is read from /etc/group and
 * /etc/passwd at each check. One byte record, built by buildRecord, serves both persistence and
 * the console shadow. A group enters the registry only when restoreData runs with
 * resolveObjectReferences false, and leaves it in Destroy. A change made through setAttributeValue
 * marks the group for saving, takes a new shadow version, notifies consoles and refreshes every
 * user.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A user group of the operating system together with the authorization (privileges, task and
 * group access lists, access flags) its members get. A user who is not a super user gets the
 * union of the authorizations of the active groups he belongs to (see
 * TWGAuthorization.union). Shadowed on the console as TWGConUserGroup.
 */
public class TWGUserGroup extends TWGPersistentObject
  implements TWGProtectedGetSetInterface, TWGConsoleSpecShadowedObject
{
  private static final String CLASS_NAME = "com.syrerio.twg.engine.TWGUserGroup";

  private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConUserGroup";

  /** Flag bit of the shadow and persistent record: the group grants its authorization. */
  private static final int FLAG_ACTIVE = 0x80000000;

  /** Access flag bits (limit groups, limit tasks, read-only group access). */
  private static final int ACCESS_FLAGS_MASK = 0x07;

  /** Offsets of the record header; the shadow record uses the same layout. */
  private static final int REC_HDRLEN_OFF = 0;
  private static final int REC_OFFNAME_OFF = 4;
  private static final int REC_OFFDESC_OFF = 8;
  private static final int REC_FLAGS_OFF = 12;
  private static final int REC_OFFFILTERS_OFF = 16;
  private static final int REC_OFFTASKS_OFF = 20;
  private static final int REC_OFFPRIVS_OFF = 24;
  /**
   * The header is seven 4-byte fields (7 * 4 = 28). Each holds the byte offset of a section except
   * the one at 12, which holds the flags themselves. The sections follow in the order name,
   * description, filters, tasks, privileges.
   */
  private static final int REC_HDRLEN = 28;

  private static final String GROUP_FILE = "/etc/group";
  private static final String PASSWD_FILE = "/etc/passwd";

  /** The attributes a console can get and set; the names are those of TWGUser. */
  private static final String [] attributes = {
    "User.name",
    "User.description",
    "User.privset",
    "User.accessflags",
    "User.taskaccesslist",
    "User.filteraccesslist",
  };

  /**
   * Parallel to attributes by index, so the two arrays must stay in the same order. The codes 1, 4
   * and 3 are the DataValue types that setAttributeValue checks for privileges, access flags and
   * the two access lists.
   */
  private static final int [] attributeTypes = { 0, 0, 1, 4, 3, 3 };

  /** All user groups, keyed by lower-case name. */
  private static Hashtable groups = new Hashtable();

  private String name = "";
  private String description = "";
  private boolean active = false;
  private TWGAuthorization auth = new TWGAuthorization();
  private long state_version;

  /** Constructor used when the group is restored. */
  public TWGUserGroup() {
    // The new object gets a shadow version before any console sees it.
    UpdateShadowVersion();
  }

  // ------------------------------------------------------------------ statics

  /** Returns all user groups. */
  public static TWGUserGroup [] getAllGroups() {
    // Copies the values under the table's lock, so callers can loop over the array without holding
    // it.
    synchronized(groups) {
      TWGUserGroup [] all = new TWGUserGroup[groups.size()];
      Enumeration e = groups.elements();
      for(int i = 0; e.hasMoreElements(); ++i)
        all[i] = (TWGUserGroup) e.nextElement();
      return all;
    }
  }

  /** Returns the names of the active groups. */
  public static StringValueSet getActiveGroupIDs() {
    StringValueSet ids = new StringValueSet();
    TWGUserGroup [] all = getAllGroups();
    for(int i = 0; i < all.length; ++i)
      if(all[i].active)
        ids.InsertValue(all[i].name);
    return ids;
  }

  /**
   * Gives the user the union of the authorizations of the active groups the user belongs to.
   * A user in no active group keeps his own authorization.
   */
  public static void updateUserAuthorization(TWGUser user) {
    // Stays null until the first active group the user belongs to. That group's authorization
    // seeds a new TWGAuthorization, and later groups are merged into it.
    TWGAuthorization union = null;
    TWGUserGroup [] all = getAllGroups();
    for(int i = 0; i < all.length; ++i) {
      // isMember rereads the files on each call, so both files may be scanned once per active
      // group.
      if(all[i].active && isMember(all[i].name, user.getName())) {
        if(union == null)
          union = new TWGAuthorization(all[i].auth);
        else
          union.union(all[i].auth);
      }
    }
    // A user in no active group is left untouched.
    if(union != null) {
      if(TWGRas.isTraceENGINE)
        TWGRas.debug(4L, "TWGUserGroup.updateUserAuthorization: " + user.getName() + " gets " + union);
      user.setAuthorization(union, true);
    }
  }

  /**
   * True if the user is a member of the group: listed among its members, or having it as primary
   * group.
   */
  private static boolean isMember(String group, String uid) {
    // Trace: the line "staff:x:50:alice,bob" finds alice at once. For carol it sets gid to "50",
    // and the passwd line "carol:x:1001:50:..." then matches on its fourth field. The -1 limit
    // keeps a trailing empty member field, so "staff:x:50:" still has four fields.
    String gid = null;
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(GROUP_FILE));
      for(String line = in.readLine(); line != null; line = in.readLine()) {
        String [] f = line.split(":", -1);
        if(f.length >= 4 && f[0].equals(group)) {
          gid = f[2];
          String [] members = f[3].split(",");
          for(int i = 0; i < members.length; ++i)
            if(members[i].trim().equals(uid))
              return true;
        }
      }
      in.close();
      // A group that is not in the group file has no members, and the passwd file is not read.
      if(gid == null)
        return false;
      in = new BufferedReader(new FileReader(PASSWD_FILE));
      for(String line = in.readLine(); line != null; line = in.readLine()) {
        String [] f = line.split(":", -1);
        // The first passwd line for the user decides, whether or not its group matches.
        if(f.length >= 4 && f[0].equals(uid))
          return f[3].equals(gid);
      }
    } catch(IOException iox) {
      TWGRas.debug(4L, "TWGUserGroup.isMember: " + iox);
    } finally {
      // The group-file reader may already be closed here, and closing it again has no effect.
      if(in != null)
        try { in.close(); } catch(IOException iox) { }
    }
    return false;
  }

  // ------------------------------------------------------------------ persistence

  private synchronized byte [] buildRecord() {
    // The length is summed before writing so the buffer fits exactly; it must cover the same
    // sections the writes below produce.
    int len = REC_HDRLEN +
        IntelByteBuffer.GetCompUnicodeLength(name) +
        IntelByteBuffer.GetCompUnicodeLength(description) +
        IntelByteBuffer.GetLongValueSetLength(auth.getFilterAccessList()) +
        IntelByteBuffer.GetLongValueSetLength(auth.getTaskAccessList()) +
        IntelByteBuffer.GetStringValueSetLength(auth.getPrivilegeList());
    byte [] buf = new byte[len];
    // restoreData rejects a record whose header length is below 28.
    IntelByteBuffer.WriteLONG(buf, REC_HDRLEN, REC_HDRLEN_OFF);
    int off = REC_HDRLEN;
    // Each offset is stored before its section is written; each write returns the offset just past
    // its data. The name starts at 28.
    IntelByteBuffer.WriteLONG(buf, off, REC_OFFNAME_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, name, off);
    IntelByteBuffer.WriteLONG(buf, off, REC_OFFDESC_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, description, off);
    IntelByteBuffer.WriteLONG(buf, getFlags(), REC_FLAGS_OFF);
    IntelByteBuffer.WriteLONG(buf, off, REC_OFFFILTERS_OFF);
    off = IntelByteBuffer.WriteLongValueSet(buf, auth.getFilterAccessList(), off);
    IntelByteBuffer.WriteLONG(buf, off, REC_OFFTASKS_OFF);
    off = IntelByteBuffer.WriteLongValueSet(buf, auth.getTaskAccessList(), off);
    IntelByteBuffer.WriteLONG(buf, off, REC_OFFPRIVS_OFF);
    // The privileges are the last section, so the end offset is not needed.
    IntelByteBuffer.WriteStringValueSet(buf, auth.getPrivilegeList(), off);
    return buf;
  }

  private int getFlags() {
    // Example: access flags 0x05 on an active group give 0x80000005; bits above the mask are
    // dropped.
    return (auth.getAccessFlags() & ACCESS_FLAGS_MASK) | (active ? FLAG_ACTIVE : 0);
  }

  protected void saveData(TWGPersistentObjectDictionary dictionary)
        throws TWGPersistentObjectSaveException {
    // Stored under this class's name, then the superclass adds its own data.
    dictionary.put(CLASS_NAME, buildRecord());
    super.saveData(dictionary);
  }

  protected void restoreData(TWGPersistentObjectDictionary dictionary,
      boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {
    super.restoreData(dictionary, resolveObjectReferences);
    // The group's record is read only on the pass that does not resolve references.
    if(!resolveObjectReferences) {
      byte buf[] = dictionary.get(CLASS_NAME);
      if(buf == null)
        throw new TWGPersistentObjectRestoreException("no data");
      if(IntelByteBuffer.ReadLONG(buf, REC_HDRLEN_OFF) < REC_HDRLEN)
        throw new TWGPersistentObjectRestoreException("too short");
      name = IntelByteBuffer.ReadCompUnicode(buf, IntelByteBuffer.ReadLONG(buf, REC_OFFNAME_OFF));
      description = IntelByteBuffer.ReadCompUnicode(buf, IntelByteBuffer.ReadLONG(buf, REC_OFFDESC_OFF));
      int flags = IntelByteBuffer.ReadLONG(buf, REC_FLAGS_OFF);
      // Only the top bit and the three access bits of the flags word are used.
      active = (flags & FLAG_ACTIVE) != 0;
      auth.setFilterAccessList(IntelByteBuffer.ReadLongValueSet(buf,
          IntelByteBuffer.ReadLONG(buf, REC_OFFFILTERS_OFF)));
      auth.setTaskAccessList(IntelByteBuffer.ReadLongValueSet(buf,
          IntelByteBuffer.ReadLONG(buf, REC_OFFTASKS_OFF)));
      auth.setPrivilegeList(IntelByteBuffer.ReadStringValueSet(buf,
          IntelByteBuffer.ReadLONG(buf, REC_OFFPRIVS_OFF)));
      // The flags go last, so that lists a lifted limit makes void are cleared.
      auth.setAccessFlags(flags & ACCESS_FLAGS_MASK);
      // A group whose lower-cased name is already in the registry replaces the entry there.
      groups.put(name.toLowerCase(), this);
    }
  }

  public void Destroy() throws TWGObjectDestroyException {
    groups.remove(name.toLowerCase());
    super.Destroy();
  }

  // ------------------------------------------------------------------ attributes

  public String [] getAttributeIDList() {
    return attributes;
  }

  public int getAttributeType(String id) {
    for(int i = 0; i < attributes.length; ++i)
      if(attributes[i].equals(id))
        return attributeTypes[i];
    // 255 is returned for an unknown attribute name.
    return 255;
  }

  public DataValue getAttributeValue(String id, Locale loc) {
    if(id.equals(attributes[0]))
      return new TWGString(name);
    if(id.equals(attributes[1]))
      return new TWGString(description);
    if(id.equals(attributes[2])) {
      String [] v = auth.getPrivilegeList().GetValues();
      return new TWGStringArray(v, 0, v.length);
    }
    if(id.equals(attributes[3]))
      return new TWGInteger(auth.getAccessFlags());
    if(id.equals(attributes[4])) {
      long [] v = auth.getTaskAccessList().GetValues();
      return new TWGLongArray(v, 0, v.length);
    }
    if(id.equals(attributes[5])) {
      long [] v = auth.getFilterAccessList().GetValues();
      return new TWGLongArray(v, 0, v.length);
    }
    // An unknown attribute gives null.
    return null;
  }

  /**
   * Sets the access flags, the privileges or an access list, then passes the new authorization
   * on to the users of the group.
   */
  public boolean setAttributeValue(String id, DataValue val) {
    // The name and description cannot be set here. Example: "User.accessflags" with a TWGInteger
    // of 0x0F stores 0x07. An id with the wrong value type returns false, and nothing is saved or
    // refreshed.
    synchronized(this) {
      if(id.equals(attributes[2]) && val.getDataValueType() == 1) {
        String [] v = ((TWGStringArray) val).getValue();
        StringValueSet privs = new StringValueSet(v, 0, v.length);
        // Privileges that are not among the known token IDs are dropped.
        privs.IntersectSet(TWGPrivToken.getTokenIDs());
        auth.setPrivilegeList(privs);
      } else if(id.equals(attributes[3]) && val.getDataValueType() == 4) {
        auth.setAccessFlags(((TWGInteger) val).getValue() & ACCESS_FLAGS_MASK);
      } else if(id.equals(attributes[4]) && val.getDataValueType() == 3) {
        auth.setTaskAccessList(((TWGLongArray) val).getValue());
      } else if(id.equals(attributes[5]) && val.getDataValueType() == 3) {
        auth.setFilterAccessList(((TWGLongArray) val).getValue());
      } else {
        return false;
      }
      // Marking for save and the new shadow version happen under the lock; consoles and users are
      // told after it is released.
      setSaveRequired();
      UpdateShadowVersion();
    }
    TWGActiveConsole.objectUpdated(this);
    // Every user is refreshed, not only the members of this group.
    TWGUser [] users = TWGUser.getAllUsers();
    for(int i = 0; i < users.length; ++i)
      users[i].refreshUserInfo();
    return true;
  }

  public DataValue getAttributeValue(String id, Locale loc, TWGUser usr)
      throws UserNotAuthorizedException {
    // Anyone may read the name; every other attribute needs the engine.useradmin privilege.
    if(!attributes[0].equals(id) && !usr.hasPrivilege("engine.useradmin"))
      throw new UserNotAuthorizedException();
    return getAttributeValue(id, loc);
  }

  public boolean setAttributeValue(String id, DataValue val, TWGUser usr)
      throws UserNotAuthorizedException {
    // Every change needs the engine.useradmin privilege.
    if(!usr.hasPrivilege("engine.useradmin"))
      throw new UserNotAuthorizedException();
    return setAttributeValue(id, val);
  }

  // ------------------------------------------------------------------ shadow

  public void AttachObjectToConsole(TWGActiveConsole act_con) {
    act_con.objectAddToConsole(this);
  }

  public void DetachObjectFromConsole(TWGActiveConsole act_con) {
    try {
      // An invalid object ID is ignored, leaving the console unchanged.
      act_con.objectRemoveFromConsole(ObjectID());
    } catch(InvalidObjectIDException ioidx) {
    }
  }

  public void DetachObjectFromAllConsoles() {
    try {
      TWGActiveConsole.objectRemoveFromAllConsoles(ObjectID());
    } catch(InvalidObjectIDException ioidx) {
    }
  }

  public void UpdateShadowVersion() {
    // The version comes from the console-wide counter, so a console can tell that its copy is out
    // of date.
    state_version = TWGActiveConsole.nextShadowVersion();
  }

  public long GetShadowVersion() {
    return state_version;
  }

  public String GetConShadowClass() {
    return SHADOWCLASS;
  }

  public byte [] GetShadowRecord(Locale locale) {
    // The shadow is the persistent record, so the console class must read the same layout.
    return buildRecord();
  }

  public String toString() {
    return getClass().getName() + "[name=" + name + ", active=" + active + ", " + auth + "]";
  }
}
