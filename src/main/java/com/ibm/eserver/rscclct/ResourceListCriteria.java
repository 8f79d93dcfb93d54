/*
 * Describes one query: the resource type to search for, a query type and a query string, plus an
 * ordered list of related-data criteria. Unlike the hashtables elsewhere in this package, the
 * criteria live in a Vector, so order is kept and duplicates are allowed. equals looks only at the
 * three strings; clone and deepCopy clone each related-data criterion into a new Vector.
 */
package com.ibm.eserver.rscclct;

import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////
// - ResourceListCriteria
//   This class is used for representing a query criteria.
//
///////////////////////////////////////////////////////////////////////////////
public class ResourceListCriteria implements Copyable
{
  static final long serialVersionUID = 1214182854314702148L;

  public static String TAG = "ResourceListCriteria";
  public static String ATTR_TYPE = "resourceType";
  public static String ATTR_QRY_TYPE = "queryType";
  public static String ATTR_QRY_STR = "queryString";

  protected String                  resourceType;
  protected String                  queryType;
  protected String                  queryString;
  /**
   * Holds only RelatedDataCriteria; getRelatedDataCriteria and clone cast every element to that
   * type.
   */
  protected Vector                  relatedDataCriteriaList;

  private static String getCopyright() {
      return "(C) Copyright Example Corp. 2004,2005";
  }

  public ResourceListCriteria(String resourceType, String queryType, String queryString) throws ResourceCollectionException
  {
    this.resourceType        = null;
    this.queryType           = null;
    this.queryString         = null;
    this.relatedDataCriteriaList = new Vector();
    this.resourceType        = resourceType;
    this.queryType           = queryType;
    this.queryString         = queryString;
  }

  public String getResourceType()
  {
    return resourceType;
  }

  public String getQueryType()
  {
    return queryType;
  }

  public String getQueryString()
  {
    return queryString;
  }

  public RelatedDataCriteria[] getRelatedDataCriteria()
  {
    // Returns a new array in insertion order, so changing the array does not alter the list,
    // though the criteria objects themselves are shared.
    RelatedDataCriteria[] criteria = new RelatedDataCriteria[relatedDataCriteriaList.size()];
    for (int i=0; i<relatedDataCriteriaList.size(); i++)
      criteria[i] = (RelatedDataCriteria)relatedDataCriteriaList.get(i);
    return criteria;
  }

  public void setResourceType(String resourceType)
  {
    this.resourceType = resourceType;
  }

  public void setQueryType(String queryType)
  {
    this.queryType = queryType;
  }

  public void setQueryString(String queryString)
  {
    this.queryString = queryString;
  }

  public void setRelatedDataCriteria(RelatedDataCriteria[] criteria)
  {
    // Replaces the whole list; an empty array leaves no criteria, and order follows the array.
    relatedDataCriteriaList.clear();
    for (int i=0; i<criteria.length; i++)
      relatedDataCriteriaList.add(criteria[i]);
  }

  public void addRelatedDataCriteria(RelatedDataCriteria criteria)
  {
    // Appends without checking for duplicates or null; a null element would later make clone throw
    // NullPointerException.
    relatedDataCriteriaList.add(criteria);
  }

  public boolean equals(Object obj)
  {
    if ( !(obj instanceof ResourceListCriteria) )
      return false;

    String rscType = ((ResourceListCriteria)obj).getResourceType();
    String qryType = ((ResourceListCriteria)obj).getQueryType();
    String qryStr  = ((ResourceListCriteria)obj).getQueryString();

    // Each of the three strings must be null on both sides or equal case-sensitively; related-data
    // criteria are ignored, so two criteria differing only there are equal.
    return (((resourceType == null) && (rscType == null)) || ((resourceType !=null) && resourceType.equals(rscType))) &&
           (((queryType    == null) && (qryType == null)) || (queryType    != null  && queryType.equals(qryType)))   &&
           (((queryString  == null) && (qryStr  == null)) || (queryString  != null  && queryString.equals(qryStr)));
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
    ResourceListCriteria criteria = (ResourceListCriteria)super.clone();
    // Simple types and immutable objects: just copy reference (shared)
    criteria.resourceType  = resourceType;
    criteria.queryType     = queryType;
    criteria.queryString   = queryString;
    // Mutable objects: preallocate new collections, then clone contents
    criteria.relatedDataCriteriaList = new Vector();
    // Reads a snapshot of this instance's list and appends clones to the new Vector, keeping the
    // original order.
    RelatedDataCriteria[] relatedCriteria = getRelatedDataCriteria();
    for (int i=0; i<relatedCriteria.length; i++)
      criteria.addRelatedDataCriteria((RelatedDataCriteria)relatedCriteria[i].clone());
    return (Object)criteria;
  }
}
