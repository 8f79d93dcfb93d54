/*
 * Spanish bundle with the same eleven keys as the base bundle, so no lookup reaches the parent
 * chain. Each description pairs the printer name with a state for the matching icon file. The
 * group icon entries use the shared group label, and each 32- and 16-pixel pair uses one string.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_es extends ListResourceBundle
{

    public SNMPPrinterResources_es()
    {
    }

    /**
     * Returns the shared static array. ListResourceBundle builds its lookup from it.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys must match the base bundle's text exactly. A misspelled key would leave the base
     * English value in use.
     */
    private static final Object contents[][] = {
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind32.gif", "Impresora SNMP, SNMP, Indeterminado"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind16.gif", "Impresora SNMP, SNMP, Indeterminado"
        }, 
        {
            "extension.name", "Soporte de impresora SNMP"
        }, 
        {
            "PrinterMOFName", "Impresoras SNMP"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf32.gif", "Icono de grupo de impresoras SNMP"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof32.gif", "Impresora SNMP, SNMP, Fuera de línea"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf16.gif", "Icono de grupo de impresoras SNMP"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof16.gif", "Impresora SNMP, SNMP, Fuera de línea"
        }, 
        {
            "extension.vendor", "IBM"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton32.gif", "Impresora SNMP, SNMP, En línea"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton16.gif", "Impresora SNMP, SNMP, En línea"
        }
    };
}
