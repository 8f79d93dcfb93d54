/*
 * Address entry shadow for printers, named by the factory; it adds nothing to its superclass.
 */
package com.syrerio.twg.snmp.printer;

import com.syrerio.twg.snmp.TWGSNMPAddressEntryShadow;

public class SNMPPrinterAddressEntryShadow extends TWGSNMPAddressEntryShadow
{

    public SNMPPrinterAddressEntryShadow()
    {
    }
}
