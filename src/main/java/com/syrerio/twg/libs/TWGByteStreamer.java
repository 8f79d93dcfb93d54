package com.syrerio.twg.libs;

/**
 * Turns TWGByteStreamable objects into byte buffers.
 */
public final class TWGByteStreamer
{
	private TWGByteStreamer()
	{
	}

	/**
	 * @return a buffer sized by the object's getIntelByteBufferSize, holding what its
	 *         writeIntelByteBuffer writes from offset 0.
	 */
	public static IntelByteBuffer getIntelByteBufferFor(TWGByteStreamable obj)
	{
		IntelByteBuffer iBuf = new IntelByteBuffer(obj.getIntelByteBufferSize());
		obj.writeIntelByteBuffer(iBuf);
		return iBuf;
	}
}
