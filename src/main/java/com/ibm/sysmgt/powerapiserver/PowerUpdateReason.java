package com.ibm.sysmgt.powerapiserver;

/**
 * Pairs a power subsystem with the reasons for an update
 */
public class PowerUpdateReason {
    /**
     * Public mutable fields; the bit meanings of reasons are defined by callers.
     */
    public PowerSubSystem powerSubSystem;
    public int reasons;

    public PowerUpdateReason(PowerSubSystem powerSubSystem, int reasons) {
        this.powerSubSystem = powerSubSystem;
        this.reasons = reasons;
    }
}
