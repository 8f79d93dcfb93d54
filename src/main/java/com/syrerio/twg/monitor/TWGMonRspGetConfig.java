package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGDoubleArray;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFloatArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Response that carries configuration values, each keyed by a string and typed by a DataValue,
 * held in a StringSortSet.
 */
public class TWGMonRspGetConfig extends TWGMonRsp implements Serializable, TWGByteStreamable {

    static final long serialVersionUID = -2883504870478294558L;

    /****************************************************************************
    * private data members
    ****************************************************************************/
    private int version = 1;  // Serialization version
    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    StringSortSet configArray = null;
    
    /****************************************************************************
     * Methods
     ****************************************************************************/

    public TWGMonRspGetConfig() {
        configArray = new StringSortSet();
    }
    /**
     * Allow object to be created with its byte stream representation.  This will load all
     * object specific data elements.
     * @param iBuf - the IntelByteBuffer that contains the bytestream
     */
    public TWGMonRspGetConfig(IntelByteBuffer iBuf) throws TWGByteStreamException {
        super(iBuf);
        int finalOffset = iBuf.GetOffset();
        // The length is measured from the length field, giving the offset of the next object.
        finalOffset = finalOffset + iBuf.ReadLONG();
        configArray = new StringSortSet();
        
        version = iBuf.ReadLONG();

        // verify that the version of this object matches the version of the bytestream
        if (version >= CURRENT_BYTESTREAM_VERSION) {
            // Entries are read as key, type code and value, in the order writeIntelByteBuffer
            // writes them.
            int count = iBuf.ReadLONG();
            for (int index = 0; index < count; index++) {
                String key = iBuf.ReadCompUnicode();
                DataValue val = null;
                // This code selects which empty DataValue is created to read the value; it must
                // match getDataValueType on the writing side.
                int datatype = iBuf.ReadLONG();
                // create an empty DataValue of the streamed type
                switch (datatype) {
                    case 0:
                        val = new TWGString();
                        break;
                    case 1:
                        val = new TWGStringArray();
                        break;
                    case 2:
                        val = new TWGLong();
                        break;
                    case 3:
                        val = new TWGLongArray();
                        break;
                    case 4:
                        val = new TWGInteger();
                        break;
                    case 5:
                        val = new TWGIntegerArray();
                        break;
                    case 6:
                        val = new TWGShort();
                        break;
                    case 7:
                        val = new TWGShortArray();
                        break;
                    case 8:
                        val = new TWGByte();
                        break;
                    case 9:
                        val = new TWGByteArray();
                        break;
                    case 10:
                        val = new TWGBoolean();
                        break;
                    case 11:
                        val = new TWGBooleanArray();
                        break;
                    case 12:
                        val = new TWGDate();
                        break;
                    case 13:
                        val = new TWGDouble();
                        break;
                    case 14:
                        val = new TWGDoubleArray();
                        break;
                    case 15:
                        val = new TWGFloat();
                        break;
                    case 16:
                        val = new TWGFloatArray();
                        break;
                    case 17:
                        val = new TWGNLSString();
                        break;
                    default                            :
                        val = null;
                        break;
                }
                // An unknown type code ends decoding, because the value size cannot be known and
                // the entries after it cannot be found.
                if (val == null) {
                    String message =
                            "TWGMonRspGetConfig: UnExpected DataValue Type = " + datatype;
                    throw new TWGByteStreamException(message);
                }
                // readDataValue works on the raw array and returns the offset past the value, so
                // the buffer's own offset must be moved to it.
                int off = val.readDataValue(iBuf.GetBuffer(), iBuf.GetOffset());
                iBuf.SetOffset(off);
                // InsertValue is used here, while addConfigRecord uses AddUpdate; entries are
                // inserted exactly as streamed.
                configArray.InsertValue(key,val);
            }
            // re-set the offset to the start of the next object
            iBuf.SetOffset(finalOffset);
        } else {
            String message =
                    "TWGMonRspGetConfig: Unsupported version = " + version +
                    " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }

    }
    
    /*
     * @see TWGByteStreamable#getIntelByteBufferSize()
     */
    public int getIntelByteBufferSize() {
        // Each entry adds the key string, 4 bytes for its type code and the value's own length.
        int offset = 0;
        
        // include the size of the parent object
        offset += super.getIntelByteBufferSize();
        
        // size of the number of bytes in this object
        offset += 4;
        
        // size of "version" (int)
        offset += 4;

        // size of the configArray count 
        offset += 4;
        
        int count = configArray.Length();

        for (int index = 0; index < count; index++) {
            String key = configArray.GetValue(index);
            // size of the key string
            offset += IntelByteBuffer.GetCompUnicodeLength(key);
            // size of long type indicator
            offset += 4;
            // size of the DataValue
            DataValue val = (DataValue)configArray.GetObject(index);
            offset += val.writeDataValueLength();
        }
        return offset;
    }

    /*
     * @see TWGByteStreamable#writeIntelByteBuffer(IntelByteBuffer)
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();
        // create extra room to save the number of bytes in this object
        iBuf.SetOffset(initOffset + 4);
        
        iBuf.WriteLONG(version);
       
       
        int count = configArray.Length();
        iBuf.WriteLONG(count);
        for (int index = 0; index < count; index++) {
            String key = configArray.GetValue(index);
            DataValue val = (DataValue)configArray.GetObject(index);
            iBuf.WriteCompUnicode(key);
            // The type code goes before the value so the reader can create the matching DataValue
            // before reading it.
            iBuf.WriteLONG(val.getDataValueType());
            // writeDataValue writes into the raw array and returns the end offset, which is then
            // copied back into iBuf.
            int off = val.writeDataValue(iBuf.GetBuffer(), iBuf.GetOffset());
            iBuf.SetOffset(off);
        }
        
        // Calculate the length of this particular object and go back and
        // fill in the length into the beginning of the object.
        int finalOffset = iBuf.GetOffset();
        // Back-fills the length, covering the length field, the version, the count and all
        // entries.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }
    
    /**
     * Add a DataValue into the response payload
     * 
     * @param key The key identifying this data
     * @param value a DataValue Object containing the requested data
     */
    public void addConfigRecord(String key,DataValue value) {
        // AddUpdate is used so that adding a key again uses the update path instead of a plain
        // insert.
        configArray.AddUpdate(key,value);
    }
    
    public String[] getAllKeys() {
        return configArray.GetValues();
    }
    
    public DataValue getValueByKey(String key) {
        DataValue result = null;
        // Only the first match is returned; null means the key is absent.
        Object[] dataArray = configArray.FindAll(key);
        if (dataArray.length > 0)
            result = (DataValue)dataArray[0];
        return result;
    }
}
