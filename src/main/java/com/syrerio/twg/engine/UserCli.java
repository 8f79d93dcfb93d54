/*
 * Implements a localized command-line bundle for viewing and changing user records: listing users,
 * privilege tokens, tasks and groups, and editing a user's attributes and group or task access
 * lists. Each command method takes the caller's locale, an argument array and a Writer, loads one
 * shared ResourceBundle on first use, and for listings reads a leading -t or -r switch into the
 * shared reportingType field. Modifying commands resolve the user through findTWGUser, refuse
 * super users, change the record, and save it only when it reports that a save is required. They
 * return 0 on success, 1 on bad input and 4 on a failed save, while listings always return 0. The
 * three access booleans are not stored separately but as bits 1, 2 and 4 of User.accessflags,
 * which setAttributeValue combines with the current value.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.UserIDSecurity;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class UserCli implements ICliBundle
{
	/**
	 * Base name of the resource bundle that holds every localized message, usage line and
	 * attribute description used below.
	 */
	private static final String LanguageBundle = "com.syrerio.twg.engine.UserCliNLS";
	/**
	 * Loaded on the first command call with that call's locale and then reused, so later calls
	 * with a different locale still get the first locale's messages.
	 */
	private ResourceBundle nlsBundle = null;
	
	/**
	 * Listing style for the current command, rewritten by setReportingLevel at the start of each
	 * listing command and then read by the formatting branches.
	 */
	private int reportingType;
	private static final int TERSE_LISTING = 1;
	/**
	 * Switches are matched with startsWith on the first argument only, so -terse selects terse
	 * output and -report selects report output.
	 */
	private static final String TERSE_SWITCH = "-t";
	private static final int REPORT_LISTING = 2;
	private static final String REPORT_SWITCH = "-r";
	private static final int STANDARD_LISTING = 3;
	/**
	 * Any argument starting with -name in the switch position makes the access commands look
	 * groups or tasks up by name instead of by hexadecimal OID.
	 */
	private static final String NAME_SWITCH = "-name";
	
	/**
	 * Stripped by substring(UserAttribPrefix.length()) for display and prepended to names the user
	 * types, so typing email maps to User.email.
	 */
	public static final String UserAttribPrefix = "User.";
	
	public static final String ATTRIB_EMAIL = "User.email";
	public static final String ATTRIB_PAGER = "User.pager";
	public static final String ATTRIB_PRIVSET = "User.privset";
	public static final String ATTRIB_GROUP_FLAG = "User.group_access_limited";
	public static final String ATTRIB_TASK_FLAG = "User.task_access_limited";
	public static final String ATTRIB_READ_ONLY_FLAG = "User.group_access_readonly";
	public static final String ATTRIB_TASK_ACCESS_LIST = "User.taskaccesslist";
	public static final String ATTRIB_FILTER_ACCESS_LIST = "User.filteraccesslist";

	/**
	 * Attribute names accepted by modifyUserAttributes through validateAttributeInput; entry i
	 * must stay aligned with row i of userAttributeTypes.
	 */
	private static final String[] userAttributesList = { ATTRIB_EMAIL, ATTRIB_PAGER, ATTRIB_PRIVSET, 
														ATTRIB_GROUP_FLAG, ATTRIB_READ_ONLY_FLAG, 
														ATTRIB_TASK_FLAG, ATTRIB_TASK_ACCESS_LIST, 
														ATTRIB_FILTER_ACCESS_LIST};
	
	/**
	 * Per attribute, a bundle key for its type label and one for its value description;
	 * ATTRIB.DESC.BOOL is never looked up but printed as True, False.
	 */
	private static final String[][] userAttributeTypes = {
		{"ATTRIB.TYPE.STR", "ATTRIB.DESC.EMAIL" },
		{"ATTRIB.TYPE.STR", "ATTRIB.DESC.PAGER" },
		{"ATTRIB.TYPE.STR_ARRAY", "ATTRIB.DESC.PRIVS" },
		{"ATTRIB.TYPE.BOOL", "ATTRIB.DESC.BOOL" },
		{"ATTRIB.TYPE.BOOL", "ATTRIB.DESC.BOOL" },
		{"ATTRIB.TYPE.BOOL", "ATTRIB.DESC.BOOL" }, 
		{"ATTRIB.TYPE.LONG_ARRAY", "ATTRIB.DESC.TASKACCESS" }, 
		{"ATTRIB.TYPE.LONG_ARRAY", "ATTRIB.DESC.FILTERACCESS" }
	};
	
    /**
     * Writes the localized title, then the same usage lines as list, and returns list's result;
     * TITLE is read with nlsBundle.getString directly, so a missing key throws instead of falling
     * back.
     */
    public int help(Locale locale, String[] args, Writer out) throws Exception
    {
        if (nlsBundle == null)
        {
            nlsBundle = getBundle(LanguageBundle, locale);
        }
        
        out.write(nlsBundle.getString("TITLE") + "\r\n");
        return this.list(locale, args, out);
    }
    
    
    /**
     * Prints the usage lines stored under CLI_COMMANDS.1, CLI_COMMANDS.2 and so on, in order.
     * ResourceBundle.getString throws MissingResourceException rather than returning null for an
     * absent key, so the loop really ends at the first gap in the numbering, caught below; a gap
     * after .4 would hide .6 onward.
     */
    public int list(Locale locale, String[] args, Writer out) throws Exception
    {
        if (nlsBundle == null)
        {
            nlsBundle = getBundle(LanguageBundle, locale);
        }

        try
        {
            int idx = 1;
            String str = nlsBundle.getString("CLI_COMMANDS." + idx);
            while (str != null)
            {
                out.write(str + "\r\n");
                str = nlsBundle.getString("CLI_COMMANDS." + (++idx));
            }
        }
        catch (MissingResourceException mre)
        {}

        return 0;
    }
    
    /**
     * Lists users known to the TWG store plus native IDs from UserIDSecurity that have no TWG
     * record, in the style chosen by the first argument.
     */
    public int listUsers(Locale locale, String[] args, Writer out) throws Exception 
    {
        setReportingLevel(args);
		
		if (nlsBundle == null) {
			nlsBundle = getBundle(LanguageBundle, locale);
		}
        		
		// Only the names are copied and sorted; allTWGUsers keeps its original order, so the
		// standard and report branches print users unsorted while the terse branch prints sorted
		// names.
		String[] nativeUserIDs = UserIDSecurity.getNativeUserIDs();
		TWGUser[] allTWGUsers = TWGUser.getAllUsers();
		String[] twgUserIDs = new String[allTWGUsers.length];
		for (int i = 0; i < allTWGUsers.length; i++) {
			twgUserIDs[i] = allTWGUsers[i].getName();
		}

		// NativeUserIDs may not be in the same order as TWG User IDs
		// Sort the nativeUserIDs array so that they are in the same
		// order.
		StringValueSet.Sort(nativeUserIDs,
			0,
			nativeUserIDs.length);

		// The users from the TWG database are sorted too.
		StringValueSet.Sort(twgUserIDs,
			0,
			twgUserIDs.length);


		// Native IDs absent from the TWG names; both arrays are sorted just above because the
		// difference is taken on sorted input.
		String[] nativeOnlyUsers =
			StringValueSet.DifferenceOfArrays(
				nativeUserIDs,
				nativeUserIDs.length,
				twgUserIDs,
				twgUserIDs.length);

        int i;
		// Bare names one per line, TWG users first and native-only ones after, with no labels so
		// the output can be parsed.
		if (reportingType == TERSE_LISTING) {
			out.write("\r\n");
			for (i = 0; i < twgUserIDs.length; i++) {
				out.write(twgUserIDs[i] + "\r\n");
			}
			for (i = 0; i < nativeOnlyUsers.length; i++) {
				out.write(nativeOnlyUsers[i] + "\r\n");
			}
			out.write("\r\n");
        } else if (reportingType == STANDARD_LISTING) {
			// One line per TWG user, e.g. user1 email=x privset={p1, p2} group_access_limited=true
			// task_access_limited=false group_access_readonly=false filteraccesslist={1A}; the
			// labels are the constants with User. stripped.
			for (i = 0; i < allTWGUsers.length; i++) {
				TWGUser usr = allTWGUsers[i];
				out.write("\r\n" + usr.getName() + " ");
				// Empty email and pager are left out, while the three flags are always printed.
				if (usr.getEmail().length() > 0) {
					out.write(ATTRIB_EMAIL.substring(UserAttribPrefix.length()) + "=" + usr.getEmail() + " ");
				}
				if (usr.getPager().length() > 0) {
					out.write(ATTRIB_PAGER.substring(UserAttribPrefix.length()) + "=" + usr.getPager() + " ");
				}
				TWGStringArray privs = (TWGStringArray) usr.getAttributeValue(ATTRIB_PRIVSET, locale);
				if (privs != null && privs.getLength() > 0) {
					out.write(ATTRIB_PRIVSET.substring(UserAttribPrefix.length()) + "={");
					for (int j = 0; j < privs.getLength(); j++) {
						out.write(privs.getValueAt(j));
						if (j != privs.getLength() - 1) {
							out.write(", ");
						}
					}
					out.write("} ");
				}
				out.write(ATTRIB_GROUP_FLAG.substring(UserAttribPrefix.length()) + "=" + String.valueOf(usr.isFilterLimited()) + " ");
				out.write(ATTRIB_TASK_FLAG.substring(UserAttribPrefix.length()) + "=" + String.valueOf(usr.isTaskLimited()) + " ");
				out.write(ATTRIB_READ_ONLY_FLAG.substring(UserAttribPrefix.length()) + "=" + String.valueOf(usr.isReadOnlyFilterAccess()) + " ");
				LongValueSet filters = usr.getFilterAccessList();
				// An access list prints only when its limit flag is set, as uppercase hexadecimal
				// OIDs, so a stored list stays hidden while the flag is off.
				if (usr.isFilterLimited() && filters != null && filters.Length() > 0) {
					out.write(ATTRIB_FILTER_ACCESS_LIST.substring(UserAttribPrefix.length()) + "={");
					for (int j = 0; j < filters.Length(); j++) {
						out.write(Long.toHexString(filters.GetValue(j)).toUpperCase());
						if (j != filters.Length() - 1) {
							out.write(", ");
						}
					}
					out.write("} ");
				}
				LongValueSet tasks = usr.getTaskAccessList();
				if (usr.isTaskLimited() && tasks != null && tasks.Length() > 0) {
					out.write(ATTRIB_TASK_ACCESS_LIST.substring(UserAttribPrefix.length()) + "={");
					for (int j = 0; j < tasks.Length(); j++) {
						out.write(Long.toHexString(tasks.GetValue(j)).toUpperCase());
						if (j != tasks.Length() - 1) {
							out.write(", ");
						}
					}
					out.write("} ");
				} 
				out.write("\r\n");
			}
			out.write("\r\n");
			// Native-only IDs follow after a blank line with no attributes, since they have no TWG
			// record.
			for (i = 0; i < nativeOnlyUsers.length; i++) {
				out.write(nativeOnlyUsers[i] + "\r\n");
			}
		} else if (reportingType == REPORT_LISTING) {
			// A labelled block per TWG user; a missing label key falls back to the key text
			// through getString.
			for (i = 0; i < allTWGUsers.length; i++) {
				TWGUser usr = allTWGUsers[i];
				out.write("\r\n" + getString(nlsBundle, "LIST.USER.NAME") + usr.getName() + "\r\n"); 
				out.write(getString(nlsBundle, "LIST.USER.SUPERUSER") + UserIDSecurity.isSuperUser(usr.getName()) + "\r\n");
				out.write(getString(nlsBundle, "LIST.USER.FULLNAME") + usr.getFullName() + "\r\n");
				out.write(getString(nlsBundle, "LIST.USER.DESC") + usr.getDescription() + "\r\n");
				out.write(getString(nlsBundle, "LIST.USER.EMAIL") + usr.getEmail() + "\r\n");
				out.write(getString(nlsBundle, "LIST.USER.PAGER") + usr.getPager() + "\r\n");
				out.write(getString(nlsBundle, "LIST.USER.LOCALE") + usr.getLocale() + "\r\n");
				out.write(formatGroupsListString(usr, locale));
				out.write(formatTasksListString(usr, locale));
				TWGStringArray privs = (TWGStringArray) usr.getAttributeValue(ATTRIB_PRIVSET, locale);
				if (privs != null && privs.getLength() > 0) {
					out.write(getString(nlsBundle, "LIST.USER.PRIVS") + "{ ");
					for (int j = 0; j < privs.getLength(); j++) {
						// Stored tokens are shown by localized name, and tokens with no definition
						// are skipped.
						TWGPrivToken token = TWGPrivToken.findPrivToken(privs.getValueAt(j));
						if (token != null) {
							out.write(token.getName(locale));
							if (j != privs.getLength() - 1) {
								out.write(", ");
							}
						}
					}
					out.write(" }\r\n");
				}
			}
			// Native-only users get just their name, super-user status, full name and description,
			// all taken from UserIDSecurity.
			for (i = 0; i < nativeOnlyUsers.length; i++) {
				out.write("\r\n" + getString(nlsBundle, "LIST.USER.NAME") + nativeOnlyUsers[i] + "\r\n"); 
				out.write(getString(nlsBundle, "LIST.USER.SUPERUSER") + UserIDSecurity.isSuperUser(nativeOnlyUsers[i]) + "\r\n");
				out.write(getString(nlsBundle, "LIST.USER.FULLNAME") + UserIDSecurity.getUserFullName(nativeOnlyUsers[i]) + "\r\n");
				out.write(getString(nlsBundle, "LIST.USER.DESC") + UserIDSecurity.getUserDescription(nativeOnlyUsers[i]) + "\r\n");
			}
		}
        return 0;
    }

	/**
	 * Describes the eight editable attributes from the two parallel tables: standard style prints
	 * type::name, terse the bare name, and report style the labelled name, type and value
	 * description.
	 */
	public int listUserAttributes(Locale locale, String[] args, Writer out) throws Exception {
		if (nlsBundle == null) {
			nlsBundle = getBundle(LanguageBundle, locale);
		}
			
		setReportingLevel(args);

		for (int i = 0; i < userAttributesList.length; i++) {
			String name = userAttributesList[i].substring(UserAttribPrefix.length());
			String type = userAttributeTypes[i][0];
			String value = userAttributeTypes[i][1];
			
			if (reportingType == STANDARD_LISTING) {
				out.write(nlsBundle.getString(type) + "::" + name + "\n");
			} else if (reportingType == TERSE_LISTING) {
				out.write(name + "\n");
			} else {
				out.write(nlsBundle.getString("LIST.ATTRIB.NAME") + name + "\n");
				out.write(nlsBundle.getString("LIST.ATTRIB.TYPE") + nlsBundle.getString(type) + "\n");
				if (!value.equalsIgnoreCase("ATTRIB.DESC.BOOL")) {
					out.write(nlsBundle.getString("LIST.ATTRIB.VALUE") + nlsBundle.getString(value) + "\n\n");
				} else {
					out.write(nlsBundle.getString("LIST.ATTRIB.VALUE") + "True, False" + "\n\n");
				}
			}
		}
		
		return 0;
	}

	/**
	 * Sets attributes of one user from arguments of the form user name, then name=value or name
	 * {v1, v2} pieces. Returns 1 for too few arguments, an unknown user, a super user or no valid
	 * attribute, 4 when saving fails and 0 otherwise, even if some single attributes failed to
	 * set.
	 */
	public int modifyUserAttributes(Locale locale, String[] args, Writer out) throws Exception {
		if (nlsBundle == null) {
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		if (args.length < 2) {
			out.write(getString(nlsBundle, "ERROR.SYNTAX"));
			out.write(getString(nlsBundle, "CLI_COMMANDS.5"));
			return 1;
		}
		
		// findTWGUser may create and save a TWG record for a native-only ID before the super-user
		// check below runs.
		TWGUser user = findTWGUser(args[0]);
		if (user == null) {
			out.write(getString(nlsBundle, "ERROR.USER_NOT_FOUND"));
			return 1;
		}
		
		if (UserIDSecurity.isSuperUser(user.getName())) {
			out.write(getString(nlsBundle, "ERROR.SUPERUSER"));
			return 1;	
		}
		
		// Invalid attribute names are reported inside the parser and dropped, so avp can be empty
		// even though arguments were given.
		AttributeValuePair[] avp = parseAttributeArguments(args, out);
		
		if (avp.length == 0) {
			out.write(getString(nlsBundle, "ERROR.ATTRIBS"));
			return 1;
		}

		// Pairs come from a HashMap, so they are applied in no fixed order; each value is echoed
		// before it is set, and a failed set is reported while the loop goes on.
		for (int i = 0; i < avp.length; i++) {
			out.write(avp[i].getAttribute() + ":\t" + avp[i].getDataValue().toNLSString(locale) + "\r\n");
			if (!setAttributeValue(user, locale, avp[i].getAttribute(), avp[i].getDataValue())) {
				out.write(getString(nlsBundle, "ERROR.SET_ATTRIB_FAILED") + ": " + avp[i].getAttribute() + "\r\n");
			}
		}
		
		try {
			// A failed save is the only case that returns 4; the record is written only when it
			// reports pending changes.
			if (user.isSaveRequired()) {
				user.save();
			}
		} catch (TWGPersistentObjectSaveException pos) {
			out.write(getString(nlsBundle, "ERROR.SAVE_FAILED") + "\r\n");
			return 4;
		}
		
		return 0;
	}

    /**
     * Lists every defined privilege token ID; terse style prints all IDs, while standard and
     * report styles skip IDs for which findPrivToken returns null.
     */
    public int listPrivilegeTokens(Locale locale, String[] args, Writer out) throws Exception 
    {

        if (nlsBundle == null) 
        {
            nlsBundle = getBundle(LanguageBundle, locale);
        }
        
        setReportingLevel(args);
        
        StringValueSet privs = TWGPrivToken.getTokenIDs();
        
        if (reportingType == TERSE_LISTING) 
        {
			// output tokens only separated by newline so we 
			// can know for sure that only tokens are output
            for (int i = 0; i < privs.Length(); i++) {
                out.write(privs.GetValue(i) + "\r\n");
            }
        } 
		else if (reportingType == STANDARD_LISTING)
		{
			// output token and its name separated by tab on same line
            for (int i = 0; i < privs.Length(); i++) {
                TWGPrivToken token = TWGPrivToken.findPrivToken(privs.GetValue(i));
                if (token != null) {
                    String tokenName = token.getName(locale);
                    out.write(privs.GetValue(i) + "\t" + tokenName + "\r\n");
                }
            }
        }
		else if (reportingType == REPORT_LISTING)
		{
			// output token and its name on separate lines detailed by
			// the token ID and Name headers

            for (int i = 0; i < privs.Length(); i++) {
                TWGPrivToken token = TWGPrivToken.findPrivToken(privs.GetValue(i));

                if (token != null) {

                    out.write(getString(nlsBundle, "LIST.PRIVTOKEN.ID") +
							  privs.GetValue(i) + "\r\n");
						
                    String tokenName = token.getName(locale);
                    out.write(getString(nlsBundle, "LIST.PRIVTOKEN.NAME") +
							  tokenName + "\r\n\n");
                }
            }
		}

        return 0;
    }

	/**
	 * Lists tasks that can go on a task access list: restricted, enabled and top-level.
	 * findTaskOID and parseDataValues apply the same test, so the OIDs printed here are exactly
	 * those the access commands accept.
	 */
	public int listTasks(Locale locale, String[] args, Writer out) throws Exception
	{
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		setReportingLevel(args);
        
		// The catch sits outside the loop, so an InvalidObjectIDException from any task ends the
		// whole listing without output.
		try
		{
			// Enumerates all objects of the task class loaded by name; the type check below skips
			// anything else the enumeration yields.
			Enumeration objs =
				TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGTask"));

			while (objs.hasMoreElements()) {
                Object obj = objs.nextElement();
                if (obj == null || !(obj instanceof TWGTask)) {
                    continue;
                }

                TWGTask task = (TWGTask) obj;
                if (task == null || task.isUnrestricted() || task.isDisabled() || task.getParent() != null) {
                    continue;
                }

				if (reportingType == TERSE_LISTING) {
					// OIDs are shown in uppercase hexadecimal because findTaskOID and
					// parseDataValues parse them back with radix 16.
					out.write(Long.toHexString(task.ObjectID()).toUpperCase() + "\r\n");
				} else if (reportingType == STANDARD_LISTING) {
					out.write(Long.toHexString(task.ObjectID()).toUpperCase() + "\t" + task.getTitle(locale) + "\r\n");
				} else if (reportingType == REPORT_LISTING) {
					out.write(getString(nlsBundle, "LIST.TASK.NAME") +
							  task.getTitle(locale) + "\r\n");
					out.write(getString(nlsBundle, "LIST.TASK.OID") +
							  Long.toHexString(task.ObjectID()).toUpperCase() + "\r\n");
					out.write(getString(nlsBundle, "LIST.TASK.ID") +
							  task.getID() + "\r\n\n");
				}
			}

		}
		catch (InvalidObjectIDException ioid)
		{}

		return 0;
	}

	/**
	 * Lists all groups except those whose isNone() is true, as hexadecimal OID, OID with name, or
	 * a labelled block with a type label.
	 */
	public int listGroups(Locale locale, String[] args, Writer out) throws Exception
	{
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		setReportingLevel(args);
        
		// As in listTasks, an InvalidObjectIDException stops the rest of the listing silently.
		try
		{
			Enumeration objs =
				TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGFilter"));

			while (objs.hasMoreElements())
			{
				TWGFilter filter = (TWGFilter)objs.nextElement();

				if (filter.isNone())
					continue;

				if (reportingType == TERSE_LISTING) {
					out.write(Long.toHexString(filter.ObjectID()).toUpperCase() + "\r\n");
				} else if (reportingType == STANDARD_LISTING) {
					out.write(Long.toHexString(filter.ObjectID()).toUpperCase() + "\t" +
							  filter.getName(locale) + "\r\n");
				} else if (reportingType == REPORT_LISTING) {
					out.write(getString(nlsBundle, "LIST.FILTER.NAME") +
							  filter.getName(locale) + "\r\n");
					out.write(getString(nlsBundle, "LIST.FILTER.OID") +
							  Long.toHexString(filter.ObjectID()).toUpperCase() + "\r\n");
					// The type label comes from the key GRPTYPE. followed by the type, and an
					// unknown type prints that raw key through getString's fallback.
					out.write(getString(nlsBundle, "LIST.FILTER.ID") +
							 getString(nlsBundle,
									   "GRPTYPE." + filter.getType()) + "\r\n\n");
				}
			}
		}
		catch (InvalidObjectIDException ioid)
		{}

		return 0;
	}
	
	/**
	 * Adds groups to a user's group access list. Arguments are the user name, an optional switch,
	 * then one or more groups given as hexadecimal OIDs unless the switch starts with -name.
	 * Groups that cannot be resolved are reported by argument and skipped, while the rest are
	 * still added and saved.
	 */
	public int addGroupAccess(Locale locale, String[] args, Writer out) throws Exception
	{
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		if (args.length < 2)
		{
			out.write(getString(nlsBundle, "ERROR.SYNTAX") + "\r\n");
			out.write(getString(nlsBundle, "CLI_COMMANDS.9") + "\r\n");
			return 1;
		}

		int argIndex = 0; // The user ID

		TWGUser user = findTWGUser(args[argIndex]);
		if (user == null) {
			out.write(getString(nlsBundle, "ERROR.USER_NOT_FOUND") + "\r\n");
			return 1;
		}
		
		if (UserIDSecurity.isSuperUser(user.getName())) {
			out.write(getString(nlsBundle, "ERROR.SUPERUSER") + "\r\n");
			return 1;	
		}

		argIndex++;
		boolean addByOID = true;
		// Any argument starting with - is consumed as the switch, so -oid is treated as lookup by
		// OID; with only a switch after the user no groups are processed, but the list is still
		// printed.
		if (args[argIndex].startsWith("-")) {
			if (args[argIndex].startsWith(NAME_SWITCH)) {
				addByOID = false;
			}
			argIndex++;
		}

		long foid;
		for (int i = argIndex; i < args.length; i++) {
			foid = findGroupOID(args[i], locale, addByOID);
			if (foid != Long.MIN_VALUE) {
				user.addFilterToFilterAccessList(foid);
				// Adding turns on group limiting, bit 1 of the access flags, if it is off, e.g.
				// flags 4 become 4 | 1 = 5, so the new list takes effect.
				if (!user.isFilterLimited()) {
					setAttributeValue(user, locale, ATTRIB_GROUP_FLAG, new TWGInteger(1));
				}
			} else {
				out.write(getString(nlsBundle, "ERROR.GROUP_NOT_FOUND") + ":" + args[i] + "\r\n");
			}
		}

		try {
			if (user.isSaveRequired()) {
				user.save();
			}
		} catch (TWGPersistentObjectSaveException pos) {
			out.write(getString(nlsBundle, "ERROR.SAVE_FAILED") + "\r\n");
			return 4;
		}
		
		// Shows the resulting access list so the caller can confirm the change.
		out.write("\r\n" + formatGroupsListString(user, locale));
		
		return 0;
	}
	
	/**
	 * Removes groups from a user's group access list with the same argument layout as
	 * addGroupAccess, working on a copy of the list and writing the whole remainder back once
	 * after all arguments.
	 */
	public int removeGroupAccess(Locale locale, String[] args, Writer out) throws Exception
	{
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		if (args.length < 2)
		{
			out.write(getString(nlsBundle, "ERROR.SYNTAX") + "\r\n");
			out.write(getString(nlsBundle, "CLI_COMMANDS.10") + "\r\n");
			return 1;
		}

		int argIndex = 0; // The user ID

		TWGUser user = findTWGUser(args[argIndex]);
		if (user == null) {
			out.write(getString(nlsBundle, "ERROR.USER_NOT_FOUND"));
			return 1;
		}
		
		if (UserIDSecurity.isSuperUser(user.getName())) {
			out.write(getString(nlsBundle, "ERROR.SUPERUSER") + "\r\n");
			return 1;	
		}

		argIndex++;
		boolean addByOID = true;
		if (args[argIndex].startsWith("-")) {
			if (args[argIndex].startsWith(NAME_SWITCH)) {
				addByOID = false;
			}
			argIndex++;
		}

		LongValueSet filterList = new LongValueSet(user.getFilterAccessList());

		long foid;
		for (int i = argIndex; i < args.length; i++) {
			foid = findGroupOID(args[i], locale, addByOID);
			if (foid != Long.MIN_VALUE) {
				// A group that resolves but is not on the list gets the same not-found message as
				// one that does not resolve, and neither message names the argument.
				if (!filterList.RemoveValue(foid)) {
					out.write(getString(nlsBundle, "ERROR.GROUP_NOT_FOUND") + "\r\n");
				}
			} else {
				out.write(getString(nlsBundle, "ERROR.GROUP_NOT_FOUND") + "\r\n");
			}
		}
		// Written back even when nothing was removed.
		user.setFilterAccessList(filterList.GetValues());

		try {
			if (user.isSaveRequired()) {
				user.save();
			}
		} catch (TWGPersistentObjectSaveException pos) {
			out.write(getString(nlsBundle, "ERROR.SAVE_FAILED") + "\r\n");
			return 4;
		}
		
		out.write("\r\n" + formatGroupsListString(user, locale));
		
		return 0;
	}

	/**
	 * Task counterpart of addGroupAccess: each argument is resolved with findTaskOID, so only
	 * restricted, enabled, top-level tasks can be added.
	 */
	public int addTaskAccess(Locale locale, String[] args, Writer out) throws Exception
	{
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		if (args.length < 2)
		{
			out.write(getString(nlsBundle, "ERROR.SYNTAX") + "\r\n");
			out.write(getString(nlsBundle, "CLI_COMMANDS.11") + "\r\n");
			return 1;
		}

		int argIndex = 0; // The user ID

		TWGUser user = findTWGUser(args[argIndex]);
		if (user == null) {
			out.write(getString(nlsBundle, "ERROR.USER_NOT_FOUND") + "\r\n");
			return 1;
		}
		
		if (UserIDSecurity.isSuperUser(user.getName())) {
			out.write(getString(nlsBundle, "ERROR.SUPERUSER") + "\r\n");
			return 1;	
		}

		argIndex++;
		boolean addByOID = true;
		if (args[argIndex].startsWith("-")) {
			if (args[argIndex].startsWith(NAME_SWITCH)) {
				addByOID = false;
			}
			argIndex++;
		}

		long toid;
		for (int i = argIndex; i < args.length; i++) {
			toid = findTaskOID(args[i], addByOID);
			if (toid != Long.MIN_VALUE) {
				user.addTaskToTaskAccessList(toid);
				if (!user.isTaskLimited()) {
					// 2 is the task-limited bit; setAttributeValue ORs it into User.accessflags,
					// e.g. flags 1 become 3.
					setAttributeValue(user, locale, ATTRIB_TASK_FLAG, new TWGInteger(2));
				}
			} else {
				out.write(getString(nlsBundle, "ERROR.TASK_NOT_FOUND") + ":" + args[i] + "\r\n");
			}
		}

		try {
			if (user.isSaveRequired()) {
				user.save();
			}
		} catch (TWGPersistentObjectSaveException pos) {
			out.write(getString(nlsBundle, "ERROR.SAVE_FAILED") + "\r\n");
			return 4;
		}
		
		out.write("\r\n" + formatTasksListString(user, locale));
		
		return 0;
	}
	
	/**
	 * Task counterpart of removeGroupAccess; because arguments go through findTaskOID, a task on
	 * the list that is now disabled or unrestricted cannot be named for removal.
	 */
	public int removeTaskAccess(Locale locale, String[] args, Writer out) throws Exception
	{
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		if (args.length < 2)
		{
			out.write(getString(nlsBundle, "ERROR.SYNTAX") + "\r\n");
			out.write(getString(nlsBundle, "CLI_COMMANDS.12") + "\r\n");
			return 1;
		}

		int argIndex = 0; // The user ID

		TWGUser user = findTWGUser(args[argIndex]);
		if (user == null) {
			out.write(getString(nlsBundle, "ERROR.USER_NOT_FOUND"));
			return 1;
		}
		
		if (UserIDSecurity.isSuperUser(user.getName())) {
			out.write(getString(nlsBundle, "ERROR.SUPERUSER") + "\r\n");
			return 1;	
		}

		argIndex++;
		boolean addByOID = true;
		if (args[argIndex].startsWith("-")) {
			if (args[argIndex].startsWith(NAME_SWITCH)) {
				addByOID = false;
			}
			argIndex++;
		}

		LongValueSet taskList = new LongValueSet(user.getTaskAccessList());

		long toid;
		for (int i = argIndex; i < args.length; i++) {
			toid = findTaskOID(args[i], addByOID);
			if (toid != Long.MIN_VALUE) {
				if (!taskList.RemoveValue(toid)) {
					out.write(getString(nlsBundle, "ERROR.TASK_NOT_FOUND") + "\r\n");
				}
			} else {
				out.write(getString(nlsBundle, "ERROR.TASK_NOT_FOUND") + "\r\n");
			}
		}
		user.setTaskAccessList(taskList.GetValues());

		try {
			if (user.isSaveRequired()) {
				user.save();
			}
		} catch (TWGPersistentObjectSaveException pos) {
			out.write(getString(nlsBundle, "ERROR.SAVE_FAILED") + "\r\n");
			return 4;
		}
		
		out.write("\r\n" + formatTasksListString(user, locale));
		
		return 0;
	}
	
	/**
	 * Resets to standard on every call so a switch from an earlier command never carries over;
	 * only the first argument is inspected.
	 */
	private void setReportingLevel(String[] args) {
		reportingType = STANDARD_LISTING;
		
		if (args.length > 0) {
			if (args[0].startsWith(REPORT_SWITCH)) {
				reportingType = REPORT_LISTING;
			} else if (args[0].startsWith(TERSE_SWITCH)) {
				reportingType = TERSE_LISTING;
			}
		}
	}
		
	/**
	 * Turns the arguments after the user name into attribute-value pairs, accepting name=value,
	 * name={a, b} split over several arguments, and a bare name followed by its values.
	 * currentAttrib holds the attribute still open for more values, and a piece ending in } closes
	 * it. Example: taskaccesslist={1A, and 2B} give User.taskaccesslist with 1A, then 2B appended
	 * to it.
	 */
	private AttributeValuePair[] parseAttributeArguments(String[] args, Writer out) throws Exception {
		String currentAttrib = null;
		AttributeCollection ac = new AttributeCollection();
		
		for (int i = 1; i < args.length; i++) {
			int sep = args[i].indexOf('=');
			// A separator at index 0, as in =x, matches none of the branches and the argument is
			// ignored.
			if (sep >= 1) {
				// Names are lower-cased, so Email=x and EMAIL=x both select User.email.
				String attrib = UserAttribPrefix.concat(args[i].substring(0, sep).toLowerCase());
				if (validateAttributeInput(attrib)) {
					String value = args[i].substring(sep+1);
					// An empty value before the last argument becomes an empty pair only when the
					// next argument is another name=value; for privset= followed by {a}, no pair
					// is added here and {a} later supplies a through currentAttrib.
					if (value.length() <= 0 && !(i == args.length - 1)) {
						if (i != args.length -1 && args[i+1].indexOf('=') >= 1) {
							// This is a case where the value is empty
							ac.addAttributeValuePair(attrib, "");
						}
					} else {
						// Only one leading { and one trailing } or comma are stripped; inner
						// commas are split later by parseDataValues.
						if (value.startsWith("{")) {
							value = value.substring(1, value.length());
						}
						if (value.endsWith("}") || value.endsWith(",")) {
							value = value.substring(0, value.length()-1);
						}
						ac.addAttributeValuePair(attrib, value);
					}
					// Without a closing brace the attribute stays open, even for single values
					// like email=x, so any following bare arguments are taken as its values.
					if (args[i].endsWith("}")) {
						currentAttrib = null;
					} else {
						currentAttrib = attrib;
					}
				} else {
					 out.write(getString(nlsBundle, "ERROR.INVALID_ATTRIB") + ": " + attrib + "\r\n");
				}
			} else if (sep == -1 && currentAttrib == null) {
				// This must be an attribute.  Validate.
				String attrib = UserAttribPrefix.concat(args[i].trim().toLowerCase());
				// A bare argument with no open attribute is read as a name; if it is invalid it is
				// reported and currentAttrib stays null, so the next bare argument is again read
				// as a name.
				if (validateAttributeInput(attrib)) {
					currentAttrib = attrib;
				} else {
					 out.write(getString(nlsBundle, "ERROR.INVALID_ATTRIB") + ": " + attrib + "\r\n");
				}
			} else if (sep == -1 && currentAttrib != null) {
					// this should be a value for the current attrib
					String value = args[i];
					// A piece loses one trailing comma or brace and one leading brace or comma,
					// e.g. ,2B} becomes 2B.
					if (value.endsWith(",") || value.endsWith("}")) {
						value = value.substring(0, value.length()-1);
					}
					if (value.startsWith("{") || value.startsWith(",")) {
						value = value.substring(1, value.length());
					}
					ac.addAttributeValuePair(currentAttrib, value);
					if (args[i].endsWith("}")) {
						currentAttrib = null;
					}
			} 
		}
	
		// One pair per attribute, in HashMap iteration order.
		return ac.getAllValues();		
	}
	
	/**
	 * Writes one attribute on the user and returns the user's success flag. The three booleans map
	 * to bits of User.accessflags (group limited 1, task limited 2, read-only 4): a value of 0
	 * clears that attribute's bit and any other value is ORed in. Example: flags 5 with read-only
	 * false give 5 & ~4 = 1; flags 1 with task limited true (2) give 1 | 2 = 3.
	 */
	private boolean setAttributeValue(TWGUser user, Locale locale, String attrib, DataValue value) {
		boolean success = false;
		// Some of the attributes are only flags that must be set or cleared
		// against a special bitmask in the access flag.
		// The flags affect the following attributes:
		// User.group_access_limited
		// User.group_access_readonly
		// User.task_access_limited
		//
		// This code will modify the attributes so that the entire
		// User.accessflags bitmask value is set.
		String attribute = attrib;
		DataValue newValue = value;
		if (attrib.equals(ATTRIB_GROUP_FLAG) || attrib.equals(ATTRIB_READ_ONLY_FLAG) || attrib.equals(ATTRIB_TASK_FLAG)) {
			attribute = "User.accessflags"; // override the original attribute with the real one
			// The current flags are read first so that changing one bit keeps the other two.
			TWGInteger currentAccessFlags = (TWGInteger) user.getAttributeValue(attribute, locale);
			int newFlags = ((TWGInteger) value).getValue();
			if (newFlags == 0) {
				// remove the setting
				if (attrib.equals(ATTRIB_GROUP_FLAG)) {
					newFlags = currentAccessFlags.getValue() & ~1;
				} else if (attrib.equals(ATTRIB_TASK_FLAG)) {
					newFlags = currentAccessFlags.getValue() & ~2;
				} else if (attrib.equals(ATTRIB_READ_ONLY_FLAG)) {
					newFlags = currentAccessFlags.getValue() & ~4;
				}
				newValue = new TWGInteger(newFlags);
			} else {
				// set the new flags by OR'ing them with the existing flags
				newValue = new TWGInteger(currentAccessFlags.getValue()|newFlags);
			}
		}
		success = user.setAttributeValue(attribute, newValue);

		return success;
	}
	
	/**
	 * Exact, case-sensitive match against userAttributesList; callers lower-case the typed part
	 * and add the prefix before calling.
	 */
	private boolean validateAttributeInput(String attribute) {
		
		for (int i = 0; i < userAttributesList.length; i++) {
			if (attribute.equals(userAttributesList[i])) {
				return true;
			}
		}
		
		return false; // There was no match
	}

	/**
	 * Finds the TWG user by name; when there is none but the name matches a native ID ignoring
	 * case, it creates and saves a new TWG record under the name as typed. Returns null if the
	 * name is unknown or that save fails, and every caller treats null as user not found.
	 */
	private TWGUser findTWGUser(String userName) {
		// We will create the TWG user if the native user
		// ID exists.
		boolean isNativeOnlyUser = false;

		TWGUser user = TWGUser.find(userName);
		if (user == null) {
			// try to find the user in the native UserID list.
			String[] allNativeUsers = UserIDSecurity.getNativeUserIDs();
			// The flag in the loop condition stops the scan at the first match.
			for (int i = 0; !isNativeOnlyUser && i < allNativeUsers.length; i++) {
				if (userName.equalsIgnoreCase(allNativeUsers[i])) {
					isNativeOnlyUser = true;
				}
			}
		}

		if (isNativeOnlyUser) {
			// This is a case where we want to create a new
			// TWGUser instance.
			try {
				user = new TWGUser(userName, "");
				user.save();
			} catch (TWGPersistentObjectSaveException pose) {
				// The save failed
				user = null;
			}
		}

		return user;
	}

	/**
	 * Resolves a group argument to its OID, or to Long.MIN_VALUE, which callers test as the
	 * not-found marker. By OID the text is parsed as hexadecimal, so 1A means 26, and is accepted
	 * only if it names a TWGFilter.
	 */
	private long findGroupOID(String group, Locale locale, boolean byOID) {
		long foid = Long.MIN_VALUE;
		boolean success = false;

		if (byOID) {
			try {
				long oid = Long.parseLong(group, 16);
				TWGObject obj = TWGObject.FindObject(oid);
				if (obj != null && obj instanceof TWGFilter) { // found a group by this oid
					foid = oid;
				}
			} catch (NumberFormatException nfe) {
				// It must not be a real oid.
			}
		} else {
			// When several groups share the name, only groups[0] is used.
			TWGFilter[] groups = TWGFilter.findByName(group, locale, null);
			if (groups.length > 0 && groups[0] != null) {
				try {
					foid = groups[0].ObjectID();
				} catch (InvalidObjectIDException ide) {
				}
			}
		}

		return foid;
	}

	/**
	 * Like findGroupOID for tasks, but in both modes it also rejects unrestricted, disabled and
	 * child tasks, matching listTasks; by name the text is passed to getTask as given.
	 */
	private long findTaskOID(String task, boolean byOID) {
		long toid = Long.MIN_VALUE;
		boolean success = false;

		if (byOID) {
			try {
				long oid = Long.parseLong(task, 16);
				TWGObject obj = TWGObject.FindObject(oid);
				if (obj != null && obj instanceof TWGTask) {
					TWGTask tsk = (TWGTask) obj;
					if (!tsk.isUnrestricted() && !tsk.isDisabled() && tsk.getParent() == null) {
						toid = oid; // This is a valid task OID
					}
				}
			} catch (NumberFormatException nfe) {
				// It must not be a real oid
			}
		} else {
			TWGTask tsk = null;
			tsk = TWGTask.getTask(task);
			if (tsk != null && !tsk.isUnrestricted() && !tsk.isDisabled() && tsk.getParent() == null) {
				try {
					toid = tsk.ObjectID();
				} catch (InvalidObjectIDException ide) {
				}
			}
		}

		return toid;
	}		
	
	/**
	 * Loads the named bundle for the locale and retries with Locale.US if that throws; if the US
	 * lookup also fails, its MissingResourceException reaches the command's caller.
	 */
	private ResourceBundle getBundle(String cls, Locale locale)
	{
		ResourceBundle resBundle = null;
		try
		{
			resBundle = ResourceBundle.getBundle(cls, locale);
		}
		catch (Exception e)
		{
			resBundle = ResourceBundle.getBundle(cls, Locale.US);
		}

		return resBundle;
	}
	
	/**
	 * Returns the key itself when the message is absent, so output degrades to raw keys instead of
	 * failing; the parameter shadows the field of the same name.
	 */
	private String getString(ResourceBundle nlsBundle, String s) {
		String nlsString = s;
		try {
			nlsString = nlsBundle.getString(s);
		} catch (MissingResourceException mre) {
			nlsString = s;
		}
		return nlsString;
	}

	/**
	 * Builds the group access line shown by the report listing and after adds and removals. An
	 * unlimited user shows the all-groups text with a read-only mark if set; a limited user shows
	 * e.g. { Name1 (1A), Name2 (2B) }, leaving out OIDs whose object no longer exists.
	 */
	private String formatGroupsListString(TWGUser usr, Locale locale) {
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		StringBuffer groupListString = new StringBuffer();

		if (!usr.isFilterLimited()) {
			groupListString.append(getString(nlsBundle, "LIST.USER.GROUPS"));
			groupListString.append(getString(nlsBundle, "ALLGROUPS"));
			if (usr.isReadOnlyFilterAccess()) {
				groupListString.append(" (");
				groupListString.append(getString(nlsBundle, "READONLY")).append(") ");
			}
			groupListString.append("\r\n");
		} else {
			LongValueSet filters = usr.getFilterAccessList();
			groupListString.append(getString(nlsBundle, "LIST.USER.GROUPS"));
			if (usr.isReadOnlyFilterAccess()) {
				groupListString.append("(");
				groupListString.append(getString(nlsBundle, "READONLY")).append(") ");
			}
			groupListString.append("{ ");
			if (filters != null && filters.Length() > 0) {
				TWGFilter filter;
				for (int j = 0; j < filters.Length(); j++) {
					// The cast relies on the list holding only group OIDs, which addGroupAccess
					// and parseDataValues enforce when entries are added.
					filter = (TWGFilter) TWGObject.FindObject(filters.GetValue(j));
					if (filter != null) {
						groupListString.append(filter.getName(locale)).append(" (");
						groupListString.append(Long.toHexString(filters.GetValue(j)).toUpperCase()).append(")");
						if (j != filters.Length() - 1) {
							groupListString.append(", ");
						}
					}
				}
			}
			groupListString.append(" }\r\n");
		}

		return groupListString.toString();
	}

	/**
	 * Task counterpart of formatGroupsListString: unlimited users show the all-tasks text, limited
	 * users each task's ID with its hexadecimal OID in parentheses, skipping OIDs that getTask
	 * cannot resolve.
	 */
	private String formatTasksListString(TWGUser usr, Locale locale) {
		if (nlsBundle == null)
		{
			nlsBundle = getBundle(LanguageBundle, locale);
		}

		StringBuffer taskListString = new StringBuffer();

		if (!usr.isTaskLimited()) {
            taskListString.append(getString(nlsBundle, "LIST.USER.TASKS"));
			taskListString.append(getString(nlsBundle, "ALLTASKS")).append("\r\n");
        } else {
            taskListString.append(getString(nlsBundle, "LIST.USER.TASKS")).append("{ ");
            LongValueSet tasks = usr.getTaskAccessList();
            if (tasks != null && tasks.Length() > 0) {
                TWGTask task;
                for (int j = 0; j < tasks.Length(); j++) {
                    task = TWGTask.getTask(tasks.GetValue(j));
                    if (task != null) {
                        taskListString.append(task.getID()).append(" (");
                        taskListString.append(Long.toHexString(tasks.GetValue(j)).toUpperCase()).append(")");
                        if (j != tasks.Length() - 1) {
                            taskListString.append(", ");
                        }
                    }
                }
            }
            taskListString.append(" }\r\n");
        }

		return taskListString.toString();
	}

	/**
	 * One attribute with a typed value, parsed from text on construction and merged with later
	 * fragments through appendDataValue; attribute must be assigned before parseDataValues runs,
	 * since the parse branches on it.
	 */
	private class AttributeValuePair {
		String attribute;
		DataValue dv;
		
		AttributeValuePair(String attrib, String val) {
			attribute = attrib;
			dv = parseDataValues(val);
		}
		
		String getAttribute() {
			return attribute;
		}
		
		DataValue getDataValue() {
			return dv;
		}
		
		/**
		 * Splits the text on commas and trims each token; StringTokenizer drops empty tokens, so
		 * a,,b gives two. Email and pager keep the last token, privset keeps only defined tokens,
		 * each flag maps true in any case to its bit (1, 4 or 2) and anything else to 0, and the
		 * access lists keep only hexadecimal OIDs of existing groups or eligible tasks.
		 */
		private DataValue parseDataValues(String val) {
			DataValue dv = null;
			ArrayList tokenList = new ArrayList();
			StringTokenizer st = new StringTokenizer(val, ",");
			while (st.hasMoreTokens()) {
				tokenList.add(st.nextToken().trim());
			}
			
			if (attribute.equals(ATTRIB_EMAIL) || attribute.equals(ATTRIB_PAGER)) {
				// There should be only one value.
				// Return a TWGString with the last element in the
				// value array.
				if (tokenList.size() > 0) {
					String value = (String) tokenList.get(tokenList.size()-1);
					dv = new TWGString(value);
				} else {
					// No value was given; use the empty string.
					dv = new TWGString("");
				}
			} else if (attribute.equals(ATTRIB_PRIVSET)) {
				// validate the tokens for the array
				// of Privilege String Tokens.
				ListIterator iter = tokenList.listIterator();
				while (iter.hasNext()) {
					String privToken = (String) iter.next();
					if (!TWGPrivToken.isPrivTokenDefined(privToken)) {
						iter.remove(); // This one isn't valid
					}
				}
				String[] privs = (String[]) tokenList.toArray(new String[0]);
				dv = new TWGStringArray(privs);
			} else if (attribute.equals(ATTRIB_GROUP_FLAG)) {
				// This is an all or nothing attribute.
				// It is set to 1 if the given attribute value is "True"
				// It is set to 0 if the given attribute value is "False" (or anything not True)
				if (Boolean.valueOf((String)tokenList.get(0)) == Boolean.TRUE) {
					int access = 1;
					dv = new TWGInteger(access);
				} else {
					dv = new TWGInteger(0);
				}
			} else if (attribute.equals(ATTRIB_READ_ONLY_FLAG)) {
				// This is an all or nothing attribute.
				// It is set to 4 if the given attribute value is "True"
				// It is set to 0 if the given attribute value is "False" (or anything not True)
				if (Boolean.valueOf((String)tokenList.get(0)) == Boolean.TRUE) {
					int access = 4;
					dv = new TWGInteger(access);
				} else {
					dv = new TWGInteger(0);
				}
			} else if (attribute.equals(ATTRIB_TASK_FLAG)) {
				// This is an all or nothing attribute.
				// It is set to 2 if the given attrib value is "True"
				// It is set to 0 if the given attribute value is "False" (or anything not True)
				if (Boolean.valueOf((String)tokenList.get(0)) == Boolean.TRUE) {
					int access = 2;
					dv = new TWGInteger(access);
				} else {
					dv = new TWGInteger(0);
				}
			} else if (attribute.equals(ATTRIB_TASK_ACCESS_LIST) || attribute.equals(ATTRIB_FILTER_ACCESS_LIST)) {
				// Validate the long array values
				LongValueSet lvs = new LongValueSet();
				Iterator iter = tokenList.iterator();
				while (iter.hasNext()) {
					try {
						// Tokens that are not hexadecimal are skipped silently, as are OIDs of the
						// wrong kind of object.
						long oid = Long.parseLong((String)iter.next(), 16);
						TWGObject obj = TWGObject.FindObject(oid);
						if (obj != null) {
							if (attribute.equals(ATTRIB_FILTER_ACCESS_LIST) && (obj instanceof TWGFilter)) {
								lvs.InsertValue(oid); // This is a legal filterAccessList element 
							} else if (attribute.equals(ATTRIB_TASK_ACCESS_LIST) && (obj instanceof TWGTask)) {
								TWGTask tsk = (TWGTask) obj;
								if (!tsk.isUnrestricted() && !tsk.isDisabled() && tsk.getParent() == null) {
									lvs.InsertValue(oid); // This is a legal taskAccessList element
								}
							}
						}
					} catch (NumberFormatException nfe) {
						// It is not data that we care about.
					}
				}
				dv = new TWGLongArray(lvs);
			} else {
				// Just make a string for the last value.
				String value = (String) tokenList.get(tokenList.size()-1);
				dv = new TWGString(value);
			}
			
			return dv;
		}
		
		/**
		 * Merges a later fragment: single-valued attributes take the new value, while privset and
		 * the access lists concatenate old and new arrays in order. Example: taskaccesslist 1A
		 * followed by 2B gives the array 0x1A, 0x2B.
		 */
		private void appendDataValue(String newValue) {
			// Clean up the new Value string for
			// any leading and trailing braces or commas
			String addValue = new String(newValue);
			if (addValue.endsWith(",") || addValue.endsWith("}")) {
				addValue = addValue.substring(0, addValue.length()-1);
			}
			if (addValue.startsWith(",") || addValue.startsWith("{")) {
				addValue = addValue.substring(1, addValue.length());
			}
			DataValue newDv = parseDataValues(addValue);
			
			if (attribute.equals(ATTRIB_EMAIL) || attribute.equals(ATTRIB_PAGER) || 
				attribute.equals(ATTRIB_GROUP_FLAG) || attribute.equals(ATTRIB_READ_ONLY_FLAG) || 
				attribute.equals(ATTRIB_TASK_FLAG)) 
			{
				// There should be only one value.
				// The new dv replaces the old one.
				dv = newDv;
			} else if (attribute.equals(ATTRIB_PRIVSET)) {
				// Append the new values to the old ones.
				String[] oldPrivs = ((TWGStringArray)dv).getValue();
				String[] newPrivs = ((TWGStringArray)newDv).getValue();
				String[] privs = new String[oldPrivs.length + newPrivs.length];
				System.arraycopy(oldPrivs, 0, privs, 0, oldPrivs.length);
				System.arraycopy(newPrivs, 0, privs, oldPrivs.length, newPrivs.length);
				dv = new TWGStringArray(privs);
			} else if (attribute.equals(ATTRIB_TASK_ACCESS_LIST) || attribute.equals(ATTRIB_FILTER_ACCESS_LIST)) {
				long[] oldOids = ((TWGLongArray)dv).getValue();
				long[] newOids = ((TWGLongArray)newDv).getValue();
				long[] oids = new long[oldOids.length + newOids.length];
				System.arraycopy(oldOids, 0, oids, 0, oldOids.length);
				System.arraycopy(newOids, 0, oids, oldOids.length, newOids.length);
				dv = new TWGLongArray(oids);
			} else {
				// Any other attribute: the new value replaces the old one.
				dv = newDv;
			}
		}
	}
	
	/**
	 * Gathers pairs keyed by full attribute name, so repeated mentions of one attribute merge into
	 * a single pair.
	 */
	private class AttributeCollection {
		private HashMap pairs = new HashMap();
		
		void addAttributeValuePair(String attrib, String val) {
			if (attrib == null) {
				throw new IllegalArgumentException();
			}
			
			// If this is a data value that can have
			// multiple values, then append the value
			AttributeValuePair avp = (AttributeValuePair) pairs.get(attrib);
			// The first mention parses its value into a new pair, and later ones merge into that
			// pair.
			if (avp == null) {
				avp = new AttributeValuePair(attrib, val);
				pairs.put(attrib, avp);
			} else {
				avp.appendDataValue(val);
			}
			
			// We also have to set flags if any of the task or filter
			// access limit attributes are addressed.  This is done by
			// manually adding the attribute value with a "True" value.  Then
			// the setAttributeValue() method will work out exactly which flags
			// to set (or clear).
			if (attrib.equals(ATTRIB_TASK_ACCESS_LIST)) {	
				// Each fragment of an access list re-adds its limit flag as true, replacing any
				// earlier value of that flag, so a false given before the list's last fragment is
				// overridden.
				addAttributeValuePair(ATTRIB_TASK_FLAG, "true");
			}

			if (attrib.equals(ATTRIB_FILTER_ACCESS_LIST)) {
				addAttributeValuePair(ATTRIB_GROUP_FLAG, "true");
			}
		}
		
		/**
		 * Returns the pairs in HashMap iteration order, not the order in which they were given.
		 */
		AttributeValuePair[] getAllValues() {
			AttributeValuePair[] values = new AttributeValuePair[pairs.size()];
			Collection c = pairs.values();
			return (AttributeValuePair[]) c.toArray(values);
		}
		
		void clear() {
			pairs.clear();
		}
	}
}
