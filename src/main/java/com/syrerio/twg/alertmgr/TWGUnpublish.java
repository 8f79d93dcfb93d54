/*
 * Describes an event type to unpublish, a family plus qualifiers and a version, and converts it to
 * and from an IntelByteBuffer record. The record is a header of six WriteLONG fields (total
 * length, header size, version, family offset, qualifier count, qualifier offset) followed by
 * strings written with WriteCompUnicode. Offsets count from the record start, and 0 marks an
 * absent string. sizeOfTWGUnpublish must match what writeIntelByteBuffer emits, since both the
 * stored total length and the returned next offset come from it.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGUnpublish implements Cloneable {
  // Attributes
  String typeFamily;
  String[] typeQualifiers;
  int version;

  // Constants
  public static final int VERSION_ONE = 1;
  
  // Type_Id
  private static final int TYPE_ID = 0;

  // Constructors
  public TWGUnpublish(String family, String[] qualifiers, int version) {
    setTypeFamily(family);
    setTypeQualifiers(qualifiers);
    setVersion(version);
  }
  
  public TWGUnpublish(String family, String[] qualifiers) {
    setTypeFamily(family);
    setTypeQualifiers(qualifiers);
    setVersion(VERSION_ONE);
  }
  
  public TWGUnpublish(TWGUnpublish unpub) {
    setTypeFamily(unpub.getTypeFamily());
    setTypeQualifiers(unpub.getTypeQualifiers());
    setVersion(unpub.getVersion());
  }
  
  public Object clone() {
    return new TWGUnpublish(this);
  }
  
  public String getType() {
    String type = new String(getTypeFamily());
    for (int i = 0; i < getNumTypeQualifiers(); i++) {
      type = type + "." + getTypeQualifier(i);
    }
    return type;
  }

  private void setTypeFamily(String family) {
    if (family != null) {
      typeFamily = new String(family);
    } else {
      // Constructors map a null family to Director; only a record read with family offset 0 leaves
      // it null.
      typeFamily = new String("Director"); 
    }
  }
  
  private void setTypeQualifiers(String[] qualifiers) {
    if (qualifiers != null) {
      int numQualifiers = qualifiers.length;
      // A null or empty array leaves typeQualifiers null, which counts as 0 qualifiers and is
      // written as offset 0.
      if (numQualifiers > 0) {
        typeQualifiers = new String[numQualifiers];
        for (int i = 0; i < numQualifiers; i++) {
          // Dots become underscores, so family Director with qualifiers {"a.b","c"} gives getType
          // the result Director.a_b.c.
          typeQualifiers[i] = qualifiers[i].replace('.','_');
        }
      }
    }
  }
  
  public int getNumTypeQualifiers() {
    if (typeQualifiers != null) {
      return typeQualifiers.length;
    }
    return 0;
  }

  public String[] getTypeQualifiers() {
    return typeQualifiers;
  }

  private String getTypeQualifier(int index) {
    if (typeQualifiers != null && index < typeQualifiers.length) {
      return typeQualifiers[index];
    }
    return null;
  }

  public void setVersion(int version) {
    this.version = version;
  }
  
  public int getVersion() {
    return version;
  }
  
  public String getTypeFamily() {
    return typeFamily;
  }
  
  public IntelByteBuffer toIntelByteBuffer() {
    int overallLen = sizeOfTWGUnpublish();
    IntelByteBuffer buf = new IntelByteBuffer(overallLen);
    writeIntelByteBuffer(buf);
    return buf;
  }

  public int writeIntelByteBuffer(IntelByteBuffer buf) {
    // Writes at the buffer's current offset and moves that offset past the record; the
    // two-argument form restores the buffer's start and offset.
    int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
    buf.SetOffset(newOff);
    return newOff;
  }

  public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();
    // Rebases the buffer so the record's offsets are relative to its first byte.
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);
    int overallLen = sizeOfTWGUnpublish();

    int appendOff = sizeOfHdr();

    // write the header
    buf.WriteLONG(overallLen);
    buf.WriteLONG(appendOff); // this is neither len nor off
    // write the version
    buf.WriteLONG(getVersion());
    // write the type family
    if (typeFamily != null) {
      buf.WriteLONG(appendOff);
      // WriteCompUnicode returns the offset just after the string it wrote, so each string follows
      // the previous one.
      appendOff = buf.WriteCompUnicode(getTypeFamily(), appendOff);
    } else
      buf.WriteLONG(0);
    // write the data
    int numQualifiers = getNumTypeQualifiers();
    // write the num type qualifiers
    buf.WriteLONG(numQualifiers);
    // make room for the remaining stuff
    if (typeQualifiers != null) {
      // Only the first qualifier's offset is stored; the reader reaches the others by stepping
      // over each string's length.
      buf.WriteLONG(appendOff);
      for (int i = 0; i < numQualifiers; i++) {
        appendOff = buf.WriteCompUnicode(getTypeQualifier(i), appendOff);
      }
    } else
      buf.WriteLONG(0);

    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);

    return off + overallLen;
  }

  public TWGUnpublish(IntelByteBuffer buf) {
    int newOff = readTWGUnpublish(buf, buf.GetOffset());
    buf.SetOffset(newOff);
  }

  public TWGUnpublish(IntelByteBuffer buf, int off) {
    readTWGUnpublish(buf, off);
  }

  public int readTWGUnpublish(IntelByteBuffer buf, int off) {
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    int overallLen = buf.ReadLONG();
    buf.ReadLONG(); // no validation necessary

    version = buf.ReadLONG();

    int offTypeFamily = buf.ReadLONG();
    int numTypeQualifiers = buf.ReadLONG();
    int offTypeQualifiers = buf.ReadLONG();

    if (offTypeFamily > 0) {
      typeFamily = buf.ReadCompUnicode(offTypeFamily);
    }

    if (numTypeQualifiers > 0) {
      // each qualifier occupies at least one byte of the buffer
      int available = buf.GetBuffer().length - buf.GetStart();
      // A count above the bytes left from the record start is rejected after start and offset are
      // restored.
      if (numTypeQualifiers > available) {
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        throw new IllegalArgumentException("Invalid type qualifier count: " + numTypeQualifiers);
      }
      typeQualifiers = new String[numTypeQualifiers];

      for (int i = 0; i < numTypeQualifiers; i++) {
        typeQualifiers[i] = buf.ReadCompUnicode(offTypeQualifiers);
        offTypeQualifiers += IntelByteBuffer.GetCompUnicodeLength(typeQualifiers[i]);
      }
    }

    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);

    // Returns the offset past the record from the stored total length, not from the bytes actually
    // read.
    return off + overallLen;
  }

  public static int sizeOfHdr() {
    // Size of the six header fields, where the appended strings begin.
    return 24;
  }

  public int sizeOfTWGUnpublish() {
    int size = 0;

    size += sizeOfHdr();

    // add the typeFamily
    if (typeFamily != null)
      size += IntelByteBuffer.GetCompUnicodeLength(typeFamily);

    // add the typeQualifiers
    for (int i = 0; i < getNumTypeQualifiers(); i++) {
      size += IntelByteBuffer.GetCompUnicodeLength(getTypeQualifier(i));
    }

    return size;
  }

  public int sizeOf() {
    int cnt;

    cnt = sizeOfTWGUnpublish();

    return cnt;
  }

  public void print() {
    System.out.println("\t\tType          = " + getType());
    System.out.println("\t\tVersion       = " + getVersion());
  }
  
  /**
   * Type id 0 marks the base record; TWGUnpublishEventType reports 1.
   */
  public int getTypeId() {
  	 return TYPE_ID;
  }
}
