package com.syrerio.twg.snmp;

/**
 * Holds the values of the MIB-II system group of an SNMP device.
 */
public class SystemSubTree
{
	protected String sysDescr;		// OID .1.3.6.1.2.1.1.1.0
	protected String sysObjectID;	// OID .1.3.6.1.2.1.1.2.0
	protected long sysUpTime;		// OID .1.3.6.1.2.1.1.3.0 (timeticks 100ths sec)
	protected String sysContact;	// OID .1.3.6.1.2.1.1.4.0
	protected String sysName;		// OID .1.3.6.1.2.1.1.5.0
	protected String sysLocation;	// OID .1.3.6.1.2.1.1.6.0
	protected int sysServices;		// OID .1.3.6.1.2.1.1.7.0
}
