/*
 * Abstract holder for a method name that is set at construction and read through GetMethodName.
 */
package com.syrerio.twg.cim;

public abstract class aCIMMethod
{
   private String MethodName = null;

   public aCIMMethod( String MethodName )
   {
      this.MethodName = MethodName;
   }

   public String GetMethodName()
   {
      return MethodName;
   }
}
