/*
 * Declares the UMS_PORTS table in the TWGSERVER database: an integer MANAGED_OBJ_ID column plus
 * four 255-wide character columns. create() collects these columns and key settings and passes
 * them to the inherited TWGInitTable. Errors caused by non-unique table names are logged and
 * ignored.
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
public class Port_ConnectorsTable extends TWGDatabaseTable 
{
	
	public static final String   TABLE_NAME    = "UMS_PORTS";
	public static final String   TABLE_VERSION = "1.0";
	
	public static final String   MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	/**
	 * Each constant serves as both name arguments of its column constructor.
	 */
	public static final String   ExternalReferenceDesignator ="ExternalReferenceDesignator";
	public static final String   ConnectorType="ConnectorType" ;
	public static final String   PortType ="PortType";
	public static final String   Tag = "Tag";
	
	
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

		column = new TWGDbCharColumn(ExternalReferenceDesignator,ExternalReferenceDesignator,255);
		column_data.addColumn(column);
		// column is typed as TWGDbColumn, so a cast is needed to reach setMappedColumn. Only
		// ConnectorType and PortType are marked this way.
		column = new TWGDbCharColumn(ConnectorType,ConnectorType,255);
		((TWGDbCharColumn) column).setMappedColumn(true);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(PortType,PortType,255);
		((TWGDbCharColumn) column).setMappedColumn(true);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(Tag,Tag,255);
		column_data.addColumn(column);
		TWGDbTableParms      parms = new TWGDbTableParms();

		// The key string is MANAGED_OBJ_ID,Tag. Uniqueness applies to that pair, so one managed
		// object may have several rows as long as each has a different Tag.
		parms.setKey(MANAGED_OBJ_ID+","+Tag);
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
	public String getTableVersion()
	{
		return(TABLE_VERSION);
	}

	
}
