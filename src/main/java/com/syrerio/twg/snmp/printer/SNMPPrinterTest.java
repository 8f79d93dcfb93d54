package com.syrerio.twg.snmp.printer;

import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPContext;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * Probes one device for the printer MIB with a single SNMP request. The result goes to the MOF
 * object's callback, once the reply arrives or as soon as sending fails.
 */
public class SNMPPrinterTest implements Observer{

    private TWGMofInstanceOf mofInstanceOf;
    private TWGSNMPDevice snmpDevice;
    
    /**
     * This table is shared by all tests and keyed by device address. A second test of the same
     * address replaces the first one's entry.
     */
    private static Hashtable deviceList = new Hashtable();
    /**
     * The stack is fetched lazily on the first test and then reused by every later instance.
     */
    private static SNMP snmpStack;

    /**
     * Creates a new instance of SNMPPrinterTest
     * @param mofObj the TWGMofInstanceOf.  This does not contain any state information
     *   about the printer device; it is only used to return the status through its callback.
     * @param device the TWGSNMPDevice associated with the printer device that is being tested.
     *   This should include the printer's address and snmp context.
     */
    public SNMPPrinterTest(TWGMofInstanceOf mofObj, TWGSNMPDevice device){

        // Save args
        mofInstanceOf = mofObj;
        snmpDevice = device;
        
        // Keep the pending test in a list keyed by the printer's address; update removes it.
        deviceList.put(device.GetAddress(), this);
        
        // Send an snmp request for printer's information.
        try{
            SNMPEntity destEntity;
            SNMPContext context;
            SNMPEntity sourceEntity;
            SNMPPDU pdu;

            if (snmpStack == null)
                snmpStack = TWGSNMPDevice.GetSNMPStack();

            destEntity = new SNMPEntity(device.GetAddress());
            context = new SNMPContext(device.GetContext());
            InetAddress localAddress = InetAddress.getLocalHost();
            sourceEntity = new SNMPEntity(localAddress.getHostAddress());

            // This object is passed as the observer, so the SNMP stack calls update when the reply
            // comes or the request times out.
            pdu = new SNMPPDU(161, this);
            pdu.setVersion(device.getVersion());

            // Fill the pdu and submit it
            pdu.AddVblItem(0,"1.3.6.1.2.1.43");
            int rc = snmpStack.SubmitPDU(sourceEntity, destEntity, context, pdu);
            // Any return code other than 1 means the request was not sent, so update will never
            // run. Status 1 is reported here instead.
            if (rc != 1)
                mofObj.callback((byte) 1);
        } catch (UnknownHostException ex){
            mofObj.callback((byte) 1);
        }
    }
    
    /**
     * Part of observer interface;  called when we get the data back from the printer.
     * @param o the observable object
     * @param arg the argument passed by the observed objects notifyObservers method
     */
    public void update(Observable o, Object arg){
        // Status codes: 1 = no usable answer, 2 = printer MIB found, 3 = no printer MIB
        int rc = 1;

        // The observable is always the PDU that was submitted in the constructor.
        SNMPPDU PDU = (SNMPPDU)o;
        // The entry is removed by the response's destination address. This drops the pending test
        // only when that address equals the one used as the key.
        deviceList.remove(PDU.GetResponseDest().GetAddress());
        // A timeout leaves rc at 1. A missing response PDU does the same.
        if (PDU.IsTimedOut() == false)
        {
            /* PDU did not time-out so get the Response PDU     *
             * and look to see if it is an error PDU.          */
            SNMPPDU reponsePDU = PDU.GetResponsePDU();
            if (reponsePDU != null)
            {
                /* Without an error the answer counts only if it
                 * holds a single varbind inside the printer MIB
                 * that holds a value.                         */
                if (reponsePDU.GetError() == 0)
                {
                    int counter = 0;
                    int count = reponsePDU.GetVblCount();
                    // Zero or several varbinds give status 3, even if one of them lies in the
                    // printer MIB.
                    if (count == 1) {
                        String Name = reponsePDU.GetVblItemName(1);
                        if (Name.startsWith("1.3.6.1.2.1.43")) {
                            // Varbinds without a value (NULL, or an SNMPv2 exception such as
                            // endOfMibView) are not counted, so their presence gives status 3.
                            if ( reponsePDU.IsVblItemValid(1) )
                                ++counter;
                        }
                    }
                    if (counter == 1){
                        rc = 2;
                    } else {
                        rc = 3;
                    }
                } else {
                    // An error status in the reply still proves the device answered, so the result
                    // is 3, not 1.
                    rc = 3;
                }
                reponsePDU = null;
            } 
        }
        PDU = null;
        mofInstanceOf.callback((byte) rc);
    }
}
