package com.syrerio.twg.snmp;

/**
 * Class containing constants for use with the SNMP device MO
 */

public class TWGSNMPDeviceConstants {

  /**
    * The prefix of the client service for the Object ID returned by mib2.sysObjectID
    * Actual sysObjectIDs are appended to the prefix to form the client service.
    * Format: mib2.sysObjectID:<mib2.sysObjectID.sysObjectID>
    */
   public static final String SNMP_SYSOBJECTID_CLIENT_SERVICE_PREFIX = "mib2.sysObjectID:";

   /**
    * The indication of whether the device
    * represented by the MO is a switch.
    * Format: deviceIsSwitch[<TWGSNMPDeviceConstants.NOT_SWITCH |
    *                        TWGSNMPDeviceConstants.ETHERNET_SWITCH |
    *                        TWGSNMPDeviceConstants.FIBRE_CHANNEL_SWITCH |
    *                        TWGSNMPDeviceConstants.INFINIBAND_SWITCH  >
    *                        (do NOT include the [ ] or the <> )
    */
    public static final String SNMP_SWITCH_CLIENT_SERVICE = "deviceIsSwitch";

   /**
    * SSH - indicates that the device can be attached to via SSH
    */
   public static final String SNMP_SSH_CLIENT_SERVICE = "SSH" ;

   /**
    * Telnet - indicates that the device can be attached to via Telnet
    */
   public static final String SNMP_TELNET_CLIENT_SERVICE = "Telnet" ;

   /**
    * rsessiond (remote systems sessions daemon) - indicates that the device can be attached to it
    */
   public static final String RSESSION_CLIENT_SERVICE = "MO.RCSHD" ;

   /**
    * ProcessMgr - indicates that the device has a process manager process running
    */
   public static final String PROCMAN_CLIENT_SERVICE = "MO.ProcMgr" ;


   /**
    * Values placed after deviceIsSwitch in the client service string to give the switch kind.
    */
   public static final int NOT_SWITCH               = 0 ;
   public static final int ETHERNET_SWITCH          = 1 ;
   public static final int FIBRE_CHANNEL_SWITCH     = 2 ;
   public static final int INFINIBAND_SWITCH        = 3 ;

   /**
    * Server Attribute key for an object containing a collection of MAC addresses.
    */
   public static final String ATTRIB_MAC_ADDR_LIST = "MO.MACAddrList";

   /**
    * Constants for SNMP devices
    *
    * These constants identify parameters (attributes) of the MO
    * object that are valid for SNMP devices.
    */

   public static final String ATTRIB_ENGINE_ID = "SNMPMO.engineID";
   /**
    * Attribute keys for the MIB-II system group values read from the device.
    */
   public static final String ATTRIB_SYSTEM_NAME = "SNMPMO.sysName";
   public static final String ATTRIB_SYSTEM_DESCRIPTION = "SNMPMO.sysDescr";
   public static final String ATTRIB_SYSTEM_CONTACT = "SNMPMO.sysContact";
   public static final String ATTRIB_SYSTEM_LOCATION = "SNMPMO.sysLocation";
   // raw number from SNMP sysObjectID.0 property
   public static final String ATTRIB_SYSTEM_OBJECTID = "SNMPMO.sysObjectID";
   // sysUpTime.0
   public static final String ATTRIB_SYSTEM_UPTIME = "SNMPMO.sysUpTime";


   /**
    * SNMP address to listen on all interfaces
    */
   static final String EVERY_LOCAL_ADDRESS = "0.0.0.0";

   /**
    * Standard TCP ports for SSH and Telnet, which match the SSH and Telnet client services above.
    */
   static final int SSH_PORT = 22 ;
   static final int TELNET_PORT = 23 ;
}
