package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

// Command object to be executed on alert server
public class TWGEventActionPlanUnsubscribeCommand extends Command {

  // Constructor for command
  public TWGEventActionPlanUnsubscribeCommand() {
    // Command code EVENTMGR_UNSUBSCRIBE_PLAN addresses the unsubscribe handler and sends no input parameters.
    super(TWGEventManagerServiceNode.EVENTMGR_UNSUBSCRIBE_PLAN);
    SetDestinationAddress("TWGEventServer");
  }

}
