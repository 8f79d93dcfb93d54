package com.syrerio.twg.snmp;

public class SNMPPDU {
}
