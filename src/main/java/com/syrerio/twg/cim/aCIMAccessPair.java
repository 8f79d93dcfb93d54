/*
 * Abstract pairing of one instance with an array of properties. Both can be replaced through
 * setters, and the array is stored and returned as the same reference without copying.
 */
package com.syrerio.twg.cim;

public abstract class aCIMAccessPair
{
   private aCIMInstance  Instance = null;
   private aCIMProperty[] Property = null;

   public aCIMAccessPair( aCIMInstance Instance, aCIMProperty[] Property )
   {
      this.Instance = Instance;
      this.Property = Property;
   }

   public aCIMInstance GetInstance()
   {
      return Instance;
   }

   public void SetInstance( aCIMInstance Instance )
   {
      this.Instance = Instance;
   }

   public aCIMProperty[] GetProperty()
   {
      return Property;
   }

   public void SetProperty( aCIMProperty[] Property )
   {
      this.Property = Property;
   }
}
