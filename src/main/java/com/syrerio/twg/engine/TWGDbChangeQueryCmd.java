package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/**
 * This class is used to communicate the query parameters for a changed query.
 *
 */
public  class TWGDbChangeQueryCmd implements Serializable {
    /**
     * The serialized form is tied to this value, so changing it makes instances serialized under
     * the old value unreadable.
     */
    static final long serialVersionUID = 8915284755178488850L;
    
    public static final int TWG_DB_CHANGE_QUERY_CMD  = 0x00020007;
    public static final int TWG_DB_CHANGE_QUERY_CMD_INTEL  = 0x00040007;

    // Member variables

    private Long queryId;
    private TWGDbQueryParms query_parms;


    private static final int PREC_HDRLEN_OFF = 0;
    /**
     * Header size in bytes: a length field at offset 0, then the 64-bit query ID at offset 4,
     * which ends at byte 12.
     */
    private static final int PREC_HDRLEN = 0 + 12;

    private static final int PREC_QUERYID = 4;

    /**
     * Creates a new <code>TWGDbChangeQueryCmd</code> object.  This class is used to communicate
     * table change query parameters.
     *
     * @param qId      the database query ID.
     * @param query_parms the parameters defining the database query.
     */
    public TWGDbChangeQueryCmd(long qId, TWGDbQueryParms query_parms) {
        this.queryId = new Long(qId);
        this.query_parms = query_parms;
    }


    /**
     * Creates a new <code>TWGDbChangeQueryCmd</code> object from received buffers.
     *
     * @param parmBuf1 the buffer holding the header and the query ID.
     * @param parmBuf2 the buffer holding the query parameters.
     */
    protected TWGDbChangeQueryCmd(byte[] parmBuf1, byte[] parmBuf2) throws TWGDbException {

        initParmsByBuf(parmBuf1, parmBuf2);

    }

    /**
     * Returns a unique database query ID defined by the server.
     *
     * @return the server unique database query ID.
     */
    public Long getQueryId() {
        return this.queryId;
    }

    /**
     * Returns the collection of parameters defining the database query.
     *
     * @return the parameters defining the database query.
     */
    public TWGDbQueryParms getQueryParms() {
        return this.query_parms;
    }

    /**
     * Decodes the two-buffer layout that setIntelByteBufferParms produces: header and query ID in
     * parmBuf1, query parameters in parmBuf2.
     */
    private void initParmsByBuf(byte[] parmBuf1, byte[] parmBuf2) throws TWGDbException {

        //check to make sure that we receive well-formed structure
        int hdrlen = IntelByteBuffer.ReadLONG(parmBuf1, PREC_HDRLEN_OFF);

        // Only the declared length is checked, not parmBuf1.length, so a short array whose length
        // field claims 12 or more still gets to ReadLong64.
        if (hdrlen < PREC_HDRLEN) {
            throw new TWGDbException(" received header length "
                        +hdrlen+" is less than "
                        +" minimum requirement: "+PREC_HDRLEN);
        }

        long query_id = IntelByteBuffer.ReadLong64(parmBuf1, PREC_QUERYID);

        // A query ID of zero is treated as absent, so zero can never be a valid ID.
        if(query_id!=0) {

            queryId = new Long(query_id);

            query_parms = new TWGDbQueryParms(parmBuf2);

        } else {

            throw new TWGDbException(" no query id received to run query!");
        }

    }

    private void setBufferParms(byte[] parmBuf1, byte[] parmBuf2) throws TWGDbException {

    }

    /**
     * Places parameters defining <code>this</code> database table query into a collection
     * of IntelByteBuffers.
     *
     * @param cmd the collection of IntelByteBuffers defining the database query
     * @exception TWGDbException if an error occurs placing the query parameters.
     */
    public void setIntelByteBufferParms(Command cmd) throws TWGDbException {

        byte[] parmBuf1 = new byte[getQueryIdBufLen()];

        // The value comes before the offset here, the reverse of ReadLONG's argument order.
        IntelByteBuffer.WriteLONG(parmBuf1, PREC_HDRLEN, PREC_HDRLEN_OFF);

        //write the query id to the buffer
        IntelByteBuffer.WriteLong64(parmBuf1, queryId.longValue(), PREC_QUERYID);

        // The header buffer must be added before the query parameter buffers, because the
        // receiving constructor takes it as the first buffer.
        cmd.AddInputParm(parmBuf1);

        query_parms.setIntelByteBufferParms (cmd);

    }

    private int getQueryIdBufLen() {

        return PREC_HDRLEN;
    }

    private int getQueryParmBufLen() {


        return query_parms.getQueryParmBufLen();
    }

}
