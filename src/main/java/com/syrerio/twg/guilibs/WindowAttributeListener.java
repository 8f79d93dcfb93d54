package com.syrerio.twg.guilibs;

import java.util.EventListener;

/**
 * The listener interface for receiving window attribute events.
 * The class that is interested in processing a window attribute event implements this interface.
 */
public interface WindowAttributeListener extends EventListener
{
  /**
   * Invoked when window attributes are changed.
   */
  public void windowAttributesChanged(WindowAttributeEvent e);
}
