package com.syrerio.twg.rmon;

import com.syrerio.twg.snmp.TWGSNMPAddressEntryShadow;

/**
 * Subclass with no members of its own, registered so that RMON devices get their own shadow class
 * name.
 */
public class TWGRMONAddressEntryShadow extends TWGSNMPAddressEntryShadow
{
	// Nothing right now.  All stuff in TWGSNMPAddressEntryShadow 
} // End Class 'TWGRMONAddressEntryShadow'
