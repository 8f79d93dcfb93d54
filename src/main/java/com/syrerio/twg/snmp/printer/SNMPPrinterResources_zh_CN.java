/*
 * Supplies Simplified Chinese display strings for the SNMP printer extension. ResourceBundle
 * lookup picks this class for the zh_CN locale by its name suffix, and its one method hands back a
 * single static key-to-text table.
 */
package com.syrerio.twg.snmp.printer;

import java.util.ListResourceBundle;

public class SNMPPrinterResources_zh_CN extends ListResourceBundle
{
   public Object[][] getContents() 
   {
      return contents;
   }
   
   /**
    * Each row is a key followed by its text. The keys must match those of the other locale
    * bundles, or lookup of a missing key falls back to a parent bundle.
    */
   private static final Object[][] contents = {
       {"image.desc.com.tivoli.twg.snmp.printer.images.prntind32.gif", 
        "SNMP 打印机，SNMP，不确定"
       },
       {"image.desc.com.tivoli.twg.snmp.printer.images.prntind16.gif", 
        "SNMP 打印机，SNMP，不确定"
       },
       {"extension.name", "SNMP 打印机支持"},
       {"PrinterMOFName", "SNMP 打印机"},
       {"image.desc.com.tivoli.twg.snmp.printer.images.prntdf32.gif", "“SNMP 打印机组”图标"},
       {"image.desc.com.tivoli.twg.snmp.printer.images.prntof32.gif", "SNMP 打印机，SNMP，脱机"},
       {"image.desc.com.tivoli.twg.snmp.printer.images.prntdf16.gif", "“SNMP 打印机组”图标"},
       {"image.desc.com.tivoli.twg.snmp.printer.images.prntof16.gif", "SNMP 打印机，SNMP，脱机"},
       {"extension.vendor", "IBM"},
       {"image.desc.com.tivoli.twg.snmp.printer.images.prnton32.gif", "SNMP 打印机，SNMP，联机"},
       {"image.desc.com.tivoli.twg.snmp.printer.images.prnton16.gif", "SNMP 打印机，SNMP，联机"}
    };
}
