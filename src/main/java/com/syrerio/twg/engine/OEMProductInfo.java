/*
 * Resolves product properties and localized text for a product level, falling back to a default
 * set when a level-specific bundle is missing. The constructor loads the defaults, then composes a
 * level name from a base name and three ids. Later level or file changes reload bundles only when
 * that name changes. Every loadString reads the shared current bundles, so the level set last
 * governs it.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class OEMProductInfo
{

    private String  default_propname;

    /**
     * These fallbacks are set once in the constructor and used whenever a level bundle or its text
     * bundle cannot be loaded.
     */
    private ResourceBundle defaultProductResources;
	private MultiLocaleBundle defaultTextResources;

    private static final String PROP_FILE_SEPARATOR = "-";
    private String base_propFileName = null;
    /**
     * Holds the last composed name and stays null until the constructor's first call; it is
     * compared against so an unchanged level skips reloading.
     */
    private String propFileName = null;

    private ResourceBundle productResources;
    private MultiLocaleBundle textResources;

    private int prod_id;
    private int oem_id;
    private int func_id;

    public OEMProductInfo(String default_prod_info, String bundle)
            throws MissingResourceException
    {
        default_propname = default_prod_info;

        defaultProductResources = ResourceBundle.getBundle(default_propname);
        defaultTextResources = new MultiLocaleBundle(defaultProductResources.getString("NLSResourceBundle"));

        // The product id starts at 1, and the other two ids come from License, so the first level
        // name is built from those values.
        prod_id = 1;
        oem_id = com.syrerio.twg.engine.License.getPrimaryProductOEMID();
        func_id = com.syrerio.twg.engine.License.getPrimaryProductFunctionalityLevel();     

        base_propFileName = bundle;
   	    setProductInfoFile(bundle, prod_id, oem_id, func_id);
    }

    public void setProductInfoLevel(int product_id, int OEM_id, int function_id)
    {
        prod_id = product_id;
        oem_id = OEM_id;
        func_id = function_id;

        // Need to reset the bundle
        setProductInfoFile(base_propFileName);
    }

    public void setProductInfoFile(String newbundle) 
    {
        setProductInfoFile(newbundle, prod_id, oem_id, func_id);
    }

    public void setProductInfoFile(String newbundle, 
        int product_id, int OEM_id, int function_id)
    {
        base_propFileName = newbundle;

        // Hyphens join the base and the ids: base "prodinfo" with ids 1, 5 and 2 gives
        // "prodinfo-1-5-2".
        String newname = newbundle + PROP_FILE_SEPARATOR + product_id
			+ PROP_FILE_SEPARATOR + OEM_id + PROP_FILE_SEPARATOR
			+ function_id ;

	    // check to see if this is a different file name
        if (propFileName == null || !propFileName.equals(newname)) 
        {
            propFileName = newname;

            // A missing level bundle is not an error; the default product bundle stands in for it.
            try 
			{
            	productResources = ResourceBundle.getBundle(newname);
        	} 
			catch (MissingResourceException mrx) 
			{
            	// must be no OEM file
            	productResources = defaultProductResources;
        	}

        	// This still runs after the fallback, so the default text bundle is rebuilt from its
        	// NLSResourceBundle name rather than reused.
        	try 
			{
            	textResources = new MultiLocaleBundle(productResources.getString("NLSResourceBundle"));
        	} 
			catch (MissingResourceException mrx) 
			{
            	// must be no OEM file
            	textResources = defaultTextResources;
        	}
        }
    }
    
    public String getBundleNameForProduct()
    {
        return getBundleNameForProduct(prod_id, oem_id, func_id);
    }
    
    /**
     * Computes the text bundle name for any level without changing current state, using the same
     * fallbacks as setProductInfoFile.
     */
    public String getBundleNameForProduct(int product_id, 
        int OEM_id, int function_id)
    {
        String resname;
        String newname = base_propFileName + PROP_FILE_SEPARATOR + product_id
			+ PROP_FILE_SEPARATOR + OEM_id + PROP_FILE_SEPARATOR
			+ function_id ;
        ResourceBundle prod_res;
        
        try 
		{
        	prod_res = ResourceBundle.getBundle(newname);
        } 
		catch (MissingResourceException mrx) 
		{
        	// must be no OEM file
        	prod_res = defaultProductResources;
        }
        
        try 
		{
        	resname =  prod_res.getString("NLSResourceBundle");
        } 
		catch (MissingResourceException mrx) 
		{
        	// must be no OEM file
        	resname =  defaultProductResources.getString("NLSResourceBundle");
        }
        
      return resname;
        
    }
            
    public MultiLocaleBundle getBundleForProduct(int product_id, 
        int OEM_id, int function_id)
    {
        String name = getBundleNameForProduct(product_id, OEM_id, function_id);
        MultiLocaleBundle txt_res;
        
        try 
        	{ txt_res =  new MultiLocaleBundle(name); }
        catch (MissingResourceException mrx) 
       		{ txt_res = defaultTextResources;}
        
      return txt_res;
        
    }
        

    public String loadString(String keyId)
    {
        return loadString(Locale.getDefault(), keyId);
    }

    public String loadString(Locale loc, String keyId)
    {
        String imgName = keyId;
        // The lookup order is the current text bundle, then the default one, then the key itself,
        // so a missing key yields the key, not an exception.
        try {
            imgName = textResources.getString(loc, keyId);
        } catch (MissingResourceException mrx) {
            // must be no OEM file
            try
            {
                imgName = defaultTextResources.getString(loc, keyId);
            }
            catch (MissingResourceException mrx2)
            {
                // if no resource then returns the key rather than error
            }
        }
        return imgName;
    }

    public String loadString(Locale loc, String key, 
	int product_id, int OEM_id, int function_id)
    {
	int old_prod_id = prod_id;
    	int old_oem_id = oem_id;
	int old_func_id = func_id;

        // This switches the shared level, reads the string, then restores the saved ids; if the
        // ids differ, both switches reload bundles.
        setProductInfoLevel(product_id, OEM_id, function_id);
        String val = loadString(loc, key);
        setProductInfoLevel(old_prod_id, old_oem_id, old_func_id);
        return val;
    }

}
