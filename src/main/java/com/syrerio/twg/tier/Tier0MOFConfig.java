package com.syrerio.twg.tier;

import com.syrerio.twg.engine.TWGMOFConfigPanel;

/**
 *  The configuration panel for tiered managed objects.
 *
 */
public class Tier0MOFConfig extends TWGMOFConfigPanel {

    /**
     * Creates the panel for mof config.
     */
    public Tier0MOFConfig() {
        super("com.syrerio.twg.tier.TieredManagedObject");
    }
}
