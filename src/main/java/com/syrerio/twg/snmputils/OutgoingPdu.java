package com.syrerio.twg.snmputils;

import com.syrerio.twg.alertmgr.snmp.Destination;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPException;

import java.util.Enumeration;
import java.util.Observer;
import java.util.Vector;

/**
 * This class represents all the variable bindings in a single SNMP PDU.  VariableBindings can be added through this class's interface.  Finally, there are convenience methods provided for sending the PDU out to other SNMP agents or managers.
 */
public abstract class OutgoingPdu {

	/** A Vector of VariableBindings use to store the OutgoingPdu's VariableBindings */
	private Vector variableBindings;
	/**
	 * This field is never assigned here. sendPdu() uses its own parameter of the same name, which
	 * hides this field.
	 */
	protected Observer anObserver;
	
	/**
	 * This is a public field, so callers can change the byte limit that buildBindings() checks
	 * against. It is measured in the same units as size().
	 */
	public int maxSize = 100000;
	
	/** OutgoingPdu Error Constants */
	public static final int SNMP_ERROR_NOERROR = 0;
	public static final int SNMP_ERROR_TOOBIG = 1;
	public static final int SNMP_ERROR_NOSUCHNAME = 2;
	public static final int SNMP_ERROR_BADVALUE = 3;
	public static final int SNMP_ERROR_READONLY = 4;
	public static final int SNMP_ERROR_GENERR = 5;
	public static final int SNMP_ERROR_NOACCESS = 6;
	public static final int SNMP_ERROR_WRONGTYPE = 7;
	public static final int SNMP_ERROR_WRONGLENGTH = 8;
	public static final int SNMP_ERROR_WRONGENCODING = 9;
	public static final int SNMP_ERROR_WRONGVALUE = 10;
	public static final int SNMP_ERROR_NOCREATION = 11;
	public static final int SNMP_ERROR_INCONSISTENTVALUE = 12;
	public static final int SNMP_ERROR_RESOURCEUNAVAILABLE = 13;
	public static final int SNMP_ERROR_COMMITFAILED = 14;
	public static final int SNMP_ERROR_UNDOFAILED = 15;
	public static final int SNMP_ERROR_AUTHORIZATIONERROR = 16;
	public static final int SNMP_ERROR_NOTWRITABLE = 17;
	public static final int SNMP_ERROR_INCONSISTENTNAME = 18;
	
	/**
	 * Constructor.  Simply creates and initializes the Vector for storing VariableBindings.
	 */
	public OutgoingPdu() {
		variableBindings = new Vector();
	}
	
	/**
	 * Adds the specified VariableBinding to the end of the variable list.
	 * @param aBinding the VariableBinding to add to the PDU.
	 */
	public void addBinding(VariableBinding aBinding) {
		TWGRas.debug(4096L, "Adding a VariableBinding: " + aBinding);
		variableBindings.addElement(aBinding);
	}
	
	/**
	 * Puts the stored VariableBindings into an SNMP PDU, stopping once the maximum size would be exceeded.
	 * @param aSession the current SNMP session.
	 * @param thePdu the SNMPPDU object to be built.
	 */
	public void buildBindings(SNMP aSession, SNMPPDU thePdu) {
		TWGRas.entry(4096L, "OutgoingPdu.buildBindings() entered.");
		Enumeration bindings = variableBindings.elements();
		// The running size starts at 4 to match size(), so the cutoff check and size() agree on
		// the fixed overhead.
		int currentSize = 4;
		while(bindings.hasMoreElements()) {
			VariableBinding theBinding = (VariableBinding)bindings.nextElement();
			// A null entry ends the build here, so any bindings after it are never added to the
			// PDU.
			if (theBinding == null) {
				TWGRas.debug(4096L, "OutgoingPdu: Null binding (weird).");
				break;
			}
			int size = theBinding.size();
			TWGRas.debug(4096L, "OutgoingPdu: " + theBinding + " has size " + size);
			// Bindings are kept whole or dropped. The first one that would push the total past
			// maxSize stops the loop, and it and everything after it are left out, with no error
			// raised.
			if (size + currentSize > maxSize) {
				TWGRas.debug(4096L, "OutgoingPdu: PDU size too large - truncated PDU to fit.  Maximum allowable size: " + maxSize + " bytes.");
				TWGRas.exit(4096L, "OutgoingPdu.buildBindings() exited early: PDU too large.");
				return;
			}
			theBinding.addToPdu(thePdu);
			currentSize += size;
		}
		TWGRas.exit(4096L, "OutGoingPdu.buildBindings() finished normally.");
	}
	
	/**
	 * Builds the PDU and submits it to the destination.
	 * @param aSession the Session to use when building the SNMP PDU.
	 * @param source the string representation of the source SNMPEntity.
	 * @param aDestination the agent to send the PDU to.
	 * @param anObserver an Observer that will be notified when the PDU response is received.
	 * @throws TWGSNMPException if sending the PDU fails.
	 */
	public void sendPdu(SNMP aSession, String source, Destination aDestination, Observer anObserver) throws TWGSNMPException {
		TWGRas.entry(4096L, "OutGoingPdu: entered sendPdu().");
		// Without an Observer the PDU is silently not sent and no exception is thrown, so callers
		// cannot tell this from success.
		if (anObserver == null) {
			TWGRas.debug(4096L, "OutGoingPdu: Unable to send PDU - no Observer.");
		return;
		}
		SNMPPDU thePdu = new SNMPPDU(getType(), anObserver);
		buildBindings(aSession, thePdu);
		// SubmitPDU's return value goes straight to checkSession(). Only a return of 1 counts as
		// success, and every other value raises TWGSNMPException.
		checkSession(aSession.SubmitPDU(new SNMPEntity(source), aDestination.getEntity(aSession), aDestination.getContext(aSession), thePdu), thePdu);
		TWGRas.entry(4096L, "OutGoingPdu: exited sendPdu() without errors.");
	}
	
	/**
	 * Method to deal with errors returned from the snmp library.  Throws a TWGSNMPException with the name of the current error.
	 * @param errorValue the int value returned from SNMP.SubmitPDU().
	 * @param thePdu the PDU that was sent to the Agent (used to determine the remote error).
	 * @throws TWGSNMPException  corresponding to the SNMP agent error returned via errorValue and thePdu
	 */
	protected void checkSession(int errorValue, SNMPPDU thePdu) throws TWGSNMPException {
		String anError = "No error sending PDU.";
		// These are the library's submit return codes, not SNMP protocol errors. 1 means success
		// and 0 is an API error, the reverse of the PDU error numbering used below.
		switch(errorValue) {
			case 0:  anError = "Error concerning the API"; break;
			case 1: return;
			case 2:  anError = "Allocation error"; break;
			case 3:  anError = "Context invalid"; break;
			case 4:  anError = "Context unknown"; break;
			case 5:  anError = "Entity invalid"; break;
			case 6:  anError = "Entity unknown"; break;
			case 7:  anError = "Index invalid"; break;
			case 8:  anError = "Noop"; break;
			case 9:  anError = "OID invalid"; break;
			case 10:  anError = "Operation invalid"; break;
			case 11:  anError = "Output truncated"; break;
			case 12:  anError = "PDU invalid"; break;
			case 13:  anError = "Session invalid"; break;
			case 14:  anError = "Syntax invalid"; break;
			case 15:  anError = "VBL invalid"; break;
			case 16:  anError = "Mode invalid"; break;
			case 17:  anError = "Size invalid"; break;
			case 18:  anError = "Not initialized"; break;
			case 19:  anError = "Message invalid"; break;
			case 20:  anError = "HWND invalid"; break;
			case 99:  anError = "Other error"; break;
			default:  anError = "Unknown error #" + errorValue; break;
		}
		anError += ", PDU states: ";
		// The PDU's own error status uses the same numbering as the SNMP_ERROR_* constants above,
		// with 0 meaning no error.
		switch(thePdu.GetError()) {
		case 0: anError += "No error."; break;
		case 1: anError += "Too big."; break;
		case 2: anError += "No such name."; break;
		case 3: anError += "Bad value."; break;
		case 4: anError += "Read only."; break;
		case 5: anError += "General error."; break;
		case 6: anError += "No access."; break;
		case 7: anError += "Wrong type."; break;
		case 8: anError += "Wrong length."; break;
		case 9: anError += "Wrong encoding."; break;
		case 10: anError += "Wrong value."; break;
		case 11: anError += "No creation."; break;
		case 12: anError += "Inconsistent value."; break;
		case 13: anError += "Resource unavailable."; break;
		case 14: anError += "Commit failed."; break;
		case 15: anError += "Undo failed."; break;
		case 16: anError += "Authorization error."; break;
		case 17: anError += "Not writable."; break;
		case 18: anError += "Inconsistent name."; break;
		default: anError += "Code #" + thePdu.GetError(); break;
		}
		// This line is reached for every return code except 1, so even "No error." from the PDU
		// still throws when the submit itself failed.
		throw new TWGSNMPException(anError);
	}
	
	/**
	 * Returns the size of the outgoing PDU (tells how long it currently would be if it were sent out right now).
	 * @return the size of the outgoing PDU.
	 */
	 public int size() {
	 	// An empty PDU reports 0 rather than the 4 bytes of overhead, so a non-empty PDU always
	 	// measures at least 4 plus its bindings.
	 	if (variableBindings.isEmpty())
	 		return 0;
	 	int theSize = 4;
	 	Enumeration theBindings = variableBindings.elements();
	 	while (theBindings.hasMoreElements()) {
	 		VariableBinding theBinding = (VariableBinding)theBindings.nextElement();
	 		theSize += theBinding.size();
	 	}
	 	return theSize;
	 }
	 
	 /** 
	 * This method should be overridden in every extension.
	 * Returns the type of the PDU request.
	 * @return the int representing the PDU type.
	 */
	public int getType() {
		// Subclasses return their PDU type tag here. The base value 0 is passed unchanged into the
		// SNMPPDU constructor.
		return 0;
	}
}
