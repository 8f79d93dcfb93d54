/*
 * Pairs a lookup key with display text. toString returns the display text, so list and combo
 * renderers show it, while getKey returns the identifier.
 */
package com.syrerio.twg.console;

public class TWGListModelObject
{
  public TWGListModelObject(String key, String viewableString)
  {
    this.viewableString = viewableString;
    this.key = key;
  }

  public String getKey() { return key; }

  public String toString() { return viewableString; }

  private String viewableString;
  private String key;
}
