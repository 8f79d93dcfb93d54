/*
 * English bundle that repeats the base bundle's eleven keys and values exactly. English-locale
 * lookups therefore return the same text as the default bundle, and a change to one must be copied
 * to the other to keep them equal.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_en extends ListResourceBundle
{

    public SNMPPrinterResources_en()
    {
    }

    /**
     * ListResourceBundle reads this array once per bundle instance to build its map. The static
     * array is shared across instances.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Same rows and same order as the base bundle. A key missing here would still resolve through
     * the parent chain to the base value.
     */
    private static final Object contents[][] = {
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind32.gif", "SNMP Printer, SNMP, Indeterminate"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind16.gif", "SNMP Printer, SNMP, Indeterminate"
        }, 
        {
            "extension.name", "SNMP Printer Support"
        }, 
        {
            "PrinterMOFName", "SNMP Printers"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf32.gif", "SNMP Printer Group Icon"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof32.gif", "SNMP Printer, SNMP, Offline"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf16.gif", "SNMP Printer Group Icon"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof16.gif", "SNMP Printer, SNMP, Offline"
        }, 
        {
            "extension.vendor", "IBM"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton32.gif", "SNMP Printer, SNMP, Online"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton16.gif", "SNMP Printer, SNMP, Online"
        }
    };
}
