/*
 * Models an SLP service type reply that carries an error code and a list of service type strings.
 * It is filled either from values by the normal constructor or from bytes by read(). write() emits
 * the superclass header, then the error code, then the list. read() consumes the header first and
 * reads the body only when the message is not an overflow, reading the list only when the error
 * code is zero. received() passes the reply to the pending request: it records the sender as a
 * responder and stores the reply when parsing succeeded. Java serialization is refused in both
 * directions.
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

/**
 *  SLP service type reply message.
 * 
 * extensions    after service types
 */
final class ServiceTypeReply extends Message
{
    private static final Configuration CONFIGURATION =
        Configuration.getInstance();
    /**
     * Read once when the class loads, so a later configuration change does not switch the
     * high-detail entry and exit traces on or off.
     */
    private static final boolean DEBUG_HIGH =
        CONFIGURATION.isDebugHighEnabled();

    private short errorCode = 0;
    /**
     * Owned list that the caller never sees directly; the constructor and read() only append to
     * it, so it stays empty for an overflow message or a nonzero error code.
     */
    private List serviceTypes = new ArrayList();

    /** Default constructor; the body is filled in by read().
     */
    protected ServiceTypeReply()
    {
        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entryExit( 17592186044416L, "ServiceTypeReply.<init>" );
        }
    }

    /** Normal constructor.
     *  The function id is set automatically.
     */
    ServiceTypeReply( short transactionId, String languageTag,
                      short errorCode, List serviceTypes )
        throws ServiceLocationException
    {
        // Function id 10 goes into the superclass header together with the transaction id and the
        // language tag.
        super ( (byte) 10, transactionId, languageTag );
        
        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entry( 17592186044416L, 
                          "ServiceTypeReply.<init>: " +
                          "transactionId = " + transactionId + 
                          ", languageTag = " + languageTag +
                          ", errorCode = " + errorCode + 
                          ", serviceTypes = " + serviceTypes );
        }

        // A null list is refused before any body field is assigned, so no half-built reply exists.
        if ( serviceTypes == null )
        {
            throw new NullPointerException( "serviceTypes is null" );
        }

        // The header is set in Message.<init>().
        // Set the body.
        this.errorCode = errorCode;
        // Adds the caller's elements into the owned list, so later add or remove calls on the
        // caller's list do not change this reply.
        this.serviceTypes.addAll( serviceTypes );

        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.exit( 17592186044416L, "ServiceTypeReply.<init>" );
        }
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.slp.Message#read(com.syrerio.twg.engine.slp.MessageInputStream)
     */
    protected void read( MessageInputStream buffer )
        throws IOException, MessageFormatException
    {
        // The header is consumed first, so the stream is positioned at the error code when the
        // body is read.
        super.read( buffer );
        
        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.entry( 17592186044416L, 
                          "ServiceTypeReply.read (xid = " + transactionId +
                          ")" );
        }

        // Service type reply has error code, service types, and extensions.
        // If this is an overflow message, the body is not read.
        
        if ( ! isOverflow() )
        {
            // Check the error code.

            errorCode = buffer.readShort();

            // With a nonzero code the list is never read, so serviceTypes stays empty and the code
            // only appears in the trace.
            if ( errorCode == 0 )
            {
                // Read the list of service types.
                buffer.readList( serviceTypes );
            }
            else
            {
                if ( TWGRas.isTraceSLP )
                {
                    TWGRas.debug( 17592186044416L, 
                                  "ServiceTypeReply.read (xid = " + transactionId + 
                                  "): error code = " + errorCode +
                                  " (" + errorCodeToString( errorCode ) + ")" );
                }
            }
        }
        else if ( TWGRas.isTraceSLP )
        {
            TWGRas.debug( 17592186044416L, 
                          "ServiceTypeReply.read (xid = " + transactionId + 
                          "): overflow!" );
        }

        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.exit( 17592186044416L, 
                         "ServiceTypeReply.read (xid = " + transactionId +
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
                          "ServiceTypeReply.write (xid = " + transactionId + 
                          ")" );
        }

        // Written in the order read() expects, first the code and then the list; unlike read(),
        // the list is written even when the error code is nonzero.
        buffer.writeShort( errorCode );
        buffer.writeList( serviceTypes );

        if ( TWGRas.isTraceSLP && DEBUG_HIGH )
        {
            TWGRas.exit( 17592186044416L, 
                         "ServiceTypeReply.write (xid = " + transactionId + 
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
                          "ServiceTypeReply.received (xid = " + transactionId + 
                          "): address = " + address +
                          ", port = " + port );
        }

        // If the request is a Responder, then add the address.
        if ( request instanceof Responder )
        {
            ( (Responder) request ).addResponder( address );
        }

        // Only a Request collects replies, and only when parseErrorCode is zero. A nonzero parse
        // code is logged as an error and the reply is dropped. A request that is not a Request,
        // including null since instanceof is false for it, only gets a trace line.
        if ( request instanceof Request )
        {
            if ( parseErrorCode == 0 )
            {
                // This is a reply to an actual request; add it.

                ( (Request) request ).addReply( address, this );
            }
            else
            {
                TWGRas.error( 17592186044416L, 
                              "ServiceTypeReply.received (xid = " + transactionId + 
                              "): error parsing reply from " + address +
                              "; parse error code = " + parseErrorCode +
                              " (" + errorCodeToString( parseErrorCode )+ ")" );
            }
        }
        else if ( TWGRas.isTraceSLP )
        {
            TWGRas.debug( 17592186044416L, 
                          "ServiceTypeReply.received (xid = " + transactionId +
                          "): discard reply from " + address );
        }

        if ( TWGRas.isTraceSLP )
        {
            TWGRas.exit( 17592186044416L, 
                         "ServiceTypeReply.received (xid = " + transactionId +
                         ")" );
        }

        // No message is produced in answer to a reply, so the result is always null.
        return null;
    }

    /** Get the error code.
     */
    short getErrorCode()
    {
        return errorCode;
    }

    /** Get the list of service types.  This list is not modifiable.
     */
    List getServiceTypes()
    {
        // Read-only view over the live list, so it reflects the current contents and any attempt
        // to modify it throws.
        return Collections.unmodifiableList( serviceTypes );
    }

    /** Disable deserialization.
     */
    private final void readObject( ObjectInputStream objectInputStream )
        throws IOException
    {
        // Deserialization always fails, so a reply can only be built by a constructor or by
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
        // Starts with the header text from the superclass and appends the body fields, one per
        // line.
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append( super.toString() );
        stringBuffer.append( "  error code ........................ " );
        stringBuffer.append( errorCode );
        stringBuffer.append( " (" );
        stringBuffer.append( errorCodeToString( errorCode ) );
        stringBuffer.append( ")\n" );
        stringBuffer.append( "  service types ..................... " );
        stringBuffer.append( serviceTypes );
        stringBuffer.append( "\n" );

        // Show any parsed extensions.
        Iterator iterator = extensions.iterator();
        
        // Each parsed extension's own text is appended after the body with no separator added
        // here.
        while ( iterator.hasNext() )
        {
            Extension extension = (Extension) iterator.next();
            stringBuffer.append( extension.toString() );
        }

        return stringBuffer.toString();
    }
}
