/*
 * Holds one client's ID, current distribution state, owning distributor and start and end times,
 * and traces most accesses at one fixed trace level. Construction records the start time and sets
 * the initial state. A caller later sets the end time so that getDistributionTime can report the
 * elapsed time.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.log.TWGRas;

/**
 * Tracks the state and timing of one client in a distribution.
 */
public class TWGSwDistClientInfo
	{
	private TWGSwDistDistributor distributorReference;
	private long clientID;
	/**
	 * After construction, read and written only while holding this object's lock.
	 */
	private int clientState;
	private long startTime;
	private long endTime;

	public TWGSwDistClientInfo(long id,
									TWGSwDistDistributor reference) {
		TWGRas.entry(262144L,
					new StringBuffer("TWGSwDistClientInfo.start. MOID ").append(id).toString());

		clientID = id;
		// initial state for a starting install
		clientState=TWGSwDistConstants.DISTRIBUTOR_INITIAL;
		startTime = System.currentTimeMillis();
		// Stays 0 until setEndTime runs, so getDistributionTime returns a negative value before
		// then.
		endTime = 0;
		distributorReference = reference;

		TWGRas.exit(262144L,
					"TWGSwDistClientInfo.start.");
		}

	public synchronized void setClientState(int state) {
		TWGRas.entryExit(262144L,
						new StringBuffer("TWGSwDistClientInfo.setClientState. MOID ").append(clientID).append(" State ").append(Integer.toHexString(state)).toString());
		clientState = state;
	}

	public void setClientReference(TWGSwDistDistributor ref) {
		distributorReference = ref;
	}

	public TWGSwDistDistributor getClientReference() {
		return distributorReference;
	}

	public void setEndTime(long time) {
		TWGRas.entryExit(262144L,
			new StringBuffer("TWGSwDistClientInfo.setEndTime. MOID ").append(clientID).toString());
		endTime  = time;
	}


	public synchronized int getClientState() {
		TWGRas.entryExit(262144L,
						new StringBuffer("TWGSwDistClientInfo.getClientState. MOID ").append(clientID).append(" State ").append(Integer.toHexString(clientState)).toString());
		return clientState;
	}

	public long getDistributionTime() {
		TWGRas.entryExit(262144L,
			new StringBuffer("TWGSwDistClientInfo.getDistributionTime. MOID ").append(clientID).toString());
		// Elapsed milliseconds when the end time also comes from System.currentTimeMillis; for
		// example, start 1000 and end 4500 give 3500.
		return (endTime - startTime);
	}

	public long getClientID() {
		return clientID;
	}
}
