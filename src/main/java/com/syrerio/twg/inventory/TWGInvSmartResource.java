/*
 * Looks up localized task strings from a resource bundle, by default the inventory task bundle
 * under the JVM default locale.
 */
package com.syrerio.twg.inventory;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TWGInvSmartResource
{
	private ResourceBundle taskResources = null;
	
	private static String invBundleName = "com.syrerio.twg.inventory.TWGInvTaskResources";
	
	public TWGInvSmartResource()
	{
		this(invBundleName,Locale.getDefault());
	}
	
	public TWGInvSmartResource(String resname, Locale loc)
	{
		// getBundle throws MissingResourceException when no bundle is found, so a missing bundle
		// fails here, in the constructor.
		taskResources = ResourceBundle.getBundle(resname,loc);
	}
		
	/**
	 * Falls back to returning the key itself when it is missing or null, printing the stack trace
	 * to standard output instead of throwing.
	 */
	public String getString(String key)
	{
		String reply = key;
		
		try {
			reply = taskResources.getString(key);
		} catch (MissingResourceException mre) {
			mre.printStackTrace(System.out);
		} catch (NullPointerException npe) {
			npe.printStackTrace(System.out);
		}

		return reply;
	}
}
