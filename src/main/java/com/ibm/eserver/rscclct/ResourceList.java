/*
 * Collects the ResourceInstance objects found for one resource type, keyed by resource id, so an
 * id maps to at most one instance. The type doubles as the list's identifier and is the only thing
 * equals compares. clone and deepCopy build a new table and clone each instance, which in turn
 * copies that instance's properties and related data.
 */
package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;

///////////////////////////////////////////////////////////////////////////////
// - ResourceList
//   This class is used for storing metadata about a list of resources
//   found in the system by searching for one resource type
//   
///////////////////////////////////////////////////////////////////////////////
public class ResourceList implements Copyable
{
  static final long serialVersionUID = -1627992425420790918L;

  public static String TAG = "ResourceList";
  public static String ATTR_TYPE = "resourceType";

  protected String resourceType;
  protected Hashtable resourceList;

  private static String getCopyright() {
      return "(C) Copyright Example Corp. 2004,2005";
  }

  public ResourceList(String resourceType)
  {
    this.resourceType = null;
    this.resourceList = new Hashtable();
    this.resourceType = resourceType;
  }

  public String getResourceType()
  {
    return resourceType;
  }

  public String getResourceListIdentifier()
  {
    return resourceType;
  }

  public void setResourceType(String resourceType)
  {
    this.resourceType = resourceType;
  }

  public ResourceInstance[] getResources()
  {
    int count = 0;
    // Order of the returned array follows Hashtable iteration, not the order instances were added.
    ResourceInstance[] instances = new ResourceInstance[resourceList.size()];
    for (Enumeration insts = resourceList.elements(); insts.hasMoreElements();)
      instances[count++] = (ResourceInstance)insts.nextElement();
    return instances;
  }

  public ResourceInstance getResourceInstance(String resourceId)
  {
    return (ResourceInstance)resourceList.get(resourceId);
  }

  public void addResources(ResourceInstance[] instances)
  {
    for (int i=0; i<instances.length; i++)
      resourceList.put(instances[i].getResourceId(), instances[i]);
  }

  public void setResources(ResourceInstance[] instances)
  {
    // Clearing first makes the array the whole new contents; an empty array empties the list.
    resourceList.clear();
    for (int i=0; i<instances.length; i++)
      resourceList.put(instances[i].getResourceId(), instances[i]);
  }

  public void addResourceInstance(ResourceInstance instance)
  {
    resourceList.put(instance.getResourceId(), instance);
  }

  public void removeResourceInstance(String resourceId)
  {
    resourceList.remove(resourceId);
  }

  public boolean equals(Object obj)
  {
    if ( !(obj instanceof ResourceList) )
      return false;

    String rscType = ((ResourceList)obj).getResourceType();

    // Two lists are equal when both types are null or match case-sensitively, whatever they
    // contain; ResourceInstance by contrast compares types ignoring case.
    return ((resourceType == null) && (rscType == null)) || ((resourceType !=null) && resourceType.equals(rscType));
  }

  public Object deepCopy() throws ResourceCollectionException
  {
    try {
      // Failures from clone are wrapped in ResourceCollectionException with the cause kept.
      return this.clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on " + getClass().getName() + " failed.", e);
    }
  }

  // Override of Object.clone()
  //
  public Object clone() throws CloneNotSupportedException
  {
    ResourceList list = (ResourceList)super.clone();
    // Simple types and immutable objects: just copy reference (shared)
    list.resourceType = resourceType;
    // Mutable objects: preallocate new collections, then clone contents
    list.resourceList = new Hashtable();
    for (
      Enumeration e1 = resourceList.keys(),
                  e2 = resourceList.elements();
      e2.hasMoreElements();
    ) {
      // Keys and values come from two enumerations advanced in step, relying on both visiting
      // entries in the same order; each instance is cloned, not shared.
      list.resourceList.put(e1.nextElement(), ((ResourceInstance)e2.nextElement()).clone());
    }
    return (Object)list;
  }
}
