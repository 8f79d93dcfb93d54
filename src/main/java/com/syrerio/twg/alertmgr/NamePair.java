package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * One node name of the event type tree: the label shown to the user and the type qualifier the
 * events carry (for example "Warning" shown for qualifier "WARN").
 */
public class NamePair implements Cloneable
{
	private String label;
	private String typeQualifier;

	public NamePair(String label, String typeQualifier)
	{
		this.label = label;
		this.typeQualifier = typeQualifier;
	}

	public NamePair(NamePair np)
	{
		this.label = np.label;
		this.typeQualifier = np.typeQualifier;
	}

	/**
	 * Reads the pair at the current start and offset of the buffer and leaves the offset just
	 * past it.
	 */
	public NamePair(IntelByteBuffer buf)
	{
		int relativeStart = buf.GetStart() + buf.GetOffset();
		buf.SetStart(relativeStart);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size
		label = TWGPartialEvent.readString(buf);
		typeQualifier = TWGPartialEvent.readString(buf);

		buf.SetStart(relativeStart);
		buf.SetOffset(overallLen);
	}

	public Object clone()
	{
		return new NamePair(this);
	}

	public String getLabel()
	{
		return label;
	}

	public String getTypeQualifier()
	{
		return typeQualifier;
	}

	/**
	 * Writes the pair at the current start and offset of the buffer:
	 * <pre>
	 *   LONG overall length, LONG header size (16), LONG offset of the label,
	 *   LONG offset of the type qualifier, label, type qualifier
	 * </pre>
	 * The offsets are relative to the pair's first byte; a null string has offset 0. The start
	 * is moved to the pair and the offset past it.
	 *
	 * @return the number of bytes written
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		int relativeStart = buf.GetStart() + buf.GetOffset();
		buf.SetStart(relativeStart);
		buf.SetOffset(0);

		int overallLen = sizeOfNamePair();
		int appendOff = sizeOfHdr();
		buf.WriteLONG(overallLen);
		buf.WriteLONG(sizeOfHdr());
		appendOff = TWGPartialEvent.writeString(buf, label, appendOff);
		TWGPartialEvent.writeString(buf, typeQualifier, appendOff);

		buf.SetOffset(overallLen);
		return overallLen;
	}

	private static int sizeOfHdr()
	{
		return 16;
	}

	public int sizeOfNamePair()
	{
		return sizeOfHdr() + TWGPartialEvent.sizeOf(label) + TWGPartialEvent.sizeOf(typeQualifier);
	}

	public String toString()
	{
		return label;
	}
}
