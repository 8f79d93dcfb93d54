/*
 * Points at one discovered resource by name, id and type, with an optional manageability
 * reference, but carries none of the properties, related data or existence flag that
 * ResourceInstance holds. Equality uses id and type the same way ResourceInstance does, and clone
 * copies the manageability reference while sharing the strings.
 */
package com.ibm.eserver.rscclct;

///////////////////////////////////////////////////////////////////////////////
// - ResourceReference
//   This class is used for storing a references to a resource found
//   in the system.
//   
///////////////////////////////////////////////////////////////////////////////
public class ResourceReference implements Copyable
{
  static final long serialVersionUID = 3609540153035677133L;

  public static String TAG = "ResourceReference";
  public static String ATTR_NAME = "resourceName";
  public static String ATTR_ID = "resourceId";
  public static String ATTR_TYPE = "resourceType";

  protected String resourceName;
  protected String resourceId;
  protected String resourceType;
  /**
   * Optional; left null by the constructor and copied by clone only when set.
   */
  protected ManageabilityReference manageabilityReference;

  private static String getCopyright() {
      return "(C) Copyright Example Corp. 2004,2005";
  }

  public ResourceReference(String resourceName, String resourceId, String resourceType) throws ResourceCollectionException
  {
    this.resourceName = null;
    this.resourceId = null;
    this.resourceType = null;
    this.manageabilityReference = null;
    this.resourceName = resourceName;
    this.resourceId   = resourceId;
    this.resourceType = resourceType;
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

  public void setManageabilityReference(ManageabilityReference manageabilityReference)
  {
    this.manageabilityReference = manageabilityReference;
  }

  public boolean equals(Object obj)
  {
    if ( !(obj instanceof ResourceReference) )
      return false;

    String rscId   = ((ResourceReference)obj).getResourceId();
    String rscType = ((ResourceReference)obj).getResourceType();

    // Id is compared exactly and type ignoring case, so id 7 of type Host equals id 7 of type
    // HOST; a null id or type on this object gives false.
    return ((resourceId != null) && (resourceType != null) && resourceId.equals(rscId) && resourceType.equalsIgnoreCase(rscType));
  }

  public Object deepCopy() throws ResourceCollectionException
  {
    try {
      // Any Throwable from clone becomes a ResourceCollectionException carrying the cause.
      return this.clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on " + getClass().getName() + " failed.", e);
    }
  }

  // Override of Object.clone()
  //
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone already copies every field, so the copy first shares the manageability
    // reference; the step below replaces it when present.
    ResourceReference reference = (ResourceReference)super.clone();
    // Simple types and immutable objects: just copy reference (shared)
    reference.resourceName = resourceName;
    reference.resourceId   = resourceId;
    reference.resourceType = resourceType;
    // Mutable objects: clone contents
    if (manageabilityReference != null) {
      // Gives the copy its own manageability reference so changes to one do not reach the other; a
      // null reference stays null.
      reference.manageabilityReference = (ManageabilityReference)manageabilityReference.clone();
    }
    return reference;
  }
}
