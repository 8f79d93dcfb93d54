package com.syrerio.twg.alertmgr;

/**
 * This interface defines a class that listens for notifications when an action
 * is added or deleted.
 */

public interface TWGActionListener
{
	/**
	 * Indicates that new actions have been added to an existing plan and, as
	 * such, have been added to the array of actions.
	 * 
	 * @param actions
	 *            the list of new actions that have been modifed.
	 */
	void addActions(TWGAction[] actions);

	/**
	 * Indicates that a new action has been added to an existing plan and, as
	 * such, has been added to the array of actions.
	 * 
	 * @param action
	 *            the new addition to the array of TWGActions.
	 */
	void addAction(TWGAction action);

	/**
	 * Indicates that an existing action has been replaced by a new version of
	 * the same action. This method will search for the action with the same key
	 * and, if found, replace the existing action with the one provided.
	 * 
	 * @param action
	 *            the replacement for the action.
	 */
	void replaceAction(TWGAction action);

	/**
	 * Indicates that an existing action has been deleted from the plan.
	 * 
	 * @param actionKey
	 *            the action's uniquely identifying key.
	 */
	void deleteAction(long actionKey);

}
