/*
 * Serializes three counters (maximum size, head, tail) of an event cache into a fixed 54-byte text
 * block and parses them back. The three-long constructor copies the text template and writes each
 * number right-aligned into its field, while the byte-array constructor reads the fields back
 * through getNumber. Any failure leaves -1 in the fields, which isValid reports.
 */
package com.syrerio.tec.eif;

import java.io.UnsupportedEncodingException;

/**
 * Used to track the internal state of an event cache.
*/

class CacheHeader {
    
    /**
     * Three 18-byte lines, each made of a 7-byte label, a 10-byte number field and a newline.
     */
    public static final int LENGTH = 54;
    
    private static final int NUMLEN = 10;

    /**
     * Shared layout: it fills new headers and gives the expected label bytes when a header is
     * read.
     */
    private static byte[] TEMPLATE = null;

    private static final int MAXSZ_NDX = 7;
    
    private static final int HEAD_NDX = 25;
    
    private static final int TAIL_NDX = 43;
    
    private static final int LABEL_SZ = 7;
    
    /**
     * A -1 in any of these three fields marks a header that failed to build or parse.
     */
    long _maxsz = 0;
    long _head = 0;
    long _tail = 0;
    /**
     * Filled only by the three-long constructor; the byte-array constructor leaves it all zero.
     */
    byte[] _buf = new byte[LENGTH];

    static {
        try {
            TEMPLATE = 
                ( "maxsz:           \n"
                + "head :           \n"
                + "tail :           \n")
                .getBytes("UTF8");
        }
        catch (UnsupportedEncodingException uee) {
            EIFDbg.err("UTF8 not a supported encoding?!?:" + uee);
        }
        
    }
    

    /**
     * Convert a CacheHeader to a byte array that can be written to disk.
    */
    
    public CacheHeader(long sz, long h, long t) {
        
        // The template goes in first so labels, padding and newlines are in place; the digits then
        // overwrite the right end of each field.
        System.arraycopy(TEMPLATE, 0, _buf, 0, LENGTH);
        _maxsz = sz;
        _head = h;
        _tail = t;

        try {

            byte[] tmp = (Long.toString(sz)).getBytes("UTF8");
            // Right-aligned: sz=64 puts "64" at bytes 15–16, leaving bytes 7–14 as spaces.
            System.arraycopy(tmp, 0, _buf, LABEL_SZ + NUMLEN - tmp.length, 
                             tmp.length);
            
            tmp = (Long.toString(h)).getBytes("UTF8");
            System.arraycopy(tmp, 0, _buf, 
                             HEAD_NDX + NUMLEN - tmp.length, 
                             tmp.length);

            
            tmp = (Long.toString(t)).getBytes("UTF8");
            System.arraycopy(tmp, 0, _buf, 
                             TAIL_NDX + NUMLEN - tmp.length, 
                             tmp.length);
        }
        catch (UnsupportedEncodingException uee) {
            EIFDbg.err("UTF8 not a supported encoding?!?:" + uee);
            _tail = _head = _maxsz = -1;
        }
    }
    

    /**
     * Read a CacheHeader from a byte array
    */
    
    public CacheHeader(byte[] buf) {
        
        if (buf.length >= LENGTH) {
            _maxsz = getNumber(buf, MAXSZ_NDX);
            _head = getNumber(buf, HEAD_NDX);
            _tail = getNumber(buf, TAIL_NDX);
        }
        else {
            _tail = _head = _maxsz = -1;
        }
    }
    
    
    private static long getNumber(byte[] buf, int offset) {
        
        // The field must end in a newline and its label bytes must match the template, or the
        // result is -1.
        if (buf[offset + NUMLEN] != '\n') {
            return -1;
        }
        
        int i = offset - LABEL_SZ;
        for (; i < offset; i++) {
            if (buf[i] != TEMPLATE[i]) {
                return -1;
            }
        }
        
        // Skipping stops at the field's last byte, so an all-blank field lands on a space and
        // yields -1.
        for (; buf[i] == ' ' && i < (offset + NUMLEN - 1); i++);
        
        long rv = 0;
        for (; buf[i] != '\n'; i++) {
            
            if (buf[i] < '0' || buf[i] > '9') {
                return -1;
            }
            
            rv = 10L * rv + (buf[i] - '0');
        }
            
        return rv;
    }
    
    public boolean isValid() {
        return (_maxsz != -1 && _head != -1 && _tail != -1);
    }
};
