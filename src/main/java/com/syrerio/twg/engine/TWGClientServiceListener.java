package com.syrerio.twg.engine;

/**
 * this interface should be implemented for any class wishing to receive
 * notification as new client service entries show up.
 */


public interface TWGClientServiceListener {
    /**
     * Called with the client ID and its object when a client service entry appears.
     */
    public void clientServiceAdded(String clientID,TWGManagedObject clientObj);
    /**
     * Called with the same pair when that entry goes away.
     */
    public void clientServiceRemoved(String clientID, TWGManagedObject clientObj);
}
