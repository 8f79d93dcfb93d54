/*
 * Holds one resource's name, id and type, an optional existence flag, a manageability reference,
 * and two tables: related data keyed by its type and properties keyed by name. Entries are added,
 * replaced or removed through the mutators, and a key already present is overwritten rather than
 * duplicated. Equality and hashing depend only on id and type. deepCopy goes through clone, which
 * gives the copy fresh tables filled with cloned entries so that edits to the copy leave the
 * source untouched.
 */
package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;

///////////////////////////////////////////////////////////////////////////////
// - ResourceInstance
//   This class is used for storing attributes of a resource found
//   in the system
//   
///////////////////////////////////////////////////////////////////////////////
public class ResourceInstance implements Copyable
{
  static final long serialVersionUID = -5620523827918247911L;

  public static String TAG = "ResourceInstance";
  public static String ATTR_NAME = "resourceName";
  public static String ATTR_ID = "resourceId";
  public static String ATTR_TYPE = "resourceType";
  public static String ATTR_EXIST = "existence";

  protected String resourceName;
  protected String resourceId;
  protected String resourceType;
  /**
   * Maps each RelatedData's getRelatedDataType() to that instance, so at most one entry exists per
   * type.
   */
  protected Hashtable relatedDataList;
  /**
   * Maps each Property's getName() to that Property.
   */
  protected Hashtable properties;
  protected ManageabilityReference manageabilityReference;
  /**
   * Null means the existence was never set; the three-argument constructor leaves it null.
   */
  protected Boolean existence;

  private static String getCopyright() {
      return "(C) Copyright Example Corp. 2004,2005";
  }

  public ResourceInstance(String resourceName, String resourceId, String resourceType) throws ResourceCollectionException
  {
    this.resourceName = null;
    this.resourceId = null;
    this.resourceType = null;
    this.relatedDataList = new Hashtable();
    this.properties = new Hashtable();
    this.manageabilityReference = null;
    this.existence = null;
    this.resourceName = resourceName;
    this.resourceId   = resourceId;
    this.resourceType = resourceType;
  }

  public ResourceInstance(String resourceName, String resourceId, String resourceType, boolean existence) throws ResourceCollectionException
  {
    this.resourceName = null;
    this.resourceId = null;
    this.resourceType = null;
    this.relatedDataList = new Hashtable();
    this.properties = new Hashtable();
    this.manageabilityReference = null;
    this.existence = null;
    this.resourceName = resourceName;
    this.resourceId   = resourceId;
    this.resourceType = resourceType;
    this.existence    = new Boolean(existence);
  }

  public String getResourceName()
  {
    return resourceName;
  }

  public String getResourceId()
  {
    return resourceId;
  }

  public String getResourceType()
  {
    return resourceType;
  }

  // Existence defaults to true (don't make non-existent the popular case!)
  public boolean getExistence()
  {
    // Unset (null) and TRUE both give true; only an explicit false gives false.
    return ((existence == null) || (existence.booleanValue() == true));
  }

  // Returns the state of existence, without changing anything
  public Boolean getExistenceState()
  {
    // Unlike getExistence, this lets a caller tell an unset state (null) apart from an explicit
    // true.
    return existence;
  }

  public ManageabilityReference getManageabilityReference()
  {
    return manageabilityReference;
  }

  public void setResourceName(String resourceName)
  {
    this.resourceName = resourceName;
  }

  public void setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
  }

  public void setResourceType(String resourceType)
  {
    this.resourceType = resourceType;
  }

  public void setExistence(boolean existence)
  {
    this.existence = new Boolean(existence);
  }

  public void setManageabilityReference(ManageabilityReference manageabilityReference)
  {
    this.manageabilityReference = manageabilityReference;
  }

  public RelatedData[] getRelatedDataList() throws ResourceCollectionException
  {
    int count = 0;
    // The array is sized to the current table, so an empty table yields a zero-length array;
    // element order follows Hashtable enumeration order, not insertion order.
    RelatedData[] relatedData = new RelatedData[relatedDataList.size()];
    for (Enumeration elems = relatedDataList.elements(); elems.hasMoreElements();)
      relatedData[count++] = (RelatedData)elems.nextElement();
    return relatedData;
  }

  public RelatedData getRelatedData(String relatedDataType) throws ResourceCollectionException
  {
    return (RelatedData)relatedDataList.get(relatedDataType);
  }

  public void addRelatedData(RelatedData[] instances)
  {
    for (int i=0; i<instances.length; i++) {
      // Hashtable rejects null keys, so a null related data type throws NullPointerException; if
      // two entries share a type, the later one replaces the earlier.
      relatedDataList.put(instances[i].getRelatedDataType(), instances[i]);
    }
  }

  public void setRelatedData(RelatedData[] instances)
  {
    // Clearing first makes this a replace-all, whereas the array form of addRelatedData merges
    // into existing entries.
    relatedDataList.clear();
    for (int i=0; i<instances.length; i++) {
      relatedDataList.put(instances[i].getRelatedDataType(), instances[i]);
    }
  }

  public void addRelatedData(RelatedData instance)
  {
    relatedDataList.put(instance.getRelatedDataType(), instance);
  }

  public void removeRelatedData(String relatedDataType)
  {
    relatedDataList.remove(relatedDataType);
  }

  public Property getProperty(String name) throws ResourceCollectionException
  {
    return (Property)properties.get(name);
  }

  public Hashtable getProperties() throws ResourceCollectionException
  {
    return properties;
  }

  public void setProperty(Property property) throws ResourceCollectionException
  {
    // A property whose name is already present replaces the old one.
    properties.put(property.getName(), property);
  }

  public void setProperties(Hashtable properties) throws ResourceCollectionException
  {
    // The given table is stored as it is, so later changes to it by the caller show up in this
    // instance.
    this.properties = properties;
  }

  public void removeProperty(String name) throws ResourceCollectionException
  {
    properties.remove(name);
  }

  public void removeAllProperties() throws ResourceCollectionException
  {
    properties.clear();
  }

  public boolean equals(Object obj)
  {
    if ( !(obj instanceof ResourceInstance) )
      return false;

    String rscId   = ((ResourceInstance)obj).getResourceId();
    String rscType = ((ResourceInstance)obj).getResourceType();

    // Ids must match exactly, but types ignore case: ids "42"/"42" with types "Disk"/"DISK" are
    // equal, while "42"/" 42" are not. The result is false whenever this instance's id or type is
    // null.
    return ((resourceId != null) && (resourceType != null) && resourceId.equals(rscId) && resourceType.equalsIgnoreCase(rscType));
  }

  // Hashes on the id alone, since equal instances always share the same id.
  public int hashCode()
  {
    return (resourceId == null) ? 0 : resourceId.hashCode();
  }

  public Object deepCopy() throws ResourceCollectionException
  {
    try {
      return this.clone();
    } catch (Throwable e) {
      // Any failure from clone, including CloneNotSupportedException, is rethrown as
      // ResourceCollectionException naming the runtime class.
      throw new ResourceCollectionException("Clone on " + getClass().getName() + " failed.", e);
    }
  }

  // Override of Object.clone()
  //
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone copies every field by reference, so the tables must be replaced below or the
    // copy would share them with this instance.
    ResourceInstance resource = (ResourceInstance)super.clone();
    // Simple types and immutable objects: just copy reference (shared)
    resource.resourceName = resourceName;
    resource.resourceId   = resourceId;
    resource.resourceType = resourceType;
    // Mutable objects: preallocate new collections, then clone contents
    resource.properties      = new Hashtable();
    resource.relatedDataList = new Hashtable();
    if (manageabilityReference != null) {
      // When the reference is null, the copy keeps the null it got from super.clone.
      resource.manageabilityReference = (ManageabilityReference)manageabilityReference.clone();
    }
    // Related data
    for (
      Enumeration e1 = relatedDataList.keys(),
                  e2 = relatedDataList.elements();
      e2.hasMoreElements();
    ) {
      // Each key is paired with its value by stepping the keys and elements enumerations together,
      // so both must walk the table in the same order.
      resource.relatedDataList.put(e1.nextElement(), ((RelatedData)e2.nextElement()).clone());
    }
    // Properties
    for (
      Enumeration e1 = properties.keys(),
                  e2 = properties.elements();
      e2.hasMoreElements();
    ) {
      // Properties are copied the same way, with each value cloned into the copy's new table.
      resource.properties.put(e1.nextElement(), ((Property)e2.nextElement()).clone());
    }
    return (Object)resource;
  }
}
