package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One SLP service reply: an error code plus the URL entries matching a request. Only the entries
 * are read or written after the header, never extensions here.
 */
final class ServiceReply extends Message
{
    /**
     * Read once at class load, so changing the debug level later has no effect on this class's
     * tracing.
     */
    private static final Configuration CONFIGURATION = Configuration.getInstance();
    private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

    // the error code
    private short errorCode = 0;
    // the list of service entries
    private List urlEntries = new ArrayList();

    // constructor for a message to be read
    protected ServiceReply()
    {
        // Entry and exit tracing only happens when both SLP tracing and high debug are on;
        // error-level debug below needs only SLP tracing.
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entryExit(17592186044416L, "ServiceReply.<init>");
        }
    }

    // constructor for a new message
    ServiceReply(short transactionId,
                 String languageTag,
                 short errorCode,
                 List urlEntries)
        throws ServiceLocationException
    {
        // function id 2: service reply
        super((byte) 2, transactionId, languageTag);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "ServiceReply.<init>: transactionId = " +
                         transactionId + ", languageTag = " + languageTag +
                         ", errorCode = " + errorCode);
        }

        // check for invalid arguments
        if (urlEntries == null) {
            // A null list is rejected rather than treated as empty, so callers must pass an empty
            // list for no matches.
            throw new NullPointerException("urlEntries is null");
        } else if (urlEntries.size() > 0xFFFF) {
            // The entry count is written as two bytes, so at most 65535 entries fit; 65536 would
            // wrap to 0 on the wire.
            throw new IllegalArgumentException("too many URL entries " +
                                               urlEntries.size());
        }

        // set the fields
        this.errorCode = errorCode;
        // The entries are copied, so later changes to the caller's list do not alter this reply.
        this.urlEntries.addAll(urlEntries);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "ServiceReply.<init>");
        }
    }

    // override Message.read()
    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException
    {
        // The header must be read first; it sets the transaction id and the overflow flag tested
        // below.
        super.read(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "ServiceReply.read " +
                         "(xid = " + transactionId + ")");
        }

        // read needed only if no overflow
        if (!isOverflow()) {
            // read the error code
            errorCode = buffer.readShort();
            // only if there is no error
            if (errorCode == 0) {
                // the number of service entries
                int urlEntryCount = buffer.readUnsignedShort();

                // for each service entry ...
                for (int i = 0; i < urlEntryCount; i++) {
                    // create a service entry
                    UrlEntry urlEntry = new UrlEntry();
                    // read it
                    urlEntry.read(buffer);
                    // and add it to the list
                    urlEntries.add(urlEntry);
                }
            } else {
                // A nonzero error code means the body stops after the code, so the entry list
                // stays empty.
                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "ServiceReply.read " +
                                 "(xid = " + transactionId + "): error code = " +
                                 errorCode + " (" +
                                 errorCodeToString(errorCode) + ")");
                }
            }
        } else {
            // On overflow nothing after the header is read, leaving the error code 0 and no
            // entries.
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "ServiceReply.read " +
                             "(xid = " + transactionId + "): overflow!");
            }
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "ServiceReply.read " +
                        "(xid = " + transactionId + ")");
        }
    }

    // override Message.write()
    protected void write(MessageOutputStream buffer)
        throws IOException
    {
        // Body order must match read(): error code, entry count, then each entry.
        super.write(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "ServiceReply.write " +
                         "(xid = " + transactionId + ")");
        }

        // the error code
        buffer.writeShort(errorCode);
        // the number of entries in the list
        buffer.writeShort(urlEntries.size());

        // for each entry in the list ...
        for (Iterator iterator = urlEntries.iterator(); iterator.hasNext(); ) {
            // the entry
            UrlEntry urlEntry = (UrlEntry)iterator.next();

            // write it
            urlEntry.write(buffer);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "ServiceReply.write " +
                        "(xid = " + transactionId + ")");
        }
    }

    // override Message.received()
    Message received(InetAddress address, int port, Message request)
        throws ServiceLocationException
    {
        // This reply never produces a further reply; it only records itself on the matching
        // request.
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "ServiceReply.received " +
                         "(xid = " + transactionId + "): address = " + address +
                         ", port = " + port);
        }

        // check for a responder
        if (request instanceof Responder) {
            // add it to the responders list
            ((Responder)request).addResponder(address);
        }

        // must have a request for this reply
        if (request instanceof Request) {
            // check for error
            if (parseErrorCode == 0) {
                // disperse this reply
                ((Request)request).addReply(address, this);
            } else {
                // log error
                TWGRas.error(17592186044416L, "ServiceReply.received " +
                             "(xid = " + transactionId + "): " +
                             "error parsing reply from " + address +
                             "; parse error code = " + parseErrorCode + 
                             " (" + errorCodeToString(parseErrorCode) + ")");
            }
        } else {
            // A reply with no pending request is dropped without error.
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "ServiceReply.received " +
                             "(xid = " + transactionId + "): " +
                             "discard reply from " + address);
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "ServiceReply.received " +
                        "(xid = " + transactionId + ")");
        }

        // return null
        return null;
    }

    // the error code getter
    short getErrorCode() {
        return errorCode;
    }

    // the URL entries getter
    List getUrlEntries() {
        // Callers get a read-only view; the list cannot be changed after construction or read.
        return Collections.unmodifiableList(urlEntries);
    }

    // prevent deserialization
    private final void readObject(ObjectInputStream in)
        throws IOException
    {
        // Messages are built only from the wire or constructors, never from Java serialization.
        throw new IOException("object cannot be deserialized");
    }

    // prevent serialization
    private final void writeObject(ObjectOutputStream out)
        throws IOException
    {
        throw new IOException("object cannot be serialized");
    }

    // override Object.toString()
    public String toString() {
        // the string buffer
        StringBuffer buffer = new StringBuffer();
        // append the super's output
        buffer.append(super.toString());

        // the error code
        buffer.append("  error code ........................ ");
        // The code is shown both as a number and as its name.
        buffer.append(errorCode);
        buffer.append(" (");
        buffer.append(errorCodeToString(errorCode));
        buffer.append(")\n");

        // the URL entries
        buffer.append("  URL entries ....................... ");
        buffer.append(urlEntries.size());
        buffer.append("\n");

        // for each entry ...
        for (Iterator iterator = urlEntries.iterator(); iterator.hasNext();) {
            // the entry
            UrlEntry urlEntry = (UrlEntry)iterator.next();

            // append it
            buffer.append(urlEntry.toString());
        }

        // for each extension ...
        for (Iterator iterator = extensions.iterator(); iterator.hasNext();) {
            // the extension
            Extension extension = (Extension)iterator.next();

            // append it
            buffer.append(extension.toString());
        }

        return buffer.toString();
    }
}
