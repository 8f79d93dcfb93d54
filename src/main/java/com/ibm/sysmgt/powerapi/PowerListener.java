/*
 * Callback for power events, given the source Power and the event reason.
 */
package com.ibm.sysmgt.powerapi;

public interface PowerListener extends java.util.EventListener {
	void powerChange(Power service, int notefiyType);
}
