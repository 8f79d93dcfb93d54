package com.ibm.eserver.rscclct;

//====================================================================================================================
/**
* Defines a set of methods that allows an object to be copied using Java serialization or cloning.  
* This interface should be implemented by an object that needs to return copies of itself to a calling program.  
*/
public interface Copyable extends java.lang.Cloneable,java.io.Serializable {
  
  /**
   * An interface field is implicitly public, static and final, so every implementor inherits this
   * constant.
   */
  static String copyright = "(C) Copyright Example Corp. 2004,2005"; 
  
  /**
   * Implementations in this package wrap any failure from clone(), including unchecked ones, in a
   * ResourceCollectionException. Callers then only need to handle that one checked type.
   */
  public Object deepCopy() throws com.ibm.eserver.rscclct.ResourceCollectionException;
      
  /**
   * Redeclared as public so callers can invoke clone() through this interface. Object.clone() is
   * protected.
   */
  public Object clone() throws java.lang.CloneNotSupportedException;
  
}
//====================================================================================================================
