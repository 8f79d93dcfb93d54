package com.syrerio.twg.softwaredist;

/**
 * Subclasses must supply the client id and state handling; the other methods default to no job,
 * share or name, and to not suspendable.
 */
public abstract class TWGSwDistDistributor implements SwDistWorker{
	int clientState;
	public abstract void addClientDistributor(long clientID);
	public abstract void SwDistDistributor ();
	public abstract void setClientState(int clientState);
	public abstract long getClientID();
	public TWGSwDistJobTemplate getJobReference() {return null;}
	public void cancelDistribution(boolean cancelAll) {}
	public String getShare() {return null;}
	public boolean isSuspendable() {return false;}
	public int getClientState() {return clientState;}
	public String getClientName() {return null;}
	}
