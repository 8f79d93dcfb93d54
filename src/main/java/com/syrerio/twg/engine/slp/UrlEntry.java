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
 * The UrlEntry class is for utility and internal purposes.
 * It holds the lifetime, URL and authentication blocks of a URL entry.
 */

final class UrlEntry
{

    // Private static variables.

    private static final Configuration	CONFIGURATION	= Configuration.getInstance();
    /**
     * Read once when the class loads; a change to the configuration afterwards does not change
     * tracing here.
     */
    private static final boolean	DEBUG_HIGH	= CONFIGURATION.isDebugHighEnabled();

    /**	Maximum value for lifetime */
    static final int	LIFETIME_MAX_VALUE	= 65535;

    // Private instance variables.

    private int				lifetime			= 0;
    private String			url					= null;
    /**
     * Never null; the constructor and read append to this list, and callers only see it through an
     * unmodifiable view.
     */
    private List			authenticationBlocks	= new ArrayList();

    /**
     * Creates an UrlEntry.
     */

    protected UrlEntry()
    {
        // Tracing requires both the SLP trace flag and the high debug setting.
        if (TWGRas.isTraceSLP && DEBUG_HIGH)
        {
            TWGRas.entryExit(17592186044416L, "UrlEntry.<init>");
        }
    }

    /**
     * Creates an UrlEntry with the specified values.
     *
     * @param	lifetime				The lifetime value.
     * @param	url					The URL of the service.
     * @param	authenticationBlocks	A list of AuthenticationBlock objects.
     *
     * @exception	IllegalArgumentException
     *			thrown if lifetime is out of range.
     * @exception	NullPointerException
     *			thrown if url is null.
     */

    UrlEntry(int lifetime, String url, List authenticationBlocks)
        throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH)
        {
            TWGRas.entry(17592186044416L, "UrlEntry.<init>: lifetime = "+ lifetime + ", url = " + url);
        }

        // The range is 0 to 65535 because write sends the lifetime as a 16-bit field.
        if (lifetime < 0 || lifetime > LIFETIME_MAX_VALUE)
        {
            throw new IllegalArgumentException("lifetime out of range");
        }
        if (url == null)
        {
            throw new NullPointerException("url is null");
        }
        this.lifetime = lifetime;
        this.url      = url;
        // A null list means no blocks; the entries are copied, so later changes to the caller's
        // list have no effect here.
        if (authenticationBlocks != null)
        {
            this.authenticationBlocks.addAll(authenticationBlocks);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH)
        {
            TWGRas.exit(17592186044416L, "UrlEntry.<init>");
        }

    }

    /**
     * Reads this object's values from a MessageInputStream.
     *
     * @param	buffer	The MessageInputStream to read from.
     */

    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH)
        {
            TWGRas.entry(17592186044416L, "UrlEntry.read");
        }

        // Reads and discards the reserved leading byte; it must be consumed so that the fields
        // that follow line up.
        buffer.readByte();           // reserved
        lifetime = buffer.readUnsignedShort();
        url      = buffer.readUrl();
        // The count is one unsigned byte, so at most 255 blocks follow.
        int numAuthenticationBlocks = buffer.readUnsignedByte();
        for (int i = 0; i < numAuthenticationBlocks; i++)
        {
            AuthenticationBlock authenticationBlock =
                new AuthenticationBlock();
            authenticationBlock.read(buffer);
            // Appends to the existing list rather than replacing it, so reading twice into one
            // instance accumulates blocks.
            authenticationBlocks.add(authenticationBlock);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH)
        {
            TWGRas.exit(17592186044416L, "UrlEntry.read");
        }
    }

    /**
     * Writes this object's values to a MessageOutputStream.
     *
     * @param	buffer	The MessageOutputStream to write to.
     */

    protected void write(MessageOutputStream buffer)
        throws IOException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH)
        {
            TWGRas.entry(17592186044416L, "UrlEntry.write");
        }

        // Field order must match read: reserved byte, lifetime, URL, block count, then the blocks.
        buffer.writeByte(0);          // reserved
        buffer.writeShort(lifetime);
        buffer.writeUrl(url);
        // Only the low 8 bits of the size fit in this byte, so more than 255 blocks would write a
        // count that does not match the blocks sent.
        buffer.writeByte(authenticationBlocks.size());
        Iterator i = authenticationBlocks.iterator();
        while (i.hasNext())
        {
            AuthenticationBlock authenticationBlock =
                (AuthenticationBlock)i.next();
            authenticationBlock.write(buffer);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH)
        {
            TWGRas.exit(17592186044416L, "UrlEntry.write");
        }
    }

    /**
     * Returns the lifetime value.
     */

    int getLifetime()
    {
        return lifetime;
    }

    /**
     * Returns the URL of the service.
     */

    String getUrl()
    {
        return url;
    }

    /**
     * Returns the list of AuthenticationBlock objects.
     * The <code>add</code> method of the <code>List</code> object throws
     * an <code>UnsupportedOperationException</code>.
     */

    List getAuthenticationBlocks()
    {
        // The view reflects later additions to the list but rejects changes made through it.
        return Collections.unmodifiableList(authenticationBlocks);
    }

    /**
     * Throws a <code>CloneNotSupportedException</code>
     * since this object cannot be cloned.
     *
     * @exception CloneNotSupportedException
     */

    public final Object clone()
        throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException("object is not cloneable");
    }

    private final void readObject(ObjectInputStream in)
        throws IOException
    {
        throw new IOException("object cannot be deserialized");
    }

    private final void writeObject(ObjectOutputStream out)
        throws IOException
    {
        throw new IOException("object cannot be serialized");
    }


    /**
     * Returns a String describing the contents of this object.
     *
     * @return	a String describing the object's contents.
     */

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("\nURL Entry:");
        sb.append("\n  lifetime .......................... ");
        sb.append(lifetime);
        sb.append(" seconds");
        sb.append("\n  url ............................... ");
        sb.append(url);
        sb.append("\n  authentication blocks ............. ");
        sb.append(authenticationBlocks.size());
        sb.append("\n");
        Iterator i = authenticationBlocks.iterator();
        while (i.hasNext())
        {
            AuthenticationBlock authenticationBlock =
                (AuthenticationBlock)i.next();
            sb.append(authenticationBlock.toString());
        }
        return sb.toString();
    }

}
