/*
 * Reads or writes CIM property values, either for one instance property or for a batch of access
 * pairs, and reports the results through an iCIMAccessorResponse callback.
 */
package com.syrerio.twg.cim;

public interface iCIMAccessor
{
   public boolean GetValue(aCIMInstance ClassRep, aCIMProperty Property, iCIMAccessorResponse Response);

   public boolean SetValue(aCIMInstance ClassRep, aCIMProperty Property, iCIMAccessorResponse Response);

   public boolean GetValue(aCIMAccessPair [] Items, iCIMAccessorResponse Response);

   public boolean SetValue(aCIMAccessPair [] Items, iCIMAccessorResponse Response);
}
