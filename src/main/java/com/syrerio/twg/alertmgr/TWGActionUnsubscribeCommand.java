/*
 * Builds the unsubscribe request, with no parameters, addressed to the event server.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

public class TWGActionUnsubscribeCommand extends Command
{
    public TWGActionUnsubscribeCommand()
    {
        super(168428046L);

        this.SetDestinationAddress("TWGEventServer");
    }
}
