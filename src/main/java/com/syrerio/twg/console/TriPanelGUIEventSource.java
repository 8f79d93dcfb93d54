/*
 * Contract for components that register and unregister TriPanelGUIListener callbacks.
 */
package com.syrerio.twg.console;

public interface TriPanelGUIEventSource
{
    public void addTriPanelGUIListener(TriPanelGUIListener listener);

    public void removeTriPanelGUIListener(TriPanelGUIListener listener);
}
