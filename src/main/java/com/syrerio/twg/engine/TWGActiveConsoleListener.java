package com.syrerio.twg.engine;

/**
 * This interface defines the contract for objects that need to process changes to
 * an <i>active console</i>.
 */
public interface TWGActiveConsoleListener
{
	/**
	 * Called when an active console changes.
	 *
	 * @param ac active console object for which type is applicable.
	 * @param type the type of change.
	 */
	public void activeConsoleChanged(TWGActiveConsole ac, int type);
}
