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
 * Extension type 2, which carries a URL's attribute list along with its authentication blocks.
 */
final class AttributeListExtension extends Extension
{
    private static final Configuration CONFIGURATION = Configuration.getInstance();

    private static final boolean       DEBUG_HIGH    = CONFIGURATION.isDebugHighEnabled();

    private String                     url;
    private List                       attributes;
    private List                       authenticationBlocks;


    /**
     * Creates a new AttributeListExtension object containing no information.
     */

    protected AttributeListExtension()
    {
        url = "";
        attributes = new ArrayList();
        authenticationBlocks = new ArrayList();

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entryExit (17592186044416L, "AttributeListExtension.<init>");
    }

    /**
     * Creates a new AttributeListExtension object with the supplied information.
     *
     * <P>The first argument contains the URL of the object whose attributes are being extended. The
     * second argument contains the optional extension attributes (this may be null). The third
     * argument contains all the authentication blocks for the URL (this may be null).
     *
     * @param   url                   The URL of the object whose attributes are being extended.
     * @param   attributes            The optional extension attributes (this may be null).
     * @param   authenticationBlocks  The authentication blocks for the URL (this may be null).
     *
     */

    AttributeListExtension (String url, List attributes, List authenticationBlocks) throws ServiceLocationException
    {
        super ((short) 2);
        // The fields are set to defaults before the null check, so they are never null.
        this.url = "";
        this.attributes = new ArrayList();
        this.authenticationBlocks = new ArrayList();

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "AttributeListExtension.<init>: url = " + url + ", attributes = " + attributes);

        if (url == null) throw new NullPointerException ("url is null");

        this.url = url;

        // The lists passed in are copied, so later changes by the caller don't affect this
        // extension.
        if (attributes != null)
            this.attributes.addAll (attributes);

        if (authenticationBlocks != null)
            this.authenticationBlocks.addAll (authenticationBlocks);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "AttributeListExtension.<init>");
    }

    /**
     * Reads an AttributeListExtension object from the supplied input stream.
     *
     * <P>The AttributeListExtension object must have previously been written to the stream by the
     * {@link #write write} method.
     *
     * @param   buffer                The input stream from which the AttributeListExtension object
     *                                is to be read.
     *
     * @exception   IOException       An I/O error occurred.
     * @exception   MessageFormatException
     */

    protected void read (MessageInputStream buffer) throws IOException, MessageFormatException
    {
        super.read (buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "AttributeListExtension.read");

        url = buffer.readUrl();
        // Entries are appended to the existing list, so reading into an instance that already
        // holds attributes keeps the old entries.
        buffer.readAttributeList (attributes);

        // The block count is unsigned, so 0 to 255 blocks.
        int authenticationBlocks = buffer.readUnsignedByte();

        for (int i = 0; i < authenticationBlocks; i++)
        {
            AuthenticationBlock authenticationBlock = new AuthenticationBlock();
            authenticationBlock.read (buffer);
            this.authenticationBlocks.add (authenticationBlock);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "AttributeListExtension.read");
    }

    /**
     * Writes the AttributeListExtension object to the supplied output stream.
     *
     * <P>The AttributeListExtension object may subsequently be read from the stream using the {@link
     * #read read} method.
     *
     * @param   buffer                The output stream to which the AttributeListExtension object
     *                                is to be written.
     *
     * @exception   IOException       An I/O error occurred.
     */

    protected void write (MessageOutputStream buffer) throws IOException
    {
        super.write (buffer);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "AttributeListExtension.write");

        buffer.writeUrl (url);
        buffer.writeAttributeList (attributes);

        // The count is written as a single byte, so more than 255 blocks would wrap and no longer
        // match read.
        buffer.writeByte (authenticationBlocks.size());

        Iterator iterator = authenticationBlocks.iterator();
        while (iterator.hasNext())
        {
            // Every element must be an AuthenticationBlock, otherwise this throws
            // ClassCastException partway through the write.
            AuthenticationBlock authenticationBlock = (AuthenticationBlock) iterator.next();
            authenticationBlock.write (buffer);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "AttributeListExtension.write");
    }

    /**
     * Returns the URL.
     *
     * @return   string              The URL.
     */

    String getUrl()
    {
        return url;
    }

    /**
     * Returns an unmodifiable view of the optional attributes for the URL.
     *
     * @return   java.util.List
     */

    List getAttributes()
    {
        return Collections.unmodifiableList (attributes);
    }

    /**
     * Returns an unmodifiable view of the authentication blocks for the URL.
     *
     * @return   java.util.List
     */

    List getAuthenticationBlocks()
    {
        return Collections.unmodifiableList (authenticationBlocks);
    }

    /**
     * Java serialization is blocked. Instances travel only in the SLP message format.
     */
    private final void readObject (ObjectInputStream objectInputStream) throws IOException
    {
        throw new IOException ("object cannot be deserialized");
    }

    private final void writeObject (ObjectOutputStream objectOutputStream) throws IOException
    {
        throw new IOException ("object cannot be serialized");
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append (super.toString());

        stringBuffer.append ("  url ............................... ");
        stringBuffer.append (url);

        stringBuffer.append ("\n  attribute list .................... ");

        Iterator iterator = attributes.iterator();
        while (iterator.hasNext())
        {
            // Assumes every element is an Attribute. Entries added through the constructor are not
            // checked.
            Attribute attribute = (Attribute) iterator.next();
            stringBuffer.append (attribute.toString());

            if (iterator.hasNext()) stringBuffer.append ("\n                                      ");
        }

        stringBuffer.append ("\n  authentication blocks ............. ");
        stringBuffer.append (authenticationBlocks.size());
        stringBuffer.append ("\n");

        iterator = authenticationBlocks.iterator();
        while (iterator.hasNext())
        {
            AuthenticationBlock authenticationBlock = (AuthenticationBlock) iterator.next();
            stringBuffer.append (authenticationBlock.toString());
        }

        return stringBuffer.toString();
    }
}
