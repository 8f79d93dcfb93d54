/*
 * Turns command-line targeting input into resolved engine objects, and then into localized
 * messages and return codes. The input can be object names or hex ids, groups, select strings,
 * file contents or an object type; the results are managed objects, groups, categories, tasks and
 * subtasks. processMOTargeting picks one targeting option and hands it to a getManagedObjectsBy*
 * resolver. Each resolver fills a CLIUtilitiesPkg with objects plus failure, error and warning
 * entries, each an Object[] of code and text. processPkgOutputCodes then reports those entries in
 * a fixed order and yields the command's return code. The list helpers split comma and line-break
 * input, where a backslash escapes a comma. getDataValueString renders attribute values for
 * select-string matching, and the only shared state is the bundle cache in msgMap.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGGroupCategory;
import com.syrerio.twg.engine.TWGJob;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGManagedObjectSet;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGDoubleArray;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFloatArray;
import com.syrerio.twg.libs.TWGFormattedString;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLocaleSpecificString;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tier.Tier0ManagedObjectFactory;
import com.syrerio.twg.tier.TieredManagedObject;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/******************************************************************************
 * This class contains common utility methods for CLI command.
 *****************************************************************************/
public final class CLIUtilities 
{
    // common message bundle
    public static final String commLanguageBundle = "com.syrerio.twg.cli.nls.CLICommonNLS";

    /**
     * Cache of loaded bundles, keyed first by bundle base name and then by Locale.toString();
     * getBundle fills it for every caller in the process and nothing ever removes an entry.
     */
    private static Map msgMap = new HashMap();

    // managed object state strings
    public static final String MOSTATE_INVALID_OBJECT = "NotValid";
    public static final String MOSTATE_INDETERMINATE = "Indeterminate";
    public static final String MOSTATE_ERROR_OFFLINE = "OfflineError";
    public static final String MOSTATE_NORMAL_OFFLINE = "Offline";
    public static final String MOSTATE_ERROR_ONLINE = "OnlineError";
    public static final String MOSTATE_NORMAL_ONLINE = "Online";
    public static final String MOSTATE_UNLICENSED = "Unlicensed";
    public static final String MOSTATE_UNKNOWN = "Unknown";

    /**
     * Return codes for subtask lookups, set by processErrors for ERR_SUBTASK_NOT_FOUND and
     * ERR_SUBTASK_NOT_UNIQUE respectively.
     */
    public static final int RC_SUBTASK_NOTFOUND = 50;
    public static final int RC_SUBTASK_NOTUNIQUE = 51;

	/**
	 * Shortcut for the shared CLI message bundle; it goes through the same cache as getBundle, so
	 * repeated lookups for one locale load the bundle once.
	 */
	public static ResourceBundle getCommonBundle(Locale loc) {
		return getBundle(commLanguageBundle, loc);
	}
    /**
     * This function is used to cache the Language Bundle. Once the bundle is loaded, it is added to the msgMap 
     * otherwise it is retrieved from the msgMap.
     * @return ResourceBundle
     */
	public static ResourceBundle getBundle(String bundleName, Locale loc) {
    	ResourceBundle rb = null;
    	if (bundleName == "")
    		return rb;
    	// Two-level lookup: the per-name locale map is created on first use of a bundle name, so a
    	// miss here only needs the ResourceBundle load below.
    	Map bundleMap = (Map)msgMap.get(bundleName);
    	if (bundleMap != null) {
    		rb = (ResourceBundle)bundleMap.get(loc.toString());
    		if (rb != null)
    			return rb;
    	} else {
    		bundleMap = new HashMap();
    		msgMap.put(bundleName, bundleMap);
    	}
    	// If loading for the requested locale throws, the US bundle is loaded instead; if that
    	// also fails the exception reaches the caller, and getString turns it into its key
    	// fallback.
    	try {
    		rb = ResourceBundle.getBundle(bundleName, loc);
    	} catch (Exception e) {
    		// Resource file not found!
    		// Just missing bundle, default to US
    		rb = ResourceBundle.getBundle(bundleName, Locale.US);
    	}
    	// The bundle is stored under the requested locale even when it is the US fallback, so
    	// later calls for that locale skip the failed load; e.g. a fr_CA request that fell back is
    	// cached under the key fr_CA.
    	bundleMap.put(loc.toString(), rb);
    	return rb;
    }
    

    /**
     * This function looks for a resource under bundle, then converts
     * to a formatted string.
     */
	public static String getString(String bundleName, String key, Locale loc) {
		// A null argument array skips MessageFormat entirely, so a message with braces or
		// apostrophes is returned exactly as stored in the bundle.
		return getString(bundleName, key, (String[]) null, loc);
	}
	
    /**
     * This function looks for a resource under bundle, then converts
     * to a formatted string. It will take a single value and treat as a string array of 1.
     */
	public static String getString(String bundleName, String key, String messageArg, Locale loc) {
		// Wraps the one argument in a one-element array so the pattern's {0} receives it; even a
		// null messageArg makes a non-null array and so still goes through MessageFormat.
		return getString(bundleName, key, new String[]{ messageArg }, loc);
	}
    
    /**
     * This function looks for a resource under bundle, then converts
     * to a formatted string.
     */
    public static String getString(String bundleName, String key, String[] messageArgs, Locale loc) {
    	String message;
    	try {
    		ResourceBundle rb = getBundle(bundleName, loc);
    		message = rb.getString(key);
    	} catch (Exception e) {
    		// Any failure, whether a missing bundle or a missing key, yields the key itself plus a
    		// newline, e.g. usage.err.FileNotFound followed by a line break, so the command
    		// carries on and the absent text stays visible.
    		message = key + "\n";
    	}
    	if (messageArgs != null)
    		message = MessageFormat.format(message, messageArgs);
        return message;
    }

    /**
     * Builds the context shown in select-string syntax errors: up to 15 characters on each side of
     * index, in braces, with ' ... ' where text was cut at either end. Example: a 40-character
     * text with index 20 gives start 5 and end 35, so the result is '{ ... ' + text[5..35) + ' ...
     * }'. With index 3, start is 0 and there is no leading marker.
     */
    public static String getStringSnippet(String text, int index) {
    	int snippet = 15;
    	int start = Math.max(0,index-snippet);
    	int end = Math.min(index+snippet, text.length());
    	String tmpstr = "{";
    	if (start > 0)
    		tmpstr = tmpstr + " ... ";
    	tmpstr = tmpstr + text.substring(start, end);
    	if (end < text.length())
    		tmpstr = tmpstr + " ... ";
    	tmpstr = tmpstr + "}";
    	return tmpstr;
    }

    /**
     * Utility class used to sort the TWGManagedObjects
     */
    static class TWGManagedListComparator implements Comparator
    {
        /**
         * Compares 2 TWGManagedObject. This method is used by Collections.sort.
         *
         * @return int
         * @param o1 Object - TWGManagedObject 1 to be compared.
         * @param o2 Object - TWGManagedObject 2 to be compared.
         */
        public int compare(Object o1, Object o2)
        {
            // Both arguments must be TWGManagedObject instances; the order is by name ignoring
            // case, so 'alpha' sorts before 'Beta', and processMOTargeting uses it to sort each
            // successful result.
            TWGManagedObject twg1 = (TWGManagedObject)o1;
            TWGManagedObject twg2 = (TWGManagedObject)o2;
            String name1 = twg1.getName();
            String name2 = twg2.getName();

            return name1.compareToIgnoreCase(name2);
        }
    }

    /**
     * Defaults: with no targeting option, all objects (or all of the -t type) are targeted, and
     * the -a option is not consulted.
     */
    public static CLIUtilitiesPkg processMOTargeting(CLIGetOpts opts, String[] args, 
    		String[] fileBuffers, Locale loc)
    	throws CLIOptionNotInUsageException, CLIOptionNotSpecifiedInArgvException
    { return processMOTargeting(opts, args, fileBuffers, true, loc); }
    
    /**
     * Same as the full form with processAllOpt false, so -a is only honoured by commands that pass
     * true.
     */
    public static CLIUtilitiesPkg processMOTargeting(CLIGetOpts opts, String[] args, 
    		String[] fileBuffers, boolean defaultTargetAll, Locale loc)
	throws CLIOptionNotInUsageException, CLIOptionNotSpecifiedInArgvException
	{ return processMOTargeting(opts, args, fileBuffers, defaultTargetAll, false, loc); }
    
	/**
	 * Chooses exactly one source of targets in fixed precedence: -a (only when processAllOpt),
	 * then -n, positional arguments, -N, -w, -f, and finally the all-objects default. Each branch
	 * first rejects any later targeting option with FAL_MULT_TARGETING_OPTS, so -n together with
	 * -w fails instead of combining. -t only narrows the lookup and may accompany any branch.
	 * Conflicts return at once in a new package built from the failure code. Resolver results,
	 * including their own failures such as an unknown type, reach the sort at the end.
	 */
	public static CLIUtilitiesPkg processMOTargeting(CLIGetOpts opts, String[] args, 
			String[] fileBuffers, boolean defaultTargetAll, boolean processAllOpt, Locale loc) 
			throws CLIOptionNotInUsageException, CLIOptionNotSpecifiedInArgvException
    /**
     * general mechanism to support MO targets
     */
    {
    	String objectType = null;
        CLIUtilitiesPkg pkg = null;
        
        // First process the object type option
        if ( opts.argumentGiven("t|type") )
        {
        	// The type name is matched against English factory names by getMOFactory, so it must
        	// be given in English whatever loc is.
        	objectType = opts.argumentValue("t|type");
        	TWGRas.debugH(4L, "CLIUtilities.processMOTargeting() argument t|type was given value = " + objectType);
        }
            
        // Now process the object targeting options
        if (processAllOpt && opts.argumentGiven("a|all")) 
        {
        	// With -a, any of -n, -w, -N or -f is a conflict; positional arguments are not
        	// consulted in this branch.
        	if ( opts.argumentGiven("n|names") || opts.argumentGiven("w|where") ||
        			opts.argumentGiven("N|groups") || opts.argumentGiven("f|file") )
        	{
        		return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_MULT_TARGETING_OPTS);
        	}
        	else if ( objectType != null )
        	{
        		// -a with -t targets every object of that type; an unknown type is recorded inside
        		// the package instead of causing an early return.
        		pkg = getManagedObjectsByObjectType(objectType);
        	}
        	else
        	{
        		pkg = getAllManagedObjects();
        	}
        }
        else if ( opts.argumentGiven("n|names") )
        {
        	if ( opts.argumentGiven("w|where") || opts.argumentGiven("N|groups") ||
        			opts.argumentGiven("f|file") )
        	{
        		return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_MULT_TARGETING_OPTS);
        	}
        	// The -n value is split on commas and line breaks by the String overload of
        	// getManagedObjectsByList.
        	String list = opts.argumentValue("n|names");
        	TWGRas.debugH(4L, "CLIUtilities.processMOTargeting() argument n|names was given value = " + list);
        	pkg = getManagedObjectsByList(list, objectType, loc);
        }
        else if ( args != null && args.length != 0 ) 
        {
        	TWGRas.debugH(4L, "CLIUtilities.processMOTargeting() processing parameter objectList");
        	if ( opts.argumentGiven("w|where") || opts.argumentGiven("N|groups") ||
        				opts.argumentGiven("f|file") )
	        {
	        	return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_MULT_TARGETING_OPTS);
	        }
        	// Each positional argument may itself be a comma list; e.g. args {'a,b', 'c'} become
        	// {'a', 'b', 'c'} before lookup.
        	String[] splitList = CLIUtilities.parseDelimitedLists(args);
        	pkg = getManagedObjectsByList(splitList, objectType, loc);
        }
        else if ( opts.argumentGiven("N|groups") )
        {
        	if ( opts.argumentGiven("w|where") || opts.argumentGiven("f|file") )
        	{
        		return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_MULT_TARGETING_OPTS);
        	}
        	// Group names and hex ids from -N resolve through getGroupsByList, and the groups are
        	// then expanded to their member objects.
        	String list = opts.argumentValue("N|groups");
        	TWGRas.debugH(4L, "CLIUtilities.processMOTargeting() argument N|groups was given value = " + list);
        	pkg = getManagedObjectsByGroup(list, objectType, loc);
        }
        else if ( opts.argumentGiven("w|where") )
        {
        	if ( opts.argumentGiven("f|file") )
        	{
        		return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_MULT_TARGETING_OPTS);
        	}
        	// The -w text is a select string of attribute=value terms joined by AND, OR and
        	// parentheses, evaluated by getManagedObjectsByAttribute.
        	String list = opts.argumentValue("w|where");
        	TWGRas.debugH(4L, "CLIUtilities.processMOTargeting() argument w|where was given value = " + list);
        	pkg = getManagedObjectsByAttribute(list, objectType, loc);
        }
        else if( opts.argumentGiven("f|file") )
        {
        	// fileBuffers holds the contents already read for -f; this method does not open files,
        	// it only checks that exactly one name was given and exactly one buffer arrived.
        	String list = opts.argumentValue("f|file");
        	TWGRas.debugH(4L, "CLIUtilities.processMOTargeting() argument f|file was given value = " + list);
        	String[] splitList = CLIUtilities.parseDelimitedList(list);
        	if ( splitList.length > 1 )
        	{
        		return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_MULT_FILES);
        	}
        	else if ( fileBuffers.length != 1 )
        	{
        		// A buffer count other than one is reported as the named file not being found,
        		// using the first name from the option.
        		return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_FILE_NOT_FOUND, splitList[0]);
        	}
        	else 
        	{
        		// The single buffer is parsed like an -n list, so the file may mix commas and line
        		// breaks.
        		pkg = getManagedObjectsByList(fileBuffers[0], objectType, loc);
        	}
        }
        else if (defaultTargetAll) 
        {
    		if ( objectType != null )
    		{
    			pkg = getManagedObjectsByObjectType(objectType);
    		}
    		else
    		{
    			pkg = getAllManagedObjects();
    		}
        }
        else 
        {
        	return new CLIUtilitiesPkg(CLIUtilitiesPkg.FAL_NO_TARGETING_OPTS);
        }
        // Sorting in place means callers that read pkg.moList see name order on every successful
        // path.
        Collections.sort(pkg.moList, new TWGManagedListComparator());
        
        return pkg;
    }
    
    /**
     * Handles failures that stop targeting. Only a package with exactly one error entry is checked
     * against the FAL_ codes; an unknown code or a longer list falls through to the
     * processing-failed check. Return values are 1 for usage errors, TWGCLIBundle.RC_FILE_NOTFOUND
     * for a missing file, 26 for an unknown object type, and otherwise whatever processErrors
     * yields, or 0.
     */
    public static int processFailures(CLIUtilitiesPkg pkg, Writer stderr, Locale loc) throws IOException
    /**
     * process any failure conditions and return appropriate error code
     */
    {
    	if ( pkg.getErrorList().size() == 1 )
    	{
    		// Each entry is an Object[] whose slot 0 is the Integer code, compared with the _INT
    		// constants, and whose slot 1 is the offending text or null.
    		Object[] err = (Object[])pkg.getErrorList().get(0);
    		int errCode = ((Integer)err[0]).intValue();
    		// The select-string codes are added by the private parser with a getStringSnippet
    		// context in slot 1, and that context fills the message's first argument.
    		switch( errCode )
    		{
    			case CLIUtilitiesPkg.FAL_MULT_TARGETING_OPTS_INT :
    			{
    				stderr.write(getString(CLIUtilities.commLanguageBundle, "usage.err.MultTargetingOptions", loc));
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_MULT_FILES_INT :
    			{
    				stderr.write(getString(CLIUtilities.commLanguageBundle, "usage.err.MultiFilesSpecified", loc));
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_FILE_NOT_FOUND_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.FileNotFound", 
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return TWGCLIBundle.RC_FILE_NOTFOUND;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_NO_AND_OR_AFTER_PAREN_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrParensNoAndOr", 
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_NO_ASSIGN_OPERATOR_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrNoAssignOp", 
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_PARENS_DONT_MATCH_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrParensNoMatch", 
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_SYNTAX_ERROR_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrSyntaxError",
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_NO_ATTR_OR_VALUE_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrNoAttrOrValue",
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_SPACE_WITHOUT_SINGLE_QUOTES_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrSpaceNoQuotes",
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_ATTR_WITH_SPACE_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrAttrWithSpace",
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_UNESC_SINGLE_QUOTE_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrUnescSingleQuote",
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_NO_EXPR_AFTER_AND_OR_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrNoExpAfterAndOr",
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_SELECTSTRING_NO_SPACE_AFTER_AND_OR_INT :
    			{
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.SelstrNoSpaceAfterAndOr",
    						new String[] {err[1].toString()}, loc);
    				stderr.write(msg);
    				return 1;
    			}
    			case CLIUtilitiesPkg.FAL_OBJECT_TYPE_NOT_FOUND_INT :
    			{
    				// This key takes a single argument, so the one-string overload wraps the type
    				// name; exit code 26 belongs to this failure alone.
    				String msg = getString(CLIUtilities.commLanguageBundle, "usage.err.ObjTypeNotFound", 
    						err[1].toString(), loc);
    				stderr.write(msg);
    				return 26;
    			}
    			case CLIUtilitiesPkg.FAL_NO_TARGETING_OPTS_INT :
    			{
    				stderr.write(getString(CLIUtilities.commLanguageBundle, "usage.err.NoTargetingOptions", loc));
    				return 1;
    			}
    		}
    	}
    	// Now scan for output from the get operations 
    	if (pkg.getProcessingFailed()) {
    		// Not one of the failures above: when the package is marked as failed, its per-item
    		// errors decide the code.
    		return processErrors(pkg, stderr, loc);
    	}
    	return 0;
    }
    
    public static int processErrors(CLIUtilitiesPkg pkg, Writer stderr,Locale loc) throws IOException {
    	// Non-verbose form: a not-unique subtask is reported without listing the candidates.
    	return processErrors(pkg, false, stderr, loc);
    }
    
    /**
     * Unrecognised codes print nothing and leave rc unchanged. Example: the errors [MO not found,
     * ID format] set rc to TWGCLIBundle.RC_MO_NOTFOUND and then to 25, so 25 is returned.
     */
    public static int processErrors(CLIUtilitiesPkg pkg, boolean verbose, Writer stderr,Locale loc) throws IOException {
    	// Report each entry of the pkg error list and
    	// return the code of the last recognized error.
    	int rc = 0; 
    	if ( pkg.getErrorList().size() > 0 )
    	{
    		List eList = pkg.getErrorList();
    		for ( int i=0 ; i < eList.size() ; i++ )
    		{
    			Object[] err = (Object[]) eList.get(i);
            	int errCode = ((Integer)err[0]).intValue();
            	switch( errCode )
            	{
            		case CLIUtilitiesPkg.ERR_MO_NOT_FOUND_INT :
            				{
            					String msg = getString(CLIUtilities.commLanguageBundle, "exec.err.MONotFound",
            							new String[] {err[1].toString()}, loc); 
            					stderr.write(msg); 
            					rc = TWGCLIBundle.RC_MO_NOTFOUND; 
            		break;     
            				}
            		
            		case CLIUtilitiesPkg.ERR_GRP_NOT_FOUND_INT : 
            				{
            					String msg = getString(CLIUtilities.commLanguageBundle, "exec.err.GRPNotFound",
            							new String[] {err[1].toString()}, loc);
            					stderr.write(msg);
            					rc = TWGCLIBundle.RC_GP_NOTFOUND; 
            		break;      
            				}
            		
            		case CLIUtilitiesPkg.ERR_TASK_NOT_FOUND_INT : 
            				{
            					String msg = getString(CLIUtilities.commLanguageBundle, "exec.err.TaskNotFound",
            							new String[] {err[1].toString()}, loc);
            					stderr.write(msg);
            					rc = TWGCLIBundle.RC_TASK_NOTFOUND; 
            		break;      
            				}
            		
            		case CLIUtilitiesPkg.ERR_ID_FORMAT_INT : 
            				{
            					String msg = getString(CLIUtilities.commLanguageBundle, "exec.err.IDFormat",
            							new String[] {err[1].toString()}, loc); 
            					stderr.write(msg);
            					// Malformed hex ids, whether for objects, groups, tasks or jobs,
            					// end with code 25.
            					rc = 25; 
            		break;     
            				}
            		
            		case CLIUtilitiesPkg.ERR_SUBSTR_NO_OBJ_RES_INT : 
            				{
            					// This entry carries no argument, so the message is read without
            					// MessageFormat; code 20 means the select string matched nothing.
            					String msg = getString(CLIUtilities.commLanguageBundle, "exec.err.NoResWhereString", loc); 
            					stderr.write(msg);
            					rc = 20;
            		break;    
            				}
            		
            		case CLIUtilitiesPkg.ERR_SUBTASK_NOT_FOUND_INT :
            				{
            					String msg = getString(CLIUtilities.commLanguageBundle, "exec.err.SubtaskNotFound",
            							new String[] {err[1].toString()}, loc); 
            					stderr.write(msg); 
            					rc = RC_SUBTASK_NOTFOUND;
            		break;    
            				}
            		
            		case CLIUtilitiesPkg.ERR_SUBTASK_NOT_UNIQUE_INT :
            				{
            					String msg = getString(CLIUtilities.commLanguageBundle, "exec.err.SubtaskNotUnique",
            							err[1].toString(), loc);
            					stderr.write(msg);
            					if ( verbose ) 
            					{
                					// The candidates come from the package's subtask list, which
                					// getSubtaskByList leaves filled even when it reports the
                					// entry as not unique.
                					List subtaskList = pkg.getSubtaskList();
                					String subtasks = "";
                				    for (int j=0 ; j < subtaskList.size() ; j++ ) {
                				    	// The first id opens the brace with no comma; e.g. ids
                				    	// 12/3 and 14/1 yield '{%12/3, %14/1}'.
                				    	if ( subtasks == "" )
                				    		subtasks = "{%" + CLIUtilities.getSubtaskID((TWGSubtask) subtaskList.get(j));
                				    	else
                				    		subtasks = subtasks + ", %" + CLIUtilities.getSubtaskID((TWGSubtask) subtaskList.get(j));
                				    }
                					subtasks += "}";
                					stderr.write(CLIUtilities.getString(CLIUtilities.commLanguageBundle, 
        									"exec.err.SubtaskNotUniqueV", subtasks, loc));
            					}
            					rc = RC_SUBTASK_NOTUNIQUE;
            		break;    
            				}
            	}
    		}
    	}
    	return rc;
    }
    
    /**
     * Warnings go to the given writer; processPkgOutputCodes passes stdout and calls this only in
     * verbose mode. Entries have the same Object[] shape as errors, and unknown codes are skipped.
     */
    public static void processWarnings(CLIUtilitiesPkg pkg, Writer out, Locale loc) throws IOException
    {
    	// At this point, there  may be additional warnings in the pkg warning list,
    	// Print all of them out.
    	if ( pkg.getWarningList().size() > 0 )
    	{
    		List wList = pkg.getWarningList();
    		for ( int i=0 ; i < wList.size() ; i++ )
    		{
    			Object[] warn = (Object[]) wList.get(i);
            	int warnCode = ((Integer)warn[0]).intValue();
            	switch( warnCode )
            	{
            		// Multiple-resolution warnings name the entry that selected several objects,
            		// groups or tasks.
            		case CLIUtilitiesPkg.WARN_MULTIPLE_MO_RESOLVED_INT : 
            			{ 
            				String msg = getString(CLIUtilities.commLanguageBundle, "exec.warn.MultMOResolvedFromSpecification", 
									new String[] {warn[1].toString()}, loc);
            				out.write(msg); 
            				break;
            			}
            		case CLIUtilitiesPkg.WARN_MULTIPLE_GRP_RESOLVED_INT :
            			{
            				String msg = getString(CLIUtilities.commLanguageBundle, "exec.warn.MultGRPResolvedFromSpecification", 
									new String[] {warn[1].toString()}, loc);
            				out.write(msg); 
            				break;
            			}
            		case CLIUtilitiesPkg.WARN_MULTIPLE_TASK_RESOLVED_INT : 
            			{
            				String msg = getString(CLIUtilities.commLanguageBundle, "exec.warn.MultTasksResolvedFromSpecification", 
									new String[] {warn[1].toString()}, loc);
            				out.write(msg);
            				break;
            			}
            		case CLIUtilitiesPkg.WARN_NO_MO_TARGETS_FOUND_INT :
            			{
            				// This warning carries no argument (resolvers add it with null), so
            				// the message is printed unformatted.
            				out.write(getString(CLIUtilities.commLanguageBundle, "exec.warn.NoMOTargetsResolved", loc));
            				break;
            			}
            	}
        	}
        }
    }
    
    /**
     * Runs the reporting steps in order. A nonzero failure code returns at once, before the error
     * and warning steps. Otherwise per-item errors go to stderr, which is flushed, and warnings go
     * to stdout only when verbose. The value returned is the command's return code.
     */
    public static int processPkgOutputCodes(CLIUtilitiesPkg pkg,Writer stdout, Writer stderr,
    		boolean verbose, Locale loc) throws IOException {
    	// if there were failures, then process them; if failures, processing terminates
    	int rc = processFailures(pkg, stderr, loc);
    	if (rc != 0)
    		return rc;
    	
    	// Process any errors and return the corresponding return code
    	rc = processErrors(pkg, verbose, stderr, loc);
    	stderr.flush();
    	
    	if (verbose) {
    		processWarnings(pkg, stdout, loc);
    		stdout.flush();
    	}
    	return rc;
    }
    
    /**
     * Name-and-id form for a managed object, e.g. 'server1', 0x1f4; the locale is not used for
     * managed objects, so null is passed.
     */
    public static String getStandardMOIdentifier(TWGManagedObject mo)
    /*
     * Generates a standard representation of the MO
     * @return String
     * @param mo - Managed Object to generate the string
     */
    {
        return getStandardIdentifier(mo, null);
    }

    /*
     * Generates a standard representation of various objects extracted from 
     * the Tower engine.
     * @return String
     * @param twgobj - twgObject to get the identifier string
     * @param loc - locale based on the OS
     */
    public static String getStandardIdentifier(TWGObject twgobj, Locale loc)
    {
        // The quoted name is picked by runtime type: filters, categories and tasks are named in
        // loc, and tasks show their parent path from getTaskTitle. Any other TWGObject gets no
        // name part, so the result then begins with ', 0x'.
        StringBuffer sb = new StringBuffer();
        if (twgobj instanceof TWGManagedObject)
        {
        	sb.append("'" + ((TWGManagedObject) twgobj).getName() + "'");
        }
        else if( twgobj instanceof TWGFilter )
        {
        	sb.append("'" + ((TWGFilter) twgobj).getName(loc) + "'");
        }
        else if( twgobj instanceof TWGGroupCategory )
        {
        	sb.append("'" + ((TWGGroupCategory) twgobj).getName(loc) + "'");
        }
        else if( twgobj instanceof TWGTask )
        {
        	sb.append("'" +CLIUtilities.getTaskTitle((TWGTask)twgobj, loc) + "'");
        }
    	// The id is appended in lower-case hex, e.g. object id 500 gives ', 0x1f4'; if ObjectID
    	// throws, the error is logged and only the name part is returned.
    	try
    	{
	    	long oid = twgobj.ObjectID();
	    	sb.append(", 0x");
	    	sb.append(Long.toHexString(oid));
    	}
    	catch (InvalidObjectIDException e)
    	{
    		TWGRas.error(4L, "CLIUtilities.getStandardMOIdentifier() "+ e);
    	}
    		
        return sb.toString();
    }

    /*
     * Generates a standard representation of a subtask
     * @return String
     * @param subtask - subtask to generate the string
     * @param loc - locale based on the OS
     */
    public static String getStandardIdentifier(TWGSubtask subtask, Locale loc)
    {
    	// Example: subtask 3 of task 12 gives its quoted title followed by ', %12/3'.
    	return "'"+CLIUtilities.getSubtaskTitle(subtask, loc) + "', %" +CLIUtilities.getSubtaskID(subtask);
    }

    /**
     * Helper Function to get MOFactory object based on name
     * @return TWGManagedObjectFactory
     * @param objectType English name of the managed object factory
     */
    public static TWGManagedObjectFactory getMOFactory(String objectType)
    {
    	TWGRas.debugH(4L, "CLIUtilities.getMOFactory() enter");
    	
        // Check for valid object type
    	TWGManagedObjectFactory[] mofArray = TWGManagedObjectFactory.getMOFInstances();
    	
    	// Linear, case-sensitive match against each factory's English name; the first match wins,
    	// and null means no such type.
    	for( int i = 0; i < mofArray.length; i++ )
    	{
    		if( mofArray[i].getName(new Locale("EN")).equals(objectType) )
    		{
    			TWGRas.debugH(4L, "getMOFactory() found mof " + mofArray[i]);
    			return mofArray[i];
    		}
    	}
    	return null; // invalid object type
    }

    /*
     * helper routine to get the managed object class
     * returns null if ojectType is null
     */
    public static Class getMOClass(String objectType)
    {
    	TWGRas.debugH(4L, "CLIUtilities.getMOClass() enter");
    	try
    	{
    		// Null is returned for a null type, an unknown type, or a factory class name that
    		// cannot be loaded.
    		if ( objectType != null )
	    	{
	    		TWGManagedObjectFactory mof = CLIUtilities.getMOFactory(objectType);
	    		if (mof == null) {
	    			TWGRas.debugH(4L, "CLIUtilities.getMOClass() MOF not found");
	    			return null;
	    		}
				String moClassName = mof.getManagedObjectClassname();
				TWGRas.debugH(4L, "CLIUtilities.getMOClass() " + moClassName);
	    		return Class.forName(moClassName);
	    	}
	    	else
	    	{
	    		return null;
	    	}
    	}
    	catch(ClassNotFoundException cnfx)
    	{
    		TWGRas.error(4L, "CLIUtilities.getMOClass() " + cnfx);
    		return null;
    	}
    }
    
    /**
     * Every object the engine returns is added, with no type filter and no errors or warnings; an
     * empty engine gives an empty package.
     */
    public static CLIUtilitiesPkg getAllManagedObjects()
    {
        TWGRas.debugH(4L, "CLIUtilities.getAllManagedObjects() enter");

        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg();
        {
	    	TWGManagedObject[] allmos = TWGManagedObject.getAllManagedObjects();
	    	
	    	for( int i = 0; i < allmos.length; i++ )
	    	{
	    		outputs.addMO(allmos[i]);
	    	}
        }
        return outputs;
    }
    
    /**
     * An unknown type becomes FAL_OBJECT_TYPE_NOT_FOUND, which processFailures maps to code 26. A
     * known type with no objects only adds WARN_NO_MO_TARGETS_FOUND, which does not by itself set
     * a return code.
     */
    public static CLIUtilitiesPkg getManagedObjectsByObjectType(String objectType)
    {
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByObjectType() enter");
        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg();
        TWGManagedObjectFactory mof = CLIUtilities.getMOFactory(objectType);
        if (mof == null) {
        	TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByObjectType() mof null");
        	outputs.addError(CLIUtilitiesPkg.FAL_OBJECT_TYPE_NOT_FOUND, objectType);
        	return outputs;
        }
        // Tier factories go through the tier filter in getManagedObjectSetAsIds; any other factory
        // returns its own id set.
        IntValueSet moIDSet = CLIUtilities.getManagedObjectSetAsIds(mof);
        if (moIDSet.Length() == 0) {
        	TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByObjectType() no MOs");
        	outputs.addWarning(CLIUtilitiesPkg.WARN_NO_MO_TARGETS_FOUND, null);
        	return outputs;
        }
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByObjectType() MO count = " + moIDSet.Length());
        for( int i=0; i < moIDSet.Length(); i++ )
        {
        	outputs.addMO(TWGManagedObject.getManagedObjectByID(moIDSet.GetValue(i)));
        }
        return outputs;
    }
    
    public static CLIUtilitiesPkg getManagedObjectsByList(String objectList, String objectType, Locale loc)
    /*
     * Process a comma (and new-line) delimited list - separate method used to allow for parsing 
     * of comma delimited results.
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() objectList=" + objectList);

        // Splitting handles commas and line breaks alike, so a file buffer and an -n value take
        // the same path.
        String[] objListArray = CLIUtilities.parseDelimitedList(objectList);

        // The joined text is built only when level-4 debug is on; entries are concatenated with no
        // separator.
        if(TWGRas.isDebugEnabledH( 4L ))
        {
        	String out = "";
        	for(int i=0; i < objListArray.length; i++)
        		out += objListArray[i];
            TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() " + out);
        }
        return getManagedObjectsByList(objListArray, objectType, loc);
    }        
    
    /**
     * Resolves each entry in order, either as a hex object id with a '0x' prefix or as an exact,
     * case-sensitive object name, within the chosen factory's objects. Found objects are appended.
     * A miss adds ERR_MO_NOT_FOUND and bad hex adds ERR_ID_FORMAT, each with the entry as typed,
     * so one bad entry does not stop the rest.
     */
    public static CLIUtilitiesPkg getManagedObjectsByList(String[] objectList, String objectType, Locale loc)
    /*
     * Process the "source" array of object names/ids, 
     * resolving hex object ids and MO names.
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() objectType=" + objectType);

        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg();
        TWGManagedObjectFactory mof = null;
        // Without a type, the factory registered for the base TWGManagedObject class supplies the
        // candidate ids.
        if ( (objectType != null) && (objectType != "") )
        {
        	mof = CLIUtilities.getMOFactory(objectType);
        }
        else
        {
        	mof = TWGManagedObjectFactory.GetFactoryForManagedObject("com.syrerio.twg.engine.TWGManagedObject");
        	TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() using TWGMOF " + mof);
        }
        if (mof == null) {
        	TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() MOF not found");
        	outputs.addError(CLIUtilitiesPkg.FAL_OBJECT_TYPE_NOT_FOUND, objectType);
        	return outputs;
        }
        // The chosen factory's id set is taken directly here, not through getManagedObjectSetAsIds
        // as getManagedObjectsByObjectType does.
        IntValueSet moIDSet = mof.getManagedObjectSetAsIds(true);
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByObjectType() MO count = " + moIDSet.Length());
        if (moIDSet.Length() == 0) {
        	TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() no objects resolved");
        	outputs.addWarning(CLIUtilitiesPkg.WARN_NO_MO_TARGETS_FOUND, null);
        	return outputs;
        }
		// The set is sorted before the Find lookups below. An id that exists but is not in this
		// factory's set is reported as not found, e.g. an object of another type when -t is given.
		moIDSet.sortValues();       

		// The name index is built lazily on the first name entry, so a list of only hex ids never
		// fetches every object.
		HashMap moMap = null; // lazy instantiation
		for(int i=0; i < objectList.length; i++)
		{
			String val = objectList[i];
			if (val.startsWith("0x")) 
			{
				val = val.substring(2);
				TWGRas.debugH( 4L, "CLIUtilities.getManagedObjectsByList() process oid " + val );
				try
				{
					// '0x1f4' parses to 500, and toPersistID turns that into the int id kept in
					// the set; '0x' alone parses an empty string and so reports ERR_ID_FORMAT.
					long oid = Long.parseLong(val,16);
					int moid = TWGPersistentObject.toPersistID( oid );
					if (moIDSet.Find(moid) != -1)
					{
						outputs.addMO(TWGManagedObject.getManagedObjectByID(moid));
					}
					else
					{
				        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() oid not found " + objectList[i]);
				        outputs.addError(CLIUtilitiesPkg.ERR_MO_NOT_FOUND, objectList[i]);
				    }
				}
				catch (NumberFormatException e)
				{
			        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() NFE " + objectList[i]);
			        outputs.addError(CLIUtilitiesPkg.ERR_ID_FORMAT, objectList[i]);
				}
			}
			else
			{
		        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() process name " + val);
		        if (moMap == null) {
		        	moMap = new HashMap();
		        	// Names map to lists because several objects may share one name; each id in
		        	// the set is looked up once to build the index.
		        	for (int j=0 ; j < moIDSet.Length() ; j++) {
		        		TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moIDSet.GetValue(j));
		        		List l = (List)moMap.get(mo.getName());
		        		if (l == null)
		        			l = new ArrayList();
		        		l.add(mo);
		        		moMap.put(mo.getName(), l);
		        	}
		        }
				List l = (List)moMap.get(val);
				if (l != null) {
					// A shared name selects all of its objects and adds WARN_MULTIPLE_MO_RESOLVED,
					// which is printed only in verbose mode.
					if (l.size() > 1) {
						TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() multi res found " + val);
						outputs.addWarning(CLIUtilitiesPkg.WARN_MULTIPLE_MO_RESOLVED, val);
					}
		        	for (int j=0 ; j < l.size() ; j++) {
		        		outputs.addMO((TWGManagedObject)l.get(j));
		        	}
		        }
		        else
		        {
			        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() name not found " + val);
			        outputs.addError(CLIUtilitiesPkg.ERR_MO_NOT_FOUND, val);
				}
			}
		}
        return outputs;
}
    
    public static CLIUtilitiesPkg getManagedObjectsByGroup(String groupList, String objectType, Locale loc)
    {
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByGroup() groupList=" + groupList);

        String[] grpListArray = CLIUtilities.parseDelimitedList(groupList);

        if(TWGRas.isDebugEnabledH( 4L ))
        {
        	String out = "";
        	for(int i=0; i < grpListArray.length; i++)
        		out += grpListArray[i];
            TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByList() " + out);
        }
        return getManagedObjectsByGroup(grpListArray, objectType, loc);
    }        
    
    /**
     * Resolves groups first, keeping their errors and warnings in the returned package. It then
     * merges the member ids of every resolved filter and category with InsertSet and, when a type
     * is given, intersects them with that type's ids. Only ids that still map to an object are
     * added as targets.
     */
    public static CLIUtilitiesPkg getManagedObjectsByGroup(String[] groupList, String objectType, Locale loc)
    /*
     * Process the "source" array of group name/ids, 
     * resolving group ids and group names.
     * Then do a member resolution on the groups, collecting
     * the member mo ids in a set.
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByGroup() objectType=" + objectType);

        // this will process all the id and name matches
    	CLIUtilitiesPkg outputs = getGroupsByList(groupList, loc); 

    	/* now do member resolution */
    	IntValueSet moTargetSet = new IntValueSet(); 
    		
		// grpList and grpCatList are filled by getGroupsByList; null entries are skipped.
		for (int i=0 ; i < outputs.grpList.size() ; i++) 
		{
			TWGFilter filter = (TWGFilter) outputs.grpList.get(i);
			if (filter != null) {
				IntValueSet tset = resolveGroupMembers(filter);
				// form the set of new mos
				moTargetSet.InsertSet(tset);
			}
		}
		
		for (int i=0 ; i < outputs.grpCatList.size() ; i++) 
		{
			TWGGroupCategory gpCat = (TWGGroupCategory) outputs.grpCatList.get(i);
			if (gpCat != null) {
		    	IntValueSet tset = resolveGroupMembers(gpCat);
				// form the set of new mos
				moTargetSet.InsertSet(tset);
			}
		}
		
        // if object type specified, resolve to object type
    	if(objectType != null)
        {
    		// An unknown -t type ends the call with FAL_OBJECT_TYPE_NOT_FOUND after the groups
    		// were resolved but before any object is added.
    		TWGManagedObjectFactory mof = CLIUtilities.getMOFactory( objectType );
			if (mof == null) {
				TWGRas.debug(4L, "CLIUtilities.getManagedObjectsByGroup() MOF not found");
				outputs.addError(CLIUtilitiesPkg.FAL_OBJECT_TYPE_NOT_FOUND, objectType);
				return outputs;
			}
    		IntValueSet objectTypeSet = CLIUtilities.getManagedObjectSetAsIds( mof );
    		// The intersection keeps only members of the requested type; e.g. a group of 10
    		// objects of which 3 have that type yields 3 targets.
    		moTargetSet.IntersectSet( objectTypeSet );
        }
    	// resolve member mos
		for (int i=0 ; i < moTargetSet.Length() ; i++) 
		{
			// A member id that no longer maps to an object is logged and skipped, not reported to
			// the user.
			TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moTargetSet.GetValue(i));
			if (mo != null)
			{
				outputs.addMO(mo);
			}
	    	else
	    	{
	    		TWGRas.error(4L, "CLIUtilities.getManagedObjectsByGroup() MO is MIA " + moTargetSet.GetValue(i));
	    	}
		}
        return outputs;
    }
    
    /**
     * Starts from every object, or every object of the -t type, and keeps those the select string
     * matches. An unknown type leaves an empty list plus its failure, so the parser is skipped and
     * that failure is reported. When the result has neither objects nor errors,
     * ERR_SUBSTR_NO_OBJ_RES is added, which processErrors reports with code 20.
     */
    public static CLIUtilitiesPkg getManagedObjectsByAttribute(String attrList, String objectType, Locale loc)
    {
        TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByAttribute() attrList= " + attrList + ", objectType=" + objectType);

        CLIUtilitiesPkg outputs;
		if ( objectType != null ) 
		{
							
			outputs = getManagedObjectsByObjectType(objectType);
		}
		else 
		{
			outputs = getAllManagedObjects();
		}

		if( outputs.getMOList().size() != 0 ) {
			// The text is trimmed first, and the matches package [1] replaces the starting one; it
			// carries any syntax error as well as the matched objects.
			outputs = getManagedObjectsByAttribute(attrList.trim(), outputs.getMOList(), loc, 0)[1];
		}
		if (outputs.getMOList().size() == 0 && outputs.getErrorList().size() == 0) {
	   		TWGRas.debugH(4L, "CLIUtilities.getManagedObjectsByAttribute() no MOs");
			outputs.addError(CLIUtilitiesPkg.ERR_SUBSTR_NO_OBJ_RES, null);
		}
        return outputs;
    }
    
    /**
     * Evaluates a select string left to right over moList and returns {non-matches, matches}; a
     * syntax error is added to the matches package and ends the call. Each term settles some
     * objects and passes the rest on. After AND, failures are final non-matches and matches stay
     * candidates; after OR, matches are final and the rest stay candidates. The last term settles
     * all that remain, so 'a=1 AND b=2 OR c=3' selects objects with a=1 and (b=2 or c=3).
     * Parentheses are evaluated by recursion.
     */
    private static CLIUtilitiesPkg[] getManagedObjectsByAttribute(String attrList, List moList, Locale loc, int recur)
    {
        TWGRas.debugH(4L, "("+recur+") CLIUtilities.getManagedObjectsByAttribute() attrList= " + attrList);
        // outputs[0] collects the non-matches, outputs[1] the matches
        int i = 0;
        char op = ' ';
        // setup return lists
        CLIUtilitiesPkg[] outputs =  {null, null};
        outputs[0] = new CLIUtilitiesPkg();
        outputs[1] = new CLIUtilitiesPkg();
        
        // The loop also stops once no candidates remain, so text after that point is not examined.
        while( i < attrList.length() && moList.size() > 0 )
        {
        	TWGRas.debugH(4L, "("+recur+") i = " + i + ", char = " + attrList.charAt(i));
            // skip any leading blanks
        	op = ' ';
        	// Blanks between terms are skipped one character at a time.
        	if ( attrList.charAt(i) == ' ' )
        	{
        		i++;
        		continue;
        	}
        	if ( attrList.charAt(i) == '(' )
        	{
        		TWGRas.debugH(4L, "("+recur+") open brace found");
        		// recursively process parentheses matching
        		int popen, pclose, j;
        		// Counts brackets from just after this '(' until the counts match, leaving j one
        		// past the matching ')'. Example: in '(a=1 OR (b=2)) AND c=3' with i at 0, j ends
        		// at 14, so the inner text is 'a=1 OR (b=2)'.
        		popen = 1;
        		pclose = 0;
        		j = 0;
        		for (j=i+1 ; popen > pclose && j < attrList.length() ; j++ )
        		{
        			if ( attrList.charAt(j) == '(' )
        				popen++;
        			if ( attrList.charAt(j) == ')' )
        				pclose++;
        		}
        		TWGRas.debugH(4L, "("+recur+") j = " + j);
        		// Running out of text before the counts match means an unclosed '('.
        		if (popen != pclose) {
        			TWGRas.debugH(4L, "("+recur+") not matching ()");
        			outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_PARENS_DONT_MATCH, 
        					CLIUtilities.getStringSnippet(attrList, i));
        			return outputs;
        		}
        		// The inner expression is evaluated against the same candidate list; its pair of
        		// lists is combined below according to the operator that follows the ')'.
        		CLIUtilitiesPkg[] recur_outputs = getManagedObjectsByAttribute(attrList.substring(i+1, j-1), moList, loc, recur+1);
        		// A nested error or warning is passed straight up, so the innermost error package
        		// becomes the result of every enclosing level.
        		if (recur_outputs[1].getErrorList().size() > 0 ||
        				recur_outputs[1].getWarningList().size() > 0) {
        			TWGRas.debugH(4L, "("+recur+") recursion found Error/Warning");
        			return recur_outputs;
        		}
        		i = j;
        		op = ' ';
        		int k = j;
        		// After the ')' only blanks may come before ' AND' or ' OR'. The keyword match
        		// includes its leading blank, so i lands just past the keyword. A further ')' here
        		// means an unmatched closing bracket, and any other character is rejected.
        		while( k < attrList.length()) {
        			if (attrList.indexOf(" AND", k) == k) {
        				op = 'a';
        				i = k + 4;
        				break;
        			}
        			else if (attrList.indexOf(" OR", k) == k) {
        				op = 'o';
        				i = k + 3;
        				break;
        			}
        			else {
        				if ( attrList.charAt(k) == ' ' ) {
        					k++;
        					continue;
        				}
        				if (attrList.charAt(k) == ')') {
        					TWGRas.debugH(4L, "("+recur+") not matching ()");
        					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_PARENS_DONT_MATCH, 
        							CLIUtilities.getStringSnippet(attrList, i));
        					return outputs;
        				}
        				TWGRas.debugH(4L, "("+recur+") wrong char after )");
        				outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_NO_AND_OR_AFTER_PAREN, 
        						CLIUtilities.getStringSnippet(attrList, i));
        				return outputs;
        			}
        		}
        		// A keyword after ')' must be followed by a blank and more text; e.g. '(a=1) AND'
        		// and '(a=1) ANDb=2' are both rejected.
        		if (op != ' ') {
        			if ( i >= attrList.length() ) {
        				TWGRas.debugH(4L, "("+recur+") Syntax error (AND/OR is end of string)");
    					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_NO_EXPR_AFTER_AND_OR,
    							CLIUtilities.getStringSnippet(attrList, i));
    					return outputs;
    				}
        			if ( attrList.charAt(i) != ' ' ) {
        				TWGRas.debugH(4L, "("+recur+") Syntax error (AND/OR not followed by space)");
    					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_NO_SPACE_AFTER_AND_OR,
    							CLIUtilities.getStringSnippet(attrList, i));
    					return outputs;
        			}
        		}
        		TWGRas.debugH(4L, "("+recur+") i = " + i + ", op = " + op);
        		if (op == 'a') {
        			// set moList to the match list, and combine recur non-matches with master non-matches
        			moList = recur_outputs[1].getMOList();
        			outputs[0].addMOList(recur_outputs[0].getMOList());
        		}
        		else if (op == 'o') {
        			// set moList to the non-match list, and combine recur matches with master matches
        			moList = recur_outputs[0].getMOList();
        			outputs[1].addMOList(recur_outputs[1].getMOList());
        		}
        		else if (op == ' ') {
        			// we are done, combine the matches, and nonmatches
        			outputs[0].addMOList(recur_outputs[0].getMOList());
        			outputs[1].addMOList(recur_outputs[1].getMOList());
        		}
        	}
        	else 
        	{
        		TWGRas.debugH(4L, "("+recur+") no ( found");
        		String attrExpr = null;
        		int and_ind = -1;
        		int or_ind = -1;
        		int quote_ind1, quote_ind2;
        		// Searches for the next ' AND' or ' OR' that is followed by a blank, so in 'a=1
        		// ORB=2' the ' OR' is passed over because 'B' follows it.
        		int searchFrom = i;
        		do
        		{
        			TWGRas.debugH(4L, "("+recur+") in and/or do loop");
        			and_ind = attrList.indexOf(" AND", searchFrom);
        			or_ind = attrList.indexOf(" OR", searchFrom);
			    	TWGRas.debugH(4L, "("+recur+") in and/or loop: i1=" + searchFrom + ", " +
			    			"and_ind=" + and_ind + ", or_ind=" + or_ind);
        			if (and_ind == -1 && or_ind == -1)
        				break;
        			// A keyword with no character after it is reported as a missing expression.
        			if (and_ind + 4 >= attrList.length() || or_ind + 3 >= attrList.length()) {
        				TWGRas.debugH(4L, "("+recur+") Syntax error (AND/OR is end of string)");
    					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_NO_EXPR_AFTER_AND_OR,
    							CLIUtilities.getStringSnippet(attrList, i));
    					return outputs;
    				}
        			if (attrList.charAt(and_ind + 4) == ' ' || attrList.charAt(or_ind + 3) == ' ') {
        				TWGRas.debugH(4L, "("+recur+") and/or found: and_ind=" + and_ind + ", or_ind=" + or_ind);
        				break;
        			}
        			if (and_ind == -1)
        				searchFrom = or_ind + 3; // length of " OR"
        			else if (or_ind == -1)
        				searchFrom = and_ind + 4; // length of " AND"
        			else
        				searchFrom = Math.min(and_ind + 4, or_ind + 3); // length of " AND" or " OR"
        			if (searchFrom >= attrList.length()) 
        				break;
        		} while (true);
	    		int ind;
        		// Finds the first single quote at or after i that is not preceded by a backslash;
        		// starting from i - 1 makes the first search begin at i.
        		quote_ind1 = i - 1;
        		do
        		{
        			ind = quote_ind1+1;
        			quote_ind1 = attrList.indexOf("'", ind);
			    	TWGRas.debugH(4L, "("+recur+") ind=" + ind + ", quote_ind1=" + quote_ind1);
        		} while (quote_ind1 > 0 && quote_ind1 < attrList.length() && attrList.charAt(quote_ind1-1) == '\\'); 
        		// see if quote_ind1 is valid
        		TWGRas.debugH(4L, "("+recur+") and_ind=" + and_ind + ", or_ind=" + or_ind +
        				", quote_ind1=" + quote_ind1);
			    // Example: in name='a AND b' AND c=1 the first ' AND' lies after the opening
			    // quote, so the search restarts after the closing quote and the term becomes
			    // name='a AND b'.
			    if (quote_ind1 > -1 &&
			    		(and_ind > -1 || or_ind > -1) &&
			    		((Math.min(and_ind, or_ind) > -1 && quote_ind1 < Math.min(and_ind, or_ind)) ||
			    		 (and_ind == -1 && quote_ind1 < or_ind) ||
			    		 (or_ind == -1 && quote_ind1 < and_ind) ) ) {
			    	// In case attrList is broken into items that starts within quotes, we
			    	// need to bypass anything within the next set of quotes
			    	quote_ind2 = quote_ind1+1;
		    		do
		    		{
		    			ind = quote_ind2+1;
			    		quote_ind2 = attrList.indexOf("'", ind);
					    	TWGRas.debugH(4L, "("+recur+") ind=" + ind + ", quote_ind2=" + quote_ind2);
		    		} while (quote_ind2 > 0 && quote_ind2 < attrList.length() && attrList.charAt(quote_ind2-1) == '\\');
			    	and_ind = attrList.indexOf(" AND", quote_ind2+1);
			    	or_ind = attrList.indexOf(" OR", quote_ind2+1);
			    }
			    // The nearer keyword wins, and i moves past it (' AND' is 4 characters, ' OR' 3),
			    // so terms are consumed strictly left to right.
			    if (and_ind > -1 && (and_ind < or_ind || or_ind == -1)) {
			    	// found AND
			    	attrExpr = attrList.substring(i, and_ind).trim();
			    	op = 'a';
			    	i = and_ind + 4;
				     	TWGRas.debugH(4L, "("+recur+") AND, attrExpr = " + attrExpr);
			    }
			    else if (or_ind > -1 && (or_ind < and_ind || and_ind == -1)) {
			    	// found OR
			    	attrExpr = attrList.substring(i, or_ind).trim();
			    	op = 'o';
			    	i = or_ind + 3;
				     	TWGRas.debugH(4L, "("+recur+") OR, attrExpr = " + attrExpr);
			    }
			    else if (and_ind == -1 && or_ind == -1) {
			    	// last expression
			    	attrExpr = attrList.substring(i).trim();
			    	op = ' ';
			    	i = attrList.length() + 1; // Make this greater than length to get out of nested loops!
			     	TWGRas.debugH(4L, "("+recur+") last exp, attrExpr = " + attrExpr);
			    }
			    else {
			    	// Syntax error
			     	TWGRas.debugH(4L, "("+recur+") Syntax error");
					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_SYNTAX_ERROR,
							CLIUtilities.getStringSnippet(attrList, i));
					return outputs;
			    }
			    // Each term must have the form attribute=value, split at the first '=', so 'a=b=c'
			    // gives the attribute 'a' and the value 'b=c'.
			    if ( attrExpr.indexOf('=') == -1 ) {
			     	TWGRas.debugH(4L, "("+recur+") Syntax error (no =)");
					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_NO_ASSIGN_OPERATOR,
							CLIUtilities.getStringSnippet(attrList, i));
					return outputs;
			    }
			    String attr = attrExpr.substring(0, attrExpr.indexOf('=')).trim();
			    // Blanks inside the attribute part are rejected, e.g. 'my attr=x'.
			    if ( attr.indexOf(' ') != -1 ) {
			     	TWGRas.debugH(4L, "("+recur+") Syntax error (attribute with space");
					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_ATTR_WITH_SPACE,
							CLIUtilities.getStringSnippet(attrList, i));
					return outputs;
			    	
			    }
			    // The value is everything after the first '=', trimmed, so 'name = x' gives 'x'.
			    String value = attrExpr.substring(attrExpr.indexOf('=')+1, attrExpr.length()).trim();
		     	TWGRas.debugH(4L, "("+recur+") attr= " + attr + ", value= " +value);
			    if ( attr.length() == 0 || value.length() == 0 ) {
			     	TWGRas.debugH(4L, "("+recur+") Syntax error (no attr or value)");
					outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_NO_ATTR_OR_VALUE,
							CLIUtilities.getStringSnippet(attrList, i));
					return outputs;
			    }
			    // A value in single quotes may contain blanks; the outer quotes are removed before
			    // the escape check below.
			    if ( value.charAt(0) == '\'') {
			    	if (value.charAt(value.length()-1) != '\'') {
				     	TWGRas.debugH(4L, "("+recur+") Syntax error (no matching quotes)");
						outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_UNESC_SINGLE_QUOTE,
								CLIUtilities.getStringSnippet(attrList, i));
						return outputs;
			    	}
			        // Starting/ending quote, strip off and do value checking
			        value = value.substring(1, value.length()-1);
			     	TWGRas.debugH(4L, "("+recur+") Removed enclosing quotes from valueBuffer= " + value);
			    	// Rest of checking will occur below
			    }
			    else
			    {
					// No start quote. Is there a space? If so, value is
					// in error, and a return is made. 
			    	if ( value.indexOf(" ") > -1 ) {
				     	TWGRas.debugH(4L, "("+recur+") Syntax error (space not within quotes)");
						outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_SPACE_WITHOUT_SINGLE_QUOTES,
								CLIUtilities.getStringSnippet(attrList, i));
						return outputs;
			    	}
			    }
	
			    // Any quote left inside the value must be written as a backslash followed by a
			    // quote, and is reduced to a plain quote; e.g. the quoted value 'it\'s' becomes
			    // it's.
			    if ( value.indexOf("'") > -1 ) 
			    {
			    	StringBuffer valueBuffer = new StringBuffer();
			    	String remaining = value;
	                ind = 0;
			    	while (remaining.indexOf("'") > -1) {
			    		ind = remaining.indexOf("'");
				        // See if the quotes are escaped '...\'...\'...'
				        if(remaining.charAt(ind-1) != '\\')
				        {
					       	TWGRas.debugH(4L, "("+recur+") Syntax error - un-escaped single quote");
							outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_UNESC_SINGLE_QUOTE,
									CLIUtilities.getStringSnippet(attrList, i));
							return outputs;
				        }
				        // keep the text before the backslash, followed by the quote
	                    valueBuffer.append(remaining.substring(0, ind-1)).append("'");
				      	remaining = remaining.substring(ind+1, remaining.length());
			    	}
	                // Append whatever is left in the string
	                value = valueBuffer.append(remaining).toString();
			     	TWGRas.debugH(4L, "("+recur+") Removed single quotes from value= " + value);
	        	    // Finished with checking, we have rid the escapes
			    }
			    
		    	// Matching ignores case: the value and the rendered attribute text are both
		    	// upper-cased with English rules.
		    	value = value.toUpperCase( Locale.ENGLISH ).trim();

	    		List testList = new ArrayList();
	    		for(int j=0; j < moList.size(); j++)
	    		{
	    			TWGManagedObject mo = (TWGManagedObject) moList.get(j);
	    			// The casts below treat type 1 as a string array and 2 as a long, the same
	    			// codes createDataValue uses.
	    			int type = mo.getAttributeType(attr);
                    String valuestring = getDataValueString(mo, attr);
	              	if(valuestring != null)
	              	{
	              		valuestring = valuestring.toUpperCase( Locale.ENGLISH );
	              		// For long attributes, also compare against the hex form of the value
	              		if (type == 2 &&
	              				valuestring.equals(value) == false) {
        	          		TWGLong valuelong = (TWGLong) mo.getAttributeValue( attr, Locale.ENGLISH);
        	          		valuestring = Long.toHexString(valuelong.getValue()).toUpperCase( Locale.ENGLISH );
	              		}
	              		TWGRas.debugH(4L, "("+recur+") valuestring = " + valuestring);
	              	}
	                // For the array codes tested below, the value must appear as a whole element,
	                // with blanks or single quotes on each side in the rendered text. So attr=B
	                // matches {'A', 'B'} from a string array. For every other type, the whole
	                // rendered value must equal the search value.
	                StringBuffer value_space = new StringBuffer(" ");
	                value_space.append(value).append(" ");
	                StringBuffer value_quote = new StringBuffer("'");
	                value_quote.append(value).append("'");
                    // array types (11,14,16,5,3,7,1) match on a contained element,
                    // all other types on the whole value
                    if (valuestring != null &&
                           (value.compareTo(valuestring) == 0 || 
   	                        type == 11 || type == 14 ||
		                    type == 16 || type == 5 ||
		                    type == 3 || type == 7 || type == 1) &&
		                   (valuestring.indexOf(value_space.toString()) != -1 ||
   	    	                valuestring.indexOf(value_quote.toString()) != -1 ||
		                    (type != 11 && type != 14 &&
		                    type != 16 &&
		                    type != 5 &&
		                    type != 3 &&
		                    type != 7 &&
		                    type != 1) ) )
                    {
                    	TWGRas.debugH(4L, "("+recur+") valuestring match");
                    	// Where a settled object goes depends on the operator after this term;
                    	// testList collects the undecided ones, which become the candidates for
                    	// the next term.
                    	if (op == 'o' || op == ' ')
                    		// if op == 'o' or end of list, put it in outputs matches list
                    		outputs[1].addMO(mo);
                    	else if (op == 'a')
                    		testList.add(mo);
                    }
                    else {
                    	TWGRas.debugH(4L, "("+recur+") valuestring = null or no match");
                    	if (op == 'a' || op == ' ')
                    		// if op == 'a' or end of list, put it in outputs non-matches list
                    		outputs[0].addMO(mo);
                    	else if (op == 'o')
                    		testList.add(mo);
                    }
	    		}
	    		moList = testList;
	        }
        	// Debug dump of the candidates, non-matches and matches after each term, each entry
        	// shown with its list index.
        	if( TWGRas.isDebugEnabled(4L) )
        	{
        		TWGRas.debugH(4L, "("+recur+") lists after iteration");
        		TWGRas.debugH(4L, "("+recur+") moList.size = " + moList.size());
        		for( int l = 0; l < moList.size(); l++ )
        		{
        			TWGRas.debugH(4L, "("+recur+") moList["+ l +"] = " + moList.get(l));
        		}
        		TWGRas.debugH(4L, "("+recur+") outputs[0].size = " + outputs[0].getMOList().size());
        		for( int l = 0; l < outputs[0].getMOList().size(); l++ )
        		{
        			TWGRas.debugH(4L, "("+recur+") outputs[0]["+ l +"] = " + outputs[0].getMOList().get(l));
        		}
        		TWGRas.debugH(4L, "("+recur+") outputs[1].size = " + outputs[1].getMOList().size());
        		for( int l = 0; l < outputs[1].getMOList().size(); l++ )
        		{
        			TWGRas.debugH(4L, "("+recur+") outputs[1]["+ l +"] = " + outputs[1].getMOList().get(l));
        		}
        		
        	}
        }
        if (i >= attrList.length() && op != ' ') {
     		TWGRas.debugH(4L, "("+recur+") Syntax error (no expr after AND/OR)");
    		outputs[1].addError(CLIUtilitiesPkg.FAL_SELECTSTRING_NO_EXPR_AFTER_AND_OR,
    				CLIUtilities.getStringSnippet(attrList, i));
    		return outputs;
			
		}
        return outputs;
    }
    
    /**
     * Collects every filter not hidden from the console and, only when the current thread runs a
     * CLI request, every non-root category that applies to that request's user. A missing engine
     * class is logged and yields an empty package.
     */
    public static CLIUtilitiesPkg getAllGroups()
    {
        TWGRas.debugH(4L, "CLIUtilities.getAllGroups()");

        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg();
        Enumeration grps = null;
        Enumeration grpCats = null;
        try 
        {
            grps = TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGFilter"));
	        grpCats = TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGGroupCategory"));
        } catch (ClassNotFoundException e) {
            TWGRas.error(4L, "CLIUtilities.getAllGroups() Core engine problem " + e);
            return outputs;
        }
        while(grps.hasMoreElements())
        {
            TWGFilter filter = (TWGFilter) grps.nextElement();
            if(!filter.isConsoleHidden())
            {
            	outputs.addGrp(filter);
            }
        }
        // The user comes from the CLI execution element bound to this thread and is made fully
        // qualified before appliesToUser is asked.
        TWGCLIQueueElement ee = TWGCLIService.getExecutionElement(Thread.currentThread());
        if(ee != null) 
        {
            String user = UserIDSecurity.getFullyQualifiedUserName(ee.getUserName());
            while(grpCats.hasMoreElements())
            {
            	TWGGroupCategory cat = (TWGGroupCategory) grpCats.nextElement();
                if (!cat.isRoot() && cat.appliesToUser(user))
                {
                	outputs.addGrpCat(cat);
                }
            }
        }
        return outputs;
    }

    public static CLIUtilitiesPkg getGroupsByList(String groupList, Locale loc)
    /*
     * Process a comma (and new-line) delimited list - separate method used to allow for parsing 
     * of comma delimited results.
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() groupList=" + groupList);

        // Splitting is the same as for object lists, so '0x1a,Servers' gives two entries.
        String[] grpListArray = CLIUtilities.parseDelimitedList(groupList);

        if(TWGRas.isDebugEnabledH( 4L ))
        {
        	String out = "";
        	for(int i=0; i < grpListArray.length; i++)
        		out += grpListArray[i];
            TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() " + out);
        }
        return getGroupsByList(grpListArray, loc);
    }        
    
    /**
     * Resolves each entry to filters and group categories. A hex id is found with
     * TWGObject.FindObject and must be a filter, or a category that applies to the user. A name
     * must equal a name localized for loc exactly, and one name may select filters and categories
     * together. Misses add ERR_GRP_NOT_FOUND and bad hex adds ERR_ID_FORMAT, each with the entry
     * as typed.
     */
    public static CLIUtilitiesPkg getGroupsByList(String[] groupList, Locale loc)
    {
        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList()");

        /*
         * Process the "source" array of group name/ids, 
         * resolving group ids and group names
         */
        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg();
        Enumeration grps = null;
        Enumeration cats = null;
        try 
        {
            grps = TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGFilter"));
	        cats = TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGGroupCategory"));

        } catch (ClassNotFoundException e) {
            TWGRas.error(4L, "CLIUtilities.getGroupsByList() Core engine problem "+ e);
            return outputs;
        }
        // Names map to lists because several groups may share a localized name.
        HashMap grpNameMap = new HashMap();
        while(grps.hasMoreElements())
        {
            TWGFilter filter = (TWGFilter) grps.nextElement();
            String name = filter.getName(loc);
        	List l = (List) grpNameMap.get(name);
        	if (l == null)
        		l = new ArrayList();
        	l.add(filter);
        	grpNameMap.put(name, l);
        }

        HashMap catNameMap = new HashMap();
        TWGCLIQueueElement ee = TWGCLIService.getExecutionElement(Thread.currentThread());
        // Without a CLI execution element the user stays empty, no category is indexed by name,
        // and category ids are checked against that empty user.
        String user = "";
        if(ee != null) 
        {
            user = UserIDSecurity.getFullyQualifiedUserName(ee.getUserName());
            while(cats.hasMoreElements())
            {
            	TWGGroupCategory cat = (TWGGroupCategory) cats.nextElement();
                if (cat.appliesToUser(user)) 
                {
                	String name = cat.getName(loc);
                	List l = (List) catNameMap.get(name);
                	if (l == null)
                		l = new ArrayList();
                	l.add(cat);
                	catNameMap.put(name, l);
                }
            }
        }

		for(int i=0; i < groupList.length; i++)
		{
			String val = groupList[i];
			if (val.startsWith("0x")) 
			{
				val = val.substring(2);
				TWGRas.debugH( 4L, "CLIUtilities.getGroupsByList() process oid " + val );
				try
				{
					long oid = Long.parseLong(val,16);
					TWGObject twgobj = TWGObject.FindObject(oid);
					if( twgobj == null )
					{
				        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() oid not found " + groupList[i]);
				        outputs.addError(CLIUtilitiesPkg.ERR_GRP_NOT_FOUND, groupList[i]);
					}
					else if( twgobj instanceof TWGFilter )
					{
						outputs.addGrp((TWGFilter)twgobj);
					}
					else if( twgobj instanceof TWGGroupCategory )
					{
						if( ((TWGGroupCategory)twgobj).appliesToUser(user) )
						{
							outputs.addGrpCat((TWGGroupCategory)twgobj);
						}
						else
						{
					        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() object not a group " + groupList[i]);
					        outputs.addError(CLIUtilitiesPkg.ERR_GRP_NOT_FOUND, groupList[i]);
						}
					}
					else
					{
				        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() object not a group " + groupList[i]);
				        outputs.addError(CLIUtilitiesPkg.ERR_GRP_NOT_FOUND, groupList[i]);
					}
				}
				catch (NumberFormatException e)
				{
			        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() NFE " + groupList[i]);
			        outputs.addError(CLIUtilitiesPkg.ERR_ID_FORMAT, groupList[i]);
				}
			}
			else
			{
				int ct = 0;
		        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() process name " + val);
		        List grplst = (List) grpNameMap.get(val);
		        List catlst = (List) catNameMap.get(val);
		        if (grplst != null) {
		        	for (int j=0 ; j < grplst.size() ; j++) {
		        		TWGFilter filter = (TWGFilter)grplst.get(j);
		        		outputs.addGrp(filter);
		        		ct++;
		        	}
		        }
		        if (catlst != null) {
		        	for (int j=0 ; j < catlst.size() ; j++) {
		        		TWGGroupCategory cat = (TWGGroupCategory)catlst.get(j);
		        		outputs.addGrpCat(cat);
		        		ct++;
		        	}
		        }
		        // ct counts filters and categories together; e.g. one filter and one category both
		        // named X give a warning, and both are targeted.
		        if (ct > 1) {
			        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() multi res found " + val);
			        outputs.addWarning(CLIUtilitiesPkg.WARN_MULTIPLE_GRP_RESOLVED, val);
		        }
		        else if (ct == 0)
		        {
			        TWGRas.debugH(4L, "CLIUtilities.getGroupsByList() name not found " +val);
			        outputs.addError(CLIUtilitiesPkg.ERR_GRP_NOT_FOUND, val);
				}
			}
		}
        return outputs;
    }
    
    /**
     * Deleted and disabled tasks are left out here, and in getTasksByList and getSubtaskByList as
     * well.
     */
    public static CLIUtilitiesPkg getAllTasks()
    {
        TWGRas.debugH(4L, "CLIUtilities.getAllTasks()");

        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg();
        {
        	long[] taskIds = TWGTask.getAllTaskIdentifiers();
        	for( int i = 0; i < taskIds.length; i++ )
        	{
        		TWGTask task = TWGTask.getTask(taskIds[i]);
        		if( !task.isTaskDeleted() && !task.isDisabled() )
        		{
        			outputs.addTask(task);
        		}
        	}
        }
        return outputs;
    }

    public static CLIUtilitiesPkg getTasksByList(String taskList, Locale loc)
    /*
     * Process a comma (and new-line) delimited list - separate method used to allow for parsing 
     * of comma delimited results.
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getTasksByList() taskList=" + taskList);

        String[] tskListArray = CLIUtilities.parseDelimitedList(taskList);

        if(TWGRas.isDebugEnabledH( 4L ))
        {
        	String out = "";
        	for(int i=0; i < tskListArray.length; i++)
        		out += tskListArray[i];
            TWGRas.debugH(4L, "CLIUtilities.getTasksByList() " + out);
        }
        return getTasksByList(tskListArray, loc);
    }        
    
    /**
     * Accepts three entry forms: '0x' plus the task's identifier in hex, '%' plus the task id, or
     * the full title path from getTaskTitle such as 'Parent/Child'. Only the title form can select
     * several tasks, and then it adds WARN_MULTIPLE_TASK_RESOLVED. A miss adds ERR_TASK_NOT_FOUND.
     */
    public static CLIUtilitiesPkg getTasksByList(String[] taskList, Locale loc)
    {
        TWGRas.debugH(4L, "CLIUtilities.getTasksByList()");

        /*
         * Process the "source" array of task name,toid
         */
        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg(); 
      	long[] taskIds = TWGTask.getAllTaskIdentifiers();
        // Three indexes over the same active tasks are built once, so each entry needs only a
        // lookup.
        LongKeyTable oidMap = new LongKeyTable();
        HashMap tidsMap = new HashMap();
        HashMap titleMap = new HashMap();
        /* index the active tasks by object id, task id and title */
        for( int i = 0; i < taskIds.length; i++ )
        {
        	TWGTask task = TWGTask.getTask(taskIds[i]);
        	if( !task.isTaskDeleted() && !task.isDisabled() )
        	{
        		oidMap.InsertObject(taskIds[i], task);
        		// If two active tasks report the same id, the later one replaces the earlier in
        		// this map.
        		tidsMap.put(task.getID(), task);
        		String title = CLIUtilities.getTaskTitle(task, loc);
        		List l = (List) titleMap.get(title);
        		if (l == null)
        			l = new ArrayList();
        		l.add(task);
        		titleMap.put(title,l);
        	}
        }
		for( int i=0; i < taskList.length; i++ ) 
		{
			String val = taskList[i];
			TWGTask task = null; 
			if (val.startsWith("0x"))
			{
				val = val.substring(2);
				TWGRas.debugH(4L, "CLIUtilities.getTasksByList() process oid " + val);
				try
				{
					long oid = Long.parseLong(val,16);
					// The hex value is looked up by the key given to InsertObject above, which is
					// the identifier from getAllTaskIdentifiers.
					task = (TWGTask)oidMap.FindObject(oid);
					if (task != null)
					{
						outputs.addTask(task);
					}
					else
					{
				        TWGRas.debugH(4L, "CLIUtilities.getTasksByList() oid not found " + taskList[i]);
				        outputs.addError(CLIUtilitiesPkg.ERR_TASK_NOT_FOUND, taskList[i]);
				    }
				}
				catch (NumberFormatException e)
				{
			        TWGRas.debugH(4L, "CLIUtilities.getTasksByList() NFE " + taskList[i]);
			        outputs.addError(CLIUtilitiesPkg.ERR_ID_FORMAT, taskList[i]);
				}
			}
			else if (val.startsWith("%"))
			{
				val = val.substring(1);
				TWGRas.debugH(4L, "CLIUtilities.getTasksByList() process tids " + val);
				task = (TWGTask)tidsMap.get(val);
				if (task != null)
				{
					outputs.addTask(task);
				}
				else
				{
			        TWGRas.debugH(4L, "CLIUtilities.getTasksByList() tids not found " + taskList[i]);
			        outputs.addError(CLIUtilitiesPkg.ERR_TASK_NOT_FOUND, taskList[i]);
			    }
			}
			else
			{
				List l = (List) titleMap.get(val);
		        if (l != null) {
		        	if (l.size() > 1) {
				        TWGRas.debugH(4L, "CLIUtilities.getTasksByList() multi res found " + val);
				        outputs.addWarning(CLIUtilitiesPkg.WARN_MULTIPLE_TASK_RESOLVED, val);
		        	}
		        	for (int j=0 ; j < l.size() ; j++) {
		        		task = (TWGTask)l.get(j);
		        		outputs.addTask(task);
		        	}
		        }
		        else
		        {
			        TWGRas.debugH(4L, "CLIUtilities.getTasksByList() title not found " + val);
			        outputs.addError(CLIUtilitiesPkg.ERR_TASK_NOT_FOUND, val);
				}
			}
		}
        return outputs;
    }

    /**
     * Each comma- or line-separated entry is resolved on its own, and their subtasks and errors
     * are appended into one package, so every miss in a list is reported.
     */
    public static CLIUtilitiesPkg getSubtasksByList(String subtaskList, Locale loc)
    /*
     * Process a comma (and new-line) delimited list - separate method used to allow for parsing 
     * of comma delimited results.
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getSubtasksByList() subtaskList=" + subtaskList);

        String[] sbtskListArray = CLIUtilities.parseDelimitedList(subtaskList);

        if(TWGRas.isDebugEnabledH( 4L ))
        {
        	String out = "";
        	for(int i=0; i < sbtskListArray.length; i++)
        		out += sbtskListArray[i];
            TWGRas.debugH(4L, "CLIUtilities.getTasksByList() " + out);
        }
        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg(); 
        for( int i=0; i < sbtskListArray.length; i++ ) 
        {
        	CLIUtilitiesPkg tpkg = getSubtaskByList(sbtskListArray[i], loc);
        	outputs.getSubtaskList().addAll(tpkg.getSubtaskList());
        	outputs.getErrorList().addAll(tpkg.getErrorList());
        }
        return outputs;
    }
    
    /**
     * Resolves one entry. '0x' plus a job id in hex goes to getSubtaskFromJobID, and '%' plus an
     * id is compared with getSubtaskID's 'taskID/subtaskID'. Anything else is compared with
     * subtask titles from getSubtaskTitle. Several matches are an error, ERR_SUBTASK_NOT_UNIQUE,
     * and the matches stay in the package so that verbose output can list them.
     */
    public static CLIUtilitiesPkg getSubtaskByList(String subtask, Locale loc)
    /*
     * Process the "source" array of subtask title/id/jobid,
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getSubtaskByList() subtask=" + subtask);
        if (subtask.startsWith("0x")) {
        	return CLIUtilities.getSubtaskFromJobID(subtask);
        }
        CLIUtilitiesPkg outputs = new CLIUtilitiesPkg(); 
      	long[] taskIds = TWGTask.getAllTaskIdentifiers();
        String val = subtask;
        boolean doSubTaskID = false;
        // Counts the '/'-separated segments of the entry as given; a '%' prefix does not change
        // the count, so '%12/3' has 2.
        int qualifications = val.split("/").length;
    	if (val.startsWith("%"))
    	{
    		val = val.substring(1);
    		doSubTaskID = true;
    	}
    	// The pattern matches any entry holding a comma; the first backslash is then removed,
    	// undoing formatParseableStr, so 'A\,B' becomes 'A,B'.
    	if( val.matches("(i?).*\\,.*") )
    	{
    		val = CLIUtilities.revFormatParseableStr(val);
    	}
    	for( int i = 0; i < taskIds.length; i++ )
    	{
    		TWGTask task = TWGTask.getTask(taskIds[i]);
    		if( !task.isTaskDeleted() && !task.isDisabled() )
    		{
    			Enumeration e = task.getAllSubtasks();
    			while(e.hasMoreElements())
    			{
    				TWGSubtask subtaskObj = (TWGSubtask)e.nextElement();
    				String subtaskStr = null;
    				if(doSubTaskID)
    				{
        				subtaskStr = CLIUtilities.getSubtaskID(subtaskObj);
    				}
    				else
    				{
                        subtaskStr = CLIUtilities.getSubtaskTitle(subtaskObj, loc);
    				}
    				// Example: the entry 'Inventory/View' has 2 segments, so against the title
    				// 'Tools/Inventory/View' only 'Inventory/View' is compared; a candidate with
    				// the same or fewer segments is compared whole.
    				String[] splitSubtaskStr = subtaskStr.split("/");
    				
    				// Compare only as many trailing path segments
    				// as the user gave in the subtask string.
    				if(splitSubtaskStr.length > qualifications)
    				{
    					int startIdx = splitSubtaskStr.length - qualifications;
    					for(int j = startIdx; j < splitSubtaskStr.length; j++)
    					{
    						if(j == startIdx)
    						{
    							subtaskStr = splitSubtaskStr[j];
    						}
    						else
    						{
    							subtaskStr = subtaskStr + "/" + splitSubtaskStr[j];
    						}
    					}
    				}
                    // The comparison is exact and case-sensitive, and every subtask of every
                    // active task is tested.
                    if (val.equals(subtaskStr))
                    {
                    	outputs.addSubtask(subtaskObj);
                    }
    			}
    		}
    	}
    	List subtaskList = outputs.getSubtaskList();
    	if (subtaskList.size() == 0)
    	{
	        TWGRas.debugH(4L, "CLIUtilities.getSubtaskByList() subtask not found " + subtask);
	        outputs.addError(CLIUtilitiesPkg.ERR_SUBTASK_NOT_FOUND, subtask);
	    }
    	else if (subtaskList.size() > 1)
    	{
    		// this check is for title lookups - the subtask id check can be a simple integer
    		// comparison of the form taskID/subtaskID
	        TWGRas.debugH(4L, "CLIUtilities.getTasksByList() multi res found " + subtask);
	        outputs.addError(CLIUtilitiesPkg.ERR_SUBTASK_NOT_UNIQUE, subtask);
    	}
        return outputs;
    }

    /**
     * The job supplies the owning task and subtask ids. An unknown job id adds
     * ERR_SUBTASK_NOT_FOUND and bad hex adds ERR_ID_FORMAT, each with the entry as typed.
     */
    static CLIUtilitiesPkg getSubtaskFromJobID(String jobid)
    /*
     * Resolve a subtask by jobid
     */
    {
        TWGRas.debugH(4L, "CLIUtilities.getSubtaskFromJobID() jobid " + jobid);
        String val = jobid.substring(2); // trim off leading 0x
		CLIUtilitiesPkg outputs = new CLIUtilitiesPkg();
		
		try
		{
			long jid = Long.parseLong(val,16);
			TWGJob job = TWGJob.find(jid);
			if (job != null)
			{
				long toid = job.getTaskIdentifier();
				String subtaskId = job.getSubtaskIdentifier();
				TWGTask task = TWGTask.getTask(toid);
				outputs.addSubtask(task.getSubtask(subtaskId));
			}
			else
			{
		        TWGRas.debugH(4L, "CLIUtilities.getSubtaskByList() jobid not found " + jobid);
		        outputs.addError(CLIUtilitiesPkg.ERR_SUBTASK_NOT_FOUND, jobid);
			}
		}
		catch (NumberFormatException e)
		{
	        TWGRas.debugH(4L, "CLIUtilities.getSubtaskByList() NFE " + jobid);
	        outputs.addError(CLIUtilitiesPkg.ERR_ID_FORMAT, jobid);
		}
		return outputs;
    }

	/**
	 * Utility to prepend the '\' marker for any comma to allow the
	 * parseDelimitedList method to succeed.
	 */
    public static String formatParseableStr(String input){
	    // Null passes through; every comma gets a backslash in front, so 'a,b' becomes 'a\,b', and
	    // existing backslashes are left as they are.
	    if(input == null){
	    	return null;
	    }
	    StringBuffer sb = new StringBuffer();
	    for(int i = 0; i < input.length(); i++){
	    	if(input.charAt(i) == ','){
	    		sb.append('\\');
	    	}
	    	sb.append(input.charAt(i));
	    }
	    return sb.toString();
	}

	/**
	 * Undoes the escaping of formatParseableStr by removing the
	 * first backslash in the string.
	 */
    public static String revFormatParseableStr(String input){
	    if(input == null){
	    	return null;
	    }
	    // i counts removed backslashes, so only the first is dropped and 'a\,b\,c' becomes
	    // 'a,b\,c'. Nothing has been deleted before that point, so index k in sb is the backslash
	    // just appended.
	    int i = 0;
	    StringBuffer sb = new StringBuffer();
	    for (int k=0; k<input.length(); k++)
	    {
	    	sb.append(input.charAt(k));
	    	if(input.charAt(k) == '\\' & ( i==0 ))
	    	{
				i++;
				sb.deleteCharAt(k);
	    	}
	    }
	    return sb.toString();
	}

	/**
	 * Returns the expression without its escape if its first comma
	 * is escaped, otherwise an empty string.
	 */  
  public static String commaHandler(String expression) {

		String str = "";

		// Only the first comma is examined. A comma at position 0, or one without a backslash
		// before it, gives an empty string; e.g. 'x\,y' gives 'x,y' while 'x,y' gives the empty
		// result.
		int position = expression.indexOf(",");
		if (position > 0 && expression.charAt(position - 1) == '\\') {
			str = revFormatParseableStr(expression);
			return str;
		} else {
			str = "";
			return str;
		}
	}

	/*
	 * Parses input based on new-line or EOL as delimeter - used recursively by
	 * parseDelimitedLists.
	 */
    public static String[] parseEOL(String list)
    {
    	// The alternatives are ordered so a CRLF or LFCR pair counts as one break. split drops
    	// trailing empty strings, so a final line break adds nothing, while a blank line in the
    	// middle gives an empty string.
    	return list.split("\r\n|\n\r|\n|\r");
    }
    
    /**
     * Flattens the per-string results in order, so {'a,b', 'c'} gives {'a', 'b', 'c'};
     * parseDelimitedList also calls this for each line of multi-line input.
     */
    public static String[] parseDelimitedLists(String[] lists)
    /*
     * Take the user input strings and perform a separate split on each of them. 
     */
    {
        List values = new ArrayList();
        for(int i=0; i < lists.length; i++)
        {
        	String[] tList = CLIUtilities.parseDelimitedList(lists[i]);
        	values.addAll(Arrays.asList(tList));
        }
        return (String[])values.toArray(new String[values.size()]);
    }
    
    public static String[] parseDelimitedList(String list)
    /*
     * Splits on comma delimiters (a backslash escapes a comma).
     * Input containing line breaks is first split into lines.
     */
    {
    	// Single-line input is scanned here; multi-line input is split into lines, and each line
    	// comes back through this method.
    	if (list.indexOf("\n") == -1 && list.indexOf("\r") == -1)
    	{
    		List valLst = new ArrayList();
	      StringBuffer sbList = new StringBuffer(list);
		  int mrk1 = 0, mrk2 = mrk1;
		  while(mrk2 < sbList.length()){
	        char ch = sbList.charAt(mrk2);
	        if(ch == ','){
	            // An escaped comma stays in the field: deleting the backslash shifts the comma to
	            // mrk2 - 1, so mrk2 already points past it. Example: 'a\,b,c' gives {'a,b', 'c'}.
	            if (mrk2 > 0 && sbList.charAt(mrk2 - 1) == '\\'){
	                // Reconstruct the comma field without the backslash
	                sbList.deleteCharAt(mrk2 - 1);
	                continue;
	            }
	            // Fields are trimmed, and an empty field between two commas is kept, so 'a,,b'
	            // gives {'a', '', 'b'}.
	            valLst.add(sbList.substring(mrk1, mrk2).trim());
	            mrk1 = mrk2 + 1; // mrk1 is set to one past split
	            mrk2 = mrk1;
	            continue;
	          }
	        else{
	          mrk2++;
	        }
	      }
	      // trim turns an all-blank value into a 0-length string
	      String val = sbList.substring(mrk1).trim();
	      // Don't add a zero-length string to the list (this can happen if
	      // the input ends with a comma)
	      if (val.length() > 0) {
	        valLst.add(val);
	      }
	      return (String[]) valLst.toArray(new String[valLst.size()]);
    	}
    	// Each line is parsed as its own comma list; a blank line parses to no values and so adds
    	// nothing.
    	return parseDelimitedLists(parseEOL(list));
	 }
    

	/**
	 * Resolves a TWGFilter to the set of ObjectIDs it contains
	 */
    public static IntValueSet resolveGroupMembers(TWGFilter filter)
    /*
     * Process a TWGFilter to resolve into a set of member mo ids.
     */
    {
        IntValueSet moset;
        TWGManagedObjectSet mos = filter.getManagedObjectSet();
        // A valid member set is copied into an IntValueSet directly. Otherwise the filter is run
        // over every managed object id, and the result is whatever processNewChangedManagedObjects
        // leaves in moset.
        if( filter.isManagedObjectSetValid() && mos != null )
        {
            int[] moids = mos.getMoids();
            moset = new IntValueSet(moids,0,moids.length);
        }
        else /* set is invalid or null */
        {
            int[] objs = TWGManagedObject.getAllManagedObjectIDs();
            IntValueSet full_mo_set = new IntValueSet(objs,0,objs.length);
            moset = new IntValueSet();
            filter.processNewChangedManagedObjects(full_mo_set, moset);   
        }
        return moset;
    }

    public static IntValueSet resolveGroupMembers(TWGGroupCategory gpCat)
    /*
     * Process a TWGGroupCategory to resolve into a set of member mo ids.
     */
    {
      IntValueSet moset = new IntValueSet();
      IntValueSet contents = null;
      // The default category holds every visible group from getAllGroups, turned into persist ids;
      // any other category lists its own contents, which may be filters or nested categories.
      if (gpCat.isDefault()) 
      {
        // the default category contains all groups
        CLIUtilitiesPkg outputs = CLIUtilities.getAllGroups();
        List grpList = outputs.getGrpList();
        contents = new IntValueSet(grpList.size());
        for (int i=0 ; i < grpList.size() ; i++)
        {
          TWGFilter filter = (TWGFilter) grpList.get(i);
          try
          {
            contents.InsertValue(filter.PersistID());
          }
          catch (InvalidObjectIDException exp)
          {
            TWGRas.error(4L, "CLIUtilities.resolveGroupMembers() " + exp);
          }
        }
	  } else {
		contents = gpCat.getCategoryContents();		
	  }
      
      // now process the members
	  for (int j=0 ; j < contents.Length() ; j++ )
	  {
		  // Contents are persist ids and are turned back into object ids for lookup. Filters add
		  // their members and nested categories recurse, while missing or other objects are only
		  // logged.
		  long oid = TWGPersistentObject.fromPersistID(contents.GetValue(j));
		  TWGObject obj = TWGObject.FindObject(oid);
		  if (obj == null) {
			  TWGRas.debug(4L, "CLIUtilities.resolveGroupMembers() found null object " + oid);
		  }
		  else if (obj instanceof TWGFilter)
		  {
			  IntValueSet tset = CLIUtilities.resolveGroupMembers((TWGFilter)obj);
			  moset.InsertSet(tset);
		  }
		  else if (obj instanceof TWGGroupCategory)
		  {
			  IntValueSet tset = CLIUtilities.resolveGroupMembers((TWGGroupCategory)obj);
			  moset.InsertSet(tset);
		  }
		  else
		  {
			  TWGRas.error(4L, "CLIUtilities.resolveGroupMembers() error on " + obj.getClass().getName());
		  }
	  }
      return moset;
    }
    
    /**
     * Used to get the String value of the DataValue object
     * @param mo - the managed object 
     * @param id - the DataValueId in the form Class.Attribute 
     * (e.g., NativeMO.Foo, Processor.Bar)
     */
    public static String getDataValueString(TWGManagedObject mo, String id)
    /*
     * Converts the attribute value into a String, depending on the type.
     */
    {
      int type = mo.getAttributeType(id);
      // These ids use the engine's own English string form instead of the value object's toString.
      if(id.equals("MO.MOFID") || id.equals("MO.ping") || id.equals("MO.ArchType") || id.equals("NativeMO.uniqueid"))
      {
        // Special case for MOFID and ping
        return mo.getAttributeValueString(id, Locale.ENGLISH);
      }
      // State codes become the MOSTATE_ words, so state 5 gives 'Online' and a select string
      // compares MO.state against those words; -1 gives 'NotValid', and any code not listed gives
      // 'Unknown'.
      if(id.equals("MO.state"))
      {
    	// Special case for state 
    	switch(mo.getState())
    	{
    	case -1:
    		return MOSTATE_INVALID_OBJECT;
    	case 1:
    		return MOSTATE_INDETERMINATE;
    	case 2:
    		return MOSTATE_ERROR_OFFLINE;
    	case 3:
    		return MOSTATE_NORMAL_OFFLINE;
    	case 4:
    		return MOSTATE_ERROR_ONLINE;
    	case 5:
    		return MOSTATE_NORMAL_ONLINE;
    	case 6:
    		return MOSTATE_UNLICENSED;
    	default:
    		return MOSTATE_UNKNOWN;
    	}
      }
      // Byte arrays (type 9) also use the engine's string form, and they are not among the array
      // codes the select-string parser matches element-wise.
      if(type == 9)
      {
        // Special case for byte arrays
        return mo.getAttributeValueString(id, Locale.ENGLISH);
      }
      DataValue datavalue = mo.getAttributeValue(id, Locale.ENGLISH);
      // A non-empty string array renders as {'a', 'b'}: each element is quoted and followed by ',
      // ', and the final separator is cut off. An empty array falls through to toString.
      if(type == 1 && datavalue != null)
      {
        TWGStringArray strArray = (TWGStringArray) datavalue;
        int len = strArray.getLength();
        if(len > 0)
        {
            String joined = "";
            for(int i=0; i < len; i++)
            {
              joined += "\'" + strArray.getValueAt(i) + "\', "; // with leading and enclosing quote '
            }
            return "{" +
            (String) joined.subSequence(0, joined.length() - 2) + "}";
          }
      }
      // Null when the attribute has no value; the select-string parser treats that as a non-match.
      if (datavalue != null) {
    	  return datavalue.toString();
      } else {
    	  return null;
      }
    }

    /**
     * Used to get the ObjectType for the managed object factory
     * @param mof - the managed object factory
     */
    public static String getObjectTypeString(TWGManagedObjectFactory mof)
    /*
     * get the CLI command object type string
     */
    {
        // The English name is the same one getMOFactory matches, so this string can be passed back
        // as -t.
        return mof.getName(Locale.ENGLISH);
    }

    /**
     * Used to get the ObjectType for the managed object
     * @param mo - the managed object 
     */
    public static String getObjectTypeString(TWGManagedObject mo)
    /*
     * Get the CLI command object type string
     */
    {
    	// Returns the MOFID attribute in its English string form.
    	return CLIUtilities.getDataValueString(mo, "MO.MOFID"); 
    }

    public static String getTaskTitle(TWGTask task, Locale loc)
    /*
     * Uses recursion to construct the task path.
     */
    {
    	// The recursion walks up to the root, giving 'Root/Parent/Task' with titles in loc; a task
    	// without a parent yields only its own title.
    	if (task.getParent() == null)
    		return task.getTitle(loc);
    	else
    		return CLIUtilities.getTaskTitle(task.getParent(), loc) + "/" +
    			task.getTitle(loc);
    }

    /**
     * Builds the task path, skipping ancestors whose title is null, and then appends one segment
     * per nested menu level read from the task's bundle. It returns an empty string when the task
     * has no title or no bundle name. Example: task 'Inventory' under 'Tools' with menu texts
     * 'View' and 'Details' gives 'Tools/Inventory/View/Details'.
     */
    public static String getSubtaskTitle(TWGSubtask subtask, Locale loc)
    {
    	String titleStr = "";
    	TWGTask task = subtask.getTask();
    	TWGTask parent = task.getParent();
    	String title = task.getTitle(loc);
    	if(title == null || title.length() == 0) return "";
    	StringBuffer category = new StringBuffer();
    	while(parent != null)
    	{
	        String parentTitle = parent.getTitle(loc);
	        if(parentTitle != null)
	        {
	            category.insert(0, parentTitle + "/");
	        }
	        parent = parent.getParent();
    	}
        if (category.length() > 0)
        {
        	titleStr = category.toString();
        }
        titleStr = titleStr + title;
    	String taskBundleNm = task.getResourceBundle();
    	if(taskBundleNm == null || taskBundleNm.length() == 0) return "";
	    ResourceBundle bundle = CLIUtilities.getBundle(taskBundleNm, loc);
	    if(bundle != null)
	    {
	    	// have bundle - now construct title
	    	TWGTaskMenuList menuList = subtask.getMenu();
	    	// Menu texts are used only when the first key is set. A key missing from its bundle
	    	// shows as '*key*', and a text already contained anywhere in the path is not appended
	    	// again.
	    	if(menuList.getKeyAt(0) != null)
	    	{
	    		int menuCount = menuList.getNestedCount();
	    		for( int i = 0; i < menuCount; i++ )
	    		{
	    			String text;
	    			try
	    			{
	    				text = getMenuText(bundle, menuList.getKeyAt(i), loc);
	    			}
	    			catch(MissingResourceException e)
	    			{
	    				text = "*"+ menuList.getKeyAt(i) + "*";
	    			}
	    			if(text != null)
	    			{
	    				// Create subpath using the menu strings
	    				// If titleStr already contains text in it, then bail
	    				if(titleStr.indexOf(text) == -1)
	    				{
	    					titleStr += "/" + text;
	    				}
	    			}
	    		}
	    	}
	    }
    	return titleStr;
    }

    /**
     * Returns the text of a subtask's menu key: a key given as "Bundle:key" is read from that bundle, as the
     * engine reads it, any other key from the task's own bundle.
     * @throws MissingResourceException when the bundle or the key is missing
     */
    public static String getMenuText(ResourceBundle taskBundle, String key, Locale loc)
    {
    	// The last colon splits the key, so 'a:b:key' reads 'key' from bundle 'a:b'; a named
    	// bundle goes through the getBundle cache.
    	int colon = key.lastIndexOf(':');
    	return colon == -1 ? taskBundle.getString(key) : getBundle(key.substring(0, colon), loc).getString(key.substring(colon + 1));
    }

    /**
     * Example: subtask 3 of task 12 gives '12/3', the form that '%' entries are compared with.
     */
    public static String getSubtaskID(TWGSubtask subtask) {
    	TWGTask task = subtask.getTask();
    	return task.getID() + "/" + subtask.getID();
    }
    
    /**
     * Builds a typed value from text by type code, from 0 for a string to 19 for a formatted
     * string. Array codes split on commas without trimming, so '1, 2' for a long array fails on '
     * 2' with NumberFormatException. Any numeric parse error propagates as that exception. A
     * boolean is true only for 'true' in any case, and anything else gives false. Codes 17 and
     * 255, and unknown codes, give null.
     */
    public static DataValue createDataValue(int dataValueType, String dataValue)
    throws NumberFormatException
    {
        String[] strArray = null;
        switch(dataValueType)
        {
        case 0:               // string
            return new TWGString(dataValue);
        case 1:               // string array
            strArray = dataValue.split(",");
            return new TWGStringArray(strArray);
        case 2:               // long
            return new TWGLong(Long.parseLong(dataValue));
        case 3:               // long array
            strArray = dataValue.split(",");
            long[] longArray = new long[strArray.length];
            for(int i = 0; i < longArray.length; i++)
            {
                longArray[i] = Long.parseLong(strArray[i]);
            }
            return new TWGLongArray(longArray);
        case 4:               // int
            return new TWGInteger(Integer.parseInt(dataValue));
        case 5:               // int array
            strArray = dataValue.split(",");
            int[] intArray = new int[strArray.length];
            for(int i = 0; i < intArray.length; i++)
            {
                intArray[i] = Integer.parseInt(strArray[i]);
            }
            return new TWGIntegerArray(intArray);
        case 6:               // short
            return new TWGShort(Short.parseShort(dataValue));
        case 7:               // short array
            strArray = dataValue.split(",");
            short[] shortArray = new short[strArray.length];
            for(int i = 0; i < shortArray.length; i++)
            {
                shortArray[i] = Short.parseShort(strArray[i]);
            }
            return new TWGShortArray(shortArray);
        case 8:               // byte
            return new TWGByte(Byte.parseByte(dataValue));
        case 9:               // byte array
            strArray = dataValue.split(",");
            byte[] byteArray = new byte[strArray.length];
            for(int i = 0; i < byteArray.length; i++)
            {
                byteArray[i] = Byte.parseByte(strArray[i]);
            }
            return new TWGByteArray(byteArray);
        case 10:              // boolean
            if(dataValue.equalsIgnoreCase("True"))
            {
                return new TWGBoolean(true);
            }
            else
            {
                return new TWGBoolean(false);
            }
        case 11:              // boolean array
            strArray = dataValue.split(",");
            boolean[] booleanArray = new boolean[strArray.length];
            for(int i = 0; i < booleanArray.length; i++)
            {
                if(strArray[i].equalsIgnoreCase("True"))
                {
                    booleanArray[i] = true;
                }
                else
                {
                    booleanArray[i] = false;
                }
            }
            return new TWGBooleanArray(booleanArray);
        case 12:              // date
            try
            {
                // The date is parsed with the default-locale date format; if that fails, the text
                // is parsed as a double, and text that is not a number then throws
                // NumberFormatException.
                Date date = new Date();
                DateFormat dateFormat = DateFormat.getDateInstance();
                date = dateFormat.parse(dataValue);
                return new TWGDate(date);
            }
            catch(ParseException pe)
            {
                // not a date; fall through to the double conversion
            }
        case 13:              // double
            return new TWGDouble(Double.parseDouble(dataValue));
        case 14:              // double array
            strArray = dataValue.split(",");
            double[] doubleArray = new double[strArray.length];
            for(int i = 0; i < doubleArray.length; i++)
            {
                doubleArray[i] = Double.parseDouble(strArray[i]);
            }
            return new TWGDoubleArray(doubleArray);
        case 15:              // float
            return new TWGFloat(Float.parseFloat(dataValue));
        case 16:              // float array
            strArray = dataValue.split(",");
            float[] floatArray = new float[strArray.length];
            for(int i = 0; i < floatArray.length; i++)
            {
                floatArray[i] = Float.parseFloat(strArray[i]);
            }
            return new TWGFloatArray(floatArray);
        case 17:
            return null;
        case 18:              // locale specific string
            return new TWGLocaleSpecificString(dataValue);
        case 19:              // formatted string
            return new TWGFormattedString(dataValue);
        case 255:
            return null;
        }
        // if cannot find the correct type; return null
        return null;
    }

    static boolean isTierObjectType(TWGManagedObjectFactory mof)
    {
    	// Exact class-name comparison, so only the two tier factory classes themselves count, not
    	// their subclasses.
    	String mofclass = mof.getClass().getName();
    	if (mofclass.equals(TIER_0_MOF_CLASSNAME))
    		return true;
    	if (mofclass.equals(TIER_1_MOF_CLASSNAME))
    		return true;
    	return false;
    }
    
    
    private static final String TIER_0_MOF_CLASSNAME = "com.syrerio.twg.tier.Tier0ManagedObjectFactory";
    private static final String TIER_1_MOF_CLASSNAME = "com.syrerio.twg.tier.Tier1ManagedObjectFactory";
    
    /**
     * Used to get the managed object set as IDs from the
     * managed MO factory. Special processing for Tiered objects.
     */
    static IntValueSet getManagedObjectSetAsIds(TWGManagedObjectFactory mof)
    {
    	String mofclass = mof.getClass().getName();
    	boolean isATier1System = false;
    	// The Tier 1 and Tier 0 factories are told apart only to choose which tier flag to keep
    	// below.
    	if (mofclass.equals(TIER_1_MOF_CLASSNAME))
    	{
    		isATier1System = true;
    	}
    	else if (mofclass.equals(TIER_0_MOF_CLASSNAME))
    	{
       		isATier1System = false;
    	}
    	else
    	{
    		// non-tiered system
    		return mof.getManagedObjectSetAsIds(true);
    	}
    	
        IntValueSet targets = new IntValueSet();
        // keep only the tiered objects whose tier matches the factory
        IntValueSet allTierMos = Tier0ManagedObjectFactory.getFactory().getManagedObjectSetAsIds(true);
		for (int i=0 ; i < allTierMos.Length() ; i++) {
			int tmoid = allTierMos.GetValue(i);
			TieredManagedObject tmo = (TieredManagedObject)TWGManagedObject.getManagedObjectByID(tmoid);
	        if (tmo != null) {
	        	if (tmo.isTier1System() == isATier1System)
	        		targets.InsertValue(tmoid);
	        }
		}
        return targets;
    }
    
    /**
     * Reads one list from the single argument, or from standard input when there is none, and
     * prints each parsed value as 'Value[i] = ...'. More than one argument prints a usage error
     * and exits with -1.
     */
    public static void main(String[] args)
    // test of the parser method
    {
    	String[] values = null;
    	if(args.length == 0)
    	{
    		StringBuffer list = new StringBuffer();
    		try
    		{
    			// Reads bytes until end of input (-1) or a zero byte, turning each byte into a
    			// char directly.
    			for(int ch = System.in.read(); ch > 0; ch = System.in.read())
    				list.append((char)ch);
    		}
    		catch(IOException e)
    		{
    			System.out.println("Pipe error");
    			System.exit(-1);
    		}
        	values = CLIUtilities.parseDelimitedList(list.toString());
    	}
    	else if(args.length == 1)
    	{
    		values = CLIUtilities.parseDelimitedList(args[0]);
    	}
    	else
    	{
    		System.out.println("Usage error");
    		System.exit(-1);
    	}
    	System.out.println("Values:");
    	for( int i=0; i < values.length; i++ )
    		System.out.println("Value["+i+"] = " + values[i]);
    	System.exit(0);
    }    
    
}
