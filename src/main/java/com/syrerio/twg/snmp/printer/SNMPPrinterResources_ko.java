/*
 * Korean bundle with the same eleven keys as the base bundle. Its values are written as Unicode
 * escapes around the plain text "SNMP". All keys are present, so lookups never reach the parent
 * bundle. Each 32- and 16-pixel icon pair shares one value, and so do the two group icon keys.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_ko extends ListResourceBundle
{

    public SNMPPrinterResources_ko()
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
     * Same key order as the base bundle. A key edited here must still match the base key exactly.
     */
    private static final Object contents[][] = {
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind32.gif", "SNMP \uD504\uB9B0\uD130, SNMP, \uBD88\uD655\uC815"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind16.gif", "SNMP \uD504\uB9B0\uD130, SNMP, \uBD88\uD655\uC815"
        }, 
        {
            "extension.name", "SNMP \uD504\uB9B0\uD130 \uC9C0\uC6D0"
        }, 
        {
            "PrinterMOFName", "SNMP \uD504\uB9B0\uD130"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf32.gif", "SNMP \uD504\uB9B0\uD130 \uADF8\uB8F9 \uC544\uC774\uCF58"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof32.gif", "SNMP \uD504\uB9B0\uD130, SNMP, \uC624\uD504\uB77C\uC778"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf16.gif", "SNMP \uD504\uB9B0\uD130 \uADF8\uB8F9 \uC544\uC774\uCF58"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof16.gif", "SNMP \uD504\uB9B0\uD130, SNMP, \uC624\uD504\uB77C\uC778"
        }, 
        {
            "extension.vendor", "IBM"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton32.gif", "SNMP \uD504\uB9B0\uD130, SNMP, \uC628\uB77C\uC778"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton16.gif", "SNMP \uD504\uB9B0\uD130, SNMP, \uC628\uB77C\uC778"
        }
    };
}
