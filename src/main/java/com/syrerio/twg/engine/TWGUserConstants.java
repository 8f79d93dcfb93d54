/*
 * Shared constants for user records: single-bit access flags, byte offsets of the fields in a
 * fixed-length record header, and the attribute identifier strings under which user properties are
 * named.
 */
package com.syrerio.twg.engine;

public class TWGUserConstants {
	/**
	 * Each access flag occupies its own bit, so flags combine with OR and are tested with AND; for
	 * example 0x1 | 0x4 = 0x5 sets both the filter limit and read-only filters while leaving the
	 * task limit clear.
	 */
	static final public int ACCESS_FLAG_LIMIT_FILTERS = 0x00000001;
	static final public int ACCESS_FLAG_LIMIT_TASKS = 0x00000002;
	static final public int ACCESS_FLAG_RDONLY_FILTERS = 0x00000004;
	
	/**
	 * Header offsets step by 4 bytes, one int slot per field, running from 0 for the header length
	 * up to 36.
	 */
	static final public int SREC_HDRLEN_OFF		= 0;
	static final public int SREC_OFFNAME_OFF	= 4;
	static final public int SREC_OFFFULLNAME_OFF	= 8;
	static final public int SREC_OFFDESC_OFF	= 12;
	static final public int SREC_OFFEMAIL_OFF	= 16;
	static final public int SREC_OFFPAGER_OFF	= 20;
	static final public int SREC_ACCESSFLAGS_OFF = 24;
	static final public int SREC_OFFFILTERS_OFF= 28;
	static final public int SREC_OFFTASKS_OFF	= 32;
	static final public int SREC_OFFPRIVS_OFF	= 36;
	  /**
	   * The header is 40 bytes because the last slot starts at 36 and spans 4 bytes; the V1 length
	   * is currently the same value.
	   */
	  static final public int SREC_HDRLEN			= 40;
	  static final public int SREC_HDRLEN_V1		= 40;
	  /**
	   * Every attribute identifier is the prefix "User." followed by the property name.
	   */
	  static public final String ATTRIB_ID_NAME		= "User.name";
	  static public final String ATTRIB_ID_FULLNAME	= "User.fullName";
	  static public final String ATTRIB_ID_DESC		= "User.description";
	  static public final String ATTRIB_ID_PASSWORD	= "User.password";
	  static public final String ATTRIB_ID_EMAIL		= "User.email";
	  static public final String ATTRIB_ID_PAGER		= "User.pager";
	  static public final String ATTRIB_ID_LOCALE	= "User.locale";
	  static public final String ATTRIB_ID_PRIVSET	= "User.privset";
	  static public final String ATTRIB_ID_ACCESSFLAGS = "User.accessflags";
	  static public final String ATTRIB_ID_TASKACCESS = "User.taskaccesslist";
	  static public final String ATTRIB_ID_FILTERACCESS = "User.filteraccesslist";
	  static public final String ATTRIB_ID_ISSUPERUSER = "User.issuperuser";

	  static public final String DEFAULT_USER_TEMPLATE_NAME = "$$DEFAULT$$";
}
