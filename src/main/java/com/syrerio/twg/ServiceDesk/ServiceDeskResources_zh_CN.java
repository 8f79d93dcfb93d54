/*
 * Supplies the simplified Chinese (zh_CN) resource bundle, holding only the display name under key
 * "name".
 */
package com.syrerio.twg.ServiceDesk;

import java.util.ListResourceBundle;

public class ServiceDeskResources_zh_CN extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    private static final Object[][] contents =
    {
    	// LOCALIZE THIS
        {"name", "服务台集成"}//END LOCALIZE
    };
}
