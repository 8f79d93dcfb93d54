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
 * Objects of this class represent the SLP AttributeReply message.
 */
final class AttributeReply extends Message {
    /**
     * The error code.
     */
    private short errorCode = 0;

    /**
     * SLP attribute objects.
     */
    private List attributes = new ArrayList();
    
    /**
     * SLP authentication block objects.
     */
    private List authenticationBlocks = new ArrayList();
    
    /**
     * The configuration object.
     */
    private static final Configuration CONFIGURATION =
        Configuration.getInstance();
    
    /**
     * The high detail debug trace flag.
     */
    private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();
    
    /**
     * Default constructor.
     */
    protected AttributeReply() {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entryExit(17592186044416L, "AttributeReply.<init>");
        }
    }

    /**
     * Constructor for an attribute reply.
     * 
     * @param transactionId the transaction ID.
     * @param languageTag the language tag.
     * @param errorCode the error code.
     * @param attributes the attributes.
     * @param authenticationBlocks the authentication blocks.
     * @throws com.syrerio.twg.engine.slp.ServiceLocationException
     */
    AttributeReply(short transactionId, String languageTag,
        short errorCode, List attributes, List authenticationBlocks)
        throws ServiceLocationException {
        // Function ID 7 identifies an attribute reply in the message header.
        super((byte) 7, transactionId, languageTag);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AttributeReply.<init>: transactionId = " +
                (int)transactionId + ", languageTag = " + languageTag +
                ", errorCode = " + (int)errorCode + ", attributes = " +
                attributes);
        }

        // Attributes are copied, so later changes to the caller's list do not affect this message;
        // null is rejected while null authentication blocks mean none.
        if (attributes == null) {
            throw new NullPointerException("attributes is null");
        }

        this.errorCode = errorCode;
        this.attributes.addAll(attributes);
        
        if (authenticationBlocks != null) {
            this.authenticationBlocks.addAll(authenticationBlocks);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AttributeReply.<init>");
        }
    }

    /**
     * Populates this object by reading from the specified input stream.
     * 
     * @param buffer the input stream.
     * @throws java.io.IOException
     * @throws com.syrerio.twg.engine.slp.MessageFormatException
     */
    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException {
        super.read(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AttributeReply.read (xid = " + (int)transactionId + ")");
        }
        
        // The rest of the body is read only when the header does not mark an overflow; on overflow
        // the error code, attributes and authentication blocks keep their defaults.
        if (!isOverflow()) {
            errorCode = buffer.readShort();

            // A nonzero error code means the rest of the reply is not read, so the attribute list
            // and authentication blocks stay empty.
            if (errorCode == 0) {
                buffer.readAttributeList(attributes);
                // The block count is one unsigned byte, so at most 255 blocks follow the attribute
                // list.
                int numberOfAuthenticationBlocks = buffer.readUnsignedByte();
    
                for (int i = 0; i < numberOfAuthenticationBlocks; i++) {
                    AuthenticationBlock authenticationBlock = new AuthenticationBlock();
                    
                    authenticationBlock.read(buffer);
                    authenticationBlocks.add(authenticationBlock);
                }
            } else if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "AttributeReply.read (xid = " + (int)transactionId +
                    "): error code = " + (int)errorCode + " (" +
                    errorCodeToString(errorCode) + ")");
            }
        } else if (TWGRas.isTraceSLP) {
            TWGRas.debug(17592186044416L, "AttributeReply.read (xid = " + (int)transactionId +
                "): overflow!");
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AttributeReply.read (xid = " + (int)transactionId + ")");
        }
    }

    /**
     * Writes this message object to the specified output stream.
     * 
     * @param buffer the output stream.
     * @throws java.io.IOException
     */
    protected void write(MessageOutputStream buffer) throws IOException {
        super.write(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AttributeReply.write (xid = " + (int)transactionId + ")");
        }

        // Field order must match read(): error code, attribute list, block count, then each block.
        buffer.writeShort(errorCode);
        buffer.writeAttributeList(attributes);
        // The count is written as a single byte, matching read(); more than 255 blocks cannot
        // round-trip.
        buffer.writeByte(authenticationBlocks.size());
        
        Iterator authenticationBlockIterator = authenticationBlocks.iterator();
        
        while (authenticationBlockIterator.hasNext()) {
            AuthenticationBlock authenticationBlock =
                (AuthenticationBlock)authenticationBlockIterator.next();
            
            authenticationBlock.write(buffer);
        }
            
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AttributeReply.write (xid = " + (int)transactionId + ")");
        }
    }
    
    /**
     * Processes a received message.
     *
     * @param address the source IP address.
     * @param port the source UDP port.
     * @param request the original request message corresponding to the
     * received reply message. If there was no original request this parameter
     * must be null.
     * @return the reply message, if any; otherwise, null.
     * @throws com.syrerio.twg.engine.slp.ServiceLocationException
     */
    Message received(InetAddress address, int port, Message request)
        throws ServiceLocationException {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "AttributeReply.received (xid = " + (int)transactionId +
                "): address = " + address + ", port = " + port);
        }

        // The sender is recorded as a previous responder even when the reply failed to parse, so a
        // retransmitted multicast request will list it.
        if (request instanceof Responder) {
            // Add the address to the previous responder list.
            ((Responder)request).addResponder(address);
        }

        // Only a reply that parsed cleanly is attached to a request; a parse error is logged and
        // the reply is dropped.
        if (request instanceof Request) {
            if (parseErrorCode == 0) {
                // Add the reply to the original request object.
                ((Request)request).addReply(address, this);
            } else {
                TWGRas.error(17592186044416L, "AttributeReply.received (xid = " +
                    (int)transactionId + "): error parsing reply from " +
                    address + "; parse error code = " +
                    (int)parseErrorCode + " (" +
                    errorCodeToString(parseErrorCode) + ")");
            }
        } else {
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "AttributeReply.received (xid = " + (int)transactionId +
                    "): discard reply from " + address);
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "AttributeReply.received (xid = " +
                (int)transactionId + ")");
        }

        // A reply never produces a further message.
        return null;
    }
    
    /**
     * Returns the error code from this message object.
     * @return the error code.
     */
    short getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the attributes for this message object.
     * @return the attributes.
     */
    List getAttributes() {
        // Callers get a read-only view; the list itself is only filled by the constructor or
        // read().
        return Collections.unmodifiableList(attributes);
    }
    
    /**
     * Returns the authentication blocks from this message object.
     * @return the authentication blocks.
     */
    List getAuthenticationBlocks() {
        return Collections.unmodifiableList(authenticationBlocks);
    }

    /**
     * This class cannot be deserialized.
     * 
     * @param objectInputStream the input stream.
     * @throws java.io.IOException
     */
    private final void readObject(ObjectInputStream objectInputStream)
        throws IOException {
        // Both serialization hooks throw, so instances can only travel through write() and read().
        throw new IOException("object cannot be deserialized");
    }

    /**
     * This class cannot be serialized.
     * 
     * @param objectOutputStream the output stream.
     * @throws java.io.IOException
     */
    private final void writeObject(ObjectOutputStream objectOutputStream)
        throws IOException {
        throw new IOException("object cannot be serialized");
    }

    /**
     * Returns a string description of this object.
     * 
     * @return a string description.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString());
        buffer.append("  error code ........................ ");
        buffer.append(errorCode);
        buffer.append(" (");
        buffer.append(errorCodeToString(errorCode));
        buffer.append(")");
        buffer.append("\n  attribute list .................... ");
        
        Iterator attributeIterator = attributes.iterator();
        
        while (attributeIterator.hasNext()) {
            com.syrerio.twg.engine.slp.Attribute attribute =
                (com.syrerio.twg.engine.slp.Attribute)attributeIterator.next();
            
            buffer.append(attribute.toString());
            
            if (attributeIterator.hasNext()) {
                buffer.append("\n                                      ");
            }
        }

        buffer.append("\n  authentication blocks ............. ");
        buffer.append(authenticationBlocks.size());
        buffer.append("\n");

        Iterator authenticationBlockIterator = authenticationBlocks.iterator();
        
        while (authenticationBlockIterator.hasNext()) {
            AuthenticationBlock authenticationBlock =
                (AuthenticationBlock)authenticationBlockIterator.next();
            
            buffer.append(authenticationBlock.toString());
        }

        Iterator extensionIterator = extensions.iterator();
        
        while (extensionIterator.hasNext()) {
            Extension extension = (Extension)extensionIterator.next();
            
            buffer.append(extension.toString());
        }

        return buffer.toString();
    }
}
