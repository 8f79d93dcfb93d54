package com.syrerio.twg.snmputils;

import com.syrerio.twg.alertmgr.snmp.Destination;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPException;

import java.util.Date;

/**
 * Class that represents an OutgoingTrap.
 */
public class OutgoingTrap extends OutgoingPdu {

	private String myOid;
	/**
	 * The default is construction time, which the Date constructor of TimeticksVbl turns into
	 * hundredths of a second since the epoch. It is not elapsed uptime.
	 */
	private Date myDate = new Date();
	
	/** Default constructor */
	public OutgoingTrap() {
		super();
	}
	
	/**
	 * Creates a new OutgoingTrap with the specified enterprise OID.
	 * @param anOid a String representing the enterprise ID for the trap.
	 */
	public OutgoingTrap(String anOid) {
		super();
		myOid = anOid;
	}
	
	/**
	 * Creates a new OutgoingTrap with the specified enterprise OID and sysUpTime.
	 * @param anOid a String representing the enterprise ID for the trap.
	 * @param aDate a Date object to set the value of the sysUpTime.
	 */
	public OutgoingTrap(String anOid, Date aDate) {
		super();
		myOid = anOid;
		myDate = aDate;
	}
	
	/**
	 * Sets the enterprise OID of the trap.
	 * @param anOid a String representing the enterprise ID for the trap.
	 */
	public void setOid(String anOid) {
		myOid = anOid;
	}
	
	/**
	 * Sends the OutgoingTrap PDU to the destination.
	 * @param aSession the Session used to build the PDU.
	 * @param aSource a String representing the Source of the PDU.
	 * @param aDestination the Destination of the PDU.
	 * @throws TWGSNMPException if SNMP fails.
	 */
	public void sendPdu(SNMP aSession, String aSource, Destination aDestination) throws TWGSNMPException {
		TWGRas.entry(4096L, "OutgoingTrapPdu.sendPdu() entered.");
		// No Observer is given because no response is expected for a trap.
		SNMPPDU thePdu = new SNMPPDU(getType());
		
		// The time and trap-identity bindings are added before buildBindings(), so they always
		// lead the varbind list and do not count toward maxSize.
		TimeticksVbl myTime = new TimeticksVbl("1.3.6.1.2.1.1.3.0", myDate);
		// The value is built as myOid + ".0.1". If myOid is null, this produces the text
		// "null.0.1".
		OidVbl myName = new OidVbl("1.3.6.1.6.3.1.1.4.1.0", myOid + ".0.1");
		
		myTime.addToPdu(thePdu);
		myName.addToPdu(thePdu);
		
		buildBindings(aSession, thePdu);
		SNMPEntity source = new SNMPEntity(aSource);
		SNMPEntity destinationEntity = aDestination.getEntity(aSession);
		// Port 162 is the standard SNMP trap port, and it overrides whatever port the Destination
		// supplied.
		destinationEntity.SetPort(162);
		// The retry policy is set to 1 before submitting. The return value is only logged, so a
		// failed set does not stop the send.
		TWGRas.debug(4096L, "OutgoingTrap.sendPdu: SetPolicyRetry returned: " + destinationEntity.SetPolicyRetry(1));
		TWGRas.debug(4096L, "OutgoingTrap.sendPdu: PolicyRetry = " + destinationEntity.GetPolicyRetry());
		checkSession(aSession.SubmitPDU(source, destinationEntity, aDestination.getContext(aSession), thePdu), thePdu);
		TWGRas.exit(4096L, "OutgoingTrapPdu.sendPdu() exited without problems.");
	}
	
	/**
	 * Returns the tag for the current PDU type.
	 * @return the notification PDU type tag.
	 */   
	 public int getType() {
	 	// 167 is 0xA7, the SNMPv2 trap PDU tag.
	 	return 167;
	 }
}
