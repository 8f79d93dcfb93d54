/*
 * Japanese bundle with the same eleven keys as the base bundle. Its values are written entirely as
 * Unicode escapes, so the source file stays ASCII however it is read. Since every key is present,
 * no lookup falls back to the parent bundle. As in the base bundle, each 32- and 16-pixel icon
 * pair maps to one shared string, and the two group icon keys share one value.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_ja extends ListResourceBundle
{

    public SNMPPrinterResources_ja()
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
     * Rows follow the base bundle's key order. Any edit to a key must match the base key character
     * for character, or the lookup falls back to the base value.
     */
    private static final Object contents[][] = {
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind32.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u3001SNMP\u3001\u4E0D\u78BA\u5B9A"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntind16.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u3001SNMP\u3001\u4E0D\u78BA\u5B9A"
        }, 
        {
            "extension.name", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u30FB\u30B5\u30DD\u30FC\u30C8"
        }, 
        {
            "PrinterMOFName", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf32.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u30FB\u30B0\u30EB\u30FC\u30D7\u30FB\u30A2\u30A4\u30B3\u30F3"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof32.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u3001SNMP\u3001\u30AA\u30D5\u30E9\u30A4\u30F3"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntdf16.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u30FB\u30B0\u30EB\u30FC\u30D7\u30FB\u30A2\u30A4\u30B3\u30F3"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prntof16.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u3001SNMP\u3001\u30AA\u30D5\u30E9\u30A4\u30F3"
        }, 
        {
            "extension.vendor", "IBM"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton32.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u3001SNMP\u3001\u30AA\u30F3\u30E9\u30A4\u30F3"
        }, 
        {
            "image.desc.com.tivoli.twg.snmp.printer.images.prnton16.gif", "SNMP \u30D7\u30EA\u30F3\u30BF\u30FC\u3001SNMP\u3001\u30AA\u30F3\u30E9\u30A4\u30F3"
        }
    };
}
