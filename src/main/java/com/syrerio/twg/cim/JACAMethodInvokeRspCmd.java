/*
 * Response to a method invocation, carrying out-parameter values and the return value.
 */
package com.syrerio.twg.cim;

public class JACAMethodInvokeRspCmd extends JACACimRspCmd
{
  public JACAMethodInvokeRspCmd()
  {
    super(13L, true);
  }
}
