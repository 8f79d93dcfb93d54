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
	/** Runs the next step of the distribution for the current client state. */
	public abstract void nDWorker();
	/** Runs the next step of the distribution from the given state. */
	public abstract void nDWorker(int nextState);
	/** Sends a software distribution command to the client system. */
	public abstract void sendCommandToClient(com.syrerio.twg.libs.Command c);
	/** The detailed status of the client's distribution. */
	public abstract int getClientExtendedStatus();
	/** Asks the engine to ping the managed object. */
	public abstract void pingManagedObjects(long moid);
	public TWGSwDistJobTemplate getJobReference() {return null;}
	public void cancelDistribution(boolean cancelAll) {}
	public String getShare() {return null;}
	public boolean isSuspendable() {return false;}
	public int getClientState() {return clientState;}
	public String getClientName() {return null;}
	}
