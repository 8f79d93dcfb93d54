/*
 * Contract for objects exposing attributes by string ID: list the IDs, read a value for a locale,
 * set a value with a success flag, and report an attribute's type.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;

import java.util.Locale;

public interface TWGGetSetInterface {

  public String[] getAttributeIDList();

  public DataValue getAttributeValue(String id,Locale loc);

  public boolean setAttributeValue(String id,DataValue val);

  public int getAttributeType(String id);

}
