package com.syrerio.twg.monitor;

/***********************************************************************
 * This interface provides the methods to a developer who needs to 
 * receive Threshold Events.
 **********************************************************************/
public interface TWGMonThresholdEventSink {

	/**********************************************************************
	 * Process a threshold event.
	 *
	 * @param event   TWGMonThresholdEvent object containing the event data
	 *
	 * @return int this is status return code for how the client processed
	 * the event.
	 **********************************************************************/

	public int reportThresholdEvent(TWGMonThresholdEvent event);

	/**********************************************************************
	 * @return boolean true if this sink is initialized
	 **********************************************************************/

	public boolean isInitialized();

}
