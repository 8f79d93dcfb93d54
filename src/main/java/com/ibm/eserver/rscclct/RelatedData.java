package com.ibm.eserver.rscclct;

//====================================================================================================================
public class RelatedData implements Copyable {
  

  /**
   * Fixed so that serialized forms stay compatible while the fields (relatedDataType, properties)
   * are unchanged.
   */
  static final long serialVersionUID = -2411011651195449182L; 
  
  /**
   * These names are public static but not final, so any code can reassign them.
   */
  public static String TAG = "RelatedData";
  
  public static String ATTR_NAME = "relatedDataName";

  public static String ATTR_ID = "relatedDataId";

  public static String ATTR_TYPE = "relatedDataType";

  public static String ATTR_EXIST = "existence";

  
  protected java.lang.String relatedDataType = null;
  
  /**
   * Keyed by Property.getName(). Hashtable rejects null keys and values.
   */
  protected java.util.Hashtable properties = new java.util.Hashtable(); 
  

  
  //--------------------------------------------------------------------------------------------------------------------
  private static java.lang.String getCopyright() {
    return "(C) Copyright Example Corp. 2004,2005";
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public RelatedData(java.lang.String relatedDataType) throws ResourceCollectionException {

    this.relatedDataType = relatedDataType;
      
  }
  
  
  //====================================================================================================================
  // Return methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  public java.lang.String getRelatedDataType() { 
  
    //Return only the relatedDataType
    return (relatedDataType);

  }
  
  
  //====================================================================================================================
  // Set methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  public void setRelatedDataType(java.lang.String relatedDataType) { 
  
    this.relatedDataType = relatedDataType;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public Property getProperty(java.lang.String name) throws ResourceCollectionException { 
  
    // Returns null when no property has this name.
    return ((Property)properties.get(name)); 

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public java.util.Hashtable getProperties() throws ResourceCollectionException { 
  
    // Returns the live table, not a copy, so changes made by the caller affect this object.
    return properties;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setProperty(Property property) throws ResourceCollectionException { 
  
    // A property with an existing name replaces the earlier one. A null name throws
    // NullPointerException.
    properties.put(property.getName(), property);

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  public void setProperties(java.util.Hashtable properties) throws ResourceCollectionException { 
  
    // The table is stored by reference and not copied. A null argument makes later property calls
    // throw.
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
  * Tests for equality with another <code>RelatedData</code> object.
  * 
  * Two <code>RelatedData</code> objects are considered "equal" if their related data type is equal.
  *
  * @param obj The <code>RelatedData</code> object to compare to.
  * @return <code>true</code> if the <code>RelatedData</code> objects are equal; <code>false</code> if they are not equal.
  */
  public boolean equals(java.lang.Object obj) {
    // Equality uses only the type, compared without regard to case. Properties are ignored. A null
    // type is never equal to anything, not even to this object itself.
    if (!(obj instanceof RelatedData))
      return false;
    java.lang.String rscType = ((RelatedData)obj).getRelatedDataType();
    return (relatedDataType != null && relatedDataType.equalsIgnoreCase(rscType));
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns a hash code consistent with <code>equals</code>: it depends only on the related data type,
  * computed without regard to case.
  *
  * @return The hash code of this <code>RelatedData</code>.
  */
  public int hashCode() {
    int h = 0;
    if (relatedDataType != null)
      for (int i = 0; i < relatedDataType.length(); i++)
        h = 31 * h + java.lang.Character.toLowerCase(java.lang.Character.toUpperCase(relatedDataType.charAt(i)));
    return h;
  }
  
 
  //====================================================================================================================
  // Copyable interface methods
  //====================================================================================================================
    
  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>RelatedData</code>.
  *  
  * @return A copy of this <code>RelatedData</code>.
  * @throws ResourceCollectionException If a copy of this <code>RelatedData</code> cannot be made.
  */
  public java.lang.Object deepCopy() throws ResourceCollectionException {
    
    // Any Throwable from clone() is wrapped, so the unchecked exceptions thrown by
    // Property.clone() are also reported as ResourceCollectionException.
    try { 
      return clone();
    }
    catch (Throwable e) {
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.",e);
    }
    
  }

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>RelatedData</code>.  
  * This method is typically invoked indirectly through use of the <code>deepCopy()</code> method.
  * 
  * @return A copy of this <code>RelatedData</code>.
  * @throws CloneNotSupportedException If a copy of this <code>RelatedData</code> cannot be made.
  */
  public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
    
    final RelatedData d = (RelatedData)super.clone();
    d.relatedDataType = relatedDataType;
    // Without a fresh table, the copy would share the original's table through super.clone().
    d.properties = new java.util.Hashtable();
    // keys() and elements() are walked in step, and each key is paired with the element at the
    // same position. Both must come from the unmodified table.
    java.util.Enumeration names = properties.keys();
    java.util.Enumeration props = properties.elements();
    while (names.hasMoreElements())
      d.properties.put(names.nextElement(), ((Property)props.nextElement()).clone());
    return d;
    
  }
   

}
//====================================================================================================================
