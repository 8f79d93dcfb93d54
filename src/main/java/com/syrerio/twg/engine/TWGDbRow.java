/*
 * Holds one row of column values as boxed objects in a Vect and reads them by 1-based column
 * number. A row is filled either by the add and set calls or by decoding a byte buffer in
 * initParmsByBuf, which reads one value for each entry of a JDBC Types array. Decoding can
 * optionally pass values through a shared TWGDbRowCache. To serialize a row, size the buffer with
 * getBufferLen, then call setBufferParms with the same types in the same order. Reading it back
 * must use that same types array, since the bytes carry no type tags.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.io.Serializable;
import java.sql.Types;

public class TWGDbRow implements Serializable {

    /**
     * Column values in column order, with element 0 holding column 1; the buffer code expects
     * Integer, Short, Long, Float, Double or String here.
     */
    private Vect values;
    static final long serialVersionUID = 2524816694175317093L;
    
    public TWGDbRow() {
        values = new Vect();
    }
        
    public TWGDbRow(int size) {
        values = new Vect(size);
    }
    
    /**
     * Decodes one row starting at offset into the fresh Vect; the end offset returned by
     * initParmsByBuf is dropped, so callers find the next row's start with getBufferLen.
     */
    protected TWGDbRow(byte[] buf, int offset, int types[], TWGDbRowCache cache) throws TWGDbException {
        values = new Vect();
        initParmsByBuf(buf, offset, types, cache);
    }
    
    /**
     * A null cache makes every decoded value a new object.
     */
    protected TWGDbRow(byte[] buf, int offset, int types[]) throws TWGDbException {
        this(buf, offset, types, null);
    }
    
    public void addColumnValue(Object value) {
        values.addElement(value);
    }
    
    public void setColumnValue(Object value, int index) {
        //index is 1-based; internally we use 0-based for most of the objects
        values.setElementAt(value, index-1);
    }
    
    public void addColumnValue(String value) {
        values.addElement(value);
    }
    
    public void setColumnValue(String value, int index) {
        //index is 1-based; internally we use 0-based for most of the objects
        values.setElementAt(value, index-1); 
    }
    
    /**
     * Primitives are boxed here so that getBufferLen and setBufferParms, which test for Integer,
     * Short, Long, Float and Double, can size and write them; a value for a DATE column must
     * arrive as a long to be written as 8 bytes.
     */
    public void addColumnValue(int value) {
        values.addElement(new Integer(value));
    }
    
    public void setColumnValue(int value, int index) {
        //index is 1-based; internally we use 0-based for most of the objects
        values.setElementAt(new Integer(value), index-1); 
    }
    
    public void addColumnValue(short value) {
        values.addElement(new Short(value));
    }
    
    public void setColumnValue(short value, int index) {
        //index is 1-based; internally we use 0-based for most of the objects
        values.setElementAt(new Short(value), index-1); 
    }
    
    public void addColumnValue(long value) {
        values.addElement(new Long(value));
    }
    
    public void setColumnValue(long value, int index) {
        //index is 1-based; internally we use 0-based for most of the objects
        values.setElementAt(new Long(value), index-1); 
    }
    
    public void addColumnValue(float value) {
        values.addElement(new Float(value));
    }
    
    public void setColumnValue(float value, int index) {
        //index is 1-based; internally we use 0-based for most of the objects
        values.setElementAt(new Float(value), index-1); 
    }
    
    public void addColumnValue(double value) {
        values.addElement(new Double(value));
    }
    
    public void setColumnValue(double value, int index) {
        //index is 1-based; internally we use 0-based for most of the objects
        values.setElementAt(new Double(value), index-1); 
    }    

    public int getNumValues() {
		return values.size();
    }
    
    /**
     * Column 1 reads element 0, matching the 1-based setters.
     */
    public Object getValueAt(int column_index) {
        return values.elementAt(column_index - 1);
    }
    
    /**
     * Returns the row's own Vect, so changes made through it alter this row.
     */
    public Vect getValues() {
		return values;
    }
    
    protected int initParmsByBuf(byte[] buf, int offset, int[] types) throws TWGDbException {
        return initParmsByBuf( buf, offset, types, null);
    }

    /**
     * Returns the offset just past the last value read, so rows stored back to back can be decoded
     * in sequence. For example, types {INTEGER, SMALLINT, DOUBLE} read from offset 10 return 10 +
     * 4 + 2 + 8 = 24.
     */
    protected int initParmsByBuf(byte[] buf, int offset, int[] types, TWGDbRowCache cache) throws TWGDbException {
        int off = offset;
        for( int i = 0; i < types.length; i ++ ) {
            int type = types[i];
            switch( type ) {
                case Types.INTEGER:
                    if ( cache == null ) {
                        // INTEGER occupies 4 bytes, and this must match the 4 that getBufferLen
                        // counts for an Integer.
                        values.addElement( new Integer ( IntelByteBuffer.ReadLONG(buf, off)));
                    } else {
                        values.addElement( cache.getIntegerCache().getCachedValue( IntelByteBuffer.ReadLONG(buf, off) ) );
                    }
                    off += 4;
                    break;
                    
                case Types.DATE:
                // Type code 101 is decoded exactly like DATE, as an 8-byte value boxed in a Long.
                case 101:
                    if ( cache == null ) {
                        values.addElement( new Long ( IntelByteBuffer.ReadLong64(buf, off)));
                    } else {
                        values.addElement( cache.getLongCache().getCachedValue( IntelByteBuffer.ReadLong64(buf, off) ) );
                    }
                    off += 8;
        	    break;
                        
                case Types.SMALLINT:
                    if ( cache == null ) {
                        values.addElement( new Short ( IntelByteBuffer.ReadSHORT(buf, off)));
                    } else {
                        values.addElement( cache.getShortCache().getCachedValue( IntelByteBuffer.ReadSHORT(buf, off) ) );
                    }
                    off += 2;
		    break;
                    
                case Types.CHAR:
                case Types.VARCHAR:
                    String stringValue;
                    if ( cache == null ) {
                        stringValue = IntelByteBuffer.ReadCompUnicode(buf, off);
                    } else {
                        // The decoded string goes through the shared StringCache, so equal strings
                        // across rows can share one object.
                        stringValue = cache.getStringCache().getCachedValue( IntelByteBuffer.ReadCompUnicode(buf, off) );
                    }
                    values.addElement( stringValue );
                    // Strings have no fixed width, so the offset moves by GetCompUnicodeLength of
                    // the string just read, the same measure the writer and getBufferLen use.
                    off += IntelByteBuffer.GetCompUnicodeLength( stringValue);
                    break;
                    
                case Types.DOUBLE:
                    if ( cache == null ) {
                        values.addElement( new Double( IntelByteBuffer.ReadDouble(buf, off)));
                    } else {
                        values.addElement( cache.getDoubleCache().getCachedValue( IntelByteBuffer.ReadDouble(buf, off) ) );
                    }
                    off += 8;
                    break;
                    
                case Types.REAL:
                    if ( cache == null ) {
                        values.addElement( new Float( IntelByteBuffer.ReadFloat(buf, off)));
                    } else {
                        values.addElement( cache.getFloatCache().getCachedValue( IntelByteBuffer.ReadFloat(buf, off) ) );
                    }
                    off += 4;
                    break;
                    
                default:
                    // Values decoded before an unknown type code stay appended to the row when
                    // this throws.
                    throw new TWGDbException("Invalid Column Data Type");
            } // end of switch statement
        } // end of for loop
        return off;
    }

/*
 *  Purpose:
 *        The function initializes the buffer based on global values
 *  
 *  Requires:
 *        buffer to have correct length as specified by getBufferLen();
 *        types array MUST be consistent with actual types
 *
 *  Returns:
 *        index to next available byte
 *
 */   
    protected int setBufferParms(byte[] buf, int offset, int[] types) throws TWGDbException {
        int off = offset;
        
        // Checked before any byte is written, so a count mismatch leaves the buffer untouched.
        if ( types.length != values.size() )
            throw new TWGDbException (" Size of the row isn't equals to the size of data types  passed!");

        for( int i = 0; i < values.size(); i++ ) {
            int type = types[i];
            switch( type ) {
                case Types.INTEGER:
                    // Each cast assumes the stored class matches the declared type; a Long under
                    // INTEGER, for example, raises ClassCastException partway through the buffer.
                    off = IntelByteBuffer.WriteLONG( buf, ((Integer)values.elementAt(i)).intValue(), off );
                    break;

                case Types.DATE:
		case 101:
                    off = IntelByteBuffer.WriteLong64( buf, ((Long)values.elementAt(i)).longValue(), off );
                    break;
                        
                case Types.SMALLINT:
                    off = IntelByteBuffer.WriteSHORT( buf, ((Short)values.elementAt(i)).shortValue(), off ); 
                    break;
                    
                case Types.CHAR:
                case Types.VARCHAR:
                    String stringValue = (String)values.elementAt(i);
                    off = IntelByteBuffer.WriteCompUnicode( buf, stringValue, off ); 
                    break;
               
                case Types.DOUBLE:
                    off = IntelByteBuffer.WriteDouble( buf, ((Double)values.elementAt(i)).doubleValue(), off ); 
                    break;
                    
                case Types.REAL:
                    off = IntelByteBuffer.WriteFloat( buf, ((Float)values.elementAt(i)).floatValue(), off ); 
                    break;
                    
                default:
                    throw new TWGDbException("Invalid Column Data Type");
            } // end of switch statement
        } // end of for loop
        // The next row can be written starting at the returned offset.
        return off;
    }
    
    
/*
 *  Purpose:
 *        The function returns the corect length of the buffer to 
 *        hold all values from the row
 *  Requires:
 *        None
 *  Returns:
 *        len - length of the buffer. 
 */   
    public int getBufferLen() {

        int len = 0;
        Object value = null;
            
        // The size comes from each value's runtime class, not from a types array, and a null or
        // any other class adds nothing. For example, Integer, Short and Double values give 4 + 2 +
        // 8 = 14.
        for( int i = 0; i < values.size(); i++ ) {
            value = values.elementAt(i);


            if (value instanceof Integer) { 

                len += 4;
                     
            } else if (value instanceof String) {  
        
                    
                len += IntelByteBuffer.GetCompUnicodeLength((String)value);

                
            } else if (value instanceof Long ) {


                len += 8;

                        
            } else if (value instanceof Double ) {

                len += 8;
                        

            } else if (value instanceof Float ) {


                len += 4;
                        

            } else if (value instanceof Short ) {

                len += 2;
                       

            }
            
        } // end of for loop

        return len;
    }

	public String toString(){
		String out = null;
		out = " TWGDbRow Object: \n \t" + values.toString();
		return out;
	}
    
}
