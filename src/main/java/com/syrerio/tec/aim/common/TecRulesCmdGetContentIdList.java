package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

/**
 * Command 49; the server fills the output parm with encodeResponse and the client reads it back
 * with decodeResponse, so both must agree on the layout: version, count, then the id set.
 */
public class TecRulesCmdGetContentIdList extends Command implements
        RulesEngineConstants {

    // attributes
    private int rc = 3;

    //******************************************************************************

    /**
     * Constructor for TecRulesCmdGetContentIdList.
     */
    public TecRulesCmdGetContentIdList() {
        super(RulesEngineConstants.TEC_RULES_GET_CONTENT_ID_LIST);
        // set intended destination
        this.SetDestinationAddress("TECRULESSERVER");
        // set timeout
        this.SetTimeOut(60000);
    }

    //******************************************************************************

    public static void encodeResponse(Command cmd, LongValueSet ids) {

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L,
                    "TecRulesCmdGetContentIdList.encodeResponse");
        }

        // A null cmd or one with another code is logged and left without an output parm.
        if (cmd != null && cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_CONTENT_ID_LIST) {
            try {
                // Size is two 4-byte LONG headers plus the id set length; for example an id set
                // whose encoded length is 24 gives 4 + 4 + 24 = 32 bytes.
                int size = 0;

                // buffer version
                size += 4;

                // id count
                size += 4;

                // id buffer length
                if (ids != null) {
                    // A null ids adds nothing, and the count written below is then 0, so the
                    // reader skips the set.
                    size += (IntelByteBuffer.GetLongValueSetLength(ids));
                }

                // allocate the response buffer
                IntelByteBuffer iBuf = new IntelByteBuffer(size);

                // set the buffer version
                iBuf.WriteLONG(1);

                // write the id buffer
                if (ids != null) {
                    // write the count to the buffer
                    iBuf.WriteLONG(ids.Length());
                    // write the ids to the buffer
                    iBuf.WriteLongValueSet(ids);
                } else {
                    // write zero count
                    iBuf.WriteLONG(0);
                }

                // attach the output parm
                cmd.AttachOutputParm(iBuf.GetBuffer());
            } catch (Exception e) {
                // On failure no output parm is attached, which the reader treats as an empty
                // result.
                String msg = "TecRulesCmdGetContentIdList.encodeResponse: caught exception!";
                TWGRas.error(268435456L, msg, e);
            }
        } else {
            TWGRas
                    .error(
                            268435456L,
                            "TecRulesCmdGetContentIdList.encodeResponse: invalid Command param");
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L,
                    "TecRulesCmdGetContentIdList.encodeResponse");
        }
    }

    //******************************************************************************

    public LongValueSet decodeResponse() {

        // Stays null unless a version 1 or later buffer with a positive count is read.
        LongValueSet ids = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L,
                    "TecRulesCmdGetContentIdList.decodeResponse: rc="
                            + this.ReturnCode() + ", Parms="
                            + this.NumOutputParms());
        }

        // decode the command response
        rc = (int) this.ReturnCode();
        // A non-zero return code or a missing output parm skips parsing and yields the empty set.
        if (rc == 0 && this.NumOutputParms() > 0) {
            try {
                IntelByteBuffer iBuf = new IntelByteBuffer(this.OutputParm(0));

                // read version
                int version = iBuf.ReadLONG();

                // protect against incompatible interfaces
                if (version >= 1) {
                    // read the number of ids in the response
                    int count = iBuf.ReadLONG();

                    // some of the responses might be empty
                    if (count > 0) {
                        // read ids from buffer
                        ids = iBuf.ReadLongValueSet();
                    }
                }

            } catch (Exception e) {
                String msg = "TecRulesCmdGetContentIdList.decodeResponse: caught exception!";
                TWGRas.error(268435456L, msg, e);
            }
        }

        // fall back to an empty set when nothing was read
        if (ids == null) {
            // Callers always get a non-null set, even on error, bad version or zero count.
            ids = new LongValueSet(0);
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L,
                    "TecRulesCmdGetContentIdList.decodeResponse: returning ids="
                            + ids.toString());
        }

        return ids;
    }
}
