package com.syrerio.twg.libs;

import com.syrerio.twg.engine.TWGByteArrayOutputStream;

/**
 * The big-endian writer of values read by TWGByteArrayInputStr; it writes like
 * com.syrerio.twg.engine.TWGByteArrayOutputStream, whose writers it shares.
 */
public class TWGByteArrayOutputStr extends TWGByteArrayOutputStream
{
	public TWGByteArrayOutputStr()
	{
		super();
	}
}
