/*
 * Supplies the French text for the "name" key, which getContents returns as this bundle's key and
 * value table.
 */
package com.syrerio.twg.ServiceDesk;

import java.util.ListResourceBundle;

public class ServiceDeskResources_fr extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    private static final Object[][] contents =
    {
    	// LOCALIZE THIS
        {"name", "Int\u00e9gration du support technique"}//END LOCALIZE
    };
}
