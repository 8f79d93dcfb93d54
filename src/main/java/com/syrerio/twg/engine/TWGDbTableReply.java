package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGStringArray;

import java.io.Serializable;

/**
 * The  class is used to store table and column descriptions and translations.
 */
public class TWGDbTableReply implements Serializable
{
  /**
   * The header is a fixed block of eight 4-byte little-endian slots; each slot after the first
   * holds the byte offset of its field in the same buffer, so these constants must stay in step
   * with the sender's layout.
   */
  private static final int PREC_HDRLEN_OFF = 0;
  private static final int PREC_VERSION_OFF = 4;
  private static final int PREC_TABLETOKEN_OFF = 8;
  private static final int PREC_TBLREALNAME_OFF = 12;
  private static final int PREC_TBLDISPLAYNAME_OFF = 16;
  private static final int PREC_TBLGRAPHIC_OFF = 20;
  private static final int PREC_COLTOKENS_OFF = 24;
  private static final int PREC_COLREALNAME_OFF = 28;
  /**
   * Minimum header size, eight slots of 4 bytes each; a reader rejects any buffer whose first slot
   * reports less, and the writer always puts data right after these 32 bytes.
   */
  private static final int PREC_HDRLEN = 32;

  /**
   * Defaults stay in place when the buffer carries a zero offset for the matching field, so a
   * partial reply still yields non-null strings.
   */
  private String                  dbVersion        = "1.0";
  private String                  tableTokenName   = "";
  private String                  tableRealName    = "";
  private String                  tableDisplayName = "";
  private String                  tableGraphic     = "";
  private TWGStringArray          columnTokenNames = new TWGStringArray();
  private TWGStringArray          columnDisplayNames =
                                                   new TWGStringArray();

  /**
   * Keep this fixed so serialized instances stay readable after edits to the class.
   */
  static final long serialVersionUID = -3838296713504430827L;

  /**
   * Constructs and intializes the object: client version
   * @param colTokenNames - the column tokens names.
   * @param colDisplayNames - the column dispaly names.
   * @param tokenName - the table token name
   * @param realName - the table real name
   * @param displayName - the table display name
   * @param graphic - the table graphic
   */
  public TWGDbTableReply(String [] colTokenNames, String [] colDisplayNames,
                         String tokenName, String realName,
                         String displayName, String graphic)
  {
    // Both arrays must be non-null, since their lengths are read here; an empty array gives an
    // empty column list.
    columnTokenNames = new TWGStringArray(colTokenNames, 0,
                                          colTokenNames.length);
    columnDisplayNames = new TWGStringArray(colDisplayNames, 0,
                                            colDisplayNames.length);
    tableTokenName = tokenName;
    tableRealName = realName;
    tableDisplayName = displayName;
    tableGraphic = graphic;
  }

  /**
   *
   * Constructs the object - server version
   * @param abyArgBuf a byte buffer containing the object's data.
   * @exception TWGDbException if the buffer header is shorter than required.
   */
  public TWGDbTableReply(byte[] abyArgBuf) throws TWGDbException
  {
    // Fields not present in the buffer keep their initializer values.
    initParmsByBuf(abyArgBuf);
  }

  /**
   * Gets the table token name
   * @return table token name
   */
  public String getTableTokenName()
  {
    return tableTokenName;
  }

  /**
   * Gets the table real name
   * @return table real name
   */
  public String getTableRealName()
  {
    return tableRealName;
  }

  /**
   * Gets the table displayed name
   * @return table displayed name
   */
  public String getTableDisplayName()
  {
    return tableDisplayName;
  }


  /**
   * Gets the table graphic
   * @return table graphic
   */
  public String getTableGraphic()
  {
    return tableGraphic;
  }

  /**
   * Gets the column token names
   * @return column token names
   */
  public String[] getColumnTokenNames()
  {
    return columnTokenNames.getValue();
  }

  /**
   * Gets the column displayed names
   * @return column displayed names
   */
  public String[] getColumnDisplayNames()
  {
    return columnDisplayNames.getValue();
  }

  /**
   * Initializes the object  from the byte buffer.
   * An offset of 0 marks a field that is not present.
   * @param abyArgBuf the byte buffer containing the data for the object.
   */
  private void initParmsByBuf(byte[] abyArgBuf) throws TWGDbException
  {
     int iHdrlen;
     int iOffset;

     // Slot 0 holds the header length, not an offset; it is checked before any other slot is read.
     iHdrlen = IntelByteBuffer.ReadLONG(abyArgBuf,PREC_HDRLEN_OFF);

     // A header shorter than 32 bytes cannot hold all seven offsets, so the reply is refused
     // rather than reading past it.
     if(iHdrlen < PREC_HDRLEN)
     {
        throw new TWGDbException(" received header length " + iHdrlen +
                                 " is less than " +
                                 " minimum requirement: " + PREC_HDRLEN);
     }

    // get the database version name

    iOffset = IntelByteBuffer.ReadLONG(abyArgBuf, PREC_VERSION_OFF);

    // Zero means the field is absent, since no field can begin inside the header at offset 0.
    if(iOffset != 0)
    {
       dbVersion = IntelByteBuffer.ReadCompUnicode(abyArgBuf,iOffset);
    }

    // get the table token name

    iOffset = IntelByteBuffer.ReadLONG(abyArgBuf, PREC_TABLETOKEN_OFF);

    if(iOffset != 0)
    {
       tableTokenName = IntelByteBuffer.ReadCompUnicode(abyArgBuf,iOffset);
    }


    // get the table real name

    iOffset = IntelByteBuffer.ReadLONG(abyArgBuf, PREC_TBLREALNAME_OFF);

    if(iOffset != 0)
    {
       tableRealName = IntelByteBuffer.ReadCompUnicode(abyArgBuf,iOffset);
    }

   // get the table display name

    iOffset = IntelByteBuffer.ReadLONG(abyArgBuf, PREC_TBLDISPLAYNAME_OFF);

    if(iOffset != 0)
    {
       tableDisplayName = IntelByteBuffer.ReadCompUnicode(abyArgBuf,iOffset);
    }

    // get the table graphic

    iOffset = IntelByteBuffer.ReadLONG(abyArgBuf, PREC_TBLGRAPHIC_OFF);

    if(iOffset != 0)
    {
       tableGraphic = IntelByteBuffer.ReadCompUnicode(abyArgBuf,iOffset);
    }

    // read the string array objects

    iOffset = IntelByteBuffer.ReadLONG(abyArgBuf, PREC_COLTOKENS_OFF);

    // The column arrays are filled in place, so a missing offset leaves them as the empty arrays
    // from the field initializers.
    if(iOffset != 0)
    {
      columnTokenNames.readDataValue(abyArgBuf, iOffset);
    }

    // This slot carries the display names, though its constant name says real names.
    iOffset = IntelByteBuffer.ReadLONG(abyArgBuf, PREC_COLREALNAME_OFF);

    if(iOffset != 0)
    {
      columnDisplayNames.readDataValue(abyArgBuf, iOffset);
    }
  }

 /**
  * Helper method for serializing TWGDbTableReply
  * information into a Command object.
  * @param cmdReq   command object to hold the serialized
  *                 TWGDbTableReply information.
  */
  protected void setBufferParms(Command cmdReq)
  {
    // The buffer is sized exactly by getBufLen, so any field added here must be added there too,
    // in the same encoding.
    byte[] abyArgBuf = new byte[getBufLen()];
    int iOffset;

    // Slot 0 records the header size so the reader can verify the header is complete.
    IntelByteBuffer.WriteLONG(abyArgBuf,PREC_HDRLEN,
                           PREC_HDRLEN_OFF);

    // The version is always written first, straight after the header, so its offset equals the
    // header length, 32.
    IntelByteBuffer.WriteLONG(abyArgBuf,PREC_HDRLEN,
                          PREC_VERSION_OFF);

    // Each write returns the next free offset, which becomes both the start of the following field
    // and the value stored in that field's header slot.
    iOffset = IntelByteBuffer.WriteCompUnicode(abyArgBuf,
                                              dbVersion,
                                              PREC_HDRLEN);

    // Offsets are written for every field, even empty strings, so a buffer built here never has a
    // zero offset.
    IntelByteBuffer.WriteLONG(abyArgBuf, iOffset,PREC_TABLETOKEN_OFF);

    iOffset = IntelByteBuffer.WriteCompUnicode(abyArgBuf, tableTokenName,
                                               iOffset);

    IntelByteBuffer.WriteLONG(abyArgBuf, iOffset,PREC_TBLREALNAME_OFF);

    iOffset = IntelByteBuffer.WriteCompUnicode(abyArgBuf, tableRealName,
                                               iOffset);

    IntelByteBuffer.WriteLONG(abyArgBuf, iOffset, PREC_TBLDISPLAYNAME_OFF);

    iOffset = IntelByteBuffer.WriteCompUnicode(abyArgBuf, tableDisplayName,
                                               iOffset);

    IntelByteBuffer.WriteLONG(abyArgBuf, iOffset, PREC_TBLGRAPHIC_OFF);

    iOffset = IntelByteBuffer.WriteCompUnicode(abyArgBuf, tableGraphic,
                                               iOffset);

    IntelByteBuffer.WriteLONG(abyArgBuf, iOffset, PREC_COLTOKENS_OFF);

    iOffset = columnTokenNames.writeDataValue(abyArgBuf,iOffset);

    IntelByteBuffer.WriteLONG(abyArgBuf, iOffset, PREC_COLREALNAME_OFF);

    iOffset = columnDisplayNames.writeDataValue(abyArgBuf,iOffset);

    // The whole reply travels as a single output parameter of the command.
    cmdReq.AddOutputParm(abyArgBuf);
  }

  /**
  * Returns buffer length needed to serialize the
  * underlying object.
  * @return buffer length needed to serialize the
  *         underlying object.
  */
  protected int getBufLen()
  {
    // Header plus every field's encoded length, in the same order setBufferParms writes them; for
    // example, with all strings and arrays encoding to 4 bytes each the total is 32 + 7 * 4 = 60.
    int len = PREC_HDRLEN +  IntelByteBuffer.GetCompUnicodeLength(dbVersion) +
              IntelByteBuffer.GetCompUnicodeLength(tableTokenName) +
              IntelByteBuffer.GetCompUnicodeLength(tableRealName) +
              IntelByteBuffer.GetCompUnicodeLength(tableDisplayName) +
              IntelByteBuffer.GetCompUnicodeLength(tableGraphic) +
              columnTokenNames.writeDataValueLength() +
              columnDisplayNames.writeDataValueLength();

    return len;
  }

  /**
   * Returns the string representation of the
   * underyling object.
   *
   * @return string representation of an objects state.
   */
  public String toString()
  {
    String Out = null;

    Out = " TWGDbTableReply object: \n"  +
         " \tversion:      " + dbVersion + "\n" +
         " \ttable token:  " + tableTokenName  + "\n" +
         " \ttable real name:" + tableRealName + "\n" +
         " \ttable display name:" + tableDisplayName + "\n" +
         " \ttable graphic:" + tableGraphic + "\n" +
         " \tcolumn tokens:" + columnTokenNames.toString() + "\n" +
         " \tcolumn real names:" + columnDisplayNames.toString();

    return Out;
  }


}
