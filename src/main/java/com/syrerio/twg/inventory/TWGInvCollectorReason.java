package com.syrerio.twg.inventory;

/**
 * Entry point a collector implements to begin inventory for one device from a received buffer.
 */
public interface TWGInvCollectorReason
{
    /**
     * load inventory data from the device on a per device basis
     */
    public void startInventory(long posted_task_id, String req_id,
                               byte[] buffer, int bufferLength);
}
