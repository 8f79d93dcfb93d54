/*
 * Default bundle of display strings. It holds the extension name and vendor, the factory name
 * under PrinterMOFName, and one description per icon keyed by "image.desc." plus a dotted icon
 * path. ResourceBundle uses it as the parent of the suffixed locale bundles, so it supplies any
 * key that those bundles lack.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources extends ListResourceBundle
{

    public SNMPPrinterResources()
    {
    }

    /**
     * ListResourceBundle calls this to build its key lookup. The same static array is returned on
     * every call.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Eleven key/value rows. Each 32- and 16-pixel icon pair shares one description.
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
