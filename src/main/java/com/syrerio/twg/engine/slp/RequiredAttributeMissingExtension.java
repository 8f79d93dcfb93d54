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
 * An extension option that contains the name/version of the primary
 * template contained in an <CODE>IxArgument[]</CODE> and the required
 * attribute tags that were unavailable in a service agent.
 */
final class RequiredAttributeMissingExtension extends Extension
{
    /**
     * Read once when the class loads; later changes to the configuration do not change DEBUG_HIGH.
     */
    private static final Configuration CONFIGURATION = Configuration.getInstance();

    private static final boolean DEBUG_HIGH = RequiredAttributeMissingExtension.CONFIGURATION.isDebugHighEnabled();


    /**
     * The name/version of the primary template.
     */
    private String templateNameVersion = null;

    /**
     * The attribute tags of required attributes that were missing from the
     * service agent that was intended to service this request.
     */
    private List attributeTags = new ArrayList();


    /**
     * Constructs an uninitialized <CODE>RequiredAttributeMissingExtension</CODE>.
     */
    protected RequiredAttributeMissingExtension()
    {
	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    // The fixed number is the trace category used by every call to TWGRas in these classes.
	    TWGRas.entryExit(17592186044416L, "RequiredAttributeMissingExtension.<init>");
        }
    }

    /**
     * Constructs a <CODE>RequiredAttributeMissingExtension</CODE>
     * from a template's name/version, and the attribute tags of the required
     * attributes from the primary template of the <CODE>IxArgument[]</CODE>
     * that were missing from the service agent.
     *
     * @param templateNameVersion the &lt;templateName/Version&gt; value from
     * the &lt;AttrDescriptorSet&gt; of the IxArgument[].
     *
     * @param attributeTags the {@link java.util.List
     * java.util.List} of attribute tags that are to be contained in
     * this extension.
     *
     * @exception com.syrerio.twg.engine.slp.ServiceLocationException 
     * if any attribute in the specified
     * <CODE>attributeTags</CODE> is invalid.
     *
     * @exception java.lang.NullPointerException
     * if any argument is <CODE>null</CODE>.
     */
    RequiredAttributeMissingExtension(String templateNameVersion, List attributeTags) throws ServiceLocationException
    {
	// The short passed to Extension marks this extension type; read and write follow the header
	// that Extension handles.
	super((short) 1);

	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.entry(17592186044416L, "RequiredAttributeMissingExtension.<init>" + ": templateNameVersion = " + templateNameVersion + ", attributeTags = " + attributeTags);
        }

	// verify the template name/version and attribute tags
	if (templateNameVersion == null)
	{
	    // Checked before verifyAttributeTags so that a null list gives a NullPointerException with
	    // its name, not a format error.
	    throw new NullPointerException("templateNameVersion is null");
	}
	if (attributeTags == null)
	{
	    throw new NullPointerException("attributeTags is null");
	}
	// Checked before any field is set, so an invalid tag leaves the object as it was.
	verifyAttributeTags(attributeTags);

	// set the template name/version
	this.templateNameVersion = templateNameVersion;

	// set the attribute tags
	this.attributeTags.addAll(attributeTags);

	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.exit(17592186044416L, "RequiredAttributeMissingExtension.<init>");
        }
    }

    /**
     * Overrides {@link com.syrerio.twg.engine.slp.Extension#read(com.syrerio.twg.engine.slp.MessageInputStream)
     * com.syrerio.twg.engine.slp.Extension#read(MessageInputStream)}.
     * Reads this <CODE>RequiredAttributeMissingExtension</CODE> from the
     * specified stream.
     */
    protected void read(MessageInputStream buffer) throws IOException, MessageFormatException
    {
	// The base class reads its header first; the fields of this class follow it in the stream in
	// the order written by write.
	super.read(buffer);

	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.entry(17592186044416L, "RequiredAttributeMissingExtension.read");
        }

	// read the template name/version
	this.templateNameVersion = buffer.readString();

	// read the attribute tags
	buffer.readList(this.attributeTags);
	// Tags from readList are unescaped Strings, so only an invalid tag syntax can fail here. On
	// failure the list keeps the tags already read.
	verifyAttributeTags(this.attributeTags);

	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.exit(17592186044416L, "RequiredAttributeMissingExtension.read");
        }
    }

    /**
     * Overrides {@link com.syrerio.twg.engine.slp.Extension#write(com.syrerio.twg.engine.slp.MessageOutputStream)
     * com.syrerio.twg.engine.slp.Extension#write(MessageOutputStream)}.
     * Writes this <CODE>RequiredAttributeMissingExtension</CODE> to the
     * specified stream.
     */
    protected void write(MessageOutputStream buffer) throws IOException
    {
	// The header is written first, to match the order that read expects.
	super.write(buffer);

	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.entry(17592186044416L, "RequiredAttributeMissingExtension.write");
        }

	// write the template name/version
	buffer.writeString(this.templateNameVersion);

	// write the attribute tags
	buffer.writeList(this.attributeTags);

	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.exit(17592186044416L, "RequiredAttributeMissingExtension.write");
        }
    }

    /**
     * Returns the &lt;templateName/Version&gt; value of the
     * <CODE>RequiredAttributeMissingExtension</CODE>.
     *
     * @return the &lt;templateName/Version&gt; value of the
     * <CODE>RequiredAttributeMissingExtension</CODE>.
     */
    String getTemplateNameVersion()
    {
	return this.templateNameVersion;
    }

    /**
     * Returns the unmodifiable list of attribute tags of the required attributes
     * that are missing from the service agent.
     *
     * @return the unmodifiable list of attribute tags of the required attributes
     * that are missing from the service agent.
     */
    List getAttributeTags()
    {
	// Callers cannot change the list, but it still shows later changes to it.
	return Collections.unmodifiableList(this.attributeTags);
    }

    /**
     * Returns a <CODE>String</CODE> representation of this
     * <CODE>RequiredAttributeMissingExtension</CODE>.
     *
     * @return a <CODE>String</CODE> representation of this
     * <CODE>RequiredAttributeMissingExtension</CODE>.
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
	stringBuffer.append(super.toString());
	// Assumes the base toString ends with a newline, because this line adds no newline before its
	// label.
	stringBuffer.append("  template name/version ............. "); stringBuffer.append(this.templateNameVersion);
	stringBuffer.append("\n  attribute tags .................... "); stringBuffer.append(this.attributeTags);

	stringBuffer.append("\n");
	return stringBuffer.toString();
    }

    /**
     * Verifies that every element of <CODE>tags</CODE> is a
     * non-null <CODE>String</CODE> that is a valid attribute tag.
     *
     * @param tags the {@link java.util.List java.util.List} of <CODE>tags</CODE> to be verified.
     *
     * @exception com.syrerio.twg.engine.slp.MessageFormatException
     * if <CODE>tags</CODE> contains a <CODE>null</CODE> or an
     * object that is not a <CODE>String</CODE>, or an attribute tag
     * is invalid.
     */
    static void verifyAttributeTags(List tags) throws MessageFormatException
    {
	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.entry(17592186044416L, "RequiredAttributeMissingExtension.verifyAttributeTags" + ": tags = " + tags);
        }

	// verify the attribute tags
	for(Iterator listIterator = tags.iterator(); listIterator.hasNext();)
	{
	    Object element = listIterator.next();
	    // Constructor arguments come from callers, so nulls and non-String elements are possible;
	    // lists read from a stream contain only Strings.
	    if (element == null)
	    {
		throw new MessageFormatException("list contains null object");
	    }
	    else if (element instanceof String)
	    {
		String tag = (String)element;
		// Attribute.verifyTag decides which tags are valid; any exception it throws is passed on
		// unchanged.
		Attribute.verifyTag(tag);
	    }
	    else
	    {
		throw new MessageFormatException("list contains non-String object " + element.getClass().getName());
	    }
	}

	if (TWGRas.isTraceSLP && DEBUG_HIGH)
	{
	    TWGRas.exit(17592186044416L, "RequiredAttributeMissingExtension.verifyAttributeTags");
        }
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
}
