package com.syrerio.uif.core;

/**
 * Defines user interface preference Boolean encapsulation object.
 */
public class UFBooleanPreference extends UFPreference
{

   /**
    * Creates a new user interface preference boolean object with the given
    * preference key name.
    *
    * @param prefName the name of the preference to be dealt with.
    */
   public UFBooleanPreference(String prefName)
   {
      super(prefName);
   }  // Constructor


   /**
    * Creates a new user interface preference boolean object with the given
    * preference key name and initial value.
    *
    * @param prefName the name of the preference to be dealt with.
    * @param defValue the initial value for the preference.
    */
   public UFBooleanPreference(String prefName, boolean defValue)
   {
      // The value is stored through setPref(boolean), which wraps it in a Boolean.
      super(prefName);
      setPref(defValue);
   }  // Constructor


   /**
    * Creates a new user interface preference boolean object with the given
    * preference key name and initial value.
    *
    * @param prefName the name of the preference to be dealt with.
    * @param defValue the initial value for the preference.
    */
   public UFBooleanPreference(String prefName, Boolean defValue)
   {
      super(prefName, defValue);
   }  // Constructor


   /**
    * Sets the preference item to the given boolean value.
    * @param pref the new preference boolean setting.
    */
   public void setPref(boolean pref)
   {
      Boolean wrapper = new Boolean(pref);
      super.setPref(wrapper);
   }  // setPref





   /**
    * Sets the preference item to the given Boolean value.
    * @param pref the new preference boolean setting.
   */
   public void setPref(Boolean pref)
   {
      super.setPref(pref);
   }  // setPref(Boolean)


   /** Returns the Boolean preference item for this object. */
   public Boolean getPref()
   {
      // Passes null as the default, so an unset preference comes back as null, not false.
      return (Boolean)super.getPref(null);
   }  // getPref


}
