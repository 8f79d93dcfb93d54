/*
 * Defines the TWG_PROCESSOR table for the TWGSERVER database, with one row per processor of a
 * managed object, along with string constants for the values stored in its type, family and cache
 * columns. create adds the columns in a fixed order, gives the enumerated text columns an UNKNOWN
 * default and marks them mapped, keys the table on object id plus processor index, and passes all
 * of it to the inherited TWGInitTable with the inventory resource bundle. If TWGInitTable reports
 * a name clash, create logs it and swallows it; any other TWGDbException reaches the caller.
 * getTableVersion reports the version constant.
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
 * This class contains the database column definitions for the TWG_Processor table.
 */

public class TWGProcessorTable extends TWGDatabaseTable {

    //~ Static fields/initializers ---------------------------------------------

    /**
     * The user-readable NLS'd name for the Processor table.
     */
    public static final String TABLE_NAME = "TWG_PROCESSOR";

    /**
     * The NLS'd column names
     */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

    public static final String PROCESSOR_INDEX = "PROCESSOR_INDEX";

    public static final String PROCESSOR_TYPE = "PROCESSOR_TYPE";

    public static final String FAMILY = "FAMILY";

    public static final String VERSION = "VERSION";

    public static final String MAXIMUM_SPEED = "MAXIMUM_SPEED";

    public static final String CURRENT_SPEED = "CURRENT_SPEED";
    
    public static final String INTERNAL_CACHE = "INTERNAL_CACHE";
    
    public static final String EXTERNAL_CACHE = "EXTERNAL_CACHE";
    
    public static final String PROCESSOR_SERIAL = "PROCESSOR_SERIAL";
    
    public static final String VIRT_ADDRESS = "VIRT_ADDRESS";

    public static final String VIRT_CPUID = "VIRT_CPUID";

    public static final String BASE_CPU = "BASE_CPU";
    
    public static final String DEDICATED = "DEDICATED";

    /*
      Processor Type
    */

    public static final String PROCESSOR_TYPE_OTHER = "OTHER";
    /**
     * PROCESSOR_TYPE_OTHER and FAMILY_OTHER share the string "OTHER", and the UNKNOWN constants
     * for type, family and both caches all share "UNKNOWN", so a stored string alone does not show
     * which constant set it came from.
     */
    public static final String PROCESSOR_TYPE_CPU = "CPU";
    public static final String PROCESSOR_TYPE_MATH = "MATH";
    public static final String PROCESSOR_TYPE_DSP = "DSP";
    public static final String PROCESSOR_TYPE_VIDEO = "VIDEO";
    public static final String PROCESSOR_TYPE_CEC = "CEC";
    /**
     * create passes this value as the default of the PROCESSOR_TYPE column.
     */
    public static final String PROCESSOR_TYPE_UNKNOWN = "UNKNOWN";

    /*
      Processor Family
     */
    
    public static final String FAMILY_OTHER = "OTHER";
    /**
     * FAMILY_UNKNOWN is the FAMILY column default, and the family values are plain strings; the
     * longest, PENTIUMIIIXEON, has 14 characters, within the size 32 that create gives the FAMILY
     * column.
     */
    public static final String FAMILY_UNKNOWN = "UNKNOWN";
    public static final String FAMILY_8086 = "8086";
    public static final String FAMILY_80286 = "80286";
    public static final String FAMILY_80386 = "80386";
    public static final String FAMILY_80486 = "80486";
    public static final String FAMILY_8087 = "8087";
    public static final String FAMILY_80287 = "80287";
    public static final String FAMILY_80387 = "80387";
    public static final String FAMILY_80487 = "80487";
    public static final String FAMILY_PENTIUM = "PENTIUM";
    public static final String FAMILY_PENTIUMPRO = "PENTIUMPRO";
    public static final String FAMILY_PENTIUMII = "PENTIUMII";
    public static final String FAMILY_PENTIUMIII = "PENTIUMIII";
    public static final String FAMILY_PENTIUM4 = "PENTIUM4";
    public static final String FAMILY_M1 = "M1";
    public static final String FAMILY_POWERPC = "POWERPC";
    public static final String FAMILY_POWERPC601 = "POWERPC601";
    public static final String FAMILY_POWERPC603 = "POWERPC603";
    public static final String FAMILY_POWERPC603PLUS = "POWERPC603PLUS";
    public static final String FAMILY_POWERPC604 = "POWERPC604";
    public static final String FAMILY_ALPHA = "ALPHA";
    public static final String FAMILY_MIPS = "MIPS";
    public static final String FAMILY_SPARC = "SPARC";
    public static final String FAMILY_68040 = "68040";
    public static final String FAMILY_68XXX = "68XXX";
    public static final String FAMILY_68000 = "68000";
    public static final String FAMILY_68010 = "68010";
    public static final String FAMILY_68020 = "68020";
    public static final String FAMILY_68030 = "68030";
    public static final String FAMILY_HOBBIT = "HOBBIT";
    public static final String FAMILY_WEITEK = "WEITEK";
    
    public static final String FAMILY_PARISC = "PARISC";
    public static final String FAMILY_V30 = "V30";
    public static final String FAMILY_CYRIX = "CYRIX";
    public static final String FAMILY_AMDK5 = "AMDK5";
    
    public static final String FAMILY_AMDK6 = "AMDK6";
    public static final String FAMILY_PENTIUMIIXEON = "PENTIUMIIXEON";
    public static final String FAMILY_PENTIUMIIIXEON ="PENTIUMIIIXEON";
    public static final String FAMILY_PENTIUM4XEON ="PENTIUM4XEON";
    public static final String FAMILY_CELERON = "CELERON";
    
    public static final String FAMILY_AMDK7 = "AMDK7";
    
    public static final String FAMILY_ITANIUM = "ITANIUM";

    public static final String FAMILY_ITANIUM2 = "ITANIUM2";

    public static final String FAMILY_AMDOPTERON = "AMDOPTERON";

    public static final String FAMILY_ZSERIES = "ZSERIES";

    /*
      Value of the internal cache.
    */
    public static final String INTERNAL_CACHE_DISABLED = "DISABLED";
    /**
     * The internal and external cache sets hold the same four strings, so a value from either
     * column compares equal to its counterpart in the other set; the longest, NOT_INSTALLED, has
     * 13 characters against a column size of 20.
     */
    public static final String INTERNAL_CACHE_ENABLED = "ENABLED";
    public static final String INTERNAL_CACHE_NOT_INSTALLED = "NOT_INSTALLED";
    public static final String INTERNAL_CACHE_UNKNOWN = "UNKNOWN";

    /*
      Value of the external cache.
    */
    public static final String EXTERNAL_CACHE_DISABLED = "DISABLED";
    public static final String EXTERNAL_CACHE_ENABLED = "ENABLED";
    public static final String EXTERNAL_CACHE_NOT_INSTALLED = "NOT_INSTALLED";
    public static final String EXTERNAL_CACHE_UNKNOWN = "UNKNOWN";

    /**
     * The NLS'd table version.
     */
    public static final String TABLE_VERSION = "1.0";

    //~ Methods ----------------------------------------------------------------

    /**
     * Create the table column definitions.
     *
     * @exception  TWGDbException  If the database insert of table info fails.
     */

    public void create() throws TWGDbException {

        // These literals repeat the TABLE_NAME value instead of referencing it, so renaming the
        // table means changing both places.
        String db = "TWGSERVER";
        String tableName = "TWG_PROCESSOR";
        String tableTokenName = "TWG_PROCESSOR";

        /* -----------------------------------------------------------------
         * Setup column data info
         *
         */

        TWGDbColumnData column_data = new TWGDbColumnData();
        TWGDbColumn column;

        TWGDbIntegerColumn intColumn = 
                new TWGDbIntegerColumn(MANAGED_OBJ_ID, "MANAGED_OBJ_ID");

        // Only the object id column is marked as not a filter column; every other column keeps the
        // column class's own setting.
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        intColumn = 
                new TWGDbIntegerColumn(PROCESSOR_INDEX, PROCESSOR_INDEX);

        column_data.addColumn(intColumn);

        // The default set on the generic column reference and the mapped flag set through the cast
        // both apply to the same object, so here the type column gets size 32, default "UNKNOWN"
        // and is mapped.
        column = new TWGDbCharColumn(PROCESSOR_TYPE, PROCESSOR_TYPE, 32);
        column.setDefaultValue(PROCESSOR_TYPE_UNKNOWN);
        ((TWGDbCharColumn) column).setMappedColumn(true);

        column_data.addColumn(column);

        column = new TWGDbCharColumn(FAMILY, FAMILY, 32);
        column.setDefaultValue(FAMILY_UNKNOWN);
        ((TWGDbCharColumn) column).setMappedColumn(true);

        column_data.addColumn(column);

        // VERSION is the widest text column at 80; it has no default and is not mapped.
        column = new TWGDbCharColumn(VERSION, VERSION, 80);
        column_data.addColumn(column);

        // Both speeds are integer columns with no default set, in the same way as the two key
        // columns.
        intColumn = 
                new TWGDbIntegerColumn(MAXIMUM_SPEED, MAXIMUM_SPEED);

        column_data.addColumn(intColumn);

        intColumn = 
                new TWGDbIntegerColumn(CURRENT_SPEED, CURRENT_SPEED);

        column_data.addColumn(intColumn);

	// Both cache columns follow the type and family pattern: size 20, default "UNKNOWN" from their
	// own constant set, and mapped.
	column = new TWGDbCharColumn(INTERNAL_CACHE, INTERNAL_CACHE, 20);
	column.setDefaultValue(INTERNAL_CACHE_UNKNOWN);
        ((TWGDbCharColumn) column).setMappedColumn(true);
	column_data.addColumn(column);
        
        column = new TWGDbCharColumn(EXTERNAL_CACHE, EXTERNAL_CACHE, 20);
	column.setDefaultValue(EXTERNAL_CACHE_UNKNOWN);
        ((TWGDbCharColumn) column).setMappedColumn(true);
	column_data.addColumn(column);

	// The serial number is a size 40 text column with no default and no mapping.
	column = new TWGDbCharColumn(PROCESSOR_SERIAL,
						PROCESSOR_SERIAL, 40);
		column_data.addColumn(column);

		// VIRT_ADDRESS gets size 2 and VIRT_CPUID gets size 6, the two smallest columns in the
		// table; neither has a default.
		column = new TWGDbCharColumn(VIRT_ADDRESS,
						VIRT_ADDRESS, 2);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(VIRT_CPUID,
		        VIRT_CPUID, 6);
		column_data.addColumn(column);

		// BASE_CPU and DEDICATED are mapped like the enumerated columns above, but unlike them
		// they get no default value and have no value constants in this class.
		column = new TWGDbCharColumn(BASE_CPU,
							BASE_CPU, 10);
		((TWGDbCharColumn) column).setMappedColumn(true);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(DEDICATED,
						DEDICATED, 10);
		((TWGDbCharColumn) column).setMappedColumn(true);
		column_data.addColumn(column);

        /* -----------------------------------------------------------------
         * Setup table parms
         *
         */

        TWGDbTableParms parms = new TWGDbTableParms();

        // The key string becomes "MANAGED_OBJ_ID,PROCESSOR_INDEX" and is declared unique, so for
        // example object id 7 with indexes 1 and 2 gives two distinct rows.
        parms.setKey(MANAGED_OBJ_ID + "," + PROCESSOR_INDEX);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

        /* -----------------------------------------------------------------
         * Create the table.
         *
         */
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        // Only the two name-not-unique exceptions are caught; each is written to the debug log
        // with its text, and create then returns normally.
        try {

            TWGInitTable(db, tableTokenName, tableName, 
                                   column_data, parms, tableBundle);

        } catch (TWGDbRealTableNameNotUniqueException e) {

            TWGRas.debug(16L,
           		 "Table Init failure: " + e.toString());

        } catch (TWGDbTokenTableNameNotUniqueException e) {

        	TWGRas.debug(16L,
            		 "Table Init failure: " + e.toString());

        }
    }

    /**
     * Returns the table version.
     */
    public String getTableVersion() {

        // Returns the constant "1.0", which is held apart from the literal table names above.
        return TABLE_VERSION;

    }
}
