package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * {@code TWGEventDescriptor}<br>
 * 
 * This class represents an event descriptor.
 */
public class TWGEventDescriptor {
    private static final String SOURCE_START = "[";
    private static final String SOURCE_END = "]";
    private static final String QUALIFIER_DELIMITER = ".";
    String family;
    String[] qualifiers;
    int flags;

    // empty constructor
    public TWGEventDescriptor() {
        family = null;
        qualifiers = null;
        flags = 0;
    }

    // family/qualifiers constructor
    public TWGEventDescriptor(String fam, String[] q) {
        family = null;
        qualifiers = null;
        flags = 0;
        setFamily(fam);
        setQualifiers(q);
    }

    public TWGEventDescriptor(TWGEventDescriptor esd) {
        family = null;
        qualifiers = null;
        flags = 0;
        if (esd != null) {
            setFamily(esd.getFamily());
            setQualifiers(esd.getQualifiers());
            setFlags(esd.getFlags());
        }
    }

    private void setFamily(String fam) {
        if (fam != null) {
            family = new String(fam);
        }
    }

    public String getFamily() {
        return this.family;
    }

    private void setQualifiers(String[] q) {
        if (q != null) {
            int numberOfLevels = q.length;
            qualifiers = new String[numberOfLevels];
            for (int i = 0; i < numberOfLevels; ++i) {
                qualifiers[i] = new String(q[i]);
            }
        }
    }

    public String[] getQualifiers() {
        String[] q = null;
        if (qualifiers != null) {
            int numberOfLevels = qualifiers.length;
            q = new String[numberOfLevels];
            for (int i = 0; i < numberOfLevels; ++i) {
                q[i] = qualifiers[i];
            }
        }
        return q;
    }

    public int getFlags() {
        return flags;
    }

    private void setFlags(int f) {
        flags = f;
    }

    @Override
    public boolean equals(Object obj) {
        // Check for the same object
        if (this == obj) {
            return true;
        }
        // Make sure we have an instance of a similar object
        if (obj != null && obj instanceof TWGEventDescriptor) {
            TWGEventDescriptor ed = (TWGEventDescriptor)obj;
            // Make sure the family and qualifer levels are not null
            if (family != null && ed.getFamily() != null) {
                if (family.compareTo(ed.getFamily()) == 0) {
                    String[] quals = ed.getQualifiers();
                    if (quals != null && qualifiers != null && quals.length == qualifiers.length && quals.length > 0) {
                        for (int i = 0; i < quals.length; ++i) {
                            if (quals[i].compareTo(qualifiers[i]) != 0) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean contains(Object obj) {
        // Check for the same object
        if (this == obj) {
            return true;
        }
        // Make sure we have an instance of a similar object
        if (obj != null && obj instanceof TWGEventDescriptor) {
            TWGEventDescriptor ed = (TWGEventDescriptor)obj;
            // Make sure the family and qualifer levels are not null
            if (family != null && ed.getFamily() != null && family.equals(ed.getFamily())) {
                String[] quals = ed.getQualifiers();
                if (quals == null) {
                    return true;
                }
                if (qualifiers != null && qualifiers.length >= quals.length) {
                    for (int i = 0; i < quals.length; ++i) {
                        if (!qualifiers[i].equals(quals[i])) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // computes hash code as string & computes hash
        StringBuffer sb = new StringBuffer();
        if (family != null) {
            sb.append(family);
            sb.append(".");
        }
        if (qualifiers != null) {
            for (int i = 0; i < qualifiers.length; ++i) {
                sb.append(qualifiers[i]);
                if (i < qualifiers.length - 1) {
                    sb.append(".");
                }
            }
        }
        return sb.toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (family != null) {
            sb.append(family);
            sb.append(".");
        }
        if (qualifiers != null) {
            for (int i = 0; i < qualifiers.length; ++i) {
                sb.append(qualifiers[i]);
                if (i < qualifiers.length - 1) {
                    sb.append(".");
                }
            }
        } else {
            sb.append("NULL");
        }
        sb.append("]");
        return sb.toString();
    }

    // private sizeOfHdr() - overall_len, offset, flags, family string offset,
    // qualifiers array count, qualifiers array offset
    private static int sizeOfHdr() {
        return 24;
    }

    /**
     * This method returns the number of bytes in the <code>IntelByteBuffer</code>.
     * 
     * @return the number of bytes in the <code>IntelByteBuffer</code>
     */
    public int sizeOf() {
        return sizeOfTWGEventDescriptor();
    }

    /**
     * This method returns the number of bytes in the
     * <code>TWGEventDescriptor</code>.
     * 
     * @return the number of bytes in the <code>TWGEventDescriptor</code>
     */
    public int sizeOfTWGEventDescriptor() {
        int cnt = sizeOfHdr();
        // the string is in UTF format so compute accordingly
        if (family != null) {
            cnt += IntelByteBuffer.GetUTF8Length(family);
        }
        // the string is in UTF format so compute accordingly
        if (qualifiers != null && qualifiers.length > 0) {
            for (int i = 0; i < qualifiers.length; ++i) {
                cnt += IntelByteBuffer.GetUTF8Length(qualifiers[i]);
            }
        }
        return cnt;
    }

    public IntelByteBuffer toIntelByteBuffer() {
        int overallLen = sizeOf();
        // allocate a full buffer for the descriptor
        IntelByteBuffer buf = new IntelByteBuffer(overallLen);
        // add all members to the buffer
        writeIntelByteBuffer(buf);
        return buf;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf) {
        // save the current starting offset and offset counter
        int originalStart = buf.GetStart();
        int originalOffset = buf.GetOffset();
        // move the start to the current position
        buf.SetStart(originalStart + originalOffset);
        // adjust the offset to write the object
        buf.SetOffset(0);
        // write the object
        int bytesWritten = writeIntelByteBuffer(buf, 0);
        // restore the original starting offset
        buf.SetStart(originalStart);
        // adjust the offset for next object
        int newOffset = originalOffset + bytesWritten;
        buf.SetOffset(newOffset);
        return newOffset;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
        // save the current starting offset and offset counter
        int originalStart = buf.GetStart();
        int originalOffset = buf.GetOffset();
        // move the start to the requested offset
        buf.SetStart(originalStart + off);
        // adjust the offset to write the object
        buf.SetOffset(0);
        // get the size of the object
        int overallLen = sizeOfTWGEventDescriptor();
        // get size of just the header
        int offset = sizeOfHdr();
        // write the instance data to the buffer
        // write the overall length of the object
        buf.WriteLONG(overallLen);
        // write the offset to the family string start
        buf.WriteLONG(offset);
        // write the flags
        buf.WriteLONG(flags);
        // write the string
        if (family != null) {
            // write the offset of the string
            buf.WriteLONG(offset);
            // make sure the adjusted offset is in bytes to add to the header
            // offset in the next section of code
            offset = IntelByteBuffer.WriteUTF8(buf.GetBuffer(), family, originalStart + off + offset) - (originalStart + off);
        } else {
            // write the zero to say it isn't there
            buf.WriteLONG(0);
        }
        // write the array number of elements
        int arrayCount = 0;
        if (qualifiers != null) {
            arrayCount = qualifiers.length;
        }
        buf.WriteLONG(arrayCount);
        // write all the strings and add their sizes to the offset to calculate
        // the next location to store the string
        if (qualifiers != null) {
            // write the offset of the string
            buf.WriteLONG(offset);
            // string locations
            for (int j = 0; j < arrayCount; ++j) {
                // make sure the adjusted offset is in bytes to add to the header
                // offset in the next section of code
                offset = IntelByteBuffer.WriteUTF8(buf.GetBuffer(), qualifiers[j], originalStart + off + offset)
                        - (originalStart + off);
            }
        } else {
            // write the zero to say it isn't there
            buf.WriteLONG(0);
        }
        // restore the current starting offset and offset counter
        buf.SetStart(originalStart);
        buf.SetOffset(originalOffset);
        return overallLen;
    }

    public TWGEventDescriptor(IntelByteBuffer buf) {
        // save the current offset
        int originalOffset = buf.GetOffset();
        // read the object
        int bytesReadInSubscriber = readTWGEventDescriptor(buf, originalOffset);
        // adjust the offset for next object
        buf.SetOffset(originalOffset + bytesReadInSubscriber);
    }

    public TWGEventDescriptor(IntelByteBuffer buf, int off) {
        // initialize it
        readTWGEventDescriptor(buf, off);
    }

    public int readTWGEventDescriptor(IntelByteBuffer buf, int off) {
        // save the current starting offset and offset counter
        int originalStart = buf.GetStart();
        int originalOffset = buf.GetOffset();
        // move the start to the requested offset
        buf.SetStart(originalStart + off);
        // adjust the offset to read the object
        buf.SetOffset(0);
        // read the instance data from the buffer
        // get the overall length
        int overallLen = buf.ReadLONG();
        // skip the header length
        buf.ReadLONG();
        // get the flags
        setFlags(buf.ReadLONG());
        // get the offset to the family string
        int offsetFam = buf.ReadLONG();
        // get the array count
        int ccQualifiers = buf.ReadLONG();
        // get offset to the first element of the array
        int offsetQualifiers = buf.ReadLONG();
        if (offsetFam > 0) {
            family = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), originalStart + off + offsetFam);
        }
        if (ccQualifiers > 0) {
            qualifiers = new String[ccQualifiers];
            // read strings and adjust the offset per string to reach the next string
            for (int j = 0; j < ccQualifiers; ++j) {
                qualifiers[j] = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), originalStart + off + offsetQualifiers);
                offsetQualifiers += IntelByteBuffer.GetUTF8Length(qualifiers[j]);
            }
        }
        // restore the current starting offset and offset counter
        buf.SetStart(originalStart);
        buf.SetOffset(originalOffset);
        return overallLen;
    }
}
