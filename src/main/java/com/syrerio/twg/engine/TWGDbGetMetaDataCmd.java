/*
 * Carries a database name in a get-metadata command, written as a Command input parameter and read
 * back by the package-private Command constructor. The no-argument constructor targets TWGSERVER,
 * while the named one rejects an empty name. As in the find-table command, the buffer size is
 * summed from the header and the same two strings that setIntelByteBufferParms writes, so the two
 * methods must change together.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Class to package meta data parameters into the IntelByteBuffer format based on the following layout:
 * 4: header size
 * 4: offset of db_version
 * 4: offset of db_name
 * db_version
 * db_name
 */
public class TWGDbGetMetaDataCmd implements Serializable
{
  public static final int TWG_DB_GET_METADATA_CMD = 0x10005;
  public static final int TWG_DB_GET_METADATA_CMD_INTEL = 0x11005;
  private String dbName = "";
  private String dbVersion = "1.2";

  static final long serialVersionUID = -8695097634634903620L;
  
  private static final int HEADER_SIZE_OFFSET = 0;
  private static final int DB_VERSION_OFF_OFFSET = 4;
  private static final int DB_NAME_OFF_OFFSET = 8;
  private static final int HEADER_SIZE = 12;

  public TWGDbGetMetaDataCmd(String databaseName) throws TWGDbException
  {
    dbName = databaseName;
    // An empty name throws TWGDbException, and a null name throws NullPointerException from the
    // equals call.
    if(dbName.equals("")){throw new TWGDbException("datbase name is not specified for the TWGDbGetMetaDataCmd command");}
  }
  
  public TWGDbGetMetaDataCmd()
  {
	  dbName = "TWGSERVER";
  }
  
  /**
   * Only input parameter 0 is used; the version string is skipped and the name is found through
   * the offset stored at byte 8.
   */
  TWGDbGetMetaDataCmd(Command cmd) throws TWGDbException
  {
    int num_parms = cmd.NumInputParms();
    
    switch (num_parms)
    {
      case 0:
      {
        String err = "No paramaters found for get metadata command";
        TWGRas.error(2L, err);
        throw new TWGDbParameterException(err);
      }
      default:
      {
        byte[] buf = cmd.InputParm(0);
        
        try
        {
          dbName = IntelByteBuffer.ReadCompUnicode(buf,
                                               IntelByteBuffer.ReadLONG(buf, DB_NAME_OFF_OFFSET));
        }
        catch (NullPointerException e) {
          String err = "Null pointer exception parsing find table by class name command parms";
          TWGRas.error(2L, err, e);
          throw new TWGDbParameterException(err, e);
        }
      }
    }
    
  }
  
  public String getDatabaseName()
  {
    return dbName;
  }
  
  public void setIntelByteBufferParms(Command cmd)
  {
    byte[] buf = new byte[getIntelByteBufferSize()];
    
    IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, HEADER_SIZE_OFFSET);
    IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, DB_VERSION_OFF_OFFSET);
    int next_offset = IntelByteBuffer.WriteCompUnicode(buf, dbVersion, HEADER_SIZE);
    // The name's offset, 12 plus the encoded length of the version string, is stored in the slot
    // at offset 8 before the name itself is written there.
    IntelByteBuffer.WriteLONG(buf, next_offset, DB_NAME_OFF_OFFSET);
    next_offset = IntelByteBuffer.WriteCompUnicode(buf, dbName, next_offset);
    
    cmd.AddInputParm(buf);
  }
  
  private int getIntelByteBufferSize()
  {
    int offset = HEADER_SIZE;
    offset += IntelByteBuffer.GetCompUnicodeLength(dbVersion);
    offset += IntelByteBuffer.GetCompUnicodeLength(dbName);
    
    return offset;
  }
}
