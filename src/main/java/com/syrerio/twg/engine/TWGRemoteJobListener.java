/*
 * Declares the callbacks through which changes to triggers, jobs and job activations are reported.
 * In this code, TWGRemoteJobActivation.updateDelta calls jobActivationUpdated and
 * jobActivationClientUpdated. TWGRemoteJob.taskLabelChanged reports renames through
 * TWGRemoteJobManager.jobRenamed, not through this interface.
 */
package com.syrerio.twg.engine;

/**
 * Simple callback interface to allow notification of local cached remote jobs.
 */
public interface TWGRemoteJobListener
{
	// trigger management
	public void triggerCreated( TWGRemoteTrigger trigger );
	public void triggerUpdated( TWGRemoteTrigger trigger );
	public void triggerDeleted( long triggerIdentifier );

	// job management
	public void jobCreated( TWGRemoteJob job );
	public void jobDeleted( long jobIdentifier );
	public void jobRenamed( TWGRemoteJob job, String newLabel );
	public void jobEnabled( TWGRemoteJob job, boolean bEnabled );
	public void jobTaskDeleted( TWGRemoteJob job, boolean bDeleted );
	public void jobAttachedToTrigger( long jobIdentifier, long triggerIdentifier );
	public void jobDetachedFromTrigger( long jobIdentifier, long triggerIdentifier );

	// job activation management
	public void jobActivationCreated( TWGRemoteJobActivation activation );
	/**
	 * Called after the activation's own status field has already been set to status.
	 */
	public void jobActivationUpdated( TWGRemoteJobActivation activation, int status );
	public void jobActivationClientUpdated( TWGRemoteJobActivation activation, long moid, int status );
	public void jobActivationDeleted( TWGRemoteJobActivation activation );
}
