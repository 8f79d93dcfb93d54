/*
 * Declares the TWG_CLUS_MEMBERSHIP table in the TWGSERVER database and creates it. Each row pairs
 * a managed object ID with a cluster object ID. The factory's member filter matches this table's
 * CLUSTER_OBJ_ID column by its table-qualified name, so TABLE_NAME and CLUSTER_OBJ_ID must stay in
 * step with that filter.
 */
package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;

public class TWGClusterMembershipTable
    extends TWGDatabaseTable
{
        /** Table name */
    public static final String TABLE_NAME = "TWG_CLUS_MEMBERSHIP";

        /**
         * Set as the short table name on every creation attempt, including retries that use a
         * numbered long name.
         */
        public static final String SHORT_TABLE_NAME = "TWG_CLUS_MEMBERSH";

        /** Managed object ID */
        public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
        /**
         * Cluster object ID column. Together with MANAGED_OBJ_ID it forms the unique key, so an
         * object can be recorded in many clusters but only once per cluster.
         */
        public static final String CLUSTER_OBJ_ID = "CLUSTER_OBJ_ID";

        /* Current table version */
        public static final String TABLE_VERSION = "1.0";

        /** Creates the table.
         *
         * @throws TWGDbException database error
         */
        public void create()
                throws TWGDbException
        {
//If your db table name is not unique please negoiate a new name...
        String db = "TWGSERVER";
                // The long name and the token name start equal and are only changed together, on a
                // naming retry.
                String tableName = TABLE_NAME;
                String tableTokenName = TABLE_NAME;
        TWGDbColumnData column_data = new TWGDbColumnData();
        //column managed object id
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,
            MANAGED_OBJ_ID);
            intColumn.setFilterColumn(false);    /* don't use me in the filter */
        column_data.addColumn(intColumn);

        //column cluster object id
        intColumn = new TWGDbIntegerColumn(CLUSTER_OBJ_ID,
            CLUSTER_OBJ_ID);
        column_data.addColumn(intColumn);

        //column table
        TWGDbTableParms parms = new TWGDbTableParms();

        // Composite key over the object and cluster pair, so the same membership cannot appear
        // twice.
        parms.setKey(MANAGED_OBJ_ID + "," + CLUSTER_OBJ_ID);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif") ;
        String tableBundle = TWGClusterManagedObjectFactory.NLSCLASS;
                int i = 1;
                String saveTableName = tableName;
                String saveTableTokenName = tableTokenName;
                boolean tableNegotiationComplete = false;
                // Calls TWGInitTable again until it succeeds. Each name clash appends the next
                // counter to the saved base names: TWG_CLUS_MEMBERSHIP1 on the first clash,
                // TWG_CLUS_MEMBERSHIP2 on the second, never compounding suffixes. Any other
                // TWGDbException leaves the loop and reaches the caller.
                while (!tableNegotiationComplete) {
                        try{
                                setShortTableName(SHORT_TABLE_NAME);
                TWGInitTable(db,tableTokenName, tableName, column_data, parms,tableBundle);
                                tableNegotiationComplete = true;
                        }
                        catch (TWGDbRealTableNameNotUniqueException e) {
                                tableName = saveTableName + String.valueOf(i);
                                tableTokenName = saveTableTokenName + String.valueOf(i);
                                i++;
                        }
                        catch (TWGDbTokenTableNameNotUniqueException e) {
                                tableName = saveTableName + String.valueOf(i);
                                tableTokenName = saveTableTokenName + String.valueOf(i);
                                i++;
                        }
                }
        }

        /** Returns current table version.
         *
         * @return string of dot-separated character sequences
         */
        public String getTableVersion()
        {
                return(TABLE_VERSION);
        }
}
