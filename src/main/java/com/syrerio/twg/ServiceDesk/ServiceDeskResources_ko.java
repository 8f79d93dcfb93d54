/*
 * Supplies the Korean (ko) resource bundle, holding one localizable entry: the display name under
 * the key "name".
 */
package com.syrerio.twg.ServiceDesk;

import java.util.ListResourceBundle;

public class ServiceDeskResources_ko extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    private static final Object[][] contents =
    {
    	// LOCALIZE THIS
        {"name", "서비스 데스크 통합"}//END LOCALIZE
    };
}
