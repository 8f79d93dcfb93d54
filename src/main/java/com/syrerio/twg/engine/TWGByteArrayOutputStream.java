/*
 * Writes big-endian primitives, count-prefixed arrays and modified-UTF-8 strings through the
 * inherited single-byte write, in the layout TWGByteArrayInputStream reads. Array writers put the
 * caller's short count first and then that many elements, so the count must not exceed the array
 * length. Strings carry a two-byte prefix holding their encoded byte count, or 0xFFFF for null,
 * and lengthUTF computes the same total in advance, prefix included.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.ByteArrayOutputStr;

public class TWGByteArrayOutputStream extends ByteArrayOutputStr {
    // Class Member Variable(s)
    private static final int SIZEOF_SHORT = 2;

    // ================================
    // CLASS-LEVEL HELPER METHOD(S)
    // ================================
    public static int lengthUTF(String value) {
        int length = 0;

        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                int character = value.charAt(i);
                // Character 0 falls to the two-byte case, as in writeUTF; for "aé" the result is 2
                // + 1 + 2 = 5.
                if ((character >= 0x01) && (character <= 0x7F))
                    ++length;
                else if (character > 0x07FF)
                    length += 3;
                else
                    length += 2;
            }
        }
        // A null string counts only the two prefix bytes, which is also all writeUTF writes for
        // it.
        return(SIZEOF_SHORT + length);
    }

    // ===================
    // CONSTRUCTOR METHODS
    // ===================
    public TWGByteArrayOutputStream() {
        super();
    }

    public TWGByteArrayOutputStream(int size) {
        super(size);
    }

    // ===============
    // PUBLIC METHODS
    // ===============
    public void writeBoolean(boolean value) {
        // true is written as 1 and false as 0, one byte each.
        super.write(value ? 1 : 0);
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    public void writeDouble(short length, double[] value) {
        // A count of 0 or less writes only the prefix; a negative count reads back as a null
        // array.
        writeShort(length);
        for (int i = 0; i < length; i++)
            writeDouble(value[i]);
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public void writeFloat(short length, float[] value) {
        writeShort(length);
        for (int i = 0; i < length; i++)
            writeFloat(value[i]);
    }

    public void writeInt(int value) {
        // Most significant byte first, so 258 is written as 00 00 01 02.
        super.write((value >>> 24) & 0x000000FF);
        super.write((value >>> 16) & 0x000000FF);
        super.write((value >>> 8) & 0x000000FF);
        super.write(value & 0x000000FF);
    }

    public void writeInt(short length, int[] value) {
        writeShort(length);
        for (int i = 0; i < length; i++)
            writeInt(value[i]);
    }

    public void writeLong(long value) {
        // Same big-endian order over eight bytes, so readLong can rebuild the value from two
        // readInt calls.
        super.write((int)(((value) >>> 56) & 0x00000000000000FFL));
        super.write((int)(((value) >>> 48) & 0x00000000000000FFL));
        super.write((int)(((value) >>> 40) & 0x00000000000000FFL));
        super.write((int)(((value) >>> 32) & 0x00000000000000FFL));
        super.write((int)(((value) >>> 24) & 0x00000000000000FFL));
        super.write((int)(((value) >>> 16) & 0x00000000000000FFL));
        super.write((int)(((value) >>> 8) & 0x00000000000000FFL));
        super.write((int)((value) & 0x00000000000000FFL));
    }

    public void writeLong(short length, long[] value) {
        writeShort(length);
        for (int i = 0; i < length; i++)
            writeLong(value[i]);

    }

    public void writeShort(short value) {
        // The short is sign-extended when promoted to int, and the mask keeps only its real high
        // byte; -1 is written as FF FF.
        super.write((value >>> 8) & 0x000000FF);
        super.write(value & 0x000000FF);
    }

    public void writeUTF(String value) {
        int length = 0;

        int string_length = 0;

        if (value != null) {
            // This first pass only counts encoded bytes, so the prefix can be written before the
            // data.
            for (int i = 0; i < value.length(); i++) {
                int character = value.charAt(i);
                if ((character >= 0x01) && (character <= 0x7F))
                    ++length;
                else if (character > 0x07FF)
                    length += 3;
                else
                    length += 2;
            }
            // Only the low 16 bits of the count go into the prefix.
            super.write((length >>> 8) & 0x000000FF);
            super.write(length & 0x000000FF);
            for (int i = 0; i < value.length(); i++) {
                int character = value.charAt(i);
                if ((character >= 0x01) && (character <= 0x7F))
                    super.write(character);
                else if (character > 0x07FF) {
                    // Three-byte form for characters above 0x7FF: U+20AC becomes E2 82 AC.
                    super.write(0xE0 | ((character >> 12) & 0x0F));
                    super.write(0x80 | ((character >> 6) & 0x3F));
                    super.write(0x80 | (character & 0x3F));
                }
                else {
                    // Two-byte form, also used for character 0, which becomes C0 80, so no zero
                    // byte appears in the data.
                    super.write(0xC0 | ((character >> 6) & 0x1F));
                    super.write(0x80 | (character & 0x3F));
                }
            }
        }
        else {
            // 0xFFFF marks null; the reader sees it as -1 and returns null.
            length = 0xFFFF;
            super.write((length >>> 8) & 0x000000FF);
            super.write(length & 0x000000FF);
        }
    }
}
