package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * <p> TWGDbShortColumnFilter provides the ability
 * for the caller to filter on a single Short value which 
 * is equal to (i.e. <tt>column = value</tt>)
 * or not equal to (i.e. <tt>column != value</tt>) the values
 * contained in this object.
 *
 * <p> There is no need to create a <tt>TWGDbShortColumnFilter</tt>
 * object when performing neither <tt>column = value</tt>  
 * nor <tt>column != value</tt> validation.  Use the
 * <tt>TWGDbColumnFilter</tt> class for <tt>NULL</tt> and
 * <tt>NOT NULL</tt> validation.
 * 
 * <p> If this object has more than one column value, the column is
 * either filtered to equal one of the column values, or not equal to
 * any of the values, based on the operator.  For example, if this
 * filter has the column <tt>measurement</tt> and values are
 * <tt>( 0, 1, 3)</tt> and the operator is <tt>=</tt>, then the 
 * resultant filter would translate to:
 *
 *   <p> <tt> measurement = 0 OR measurement = 1 OR measurement = 3 </tt>
 *
 * <p> or if we change the operator as follows, then the resultant filter
 * would be:
 *
 *   <p> <tt> measurement != 0 AND measurement != 1 AND measurement != 3 </tt>
 *
 * @see TWGDbColumnFilter
**/

public class TWGDbShortColumnFilter
   extends TWGDbColumnFilter
   implements Serializable
{

// attributes
    /**
     * attributes serialVersionUID
     */
    static final long serialVersionUID = -7049923932965308783L;
    private TWGShortArray values;
    
    // Header structure definitions

    private final static int DATA_TYPE_OFFSET = 0;
    /**
     * Filter header: 4-byte data type at 0, 4-byte offset of the value array at 4; the parent's
     * fields follow at offset+8.
     */
    private final static int VALUES_OFF_OFFSET = 4;
    private final static int HEADER_SIZE = 8;

// *************************************************************************
// *****                       CONSTRUCTORS                            *****
// *************************************************************************

   public TWGDbShortColumnFilter( String columnFullName,
                                  String operation
                                ) throws TWGDbException
   {
      super( columnFullName, operation );
      values = new TWGShortArray();
   }
   
   /**
    * The parent reads its fields past the 8-byte header, and the value array is read from the
    * offset stored in that header, not from a fixed place.
    */
   protected TWGDbShortColumnFilter( byte[] buf, int offset, String version )
      throws TWGDbException
   {
      super( buf, offset+HEADER_SIZE, version );

      try
      {
         values = new TWGShortArray();
         values.readDataValue(buf, IntelByteBuffer.ReadLONG( buf, offset+VALUES_OFF_OFFSET ));
      } 
      catch( NullPointerException e )
      {
         String err = "Null pointer exception parsing column values from column filter parameters";
         TWGRas.error( 2L, err, e );
         throw new TWGDbParameterException( err, e );
      }
   }
   
   public TWGDbShortColumnFilter( String tableName,
                                  String columnName,
                                  String operation
                                ) throws TWGDbException
   {
      this( tableName+"."+columnName, operation );
   }

   public TWGDbShortColumnFilter( String columnFullName,
                                  String operation,
                                  short[] column_values
                                ) throws TWGDbException
   {
      super( columnFullName, operation );

      values = new TWGShortArray(column_values);
      
      // Range operators accept at most one value; = and != may take many, combined with OR and
      // AND.
      checkNumberOfValues();
   }
   
   public TWGDbShortColumnFilter( String tableName,
                                  String columnName,
                                  String operation,
                                  short[] column_values
                                ) throws TWGDbException
   {
      this( tableName+"."+columnName, operation, column_values );
   }
   
   /**
    * Create a new short column filter object from the passed
    * short column filter object; the values are copied from it.
    *    
    * @param  copyColFilter     short column filter object to be copied
    */   
   public TWGDbShortColumnFilter(TWGDbShortColumnFilter copyColFilter)
   {
      super(copyColFilter);
      values = new TWGShortArray(copyColFilter.getValues());
   }

   protected TWGDbColumnFilter createFilterInfo( Locale loc )
      throws TWGDbException
   {
      TWGDbShortColumnFilter infoFilter = new TWGDbShortColumnFilter( this );
      // The info filter shares this filter's values.
      infoFilter.values = this.values;
      infoFilter.setFilterInfo( loc );
      return infoFilter;
   }

   public void addColumnValue( short column_value )
      throws TWGDbException
   {
      values.appendValue( column_value );
      checkNumberOfValues();
   }

   public int getValueSize()
   {
      return values.getLength();
   }

   public short getValueAt( int column_index )
   {
      return values.getValueAt( column_index );
   }

   public short[] getValues()
   {
      return values.getValue();
   }

   public Vector getValuesAsObject()
   {
      Vector tempVector = new Vector();

      for( int i = 0; i < values.getLength(); i++ )
      {
         tempVector.addElement( new Short( values.getValueAt( i ) ) );
      }

      return tempVector;
   }

   public int getDataValueType()
   {
      return values.getDataValueType();
   }

   private void checkNumberOfValues()
      throws TWGDbException
   {
      String tempOperatorType = this.getOperator();

      if (( tempOperatorType.equals( ">" )  ) ||
          ( tempOperatorType.equals( "<" )  ) ||
          ( tempOperatorType.equals( "<=" ) ) ||
          ( tempOperatorType.equals( ">=" ) ))
      {
         if( values.getLength() > 1 )
         {
            // Checked after appending, so the value stays in the array even when this throws.
            throw new TWGDbException( "multiple values with '>' or '<' perator" );
         }
      }
   }
   
   public int setIntelByteBufferParms( byte[] buf, int offset )
      throws TWGDbException
   {
      IntelByteBuffer.WriteLONG( buf, this.getDataValueType(), offset+DATA_TYPE_OFFSET );
      // The parent is written after the header and returns where its data ends; the value array
      // goes there and its offset is patched back into the header.
      int next_offset = super.setIntelByteBufferParms( buf, offset+HEADER_SIZE );
      IntelByteBuffer.WriteLONG( buf, next_offset, offset+VALUES_OFF_OFFSET );
      next_offset = values.writeDataValue( buf, next_offset );
      return next_offset;
   }
   
   protected int getIntelByteBufferSize()
   {
      int offset = HEADER_SIZE;
      // Must match setIntelByteBufferParms: header, value array and parent part.
      offset += values.writeDataValueLength();
      offset += super.getIntelByteBufferSize();
      return offset;
   }

   public String toString()
   {
      String out = null;

      out = super.toString() +
            "  \tvalues:            " + getValuesAsObject();

      return out;
   }
}
