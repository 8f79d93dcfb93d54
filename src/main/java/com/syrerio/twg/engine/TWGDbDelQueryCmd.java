package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/**
   The cmd to delete the query under tracking database
*/

public class TWGDbDelQueryCmd implements Serializable
{
   /** The command id from which this class is generated */
   public static final int TWG_DB_DEL_QUERY_CMD = 0x00020006;
   public static final int TWG_DB_DEL_QUERY_CMD_INTEL
			= 0x00040006;


   /**
    * Layout: a 4-byte header length at 0 and an 8-byte query id at 4, giving a 12-byte buffer.
    */
   private static final int PREC_HDRLEN_OFF = 0;
   private static final int PREC_HDRLEN = 12;
   private static final int PREC_QUERYID = 4;

   private Long queryId = null;

   static final long serialVersionUID = 50377836198239107L;

   public  TWGDbDelQueryCmd(long qId)
   {
      queryId = new Long(qId);
   }

   /**
    * Constructor to build the delete query command from the data buffer (probably received from
    * other parties.)
    */
   public TWGDbDelQueryCmd(byte [] buf)
      throws TWGDbException
   {
      initParmsByBuf(buf);
   }

   public Long getQueryId()
   {
      return queryId;
   }

   /**
    * Fills queryId from a little-endian buffer that is at least 12 bytes long.
    */
   private void initParmsByBuf(byte [] buf)
      throws TWGDbException
   {
      int hdrlen = 0;
      long query_id = 0;

      hdrlen = IntelByteBuffer.ReadLONG(buf, PREC_HDRLEN_OFF);
      // Rejects headers shorter than 12 bytes, since such a buffer cannot hold the query id.
      if (hdrlen < PREC_HDRLEN)
      {
	 throw new TWGDbException(
		" received header length " +
		hdrlen + " is less than " +
		" minimum requirement: " + PREC_HDRLEN);
      }
      query_id = IntelByteBuffer.ReadLong64(buf, PREC_QUERYID);
      // A query id of 0 means none was sent and is refused.
      if (query_id != 0)
      {
	 queryId = new Long(query_id);
      }
      else
      {
          throw new TWGDbException(" no query id received to run query!");
      }
   }

   /*****************************************************************************
    * setIntelByteBufferParms
    *    Method to get parameters to serialize this Command
    *
    * @parameters:
    * @cmd - the command to add the serialized parameters to
    *
    *****************************************************************************/
   public void setIntelByteBufferParms(Command cmd)
      throws TWGDbException
   {
      byte[] buf = getBufferParms();

      cmd.AddInputParm(buf);
   } /* void setIntelByteBufferParms(Command) */

   /**
    * The buffer is exactly 12 bytes: header length, then query id.
    */
   private byte [] getBufferParms()
   {
      int offset = PREC_HDRLEN;

      byte [] buf = new byte[offset];

      IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_HDRLEN_OFF);
      IntelByteBuffer.WriteLong64(buf, queryId.longValue(), PREC_QUERYID);

      return buf;
   }

}
