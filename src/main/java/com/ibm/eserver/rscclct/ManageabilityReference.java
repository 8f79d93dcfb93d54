package com.ibm.eserver.rscclct;

//====================================================================================================================
/**
* Treats and maintains a manageability reference.  Each <code>ManageabilityReference</code> has a reference type 
* and an optional manageability reference string. 
*/
public class ManageabilityReference implements Copyable {
  

  /**
   * Fixed so that serialized forms stay compatible across builds as long as the field layout does
   * not change.
   */
  static final long serialVersionUID = 5210638140190358750L; 
  
  /**
   * Element and attribute names, presumably used when this object is written to or read from XML.
   */
  public static final String TAG = "ManageabilityReference";
  
  public static final String ATTR_TYPE = "referenceType";

  /**
   * Neither constructor nor setter checks for null. Both fields may be null, and referenceString
   * is null unless the two-argument constructor or its setter is used.
   */
  protected String referenceType = null;
  
  protected String referenceString = null;

  
  //--------------------------------------------------------------------------------------------------------------------
  private static String getCopyright() {
    return "(C) Copyright Example Corp. 2004,2005";
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a reference type and produces a manageability reference. 
  * 
  * @param referenceType The type of manageability reference.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  public ManageabilityReference(java.lang.String referenceType) throws ResourceCollectionException {

    // referenceString keeps its default of null here.
    this.referenceType = referenceType;
      
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a reference type and reference string, and produces a manageability reference. 
  * 
  * @param referenceType The type of manageability reference.
  * @param referenceString The manageability reference string.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  public ManageabilityReference(java.lang.String referenceType, java.lang.String referenceString) throws ResourceCollectionException {

    this.referenceType = referenceType;
    this.referenceString = referenceString;
      
  }
  
  
  //====================================================================================================================
  // Return methods
  //====================================================================================================================
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the type of manageability reference. 
  * 
  * @return The manageability reference type. 
  */
  public java.lang.String getReferenceType() { 
  
    return referenceType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the manageability reference string. 
  * 
  * @return The manageability reference string.
  */
  public java.lang.String getReferenceString() { 
  
    return referenceString;

  }
   

  //====================================================================================================================
  // Set methods
  //====================================================================================================================
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets a manageability reference type.
  * 
  * @param referenceType The type of manageability reference.
  */
  public void setReferenceType(java.lang.String referenceType) { 
  
    this.referenceType = referenceType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets the manageability reference string. 
  * 
  * @param referenceString The manageability reference string.
  */
  public void setReferenceString(java.lang.String referenceString) { 
  
    this.referenceString = referenceString;

  }
  
  
  //====================================================================================================================
  // Copyable interface methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>ManageabilityReference</code>.
  *  
  * @return A copy of this <code>ManageabilityReference</code>.
  * @throws ResourceCollectionException If a copy of this <code>ManageabilityReference</code> cannot be made.
  */
  public java.lang.Object deepCopy() throws ResourceCollectionException {
    
    // Any Throwable from clone(), not only CloneNotSupportedException, is wrapped with the
    // concrete class name. The message therefore names a subclass when one is being copied.
    try { 
      return clone();
    }
    catch (Throwable e) {
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.",e);
    }
    
  }

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>ManageabilityReference</code>.  
  * This method is typically invoked indirectly through use of the <code>deepCopy()</code> method.
  * 
  * @return A copy of this <code>ManageabilityReference</code>.
  * @throws CloneNotSupportedException If a copy of this <code>ManageabilityReference</code> cannot be made.
  */
  public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
    
    // super.clone() already copies both fields, so the two assignments below repeat that work.
    // Strings are immutable, so sharing them between the copies is enough for a deep copy.
    final ManageabilityReference d = (ManageabilityReference)super.clone();
    d.referenceType = referenceType;
    d.referenceString = referenceString;
    return d;
    
  }




}
//====================================================================================================================
