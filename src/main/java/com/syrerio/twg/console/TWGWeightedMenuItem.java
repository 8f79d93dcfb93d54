/*
 * Exposes an integer sorting weight for an item placed in a menu.
 */
package com.syrerio.twg.console;

public interface TWGWeightedMenuItem {
	int getSortingWeight ();
}
