package com.syrerio.twg.engine;

import java.io.Serializable;
import java.util.Locale;

public class TWGFilterFactoryGetColumnsCmd implements Serializable {

  /**
   * Fixed serial id, so serialized commands stay compatible while the fields are unchanged.
   */
  static final long serialVersionUID = 2803290415880451547L;

  /**
   * Command ID for getting the filter factory columns.
   */
  public static final int TWG_FILTER_FACTORY_GET_COLUMNS_CMD = 0x00030002;

  private Locale userLocale;


  /**
   *
   * @param loc
   *        The locale in which the table info is to be
   *        returned
   *
   */
  public TWGFilterFactoryGetColumnsCmd( Locale loc ) {
    userLocale = loc;
  }


  /*
   * Method to return the user's locale, in which the results
   * are to be translated
   */
  public Locale getLocale() {
    return userLocale;
  }
}
