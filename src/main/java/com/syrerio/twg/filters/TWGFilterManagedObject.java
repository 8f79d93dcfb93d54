package com.syrerio.twg.filters;

import com.syrerio.twg.console.TriPanelObject;

import javax.swing.ImageIcon;

/**
 * This superclass represents an Object being managed by our 
 * management application.
 */

public class TWGFilterManagedObject extends TriPanelObject
{
  protected TWGFilterManagedObject()
  {
    super();
  }

  public TWGFilterManagedObject(long objectid, String objectName, ImageIcon imageIcon)
  {
    super(objectid, objectName, imageIcon);
  }
}
