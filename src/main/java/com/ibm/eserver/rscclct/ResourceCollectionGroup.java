package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class holds a group of ResourceCollection and ResourceCollectionGroup under a group name and groupid.  The
 * object may also hold Property objects keyed by name.
 **/ 
public class ResourceCollectionGroup implements Copyable {
  static final long serialVersionUID = 5270816637746460308L;
  public static String TAG = "ResourceCollectionGroup";
  public static String ATTR_NAME = "groupName";
  public static String ATTR_ID   = "groupId";

  
  /**
   * The group id is also the key this group is stored under inside a parent's collectionGroups.
   */
  protected String groupName = null; //descriptive name of group
  protected String groupId = null;   //unique id associated with this group
  
  /**
   * The collections are a list kept in order and may repeat. Nested groups are keyed by id, so
   * adding another group with the same id replaces the first one.
   */
  protected Vector collections = new Vector();
  protected Hashtable collectionGroups = new Hashtable();
  protected Hashtable properties = new Hashtable();

private static String getCopyright() {
  return "(C) Copyright Example Software 2004,2005";
}

  public ResourceCollectionGroup(String groupName, String groupId) throws ResourceCollectionException { 
    this.groupName = groupName;
    this.groupId = groupId;
  }
  
  /**
   * Returns the textual name of this group.
   **/
  public String getGroupName() { return groupName; }

  /**
   * Returns the unique id represented by this group.
   **/
  public String getGroupId() { return groupId; }
  
  
  public void setGroupName(String collectionName) { this.groupName = collectionName; }
  
  public void setGroupId(String groupId) { this.groupId = groupId; }
  
  public ResourceCollection[] getResourceCollections() { 
    int cnt=0;
    ResourceCollection[] retVal = new ResourceCollection[collections.size()];
    Enumeration elements = collections.elements();
    while (elements.hasMoreElements()) {
      retVal[cnt++] = (ResourceCollection) elements.nextElement();
    }
    return retVal;
  }

  public ResourceCollectionGroup[] getResourceCollectionGroups() { 
    int cnt=0;
    ResourceCollectionGroup[] retVal = new ResourceCollectionGroup[collectionGroups.size()];
    Enumeration elements = collectionGroups.elements();
    while (elements.hasMoreElements()) {
      retVal[cnt++] = (ResourceCollectionGroup) elements.nextElement();
    }
    return retVal;
  }

  public ResourceCollectionGroup getResourceCollectionGroup(String groupId) { 
    return (ResourceCollectionGroup) collectionGroups.get(groupId);
  }

  public void addResourceCollection(ResourceCollection collection) {
    collections.add(collection);
  }
  
  public void addResourceCollectionGroup(ResourceCollectionGroup collectionGroup) {
    // Uses the id at the time of adding. Changing the id afterwards leaves the group under its old
    // key. A null id throws NullPointerException from Hashtable.
    collectionGroups.put(collectionGroup.getGroupId(), collectionGroup);
  }
  
  /**
   * Replaces the resource collections of this group with the given array.
   **/
  public void setResourceCollections(ResourceCollection[] collections) { 
    this.collections.clear();
    // A null array only clears the collections. Null elements are still stored.
    for (int loop=0; collections!=null && loop<collections.length; loop++) {
      this.collections.add(collections[loop]);
    }
  }

  /**
   * Replaces the nested groups of this group with the given array, keyed by group id.
   **/
  public void setResourceCollectionGroups(ResourceCollectionGroup[] collectionGroups) { 
    this.collectionGroups.clear();
    for (int loop=0; collectionGroups!=null && loop<collectionGroups.length; loop++) {
      // The same id appearing twice means only the last group is kept.
      this.collectionGroups.put(collectionGroups[loop].getGroupId(), collectionGroups[loop]);
    }
  }
  
  /**
   * Returns the Property object stored under the supplied property name.
   * @param propertyName    String identifying the specific property to retrieve
   * @return                Property object for given name
   */  
  public Property getProperty(String propertyName) throws ResourceCollectionException {
    return (Property)properties.get(propertyName);
  }
  
  /**
   * Returns the live table, so changes the caller makes affect this group.
   */
  public Hashtable getProperties() throws ResourceCollectionException {
    return properties;
  }
  
  /**
   * Sets a Property object in this object.
   * @param property     Property object to save
   */ 
  public void setProperty(Property property) throws ResourceCollectionException {
    // Any earlier property with the same name is replaced.
    properties.put(property.getName(), property);
  }
  
  public void setProperties(Hashtable properties) throws ResourceCollectionException {
    // Keeps the caller's table without copying it, so later changes on either side are shared. A
    // null table makes the other property methods throw.
    this.properties = properties;
  }
  
  /** 
   * Removes the property stored under the given name.
   * @param propertyPath    String identifying the property to remove
   */
  public void removeProperty(String propertyPath) throws ResourceCollectionException {
    properties.remove(propertyPath);
  }
  
  /** 
   * Convenience method for removing all properties from this ResourceCollectionGroup.
   */
  public void removeAllProperties() throws ResourceCollectionException {
    properties.clear();
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ResourceCollectionGroup)) return false;
    ResourceCollectionGroup that = (ResourceCollectionGroup) obj;
    
    // Name and id are compared case-sensitively, unlike ResourceCollectionCriteria. Properties are
    // not compared.
    if ((this.groupName != null && this.groupName.equals(that.getGroupName())) && 
        (this.groupId != null && this.groupId.equals(that.getGroupId()))) {
      // The collections must be equal in the same order.
      if (collections.size() != that.collections.size()) return false;
      for (int loop=0; loop<collections.size(); loop++) {
        if (!collections.get(loop).equals(that.collections.get(loop))) {
          return false;
        }
      }
      if (collectionGroups.size() != that.collectionGroups.size()) return false;
      Enumeration keys;
      keys = this.collectionGroups.elements();
      // The sizes match, so checking that each of this group's subgroups exists in that group
      // covers all of that group's subgroups.
      while (keys.hasMoreElements()) {
        ResourceCollectionGroup thisCollectionGroup = (ResourceCollectionGroup) keys.nextElement();
        ResourceCollectionGroup thatCollectionGroup = (ResourceCollectionGroup) that.collectionGroups.get(thisCollectionGroup.getGroupId());
        if (thatCollectionGroup == null || !thisCollectionGroup.equals(thatCollectionGroup)) return false;
      }
      return true;
    } 
    return false;
  }
  
  public Object deepCopy() throws ResourceCollectionException {
    try {
      return clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on " + this.getClass().getName() + " failed.", e);
    }
  }
  
  public Object clone() throws CloneNotSupportedException {
    ResourceCollectionGroup clone = (ResourceCollectionGroup) super.clone();    
    clone.groupName = this.groupName;
    clone.groupId = this.groupId;
    
    // Collections, subgroups and properties are each cloned into new containers so the copy shares
    // no mutable state. The key and value enumerations depend on the table not changing while they
    // are walked.
    clone.collections = new Vector();
    for (int loop=0; loop<collections.size(); loop++) {
      clone.collections.add(((ResourceCollection)collections.get(loop)).clone());
    }
    
    Enumeration keys, vals; 
    clone.collectionGroups = new Hashtable();
    keys = this.collectionGroups.keys();
    vals = this.collectionGroups.elements();
    while (keys.hasMoreElements()) {
      clone.collectionGroups.put(keys.nextElement(), ((ResourceCollectionGroup)vals.nextElement()).clone());
    }
    
    clone.properties = new Hashtable();
    keys = this.properties.keys();
    vals = this.properties.elements();
    while (keys.hasMoreElements()) {
      clone.properties.put(keys.nextElement(), ((Property)vals.nextElement()).clone());
    }

    return clone;
  }
}
