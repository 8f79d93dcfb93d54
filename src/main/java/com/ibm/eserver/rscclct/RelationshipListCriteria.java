package com.ibm.eserver.rscclct;

/**
** This class represents the criteria for which relationship lists 
** have to be collected as part of a resource collection.
**/
public class RelationshipListCriteria implements Copyable {

  // version identifier for serializable interface
  static final long serialVersionUID = -7941974608347973944L;

  // class constant field containing the tag name
  public static String TAG = "RelationshipListCriteria";

  // class constant fields containing the attribute names
  public static String ATTR_TYPE = "relationshipType";
  public static String ATTR_SRC_TYPE = "sourceType";
  public static String ATTR_TGT_TYPE = "targetType";
  public static String ATTR_QRY_TYPE = "queryType";
  public static String ATTR_QRY_STR = "queryString";


  protected String relationshipType = null;
  protected String sourceType = null;
  protected String targetType = null;
  protected String queryType = null;
  protected String queryString = null;


  /**
	 * Returns the copyright notice.
	 *
	 * @return  The copyright notice.
	 */
	private static String getCopyright() {
		// Reached only from inside this class; nothing shown calls it.
		return "(C) Copyright Example Corp. 2004,2005";
	}


  /**
  ** Constructs a relationship list criteria class.
  **
  ** @param  relationshipType  The relationship type to be collected
  ** @param  sourceType        The source type to be collected
  ** @param  targetType        The target type to be collected
  **
  ** @throws ResourceCollectionException  Thrown if an error occurs.
  **/
  public RelationshipListCriteria(String relationshipType, String sourceType, String targetType)  throws ResourceCollectionException {
    // The declared ResourceCollectionException is never thrown here; callers must still handle it.
    this.relationshipType = relationshipType;
    this.sourceType = sourceType;
    this.targetType = targetType;
  }

  /**
  ** Constructs a relationship list criteria class.
  **
  ** @param  relationshipType  The relationship type to be collected
  ** @param  sourceType        The source type to be collected
  ** @param  targetType        The target type to be collected
  ** @param  queryType         The type of query to execute during the data collection
  ** @param  queryString       The query text to execute during the data collection
  **
  ** @throws ResourceCollectionException  Thrown if an error occurs.
  **/
  public RelationshipListCriteria(String relationshipType, String sourceType, String targetType, String queryType, String queryString)  throws ResourceCollectionException {
    // Nulls are accepted for any field; equals treats two nulls as a match.
    this.relationshipType = relationshipType;
    this.sourceType = sourceType;
    this.targetType = targetType;
    this.queryType = queryType;
    this.queryString = queryString;
  }

  /**
  ** Returns the relationshipType attribute for a relationship list criteria.
  **
  ** @return  The relationship type as a <code>String</code>.
  **/
  public String getRelationshipType() {
    return this.relationshipType;
  }

  /**
  ** Returns the sourceType attribute for a relationship list criteria.
  **
  ** @return  The source type as a <code>String</code>.
  **/
  public String getSourceType() {
    return this.sourceType;
  }

  /**
  ** Returns the targetType attribute for a relationship list criteria.
  **
  ** @return  The target type as a <code>String</code>.
  **/
  public String getTargetType() {
    return this.targetType;
  }

  /**
  ** Returns the queryType attribute for a relationship list criteria.
  **
  ** @return  The query type to execute during the data collection as a <code>String</code>.
  **/
  public String getQueryType() {
    return this.queryType;
  }

  /**
  ** Returns the queryString attribute for a relationship list criteria.
  **
  ** @return  The query text to execute during the data collection as a <code>String</code>.
  **/
  public String getQueryString() {
    return this.queryString;
  }

  /**
  ** Sets the relationshipType attribute for a relationship list criteria.
  **
  ** @param  relationshipType The relationship type
  **/
  public void setRelationshipType(String relationshipType) {
    this.relationshipType = relationshipType;
  }

  /**
  ** Sets the sourceType attribute for a relationship list criteria.
  **
  ** @param  sourceType The source type
  **/
  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  /**
  ** Sets the targetType attribute for a relationship list criteria.
  **
  ** @param  targetType The target type
  **/
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  /**
  ** Sets the queryType attribute for a relationship list criteria.
  **
  ** @param  queryType The query type to execute during the data collection
  **/
  public void setQueryType(String queryType) {
    this.queryType = queryType;
  }

  /**
  ** Sets the queryString attribute for a relationship list criteria.
  **
  ** @param  queryString The query text to execute during the data collection
  **/
  public void setQueryString(String queryString) {
    this.queryString = queryString;
  }


  /**
   * Compares the object (<i>obj</i>) with this <code>RelationshipListCriteria</code> object
   * for equality (key values are the relationshipType, sourceType, targetType,
   * queryType and queryString properties).
   * <p>
   * If (<i>obj</i>) is an instance of <code>RelationshipListCriteria</code> and their keys are equal,
   * then returns <code>true</code>.
   * Else returns <code>false</code>.
   * <p>
   * @param obj  Object to be compared.
   * @return  <code>true</code> if the criteria objects are equal; <code>false</code>
   *          otherwise.
   */
  public boolean equals(Object obj) {
    // Every one of the five fields must match, case-sensitively, with null matching only null.
    // hashCode below is computed from the same five fields.
    if (!(obj instanceof RelationshipListCriteria)) return false;
    else {
      String rscType = ((RelationshipListCriteria) obj).getRelationshipType();
      String srcType = ((RelationshipListCriteria) obj).getSourceType();
      String tgtType = ((RelationshipListCriteria) obj).getTargetType();
      String qryType = ((RelationshipListCriteria) obj).getQueryType();
      String qryStr = ((RelationshipListCriteria) obj).getQueryString();
      return ((this.relationshipType == null && rscType == null)  ||
              (this.relationshipType != null && this.relationshipType.equals(rscType))) &&
              ((this.sourceType == null && srcType == null) ||
              (this.sourceType != null && this.sourceType.equals(srcType))) &&
              ((this.targetType == null && tgtType == null) ||
              (this.targetType != null && this.targetType.equals(tgtType))) &&
              ((this.queryType == null && qryType == null) ||
              (this.queryType != null && this.queryType.equals(qryType))) &&
              ((this.queryString == null && qryStr == null) ||
              (this.queryString != null && this.queryString.equals(qryStr)));
    }
  }

  /**
   * Returns a hash code consistent with <code>equals</code>.
   * <p>
   * @return  The hash code of the key values.
   */
  public int hashCode() {
    int h = 17;
    h = 31 * h + (this.relationshipType == null ? 0 : this.relationshipType.hashCode());
    h = 31 * h + (this.sourceType == null ? 0 : this.sourceType.hashCode());
    h = 31 * h + (this.targetType == null ? 0 : this.targetType.hashCode());
    h = 31 * h + (this.queryType == null ? 0 : this.queryType.hashCode());
    h = 31 * h + (this.queryString == null ? 0 : this.queryString.hashCode());
    return h;
  }

  /**
   * Returns a deep copy of the <code>RelationshipListCriteria</code>.
   * The relationshipType, sourceType, targetType, queryType, and queryString elements
   * of the relationship list criteria instance are immediate <code>String</code> data
   * elements, therefore a shallow copy is sufficient for them and a deep copy is
   * not necessary for them.
   * <p>
   * @return A deep copy of the <code>RelationshipListCriteria</code>. 
   *
   * @throws ResourceCollectionException  Thrown if an error occurs.
   */
  public Object deepCopy() throws ResourceCollectionException {
    try {
      // Any Throwable from clone is wrapped with the class name.
      return clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.", e);
    }
  }

  /**
   * Performs the shallow clone operation for the <code>RelationshipListCriteria</code>.
   * <p>
   * @return A <code>RelationshipListCriteria</code> clone.
   */
  public Object clone() throws CloneNotSupportedException {
    // Every field is an immutable String, so the shallow copy from super.clone already equals a
    // deep copy; the assignments that follow only restate it.
    RelationshipListCriteria criteria = (RelationshipListCriteria)super.clone();
    criteria.relationshipType = this.relationshipType;
    criteria.sourceType = this.sourceType;
    criteria.targetType = this.targetType;
    criteria.queryType = this.queryType;
    criteria.queryString = this.queryString;
    return criteria;
  }

}
