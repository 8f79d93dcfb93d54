package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Service registrations and replies.
 */
public final class Service
{
    /**
     * Read once when the class loads, as in the other classes that trace.
     */
    private static final Configuration CONFIGURATION = Configuration.getInstance();

    private static final boolean DEBUG_HIGH = Service.CONFIGURATION.isDebugHighEnabled();


    /**
     * The maximum allowed value of a Service URL lifetime.
     */
    public static final int LIFETIME_MAX_VALUE = 0xFFFF;


    /**
     * The length of time (in seconds) this Service can be reported to
     * be available.
     */
    private int lifetime = 0;


    /**
     * The SLP URL of this Service.
     */
    private String url = null;


    /**
     * The attributes that are associated with this Service.
     */
    private List attributes = new ArrayList();

    /**
     * The authentication blocks that are associated with this Service.
     */
    private List authenticationBlocks= new ArrayList();

    /**
     * Constructor for the Service object.
     *
     * @exception java.lang.NullPointerException if <CODE>url</CODE>
     * is <CODE>null</CODE>.
     *
     * @exception java.lang.IllegalArgumentException if
     * <CODE>lifetime</CODE> is outside 0 to {@link #LIFETIME_MAX_VALUE}.
     */
    Service(String url, int lifetime, List attributes, List authenticationBlocks)
    {
	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.entry(17592186044416L, "Service.<init>: url = " + url + ", lifetime = " + lifetime + ", attributes = " + attributes);
        }

	// some quick argument checks
	if (url == null)
	{
	    throw new NullPointerException("url is null");
	}

	// 0xFFFF is the largest value a two-byte unsigned field can carry; 65535 is accepted and 65536
	// is rejected.
	if (lifetime < 0 || lifetime > Service.LIFETIME_MAX_VALUE)
	{
	    throw new IllegalArgumentException("lifetime out of range");
	}

	// set the fields
	this.url = url;
	// Set only after both checks pass, so a rejected argument leaves no partly built object.
	this.lifetime = lifetime;

	// A null list of attributes is treated as an empty one. The lists are copied, so later changes
	// by the caller do not reach this Service.
	if (attributes != null)
	{
	    this.attributes.addAll(attributes);
	}

	if (authenticationBlocks != null)
	{
	    this.authenticationBlocks.addAll(authenticationBlocks);
	}


	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.exit(17592186044416L, "Service.<init>");
        }
    }

    /**
     * Returns the lifetime (in seconds) of this <CODE>Service</CODE>.
     *
     * @return the lifetime (in seconds) of this <CODE>Service</CODE>.
     */
    public int getLifetime()
    {
	return this.lifetime;
    }

    /**
     * Returns the SLP URL for this Service.
     *
     * @return the SLP URL for this Service.
     */
    public String getUrl()
    {
	return this.url;
    }

    /**
     * Returns the (unmodifiable) list of {@link Attribute attributes}
     * that are associated with this Service. Each element of the list
     * is an {@link Attribute Attribute} object.
     *
     * @return the (unmodifiable) list of {@link Attribute attributes}
     * that are associated with this Service.
     */
    public List getAttributes()
    {
	// The list is read-only for callers, and the Attribute objects in it are shared.
	return Collections.unmodifiableList(this.attributes);
    }


    /**
     * Returns the (unmodifiable) list of SLP authentication blocks
     * that are associated with this Service. Each element of the list
     * is an {@link AuthenticationBlock AuthenticationBlock} object.
     *
     * @return the (unmodifiable) list of SLP authentication blocks
     * that are associated with this Service.
     */
    List getAuthenticationBlocks()
    {
	return Collections.unmodifiableList(this.authenticationBlocks);
    }

    /**
     * Always throws a <CODE>CloneNotSupportedException</CODE>.
     *
     * @return  nothing returned.
     *
     * @exception java.lang.CloneNotSupportedException
     *    always thrown.
     */
    public final Object clone() throws CloneNotSupportedException 
    {
	throw new CloneNotSupportedException("object is not cloneable");
    }

    /**
     * Prevents deserialization; always throws an
     * <CODE>IOException</CODE>.
     *
     * @param objectInputStream never referenced.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws IOException 
    {
	throw new IOException("object cannot be deserialized");
    }


    /**
     * Prevents serialization; always throws an
     * <CODE>IOException</CODE>.
     *
     * @param objectOutputStream never referenced.
     */
    private final void writeObject(ObjectOutputStream objectOutputStream) throws IOException 
    {
	throw new IOException("object cannot be serialized");
    }

    /**
     * Returns a String representation of this <CODE>Service</CODE>.
     *
     * @return a String representation of this <CODE>Service</CODE>.
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
	stringBuffer.append("\nService:");
	stringBuffer.append("\n  url ............................... "); stringBuffer.append(this.url);
	stringBuffer.append("\n  lifetime .......................... "); stringBuffer.append(this.lifetime); stringBuffer.append(" seconds");
	stringBuffer.append("\n  attribute list .................... ");
	for(Iterator attributeIterator = this.attributes.iterator(); attributeIterator.hasNext();)
        {
	    // Assumes every element is an Attribute; any other element makes toString throw
	    // ClassCastException.
	    Attribute attribute = (Attribute)attributeIterator.next();
            stringBuffer.append(attribute.toString());
            if (attributeIterator.hasNext())
            {
                stringBuffer.append("\n                                      ");
            }
        }
	stringBuffer.append("\n  authentication blocks ............. ");
	stringBuffer.append(this.authenticationBlocks.size());
	stringBuffer.append("\n");
        for(Iterator authenticationBlockIterator = this.authenticationBlocks.iterator(); authenticationBlockIterator.hasNext();)
        {
	    // Assumes every element is an AuthenticationBlock, in the same way as the attribute loop
	    // above.
	    AuthenticationBlock authenticationBlock = (AuthenticationBlock)authenticationBlockIterator.next();
	    stringBuffer.append(authenticationBlock.toString());
        }

	return stringBuffer.toString();
    }
}
