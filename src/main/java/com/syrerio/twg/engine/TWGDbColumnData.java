package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntKeyTable;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * This class holds the column data and provides functions to read and write
 * to the hashtable.
 *
 */
public class TWGDbColumnData {

  /**
   * Keyed by trimmed token; adding a second column with the same trimmed token replaces the first
   * in this table and unmaps the old id in columnTokenId.
   */
  private HashTbl columnData; // The hash table storing the column values.
  /**
   * Only increases, so ids start at 1 and are never reused after removeColumn, which leaves gaps
   * that getTokenColumnNames skips.
   */
  private int columnSequenceNumber;
  private IntKeyTable columnTokenId;

  /**
   * Constructor of the TWGDbColumnData class, it creates empty
   * column containers.
   */
  public TWGDbColumnData() {
     columnData = new HashTbl();
     columnTokenId = new IntKeyTable();
     columnSequenceNumber = 0;
  }
    /**
   * This function gets iterator for all the columns.
   */
  public Enumeration getColumns() {
      return columnData.elements();
  }

   /**
   * This function gets iterator over tokens of all the columns.
   */
  public Enumeration getTokens() {
    return columnData.keys();
  }
  /**
   * This function gets iterator  over ids of all the columns.
   */
  public Enumeration getColumnIds() {
   return columnTokenId.GetKeys();
  }
     /**
   * This function will add a column into the hash table.
   * @param column The Column object to be stored.
   */
  public void addColumn(TWGDbColumn column) {
     // Tokens are trimmed on every add and lookup so surrounding spaces never make two keys
     // differ.
     String token = column.getTokenColumnName().trim();
     TWGDbColumn oldColumn = (TWGDbColumn)columnData.get(token);
     if (oldColumn != null) {
        columnTokenId.RemoveObject(oldColumn.getColumnId());
     }
     columnData.put(token,column);
     columnSequenceNumber++;
     // The id written into the column must match the key in columnTokenId, since ordering by id
     // drives getTokenColumnNames.
     column.setColumnId(columnSequenceNumber);
     addColumnId(columnSequenceNumber,token);
  }


   /**
   * This is a private function which is called by the addColumn()
   * method to add the columns ID to the mapping vector.
   * @param columnId The ID to be added to the mapping vector.
   * @param columnTokenName The token name mapped to this column Id
   */
  private void addColumnId(int columnId,String columnTokenName) {
     columnTokenId.InsertObject(columnId,columnTokenName);
  }


  /**
   * This function will remove a column from the hash table.
   * @param  token The token of the column to be removed.
   */
  public void removeColumn(String token) throws TWGDbException {
     token = token.trim();
    // The id is looked up before removal; an unknown token throws here and nothing is removed.
    int tempColumnId = getColumnId(token);
    columnData.remove(token);
    columnTokenId.RemoveObject(tempColumnId);
  }

   /**
   * This function will return the number of columns in the
   * hashtable.
   * @return columnSize The number of columns in the hash table.
   */

  public int columnSize() {
    return columnData.size();
  }

   /**
   * This function will return the column object corresponding to a token.
   * @param token The token of the column to be fetched.
   * @return TWGDbColumn The TWGDbColumn object associated with the token.
   */
  public TWGDbColumn getColumn(String token) throws TWGDbException {
    token = token.trim();
    // Throws rather than returning null, so every token-based getter below fails with
    // TWGDbException for an unknown token.
    TWGDbColumn col = (TWGDbColumn)columnData.get(token);
    if (col == null) {
        throw new TWGDbException(
          new StringBuffer()
          .append(" Column ")
          .append(token)
          .append(" not found in table definition.")
          .toString());
    }
    return (TWGDbColumn)columnData.get(token);
  }

    public TWGDbColumn getColumnByColumnRealName(String realName) throws TWGDbException {
       Enumeration columns = getColumns();
       TWGDbColumn column = null;
       TWGDatabase main_db;
		TWGDatabase tempMainDb;
		tempMainDb = TWGDatabase.getDatabase("TWGSERVER");
		main_db = tempMainDb;
		// Linear scan with a case-insensitive match on the possibly shortened real name; with
		// several matches the first in hash order wins.
		while (columns.hasMoreElements())
		{
			column = (TWGDbColumn)columns.nextElement();
			if (column.getRealColumnName().equalsIgnoreCase(realName))
			{
				return column;
			}
		}
		{
			throw new TWGDbException(
		      new StringBuffer()
		      .append(" Column ")
		      .append(realName)
		      .append(" not found in table definition.")
		      .toString());
		}
    }

     /**
   * This function will return the data type corresponding to a column token.
   * @param token The token for the column whose column type is to be fetched.
   * @return int The type of the column.
   */
  public int getColumnType(String token) throws TWGDbException {
      token = token.trim();
      TWGDbColumn tempColumn = getColumn(token);
      return(tempColumn.getColumnType());
  }
   /**
   * This function will return the realname of the Column
   * referenced by a token.
   * @param token The token of the column.
   * @return String The real column name for the column object referenced by the token.
   */
  public String getRealColumnName(String token)
    throws TWGDbException {

    token = token.trim();
      TWGDbColumn tempColumn = getColumn(token);
      return(tempColumn.getRealColumnName());
  }

   /**
   * This function will return the display name of the Column
   * referenced by a token.
   * @param token The token of the column.
   * @return String The display column name for the column object referenced by the token.
   */
  public String getDisplayName(String token)
    throws TWGDbException {
      token = token.trim();
      TWGDbColumn tempColumn = getColumn(token);
      return(tempColumn.getDisplayName());
  }

   /**
   * This function will return the columns length associated with the column token. If the column is not of
   * type Char or Varchar then it will return a 0.
   * @param token The token of the column whose length is to be fetched.
   * @return The length of the column object.
   */
  public Integer getColumnLength(String token)
    throws TWGDbException {
      token = token.trim();
      TWGDbColumn tempColumn = getColumn(token);
      return(tempColumn.getColumnlength());
  }

   /**
   * This function will return the default value for the column.
   * @param token The token of the column whose default value is
   * to be fetched.
   * @return Object The default value of the column object.
   */
  public Object getDefaultValue(String token)
    throws TWGDbException {
      token = token.trim();
    TWGDbColumn tempColumn = getColumn(token);
    return(tempColumn.getColumnDefaultValue());
  }

   /**
   * This function returns true if the column is a key column.
   * @param token The token of the column to be checked.
   * @return boolean True if the key number of the column is greater than zero.
   */
  public boolean getKey(String token)
    throws TWGDbException {
      token = token.trim();
      TWGDbColumn tempColumn = getColumn(token);
      Integer tempInteger = tempColumn.getKeyNum();
      int tempInt = tempInteger.intValue();
      // Key columns are those with a key number above zero; 0 is the default for non-key columns.
      if(tempInt > 0)
          return true;
      else
      return false;
  }

   /**
   * This function returns  the id that is assigned to the column object referenced by the token.
   * Ids are assigned  when columns are added to the columnData and ids starts from 1.
   * @param token The token of the column whose ID is to be fetched.
   * @return int The column id of the column.
   */
  public int getColumnId(String token)
    throws TWGDbException
  {
    token = token.trim();
    TWGDbColumn tempColumn = getColumn(token);
    return(tempColumn.getColumnId());
  }

   /**
   * This method returns the column token name mapped to the columnId
   * @param columnId The column id for which the token name is te be fetched.
   * @return String The token name of the column object using this ID.
   */
  public String getTokenForId(Integer columnId)
  {
    // Returns null when no column holds that id, including ids freed by removeColumn.
    return (String)(columnTokenId.FindObject(columnId));
  }

  /**
   * This method returns the column token name mapped to the columnId
   * @param columnId The column id for which the token name is te be fetched.
   * @return String The token name of the column object using this ID.
   */
  public String getTokenForId(int columnId)
  {
      return (String)(columnTokenId.FindObject(columnId));
  }
   /**
   * This function returns the keyNumber of the column refered by the
   * token.
   * @param token The token of the column whose keynumber is to be fetched.
   * @return int The keyNumber associated with the column object referenced by the token.
   */
  public int getKeyNum(String token)
    throws TWGDbException
  {
    token = token.trim();
    TWGDbColumn tempColumn = getColumn(token);
    Integer tempInteger = tempColumn.getKeyNum();
    return tempInteger.intValue();
  }

    /**
   * This function set the  keyNumber of the column refered by the
   * token.
   * @param token The token of the column whose keynumber is to be set.
   * @param keyNum The keyNumber which needs to be set to the column
   * object referenced by the token.
   */
  protected void setKeyNum(String token, int keyNum)
    throws TWGDbException {
      token = token.trim();
    TWGDbColumn tempColumn = getColumn(token);
    tempColumn.setKeyNum(keyNum);
  }

   /**
   * This function returns true if the column
   * represented by the token is to be used as a filter
   * column.
   * @param token The token of the column which needs the
   * filter column attribute.
   * @return boolean True if the column referenced by the token is a filter column.
   */
  public boolean isFilterColumn(String token)
    throws TWGDbException {
     token = token.trim();
    TWGDbColumn tempColumn = getColumn(token);
    return(tempColumn.isFilterColumn());
  }

  /**
   * This function returns true if the column represented by the token is set as a mapped column.
   * @param token The token of the column which needs the mapped attribute.
   * @return boolean True if the column referenced by the token is a mapped column.
   */
  public boolean isMappedColumn(String token)
    throws TWGDbException {
    token = token.trim();
    TWGDbColumn tempColumn = getColumn(token);
    return(tempColumn.isMappedColumn());
  }

  /**
   * This function return a vector with column types.
   * NOTE: Each vector component will be Integer objects, not the
   * primitive types.
   */
  public Vector getColumnTypes()
    throws TWGDbException {
    Vector tempVector = new Vector();
    Vector tokenNames = getTokenColumnNames();
    for(int i = 0; i < tokenNames.size(); i++) {
      String tempToken = (String)tokenNames.elementAt(i);
      int tempType = getColumnType(tempToken);
      tempVector.addElement(new Integer(tempType));
    }
    return(tempVector);
  }

  /**
   * This function returns a vector with the real column names.
   */
  public Vector getRealColumnNames()
    throws TWGDbException {
    Vector tempVector = new Vector();
    Vector tokenNames = getTokenColumnNames();
    for(int i = 0; i < tokenNames.size(); i++) {
      String tempToken = (String)tokenNames.elementAt(i);
      String tempRealName = getRealColumnName(tempToken);
      tempVector.addElement(tempRealName);
    }
    return(tempVector);
  }

    /**
   * This function returns a vector with the token column names, ordered by column id.
   */
  public Vector getTokenColumnNames()
    throws TWGDbException {

    Vector tempVector = new Vector();
    String tempToken;
    Integer temp_column_id;
    int i = 0;

    // Walks ids upward from 1 until columnSize tokens are found, skipping removed ids; with ids 1,
    // 3 and 4 left, it probes 1 to 4 and returns three tokens in id order. A replaced column's id
    // is unmapped, so each token is counted once.
    int columnSequenceNumber = 1;
    while ( i < columnSize()){
        temp_column_id = new Integer(columnSequenceNumber);
        tempToken = getTokenForId(temp_column_id);
        if(tempToken != null){
            tempVector.addElement(tempToken);
            i++;
        }
        columnSequenceNumber++;
    }
    return(tempVector);
  }

  /**
   * This function returns a vector with the column lengths.
   */
  public Vector getColumnLengths()
    throws TWGDbException {
    Vector tempVector = new Vector();
    Vector tokenNames = getTokenColumnNames();
    for(int i = 0; i < tokenNames.size(); i++)
    {
      String tempToken = (String)tokenNames.elementAt(i);
      Integer tempInteger = getColumnLength(tempToken);
      tempVector.addElement(tempInteger);
    }
    return(tempVector);
  }

  /**
   * This function returns a vector of filter columns.
   */
  public Vector getFilterColumns(Locale loc, TWGDatabaseTable table)
    throws TWGDbException {
    Vector filterColumns = new Vector();
    Vector tokenNames = getTokenColumnNames();
    for (int i = 0; i < tokenNames.size(); i++) {
      String token = (String) tokenNames.elementAt(i);
      TWGDbColumn column = getColumn(token);
      if (column.isFilterColumn()) {
        // Filter columns are returned in id order as new objects from createFilterColumn, not the
        // stored columns.
        filterColumns.addElement(column.createFilterColumn(loc,table));
      }
    }
    return filterColumns;
  }

  /**
   * This function returns a vector with column default values.
   */
  public Vector getDefaultValues()
    throws TWGDbException {
    Vector tempVector = new Vector();
    Vector tokenNames = getTokenColumnNames();
    for(int i = 0; i < tokenNames.size(); i++) {
      String tempToken = (String)tokenNames.elementAt(i);
      Object tempObject = getDefaultValue(tempToken);
      tempVector.addElement(tempObject);
    }
    return(tempVector);
  }

  /**
   * This function returns a vector of primary keys.
   */
  public Vector getKeys() {
    // Order follows the hash table, not key number, and real names are returned rather than
    // tokens.
    Vector tempVector = new Vector();
    Enumeration tempValue = getColumns();
      while (tempValue.hasMoreElements()) {
          TWGDbColumn tempColumn = (TWGDbColumn)tempValue.nextElement();
          Integer tempInteger = tempColumn.getKeyNum();
          int tempInt = tempInteger.intValue();
        if (tempInt > 0) {
          String tempKey = tempColumn.getRealColumnName();
          tempVector.addElement(tempKey);
        }
      }
    return(tempVector);
  }

  /**
   * Returns the content of the hashtable.
   */
  public String toString() {
    String out = null;
    out = " TWGDbColumnData Object: \n"
          + " \tSequence number:      "+columnSequenceNumber+"\n"
          + " \tColumns:              \n";
     // Lists columns in hash table order, not by column id.
     Enumeration enumeration = columnData.keys();
     while(enumeration.hasMoreElements()) {
        String tokenName = (String)enumeration.nextElement();
        TWGDbColumn column = (TWGDbColumn)columnData.get(tokenName);
        out = out + " \t\t Column: *" + tokenName + "*\n"
            + " \t\t" + column.toString() +"\n";
    }
    return(out);
  }
}
