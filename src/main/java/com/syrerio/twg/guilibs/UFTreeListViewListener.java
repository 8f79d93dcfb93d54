package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEventListener;

/**
 *  A UFEvent listener for UFTreeListViewEvent
 *     This interface is implemented by objects, presumably controllers,
 *     which want to receive events dispatched by CTreeListViews.
 *
 */
public interface UFTreeListViewListener extends UFEventListener
{
    void ufTreeListViewEvent(UFTreeListViewEvent evt);
}
