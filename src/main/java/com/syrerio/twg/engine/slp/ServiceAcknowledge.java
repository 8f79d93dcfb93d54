/*
 * Holds a message whose only body field is a 16-bit error code, written and parsed after the
 * header that Message handles. A sender builds it with the transaction id, language tag and code,
 * then calls write. A receiver creates it empty, calls read, and then received passes it to the
 * pending Request. Java serialization of instances is refused.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;

final class ServiceAcknowledge extends Message {
    private static final Configuration CONFIGURATION =
        Configuration.getInstance();
    /**
     * Read once when the class loads; together with TWGRas.isTraceSLP it gates the verbose entry
     * and exit traces, so later configuration changes do not affect this class.
     */
    private static final boolean DEBUG_HIGH =
        CONFIGURATION.isDebugHighEnabled();    

    /**
     * Zero means no error: read only logs a nonzero code, and an instance built empty keeps 0
     * until read replaces it.
     */
    private short errorCode = 0;

    /**
     * Leaves every field at its default so that read can fill the header and errorCode from a
     * buffer.
     */
    protected ServiceAcknowledge() {
        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entryExit(17592186044416L,
                             "ServiceAcknowledge." + "<init>");
        }
    }

    ServiceAcknowledge(
        short transactionId,
        String languageTag,
        short errorCode
    )
        throws ServiceLocationException
    {
        // The type byte and header fields go to Message first; if that throws
        // ServiceLocationException, errorCode is never assigned.
        super((byte) 5, transactionId, languageTag);

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entryExit(17592186044416L,
                             "ServiceAcknowledge." + "<init>: " +
                             "transactionId = " + transactionId + ", " +
                             "languageTag = " + languageTag + ", " +
                             "errorCode = " + errorCode);
        }

        // Any short is accepted as it is, with no range check.
        this.errorCode = errorCode;
    }

    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException 
    {
        // The header must be consumed first so the buffer sits at the error code; reading the
        // short earlier would take header bytes as the code.
        super.read(buffer);

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entry(17592186044416L,
                         "ServiceAcknowledge." + "read " +
                         "(xid = " + transactionId + ")");
        }

        // When the header read flagged overflow, the body is skipped and errorCode keeps its prior
        // value, for example 0 on an instance built empty.
        if (! isOverflow()) {
            errorCode = buffer.readShort();

            // Nonzero codes are logged with their text whenever SLP tracing is on, even when
            // DEBUG_HIGH is off.
            if ((errorCode != 0) && (TWGRas.isTraceSLP)) {
                TWGRas.debug(17592186044416L,
                             "ServiceAcknowledge." + "read " +
                             "(xid = " + transactionId + "): " +
                             "error code = " + errorCode + " " +
                             "(" + errorCodeToString(errorCode) + ")");
            }
        } else {
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L,
                             "ServiceAcknowledge." + "read " +
                             "(xid = " + transactionId + "): " +
                             "overflow!");
            }
        }

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.exit(17592186044416L,
                        "ServiceAcknowledge." + "read " +
                        "(xid = " + transactionId + ")");
        }
    }

    protected void write(MessageOutputStream buffer) throws IOException {
        // Header then code, the same order read expects, so a written acknowledgement parses back
        // to the same errorCode.
        super.write(buffer);

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entry(17592186044416L,
                         "ServiceAcknowledge." + "write " +
                         "(xid = " + transactionId + ")");
        }

        buffer.writeShort(errorCode);

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.exit(17592186044416L,
                        "ServiceAcknowledge." + "write " +
                        "(xid = " + transactionId + ")");
        }
    }

    Message received(InetAddress address, int port, Message request)
        throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L,
                         "ServiceAcknowledge." + "received " +
                         "(xid = " + transactionId + "): " +
                         "address = " + address + ", " +
                         "port = " + port);
        }

        // Only a Request originator collects the acknowledgement; for any other originator it is
        // dropped with a debug trace.
        if (request instanceof Request) {
            // parseErrorCode is the inherited parse result, not this message's errorCode, so an
            // acknowledgement that parsed but carries a nonzero errorCode is still added as a
            // reply.
            if (parseErrorCode == 0) {
                ((Request) request).addReply(address, this);
            } else {
                TWGRas.error(17592186044416L,
                             "ServiceAcknowledge." + "received " +
                             "(xid = " + transactionId + "): " +
                             "error parsing reply from " + address + "; " +
                             "parse error code = " + parseErrorCode + " " +
                             "(" + errorCodeToString(parseErrorCode) + ")");
            }
        } else {
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L,
                             "ServiceAcknowledge." + "received " +
                             "(xid = " + transactionId + "): " +
                             "discard reply from " + address);
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L,
                        "ServiceAcknowledge." + "received " +
                        "(xid = " + transactionId + ")");
        }

        // Returns null on every path.
        return null;
    }

    short getErrorCode() {
        return errorCode;
    }

    private final void readObject(ObjectInputStream objectInputStream)
        throws IOException
    {
        // Both serialization hooks throw, so any Java serialization or deserialization of an
        // instance fails with IOException.
        throw new IOException("object cannot be deserialized");
    }

    private final void writeObject(ObjectOutputStream objectOutputStream)
        throws IOException
    {
        throw new IOException("object cannot be serialized");
    }

    public String toString() {
        // Format:
        //
        // super.toString()
        // error code

        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString());
        buffer.append("  error code ........................ ");
        buffer.append(errorCode);
        buffer.append(" (");
        buffer.append(errorCodeToString(errorCode));
        buffer.append(")\n");

        return buffer.toString();
    }
}
