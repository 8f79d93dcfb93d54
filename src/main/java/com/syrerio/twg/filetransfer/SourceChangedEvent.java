/*
 * Event that calls sourceChanged on its listener with the event source when delivered. The
 * listener must be an AgentSelectionListener, or the cast throws.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

public class SourceChangedEvent extends UFEvent
  {
  public SourceChangedEvent(Object source)
    {
    super(source);
    }

  public void deliver(UFEventListener listener)
    {
    ((AgentSelectionListener)listener).sourceChanged(getSource());
    }
  }
