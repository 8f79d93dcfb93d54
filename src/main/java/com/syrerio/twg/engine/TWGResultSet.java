/*
 * Wraps one JDBC result set and forwards each shown method to it under the same pattern: the call
 * sits in a try block, and the catch passes any SQLException to handle, which reports it and gives
 * back the same object for the catch to throw. Apart from the wrapped reference, no state is kept,
 * so the cursor, pending updates, warnings and closed state all live in the wrapped set. Only
 * unwrap and isWrapperFor add logic, answering for the wrapper itself before they ask the wrapped
 * set. Objects the wrapped set returns, such as metadata, streams and LOBs, are handed out
 * unwrapped.
 */
package com.syrerio.twg.engine;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Delegating ResultSet that TWGStatement hands out for every driver result set. Each call is
 * forwarded to the wrapped driver result set; on any SQLException it first passes the exception
 * to TWGDbSqlExceptionHandler and then rethrows the same exception, so callers still see the
 * driver's failure.
 */
public class TWGResultSet implements ResultSet {
	/**
	 * The only state, set once by the constructor and never reassigned. If it is null, each
	 * forwarded call throws NullPointerException; that is not an SQLException, so handle never
	 * sees it.
	 */
	private ResultSet resultSet = null;

	/**
	 * The argument is not checked or copied; the caller keeps using the same driver object through
	 * this wrapper, and closing it goes through close below.
	 */
	public TWGResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	/**
	 * Returns the exception it was given, so each catch can write throw handle(SQLEx) in one
	 * expression. The rethrown object keeps its stack trace, SQL state and vendor code, so callers
	 * see the wrapped set's failure unchanged, after the handler has seen it.
	 */
	private static SQLException handle(SQLException SQLEx) {
		TWGDbSqlExceptionHandler.processSQLException(SQLEx);
		return SQLEx;
	}

	/**
	 * Checks the wrapper first, so unwrap(ResultSet.class) or unwrap(TWGResultSet.class) returns
	 * this wrapper rather than the driver object. Any other interface goes to the wrapped set, and
	 * its refusal comes back as an SQLException through handle.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this))
			return iface.cast(this);
		try { return resultSet.unwrap(iface); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Uses the same test as unwrap, so the two agree: true for any type this wrapper is an
	 * instance of, otherwise the wrapped set's answer.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		if (iface.isInstance(this))
			return true;
		try { return resultSet.isWrapperFor(iface); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Moves the wrapped cursor; false past the last row. A failure here, for example on a closed
	 * set, is reported through handle before it reaches the caller's loop.
	 */
	public boolean next() throws SQLException {
		try { return resultSet.next(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Closes the wrapped set but keeps the reference. Under JDBC, later calls on a closed result
	 * set throw SQLException, and each such call is reported through handle again.
	 */
	public void close() throws SQLException {
		try { resultSet.close(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Answers for the last getter called on the wrapped set; every getter here forwards to that
	 * same set, so a getter followed by wasNull pairs correctly through the wrapper.
	 */
	public boolean wasNull() throws SQLException {
		try { return resultSet.wasNull(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Index getters use JDBC's 1-based column numbers; an index of 0 or past the last column fails
	 * in the wrapped set and is reported through handle.
	 */
	public String getString(int columnIndex) throws SQLException {
		try { return resultSet.getString(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean getBoolean(int columnIndex) throws SQLException {
		try { return resultSet.getBoolean(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public byte getByte(int columnIndex) throws SQLException {
		try { return resultSet.getByte(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public short getShort(int columnIndex) throws SQLException {
		try { return resultSet.getShort(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public int getInt(int columnIndex) throws SQLException {
		try { return resultSet.getInt(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public long getLong(int columnIndex) throws SQLException {
		try { return resultSet.getLong(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public float getFloat(int columnIndex) throws SQLException {
		try { return resultSet.getFloat(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public double getDouble(int columnIndex) throws SQLException {
		try { return resultSet.getDouble(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The deprecated JDBC overload that takes a scale; it is forwarded as is, with no rounding
	 * here.
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		try { return resultSet.getBigDecimal(columnIndex, scale); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		try { return resultSet.getBytes(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Date getDate(int columnIndex) throws SQLException {
		try { return resultSet.getDate(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Time getTime(int columnIndex) throws SQLException {
		try { return resultSet.getTime(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		try { return resultSet.getTimestamp(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The returned stream reads from the wrapped set. Reads on it raise IOException, not
	 * SQLException, so they do not pass through handle.
	 */
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		try { return resultSet.getAsciiStream(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The deprecated JDBC Unicode stream getter, forwarded unchanged like the others.
	 */
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		try { return resultSet.getUnicodeStream(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		try { return resultSet.getBinaryStream(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Label getters leave label matching, including case and duplicate labels, to the wrapped set;
	 * an unknown label fails there and is reported through handle.
	 */
	public String getString(String columnLabel) throws SQLException {
		try { return resultSet.getString(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean getBoolean(String columnLabel) throws SQLException {
		try { return resultSet.getBoolean(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public byte getByte(String columnLabel) throws SQLException {
		try { return resultSet.getByte(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public short getShort(String columnLabel) throws SQLException {
		try { return resultSet.getShort(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public int getInt(String columnLabel) throws SQLException {
		try { return resultSet.getInt(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public long getLong(String columnLabel) throws SQLException {
		try { return resultSet.getLong(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public float getFloat(String columnLabel) throws SQLException {
		try { return resultSet.getFloat(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public double getDouble(String columnLabel) throws SQLException {
		try { return resultSet.getDouble(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		try { return resultSet.getBigDecimal(columnLabel, scale); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		try { return resultSet.getBytes(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Date getDate(String columnLabel) throws SQLException {
		try { return resultSet.getDate(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Time getTime(String columnLabel) throws SQLException {
		try { return resultSet.getTime(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		try { return resultSet.getTimestamp(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		try { return resultSet.getAsciiStream(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		try { return resultSet.getUnicodeStream(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		try { return resultSet.getBinaryStream(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Returns the wrapped set's warning chain, which is not reported through handle; only thrown
	 * SQLExceptions are.
	 */
	public SQLWarning getWarnings() throws SQLException {
		try { return resultSet.getWarnings(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void clearWarnings() throws SQLException {
		try { resultSet.clearWarnings(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Forwarded; a set that does not support positioned updates may throw here, and that failure
	 * goes through handle.
	 */
	public String getCursorName() throws SQLException {
		try { return resultSet.getCursorName(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Returns the wrapped set's own metadata object. SQLExceptions thrown by its methods go
	 * straight to the caller without passing through handle.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		try { return resultSet.getMetaData(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Object getObject(int columnIndex) throws SQLException {
		try { return resultSet.getObject(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Object getObject(String columnLabel) throws SQLException {
		try { return resultSet.getObject(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Returns the 1-based index of the label as the wrapped set resolves it; an unknown label
	 * becomes an SQLException reported through handle.
	 */
	public int findColumn(String columnLabel) throws SQLException {
		try { return resultSet.findColumn(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Like the byte streams, the Reader comes from the wrapped set, and failures while reading it
	 * bypass handle.
	 */
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		try { return resultSet.getCharacterStream(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Reader getCharacterStream(String columnLabel) throws SQLException {
		try { return resultSet.getCharacterStream(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		try { return resultSet.getBigDecimal(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		try { return resultSet.getBigDecimal(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Cursor-position queries are answered by the wrapped set; for an empty result, isBeforeFirst
	 * is false under JDBC.
	 */
	public boolean isBeforeFirst() throws SQLException {
		try { return resultSet.isBeforeFirst(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean isAfterLast() throws SQLException {
		try { return resultSet.isAfterLast(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean isFirst() throws SQLException {
		try { return resultSet.isFirst(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean isLast() throws SQLException {
		try { return resultSet.isLast(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Scrolling moves are JDBC operations for scrollable sets; on a TYPE_FORWARD_ONLY set the
	 * wrapped set throws, and that goes through handle.
	 */
	public void beforeFirst() throws SQLException {
		try { resultSet.beforeFirst(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void afterLast() throws SQLException {
		try { resultSet.afterLast(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean first() throws SQLException {
		try { return resultSet.first(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean last() throws SQLException {
		try { return resultSet.last(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public int getRow() throws SQLException {
		try { return resultSet.getRow(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Row numbers follow JDBC: positive counts from the first row and negative from the last, so
	 * absolute(-1) moves to the last row.
	 */
	public boolean absolute(int row) throws SQLException {
		try { return resultSet.absolute(row); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean relative(int rows) throws SQLException {
		try { return resultSet.relative(rows); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean previous() throws SQLException {
		try { return resultSet.previous(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Fetch direction and size are hints held by the wrapped set; nothing is stored in this
	 * wrapper.
	 */
	public void setFetchDirection(int direction) throws SQLException {
		try { resultSet.setFetchDirection(direction); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public int getFetchDirection() throws SQLException {
		try { return resultSet.getFetchDirection(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void setFetchSize(int rows) throws SQLException {
		try { resultSet.setFetchSize(rows); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public int getFetchSize() throws SQLException {
		try { return resultSet.getFetchSize(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Returns the wrapped set's ResultSet TYPE_ and CONCUR_ constants, which decide whether the
	 * scrolling and update methods below can succeed.
	 */
	public int getType() throws SQLException {
		try { return resultSet.getType(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public int getConcurrency() throws SQLException {
		try { return resultSet.getConcurrency(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * These flags come from the wrapped set and reflect only changes it detects itself.
	 */
	public boolean rowUpdated() throws SQLException {
		try { return resultSet.rowUpdated(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean rowInserted() throws SQLException {
		try { return resultSet.rowInserted(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public boolean rowDeleted() throws SQLException {
		try { return resultSet.rowDeleted(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Update methods change the current row or the insert row in the wrapped set only; nothing
	 * reaches the database until updateRow or insertRow. On a CONCUR_READ_ONLY set they throw,
	 * reported through handle.
	 */
	public void updateNull(int columnIndex) throws SQLException {
		try { resultSet.updateNull(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		try { resultSet.updateBoolean(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		try { resultSet.updateByte(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		try { resultSet.updateShort(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		try { resultSet.updateInt(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		try { resultSet.updateLong(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		try { resultSet.updateFloat(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		try { resultSet.updateDouble(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		try { resultSet.updateBigDecimal(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		try { resultSet.updateString(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		try { resultSet.updateBytes(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
		try { resultSet.updateDate(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateTime(int columnIndex, Time x) throws SQLException {
		try { resultSet.updateTime(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		try { resultSet.updateTimestamp(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The int-length stream overloads pass the length on unchanged; the wrapped set decides how
	 * many bytes or characters it reads.
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		try { resultSet.updateAsciiStream(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		try { resultSet.updateBinaryStream(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		try { resultSet.updateCharacterStream(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * For decimal values the third argument is the scale; for streams and readers it is the
	 * length, as JDBC defines it.
	 */
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		try { resultSet.updateObject(columnIndex, x, scaleOrLength); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
		try { resultSet.updateObject(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNull(String columnLabel) throws SQLException {
		try { resultSet.updateNull(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		try { resultSet.updateBoolean(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		try { resultSet.updateByte(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		try { resultSet.updateShort(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		try { resultSet.updateInt(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		try { resultSet.updateLong(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		try { resultSet.updateFloat(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		try { resultSet.updateDouble(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		try { resultSet.updateBigDecimal(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateString(String columnLabel, String x) throws SQLException {
		try { resultSet.updateString(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		try { resultSet.updateBytes(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateDate(String columnLabel, Date x) throws SQLException {
		try { resultSet.updateDate(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateTime(String columnLabel, Time x) throws SQLException {
		try { resultSet.updateTime(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
		try { resultSet.updateTimestamp(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		try { resultSet.updateAsciiStream(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
		try { resultSet.updateBinaryStream(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException {
		try { resultSet.updateCharacterStream(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		try { resultSet.updateObject(columnLabel, x, scaleOrLength); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
		try { resultSet.updateObject(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Under JDBC, valid only while the cursor is on the insert row after moveToInsertRow;
	 * otherwise the wrapped set throws, reported through handle.
	 */
	public void insertRow() throws SQLException {
		try { resultSet.insertRow(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Writes the pending updates of the current row; any constraint or other database failure
	 * comes back as an SQLException through handle.
	 */
	public void updateRow() throws SQLException {
		try { resultSet.updateRow(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Deletes the current row in the wrapped set and its table; rowDeleted afterwards reflects
	 * whatever the wrapped set reports.
	 */
	public void deleteRow() throws SQLException {
		try { resultSet.deleteRow(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Reloads the current row from the database, discarding updates not yet written by updateRow.
	 */
	public void refreshRow() throws SQLException {
		try { resultSet.refreshRow(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void cancelRowUpdates() throws SQLException {
		try { resultSet.cancelRowUpdates(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The wrapped set remembers the cursor; moveToCurrentRow returns to that row once the insert
	 * row is done.
	 */
	public void moveToInsertRow() throws SQLException {
		try { resultSet.moveToInsertRow(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void moveToCurrentRow() throws SQLException {
		try { resultSet.moveToCurrentRow(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Returns whatever the wrapped set reports as its statement; no wrapping is added, so calls on
	 * that statement do not go through this class.
	 */
	public Statement getStatement() throws SQLException {
		try { return resultSet.getStatement(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The type map is passed on for user-defined SQL type mapping; conversion is done entirely by
	 * the wrapped set.
	 */
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		try { return resultSet.getObject(columnIndex, map); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Ref, Blob, Clob and Array objects come back unwrapped, so SQLExceptions from their own
	 * methods bypass handle.
	 */
	public Ref getRef(int columnIndex) throws SQLException {
		try { return resultSet.getRef(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Blob getBlob(int columnIndex) throws SQLException {
		try { return resultSet.getBlob(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Clob getClob(int columnIndex) throws SQLException {
		try { return resultSet.getClob(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Array getArray(int columnIndex) throws SQLException {
		try { return resultSet.getArray(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
		try { return resultSet.getObject(columnLabel, map); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Ref getRef(String columnLabel) throws SQLException {
		try { return resultSet.getRef(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Blob getBlob(String columnLabel) throws SQLException {
		try { return resultSet.getBlob(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Clob getClob(String columnLabel) throws SQLException {
		try { return resultSet.getClob(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Array getArray(String columnLabel) throws SQLException {
		try { return resultSet.getArray(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The Calendar sets the time zone the wrapped set uses to build the value; the same object is
	 * passed on unchanged.
	 */
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		try { return resultSet.getDate(columnIndex, cal); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		try { return resultSet.getDate(columnLabel, cal); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		try { return resultSet.getTime(columnIndex, cal); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		try { return resultSet.getTime(columnLabel, cal); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		try { return resultSet.getTimestamp(columnIndex, cal); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		try { return resultSet.getTimestamp(columnLabel, cal); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * A column value that is not a valid URL fails in the wrapped set as an SQLException, reported
	 * through handle.
	 */
	public URL getURL(int columnIndex) throws SQLException {
		try { return resultSet.getURL(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public URL getURL(String columnLabel) throws SQLException {
		try { return resultSet.getURL(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The LOB, Ref and Array update overloads follow the same rule as the others: the value stays
	 * pending until updateRow or insertRow.
	 */
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		try { resultSet.updateRef(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {
		try { resultSet.updateRef(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		try { resultSet.updateBlob(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		try { resultSet.updateBlob(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		try { resultSet.updateClob(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateClob(String columnLabel, Clob x) throws SQLException {
		try { resultSet.updateClob(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		try { resultSet.updateArray(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateArray(String columnLabel, Array x) throws SQLException {
		try { resultSet.updateArray(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * RowId is a JDBC 4 type; a wrapped set without support throws
	 * SQLFeatureNotSupportedException, a subclass of SQLException, so it too goes through handle.
	 */
	public RowId getRowId(int columnIndex) throws SQLException {
		try { return resultSet.getRowId(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		try { return resultSet.getRowId(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		try { resultSet.updateRowId(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		try { resultSet.updateRowId(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Returns the wrapped set's HOLD_ or CLOSE_CURSORS constant, which tells whether the set
	 * survives a commit.
	 */
	public int getHoldability() throws SQLException {
		try { return resultSet.getHoldability(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Under JDBC, this is the one call that stays usable after close and returns true then.
	 */
	public boolean isClosed() throws SQLException {
		try { return resultSet.isClosed(); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The N-prefixed methods carry national character data; encoding is the wrapped set's
	 * business.
	 */
	public void updateNString(int columnIndex, String x) throws SQLException {
		try { resultSet.updateNString(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNString(String columnLabel, String x) throws SQLException {
		try { resultSet.updateNString(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNClob(int columnIndex, NClob x) throws SQLException {
		try { resultSet.updateNClob(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNClob(String columnLabel, NClob x) throws SQLException {
		try { resultSet.updateNClob(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public NClob getNClob(int columnIndex) throws SQLException {
		try { return resultSet.getNClob(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public NClob getNClob(String columnLabel) throws SQLException {
		try { return resultSet.getNClob(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The SQLXML object comes back unwrapped, so its own failures do not reach handle.
	 */
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		try { return resultSet.getSQLXML(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		try { return resultSet.getSQLXML(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
		try { resultSet.updateSQLXML(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
		try { resultSet.updateSQLXML(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public String getNString(int columnIndex) throws SQLException {
		try { return resultSet.getNString(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public String getNString(String columnLabel) throws SQLException {
		try { return resultSet.getNString(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		try { return resultSet.getNCharacterStream(columnIndex); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		try { return resultSet.getNCharacterStream(columnLabel); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The long-length overloads let lengths above Integer.MAX_VALUE through; the int versions
	 * above cannot express them.
	 */
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		try { resultSet.updateNCharacterStream(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		try { resultSet.updateNCharacterStream(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		try { resultSet.updateAsciiStream(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		try { resultSet.updateBinaryStream(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		try { resultSet.updateCharacterStream(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		try { resultSet.updateAsciiStream(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		try { resultSet.updateBinaryStream(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		try { resultSet.updateCharacterStream(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
		try { resultSet.updateBlob(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException {
		try { resultSet.updateBlob(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
		try { resultSet.updateClob(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateClob(String columnLabel, Reader x, long length) throws SQLException {
		try { resultSet.updateClob(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
		try { resultSet.updateNClob(columnIndex, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException {
		try { resultSet.updateNClob(columnLabel, x, length); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * Overloads without a length read the stream or reader to its end; the caller must keep it
	 * open until the update is done.
	 */
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		try { resultSet.updateNCharacterStream(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
		try { resultSet.updateNCharacterStream(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		try { resultSet.updateAsciiStream(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		try { resultSet.updateBinaryStream(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		try { resultSet.updateCharacterStream(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		try { resultSet.updateAsciiStream(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		try { resultSet.updateBinaryStream(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
		try { resultSet.updateCharacterStream(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The length-free LOB updates read the whole InputStream or Reader into the pending value, as
	 * with the stream updates above.
	 */
	public void updateBlob(int columnIndex, InputStream x) throws SQLException {
		try { resultSet.updateBlob(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateBlob(String columnLabel, InputStream x) throws SQLException {
		try { resultSet.updateBlob(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateClob(int columnIndex, Reader x) throws SQLException {
		try { resultSet.updateClob(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateClob(String columnLabel, Reader x) throws SQLException {
		try { resultSet.updateClob(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNClob(int columnIndex, Reader x) throws SQLException {
		try { resultSet.updateNClob(columnIndex, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	public void updateNClob(String columnLabel, Reader x) throws SQLException {
		try { resultSet.updateNClob(columnLabel, x); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The JDBC 4.1 typed getter: the wrapped set converts the column to the requested class or
	 * throws, reported through handle.
	 */
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		try { return resultSet.getObject(columnIndex, type); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}

	/**
	 * The same conversion by column label; like every forward here, a failure reaches the caller
	 * as the original SQLException.
	 */
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		try { return resultSet.getObject(columnLabel, type); } catch (SQLException SQLEx) { throw handle(SQLEx); }
	}
}
