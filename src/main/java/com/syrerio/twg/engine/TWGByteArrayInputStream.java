/*
 * Reads big-endian primitives, count-prefixed arrays and modified-UTF-8 strings from a byte array,
 * in the layout TWGByteArrayOutputStream writes. Multi-byte numbers are built one byte at a time
 * from the inherited read, and readBoolean, readShort and readInt turn a negative read result into
 * ArrayIndexOutOfBoundsException instead of returning a partial value. Arrays and strings start
 * with a signed two-byte count, and a negative count yields null, which is how the writer's null
 * marker comes back as null.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.ByteArrayInputStr;

import java.io.UTFDataFormatException;

public class TWGByteArrayInputStream extends ByteArrayInputStr {
    // Class Member Variable(s)
    private static int SIZEOF_INT = 4;
    private static int SIZEOF_SHORT = 2;

    // ===================
    // CONSTRUCTOR METHODS
    // ===================
    public TWGByteArrayInputStream(byte[] buffer) {
        super(buffer);
    }

    public TWGByteArrayInputStream(byte[] buffer, int offset, int length) {
        super(buffer, offset, length);
    }

    // ===============
    // PUBLIC METHODS
    // ===============
    public boolean readBoolean() {
        int buffer = 0;
        buffer = super.read();
        if (buffer < 0)
            throw new ArrayIndexOutOfBoundsException();
        // Any nonzero byte reads as true, matching the writer's 1 for true and 0 for false.
        return ((buffer) == 0 ? false : true);
    }

    public double readDouble() {
        // Rebuilds the IEEE 754 bit pattern from eight big-endian bytes via readLong.
        return(Double.longBitsToDouble(readLong()));
    }

    public double[] readDoubleArray() {
        short length = 0;
        double[] value = null;

        length = readShort();
        // A count of 0 gives an empty array; a negative prefix such as FF FF, read as -1, gives
        // null.
        if (length >= 0) {
            value = new double[(int)length];
            for (int i = 0; i < length; i++)
                value[i] = readDouble();
        }
        return(value);
    }

    public float readFloat() {
        return(Float.intBitsToFloat(readInt()));
    }

    public float[] readFloatArray() {
        short length = 0;
        float[] value = null;

        length = readShort();
        if (length >= 0) {
            value = new float[(int)length];
            for (int i = 0; i < length; i++)
                value[i] = readFloat();
        }
        return(value);
    }

    public int readInt() {
        int buffer = 0;
        int value = 0;

        for (int i = 0; i < SIZEOF_INT; i++) {
            buffer = super.read();
            if (buffer < 0)
                throw new ArrayIndexOutOfBoundsException();
            // Shifts the earlier bytes up: bytes 00 00 01 02 yield 258, and a first byte of 0xFF
            // lands in the sign bit and gives a negative int.
            value = (value << 8) + buffer;
        }
        return(value);
    }

    public int[] readIntArray() {
        short length = 0;
        int[] value = null;

        length = readShort();
        if (length >= 0) {
            value = new int[(int)length];
            for (int i = 0; i < length; i++)
                value[i] = readInt();

        }
        return(value);
    }

    public long readLong() {
        // The low half is masked to its unsigned value so a negative second int does not subtract
        // from the high half; halves 1 and -1 give 0x00000001FFFFFFFF.
        return(((((long)readInt()) << 32) + (((long)readInt()) & 0x00000000FFFFFFFFL)));
    }

    public long[] readLongArray() {
        short length = 0;
        long[] value = null;

        length = readShort();
        if (length >= 0) {
            value = new long[(int)length];
            for (int i = 0; i < length; i++)
                value[i] = readLong();

        }
        return(value);
    }

    public short readShort() {
        int buffer = 0;
        short value = 0;

        for (int i = 0; i < SIZEOF_SHORT; i++) {
            buffer = super.read();
            if (buffer < 0)
                throw new ArrayIndexOutOfBoundsException();
            // The cast keeps the running value in 16 bits, so bytes FF FF give -1.
            value = (short)((value << 8) + buffer);
        }
        return(value);
    }

    public String readUTF() throws UTFDataFormatException {
        int[] buffer = new int[]{0,0,0};
        int bytes = 0;
        int length = 0;
        char[] value = null;

        // The prefix counts encoded bytes, not characters; each character uses at least one byte,
        // so a char array of that size is always large enough, and only the first length entries
        // become the String.
        bytes = (int)readShort();
        if (bytes >= 0) {
            value = new char[bytes];
            while (bytes > 0) {
                buffer[0] = super.read() & 0x000000FF;
                // The top four bits of the lead byte pick the form: 0–7 is a single ASCII byte,
                // 12–13 a two-byte sequence, 14 a three-byte one, and 8–11 or 15 throw
                // UTFDataFormatException.
                switch (buffer[0] >> 4) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        value[length++] = (char)buffer[0];
                        bytes--;
                        break;

                    case 12:
                    case 13:
                        buffer[1] = super.read() & 0x000000FF;
                        // Example: bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9.
                        value[length++] = (char)(((buffer[0] & 0x1F) << 6) |
                                                 ((buffer[1] & 0x3F)));
                        bytes -= 2;
                        break;

                    case 14:
                        buffer[1] = super.read() & 0x000000FF;
                        buffer[2] = super.read() & 0x000000FF;
                        value[length++] = (char)(((buffer[0] & 0x0F) << 12) |
                                                 ((buffer[1] & 0x3F) << 6)  |
                                                 ((buffer[2] & 0x3F)));
                        bytes -= 3;
                        break;

                    default:
                        throw new UTFDataFormatException();
                 }
            }
        }
        // A negative prefix leaves value null, so null is returned rather than an empty string.
        return(value != null ? new String(value, 0, length) : null);
    }
}
