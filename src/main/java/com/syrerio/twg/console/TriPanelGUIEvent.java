/*
 * An event for tri-panel tree actions. The caller constructs it with a source, then calls one init
 * method, which sets a kind code, a text and a view object through setInfo. deliver hands the
 * event to a TriPanelGUIListener.
 */
package com.syrerio.twg.console;

import com.syrerio.uif.controls.UFViewObject;
import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

public class TriPanelGUIEvent extends UFEvent
{
    /**
     * Kind codes passed to setInfo. GUI_EVT_COLLAPSE has no init method in this class.
     */
    public static final int GUI_EVT_POPUP =     100;

    public static final int GUI_EVT_EXPAND =    101;

    public static final int GUI_EVT_COLLAPSE =  102;

    public static final int GUI_EVT_SELECT =    103;

    public static final int GUI_EVT_OPEN =      104;

    public TriPanelGUIEvent(Object eventSource)
    {
        super(eventSource);
    }

    /**
     * The cast means a listener that does not implement TriPanelGUIListener causes a
     * ClassCastException.
     */
    public void deliver(UFEventListener listener)
    {
        ((TriPanelGUIListener)listener).triPanelGUIEvent(this);
    }

    public void initGUITreePopup(UFViewObject view)
    {
        setInfo(GUI_EVT_POPUP, "popup", view);
    }

    public void initGUITreeSelect(UFViewObject view)
    {
        setInfo(GUI_EVT_SELECT, "Tree view select", view);
    }

    public void initGUITreeExpand (UFViewObject group)
    {
        setInfo(GUI_EVT_EXPAND, "Tree view expand", group);
    }

    /**
     * A double-click is reported as GUI_EVT_OPEN (104), not as an expand.
     */
    public void initGUITreeExpandDoubleClick(UFViewObject tvo)
    {
        setInfo(GUI_EVT_OPEN, "Tree view expand double-click", tvo);
    }
}
