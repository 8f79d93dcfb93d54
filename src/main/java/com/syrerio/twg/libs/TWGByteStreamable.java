package com.syrerio.twg.libs;

/**
 * An object that writes itself into an IntelByteBuffer. Implementations are read back by a
 * constructor taking an IntelByteBuffer, which reads exactly what writeIntelByteBuffer wrote.
 */
public interface TWGByteStreamable
{
	/**
	 * @return the number of bytes writeIntelByteBuffer writes.
	 */
	int getIntelByteBufferSize();

	/**
	 * Writes the object at the buffer's current offset and advances the offset past it.
	 *
	 * @param iBuf buffer to write into
	 * @return the buffer
	 */
	IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf);
}
