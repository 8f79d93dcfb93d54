package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbSmallintColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.log.TWGRas;

/**
 * This class models the table TWG_SNMP_USERS.  The table contains
 * a list of SNMP extended security users on an SNMP agent.
 *
 */
public class TWGSnmpUsersTable extends TWGDatabaseTable {

	/**
	 * TWG_SNMP_USERS table name.
	 */
	public static final String TABLE_NAME = "TWG_SNMP_USERS";

	/**
	 * MANAGED_OBJ_ID index.
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	/**
	 * USER_INDEX column name.
	 */
	public static final String USER_INDEX = "USER_INDEX";
	// row index in SNMP user table

	/**
	 * SECURITY_NAME column name.
	 */
	public static final String SECURITY_NAME = "SECURITY_NAME";
	// name of security user

	/**
	 * AUTH_PROTOCOL column name.
	 */
	public static final String AUTH_PROTOCOL = "AUTH_PROTOCOL";
	// denotes the authentication protocol for this user: N, M, S

	/**
	 * PRIV_PROTOCOL column name.
	 */
	public static final String PRIV_PROTOCOL = "PRIV_PROTOCOL";
	// denotes the privacy protocol for this user: N, D, 3, A

	/**
	 * AUTH_PROTOCOL_OTHER denotes an unknown or enterprise authentication protocol.
	 */
	public static final String AUTH_PROTOCOL_OTHER = "O";
	// Other
	// denotes an enterprise-specific authentication protocol

	/**
	 * AUTH_PROTOCOL_NONE denotes for no authentication.
	 */
	public static final String AUTH_PROTOCOL_NONE = "N";
	// None
	// denotes for no authentication

	/**
	 * AUTH_PROTOCOL_HMAC_MD5_96 denotes HMAC-MD5-96.
	 */
	public static final String AUTH_PROTOCOL_HMAC_MD5_96 = "M";
	// HMAC-MD5-96

	/**
	 * AUTH_PROTOCOL_HMAC_SHA_96 denotes HMAC-SHA-96.
	 */
	public static final String AUTH_PROTOCOL_HMAC_SHA_96 = "S";
	// HMAC-SHA-96

	/**
	 * PRIV_PROTOCOL_OTHER denotes an unknown or an enterprise specific
	 * privacy protocol.
	 */
	public static final String PRIV_PROTOCOL_OTHER = "O";
	// Other
	// denotes an enterprise specific privacy protocol

	/**
	 * PRIV_PROTOCOL_NONE denotes no privacy.  No encryption.
	 */
	public static final String PRIV_PROTOCOL_NONE = "N";
	// None
	// denotes no privacy, no encryption

	/**
	 * PRIV_PROTOCOL_CBC_DES denotes CBC-DES.
	 */
	public static final String PRIV_PROTOCOL_CBC_DES = "D";
	// CBC-DES

	/**
	 * PRIV_PROTOCOL_3DES_EDE denotes Triple-DES-EDE.
	 */
	public static final String PRIV_PROTOCOL_3DES_EDE = "3";
	// Triple-DES-EDE

	/**
	 * PRIV_PROTOCOL_CFB_AES_128 denotes CFB128-AES-128.
	 */
	public static final String PRIV_PROTOCOL_CFB_AES_128 = "A";
	// CFB128-AES-128

	/**
	 * TABLE_VERSION
	 */
	public static final String TABLE_VERSION = "1.0";

/**
 * Create the TWG_SNMP_USERS table.
 *
 * @exception com.syrerio.twg.engine.TWGDbException database exception.
 */
public void create() throws com.syrerio.twg.engine.TWGDbException {

	// The real table name and the token name repeat TABLE_NAME as literals, so a rename must
	// change both places.
	String db = "TWGSERVER";
	String tableName = "TWG_SNMP_USERS";
	String tableTokenName = "TWG_SNMP_USERS";

	// Create TWGDbColumn object representing the columns in this table:

	// MANAGED_OBJ_ID

	TWGDbColumnData column_data = new TWGDbColumnData();

	TWGDbIntegerColumn intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
	// Marked as not a filter column; the other columns keep the default setting.
	intColumn.setFilterColumn(false);
	column_data.addColumn(intColumn);

	// USER_INDEX
	TWGDbSmallintColumn shortColumn = new com.syrerio.twg.engine.TWGDbSmallintColumn(USER_INDEX, USER_INDEX);
	// USER_INDEX is a smallint and forms half of the composite key, so each object's users are
	// numbered uniquely within a 16-bit range.
	column_data.addColumn(shortColumn);

	// SECURITY_NAME
	TWGDbColumn column = new com.syrerio.twg.engine.TWGDbCharColumn(SECURITY_NAME, SECURITY_NAME, 255);
	column_data.addColumn(column);

	// AUTH_PROTOCOL
	column = new com.syrerio.twg.engine.TWGDbCharColumn(AUTH_PROTOCOL, AUTH_PROTOCOL, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column holding one of the AUTH_PROTOCOL_* letters: O, N, M or S.
	column_data.addColumn(column);

	// PRIV_PROTOCOL
	column = new com.syrerio.twg.engine.TWGDbCharColumn(PRIV_PROTOCOL, PRIV_PROTOCOL, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column holding one of the PRIV_PROTOCOL_* codes: O, N, D, 3 or A; "3"
	// is a digit, not a letter.
	column_data.addColumn(column);

	// Add the primary key constraint.
	// First prepare TWGDbTableParms object for specifying the key and other table
	// characteristics:

	TWGDbTableParms parms = new TWGDbTableParms();

	// Name one or more fields to be indexed. Multiple fields
	// separated by comma.

	parms.setKey(MANAGED_OBJ_ID+","+USER_INDEX);
	// Set KeyUnique to true so that no duplicates are allowed.
	parms.setKeyUnique(true);

	// Set a table graphic to use when displaying this table.

	parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

	// TWGInitTable method inherited from the parent class.

	try{

		// The key is MANAGED_OBJ_ID plus USER_INDEX and must be unique. Only the two
		// name-uniqueness exceptions are caught and logged; other TWGDbExceptions propagate.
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
