package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
* This class is needed to support having multiple Resource Bundles
* for user tables because the Resource Bundle doesn't know about
* any of the user tables (so doesn't know how to load them).
*/
public class TWGDbUserTableBundles {
 
    /**
     * Keys are "com.syrerio.twg.engine.TWGDbUserTableResourceBundle?<table>?" plus the locale text,
     * e.g. "...?MYTABLE?de_DE"; the default bundle has nothing after the last "?".
     */
    private static Hashtable listOfUserTableBundles = null;
    public static final String RESOURCE_BUNDLE = "TWGDbUserTableResourceBundle";
       
    /**
     * Adds the specified properties stream to a dictionary so that the
     * resource bundle can locate all of the needed information for
     * creating the table.
     * <p>
     * The bundle's parent is the closest already added bundle for a less
     * specific locale (language_country, then language, then default).
     *
     * @param tableName the table name including any mapping for the resource bundle name
     * @param loc the locale
     * @param propertiesStream the stream for the properties file
     */
    public static void addBundle(String tableName, Locale loc,
        InputStream propertiesStream)  {
        // Initialize the resource bundle list...
        if ( listOfUserTableBundles == null )
            listOfUserTableBundles = new Hashtable();
        
        try {
            // The table name is wrapped in "?" on both sides so a locale suffix can be appended
            // directly.
            String bundleClassName = new String("com.syrerio.twg.engine.TWGDbUserTableResourceBundle" + 
                "?" + 
                tableName +
                "?");
                
            boolean addingDefaultBundle = true;

            // The root locale has all three parts empty, so it keeps the bare key and is the
            // default bundle.
            if ( loc.getLanguage().length() > 0  || loc.getCountry().length() > 0  ||
                 loc.getVariant().length() > 0 ) {
                bundleClassName = bundleClassName + loc.toString();
                addingDefaultBundle = false;
            }

            // Create the bundle.
            TWGDbUserTableResourceBundle userResourceBundle =
                new TWGDbUserTableResourceBundle( propertiesStream );

            // Parents are searched from most to least specific; each step runs only while nothing
            // has been found.
            String parentBundleClassName = new String();
            ResourceBundle parentBundle = null;

            if ( loc.getVariant().length() > 0 ) {
                // A variant locale such as de_DE_EURO looks first for the de_DE bundle.
                parentBundleClassName = new String("com.syrerio.twg.engine.TWGDbUserTableResourceBundle" + 
                    "?" + 
                    tableName +
                    "?" +
                    loc.getLanguage() + "_" + loc.getCountry());

                parentBundle =
                    (ResourceBundle)listOfUserTableBundles.get(parentBundleClassName);
            }

            // A country locale, or a variant one with no de_DE bundle, looks for the language-only
            // bundle next.
            if ( loc.getCountry().length() > 0 ) {
                if ( parentBundle == null ) {
                    parentBundleClassName = new String("com.syrerio.twg.engine.TWGDbUserTableResourceBundle" + 
                    "?" + 
                    tableName +
                    "?" +
                    loc.getLanguage());

                    parentBundle =
                        (ResourceBundle)listOfUserTableBundles.get(parentBundleClassName);
                }
            }

            // Any locale with a language falls back to the default bundle last.
            if ( loc.getLanguage().length() > 0 ) {
                if ( parentBundle == null ) {
                    parentBundleClassName = new String("com.syrerio.twg.engine.TWGDbUserTableResourceBundle" + 
                    "?" + 
                    tableName +
                    "?");

                    parentBundle =
                        (ResourceBundle)listOfUserTableBundles.get(parentBundleClassName);
                }
            }
            
            // Parents must be added before children: a bundle added before its parent exists gets
            // no parent, or only the default one, and is not relinked later.
            if ( parentBundle == null ) {
                if ( addingDefaultBundle ) {
                    userResourceBundle.setBundlesParent(null);
                } else {
                    // Reached only when the language is empty but a country or variant is set.
                    parentBundleClassName = new String("com.syrerio.twg.engine.TWGDbUserTableResourceBundle" + 
                    "?" + 
                    tableName +
                    "?");

                    // Fall back to the default bundle for this table.
                    parentBundle =
                        (ResourceBundle)listOfUserTableBundles.get(parentBundleClassName);
                }
            }

            if ( parentBundle != null )
                userResourceBundle.setBundlesParent ( parentBundle );

            // Now update the table bundles...

            listOfUserTableBundles.put (bundleClassName, userResourceBundle);
        } catch (IOException ex) {
            // Failures are only logged, so a bundle that failed to load simply never appears in
            // the list.
            String err = new String("Error opening properties file for resource bundle");
            TWGRas.error(
                2L,
                err, ex);
        }
        catch (Exception ex) {
            String err = new String("We had an error");
            TWGRas.error(
                2L,
                err, ex);
        }               
    }
    
    /**
     * Gets a resource bundle using the specified base name and locale.
     *
     * @param bundle_name the base name of a resource bundle
     * @param loc the locale for which a resource bundle is desired
     * @return the resource bundle
     * @exception MissingResourceException if no resource
     * bundle for the specified base name can be found
     */
    public static ResourceBundle getResourceBundle (String bundle_name, Locale loc)  
        throws MissingResourceException {
            
            // bundle_name must already end with the table name and "?" in the key form used by
            // addBundle, e.g. "...?MYTABLE", so this yields "...?MYTABLE?de_DE".
            String lookupKey = new StringBuffer(bundle_name +
            "?" + 
            loc.toString()).toString();
            ResourceBundle userBundle = null;
            
            // With no bundles ever added, this always ends in MissingResourceException.
            if ( listOfUserTableBundles != null ) {
                userBundle = (ResourceBundle)listOfUserTableBundles.get (lookupKey);
                if ( userBundle == null ) {
                    // Didn't find it - try the less specific locales...
                    StringTokenizer localeTokenizer = new StringTokenizer(loc.toString(),"_");
                    String languageString = new String();
                    String countryString = new String();
                    String variantString = new String();
                        
                    if ( localeTokenizer.hasMoreTokens() ) {
                        languageString = localeTokenizer.nextToken();
                        if ( localeTokenizer.hasMoreTokens() ) {
                            countryString = localeTokenizer.nextToken();
                            if ( localeTokenizer.hasMoreTokens() ) {
                                variantString = localeTokenizer.nextToken();
                            }
                        }
                    }
                    // Fallback order is language_country, then language, then the default bundle.
                    if ( variantString.length() > 0 ) {
                        userBundle = (ResourceBundle)listOfUserTableBundles.get(
                            new StringBuffer(bundle_name + 
                            "?" + 
                            languageString + "_" + countryString).toString());
                    }
                    if ( userBundle == null ) {
                        if ( countryString.length() > 0 ) {
                            userBundle = (ResourceBundle)listOfUserTableBundles.get(
                            new StringBuffer(bundle_name + 
                            "?" + 
                            languageString).toString());
                        }
                    }
                    if ( userBundle == null ) {
                        if ( languageString.length() > 0 ) {
                            userBundle = (ResourceBundle)listOfUserTableBundles.get(
                            new StringBuffer(bundle_name +
                            "?").toString());
                        }
                    }
                }
            }
        
            // The exception carries an empty key because the whole bundle is missing, not one
            // entry.
            if ( userBundle == null )
            throw new MissingResourceException("Could not find resource bundle", bundle_name, "");
             
            return userBundle;
        }

}
