/*
 * Picks the resource bundle that backs a shared multi-locale bundle. Bundle names starting with
 * the TWGDbUserTableResourceBundle prefix are routed to TWGDbUserTableBundles, and all other names
 * go to the standard ResourceBundle lookup.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TWGDbMultiLocaleBundle extends MultiLocaleBundle {

	public TWGDbMultiLocaleBundle(String bundle_name)
			throws MissingResourceException {
		super(bundle_name);
	}

	protected ResourceBundle getResourceBundle(String bundle_name, Locale defloc)
			throws MissingResourceException {
	    // Both this method and GetBundleForLocale use the same prefix test, so user-table bundles
	    // never reach ResourceBundle.getBundle.
	    if (bundle_name.startsWith("com.syrerio.twg.engine.TWGDbUserTableResourceBundle")) {
	        return TWGDbUserTableBundles.getResourceBundle (bundle_name,defloc);
 	    }

		return ResourceBundle.getBundle( bundle_name, defloc );
	}
	
    /**
    * Creates a new one of these or the shared one with that name
    * 
    * @param bundle_name the bundle name
    */
	public static MultiLocaleBundle getSharedBundle (String bundle_name)
	    throws MissingResourceException {
	    // Reuses the bundle already registered under this name; otherwise it creates one and
	    // registers it, so later calls with the same name return that instance.
	    MultiLocaleBundle bund = MultiLocaleBundle.getSharedBundleIfExists( bundle_name);
	    if (bund==null)
	    {
	        bund = new TWGDbMultiLocaleBundle (bundle_name);
	        MultiLocaleBundle.putSharedBundle( bundle_name, bund);
	    }
	    return bund;
	}

	public ResourceBundle GetBundleForLocale( Locale loc ) {
        // The prefixed case also writes a debug trace before delegating.
        if (BundleName().startsWith("com.syrerio.twg.engine.TWGDbUserTableResourceBundle")) {
            TWGRas.debug( 2L,
                    "use TWGDbUserTableBundles.getResourceBundle");
            return TWGDbUserTableBundles.getResourceBundle (BundleName(), loc );
        }
		return super.GetBundleForLocale(loc);
	}
}
