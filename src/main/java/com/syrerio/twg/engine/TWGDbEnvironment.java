package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGEnvironment;

/**
 * This class defines the environment specific (or DB specific). This class
 * determines how to handle date, time, dateTime...etc
 */
public class TWGDbEnvironment {

	/**
	 * This method returns a defined data type for the specific representation
	 * of a DOUBLE on that database
	 * 
	 * @param db_product_name
	 *            Name of the DB product
	 * @return String representing a Double value on that database
	 */
	public static String DbDoubleType(String db_product_name) {

		// Column type names are chosen by prefix of the JDBC product name; anything not matched
		// gets the default shown first.
		String tmp_str = "DOUBLE"; //$NON-NLS-1$

		if (db_product_name.startsWith("Microsoft SQL Server") //$NON-NLS-1$
				|| db_product_name.startsWith("PostgreSQL")) { //$NON-NLS-1$

			tmp_str = "FLOAT"; //$NON-NLS-1$
		} else if (db_product_name.startsWith("Oracle")) { //$NON-NLS-1$

			tmp_str = "NUMBER"; //$NON-NLS-1$
		}

		return tmp_str;
	}

	/**
	 * This method returns a defined data type for the representation of a
	 * Date/Time on that database
	 * 
	 * @param db_product_name
	 *            Name of the DB product
	 * @return String representing a Date/Time value on that database
	 */
	public static String DbDateTimeType(String db_product_name) {

		String tmp_str = "DATETIME"; //$NON-NLS-1$

		if (db_product_name.startsWith("DB2") //$NON-NLS-1$
				|| db_product_name.startsWith("PostgreSQL") //$NON-NLS-1$
				|| db_product_name.startsWith("Apache Derby")) { //$NON-NLS-1$

			tmp_str = "TIMESTAMP"; //$NON-NLS-1$
		} else if (db_product_name.startsWith("Oracle")) { //$NON-NLS-1$

			tmp_str = "DATE"; //$NON-NLS-1$
		}

		return tmp_str;
	}

	/**
	 * This method returns a defined data type for the representation of a
	 * Date on that database
	 * 
	 * @param db_product_name
	 *            Name of the DB product
	 * @return String representing a Date value on that database
	 */
	public static String DbDateType(String db_product_name) {

		String tmp_str = "DATE"; //$NON-NLS-1$

		if (db_product_name.startsWith("Microsoft SQL Server")) { //$NON-NLS-1$

			tmp_str = "DATETIME"; //$NON-NLS-1$
		}

		return tmp_str;
	}

	/**
	 * 
	 * This method returns the maximum SQL CHAR length on that database
	 * 
	 * @param db_product_name
	 *            Name of the DB product
	 * @return Maximum CHAR length on that database, 0 if not limited
	 */
	public static int DbMaxCharLength(String db_product_name) {

		int db_max_char = 0;

		if (db_product_name.startsWith("DB2") //$NON-NLS-1$
				|| db_product_name.startsWith("Apache Derby")) { //$NON-NLS-1$

			// DB2 on OS/400 has no limit (0), while other DB2 and Derby are limited to 254.
			if (!(TWGEnvironment.isOS400() && db_product_name
					.startsWith("DB2"))) {
				db_max_char = 254;
			}
		} 

		return db_max_char;
	}

	
	/**
	 * This method returns the maximum len for the primary key columns
	 * 
	 * @param db_product_name
	 *            Name of the DB product
	 * @return Maximum for the primary key columns length on that database, 0
	 *         if not limited
	 */
	public static int DbMaxPrimaryKeysLength(String db_product_name) {

		int db_max_key = 0;

		if (db_product_name.startsWith("DB2") //$NON-NLS-1$
				|| db_product_name.startsWith("Apache Derby")) { //$NON-NLS-1$

			// Same OS/400 exception as DbMaxCharLength: 0 there means no limit.
			if (!(TWGEnvironment.isOS400() && db_product_name.startsWith("DB2"))) {
				db_max_key = 254;
			}
		} 

		return db_max_key;
	}
	
	/**
	 * This method returns the number of read-only connections per connection
	 * pool
	 * 
	 * @param db_product_name
	 *            Name of the DB product
	 * @return Size of the connection pool
	 */
	public static int DbReadConnPoolSize(String db_product_name) {

		// An ACCESS product name gets a single read connection; all others get two.
		if (db_product_name.startsWith("ACCESS")) { //$NON-NLS-1$
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Returns the offficial SQL Time defined separator
	 * 
	 * @return Character representing the SQL seperator
	 */
	public static char getTimeSep() {
		return ':';
	}

	/**
	 * Returns the offficial SQL Date defined separator
	 * 
	 * @return Character representing the SQL seperator
	 */
	public static char getDateSep() {
		return '-';
	}

	/**
	 * Returns the offficial SQL DateTime defined separator
	 * 
	 * @return Character representing the SQL seperator
	 */
	public static char getDateTimeSep() {
		// Separates the date and time parts in an SQL timestamp literal, e.g. "2000-01-02
		// 03:04:05".
		return ' ';
	}

}
