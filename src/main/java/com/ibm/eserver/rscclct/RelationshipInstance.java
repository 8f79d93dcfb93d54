/*
 * Represents one relationship by an id and a type string, with an optional existence flag, a
 * source and a target resource reference, and a table of named Property objects. Callers build it
 * from an id and type, then attach the references and properties through setters, and nothing
 * checks how these fit together. Equality and hashing use only the id, compared with case, and the
 * type, compared without case, so references, existence and properties never affect them. clone
 * builds a new property table filled with Property.clone copies and clones each non-null
 * reference.
 */
package com.ibm.eserver.rscclct;

//====================================================================================================================
public class RelationshipInstance implements Copyable {
  

  static final long serialVersionUID = 4680517767460154762L; 
  
  /**
   * These names are public and not final, so an assignment anywhere changes the value every caller
   * sees.
   */
  public static String TAG = "RelationshipInstance";
  
  public static String ATTR_ID = "relationshipId";

  public static String ATTR_TYPE = "relationshipType";

  public static String ATTR_EXIST = "existence";

  protected java.lang.String relationshipId = null;
  
  protected java.lang.String relationshipType = null;
  
  /**
   * Three states are possible: null, TRUE and FALSE. Only the boolean constructor and setExistence
   * set it, and neither can return it to null.
   */
  protected Boolean existence = null;  // If existence is not expected, then this will be null; implied that it exists
  
  protected com.ibm.eserver.rscclct.ResourceReference sourceReference = null;

  protected com.ibm.eserver.rscclct.ResourceReference targetReference = null;

  /**
   * Entries are keyed by each Property's own name. The table is shared by reference through
   * getProperties and setProperties, so a caller's changes show up here directly.
   */
  protected java.util.Hashtable properties = new java.util.Hashtable();
  
  
  //--------------------------------------------------------------------------------------------------------------------
  private static java.lang.String getCopyright() {
    return "(C) Copyright Example Corp. 2004,2005";
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public RelationshipInstance(java.lang.String relationshipId, java.lang.String relationshipType) throws ResourceCollectionException {

    // Neither string is checked, and existence stays null, which getExistence reports as true.
    this.relationshipId = relationshipId;
    this.relationshipType = relationshipType;
      
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public RelationshipInstance(java.lang.String relationshipId, java.lang.String relationshipType, boolean existence) throws ResourceCollectionException {

    this.relationshipId = relationshipId;
    this.relationshipType = relationshipType;
    this.existence = new Boolean(existence);
      
  }
    
  
  //====================================================================================================================
  // Return methods
  //====================================================================================================================
  
  //--------------------------------------------------------------------------------------------------------------------
  public java.lang.String getRelationshipId() { 
  
    return relationshipId;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public java.lang.String getRelationshipType() { 
  
    return relationshipType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public boolean getExistence() { 
  
    // If existence is not set, the relationship is implied to exist
    return (existence == null || existence.booleanValue());

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the existence state without interpretation
  */
  public java.lang.Boolean getExistenceState() { 
  
    // Returns null when existence was never set, so callers can tell an unset flag from an
    // explicit TRUE, which getExistence cannot.
    return existence;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public com.ibm.eserver.rscclct.ResourceReference getSourceReference() { 
  
    return sourceReference;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public com.ibm.eserver.rscclct.ResourceReference getTargetReference() { 
  
    return targetReference;

  }
  
  
  //====================================================================================================================
  // Set methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  public void setRelationshipId(java.lang.String relationshipId) { 
  
    this.relationshipId = relationshipId;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setRelationshipType(java.lang.String relationshipType) { 
  
    this.relationshipType = relationshipType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setExistence(boolean existence) { 
  
    this.existence = new Boolean(existence);

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setSourceReference(com.ibm.eserver.rscclct.ResourceReference reference) { 
  
    sourceReference = reference;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setTargetReference(com.ibm.eserver.rscclct.ResourceReference reference) { 
  
    targetReference = reference;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public com.ibm.eserver.rscclct.Property getProperty(java.lang.String name) throws ResourceCollectionException { 
  
    // Lookup uses the exact, case-sensitive name and returns null when no property has that name.
    // A null name makes Hashtable throw NullPointerException.
    return ((com.ibm.eserver.rscclct.Property)properties.get(name)); 

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public java.util.Hashtable getProperties() throws ResourceCollectionException { 
  
    return properties;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setProperty(com.ibm.eserver.rscclct.Property property) throws ResourceCollectionException { 
  
    // A property with the same name replaces the earlier one. Hashtable rejects a null key, so a
    // property whose getName returns null throws NullPointerException.
    properties.put(property.getName(), property);

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setProperties(java.util.Hashtable properties) throws ResourceCollectionException { 
  
    // The given table becomes the live store without a copy, and later changes by either side are
    // seen by both. Its values must be Property objects, since getProperty and clone cast them.
    this.properties = properties;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void removeProperty(java.lang.String name) throws ResourceCollectionException { 
  
    properties.remove(name);

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void removeAllProperties() throws ResourceCollectionException { 
  
    properties.clear();

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Tests for equality with another <code>RelationshipInstance</code> object.
  * 
  * Two <code>RelationshipInstance</code> objects are considered "equal" if both their relationship ID and relationship type are equal.
  *
  * @param obj The <code>RelationshipInstance</code> object to compare to.
  * @return <code>true</code> if the <code>RelationshipInstance</code> objects are equal; <code>false</code> if they are not equal.
  */
  public boolean equals(java.lang.Object obj) {
    if (!(obj instanceof RelationshipInstance))
      return false;
    java.lang.String rscId = ((com.ibm.eserver.rscclct.RelationshipInstance)obj).getRelationshipId();
    java.lang.String rscType = ((com.ibm.eserver.rscclct.RelationshipInstance)obj).getRelationshipType();
    // Returns false whenever this object's id or type is null, even when compared with itself.
    // Example: ids "r1" and "r1" with types "Contains" and "CONTAINS" are equal, but ids "r1" and
    // "R1" are not.
    return (relationshipId != null && relationshipType != null && relationshipId.equals(rscId) && relationshipType.equalsIgnoreCase(rscType));
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns a hash code consistent with <code>equals</code>: the id is hashed with case, and the type without case.
  *
  * @return The hash code of this <code>RelationshipInstance</code>.
  */
  public int hashCode() {
    // The id uses String.hashCode because it is compared with case. Each type character is
    // upper-cased, then lower-cased, which matches equalsIgnoreCase, so "Contains" and "CONTAINS"
    // give the same hash.
    int h = (relationshipId == null) ? 0 : relationshipId.hashCode();
    if (relationshipType != null)
      for (int i = 0; i < relationshipType.length(); i++)
        h = 31 * h + Character.toLowerCase(Character.toUpperCase(relationshipType.charAt(i)));
    return h;
  }
  
  
  //====================================================================================================================
  // Copyable interface methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>RelationshipInstance</code>.
  *  
  * @return A copy of this <code>RelationshipInstance</code>.
  * @throws ResourceCollectionException If a copy of this <code>RelationshipInstance</code> cannot be made.
  */
  public java.lang.Object deepCopy() throws ResourceCollectionException {
    
    try { 
      return clone();
    }
    catch (Throwable e) {
      // Any Throwable from clone is wrapped, and the message carries the runtime class name.
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.",e);
    }
    
  }

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>RelationshipInstance</code>.  
  * This method is typically invoked indirectly through use of the <code>deepCopy()</code> method.
  * 
  * @return A copy of this <code>RelationshipInstance</code>.
  * @throws CloneNotSupportedException If a copy of this <code>RelationshipInstance</code> cannot be made.
  */
  public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
    
    // super.clone copies every field, existence included. A Boolean cannot change, so the copy may
    // share it.
    final RelationshipInstance r = (RelationshipInstance)super.clone();
    r.relationshipId = relationshipId;
    r.relationshipType = relationshipType;
    // A new table is needed because super.clone left the copy pointing at this object's table.
    r.properties = new java.util.Hashtable();
    // Each non-null reference is replaced by its own clone, and a null reference stays null as
    // super.clone left it.
    if (sourceReference != null)
      r.sourceReference = (ResourceReference)sourceReference.clone();
    if (targetReference != null)
      r.targetReference = (ResourceReference)targetReference.clone();
    // Keys and values come from two enumerations that advance together, one step each per pass, so
    // each key is paired with its Property by position.
    java.util.Enumeration names = properties.keys();
    java.util.Enumeration props = properties.elements();
    // Each Property is copied by its own clone, which rebuilds the value from its string form. The
    // copy therefore shares no Date or array with this object.
    while (names.hasMoreElements())
      r.properties.put(names.nextElement(), ((com.ibm.eserver.rscclct.Property)props.nextElement()).clone());
    // The returned copy has its own property table and reference objects, so changes to them do
    // not reach this instance.
    return r;
    
  }
  
   

}
//====================================================================================================================
