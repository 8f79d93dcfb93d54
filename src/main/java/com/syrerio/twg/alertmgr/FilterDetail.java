/*
 * Holds one filter condition on an event detail. The detail's identity and data type come from
 * TWGDetail, and a list of operator/value pairs says which event values pass. Pairs are added
 * through the addDetailValue overloads or read from an IntelByteBuffer block. sizeOfLocalData,
 * writeLocalData and readLocalData must agree on one layout: a five-int header, an operator array,
 * then the packed non-null values. matchEventDetail checks an event detail, passing it if any
 * equal pair matches and every not-equal pair holds. A data type of -1 marks a wildcard whose
 * string values are converted to the event's type at match time.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads the inherited id and dataType fields directly, and always reads and writes the TWGDetail
 * part ahead of this class's own block.
 */
public class FilterDetail extends TWGDetail implements Serializable, TWGXMLInterface {

  // Operator values
  // Bit 0: "equal"
  // Bit 1: "not equal"
  // Bit 25: "case sensitive"
  // Bit 24: "no value" (the detail value is null)
  public static final int OP_UNKNOWN = 0;
  public static final int OP_EQUAL = 0x00000001;
  public static final int OP_EQUAL_CASE_SENSITIVE = 0x02000001;
  public static final int OP_NOT_EQUAL = 0x00000002;
  public static final int OP_NOT_EQUAL_CASE_SENSITIVE = 0x02000002;
  /**
   * Set only on operators as they are written out, to mark a pair that has no value bytes.
   * readLocalData clears it again with the mask below, so operators held in memory never carry it.
   */
  private static final int OP_NO_VALUE_FLAG = 0x01000000;
  /**
   * Complement of OP_NO_VALUE_FLAG; ANDing with it clears bit 24 and leaves the operator and case
   * bits unchanged.
   */
  private static final int OP_NO_VALUE_FLAG_OFF = 0xfeffffff;
  public static final int OP_CASE_SENSITIVE_FLAG = 0x02000000;
  

  /**
   * Ordered operator/value pairs. This order is the order of both the operator array and the value
   * area on the wire, and the order in which matching tests the pairs.
   */
  private Vector detailValues = new Vector();

  public FilterDetail( String id, String label, String reference, int dataType ) {
    super( id, label, reference, dataType );
  }

  public FilterDetail( TWGDetail detail ) {
    super( detail );
  }

  /**
   * Builds a filter that tests the given event detail's own value with one operator, copying id,
   * label, reference and type from it.
   */
  public FilterDetail( TWGEventDetail detail, int op ) {
    super( detail.getId(), detail.getLabel(), detail.getReference(), detail.getDataType() );
    detailValues.addElement( new DetailValue( op, detail.getData() ) );
  }

  /**
   * Deep enough to give this filter its own list of pairs, so later adds or deletes on either
   * filter do not affect the other; the value objects themselves are shared.
   */
  public FilterDetail( FilterDetail detail ) {
    super( detail );
    int numValues = detail.getNumDetailValues();
    detailValues = new Vector( numValues );
    for ( int i = 0; i < numValues; i++ ) {
      detailValues.addElement( new DetailValue( detail.getOperator( i ), detail.getValue( i ) ) );
    }
  }

  /**
   * Reads the base part at the buffer's current offset, then this class's block from the offset
   * the base read left. It then moves the buffer offset past this class's block so a caller can
   * read the next item.
   */
  public FilterDetail( IntelByteBuffer buf ) {
    super( buf );

    int newOff = readLocalData( buf, buf.GetOffset() );
    buf.SetOffset( newOff );
  }

  public FilterDetail( IntelByteBuffer buf, int off ) {
    super( buf, off );

    // The first four bytes of the base part hold its own length, so the local block starts that
    // many bytes after off.
    int sizeOfSuper = IntelByteBuffer.ReadLONG( buf.GetBuffer(), off );
    int newOff = off + sizeOfSuper;
    readLocalData( buf, newOff );
  }

  /**
   * Reloads an existing object from a buffer position and returns the offset just past both parts,
   * without moving the buffer's own offset.
   */
  public int readFilterDetail( IntelByteBuffer buf, int off ) {
    readTWGDetail( buf, off );

    int sizeOfSuper = IntelByteBuffer.ReadLONG( buf.GetBuffer(), off );
    int newOff = off + sizeOfSuper;

    return readLocalData( buf, newOff );
  }

  /**
   * Parses the local block at off and replaces detailValues with what it finds. The buffer's start
   * is moved to the block so the stored offsets, which are relative to the block, can be used
   * directly. The start and offset are put back before every return or throw.
   */
  private int readLocalData( IntelByteBuffer buf, int off ) {
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();
    buf.SetStart( savedStart + off );
    buf.SetOffset( 0 );

    // Whole block length, used only to compute the returned end offset.
    int overallLen = buf.ReadLONG();
    // Header length (not needed)
    buf.ReadLONG();
    int numValues = buf.ReadLONG();
    int offOps = buf.ReadLONG();
    int offValues = buf.ReadLONG();

    // Each operator takes four bytes, so the count cannot exceed the bytes after the operator
    // array's start. Example: 100 bytes left and offOps 20 allow at most (100 - 20) / 4 = 20
    // values. This stops a bad count from allocating a huge array.
    int available = buf.GetBuffer().length - buf.GetStart();
    if ( numValues < 0 || offOps < 0 || offOps > available ||
         numValues > ( available - offOps ) / 4 ) {
      buf.SetStart( savedStart );
      buf.SetOffset( savedOffset );
      throw new IllegalArgumentException( "Invalid number of detail values: " + numValues );
    }

    // Operators are gathered first because the values start elsewhere, at offValues, and each
    // operator says whether its value is present at all.
    int[] tempOps = new int[numValues];

    buf.SetOffset( offOps );
    for ( int i = 0; i < numValues; i++ ) {
      tempOps[i] = buf.ReadLONG();
    }

    detailValues = new Vector( numValues );

    buf.SetOffset( offValues );
    // Each case reads values packed in operator order. An operator with the no-value bit set
    // consumes no bytes and yields a null value with the bit cleared, so later values still line
    // up. A data type not listed here leaves the list empty.
    switch ( dataType ) {
      case -1:
      case TWGEventDetail.TYPE_STRING:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            // The length prefix written before each string is skipped; ReadCompUnicode finds the
            // string's extent itself.
            buf.ReadLONG();
            String val = buf.ReadCompUnicode();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_CHAR:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            char val = (char)buf.ReadCHAR();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_SHORT:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            short val = buf.ReadSHORT();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_INT:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            int val = buf.ReadLONG();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_LONG:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            long val = buf.ReadLong64();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_BOOLEAN:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            // Booleans are stored as one byte; any nonzero byte reads as true.
            byte val = buf.ReadCHAR();
            if ( val != 0 ) {
              addDetailValue( tempOps[i], true );
            } else {
              addDetailValue( tempOps[i], false );
            }
          }
        }
        break;
      case TWGEventDetail.TYPE_FLOAT:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            float val = buf.ReadFloat();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_DOUBLE:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            double val = buf.ReadDouble();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_OCTETS:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            // The length is checked against the bytes left after the current position before
            // reading. A negative or oversized length throws instead of reading past the array.
            int len = buf.ReadLONG();
            if ( len < 0 || len > buf.GetBuffer().length - buf.GetStart() - buf.GetOffset() ) {
              buf.SetStart( savedStart );
              buf.SetOffset( savedOffset );
              throw new IllegalArgumentException( "Invalid detail value length: " + len );
            }
            // The byte[] overload copies into a Byte[] array, the form the writer, sizer and
            // matcher expect.
            byte[] val = buf.ReadCHARArray( len );
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_DATETIME:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            // Stored as a 64-bit count of milliseconds, matching getTime on the write side.
            Date val = new Date( buf.ReadLong64() );
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_UNICHAR:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            char val = buf.ReadUnicode();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
      case TWGEventDetail.TYPE_BYTE:
        for ( int i = 0; i < numValues; i++ ) {
          if ( ( tempOps[i] & OP_NO_VALUE_FLAG ) == OP_NO_VALUE_FLAG ) {
            tempOps[i] &= OP_NO_VALUE_FLAG_OFF;
            detailValues.addElement( new DetailValue( tempOps[i], null ) );
          } else {
            byte val = buf.ReadCHAR();
            addDetailValue( tempOps[i], val );
          }
        }
        break;
    }

    buf.SetStart( savedStart );
    buf.SetOffset( savedOffset );

    // The end is taken from the stored block length rather than from how far the values were read,
    // so a block with trailing bytes is still skipped whole.
    return off + overallLen;
  }

  /**
   * Five four-byte ints: total length, header length, value count, operator array offset and value
   * area offset, giving 20 bytes.
   */
  public static int sizeOfHeader() {
    // Total length
    int cnt = 4;
    // Header length, number of values, operators offset, values offset
    cnt += 4 + 4 + 4 + 4;

    return cnt;
  }

  /**
   * Must count exactly the bytes writeLocalData emits, because toIntelByteBuffer sizes its buffer
   * from this. Example: two non-null INT values give 20 + 2*4 + 2*4 = 36. Null values add an
   * operator but no value bytes.
   */
  private int sizeOfLocalData() {
    int cnt;
    int numValues;

    cnt = sizeOfHeader();
    numValues = detailValues.size();

    // Operators
    cnt += numValues * 4;

    switch ( dataType ) {
      case -1:
      case TWGEventDetail.TYPE_STRING:
        // Strings add a four-byte length prefix plus their encoded length; the wildcard type -1 is
        // sized the same way since its values are strings.
        for ( int i = 0; i < numValues; i++ ) {
          String val = (String)( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 4;
            cnt += IntelByteBuffer.GetCompUnicodeLength( val );
          }
        }
        break;
      case TWGEventDetail.TYPE_CHAR:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 1;
          }
        }
        break;
      case TWGEventDetail.TYPE_SHORT:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 2;
          }
        }
        break;
      case TWGEventDetail.TYPE_INT:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 4;
          }
        }
        break;
      case TWGEventDetail.TYPE_LONG:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 8;
          }
        }
        break;
      case TWGEventDetail.TYPE_BOOLEAN:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 1;
          }
        }
        break;
      case TWGEventDetail.TYPE_FLOAT:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 4;
          }
        }
        break;
      case TWGEventDetail.TYPE_DOUBLE:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 8;
          }
        }
        break;
      case TWGEventDetail.TYPE_OCTETS:
        for ( int i = 0; i < numValues; i++ ) {
          // Octet values are held as Byte[], so each adds a four-byte length plus one byte per
          // element.
          Byte[] val = (Byte[])( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 4;
            cnt += val.length;
          }
        }
        break;
      case TWGEventDetail.TYPE_DATETIME:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 8;
          }
        }
        break;
      case TWGEventDetail.TYPE_UNICHAR:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 2;
          }
        }
        break;
      case TWGEventDetail.TYPE_BYTE:
        for ( int i = 0; i < numValues; i++ ) {
          Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
          if ( val != null ) {
            cnt += 1;
          }
        }
        break;
    }

    return cnt;
  }

  /**
   * Total serialized size: the base part followed by the local block.
   */
  public int sizeOfFilterDetail() {
    return sizeOfTWGDetail() + sizeOfLocalData();
  }

  /**
   * Allocates exactly sizeOfFilterDetail bytes and writes into it, so any size mismatch between
   * sizer and writer shows up here.
   */
  public IntelByteBuffer toIntelByteBuffer() {
    IntelByteBuffer buf;

    buf = new IntelByteBuffer( sizeOfFilterDetail() );
    writeIntelByteBuffer( buf );

    return buf;
  }

  /**
   * Writes at the buffer's current offset and then advances that offset past what was written.
   */
  public int writeIntelByteBuffer( IntelByteBuffer buf ) {
    int newOff = writeIntelByteBuffer( buf, buf.GetOffset() );
    buf.SetOffset( newOff );

    return newOff;
  }

  /**
   * Writes the base part first, because readers find the local block by skipping the base part's
   * stored length.
   */
  public int writeIntelByteBuffer( IntelByteBuffer buf, int off ) {
    int newOff = super.writeIntelByteBuffer( buf, off );
    return writeLocalData( buf, newOff );
  }

  /**
   * Writes the local block at off with offsets relative to the block's start, mirroring
   * readLocalData. It returns off plus the computed length, the position just past the block.
   */
  private int writeLocalData( IntelByteBuffer buf, int off ) {
    int op, len, numValues;
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();
    buf.SetStart( savedStart + off );
    buf.SetOffset( 0 );

    int overallLen = sizeOfLocalData();
    int headerLen = sizeOfHeader();

    // Positioned writes return the next free offset, so appendOff walks through the operator array
    // and then the value area while the header is written in sequence.
    int appendOff = headerLen;
    buf.WriteLONG( overallLen );
    buf.WriteLONG( headerLen );

    numValues = detailValues.size();

    // If there is no detail value, write zero count and offsets
    if ( numValues > 0 ) {
      // With values present, the operator array starts right after the 20-byte header. Example
      // with two INT values: operators at 20 and 24, values from 28.
      buf.WriteLONG( numValues );
      buf.WriteLONG( appendOff );

      for ( int i = 0; i < numValues; i++ ) {
        op = ( (DetailValue)detailValues.elementAt( i ) ).getOperator();
        Object val = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
        if ( val == null ) {
          // A null value has its operator flagged and writes no value bytes, which is how the
          // reader knows to skip it.
          op |= OP_NO_VALUE_FLAG;
        }
        appendOff = buf.WriteLONG( op, appendOff );
      }
      // The value area offset can only be written once the loop has moved appendOff past the last
      // operator.
      buf.WriteLONG( appendOff );

      switch ( dataType ) {
        case -1:
        case TWGEventDetail.TYPE_STRING:
          for ( int i = 0; i < numValues; i++ ) {
            String val = (String)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              len = IntelByteBuffer.GetCompUnicodeLength( val );
              appendOff = buf.WriteLONG( len, appendOff );
              appendOff = buf.WriteCompUnicode( val, appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_CHAR:
          for ( int i = 0; i < numValues; i++ ) {
            Character val = (Character)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteCHAR( val.charValue(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_SHORT:
          for ( int i = 0; i < numValues; i++ ) {
            Short val = (Short)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteSHORT( val.shortValue(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_INT:
          for ( int i = 0; i < numValues; i++ ) {
            Integer val = (Integer)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteLONG( val.intValue(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_LONG:
          for ( int i = 0; i < numValues; i++ ) {
            Long val = (Long)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteLong64( val.longValue(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_BOOLEAN:
          for ( int i = 0; i < numValues; i++ ) {
            Boolean val = (Boolean)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              if ( val.booleanValue() ) {
                // Booleans go out as a single byte, 1 or 0, matching the reader's nonzero test.
                appendOff = buf.WriteCHAR( (byte)1, appendOff );
              } else {
                appendOff = buf.WriteCHAR( (byte)0, appendOff );
              }
            }
          }
          break;
        case TWGEventDetail.TYPE_FLOAT:
          for ( int i = 0; i < numValues; i++ ) {
            Float val = (Float)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteFloat( val.floatValue(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_DOUBLE:
          for ( int i = 0; i < numValues; i++ ) {
            Double val = (Double)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteDouble( val.doubleValue(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_OCTETS:
          for ( int i = 0; i < numValues; i++ ) {
            Byte[] val = (Byte[])( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              len = val.length;
              appendOff = buf.WriteLONG( len, appendOff );
              // The Byte[] held in memory is unboxed into a plain byte array for WriteCHARArray.
              byte[] temp = new byte[len];
              for ( int j = 0; j < len; j++ ) {
                temp[j] = val[j].byteValue();
              }
              appendOff = buf.WriteCHARArray( temp, appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_DATETIME:
          for ( int i = 0; i < numValues; i++ ) {
            Date val = (Date)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteLong64( val.getTime(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_UNICHAR:
          for ( int i = 0; i < numValues; i++ ) {
            Character val = (Character)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteUnicode( val.charValue(), appendOff );
            }
          }
          break;
        case TWGEventDetail.TYPE_BYTE:
          for ( int i = 0; i < numValues; i++ ) {
            Byte val = (Byte)( (DetailValue)detailValues.elementAt( i ) ).getValue();
            if ( val != null ) {
              appendOff = buf.WriteCHAR( val.byteValue(), appendOff );
            }
          }
          break;
      }
    } else {
      // Write zeroes
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
    }

    buf.SetStart( savedStart );
    buf.SetOffset( savedOffset );

    return off + overallLen;
  }

  /**
   * Each overload boxes the value so it can sit in the Vector. The type chosen must match this
   * filter's dataType, because the writer casts each value to the class for that type.
   */
  public void addDetailValue( int op, byte val ) {
    detailValues.addElement( new DetailValue( op, new Byte( val ) ) );
  }

  public void addDetailValue( int op, char val ) {
    detailValues.addElement( new DetailValue( op, new Character( val ) ) );
  }

  public void addDetailValue( int op, short val ) {
    detailValues.addElement( new DetailValue( op, new Short( val ) ) );
  }

  public void addDetailValue( int op, int val ) {
    detailValues.addElement( new DetailValue( op, new Integer( val ) ) );
  }

  public void addDetailValue( int op, long val ) {
    detailValues.addElement( new DetailValue( op, new Long( val ) ) );
  }

  public void addDetailValue( int op, boolean val ) {
    detailValues.addElement( new DetailValue( op, new Boolean( val ) ) );
  }

  public void addDetailValue( int op, float val ) {
    detailValues.addElement( new DetailValue( op, new Float( val ) ) );
  }

  public void addDetailValue( int op, double val ) {
    detailValues.addElement( new DetailValue( op, new Double( val ) ) );
  }

  /**
   * Copies into a new Byte[] so later changes to the caller's array do not reach the filter.
   */
  public void addDetailValue( int op, byte[] val ) {
    int len = val.length;
    Byte[] temp = new Byte[len];
    for ( int i = 0; i < len; i++ ) {
      temp[i] = new Byte( val[i] );
    }
    detailValues.addElement( new DetailValue( op, temp ) );
  }

  /**
   * A null string is stored as a null value, which the writer then flags as having no value.
   */
  public void addDetailValue( int op, String val ) {
    String str = null;
    if ( val != null ) {
      str = new String( val );
    }
    detailValues.addElement( new DetailValue( op, str ) );
  }

  /**
   * Stores its own Date copy, so changes to the caller's Date do not affect the filter.
   */
  public void addDetailValue( int op, Date val ) {
    detailValues.addElement( new DetailValue( op, new Date( val.getTime() ) ) );
  }

  /**
   * Adds a pair that, when matched, passes equal only for a null event value and passes not-equal
   * for any non-null one.
   */
  public void addNullDetailValue( int op ) {
    detailValues.addElement( new DetailValue( op, null ) );
  }

  /**
   * Removes only the first pair whose operator and value both match, comparing with the given
   * value's equals.
   */
  public void deleteDetailValue( int op, Object val ) {
    for ( int i = 0; i < detailValues.size(); i++ ) {
      DetailValue dv = (DetailValue)detailValues.elementAt( i );
      if ( op == dv.getOperator() && val.equals( dv.getValue() ) ) {
        detailValues.removeElementAt( i );
        break;
      }
    }
  }

  public void deleteDetailValue( int index ) {
    if ( index >= 0 && index < detailValues.size() ) {
      detailValues.removeElementAt( index );
    }
  }

  public int getNumDetailValues() {
    return detailValues.size();
  }

  /**
   * An out-of-range index yields OP_UNKNOWN instead of throwing.
   */
  public int getOperator( int index ) {
    if ( index >= 0 && index < detailValues.size() ) {
      return ( (DetailValue)detailValues.elementAt( index ) ).getOperator();
    }
    return OP_UNKNOWN;
  }

  /**
   * Returns null both for an out-of-range index and for a pair stored without a value.
   */
  public Object getValue( int index ) {
    if ( index >= 0 && index < detailValues.size() ) {
      return ( (DetailValue)detailValues.elementAt( index ) ).getValue();
    }

    return null;
  }

  /**
   * Tests bit 0 only, so OP_EQUAL_CASE_SENSITIVE also counts as equal here.
   */
  public boolean isOpEqual( int index ) {
    if ( index >= 0 && index < detailValues.size() ) {
      int op = ( (DetailValue)detailValues.elementAt( index ) ).getOperator();
      return ( ( op & OP_EQUAL ) == OP_EQUAL );
    }

    return false;
  }

  /**
   * Tests bit 1 only, so the case-sensitive form also counts.
   */
  public boolean isOpNotEqual( int index ) {
    if ( index >= 0 && index < detailValues.size() ) {
      int op = ( (DetailValue)detailValues.elementAt( index ) ).getOperator();
      return ( ( op & OP_NOT_EQUAL ) == OP_NOT_EQUAL );
    }

    return false;
  }

  public boolean isOpCaseSensitive( int index ) {
    if ( index >= 0 && index < detailValues.size() ) {
      int op = ( (DetailValue)detailValues.elementAt( index ) ).getOperator();
      return ( ( op &  OP_CASE_SENSITIVE_FLAG ) == OP_CASE_SENSITIVE_FLAG );
    }

    return false;
  }

  /**
   * Snapshot arrays in list order; index i of getOperators pairs with index i of getValues.
   */
  public int[] getOperators() {
    int[] ops = new int[detailValues.size()];
    for ( int i = 0; i < detailValues.size(); i++ ) {
      ops[i] = ( (DetailValue)detailValues.elementAt( i ) ).getOperator();
    }
    return ops;
  }

  public Object[] getValues() {
    Object[] vals = new Object[detailValues.size()];
    for ( int i = 0; i < detailValues.size(); i++ ) {
      vals[i] = ( (DetailValue)detailValues.elementAt( i ) ).getValue();
    }

    return vals;
  }

  /**
   * Replaces the whole list, pairing ops[i] with vals[i]; the count comes from vals, so ops must
   * be at least as long. If either array is null the list is cleared.
   */
  public void setDetailValues( int[] ops, Object[] vals ) {
    if ( ops != null && vals != null ) {
      int numValues = vals.length;
      detailValues = new Vector( numValues );
      for ( int i = 0; i < numValues; i++ ) {
        detailValues.addElement( new DetailValue( ops[i], vals[i] ) );
      }
    } else {
      detailValues = new Vector();
    }
  }

  /**
   * Passes only if the ids are equal and the types agree, with -1 accepting any event type. If
   * equal pairs exist, at least one must match. Then, if it has not already failed, every
   * not-equal pair must hold. A filter with neither kind of pair never matches. Example: pairs
   * EQUAL "a", EQUAL "b", NOT_EQUAL "c": event "b" passes; event "c" fails at the equal step and
   * the not-equal pairs are not tried.
   */
  public boolean matchEventDetail( TWGEventDetail eventDetail ) {
    boolean match = false;
    if ( ( id.equals( eventDetail.getId() ) ) &&
         ( ( dataType == eventDetail.getDataType() ) || ( dataType == -1 ) ) ) {
      if ( TWGRas.isTraceALERTS ) {
      TWGRas.debug( 128L, "FilterDetail.matchEventDetail(): filter detail ID = " + id + 
                    ", event detail ID = " + eventDetail.getId() + ", filter detail type = " +
			TWGEventDetail.DataTypeToString( dataType ) + ", event detail type = " +
			TWGEventDetail.DataTypeToString( eventDetail.getDataType() ) );
        }


      DetailValue dv;
      boolean hasEqual = false, hasNotEqual = false;

      for ( int i = 0; i < detailValues.size(); i++ ) {
        dv = (DetailValue)detailValues.elementAt( i );
        // The switch compares whole operator values, so an operator carrying other bits, or
        // OP_UNKNOWN, is treated as neither kind and is ignored.
        switch ( dv.getOperator() ) {
          case OP_EQUAL:
          case OP_EQUAL_CASE_SENSITIVE:
            hasEqual = true;
            break;
          case OP_NOT_EQUAL:
          case OP_NOT_EQUAL_CASE_SENSITIVE:
            hasNotEqual = true;
            break;
        }
      }

      if ( hasEqual ) {
        match = matchEquals( eventDetail );
      }
      if ( match || ! hasEqual ) {
        if ( hasNotEqual ) {
          match = matchNotEquals( eventDetail );
        }
      }

    } else {
      if ( TWGRas.isTraceALERTS ) {
        TWGRas.debug( 128L, "FilterDetail.matchEventDetail(): filter detail ID = " + id + 
                    ", event detail ID = " + eventDetail.getId() + ", filter detail type = " +
			TWGEventDetail.DataTypeToString( dataType ) + ", event detail type = " +
			TWGEventDetail.DataTypeToString( eventDetail.getDataType() )  +
			", NOT match" );
        }
    }


    return match;
  }


  /**
   * OR over the equal pairs: the loop stops at the first pair that matches, and not-equal pairs
   * are skipped.
   */
  private boolean matchEquals( TWGEventDetail eventDetail ) {
    boolean match = false;
    DetailValue dv;
    for ( int i = 0; i < detailValues.size() && ! match; i++ ) {
      dv = (DetailValue)detailValues.elementAt( i );
      if ( dv.getOperator() == FilterDetail.OP_EQUAL || dv.getOperator() == FilterDetail.OP_EQUAL_CASE_SENSITIVE ) {
        match = dv.matchDetailValue( eventDetail.getDataType(), eventDetail.getData() );
        if ( TWGRas.isTraceALERTS ) {
                TWGRas.debug( 128L, "FilterDetail.matchEventDetail(): operator = " + FilterDetail.operatorToString( dv.getOperator() ) +
                ", filter detail value = " + FilterDetail.detailValueToString( dataType, dv.getValue() ) + ", event detail value = " +
                FilterDetail.detailValueToString( eventDetail.getDataType(), eventDetail.getData() ) + (match ? ", match" : ", NOT match" ) );
        }

      }
    }
    return match;
  }

  /**
   * AND over the not-equal pairs: starts true and stops at the first pair that does not hold.
   */
  private boolean matchNotEquals( TWGEventDetail eventDetail ) {
    boolean match = true;
    DetailValue dv;

    for ( int i = 0; i < detailValues.size() && match; i++ ) {
      dv = (DetailValue)detailValues.elementAt( i );
      if ( dv.getOperator() == FilterDetail.OP_NOT_EQUAL || dv.getOperator() == FilterDetail.OP_NOT_EQUAL_CASE_SENSITIVE ) {
        match = dv.matchDetailValue( eventDetail.getDataType(), eventDetail.getData() );
        if ( TWGRas.isTraceALERTS ) {
                TWGRas.debug( 128L, "FilterDetail.matchEventDetail(): operator = " + FilterDetail.operatorToString( dv.getOperator() ) +
                ", filter detail value = " + FilterDetail.detailValueToString( dataType, dv.getValue() ) + ", event detail value = " +
                FilterDetail.detailValueToString( eventDetail.getDataType(), eventDetail.getData() ) + (match ? ", match" : ", NOT match" ) );
        }

      }
    }
    return match;
  }

  /**
   * Inner rather than static because matchDetailValue reads the enclosing filter's dataType to
   * detect the wildcard case.
   */
  private class DetailValue {
    private int op;
    private Object val;

    public DetailValue( int op, Object val ) {
      this.op = op;
      this.val = val;
    }

    public int getOperator() {
      return op;
    }

    public Object getValue() {
      return val;
    }

    /**
     * Decides one pair against an event value of the given type. When both values are present they
     * are compared after any wildcard conversion. Otherwise the null rules below apply: equal
     * matches only when both are null, and not-equal holds unless both are null.
     */
    public boolean matchDetailValue( int type, Object data ) {
      boolean match = false;
      Object value = val;

      if ( val != null && data != null ) {
	// A wildcard filter value is held as a String; convert it to the event
	// detail's type before comparing.

					if ( dataType == -1 ) {
							switch ( type ) {
								case TWGEventDetail.TYPE_CHAR:
								case TWGEventDetail.TYPE_UNICHAR:
									if ( ( (String)val ).length() == 1 ) {
										value = new Character( ( (String)val ).charAt(0) );
									}
									break;
								case TWGEventDetail.TYPE_SHORT:
									try {
										value = new Short( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Short" );
		}
									}
									break;
								case TWGEventDetail.TYPE_INT:
									try {
										value  = new Integer( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Integer" );
		}
									}
									break;
								case TWGEventDetail.TYPE_LONG:
									try {
										value  = new Long( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Long" );
		}
									}
									break;
								case TWGEventDetail.TYPE_BOOLEAN:
									try {
										value  = new Boolean( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Boolean" );
		}
									}
									break;
								case TWGEventDetail.TYPE_FLOAT:
									try {
										value  = new Float( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Float" );
		}
									}
									break;
								case TWGEventDetail.TYPE_DOUBLE:
									try {
										value  = new Double( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Double" );
		}
									}
									break;
								case TWGEventDetail.TYPE_OCTETS:
									try {
										value = stringToByteArray( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Byte[]" );
		}
									}
									break;
								case TWGEventDetail.TYPE_BYTE:
									try {
										value = new Byte( (String)val );
									} catch ( NumberFormatException nfe ) {
										if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug( 128L, "FilterDetail.matchDetailValue(): unable to convert String to Byte" );
		}
									}
									break;
							}
					}

          switch ( op ) {
            case OP_EQUAL:
            case OP_EQUAL_CASE_SENSITIVE: {
                // For type 8 both sides are compared element by element as Byte[]; a filter value
                // of any other class fails equal outright.
                if ( type == 8 ) {
                  match = ( value instanceof Byte[] ) && octetEqual( (Byte[])data, (Byte[])value);
                } else {
                  // For type 9 only the plain OP_EQUAL ignores case; the case-sensitive operator
                  // falls through to equals. All other types use equals.
                  if ( ( type == 9 ) && ( op == OP_EQUAL ) ) {
                    match = ((String)data).equalsIgnoreCase(  (String)value );
                  } else {
                    match = data.equals( value );
                  }
                }
				break;
			}
            case OP_NOT_EQUAL:
            case OP_NOT_EQUAL_CASE_SENSITIVE: {
                if ( type == 8 ) {
                  // Mirror of the equal case: a filter value that is not a Byte[] counts as
                  // different.
                  match = ! ( value instanceof Byte[] ) || octetNotEqual( (Byte[])data, (Byte[])value);
                } else {
                  if ( ( type == 9 ) && ( op == OP_NOT_EQUAL ) ) {
                    match = ! ((String)data).equalsIgnoreCase(  (String)value );
                  } else {
                    match = ! data.equals( value );
                  }
                }
				break;
			}
          }
        } else {
          switch ( op ) {
            case OP_EQUAL:
            case OP_EQUAL_CASE_SENSITIVE: {
              if ( val == null && data == null ) {
		                      match = true;
               		     }
				break;
			}
            case OP_NOT_EQUAL:
            case OP_NOT_EQUAL_CASE_SENSITIVE: {
              if ( val == null && data == null ) {
               		         match = false;
              		  } else {
		                        match = true;
               		     }
				break;
			}
          }
        }

      return match;
    }

    /**
     * Equal only when both arrays have the same length and every element is equal.
     */
    private boolean octetEqual( Byte[] value, Byte[] target ) {

      if ( value.length != target.length ) {
        return false;
      }
      for ( int i = 0; i < target.length; i++ ) {
	if ( ! value[i].equals( target[i] ) ) { 
		return false;
	}
      }
      return true;
    }

    /**
     * Exact negation of octetEqual: a length difference or any differing element makes it true.
     */
    private boolean octetNotEqual( Byte[] value, Byte[] target ) {
 
      if ( value.length != target.length ) {
        return true;
      }
      for ( int i = 0; i < target.length; i++ ) {
        if ( ! value[i].equals( target[i] ) ) {
                return true;
        }
      }
      return false; 
    }
  }

  /**
   * Maps only the four exact operator values; anything else, including OP_UNKNOWN or an operator
   * still carrying the no-value bit, gives the unknown label.
   */
  public static String operatorToString( int op ) {
    String str;

    switch ( op ) {
      case FilterDetail.OP_EQUAL: 
        str = "Equal";
        break;
      case FilterDetail.OP_EQUAL_CASE_SENSITIVE: 
        str = "Equal (Case Sensitive)";
        break;
      case FilterDetail.OP_NOT_EQUAL: 
        str = "Not Equal";
        break;
      case FilterDetail.OP_NOT_EQUAL_CASE_SENSITIVE: 
        str = "Not Equal (Case Sensitive)";
        break;
      default: 
        str = "<Unknown operator>";
    }

    return str;
  }

  /**
   * Null becomes "<null>" for every type. Otherwise the value is cast to the class the type
   * implies, so a value stored under a different type's class would fail the cast.
   */
  public static String detailValueToString( int type, Object val ) {
    String str;

    if ( val == null ) {
      return "<null>";
    }

    switch( type ) {
      case -1:
      case TWGEventDetail.TYPE_STRING:
      	str = (String)val;
        break;
      case TWGEventDetail.TYPE_CHAR:
        str = ( (Character)val ).toString();
        break;
      case TWGEventDetail.TYPE_SHORT:
        str = ( (Short)val ).toString();
        break;
      case TWGEventDetail.TYPE_INT:
        str = ( (Integer)val ).toString();
        break;
      case TWGEventDetail.TYPE_LONG:
        str = ( (Long)val ).toString();
        break;
      case TWGEventDetail.TYPE_BOOLEAN:
        str = ( (Boolean)val ).toString();
        break;
      case TWGEventDetail.TYPE_FLOAT:
        str = ( (Float)val ).toString();
        break;
      case TWGEventDetail.TYPE_DOUBLE:
        str = ( (Double)val ).toString();
        break;
      case TWGEventDetail.TYPE_OCTETS:
        str = TWGEventDetail.ByteArrayToString( (Byte[])val );
        break;
      case TWGEventDetail.TYPE_DATETIME:
        str = ( (Date)val ).toString();
        break;
      case TWGEventDetail.TYPE_UNICHAR:
        str = ( (Character)val ).toString();
        break;
      case TWGEventDetail.TYPE_BYTE:
        str = ( (Byte)val ).toString();
        break;
      default: 
        str = "<Unknown data type>";
    }

    return str;
  }

	/**
	 * Reads the text as hex, two digits per byte, padding an odd length with a leading zero.
	 * Example: "abc" becomes "0abc", giving 0x0a and 0xbc; 0xbc is 188, stored as the byte -68. A
	 * non-hex digit throws NumberFormatException from parseInt.
	 */
	public static Byte[] stringToByteArray( String s ) throws NumberFormatException {

    if ((s.length() % 2) != 0) {
      s = "0".concat(s);
    }

    Byte[] bytes = new Byte[s.length() / 2];

    for (int i = 0; i < bytes.length; i++) {
      String stringbyte = s.substring(i * 2, (i + 1) * 2);
      int valtmp = Integer.parseInt(stringbyte, 16);
      bytes[i] = new Byte((byte) (valtmp));

    }
    return bytes;
   }

	/**
	 * Builds a new element in e's owner document with one child per pair, showing operator and
	 * value as text. The element is returned rather than appended to e, so the caller must attach
	 * it.
	 */
	public Element writeXML(Element e, Locale locale) {
		System.out.println(">>FilterDetail:writeXML");

		Document doc = e.getOwnerDocument();
	
		Element filterDetail = doc.createElement("TWGEventFilterDetail");
		filterDetail.setAttribute("Label", getLabel());

		for ( int i = 0; i < detailValues.size(); i++ ) {
			Element detailValue = doc.createElement("TWGEventDetailValue");
		    DetailValue dv = (DetailValue)detailValues.elementAt( i );

			detailValue.setAttribute("Operator", operatorToString( dv.getOperator() ));
			detailValue.setAttribute("Value", detailValueToString(dataType, dv.getValue() ));
			
			filterDetail.appendChild(detailValue);
		}
		System.out.println("<<FilterDetail:writeXML");
	
		return filterDetail;
	}

		

  /**
   * Writes the base fields and every pair to standard output, with values rendered through
   * detailValueToString for this filter's type.
   */
  public void print() {
    System.out.println( "\t\tDetail ID = " + getId() );
    System.out.println( "\t\tLabel     = " + getLabel() );
    System.out.println( "\t\tReference = " + getReference() );
    System.out.println( "\t\tData type = " + TWGEventDetail.DataTypeToString( getDataType() ) );
    // Detail values
    System.out.println( "\t\t\tNumber of detail values = " + detailValues.size() );
    for ( int i = 0; i < detailValues.size(); i++ ) {
      System.out.println( "\t\t\t***** Detail value [" + i + "] *****" );
      DetailValue dv = (DetailValue)detailValues.elementAt( i );
      System.out.println( "\t\t\tOperator = " + operatorToString( dv.getOperator() ) );
      System.out.println( "\t\t\tValue    = " + detailValueToString( dataType, dv.getValue() ) );
    }
  }
}
