/*
 * Models an SLP service type request and also acts as the store for its replies and for the hosts
 * that have already answered it. The normal constructor sets the naming authority and scopes, and
 * defaults the scopes to a single "DEFAULT". read() and write() handle, in the same order, the
 * previous-responder list, the naming authority (or a 0xFFFF marker meaning all) and the scope
 * list. received() is the answering side: it checks for a prior response from this host, then the
 * language tag, then the scopes, asks the local service agent for its types, and returns a
 * ServiceTypeReply or null. On the asking side, ServiceTypeReply.received() feeds addResponder()
 * and addReply().
 */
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
 *  SLP service type request message.
 * 
 * extensions    after scope list
 */
final class ServiceTypeRequest extends Message implements Responder, Request
{
    private static final Configuration CONFIGURATION =
        Configuration.getInstance();
    private static final boolean DEBUG_HIGH =
        CONFIGURATION.isDebugHighEnabled();

    /**
     * Used only by toString to label an empty naming authority.
     */
    private static final String DEFAULT_NAMING_AUTHORITY = "IANA";
    /**
     * Written in place of a naming-authority string when namingAuthority is null, and recognised
     * by read() as "all authorities"; it is compared against an unsigned read, so the bytes FF FF
     * give 65535 and not -1.
     */
    private static final int NAMING_AUTHORITY_ALL = 0xFFFF;

    // List of previous responders.
    private Set previousResponderList =
        Collections.synchronizedSet( new HashSet() );

    /**
     * null means all naming authorities and stays null after read() sees the marker; the empty
     * string is shown by toString as the default authority.
     */
    private String namingAuthority = null;

    /**
     * Sent and parsed as a list of strings; received() checks it against the locally supported
     * scopes.
     */
    private List scopeList = new ArrayList();

    // Replies, Map<InetAddress, Message>
    private Map replies = Collections.synchronizedMap( new HashMap() );

    /** Default constructor; the body is filled in by read().
     */
    protected ServiceTypeRequest()
    {
        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entryExit( 17592186044416L, "ServiceTypeRequest.<init>" );
        }
    }

    /** Normal constructor.
     *  The function id is set automatically.
     */
    ServiceTypeRequest( String namingAuthority, List scopes )
        throws ServiceLocationException
    {
        // Function id 9 goes into the header; the transaction id and language tag are left to the
        // superclass.
        super( (byte) 9 );
        
        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entry( 17592186044416L, 
                          "ServiceTypeRequest.<init>: " +
                          "namingAuthority = " + namingAuthority +
                          ", scopes = " + scopes );
        }

        // The header is set in Message.<init>().
        // Set the body.

        this.namingAuthority = namingAuthority;
        
        // A null argument becomes a one-element "DEFAULT" list, so a request built here never
        // carries an empty scope list, which read() would reject.
        if ( scopes != null )
        {
            scopeList.addAll( scopes );
        }
        else
        {
            scopeList.add( "DEFAULT" );
        }

        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.exit( 17592186044416L, "ServiceTypeRequest.<init>" );
        }
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.slp.Message#read(com.syrerio.twg.engine.slp.MessageInputStream)
     */
    protected void read( MessageInputStream buffer )
        throws IOException, MessageFormatException
    {
        super.read( buffer );
        
        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entry( 17592186044416L, 
                          "ServiceTypeRequest.read (xid = " + transactionId +
                          ")" );
        }

        // An overflow message leaves every body field at its initial value: an empty responder
        // set, a null naming authority and an empty scope list.
        if ( ! isOverflow() )
        {
            // Service type request has pr list, naming authority,
            // and scope list.

            buffer.readPreviousResponderList( previousResponderList );

            // Check if the naming authority is all.
            buffer.mark( 2 );
            // Peeks at two bytes. For FF FF the value is 65535, namingAuthority stays null and the
            // bytes stay consumed. For any other value, for example 00 04, reset() rewinds to the
            // mark so readString() starts at those same two bytes.
            int length = buffer.readUnsignedShort();

            if ( length != NAMING_AUTHORITY_ALL )
            {
                buffer.reset();
                namingAuthority = buffer.readString();
            }

            // Read the scope list.
            buffer.readList( scopeList );

            // A request carrying no scopes fails during parsing with ScopeNotSupportedException
            // rather than being stored with an empty list.
            if ( scopeList.isEmpty() )
            {
                throw new ScopeNotSupportedException( "no scope list" );
            }
        }
        else if ( TWGRas.isTraceSLP )
        {
            TWGRas.debug( 17592186044416L, 
                          "ServiceTypeRequest.read (xid = " + transactionId + 
                          "): overflow!" );
        }

        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.exit( 17592186044416L, 
                         "ServiceTypeRequest.read (xid = " + transactionId + 
                         ")" );
        }
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.slp.Message#write(com.syrerio.twg.engine.slp.MessageOutputStream)
     */
    protected void write( MessageOutputStream buffer )
        throws IOException
    {
        super.write( buffer );

        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entry( 17592186044416L, 
                          "ServiceTypeRequest.write (xid = " + transactionId +
                          ")" );
        }

        // Order must match read(): responders, then naming authority or marker, then scopes.
        buffer.writePreviousResponderList( previousResponderList );

        if ( namingAuthority != null )
        {
            buffer.writeString( namingAuthority );
        }
        else
        {
            // The marker takes exactly the two bytes that read() peeks at, so a null authority
            // makes a round trip as null.
            buffer.writeShort( NAMING_AUTHORITY_ALL );
        }

        buffer.writeList( scopeList );

        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.exit( 17592186044416L, 
                         "ServiceTypeRequest.write (xid = " + transactionId +
                         ")" );
        }
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.slp.Message#received(java.net.InetAddress, int, com.syrerio.twg.engine.slp.Message)
     */
    Message received( InetAddress address, int port, Message request )
        throws ServiceLocationException
    {
        if ( TWGRas.isTraceSLP )
        {
            TWGRas.entry( 17592186044416L, 
                          "ServiceTypeRequest.received (xid = " + transactionId + 
                          "): address = " + address +
                          ", port = " + port );
        }

        // A null reply tells the caller to send nothing back.
        Message reply = null;
        short errorCode = 0;
        boolean previouslyResponded = false;

        List serviceTypes = new ArrayList();

        if ( parseErrorCode == 0 )
        {
            // The duplicate check looks for this host's own address in the request's
            // previous-responder list, and it only applies to multicast requests.
            InetAddress localHost = null;

            try
            {
                // If the lookup fails it is only traced; localHost stays null, which skips the
                // duplicate check and moves on to the language test.
                localHost = InetAddress.getLocalHost();
            }
            catch ( UnknownHostException exception )
            {
                TWGRas.debug( 17592186044416L, 
                              "ServiceTypeRequest.received (xid = " + transactionId + 
                              "): exception = " + exception );
            }
            
            // Check if the request has already been processed.
            if ( isMulticast() && localHost != null &&
                 hasResponded( localHost ) )
            {
                if ( TWGRas.isTraceSLP )
                {
                    TWGRas.debug( 17592186044416L, 
                                  "ServiceTypeRequest.received (xid = " + transactionId + 
                                  "): previously responded to " + address );
                }

                // If this service agent has previously responded
                // to this request, then mark it to be discarded.
                previouslyResponded = true;
            }
            else if ( ServiceLocation.COMPARATOR.compare
                          ( CONFIGURATION.getLanguageTag(), languageTag ) != 0 )
            {
                if ( TWGRas.isTraceSLP )
                {
                    TWGRas.debug( 17592186044416L, 
                                  "ServiceTypeRequest.received (xid = " + transactionId + 
                                  "): language not supported; language tag = " +
                                  languageTag );
                }

                // Error 1 is set when the request's language tag differs from the configured tag
                // under ServiceLocation.COMPARATOR. The tests run in order (prior response,
                // language, scope), so only the first failure is reported.
                errorCode = 1;
            }
            // Check the scope for multicast and unicast requests.
            else if ( ! Util.isAnyScopeSupported( scopeList ) )
            {
                if ( TWGRas.isTraceSLP )
                {
                    TWGRas.debug( 17592186044416L, 
                                  "ServiceTypeRequest.received (xid = " + transactionId + 
                                  "): scope not supported; scope list = " +
                                  scopeList );
                }

                // Error 4 is set when none of the requested scopes is supported locally.
                errorCode = 4;
            }
            // Otherwise, process the request.
            else
            {
                // Check if this service agent is configured to respond.

                ServiceAgent serviceAgent = ServiceLocation.getServiceAgent();
                
                // If no service agent is configured, serviceTypes stays empty with error 0. A
                // unicast sender then gets an empty success reply, and a multicast request is
                // dropped below.
                if ( serviceAgent != null )
                {
                    // Add the service types for the naming authority.
                    serviceTypes.addAll
                        ( serviceAgent.getServiceTypes( namingAuthority ) );
                }
                else if ( TWGRas.isTraceSLP )
                {
                    TWGRas.debug( 17592186044416L, 
                                  "ServiceTypeRequest.received (xid = " + transactionId + 
                                  "): service agent disabled" );
                }
            }
        }
        else
        {
            if ( TWGRas.isTraceSLP )
            {
                TWGRas.debug( 17592186044416L, 
                              "ServiceTypeRequest.received (xid = " + transactionId + 
                              "): parse error code = " + parseErrorCode + 
                              " (" + errorCodeToString( parseErrorCode ) +
                              ")" );
            }

            // The parse failure becomes the reply's error code, so a unicast sender learns that
            // its request was malformed.
            errorCode = parseErrorCode;
        }

        // If this is a multicast request, ...
        if ( isMulticast() &&
             // there was an error, or the message was previously processed, or
             // the service type list is empty, ...
             ( errorCode != 0 ||
               previouslyResponded ||
               serviceTypes.isEmpty() ) )
        {
            if ( TWGRas.isTraceSLP )
            {
                TWGRas.debug( 17592186044416L, 
                              "ServiceTypeRequest.received (xid = " + transactionId +
                              "): discard request from " + address );
            }
        }
        else
        {
            // A multicast request is answered only on success with at least one type. A unicast
            // request is always answered. For example, a multicast request with error 4 gets null,
            // while the same request sent unicast gets a reply carrying 4 and an empty list.
            reply = new ServiceTypeReply( transactionId,
                                          CONFIGURATION.getLanguageTag(),
                                          errorCode, serviceTypes );
        }

        if ( TWGRas.isTraceSLP )
        {
            TWGRas.exit( 17592186044416L, 
                         "ServiceTypeRequest.received (xid = " + transactionId +
                         ")" );
        }

        return reply;
    }


     /* (non-Javadoc)
     * @see com.syrerio.twg.engine.slp.Responder#addResponder(java.net.InetAddress)
     */
    public void addResponder( InetAddress address )
    {
        if ( TWGRas.isTraceSLP  && DEBUG_HIGH )
        {
            TWGRas.entryExit( 17592186044416L, 
                              "ServiceTypeRequest.addResponder (xid = " + transactionId + 
                              "): address = " + address );
        }

        // Fed by ServiceTypeReply.received() on the asking side. write() sends this set, and a
        // receiving host that finds its own address here flags the request as previously answered.
        previousResponderList.add( address );
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.slp.Responder#hasResponded(java.net.InetAddress)
     */
    public boolean hasResponded( InetAddress address )
    {
        // Membership uses InetAddress equality, so the same host is matched whether it was added
        // locally or parsed from the wire.
        return previousResponderList.contains( address );
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.slp.Responder#clearResponders()
     */
    public void clearResponders()
    {
        // Empties the set, so the next write() sends no previous responders.
        previousResponderList.clear();
    }

    /**
     * Replies are keyed by sender address, so a second reply from the same address replaces the
     * first. Any other message type is logged and causes ServiceLocationException.
     */
    public void addReply( InetAddress address, Message reply )
        throws ServiceLocationException
    {
        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entry( 17592186044416L, 
                          "ServiceTypeRequest.addReply (xid = " + transactionId + 
                          "): address = " + address +
                          ", reply = " + reply );
        }

        if ( reply instanceof ServiceTypeReply )
        {
            replies.put( address, reply );

            if ( TWGRas.isTraceSLP && DEBUG_HIGH )
            {
                TWGRas.exit( 17592186044416L, 
                             "ServiceTypeRequest.addReply (xid = " + transactionId +
                             ")" );
            }
        }
        else
        {
            TWGRas.error( 17592186044416L, 
                          "ServiceTypeRequest.addReply (xid = " + transactionId + 
                          "): unexpected reply " + reply.getName() + 
                          " from " + address );
            throw new ServiceLocationException
                ( "unexpected reply " + reply.getName() + 
                  " (xid = " + reply.getTransactionId() + ")" + 
                  " from " + address );
        }
    }

    /** Get the replies.
     */
    public Map getReplies()
    {
        // Read-only view over the live map, so replies that arrive later show up in a view already
        // handed out.
        return Collections.unmodifiableMap( replies );
    }

    /** Get the scope list.  This list is not modifiable.
     */
    public List getScopeList()
    {
        // Read-only view over the live list, so later changes to the list show through it.
        return Collections.unmodifiableList( scopeList );
    }

    /** Gets the naming authority.
     */
    String getNamingAuthority()
    {
        // null here means all naming authorities, as set by the constructor or by read() on the
        // marker.
        return namingAuthority;
    }

    /** Disable deserialization.
     */
    private final void readObject( ObjectInputStream objectInputStream )
        throws IOException
    {
        // Deserialization always fails, so a request can only be built by a constructor or by
        // read().
        throw new IOException( "object cannot be deserialized" );
    }
    
    /** Disable serialization.
     */
    private final void writeObject( ObjectOutputStream objectOutputStream ) 
        throws IOException
    {
        throw new IOException( "object cannot be serialized" );
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append( super.toString() );
        stringBuffer.append( "  previous responder list ........... " );
        stringBuffer.append( previousResponderList );
        stringBuffer.append( "\n" );
        stringBuffer.append( "  naming authority .................. " );

        // Example: null prints *, "" prints "" (IANA), and any other value prints quoted with no
        // label.
        if ( namingAuthority != null )
        {
            stringBuffer.append( '\"' );
            stringBuffer.append( namingAuthority );
            stringBuffer.append( '\"' );

            if ( namingAuthority.equals( "" ) )
            {
                stringBuffer.append( " (" );
                stringBuffer.append( DEFAULT_NAMING_AUTHORITY );
                stringBuffer.append( ')' );
            }
        }
        else
        {
            stringBuffer.append( '*' );
        }

        stringBuffer.append( "\n" );
        stringBuffer.append( "  scope list ........................ " );
        stringBuffer.append( scopeList );
        stringBuffer.append( "\n" );

        // Show any parsed extensions.
        Iterator iterator = extensions.iterator();
        
        // Each parsed extension's own text is appended after the scope list with no separator
        // added here.
        while ( iterator.hasNext() )
        {
            Extension extension = (Extension) iterator.next();
            stringBuffer.append( extension.toString() );
        }

        return stringBuffer.toString();
    }
}
