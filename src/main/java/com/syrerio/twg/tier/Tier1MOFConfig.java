package com.syrerio.twg.tier;

import com.syrerio.twg.engine.TWGMOFConfigPanel;

/**
 * Managed object factory configuration panel for the tiered agent
 */
public class Tier1MOFConfig extends TWGMOFConfigPanel {



    public Tier1MOFConfig()
    {
        // The panel is bound to this class name rather than to the class used for discovery above.
        super("com.syrerio.twg.tier.DummyTieredManagedObject");

    }

}
