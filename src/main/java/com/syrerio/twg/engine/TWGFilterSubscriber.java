/*
 * Callback contract for filter subscribers: one method receives a filter's object set with the
 * added, removed and changed IDs, the other signals that the subscription ended.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;

public interface TWGFilterSubscriber {

	public void filterMOSChangeNotify(TWGFilter filter,TWGManagedObjectSet mos,IntValueSet added,IntValueSet removed,IntValueSet changed);

	public void filterSubscribeEnded(TWGFilter filter);

}
