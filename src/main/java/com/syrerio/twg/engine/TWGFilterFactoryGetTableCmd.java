package com.syrerio.twg.engine;

import java.io.Serializable;
import java.util.Locale;

public class TWGFilterFactoryGetTableCmd implements Serializable {

  public static final int TWG_FILTER_FACTORY_GET_TABLE_CMD = 0x00030006;

  /**
   * Fixed serial id, so serialized commands stay compatible while the fields are unchanged.
   */
  static final long       serialVersionUID                 = -5754037201440351177L;

  private String          factoryId;
  private String          tableName;
  private Locale          userLocale;


  /**
   *
   * @param factory
   *        The TWG filter factory id
   *
   * @param table
   *        The TWG table token name
   *
   * @param loc
   *        The locale in which the column info is to be
   *        returned
   *
   */
  public TWGFilterFactoryGetTableCmd( String factory, String table, Locale loc ) {
    factoryId = factory;
    tableName = table;
    userLocale = loc;
  }


  /*
   * Method to return the factory id
   */
  public String getFactoryId() {
    return factoryId;
  }


  /*
   * Method to return table token name
   */
  public String getTable() {
    return tableName;
  }


  /*
   * Method to return the user's locale, in which the results
   * are to be translated
   */
  public Locale getLocale() {
    return userLocale;
  }
}
