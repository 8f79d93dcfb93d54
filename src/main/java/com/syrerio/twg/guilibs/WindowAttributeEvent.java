package com.syrerio.twg.guilibs;

import java.util.EventObject;

/**
 * Object parameter to objects implementing the WindowAttributeListener interface.
 * Contains the WindowAttributes.
 */

public class WindowAttributeEvent extends EventObject
{
  /** Reference to the WindowAttributes object for this event. */
  protected WindowAttributes ivWindowAttributes;

  /**
   * WindowAttributeEvent constructor: create a WindowAttributeEvent for the given source and attributes.
   */
  public WindowAttributeEvent(Object source, WindowAttributes windowAttributes)
  {
    super(source);

    // The reference is kept as given; a null here makes getWindowAttributes throw when it clones.
    ivWindowAttributes = windowAttributes;
  }

  /**
   * Get the WindowAttributes preferences.
   *
   * @return A copy of the WindowAttributes for this change.
   */

  public WindowAttributes getWindowAttributes()
  {
    // Each caller gets its own clone, so a listener that changes the returned attributes cannot
    // alter what other listeners of the same event see.
    WindowAttributes wa=(WindowAttributes)ivWindowAttributes.clone();

    return wa;

  }
}
