/*
 * Implements a message that advertises a service URL along with its scopes, attributes and
 * authentication blocks. A sender uses the validating constructor and then write. A receiver
 * creates it empty and calls read, which parses fields in the same order write emits them.
 * received then records the responder and filters the advertisement by language and scope. It
 * passes an accepted advertisement to the pending Request. The getters return read-only views of
 * the internal lists, and Java serialization is refused.
 */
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

final class ServiceAgentAdvertisement extends Message {
    private static final Configuration CONFIGURATION =
        Configuration.getInstance();
    /**
     * Read once when the class loads; combined with TWGRas.isTraceSLP it gates only the verbose
     * entry and exit traces.
     */
    private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

    /**
     * Stays null until the constructor or read sets it; write dereferences it, so write requires
     * it to be set.
     */
    private ServiceUrl url = null;
    /**
     * Each list belongs to this instance: the constructor copies the caller's lists into them, and
     * read fills them from the buffer.
     */
    private List scopeList = new ArrayList();
    private List attributes = new ArrayList();
    private List authenticationBlocks = new ArrayList();

    protected ServiceAgentAdvertisement() {
        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entryExit(17592186044416L,
                             "ServiceAgentAdvertisement." + "<init>");
        }
    }

    ServiceAgentAdvertisement(
        short transactionId,
        ServiceUrl url,
        List scopeList,
        List attributes,
        String authenticationBlocksSpi,
        List authenticationBlocks)
        throws ServiceLocationException
    {
        // Unlike ServiceAcknowledge, no language tag is passed to Message here.
        super((byte) 11, transactionId);

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entry(17592186044416L,
                         "ServiceAgentAdvertisement." + "<init>: " +
                         "transactionId = " + transactionId + ", " +
                         "url = " + url + ", " +
                         "scopes = " + scopeList + ", " +
                         "attributes = " + attributes + ", " +
                         "spi = " + authenticationBlocksSpi);
        }

        // url and a non-empty scope list are required; attributes and authentication blocks may be
        // null and are then left empty.
        if (url == null)
            throw new NullPointerException("url is null");
        if (scopeList == null)
            throw new NullPointerException("scopes is null");
        if (scopeList.isEmpty())
            throw new IllegalArgumentException("scopes is empty");

        this.url = url;

        // Later changes to the caller's list do not reach this one, but both lists share the same
        // scope elements.
        this.scopeList.addAll(scopeList); // shallow clone

        if (attributes != null) {
            // Holding the caller's list lock during iteration keeps callers that synchronize on
            // the same list from changing it mid-copy.
            synchronized(attributes) {
                for (Iterator i = attributes.iterator(); i.hasNext();) {
                    Object o = i.next();
                    // Elements are checked one by one; for example, [a1, null] copies a1 and then
                    // throws IllegalArgumentException, so the constructor fails.
                    if (o == null)
                        throw new IllegalArgumentException(
                            "attributes contains null object");
                    else if (! (o instanceof Attribute))
                        throw new IllegalArgumentException(
                            "attributes contains non-Attribute object " +
                            o.getClass().getName());
                
                    this.attributes.add(o);

                }
            }
        }

        // Elements are copied without a type check; write casts each one to AuthenticationBlock,
        // so a wrong element only fails, with ClassCastException, when the message is written.
        if (authenticationBlocks != null)
            this.authenticationBlocks.addAll(authenticationBlocks);

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.exit(17592186044416L,
                        "ServiceAgentAdvertisement." + "<init>");
        }
    }

    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException 
    {
        super.read(buffer);

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entry(17592186044416L,
                         "ServiceAgentAdvertisement." + "read " +
                         "(xid = " + transactionId + ")");
        }

        if (! isOverflow()) {

            // The URL comes first, followed by scopes, attributes, the block count and the blocks;
            // write emits them in this order, and the two must stay in step.
            url = new ServiceUrl(buffer.readUrl());

            // process scope list

            buffer.readList(scopeList);

            // An advertisement without any scope fails the read, which keeps the same rule the
            // constructor enforces.
            if (scopeList.isEmpty()) {
                throw new ScopeNotSupportedException("no scope list");
            }

            // process attribute list
        
            buffer.readAttributeList(attributes);

            // process authentication blocks

            int authenticationBlocksCount = buffer.readUnsignedByte();

            // The count is an unsigned byte, from 0 to 255; for a count of 2, two blocks are
            // parsed back to back from the current buffer position.
            for (int i = 0; i < authenticationBlocksCount; i++) {
                AuthenticationBlock authenticationBlock =
                    new AuthenticationBlock();
                authenticationBlock.read(buffer);
                authenticationBlocks.add(authenticationBlock);
            }
        } else {
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L,
                             "ServiceAgentAdvertisement." + "read " +
                             "(xid = " + transactionId + "): " +
                             "overflow!");
            }
        }

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.exit(17592186044416L,
                        "ServiceAgentAdvertisement." + "read " +
                        "(xid = " + transactionId + ")");
        }
    }

    protected void write(final MessageOutputStream buffer) throws IOException {
        super.write(buffer);
        
        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.entry(17592186044416L,
                         "ServiceAgentAdvertisement." + "write " +
                         "(xid = " + transactionId + ")");
        }
    
        // The URL is written in its string form; read rebuilds it with new ServiceUrl.
        buffer.writeUrl(url.toString());
        buffer.writeList(scopeList);
        buffer.writeAttributeList(attributes);
        // Written as one byte so that read's readUnsignedByte can recover the count.
        buffer.writeByte(authenticationBlocks.size());

        for (Iterator i = authenticationBlocks.iterator(); i.hasNext();) {
            AuthenticationBlock authenticationBlock =
                (AuthenticationBlock) i.next();
            authenticationBlock.write(buffer);
        }

        if ((TWGRas.isTraceSLP) && (DEBUG_HIGH)) {
            TWGRas.exit(17592186044416L,
                        "ServiceAgentAdvertisement." + "write " +
                        "(xid = " + transactionId + ")");
        }
    }

    Message received(InetAddress address, int port, Message request)
        throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L,
                         "ServiceAgentAdvertisement." + "received " +
                         "(xid = " + transactionId + "): " +
                         "address = " + address + ", " +
                         "port = " + port);
        }

        // The sender is recorded before the parse result is checked, so even an advertisement that
        // failed to parse adds its address to a Responder.
        if (request instanceof Responder) {
            ((Responder) request).addResponder(address);
        }

        if (parseErrorCode == 0) {

            // The advertised language tag must match the configured one under
            // ServiceLocation.COMPARATOR; otherwise the advertisement is ignored, with only a
            // debug trace.
            if (ServiceLocation.COMPARATOR.compare(
                    CONFIGURATION.getLanguageTag(), languageTag) != 0) {

                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L,
                                 "ServiceAgentAdvertisement." + "received " +
                                 "(xid = " + transactionId + "): " +
                                 "language not supported; " +
                                 "language tag = " + languageTag);
                }

            } else if (! Util.isAnyScopeSupported(scopeList)) {

                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L,
                                 "ServiceAgentAdvertisement." + "received " +
                                 "(xid = " + transactionId + "): " +
                                 "scope not supported; " +
                                 "scope list = " + scopeList);
                }
            } else {
                // Reaching this branch requires a clean parse, a matching language and at least
                // one scope that Util.isAnyScopeSupported accepts; even then, only a Request
                // originator keeps the advertisement.
                if (request instanceof Request) {
                    ((Request) request).addReply(address, this);
                } else {
                    if (TWGRas.isTraceSLP) {
                        TWGRas.debug(17592186044416L,
                                     "ServiceAgentAdvertisement." + "received " +
                                     "(xid = " + transactionId + "): " +
                                     "discard advertisement from " + address);
                    }
                }
            }
        } else {
            // Parse failures are logged at error level whether or not SLP tracing is enabled.
            TWGRas.error(17592186044416L,
                         "ServiceAgentAdvertisement." + "received " +
                         "(xid = " + transactionId + "): " +
                         "error parsing advertisement from " + address + "; " +
                         "parse error code = " + parseErrorCode + " " +
                         "(" + errorCodeToString(parseErrorCode) + ")"
                         );
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L,
                        "ServiceAgentAdvertisement." + "received " +
                        "(xid = " + transactionId + ")");
        }

        // Returns null on every path; accepted advertisements are only handed on through addReply.
        return null;
    }

    ServiceUrl getUrl() {
        return url;
    }

    List getScopeList() {
        // Callers cannot modify the returned view, but it reflects any later changes to the
        // internal list, such as those made by read.
        return Collections.unmodifiableList(scopeList);
    }

    List getAttributes() {
        return Collections.unmodifiableList(attributes);
    }

    List getAuthenticationBlocks() {
        return Collections.unmodifiableList(authenticationBlocks);
    }

    private final void readObject(ObjectInputStream objectInputStream)
        throws IOException
    {
        // Both serialization hooks throw, so Java serialization of an advertisement always fails
        // with IOException.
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
        // url
        // scope list
        // attribute list
        // authentication blocks

        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString());
        buffer.append("  url ............................... ");
        buffer.append(url);
        buffer.append("\n  scope list ........................ ");
        buffer.append(scopeList);
        buffer.append("\n  attribute list .................... ");
        // Each attribute is cast to Attribute and placed on its own line; continuation lines are
        // indented to line up under the value column.
        for (Iterator i = attributes.iterator(); i.hasNext();) {
            Attribute attribute = (Attribute) i.next();
            buffer.append(attribute.toString());
            if (i.hasNext())
                buffer.append("\n                                      ");
        }
        buffer.append("\n  authentication blocks ............. ");
        buffer.append(authenticationBlocks.size());
        buffer.append("\n");
        for (Iterator j = authenticationBlocks.iterator(); j.hasNext();) {
            AuthenticationBlock authenticationBlock =
                (AuthenticationBlock) j.next();
            buffer.append(authenticationBlock.toString());
        }

        // The inherited extensions are appended after the authentication blocks, even though the
        // format comment above does not list them.
        for (Iterator k = extensions.iterator(); k.hasNext();) {
            Extension extension = (Extension) k.next();
            buffer.append(extension.toString());
        }

        return buffer.toString();
    }
}
