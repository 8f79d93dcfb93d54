/*
 * Holds one selection rule made of three strings: a related data type, a query type and a query
 * string. Each may be null and is set through the constructor or a setter. equals and hashCode
 * both read all three fields and compare them with case, so two criteria holding the same strings
 * act as one key in a Hashtable or hash set. clone and deepCopy give a separate object that shares
 * only the strings, which cannot change.
 */
package com.ibm.eserver.rscclct;

//====================================================================================================================
public class RelatedDataCriteria implements Copyable {
  

  static final long serialVersionUID = -2057598445435287691L;

  /**
   * These names are public and not final, so an assignment anywhere changes the value every caller
   * sees.
   */
  public static String TAG = "RelatedDataCriteria";
  
  public static String ATTR_TYPE = "relatedDataType";

  public static String ATTR_QRY_TYPE = "queryType";

  public static String ATTR_QRY_STR = "queryString";
  
      
  /**
   * None of the three fields is checked; null is stored as given and is handled field by field in
   * equals and hashCode.
   */
  protected java.lang.String relatedDataType = null;
  
  protected java.lang.String queryType = null;
  
  protected java.lang.String queryString = null;
    

  
  //--------------------------------------------------------------------------------------------------------------------
  private static java.lang.String getCopyright() {
    return "(C) Copyright Example Corp. 2004,2005";
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public RelatedDataCriteria(java.lang.String relatedDataType, java.lang.String queryType, java.lang.String queryString) throws ResourceCollectionException {

    // Values are stored as given, nulls included, and nothing in the body raises the declared
    // exception.
    this.relatedDataType = relatedDataType;
    this.queryType = queryType;
    this.queryString = queryString;
      
  }
  
  
  //====================================================================================================================
  // Return methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  public java.lang.String getRelatedDataType() { 
  
    return relatedDataType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public java.lang.String getQueryType() { 
  
    return queryType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public java.lang.String getQueryString() { 
  
    return queryString;
    
  }
  
  
  //====================================================================================================================
  // Set methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  public void setRelatedDataType(java.lang.String relatedDataType) { 
  
    // Changing any field after the object is used as a key in a Hashtable or hash set changes its
    // hashCode, so lookups can no longer find that entry.
    this.relatedDataType = relatedDataType;

  }

  //--------------------------------------------------------------------------------------------------------------------
  public void setQueryType(java.lang.String queryType) { 
  
    this.queryType = queryType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setQueryString(java.lang.String queryString) { 
  
    this.queryString = queryString;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Tests for equality with another <code>RelatedDataCriteria</code> object.
  * 
  * Two <code>RelatedDataCriteria</code> objects are considered "equal" if their related data type, query type 
  * and query string are all equal.
  *
  * @param obj The <code>RelatedDataCriteria</code> object to compare to.
  * @return <code>true</code> if the <code>RelatedDataCriteria</code> objects are equal; <code>false</code> if they are not equal.
  */
  public boolean equals(java.lang.Object obj) {
    // A null argument fails here because instanceof is false for null; subclasses of this class
    // pass the test.
    if (!(obj instanceof RelatedDataCriteria))
      return false;
    java.lang.String rscType = ((RelatedDataCriteria)obj).getRelatedDataType();
    java.lang.String qryType = ((RelatedDataCriteria)obj).getQueryType();
    java.lang.String qryStr = ((RelatedDataCriteria)obj).getQueryString();
    // A field matches when both sides are null or both hold equal strings, compared with case. For
    // example, query types "SQL" and "sql" make two criteria unequal.
    return ( (relatedDataType == null && rscType == null) || (relatedDataType != null && relatedDataType.equals(rscType)) ) && 
            ( (queryType == null && qryType == null) || (queryType != null && queryType.equals(qryType)) ) &&
            ( (queryString == null && qryStr == null) || (queryString != null && queryString.equals(qryStr)) );
  }

  //--------------------------------------------------------------------------------------------------------------------
  public int hashCode() {
    // The fields are folded with the multiplier 31, and a null field adds 0. Objects equal under
    // equals therefore always hash alike, and with all three fields null the result is 0.
    int h = (relatedDataType == null) ? 0 : relatedDataType.hashCode();
    h = 31 * h + ((queryType == null) ? 0 : queryType.hashCode());
    h = 31 * h + ((queryString == null) ? 0 : queryString.hashCode());
    return h;
  }
  
  
  //====================================================================================================================
  // Copyable interface methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>RelatedDataCriteria</code>.
  *  
  * @return A copy of this <code>RelatedDataCriteria</code>.
  * @throws ResourceCollectionException If a copy of this <code>RelatedDataCriteria</code> cannot be made.
  */
  public java.lang.Object deepCopy() throws ResourceCollectionException {
    
    try { 
      return clone();
    }
    catch (Throwable e) {
      // Any Throwable from clone is wrapped, not only CloneNotSupportedException, and the message
      // carries the runtime class name.
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.",e);
    }
    
  }

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>RelatedDataCriteria</code>.  
  * This method is typically invoked indirectly through use of the <code>deepCopy()</code> method.
  * 
  * @return A copy of this <code>RelatedDataCriteria</code>.
  * @throws CloneNotSupportedException If a copy of this <code>RelatedDataCriteria</code> cannot be made.
  */
  public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
    
    // super.clone already copies all three references. Strings cannot change, so sharing them
    // leaves the copy independent of this object.
    final RelatedDataCriteria d = (RelatedDataCriteria)super.clone();
    d.relatedDataType = relatedDataType;
    d.queryType = queryType;
    d.queryString = queryString;
    return d;
    
  }
  
  

}
//====================================================================================================================
