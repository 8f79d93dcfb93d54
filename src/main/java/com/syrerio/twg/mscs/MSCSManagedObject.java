/*
 * Models a cluster as a managed object whose members are native node objects, and keeps two static
 * registries that map the cluster name and the name resource id to the instance. The name, version
 * and resource id are saved in a small offset-indexed binary block, and restoring the object or
 * giving it a new id registers it again. Results from a full-configuration command update those
 * fields, remove members that have left the node list and set the cluster state. A set of good
 * member ids, ranked by a configured protocol priority, decides the preferred node and path. The
 * path_updated flag holds a change in that path until a caller sends an address-change
 * notification.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.cluster.TWGClusterManagedObject;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class MSCSManagedObject extends TWGClusterManagedObject {

  public static final String CLASSNAME = "com.syrerio.twg.mscs.MSCSManagedObject";

  /**
   * Lookup of clusters by cluster name; entries are added on restore, id assignment and rename,
   * and dropped in Delete.
   */
  private static Hashtable clusters = new Hashtable();
  /**
   * Lookup by name resource id; an empty resource id is never stored here.
   */
  private static Hashtable clusters_by_resid = new Hashtable();

  private String cluster_name;
  private String cluster_version;
  private String cluster_resid;

  private boolean has_group_error;
  /**
   * Members currently counted as reachable, and the only candidates for the preferred node and the
   * available paths. setNodeGood adds ids and setNodeBad removes them.
   */
  private IntValueSet good_member_ids;

  /**
   * PersistID of the node last chosen by getPreferredNode, or 0 when there is none.
   */
  private int last_preferred_node = 0;
  private String  last_preferred = null;
  /**
   * Set by getPreferredPath when the path differs from last_preferred; whoever sees it true clears
   * it and sends ObjectAddressEntryChangeNotify.
   */
  private boolean path_updated = false;

  /**
   * Byte offsets in the saved block: the header length, then the start offsets of the name,
   * version and resource id strings.
   */
  public static final int BLK_HDRLEN_OFF  = 0;
  public static final int BLK_CLUSTERNAMEOFF_OFF = 4;
  public static final int BLK_CLUSTERVERSIONOFF_OFF = 8;
  public static final int BLK_CLUSTERRESIDOFF_OFF = 12;

  /**
   * Header length of the current layout and of two shorter layouts; restoreData compares against
   * them to learn which offset slots exist.
   */
  public static final int BLK_HDRLEN = 16;
  public static final int BLK_HDRLEN_000 = 8;
  public static final int BLK_HDRLEN_001 = 12;

  // attributes
  private static final String [] attrib_ids = { "NativeMO.path",
                                                "NativeMO.allpaths",
                                                "MSCSClusterMO.version",
                                                "MSCSClusterMO.nameresid"};
  // 0 = string attribute, 1 = string array attribute
  private static final int      [] attrib_types = { 0,
                                                    1,
                                                    0,
                                                    0};
  /**
   * Resource keys in the same order as attrib_ids, looked up in nls_bundle to build descriptions.
   */
  private static final String   [] attrib_labels = { "attrib.lbl.ipc_path",
                                                     "attrib.lbl.all_ipc_paths",
                                                     "attrib.lbl.mscs_version",
                                                     "attrib.lbl.mscs_resid"};
  private static MultiLocaleBundle nls_bundle = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.mscs.MSCSNLS");

  /**
   * Construct a MSCSManagedObject
   */
  public MSCSManagedObject() {
    super();
    // these properties should be set in every constructor
    setConsoleDeletable(true);
    // The name stays unset here until restoreData fills it.
    cluster_version = "";
    cluster_resid = "";
    has_group_error = false;
    good_member_ids = new IntValueSet();
  }

  public MSCSManagedObject(String name, String resid, IntValueSet init_moids) throws TWGPersistentObjectSaveException {
    super(init_moids);
    setConsoleDeletable(true);
    setName(name);

    cluster_name = name;
    cluster_version = "";
    cluster_resid = resid;
    has_group_error = false;
    good_member_ids = new IntValueSet();
    // Marks the new object so that its fields get written out.
    this.setSaveRequired();
  }

  protected void copyTo(TWGManagedObject managedObject) {
    super.copyTo(managedObject);

    // Other managed object types receive only the superclass copy; good_member_ids is copied into
    // a new set so the two objects never share it.
    if( managedObject instanceof MSCSManagedObject ) {
      ((MSCSManagedObject) managedObject).cluster_name = this.cluster_name;
      ((MSCSManagedObject) managedObject).cluster_resid = this.cluster_resid;
      ((MSCSManagedObject) managedObject).good_member_ids = new IntValueSet(this.good_member_ids);

      ((MSCSManagedObject) managedObject).cluster_name = this.cluster_name;
      ((MSCSManagedObject) managedObject).cluster_version = this.cluster_version;
      ((MSCSManagedObject) managedObject).cluster_resid = this.cluster_resid;
      ((MSCSManagedObject) managedObject).has_group_error = this.has_group_error;
    }
  }

  public void Delete() {
    // The registries are cleared before the superclass delete, so the static finders stop
    // returning this object.
    clusters_by_resid.remove(cluster_resid);
    clusters.remove(cluster_name);
    super.Delete();
  }

  public void Destroy() throws TWGObjectDestroyException {
    super.Destroy();
  }

  protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
    // Size is the 16-byte header plus each string's encoded length, so the strings are packed
    // directly after the header.
    int len = BLK_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(cluster_name) + IntelByteBuffer.GetCompUnicodeLength(cluster_version) + IntelByteBuffer.GetCompUnicodeLength(cluster_resid);
    byte [] buf = new byte[len];

    // WriteLONG takes the value first, then the offset
    int off = BLK_HDRLEN;
    // Each WriteCompUnicode returns the offset just past its string, and that offset becomes the
    // start recorded for the next string.
    IntelByteBuffer.WriteLONG(buf, BLK_HDRLEN, BLK_HDRLEN_OFF);
    IntelByteBuffer.WriteLONG(buf, off, BLK_CLUSTERNAMEOFF_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, cluster_name, off);
    IntelByteBuffer.WriteLONG(buf, off, BLK_CLUSTERVERSIONOFF_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, cluster_version, off);
    IntelByteBuffer.WriteLONG(buf, off, BLK_CLUSTERRESIDOFF_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, cluster_resid, off);

    dictionary.put(CLASSNAME, buf);

    super.saveData(dictionary);
  }

  protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {
    super.restoreData(dictionary, resolveObjectReferences);

    // Fields are read only in the pass that does not resolve object references.
    if( ! resolveObjectReferences ) {
      byte [] buf = dictionary.get(CLASSNAME);
      if( buf == null )
        throw new TWGPersistentObjectRestoreException("no data");

      // Older blocks have shorter headers: length 8 holds only the name offset, 12 adds the
      // version offset and 16 adds the resource id offset. For example, hdrlen 12 reads the
      // version and leaves the resource id empty.
      int hdrlen = IntelByteBuffer.ReadLONG(buf, BLK_HDRLEN_OFF);
      if( hdrlen < BLK_HDRLEN_000 )
        throw new TWGPersistentObjectRestoreException("too short");

      if( hdrlen > BLK_HDRLEN_000 ) {
        int off = IntelByteBuffer.ReadLONG(buf, BLK_CLUSTERVERSIONOFF_OFF);
        cluster_version = IntelByteBuffer.ReadCompUnicode(buf, off);
      } else {
        cluster_version = "";
      }

      if( hdrlen > BLK_HDRLEN_001 ) {
        int off = IntelByteBuffer.ReadLONG(buf, BLK_CLUSTERRESIDOFF_OFF);
        cluster_resid = IntelByteBuffer.ReadCompUnicode(buf, off);
      } else {
        cluster_resid = "";
      }

      int off = IntelByteBuffer.ReadLONG(buf, BLK_CLUSTERNAMEOFF_OFF);
      cluster_name = IntelByteBuffer.ReadCompUnicode(buf, off);

      // Restored objects are registered so that the static finders can see them.
      if( cluster_resid.length() > 0 )
        clusters_by_resid.put(cluster_resid, this);
      clusters.put(cluster_name, this);
    }
  }

  public void SetObjectID(long oid) throws DuplicateObjectIDException {
    // -1 means the object had no valid id before this call.
    long old_oid = -1;

    // The object is unregistered under its current identity first; the registries are filled again
    // below once the new id is set.
    if( this.isValid() ) {
      try {
        old_oid = this.ObjectID();
        if( cluster_resid.length() > 0 )
          clusters_by_resid.remove(cluster_resid);
        clusters.remove(cluster_name);
      } catch (InvalidObjectIDException ioidx) {
      }
    }

    try {
      super.SetObjectID(oid);
      if( this.isValid() ) {
        if( cluster_resid.length() > 0 )
          clusters_by_resid.put(cluster_resid, this);
        clusters.put(cluster_name, this);
      }
    } catch (DuplicateObjectIDException doidx) {
      // If the new id is refused, the object goes back into the registries only if it held a valid
      // id before, and then the exception is passed on.
      if( this.isValid() ) {
        if( old_oid != -1 ) {
          if( cluster_resid.length() > 0 )
            clusters_by_resid.put(cluster_resid, this);
          clusters.put(cluster_name, this);
        }
      }
      throw doidx;
    }
  }

  public static MSCSManagedObject findMSCSObjectByName(String cluster_name) {
    return (MSCSManagedObject) clusters.get(cluster_name);
  }

  public static MSCSManagedObject findMSCSObjectByNameResID(String cluster_resid) {
    return (MSCSManagedObject) clusters_by_resid.get(cluster_resid);
  }

  /**
   * Does nothing unless the command returned 0.
   */
  void updateMSCSCluster(MSCSGetFullConfigCommand cmd) {
    if( cmd.ReturnCode() == 0 ) {
      boolean updated = false;

      // The version is built as major.minor.build, so 2, 1 and 4 give "2.1.4".
      String v = cmd.getClusterMajorVersion() + "." + cmd.getClusterMinorVersion() + "." + cmd.getClusterBuildNumber();
      if( ! v.equals(this.cluster_version) ) {
        this.cluster_version = v;
         updated = true;
      }

      String cname = cmd.getClusterName();
      setName(cname);
      // A rename moves the registry entry to the new key.
      if( ! cname.equals(this.cluster_name) ) {
        clusters.remove(this.cluster_name);
        this.cluster_name = cname;
        clusters.put(this.cluster_name, this);
        updated = true;
      }

      // The old resource id entry is removed before the new one is stored, and empty ids stay out
      // of the registry.
      if( ! cmd.getClusterNameResource().equals(this.cluster_resid) ) {
        if( cluster_resid.length() > 0 )
          clusters_by_resid.remove(cluster_resid);
        this.cluster_resid = cmd.getClusterNameResource();
        if( cluster_resid.length() > 0 )
          clusters_by_resid.put(cluster_resid, this);
        updated = true;
      }

      boolean newerr = false;

      int cnt = cmd.getNumberOfElements();
      StringValueSet nodenames = new StringValueSet();

      // A group in state 2 or 3 marks the whole cluster as having a group error, and node names
      // are gathered for the removal pass below.
      for(int i = 0; i < cnt; i++) {
        // element type 8 is a group, type 1 is a node
        if( cmd.getElementType(i) == 8 ) {
          long grpstate = cmd.getElementGroupState(i);
          if( (grpstate == 2) ||
              (grpstate == 3) )
            newerr = true;
        } else if( cmd.getElementType(i) == 1 ) {
          nodenames.InsertValue(cmd.getElementName(i));
        }
      }

      // now remove all members from the cluster
      // which are no longer in the cluster node list
      int[] ids = this.getMemberIDs();
      // A member is removed only if it is a native object with a non-empty computer name that the
      // command no longer lists; members with an empty name are kept.
      for(int i = 0; i < ids.length; i++) {
        TWGObject o = TWGObject.FindObject(TWGPersistentObject.fromPersistID(ids[i]));
        if( o != null ) {
          if( o instanceof TWGNativeManagedObject ) {
            TWGNativeManagedObject nmo = (TWGNativeManagedObject) o;
            String n = nmo.getComputerName();
            if( n.length() > 0 ) {
              if( nodenames.Find(n) == -1 ) {
                try {
                  removeMember(ids[i]);
                } catch( InvalidObjectIDException ioidx ) {
                  // not possible since we got id from getMemberIDs
                }
              }
            }
          }
        }
      }

      // now update the whole cluster state

      has_group_error = newerr;

      // now we compute and set the new state
      boolean did_new_state = false;

      int new_state;
      // The state is 4 when any group is in error, otherwise 5.
      if( has_group_error )
        new_state = 4;
      else
        new_state = 5;

      if( this.getState() != new_state ) {
        setState(new_state);
        did_new_state = true;
        path_updated = false;  // force recompute
      }

      // Only a change of version, name or resource id causes a save and a change notification with
      // code 6.
      if( updated ) {
        // mark it so it can be easily serialized
        this.setSaveRequired();
        try {
          this.save();
        } catch (TWGPersistentObjectSaveException posx) {
          TWGRas.error(4L, "Error saving MSCSManagedObject");
        }

        // send a notification
        this.ObjectChangedNotify(6);
        path_updated = false;
      }

      // When nothing else changed, the preferred path is still checked, and an address change is
      // sent if the path moved.
      if( !updated && ! did_new_state ) {
        getPreferredPath();
        if( path_updated ) {
          path_updated = false;
          this.ObjectAddressEntryChangeNotify();
      }
      }

      // The console is told whenever fields or the state changed.
      if( updated || did_new_state )
        TWGActiveConsole.objectUpdated(this);
    }
  }

  // this is read once and cached for the duration of the session
  private static String [] proto_priority = null;

  /**
   * Returns the preferred node's path, or null when there is no node or it has no path, and
   * records whether this differs from the value returned last time.
   */
  public String getPreferredPath() {
    TWGNativeManagedObject obj = getPreferredNode();
    String preferred = null;
    if( obj != null ) {
      preferred = obj.getPreferredPath();
    }
    // detect changes in the preferred path
    if( (preferred == null && last_preferred != null) ||
        (preferred != null && last_preferred == null) ||
        ((preferred != null && last_preferred != null) && ! preferred.equals(last_preferred)) ) {
      last_preferred = preferred;
      path_updated = true;
    }
    return preferred;
  }


  public TWGNativeManagedObject getPreferredNode() {
    // The priority list is parsed once from the space-separated config value, so "A B C" gives
    // ["A","B","C"]; extra spaces are removed by the trim after each cut.
    if( proto_priority == null ) {
      // read in the protocol priority from the config file
      String list = TWGConfigProperties.get("twg.protocol.priority");
      list = list.trim();
      ArrayList v = new ArrayList();

      while( list.length() > 0 ) {
        int space = list.indexOf(' ');
        if( space > 0 ) {
          v.add(list.substring(0, space));
          list = list.substring(space+1).trim();
        } else {
          v.add(list);
          list = "";
        }
      }
      proto_priority = new String[v.size()];

      for( int i = 0; i < v.size(); i++ )
        proto_priority[i] = (String) v.get(i);
    }
    // now find the best member node

    TWGNativeManagedObject best = null;
    // Starting at the list length means only a protocol that appears in the list can be chosen.
    int best_index = proto_priority.length;

    int[] ids = getMemberIDs();
    for( int i = 0; i < ids.length; i++ ) {
      if( good_member_ids.Find(ids[i]) != -1 ) {
        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(ids[i]);
        if( mo != null && mo instanceof TWGNativeManagedObject ) {
          TWGNativeManagedObject nmo = (TWGNativeManagedObject) mo;
          String path = nmo.getPreferredPath();
          if( path != null ) {
            // The protocol is the text before "::" in the path.
            String proto = path.substring(0, path.indexOf("::"));
            if( proto != null ) {
              int j;

              // Only entries below best_index are scanned, so a member replaces the current best
              // only with a higher-priority protocol, and among equal protocols the earlier member
              // wins. With the list [A,B] and paths "B::x" then "A::y", best_index goes to 1 and
              // then to 0, and the second member is chosen.
              for( j = 0; j < best_index; j++ ) {
                if( proto_priority[j].equals(proto) ) {
                  best_index = j;
                  best = nmo;
                }
              }
            }
          }
        }
      }
    }

    // A best node without a valid PersistID is discarded, and last_preferred_node is then 0.
    if( best != null ) {
      // this is validating the preferred member
      try {
        last_preferred_node = best.PersistID();
      } catch( InvalidObjectIDException ioidx ) {
        best = null;
        last_preferred_node = 0;
      }
    } else {
      last_preferred_node = 0;
    }

    return best;
  }

  /**
   * Gathers the all-paths attribute of every good member into one list.
   */
  public String [] GetAvailablePaths() {
    StringValueSet list = new StringValueSet();

    int [] members = getMemberIDs();
    for( int i = 0; i < members.length; i++ ) {
      if( good_member_ids.Find(members[i]) != -1 ) {
        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(members[i]);
        if( mo != null ) {
          DataValue val = mo.getAttributeValue(MSCSManagedObjectConstants.ATTRIB_ALLIPCPATHS, Locale.getDefault());
          if( val != null && val instanceof TWGStringArray ) {
            String [] v = ((TWGStringArray) val).getValue();
            list.InsertArray(v, 0, v.length);
          }
        }
      }
    }
    return list.GetValues();
  }

  public String [] getAttributeIDList() {
    // The superclass ids come first, followed by the four ids of this class.
    String [] s = super.getAttributeIDList();
    String [] new_s = new String[s.length + attrib_ids.length];
    System.arraycopy(s, 0, new_s, 0, s.length);
    System.arraycopy(attrib_ids, 0, new_s, s.length, attrib_ids.length);
    return new_s;
  }

  public DataValue getAttributeValue(String id, Locale loc) {
    // Reading the path attribute also sends any pending address-change notification.
    if( id.equals(attrib_ids[0]) ) {
      String pth = getPreferredPath();
      if( path_updated ) {
        this.ObjectAddressEntryChangeNotify();
        path_updated = false;
      }
      if( pth != null )
        return new TWGString(pth);
      else
        return null;
    } else if( id.equals(attrib_ids[1]) ) {
      return new TWGStringArray(GetAvailablePaths());
    } else if( id.equals(attrib_ids[2]) ) {
      return new TWGString(cluster_version);
    } else if( id.equals(attrib_ids[3]) ) {
      return new TWGString(cluster_resid);
    } else {
      return super.getAttributeValue(id, loc);
    }
  }

  public boolean setAttributeValue(String id, DataValue val) {
    return super.setAttributeValue(id, val);
  }

  public int getAttributeType(String id) {
    // Ids that are not found here fall through to the superclass.
    for(int i = 0; i < attrib_types.length; i++) {
      if( id.equals(attrib_ids[i]) )
        return attrib_types[i];
    }
    return super.getAttributeType(id);
  }

  public String getAttributeDescription(String id, Locale loc) {
    // Each label key serves as its own default text when the bundle has no entry.
    for(int i = 0; i < attrib_types.length; i++) {
      if( id.equals(attrib_ids[i]) )
        return nls_bundle.getString(loc, attrib_labels[i], attrib_labels[i]);
    }
    return super.getAttributeDescription(id, loc);
  }

  public String getAttributeValueString(String id, Locale loc) {
    return super.getAttributeValueString(id, loc);
  }

  //
  // Admin commands
  public boolean startPing() {
    // start cluster validation on every member with a known path
    new StringValueSet();

    boolean attempted = false;

    // Validation starts for every member, good or not, that has a preferred path.
    int [] members = getMemberIDs();
    for( int i = 0; i < members.length; i++ ) {
      TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(members[i]);
      if( mo != null ) {
        if( mo instanceof TWGNativeManagedObject ) {
          TWGNativeManagedObject nmo = (TWGNativeManagedObject) mo;
          String pth = nmo.getPreferredPath();
          if( pth != null ) {
            MSCSManagedObjectFactory.startClusterValidation(nmo, this);
            attempted = true;
          }
        }
      }
    }

    // With no member to validate, the state becomes 2 when there is a group error, otherwise 3; if
    // the state is unchanged, only the path change check runs.
    if( ! attempted ) {
      int new_state;
      if( has_group_error )
        new_state = 2;
      else
        new_state = 3;

      if( this.getState() != new_state ) {
        path_updated = false;
        setState(new_state);
        TWGActiveConsole.objectUpdated(this);
      } else {
        getPreferredPath();
        if( path_updated ) {
          path_updated = false;
          this.ObjectAddressEntryChangeNotify();
      }
    }
    }

    // Returns true whether or not any validation was started.
    return true;
  }

  public String getClusterName() {
    return cluster_name;
  }

  public String getClusterResourceID() {
    return cluster_resid;
  }

  public String getClusterServicesVersion() {
    return cluster_version;
  }

  /**
   * Scans the clusters by name and returns the first one whose members include obj, or null if
   * none does.
   */
  public static MSCSManagedObject findClusterByObject(TWGManagedObject obj) {
    MSCSManagedObject mo;
    Enumeration enumeration = clusters.elements();
    while( enumeration.hasMoreElements() ) {
      mo = (MSCSManagedObject) enumeration.nextElement();
      if( mo.isMember(obj) )
        return mo;
    }
    return null;
  }

  public void setNodeBad(TWGManagedObject node) {
    try {
      // Nodes without a valid id are ignored.
      setNodeBad(node.PersistID());
    } catch( InvalidObjectIDException ioidx ) { }
  }

  public void setNodeBad(int id) {
    good_member_ids.RemoveValue(id);
    // Only losing the current preferred node triggers a new selection; if no good node remains,
    // the state drops to 2 or 3 and validation pings are started.
    if( last_preferred_node == id ) {
      last_preferred_node = 0;
      if( getPreferredNode() == null ) {
        int new_state;
        if( has_group_error )
          new_state = 2;
        else
          new_state = 3;

        if( this.getState() != new_state ) {
          setState(new_state);
          path_updated = false;
          TWGActiveConsole.objectUpdated(this);
        } else {
          getPreferredPath();
          if( path_updated ) {
            path_updated = false;
            this.ObjectAddressEntryChangeNotify();
          }
        }

        // and start ping validation tests
        startPing();
      }
    }
  }

  public void setNodeGood(TWGManagedObject node) {
    try {
      // Non-members are ignored, and the first good node becomes the preferred node when none is
      // set.
      if( this.isMember(node) ) {
        good_member_ids.InsertValue(node.PersistID());
        if( last_preferred_node == 0 )
          last_preferred_node = node.PersistID();
      }
    } catch( InvalidObjectIDException ioidx ) { }
  }

  public boolean removeMember(int rem_moid) throws InvalidObjectIDException {
    // A removed member is also marked bad, so it stops being a path candidate and may change the
    // state as in setNodeBad.
    boolean was_member = super.removeMember(rem_moid);
    if( was_member ) {
      setNodeBad(rem_moid);
      // send a notification
      this.ObjectChangedNotify(6);
    }
    return was_member;
  }

  public String getClusterNodeName(int id) {
    // Returns "" when the id has no native managed object.
    TWGObject o = TWGObject.FindObject(TWGPersistentObject.fromPersistID(id));
    if( o != null && o instanceof TWGNativeManagedObject )
      return ((TWGNativeManagedObject) o).getComputerName();
    return "";
  }

}
