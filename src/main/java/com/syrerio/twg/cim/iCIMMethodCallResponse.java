package com.syrerio.twg.cim;

/**
 * Callbacks for iCIMMethodCall; results arrive here rather than as return values.
 */
public interface iCIMMethodCallResponse
{
   /**
   *  Response to an iCIMMethodCall GetMethodCallInformation call.
   */
   public void CallInformationResponse(iCIMMethodCall Channel,
            aCIMProperty [] InParam, aCIMProperty [] OutParam);


   /**
   *  Response to an iCIMMethodCall InvokeMethodCall call.
   */
   public void InvokeResponse(iCIMMethodCall Channel, aCIMProperty [] OutParam);


   /**
    * Called with the error details when a method call does not succeed.
    */
   public void MethodCallError(iCIMMethodCall Channel, aCIMError Error);
}
