/*
 * Receives enumeration results. enumReady is passed the iCIMEnumeration itself, and one
 * enumResponse overload per element kind, plus one for aCIMError, delivers each item, so the
 * static type of the argument picks the handler.
 */
package com.syrerio.twg.cim;

public interface iCIMEnumerationResponse
{
   public void enumReady(iCIMEnumeration Enum);

   public void enumResponse(iCIMEnumeration Enum, aCIMInstance Instance);

   public void enumResponse(iCIMEnumeration Enum, aCIMClass ClassRep);

   public void enumResponse(iCIMEnumeration Enum, aCIMMethod Method);

   public void enumResponse(iCIMEnumeration Enum, aCIMProperty Property);

   public void enumResponse(iCIMEnumeration Enum, aCIMError CIMError);

   public void enumResponse(iCIMEnumeration Enum, aCIMNameSpace CIMNS);

   public void enumResponse(iCIMEnumeration Enum, aCIMQualifier Qualifier);
}
