package com.syrerio.twg.engine;

/**
 * This class defines the strings that are used as the property names in the
 * TWG Database resource property files. These files contain the metadata for
 * user tables, among other information.
 * 
 * With this class, we can localize all references to the property names so that
 * if the property name syntax changes, it only needs to be changed in this class.
 * Everywhere else, we can still reference the property names.
 */
public class TWGDbUserTablePropNames {
	
	/** The character that separates property names. */
	public static final char PROPERTY_SEPARATOR = '.';

	/**
	 * General table properties
	 */

	/**
	 * The prefix for all table properties. Used to find the table-related
	 * property keys in the properties hash table.
	 */
	public static final String TABLE_PROPERTY_PREFIX = "table.";

	/** The table token property name. */
	public static final String TABLE_TOKEN_PROPERTY = "table.token";

	/**
	 * Atributes
	 */
	public static final String TABLE_REALNAME_PROPERTY = "table.realname"; 	//Fully qualified name of the physical table
	/**
	 * Each table attribute key starts with TABLE_PROPERTY_PREFIX, so a scan by prefix picks them
	 * up along with table.token.
	 */
	public static final String TABLE_SHORTNAME_PROPERTY = "table.shortname";
	public static final String TABLE_DISPLAYNAME_PROPERTY = "table.displayname";
	public static final String TABLE_ICONFILENAME_PROPERTY = "table.iconfilename";
	public static final String TABLE_VERSION_PROPERTY = "table.version";
	public static final String TABLE_KEYUNIQUE_PROPERTY = "table.keyunique";


	/**
	 * Table Filter properties
	 */

	/**
	 * The table filter property prefix.
	 */
	public static final String TABLE_FILTER_PROPERTY_PREFIX = "table.filterprompt.";

	/**
	 * Specifies whether or not every filter in the table filters group must be true.
	 */
	public static final String TABLE_FILTER_ALLTRUE_PROPERTY = "table.filterprompt.alltrue";

	/**
	 * Keys under the filter prefix are filter options; this one sits alongside alltrue and
	 * alltrueforsame under the same prefix.
	 */
	public static final String TABLE_FILTER_ANYTRUE_PROPERTY = "table.filterprompt.anytrue";
	
	/**
	 * Specifies whether or not all filters in the table filters group must be true for the same column.
	 */
	public static final String TABLE_FILTER_ALLTRUEFORSAME_PROPERTY = "table.filterprompt.alltrueforsame";

	/**
	 * Specifies whether or not every switch in the filters table switch group
	 * must be true for at least one column.
	 */
	public static final String TABLE_FILTER_EACHTRUEFORATLEASTONE_PROPERTY = "table.filterprompt.eachtrueforatleastone";

	/**
	 * NLS properties
	 *
	 * Note: NLS = National Language Support
	 */

	/** The prefix for NLS properties */
	public static final String NLS_PROPERTY_PREFIX = "nls.";

	/** The format string for the nls locale property */
	public static final String NLS_LOCALE_PROPERTY = "nls.{0}.locale";

	/** The format string for the nls filename property */
	public static final String NLS_FILENAME_PROPERTY = "nls.{0}.filename";


	/**
	 * Column properties
	 */

	/**
	 * The table column property prefix. Used to find the table column property
	 * keys in the properties hash table.
	 */
	public static final String COLUMN_PROPERTY_PREFIX = "column.";

	/**
	 * The column patterns take the column ordinal as {0}, so COLUMN_TYPE_PROPERTY for column 2 is
	 * "column.2.type". Every pattern here must start with COLUMN_PROPERTY_PREFIX, because that
	 * prefix is how column keys are found.
	 */
	public static final String COLUMN_TOKEN_PROPERTY = "column.{0}.token";
	public static final String COLUMN_REALNAME_PROPERTY = "column.{0}.realname";
	public static final String COLUMN_SHORTNAME_PROPERTY = "column.{0}.shortname";
	public static final String COLUMN_DISPLAYNAME_PROPERTY = "column.{0}.displayname";
	public static final String COLUMN_KEY_PROPERTY = "column.{0}.key";
	public static final String COLUMN_TYPE_PROPERTY = "column.{0}.type";
	public static final String COLUMN_LENGTH_PROPERTY = "column.{0}.length";
	public static final String COLUMN_METATYPE_PROPERTY = "column.{0}.metatype";

	/** 
	 * the input template for the column value property prefix
	 * has one 'parameter': 
	 * the column ordinal number (ie. 2) 
	 */
	public static final String COLUMN_VALUE_PROPERTY_PREFIX = "column.{0}.value.";

	/** 
	 * the input template for column value property names
	 * has two 'parameters': 
	 * one for the column ordinal number (ie. 2), 
	 * and the other being for the token name or value token (ie. number, or 1) 
	 */
	public static final String COLUMN_VALUE_TOKEN_PROPERTY = "column.{0}.value.{1}.token";

	/** 
	 * the input template for column value property names
	 * has two 'parameters': 
	 * one for the column ordinal number (ie. 2), 
	 * and the other being for another numeric parameter (number) 
	 */
	public static final String COLUMN_VALUE_DISPLAYNAME_PROPERTY = "column.{0}.value.{1}.displayname";

}
