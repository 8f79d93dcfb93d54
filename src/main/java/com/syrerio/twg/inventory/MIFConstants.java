/*
 * Integer codes in two sets: access modes 0 to 4 and data types 0 to 11, plus a few extra codes
 * and aliases.
 */
package com.syrerio.twg.inventory;

public interface MIFConstants {
	public static final int MIF_UNKNOWN =        0;
	public static final int MIF_READ_ONLY =      1;
	public static final int MIF_READ_WRITE =     2;
	public static final int MIF_WRITE_ONLY =     3;
	public static final int MIF_UNSUPPORTED =    4;

	/**
	 * Data-type codes reuse the numbers 0 to 4 already taken by the access codes, so the context
	 * must decide which set a value belongs to.
	 */
	public static final int MIF_DATATYPE_0 =     0;
	public static final int MIF_COUNTER =        1;
	public static final int MIF_COUNTER64 =      2;
	public static final int MIF_GAUGE =          3;
	public static final int MIF_DATATYPE_4 =     4;
	public static final int MIF_INTEGER =        5;
	public static final int MIF_INTEGER64 =      6;
	public static final int MIF_OCTETSTRING =    7;
	public static final int MIF_DISPLAYSTRING =  8;
	public static final int MIF_DATATYPE_9 =     9;
	public static final int MIF_DATATYPE_10 =   10;
	public static final int MIF_DATE =          11;


	/**
	 * MIF_INT, MIF_INT64 and MIF_STRING repeat the values of MIF_INTEGER (5), MIF_INTEGER64 (6)
	 * and MIF_DISPLAYSTRING (8), so comparisons cannot tell an alias from its original.
	 */
	public static final int MIF_PR_ENUMNAME =  111;
	public static final int MIF_PR_ENUM =      112;
	public static final int MIF_INT =            5;
	public static final int MIF_INT64 =          6;
	public static final int MIF_STRING =         8;
	
}
