package com.syrerio.twg.monitor;

/**
 * AbstractProperties is the base of the monitor property file classes. It holds the checks
 * that turn the text of a property into a value of the right type, falling back to a
 * default when the property is missing or not valid.
 */
public abstract class AbstractProperties
{
   /**
    * decode turns the text of a boolean property into its value.
    * 
    * @param aValue
    *           the text of the property, may be null when the property is missing.
    * @param aDefault
    *           the value returned when the text is missing or is neither "true" nor "false".
    * @return the value of the property.
    */
   protected static boolean decode(String aValue, boolean aDefault)
   {
      if (aValue == null)
         return aDefault;
      String aText = aValue.trim();
      if (aText.equalsIgnoreCase("true")) //$NON-NLS-1$
         return true;
      if (aText.equalsIgnoreCase("false")) //$NON-NLS-1$
         return false;
      return aDefault;
   }
}
