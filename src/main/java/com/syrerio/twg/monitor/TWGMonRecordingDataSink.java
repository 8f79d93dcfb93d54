package com.syrerio.twg.monitor;

/**
 * The implementer of this interface is the overall data manager for everything
 * arriving from the recorders comprising the data collection component on
 * the agent.
 * <p>
 * Java client API applications do not generally use this object directly.
 */
public interface TWGMonRecordingDataSink {
	/**
	 * Accepts a batch of data from one of the data recorder component agents.
	 * @param	recData	a batch of monitoring data from an individual agent.
	 */
	public void updateRecordedData(TWGMonRecordedData recData);
}
