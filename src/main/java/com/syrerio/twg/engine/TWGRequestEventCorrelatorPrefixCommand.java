/*
 * Builds command 24592 addressed to TWGServer with the key as a UTF-8 input parameter; after
 * sending, getResult reads a 32-bit prefix from the first output parameter.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGRequestEventCorrelatorPrefixCommand extends Command {
	public static final long RETURN_CODE_SUCCESS = 0;
	public static final long RETURN_CODE_PARAMETER_ERROR = 1;
	public static final long RETURN_CODE_UNEXPECTED_ERROR = 2;

	public TWGRequestEventCorrelatorPrefixCommand(String key) {
		super(24592L);
		SetDestinationAddress("TWGServer");
		int size = IntelByteBuffer.GetUTF8Length(key);
		// The buffer is sized to the key's UTF-8 length, which is exactly what WriteUTF8 needs.
		IntelByteBuffer buffer = new IntelByteBuffer(size);
		buffer.WriteUTF8(key);
		AttachInputParm(buffer.GetBuffer());
	}

	public int getResult() {
		IntelByteBuffer buffer = null;
		int prefix = 0;
		// 0 is returned both on failure or no output and when the prefix itself is 0.
		if(ReturnCode() == RETURN_CODE_SUCCESS && NumOutputParms() > 0) {
			buffer = new IntelByteBuffer(OutputParm(0));
			prefix = buffer.ReadLONG();
		}
		return (prefix);
	}
}
