package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.TimeZone;

/** 
 *	Builds TWGDbResultSet objects, either from a JDBC ResultSet or by adding
 *	rows and columns to an existing TWGDbResultSet.
 */
public class TWGDbResultSetBuilder {

	protected Vect selectColumnNames = new Vect();
	protected Vect selectRealColumnNames = new Vect();
	protected Vect selectColumnTypes = new Vect();
	protected Vect selectColumnLengths = new Vect();
	protected Vect selectFullColumnNames = new Vect();
	protected Vect tablesUsed = new Vect();
	protected Vect queryTableObjects = new Vect();
	private static TWGDbISOTimeParse isoparse = 
						new TWGDbISOTimeParse(TimeZone.getTimeZone("GMT"));
/**
 *  	Fills out the TWGDbResultSet, trs, with the data from the JDBC ResultSet obj.
 *  
 *		@param	obj Database ResultSet
 * 		@param  trs The TWGDbResultSet to be filled.
 *
 * 		@exception TWGDbSQLException If the JDBC driver throws an SQLException.
 * 		@exception TWGDbException Any other error that occurs.
 */
	public void getResultSet(ResultSet obj, 
							 TWGDbResultSet trs) 
	throws TWGDbSQLException, TWGDbException {

		// Scratch holders are declared before the try so the catch blocks can report the column
		// name, type, row and column reached when a failure occurs.
		Timestamp tempTimestamp = null;
		Date tempDate = null;
		String tempDatetime = "";
		String temp_date = "";
		String err = "";
		int i = 0;     		  // Column counter
		int rCount = 0;       // Row counter
		int rsColumnType = 0; // Type of the column
		int numberOfTables = 1;
		String rsColumnName = "";
		String rsColumnTypeName = "";
		Object columnValue = new Object();

		try {
			ResultSetMetaData rsmd = obj.getMetaData();
			// Only the count of tables is read here; tablesUsed is filled elsewhere.
			numberOfTables = tablesUsed.size(); 
		
			int numberOfcolumns = rsmd.getColumnCount();
			
			// Sized one more than the column count so it can be indexed by the 1-based JDBC column
			// number.
			boolean[] isMapped = new boolean[numberOfcolumns + 1];
			// Every column is tagged with the table of column 1, even when the query joins several
			// tables.
			String rsTableName = rsmd.getTableName(1);
			
			while (obj.next()){
				rCount++;
				TWGDbRow row = new TWGDbRow();
		
				// JDBC columns are 1-based, so the counter runs from 1 to numberOfcolumns
				// inclusive.
				for (i = 1; i <= numberOfcolumns; i++)  {
					
					rsColumnType = rsmd.getColumnType(i);
					rsColumnTypeName = rsmd.getColumnTypeName(i);
					rsColumnName = rsmd.getColumnName(i);
					int rsColumnLength = rsmd.getColumnDisplaySize(i);
					
					String displayColumnName = rsColumnName;
					String columnToken = rsColumnName;
						
					switch (rsColumnType) {
							
						case Types.INTEGER : 
							int tempInt = obj.getInt(i);
							// wasNull must be checked right after the getter; SQL NULL is stored
							// as Integer.MAX_VALUE, so a real MAX_VALUE cannot be told apart from
							// NULL.
							if (obj.wasNull()) {
								columnValue = new Integer(Integer.MAX_VALUE);
							}
							else {
								columnValue = new Integer(tempInt);
							}
							break;

						case Types.DECIMAL: 
						case Types.NUMERIC: 
							// Stored as an integer column
							rsColumnType = Types.INTEGER;	
							BigDecimal tempBigDecimal = obj.getBigDecimal(i);
	
							if (obj.wasNull()) {
								columnValue = new Integer(Integer.MAX_VALUE); 
							}
							else  {
								// The driver returns the value already scaled and the fraction
								// is dropped. For example, 123.45 with scale 2 is stored as
								// 123. intValue keeps only the low 32 bits of values
								// that do not fit in an int.
								columnValue = new Integer(tempBigDecimal.intValue());
							}
							break;	
	
						case Types.REAL: 
							float tempFloat = obj.getFloat(i);

							// NULL maps to Float.MAX_VALUE, following the same MAX_VALUE
							// convention as the other numeric types.
							if (obj.wasNull()) {
								columnValue = new Float(Float.MAX_VALUE);
							}
							else  {
								columnValue = new Float(tempFloat);
							}
							break;
							
						case Types.DOUBLE: 
							double tempDouble = obj.getDouble(i);

							if (obj.wasNull()) {
								columnValue = new Double(Double.MAX_VALUE);
							}
							else  {
								columnValue = new Double(tempDouble);
							}
							break;
							
						case Types.SMALLINT : 
							short tempShort = obj.getShort(i);

							if (obj.wasNull()) {
								columnValue = new Short(Short.MAX_VALUE);
							}
							else  {
								columnValue = new Short(tempShort);
							}
							break;
							
						case Types.CHAR : 
						case Types.VARCHAR : 
						    String tempString = obj.getString(i);
							// A string holding a NUL character is logged and replaced as a whole
							// by the single character 0xFFFF.
							if (tempString != null && tempString.indexOf((char)0x00) != -1)
							{
								TWGRas.debug(2L,
									"TWGDbResultSetBuilder encountered x'00' in colName = "
									+ rsColumnName + 
									", colTypeName = " + rsColumnTypeName +
									", colType = " + rsColumnType + ", " +
									" rowCount = " + rCount +
									", colCount = " + i);
								tempString = (char)0xFFFF + "";
							}
							if (tempString != null) {
								
								// Values are trimmed, so CHAR padding and any leading or trailing
								// blanks are lost.
								columnValue = new String(tempString.trim());
							}
							else {
								// SQL NULL strings are stored as the single character 0xFFFF, the
								// same value used for NUL-bearing strings.
								columnValue = new String((char)0xFFFF + "");
							}

							break;

						case Types.DATE:
							tempDate = obj.getDate(i);
							
							if(tempDate != null) {
								temp_date = (tempDate.toString()).trim();
								// The date is rendered as yyyy-mm-dd and re-parsed by the GMT
								// parser, giving epoch milliseconds at GMT midnight. A
								// ParseException is caught below and rethrown as a TWGDbException.
								long dateLong = isoparse.parseUsingYYMMDD(temp_date).getTime();								
								columnValue = new Long(dateLong);
							}
							else {
								// A NULL date becomes the epoch, 0 ms at GMT, so it cannot be told
								// apart from a real 1970-01-01.
								long dateLong = isoparse.parseUsingYYMMDD("1970-01-01").getTime();
								columnValue = new Long(dateLong);
							}
							break;
								
						// Any other SQL type, including BIGINT, TIMESTAMP and LOBs, aborts the
						// whole build.
						default:
							TWGRas.debug(2L,
								"TWGDbResultSetBuilder colName = " + rsColumnName + 
								", colTypeName = " + rsColumnTypeName +
								", colType = " + rsColumnType + ", " +
								" rowCount = " + rCount + ", colCount = " + i);
							throw new TWGDbException("Invalid Column Data Type");

						} // End SWITCH
							
						TWGDbQueryColumn queryColumn = new TWGDbQueryColumn(rsColumnName, 
								 											displayColumnName, 
								 											rsColumnType, 
								 											rsColumnLength, 
								 											columnToken, 
								 											true, 
								 											true,
								 											i, 
								 											rsTableName);

						// Column metadata is re-registered for every row under the same name and
						// index.
						trs.addColumnMetaData(rsColumnName, i, queryColumn);
						row.addColumnValue(columnValue);
					}	
					trs.addRow(row);
			} // end of while
			
		} catch (UnknownError e) {
				err = "TWGDbResultSetBuilder exception! " + e.getMessage() +
				" for colName = " + 
					  rsColumnName + ", colTypeName = " + rsColumnTypeName + ", " +
					  "colType = " + rsColumnType + ",  rowCount = " + rCount +
					  ", colCount = " + i;
			TWGRas.error(2L, err, e);
			throw new TWGDbException(err, e);
		} catch (SQLException e) {
				err = "TWGDbResultSetBuilder exception! " + e.getMessage() +
				" for colName = " + 
					  rsColumnName + ", colTypeName = " + rsColumnTypeName + ", " +
					  "colType = " + rsColumnType + ",  rowCount = " + rCount +
					  ", colCount = " + i;
			TWGRas.error(2L, err, e);
			throw new TWGDbSQLException(err, e);
		} catch (TWGDbException e) {
			err = "TWGDbResultSetBuilder exception! " + e.getMessage() +
				" for colName = " + 
					  rsColumnName + ", colTypeName = " + rsColumnTypeName + ", " +
					  "colType = " + rsColumnType + ",  rowCount = " + rCount +
					  ", colCount = " + i;
			TWGRas.error(2L, err, e);
			// This one is rethrown as-is so its type is kept, after logging the context.
			throw e;
		} catch (ParseException e) {
			err = "TWGDbResultSetBuilder exception! " + e.getMessage() +
				" for colName = " + 
					  rsColumnName + ", colTypeName = " + rsColumnTypeName + ", " +
					  "colType = " + rsColumnType + ",  rowCount = " + rCount +
					  ", colCount = " + i;
			TWGRas.error(2L, err, e);
			throw new TWGDbException(err, e);
		} 
		
	} 


/**
 *  	Adds a column to every row in the TWGDbResultSet, with the same value 
 *		in each row.
 *  
 * 		@param  trs The TWGDbResultSet to be extended.
 *		@param	columnValue The value stored in the new column.
 *
 * 		@exception TWGDbSQLException If the JDBC driver throws an SQLException.
 * 		@exception TWGDbException Any other error that occurs.
 */
	public void addColumn(TWGDbResultSet trs, 
							Object columnValue,
							String rsColumnName,
							int rsColumnType,
							int rsColumnLength,
							String rsTableName)
	throws TWGDbSQLException, TWGDbException {

		int numCols = trs.getColumnCount();
		int numRows = trs.getNumOfRows();
		
		int newColumn;
		if (numRows != 0) {
			// Assumes trs reports the total number of values across all rows and every row has the
			// same width. For example, 3 rows of 4 values give 12/3 + 1 = 5 as the new index.
			newColumn = (numCols/numRows) + 1;
		}
		else {
			newColumn = 1;
		}
 
		String displayColumnName = rsColumnName;
		String columnToken = rsColumnName;

/*
**	For each row in the current table, add the value at this column index
*/
		trs.setPosition(0);
		int rowCount = 1;

		while(trs.next()) {

			TWGDbRow dbRow = trs.getRow(rowCount++);

			TWGDbQueryColumn queryColumn = new TWGDbQueryColumn(rsColumnName, 
								 											displayColumnName, 
								 											rsColumnType, 
								 											rsColumnLength, 
								 											columnToken, 
								 											true, 
								 											true,
								 											newColumn, 
								 											rsTableName);
			trs.addColumnMetaData(rsColumnName, newColumn, queryColumn);
			dbRow.addColumnValue(columnValue);
		} 

/*
**	For an "empty" TWGDbResultSet for which rows were never added.
*/
		if(rowCount == 1 ) {
			TWGDbRow dbRow = trs.getRow(rowCount++);

			TWGDbQueryColumn queryColumn = new TWGDbQueryColumn(rsColumnName, 
								 											displayColumnName, 
								 											rsColumnType, 
								 											rsColumnLength, 
								 											columnToken, 
								 											true, 
								 											true,
								 											newColumn, 
								 											rsTableName);
			trs.addColumnMetaData(rsColumnName, newColumn, queryColumn);
			dbRow.addColumnValue(columnValue);
		}
	}

/**
 *  	Adds the metadata of a column to the TWGDbResultSet.
 *  
 * 		@param  trs The TWGDbResultSet to be updated.
 *
 * 		@exception TWGDbSQLException If the JDBC driver throws an SQLException.
 * 		@exception TWGDbException Any other error that occurs.
 */
	public void addColumnMetaData(TWGDbResultSet trs,
								  String rsColumnName,
								  int newColumn,
								  TWGDbQueryColumn queryColumn)
	throws TWGDbSQLException, TWGDbException {
		trs.addColumnMetaData(rsColumnName, newColumn, queryColumn);
	}

/**
 *  	Adds a new, empty row to the TWGDbResultSet.
 *  
 * 		@param  trs The TWGDbResultSet to be extended.
 *
 * 		@exception TWGDbSQLException If the JDBC driver throws an SQLException.
 * 		@exception TWGDbException Any other error that occurs.
 */
	public void newRow(TWGDbResultSet trs) 
	throws TWGDbSQLException, TWGDbException {
		TWGDbRow dbRow = new TWGDbRow();
		trs.addRow(dbRow);
	}

/**
 *  	Adds the given row to the TWGDbResultSet.
 *  
 * 		@param  trs The TWGDbResultSet to be extended.
 *		@param	trow The row to add.
 *
 * 		@exception TWGDbSQLException If the JDBC driver throws an SQLException.
 * 		@exception TWGDbException Any other error that occurs.
 */
	public void addRow(TWGDbResultSet trs, TWGDbRow trow) 
	throws TWGDbSQLException, TWGDbException {
		trs.addRow(trow);
	}

}
