/*
 * Converts between Locale objects and short strings of the form language or language_COUNTRY,
 * falling back to English when the input does not fit.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

public class TWGMonLocale
{
  public static String getStringFromLocale( Locale lc )
  {
    String tmpLocaleStr = null;
    if ( lc != null )
    {
      String language = lc.getLanguage();
      String tmpCountry = lc.getCountry();
      // Only two-letter codes are used: fr with CA gives "fr_CA", fr alone gives "fr", and a
      // three-letter language or a null locale gives "en".
      if ( language.length() == 2)
      {
        tmpLocaleStr = language;
        if ( tmpCountry.length() == 2)
        {
          tmpLocaleStr = tmpLocaleStr + "_" + tmpCountry;
        }
      }
    }

    if ( tmpLocaleStr == null )
    {
      TWGRas.debug(512L,"TWGMonLocale.getStringFromLocale:  No usable Locale info for locale = " + lc +
                   ", defaulting to en");
      tmpLocaleStr = new String("en");
    }

    return tmpLocaleStr;
  }

  public static Locale getLocaleFromString( String localeString )
  {
    Locale newLocale = null;
    // Length alone picks the case: "de_AT" splits at fixed positions 0-2 and 3-5, whatever the
    // separator, and any other length becomes English.
    if ( localeString.length() == 5 )
    {
      newLocale = new Locale(localeString.substring(0,2), localeString.substring(3,5));
    }
    else if ( localeString.length() == 2 )
    {
      newLocale = new Locale(localeString.substring(0,2),"");
    }
    else
    {
      TWGRas.debug( 512L, "TWGMonLocale.getLocaleFromString:  No usable Locale information in string localString = "
                    + localeString + ", defaulting to en" );
      newLocale = Locale.ENGLISH;
    }

    return newLocale;
  }
}
