/*
 * Adds locale-specific text to the attribute contract: a description and a value string for each
 * attribute ID.
 */
package com.syrerio.twg.engine;

import java.util.Locale;

public interface TWGGetSetDescInterface extends TWGGetSetInterface {

  public String getAttributeDescription(String id,Locale loc);

  public String getAttributeValueString(String id,Locale loc);

}
