/*
 * Holds a plan key and a filter key and converts them to and from a 24-byte record in an
 * IntelByteBuffer: overall length, header length, then the two keys. Reads and writes shift the
 * buffer's start to the record so fields sit at offset zero, then restore start and offset and
 * return the position just past the record.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGActionInvocation
{
    private long planKey;
    private long filterKey;

    public TWGActionInvocation(long planKey, long filterKey)
    {
	this.planKey = planKey;
	this.filterKey = filterKey;
    }

    public TWGActionInvocation(IntelByteBuffer buf)
    {
	// Unlike the two-argument constructor, this one advances the buffer's offset past the record.
	int newOff = readActionInvocation(buf, buf.GetOffset());
	buf.SetOffset(newOff);
    }

    public TWGActionInvocation(IntelByteBuffer buf, int off)
    {
	readActionInvocation(buf, off);
    }

    public int readActionInvocation(IntelByteBuffer buf, int off)
    {
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	// Rebasing start makes the reads below begin at off, and restoring both values afterwards
	// leaves the caller's position untouched.
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);
	int overallLen = buf.ReadLONG();
	int headerLen = buf.ReadLONG();
	planKey = buf.ReadLong64();
	filterKey = buf.ReadLong64();

	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);
	// Skips by the stored overall length, so off 10 with a length of 24 returns 34.
	return off + overallLen;
    }

    public static int sizeOfHeader()
    {
	int cnt = 24;	// overallLen(4) + headerLen(4) + planKey(8)+ filterKey(8)
	return cnt;
    }

    public int sizeOfActionInvocation()
    {
	// No body follows the header, so both written lengths are 24.
	return sizeOfHeader();
    }

    public IntelByteBuffer toIntelByteBuffer()
    {
	IntelByteBuffer buf =
	    new IntelByteBuffer(sizeOfActionInvocation());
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
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);
	int overallLen = sizeOfActionInvocation();
	int headerLen = sizeOfHeader();
	int appendOff = headerLen;

	buf.WriteLONG(overallLen);
	buf.WriteLONG(headerLen);
	buf.WriteLong64(planKey);
	buf.WriteLong64(filterKey);

	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);
	return off + overallLen;
    }

    public long getPlanKey()
    {
	return planKey;
    }

    public long getFilterKey()
    {
	return filterKey;
    }

     public void print()
    {
	System.out.println("\tMatching plan key    = " + planKey);
	System.out.println("\tMatching filter key  = " + filterKey);
    }

}
