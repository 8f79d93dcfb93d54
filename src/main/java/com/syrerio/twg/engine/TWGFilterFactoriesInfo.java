package com.syrerio.twg.engine;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains a list of TWGFilterFactoryInfo objects.
 */
public class TWGFilterFactoriesInfo implements Serializable
  {
  /** Vector of TWGFilterFactoryInfo objects. */
  private Vector factoriesInfo;
  /** All the above objects by id: Hashtable.put(filter factory id, FactoryInfo) */
  private Hashtable factoriesById;

  /**
   * Java serial version ID used to uniquely identify this serializable class.
   */
  static final long serialVersionUID = -8419091928253319031L;
  
  /**
   * Constructs a TWGFilterFactoriesInfo with an empty vector of 
   * TWGFilterFactoryInfo objects.
   */
  public TWGFilterFactoriesInfo()
    {
    factoriesInfo = new Vector();
    factoriesById = new Hashtable();
    }

  /**
   * Adds a TWGFilterFactoryInfo object to the list.
   * @param   info  TWGFilterFactoryInfo object to add to the factories list.
   */
  protected void addFactoryInfo(TWGFilterFactoryInfo info)
    {
    factoriesInfo.addElement(info);
    // A second entry with the same id replaces the first in the id table but is kept twice in the
    // Vector.
    factoriesById.put(info.getId(), info);
    }

  /**
   * Returns a vector of TWGFilterFactoryInfo objects.
   */
  public Vector getFactoriesInfo()
    { 
    return factoriesInfo;
    }

  /**
   * Returns the TWGFilterFactoryInfo object for the specified id.
   */
  public TWGFilterFactoryInfo getFactoryInfo(String id)
    {
    return (TWGFilterFactoryInfo)factoriesById.get(id);
    }
    
  /**
   * Returns the TWGFilterFactoryTableInfo object for the specified factory id and dbTable.
   */
  public TWGFilterFactoryTableInfo   getTableInfo(String factoryId, String tableToken)
    {
    TWGFilterFactoryInfo factory = getFactoryInfo(factoryId);
    
    // An unknown factory id makes getFactoryInfo return null, so this call throws
    // NullPointerException.
    return factory.getTableInfo(tableToken);
    }
    
  /**
   * Returns the Vector of table info of the factory with the specified id.
   */
  public Vector getTableInfo(String id)
    {
    TWGFilterFactoryInfo factory = getFactoryInfo(id);
    
    return factory.getTableInfo();
    }
    
  /**  
   *  Gets a Vector of TWGDbColumn objects for the specified factory id and dbTable.   
   */
  public Vector getColumnInfo(String factoryId, String tableToken)
    {
    TWGFilterFactoryInfo factory = getFactoryInfo(factoryId);
    // An unknown factory id or table token throws NullPointerException here rather than returning
    // null.
    TWGFilterFactoryTableInfo tableInfo = factory.getTableInfo(tableToken);

    return tableInfo.getColumnInfo();
    }
    
  /**
   *  Gets a TWGDbColumn object for the specified factory id, dbTable, and dbColumn.
   */
  public TWGDbColumn getColumnInfo(String factoryId, String tableToken, String columnToken)
    {
    TWGFilterFactoryInfo factory = getFactoryInfo(factoryId);
    TWGFilterFactoryTableInfo tableInfo = factory.getTableInfo(tableToken);

    return tableInfo.getColumnInfo(columnToken);
    }
    
  /**
   * Returns a string representation of this object.
   */
  public String toString()    
    {
    String out = null;
    
    out = " TWGFilterFactoriesInfo Object: \n \t"+factoriesInfo.toString();
    return out;
    }

  } // End of TWGFilterFactoriesInfo Class
