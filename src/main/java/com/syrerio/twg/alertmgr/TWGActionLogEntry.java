/*
 * Extends the partial log entry with the event's category, severity, type, sender name and a list
 * of matching action invocations, serialized to an IntelByteBuffer as a second block placed right
 * after the block the superclass writes. The superclass block begins with its own length, which is
 * how readers find where the local block starts. The local block has a fixed header, then the type
 * and sender strings, then the invocation records, all located by offsets relative to the local
 * block's start. Entries with a 20-byte header carry no invocation fields and are still readable.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.io.Serializable;

public class TWGActionLogEntry extends TWGPartialActionLogEntry implements Serializable
{
    private short category;
    private short severity;
    private String type;
    private String senderName;
    private Vect invocations = new Vect();

    /**
     * The type offset sits 12 bytes into the local header, after overallLen(4), headerLen(4),
     * category(2) and severity(2); readEventType depends on this position.
     */
    static final int OFF_OFF_EVENT_TYPE = 12;	// offset of offset of xx_event_type

    // header length of entries written without invocation data
    private static final int VERSION_01_HEADER_LEN = 20;

    public TWGActionLogEntry( long actionKey, String actionName, TWGEvent event )
    {
	super(actionKey, actionName, event);
	category = (short)event.getCategory();
	severity = event.getSeverity();
	type = event.getUglyType();
	senderName = event.getSenderName();
    }

    /**
     * Reads the superclass block and then the local block at the offset that follows it, leaving
     * the buffer's offset past both.
     */
    public TWGActionLogEntry( IntelByteBuffer buf)
    {
	super(buf);
	int newOff = readLocalData(buf, buf.GetOffset());
	buf.SetOffset(newOff);
    }
    public TWGActionLogEntry(IntelByteBuffer buf, int off)
    {
	super(buf, off);
	// The first LONG of the superclass block is its total length, so adding it to off gives the
	// start of the local block.
	int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);

	int newOff = off + sizeOfSuper;
	readLocalData(buf, newOff);
    }

    public int readActionLogEntry(IntelByteBuffer buf, int off)
    {
	readPartialActionLogEntry(buf, off);
	int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);
	int newOff = off + sizeOfSuper;

	return readLocalData(buf, newOff);
    }

    /**
     * The buffer's start is moved to off, so the type, sender and invocation offsets stored in the
     * header are relative to the local block, not to the whole buffer.
     */
    private int readLocalData(IntelByteBuffer buf, int off)
    {
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);
	int overallLen = buf.ReadLONG();
	int headerLen = buf.ReadLONG();
	category = buf.ReadSHORT();
	severity = buf.ReadSHORT();

	int offType = buf.ReadLONG();
	int offSender = buf.ReadLONG();

	int numInvokes=0, offInvokes=0;
	// A 20-byte header ends at offSender, so count and offset stay zero and invocations keeps its
	// existing value, an empty Vect on a new object.
	if (headerLen > VERSION_01_HEADER_LEN) {
	    numInvokes = buf.ReadLONG();
	    offInvokes = buf.ReadLONG();
	}

	// A zero offset marks an absent string; offset zero would point at the header itself.
	if (offType > 0) {
	    type = buf.ReadCompUnicode(offType);
	}
	if (offSender > 0) {
	    senderName = buf.ReadCompUnicode(offSender);
	}
	if (numInvokes > 0) {
	    invocations = new Vect(numInvokes);
	    // Each TWGActionInvocation(buf) advances the offset by its stored length, so the loop
	    // reads the records one after another.
	    buf.SetOffset(offInvokes);
	    for (int i=0; i < numInvokes; i++) {
		invocations.addElement(new TWGActionInvocation(buf));
	    }
	}
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);
	return off + overallLen;
    }

    public static int sizeOfHeader()
    {
	// Writing always uses this 28-byte header, so new entries always carry the invocation count
	// and offset.
	int cnt = 28; // overallLen(4) + headerLen(4) + category(2) +
		      //	  severity(2) + offType(4) + offSender(4) +
		      //	  numinvocations(4) + offinvocations(4)
	return cnt;
    }

    /**
     * Must equal the bytes writeLocalData appends, because toIntelByteBuffer sizes the buffer from
     * it; e.g. no strings and two invocations give 28 + 2 * 24 = 76.
     */
    private int sizeOfLocalData()
    {

	int cnt = sizeOfHeader();
	if (this.type != null) {
	    cnt += IntelByteBuffer.GetCompUnicodeLength(this.type);
	}
	if (this.senderName != null) {
	    cnt += IntelByteBuffer.GetCompUnicodeLength(this.senderName);
	}
	for (int i = 0; i < invocations.size(); i++) {
	    cnt +=
	     ((TWGActionInvocation)invocations.elementAt(i)).
		sizeOfActionInvocation();
	}
	return cnt;
    }

    public int sizeOfActionLogEntry()
    {
	return sizeOfPartialActionLogEntry() + sizeOfLocalData();
    }

    public IntelByteBuffer toIntelByteBuffer()
    {
	IntelByteBuffer buf =
	    new IntelByteBuffer(sizeOfActionLogEntry());
	writeIntelByteBuffer(buf);
	return buf;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {

	int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
	buf.SetOffset(newOff);

	return newOff;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
	// The local block starts at the offset where the superclass block ended.
	int newOff = super.writeIntelByteBuffer(buf, off);

	return writeLocalData(buf, newOff);
    }

	private int writeLocalData(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);
		int overallLen = sizeOfLocalData();
		int headerLen = sizeOfHeader();
		int appendOff = headerLen;

		buf.WriteLONG(overallLen);
		buf.WriteLONG(headerLen);
		buf.WriteSHORT(category);
		buf.WriteSHORT(severity);
		// Each data offset is written into the header before its data is appended;
		// WriteCompUnicode returns the next free position, so type comes first, then sender, then
		// invocations.
		if (type != null) {
			buf.WriteLONG(appendOff);
			appendOff = buf.WriteCompUnicode(type, appendOff);
		}
		else {
			buf.WriteLONG(0); // offType = 0
		}
		if (senderName != null) {
			buf.WriteLONG(appendOff);
			appendOff = buf.WriteCompUnicode(senderName, appendOff);
		}
		else {
			buf.WriteLONG(0); // offSender = 0
		}
		if (invocations.size() > 0) {
			buf.WriteLONG(invocations.size()); //numInvocations;
			// With no strings this offset is 28, and two invocations end at 76, matching
			// sizeOfLocalData.
			buf.WriteLONG(appendOff); // offInvocations
			for (int i = 0; i < invocations.size(); i++) {
				appendOff = ((TWGActionInvocation) invocations.elementAt(i)).writeIntelByteBuffer(buf, appendOff);
			}
		} else {
			buf.WriteLONG(0); // numInvocations
			buf.WriteLONG(0); // offInvocations
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

    public short getEventCategory()
    {
	return category;
    }

    public short getEventSeverity()
    {
	return severity;
    }

    public String getEventType()
    {
	return type;
    }

    public String getEventSenderName()
    {
	return senderName;
    }


    public void setEventType(String type)
    {
	this.type = type;
    }

    // reads the event type directly from a serialized entry
    static String readEventType(byte[] entry)
    {
	// Finds the type without full deserialization: the superclass length locates the local block,
	// and the offset stored 12 bytes into it is added to that length.
	int sizeOfSuper = IntelByteBuffer.ReadLONG(entry, 0);
	int offEventType =
		IntelByteBuffer.ReadLONG(entry, sizeOfSuper + OFF_OFF_EVENT_TYPE);
	String eventType = null;
	if (offEventType > 0) {
	    eventType = IntelByteBuffer.ReadCompUnicode(entry,
			    sizeOfSuper + offEventType);
	}
	return eventType;
    }

    public Vect getInvocations()
    {
	return invocations;
    }

    public void setInvocations(Vect invocations)
    {
	this.invocations = invocations;
    }

    public void print()
    {
	super.print();
	System.out.println("	Event category       = " + TWGBaseEvent.toStringCategory(category));
	System.out.println("	Event severity       = " + TWGBaseEvent.toStringSeverity(severity));
	System.out.println("	Event type           = " + type);
	System.out.println("	Event sender name    = " + senderName);
	for (int i = 0; i < invocations.size(); i++) {
	    ((TWGActionInvocation)invocations.elementAt(i)).print();
	}
    }


}
