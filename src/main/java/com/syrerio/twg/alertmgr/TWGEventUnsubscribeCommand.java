package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

public class TWGEventUnsubscribeCommand extends Command {
 
    /**
     * Constructor to be used by TWG components.
     * Sets the DestinationAddress.
     */
    public TWGEventUnsubscribeCommand() {
        
        // The command id and destination are fixed; this class adds no parameters of its own.
        super(24609L);
        SetDestinationAddress("TWGServer");
    }
}
