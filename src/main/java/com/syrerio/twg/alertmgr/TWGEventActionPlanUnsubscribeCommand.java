package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

// Command object to be executed on alert server
public class TWGEventActionPlanUnsubscribeCommand extends Command {

  // Constructor for command
  public TWGEventActionPlanUnsubscribeCommand() {
    // Command code 168428299 addresses the unsubscribe handler and sends no input parameters.
    super(168428299L);
    SetDestinationAddress("TWGEventServer");
  }

}
