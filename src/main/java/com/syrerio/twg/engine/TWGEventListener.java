/*
 * Callback interface for receiving events and publication notices: single events, a whole list of
 * publications, and individual publish and unpublish messages.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.TWGEventEvent;
import com.syrerio.twg.alertmgr.TWGPublish;
import com.syrerio.twg.alertmgr.TWGUnpublish;

import java.util.Vector;

public interface TWGEventListener
{
	public void receiveEvent(TWGEventEvent evt);

	public void receivePublishList(Vector pubv);

	public void receivePublish(TWGPublish pub);

	public void receiveUnpublish(TWGUnpublish unpub);
}
