package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGDataValue;

import java.util.Locale;
import java.util.StringTokenizer;

/**
  This is a utility class to assist in reading and writing routines to Service Desk
  commands.  The methods are used to read and write Single and Multi-Type Data
  Values.
*/

public class ServiceDeskUtil 
{  

   // This is used to specify that parameters are added to a command as an input parameter.
   public static final boolean INPUT_PARM = true;
   // This is used to specify that parameters are added to a command as an output parameter.
   public static final boolean OUTPUT_PARM = false;


   //======================================================================================
   //                                   U T I L I T I E S
   //======================================================================================

   // Send arguments to Service Desk

   /**
     Takes a String and adds the string to a command.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to add data to.
     @param s Data to add.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addStringToCommand( Command cmd, String s, boolean io )
   {
     // The buffer is sized to the string's encoded length, so the attached bytes hold just the
     // encoded string.
     int l = CompUnicodeString.GetEncodedLength( s );
     IntelByteBuffer b = new IntelByteBuffer( l );
     b.WriteCompUnicode( s );

     // True attaches to the input list and false to the output list, matching INPUT_PARM and
     // OUTPUT_PARM.
     if ( io )
         cmd.AttachInputParm( b.GetBuffer() );
     else
         cmd.AttachOutputParm( b.GetBuffer() );
   }

   /**
     Takes a String and adds the String to a command.  This is used by the Service Desk
     client software.
     <p>
     This method adds the string to an input argument.
     <p>
     @param cmd Command to add data to.
     @param s Data to add.
   */

   public static void addStringToCommand( Command cmd, String s )
   {
       // Delegates with INPUT_PARM, so the string is attached as an input parameter.
       ServiceDeskUtil.addStringToCommand( cmd, s, ServiceDeskUtil.INPUT_PARM );
   }


   /**
     Takes a int and adds the int to a command.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to add data to.
     @param i Data to add.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addIntToCommand( Command cmd, int i, boolean io )
   {
       // The int goes out as 4 bytes through WriteLONG and is read back with ReadLONG in
       // readIntFromCommand.
       IntelByteBuffer b = new IntelByteBuffer( 4 );
       b.WriteLONG( i );

       if ( io )
           cmd.AttachInputParm( b.GetBuffer() );
       else
           cmd.AttachOutputParm( b.GetBuffer() );
   }

   /**
     Takes a Int and adds the Int to a command.  This is used by the Service Desk
     client software.
     <p>
     This method adds the int to an input argument.
     <p>
     @param cmd Command to add data to.
     @param i Data to add.
   */

   public static void addIntToCommand( Command cmd, int i )
   {
       ServiceDeskUtil.addIntToCommand( cmd, i, ServiceDeskUtil.INPUT_PARM );
   }


   /**
     Takes a long and adds the long to a command.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to add data to.
     @param l Data to add.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addLongToCommand( Command cmd, long l, boolean io )
   {
       // The long goes out as 8 bytes through WriteLong64 and is read back with ReadLong64 in
       // readLongFromCommand.
       IntelByteBuffer b = new IntelByteBuffer( 8 );
       b.WriteLong64( l );
       if ( io )
           cmd.AttachInputParm( b.GetBuffer() );
       else
           cmd.AttachOutputParm( b.GetBuffer() );     
   }

   /**
     Takes a long and adds the long to a command.  This is used by the Service Desk
     client software.
     <p>
     This method adds the long to an input argument.
     <p>
     @param cmd Command to add data to.
     @param l Data to add.
   */

   public static void addLongToCommand( Command cmd, long l )
   {
       ServiceDeskUtil.addLongToCommand( cmd, l, ServiceDeskUtil.INPUT_PARM );
   }

   /**
     Takes a Service Desk Long Value Set (set of longs) and adds the set to a command.  This is used by the Service Desk
     client software.
     <p>
     The set is attached once, as an input or output argument depending on io.
     <p>
     @param cmd Command to add data to.
     @param lvs Service Desk LongValueSet Class to add to the command.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addLongValueSetToCommand( Command cmd, LongValueSet lvs, boolean io )
   {
       // The array is sized to the exact encoded length of the set, and the set is written from
       // offset 0.
       byte buf[] = new byte[ IntelByteBuffer.GetLongValueSetLength(lvs) ];

       IntelByteBuffer.WriteLongValueSet( buf, lvs, 0 );
       // The set is attached once, as input or output, so one call uses one parameter slot.
       if ( io )
           cmd.AttachInputParm( buf );
       else
           cmd.AttachOutputParm( buf );

   }

   /**
    * Delegates with INPUT_PARM, so the set is attached once as an input parameter.
    */
   public static void addLongValueSetToCommand( Command cmd, LongValueSet lvs )
   {
       ServiceDeskUtil.addLongValueSetToCommand( cmd, lvs, ServiceDeskUtil.INPUT_PARM );
   }

   /**
     Takes a boolean and adds the boolean to a command.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to add boolean to.
     @param b Value to add.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addBooleanToCommand( Command cmd, boolean b, boolean io )
   {
       // The boolean is encoded as a single byte, 1 for true and 0 for false.
       byte buf[] = new byte[ 1 ];

       if ( b == true )
           buf[0] = 1;
       else
           buf[0] = 0;

       if ( io )
           cmd.AttachInputParm( buf );
       else
           cmd.AttachOutputParm( buf );
   }

   /**
     Takes a boolean and adds the boolean to a command.  This is used by the Service Desk
     client software.
     <p>
     This method adds the boolean to an input argument.
     <p>
     @param cmd Command to add boolean to.
     @param b Value to add.
   */

   public static void addBooleanToCommand( Command cmd, boolean b )
   {
       ServiceDeskUtil.addBooleanToCommand( cmd, b, ServiceDeskUtil.INPUT_PARM );
   }



   /**
     Takes a DataValue Array and adds the Array to a command.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to add DataValue to.
     @param name Name value passed to cmd.
     @param values Array of DataValues to add.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addDataValuesToCommand( Command cmd, String name, DataValue values[], boolean io )
   {
       int numOfDataValues = 0;
       if ( values != null )
           numOfDataValues = values.length;

       // A null or empty array attaches no parameter at all, so every parameter attached after it
       // on the same command takes a lower index than it would otherwise.
       if ( numOfDataValues > 0 )
       {
           // The count of values is written with WriteLONG, so the length starts at 4 bytes to
           // hold it before the name and values are added.
           int row, len=4;
           byte buf[];
           int  off = 0;

           len += IntelByteBuffer.GetCompUnicodeLength( name );

           for ( row=0; row < numOfDataValues; row++ )
               len += ( 1 + values[row].writeDataValueLength() );

           buf = new byte[ len ];

           // The layout is the name, then the count, then a type byte and data for each value.
           // readDataValuesFromCommand reads it back in this order, so the two methods must change
           // together.
           off = IntelByteBuffer.WriteCompUnicode( buf, name, off );
           off = IntelByteBuffer.WriteLONG( buf, numOfDataValues, off );

           for ( row=0; row < numOfDataValues; row++ )
           {
               off = IntelByteBuffer.WriteUCHAR( buf, values[row].getDataValueType(), off );
               off = values[row].writeDataValue( buf, off );
           }

           if ( io )
               cmd.AttachInputParm( buf );
           else
               cmd.AttachOutputParm( buf );

       }
   }

   /**
     Takes a DataValue Array and adds the Array to a command.  This is used by the Service Desk
     client software.
     <p>
     This method adds the DataValue array to an input argument.
     <p>
     @param cmd Command to add DataValue to.
     @param name Name value passed to cmd.
     @param values Array of DataValues to add.
   */

   public static void addDataValuesToCommand( Command cmd, String name, DataValue values[] )
   {
       // Delegates with INPUT_PARM; a null or empty array still attaches nothing.
       ServiceDeskUtil.addDataValuesToCommand( cmd, name, values, ServiceDeskUtil.INPUT_PARM );
   }

   /**
     Takes a Locale, class, case-sensitive indicatior and adds these value
     to a command.  This is used by the Service Desk client software.
     <p>
     @param cmd Command to add DataValue to.
     @param loc Locale object
     @param objClass Object Class Name
     @param caseSensitive Case Sensitive Indicator
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addFindObjectArgumentsToCommand( Command cmd, 
                                                       Locale loc, 
                                                       String objClass, 
                                                       boolean caseSensitive, 
                                                       boolean io )
   {
       int off = 0;
       TWGBoolean _caseSensitive = new TWGBoolean( caseSensitive );

       // The length must equal the sum of the four writes below, because the array is allocated
       // once at this size. The fields are language, country, class name and the case flag, in
       // that order.
       int len =  CompUnicodeString.GetEncodedLength( loc.getLanguage() ) +
                  CompUnicodeString.GetEncodedLength( loc.getCountry() ) +
                  CompUnicodeString.GetEncodedLength( objClass ) +
                  _caseSensitive.writeDataValueLength();

       byte buf[] = new byte[ len ];

       // The write order here fixes the order in which the receiver must read these fields.
       off = IntelByteBuffer.WriteCompUnicode( buf, loc.getLanguage(), off );
       off = IntelByteBuffer.WriteCompUnicode( buf, loc.getCountry(), off );
       off = IntelByteBuffer.WriteCompUnicode( buf, objClass, off );
       // The case flag is written through TWGBoolean's own DataValue encoding, not as the single
       // byte that addBooleanToCommand uses.
       off = _caseSensitive.writeDataValue( buf, off );

       if ( io )
           cmd.AttachInputParm( buf );
       else
           cmd.AttachOutputParm( buf );

   }

   /**
     Takes a Locale, class, case-sensitive indicatior and adds these value
     to a command.  This is used by the Service Desk client software.
     <p>
     This method adds the data to an input argument.
     <p>
     @param cmd Command to add DataValue to.
     @param loc Locale object
     @param objClass Object Class Name
     @param caseSensitive Case Sensitive Indicator
   */

   public static void addFindObjectArgumentsToCommand( Command cmd, 
                                                       Locale loc, 
                                                       String objClass, 
                                                       boolean caseSensitive )
   {
       ServiceDeskUtil.addFindObjectArgumentsToCommand( cmd, loc, objClass, caseSensitive, ServiceDeskUtil.INPUT_PARM );
   }


   /**
     Takes a named DataValue and adds it to a command.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to add DataValue to.
     @param name name for value passed to cmd.
     @param value DataValue to add.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addNamedDataValueToCommand( Command cmd, String name, DataValue value, boolean io )
   {
       int len = 0;
       int off = 0;

       len += IntelByteBuffer.GetCompUnicodeLength( name );
       // One byte is added for the type tag written before the value.
       len += 1 + value.writeDataValueLength();

       byte buf[] = new byte[ len ];

       // The layout is the name, then the type byte, then the value. readNamedDataValueFromCommand
       // skips the name and reads the rest in the same order.
       off = IntelByteBuffer.WriteCompUnicode( buf, name, off );

       off = IntelByteBuffer.WriteUCHAR( buf, value.getDataValueType(), off );
       off = value.writeDataValue( buf, off );

       if ( io )
           cmd.AttachInputParm( buf );
       else
           cmd.AttachOutputParm( buf );

   }

   /**
     Takes a named DataValue and adds it to a command.  This is used by the Service Desk
     client software.  This method adds the parameter to an input field.
     <p>
     @param cmd Command to add DataValue to.
     @param name name for value passed to cmd.
     @param value DataValue to add.
   */

   public static void addNamedDataValueToCommand( Command cmd, String name, DataValue value )
   {
       ServiceDeskUtil.addNamedDataValueToCommand( cmd, name, value, ServiceDeskUtil.INPUT_PARM );
   }

   /**
     Takes a ObjectID list and adds each object ID as a long parameter to a command.
     Entries that are not valid numbers are skipped.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to add object IDs to.
     @param id_list Commaed delimited list of object IDs.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
   */

   public static void addObjectIDsToCommand( Command cmd, String id_list, boolean io )
   {
      // Empty tokens are dropped by the tokenizer, and tokens that are not plain numbers are
      // skipped. For example, "12,,x,7" attaches two long parameters, 12 and 7. " 7" with a
      // leading space fails to parse and is skipped too.
      StringTokenizer st = new StringTokenizer( id_list, "," );

      while ( st.hasMoreTokens() )
      {
         String tmp = st.nextToken();
         try 
         {
           // Each ID becomes its own 8-byte parameter, so the number of parameters added equals
           // the number of tokens that parse.
           long oid = Long.parseLong( tmp );
           ServiceDeskUtil.addLongToCommand( cmd, oid, io );
         }
         catch( NumberFormatException nfe )
         {
         }
      }

   }

   /**
     Takes a ObjectID list and adds each object ID as a long parameter to a command.
     This is used by the Service Desk client software.
     <p>
     This method adds the parameters to input fields.
     <p>
     @param cmd Command to add object IDs to.
     @param id_list Commaed delimited list of object IDs.
   */

   public static void addObjectIDsToCommand( Command cmd, String id_list )
   {
      // Delegates with INPUT_PARM, so each parsed ID becomes an input parameter.
      ServiceDeskUtil.addObjectIDsToCommand( cmd, id_list, ServiceDeskUtil.INPUT_PARM );
   }

   // Reading data from Service Desk

   /**
     Reads a String from a command.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
     @return String data fetched.
   */

   public static String readStringFromCommand( Command cmd, int index, boolean io )
   {
       // The reader expects the encoded string to start at offset 0 of the parameter.
       String s = null;
       byte b[] = null;

       if ( io )
           b = cmd.InputParm( index );
       else
           b = cmd.OutputParm( index );

       // A missing parameter returns null rather than an empty string.
       if ( b != null )
           s = IntelByteBuffer.ReadCompUnicode( b, 0 );

       return( s );
   }

   /**
     Reads a String from a command.  This is used by the Service Desk
     client software.
     <p>
     This method reads the String from an input field.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @return String data fetched.
   */

   public static String readStringFromCommand( Command cmd, int index )
   {
       return ServiceDeskUtil.readStringFromCommand( cmd, index, ServiceDeskUtil.INPUT_PARM );
   }

   /**
     Reads a integer command and returns the integer.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
     @return integer from command.
   */

   public static int readIntFromCommand( Command cmd, int index, boolean io )
   {
       int i = 0;
       byte b[] = null;

       if ( io )
           b = cmd.InputParm( index );
       else
           b = cmd.OutputParm( index );

       // A missing parameter returns 0, which cannot be told apart from a stored 0.
       if ( b != null )
           i = IntelByteBuffer.ReadLONG( b, 0 );

       return( i );
   }

   /**
     Reads a integer command and returns the integer.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @return integer from command.
   */

   public static int readIntFromCommand( Command cmd, int index )
   {
       return ServiceDeskUtil.readIntFromCommand( cmd, index, ServiceDeskUtil.INPUT_PARM );
   }


   /**
     Reads a long command and returns the long.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
     @return long from command.
   */

   public static long readLongFromCommand( Command cmd, int index, boolean io )
   {
       long l = 0;
       byte b[] = null;

       if ( io )
           b = cmd.InputParm( index );
       else
           b = cmd.OutputParm( index );

       // A missing parameter returns 0, which cannot be told apart from a stored 0. The value is
       // read as 8 bytes from offset 0, matching addLongToCommand.
       if ( b != null )
           l = IntelByteBuffer.ReadLong64( b, 0 );

       return( l );
   }

   /**
     Reads a long command and returns the long.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @return long from command.
   */

   public static long readLongFromCommand( Command cmd, int index )
   {
       return ServiceDeskUtil.readLongFromCommand( cmd, index, ServiceDeskUtil.INPUT_PARM );
   }


   /**
     Reads a boolean command and returns the boolean value.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
     @return boolean from command.
   */

   public static boolean readBooleanFromCommand( Command cmd, int index, boolean io )
   {
       // False is also returned when the parameter is missing.
       boolean bv = false;
       byte b[] = null;

       if ( io )
           b = cmd.InputParm( index );
       else
           b = cmd.OutputParm( index );

       // Only a first byte of exactly 1 reads as true. addBooleanToCommand writes 1 or 0, and any
       // other byte reads as false.
       if ( ( b != null ) && b[0] ==  1 )
           bv = true;

       return( bv );
   }

   /**
     Reads a boolean command and returns the boolean value.  This is used by the Service Desk
     client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @return boolean from command.
   */

   public static boolean readBooleanFromCommand( Command cmd, int index )
   {
       return ServiceDeskUtil.readBooleanFromCommand( cmd, index, ServiceDeskUtil.INPUT_PARM );
   }


   /**
     Reads a Multi-Type Data Value array from the command.
     This is used by the Service Desk client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
     @return DataValue array from command.
   */

   public static DataValue[] readDataValuesFromCommand( Command cmd, int index, boolean io )
   {
       // The array stays null when the parameter is missing.
       DataValue dv[] = null;
       byte b[] = null;

       if ( io )
           b = cmd.InputParm( index );
       else
           b = cmd.OutputParm( index );

       if ( b != null )
       {
           // The wrapper starts at offset 0, where the name begins.
           IntelByteBuffer buf = new IntelByteBuffer( b );

           // The name written by addDataValuesToCommand is passed over and not returned; only the
           // values come back.
           buf.SkipCompUnicode();
           int count = buf.ReadLONG();
           // A count of zero or less gives null, the same result as a missing parameter.
           if ( count > 0 )
           {
               dv = new DataValue[ count ];

               // From here on the static readers work with an explicit offset into the raw array.
               // The buffer's own cursor is used only to find where the values start.
               int off = buf.GetOffset();
               for ( int i=0; i<count; i++ )
               {
                   // The type byte picks the DataValue class, and that instance then reads its own
                   // bytes. Reading past the type byte keeps each value aligned with the next one.
                   int dv_type = IntelByteBuffer.ReadUCHAR( b, off );
                   off++;

                   dv[i] = TWGDataValue.makeInstanceByType( dv_type );
                   off = dv[i].readDataValue( b, off );
               }
           }
       }
       return( dv );
   }

   /**
     Reads a Multi-Type Data Value array from the command.  
     This is used by the Service Desk client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @return DataValue array from command.
   */

   public static DataValue[] readDataValuesFromCommand( Command cmd, int index )
   {
       return ServiceDeskUtil.readDataValuesFromCommand( cmd, index, ServiceDeskUtil.INPUT_PARM );
   }

   /**
     Reads a Service Desk Long Value Set (set of longs) from the command.
     This is used by the Service Desk client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
     @return LongValueSet from command.
   */

   public static LongValueSet readLongValueSetFromCommand( Command cmd, int index, boolean io )
   {
      LongValueSet lvs = new LongValueSet();
      byte b[] = null;

      if ( io )
          b = cmd.InputParm( index );
      else
          b = cmd.OutputParm( index );

      // A missing parameter returns an empty LongValueSet, not null.
      if ( b != null )
          lvs = IntelByteBuffer.ReadLongValueSet( b, 0 );

      return( lvs );
   }

   /**
     Reads a Service Desk Long Value Set (set of longs) from the command.
     This is used by the Service Desk client software.  This method reads the field
     from the input parm.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @return LongValueSet from command.
   */

   public static LongValueSet readLongValueSetFromCommand( Command cmd, int index )
   {
      return ServiceDeskUtil.readLongValueSetFromCommand( cmd, index, ServiceDeskUtil.INPUT_PARM );
   }

   /**
     Reads a single Multi-Type Data Value from the command.
     This is used by the Service Desk client software.
     <p>
     This method reads the DataValue from the input parm.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @return DataValue from command.
   */

   public static DataValue readNamedDataValueFromnCommand( Command cmd, int index )
   {
       // Reads from the input list by passing INPUT_PARM to the three-argument method.
       return ServiceDeskUtil.readNamedDataValueFromCommand( cmd, index, ServiceDeskUtil.INPUT_PARM );
   }


   /**
     Reads a single Multi-Type Data Value from the command.
     This is used by the Service Desk client software.
     <p>
     @param cmd Command to read data from.
     @param index Parameter number to use.
     @param io Must be INPUT_PARM or OUTPUT_PARM, specifies that the value is an input or output parm
     to the cmd.
     @return DataValue from command.
   */

   public static DataValue readNamedDataValueFromCommand( Command cmd, int index, boolean io )
   {
       byte b[] = null;
       DataValue dv = null;

       if ( io )
           b = cmd.InputParm( index );
       else
           b = cmd.OutputParm( index );

       // A missing parameter returns null.
       if ( b != null )
       {
           IntelByteBuffer buf = new IntelByteBuffer( b );

           // The name is skipped and not returned; only the typed value comes back.
           buf.SkipCompUnicode();
           int off = buf.GetOffset();

           // The single type byte decides which DataValue class is built to read the bytes that
           // follow.
           int dv_type = IntelByteBuffer.ReadUCHAR( b, off );
           off++;

           dv = TWGDataValue.makeInstanceByType( dv_type );
           off = dv.readDataValue( b, off );
       }
       return( dv );
   }


}
