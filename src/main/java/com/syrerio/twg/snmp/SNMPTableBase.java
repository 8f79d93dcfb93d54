/*
 * Base for table readers that send one SNMP request and parse its reply. Load builds a request PDU
 * with code 160, passes itself to it, and has the subclass add bindings through BuildVBL. When the
 * observed PDU notifies, update keeps the response only if it did not time out and reports error
 * 0, records Success, and queues this object on TWGMIB2Inv's shared queue. Parse walks the
 * response bindings through ParseVBLItem and then releases the PDU.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.log.TWGRas;

import java.util.Observable;
import java.util.Observer;

/*
    This abstract class provides the base functionality for table
    operations.
*/
public abstract class SNMPTableBase implements Observer {

    protected SNMPPDU Response;

    protected TWGMIB2Inv Owner;

    protected boolean Success;

    public SNMPTableBase(TWGMIB2Inv o) {

        Owner = o;

    }

    public SNMPPDU Load() {
        SNMPPDU Request = new SNMPPDU(160, this);
        Response = null;
        return BuildVBL(Request);
    }

    protected void Parse() {
        if (Response.GetVblCount() >= 1) {
            Success = true;
            int count = Response.GetVblCount();
            int x;
            // Binding indexes are 1-based: a count of 3 calls ParseVBLItem with 1, 2 and 3.
            for (x = 1; x <= count; x++) {
                ParseVBLItem(Response, x);
            }
        } else {
            if (TWGRas.isTraceSNMP) {
               TWGRas.debug(4096L,"SNMPTRACE Parse Success = false");
            }
            Success = false;
        }
        //** Parsed, now can dump pdu
        Response = null;
    }

    public abstract void Dump();

    public abstract void DumpDB();

    public abstract void ParseVBLItem(SNMPPDU Response, int idx);

    public abstract SNMPPDU BuildVBL(SNMPPDU Request);

    public void update(Observable o, Object arg) {
        SNMPPDU Base = (SNMPPDU) o;
        Response = null;
        if (!Base.IsTimedOut()) {
            Response = Base.GetResponsePDU();
            if (Response != null) {
                if (Response.GetError() != 0) {
                    Response = null;
                    Success = false;
                } else {
                    Success = true;
                }
            } else {
                Success = false;
            }
        } else {
            Success = false;
        }
        Base = null;
        // Enqueued even on failure, so Success is what tells the later consumer whether a response
        // is usable.
        TWGMIB2Inv.GetQ().enqueue(this);
    }
}
