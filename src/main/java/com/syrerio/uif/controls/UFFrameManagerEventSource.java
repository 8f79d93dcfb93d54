package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEventSource;

/*!
	Defines methods to be implemented by frame manager event sources.
 */
public interface UFFrameManagerEventSource extends UFEventSource {

	/**
	 * Implementations register listeners for UFFrameManagerEvent only.
	 */
	public abstract void addUFFrameManagerListener(UFFrameManagerListener listener);
	public abstract void removeUFFrameManagerListener(UFFrameManagerListener listener);

}
