package com.syrerio.twg.engine;

/**
 * TWGManagedObjectIPAddressChangeListener is notified when the IP addresses of a managed object change.
 */
public interface TWGManagedObjectIPAddressChangeListener {

    /**
     * ipAddressChanged is called to notify the listener that the IP addresses of a managed resource have changed.
     * 
     * @param mo
     *            the managed object that has a change in IP addresses.
     * @param oldAdds
     *            an array containing a list of the old IP Address(s) (null if no previous data existed).
     * @param newAdds
     *            an array containing a list of the new IP Address(s).
     */
    public abstract void ipAddressChanged(TWGManagedObject mo, String[] oldAdds, String[] newAdds);
}
