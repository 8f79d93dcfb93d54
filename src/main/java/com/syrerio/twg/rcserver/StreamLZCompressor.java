package com.syrerio.twg.rcserver;

/**
 * This class implements an LZW de-compressor.
 * 
 */
class StreamLZCompressor {
    /**
     * Status codes; Decompress reports failure only by returning null, so these values never leave
     * the method.
     */
    public static final int   LZ_OK = 0;
    public static final int   LZ_ERR_GENERAL = 8001;
    public static final int   LZ_ERR_BUFFER_SIZE = LZ_ERR_GENERAL + 1;
    public static final int   LZ_ERR_CORRUPTED = LZ_ERR_GENERAL + 2;
    public static final int   LZ_ERR_MEM_ALLOC = LZ_ERR_GENERAL + 3;

    public static final int   USE_COMP_BFR = 0;
    public static final int   USE_UNCOMP_BFR = 1;

    public static final int   BITS = 15;                // Setting the number of bits to 12, 13
                                                       // 14, or 15.
    public static final int   MAX_CODE = (1 << BITS) - 1; // Note that MAX_CODE can always be
                                                       // reprsented in 16 bits.
    public static final int   TABLE_SIZE = 35023;

    public static final int   END_OF_STACK_1 = TABLE_SIZE - 1;
    public static final int   END_OF_STACK_2 = TABLE_SIZE - 2;

    public static final int   END_OF_STREAM = 256;      // used to indicate the end of
                                                       // a stream (Decompressor).
    public static final int   BUMP_CODE = 257;          // used to indicate the need
                                                       // to increment the code size
                                                       // (Decompressor).
    public static final int   FLUSH_CODE = 258;         // used to indicate the need
                                                       // to flush the table and
                                                       // reset the string table
                                                       // pointer (Decompressor).
    public static final int   FIRST_CODE = 259;         // This is the number of the
                                                       // first code that is free to
                                                       // have a sequence of
                                                       // characters assigned to it
                                                       // (Decompressor).
    public static final int   UNUSED = 0xffff;          // This is a value used to
                                                       // indicate that a particular
                                                       // prefix or dictionary entry
                                                       // is not in use.

    public static final int PACIFIER_COUNT = 2047;

    public static final int   OUTPUT_BUF_LEN = 8192;    // Size of the output buffer.

    /**
     * word_mask[n] has the low n bits set; its length of 17 caps the code width at 16 bits.
     */
    static final long [] word_mask = { 0, 1, 3, 7, 15, 31, 63, 127, 255, 511,
                                        1023, 2047, 4095, 8191, 16383, 32767,
                                        65535 };

    /**
     * Dictionary state lives in fields, so codes learned in one Decompress call stay valid in the
     * next call until a FLUSH_CODE resets them.
     */
    long next_code = FIRST_CODE;
    int current_code_bits = 9;
    /**
     * next_bump_code is never read; the width changes only when a BUMP_CODE arrives.
     */
    long next_bump_code = (1 << current_code_bits) - 1;
    long old_code = UNUSED;

    long   character;
    int    string_code = UNUSED;

    boolean storage_initialized = false;

    byte      []dict_chars;
    int       []parent_code;

    byte []decode_stack;

    byte []output_buf = new byte[OUTPUT_BUF_LEN];

    /**
     * Construct a new <tt>StreamLZCompressor</tt>.
     *
     */
    public StreamLZCompressor() {
    }

    /**
     * Decompress the <tt>input_buf</tt> and return the result.
     *
     * @param input_buf  An array of bytes (the compressed buffer)
     * @param input_offset The offset in the buffer where the data
     *                     starts.
     * @param input_len  The length (in bytes) of the <tt>input_buf</tt>
     *                   array.
     * @return           an array of bytes (the decompressed data)
     */
    public byte [] Decompress(byte [] input_buf, int input_offset, long input_len)
    {
        // These locals shadow the fields of the same name, so old_code and character start from
        // zero on every call.
        int    output_len = 0;
        long   old_code = 0;
        long   character = 0;
        boolean first_one = true;                   // FLAG: signifies the first
                                                // compressed code is being
                                                // processed.
        long   rc = 0;                              // Return code: used to determine
                                                // if an error has occurred.

        long input_bit_len = input_len * 8L;

        // Tables are allocated once per instance and reused by later calls.
        if (!storage_initialized)
        {
            parent_code = new int[TABLE_SIZE];
            for (int i = 0; i < TABLE_SIZE; ++i)
            {
                parent_code[i] = 0xff;
            }
            dict_chars = new byte[TABLE_SIZE];
            storage_initialized = true;
        }

        if (decode_stack == null)
        {
            decode_stack = new byte[TABLE_SIZE];
        }

        boolean done = false;

        // bit_offset counts bits from input_offset; with 9-bit codes the third code starts at bit
        // 18.
        int out_pos = 0;
        long bit_offset = 0;
        while (!done)
        {
            // Reading past the end of the input returns END_OF_STREAM, so a truncated stream ends
            // cleanly with whatever was already decoded.
            long new_code = GetInputBits(input_buf, input_offset, input_bit_len, bit_offset, current_code_bits);
            bit_offset += current_code_bits;

            if (new_code >= FIRST_CODE)             // Test to see if the compressed code
                                                    // is in the string table or not.
            {
                int count;
                if (new_code >= TABLE_SIZE)
                {
                    rc = LZ_ERR_CORRUPTED;
                    done = true;
                    continue;
                }
                // A code not yet defined is handled as the previous string plus its own first
                // character, which is placed in the last stack slot before the previous string is
                // decoded in front of it.
                if ((new_code >= next_code) && (!first_one))
                {
                    decode_stack[END_OF_STACK_1] = (byte)(character & 0xff);
                    count = decode_string(old_code, END_OF_STACK_2);
                }
                else
                {
                    count = decode_string(new_code, END_OF_STACK_1);
                }
                if (count < 0)
                {
                    rc = LZ_ERR_CORRUPTED;
                    done = true;
                    continue;
                }
                // The first byte of the decoded string becomes the character appended to the next
                // dictionary entry.
                character = decode_stack[TABLE_SIZE - count] & 0xff;
                if (out_pos + count > OUTPUT_BUF_LEN)
                {
                    rc = LZ_ERR_BUFFER_SIZE;
                    done = true;
                    continue;
                }
                System.arraycopy(decode_stack, TABLE_SIZE - count, output_buf, out_pos, count);
                out_pos += count;
                // No entry is added after the first code, and once the table is full new codes
                // stop being assigned.
                if (!first_one && next_code < TABLE_SIZE)
                {
                    parent_code[(int)next_code] = (int)old_code;
                    dict_chars[(int)next_code] = (byte)(character & 0xff);
                    ++next_code;
                }
                old_code = new_code;
            }
            else
            {
                if (new_code < END_OF_STREAM)            // See if the character is part of a
                                                        // compressed code.  If it is process
                                                        // accordingly.
                {
                    character = new_code;
                    if (out_pos >= OUTPUT_BUF_LEN)
                    {
                        rc = LZ_ERR_BUFFER_SIZE;
                        done = true;
                        continue;
                    }
                    output_buf[out_pos] = (byte)(character & 0xff);
                    ++out_pos;
                    if (!first_one && next_code < TABLE_SIZE)
                    {
                        parent_code[(int)next_code] = (int)old_code;
                        dict_chars[(int)next_code] = (byte)(character & 0xff);
                        ++next_code;
                    }
                    old_code = new_code;
                }
                else if (new_code == BUMP_CODE)
                {
                    // The width may grow to at most 16 bits, the widest value word_mask covers.
                    if (current_code_bits >= word_mask.length - 1)
                    {
                        rc = LZ_ERR_CORRUPTED;
                        done = true;
                        continue;
                    }
                    ++current_code_bits;
                }
                else if (new_code == FLUSH_CODE)
                {
                    // Only parents are reset; dict_chars keeps stale bytes that are overwritten as
                    // codes are reassigned.
                    for (int i = 0; i < TABLE_SIZE; ++i)
                    {
                        parent_code[i] = 0xff;
                    }

                    next_code = FIRST_CODE;
                    current_code_bits = 9;

                    // A flush is followed directly by a literal (or END_OF_STREAM) at 9 bits; that
                    // literal starts the new dictionary and is not added to it.
                    old_code = GetInputBits(input_buf, input_offset, input_bit_len, bit_offset, current_code_bits);
                    bit_offset += current_code_bits;
                    if (old_code == END_OF_STREAM)
                    {
                        output_len = out_pos;
                        rc = LZ_OK;
                        done = true;
                        continue;
                    }
                    character = old_code;
                    if (out_pos >= OUTPUT_BUF_LEN)
                    {
                        rc = LZ_ERR_BUFFER_SIZE;
                        done = true;
                        continue;
                    }
                    output_buf[out_pos] = (byte)(character & 0xff);
                    ++out_pos;
                }
                else if (new_code == END_OF_STREAM)
                {
                    output_len = out_pos;
                    rc = LZ_OK;
                    done = true;
                    continue;
                }
            }
            // Reached only after a literal or string code, or a flush or bump; each of these
            // clears the first-code flag.
            first_one = false;
        }

        if (rc != LZ_OK)
        {
            return null;
        }

        byte[] return_buffer = new byte[output_len];

        System.arraycopy(output_buf, 0, return_buffer, 0, output_len);

        return return_buffer;
    }

    /**
     * Writes the string for cur_code backwards so it ends at end_of_stack and returns its length
     * measured to the end of decode_stack; -1 on a bad code or stack overflow.
     */
    final int decode_string(long cur_code, int end_of_stack)
    {
        // Walk the parent chain, filling the stack from its end backwards.
        while (cur_code > 255)
        {
            if (cur_code >= TABLE_SIZE || end_of_stack <= 0)
            {
                return -1;
            }
            decode_stack[end_of_stack] = dict_chars[(int)cur_code];
            --end_of_stack;
            cur_code = parent_code[(int)cur_code];
        }
        // Codes 0 to 255 are literal bytes and end the chain.
        decode_stack[end_of_stack] = (byte)(cur_code & 0xff);
        // For a single literal at END_OF_STACK_1 this gives 2, matching the copy start of
        // TABLE_SIZE - count used by the caller.
        return TABLE_SIZE - end_of_stack;
    }


    /**
     * Reads bit_count bits most significant bit first, starting at bit_offset; takes two or three
     * bytes depending on how far the field reaches.
     */
    final long GetInputBits(byte [] input_buf, int input_offset,
                            long input_bit_len, long bit_offset, int bit_count)
    {
        if (bit_offset + bit_count <= input_bit_len)
        {
            int ptr = input_offset + (int)(bit_offset >> 3);
            long val = 0;
            // Bit position of the field's end inside the bytes read; for bit offset 5 and 12 bits
            // this is 17, so three bytes are read and shifted right by 7.
            short inp_bit_cnt = (short)((bit_offset & 7) + (bit_count & 0xff) & 0xff);
            if (inp_bit_cnt >= 16)
            {
                try
                {
                    val = ((input_buf[ptr] & 0xff) << 16);
                    val |= ((input_buf[ptr + 1] & 0xff) << 8);
                    val |= (input_buf[ptr + 2] & 0xff);
                }
                catch (java.lang.ArrayIndexOutOfBoundsException e)
                {
                    // we might go out of the bfr ....
                }
                return (val >> (24 - inp_bit_cnt)) & word_mask[bit_count];
            }
            else
            {
                try
                {
                    val = ((input_buf[ptr] & 0xff) << 8);
                    val |= (input_buf[ptr + 1] & 0xff);
                }
                catch (java.lang.ArrayIndexOutOfBoundsException e)
                {
                    // we might go out of the bfr ....
                }
                return (val >> (16 - inp_bit_cnt)) & word_mask[bit_count];
            }
        }
        else
        {
            return END_OF_STREAM;
        }
    }

}
