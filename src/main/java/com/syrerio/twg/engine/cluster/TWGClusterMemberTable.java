package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;

public class TWGClusterMemberTable
    extends TWGDatabaseTable
{
        /** Table name */
    public static final String TABLE_NAME = "TWG_CLUSTER_MEMBERS";

        /**
         * Shortened name, passed to setShortTableName before every init attempt, for databases
         * with shorter identifier limits.
         */
        public static final String SHORT_TABLE_NAME = "TWG_CLUSTER_MEMBE";

        /** Managed object ID */
        public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

        /** Cluster member name (NOT a managed object) */
        public static final String CLUS_MEMBER_NAME = "CLUS_MEMBER_NAME";

        /** Cluster member type */
        public static final String CLUS_MEMBER_TYPE = "CLUS_MEMBER_TYPE";

        /** Managed object ID of the member, if it is a managed object
         * (hence, this value is optional and does not correspond to a managed object
         * if the name wasn't found as a managed object)
         */
        public static final String MEMBER_MANAGED_OBJ_ID = "MEMBER_MANAGED_OBJ_ID";
        /** Short name */
        public static final String SHORT_MEMBER_MANAGED_OBJ_ID = "MEM_MANAGED_OBJ_ID";

        public static final String CLUS_MEMBER_TYPE_GENERIC = "generic";
        public static final String CLUS_MEMBER_TYPE_NODE = "node";
        public static final String CLUS_MEMBER_TYPE_NET = "net";
        public static final String CLUS_MEMBER_TYPE_NETINT = "netint";
        public static final String CLUS_MEMBER_TYPE_RESGRP = "resgrp";
        public static final String CLUS_MEMBER_TYPE_FILESHARE = "fileshare";
        public static final String CLUS_MEMBER_TYPE_APP = "app";
        public static final String CLUS_MEMBER_TYPE_SVC = "svc";
        public static final String CLUS_MEMBER_TYPE_IPADDR = "ipaddr";
        public static final String CLUS_MEMBER_TYPE_QUEUE = "queue";
        public static final String CLUS_MEMBER_TYPE_NETNAME = "netname";
        public static final String CLUS_MEMBER_TYPE_PHYSDISK = "physdisk";
        public static final String CLUS_MEMBER_TYPE_PRINTSPOOL = "printspool";
        public static final String CLUS_MEMBER_TYPE_RES = "res";
        public static final String CLUS_MEMBER_TYPE_HUB = "hub";
        public static final String CLUS_MEMBER_TYPE_ROUTER = "router";
        public static final String CLUS_MEMBER_TYPE_SWITCH = "switch";


        /* Current table version */
        public static final String TABLE_VERSION = "1.0";

        /** Creates the table.
         *
         * @throws TWGDbException database error
         */
        public void create()
                throws TWGDbException
        {
//If your db table name is not unique, negoiate a new name...
        String db = "TWGSERVER";
                String tableName = TABLE_NAME;
                // The real name and the token name start out equal and get the same numeric
                // suffix, so they stay paired.
                String tableTokenName = TABLE_NAME;
        TWGDbColumnData column_data = new TWGDbColumnData();
        //column managed object id
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,
            MANAGED_OBJ_ID);
            // The owning cluster's ID is kept out of filter column choices. The member filter in
            // createClusterGroup still builds its constraint on this column by qualified name.
            intColumn.setFilterColumn(false);    /* don't use me in the filter */
        column_data.addColumn(intColumn);

        //how about the name
        TWGDbColumn column= new TWGDbCharColumn(CLUS_MEMBER_NAME,
            CLUS_MEMBER_NAME,64);
        // Member name and type are both part of the unique key, so defaults of "" and "generic"
        // keep key values non-null when the inserts omit them.
        column.setDefaultValue("");
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(CLUS_MEMBER_TYPE,
            CLUS_MEMBER_TYPE,16);
        column.setDefaultValue(CLUS_MEMBER_TYPE_GENERIC);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        //column managed object id of the man object in the name
        intColumn = new TWGDbIntegerColumn(MEMBER_MANAGED_OBJ_ID,
            MEMBER_MANAGED_OBJ_ID);
        // A short name is needed because MEMBER_MANAGED_OBJ_ID is longer than the other column
        // names. The column may hold an ID with no live managed object.
        intColumn.setShortColumnName(SHORT_MEMBER_MANAGED_OBJ_ID);
        column_data.addColumn(intColumn);

        //column table
        TWGDbTableParms parms = new TWGDbTableParms();

        // One row per cluster, member name and type. The same name may appear once for each type.
        parms.setKey(MANAGED_OBJ_ID + "," + CLUS_MEMBER_NAME+","+CLUS_MEMBER_TYPE);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif") ;
        String tableBundle = TWGClusterManagedObjectFactory.NLSCLASS;
                int i = 1;
                String saveTableName = tableName;
                String saveTableTokenName = tableTokenName;
                boolean tableNegotiationComplete = false;
                // Tries TWG_CLUSTER_MEMBERS, then TWG_CLUSTER_MEMBERS1, 2, and so on until
                // initialisation succeeds. The suffix is always added to the base name, never to
                // the previous attempt. Other TWGDbExceptions end the loop by propagating.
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
