package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * This class contains the information necessary to describe a text template
 * that is used to display and format a customizable representation of an event
 * when passed to a particular event handler identified by the type qualifiers.
 */
public class TWGPublishTextTemplate extends TWGPublish implements Cloneable {
	String textTemplate;

	private static final int TYPE_ID = 3;

	/**
	 * Creates a new text template with the specified parameters.
	 * 
	 * @param family
	 *            String - types family
	 * @param qualifiers
	 *            String[] - types qualifiers
	 * @param version
	 *            the version
	 * @param locale
	 *            is the locale of the template.
	 * @param textTemplate
	 *            - The new text template to use.
	 */
	public TWGPublishTextTemplate(String family, String qualifiers[],
			int version, Locale locale, String textTemplate) {
		super(family, qualifiers, version, locale);

		setTextTemplate(textTemplate);
	}

	/**
	 * Creates a new text template with the specified parameters.
	 * 
	 * @param family
	 *            String - types family
	 * @param qualifiers
	 *            String[] - types qualifiers
	 * @param locale
	 *            is the locale of the template.
	 * @param textTemplate
	 *            - The new text template to use.
	 */
	public TWGPublishTextTemplate(String family, String qualifiers[],
			Locale locale, String textTemplate) {
		super(family, qualifiers, 1, locale);

		setTextTemplate(textTemplate);
	}

	/**
	 * Creates a deep copy of the specified object.
	 * 
	 * @param ptt
	 *            - Object to be copied
	 */
	public TWGPublishTextTemplate(TWGPublishTextTemplate ptt) {
		super(ptt);
		setTextTemplate(ptt.getTextTemplate());
	}

	/**
	 * Creates a deep copy of this object
	 */
	public Object clone() {
		return new TWGPublishTextTemplate(this);
	}

	/**
	 * Sets the text template value.
	 * 
	 * @param template
	 *            - Text template used for message formating.
	 */
	public void setTextTemplate(String template) {
		textTemplate = template;
	}

	/**
	 * Returns the text template value.
	 */
	public String getTextTemplate() {
		return textTemplate;
	}

	/**
	 * Returns an allocated IntelByteBuffer representation of this object.
	 */
	public IntelByteBuffer toIntelByteBuffer() {
		int overallLen = sizeOf();
		IntelByteBuffer buf = new IntelByteBuffer(overallLen);
		writeIntelByteBuffer(buf);
		return buf;
	}

	/**
	 * Writes an IntelByteBuffer representation of this object to the specified
	 * buffer (using buf.GetOffset).
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf) {
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff);
		return newOff;
	}

	/**
	 * Writes an IntelByteBuffer representation of this object to the specified
	 * buffer.
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		// write out superclass data
		int adjOff = super.writeIntelByteBuffer(buf, off);

		buf.SetStart(savedStart + adjOff);
		buf.SetOffset(0);

		// set up utility variables
		int overallLen = sizeOfTWGPublishTextTemplate();
		// Three-field header, so the template, if present, begins at offset 12.
		int appendOff = sizeOfHdr();

		buf.WriteLONG(overallLen);
		buf.WriteLONG(appendOff);

		if (textTemplate != null) {
			buf.WriteLONG(appendOff);
			appendOff = buf.WriteCompUnicode(getTextTemplate(), appendOff);
		} else {
			// A null template is written as offset 0, which the reader takes to mean no template.
			buf.WriteLONG(0);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		return off + sizeOf();
	}

	/**
	 * Constructor reading a new TWGPublishTextTemplate from the buffer, after
	 * the superclass data.
	 */
	public TWGPublishTextTemplate(IntelByteBuffer buf) {
		super(buf);
		int newOff = readTWGPublishTextTemplate(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	/**
	 * Constructor creating a new TWGPublishTextTemplate starting at the
	 * specified offset.
	 */
	public TWGPublishTextTemplate(IntelByteBuffer buf, int off) {
		super(buf, off);

		// Skips the superclass block by its leading length field.
		int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), buf.GetStart() + off);
		int newOff = off + sizeOfSuper;
		newOff = readTWGPublishTextTemplate(buf, newOff);
	}

	public int readTWGPublishTextTemplate(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		// The header length is ignored; this layout always has three fields.
		buf.ReadLONG(); // header length
		int offTextTemplate = buf.ReadLONG();

		if (offTextTemplate > 0) {
			setTextTemplate(buf.ReadCompUnicode(offTextTemplate));
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		// Advances by the stored overall length of this block.
		return off + overallLen;
	}

	public static int sizeOfHdr() {
		int size = 3 * 4; // size of header
		return size;
	}

	/**
	 * Must match the bytes written: 12 plus the encoded template, if there is one.
	 */
	public int sizeOfTWGPublishTextTemplate() {
		int size = 0;
		size += sizeOfHdr(); // header value

		if (getTextTemplate() != null) {
			size += IntelByteBuffer.GetCompUnicodeLength(textTemplate);
		}

		return size; // total
	}

	public int sizeOf() {
		int cnt = super.sizeOf();
		cnt += sizeOfTWGPublishTextTemplate();
		return cnt;
	}

	/**
	 * Standard print to standard out.
	 */
	public void print() {
		System.out.println("\tPublish Text Template");
		super.print();
		if (textTemplate != null) {
			System.out.println("\t\tText Template = " + getTextTemplate());
		} else {
			System.out.println("\t\tText Template = null");
		}
	}

	public int getTypeId() {
		return TYPE_ID;
	}

} // public class TWGPublishTextTemplate extends TWGPublish
