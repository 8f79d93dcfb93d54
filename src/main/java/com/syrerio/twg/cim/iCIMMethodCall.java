/*
 * Fetches parameter information for a CIM method or invokes it on an instance, with results passed
 * to an iCIMMethodCallResponse.
 */
package com.syrerio.twg.cim;

public interface iCIMMethodCall
{
   public boolean GetMethodCallInformation(aCIMClass ClassRep, aCIMMethod Method, iCIMMethodCallResponse ChannelResponse);

   public boolean InvokeMethodCall(aCIMInstance ClassRep, aCIMMethod Method, aCIMProperty [] InParam, iCIMMethodCallResponse ChannelResponse);
}
