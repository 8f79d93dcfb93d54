package com.syrerio.twg.libs.container;

/**
 * A value holder for a value that keeps itself current (such as a statistic fed by its source):
 * a refresh needs nothing more from the holder, which always hands out the value as it is now.
 */
public class RefreshingValue extends Value implements ValueRefresher {

	public RefreshingValue() {
		super();
	}

	/**
	 * The held value was refreshed in place; the holder keeps no copy that would need it.
	 */
	public void refresh() {
	}
}
