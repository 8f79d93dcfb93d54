package com.syrerio.twg.engine;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Class for obtaining product info for the BASE Product given the level of the product.
 * Uses prodinfo.ITDDefaultProductInfo as the default bundle and
 * prodinfo.ITDProductInfo as the prefix of the product specific bundles.
 */
public class BaseOEMProductInfo extends OEMProductInfo
{
	// Product properties:
	private static final String PROP_FILE_PREFIX         = "prodinfo.ITDProductInfo";
	private static final String DEFAULT_PROD_INFO        = "prodinfo.ITDDefaultProductInfo";
    /**
     * The instance is created lazily without synchronization, so two threads starting at once
     * could each build one.
     */
    private static BaseOEMProductInfo    default_info    = null;
    
	// Constants - Flag values for the formatMessage placeholders
	public static final int PRODUCT_NAME = 1;
	public static final int FULL_PRODUCT_NAME = 2;
	public static final int PRODUCT_SERVER_NAME = 3;
	public static final int PRODUCT_USER_GUIDE_NAME = 4;
	public static final int PRODUCT_LICENSE_LABEL = 5;


	private BaseOEMProductInfo()
	{
        super(DEFAULT_PROD_INFO, PROP_FILE_PREFIX);
	}
    
    private static BaseOEMProductInfo getDefault()
    {   
    	if(default_info == null)
    		default_info = new BaseOEMProductInfo();
    		
    	return default_info;
    }
	
	/**
	 * Returns a product info string in the asked for locale
	 * @param loc the locale to localize to
	 * @param key the key associated to the product info string i.e. ProductName
	 * @return the String to use
	 */
	public static String getString(Locale loc, String key)
	{
		return getDefault().loadString(loc, key);
	}

	/**
	 * Returns a product info string in the asked for locale
	 * @param loc the locale to localize to
	 * @param key the key associated to the product info string i.e. ProductName
	 * @param product_id the product id to get info
	 * @param OEM_id the oem id of the product to get info
	 * @param function_id the function of the product to get info
	 * 
	 * @return the String to use
	 */
	public static String getString(Locale loc, String key, int product_id, int OEM_id, int function_id)
	{
		return getDefault().loadString(loc, key, product_id, OEM_id, function_id);
	}


	/**
	 * Returns the world (non specific to any product function) name for the BASE Product
	 * @param loc the locale to localize to
	 * @returns the product name
	 */
	public static String getProductName(Locale loc)
	{
		return getString(loc, "ProductName");
	}


	/**
	 * Returns the world (non specific to any product function) Full name for the BASE Product
	 * @param loc the locale to localize to
	 * @returns the product name
	 */
	public static String getFullProductName(Locale loc)
	{
		return getString(loc, "FullProductName");
	}


	/**
	 * Returns the world (non specific to any product function) Server name for the BASE Product
	 * @param loc the locale to localize to
	 * @returns the product server name
	 */
	public static String getProductServerName(Locale loc)
	{
		return getString(loc, "ProductServerName");
	}


	/**
	 * Returns the world (non specific to any product function) User Guide name for the BASE Product
	 * @param loc the locale to localize to
	 * @returns the product user guide name
	 */
	public static String getProductUserGuideName(Locale loc)
	{
		return getString(loc, "UserGuideName");
	}

	/**
	 * Returns the world (non specific to any product function) license files label for the BASE Product
	 * @param loc the locale to localize to
	 * @returns the product license label
	 */
	public static String getProductLicenseLabel(Locale loc)
	{
		return getString(loc, "ProductLicenseLabel");
	}


	/**
	 * Returns the world (non specific to any product function) bundle name for the BASE Product
	 * @param product_id the product id of the product to get info
	 * @param OEM_id the oem id of the product to get info
	 * @param function_id the function of the product to get info
	 *
	 * @returns Name of bundle to use
	 */
	public static String getProductBundleName(int product_id, int OEM_id, int function_id)
	{
		return getDefault().getBundleNameForProduct(product_id, OEM_id, function_id);
	}
    
   /**
     * Returns the world (non specific to any product function) bundle name for the BASE Product
     *
     * @returns Name of bundle to use
     */
    public static String getProductBundleName()
    {
        return getDefault().getBundleNameForProduct();
    }
    
    /**
     * Sets the product info level from the primary product's OEM id and
     * functionality level in the license
     */
    public static void updateProductInfo()
	{
    	// Product id 1 is fixed here; only the OEM id and functionality level come from the
    	// license.
    	getDefault().setProductInfoLevel(1, License.getPrimaryProductOEMID(), License.getPrimaryProductFunctionalityLevel());
	}
    
    
    /***************************************************************************************
     * java.text.MessageFormat helper functionality. see @MessageFormat for directions
     ***************************************************************************************/

	/**
	 * Formats a String-based message for the BASE product 
	 * @param loc The locale to localize to
	 * @param source The message pattern to format
	 * @param flag Contains instructions for the arg placeholders. One per nibble, starting at the lowest.
	 * @return Returns the formatted message or null on error.
	 */
	public static String formatMessage(Locale loc, String source, int flag)
	{
		if(source != null && source.length() != 0 && flag != 0)
		{
			// The flag holds one placeholder code per 4-bit nibble, starting at the low end, and a
			// zero nibble ends the list. For example, 0x21 gives {0} as ProductName and {1} as
			// FullProductName.
			int[] flags = new int[10];
			int	parmcount = 0;
			boolean valid;
			
			// The loop stops at the first zero nibble, so any codes above a zero are ignored.
			do {
				flags[parmcount] = flag & 0xF;
				valid = (flags[parmcount] != 0);
				if( valid ) {
					parmcount++;
					// This is an arithmetic shift. A negative flag keeps nonzero high nibbles, and
					// after 8 nibbles the shift then overruns the 10-slot array.
					flag >>= 4;
				} 
			} while (valid);
			
			// Handle the placeholders
			String[] parms = new String[parmcount];
			for(int i=0; i<parmcount; i++)
			{ 
				switch (flags[i])  // BaseOEMProductInfo
				{ 
					case PRODUCT_NAME: 
						parms[i] = getProductName(loc); break;  
					case FULL_PRODUCT_NAME: 
						parms[i] =  getFullProductName(loc); break;
					case PRODUCT_SERVER_NAME:
						parms[i] = getProductServerName(loc); break;
					case PRODUCT_USER_GUIDE_NAME:
						parms[i] = getProductUserGuideName(loc); break;
					case PRODUCT_LICENSE_LABEL:
						parms[i] = getProductLicenseLabel(loc); break;
					default: 
						// An unknown nibble code becomes an empty string, so the placeholder
						// numbering still lines up.
						parms[i]  = ""; break;
				}
			}
			
			return MessageFormat.format(source, parms);
		}
		// Null is returned for a null or empty source, or for a flag of 0.
		return null;	
	}
}
