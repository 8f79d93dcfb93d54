/*
 * Keeps a queue of waiting distributors for one package on one share, and starts them one at a
 * time when the share allows it. The constructor looks the share up by name through the server.
 * Callers add distributors to the queue from getQue or the clientQueue field, and each
 * serviceQueue call takes at most one of them out. serviceQueue is synchronized, so calls on the
 * same manager never run it at the same time.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGRas;

class TWGSwPackageShareManager {

    private long         packageID;

    private String       shareName;

    private TWGSwDistShare shareReference;

    /**
     * Package-private, so other classes in this package can reach the queue directly; getQue
     * returns this same instance.
     */
    ObjectQueue            clientQueue;

    public TWGSwPackageShareManager(long packageId, String name) {

        TWGRas.entry(262144L, "TWGSwPackageShareManager.start.");

        packageID = packageId;

        shareName = name;

        shareReference = TWGSwDistServer.getRedirectorObjectReference(shareName);

        clientQueue = new ObjectQueue();

        TWGRas.exit(262144L, "TWGSwPackageShareManager.start.");
        
    }

    public TWGSwDistShare getShareObject(){
        return shareReference;
    }
    
    public ObjectQueue getQue() {
        TWGRas.entryExit(262144L, "TWGSwPackageShareManager.getQue.");
        return clientQueue;
    }
    
    public String getShareName() {
        TWGRas.entryExit(262144L, "TWGSwPackageShareManager.getShareName.");
        return shareName;
    }
    
    public synchronized void serviceQueue() {
        TWGRas.entryH(262144L, "TWGSwPackageShareManager.serviceQueue." + shareName);
        TWGSwDistDistributor dist = null;

        // At the user limit nothing is dequeued, so waiting distributors stay queued for a later
        // call.
        if (!shareReference.atUserLimit()) {
            int pkgState = shareReference.getPkgState(packageID);
            // states 1, 4, 5 and 6 block normal servicing; state 5 is the stream failure state
            if (pkgState != 6 && pkgState != 1 && pkgState != 4 && pkgState != 5) {
                try {
                    // dequeue may give null, as the check below allows; an interruption is only
                    // logged and leaves dist null, so no distributor is started.
                    dist = (TWGSwDistDistributor) clientQueue.dequeue(1);
                } catch (InterruptedException ix) {
                    TWGRas.error(262144L, "TWGSwPackageShareManager.serviceQueue. Interruption while dequeuing on " + shareName);
                }
                if (dist != null) {
                    // Only this branch calls addUser; the stream-failure branch below runs its
                    // distributor without registering a user.
                    shareReference.addUser(packageID);
                    dist.SwDistDistributor();
                }
            } else if (pkgState == 5) {
                try {
                    dist = (TWGSwDistDistributor) clientQueue.dequeue(1);
                } catch (InterruptedException ix) {
                    TWGRas.error(262144L, "TWGSwPackageShareManager.serviceQueue. Interruption while dequeuing on " + shareName);
                }

                if (dist != null) {
                    if (TWGSwDistServer.doNotRevertToStream())
                    {
                       TWGSwDistServer.SwDistLOG(
                             dist.getJobReference().getActivationCorrelator(),
                             "doNotStreamFailure|" + dist.getClientName() + "|" + dist.getJobReference().getPkgTitle(),
                             TWGSwDistConstants.LOG_DETAIL_MED, dist.getClientID()
                       );
                       // If do not stream is set, the client goes directly to a failure state
                       dist.setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    }
                    else
                    {
                       dist.setClientState(TWGSwDistConstants.DISTRIBUTOR_REVERT_TO_STREAM);
                    }
                    // The client state set just above is already in place when the distributor
                    // runs.
                    dist.SwDistDistributor();
                }
            }
        }
        TWGRas.exitH(262144L, "TWGSwPackageShareManager.serviceQueue." + shareName);
    }
    
}
