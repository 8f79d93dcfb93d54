package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Objects of this class represent the SLP AttributeRequest message.
 */
final class AttributeRequest extends Message implements Responder, Request {
    /**
     * A set of IP addresses that have previously responded to this message.
     */
    private Set previousResponderList =
        Collections.synchronizedSet(new HashSet());
    
    /**
     * The URL or service type.
     */
    private String url = null;
    
    /**
     * The scope list.
     */
    private List scopeList = new ArrayList();
    
    /**
     * The tag list.
     */
    private List tagList = new ArrayList();
    
    /**
     * The security parameter index.
     */
    private String securityParameterIndex = "";

    /**
     * The replies received. The map is indexed by IP address.
     */
    private Map replies = Collections.synchronizedMap(new HashMap());
    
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
    protected AttributeRequest() {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entryExit(17592186044416L, "AttributeRequest.<init>");
        }
    }

    /**
     * Constructor for an attribute request.
     * @param url the URL or service type.
     * @param scopes the requested scopes.
     * @param tags the requested attribute tags.
     * @param spi the requested security parameter index.
     * @throws com.syrerio.twg.engine.slp.ServiceLocationException
     */
    AttributeRequest(String url, List scopes, List tags, String spi)
        throws ServiceLocationException {
        // Function ID 6 identifies an attribute request in the message header.
        super((byte) 6);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AttributeRequest.<init>: url = " + url +
                ", scopes = " + scopes + ", tags = " + tags + ", spi = " + spi);
        }

        if (url == null) {
            throw new NullPointerException("url is null");
        }

        this.url = url;
        
        // With no scopes given, the request falls back to the single scope "DEFAULT", so the scope
        // list is never empty when built here.
        if (scopes != null) {
            scopeList.addAll(scopes);
        }
        else {
            scopeList.add("DEFAULT");
        }

        if (tags != null) {
            tagList.addAll(tags);
        }

        // A null SPI keeps the empty string so write() always has a value to encode.
        if (spi != null) {
            securityParameterIndex = spi;
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AttributeRequest.<init>");
        }
    }

    /**
     * Populates this object by reading from the specified input stream.
     * @param buffer the input stream.
     * @throws java.io.IOException
     * @throws com.syrerio.twg.engine.slp.MessageFormatException
     */
    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException {
        super.read(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AttributeRequest.read (xid = " + (int)transactionId + ")");
        }
        
        // The request body is parsed only when the header does not mark an overflow.
        if (!isOverflow()) {
            buffer.readPreviousResponderList(previousResponderList);
            url = buffer.readUrl();
            buffer.readList(scopeList);

            // An empty scope list on the wire is rejected outright rather than matched against
            // local scopes.
            if (scopeList.isEmpty()) {
                throw new ScopeNotSupportedException("no scope list");
            }
    
            buffer.readList(tagList);
            securityParameterIndex = buffer.readString();
        } else if (TWGRas.isTraceSLP) {
            TWGRas.debug(17592186044416L, "AttributeRequest.read (xid = " + (int)transactionId +
                "): overflow!");
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AttributeRequest.read (xid = " + (int)transactionId + ")");
        }
    }

    /**
     * Writes this message object to the specified output stream.
     * @param buffer the output stream.
     * @throws java.io.IOException
     */
    protected void write(MessageOutputStream buffer) throws IOException {
        super.write(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AttributeRequest.write (xid = " + (int)transactionId + ")");
        }

        // Field order must match read(): previous responders, URL, scopes, tags, SPI.
        buffer.writePreviousResponderList(previousResponderList);
        buffer.writeUrl(url);
        buffer.writeList(scopeList);
        buffer.writeList(tagList);
        buffer.writeString(securityParameterIndex);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AttributeRequest.write (xid = " + (int)transactionId + ")");
        }
    }

    /**
     * Processes a received message. If this message is a multicast request
     * and an error occurs, no attributes are found or the attribute request
     * has already been handled, it discards the request. Otherwise it creates
     * an attribute reply and returns it.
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
            TWGRas.entry(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                "): address = " + address + ", port = " + port);
        }

        Message reply = null;
        short errorCode = 0;
        boolean previouslyResponded = false;
        List attributes = new ArrayList();

        // The checks below run in priority order: already answered, language, scope, then
        // attribute lookup; the first failure decides the error code.
        if (parseErrorCode == 0) {
            // There are no parser errors.
            InetAddress localAddress = null;
            
            try {
                localAddress = InetAddress.getLocalHost();
            }
            catch (UnknownHostException exception) {
                TWGRas.debug(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                    "): exception = " + exception);
            }

            // The local host being in the previous responder list means this agent already
            // answered this multicast request, so it stays silent; if the local address cannot be
            // found this check is skipped.
            if (isMulticast() && localAddress != null && hasResponded(localAddress)) {
                // The request was multicast and I have previously responded
                // to this request.
                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                        "): previously responded to " + address);
                }

                previouslyResponded = true;
            } else if (ServiceLocation.COMPARATOR.compare(CONFIGURATION.getLanguageTag(), languageTag) != 0) {
                // The language is not supported.
                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                        "): language not supported; language tag = " + languageTag);
                }

                // Error code 1 is set when the request's language tag differs from the configured
                // one.
                errorCode = 1;
            } else if (!Util.isAnyScopeSupported(scopeList)) {
                // I do not support any of the requested scopes.
                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                        "): scope not supported; scope list = " + scopeList);
                }

                // Error code 4 is set when none of the requested scopes is supported here.
                errorCode = 4;
            } else {
                ServiceAgent serviceAgent = ServiceLocation.getServiceAgent();
                
                // With no service agent the attribute list stays empty, which suppresses any
                // multicast reply.
                if (serviceAgent != null) {
                    // Get the requested attributes.
                    attributes.addAll(serviceAgent.getAttributes(url, tagList,
                        securityParameterIndex));
                } else if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                        "): service agent disabled");
                }
            }
        } else {
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                    "): parse error code = " + (int)parseErrorCode + " (" +
                    errorCodeToString(parseErrorCode) + ")");
            }

            // There was a parser error.
            errorCode = parseErrorCode;
        }

        // A multicast request gets a reply only on success with at least one attribute; a unicast
        // request is always answered, carrying the error code or an empty list.
        if (isMulticast()) {
            if ((errorCode != 0) || previouslyResponded || attributes.isEmpty()) {
                // The request was multicast and I do not have a reply for
                // this request. Discard the request.
                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "AttributeRequest.received (xid = " + (int)transactionId +
                        "): discard request from " + address);
                }
            } else {
                // Send the attribute reply back to the UA.
                reply = new AttributeReply(transactionId,
                    CONFIGURATION.getLanguageTag(),
                    errorCode, attributes, null);
            }
        } else {
            // The request was received using a unicast message.
            reply = new AttributeReply(transactionId,
                CONFIGURATION.getLanguageTag(),
                errorCode, attributes, null);
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "AttributeRequest.received (xid = " +
                (int)transactionId + ")");
        }

        return reply;
    }

    /**
     * Adds a responder to the list of previous responders.
     * 
     * @param address the responder IP address.
     */
    public void addResponder(InetAddress address) {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entryExit(17592186044416L, "AttributeRequest.addResponder (xid = " +
                (int)transactionId + "): address = " + address);
        }

        // The set is synchronized, so responders may be added while the request is being written
        // or queried.
        previousResponderList.add(address);
    }
    
    /**
     * Returns true if the responder has previously responded to this request;
     * otherwise, false.
     * 
     * @param address the responder IP address.
     * @return true if previously responded; otherwise, false.
     */
    public boolean hasResponded(InetAddress address) {
        return previousResponderList.contains(address);
    }

    /**
     * Clears the list of previous responders.
     */
    public void clearResponders() {
        previousResponderList.clear();
    }

    /**
     * Add the reply message to a list maintained by the request message.
     *
     * @param address the source IP address.
     * @param reply the reply message.
     * @throws com.syrerio.twg.engine.slp.ServiceLocationException
     */
    public void addReply(InetAddress address, Message reply)
        throws ServiceLocationException {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AttributeRequest.addReply (xid = " + (int)transactionId +
                "): address = " + address + ", reply = " + reply);
        }

        if (reply instanceof AttributeReply) {
            // A later reply from the same address replaces the earlier one, leaving at most one
            // reply per responder.
            replies.put(address, reply);

            if (TWGRas.isTraceSLP && DEBUG_HIGH) {
                TWGRas.exit(17592186044416L, "AttributeRequest.addReply (xid = " +
                    (int)transactionId + ")");
            }
        } else {
            // Any other message type is logged and then raised as an exception to the caller.
            TWGRas.error(17592186044416L, "AttributeRequest.addReply (xid = " +
                (int)transactionId + "): unexpected reply " +
                reply.getName() + " from " + address);

            throw new ServiceLocationException("unexpected reply " +
                reply.getName() + " (xid = " + (int)reply.getTransactionId() +
                ") from " + address);
        }
    }

    /**
     * Returns the replies received.
     * @return the replies.
     */
    public Map getReplies() {
        return Collections.unmodifiableMap(replies);
    }

    /**
     * Returns the scope list for this message object.
     * 
     * @return the scope list.
     */
    public List getScopeList() {
        return Collections.unmodifiableList(scopeList);
    }

    /**
     * Returns the URL for this message object.
     * 
     * @return the URL.
     */
    String getUrl() {
        return url;
    }

    /**
     * Returns the tag list for this message object.
     * 
     * @return the tag list.
     */
    List getTagList() {
        return Collections.unmodifiableList(tagList);
    }

    /**
     * Returns the SPI for this message object.
     * 
     * @return the SPI.
     */
    String getSPI() {
        return securityParameterIndex;
    }

    /**
     * This class cannot be deserialized.
     * 
     * @param objectInputStream the input stream.
     * @throws java.io.IOException
     */
    private final void readObject(ObjectInputStream objectInputStream)
        throws IOException {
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
        buffer.append("  previous responder list ........... ");
        buffer.append(previousResponderList);
        buffer.append("\n  url ............................... ");
        buffer.append(url);
        buffer.append("\n  scope list ........................ ");
        buffer.append(scopeList);
        buffer.append("\n  tag list .......................... ");
        buffer.append(tagList);
        buffer.append("\n  security parameter index .......... ");
        buffer.append(securityParameterIndex);
        buffer.append("\n");

        Iterator extensionIterator = extensions.iterator();
        
        while (extensionIterator.hasNext()) {
            Extension extension = (Extension)extensionIterator.next();
            
            buffer.append(extension.toString());
        }

        return buffer.toString();
    }
}
