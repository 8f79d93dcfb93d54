package com.syrerio.tec.eif;

/**
 * A test callback object.
 */
class TestCallback implements TECAgent.DumpCallback
{
  public boolean callback(String event, boolean isQueued)
  {
    // strip the trailing newline and Control-A from the event
    System.out.print("* " + 
		     event.substring(0, event.length()-2));
    if (isQueued)
      System.out.println("   -queued-");
    else
      System.out.println();
    return true;
  }
}
