package com.ibm.eserver.rscclct;

import java.util.Date;
import java.util.Vector;

/**
 * This class is used to hold the saved criteria for a resource collection. It provides descriptive names,
 * unique ids, a refresh age, the last retrieval date and the criteria used for lookup.
 **/ 
public class ResourceCollectionCriteria implements Copyable {

  /**
   * The name, id, age and date tags are attribute names. The constants are public and not final,
   * so any caller can reassign them.
   */
  static final long serialVersionUID = -7423514436337118548L;
  public static String TAG = "ResourceCollectionCriteria";
  //tags which provide names for this object
  public static String ATTR_NAME = "criteriaName";
  public static String ATTR_ID = "criteriaId";
  public static String ATTR_AGE = "refreshAge";
  public static String ATTR_DATE = "lastRetrievedDate";

  //Collection specific attributes     
  protected String criteriaName = null;
  protected String criteriaId = null;
  
  /**
   * Null means no refresh age was given. Only the long constructors set it, and no setter changes
   * it.
   */
  protected Long refreshAge = null;

  //When the collection was last retrieved
  protected Date lastRetrievedDate = new Date(0);
    
  //Criteria used to perform the lookup of values for the resource collection  
  protected Vector resourceListCriteria = new Vector();
  
  protected Vector relationshipListCriteria = new Vector();

private static String getCopyright() {
  return "(C) Copyright Example Software 2004,2005";
}

  /**
   * Each constructor keeps the given Date reference without copying it, so later changes the
   * caller makes to that Date show up here.
   */
  public ResourceCollectionCriteria(String criteriaName, String criteriaId) throws ResourceCollectionException {
    this.criteriaName = criteriaName;
    this.criteriaId = criteriaId;
  }

  public ResourceCollectionCriteria(String criteriaName, String criteriaId, long refreshAge) throws ResourceCollectionException {
    this.criteriaName = criteriaName;
    this.criteriaId = criteriaId;
    this.refreshAge = new Long(refreshAge);
  }

  public ResourceCollectionCriteria(String criteriaName, String criteriaId, Date lastRetrievedDate) throws ResourceCollectionException {
    this.criteriaName = criteriaName;
    this.criteriaId = criteriaId;
    this.lastRetrievedDate = lastRetrievedDate;
  }

  public ResourceCollectionCriteria(String criteriaName, String criteriaId, long refreshAge, Date lastRetrievedDate) throws ResourceCollectionException {
    this.criteriaName = criteriaName;
    this.criteriaId = criteriaId;
    this.refreshAge = new Long(refreshAge);    
    this.lastRetrievedDate = lastRetrievedDate;
  }

  /**
   * Returns the name associated with this criteria.
   **/
  public String getCriteriaName() { return criteriaName; }
  
  /**
   * Returns the id associated with this criteria.
   **/
  public String getCriteriaId() { return criteriaId; }
  
  /**
   * Returns the refresh age of the collection.
   **/
  public Long getRefreshAge() { return refreshAge; }
  
  /**
   * Returns the date/time that the collection was last retrieved. 
   **/
  public Date getLastRetrievedDate() { return lastRetrievedDate; }
  
  /**
   * Returns the array of criteria used for resource-based lookup.
   **/
  public ResourceListCriteria[] getResourceListCriteria() { 
    // Builds a new array each call, so changes to the array do not affect this object. The
    // criteria objects inside are shared.
    ResourceListCriteria[] retVal = new ResourceListCriteria[resourceListCriteria.size()];
    for (int loop=0; loop<resourceListCriteria.size(); loop++) {
      retVal[loop] = (ResourceListCriteria) resourceListCriteria.get(loop);
    }
    return retVal;
  }
  
  /**
   * Returns the array of criteria used for relationship-based lookup.
   **/
  public RelationshipListCriteria[] getRelationshipListCriteria() { 
    RelationshipListCriteria[] retVal = new RelationshipListCriteria[relationshipListCriteria.size()];
    for (int loop=0; loop<relationshipListCriteria.size(); loop++) {
      retVal[loop] = (RelationshipListCriteria) relationshipListCriteria.get(loop);
    }
    return retVal;
  }
  
  /**
   * Assigns the name associated with this criteria.
   **/
  public void setCriteriaName(String name) { this.criteriaName = name; }

  /**
   * Assigns the id associated with this criteria.
   **/
  public void setCriteriaId(String id) { this.criteriaId = id; }
  
  /**
   * Assigns the date/time that the collection was last retrieved. 
   **/
  public void setLastRetrievedDate(Date dt) { this.lastRetrievedDate = dt; }
 
  /**
   * Replaces the resource-based lookup criteria with the given array.
   **/
  public void setResourceListCriteria(ResourceListCriteria[] criteria) { 
    // The old list is cleared before the array is read, so a null array leaves the list empty and
    // then throws NullPointerException.
    resourceListCriteria.clear();
    for (int loop=0; loop<criteria.length; loop++) {
      resourceListCriteria.add(criteria[loop]);
    }
  }
  
  public void addResourceListCriteria(ResourceListCriteria criteria) {
    // Adds with no duplicate check. Nulls are accepted, and clone will fail on them.
    resourceListCriteria.add(criteria);
  }
  
  /**
   * Like setResourceListCriteria, this clears first, so a null array empties the list before it
   * throws.
   */
  public void setRelationshipListCriteria(RelationshipListCriteria[] criteria) { 
    relationshipListCriteria.clear();
    for (int loop=0; loop<criteria.length; loop++) {
      relationshipListCriteria.add(criteria[loop]);
    }
  }
  
  public void addRelationshipListCriteria(RelationshipListCriteria criteria) {
    relationshipListCriteria.add(criteria);
  }
  
  /**
   * Only the name and id are compared, ignoring case. Age, date and the criteria lists are
   * ignored. Two criteria whose name or id is null are never equal, not even to themselves.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof ResourceCollectionCriteria)) return false;
    
    String thatName = ((ResourceCollectionCriteria)obj).getCriteriaName();
    String thatId = ((ResourceCollectionCriteria)obj).getCriteriaId();
    
    return ((criteriaName != null && criteriaName.equalsIgnoreCase(thatName)) &&  
            (criteriaId != null && criteriaId.equalsIgnoreCase(thatId)));
  }

  public int hashCode() {
    return foldedHash(criteriaName) * 31 + foldedHash(criteriaId);
  }

  private static int foldedHash(String s) {
    int h = 0;
    if (s != null) {
      for (int i=0; i<s.length(); i++) {
        h = 31*h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
      }
    }
    return h;
  }
  
  /**
   * Any failure during cloning, including a runtime error, is wrapped as
   * ResourceCollectionException.
   */
  public Object deepCopy() throws ResourceCollectionException {
    try {
      return clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on " + this.getClass().getName() + " failed.", e);
    }
  }
  
  public Object clone() throws CloneNotSupportedException {
    ResourceCollectionCriteria clone = (ResourceCollectionCriteria)super.clone();

    // Strings are immutable, so copying the references is enough. super.clone already copied them.
    clone.criteriaName = criteriaName;
    clone.criteriaId = criteriaId;
    // Date is mutable, so it is copied so the clone and this object do not share it. Long is
    // immutable, so the new Long only avoids sharing the reference.
    if (refreshAge != null) clone.refreshAge = new Long(refreshAge.longValue());
    if (lastRetrievedDate != null) clone.lastRetrievedDate = (Date)lastRetrievedDate.clone();
    // New Vectors are needed because super.clone would otherwise share these lists with the
    // original.
    clone.resourceListCriteria = new Vector();
    clone.relationshipListCriteria = new Vector();
    
    ResourceListCriteria[] resourceListCrits = getResourceListCriteria();
    for (int loop=0; loop<resourceListCrits.length; loop++) 
      clone.addResourceListCriteria((ResourceListCriteria)resourceListCrits[loop].clone());
      
    RelationshipListCriteria[] relationshipListCrits = getRelationshipListCriteria();
    for (int loop=0; loop<relationshipListCrits.length; loop++) 
      clone.addRelationshipListCriteria((RelationshipListCriteria)relationshipListCrits[loop].clone());
      
    return clone;           
  }
}
