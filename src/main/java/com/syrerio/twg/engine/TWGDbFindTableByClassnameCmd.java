/*
 * Carries a table class name in a find-table command. It packs the name into a Command input
 * parameter on the sending side and unpacks it on the receiving side. setIntelByteBufferParms
 * writes a 12-byte header of three 4-byte slots (header size, version offset and name offset),
 * followed by the version string and the class name. The Command constructor reads back only the
 * name, through its stored offset. getIntelByteBufferSize sums the same pieces, so the buffer fits
 * exactly what is written.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGDbFindTableByClassnameCmd implements Serializable
{
  public static final int TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD = 0x10004;
  public static final int TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD_INTEL = 0x11004;
  private String tableClassName;

  private String dbVersion = "1.2";  
  
  static final long serialVersionUID = -5266676376503612936L;
  
  private static final int HEADER_SIZE_OFFSET = 0;
  private static final int DB_VERSION_OFF_OFFSET = 4;
  private static final int TABLE_CLASS_NAME_OFF_OFFSET = 8;
  private static final int HEADER_SIZE = 12;

  public TWGDbFindTableByClassnameCmd(String tableClassName)
  {
    this.tableClassName = tableClassName;
  }
  
  /**
   * Only input parameter 0 is read; any further parameters are ignored, and the version string in
   * the buffer is skipped.
   */
  protected TWGDbFindTableByClassnameCmd(Command cmd) throws TWGDbException
  {
    int num_parms = cmd.NumInputParms();
    
    switch (num_parms)
    {
      case 0:
      {
        String err = "No paramaters found for find table by class name command";
        TWGRas.error(2L, err);
        throw new TWGDbParameterException(err);
      }
      default:
      {
        byte[] buf = cmd.InputParm(0);
        
        try
        {
          tableClassName = IntelByteBuffer.ReadCompUnicode(
                                               buf,
                                               IntelByteBuffer.ReadLONG(
                                                            buf,
                                                            TABLE_CLASS_NAME_OFF_OFFSET));
        }
        catch (NullPointerException e) {
          String err = "Null pointer exception parsing find table by class name command parms";
          TWGRas.error(2L, err, e);
          throw new TWGDbParameterException(err, e);
        }
      }
    }
    
  }
  
  public String getTableClassName()
  {
    return tableClassName;
  }
  
  public void setIntelByteBufferParms(Command cmd) throws TWGDbException
  {
    // Sized from the same two strings written below, so any field added here must also be added to
    // getIntelByteBufferSize or a write will run past the end.
    byte[] buf = new byte[getIntelByteBufferSize()];
    
    IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, HEADER_SIZE_OFFSET);
    IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, DB_VERSION_OFF_OFFSET);
    // With L as the encoded length of "1.2", the version occupies bytes 12 up to 12+L and the
    // class name starts at 12+L, which is the value then stored in the slot at offset 8.
    int next_offset = IntelByteBuffer.WriteCompUnicode(buf, dbVersion, HEADER_SIZE);
    IntelByteBuffer.WriteLONG(buf, next_offset, TABLE_CLASS_NAME_OFF_OFFSET);
    next_offset = IntelByteBuffer.WriteCompUnicode(buf, tableClassName, next_offset);
    
    cmd.AddInputParm(buf);
  }
  
  protected int getIntelByteBufferSize()
  {
    int offset = HEADER_SIZE;
    offset += IntelByteBuffer.GetCompUnicodeLength(dbVersion);
    offset += IntelByteBuffer.GetCompUnicodeLength(tableClassName);
    
    return offset;
  }
}
