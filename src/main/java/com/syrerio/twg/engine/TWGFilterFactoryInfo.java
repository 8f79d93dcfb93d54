package com.syrerio.twg.engine;

import com.syrerio.twg.libs.StringSortSet;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Simple accessor class to get basic, serializable information about a
 * TWGFilterFactory object.
 *
 */
public class TWGFilterFactoryInfo
    implements Serializable {

  static final long serialVersionUID = 2718047544803745801L;

  private String    factoryId;
  private String    displayName;
  private String    graphicName;
  private Vector    tablesInfo       = new Vector();
  private Hashtable tablesByTokenName = new Hashtable();


  /**
   * Constructor for accessor class.
   *
   * @param id The unique id of the filter factory
   *
   * @param display_name The display name for the factory
   *
   * @param graphic The icon graphic name for this factory.
   */
  public TWGFilterFactoryInfo( String id, String display_name, String graphic ) {

    factoryId = id;
    displayName = display_name;
    graphicName = graphic;
  }


  /**
   * Method for adding tables to the factory
   *
   * @param info The table to be added
   *
   */
  protected void addTable( TWGFilterFactoryTableInfo info ) {

    // The whole vector is resorted by display name on every add, so each addition costs a full
    // rebuild of the sorted list.
    tablesInfo.addElement( info );

    //
    // Sort the information based on display name
    //
    StringSortSet tableInfoSet = new StringSortSet();

    for ( int i = 0; i < tablesInfo.size(); i++ ) {
      TWGFilterFactoryTableInfo tableInfo = (TWGFilterFactoryTableInfo)(tablesInfo.elementAt( i ));
      tableInfoSet.InsertValue( tableInfo.getDisplayName(), tableInfo );
    }

    //
    // Pull the infos out of the set, sorted, and put them back in the vector
    // for the factory
    //
    tablesInfo = new Vector();
    Object[] tables = tableInfoSet.GetObjects();

    for ( int i = 0; i < tables.length; i++ ) {
      tablesInfo.addElement( (TWGFilterFactoryTableInfo)tables[i] );
    }

    tableInfoSet = null;

    //
    // Now fill the by token name hash map for quick lookup by token name
    //
    tablesByTokenName.put( info.getTokenName(), info );
  }


  /**
   * Get the unique id by which the factory can be found
   */
  public String getId() {
    return factoryId;
  }


  /**
   * Get the factory display name
   */
  public String getDisplayName() {
    return displayName;
  }


  /**
   * Get the name of the icon for this factory
   */
  public String getGraphicName() {
    return graphicName;
  }


  /**
   * Get the vector of tables for which this factory can
   * create filters, sorted by display name.  Each element
   * in the vector returned is a TWGFilterFactoryTableInfo
   * object.
   *
   */
  public Vector getTableInfo() {
    return tablesInfo;
  }


  /**
   * Get the table information for a particular table in
   * the factory.
   *
   * @param token The token representing the table
   *
   */
  public TWGFilterFactoryTableInfo getTableInfo( String token ) {
    return (TWGFilterFactoryTableInfo)tablesByTokenName.get( token );
  }


  /**
   * Get the column information for all columns in a particular
   * table in the factory.
   *
   * @param tableToken The token representing the table
   *
   * @return A vector of column information for the table
   *
   */
  public Vector getColumnInfo( String tableToken ) {

    TWGFilterFactoryTableInfo tableInfo;

    // An unknown table token gives a null table info and so a NullPointerException here.
    tableInfo = (TWGFilterFactoryTableInfo)tablesByTokenName.get( tableToken );

    return tableInfo.getColumnInfo();
  }


  /**
   * Get the column information for one single column in
   * a particular table in the factory.
   *
   * @param tableToken The token representing the table
   *
   * @param columnToken The token representing the column
   *
   * @return A single TWGDbColumn object
   *
   */
  public TWGDbColumn getColumnInfo( String tableToken, String columnToken ) {

    TWGFilterFactoryTableInfo tableInfo;

    // An unknown table token gives a NullPointerException here, as in the single-argument form.
    tableInfo = (TWGFilterFactoryTableInfo)tablesByTokenName.get( tableToken );

    return tableInfo.getColumnInfo( columnToken );
  }


  /**
   * Returns a string representation of the object.
   *
   */
  public String toString() {

    String out = null;

    out = " TWGFilterFactoryInfo Object: \n" +
          " \tFilter Factory id:    " + factoryId + "\n" +
          " \tDisplay Name:         " + displayName + "\n" +
          " \tIcon Graphic Name:    " + graphicName + "\n" +
          " \tFilter Factory Tables:\n";

    for ( Enumeration enumeration = tablesInfo.elements();
          enumeration.hasMoreElements(); ) {
      out += " \t\t" + enumeration.nextElement() + "\n";
    }

    return out;
  }

}
