package com.syrerio.twg.cim;

/**
 * Callbacks through which an iCIMAccessor delivers the results of its get and set calls.
 */
public interface iCIMAccessorResponse
{
   /**
   *  Response to an iCIMAccessor GetValue call.
   */
   public void GetResponse(iCIMAccessor Accessor, aCIMAccessPair [] AccessPair);


   /**
   *  Response to an iCIMAccessor SetValue call.
   */
   public void SetResponse(iCIMAccessor Accessor, aCIMAccessPair [] AccessPair);

   /**
    * Called with the error details when an accessor call does not succeed.
    */
   public void AccessorError(iCIMAccessor Accessor, aCIMError Error);
}
