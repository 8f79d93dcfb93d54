/*
 * Stores ResourceInstance objects in a Hashtable keyed by the resource id and the resource type
 * joined with "|", so an id/type pair holds one entry and adding an instance under an existing
 * pair replaces the earlier one. Lookup, add, bulk set, removal and equality each build this same
 * key, so a change to the key format must be made in all of them. Copies go through deepCopy,
 * which turns any clone failure into a ResourceCollectionException.
 */
package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds a set of resource instances, keyed by resource id and resource type.
 **/ 
public class ResourceCollectionContext implements Copyable {

private static String getCopyright() {
  return "(C) Copyright Example Software 2004,2005";
}

  static final long serialVersionUID = -33864920206907187L;
  public static String TAG = "ResourceCollectionContext";

  protected Hashtable resourceInstances = new Hashtable();

  public ResourceCollectionContext() throws ResourceCollectionException { }

  public ResourceCollectionContext(ResourceInstance instance) throws ResourceCollectionException {
    addResourceInstance(instance);
  }

  public ResourceCollectionContext(ResourceInstance[] instances) throws ResourceCollectionException {
    setResourceInstances(instances);
  }
  
  public ResourceInstance[] getResourceInstances() {
    int cnt = 0;
    // The array is sized from the table, and its order follows Hashtable enumeration, not the
    // order the instances were added.
    ResourceInstance[] retVal = new ResourceInstance[resourceInstances.size()];
    Enumeration instances = resourceInstances.elements();
    while (instances.hasMoreElements()) {
      retVal[cnt++] = (ResourceInstance) instances.nextElement();
    }
    return retVal;
  }
  
  public ResourceInstance getResourceInstance(String resourceId, String resourceType) {
    return (ResourceInstance) resourceInstances.get(resourceId + "|" + resourceType);
  }
  
  public void addResourceInstance(ResourceInstance r) {
    // Calling this with null throws NullPointerException when the key is built; for id "a" and
    // type "b" the key is "a|b".
    resourceInstances.put(r.getResourceId() + "|" + r.getResourceType(), r);
  }
  
  public void setResourceInstances(ResourceInstance[] i) {
    // The table is cleared first, so earlier entries not in the array are dropped, and when two
    // array items share an id/type pair the later one wins.
    resourceInstances.clear();
    for (int loop=0; loop<i.length; loop++) {
      resourceInstances.put(i[loop].getResourceId() + "|" + i[loop].getResourceType(), i[loop]);
    }
  }
  
  public void removeResourceInstance(String resourceId, String resourceType) {
    resourceInstances.remove(resourceId + "|" + resourceType);
  }
  
  public boolean equals(Object obj) {
    if (!(obj instanceof ResourceCollectionContext)) return false;
    ResourceCollectionContext that = (ResourceCollectionContext) obj;
    
    // With equal sizes and one entry per key, finding an equal match under the same key for each
    // entry here also covers each entry of the other object.
    if (this.resourceInstances.size() != that.resourceInstances.size()) return false;
    
    Enumeration instances = this.resourceInstances.elements();
    while (instances.hasMoreElements()) {
      ResourceInstance thisInstance = (ResourceInstance) instances.nextElement();
      ResourceInstance thatInstance = (ResourceInstance) that.resourceInstances.get(
          thisInstance.getResourceId() + "|" + thisInstance.getResourceType());
      if (thatInstance == null || !thisInstance.equals(thatInstance)) return false;
    }
    
    return true;
  }
  
  public Object deepCopy() throws ResourceCollectionException {
    try {
      return clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on " + this.getClass().getName() + " failed.", e);
    }
  }
  
  public Object clone() throws CloneNotSupportedException {
    // super.clone copies the field reference, so the table is replaced or both objects would share
    // it.
    ResourceCollectionContext clone = (ResourceCollectionContext) super.clone();
    
    clone.resourceInstances = new Hashtable();

    Enumeration keys = this.resourceInstances.keys();
    Enumeration vals = this.resourceInstances.elements();
    // keys() and elements() on the same unchanged Hashtable enumerate in matching order, which
    // keeps each key with its cloned instance.
    while (vals.hasMoreElements()) {
      clone.resourceInstances.put(keys.nextElement(), ((ResourceInstance)vals.nextElement()).clone());
    }
    
    return clone;
  }
}
