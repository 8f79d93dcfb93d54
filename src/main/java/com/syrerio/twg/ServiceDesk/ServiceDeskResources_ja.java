/*
 * Supplies the Japanese (ja) resource bundle, holding one localizable entry: the display name
 * under the key "name".
 */
package com.syrerio.twg.ServiceDesk;

import java.util.ListResourceBundle;

public class ServiceDeskResources_ja extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    private static final Object[][] contents =
    {
    	// LOCALIZE THIS
        {"name", "サービス・デスク統合"}//END LOCALIZE
    };
}
