/*
 * Builds a command that asks "TWGEventServer" to replace an action, attaching three input
 * parameters in order: the serialized action, the encoded locale and a 4-byte options word. When
 * the return code is RC_INVALID_INPUT_PARM, the getters decode the reply: output parm 0 holds a
 * count, parm 1 holds that many 4-byte indexes, and parm 2 holds that many compressed Unicode
 * messages.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGReplaceActionCommand extends Command {
	public TWGReplaceActionCommand(TWGAction action, Locale locale) {
		// Options default to 1.
		this(action, locale, 1);
	}

	public TWGReplaceActionCommand(TWGAction action, Locale locale, int options) {
		super(TWGEventManagerServiceNode.EVENTMGR_REPLACE_ACTION);

		SetDestinationAddress("TWGEventServer");

		AttachInputParm(action.toIntelByteBuffer().GetBuffer());
		AttachInputParm(TWGLocale.toByteBuffer(locale));

		byte buf[] = new byte[4];
		IntelByteBuffer.WriteLONG(buf, options, 0);

		AttachInputParm(buf);
	}

	public int getNumBadParms() {
		if ((ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM)
				&& (NumOutputParms() >= 2)) {
			// The count is the first LONG of output parm 0; any other return code, or fewer than
			// two output parms, gives 0.
			return IntelByteBuffer.ReadLONG(OutputParm(0), 0);
		}
		return 0;
	}

	public int[] getBadParmIndex() {
		if ((ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM)
				&& (NumOutputParms() >= 2)) {
			int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
			// Each index takes 4 bytes, so a count of 5 needs at least 20 bytes in parm 1; a
			// larger count throws rather than reading past the data.
			if (cnt > OutputParm(1).length / 4) {
				throw new ArrayIndexOutOfBoundsException(cnt);
			}
			int[] index = new int[cnt];
			IntelByteBuffer buf = new IntelByteBuffer(OutputParm(1));
			for (int i = 0; i < cnt; i++) {
				index[i] = buf.ReadLONG();
			}
			return index;
		}
		return null;
	}

	public String[] getBadParmMessages() {
		if ((ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM)
				&& (NumOutputParms() >= 3)) {
			int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
			// The count is bounded by the byte length of parm 2, so a count of 10 needs at least
			// 10 bytes.
			if (cnt > OutputParm(2).length) {
				throw new ArrayIndexOutOfBoundsException(cnt);
			}
			String[] msgs = new String[cnt];
			IntelByteBuffer buf = new IntelByteBuffer(OutputParm(2));
			for (int i = 0; i < cnt; i++) {
				msgs[i] = buf.ReadCompUnicode();
			}
			return msgs;
		}
		return null;
	}

} // public class TWGReplaceActionCommand extends Command
