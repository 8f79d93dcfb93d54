/*
 * French bundle with the same eleven keys as the base bundle, so every lookup is answered here
 * without falling back to the parent. The descriptions keep the base bundle's layout of device
 * type, protocol and state. Each 32- and 16-pixel icon pair shares one string.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_fr extends ListResourceBundle
{

    public SNMPPrinterResources_fr()
    {
    }

    /**
     * Returns the shared static array of eleven pairs.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are copied verbatim from the base bundle. Only the values differ, and the accented
     * letters are written directly in the source.
     */
    private static final Object contents[][] = {
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind32.gif", "Imprimante SNMP, SNMP, Indéterminé"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind16.gif", "Imprimante SNMP, SNMP, Indéterminé"
        }, 
        {
            "extension.name", "Support d'impression SNMP"
        }, 
        {
            "PrinterMOFName", "Imprimantes SNMP"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf32.gif", "Icône du groupe d'imprimantes SNMP"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof32.gif", "Imprimante SNMP, SNMP, Hors ligne"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf16.gif", "Icône du groupe d'imprimantes SNMP"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof16.gif", "Imprimante SNMP, SNMP, Hors ligne"
        }, 
        {
            "extension.vendor", "IBM"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton32.gif", "Imprimante SNMP, SNMP, En ligne"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton16.gif", "Imprimante SNMP, SNMP, En ligne"
        }
    };
}
