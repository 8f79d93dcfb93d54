/*
 * Callback for task activations: completion reports the activation, task, server and user with
 * both the full and the completed target sets, while the end reports a reason code.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongValueSet;

public interface RemoteTaskActivatorListener
{

	public abstract void taskActivationComplete(long activationId, long taskId, long serverId, String taskName,
			long userId, String userName, LongValueSet targets, LongValueSet completedTargets);

	public abstract void taskActivationEnded(int reason, long activationId);
}
