package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
* This class extends Hashtable to provide a parser for a .fp configuration
* file based on the key=value pairs in the input file.
*/

public class TWGPkgCfg extends Hashtable {

    //
    //CfgVal enumeration types
    public static final int T_INT          =  0;
    public static final int T_STR          =  1;
    public static final int T_BOOL         =  2;
    public static final int T_PATH         =  3;
    public static final int T_UID          =  4;
    public static final int T_GID          =  5;
    public static final int T_MODE         =  6;
    public static final int T_TIME         =  7;
    public static final int T_TRUSTEES     =  8;
    public static final int T_DOS_OPT      =  9;
    public static final int T_WIN_OPT      = 10;
    public static final int T_LONG         = 13;
    public static final int T_LIST         = 14;

    //
    //Misc statics
    static final String FP_SIG            = "#*TFP-";
    static final String THIS_VERSION      = "v2.02";
    static final int    THIS_MAJOR_VERSION = 2;
    static final String OLD_VERSION       = "2";
    public static final int    NO_VALUE   = -1;
    //
    public static final int    OPT_NONE   = 0;
    public static final int    OPT_REBOOT = 1;
    public static final int    OPT_RESTART = 2;
    static final int    WIN_OPT_TIMEOUT_DFLT = 120;


    /**
    * A helper class to hold a keyword value pair where the value may be 
    * one of the keyword types
    */
    class CfgVal {
	/**
	 * Must be one of the T_ constants. The put overloads and toString dispatch on it, and it never
	 * changes after construction.
	 */
	protected int type;
	/**
	 * Its runtime class follows type. T_INT, T_MODE, T_TIME, T_DOS_OPT and T_WIN_OPT hold Integer;
	 * T_LONG holds Long; T_BOOL holds Boolean; all the others hold String. The casts in toString,
	 * get callers and addKeyword rely on this.
	 */
	protected Object value;

	/**
	* the constructor - note we set the default value as well
	* @param <var>t</var> the type of this value
	*/
	CfgVal(int t) {
	    type = t;
	    value = null;

	    // Gives every known type a non-null default. That lets toString and addKeyword cast and
	    // use the value without a null check. A type not listed here, such as 11 or 12, keeps
	    // null.
	    switch(type) {
		case T_INT:
		    value = new Integer(0);
		    break;

		case T_STR:
		case T_PATH:
		    value = new String();
		    break;

		case T_LIST:
		    value = new String();
		    break;

		case T_LONG:
		    value = new Long(0);
		    break;

		case T_BOOL:
		    value = Boolean.FALSE;
		    break;

		case T_UID:
		case T_GID:
		    value = new String();
		    break;

		// NO_VALUE marks a mode or time that has not been set. It prints as empty and is distinct
		// from a real value of 0.
		case T_MODE:
		    value = new Integer(NO_VALUE);
		    break;

		case T_TIME:
		    value = new Integer(NO_VALUE);
		    break;

		case T_TRUSTEES:
		    value = new String();
		    break;

		case T_DOS_OPT:
		    value = new Integer(OPT_NONE);
		    break;

		case T_WIN_OPT:
		    value = new Integer(OPT_NONE);
		    break;

	    }
	}

	/**
	* the constructor with an initial value
	* @param <var>t</var> the type of this value
	* @param <var>v</var> the value to set initially (as an Object)
	*/
	CfgVal(int t, Object v) {
	    type = t;
	    value = v;
	}

	/**
	* get the type of this cfg value
	* @return int the type
	*/
	public int getType() {
	    return(type);
	}
	/**
	* get the value of this cfg value
	* @return Object the value (an Object)
	*/
	public Object getValue() {
	    return(value);
	}

	/**
	* set the value of this cfg value
	* @param <var>v</var> the value to set (as an Object)
	*/
	public void setValue(Object v) {
	    value = v;
	}

	/**
	*  This method returns a String representation of a Hashtable entry.
	*/
	public String toString() {
	    // Null means "no value". The switch is skipped, and the method returns "".
	    String rc = null;

	    //handle null values the same (K=)
	    if(value != null)
	    switch(type) {
		case T_INT:
		    //Change to natural language version of this type
		    rc = ((Integer)value).toString();
		    break;

		case T_STR:
		    rc = (String)value;
		    break;

		case T_LONG:
		    //Change to natural language version of this type
		    rc = ((Long)value).toString();
		    break;

		case T_PATH:
		    //Prepend/append the string with quotes if necessary
		    rc = value.toString();
 		    //handle escaping
		    StringBuffer buf = new StringBuffer(rc);
		    // Scans from the end so that an insert does not shift the characters still to be
		    // checked. A backslash is doubled unless it is directly followed by a quote, so an
		    // escaped quote (\") is left as it is. A trailing backslash is always doubled. For
		    // example, C:\dir becomes C:\\dir.
		    int len = rc.length() - 1;
		    for(int i=len; i >= 0; i--) {
			if( (rc.charAt(i) == '\\') &&
			    ( (i<len && rc.charAt(i+1) != '"') ||
			      (i==len) ) ) {
			    buf.insert(i,'\\');
			}
		    }
		    // Trimming happens after escaping, so surrounding whitespace never gets quoted. An
		    // all-blank path becomes "" and is left unquoted.
		    rc = buf.toString().trim();
		    //handle quoting
		    if(rc.length() > 0) {
			if(rc.charAt(0) != '"') {
			    rc = '"' + rc;
			}
			// When the string is a single '"', len is 0 and len-1 is -1, so charAt throws
			// StringIndexOutOfBoundsException.
			len = rc.length() - 1;
			// A closing quote is added when the string does not end in one, or when its final
			// quote is escaped (\"). This stops an escaped quote from being taken as the closer.
			if( (rc.charAt(len-1) == '\\' && rc.charAt(len) == '"') ||
			    (rc.charAt(len) != '"') ) {
			    rc = rc + '"';
			}
		    }
		    break;

		case T_LIST:
		    rc = (String)value;
		    break;

		case T_BOOL:
		    //Change to natural language version of this type
		    rc = ((Boolean)value).toString();
		    break;

		case T_UID:
		case T_GID:
		    rc = (String)value;
		    break;

		case T_MODE:

		    int intVal;
		    intVal=((Integer)value).intValue();

		    // NO_VALUE is the "unset" marker for modes, and it is written out as an empty value
		    // rather than -1.
		    if(intVal == NO_VALUE) {
			rc= null;
		    } else {
			rc = ((Integer)value).toString();
		    }

		    break;

		case T_TIME:
		    // NO_VALUE means "unset", and it falls through to the empty-string default at the end.
		    if( ((Integer)value).intValue() !=  NO_VALUE ) {
			GregorianCalendar cal = new GregorianCalendar();
        		// The stored int holds whole minutes since 1970 (see str_to_time), so it is turned
        		// back into milliseconds here.
        		cal.setTime(new Date( ((Integer)value).longValue() * 60000L ));

			// Calendar.MONTH is 0-based, so 1 is added. str_to_time subtracts it again.
			int month  = cal.get(Calendar.MONTH) + 1;  //0 indexed
			int date   = cal.get(Calendar.DATE);
			int hour   = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int year   = cal.get(Calendar.YEAR);
			rc = new String();
			if(month < 10) {
			    rc += "0";
			}
			rc += month;
			if(date < 10) {
			     rc += "0";
			}
			rc += date;
			if(hour < 10) {
			    rc += "0";
			}
			rc += hour;
			if(minute < 10) {
			    rc += "0";
			}
			rc += minute;
			// Appends the year as an offset from 1900 with no padding. 1999 gives "99", but 2005
			// gives "105" and 1905 gives "5", so the result is only 10 characters for years 1910
			// through 1999. This mirrors str_to_time, which reads exactly 10 characters.
			rc += (year - 1900);
    		    };
		    break;

		case T_TRUSTEES:
		    rc = (String)value;
		    break;

		case T_DOS_OPT:
		    //Change to natural language version of this type
		    switch( ((Integer)value).intValue() ) {
			case OPT_NONE:
			    //keep rc equal to null
			    break;

			case OPT_REBOOT:
			    rc = "reboot";
			    break;
		    }
		    //falls through to the T_WIN_OPT handling

		case T_WIN_OPT:
		    //Change to natural language version of this type
		    switch( ((Integer)value).intValue() ) {
			case OPT_NONE:
			    //keep rc equal to null
			    break;

			case OPT_REBOOT:
			    rc = "reboot";
			    break;

			case OPT_RESTART:
			    rc = "restart";
			    break;
		    }
		    break;
	    }

	    //Ensure that all CfgVals return at least an empty string
	    if(rc == null) {
		rc = "";
	    }
	    return(rc);
	}
    }  //CfgVal

    /**
    * This constructor creates a default instance of the configuration with
    * all known keywords and their default values.
    */
    public TWGPkgCfg()
    {
        // invoke superclass constructor
        super();
        // we must walk through all possible options and make them CfgVal
        // types and add them to the hash table
        Object[] list = {
	    "amp_component_name",  new CfgVal(T_STR),
	    "amp_name",  new CfgVal(T_STR),
	    "append_log",  new CfgVal(T_BOOL),
	    "backup_fmt",  new CfgVal(T_STR),
	    "command_line_parms",  new CfgVal(T_STR),
	    "create_dirs",  new CfgVal(T_BOOL),
	    "created_from_amp",  new CfgVal(T_BOOL),
	    "custom_pkg_type",  new CfgVal(T_INT),
	    "default_dest",  new CfgVal(T_PATH),
	    "default_dir_mode",  new CfgVal(T_MODE),
	    "default_file_mode",  new CfgVal(T_MODE),
	    "default_mtime",  new CfgVal(T_TIME),
	    "descend_dirs",  new CfgVal(T_BOOL),
	    "do_checksum",  new CfgVal(T_BOOL),
	    "do_compress",  new CfgVal(T_BOOL),
	    "file_cksums",  new CfgVal(T_BOOL),
	    "file_dist_servers",  new CfgVal(T_STR),
	    "file_excluded",  new CfgVal(T_PATH),
	    "file_exists",  new CfgVal(T_PATH),
	    "file_version",  new CfgVal(T_STR),
	    "follow_links",  new CfgVal(T_BOOL),
	    "forced_streaming",  new CfgVal(T_BOOL),
	    "imported_as_uid",  new CfgVal(T_UID),
	    "imported_exe_name",  new CfgVal(T_PATH),
	    "imported_install",  new CfgVal(T_BOOL),
	    "imported_msi_file",  new CfgVal(T_PATH),
	    "imported_mst_file",  new CfgVal(T_PATH),
	    "imported_password",  new CfgVal(T_STR),
	    "imported_resp_file",  new CfgVal(T_PATH),
	    "ini_entry_excluded",  new CfgVal(T_STR),
	    "ini_entry_exists",  new CfgVal(T_STR),
	    "install_progs",  new CfgVal(T_BOOL),
	    "keep_paths",  new CfgVal(T_BOOL),
	    "list_path",  new CfgVal(T_PATH),
	    "log_file",  new CfgVal(T_PATH),
	    "log_file_gid",  new CfgVal(T_GID),
	    "log_file_mode",  new CfgVal(T_MODE),
	    "log_file_uid",  new CfgVal(T_UID),
	    "log_host",  new CfgVal(T_STR),
	    "lower_os_version",  new CfgVal(T_STR),
	    "mail_id",  new CfgVal(T_STR),
	    "modifiers",  new CfgVal(T_LONG),
	    "nested_first",  new CfgVal(T_BOOL),
	    "no_overwrite",  new CfgVal(T_BOOL),
	    "package_description",  new CfgVal(T_STR),
	    "package_title",  new CfgVal(T_STR),
	    "package_type",  new CfgVal(T_INT),
	    "platform_type",  new CfgVal(T_INT),
	    "post_notice",  new CfgVal(T_BOOL),
	    "postproc",  new CfgVal(T_STR),
	    "preproc",  new CfgVal(T_STR),
	    "prog_env",  new CfgVal(T_STR),
	    "read_only",  new CfgVal(T_BOOL),
	    "registry_entry_excluded",  new CfgVal(T_STR),
	    "registry_entry_exists",  new CfgVal(T_STR),
	    "required_disk_space",  new CfgVal(T_STR),
	    "required_memory",  new CfgVal(T_INT),
	    "required_swap_space",  new CfgVal(T_INT),
	    "rm_empty_dirs",  new CfgVal(T_BOOL),
	    "rm_extraneous",  new CfgVal(T_BOOL),
	    "server_created",  new CfgVal(T_BOOL),
	    "skip_older_src",  new CfgVal(T_BOOL),
	    "src_after_as_uid",  new CfgVal(T_UID),
	    "src_after_input_path",  new CfgVal(T_PATH),
	    "src_after_prog_path",  new CfgVal(T_PATH),
	    "src_before_as_uid",  new CfgVal(T_UID),
	    "src_before_input_path",  new CfgVal(T_PATH),
	    "src_before_prog_path",  new CfgVal(T_PATH),
	    "src_before_skip_non_zero",  new CfgVal(T_BOOL),
	    "src_relpath",  new CfgVal(T_PATH),
	    "stop_on_error",  new CfgVal(T_BOOL),
	    "upper_os_version",  new CfgVal(T_STR),
	    "version",  new CfgVal(T_STR),
	    "valid_return_codes",  new CfgVal(T_STR),
	    "web_requestable",  new CfgVal(T_BOOL),
	    "aix_after_as_uid",  new CfgVal(T_UID),
	    "aix_after_cmd_line",  new CfgVal(T_STR),
	    "aix_after_input_from_src",  new CfgVal(T_BOOL),
	    "aix_after_input_path",  new CfgVal(T_PATH),
	    "aix_after_password",  new CfgVal(T_STR),
	    "aix_after_prog_from_src",  new CfgVal(T_BOOL),
	    "aix_after_prog_path",  new CfgVal(T_PATH),
	    "aix_after_removal_as_uid",  new CfgVal(T_UID),
	    "aix_after_removal_cmd_line",  new CfgVal(T_STR),
	    "aix_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "aix_after_removal_input_path",  new CfgVal(T_PATH),
	    "aix_after_removal_password",  new CfgVal(T_STR),
	    "aix_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "aix_after_removal_prog_path",  new CfgVal(T_PATH),
	    "aix_before_as_uid",  new CfgVal(T_UID),
	    "aix_before_cmd_line",  new CfgVal(T_STR),
	    "aix_before_input_from_src",  new CfgVal(T_BOOL),
	    "aix_before_input_path",  new CfgVal(T_PATH),
	    "aix_before_password",  new CfgVal(T_STR),
	    "aix_before_prog_from_src",  new CfgVal(T_BOOL),
	    "aix_before_prog_path",  new CfgVal(T_PATH),
	    "aix_default_dir_gid",  new CfgVal(T_GID),
	    "aix_default_dir_mode",  new CfgVal(T_MODE),
	    "aix_default_dir_uid",  new CfgVal(T_UID),
	    "aix_default_file_gid",  new CfgVal(T_GID),
	    "aix_default_file_mode",  new CfgVal(T_MODE),
	    "aix_default_file_uid",  new CfgVal(T_UID),
	    "aix_platform_prefix",  new CfgVal(T_PATH),
	    "aix_removal_as_uid",  new CfgVal(T_UID),
	    "aix_removal_cmd_line",  new CfgVal(T_STR),
	    "aix_removal_input_from_src",  new CfgVal(T_BOOL),
	    "aix_removal_input_path",  new CfgVal(T_PATH),
	    "aix_removal_password",  new CfgVal(T_STR),
	    "aix_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "aix_removal_prog_path",  new CfgVal(T_PATH),
	    "dos_after_input_from_src",  new CfgVal(T_BOOL),
	    "dos_after_input_path",  new CfgVal(T_PATH),
	    "dos_after_option",  new CfgVal(T_DOS_OPT),
	    "dos_after_prog_from_src",  new CfgVal(T_BOOL),
	    "dos_after_prog_path",  new CfgVal(T_PATH),
	    "dos_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "dos_after_removal_input_path",  new CfgVal(T_PATH),
	    "dos_after_removal_option",  new CfgVal(T_DOS_OPT),
	    "dos_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "dos_after_removal_prog_path",  new CfgVal(T_PATH),
	    "dos_before_input_from_src",  new CfgVal(T_BOOL),
	    "dos_before_input_path",  new CfgVal(T_PATH),
	    "dos_before_prog_from_src",  new CfgVal(T_BOOL),
	    "dos_before_prog_path",  new CfgVal(T_PATH),
	    "dos_before_skip_non_zero",  new CfgVal(T_BOOL),
	    "dos_commit_input_from_src",  new CfgVal(T_BOOL),
	    "dos_commit_input_path",  new CfgVal(T_PATH),
	    "dos_commit_option",  new CfgVal(T_DOS_OPT),
	    "dos_commit_prog_from_src",  new CfgVal(T_BOOL),
	    "dos_commit_prog_path",  new CfgVal(T_PATH),
	    "dos_on_error_input_from_src",  new CfgVal(T_BOOL),
	    "dos_on_error_input_path",  new CfgVal(T_PATH),
	    "dos_on_error_option",  new CfgVal(T_DOS_OPT),
	    "dos_on_error_prog_from_src",  new CfgVal(T_BOOL),
	    "dos_on_error_prog_path",  new CfgVal(T_PATH),
	    "dos_platform_prefix",  new CfgVal(T_PATH),
	    "dos_removal_input_from_src",  new CfgVal(T_BOOL),
	    "dos_removal_input_path",  new CfgVal(T_PATH),
	    "dos_removal_option",  new CfgVal(T_DOS_OPT),
	    "dos_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "dos_removal_prog_path",  new CfgVal(T_PATH),
	    "hpux_after_as_uid",  new CfgVal(T_UID),
	    "hpux_after_cmd_line",  new CfgVal(T_STR),
	    "hpux_after_input_from_src",  new CfgVal(T_BOOL),
	    "hpux_after_input_path",  new CfgVal(T_PATH),
	    "hpux_after_password",  new CfgVal(T_STR),
	    "hpux_after_prog_from_src",  new CfgVal(T_BOOL),
	    "hpux_after_prog_path",  new CfgVal(T_PATH),
	    "hpux_after_removal_as_uid",  new CfgVal(T_UID),
	    "hpux_after_removal_cmd_line",  new CfgVal(T_STR),
	    "hpux_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "hpux_after_removal_input_path",  new CfgVal(T_PATH),
	    "hpux_after_removal_password",  new CfgVal(T_STR),
	    "hpux_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "hpux_after_removal_prog_path",  new CfgVal(T_PATH),
	    "hpux_before_as_uid",  new CfgVal(T_UID),
	    "hpux_before_cmd_line",  new CfgVal(T_STR),
	    "hpux_before_input_from_src",  new CfgVal(T_BOOL),
	    "hpux_before_input_path",  new CfgVal(T_PATH),
	    "hpux_before_password",  new CfgVal(T_STR),
	    "hpux_before_prog_from_src",  new CfgVal(T_BOOL),
	    "hpux_before_prog_path",  new CfgVal(T_PATH),
	    "hpux_default_dir_gid",  new CfgVal(T_GID),
	    "hpux_default_dir_mode",  new CfgVal(T_MODE),
	    "hpux_default_dir_uid",  new CfgVal(T_UID),
	    "hpux_default_file_gid",  new CfgVal(T_GID),
	    "hpux_default_file_mode",  new CfgVal(T_MODE),
	    "hpux_default_file_uid",  new CfgVal(T_UID),
	    "hpux_importer_values",  new CfgVal(T_STR),
	    "hpux_platform_prefix",  new CfgVal(T_PATH),
	    "hpux_removal_as_uid",  new CfgVal(T_UID),
	    "hpux_removal_cmd_line",  new CfgVal(T_STR),
	    "hpux_removal_input_from_src",  new CfgVal(T_BOOL),
	    "hpux_removal_input_path",  new CfgVal(T_PATH),
	    "hpux_removal_password",  new CfgVal(T_STR),
	    "hpux_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "hpux_removal_prog_path",  new CfgVal(T_PATH),
	    "linux_after_as_uid",  new CfgVal(T_UID),
	    "linux_after_cmd_line",  new CfgVal(T_STR),
	    "linux_after_input_from_src",  new CfgVal(T_BOOL),
	    "linux_after_input_path",  new CfgVal(T_PATH),
	    "linux_after_password",  new CfgVal(T_STR),
	    "linux_after_prog_from_src",  new CfgVal(T_BOOL),
	    "linux_after_prog_path",  new CfgVal(T_PATH),
	    "linux_after_removal_as_uid",  new CfgVal(T_UID),
	    "linux_after_removal_cmd_line",  new CfgVal(T_STR),
	    "linux_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "linux_after_removal_input_path",  new CfgVal(T_PATH),
	    "linux_after_removal_password",  new CfgVal(T_STR),
	    "linux_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "linux_after_removal_prog_path",  new CfgVal(T_PATH),
	    "linux_before_as_uid",  new CfgVal(T_UID),
	    "linux_before_cmd_line",  new CfgVal(T_STR),
	    "linux_before_input_from_src",  new CfgVal(T_BOOL),
	    "linux_before_input_path",  new CfgVal(T_PATH),
	    "linux_before_password",  new CfgVal(T_STR),
	    "linux_before_prog_from_src",  new CfgVal(T_BOOL),
	    "linux_before_prog_path",  new CfgVal(T_PATH),
	    "linux_default_dir_gid",  new CfgVal(T_GID),
	    "linux_default_dir_mode",  new CfgVal(T_MODE),
	    "linux_default_dir_uid",  new CfgVal(T_UID),
	    "linux_default_file_gid",  new CfgVal(T_GID),
	    "linux_default_file_mode",  new CfgVal(T_MODE),
	    "linux_default_file_uid",  new CfgVal(T_UID),
	    "linux_importer_values",  new CfgVal(T_STR),
	    "linux_platform_prefix",  new CfgVal(T_PATH),
	    "linux_removal_as_uid",  new CfgVal(T_UID),
	    "linux_removal_cmd_line",  new CfgVal(T_STR),
	    "linux_removal_input_from_src",  new CfgVal(T_BOOL),
	    "linux_removal_input_path",  new CfgVal(T_PATH),
	    "linux_removal_password",  new CfgVal(T_STR),
	    "linux_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "linux_removal_prog_path",  new CfgVal(T_PATH),
	    "nt_after_as_uid",  new CfgVal(T_UID),
	    "nt_after_cmd_line",  new CfgVal(T_STR),
	    "nt_after_input_from_src",  new CfgVal(T_BOOL),
	    "nt_after_input_path",  new CfgVal(T_PATH),
	    "nt_after_option",  new CfgVal(T_WIN_OPT),
	    "nt_after_password",  new CfgVal(T_STR),
	    "nt_after_prog_from_src",  new CfgVal(T_BOOL),
	    "nt_after_prog_path",  new CfgVal(T_PATH),
	    "nt_after_removal_as_uid",  new CfgVal(T_UID),
	    "nt_after_removal_cmd_line",  new CfgVal(T_STR),
	    "nt_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "nt_after_removal_input_path",  new CfgVal(T_PATH),
	    "nt_after_removal_option",  new CfgVal(T_WIN_OPT),
	    "nt_after_removal_password",  new CfgVal(T_STR),
	    "nt_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "nt_after_removal_prog_path",  new CfgVal(T_PATH),
	    "nt_before_as_uid",  new CfgVal(T_UID),
	    "nt_before_cmd_line",  new CfgVal(T_STR),
	    "nt_before_input_from_src",  new CfgVal(T_BOOL),
	    "nt_before_input_path",  new CfgVal(T_PATH),
	    "nt_before_password",  new CfgVal(T_STR),
	    "nt_before_prog_from_src",  new CfgVal(T_BOOL),
	    "nt_before_prog_path",  new CfgVal(T_PATH),
	    "nt_before_skip_non_zero",  new CfgVal(T_BOOL),
	    "nt_commit_input_from_src",  new CfgVal(T_BOOL),
	    "nt_commit_input_path",  new CfgVal(T_PATH),
	    "nt_commit_option",  new CfgVal(T_WIN_OPT),
	    "nt_commit_prog_from_src",  new CfgVal(T_BOOL),
	    "nt_commit_prog_path",  new CfgVal(T_PATH),
	    "nt_ini_entry",  new CfgVal(T_LIST),
	    "nt_on_error_input_from_src",  new CfgVal(T_BOOL),
	    "nt_on_error_input_path",  new CfgVal(T_PATH),
	    "nt_on_error_option",  new CfgVal(T_WIN_OPT),
	    "nt_on_error_prog_from_src",  new CfgVal(T_BOOL),
	    "nt_on_error_prog_path",  new CfgVal(T_PATH),
	    "nt_platform_prefix",  new CfgVal(T_STR),
	    "nt_registry_entry",  new CfgVal(T_LIST),
	    "nt_removal_as_uid",  new CfgVal(T_UID),
	    "nt_removal_cmd_line",  new CfgVal(T_STR),
	    "nt_removal_input_from_src",  new CfgVal(T_BOOL),
	    "nt_removal_input_path",  new CfgVal(T_PATH),
	    "nt_removal_option",  new CfgVal(T_WIN_OPT),
	    "nt_removal_password",  new CfgVal(T_STR),
	    "nt_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "nt_removal_prog_path",  new CfgVal(T_PATH),
	    "nt_system_file",  new CfgVal(T_LIST),
	    "nw_after_input_from_src",  new CfgVal(T_BOOL),
	    "nw_after_input_path",  new CfgVal(T_STR),
	    "nw_after_prog_from_src",  new CfgVal(T_BOOL),
	    "nw_after_prog_path",  new CfgVal(T_STR),
	    "nw_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "nw_after_removal_input_path",  new CfgVal(T_STR),
	    "nw_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "nw_after_removal_prog_path",  new CfgVal(T_STR),
	    "nw_before_input_from_src",  new CfgVal(T_BOOL),
	    "nw_before_input_path",  new CfgVal(T_STR),
	    "nw_before_prog_from_src",  new CfgVal(T_BOOL),
	    "nw_before_prog_path",  new CfgVal(T_STR),
	    "nw_before_skip_non_zero",  new CfgVal(T_BOOL),
	    "nw_bindery",  new CfgVal(T_BOOL),
	    "nw_broadcast_message",  new CfgVal(T_STR),
	    "nw_broadcast_mode",  new CfgVal(T_BOOL),
	    "nw_commit_input_from_src",  new CfgVal(T_BOOL),
	    "nw_commit_input_path",  new CfgVal(T_STR),
	    "nw_commit_prog_from_src",  new CfgVal(T_BOOL),
	    "nw_commit_prog_path",  new CfgVal(T_STR),
	    "nw_context",  new CfgVal(T_STR),
	    "nw_force_disconnect",  new CfgVal(T_BOOL),
	    "nw_login_get_from_src",  new CfgVal(T_BOOL),
	    "nw_login_prog_path",  new CfgVal(T_STR),
	    "nw_login_replace",  new CfgVal(T_BOOL),
	    "nw_on_error_input_from_src",  new CfgVal(T_BOOL),
	    "nw_on_error_input_path",  new CfgVal(T_STR),
	    "nw_on_error_prog_from_src",  new CfgVal(T_BOOL),
	    "nw_on_error_prog_path",  new CfgVal(T_STR),
	    "nw_platform_prefix",  new CfgVal(T_PATH),
	    "nw_removal_input_from_src",  new CfgVal(T_BOOL),
	    "nw_removal_input_path",  new CfgVal(T_STR),
	    "nw_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "nw_removal_prog_path",  new CfgVal(T_STR),
	    "nw_tree",  new CfgVal(T_STR),
	    "nw_trustee_rights",  new CfgVal(T_TRUSTEES),
	    "os400_after_as_uid",  new CfgVal(T_UID),
	    "os400_after_cmd_line",  new CfgVal(T_STR),
	    "os400_after_input_from_src",  new CfgVal(T_BOOL),
	    "os400_after_input_path",  new CfgVal(T_PATH),
	    "os400_after_password",  new CfgVal(T_STR),
	    "os400_after_prog_from_src",  new CfgVal(T_BOOL),
	    "os400_after_prog_path",  new CfgVal(T_PATH),
	    "os400_after_prog_type",  new CfgVal(T_STR),
	    "os400_after_removal_as_uid",  new CfgVal(T_UID),
	    "os400_after_removal_cmd_line",  new CfgVal(T_STR),
	    "os400_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "os400_after_removal_input_path",  new CfgVal(T_PATH),
	    "os400_after_removal_password",  new CfgVal(T_STR),
	    "os400_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "os400_after_removal_prog_path",  new CfgVal(T_PATH),
	    "os400_after_removal_prog_type",  new CfgVal(T_STR),
	    "os400_before_as_uid",  new CfgVal(T_UID),
	    "os400_before_cmd_line",  new CfgVal(T_STR),
	    "os400_before_input_from_src",  new CfgVal(T_BOOL),
	    "os400_before_input_path",  new CfgVal(T_PATH),
	    "os400_before_password",  new CfgVal(T_STR),
	    "os400_before_prog_from_src",  new CfgVal(T_BOOL),
	    "os400_before_prog_path",  new CfgVal(T_PATH),
	    "os400_before_prog_type",  new CfgVal(T_STR),
	    "os400_default_dir_gid",  new CfgVal(T_GID),
	    "os400_default_dir_mode",  new CfgVal(T_MODE),
	    "os400_default_dir_uid",  new CfgVal(T_UID),
	    "os400_default_file_gid",  new CfgVal(T_GID),
	    "os400_default_file_mode",  new CfgVal(T_MODE),
	    "os400_default_file_uid",  new CfgVal(T_UID),
	    "os400_platform_prefix",  new CfgVal(T_PATH),
	    "os400_removal_as_uid",  new CfgVal(T_UID),
	    "os400_removal_cmd_line",  new CfgVal(T_STR),
	    "os400_removal_input_from_src",  new CfgVal(T_BOOL),
	    "os400_removal_input_path",  new CfgVal(T_PATH),
	    "os400_removal_password",  new CfgVal(T_STR),
	    "os400_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "os400_removal_prog_path",  new CfgVal(T_PATH),
	    "os400_removal_prog_type",  new CfgVal(T_STR),
	    "solaris_after_as_uid",  new CfgVal(T_UID),
	    "solaris_after_cmd_line",  new CfgVal(T_STR),
	    "solaris_after_input_from_src",  new CfgVal(T_BOOL),
	    "solaris_after_input_path",  new CfgVal(T_PATH),
	    "solaris_after_password",  new CfgVal(T_STR),
	    "solaris_after_prog_from_src",  new CfgVal(T_BOOL),
	    "solaris_after_prog_path",  new CfgVal(T_PATH),
	    "solaris_after_removal_as_uid",  new CfgVal(T_UID),
	    "solaris_after_removal_cmd_line",  new CfgVal(T_STR),
	    "solaris_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "solaris_after_removal_input_path",  new CfgVal(T_PATH),
	    "solaris_after_removal_password",  new CfgVal(T_STR),
	    "solaris_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "solaris_after_removal_prog_path",  new CfgVal(T_PATH),
	    "solaris_before_as_uid",  new CfgVal(T_UID),
	    "solaris_before_cmd_line",  new CfgVal(T_STR),
	    "solaris_before_input_from_src",  new CfgVal(T_BOOL),
	    "solaris_before_input_path",  new CfgVal(T_PATH),
	    "solaris_before_password",  new CfgVal(T_STR),
	    "solaris_before_prog_from_src",  new CfgVal(T_BOOL),
	    "solaris_before_prog_path",  new CfgVal(T_PATH),
	    "solaris_default_dir_gid",  new CfgVal(T_GID),
	    "solaris_default_dir_mode",  new CfgVal(T_MODE),
	    "solaris_default_dir_uid",  new CfgVal(T_UID),
	    "solaris_default_file_gid",  new CfgVal(T_GID),
	    "solaris_default_file_mode",  new CfgVal(T_MODE),
	    "solaris_default_file_uid",  new CfgVal(T_UID),
	    "solaris_importer_file_types",  new CfgVal(T_STR),
	    "solaris_importer_values",  new CfgVal(T_STR),
	    "solaris_platform_prefix",  new CfgVal(T_PATH),
	    "solaris_removal_as_uid",  new CfgVal(T_UID),
	    "solaris_removal_cmd_line",  new CfgVal(T_STR),
	    "solaris_removal_input_from_src",  new CfgVal(T_BOOL),
	    "solaris_removal_input_path",  new CfgVal(T_PATH),
	    "solaris_removal_password",  new CfgVal(T_STR),
	    "solaris_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "solaris_removal_prog_path",  new CfgVal(T_PATH),
	    "unix_after_as_uid",  new CfgVal(T_UID),
	    "unix_after_cmd_line",  new CfgVal(T_STR),
	    "unix_after_input_from_src",  new CfgVal(T_BOOL),
	    "unix_after_input_path",  new CfgVal(T_PATH),
	    "unix_after_password",  new CfgVal(T_STR),
	    "unix_after_prog_from_src",  new CfgVal(T_BOOL),
	    "unix_after_prog_path",  new CfgVal(T_PATH),
	    "unix_after_removal_as_uid",  new CfgVal(T_UID),
	    "unix_after_removal_cmd_line",  new CfgVal(T_STR),
	    "unix_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "unix_after_removal_input_path",  new CfgVal(T_PATH),
	    "unix_after_removal_password",  new CfgVal(T_STR),
	    "unix_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "unix_after_removal_prog_path",  new CfgVal(T_PATH),
	    "unix_before_as_uid",  new CfgVal(T_UID),
	    "unix_before_cmd_line",  new CfgVal(T_STR),
	    "unix_before_input_from_src",  new CfgVal(T_BOOL),
	    "unix_before_input_path",  new CfgVal(T_PATH),
	    "unix_before_password",  new CfgVal(T_STR),
	    "unix_before_prog_from_src",  new CfgVal(T_BOOL),
	    "unix_before_prog_path",  new CfgVal(T_PATH),
	    "unix_before_skip_non_zero",  new CfgVal(T_BOOL),
	    "unix_commit_as_uid",  new CfgVal(T_UID),
	    "unix_commit_input_from_src",  new CfgVal(T_BOOL),
	    "unix_commit_input_path",  new CfgVal(T_PATH),
	    "unix_commit_prog_from_src",  new CfgVal(T_BOOL),
	    "unix_commit_prog_path",  new CfgVal(T_PATH),
	    "unix_default_dir_gid",  new CfgVal(T_GID),
	    "unix_default_dir_mode",  new CfgVal(T_MODE),
	    "unix_default_dir_uid",  new CfgVal(T_UID),
	    "unix_default_file_gid",  new CfgVal(T_GID),
	    "unix_default_file_mode",  new CfgVal(T_MODE),
	    "unix_default_file_uid",  new CfgVal(T_UID),
	    "unix_on_error_as_uid",  new CfgVal(T_UID),
	    "unix_on_error_input_from_src",  new CfgVal(T_BOOL),
	    "unix_on_error_input_path",  new CfgVal(T_PATH),
	    "unix_on_error_prog_from_src",  new CfgVal(T_BOOL),
	    "unix_on_error_prog_path",  new CfgVal(T_PATH),
	    "unix_platform_prefix",  new CfgVal(T_PATH),
	    "unix_removal_as_uid",  new CfgVal(T_UID),
	    "unix_removal_cmd_line",  new CfgVal(T_STR),
	    "unix_removal_input_from_src",  new CfgVal(T_BOOL),
	    "unix_removal_input_path",  new CfgVal(T_PATH),
	    "unix_removal_password",  new CfgVal(T_STR),
	    "unix_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "unix_removal_prog_path",  new CfgVal(T_PATH),
	    "win32_after_cmd_line",  new CfgVal(T_STR),
	    "win32_after_input_from_src",  new CfgVal(T_BOOL),
	    "win32_after_input_path",  new CfgVal(T_PATH),
	    "win32_after_option",  new CfgVal(T_WIN_OPT),
	    "win32_after_prog_from_src",  new CfgVal(T_BOOL),
	    "win32_after_prog_path",  new CfgVal(T_PATH),
	    "win32_after_removal_cmd_line",  new CfgVal(T_STR),
	    "win32_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "win32_after_removal_input_path",  new CfgVal(T_PATH),
	    "win32_after_removal_option",  new CfgVal(T_WIN_OPT),
	    "win32_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "win32_after_removal_prog_path",  new CfgVal(T_PATH),
	    "win32_before_cmd_line",  new CfgVal(T_STR),
	    "win32_before_input_from_src",  new CfgVal(T_BOOL),
	    "win32_before_input_path",  new CfgVal(T_PATH),
	    "win32_before_prog_from_src",  new CfgVal(T_BOOL),
	    "win32_before_prog_path",  new CfgVal(T_PATH),
	    "win32_before_skip_non_zero",  new CfgVal(T_BOOL),
	    "win32_commit_input_from_src",  new CfgVal(T_BOOL),
	    "win32_commit_input_path",  new CfgVal(T_PATH),
	    "win32_commit_option",  new CfgVal(T_WIN_OPT),
	    "win32_commit_prog_from_src",  new CfgVal(T_BOOL),
	    "win32_commit_prog_path",  new CfgVal(T_PATH),
	    "win32_ini_entry",  new CfgVal(T_LIST),
	    "win32_on_error_input_from_src",  new CfgVal(T_BOOL),
	    "win32_on_error_input_path",  new CfgVal(T_PATH),
	    "win32_on_error_option",  new CfgVal(T_WIN_OPT),
	    "win32_on_error_prog_from_src",  new CfgVal(T_BOOL),
	    "win32_on_error_prog_path",  new CfgVal(T_PATH),
	    "win32_platform_prefix",  new CfgVal(T_STR),
	    "win32_registry_entry",  new CfgVal(T_LIST),
	    "win32_removal_cmd_line",  new CfgVal(T_STR),
	    "win32_removal_input_from_src",  new CfgVal(T_BOOL),
	    "win32_removal_input_path",  new CfgVal(T_PATH),
	    "win32_removal_option",  new CfgVal(T_WIN_OPT),
	    "win32_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "win32_removal_prog_path",  new CfgVal(T_PATH),
	    "win32_system_file",  new CfgVal(T_LIST),
	    "win95_after_cmd_line",  new CfgVal(T_STR),
	    "win95_after_input_from_src",  new CfgVal(T_BOOL),
	    "win95_after_input_path",  new CfgVal(T_PATH),
	    "win95_after_option",  new CfgVal(T_WIN_OPT),
	    "win95_after_prog_from_src",  new CfgVal(T_BOOL),
	    "win95_after_prog_path",  new CfgVal(T_PATH),
	    "win95_after_removal_cmd_line",  new CfgVal(T_STR),
	    "win95_after_removal_input_from_src",  new CfgVal(T_BOOL),
	    "win95_after_removal_input_path",  new CfgVal(T_PATH),
	    "win95_after_removal_option",  new CfgVal(T_WIN_OPT),
	    "win95_after_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "win95_after_removal_prog_path",  new CfgVal(T_PATH),
	    "win95_before_cmd_line",  new CfgVal(T_STR),
	    "win95_before_input_from_src",  new CfgVal(T_BOOL),
	    "win95_before_input_path",  new CfgVal(T_PATH),
	    "win95_before_prog_from_src",  new CfgVal(T_BOOL),
	    "win95_before_prog_path",  new CfgVal(T_PATH),
	    "win95_before_skip_non_zero",  new CfgVal(T_BOOL),
	    "win95_commit_input_from_src",  new CfgVal(T_BOOL),
	    "win95_commit_input_path",  new CfgVal(T_PATH),
	    "win95_commit_option",  new CfgVal(T_WIN_OPT),
	    "win95_commit_prog_from_src",  new CfgVal(T_BOOL),
	    "win95_commit_prog_path",  new CfgVal(T_PATH),
	    "win95_ini_entry",  new CfgVal(T_LIST),
	    "win95_on_error_input_from_src",  new CfgVal(T_BOOL),
	    "win95_on_error_input_path",  new CfgVal(T_PATH),
	    "win95_on_error_option",  new CfgVal(T_WIN_OPT),
	    "win95_on_error_prog_from_src",  new CfgVal(T_BOOL),
	    "win95_on_error_prog_path",  new CfgVal(T_PATH),
	    "win95_optional_dist",  new CfgVal(T_BOOL),
	    "win95_optional_dist_timeout",  new CfgVal(T_INT),
	    "win95_platform_prefix",  new CfgVal(T_STR),
	    "win95_registry_entry",  new CfgVal(T_LIST),
	    "win95_removal_cmd_line",  new CfgVal(T_STR),
	    "win95_removal_input_from_src",  new CfgVal(T_BOOL),
	    "win95_removal_input_path",  new CfgVal(T_PATH),
	    "win95_removal_option",  new CfgVal(T_WIN_OPT),
	    "win95_removal_prog_from_src",  new CfgVal(T_BOOL),
	    "win95_removal_prog_path",  new CfgVal(T_PATH),
	    "win95_system_file",  new CfgVal(T_LIST)
        };
        // walk through the list and add the value:type pairs
        for(int i = 0; i < list.length; i = i + 2)
            super.put( ((String)list[i]), ((CfgVal)list[i + 1]) );

        //Walk through the default values and set them in their CfgVal container
        put("version", FP_SIG + THIS_VERSION);
        put("stop_on_error", true);
        put("create_dirs", true);
        put("post_notice", true);
        put("follow_links", true);
        put("platform_type", 0);
        put("package_type", 0);

    } // TWGPkgCfg(0)



    /**
     *  This constructor reads the contents of the specified stream into the table.
     *  @param in input stream to read the contents of the .fp file from
     */
    public TWGPkgCfg(InputStream in) throws IOException, IllegalArgumentException
    {
        // zeroeth, invoke the default constructor to configure with default info
        this();
        BufferedReader inRead = null;

        // first, break each line out of the specified stream and if it does not
        // start with a "#" or is not all white space then store the key value
        inRead = new BufferedReader(new InputStreamReader(in, "UTF8"));

        String curLine = "";
        // always read at least once to make sure the first line is the header.
        curLine = inRead.readLine();
        if((curLine != null) && curLine.trim().startsWith(FP_SIG))
        {
            // here we can verify that we can understand this fp file
            if( (curLine.endsWith(THIS_VERSION)) ||
                (curLine.endsWith(OLD_VERSION)) ) {
                boolean lastLine = false;

                // if all is well read in the next line and carry on
                curLine = inRead.readLine();
                while( ((curLine != null)) && (!lastLine) )
                {
                    // remove any leading and trailing white space from this line
                    curLine = curLine.trim();
                    // if this line has no length after whitespace is removed skip
                    // the next few tests and read the next line continuing
                    if(curLine.length() == 0) {
                        curLine = inRead.readLine();
                        continue;
                    }
                    // here we handle the comments: a line starting with '#' is
                    // skipped, otherwise everything from the first unescaped '#'
                    // on is removed.
                    if(curLine.indexOf("#") != -1)  {
                        int poundInd = curLine.indexOf("#");
                        if(poundInd == 0) {
                            curLine = inRead.readLine();
                            continue;
                        } else {
                            while (poundInd != -1) {
                                // we don't want to throw away any "#" signs that may exist
                                // after it is escaped
                                if(curLine.charAt(poundInd - 1) == '\\') {
                                    // device to move poundInd to the next "#"
                                    poundInd = curLine.indexOf("#", poundInd + 1);
                                    continue;
                                } else {
                                    //remove the comment
                                    curLine = curLine.substring(0, poundInd);
                                    poundInd = -1;
                                }
                            }
                        }
                    }
                    // here we handle the '%' meaning that this is the last line
                    // we want to take any text that exists before it

                    if(curLine.indexOf("%") != -1) {
                        int percentInd = curLine.indexOf("%");
                        if(percentInd == 0) {
                            break;
                        } else {
                            while (percentInd != -1) {
                                // we don't want to throw away any "%" signs that may exist
                                // after it is escaped
                                if(curLine.charAt(percentInd - 1) == '\\') {
                                    // device to move percentInd to the next "%"
                                    percentInd = curLine.indexOf("%", percentInd +1);
                                    continue;
                                } else {
                                    //remove the rest of the line
                                    curLine = curLine.substring(0, percentInd);
                                    lastLine = true;
                                    percentInd = -1;
                                }
                            }
                        }
                    }

                    int equalsIndex = curLine.indexOf("=");
                    //if there is no "=" found then we have a problem
                    if(equalsIndex == -1)
                    {
                        if(inRead != null) {
                            inRead.close();
                        }
                        throw new IllegalArgumentException("Invalid key value pair in " +
                            ".fp file line:" + curLine);
                    }
                    //now we check the last character of the string to make sure that it
                    //is not the equal sign so we can avoid doing a "this is not set" object
                    if(equalsIndex == curLine.length() - 1) {
                        //do nothing with this one
                    } else {
                        // The key is not trimmed, so "key =v" looks up "key " and is silently
                        // ignored by put because it is not a known keyword. The value keeps
                        // everything after the first '=', including any further '=' signs.
                        String key=curLine.substring(0, equalsIndex);
                        String value=curLine.substring(equalsIndex+1);
                        // Unknown keys are dropped by put(String,String). A badly typed value,
                        // such as a non-numeric int, throws here and aborts the load.
                        put(key, value);
                    }

                    curLine = inRead.readLine();
                } // end of the while loop

                inRead.close();
			} else {
                if(inRead != null) {
                    inRead.close();
                }
                throw new IllegalArgumentException("Stream does not contain a valid .fp header");
            }
        } else {
            if(inRead != null) {
                inRead.close();
            }
            throw new IllegalArgumentException("Stream does not contain a valid .fp header");
        }
    }

    /**
     * Updates only an existing T_INT keyword. For an unknown key it returns null; for a key of
     * another type it leaves the value unchanged but still returns the old value. This never adds
     * a new entry.
     */
    public synchronized Object put(String k, int v) {
        CfgVal val = (CfgVal)super.get(k);
        if( val == null ) {
            return(null);
        }
        Object rc = val.getValue();
        if(val.type == T_INT) {
            val.setValue(new Integer(v));
        }
        return rc;
    }

    /**
     * Same rules as put(String,int), but for T_LONG keywords.
     */
    public synchronized Object put(String k, long v) {
        CfgVal val = (CfgVal)super.get(k);
        if( val == null ) {
            return(null);
        }
        Object rc = val.getValue();
        if(val.type == T_LONG) {
            val.setValue(new Long(v));
        }
        return rc;
    }

    /**
     * Same rules as put(String,int), but for T_BOOL keywords.
     */
    public synchronized Object put(String k, boolean v) {
        CfgVal val = (CfgVal)super.get(k);
        if( val == null ) {
            return(null);
        }
        Object rc = val.getValue();
        if(val.type == T_BOOL) {
            val.setValue(new Boolean(v));
        }
        return rc;
    }

    /**
     * This method will ADD the incoming string v to the older 
     * string value of the key k by appending v and then a ",".
     * </p>
     * NOTE: The new string v may be null. If so, only a "," is appended.
     * @param k - the keyword's key (associative entry)
     * @param v - the string to add such as "i386" or "i386,sparc" or even null if we want to only append a ","
     * @exception java.lang.IllegalArgumentException if the keyword is not a string type
     */
    public synchronized Object append(String k, String v) throws IllegalArgumentException {
	String rc = null;
	CfgVal val = (CfgVal)super.get(k);
	if(val != null) {
	    if(val.getType() == T_STR || val.getType() == T_PATH || val.getType() == T_TRUSTEES) {
		// The string-type defaults are non-null, so the concatenation below sees real text. Every
		// call leaves a trailing comma. For example, "" then "i386" gives "i386,", and a further
		// null gives "i386,,".
		rc = (String)val.getValue();
		if(v != null){
		    rc = rc + v + ",";
		} else {
		    rc = rc + ",";
		}
		val.setValue(rc);
	    } else {
		throw( new IllegalArgumentException() );
	    }
	}

	// Returns the new string, not the previous one. An unknown key gives null with no change.
	return rc;
    }


    /**
     * Adds the incoming string v to the old string value for key k, 
     * separated by a comma. If there is no old value, v becomes the value,
     * or a single blank if v is empty as well.
     * </p>
     * NOTE: The new string v may be null. If so, only the comma is added 
     * after the old array value.
     * @param k - the keyword's key (associative entry)
     * @param v - the string to add
     * @exception java.lang.IllegalArgumentException if the keyword is not a string type
     */
    public synchronized Object preAppend(String k, String v) throws IllegalArgumentException {

	String rc = null;
	CfgVal val = (CfgVal)super.get(k);
	if(val != null) {
	    if(val.getType() == T_STR || val.getType() == T_PATH || val.getType() == T_TRUSTEES) {
		rc = (String)val.getValue();
		rc = (String)val.getValue();
		// A comma goes only between values, never at the end. For example, "a" plus "b" gives
		// "a,b". A null or empty v still adds a comma, so "a" becomes "a,".
		if(rc != null && rc.length() > 0) {
		    rc = rc + ",";
		    if(v != null && v.length() > 0) {
			rc = rc + v;
		    }
		} else {
		    if(v != null && v.length() != 0) {
			rc = v;
		    } else {
			// An empty start with an empty v stores a single blank rather than "". The value is
			// then non-empty, so the next call adds a comma.
			rc = " ";
		    }
		}
		val.setValue(rc);
	    } else {
		throw( new IllegalArgumentException() );
	    }
	}

	// Like append, this returns the new string, and an unknown key gives null.
	return rc;
    }

    /**
     * Places a string value into one of the fields, converting it to the
     * type of that field.
     * @param <var>k</var>  Key of the value to be stored
     * @param <var>v</var>  value to store
     * @return                the previous entry or <i>null</i> if no such value
     */
    public synchronized Object put(String k, String v) throws IllegalArgumentException {
        CfgVal val = (CfgVal)super.get(k);
        if( val == null )
            return(null);
        Object rc = val.getValue();
        // Any parse failure leaves the old value in place and throws NumberFormatException or
        // IllegalArgumentException. A blank v leaves every non-string type unchanged.
        switch(val.type) {
	    case T_INT:
	    	// v must be non-null. A null v throws NullPointerException here and in the other trim
	    	// checks. Integer.valueOf does not trim, so " 5" throws even though the check passes.
	    	if(v.trim().length() > 0) {
                    val.setValue(Integer.valueOf(v) );
		}
		break;

	    case T_PATH:
	    case T_STR:
	    case T_LIST:
	    case T_UID:
	    case T_GID:
	    case T_TRUSTEES:
        // The string types store v exactly as given, including null, which later prints as "" in
        // toString.
        val.setValue(v);
		break;

	    case T_LONG:
	    	if(v.trim().length() > 0) {
                    val.setValue( Long.valueOf(v) );
		}
		break;

	    case T_BOOL:
	    	if(v.trim().length() > 0) {
                    val.setValue( new Boolean(stringToT_BOOL(v)) );
		}
		break;

	    case T_MODE:
	    	if(v.trim().length() > 0) {
                    // Stores the number as a decimal value; the text is not read as octal.
                    val.setValue( new Integer(v) );
		}
		break;

	    case T_TIME:
	    	if(v.trim().length() > 0) {
                    // A string whose length is not 10 gives NO_VALUE, so the time is cleared
                    // rather than rejected.
                    val.setValue( new Integer(str_to_time(v)) );
		}
		break;

	    case T_DOS_OPT:
	    	if(v.trim().length() > 0) {
                    val.setValue( new Integer(stringToT_DOS_OPT(v)) );
		}
		break;

	    case T_WIN_OPT:
	    	if(v.trim().length() > 0) {
                    val.setValue( new Integer(stringToT_WIN_OPT(v)) );
		}
		break;

	    default:
                TWGRas.error(262144L,
                    "TWGPkgCfg.put() - Error unknown val.type of " +
                    val.type);
                break;
        }
        // Returns the value that was there before, even if this call changed nothing.
        return(rc);
    }

    /**
     * fetch the stored value of the named keyword
     * @param <var>k</var> the keyword
     */
    public synchronized Object get(String k) {
        // Returns the CfgVal's stored value, not the container. An unknown key throws
        // NullPointerException. This overload is chosen only when the argument's static type is
        // String; a call with an Object argument goes to Hashtable.get and returns the CfgVal
        // itself, which addKeyword relies on.
        CfgVal val = (CfgVal)super.get(k);
	return val.getValue();
    }

    /**
     * fetch the type of the named keyword
     * @param <var>k</var> the keyword
     */
    public synchronized int getType(String k) {
        // Like get, this throws NullPointerException for an unknown key.
        CfgVal val = (CfgVal)super.get(k);
        return(val.getType());
    }

    /**
    * return a string representation of the field named by the key parameter
    * @param <var>k</var> the key
    * @return the string value of the field
    */    
    public synchronized String getStringValue(String k) {
	// Returns null for an unknown key, and "" or more for a known one.
	String rc = null;
        CfgVal val = (CfgVal)super.get(k);
        if(val != null) {
            rc = val.toString();
	}

	return(rc);
    }

    /**
    * Renders as a string the contents of this table (assumed to be a .fp file).
    * @return A string representing the contents of the table
    */
    public synchronized String toString() {
        // Allows about 30 characters per entry. This is only a starting capacity, and the buffer
        // grows as needed.
        StringBuffer tmp = new StringBuffer(30*size());

        // first write out the version number
	tmp.append(getStringValue("version")).append('\n');

        // Hashtable order is not defined, so the line order can differ between runs. Values are
        // written using CfgVal.toString, and keys with empty values show up as "key=", which the
        // parser skips on reading.
        Enumeration k = keys();
	while(k.hasMoreElements()) {
	    String theKey = k.nextElement().toString();

	    tmp.append(theKey)
		.append('=')
		.append(getStringValue(theKey))
		.append('\n');
	}

        return tmp.toString();
    }

    /**
    * @return toReturn a vector of the keys of this Hashtable
    */
    public Vector dumpKeys()
    {
        Vector toReturn = new Vector();

        Enumeration k = keys();
        while(k.hasMoreElements())
        {
            toReturn.addElement(k.nextElement());
        }

        return toReturn;
    }

    /**
    * convert a T_BOOL string to boolean, throwing an IllegalArgumentException
    * if the string is not understood as a boolean
    * @param <var>v</var> the string to convert
    * @return the boolean representation
    * @exception java.lang.IllegalArgumentException if the value is invalid
    */
    public static boolean stringToT_BOOL(String v) throws IllegalArgumentException {

        //Change to lower case to ignore
        v = v.toLowerCase();

	// Matching ignores case after the string is lowercased, but no trimming is done, so " yes"
	// throws. A null v throws NullPointerException.
	if(    (v.equals("y"))     || (v.equals("yes")) || 
	       (v.equals("true"))  || (v.equals("1")) ) {
	    return(true);
	}
	if(    (v.equals("n"))    || (v.equals("no")) || 
	       (v.equals("false")) || (v.equals("0")) ) {
	    return(false);
	}

	throw( new IllegalArgumentException() );
    }

    /**
    * convert a T_DOS_OPT string to int, throwing an IllegalArgumentException
    * if the string is not understood as a T_DOS_OPT
    * @param <var>v</var> the string to convert
    * @return the int representation
    * @exception java.lang.IllegalArgumentException if the value is invalid
    */
    public static int stringToT_DOS_OPT(String v) throws IllegalArgumentException {

        //Change to lower case to ignore
        v = v.toLowerCase();

	if(    (v.equals("reboot")) || (v.equals("b")) ||
               (v.equals("boot"))   || (v.equals("1")) ) {
	    return(OPT_REBOOT);
	}
	// The empty string maps to OPT_NONE. There is no OPT_RESTART here, so "restart" or "r" is
	// rejected for DOS options.
	if(    (v.equals("")) || (v.equals("none")) ||
               (v.equals("0")) ) {
	    return(OPT_NONE);
	}

	throw( new IllegalArgumentException() );

    }

    /**
    * convert a T_WIN_OPT string to int, throwing an IllegalArgumentException
    * if the string is not understood as a T_WIN_OPT
    * @param <var>v</var> the string to convert
    * @return the int representation
    * @exception java.lang.IllegalArgumentException if the value is invalid
    */
    public static int stringToT_WIN_OPT(String v) throws IllegalArgumentException {

        //Change to lower case to ignore
        v = v.toLowerCase();

	if(    (v.equals("reboot")) || (v.equals("b")) ||
               (v.equals("boot"))   || (v.equals("1")) ) {
	    return(OPT_REBOOT);
	}
	if(    (v.equals("restart")) || (v.equals("r")) ||
               (v.equals("2")) ) {
	    return(OPT_RESTART);
	}
	// Any value not listed throws, including values with surrounding spaces, because the string is
	// lowercased but not trimmed.
	if(    (v.equals("")) || (v.equals("none")) ||
               (v.equals("0")) ) {
	    return(OPT_NONE);
	}

	throw( new IllegalArgumentException() );

    }



    /**
    * convert a T_TIME string to whole minutes since 1970, as an int
    * @param <var>v</var> the string to convert
    * @return the int representation, or NO_VALUE if the string is not 10 characters long
    * @exception java.lang.NumberFormatException if the value is not numeric
    */
    public static int str_to_time(String v) {
	// Time in form: MMDDhhmmYY
	//
        if(v.length() == 10) {
            GregorianCalendar cal = new GregorianCalendar();
            
            // Expects exactly MMDDhhmmYY. For example, "0315143099" becomes month 3, day 15,
            // 14:30, year 1999. Non-numeric pieces throw NumberFormatException.
            int month  = Integer.valueOf(v.substring(0,2)).intValue();
            int date   = Integer.valueOf(v.substring(2,4)).intValue();
            int hour   = Integer.valueOf(v.substring(4,6)).intValue();
            int minute = Integer.valueOf(v.substring(6,8)).intValue();
            int year   = Integer.valueOf(v.substring(8,10)).intValue();
            // The two-digit year is taken as an offset from 1900, so "05" means 1905. Seconds and
            // milliseconds are cleared, because the format only carries whole minutes.
            cal.set((year + 1900), (month - 1), date, hour, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Stores whole minutes since 1970, which fit in an int for every two-digit year.
            // CfgVal.toString turns the stored int back into a Date from these minutes.
            return( (int) (cal.getTime().getTime() / 60000L) );
	}

	return(NO_VALUE);
    }

    /**
    * convert a T_MODE string to int, throwing an 
    * IllegalArgumentException if the string is not understood as a T_MODE
    * @param <var>v</var> the string to convert
    * @return the int representation
    * @exception java.lang.IllegalArgumentException if the value is invalid
    */
    public static int str_to_mode(String v) throws IllegalArgumentException
    {
	// A null v throws NullPointerException.
	if(v.length() > 0){
	    // Unboxes the Integer parsed from v, so a non-numeric value throws NumberFormatException,
	    // which is an IllegalArgumentException. An empty string gives NO_VALUE, but whitespace
	    // such as " " is not trimmed and so fails to parse.
	    return(new Integer(v));
	}

	return(NO_VALUE);
    }

    //======================================================================
    // UTILITY METHODS
    //

    /** 
    * instance method to allow combination of 2 packages.
    * Will not change the value of any of the arguments to
    * this method
    */
    public TWGPkgCfg addPkg(TWGPkgCfg rhs) {
    	Integer lhsIntVal;
    	Integer rhsIntVal;
    	int     newIntVal;
        // Starts from a fresh default package, so any keyword not merged below keeps its default
        // rather than taking a value from either side. Neither this nor rhs is changed.
        TWGPkgCfg returnPkg = new TWGPkgCfg();

    	//unix
	addKeyword(returnPkg, this, rhs, "src_before_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "src_before_input_path", true);
    	addKeyword(returnPkg, this, rhs, "src_after_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "src_after_input_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_before_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_before_input_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_after_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_after_input_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_commit_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_commit_input_path", true);
    	//os400
    	addKeyword(returnPkg, this, rhs, "os400_before_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "os400_before_input_path", true);
    	addKeyword(returnPkg, this, rhs, "os400_after_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "os400_after_input_path", true);
    	addKeyword(returnPkg, this, rhs, "os400_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "os400_removal_input_path", true);
    	//linux
    	addKeyword(returnPkg, this, rhs, "linux_before_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "linux_before_input_path", true);
    	addKeyword(returnPkg, this, rhs, "linux_after_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "linux_after_input_path", true);
    	addKeyword(returnPkg, this, rhs, "linux_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "linux_removal_input_path", true);
    	//nw
    	addKeyword(returnPkg, this, rhs, "nw_before_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_before_input_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_after_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_after_input_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_commit_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_commit_input_path", true);
    	//dos
    	addKeyword(returnPkg, this, rhs, "dos_before_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "dos_before_input_path", true); 
    	addKeyword(returnPkg, this, rhs, "dos_after_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "dos_after_input_path", true); 
    	addKeyword(returnPkg, this, rhs, "dos_removal_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "dos_removal_input_path", true); 
    	addKeyword(returnPkg, this, rhs, "dos_commit_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "dos_commit_input_path", true); 
    	//nt
    	addKeyword(returnPkg, this, rhs, "nt_before_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "nt_before_input_path", true); 
    	addKeyword(returnPkg, this, rhs, "nt_after_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "nt_after_input_path", true); 
    	addKeyword(returnPkg, this, rhs, "nt_removal_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "nt_removal_input_path", true); 
    	addKeyword(returnPkg, this, rhs, "nt_commit_prog_path", true); 
    	addKeyword(returnPkg, this, rhs, "nt_commit_input_path", true);
    	//unix after and on error.
    	addKeyword(returnPkg, this, rhs, "unix_after_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_after_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_on_error_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "unix_on_error_input_path", true);
    	
    	//os400 after removal.
    	addKeyword(returnPkg, this, rhs, "os400_after_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "os400_after_removal_input_path", true);
    	
    	//linux after removal.
    	addKeyword(returnPkg, this, rhs, "linux_after_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "linux_after_removal_input_path", true);
    	
    	//nw after and on error.
    	addKeyword(returnPkg, this, rhs, "nw_after_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_after_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_on_error_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nw_on_error_input_path", true);
    	//dos after and on error.
    	addKeyword(returnPkg, this, rhs, "dos_after_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "dos_after_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "dos_on_error_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "dos_on_error_input_path", true);

    	//nt after and on error.
    	addKeyword(returnPkg, this, rhs, "nt_after_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nt_after_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "nt_on_error_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "nt_on_error_input_path", true);
    	//w9x before and after.
    	addKeyword(returnPkg, this, rhs, "win95_before_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_before_input_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_after_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_after_input_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_commit_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_commit_input_path", true);
    	//w9x after and on error.
    	addKeyword(returnPkg, this, rhs, "win95_after_removal_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_after_removal_input_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_on_error_prog_path", true);
    	addKeyword(returnPkg, this, rhs, "win95_on_error_input_path", true);

    	//required_memory
    	// get the integer value of the two options
    	lhsIntVal=(Integer)get("required_memory"); 
    	rhsIntVal=(Integer)rhs.get("required_memory"); 
    	newIntVal=0; 

    	//choose the lowest value of the two, unless either are '0'
    	if (lhsIntVal.intValue() == 0) {
    	    // Auto-unboxing; a null Integer would throw NullPointerException, but the defaults for
    	    // this keyword are never null.
    	    newIntVal = rhsIntVal;
    	} else if (rhsIntVal.intValue() == 0) {
    	    newIntVal = lhsIntVal;
    	} else newIntVal = lhsIntVal.intValue() > rhsIntVal.intValue() ? 
    	    rhsIntVal.intValue() : lhsIntVal.intValue();
    	returnPkg.put("required_memory", newIntVal);
    
    	//required_disk_space
    	addKeyword(returnPkg, this, rhs, "required_disk_space", false); 
    
    	//required_swap_space
    	lhsIntVal=(Integer)get("required_swap_space"); 
    	rhsIntVal=(Integer)rhs.get("required_swap_space"); 
    	newIntVal=0; 

    	//choose the lowest value of the two, unless either are '0'
    	if (lhsIntVal.intValue() == 0) {
    	    newIntVal = rhsIntVal;
    	} else if (rhsIntVal.intValue() == 0) {
    	    newIntVal = lhsIntVal;
    	} else newIntVal = lhsIntVal.intValue() > rhsIntVal.intValue() ? 
    	    rhsIntVal.intValue() : lhsIntVal.intValue();
    	returnPkg.put("required_swap_space", newIntVal);
    
    	//file_exists
    	addKeyword(returnPkg, this, rhs, "file_exists", false); 
    
    	//file_version
    	addKeyword(returnPkg, this, rhs, "file_version", false); 
    
    	//file_excluded
    	addKeyword(returnPkg, this, rhs, "file_excluded", false); 
    
    	//lower_os_version - take the value from rhs
    	returnPkg.put("lower_os_version", rhs.getStringValue("lower_os_version"));
    
    	//upper_os_version - take the value from rhs
    	returnPkg.put("upper_os_version", rhs.getStringValue("upper_os_version"));
    
    	//ini_entry_exists
    	addKeyword(returnPkg, this, rhs, "ini_entry_exists", false); 
    	addKeyword(returnPkg, this, rhs, "ini_entry_excluded", false); 
    	addKeyword(returnPkg, this, rhs, "registry_entry_exists", false); 
    	addKeyword(returnPkg, this, rhs, "registry_entry_excluded", false); 

    	//win95
    	addKeyword(returnPkg, this, rhs, "win95_registry_entry", false); 
    	addKeyword(returnPkg, this, rhs, "win95_ini_entry", false); 
    	addKeyword(returnPkg, this, rhs, "win95_system_file", false); 
    
    	//win32
    	addKeyword(returnPkg, this, rhs, "nt_registry_entry", false); 
    	addKeyword(returnPkg, this, rhs, "nt_ini_entry", false); 
    	addKeyword(returnPkg, this, rhs, "nt_system_file", false); 

	//unix versioning.
        addKeyword(returnPkg, this, rhs, "unix_after_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "unix_after_removal_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "unix_before_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "unix_removal_cmd_line", false); 
        //linux versioning.
        addKeyword(returnPkg, this, rhs, "linux_after_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "linux_after_removal_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "linux_before_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "linux_removal_cmd_line", false); 
        //os400 versioning.
        addKeyword(returnPkg, this, rhs, "os400_after_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "os400_after_removal_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "os400_before_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "os400_removal_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "os400_after_prog_type", false); 
        addKeyword(returnPkg, this, rhs, "os400_after_removal_prog_type", false); 
        addKeyword(returnPkg, this, rhs, "os400_before_prog_type", false); 
        addKeyword(returnPkg, this, rhs, "os400_removal_prog_type", false); 
        //nt versioning.
        addKeyword(returnPkg, this, rhs, "nt_after_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "nt_after_removal_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "nt_before_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "nt_removal_cmd_line", false); 
        //win32 versioning.
        addKeyword(returnPkg, this, rhs, "win32_after_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "win32_after_removal_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "win32_before_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "win32_removal_cmd_line", false); 
        //win95 versioning
        addKeyword(returnPkg, this, rhs, "win95_after_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "win95_after_removal_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "win95_before_cmd_line", false); 
        addKeyword(returnPkg, this, rhs, "win95_removal_cmd_line", false); 


	//end of the merging.
    	return(returnPkg);
    }  //end of the merge method.

    /** 
     * local method for use by the addPkg method.
     * handles the creation of the string to be added to the new
     * package, and assigns the new string value to the new package
     * to return.
     */
    protected static void addKeyword(TWGPkgCfg targetPkg, TWGPkgCfg lhs, TWGPkgCfg rhs, String key, boolean trimQuotes) {
	String target = "";
	// Calls Hashtable.get with an Object key to get the CfgVal container, not this class's
	// get(String), which returns the value. An unknown key throws NullPointerException at the next
	// step.
	CfgVal lhsCfg = (CfgVal)lhs.get((Object)key);
	CfgVal rhsCfg = (CfgVal)rhs.get((Object)key);
	// Works only for String-valued keywords. A non-string keyword throws ClassCastException here.
	String lhsVal = (String)lhsCfg.getValue();
	String rhsVal = (String)rhsCfg.getValue();

	//the values may be surrounded by quotes,
	//however that isn't always what is necessary, so remove them
	if( trimQuotes ) {
		//lhs
	    int length = lhsVal.length();
	    // Strips one outer pair of quotes only when both ends have one and the length is at least
	    // 2. A lone '"' is kept.
	    if(	length > 1 &&
		lhsVal.charAt(0) == '"' &&
		lhsVal.charAt(length - 1) == '"' ) {
		lhsVal = lhsVal.substring(1,(length - 1));
	    }

		//rhs
	    length = rhsVal.length();
	    if(	length > 1 &&
		rhsVal.charAt(0) == '"' &&
		rhsVal.charAt(length - 1) == '"' ) {
		rhsVal = rhsVal.substring(1,(length - 1));
	    }
	}

	//combine the values that aren't empty
	if( lhsVal.length() != 0 ) {
	    target = lhsVal;
	    if( rhsVal.length() != 0 ) {
		target += ("," + rhsVal);
	    }
	}
	else
	if( rhsVal.length() != 0 )  {
	    target = rhsVal;
	}

	//now add back the quotes if necessary
	if( trimQuotes ) {
	    // target never equals "," from the joining above; the value is "," only when a side's own
	    // value was already ",". Otherwise the result is re-quoted, and an empty result becomes
	    // "".
	    if( target.equals(",") ) {
		target = "\"\"";
	    } else {
	    	target = "\"" + target + "\"";
	    }
	}

	//now set the value in the CfgVal so that it can be put back into the new package
        targetPkg.put(key,target);
    }

    //======================================================================
    // String Handling
    //====================================================================== 

    /**
     * add a keyword to the list in this description and over-ride the
     * previous value that may be there. reformats the data into correct
     * .fp style
     * @param key the keyword
     * @param value the data to be stored
     * @exception java.lang.IllegalArgumentException if the value is invalid
     */
    public void pute(String key, String value) {
    	// Values stored through pute are read back with toString(String), which calls unescape. A
    	// null value throws NullPointerException in escape.
    	put(key,escape(value));
    }
    /**
     * fetch the value of the named keyword and return the value as a T_BOOL
     * @param key the keyword
     * @return the value as a boolean
     */
    public boolean toBoolean(String key) {
	// Only for T_BOOL keywords. Other types throw ClassCastException, and unknown keys throw
	// NullPointerException.
	return( ((Boolean)get(key)).booleanValue() );
    }

    /**
     * fetch the value of the named keyword and return the value as a T_INT
     * @param key the keyword
     * @return the value as a int
     */
    public int toInt(String key) {
	// Only for T_INT, T_MODE, T_TIME or option keywords, which hold an Integer.
	return( ((Integer)get(key)).intValue() );
    }

    /**
     * fetch the value of the named keyword and return the value as a long
     * @param key the keyword
     * @return the value as a long
     */
    public long toLong(String key) {
	// Only for T_LONG keywords. The only one is "modifiers".
	return( ((Long)get(key)).longValue() );
    }

    /**
     * fetch the value of the named keyword and return the value as a string
     * @param key the keyword
     * @return the value as a string
     */
    public String toString(String key) {
	// Reverses escape. A null stored value throws NullPointerException.
	return( unescape(get(key).toString()) );
    }


    /**
     * Escapes the specified string for use in this table.  Any following
     * characters are escaped:
     *
     * <ul>
     * <li>\       - \\
     * <li>"       - \"
     * <li>'       - \'
     * <li>%       - \%
     * <li>#       - \#
     * <li>,       - \,
     * </ul>
     *
     * @param <var>s</var> a string that needs to be put in this table so that
     *                     it will be parsed properly.
     *
     * @return the escaped string
     */
    private String escape(String s) {

	//strip off any surrounding whitespace
	s = s.trim();
    	StringBuffer buf = new StringBuffer(s);

    	// Walks backward so that each inserted backslash lands before its character and is not
    	// looked at again. For example, a"b becomes a\"b.
    	for(int i=buf.length()-1; i>=0; i--) {
    	    char ch = buf.charAt(i);
    	    if(ch == '\\' || ch == '"' || ch == '\'' || ch == '%' || ch == '#' || ch==',')
    		buf.insert(i,'\\');
    	}

	//add quotes on outer level if it has a space or a comma
    	if( (s.indexOf(' ') != -1) || (s.indexOf(',') != -1) ) {
	    buf.insert(0,'"');
	    buf.append('"');
    	}

    	return buf.toString();
    }



    /**
     * Unescapes the specified string, inverse of escape
     * @param <var>s</var>  the escaped string to unescape
     *
     * @return the unescaped string
     */
    private String unescape(String s) {

	// Trimming and then returning an empty input early avoids the charAt(0) check on an empty
	// string.
	s = s.trim();
	if( s.length() == 0 ) {
	    return(s);
	}

    	int i=0;
	int len = s.length();
    	StringBuffer buf = new StringBuffer(len);
	boolean inEscape = false;

	//skip the outer quotes if we were stored quoted
	if(s.charAt(0) == '"')
	    i++;

	// Drops a trailing quote only when it is not escaped, so a value ending in \" keeps its quote
	// as data. A leading quote is skipped without checking that a closing one exists.
	if((len > 1) && (s.charAt(len-2) != '\\') && s.charAt(len-1) == '"')
	    len--;

	for(; i < len; i++)
	    if(s.charAt(i) == '\\' && !inEscape) {
		inEscape = true;
	    } else {
		buf.append(s.charAt(i));
		inEscape = false;
	    }

    	return buf.toString();
    }
}
