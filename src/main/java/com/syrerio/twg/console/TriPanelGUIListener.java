/*
 * Callback that TriPanelGUIEvent.deliver invokes, passing the event itself.
 */
package com.syrerio.twg.console;

import com.syrerio.uif.core.UFEventListener;

public interface TriPanelGUIListener extends UFEventListener
{
    public void triPanelGUIEvent(TriPanelGUIEvent guiEvent);
}
