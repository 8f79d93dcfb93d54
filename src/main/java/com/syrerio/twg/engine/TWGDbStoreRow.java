package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/*
	Instance of this class represents the following structure in Intel-ByteBuffer

	struct {
		LONG table_name_off;		/* Offset to table name string *\/
		LONG number_of_columns;
		LONG first_column_off;		/* Offset to first column *\/
		struct {
			LONG column_token_off;	/* Offset to column name string *\/
			LONG data_type; 	/* Data type info *\/
			LONG column_value_off;	/* Offset to column value *\/
		} [variable number_of_columns];
		LONG controlFlags;	/* Optional control flags *\/
	} [Variable Sized];


 */



/**
 * This is the super class for row data for the database update
 * command
 *
 * @see TWGDbStoreRowsCmd
*/

public class TWGDbStoreRow extends TWGDbRow implements Serializable {

	/**
	 * Table the row targets. It is written as the first string after the header, and its offset
	 * also tells the reader whether a flags word is present.
	 */
	private String table_name;
	/**
	 * Column tokens, kept index-aligned with the values held by the superclass. Index i of each
	 * list names and holds the same column.
	 */
	private Vect columns;

	/**
	 * Sent as bits 0x0001 and 0x0002 of the trailing flags word. Both may be set at once.
	 */
	private boolean update_only = false;
	private boolean delete_only = false;

	static final long serialVersionUID = 3960044115255519599L;
	private static final int TABLE_NAME_OFF_OFFSET = 0;
	private static final int NUMBER_OF_COLUMNS_OFFSET = 4;
	private static final int FIRST_COLUMN_OFF_OFFSET = 8;
	private static final int UPDATE_ONLY_FLAG = 0x0001;
	private static final int DELETE_ONLY_FLAG = 0x0002;


	/**
	 * Class constructor
	 * @param table the database table to store the column data into
 	 */
	public TWGDbStoreRow(String table) {
		table_name = table;
		columns = new Vect();
		update_only = false;	
		delete_only = false;	
	}


	/**
	 * Class constructor creating row data for the Store Rows
	 *	command based on a buffer of data received from the engine
	 * @param buf a buffer of data from the content of a Store Rows
	 *	Command.
	 * @param version a version string for the DbRow
 	 */
	protected TWGDbStoreRow(byte buf[], String version) 
		throws TWGDbException {

		/*
		 *	Set the columns vector to an empty vector.  We might not
		 *	have any columns if the caller is only passing delete info.
		 *	Also, set delete_only/udpate_only flags to false.. they will be
		 *	set later on if necessary
		 *
		 */


		columns = new Vect();
		update_only = false;	
		delete_only = false;	


		try {
			int name_off = IntelByteBuffer.ReadLONG (buf, TABLE_NAME_OFF_OFFSET);
			table_name = IntelByteBuffer.ReadCompUnicode (buf, name_off);

			/* Loop for each column; fill in the data */
			int numColumns = IntelByteBuffer.ReadLONG (buf, NUMBER_OF_COLUMNS_OFFSET);
			int column_start;
			// Offsets 8 onward form a table with one LONG per column. Each gives the position in
			// buf of that column's 12-byte record: token offset, type code, value offset.
			int nextColumnOffset_offset = FIRST_COLUMN_OFF_OFFSET;
			int token_name_offset, value_offset, column_type; 
			for (int i = 0; i < numColumns; i++, nextColumnOffset_offset += 4) {
				column_start = IntelByteBuffer.ReadLONG (buf, nextColumnOffset_offset);    
				token_name_offset = IntelByteBuffer.ReadLONG (buf, column_start);
				column_type = IntelByteBuffer.ReadLONG (buf, column_start + 4);
				value_offset = IntelByteBuffer.ReadLONG (buf, column_start + 8);

				String token_name = IntelByteBuffer.ReadCompUnicode (buf, token_name_offset);

				/* Type codes: 0 string, 2 long, 4 int, 6 short, 13 double, 15 float */
				switch (column_type) {
				case 0:
								addColumnValue (token_name,
										IntelByteBuffer.ReadCompUnicode (buf, value_offset));
										break;

				case 4:
								addColumnValue (token_name,
										IntelByteBuffer.ReadLONG (buf, value_offset));
										break;

				case 2:
								addColumnValue (token_name,
										IntelByteBuffer.ReadLong64 (buf, value_offset));
										break;

				case 6:
								addColumnValue (token_name,
										IntelByteBuffer.ReadSHORT (buf, value_offset));
										break;
				case 13:
								addColumnValue (token_name,
										IntelByteBuffer.ReadDouble (buf, value_offset));
										break;

				case 15:
								addColumnValue (token_name,
										IntelByteBuffer.ReadFloat (buf, value_offset));
										break;
				// Any other code aborts the whole row, and the columns already added are lost with
				// the object.
				default:
										{
											String err = new StringBuffer()
												.append("TWGDbStoreRow.constructor: Unsupported data type = ")
												.append(column_type).toString();
											TWGRas.error (2L, err);
											throw new TWGDbException(err);
										}
				}                    
			}

			/*
			 * If we have not reached the name offset yet
			 * we have flags
			 */

			if (nextColumnOffset_offset+4 <= name_off) {
				int flgs = IntelByteBuffer.ReadLONG(buf,nextColumnOffset_offset);	

				if ((flgs & UPDATE_ONLY_FLAG) == UPDATE_ONLY_FLAG) {
					update_only = true;
				}

				if ((flgs & DELETE_ONLY_FLAG) == DELETE_ONLY_FLAG) {
					delete_only = true;
				}
			} 
  
		} catch (NullPointerException e) {
			String err = "Null pointer exception parsing Store Row data";
			TWGRas.error (2L, err, e);
			throw new TWGDbParameterException (err, e);
		}
	}



	/**
	 * Internal method to copy the current store row data to
	 * a supplied Command paramater buffer. The data is saved as
	 * a parameter in the supplied command.
	 *
	 * @param cmd the command object to set the paramater data in
	 * @param version version of the transmission data
	 */
	protected void setIntelByteBufferParms(Command cmd,String version) 
			throws TWGDbException {

		// The buffer is sized once and never grown, so getIntelByteBufferSize must count exactly
		// the bytes written below for every value type.
		int buffSize = getIntelByteBufferSize();
		byte[] buf = new byte[buffSize];

                // 8 bytes cover the name offset and column count, 4 bytes go to each column
                // offset, and 4 to the flags word. For example, 3 columns give 24, where the table
                // name starts.
                int header_size = 8 + (columns.size()*4) + 4;

		IntelByteBuffer.WriteLONG(buf,header_size,TABLE_NAME_OFF_OFFSET);
		int start_of_column = 
			IntelByteBuffer.WriteCompUnicode(buf,table_name,header_size);

		int numColumns = columns.size();
		// The returned position, 8, is where the column offset table begins.
		int next_column_offset_offset = 
			IntelByteBuffer.WriteLONG(buf,numColumns,NUMBER_OF_COLUMNS_OFFSET);

		Vect values = getValues();
		int column_type_offset;
		int column_value_offset_offset;
		int column_name_offset;
		int column_value_offset;
		// Each column is written as a 12-byte record, then its token string, then its value. The
		// next record starts where the value ends.
		for (int i = 0; i < numColumns; i++) {
			next_column_offset_offset = IntelByteBuffer.WriteLONG(buf,start_of_column,
				next_column_offset_offset);


			column_type_offset = start_of_column+4;
			column_value_offset_offset = column_type_offset+4;
			column_name_offset = column_value_offset_offset + 4;

			// The token string is placed right after the 12-byte record.
			IntelByteBuffer.WriteLONG(buf,column_name_offset,
								start_of_column);
			column_value_offset = 
				IntelByteBuffer.WriteCompUnicode(buf,(String)columns.elementAt(i),column_name_offset);
			IntelByteBuffer.WriteLONG(buf,column_value_offset,
						column_value_offset_offset);

			Object v = values.elementAt(i);
			if (v instanceof String) {
				// These type codes must match the ones the buffer constructor switches on.
				IntelByteBuffer.WriteLONG(buf,0,
						column_type_offset);
				start_of_column = IntelByteBuffer.WriteCompUnicode(buf,
						(String)v,column_value_offset);	
			} else if (v instanceof Integer) {
				IntelByteBuffer.WriteLONG(buf,4,
							column_type_offset);
				start_of_column = IntelByteBuffer.WriteLONG(buf,
							((Integer)v).intValue(),
							column_value_offset);	
			} else if (v instanceof Long) {
				IntelByteBuffer.WriteLONG(buf,2,
							column_type_offset);
				start_of_column = IntelByteBuffer.WriteLong64(buf,
							((Long)v).longValue(),
							column_value_offset);	
			} else if (v instanceof Short) {
				IntelByteBuffer.WriteLONG(buf,6,
							column_type_offset);
				start_of_column = IntelByteBuffer.WriteSHORT(buf,
							((Short)v).shortValue(),
							column_value_offset);	
			} else if (v instanceof Float) {
				IntelByteBuffer.WriteLONG(buf,15,
							column_type_offset);
				start_of_column = IntelByteBuffer.WriteFloat(buf,
							((Float)v).floatValue(),
							column_value_offset);	
			} else if (v instanceof Double) {
				IntelByteBuffer.WriteLONG(buf,13,
							column_type_offset);
				start_of_column = IntelByteBuffer.WriteDouble(buf,
							((Double)v).doubleValue(),
							column_value_offset);	
			} else {
				// getIntelByteBufferSize has already thrown for any other type, so this branch
				// runs only if the two type lists drift apart.
				String err = "TWGDbStoreRow.constructor: Unsupported data type";
				TWGRas.error (2L,err);
				throw new TWGDbException(err);			
			}
		}

		int flgs = 0x0000;
		if (update_only) {
			flgs |= UPDATE_ONLY_FLAG;
		}

		if (delete_only) {
			flgs |= DELETE_ONLY_FLAG;
		}

		// Fills the 4-byte slot reserved at the end of header_size, right after the last column
		// offset, where the reader looks for flags.
		next_column_offset_offset = IntelByteBuffer.WriteLONG(buf,flgs,
							next_column_offset_offset);

		// Each row becomes its own input parameter of the command.
		cmd.AttachInputParm (buf);
	}

	/*
	 * Returns private internal value indicating size needed for
	 * private Intel buffer used to write  parameter info for a
	 * transmission command.
	 *
	 */
	protected int getIntelByteBufferSize() throws TWGDbException {
		int numColumns = columns.size();
		int offset =0;
 		// Same header layout as in setIntelByteBufferParms.
 		offset = 8 + (numColumns*4) + 4;
		offset += IntelByteBuffer.GetCompUnicodeLength(table_name);

		// Three LONGs per column record.
		offset += numColumns*3*4;

		Vect values = getValues();
		// Per-type sizes must mirror the writes in setIntelByteBufferParms. For example, one
		// Integer column adds 12 + token length + 4.
		for (int i = 0; i < numColumns; i++) {
			offset += IntelByteBuffer.GetCompUnicodeLength((String)
					columns.elementAt(i));
			Object v = values.elementAt(i);
			if (v instanceof String) {
				offset += IntelByteBuffer.GetCompUnicodeLength(
						(String)v);
			} else if (v instanceof Integer) {
				offset += 4;
			} else if (v instanceof Long) {
				offset += 8;
			} else if (v instanceof Short) {
				offset += 2;
			} else if (v instanceof Float) {
				offset += 4;
			} else if (v instanceof Double) {
				offset += 8;
			} else {
				String err = new StringBuffer()
				    .append("TWGDbStoreRow.getIntelByteBufferSize: Unsupported data type for column ")
				    .append((String)columns.elementAt(i)).toString();
				TWGRas.error (2L,err);
				throw new TWGDbException(err);
			}	
		}
	

		return offset;
	}
					
	//Store columns and Values
	 
	/**
	 * Adds a column name and
	 * it's value to the row.
	 * @param column_token token for the database column 
	 * @param value the value to store
 	 */
	public void addColumnValue(String column_token, Object value) {
		// The value goes to the superclass list and the token to columns. Both lists must grow
		// together, or the serializer pairs tokens with the wrong values.
		super.addColumnValue(value);
		columns.addElement(column_token);
	}


	/**
	 * Adds a new string column name and
	 * it's value to the row.
	 * @param column_token token for the database column 
	 * @param value the value to store
 	 */
	public void addColumnValue(String column_token, String value) {
		super.addColumnValue(value);
		columns.addElement(column_token);
	}


	/**
	 * Adds a new integer column name
	 * and it's value to the row.
	 * @param column_token token for the database column
	 * @param value the value to store
 	 */
	public void addColumnValue(String column_token, int value) {
		super.addColumnValue(value);
		columns.addElement(column_token);
	}


	/**
	 * Adds a new short column name
	 * and it's value to the row.
	 * @param column_token token for the database column
	 * @param value the value to store
 	 */
	public void addColumnValue(String column_token, short value) {
		super.addColumnValue(value);
		columns.addElement(column_token);
	}


	/**
	 * Adds a new long column name
	 * and it's value to the row.
	 * @param column_token token for the database column
	 * @param value the value to store
 	 */
	public void addColumnValue(String column_token, long value) {
		super.addColumnValue(value);
		columns.addElement(column_token);
	}


	/**
	 * Adds a new float column name
	 * and it's value to the row.
	 * @param column_token token for the database column
	 * @param value the value to store
 	 */
	public void addColumnValue(String column_token, float value) {
		super.addColumnValue(value);
		columns.addElement(column_token);
	}


	/**
	 * Adds a new double column name
	 * and it's value to the row.
	 * @param column_token token for the database column
	 * @param value the value to store
 	 */
	public void addColumnValue(String column_token, double value) {
		super.addColumnValue(value);
		columns.addElement(column_token);
	}


	/**
	 * Returns the database table name for
	 * this row
	 **/
	public String getTableName() {
		return table_name;
	}

	/**
	 * Returns the column names associated with
	 * this rows value data. The order of column
	 * names matches the order values were added
	 * to the row.
	 */
	public Vect getColumns() {
		// Returns the live vector. Adding to it without a matching value breaks the pairing with
		// getValues().
		return columns;
	}

	/*
	 * Sets the flag indicating if the row should
	 * only be used for an update.
	 */
	public void setUpdateOnly(boolean flg) {
		update_only = flg;
	}

	/*
	 * Returns the flag indicating if the row should
	 * only be used for an update.
	 */
	public boolean getUpdateOnly() {
		return update_only;
	}

	/*
	 * Sets the flag indicating if the row should
	 * only be used for a deletion..
	 */
	public void setDeleteOnly(boolean flg) {
		delete_only = flg;
	}

	/*
	 * Returns the flag indicating if the row should
	 * only be used for a deletion.
	 */
	public boolean getDeleteOnly() {
		return delete_only;
	}



}
