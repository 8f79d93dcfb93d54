package com.syrerio.twg.engine;

/**
 * This interface provides methods that may be called by the engine to alert
 * listeners about job and job activation changes.
 */
public interface TWGJobListener {

	/**
	 * Called when a new job is added.
	 * @param job the newly added job
	 */
	public void jobCreate(TWGJob job);

	/**
	 * Called when a job has been deleted
	 * @param oid the moid of the deleted job
	 */
	public void jobDelete(long oid);

	/**
	 * Called when a job has been renamed.
	 * @param job the job being renamed
	 * @param newTitle the new title of the job
	 */
	public void jobRename(TWGJob job, String newTitle);

	/**
	 * Called when the enable attribute of a job has been updated
	 * @param job the job being updated
	 * @param enable true if the attribute is enabled, false if disabled
	 */
	public void jobEnable(TWGJob job, boolean enable);

	/**
	 * Called when task activations under a job may need to be deleted.
	 * @param job the specified job
	 * @param jobDeleted true if this routine is being called after the job
	 *	has been deleted.
	 */
	public void jobTaskDelete(TWGJob job, boolean jobDeleted);

	/**
	 * Called when a new job activation is created
	 * @param act the new job activation
	 */
	public void jobActivationCreate(TWGJobActivation act);

	/**
	 * Called when a job activation state has changed
	 * @param act the job activation being updated
	 * @param newState the new state of the job activation
	 */
	public void jobActivationUpdate(TWGJobActivation act, int newState);

	/**
	 * Called when a client status has changed during a job activation
	 * @param act the job activation
	 * @param moid the moid of the client
	 * @param status the new client status
	 */
	public void jobActivationClientUpdate(TWGJobActivation act, long moid, int status);

	/**
	 * Called when a job activation has been deleted
	 * @param oid the moid of the deleted job activation
	 * @param mofID the mofID of the deleted job activation
	 */
	public void jobActivationDelete(long oid, int mofID);
}
