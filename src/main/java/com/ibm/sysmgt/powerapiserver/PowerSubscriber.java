/*
 * Subscriber for power management events that adds only a no-argument constructor and the
 * PowerConst constants to its superclass.
 */
package com.ibm.sysmgt.powerapiserver;

import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPISubscriber;
import com.ibm.sysmgt.powerapi.PowerConst;

/**
 * Subscriber for power management events.
 */
public class PowerSubscriber extends
    NFObjectAPISubscriber implements PowerConst {

    public PowerSubscriber() throws Exception {
        super();
    }
}
