/*
 * Filter tree node that adds a leaf flag and an optional token name to TriPanelObject. Each full
 * constructor passes the id, name and icons to the matching superclass constructor, stores isLeaf
 * and tokenName, then hands the leaf flag to setAsSource; the overloads without a token delegate
 * to them with a null token.
 */
package com.syrerio.twg.filters;

import com.syrerio.twg.console.TriPanelObject;

import javax.swing.ImageIcon;

/**
 * This superclass represents an Object being managed by our 
 * management application.
 */

public class TWGFilterObject extends TriPanelObject
{
  private long ivObjectID = 0;
  /**
   * Defaults to true, so an object built with the protected no-arg constructor reports itself as a
   * leaf and has a null token name.
   */
  private boolean isLeaf = true;
  private String tokenName = null;

  protected TWGFilterObject()
  {
    super();
  }

  public TWGFilterObject(long objectid, boolean isleaf, String tokenName, String objectName, ImageIcon objectImage)
  {
    super(objectid, objectName, objectImage);
    this.isLeaf = isleaf;
    this.tokenName = tokenName;

    setAsSource(isleaf);
  }

  public TWGFilterObject(long objectid, boolean isleaf, String tokenName, String objectName, ImageIcon objectImage, ImageIcon smallObjectImage)
  {
    super(objectid, objectName, objectImage, smallObjectImage);
    this.isLeaf = isleaf;
    this.tokenName = tokenName;

    setAsSource(isleaf);
  }

  public TWGFilterObject(long objectid, boolean isleaf, String tokenName, String objectName, ImageIcon objectImage, ImageIcon smallObjectImage, ImageIcon bigObjectImageExpanded, ImageIcon smallObjectImageExpanded)
  {
    super(objectid, objectName, objectImage, smallObjectImage, bigObjectImageExpanded, smallObjectImageExpanded);
    this.isLeaf = isleaf;
    this.tokenName = tokenName;

    setAsSource(isleaf);
  }

  /**
   * Delegates with a null token name, so getTokenName returns null until setTokenName is called.
   */
  public TWGFilterObject(long objectid, boolean isleaf, String objectName, ImageIcon objectImage)
  {
    this(objectid, isleaf, null, objectName, objectImage);
  }

  public TWGFilterObject(long objectid, boolean isleaf, String objectName, ImageIcon objectImage, ImageIcon smallObjectImage)
  {
    this(objectid, isleaf, null, objectName, objectImage, smallObjectImage);
  }

  public TWGFilterObject(long objectid, boolean isleaf, String objectName, ImageIcon objectImage, ImageIcon smallObjectImage, ImageIcon bigObjectImageExpanded, ImageIcon smallObjectImageExpanded)
  {
    this(objectid, isleaf, null, objectName, objectImage, smallObjectImage, bigObjectImageExpanded, smallObjectImageExpanded);
  }

  public boolean isLeaf()
  {
    return isLeaf;
  }
  public String getTokenName()
  {
    return tokenName;
  }
  public void setTokenName(String tokenName)
  {
    this.tokenName = tokenName;
  }
}
