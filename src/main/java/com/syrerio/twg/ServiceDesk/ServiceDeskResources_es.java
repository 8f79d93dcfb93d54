/*
 * Supplies the Spanish (es) resource bundle, holding one localizable entry: the display name under
 * the key "name", written with escapes.
 */
package com.syrerio.twg.ServiceDesk;

import java.util.ListResourceBundle;

public class ServiceDeskResources_es extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    private static final Object[][] contents =
    {
    	// LOCALIZE THIS
        {"name", "Integraci\u00ben del escritorio de servicio"}//END LOCALIZE
    };
}
