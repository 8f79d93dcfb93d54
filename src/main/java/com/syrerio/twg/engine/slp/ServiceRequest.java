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
 * An SLP service request. It also collects replies and tracks which hosts have answered, so a
 * repeated multicast can skip them.
 */
final class ServiceRequest extends Message implements Responder, Request
{
    private static final Configuration CONFIGURATION = Configuration.getInstance();
    private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

    // the previous responder list
    private Set previousResponderList = Collections.synchronizedSet(new HashSet());
    // the service type
    private String serviceType = "";
    // the scope list
    private List scopeList = new ArrayList();
    // the predicate, the empty string means no predicate
    private String predicate = "";
    // the security parameter index
    private String securityParameterIndex = "";

    // the replies map
    private Map replies = Collections.synchronizedMap(new HashMap());

    // constructor for a message to be read
    protected ServiceRequest()
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entryExit(17592186044416L, "ServiceRequest.<init>");
        }
    }

    // constructor for a new message
    ServiceRequest(String serviceType,
                   List scopeList,
                   String predicate,
                   String securityParameterIndex)
        throws ServiceLocationException
    {
        // function id 1: service request
        super((byte) 1);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "ServiceRequest.<init>: " +
                         "serviceType = " + serviceType +
                         ", predicate = " + predicate +
                         ", spi = " + securityParameterIndex);
        }

        // check for invalid arguments
        if (serviceType == null) {
            // An empty service type is rejected as well as null; the wire form requires one.
            throw new NullPointerException("serviceType is null");
        } else if (serviceType.length() < 1) {
            throw new IllegalArgumentException("no serviceType");
        }

        // set the service type
        this.serviceType = serviceType;

        // if the scope list is not null ...
        if (scopeList != null) {
            // add it to the scope list
            this.scopeList.addAll(scopeList);
        }

        // if the predicate is not null ...
        if (predicate != null) {
            // set the predicate
            this.predicate = predicate;
        }

        // if the SPI is not null ...
        if (securityParameterIndex != null) {
            // set it
            this.securityParameterIndex = securityParameterIndex;
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "ServiceRequest.<init>");
        }
    }

    // override Message.read()
    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException
    {
        // Header first; its overflow flag decides whether the body below is present.
        super.read(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "ServiceRequest.read " +
                         "(xid = " + transactionId + ")");
        }

        // read needed only if no overflow
        if (!isOverflow()) {
            // read the previous responder list
            buffer.readPreviousResponderList(previousResponderList);
            // read the service type
            serviceType = buffer.readString();
            // only if it is valid
            if (serviceType.length() < 1) {
                // Throwing here aborts parsing of the whole message.
                throw new MessageFormatException("no service type");
            }
            // read the scope list
            buffer.readList(scopeList);
            // only if it is not empty or this is a directory agent or a
            // service agent request
            if (!scopeList.isEmpty() ||
                ServiceLocation.COMPARATOR.compare(serviceType, "service:directory-agent") == 0 ||
                ServiceLocation.COMPARATOR.compare(serviceType, "service:service-agent") == 0) {
                // read the predicate
                predicate = buffer.readPredicate();
                // read the security parameter index
                securityParameterIndex = buffer.readString();
            } else {
                throw new ScopeNotSupportedException("no scope list");
            }
        } else {
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "ServiceRequest.read " +
                             "(xid = " + transactionId + "): overflow!");
            }
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "ServiceRequest.read " +
                        "(xid = " + transactionId + ")");
        }
    }

    // override Message.write()
    protected void write(MessageOutputStream buffer)
        throws IOException
    {
        // Field order must match read(): responders, type, scopes, predicate, SPI.
        super.write(buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "ServiceRequest.write " +
                         "(xid = " + transactionId + ")");
        }

        // write the previous responder list
        buffer.writePreviousResponderList(previousResponderList);
        // write the service type
        buffer.writeString(serviceType);
        // write the scope list
        buffer.writeList(scopeList);
        // write the predicate
        buffer.writePredicate(predicate);
        // write the security parameter index
        buffer.writeString(securityParameterIndex);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "ServiceRequest.write " +
                        "(xid = " + transactionId + ")");
        }
    }

    // override Message.received()
    Message received(InetAddress address, int port, Message request)
        throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "ServiceRequest.received " +
                         "(xid = " + transactionId + "): address = " + address +
                         ", port = " + port);
        }

        // the reply
        Message reply = null;
        // the error code
        short errorCode = 0;
        // the flag for previous response status
        boolean previouslyResponded = false;
        // the service agent
        ServiceAgent serviceAgent = ServiceLocation.getServiceAgent();
        // the list of services
        List services = new ArrayList();

        // check for error parsing the request
        if (parseErrorCode == 0) {
            // the local host
            InetAddress localHost = null;

            // If the local host cannot be resolved, the duplicate check is skipped and the request
            // is answered again.
            try {
                localHost = InetAddress.getLocalHost();
            } catch (UnknownHostException exception) {
                TWGRas.debug(17592186044416L, "ServiceRequest.received " +
                             "(xid = " + transactionId + "): " +
                             "exception = " + exception);
            }

            // check for a multicast request and if we already responded to it
            if (isMulticast() && localHost != null && hasResponded(localHost)) {
                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "ServiceRequest.received " +
                                 "(xid = " + transactionId + "): " +
                                 "previously responded to " + address);
                }
                previouslyResponded = true;
            } else {
                // check for language not supported
                if (ServiceLocation.COMPARATOR.compare(CONFIGURATION.getLanguageTag(),
                                                       languageTag) != 0)
                {
                    // log the incident
                    if (TWGRas.isTraceSLP) {
                        TWGRas.debug(17592186044416L,
                                     "ServiceRequest.received " +
                                     "(xid = " + transactionId + "): " +
                                     "language not supported; " +
                                     "language tag = " + languageTag);
                    }
                    
                    // set error code to indicate language not supported
                    errorCode = 1;
                }
                // otherwise check for an empty scope and no support for 
                // directory agent or service agent or support for scope list
                // but scope list not supported
                else if (scopeList.isEmpty() &&
                         ServiceLocation.COMPARATOR.compare(serviceType, "service:directory-agent") != 0 &&
                         ServiceLocation.COMPARATOR.compare(serviceType, "service:service-agent") != 0 ||
                         !scopeList.isEmpty() &&
                         !Util.isAnyScopeSupported(scopeList))
                {
                    // log the incident
                    if (TWGRas.isTraceSLP) {
                        TWGRas.debug(17592186044416L, "ServiceRequest.received " +
                                     "(xid = " + transactionId + "): " +
                                     "scope not supported; " +
                                     "scope list = " + scopeList);
                    }

                    // set error code to indicate scope not supported
                    errorCode = 4;
                }
                // otherwise check for a request for a directory agent
                else if (ServiceLocation.COMPARATOR.compare(serviceType, "service:directory-agent") == 0) {
                    // A directory agent request gets no services, since this host is not one;
                    // under multicast it is then discarded.
                    if (TWGRas.isTraceSLP) {
                        TWGRas.debug(17592186044416L, "ServiceRequest.received " +
                                     "(xid = " + transactionId + "): " +
                                     "not a directory agent");
                    }
                }
                // otherwise if we have a service agent enabled
                else if (serviceAgent != null) {
                    // get the matching services from that service agent
                    services.addAll(serviceAgent.getServices(serviceType,
                                                             predicate,
                                                             securityParameterIndex));
                } else {
                    if (TWGRas.isTraceSLP) {
                        TWGRas.debug(17592186044416L, "ServiceRequest.received " +
                                     "(xid = " + transactionId + "): " +
                                     "service agent disabled");
                    }
                }
            }
        } else {
            // log the error
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "ServiceRequest.received " +
                             "(xid = " + transactionId + "): " +
                             "parse error code = " + parseErrorCode + " (" +
                             errorCodeToString(parseErrorCode) + ")");
            }

            // set the error code to the parse error
            errorCode = parseErrorCode;
        }

        // check for a multicast request with an error, a previous response
        // or no matching services
        if (isMulticast() && (errorCode != 0 ||
                              previouslyResponded || services.isEmpty()))
        {
            // log the incident
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "ServiceRequest.received " +
                             "(xid = " + transactionId + "): " + 
                             "discard request from " + address);
            }
        } else {
            // check for request for a service agent
            if (serviceAgent != null &&
                ServiceLocation.COMPARATOR.compare(serviceType,
                                                   "service:service-agent") == 0)
            {
                // create a service agent advertisement; no predicate nor SPI
                reply =
                    new ServiceAgentAdvertisement(transactionId,
                                                  serviceAgent.getUrl(),
                                                  CONFIGURATION.getScopes(),
                                                  serviceAgent.getAttributes(),
                                                  null, null);
            } else {
                // the URL entries
                List urlEntries = new ArrayList();

                // for each matching service ...
                synchronized (services) {
                    for (Iterator iterator = services.iterator(); iterator.hasNext();) {
                        // the service
                        Service service = (Service)iterator.next();

                        // create the service entry
                        UrlEntry urlEntry =
                            new UrlEntry(service.getLifetime(),
                                         service.getUrl(),
                                         service.getAuthenticationBlocks());
                        // add it to the list
                        urlEntries.add(urlEntry);
                    }
                }

                // create a service reply with no extensions
                reply =
                    new ServiceReply(transactionId,
                                     CONFIGURATION.getLanguageTag(),
                                     errorCode, urlEntries);

                // whether this request indicates support for extensions
                boolean attributeListExtensionRequested = false;

                // until we find an attribute list extension or have no more
                // extensions in this request ...
                for (Iterator iterator = extensions.iterator();
                     !attributeListExtensionRequested && iterator.hasNext();) {
                    // an extension
                    Extension extension = (Extension)iterator.next();

                    // check for an attribute extension
                    if (extension instanceof AttributeListExtension) {
                        // set the flag
                        attributeListExtensionRequested = true;
                    }
                }

                // check for attribute extension requested
                if (attributeListExtensionRequested) {
                    // for each matching service ...
                    synchronized (services) {
                        // One extension per matching service, in the same order as the URL
                        // entries.
                        for (Iterator iterator = services.iterator(); iterator.hasNext();) {
                            // the service
                            Service service = (Service)iterator.next();

                            // create an attribute list extension from it
                            Extension extension = new AttributeListExtension(service.getUrl(),
                                                                             service.getAttributes(),
                                                                             service.getAuthenticationBlocks());
                            // add it to the reply
                            reply.addExtension(extension);
                        }
                    }
                }
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "ServiceRequest.received " +
                        "(xid = " + transactionId + ")");
        }

        // return the reply
        return reply;
    }

    // implement Responder.addResponder()
    public void addResponder(InetAddress address)
    {
        // Records a responder so later writes of this request list it and that host can skip
        // answering.
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entryExit(17592186044416L, "ServiceRequest.addResponder " +
                             "(xid = " + transactionId + "): " +
                             "address = " + address);
        }

        // The set ignores duplicate addresses.
        previousResponderList.add(address);
    }

    // implement Responder.hasResponded()
    public boolean hasResponded(InetAddress address) {
        return previousResponderList.contains(address);
    }

    // clear the responder list
    public void clearResponders() {
        previousResponderList.clear();
    }

    // implement Request.addReply()
    public void addReply(InetAddress address, Message reply)
        throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "ServiceRequest.addReply " +
                         "(xid = " + transactionId + "): " +
                         "address = " + address + ", reply = " + reply);
        }

        // check for a reply we are expecting
        if (!(reply instanceof ServiceReply) &&
            !(reply instanceof DirectoryAgentAdvertisement) &&
            !(reply instanceof ServiceAgentAdvertisement))
        {
            // Only service replies and the two agent advertisements are accepted; anything else is
            // logged and thrown back to the caller.
            TWGRas.error(17592186044416L, "ServiceRequest.addReply " +
                         "(xid = " + transactionId + "): " +
                         "unexpected reply " + reply.getName() +
                         " from " + address);

            throw new ServiceLocationException("unexpected reply " +
                                               reply.getName() +
                                               " (xid = " +
                                               reply.getTransactionId() +
                                               ") from " + address);
        }

        // put the reply in the replies object map
        replies.put(address, reply);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "ServiceRequest.addReply " +
                        "(xid = " + transactionId + ")");
        }
    }

    // the reply getter
    public Map getReplies() {
        // Read-only view backed by the live map, so replies added later show through.
        return Collections.unmodifiableMap(replies);
    }

    // the scope list getter
    public List getScopeList() {
        // Read-only view; the scope list is fixed after construction or read.
        return Collections.unmodifiableList(scopeList);
    }

    // the local getter of the service type
    String getServiceType() {
        return serviceType;
    }

    // the local getter of the predicate
    String getPredicate() {
        return predicate;
    }

    // the local getter of the SPI
    String getSPI() {
        return securityParameterIndex;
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

        // the previous responder
        buffer.append("  previous responder list ........... ");
        buffer.append(previousResponderList);
        buffer.append("\n");

        // the service type
        buffer.append("  service type ...................... ");
        buffer.append(serviceType);
        buffer.append("\n");
        // the scope list
        buffer.append("  scope list ........................ ");
        buffer.append(scopeList);
        buffer.append("\n");
        // the predicate
        buffer.append("  predicate ......................... ");
        buffer.append(predicate);
        buffer.append("\n");
        // the security parameter index
        buffer.append("  security parameter index .......... ");
        buffer.append(securityParameterIndex);
        buffer.append("\n");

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
