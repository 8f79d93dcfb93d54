/*
 * Declares the UMS_PERSONALIZATION table in the TWGSERVER database: an integer MANAGED_OBJ_ID key
 * plus five pairs of 32-wide character label and data columns. create() builds the column list and
 * table parameters, then hands them to the inherited TWGInitTable in a single call. A name clash
 * reported by that call is logged and swallowed. getTableVersion() reports the fixed schema
 * version.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
 * @stereotype table
 *
 */
public class Personalized_DataTable extends TWGDatabaseTable 
{
	
	/**
	 * create() passes this string as both the real table name and the token table name.
	 */
	public static final String   TABLE_NAME    = "UMS_PERSONALIZATION";
	public static final String   TABLE_VERSION = "1.0";
	
	/**
	 * Each column constant is passed as both name arguments of its column constructor.
	 */
	public static final String   MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	/**
	 * Five label/data pairs, numbered 1 to 5, each built as a character column of width 32.
	 */
	public static final String   PersonalizedLabel1 ="PersonalizedLabel1";
	public static final String   PersonalizedData1 ="PersonalizedData1";
	public static final String   PersonalizedLabel2 ="PersonalizedLabel2";
	public static final String   PersonalizedData2 ="PersonalizedData2";
	public static final String   PersonalizedLabel3 ="PersonalizedLabel3";
	public static final String   PersonalizedData3 ="PersonalizedData3";
	public static final String   PersonalizedLabel4 ="PersonalizedLabel4";
	public static final String   PersonalizedData4 ="PersonalizedData4";
	public static final String   PersonalizedLabel5 ="PersonalizedLabel5";
	public static final String   PersonalizedData5 ="PersonalizedData5";
	
	/**
	 * Column order in column_data follows the addColumn calls: the key first, then Label1, Data1
	 * and so on through Data5. Any TWGDbException from TWGInitTable other than the two caught
	 * below reaches the caller.
	 */
	public void create() throws TWGDbException
	{
		String  db = "TWGSERVER";
		String  tableName = TABLE_NAME;
		String  tableTokenName = TABLE_NAME;
		TWGDbColumnData  column_data = new TWGDbColumnData();

		TWGDbIntegerColumn  intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		TWGDbColumn          column = null;

		column = new TWGDbCharColumn(PersonalizedLabel1 ,PersonalizedLabel1  ,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedData1, PersonalizedData1,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedLabel2,PersonalizedLabel2,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedData2, PersonalizedData2,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedLabel3,PersonalizedLabel3,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedData3, PersonalizedData3,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedLabel4,PersonalizedLabel4,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedData4, PersonalizedData4,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedLabel5,PersonalizedLabel5,32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PersonalizedData5, PersonalizedData5,32);
		column_data.addColumn(column);
		TWGDbTableParms      parms = new TWGDbTableParms();

		// With this column alone as a unique key, a managed object ID can appear in at most one
		// row.
		parms.setKey(MANAGED_OBJ_ID);
		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
		String  tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
		try
		{
			super.TWGInitTable(db,tableTokenName,tableName,column_data,parms,tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException re)
		{
			TWGRas.debug(16L,"Table Init failure: " + re.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException te)
		{
			TWGRas.debug(16L,"Table Init failure: " + te.toString());
		}
	}
	/**
	 * Returns the constant 1.0 whatever table state exists.
	 */
	public String getTableVersion()
	{
		return(TABLE_VERSION);
	}

	
}
