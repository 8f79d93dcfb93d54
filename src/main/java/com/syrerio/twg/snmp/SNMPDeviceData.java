/*
 * Package-visible fields describing one SNMP device, with no behavior of its own.
 */
package com.syrerio.twg.snmp;

public class SNMPDeviceData {
    String ipAddress;

    int version;

    String communityName;

    int mask;

    SystemSubTree systemSubTree;

    int switchType;

    byte[] engineID;
}
