/*
 * Packs a popup event into a command addressed to TWGServer, attaching four byte-array input
 * parameters from the constructor in this sequence: a flags word followed by four strings, the
 * message arguments, the acceptance arguments, and the target set. The shorter constructor
 * forwards to the longer one with both extra flags false. getEventObjectID reads a 64-bit id back
 * from the first output parameter.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;

import java.util.Date;

public class CreatePopupEventCmd extends Command {

    /**
     * Flag bits for the first word. Each group pairs two values with a mask naming the single bit
     * they share, and the zero-valued member of each pair means that bit is clear.
     */
    private static final int POPUP_ATTRIB_DO_IMMED_ONLY    = 0x00;
    private static final int POPUP_ATTRIB_DO_ASAP          = 0x01;
    private static final int POPUP_ATTRIB_IMMED_ASAP_MASK  = 0x01;

    private static final int POPUP_ATTRIB_TEMPORARY  = 0x00;
    private static final int POPUP_ATTRIB_PERSISTENT = 0x02;
    private static final int POPUP_ATTRIB_TEMP_PERS_MASK = 0x02;

    private static final int POPUP_ATTRIB_CLEAR_ON_ALL_ACK   = 0x00;
    private static final int POPUP_ATTRIB_CLEAR_ON_FIRST_ACK = 0x04;
    private static final int POPUP_ATTRIB_CLEAR_ON_ACK_MASK  = 0x04;

    private static final int POPUP_ATTRIB_NORMAL_DISPLAY  = 0x00;
    private static final int POPUP_ATTRIB_MARQUE_DISPLAY  = 0x08;
    private static final int POPUP_ATTRIB_DISPLAY_MASK  = 0x08;

    public CreatePopupEventCmd(String title, String text,
                               String nls, Object[] parms,
                               String handler, DataValue[] popup_parms,
                               StringValueSet targets,
                               boolean immed_only, boolean persist) {
        // Passes false for dismiss_on_first_ack and suggest_marque_display, so only bit 0x01 or
        // bit 0x02 can end up set.
        this(title, text, nls, parms, handler, popup_parms, targets,
             immed_only, persist, false, false);
    }

    public CreatePopupEventCmd(String title, String text,
                               String nls, Object[] parms,
                               String handler, DataValue[] popup_parms,
                               StringValueSet targets,
                               boolean immed_only, boolean persist,
                               boolean dismiss_on_first_ack,
                               boolean suggest_marque_display) {
        super(8209L);
        SetDestinationAddress("TWGServer");

        byte[] buf;
        int attrib;
        int off, len, i;
        DataValue[] prms;

        // persist only takes effect when immed_only is true, so an ASAP popup never gets the
        // persistent bit. Example: immed_only false, persist true and dismiss_on_first_ack true
        // give 0x01 | 0x04 = 0x05, while immed_only true, persist true and suggest_marque_display
        // true give 0x02 | 0x08 = 0x0A.
        attrib = POPUP_ATTRIB_DO_IMMED_ONLY;
        if (!immed_only) {
            attrib |= POPUP_ATTRIB_DO_ASAP;
        } else if (persist) {
            attrib |= POPUP_ATTRIB_PERSISTENT;
        }
        if (dismiss_on_first_ack) {
            attrib = attrib | POPUP_ATTRIB_CLEAR_ON_FIRST_ACK;
        }
        if (suggest_marque_display) {
            attrib = attrib | POPUP_ATTRIB_MARQUE_DISPLAY;
        }
        // Null strings become empty strings, so the length pass and the write pass below both work
        // on a real string.
        if (title == null) title = "";
        if (text == null) text = "";
        if (nls == null) nls = "";
        if (handler == null) handler = "";

        // write first UnicodeStringCompound containing event data
        len =  4 + IntelByteBuffer.GetCompUnicodeLength(title) +
               IntelByteBuffer.GetCompUnicodeLength(text) +
               IntelByteBuffer.GetCompUnicodeLength(nls) +
               IntelByteBuffer.GetCompUnicodeLength(handler);
        // The size is fixed up front from the same four strings written below, so any field added
        // to the writes must also be counted in len. Each write returns the next free offset,
        // which feeds the write after it.
        buf = new byte[len];
        IntelByteBuffer.WriteLONG(buf, attrib, 0);
        off = 4;
        off = IntelByteBuffer.WriteCompUnicode(buf, title, off);
        off = IntelByteBuffer.WriteCompUnicode(buf, text, off);
        off = IntelByteBuffer.WriteCompUnicode(buf, nls, off);
        off = IntelByteBuffer.WriteCompUnicode(buf, handler, off);
        AttachInputParm(buf);

        // write second DataValueArray containing string parameters
        //  for creating localized strings
        if (parms != null) {
            prms = new DataValue[parms.length];
            for (i=0; i<parms.length; i++) {
                // Each argument is wrapped according to its runtime type, and anything else goes
                // through toString: an Integer 5 becomes the string "5". Elements must be
                // non-null, because the fallback branch calls toString on them.
                if (parms[i] instanceof Long) {
                    prms[i] = new TWGLong(((Long)parms[i]).longValue());
                } else if (parms[i] instanceof Date) {
                    prms[i] = new TWGDate((Date)parms[i]);
                } else if (parms[i] instanceof Double) {
                    prms[i] = new TWGDouble(((Double)parms[i]).doubleValue());
                } else if (parms[i] instanceof TWGNLSString) {
                    // A new TWGNLSString is built from the source's string id and bundle instead
                    // of reusing the passed object.
                    prms[i] = new TWGNLSString(
                        ((TWGNLSString)parms[i]).getStringID(),
                        ((TWGNLSString)parms[i]).getNLSBundle());
                } else {
                    prms[i] = new TWGString(parms[i].toString());
                }
            }
        } else {
            prms = new DataValue[0];
        }
        // The layout is a 4-byte count, then for each value one type byte followed by its encoded
        // bytes. Two values whose encodings take 8 and 6 bytes give 4 + 9 + 7 = 20, and no
        // arguments give a 4-byte buffer holding 0.
        len = 4;
        for (i=0; i<prms.length; i++)  len += 1 + prms[i].writeDataValueLength();
        buf = new byte[len];
        IntelByteBuffer.WriteLONG(buf, prms.length, 0);
        off = 4;
        for (i=0; i<prms.length; i++) {
            buf[off] = (byte)prms[i].getDataValueType();
            // The encoding starts one byte past the type byte and returns the offset where the
            // next entry begins.
            off = prms[i].writeDataValue(buf, off+1);
        }
        AttachInputParm(buf);

        // write third DataValueArray containing parameters
        //  provided on acceptance of the popup, attached to the command
        if (popup_parms == null) popup_parms = new DataValue[0];
        len = 4;
        for (i=0; i<popup_parms.length; i++) len += 1 +
            popup_parms[i].writeDataValueLength();
        buf = new byte[len];
        IntelByteBuffer.WriteLONG(buf, popup_parms.length, 0);
        off = 4;
        for (i=0; i<popup_parms.length; i++) {
            buf[off] = (byte)popup_parms[i].getDataValueType();
            off = popup_parms[i].writeDataValue(buf, off+1);
        }
        AttachInputParm(buf);

        // write Target StringValueSet
        len = IntelByteBuffer.GetStringValueSetLength(targets);
        // targets gets no null substitution; its size and bytes come straight from the
        // StringValueSet helpers.
        buf = new byte[len];
        IntelByteBuffer.WriteStringValueSet(buf, targets, 0);
        AttachInputParm(buf);
    }

    public long getEventObjectID() {
        // Returns 0 when the first output parameter holds fewer than 8 bytes, so 0 also means no
        // id could be read.
        if (this.OutputParmLength(0) >= 8) {
            return IntelByteBuffer.ReadLong64(this.OutputParm(0), 0);
        }
        return 0L;
    }
}
