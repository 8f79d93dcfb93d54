package com.syrerio.twg.libs;

import com.syrerio.twg.engine.TWGByteArrayInputStream;

/**
 * The big-endian reader of values written by TWGByteArrayOutputStr; it reads like
 * com.syrerio.twg.engine.TWGByteArrayInputStream, whose readers it shares.
 */
public class TWGByteArrayInputStr extends TWGByteArrayInputStream
{
	public TWGByteArrayInputStr(byte[] buffer)
	{
		super(buffer);
	}
}
