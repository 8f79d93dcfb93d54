package com.syrerio.twg.libs.container;

import com.syrerio.twg.libs.Refresher;

/**
 * A holder of one value that is told when its value was refreshed.
 */
public interface ValueRefresher extends Refresher {

	Object getValue();

	void setValue(Object aValue);
}
