package com.syrerio.twg.alertmgr;

//** class definition **************************************

public interface TWGEventHandler
{
  /**
   * This name must match the interface's full class name.
   */
  public static final String INTERFACE_NAME
    ="com.syrerio.twg.alertmgr.TWGEventHandler";

  // return success or failure
  // If it returns false, it should output error messages using TWGOutput.println.
  public boolean GetInfo(TWGActionInfo aInfo);

  // if Init fails, it should output error messages using TWGOutput.println.
  // if Init fails, your extension won't be processing messages.
  public boolean Init();

  // Should always return true.
  public boolean Term();

  // return null if parms are valid.
  public TWGMessage ValidateParm(TWGActionParm parm);

  // return success or failure
  // Process message
  public boolean ProcessEvent(TWGEvent evt, TWGActionInfo aInfo);
}
