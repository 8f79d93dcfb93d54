/*
 * Abstract holder pairing a namespace with a class string, both set at construction and read
 * through getters.
 */
package com.syrerio.twg.cim;

public abstract class aCIMClass
{
   private String ClassString = null;
   private String NameSpace = null;

   public aCIMClass( String NameSpace, String ClassString )
   {
      this.NameSpace = NameSpace;
      this.ClassString = ClassString;
   }

   public String GetClassString()
   {
      return ClassString;
   }

   public String GetNameSpace()
   {
      return NameSpace;
   }
}
