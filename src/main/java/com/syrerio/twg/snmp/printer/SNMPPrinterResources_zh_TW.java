/*
 * Supplies Traditional Chinese display strings for the SNMP printer extension, which
 * ResourceBundle chooses for the zh_TW locale from the class name suffix.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_zh_TW extends ListResourceBundle
{
   /**
    * Returns the same static array on every call; ListResourceBundle reads it on first lookup and
    * builds its key map from it.
    */
   public Object[][] getContents() 
   {
      return contents;
   }
   
   /**
    * Image keys give each 16- and 32-pixel icon a text, one per printer state (unknown, offline,
    * online) or for the group icon.
    */
   private static final Object[][] contents = {
      {"image.desc.com.tivoli.twg.snmp.printer.images.prntind32.gif", "SNMP 印表機、SNMP、不確定"},
      {"image.desc.com.tivoli.twg.snmp.printer.images.prntind16.gif", "SNMP 印表機、SNMP、不確定"},
      {"extension.name", "SNMP 印表機支援"},
      {"PrinterMOFName", "SNMP 印表機"},
      {"image.desc.com.tivoli.twg.snmp.printer.images.prntdf32.gif", "SNMP 印表機群組圖示"},
      {"image.desc.com.tivoli.twg.snmp.printer.images.prntof32.gif", "SNMP 印表機、SNMP、離線"},
      {"image.desc.com.tivoli.twg.snmp.printer.images.prntdf16.gif", "SNMP 印表機群組圖示"},
      {"image.desc.com.tivoli.twg.snmp.printer.images.prntof16.gif", "SNMP 印表機、SNMP、離線"},
      {"extension.vendor", "IBM"},
      {"image.desc.com.tivoli.twg.snmp.printer.images.prnton32.gif", "SNMP 印表機、SNMP、線上"},
      {"image.desc.com.tivoli.twg.snmp.printer.images.prnton16.gif", "SNMP 印表機、SNMP、線上"}
    };
}
