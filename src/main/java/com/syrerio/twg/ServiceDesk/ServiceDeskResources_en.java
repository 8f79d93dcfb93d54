/*
 * Supplies the English (en) resource bundle, holding one localizable entry: the display name under
 * the key "name".
 */
package com.syrerio.twg.ServiceDesk;

import java.util.ListResourceBundle;

public class ServiceDeskResources_en extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    private static final Object[][] contents =
    {
    	// LOCALIZE THIS
        {"name", "Service Desk Integration"}//END LOCALIZE
    };
}
