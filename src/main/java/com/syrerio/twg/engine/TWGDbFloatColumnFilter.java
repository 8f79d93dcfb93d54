/*
 * Holds a filter on a float column: an operator from the base filter plus a list of float values.
 * The comparison operators >, <, <= and >= accept at most one value, which is checked when values
 * are passed in or appended. In a byte buffer the filter takes an 8-byte header (the data type at
 * the start, the position of the value block four bytes in), then the base filter's parameters,
 * then the values. The protected byte-array constructor reads that same layout back, and
 * getIntelByteBufferSize totals the same three parts that setIntelByteBufferParms writes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGFloatArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class TWGDbFloatColumnFilter extends TWGDbColumnFilter implements Serializable
{
  private TWGFloatArray values;
  static final long serialVersionUID = 1827941069746456873L;
  /**
   * Header positions are relative to the filter's start offset; the base-class data begins at
   * HEADER_SIZE.
   */
  private static final int DATA_TYPE_OFFSET  = 0;
  private static final int VALUES_OFF_OFFSET = 4;
  private static final int HEADER_SIZE       = 8;
 
  public TWGDbFloatColumnFilter(String columnFullName, String operation) throws TWGDbException
  {
    super(columnFullName, operation);
    values = new TWGFloatArray();
  }
  
  public TWGDbFloatColumnFilter(String tableName, String columnName, String operation) throws TWGDbException
  {
    this(tableName+"."+columnName, operation);
  }
  
  public TWGDbFloatColumnFilter(String columnFullName, String operation, float column_values[]) throws TWGDbException
  {
    super(columnFullName, operation);
    values = new TWGFloatArray(column_values);
    
    // Rejects, for example, operator "<" with values {1.0, 2.0}.
    checkNumberOfValues();
  }
  
  public TWGDbFloatColumnFilter(String tableName, String columnName, String operation, float column_values[]) throws TWGDbException
  {
    this(tableName + "." +columnName, operation, column_values);
  }
  
  public TWGDbFloatColumnFilter(TWGDbFloatColumnFilter copyColFilter)
  {
    super(copyColFilter);
    values  =   new TWGFloatArray(copyColFilter.getValues());
    
  }
  
  protected TWGDbFloatColumnFilter(byte buf[], int offset, String version) throws TWGDbException
  {
    // Base-class data sits after the header, while the value block is found through the absolute
    // position stored at offset+4.
    super(buf, offset + HEADER_SIZE, version);
    try {
      values = new TWGFloatArray();
      values.readDataValue(buf, IntelByteBuffer.ReadLONG(buf, offset + VALUES_OFF_OFFSET));
    }
    catch (NullPointerException e) {
      String err = "Null pointer exception parsing column values from column filter parameters";
      TWGRas.error(2L, err, e);
      // A malformed buffer that triggers a null pointer is reported as a parameter exception
      // instead.
      throw new TWGDbParameterException(err, e);
    }
  }
  
  protected TWGDbColumnFilter createFilterInfo(Locale loc)             throws TWGDbException
  {

    TWGDbFloatColumnFilter infoFilter = new TWGDbFloatColumnFilter(this);

    // The info filter shares this filter's values.
    infoFilter.values = values;
    infoFilter.setFilterInfo(loc);    
    return infoFilter;
  }
  
  public void addColumnValue(float column_value) throws TWGDbException
  {
    values.appendValue(column_value);
    // Under a comparison operator, appending a second value throws.
    checkNumberOfValues();
  }
  
  public int getValueSize()
  {
    return values.getLength();
  }
  
  public float getValueAt(int column_index)
  {
    return values.getValueAt(column_index);
  }
  
  public float[] getValues()
  {
    return values.getValue();
  }
  
  public Vector getValuesAsObject()
  {
    Vector tempVector = new Vector();
    
    for(int i=0; i < values.getLength(); i++)
       {
         tempVector.addElement(new Float(values.getValueAt(i)));
       }
    
    return tempVector; 
  }
  
  public int getDataValueType()
  {
    return values.getDataValueType();
  }
  
  private void checkNumberOfValues() throws TWGDbException
    {
      String tempOperatorType = getOperator();
      
      if(tempOperatorType.equals(">") || tempOperatorType.equals("<") || 
         tempOperatorType.equals("<=")|| tempOperatorType.equals(">="))
      {
        // Only a count above one fails; an empty list passes.
        if (values.getLength() > 1)
        {
          throw new TWGDbException("multiple values with '>' or '<' perator");
        }
      }
    }
  
  
  public int setIntelByteBufferParms(byte buf[], int offset) throws TWGDbException
  {
    IntelByteBuffer.WriteLONG(buf, getDataValueType(), offset + DATA_TYPE_OFFSET);
    // The base parameters are written right after the header and return the next free offset,
    // which becomes the value block's position recorded at offset+4.
    int next_offset = super.setIntelByteBufferParms(buf, offset + HEADER_SIZE);
    
    IntelByteBuffer.WriteLONG(buf, next_offset, offset + VALUES_OFF_OFFSET);
    next_offset = values.writeDataValue(buf, next_offset);

    // The result is the offset just past the values.
    return next_offset;
  }
  
  protected int getIntelByteBufferSize()
  {
    int offset = HEADER_SIZE;
    // Adds the value block's length to the 8 header bytes, then the base filter's share.
    offset += values.writeDataValueLength();
    offset += super.getIntelByteBufferSize();
    return offset;
  }
  
  public String toString()
  {
    String out = null;
    out = super.toString();

    out += ("  \tvalues:            " + getValuesAsObject());
    
    return out;
  }
}
