package com.syrerio.twg.itech;

import java.util.Hashtable;

/**
 *  Encapsulates everything which a Template needs to get a value
 *  It knows the names of all keys and maps the key to a value
 */

public interface TWGTemplateData{
	/**
	 * Decides which header elements become markers.
	 */
	public boolean validKey(String key);
	public String getValue(String key);
  public Hashtable getAllValues();
  /**
   * Built-in markers bypass header definitions.
   */
  public boolean isBuiltInMarker(String text);
}
