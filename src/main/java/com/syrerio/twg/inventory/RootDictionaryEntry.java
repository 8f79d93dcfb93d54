package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class represents a root dictionary entry parsed from a byte array.
 */
class RootDictionaryEntry
{

  //
  // Some class variables to help parse the dictionary entry.
  //
  private static final int HEADERLENGTH_OFFSET	= 0;
  /**
   * Byte layout: header length (1 byte), flags (1), name offset (2), ID (4) and revision (4), all
   * little-endian.
   */
  private static final int FLAGS_OFFSET 				= 1;
  private static final int NAME_OFFSET				= 2;
  private static final int ID_OFFSET					= 4;
  private static final int REV_OFFSET					= 8;
  
  //
  // Here are the actual entries in the dictionary entry
  //
  private short headerLength;
  private short flags;
  private int offDictionaryName;
  private final long dictionaryId;
  private long globalRevLevel;
  private String dictionaryName;

  /**
   * Constructs a Root Dictionary Entry object from a byte array.
   *
   * @param buf The byte array containing the root dictionary data
   */
  public RootDictionaryEntry( final byte[] buf )
  {
    //
    // Fill the entries of the dictionary; the name is read from the
    // offset stored in the header
    //
    this.headerLength = IntelByteBuffer.ReadUCHAR( buf, HEADERLENGTH_OFFSET );
    this.flags = IntelByteBuffer.ReadUCHAR( buf, FLAGS_OFFSET );
    this.offDictionaryName = IntelByteBuffer.ReadUSHORT( buf, NAME_OFFSET );
    // Unsigned 32-bit values are kept in long so that values above the int range stay positive.
    this.dictionaryId = IntelByteBuffer.ReadULONG( buf, ID_OFFSET );
    this.globalRevLevel = IntelByteBuffer.ReadULONG( buf, REV_OFFSET );
    // The name offset is read from the buffer itself, so the name may sit anywhere in buf,
    // including past the fixed header.
    this.dictionaryName = IntelByteBuffer.ReadUTF8( buf, this.offDictionaryName );
  }
}
