/*
 * Builds an unsubscribe-action request for the event server that carries no input parms.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

public class TWGActionUnsubscribeCommand extends Command
{
    public TWGActionUnsubscribeCommand()
    {
        super(TWGEventManagerServiceNode.EVENTMGR_UNSUBSCRIBE_ACTION);

        this.SetDestinationAddress("TWGEventServer");
    }
}
