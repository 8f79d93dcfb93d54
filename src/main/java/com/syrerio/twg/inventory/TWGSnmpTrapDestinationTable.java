package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbSmallintColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.log.TWGRas;

/**
 * This class models the table TWG_SNMP_TRAP_DESTINATION.  The table contains a list of
 * SNMP trap destinations on an SNMP agent; that is, outflowing traps.
 *
 */
public class TWGSnmpTrapDestinationTable extends TWGDatabaseTable {

	/**
	 * TWG_SNMP_TRAP_DESTINATION table name.
	 */
	public static final String TABLE_NAME = "TWG_SNMP_TRAP_DESTINATION";

	/**
	 * MANAGED_OBJ_ID index.
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	/**
	 * TRAP_DEST_INDEX column name.
	 */
	public static final String TRAP_DEST_INDEX = "TRAP_DEST_INDEX";
	// row index in trap destination table

	/**
	 * PROTOCOL column name.
	 */
	public static final String PROTOCOL = "PROTOCOL";
	// mapped protocol

	/**
	 * ADDRESS column name.
	 */
	public static final String ADDRESS = "ADDRESS";
	// address string according to the protocol used

	/**
	 * PORT_OR_SOCKET column name.
	 */
	public static final String PORT_OR_SOCKET = "PORT_OR_SOCKET";
	// port or socket number where trap is to be sent

	/**
	 * NOTIFY_TYPE column name.
	 */
	public static final String NOTIFY_TYPE = "NOTIFY_TYPE";
	// notification type

	/**
	 * SECURITY_MODEL column name.
	 */
	public static final String SECURITY_MODEL = "SECURITY_MODEL";
	// value of security model of trap destination

	/**
	 * SECURITY_NAME column name.
	 */
	public static final String SECURITY_NAME = "SECURITY_NAME";
	// security name

	/**
	 * AUTHENTICATION column name.
	 */
	public static final String AUTHENTICATION = "AUTHENTICATION";
	// whether authentication is used: T, F

	/**
	 * PRIVACY column name.
	 */
	public static final String PRIVACY = "PRIVACY";
	// whether encryption is used: T, F

	/**
	 * TIMEOUT column name.
	 */
	public static final String TIMEOUT = "TIMEOUT";
	// timeout when waiting for confirmed trap

	/**
	 * RETRY_COUNT column name.
	 */
	public static final String RETRY_COUNT = "RETRY_COUNT";
	// confirmed trap retry count

	/**
	 * PROTOCOL_OTHER
	 */
	public static final String PROTOCOL_OTHER = "O";

	/**
	 * PROTOCOL_UDP
	 */
	public static final String PROTOCOL_UDP = "P";

	/**
	 * PROTOCOL_CLNS
	 */
	public static final String PROTOCOL_CLNS = "L";

	/**
	 * PROTOCOL_CONS
	 */
	public static final String PROTOCOL_CONS = "N";

	/**
	 * PROTOCOL_DDP
	 */
	public static final String PROTOCOL_DDP  = "D";

	/**
	 * PROTOCOL_IPX
	 */
	public static final String PROTOCOL_IPX  = "I";

	/**
	 * PROTOCOL_TCP
	 */
	public static final String PROTOCOL_TCP  = "T";

	/**
	 * PROTOCOL_UNIX
	 */
	public static final String PROTOCOL_UNIX = "X";

	/**
	 * PROTOCOL_AAL5PVC
	 */
	public static final String PROTOCOL_AAL5PVC = "A";

	/**
	 * PROTOCOL_UDP_IPV6
	 */
	public static final String PROTOCOL_UDP_IPV6 = "Q";

	/**
	 * PROTOCOL_TCP_IPV6
	 */
	public static final String PROTOCOL_TCP_IPV6 = "R";

	/**
	 * PROTOCOL_CALLBACK
	 */
	public static final String PROTOCOL_CALLBACK = "C";

	/**
	 * NOTIFY_TYPE_TRAP
	 */
	public static final String NOTIFY_TYPE_TRAP = "T";

	/**
	 * NOTIFY_TYPE_INFORM
	 */
	public static final String NOTIFY_TYPE_INFORM = "I";

	/**
	 * SECURITY_MODEL_OTHER
	 */
	public static final String SECURITY_MODEL_OTHER  = "O";

	/**
	 * SECURITY_MODEL_ANY
	 */
	public static final String SECURITY_MODEL_ANY    = "A";

	/**
	 * SECURITY_MODEL_SNMPV1
	 */
	public static final String SECURITY_MODEL_SNMPV1 = "1";

	/**
	 * SECURITY_MODEL_SNMPV2
	 */
	public static final String SECURITY_MODEL_SNMPV2 = "2";

	/**
	 * SECURITY_MODEL_USM
	 */
	public static final String SECURITY_MODEL_USM    = "3";
	// User-based security

	/**
	 * AUTHENTICATION_TRUE
	 */
	public static final String AUTHENTICATION_TRUE  = "T";

	/**
	 * AUTHENTICATION_FALSE
	 */
	public static final String AUTHENTICATION_FALSE = "F";

	/**
	 * PRIVACY_TRUE
	 */
	public static final String PRIVACY_TRUE   = "T";

	/**
	 * PRIVACY_FALSE
	 */
	public static final String PRIVACY_FALSE  = "F";

	/**
	 * TABLE_VERSION
	 */
	public static final String TABLE_VERSION = "1.0";

/**
 * Create the TWG_SNMP_TRAP_DESTINATION table.
 *
 * @exception com.syrerio.twg.engine.TWGDbException database exception.
 */
public void create() throws com.syrerio.twg.engine.TWGDbException {

	// The database name, real table name and token name are passed separately; the two table names
	// repeat TABLE_NAME as literals, so a rename must change both places.
	String db = "TWGSERVER";
	String tableName = "TWG_SNMP_TRAP_DESTINATION";
	String tableTokenName = "TWG_SNMP_TRAP_DESTINATION";

	// Create TWGDbColumn object representing the columns in this table:

	TWGDbColumnData column_data = new TWGDbColumnData();

	// MANAGED_OBJ_ID

	TWGDbIntegerColumn intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
	// Marked as not a filter column; the other columns keep the default setting.
	intColumn.setFilterColumn(false);
	column_data.addColumn(intColumn);

	// TRAP_DEST_INDEX
	TWGDbSmallintColumn shortColumn = new com.syrerio.twg.engine.TWGDbSmallintColumn(TRAP_DEST_INDEX, TRAP_DEST_INDEX);
	// TRAP_DEST_INDEX is a smallint, so destination indexes must fit in a 16-bit signed range, at
	// most 32767.
	column_data.addColumn(shortColumn);

	// PROTOCOL
	TWGDbColumn column = new com.syrerio.twg.engine.TWGDbCharColumn(PROTOCOL, PROTOCOL, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column; each PROTOCOL_* constant is a distinct single letter, for
	// example PROTOCOL_UDP is stored as "P" and PROTOCOL_UDP_IPV6 as "Q".
	column_data.addColumn(column);

	// ADDRESS
	column = new com.syrerio.twg.engine.TWGDbCharColumn(ADDRESS, ADDRESS, 255);
	column_data.addColumn(column);

	// PORT_OR_SOCKET
	intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(PORT_OR_SOCKET, PORT_OR_SOCKET);
	// A single integer column holds either a port or a socket number, depending on the protocol in
	// the same row.
	column_data.addColumn(intColumn);

	// NOTIFY_TYPE
	column = new com.syrerio.twg.engine.TWGDbCharColumn(NOTIFY_TYPE, NOTIFY_TYPE, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column holding NOTIFY_TYPE_TRAP ("T") or NOTIFY_TYPE_INFORM ("I");
	// these letters are interpreted only within this column, and "T" is also used by other
	// columns.
	column_data.addColumn(column);

	// SECURITY_MODEL
	column = new com.syrerio.twg.engine.TWGDbCharColumn(SECURITY_MODEL, SECURITY_MODEL, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column; SECURITY_MODEL_USM is stored as "3".
	column_data.addColumn(column);

	// SECURITY_NAME
	column = new com.syrerio.twg.engine.TWGDbCharColumn(SECURITY_NAME, SECURITY_NAME, 255);
	column_data.addColumn(column);

	// AUTHENTICATION
	column = new com.syrerio.twg.engine.TWGDbCharColumn(AUTHENTICATION, AUTHENTICATION, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column holding AUTHENTICATION_TRUE or AUTHENTICATION_FALSE.
	column_data.addColumn(column);

	// PRIVACY
	column = new com.syrerio.twg.engine.TWGDbCharColumn(PRIVACY, PRIVACY, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column holding PRIVACY_TRUE or PRIVACY_FALSE.
	column_data.addColumn(column);

	// TIMEOUT
	intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(TIMEOUT, TIMEOUT);
	column_data.addColumn(intColumn);

	// RETRY_COUNT
	shortColumn = new com.syrerio.twg.engine.TWGDbSmallintColumn(RETRY_COUNT, RETRY_COUNT);
	// RETRY_COUNT is a smallint, so retry counts are limited to 16-bit values.
	column_data.addColumn(shortColumn);

	// Add the primary key constraint.
	// First prepare TWGDbTableParms object for specifying the key and other table
	// characteristics:

	TWGDbTableParms parms = new TWGDbTableParms();

	// Name one or more fields to be indexed. Multiple fields
	// separated by comma.

	parms.setKey(MANAGED_OBJ_ID+","+TRAP_DEST_INDEX);

	// Set KeyUnique to true so that no duplicates are allowed.
	parms.setKeyUnique(true);

	// Set a table graphic to use when displaying this table.
	parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	// The resource bundle and the table graphic are shared by every inventory table in this
	// package.
	String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

	// TWGInitTable method inherited from the parent class.

	try{

		// Only the two name-uniqueness exceptions are caught and logged; other TWGDbExceptions
		// propagate. The key is MANAGED_OBJ_ID plus TRAP_DEST_INDEX, so one object can have many
		// destinations, but two destinations on the same object cannot share an index.
		TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);

	} catch(com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException db_except) {

		// Table name not unique.

		// Use TWGRas to dump this condition to ras log.
		TWGRas.debug(16L, "Table Init failure: " + db_except.toString());

	}  catch(com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException db_except) {

		// Token table name not unique.

		// Use TWGRas to dump this condition to ras log.
		TWGRas.debug(16L, "Table Init failure: " + db_except.toString());

	}
}

//    Retrieve the version of this table.
    public String getTableVersion()
    {
	// The returned value is the constant TABLE_VERSION.
	return TABLE_VERSION;
	}

}
