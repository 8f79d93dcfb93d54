/*
 * Carries the table token name returned for a find-table request. It is written as a Command
 * output parameter and parsed back from raw bytes. The layout is an 8-byte header, with the offset
 * of the version string at 0 and the offset of the token name at 4 and no header size slot,
 * followed by the two strings. The byte-array constructor follows both offsets but keeps only the
 * token name.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGDbFindTableReply implements Serializable
{
  private String tableTokenName;
  private String replyVersion = "1.2";
  
  static final long serialVersionUID = -1936225220826935116L;

  private static final String VERSION = "1.2";
  
  private static final int VERSION_OFFSET_OFFSET = 0;
  private static final int TABLE_TOKEN_NAME_OFF_OFFSET = 4;
  private static int HEADER_SIZE = 8;

  public TWGDbFindTableReply(String table_token_name) 
  {
    tableTokenName = table_token_name;
  }

  public TWGDbFindTableReply(byte[] buf) throws TWGDbException
  {
    // A NullPointerException raised while parsing is logged and rethrown as
    // TWGDbParameterException with the original as its cause.
    try {
      // the reply version is read but not checked
      IntelByteBuffer.ReadCompUnicode(
                                               buf,
                                               IntelByteBuffer.ReadLONG(
                                                           buf,
                                                           VERSION_OFFSET_OFFSET));
      tableTokenName = IntelByteBuffer.ReadCompUnicode(
                                               buf,
                                               IntelByteBuffer.ReadLONG(
                                                           buf,
                                                           TABLE_TOKEN_NAME_OFF_OFFSET));
    }
    catch (NullPointerException e) {
      String err = "Null pointer exception parsing reply data";
      TWGRas.error(2L, err, e);
      throw new TWGDbParameterException(err, e);
    }
    
  }
  
  public String getTableTokenName()
  {
    return tableTokenName;
  }

  public void setIntelByteBufferParms(Command cmd)
  {
    byte[] buf = new byte[getIntelByteBufferSize()];
    
    // Writes HEADER_SIZE into slot 0, which is VERSION_OFFSET_OFFSET, so the version string starts
    // right after the 8-byte header and the token name follows it at next_offset.
    IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, 0);
    int next_offset = IntelByteBuffer.WriteCompUnicode(buf, replyVersion, HEADER_SIZE);
    IntelByteBuffer.WriteLONG(buf, next_offset, TABLE_TOKEN_NAME_OFF_OFFSET);
    IntelByteBuffer.WriteCompUnicode(buf, tableTokenName, next_offset);
    
    cmd.AddOutputParm(buf);
  }

  /**
   * Must match the bytes written above: 8 plus the encoded lengths of both strings.
   */
  protected int getIntelByteBufferSize()
  {
    int offset = HEADER_SIZE;
    offset += IntelByteBuffer.GetCompUnicodeLength(replyVersion);
    offset += IntelByteBuffer.GetCompUnicodeLength(tableTokenName);
    
    return offset;
  }
}
