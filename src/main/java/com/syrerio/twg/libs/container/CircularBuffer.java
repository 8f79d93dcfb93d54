package com.syrerio.twg.libs.container;

/**
 * A buffer of the last values pushed into it: when full, each push drops the oldest value.
 */
public class CircularBuffer {

	private Object[] iBuffer;
	private int iStart = 0;
	private int iCount = 0;

	/**
	 * @param size the number of values kept
	 */
	public CircularBuffer(int size) {
		iBuffer = new Object[Math.max(1, size)];
	}

	/** Adds a value, dropping the oldest one when the buffer is full. */
	public synchronized void push(Object anObject) {
		int end = (iStart + iCount) % iBuffer.length;
		iBuffer[end] = anObject;
		if (iCount < iBuffer.length) {
			iCount++;
		} else {
			iStart = (iStart + 1) % iBuffer.length;
		}
	}

	/**
	 * Returns the values held, oldest first, in an array of the values' most specific common
	 * class (so that it may be cast to an array of that class); null when empty.
	 */
	public synchronized Object[] get() {
		if (iCount == 0) {
			return null;
		}
		Class type = null;
		for (int i = 0; i < iCount; i++) {
			Object o = iBuffer[(iStart + i) % iBuffer.length];
			if (o == null) {
				continue;
			}
			Class c = o.getClass();
			if (type == null) {
				type = c;
			} else {
				while (!type.isAssignableFrom(c)) {
					type = type.getSuperclass();
				}
			}
		}
		Object[] result = (Object[]) java.lang.reflect.Array.newInstance(type == null ? Object.class : type, iCount);
		for (int i = 0; i < iCount; i++) {
			result[i] = iBuffer[(iStart + i) % iBuffer.length];
		}
		return result;
	}

	public synchronized String toString() {
		return getClass().getName() + "[size=" + iCount + " capacity=" + iBuffer.length + "] ";
	}
}
