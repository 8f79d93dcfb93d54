/*
 * Supplies the traditional Chinese (zh_TW) resource bundle, holding only the display name under
 * key "name".
 */
package com.syrerio.twg.ServiceDesk;

import java.util.ListResourceBundle;

public class ServiceDeskResources_zh_TW extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    private static final Object[][] contents =
    {
    	// LOCALIZE THIS
        {"name", "服務台整合"}//END LOCALIZE
    };
}
