/*
 * German bundle with only three keys. Lookups of image descriptions fall back through the
 * ResourceBundle parent chain to SNMPPrinterResources.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_de extends ListResourceBundle
{

    public SNMPPrinterResources_de()
    {
    }

    /**
     * Returns the shared static array of three pairs.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * These keys override the base bundle's values for German locales.
     */
    private static final Object contents[][] = {
        {
            "PrinterMOFName", "SNMP-Drucker"
        }, 
        {
            "extension.name", "Unterstützung für SNMP-Drucker"
        }, 
        {
            "extension.vendor", "IBM"
        }
    };
}
