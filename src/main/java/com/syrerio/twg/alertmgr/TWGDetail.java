package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/**
 * Describes one detail (slot) of an event type: its identifier, the label shown for it, the
 * reference text (a longer description) and its data type, one of the TWGEventDetail data type
 * numbers (1 char, 2 short, 3 int, 4 long, 5 boolean, 6 float, 7 double, 8 octets, 9 string,
 * 10 date and time, 11 Unicode char, 12 byte; -1 unknown).
 */
public class TWGDetail implements Serializable
{
	protected String id;
	protected String label;
	protected String reference;
	protected int dataType;

	/** The data type of a detail whose type isn't known. */
	static final int TYPE_UNKNOWN = -1;

	private static final int HEADER_SIZE = 24;

	public TWGDetail(String id, String label, String reference, int dataType)
	{
		this.id = id;
		this.label = label;
		this.reference = reference;
		this.dataType = dataType;
	}

	/**
	 * A detail whose data type isn't known.
	 */
	public TWGDetail(String id, String label, String reference)
	{
		this(id, label, reference, TYPE_UNKNOWN);
	}

	public TWGDetail(TWGDetail detail)
	{
		this(detail.id, detail.label, detail.reference, detail.dataType);
	}

	/**
	 * Reads a detail at the current offset of the buffer and moves the offset past the base
	 * block, where a subclass finds its own data.
	 */
	public TWGDetail(IntelByteBuffer buf)
	{
		int newOff = readTWGDetail(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	/**
	 * Reads a detail at the offset; the buffer's offset doesn't move.
	 */
	public TWGDetail(IntelByteBuffer buf, int off)
	{
		readTWGDetail(buf, off);
	}

	/**
	 * Reads the base block at the offset (relative to the buffer's start) into this object.
	 *
	 * @return the offset just past the block
	 */
	public int readTWGDetail(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size
		dataType = buf.ReadLONG();
		id = TWGPartialEvent.readString(buf);
		label = TWGPartialEvent.readString(buf);
		reference = TWGPartialEvent.readString(buf);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	public IntelByteBuffer toIntelByteBuffer()
	{
		IntelByteBuffer buf = new IntelByteBuffer(sizeOfTWGDetail());
		writeTWGDetail(buf, 0);
		return buf;
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff);
		return newOff;
	}

	/**
	 * Writes the base block at the offset; subclasses write their block right after it.
	 *
	 * @return the offset just past the base block
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		return writeTWGDetail(buf, off);
	}

	/**
	 * The base block:
	 * <pre>
	 *   LONG overall length, LONG header size (24), LONG data type,
	 *   LONG offset of the id, LONG offset of the label, LONG offset of the reference,
	 *   id, label, reference (compressed Unicode; a null string has offset 0)
	 * </pre>
	 */
	private int writeTWGDetail(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfTWGDetail();
		int appendOff = HEADER_SIZE;
		buf.WriteLONG(overallLen);
		buf.WriteLONG(HEADER_SIZE);
		buf.WriteLONG(dataType);
		appendOff = TWGPartialEvent.writeString(buf, id, appendOff);
		appendOff = TWGPartialEvent.writeString(buf, label, appendOff);
		appendOff = TWGPartialEvent.writeString(buf, reference, appendOff);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	/**
	 * The size of the base block in bytes.
	 */
	public int sizeOfTWGDetail()
	{
		return HEADER_SIZE + TWGPartialEvent.sizeOf(id) + TWGPartialEvent.sizeOf(label) + TWGPartialEvent.sizeOf(reference);
	}

	public String getId()
	{
		return id;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public int getDataType()
	{
		return dataType;
	}
}
