/*
 * Holds a namespace string set at construction; finalize drops the reference when the object is
 * collected.
 */
package com.syrerio.twg.cim;

public abstract class aCIMNameSpace
{
   private String NameSpace = null;

   public aCIMNameSpace( String NameSpace )
   {
      this.NameSpace = NameSpace;
   }

   protected void finalize()
      throws Throwable
   {
      NameSpace = null;
   }

   public String GetNameSpace()
   {
      return NameSpace;
   }
}
