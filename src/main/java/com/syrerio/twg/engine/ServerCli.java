/*
 * Implements the server's command-line commands for managed objects, groups, inventory values and
 * scheduled tasks. Each public command method takes a locale, an argument array and a writer. It
 * writes localized text from the ServerCliNLS bundle and returns an exit code: 0 on success, 1 for
 * syntax or number-format errors, and 5 for many lookup or operation failures. Listing commands
 * first store the writer, locale and a parsed reporting type in instance fields, which the private
 * print helpers read to choose a terse or verbose layout. Object and group ids on the command line
 * are hexadecimal and are resolved through managed-object and filter lookups. Group work goes
 * through the nested GroupFacility. StatementParser turns dynamic-group criteria into a
 * RelationshipNode tree and then into filter constraints, DbColumnData resolves inventory column
 * tokens and their stored values, and DynamicGroupTree prints saved constraints back as text.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.engine.cli.CliHelper;
import com.syrerio.twg.engine.cli.CliManagedObjectActionListener;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.Vector;

public class ServerCli implements ICliBundle {

    /**
     * Base name of the resource bundle that every command loads through getBundle; all messages
     * and listing labels written to the client are looked up in it.
     */
    private static final String LanguageBundle = "com.syrerio.twg.engine.ServerCliNLS";

    /**
     * Prefix added to a managed-object attribute name typed without a dot, so the argument
     * "state=1" is looked up as "MO.state".
     */
    private static final String MOAttribPrefix    = "MO.";
    /**
     * Prefix for group attribute names; listGroupAttributes cuts this many characters (seven) off
     * each filter attribute name before printing it.
     */
    private static final String FilterAttribPrefix = "filter.";

    /**
     * Managed-object attribute names accepted by listObjectsByAttribute and listed by
     * listObjectAttributes. validateAttribute returns the entry as spelled here, so typed names
     * match case-insensitively but lookups use this casing. Entry i lines up with row i of
     * moattribDisplayList, so both arrays must keep the same 21 entries in the same order.
     */
    final static String[] moattribList = {
        MOAttribPrefix+"name",
        MOAttribPrefix+"state",
        MOAttribPrefix+"hasLicense",
        MOAttribPrefix+"secunsecsupport",
        MOAttribPrefix+"unsecureclient",
        MOAttribPrefix+"accessdenied",
        MOAttribPrefix+"encryptionenabled",
        MOAttribPrefix+"IPaddrs",
        MOAttribPrefix+"IPhosts",
        MOAttribPrefix+"OpSys",
        MOAttribPrefix+"OpSysMajVer",
        MOAttribPrefix+"OpSysMinVer",
        MOAttribPrefix+"AgentType",
        MOAttribPrefix+"AgentVer",
        MOAttribPrefix+"UUID",
        MOAttribPrefix+"MACAddrList",
        MOAttribPrefix+"ComputerName",
        MOAttribPrefix+"MACAddress",
        "NativeMO.uniqueid",
        MOAttribPrefix+"MachineTypeModel",
        MOAttribPrefix+"SerialNumber"
    };

    /**
     * Row i holds two bundle keys for moattribList[i]: the type label and the value description
     * that printAttribute prints. A value key of "ATTRIB.BOOL" is never looked up; printAttribute
     * writes a fixed "True, False" instead.
     */
    final static String[][] moattribDisplayList = {
            {"ATTRIB.TYPE.STR", "ATTRIB.OBJ_NAME"}, {"ATTRIB.TYPE.INT", "ATTRIB.OBJ_STATE"}, {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"},
            {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"}, {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"},    {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"},
            {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"}, {"ATTRIB.TYPE.IP", "ATTRIB.UNKNOWN"},    {"ATTRIB.TYPE.STR", "ATTRIB.OBJ_NAME"},
            {"ATTRIB.TYPE.STR", "ATTRIB.UNKNOWN"}, {"ATTRIB.TYPE.INT", "ATTRIB.UNKNOWN"},    {"ATTRIB.TYPE.INT", "ATTRIB.UNKNOWN"},
            {"ATTRIB.TYPE.STR", "ATTRIB.UNKNOWN"}, {"ATTRIB.TYPE.STR", "ATTRIB.OBJ_AGTVER"}, {"ATTRIB.TYPE.HEX", "ATTRIB.UNKNOWN"},
            {"ATTRIB.TYPE.HEX", "ATTRIB.OBJ_MAC"}, {"ATTRIB.TYPE.STR", "ATTRIB.OBJ_NAME"}, {"ATTRIB.TYPE.HEX", "ATTRIB.OBJ_MAC_LEGACY"},
            {"ATTRIB.TYPE.HEX", "ATTRIB.UNKNOWN"}, {"ATTRIB.TYPE.STR", "ATTRIB.UNKNOWN"}, {"ATTRIB.TYPE.STR", "ATTRIB.UNKNOWN"}
    };

    /**
     * Group attribute names accepted by listGroupsByAttribute and listed by listGroupAttributes;
     * the array is parallel to filterattribDisplayList, with seven entries in each.
     */
    private static final String[] filterattribList = {
        TWGFilterConstants.ATTRIB_FILTER_NAME,
        TWGFilterConstants.ATTRIB_FILTER_ID,
        TWGFilterConstants.ATTRIB_FILTER_TYPE,
        TWGFilterConstants.ATTRIB_FILTER_READONLY,
        TWGFilterConstants.ATTRIB_FILTER_ISDEFAULT,
        TWGFilterConstants.ATTRIB_FILTER_ISDELETABLE,
        TWGFilterConstants.ATTRIB_FILTER_ISHIDDEN
    };
    
    /**
     * Type and value bundle keys for each entry of filterattribList, in the same order, read by
     * printAttribute.
     */
    final static String[][] filterattribDisplayList = {
        {"ATTRIB.TYPE.STR", "ATTRIB.GRP_NAME"}, {"ATTRIB.TYPE.STR", "ATTRIB.GRP_ID_STR"}, {"ATTRIB.TYPE.INT", "ATTRIB.GRPTYPE"},
        {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"}, {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"},    {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"},
        {"ATTRIB.TYPE.BOOL", "ATTRIB.BOOL"}
    };

    /**
     * Every command assigns this field. The print helpers read it, together with clientOut,
     * clientLocale and reportingType, from the instance instead of taking parameters, so a command
     * must set the fields its helpers use before it prints anything.
     */
    private ResourceBundle nlsBundle = null;
    private java.io.Writer clientOut = null;
    private Locale clientLocale = null;
    /**
     * Result of the CliHelper reporting-option parse. The print helpers treat 1 as the id-only
     * layout and 2 as id plus name (or type plus name); any other value selects the multi-line
     * labelled layout. A value of -1 makes the command stop with a syntax error before printing.
     */
    private int reportingType;

    public ServerCli()
    {
    } // ctor()

    /**
     * Writes the title and the numbered usage lines, then appends the command list by delegating
     * to list() and returning its result. USAGE.1 is passed through MessageFormat with the full
     * product name as argument 0.
     */
    public int help(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);

        out.write(nlsBundle.getString("TITLE")+"\n");
        String usage1 = MessageFormat.format(nlsBundle.getString("USAGE.1"),new String[]{BaseOEMProductInfo.getFullProductName(locale)});
        out.write(usage1+"\n");
        try {
            String str;
            int idx = 2;
            // ResourceBundle.getString throws MissingResourceException instead of returning null,
            // so this loop prints USAGE.2, USAGE.3 and so on until the first absent number, and
            // the empty catch is the normal way out. A gap in the numbering hides every later
            // line.
            for (str = nlsBundle.getString("USAGE."+idx); str != null; str = nlsBundle.getString("USAGE."+(++idx)))
                out.write(str+"\n");
        } catch (MissingResourceException ex) {}

        out.write("\n");
        // The blank line written above separates the usage text from the command list that list()
        // prints next.
        return list(locale, args, out);
    } // help()

    /**
     * Prints CLI_COMMANDS.1, CLI_COMMANDS.2, and so on until the first absent key, using the same
     * exception-ended loop as help. The result is always 0.
     */
    public int list(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);

        try {
            String str;
            int idx = 1;
            for (str = nlsBundle.getString("CLI_COMMANDS."+idx); str != null; str = nlsBundle.getString("CLI_COMMANDS."+(++idx)))
                out.write(str+"\n");
        } catch (MissingResourceException ex) {}
        return 0;
    } // list()

    /**
     * Starts immediate discovery through TWGManagedObjectFactory. The arguments and the writer are
     * not used, and the result is always 0.
     */
    public int discoverAll(Locale locale, String[] args, Writer out) throws Exception
    {
        TWGManagedObjectFactory.ProcessAllImmedDiscovery();
        return 0;
    } // discoverAll()

    /**
     * Prints every managed object in the layout chosen by the reporting option, through
     * printManagedObject, which reads the fields set here.
     */
    public int listObjects(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;
        
        // A -1 result from CliHelper is treated as a syntax error: exit code 1 is returned before
        // any object is read.
        reportingType = CliHelper.parseOnlyAReportingType(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }


        TWGManagedObject mos[] = TWGManagedObject.getAllManagedObjects();

        // A null array and an empty array both mean there is nothing to list, and both print
        // NO_OBJECTS_FOUND.
        if (mos != null && mos.length > 0) {
            for (int i=0; i<mos.length; i++)
            {
                printManagedObject(mos[i]);
            }
        } else {
            out.write(nlsBundle.getString("NO_OBJECTS_FOUND"));
        }

        return 0;
    } // listObjects()

    /**
     * Lists the attribute names usable with listObjectsByAttribute, with the type and value
     * descriptions from moattribDisplayList. Only clientOut is set because printAttribute never
     * reads clientLocale.
     */
    public int listObjectAttributes(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        
        reportingType = CliHelper.parseOnlyAReportingType(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }


        for (int i=0; i<moattribList.length; i++)
        {
            // Remove the prefix from the attribute name.
            String name = moattribList[i];
            // Only names that carry the "MO." prefix are shortened, so "NativeMO.uniqueid" is
            // printed in full while "MO.state" is printed as "state".
            if (name.startsWith(MOAttribPrefix))
                name = name.substring(MOAttribPrefix.length());

            String type = moattribDisplayList[i][0];
            String value = moattribDisplayList[i][1];

            printAttribute(name, type, value);
        }

        return 0;
    } // listObjectAttributes()

    /**
     * Lists the managed objects whose attributes match name=value arguments. An object is listed
     * once if any single pair matches it, so several pairs combine as OR, not AND.
     */
    public int listObjectsByAttribute(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;

        int lstCt = 0;

        // This parser variant is used where data arguments follow the optional reporting option;
        // -1 again means a syntax error.
        reportingType = CliHelper.parseReportingTypeWithDataNeeded(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }


        // Both arrays are sized to args.length because each argument yields at most one pair; only
        // the first validAttribs slots hold valid data.
        String[] attribList = new String[args.length];
        String[] valueList = new String[args.length];
        int validAttribs = parseAttributeArguments(args, attribList, valueList, MOAttribPrefix, moattribList);

        // A negative count means no argument had a name=value form. A count of zero, where every
        // name was rejected, passes this check; nothing can match, so NO_OBJECTS_FOUND is printed.
        if (validAttribs < 0)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }


        // Use the java set implementation to remove duplicates and decrease the required number of verifications for value matching.
        Set matchingMOS = new HashSet();
        TWGManagedObject[] mos = TWGManagedObject.getAllManagedObjects();

        for (int i=0; i<mos.length; i++)
        {
            for (int j=0; j<validAttribs; j++)
            {
                // Values are read in the client locale. An attribute the object lacks returns null
                // and is simply not compared.
                DataValue dv = mos[i].getAttributeValue(attribList[j], locale);

                if (dv != null)
                {
                    if (compareValues(dv,valueList[j]))
                    {
                        matchingMOS.add(mos[i]);
                    }
                } // endif not null
            } // endFor FilterCriteria
        } // endFor allManagedObjects

        // HashSet iteration order is unspecified, so matching objects are printed in no fixed
        // order from run to run.
        if (matchingMOS.size() != 0)
        {
            Iterator i = matchingMOS.iterator();
            while (i.hasNext())
            {
                TWGManagedObject twgmo = (TWGManagedObject) i.next();
                printManagedObject(twgmo);
            }
        } else {
            out.write(nlsBundle.getString("NO_OBJECTS_FOUND"));
        }

        return 0;
    } // listObjectsByAttribute()

    /**
     * Takes a user, a password and one or more hexadecimal object ids. It sends an access request
     * for each object that is currently denied access, then blocks until the listener reports that
     * the requests are done.
     */
    public int accessObjects(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);
        // Three is the minimum count: the user, the password and at least one id.
        if (args.length < 3)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        try {
            String user = args[0];
            String password = args[1];

            CliManagedObjectActionListener accessListener = new CliManagedObjectActionListener(out, locale);

            for (int i=2; i<args.length; i++)
            {
                // Ids are hexadecimal, so "1A2B" parses to 6699. BigInteger accepts values wider
                // than 64 bits, and longValue keeps only the low 64 bits. A non-hex argument
                // throws NumberFormatException, which the outer catch turns into exit code 1 after
                // any earlier ids were already handled.
                long oid = new BigInteger(args[i],16).longValue();
                // The lookup uses the persistent id derived from the full object id; the same
                // conversion is used by pingObjects, deleteObjects and renameObject.
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(oid));
                if (mo == null)
                {
                    // Managed Object not found
                    out.write(nlsBundle.getString("ERROR.NOT_FOUND")+" "+Long.toHexString(oid).toUpperCase()+"\n");
                    // A missing object does not stop the loop. The remaining ids are still
                    // processed, and the final exit code is 5.
                    exitCode = 5;
                } else {
                    // Managed Object was found.  Check to see if access is available.
                    if (!mo.isAccessRequestSupported())
                    {
                        out.write(nlsBundle.getString("ERROR.RESULT_UNSUPPORTED")+" "+Long.toHexString(oid).toUpperCase()+"\n");
                        exitCode = 5;
                    } else {
                        // An object that already allows access gets no request and no message;
                        // only denied objects are registered with the listener.
                        if (mo.isAccessDenied())
                        {
                            // The oid is registered with the listener before the request starts,
                            // and the same oid is passed again, boxed, as the request's context
                            // object.
                            accessListener.add(oid);
                            mo.requestAccess(user, password, new Long(oid), accessListener);
                        }
                    }
                }
            }

            // waitForCompletion is reached even when no request was sent; a false result changes
            // the exit code to 5.
            if (!accessListener.waitForCompletion())
            {
                exitCode = 5;
            }
        } catch (NumberFormatException ex) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }

        return exitCode;
    } // accessObjects()

    /**
     * Pings each hexadecimal object id immediately. An optional leading argument that begins with
     * "-a" asks startPing to authenticate.
     */
    public int pingObjects(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        boolean authenticate = false;
        int i = 0;
        
        nlsBundle = getBundle(LanguageBundle, locale);

        if (args.length < 1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        // The test uses startsWith, so any first argument beginning with "-a" counts as the flag
        // and is skipped by starting the loop at index 1. The flag on its own, with no id after
        // it, is a syntax error.
        if (args[0].startsWith("-a"))
        {
            if (args.length < 2)
            {
                out.write(nlsBundle.getString("ERROR.SYNTAX"));
                return 1;
            }
            authenticate = true;
            ++i;
        }

        try {
            for (;i<args.length; i++)
            {
                long oid = new BigInteger(args[i],16).longValue();
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(oid));
                if (mo == null)
                {
                    // Managed Object not found
                    out.write(nlsBundle.getString("ERROR.NOT_FOUND")+" "+Long.toHexString(oid).toUpperCase()+"\n");
                    exitCode = 5;
                } else {
                    // The object's pinger is stopped before the immediate ping and restarted after
                    // it, whichever way startPing turns out.
                    TWGPing.stopPinger(mo);

                    if (!TWGManagedObject.startPing(mo, authenticate))
                    {
                        out.write(nlsBundle.getString("ERROR.PING_FAILED")+" "+Long.toHexString(oid).toUpperCase()+"\n");
                        exitCode = 5;
                    }

                    TWGPing.restartPinger(mo.getPinger());
                }
            }
        } catch (NumberFormatException ex) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }
        return exitCode;
    } // pingObjects()

    /**
     * Deletes each listed object that allows deletion from the console. A failure is reported for
     * its id and sets exit code 5 without stopping the loop.
     */
    public int deleteObjects(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);

        if (args.length < 1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        // A malformed id ends the loop at that argument with exit code 1, but the objects listed
        // before it have already been destroyed.
        try {
            for (int i=0; i<args.length; i++)
            {
                long oid = new BigInteger(args[i],16).longValue();
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(oid));
                if (mo == null)
                {
                    // Managed Object not found
                    out.write(nlsBundle.getString("ERROR.NOT_FOUND")+" "+Long.toHexString(oid).toUpperCase()+"\n");
                    exitCode = 5;
                } else {
                    // Managed Object was found.  Check to see if object is deletable.
                    if (!mo.isConsoleDeletable())
                    {
                        out.write(nlsBundle.getString("ERROR.NOT_DELETE-ABLE")+" "+Long.toHexString(oid).toUpperCase()+"\n");
                        exitCode = 5;
                    } else {
                        // Attempt to delete managed object
                        try {
                            mo.Destroy();
                        } catch (TWGObjectDestroyException ex) {
                            out.write(nlsBundle.getString("ERROR.DEL_EXP")+" "+Long.toHexString(oid).toUpperCase()+"\n");
                            exitCode = 5;
                        }
                    }
                }
            }
        } catch (NumberFormatException ex) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }

        return exitCode;
    }    // deleteObjects()

    /**
     * Expects exactly two arguments: the new name first, then the object's hexadecimal id. Error
     * messages echo the id as it was typed, not reformatted in upper case.
     */
    public int renameObject(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);

        if (args.length != 2)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        try {
            long oid = new BigInteger(args[1],16).longValue();
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(oid));
            if (mo == null)
            {
                // Managed Object not found
                out.write(nlsBundle.getString("ERROR.NOT_FOUND")+" "+args[1]+"\n");
                exitCode = 5;
            } else {
                // Managed Object was found.  Check to see if object is renameable.
                if (!mo.isConsoleRenamable())
                {
                    out.write(nlsBundle.getString("ERROR.NOT_RENAME-ABLE")+" "+args[1]+"\n");
                    exitCode = 5;
                } else {
                    // The new name is passed on exactly as given; no trimming or content checks
                    // happen here.
                    mo.setName(args[0]);
                }
            }
        } catch (NumberFormatException ex) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }

        return exitCode;
    } // renameObject()

    /**
     * Lists groups of every type through printGroup, in the order GroupFacility.getGroups returns
     * them.
     */
    public int listGroups(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;

        reportingType = CliHelper.parseOnlyAReportingType(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }


        List l = GroupFacility.getGroups(GroupFacility.ALL_GRPS);

        if ((l == null) || (l.size() == 0))
        {
            out.write(nlsBundle.getString("NO_GRPS_FOUND"));
            return 0;
        } else {
            for (int i=0; i<l.size(); i++)
            {
                TWGFilter filter = (TWGFilter) l.get(i);
                printGroup(filter);
            }
        }

        return 0;
    } // listGroups()

    /**
     * Lists the group attribute names usable with listGroupsByAttribute, with their descriptions
     * from filterattribDisplayList.
     */
    public int listGroupAttributes(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;

        reportingType = CliHelper.parseOnlyAReportingType(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }


        // Unlike the managed-object listing, there is no startsWith test here: the first
        // FilterAttribPrefix.length() characters are cut from every name.
        for (int i=0; i<filterattribList.length; i++)
        {
            // Remove the prefix from the attribute name.
            String name = filterattribList[i].substring(FilterAttribPrefix.length());

            String type = filterattribDisplayList[i][0];
            String value = filterattribDisplayList[i][1];

            printAttribute(name, type, value);
        }

        return 0;
    } // listGroupAttributes()

    /**
     * Applies the same matching as listObjectsByAttribute to all groups: a group is printed once
     * when any one name=value pair matches it.
     */
    public int listGroupsByAttribute(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;

        reportingType = CliHelper.parseReportingTypeWithDataNeeded(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        String[] attribList = new String[args.length];
        String[] valueList = new String[args.length];
        // Names without a dot receive the "filter." prefix and must then match filterattribList
        // case-insensitively.
        int validAttribs = parseAttributeArguments(args, attribList, valueList, FilterAttribPrefix, filterattribList);

        if (validAttribs < 0)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        // The group list is fetched once, and every group is compared against every valid pair.
        List grpList = GroupFacility.getGroups(GroupFacility.ALL_GRPS);
        Set matchingGrps = new HashSet();

        for (int i=0; i<grpList.size(); i++)
        {
            for (int j=0; j<validAttribs; j++)
            {
                DataValue dv = ((TWGFilter) grpList.get(i)).getAttributeValue(attribList[j], locale);

                if (dv != null)
                {
                    if (compareValues(dv,valueList[j]))
                    {
                        matchingGrps.add(grpList.get(i));
                    }
                } // endif not null
            } // endFor FilterCriteria
        } // endFor allGroups

        if (matchingGrps.size() != 0)
        {
            Iterator i = matchingGrps.iterator();
            while (i.hasNext())
            {
                TWGFilter twgfil = (TWGFilter) i.next();
                printGroup(twgfil);
            }
        } else {
            out.write(nlsBundle.getString("NO_GRPS_FOUND"));
        }

        return 0;
    } // listGroupsByAttribute()

    /**
     * Arguments other than listing options are hexadecimal group ids. The members of all groups
     * found are merged, and each managed object is printed once.
     */
    public int listGroupMembers(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;

        reportingType = CliHelper.parseReportingTypeWithDataNeeded(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        try {


            List grpList = new ArrayList(args.length);
            for (int idx=0; idx<args.length; idx++)
            {
                if (!CliHelper.isListingOption(args[idx]))
                {
                    // getGroup uses FindObject on the raw id, without the persistent-id conversion
                    // that managed-object lookups use. An unknown id and an id that is not a
                    // filter both fall into the not-found branch, and the remaining ids are still
                    // tried.
                    TWGFilter grp = GroupFacility.getGroup(new BigInteger(args[idx], 16).longValue());
                    if (grp != null)
                    {
                        // Found group
                        grpList.add(grp);
                    } else {
                        // Group not found
                        out.write(nlsBundle.getString("ERROR.GRP_NOT_FOUND")+" "+args[idx]+"\n");
                    }
                }
            }

            // If no argument resolved to a group, nothing is listed and the command fails with a
            // syntax error.
            if (grpList.size() == 0)
            {
                out.write(nlsBundle.getString("ERROR.SYNTAX"));
                return 1;
            }

            // The list is reused for every group and cleared at each turn, because getGroupMembers
            // appends without clearing it. The set collects members across all groups, so an
            // object found in two groups prints once.
            List sysLst = new ArrayList(500);
            Set sysSet = new HashSet(500);

            for (int i=0; i<grpList.size(); i++)
            {
                TWGFilter currGrp = (TWGFilter) grpList.get(i);
                sysLst.clear();

                // Only SUCCESS adds members. Every other code prints a message naming the group,
                // and the loop moves on to the next group.
                int rc = GroupFacility.getGroupMembers(currGrp.ObjectID(), sysLst);

                switch (rc)
                {
                    case GroupFacility.SUCCESS:
                        {
                            // Add to the set to remove duplicates between multiple groups.
                            sysSet.addAll(sysLst);
                        }
                        break;
                    case GroupFacility.GENERAL_FAILURE:
                        {
                            out.write(nlsBundle.getString("ERROR.GRPGEN_FAILURE")+" "+Long.toHexString(currGrp.ObjectID()).toUpperCase()+"\n");
                        }
                        break;
                    case GroupFacility.GRP_NOT_FOUND:
                        {
                            out.write(nlsBundle.getString("ERROR.GRP_NOT_FOUND")+" "+Long.toHexString(currGrp.ObjectID()).toUpperCase()+"\n");
                        }
                        break;
                    case GroupFacility.GRP_INVALID_ID:
                        {
                            out.write(nlsBundle.getString("ERROR.GRP_INVALID_ID")+" "+Long.toHexString(currGrp.ObjectID()).toUpperCase()+"\n");
                        }
                        break;
                    default:
                        {
                            out.write(nlsBundle.getString("ERROR.DEFAULT")+" "+rc+"\n");
                        }
                        break;
                }
            } // for i

            // An empty union, whether the groups were empty or every lookup failed, prints
            // ERROR.NO_GRPS and returns exit code 1.
            if (sysSet.size() > 0)
            {
                Iterator it = sysSet.iterator();
                while (it.hasNext())
                {
                    TWGManagedObject mo = (TWGManagedObject) it.next();
                    printManagedObject(mo);
                }
            } else {
                out.write(nlsBundle.getString("ERROR.NO_GRPS"));
                exitCode = 1;
            }
        } catch (NumberFormatException e) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }
        return exitCode;
    } // listGroupMembers()

    /**
     * Debug dump of dynamic groups. Each group is numbered from 0 in list order and its
     * constraints are printed with toString; a group without constraints prints only its header
     * line. The arguments are not read.
     */
    public int doConstraintDump(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);

        List l = GroupFacility.getGroups(GroupFacility.DYNAMIC_GRPS);

        if ((l == null) || (l.size() == 0))
        {
            out.write(nlsBundle.getString("NO_GRPS_FOUND")+"\n");
            return 0;
        } else {
            for (int i=0; i<l.size(); i++)
            {
                out.write("Dynamic Group "+i+"\n");

                TWGFilter grp = (TWGFilter) l.get(i);
                TWGFilterConstraints filterConstraints = grp.getConstraints();

                if (filterConstraints != null)
                {
                    out.write(filterConstraints.toString());
                    out.write("\n");
                }
            }
        }

        return 0;
    } // doConstraintDump()

    /**
     * Prints every column that dynamic-group criteria can reference, walking the filter factories,
     * then each factory's tables, then each table's columns.
     */
    public int listDynamicGroupCriteria(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);

        reportingType = CliHelper.parseOnlyAReportingType(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }


        // One DbColumnData serves as a cursor: its factory, table and column are overwritten at
        // each loop level before printColumn reads them.
        DbColumnData col = new DbColumnData(locale, nlsBundle, out);
        TWGFilterFactoriesInfo filterFactoriesInfo = TWGFilterFactory.getFilterFactories (locale, true);

        Vector filterFactoryInfoVector = filterFactoriesInfo.getFactoriesInfo();

        for ( int i = 0; i < filterFactoryInfoVector.size(); i++)
        {
            // Iterate through  available factories

            TWGFilterFactoryInfo filterFactoryInfo = (TWGFilterFactoryInfo) filterFactoryInfoVector.get (i);
            col.setFactoryInfo(filterFactoryInfo);

            Vector tables = filterFactoryInfo.getTableInfo();

            for ( int j = 0; j < tables.size(); j++)
            {
                // Iterate through  available tables

                TWGFilterFactoryTableInfo table = (TWGFilterFactoryTableInfo) tables.get (j);
                col.setTableInfo(table);
                
                Vector colums = table.getColumnInfo();

                for ( int k = 0; k < colums.size(); k++)
                {
                    // Iterate through the columns

                    TWGDbColumn column = (TWGDbColumn) colums.get (k);
                    col.setColumn(column);

                    col.printColumn(reportingType);
                    // In the labelled layout, each column block ends with an extra blank line.
                    if (reportingType == 3)
                        out.write("\n");
                }
            } // endfor j
        } // endfor i
        return 0;
    } // listDynamicGroupCriteria

    /**
     * Lists the stored values of one or more inventory columns given as tokens such as
     * "PC_INV.<table>.<column>". Output is all or nothing: every token is resolved first, then
     * every value list is fetched, and only then is anything printed.
     */
    public int listInventoryValues(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;

        reportingType = CliHelper.parseReportingTypeWithDataNeeded(args);
        if (reportingType == -1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        // Value lookups query the database, so nothing is attempted while it is inactive; this
        // returns exit code 5.
        if (!TWGDatabase.isActive())
        {
            out.write(nlsBundle.getString("ERROR.DB_UNAVAIL"));
            return 5;
        }

        List dbColumns = new ArrayList(args.length);

        // getColumn writes its own message for a bad token. The loop keeps going, so every bad
        // token is reported before exit code 5 is returned.
        for (int i=0; i<args.length; i++)
        {
            if (!CliHelper.isListingOption(args[i]))
            {
                DbColumnData currCol = new DbColumnData(locale, nlsBundle, out);
                // Parses the column associated with the current argument
                if (!currCol.getColumn(args[i]))
                {
                    exitCode = 5;
                } else {
                    dbColumns.add(currCol);
                }
            }
        }

        // If an error occurred while parsing the data, return with exit code
        if (exitCode != 0)
            return exitCode;

        // Reached when the arguments held only listing options and no column token.
        if (dbColumns.size() == 0)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        for (int i=0; i<dbColumns.size(); i++)
        {
            DbColumnData col = (DbColumnData) dbColumns.get(i);

            // Each column sends its own query. A failed fetch is reported with the column's full
            // token, and the remaining columns are still queried before returning.
            if (!col.getCurrentColumnValueList())
            {
                out.write(nlsBundle.getString("ERROR.COL_VAL_RTV")+" "+col.getFullToken()+"\n");
                exitCode = 5;
            }
        }

        if (exitCode != 0)
            return exitCode;

        // Data was successfully parsed, columns listed, and values retrieved.  Time to print!
        for (int i=0; i<dbColumns.size(); i++)
        {
            DbColumnData col = (DbColumnData) dbColumns.get(i);

            // Each column's description is followed by its values, and a blank line separates one
            // column from the next.
            col.printColumn(reportingType);
            col.printValues(reportingType);

            out.write("\n");
        }

        return 0;
    } // listInventoryValues()


    /**
     * Creates and saves a dynamic group from a name and a criteria expression. StatementParser
     * picks the flags, the name and the criteria out of args and writes its own parse errors.
     */
    public int createDynamicGroup(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;
        List inputStatements = new ArrayList(args.length);

        // Two arguments are the minimum: the group name and at least one word of criteria.
        if (args.length < 2)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        if (!TWGDatabase.isActive())
        {
            out.write(nlsBundle.getString("ERROR.DB_UNAVAIL"));
            return 5;
        }

        // Unless -f is given, the parser checks each value against the stored column values, which
        // needs the database activity checked above.
        StatementParser parser = new StatementParser(locale, nlsBundle, out);
        // Create a tree representing the user input conditional statements
        TWGFilterConstraints constraints = parser.parseConditionalStatements(args);
        // The name is read only after parsing, because the parser picks it out while scanning the
        // arguments.
        String grpName = parser.getParsedName();
        parser = null;

        if (constraints == null)
        {
            // Parsing failed; the parser has already written the error.
            exitCode = 5;
            return exitCode;
        }

        try {
            // Filter and save errors are logged through TWGRas and not written to the client, so
            // the user sees only exit code 5.
            TWGFilterParms filterParams = new TWGFilterParms(grpName, constraints);
            TWGFilter filterObject = new TWGFilter(filterParams);
            filterObject.save();
        } catch (TWGFilterException ex) {
            TWGRas.error(4L, "ServerCli.createDynamicGroup "+ex);
            exitCode = 5;
        } catch (TWGPersistentObjectSaveException ex) {
            TWGRas.error(4L, "ServerCli.createDynamicGroup "+ex);
            exitCode = 5;
        }

        return exitCode;
    } // createDynamicGroup()

    /**
     * Creates an empty static group whose name is the single argument.
     */
    public int createStaticGroup(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);

        if (args.length != 1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        int rc = GroupFacility.createStaticGroup(args[0]);

        switch (rc)
        {
            case GroupFacility.SUCCESS     : { } break;
            case GroupFacility.CREATION_FAILED : {
                out.write(nlsBundle.getString("ERROR.GRPCREATION_FAILED"));
                exitCode = 5;
            } break;
            default : {
                out.write(nlsBundle.getString("ERROR.DEFAULT")+" "+rc);
                exitCode = 5;
            }
        }

        return exitCode;
    } // createStaticGroup()

    /**
     * Takes a hexadecimal group id followed by the hexadecimal ids of the systems to add.
     * Per-system problems are reported but still give exit code 0; only group-level failures leave
     * the initial exit code of 5.
     */
    public int addToStaticGroup(Locale locale, String[] args, Writer out) throws Exception
    {
        // Static group result codes
        int exitCode = 5;

        nlsBundle = getBundle(LanguageBundle, locale);

        // Requiring two arguments guarantees that moids has at least one entry, so the returned rc
        // always has an element 0 to switch on.
        if (args.length < 2)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        try {
            long goid = new BigInteger(args[0], 16).longValue();
            long[] moids = new long[args.length-1];

            for (int i=1; i<args.length; i++)
            {
                moids[i-1] = new BigInteger(args[i], 16).longValue();
            }

            int[] rc = GroupFacility.addSystemsToStaticGroup(goid, moids);

            // rc[0] holds either the first system's status or a group-level code, and the two sets
            // of codes are different negative values. SUCCESS, SYS_NOT_FOUND or SYS_TYPE_INVALID
            // here therefore means the group was updated and every entry is a per-system result.
            // Example: args "1F 2A 3B" with rc {1, -7} writes ERROR.SYS_NOT_FOUND 3B and returns
            // 0.
            switch (rc[0])
            {
                case GroupFacility.SUCCESS:
                    /*!*FALL THROUGH*!*/
                case GroupFacility.SYS_NOT_FOUND:
                    /*!*FALL THROUGH*!*/
                case GroupFacility.SYS_TYPE_INVALID:
                    // rc[i] belongs to moids[i], so each message names the system that failed.
                    for (int i=0; i<rc.length; i++)
                    {
                        if (rc[i] == GroupFacility.SYS_NOT_FOUND)
                        {
                            out.write(nlsBundle.getString("ERROR.SYS_NOT_FOUND")+" "+Long.toHexString(moids[i]).toUpperCase()+"\n");
                        } else
                        if (rc[i] == GroupFacility.SYS_TYPE_INVALID)
                        {
                            out.write(nlsBundle.getString("ERROR.SYS_TYPE_INVALID")+" "+Long.toHexString(moids[i]).toUpperCase()+"\n");
                        }
                    }
                    exitCode = 0;
                    break;
                case GroupFacility.GRP_INVALID_ID: {
                    out.write(nlsBundle.getString("ERROR.GRP_INVALID_ID")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                case GroupFacility.GRP_NOT_STATIC : {
                    out.write(nlsBundle.getString("ERROR.GRP_NOT_STATIC")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                case GroupFacility.GRP_NOT_FOUND : {
                    out.write(nlsBundle.getString("ERROR.GRP_NOT_FOUND")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                case GroupFacility.GENERAL_FAILURE : {
                    out.write(nlsBundle.getString("ERROR.GRPGEN_FAILURE")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                default : {
                    out.write(nlsBundle.getString("ERROR.DEFAULT")+" "+rc);
                }
            }
        } catch (NumberFormatException e) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }

        return exitCode;
    } // addToStaticGroup()

    /**
     * Uses the same argument layout and result handling as addToStaticGroup, but removes the
     * listed systems. A system that is not in the group is reported, and the command still returns
     * 0.
     */
    public int removeFromStaticGroup(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 5;
        nlsBundle = getBundle(LanguageBundle, locale);

        if (args.length < 2)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        try {
            long goid = new BigInteger(args[0], 16).longValue();
            long[] moids = new long[args.length-1];

            for (int i=1; i<args.length; i++)
            {
                moids[i-1] = new BigInteger(args[i], 16).longValue();
            }

            int[] rc = GroupFacility.removeSystemsFromStaticGroup(goid, moids);

            // A group-level failure, including GENERAL_FAILURE when the member lookup or the save
            // fails, replaces rc[0] and leads to one of the group messages below.
            switch (rc[0])
            {
                case GroupFacility.SUCCESS:
                    /*!*FALL THROUGH*!*/
                case GroupFacility.SYS_NOT_IN_GRP : {
                    for (int i=0; i<rc.length; i++)
                    {
                        if (rc[i] == GroupFacility.SYS_NOT_IN_GRP)
                        {
                            out.write(nlsBundle.getString("ERROR.SYS_NOT_IN_GRP")+" "+Long.toHexString(moids[i]).toUpperCase()+"\n");
                        }
                    }
                    exitCode = 0;
                } break;
                case GroupFacility.GRP_INVALID_ID : {
                    out.write(nlsBundle.getString("ERROR.GRP_INVALID_ID")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                case GroupFacility.GRP_NOT_STATIC : {
                    out.write(nlsBundle.getString("ERROR.GRP_NOT_STATIC")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                case GroupFacility.GRP_NOT_FOUND : {
                    out.write(nlsBundle.getString("ERROR.GRP_NOT_FOUND")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                case GroupFacility.GENERAL_FAILURE : {
                    out.write(nlsBundle.getString("ERROR.GRPGEN_FAILURE")+" "+Long.toHexString(goid).toUpperCase());
                } break;
                default : {
                    out.write(nlsBundle.getString("ERROR.DEFAULT")+" "+rc);
                }
            }
        } catch (NumberFormatException e) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }

        return exitCode;
    } // removeFromStaticGroup()

    /**
     * Deletes each hexadecimal group id in turn. Per-group failures are written out, but the exit
     * code stays 0; only a malformed id returns 1, and the loop ends at that argument.
     */
    public int deleteGroups(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);

        if (args.length < 1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        try {
            for (int i=0; i<args.length; i++)
            {
                long goid = new BigInteger(args[i], 16).longValue();
                int rc = GroupFacility.deleteGroup(goid);

                switch (rc)
                {
                    case GroupFacility.SUCCESS       : { } break;
                    case GroupFacility.GRP_INVALID_ID: {
                        out.write(nlsBundle.getString("ERROR.GRP_INVALID_ID")+" "+Long.toHexString(goid).toUpperCase()+"\n");
                    } break;
                    case GroupFacility.GRP_NOT_FOUND : {
                        out.write(nlsBundle.getString("ERROR.GRP_NOT_FOUND")+" "+Long.toHexString(goid).toUpperCase()+"\n");
                    } break;
                    case GroupFacility.GRP_UNDELETEABLE  : {
                        out.write(nlsBundle.getString("ERROR.GRP_UNDELETEABLE")+" "+Long.toHexString(goid).toUpperCase()+"\n");
                    } break;
                    case GroupFacility.DELETE_FAILED   : {
                        out.write(nlsBundle.getString("ERROR.GRPDELETE_FAILED")+" "+Long.toHexString(goid).toUpperCase()+"\n");
                    } break;
                    default : {
                        out.write(nlsBundle.getString("ERROR.DEFAULT")+" "+rc+"\n");
                    }
                }
            }
        } catch (NumberFormatException e) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        }

        return exitCode;
    } // deleteGroups()
    
    /**
     * Prints one line for each scheduled, non-interactive subtask of every task that is neither
     * deleted nor disabled. The arguments are ignored and the result is always 0.
     */
    public int listNoninteractiveTasks( java.util.Locale locale, java.lang.String[] args, java.io.Writer out ) throws Exception
    {
        nlsBundle = getBundle( LanguageBundle, locale );
        clientOut = out;
        clientLocale = locale;
        
        long taskIds[] = TWGTask.getAllTaskIdentifiers();
        for( int i=0;i < taskIds.length;i++ )
        {
            TWGTask task = TWGTask.getTask( taskIds[i] );
            if( !task.isTaskDeleted() && !task.isDisabled() )
            {
                processNISubtasks( task );
            }
        } // endfor
        return 0;
    }
    
    /**
     * The first argument is a hexadecimal job id. For a targeted subtask, the remaining
     * hexadecimal ids choose the systems; otherwise they are ignored. Prints the activation id
     * that job.activate returns.
     */
    public int runTask(Locale locale, String[] args, Writer out) throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);

        if (args.length < 1)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        try {
            long jobid = new BigInteger(args[0], 16).longValue();
            TWGJob job = TWGJob.find(jobid);
            // A job that cannot be found is turned into TWGSchedulerException, so it shares the
            // ERROR.JOBID message and exit code 1 with scheduler errors.
            if (job == null) throw new TWGSchedulerException();

            long toid = job.getTaskIdentifier();
            String subtaskId = job.getSubtaskIdentifier();
            TWGTask task = TWGTask.getTask(toid);
            TWGSubtask subtask = task.getSubtask(subtaskId);

            if (subtask.isTargeted())
            {
                // Ids that are unknown, or that are not managed objects, are reported and left
                // out. Activation still runs with the remaining systems, even when none remain.
                LongValueSet systems = new LongValueSet(args.length-1);
                for (int i=1; i<args.length; i++)
                {
                    long moid = new BigInteger(args[i], 16).longValue();
                    TWGObject o = TWGObject.FindObject(moid);
                    if (o == null)
                    {
                        out.write(nlsBundle.getString("ERROR.SYS_NOT_FOUND")+" "+Long.toHexString(moid).toUpperCase()+"\n");
                    } else {
                        if (!(o instanceof TWGManagedObject))
                        {
                            out.write(nlsBundle.getString("ERROR.SYS_TYPE_INVALID")+" "+Long.toHexString(moid).toUpperCase()+"\n");
                        } else {
                            systems.InsertValue(moid);
                        }
                    }
                }
                int actID = job.activate(systems, new LongValueSet(0), null, null);
                out.write(nlsBundle.getString("TASK.EXECUTING")+" "+actID);
            } else {
                int actID = job.activate(true, null, null, null);
                out.write(nlsBundle.getString("TASK.EXECUTING")+" "+actID);
            }
        } catch (NumberFormatException e) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
            exitCode = 1;
        } catch (TWGSchedulerException e) {
            out.write(nlsBundle.getString("ERROR.JOBID"));
            exitCode = 1;
        }

        return exitCode;
    } // runTask

    /**
     * Expects a hexadecimal job id and a decimal activation number, optionally followed by
     * hexadecimal system ids. With only two arguments it prints the activation's overall status
     * and every client's status; with more, it prints only the listed clients.
     */
    public int ListTaskActivationStatus(Locale locale, String[] args, Writer out) throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, locale);
        clientOut = out;
        clientLocale = locale;

        TWGJobActivation activation = null;

        if (args.length < 2)
        {
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        // mark indexes the argument being parsed, so the number-format message names the argument
        // that failed. It is 0 while the job id is parsed and becomes 1 before the activation
        // number, so the arguments "1A x" report "x".
        int mark = 0;
        try {
            long jobId = new BigInteger(args[0], 16).longValue();
            mark++;
            // The activation number is decimal, unlike every other id here: "10" means activation
            // ten.
            int activationId = (new Integer(args[1])).intValue();

            TWGJob job = TWGJob.find(jobId);
            if (job == null)
            {
                out.write(nlsBundle.getString("ERROR.JOBID")+" "+args[0]);
                return 5;
            } else {
                IntKeyTable activations = job.getActivationHistory();
                // A job with no activation history and an activation number absent from that
                // history both give ERROR.NO_ACTIVATION and exit code 5.
                if (activations == null || (activations.FindObject(activationId)) == null)
                {
                    out.write(nlsBundle.getString("ERROR.NO_ACTIVATION")+" "+args[1]);
                    return 5;
                }
                activation = (TWGJobActivation) activations.FindObject(activationId);
            }
        } catch (NumberFormatException e) {
            out.write(nlsBundle.getString("ERROR.NUMFORMAT")+" "+args[mark]);
            return 1;
        }

        // Exactly two arguments means no systems were named, so all clients of the activation are
        // listed.
        if (args.length == 2)
        {
            // List Order:  Activation Status, Status of all Clients with MOIDs

            out.write(nlsBundle.getString("TASK.STATUS.HDR")+" ");
            try {
                // The status text comes from TASK.STATUS.<code>; a code without a bundle key
                // prints the bare number instead.
                out.write(nlsBundle.getString("TASK.STATUS."+activation.GetStatus())+"\n");
            } catch (MissingResourceException ex) {
                out.write(activation.GetStatus()+"\n");
            }

            long[] clients = activation.GetMoids();
            for (int i=0; i<clients.length; i++)
            {
                printClientExecutionStatus(clients[i], activation.GetClientStatus(clients[i]));
            }
        } else {
            // List Order:  Status of the given Clients with MOIDs
            for (int i=2; i<args.length; i++)
            {
                // A malformed system id is reported on its own line, and the remaining ids are
                // still printed.
                try {
                    long moid = new BigInteger(args[i], 16).longValue();
                    printClientExecutionStatus(moid, activation.GetClientStatus(moid));
                } catch (NumberFormatException ex) {
                    out.write(nlsBundle.getString("ERROR.NUMFORMAT")+" "+args[i]+"\n");
                }
            }
        }

        return 0;
    } // ListTaskActivationStatus

////////////////////////////////////////////////////////////////////////////////
//
// Support methods
//
////////////////////////////////////////////////////////////////////////////////
    private int parseAttributeArguments(String[] args, String[] attribList, String[] valueList, String attribPrefix, String[] validAttribList) throws java.io.IOException
    {
        // Splits name=value arguments into the two parallel arrays and returns how many valid
        // pairs were stored at the front. The first '=' splits name from value, so the value may
        // contain further '=' characters or be empty. An argument starting with '=' is not a pair.
        // Returns -1 when no argument had the name=value form, which callers treat as a syntax
        // error.
        int validCount = 0;
        int processedInputs = 0;

        boolean valid = false;
        for (int i=0; i<args.length; i++)
        {
            int sep = args[i].indexOf('=');
            if (sep >= 1)
            {
                // Good positional indicator found.
                processedInputs++;

                // The pair is written into slot validCount before validation; a rejected pair does
                // not advance the count, so the next pair overwrites that slot.
                attribList[validCount] = args[i].substring(0, sep);
                if (attribList[validCount].indexOf(".") == -1)
                    attribList[validCount] = attribPrefix+attribList[validCount];
                valueList[validCount] = args[i].substring(sep+1);

                // The slot is replaced with the canonical spelling from the list, or with null
                // when the name is not listed.
                attribList[validCount] = validateAttribute(validAttribList, attribList[validCount]);
                if (attribList[validCount] != null)
                {
                    validCount++;
                } else {
                    clientOut.write(nlsBundle.getString("ERROR.INVALID_ATTRIB")+" "+args[i]+"\n");
                }
            } else {
                // Arguments without '=' must be listing options. Any other argument is reported as
                // bad, but it does not fail the command.
                if (!CliHelper.isListingOption(args[i]))
                {
                    clientOut.write(nlsBundle.getString("ERROR.BAD_ARG")+" "+args[i]+"\n");
                }
            }
        }

        // If no arguments were processed, then the syntax was incorrect.
        // If validCount == 0, then you'll just return up.
        if (processedInputs == 0) validCount = -1;
        return validCount;
    } // parseAttributeArguments

    /**
     * Case-insensitive search that returns the list's own spelling, so "mo.STATE" becomes
     * "MO.state"; returns null when the name is not in the list.
     */
    private String validateAttribute(String[] validAttribList, String attrib)
    {
        String validatedAttrib = null;
        for (int i=0; i<validAttribList.length; i++)
        {
            if (validAttribList[i].equalsIgnoreCase(attrib))
            {
                validatedAttrib = validAttribList[i];
                break;
            }
        }

        return validatedAttrib;
    } // validateAttribute

    /**
     * Tests one attribute value against a command-line string with a separate rule for each
     * DataValue type; types not listed never match. Booleans compare ignoring case, so "true"
     * matches a value printed as TRUE.
     */
    static boolean compareValues(DataValue dv, String strValue) throws Exception
    {
        if (dv instanceof TWGBoolean)
        {
            return dv.toString().equalsIgnoreCase(strValue);
        } else if (dv instanceof TWGLong) {
            // TWGLongs have a special rule.  Argument is tested versus a string representation (standard TWGPersistentObject stuff), but if that fails, the
            // long value is converted to a hex string representation and retested.
            if (dv.toString().equals(strValue))
            {
                return true;
            } else {
                // Example: a value of 255 matches "255" on the first test, and otherwise matches
                // "ff" or "FF" through its hex form.
                String val = Long.toHexString(((TWGLong)dv).getValue());
                return val.toString().equalsIgnoreCase(strValue);
            }
        } else if (
            (dv instanceof TWGByte) ||
            (dv instanceof TWGDouble) ||
            (dv instanceof TWGFloat)  ||
            (dv instanceof TWGInteger) ||
            (dv instanceof TWGNLSString) ||
            (dv instanceof TWGShort) ||
            (dv instanceof TWGString))
        {
            // These types compare by exact text, so a double 1.5 matches "1.5" but not "1.50".
            return dv.toString().equals(strValue);
        } else if (dv instanceof TWGStringArray)
        {
            boolean match = false;

            // A string array matches when any one element equals the argument, ignoring case.
            String moValues[] = ((TWGStringArray)dv).getValue();
            for (int i=0; i<moValues.length; i++)
            {
                if (moValues[i].equalsIgnoreCase(strValue))
                {
                    match = true;
                    break;
                }
            }

            return match;
        } else if (dv instanceof TWGByteArray)
        {
            boolean match = true;

            // Number of bytes the hex string covers, with an odd length rounded up: "0A1B2" has
            // five digits and covers three bytes.
            int btsz = strValue.length()%2 == 0 ? strValue.length()/2 : (strValue.length()/2)+1;
            byte moValue[] = ((TWGByteArray) dv).getValue();

            if (btsz != moValue.length)
                // We know that a conversion won't change the length
                return false;

            // Compare the hex string two digits at a time against each byte
            for (int i=0; i<btsz; i++)
            {
                int idx1 = 2*i;
                // An odd-length string ends in a single-digit group, so "0A1B2" is read as "0A",
                // "1B" and "2". A non-hex digit makes parseInt throw, and the exception leaves
                // this method.
                int idx2 = (idx1+2) > strValue.length() ? idx1+1 : idx1+2;

                int bt = Integer.parseInt(strValue.substring(idx1, idx2), 16);
                // Masking removes sign extension, so a stored byte of -1 compares as 255 and
                // matches "FF".
                if ((0xFF & moValue[i]) != bt)
                {
                    match = false;
                    break;
                }
            }

            return match;
        }
        return false;
    } // compareValues


    /**
     * Prints each executable subtask of the task. An IOException from one print is dropped, so the
     * next subtask is still tried.
     */
    private void processNISubtasks(TWGTask task)
    {
        Enumeration e = task.getAllSubtasks();
        while (e.hasMoreElements())
        {
            TWGSubtask subtask = (TWGSubtask)e.nextElement();
            if (isSubtaskExecutable(subtask)) {
                try {
                    printSubtask(subtask);
                } catch (IOException ioe) {
                } // all we can really do is nothing now
            }
        } // endwhile
    } // processNISubtasks()

    /**
     * Writes one managed object in the current reportingType layout, using clientOut, clientLocale
     * and nlsBundle, which the calling command must have set.
     */
    private void printManagedObject(TWGManagedObject mo) throws IOException
    {
        String oid = "";

        try {
            // An InvalidObjectIDException leaves the id blank instead of ending the listing.
            oid = Long.toHexString(mo.ObjectID()).toUpperCase();
        } catch (InvalidObjectIDException ex)
        {
            // Do nothing, blank object ID set above
        }

        String name = null;
        // The name is taken only from a TWGString value; otherwise name stays null and string
        // concatenation prints it as "null".
        DataValue value = mo.getAttributeValue(MOAttribPrefix+"name", clientLocale);
        if (value instanceof TWGString)
            name = ((TWGString)value).getValue();

        if (reportingType == 1)
        {
            clientOut.write(oid+"\n");
        } else if (reportingType == 2) {
            clientOut.write(oid+"  "+name+"\n");
        } else {
            clientOut.write(nlsBundle.getString("LISTING.NAME")+name+"\n");
            clientOut.write(nlsBundle.getString("LISTING.OID")+oid+"\n");

            // In the labelled layout, the UUID, MAC list, machine type model and serial number
            // lines are omitted when absent, while the OS, version, IP and host lines print "-".
            String uuidStr = null;
            value = mo.getAttributeValue(MOAttribPrefix+"UUID", clientLocale);
            if (value != null && value instanceof TWGByteArray)
            {
                uuidStr = IntelByteBuffer.BytesToString(((TWGByteArray)value).getValue());
            }
            if (uuidStr != null)
                clientOut.write(nlsBundle.getString("LISTING.UUID")+uuidStr+"\n");

            // The type line shows the Java class name of the object.
            String type = mo.getClass().getName();
            clientOut.write(nlsBundle.getString("LISTING.TYPE")+type+"\n");
            int state = mo.getState();
            // A state without an MO_STATE.<n> key makes getString throw MissingResourceException,
            // and that exception leaves this method.
            String stateStr = nlsBundle.getString("MO_STATE."+state);
            clientOut.write(nlsBundle.getString("LISTING.STATE")+stateStr+"\n");

            String encrypt = mo.isEncryptionEnabled() ? "TRUE" : "FALSE";
            String encryptNLS = nlsBundle.getString("BOOLEAN_"+encrypt);
            clientOut.write(nlsBundle.getString("LISTING.ENCRYPT")+encryptNLS+"\n");

            String access = mo.isAccessDenied() ? "TRUE" : "FALSE";
            String accessNLS = nlsBundle.getString("BOOLEAN_"+access);
            clientOut.write(nlsBundle.getString("LISTING.ACCESS")+accessNLS+"\n");

            String osStr = null;
            value = mo.getAttributeValue(MOAttribPrefix+"OpSys", clientLocale);
            if (value instanceof TWGString)
                osStr = ((TWGString)value).getValue();
            osStr = osStr != null ? osStr : "-";
            clientOut.write(nlsBundle.getString("LISTING.OS")+osStr+"\n");

            Long osMaj = null;
            value = mo.getAttributeValue(MOAttribPrefix+"OpSysMajVer", clientLocale);
            if (value instanceof TWGLong)
                osMaj = new Long(((TWGLong)value).getValue());
            String osStrMaj = osMaj != null ? osMaj.toString() : "-";
            clientOut.write(nlsBundle.getString("LISTING.OSMAJOR")+osStrMaj+"\n");

            Long osMin = null;
            value = mo.getAttributeValue(MOAttribPrefix+"OpSysMinVer", clientLocale);
            if (value instanceof TWGLong)
                osMin = new Long(((TWGLong)value).getValue());
            String osStrMin = osMin != null ? osMin.toString() : "-";
            clientOut.write(nlsBundle.getString("LISTING.OSMINOR")+osStrMin+"\n");

            String macStrs = null;
            value = mo.getAttributeValue(MOAttribPrefix+"MACAddrList", clientLocale);
            if (value != null && value instanceof TWGStringArray)
                macStrs = value.toString();
            if (macStrs != null)
                clientOut.write(nlsBundle.getString("LISTING.MAC")+macStrs+"\n");

            String addrs = null;
            value = mo.getAttributeValue(MOAttribPrefix+"IPaddrs", clientLocale);
            if (value != null && value instanceof TWGStringArray)
                addrs = value.toString();
            addrs = addrs != null ? addrs : "-";
            clientOut.write(nlsBundle.getString("LISTING.IP")+addrs+"\n");

            String hosts = null;
            value = mo.getAttributeValue(MOAttribPrefix+"IPhosts", clientLocale);
            if (value != null && value instanceof TWGStringArray)
                hosts = value.toString();
            hosts = hosts != null ? hosts : "-";
            clientOut.write(nlsBundle.getString("LISTING.HOSTNAME")+hosts+"\n");

            String mtmStr = null;
            value = mo.getAttributeValue(MOAttribPrefix+"MachineTypeModel", clientLocale);
            if (value != null && value instanceof TWGString)
                mtmStr = ((TWGString)value).getValue();
            if (mtmStr != null)
                clientOut.write(nlsBundle.getString("LISTING.MTM")+mtmStr+"\n");

            String serialStr = null;
            value = mo.getAttributeValue(MOAttribPrefix+"SerialNumber", clientLocale);
            if (value != null && value instanceof TWGString)
                serialStr = ((TWGString)value).getValue();
            if (serialStr != null)
                clientOut.write(nlsBundle.getString("LISTING.SERIAL")+serialStr+"\n");

            clientOut.write("\n");
            // Only the labelled layout flushes the writer.
            clientOut.flush();
        }
    } // printManagedObject

    /**
     * Writes one group in the current layout. The labelled form adds the id string and a type
     * label from GRPTYPE.<type>, followed by the criteria text for type 0 groups.
     */
    private void printGroup(TWGFilter filter) throws IOException
    {
        String name = filter.getName(clientLocale);
        String oid = "";

        try {
            oid = Long.toHexString(filter.ObjectID()).toUpperCase();
        } catch (InvalidObjectIDException ex)
        {
            // Do nothing, blank object ID set above.
        }

        if (reportingType == 2)
        {
            clientOut.write(oid+"  "+name+"\n");
        } else if (reportingType == 1) {
            clientOut.write(oid+"\n");
        } else {
            clientOut.write(nlsBundle.getString("LISTING.GRPNAME")+name+"\n");
            clientOut.write(nlsBundle.getString("LISTING.GRPOID")+oid+"\n");
            clientOut.write(nlsBundle.getString("LISTING.GRPIDS")+filter.getIDString()+"\n");

            clientOut.write(nlsBundle.getString("LISTING.GRPTYPE")+nlsBundle.getString("GRPTYPE."+filter.getType())+"\n");

            // Type 0 groups have criteria to print
            if (filter.getType() == 0)
            {
                // The tree is built from the saved constraints. When they are absent, or hold only
                // a root, the tree is not operational and the criteria heading is skipped.
                DynamicGroupTree tree = new DynamicGroupTree(filter.getConstraints(), clientOut, nlsBundle);
                if (tree.isOperational())
                {
                    clientOut.write(nlsBundle.getString("LISTING.GRPCRITERIA")+"\n");
                    tree.printTree();
                }
            }
            clientOut.write("\n");
        }
    } // printGroup

    /**
     * Writes one attribute description; type and value are bundle keys taken from the display
     * tables.
     */
    private void printAttribute(String name, String type, String value) throws IOException
    {
        if (reportingType == 2)
        {
            clientOut.write(nlsBundle.getString(type)+"::"+name+"\n");
        } else if (reportingType == 1) {
            clientOut.write(name+"\n");
        } else {
            clientOut.write(nlsBundle.getString("LISTING.ATTRIBNAME")+name+"\n");
            clientOut.write(nlsBundle.getString("LISTING.ATTRIBTYPE")+nlsBundle.getString(type)+"\n");
            if (!value.equalsIgnoreCase("ATTRIB.BOOL"))
            {
                clientOut.write(nlsBundle.getString("LISTING.ATTRIBVALUE")+nlsBundle.getString(value)+"\n\n");
            } else {
                clientOut.write(nlsBundle.getString("LISTING.ATTRIBVALUE")+"True, False"+"\n\n");
            }
        }
    } // printAttribute

    /**
     * Writes one line for a subtask: its job id in hex, the bracketed titles of the parent tasks
     * from the outermost down, the task's own title, and any menu labels not already shown. A task
     * without a title produces no output at all.
     */
    private void printSubtask(TWGSubtask subtask)
    throws IOException
    {
        String tempStr = "";

        TWGTask task = subtask.getTask();
        TWGTask parent = task.getParent();

        String title = task.getTitle( clientLocale );
        if( (title == null) || (title.length() == 0) )
        {
            return;
        }

        long jobId = subtask.getJobID();
        // Job ids below 9 get a leading zero, so job 5 prints "05" and job 0x1A prints "1a".
        String jobIdTxt = jobId < 9 ? "0" : "";
        jobIdTxt = jobIdTxt + Long.toHexString( jobId );

        clientOut.write( nlsBundle.getString( "JOBID" )+"="+jobIdTxt+"\t" );

        StringBuffer category = new StringBuffer();
        while( parent != null )
        {
            String parentTitle = parent.getTitle( clientLocale );
            if( parentTitle != null )
            {
                // Inserting at the front while walking up puts the outermost title first:
                // grandparent "A" and parent "B" give "[A][B]". Parents without a title are
                // skipped.
                category.insert( 0, "["+parentTitle+"]" );
            }
            parent = parent.getParent();
        } // endwhile

        if( category.length() > 0 )
        {
            clientOut.write( category.toString() );
            // tempStr keeps everything written on this line so far; it is used below to skip menu
            // labels that already appear.
            tempStr += category.toString();
        }

        clientOut.write( "["+title+"]" );
        tempStr += "["+title+"]";

        String taskBundleNm = task.getResourceBundle();
        // The task's own bundle is loaded in the client locale. getBundle returns null for a null
        // or empty name, and that skips the menu labels.
        ResourceBundle bundle = getBundle( taskBundleNm, clientLocale );
        if( bundle != null )
        {
            TWGTaskMenuList menuList = subtask.getMenu();
            int menuCount = 0;
            // A null first key means the menu has no entries; otherwise getNestedCount gives the
            // number of keys to read.
            if(menuList.getKeyAt(0)!=null)	{
                menuCount = menuList.getNestedCount();
            }
            for( int i=0;i < menuCount;i++ )
            {
                String text;
                try
                {
                    text = com.syrerio.twg.cli.CLIUtilities.getMenuText( bundle, menuList.getKeyAt(i), clientLocale );
                } catch( MissingResourceException error ) {
                    // A label without bundle text is shown as its key between asterisks, such as
                    // "*key*".
                    text = "*"+menuList.getKeyAt(i)+"*";
                }
                // indexOf matches substrings, so a label that appears anywhere in the text already
                // written, even inside a longer title, is left out.
                if( text != null && tempStr.indexOf( text ) == -1)
                {
                    clientOut.write( "["+text+"]" );
                }
            } // endfor
        } // endif
        clientOut.write( "\n" );
    } // printSubTask

    /**
     * Produces lines such as "(1A2B ->  3)  " followed by the header and the status text.
     */
    private void printClientExecutionStatus(long moid, int clientStatus) throws IOException
    {
        // Print Client Line
        // Format:  (MOID -> Status)  [HDR] Status text if available

        String statusStr = Integer.toString(clientStatus);
        // One-character codes are padded to width two: 3 becomes " 3", while 12 and -1 are left as
        // they are.
        statusStr = (statusStr.length() == 1) ? " "+statusStr : statusStr;

        clientOut.write("("+Long.toHexString(moid).toUpperCase()+" -> "+statusStr+")  ");

        clientOut.write(nlsBundle.getString("CLIENT.STATUS.HDR")+" ");
        try {
            clientOut.write(nlsBundle.getString("CLIENT.STATUS."+clientStatus)+"\n");
        } catch (MissingResourceException ex) {
            clientOut.write(clientStatus+"\n");
        }
    } // printClientExecutionStatus

    /**
     * Used by processNISubtasks to choose which subtasks listNoninteractiveTasks prints.
     */
    public static boolean isSubtaskExecutable( TWGSubtask subtask )
    {
        // Subtask should be
        //    - non-interactive
        //    - scheduled

        if( subtask.isInteractive() )
        {
            return false;
        }

        if( !subtask.isScheduled() )
        {
            return false;
        }

        return true;
    } // isSubtaskExecutable()

////////////////////////////////////////////////////////////////////////////////
//
// NLS Support Methods and Implementation...
//
////////////////////////////////////////////////////////////////////////////////
    private ResourceBundle getBundle(String cls, Locale locale)
    {
        // Loads the bundle for the locale and retries with Locale.US when that lookup throws. If
        // the US lookup also fails, its MissingResourceException propagates to the command. A null
        // or empty name returns null without any lookup.
        ResourceBundle resBundle = null;

        if (cls == null || cls.equals(""))
            return null;

        try {
            resBundle = ResourceBundle.getBundle(cls, locale);
        } catch (Exception ex) {
            resBundle = ResourceBundle.getBundle(cls, Locale.US);
        }

        return resBundle;
    } // getBundle


////////////////////////////////////////////////////////////////////////////////
//
// Private class implementation...
//
////////////////////////////////////////////////////////////////////////////////

    // Parses the conditional statements given for a dynamic group into
    // a tree of relationship nodes and builds the filter constraints from it.
    private static class StatementParser
    {
        Writer out = null;
        ResourceBundle nls = null;
        Locale locale = null;
        /**
         * Set by -f; processStatement then uses the typed value without checking it against the
         * stored column values.
         */
        boolean forceValue = false;
        /**
         * True by default and after -c, false after -o; the last of the two flags wins. It is read
         * by buildRelationship when an operator repeats and by createFilterConstraints when it
         * chooses the root.
         */
        boolean forceCompatible = true;
        String name = null;
        /**
         * buf holds the criteria arguments joined by single spaces; idx is the read cursor into
         * it, shared and advanced by every parsing helper.
         */
        String buf = null;
        int idx    = 0;
        /**
         * Incremented at each '(' and decremented at its matching ')'; the public parse method
         * checks it at the end to report unbalanced parentheses.
         */
        int inParen   = 0;

        public StatementParser(Locale clientLocale, ResourceBundle nlsBundle, Writer clientOut)
        {
            locale = clientLocale;
            nls = nlsBundle;
            out = clientOut;
        } // ctor()

        /**
         * Valid only after parseConditionalStatements(String[]) has run.
         */
        public String getParsedName()
        {
            return name;
        } // getParsedName()

        /**
         * Reads the flags from anywhere in args, takes the first other argument as the group name,
         * and joins the rest into buf. For args {"G", "-o", "PC_INV.T.C", "=", "x"}, the name is
         * "G", forceCompatible is false and buf is "PC_INV.T.C = x". Returns null after writing a
         * message on any syntax or validation failure.
         */
        public TWGFilterConstraints parseConditionalStatements(String[] args) throws java.io.IOException
        {
            StringBuffer sb = new StringBuffer(1000);
            boolean gotName = false;
            boolean gotCriteriaData = false;

            for (int i=0; i<args.length; i++)
            {
                if (args[i].equals("-f"))
                {
                    forceValue = true;
                } else if (args[i].equals("-c")) {
                    forceCompatible = true;
                } else if (args[i].equals("-o")) {
                    forceCompatible = false;
                } else if (!gotName) {
                    name = args[i];
                    gotName = true;
                } else {
                    if (sb.length() > 0) sb.append(' ');
                    sb.append(args[i]);
                    gotCriteriaData = true;
                }
            }

            if (!gotName || !gotCriteriaData)
            {
                out.write(nls.getString("ERROR.SYNTAX"));
                return null;
            }


            // Parsing starts from the first character of the joined text.
            buf = sb.toString();
            idx = 0;

            // A node will contain a series of columnData elements and/or nested children
            RelationshipNode tree = parseConditionalStatements(0);

            // A ')' with no opener makes the recursive parser stop early with inParen still 0. The
            // last branch catches this case, because idx has not reached the end of buf.
            if (tree == null)
            {
                // An error was generated while building the tree
                return null;
            } else if (inParen > 0)
            {
                // Unmatched left parenthesis
                out.write(nls.getString("ERROR.UNMATCHED_LFTPAREN")+"\n");
                return null;
            } else if (inParen < 0) {
                // Unmatched right parenthesis
                out.write(nls.getString("ERROR.UNMATCHED_RTPAREN")+"\n");
                return null;
            } else if (idx != buf.length()) {
                // User input was not processed to completion
                out.write(nls.getString("ERROR.UNMATCHED_RTPAREN")+"\n");
                return null;
            }

            // Structural checks on the finished tree; the code of the first failing node selects
            // the message.
            int treeStatus = tree.verifyCriteria();

            if (treeStatus == RelationshipNode.VERIFY_FAILED_ALL_MIX_ERR)
            {
                // A statement combined nested criteria with the ALL operator
                out.write(nls.getString("ERROR.ALL_MIX_ERR")+"\n");
                return null;
            } else if (treeStatus == RelationshipNode.VERIFY_FAILED_EACH_MIX_ERR) {
                // A statement combined nested criteria with the EACH operator
                out.write(nls.getString("ERROR.EACH_MIX_ERR")+"\n");
                return null;
            } else if (treeStatus == RelationshipNode.VERIFY_FAILED_MUL_ENTITY_SUPP) {
                out.write(nls.getString("ERROR.MUL_ENTITY_SUPP")+"\n");
                return null;
            } else if (treeStatus == RelationshipNode.VERIFY_FAILED_MUL_TABLE_ENTITY_ERR) {
                out.write(nls.getString("ERROR.MUL_TABLE_ENTITY_ERR")+"\n");
                return null;
            }

            TWGFilterConstraints FilterConstraintRef= null;

            try
            {
                // Filter construction errors are written to the client as raw exception text, and
                // the method returns null.
                FilterConstraintRef = tree.createFilterConstraints(this.forceCompatible);
            }
            catch (TWGFilterInitException e)
            {
                this.out.write( "Exception --> " + e );

                FilterConstraintRef = null;
            }
            catch (TWGFilterException e)
            {
                this.out.write( "Exception --> " + e );

                FilterConstraintRef = null;
            }

            return FilterConstraintRef;
        } // parseConditionalStatements()

        /**
         * Parses the statements of one nesting level into a node until the text ends or a ')'
         * closes the level, calling itself for each '(' group. Operators are applied left to right
         * with no precedence: "a=1 AND b=2 OR c=3" becomes an OR node holding c, whose child is
         * the AND node of a and b. Nesting deeper than 4 is only logged.
         */
        private RelationshipNode parseConditionalStatements(int depth) throws java.io.IOException
        {
            if (depth > 4)
            {
                TWGRas.debug(4L, "{ServerCli}Recurse Depth at --> "+depth);
            }

            RelationshipNode statement = null;
            int rel = RelationshipNode.NULL_REL;

            while (true)
            {
                // Leading spaces are skipped so that a '(' is recognised after any spacing.
                clearWhiteSpace();
                // Check to see if the following identifier is a recursive statement
                if (buf.charAt(idx) == '(')
                {
                    inParen++;
                    idx++;

                    RelationshipNode temp = parseConditionalStatements(depth+1);

                    if (temp == null)
                    {
                        // The nested call must stop on a ')'; reaching the end of buf instead
                        // means the '(' was never closed.
                        return null;
                    } else if ((idx == buf.length()) || (buf.charAt(idx) != ')')) {
                        out.write(nls.getString("ERROR.UNMATCHED_LFTPAREN")+"\n");
                        return null;
                    }

                    inParen--;
                    idx++;

                    // buildRelationship either merges the finished group into the statement built
                    // so far or nests it under that statement.
                    statement = buildRelationship(temp, statement);

                } else {
                    // Couldn't find a recursive statement, try normal.
                    DbColumnData data = processStatement();
                    if (data != null)
                    {
                        statement = buildRelationship(data, statement);
                    } else {
                        return null;
                    }
                }

                clearWhiteSpace();

                // Returning at a ')' without consuming it lets the caller that saw the matching
                // '(' check it and consume it.
                if (idx == buf.length())
                {
                    // Return completed statement
                    return statement;
                } else if (buf.charAt(idx) == ')') {
                    // End of a nested statement; return this level to the recursive caller
                    return statement;
                }

                // After a statement, only AND, OR, ALL or EACH may follow. Anything else ends
                // parsing with null, after processRelationship has written the error.
                rel = processRelationship();
                if (rel != RelationshipNode.NULL_REL)
                {
                    statement = buildRelationship(statement, rel);
                } else {
                    // Can't process any nested children
                    return null;
                }
            } // endWhile
        } // parseConditionalStatements()

        /**
         * Reads one "attribute op value" statement at idx. Returns a DbColumnData holding the
         * resolved column, the value and its column filter, or null after writing an error.
         */
        private DbColumnData processStatement() throws java.io.IOException
        {
            int entrancePt = idx;

            String op = null;
            StringBuffer attrib = new StringBuffer();
            StringBuffer val = new StringBuffer();

            // Characters before the operator form the attribute token, with spaces dropped, so
            // "PC_INV.T.C =" and "PC_INV.T.C=" read the same. Two-character operators are found by
            // peeking at the next character; a '!' not followed by '=' is dropped without forming
            // an operator.
            while (idx < buf.length() && op == null)
            {
                char ch = buf.charAt(idx);

                switch (ch)
                {
                   case ' ': { } break;
                   case '!': { if (buf.charAt(idx+1) == '=') { idx++; op = "!="; } } break;
                   case '<': { op = "<";  if (buf.charAt(idx+1) == '=') { idx++; op = "<="; } } break;
                   case '=': { op = "="; } break;
                   case '>': { op = ">";  if (buf.charAt(idx+1) == '=') { idx++; op = ">="; } } break;
                   default : { attrib.append(ch); }
                }
                idx++;
            }

            // Fails when the attribute is absent, when the operator is absent, or when the
            // operator sits at the very end of buf with no value after it.
            if ((attrib.length() == 0) || (op == null) || (idx == buf.length()))
            {
                out.write(nls.getString("ERROR.BAD_COND_ST")+" "+buf.substring(entrancePt)+"\n");
                return null;
            }

            clearWhiteSpace();

            // The value runs until " AND ", " OR ", " EACH ", " ALL " (upper case, spaced on both
            // sides) or a ')'. Values may therefore contain spaces, and a lowercase "and" stays
            // part of the value. idx is left on the space before the keyword.
            while (idx < buf.length())
            {
                if (buf.startsWith(" AND ", idx) ||
                    buf.startsWith(" OR ", idx)  ||
                    buf.startsWith(" EACH ", idx) ||
                    buf.startsWith(" ALL ", idx)  ||
                    buf.startsWith(")", idx))
                {
                    break;
                }

                val.append(buf.charAt(idx));
                idx++;
            } // endwhile

            // Strips whitespace and one leading and one trailing quote, so "\"My Host\"" becomes
            // My Host.
            val = new StringBuffer(trimValue(val.toString()));

            if (val.length() == 0)
            {
                out.write(nls.getString("ERROR.NO_VALUE")+"\n");
                return null;
            }

            DbColumnData col = new DbColumnData(locale, nls, out);
            // getColumn writes its own error when the token is unknown.
            if (!col.getColumn(attrib.toString()))
                return null;

             // Range operators are allowed only for columns whose allowsGTLT is true; "=" and "!="
             // are accepted for every column.
             if ((op.equals(">") || op.equals(">=") || op.equals("<") || op.equals("<=")) && !col.getColumn().allowsGTLT())
             {
                 out.write(nls.getString("ERROR.BAD_STATEMENT_GTLT")+" "+col.getFullToken()+"\n");
                 return null;
            }

            if (!forceValue)
            {
                // validateColValue returns the stored spelling of a case-insensitive match, so
                // "linux" becomes "Linux" when that is the stored value. Stored numbers are text
                // from Double.toString and similar methods, so for a double column "5" does not
                // match a stored "5.0" unless -f is given.
                String casedValue = col.validateColValue(val.toString());
                if (casedValue == null) {
                    return null;
                } else {
                    val = new StringBuffer(casedValue);
                }
            }

            // The filter value is set exactly once on this new object, which is what
            // createColumnFilter requires.
            col.setFilterValue(val.toString());
            if (!col.createColumnFilter(op))
                return null;

            return col;
        } // processStatement()

        /**
         * Consumes one operator keyword at idx and returns its code: OR 1, AND 2, ALL 3, EACH 4,
         * the same codes printOperator writes back out. The caller has already skipped spaces, so
         * idx sits on the keyword. Unknown text is reported, and NULL_REL is returned.
         */
        private int processRelationship() throws java.io.IOException
        {
            int rel = RelationshipNode.NULL_REL;

            if (buf.startsWith("AND", idx))
            {
                rel = 2;
                idx+=3;
            } else if (buf.startsWith("OR", idx)) {
                rel = 1;
                idx+=2;
            } else if (buf.startsWith("ALL", idx)) {
                // An ALL operator will enforce that each column data selection exists in the
                // same row
                rel = 3;
                idx+=3;
            } else if (buf.startsWith("EACH", idx)) {
                // An EACH operator will enforce that one or more column data selections exist
                // in any row
                rel = 4;
                idx+=4;
            }

            if (rel == RelationshipNode.NULL_REL)
            {
                out.write(nls.getString("ERROR.UNKNOWN_RELATIONSHIP")+" "+buf.substring(idx)+"\n");
            }

            return rel;
        } // processRelationship()

        /**
         * Combines a parsed parenthesised group with the statement built so far. With nothing
         * built yet, the group becomes the statement. A group holding one plain statement, such as
         * "(a=1)", is flattened so its single column joins the current node; any other group is
         * kept as a nested child.
         */
        private RelationshipNode buildRelationship(RelationshipNode newStatement, RelationshipNode statement)
        {
            RelationshipNode rtnStatement = statement;

            if (statement != null)
            {
                // check to see if the statement being added to a node is a strict
                // string of conditional statements or the node contains a nested node
                if (newStatement.relation == RelationshipNode.NULL_REL &&
                    newStatement.children.size() == 0) {
                    // new conditional statement passed in as a node, without
                    // nested hierarchial data
                    DbColumnData data = (DbColumnData) newStatement.columnData.get(0);
                    statement.addData(data);
                } else {
                    statement.addNestedChild(newStatement);
                }
            } else {
                rtnStatement = newStatement;
            }

            return rtnStatement;
        } // buildRelationship(new, old)

        /**
         * Adds a plain statement: the first one starts a new node without an operator, and later
         * ones join the current node's columns.
         */
        private RelationshipNode buildRelationship(DbColumnData data, RelationshipNode statement)
        {
            RelationshipNode rtnStatement = null;

            if (statement == null) {
                // Start a new node holding the data
                rtnStatement = new RelationshipNode(data);
            } else {
                // Add the data to the existing node
                statement.addData(data);
                rtnStatement = statement;
            }

            return rtnStatement;
        } // buildRelationship(data, old)

        /**
         * Applies an operator to the statement so far. The first operator labels the node; a
         * different operator creates a new node of that kind with the old node as its only child.
         * With the default -c, "a=1 AND b=2 AND c=3" first gives AND[a,b]; the second AND wraps
         * that node as a child of a new AND node, which c then joins. With -o, all three stay in
         * one AND node.
         */
        private RelationshipNode buildRelationship(RelationshipNode statement, int relationship)
        {
            RelationshipNode rtnStatement = null;

            if (statement.relation == RelationshipNode.NULL_REL)
            {
                statement.relation = relationship;
                rtnStatement = statement;
            } else if (statement.relation == relationship) {
                // With -o the same relationship continues in the current node; with -c
                // a node holding two statements is nested under a new node, otherwise null is returned.
                if (!this.forceCompatible)
                {
                    rtnStatement = statement;
                } else {
                    int statements = statement.children.size()+statement.columnData.size();
                    if ((statements) == 2)
                    {
                        rtnStatement = new RelationshipNode(relationship);
                        rtnStatement.addNestedChild(statement);
                    }
                }
            } else {
                rtnStatement = new RelationshipNode(relationship);
                rtnStatement.addNestedChild(statement);
            }

            return rtnStatement;
        } // buildRelationship(old, relationship)

        /**
         * Skips only ' ' characters; tabs and other whitespace stay in buf.
         */
        private void clearWhiteSpace()
        {
            while (idx < buf.length() && buf.charAt(idx) == ' ')
            {
                idx++;
            }
        } // clearWhiteSpace()

        /**
         * The two quote checks are independent, so unpaired or mixed quotes are stripped as well:
         * 'abc" becomes abc.
         */
        private String trimValue(String val)
        {
            val = val.trim();
            if (val.length() == 0)
                return val;

            char ch = val.charAt(0);
            if (ch == '"' || ch == '\'')
                val = val.substring(1);

            ch = val.charAt(val.length()-1);
            if (ch == '"' || ch == '\'')
                val = val.substring(0,val.length()-1);

            return val;            
        } // trimValue()
    } // private class StatementParser

    /**
     * Node of the parsed criteria tree. relation is the operator code joining its contents, or
     * NULL_REL for a lone statement; columnData holds plain statements and children holds nested
     * groups. createFilterConstraints flattens the tree into level-numbered constraints, and
     * verifyCriteria checks the rules for row operators.
     */
    private static class RelationshipNode
    {
        /**
         * NULL_REL marks a node without an operator yet; the VERIFY_ values are results of
         * verifyCriteria, with 0 meaning success.
         */
        public static int NULL_REL = -1;
        public static int VERIFY_SUCCESS = 0;
        public static int VERIFY_FAILED_MUL_TABLE_ENTITY_ERR = 1;
        public static int VERIFY_FAILED_MUL_ENTITY_SUPP = 2;
        public static int VERIFY_FAILED_ALL_MIX_ERR = 3;
        public static int VERIFY_FAILED_EACH_MIX_ERR = 4;

        int relation = RelationshipNode.NULL_REL;
        List columnData = new ArrayList(15);
        List children = new ArrayList(15);

        RelationshipNode(DbColumnData data)
        {
            // Add a column of data to a consize node representation
            columnData.add(data);
        } // ctor(data)

        /**
         * Creates an empty node for an operator; buildRelationship then nests the previous node
         * under it.
         */
        RelationshipNode(int relationship)
        {
            relation = relationship;
        } // ctor(relationship)

        public void addData(DbColumnData data)
        {
            columnData.add(data);
        } // addData()

        public void addNestedChild(RelationshipNode child)
        {
            children.add(child);
        } // addNestedChild()

        /**
         * Builds the constraint list for the whole tree. When the root has no operator, or
         * forceCompatible is set, a parent at level "0" with relation code 1 (the code
         * processRelationship gives OR) is added first, and the tree is numbered beneath it.
         * Otherwise the root node itself becomes level "0".
         */
        public TWGFilterConstraints createFilterConstraints(boolean forceCompatible) throws com.syrerio.twg.engine.TWGFilterInitException, com.syrerio.twg.engine.TWGFilterException
        {
            TWGFilterConstraints constraintsDef= new com.syrerio.twg.engine.TWGFilterConstraints();
            TWGFilterConstraint par = null;

            if (this.relation == RelationshipNode.NULL_REL)
            {
                // A root without an operator is expected to hold one statement; the exception is
                // raised only when its column count differs from one and it also has nested
                // children.
                if (this.columnData.size() != 1 && this.children.size() != 0)
                    throw new com.syrerio.twg.engine.TWGFilterException ("createFilterConstraints() tree structure error");

                // Wrap the user's criteria under a top level parent constraint
                par = new com.syrerio.twg.engine.TWGFilterConstraint ("0", 1);
                constraintsDef.addConstraint(par);
                createFilterConstraints(1, "0", this, constraintsDef);
            } else if (forceCompatible) {
                // Wrap the user's criteria under a top level parent constraint
                par = new com.syrerio.twg.engine.TWGFilterConstraint ("0", 1);
                constraintsDef.addConstraint(par);
                createFilterConstraints(1, "0", this, constraintsDef);
            } else {
                // A non-null relationship and force compatible hasn't been specified;
                // this node becomes the top level constraint
                createFilterConstraints(1, null, this, constraintsDef);
            }

            return constraintsDef;
        } // createFilterConstraints()

        // Initial call starts at child 1; a null level makes this node the top level "0"
        static void createFilterConstraints(int child, String level, RelationshipNode node, TWGFilterConstraints constraintsDef) throws com.syrerio.twg.engine.TWGFilterInitException, com.syrerio.twg.engine.TWGFilterException
        {
            // A node with an operator first adds its own parent constraint at a new level and
            // restarts child numbering at 1; its statements take the next numbers, then its
            // children. Unwrapped, a root AND[a,b] with child OR[c,d] gives "0" AND, "0.1" a,
            // "0.2" b, "0.3" OR, "0.3.1" c and "0.3.2" d. Wrapped, the extra parent is "0", and
            // the same tree becomes "0.1" AND, "0.1.1" a and "0.1.3" OR.
            TWGFilterConstraint par = null;

            if (node.relation != RelationshipNode.NULL_REL)
            {
                if (level == null)
                    level = "0";
                else
                    level = level +"."+ child;
                child = 1;
                par = new com.syrerio.twg.engine.TWGFilterConstraint (level, node.relation);
                constraintsDef.addConstraint(par);
            }

            for (int i=0; i<node.columnData.size(); i++)
            {
                DbColumnData data = (DbColumnData) node.columnData.get(i);

                String newlevel = level +"."+ child++;
                String facId = data.getFactoryId();
                TWGDbColumnFilter colFilter = data.getColumnFilter();

                TWGFilterConstraint childConstraint = new TWGFilterConstraint (newlevel, facId, colFilter);
                // Add as child to recursive caller
                constraintsDef.addConstraint(childConstraint);
            }

            for (int i=0; i<node.children.size(); i++)
            {
                RelationshipNode childNode = (RelationshipNode) node.children.get(i);
                // Each nested group takes the next number after the node's own statements, because
                // child was already advanced by the loop above.
                createFilterConstraints(child++, level, childNode, constraintsDef);
            }
        } // createFilterConstraints()

        /**
         * Checks the tree's row operators depth first and returns VERIFY_SUCCESS or the first
         * failure code found.
         */
        public int verifyCriteria()
        {
            return verifyCriteria(this);
        } // verifyCriteria()

        /**
         * ALL and EACH nodes (codes 3 and 4) must hold only plain statements, the first
         * statement's table must allow several rows per object, and every statement must use that
         * same table. Nodes with other operators are not checked themselves, but all their
         * children are.
         */
        static int verifyCriteria(RelationshipNode node)
        {
            // if the current relationship node is a row operator (ALL or EACH)
            if (node.relation == 3 ||
                node.relation == 4)
            {
                if (node.children.size() > 0)
                {
                    // Node contains a nested child, therefore the user tried to implement
                    // some criteria and a comparison operator
                    int err = VERIFY_FAILED_EACH_MIX_ERR;
                    if (node.relation == 3)
                        err = VERIFY_FAILED_ALL_MIX_ERR;
                    return err;
                }

                // Only the first statement's table is tested for multiple-row support; the loop
                // below then requires the other statements to share its table id.
                DbColumnData data = (DbColumnData) node.columnData.get(0);
                // Test to see if the comparison operator is valid for the current table
                if (!data.isMultipleRowsSupported())
                    return VERIFY_FAILED_MUL_ENTITY_SUPP;

                // Get the table from the column
                String tableId = data.getTableId();

                // Get all columns on the same level and verify that they are restricted
                // to the same table.
                for (int i=1; i<node.columnData.size(); i++)
                {
                    data = (DbColumnData) node.columnData.get(i);
                    if (!tableId.equals(data.getTableId()))
                        return VERIFY_FAILED_MUL_TABLE_ENTITY_ERR;
                }
            }

            for (int i=0; i<node.children.size(); i++)
            {
                RelationshipNode childNode = (RelationshipNode) node.children.get(i);
                int code = verifyCriteria(childNode);
                if (code != VERIFY_SUCCESS)
                    return code;
            }

            return VERIFY_SUCCESS;
        } // verifyCriteria

        /**
         * Debug text listing the relation code, each statement's full token and, recursively, each
         * nested node.
         */
        public String toString()
        {
            StringBuffer output = new StringBuffer();
            output.append("Relationship is "+relation+"\n");
            output.append("Contain "+columnData.size()+" columnData members\n");
            for (int i=0; i<columnData.size(); i++)
            {
                DbColumnData data = (DbColumnData) columnData.get(i);
                output.append("     "+data.getFullToken()+"\n");
            }

            output.append("***Contain "+children.size()+" nested members\n");
            for (int i=0; i<children.size(); i++)
            {
                RelationshipNode data = (RelationshipNode) children.get(i);
                output.append(data.toString());
            }

            return output.toString();
        } // toString()
    } // private class RelationshipNode

    /**
     * Turns a saved flat TWGFilterConstraints list back into readable criteria text such as
     * "(PC_INV.T.C = x) AND (...)". pullTreeData finds the depth-0 constraint and the greatest
     * depth, and printNode walks from there by level number. The tree is marked not operational
     * when an input is absent or the list holds no nested constraint.
     */
    static class DynamicGroupTree
    {
        Writer          out             = null;
        ResourceBundle  nlsBundle;
        TWGFilterConstraints  dynGrpDef;

        /**
         * Starts true and is cleared by an absent writer, bundle or constraint list, or by
         * pullTreeData; printTree does nothing while it is false.
         */
        boolean         operational     = true;
        TWGFilterConstraint     top;                             // Tree head node
        Vector          nodes           = null;         // Array of all construction nodes
        int             depth           = 0;
        int             nodeCt          = 0;            // Total node count

        /**
         * Used on its own, this constructor leaves dynGrpDef null and nodes unset.
         */
        public DynamicGroupTree(Writer clientOut, ResourceBundle clientNLSBundle)
        {
            // Testing/Utility constructor
            out = clientOut;
            nlsBundle = clientNLSBundle;

            if ((out == null) || (nlsBundle == null))
            {
                operational = false;
            }
        } // ctor()

        /**
         * Chains to the two-argument constructor so its null checks run first; pullTreeData runs
         * only when everything is present.
         */
        public DynamicGroupTree (TWGFilterConstraints dynGrpDefInp, Writer clientOut, ResourceBundle clientNLSBundle)
        {
            this(clientOut, clientNLSBundle);

            dynGrpDef = dynGrpDefInp;
            if (dynGrpDef == null)
            {
                operational = false;
            }

            if (operational)
            {
                pullTreeData();
            }
        } // ctor()

        public boolean isOperational()
        {
            return operational;
        } // isOperational()

        /**
         * Prints the criteria followed by a newline. A level string that does not parse as numbers
         * stops printing with ERROR.DYN_GRP_TREE, and any partial text already written stays.
         * Returns the operational flag.
         */
        public boolean printTree() throws java.io.IOException
        {
            try {
                if (operational)
                {
                    printNode(top);
                    out.write("\n");
                    out.flush();
                }
            } catch (NumberFormatException e) {
                out.write(nlsBundle.getString("ERROR.DYN_GRP_TREE")+"\n");
            }

            return operational;
        } // printTree()

        /**
         * Prints the children of currNode in level-number order, separated by currNode's own
         * operator. Constraints deeper than the root are enclosed in parentheses, and parent
         * constraints recurse.
         */
        void printNode (TWGFilterConstraint currNode)
        throws NumberFormatException, java.io.IOException
        {
            int currChildNum = 0;
            TWGFilterConstraint childNode = getNextNode(currNode, currChildNum);

            if (currNode.getDepth() > 0)
            {
                // This parent object is nested, write open paren
                out.write("(");
            }

            while (childNode != null)
            {
                // currChildNum is still 0 before the first child is printed, so no operator comes
                // before that child.
                if (currChildNum > 0)
                {
                    // this condition ensures that operators are only written
                    // between constraints
                    printOperator(currNode);
                }

                if (childNode.isParent())
                {
                    // recursively follow this path
                    printNode(childNode);
                } else {
                    printConstraint(childNode);
                }

                // After each child the search resumes from its number plus one, so gaps in the
                // numbering are skipped: children "0.1" and "0.3" are both printed.
                currChildNum = getChildNum(childNode);
                childNode = getNextNode(currNode, currChildNum+1);
            }

            if (currNode.getDepth() > 0)
            {
                // write close paren
                out.write(")");
            }
        } // printNode()

        /**
         * Scans every constraint at depth parent.getDepth() + 1 and returns the one whose final
         * level number is smallest while still at or above currChildPos, or null when none
         * remains. Each call costs one pass over the whole list.
         */
        TWGFilterConstraint getNextNode (TWGFilterConstraint parent, int currChildPos)
        throws NumberFormatException
        {
            TWGFilterConstraint matchNode = null;
            int searchDepth = parent.getDepth() + 1;
            int bestMatchPos = Integer.MAX_VALUE;

            for (int i=0; i<nodeCt; i++)
            {
                TWGFilterConstraint idxPos = (TWGFilterConstraint)nodes.get (i);
                int idxNum = getChildNum (idxPos);
                if (idxPos.getDepth() == searchDepth && idxNum >= currChildPos && idxNum < bestMatchPos)
                {
                    bestMatchPos = idxNum;
                    matchNode = idxPos;
                }
            }

            return matchNode;
        } // getNextNode()

        /**
         * Returns the last dot-separated part of the level as a number: "0.3.2" gives 2 and "0"
         * gives 0.
         */
        int getChildNum (TWGFilterConstraint node)
        throws NumberFormatException
        {
            String lev = node.getLevel();
            int begin = lev.lastIndexOf ('.');

            if (begin == -1)
            {
                return Integer.parseInt (lev);
            } else {
                return Integer.parseInt(lev.substring (begin+1, lev.length()));
            }
        } // getChildNum()

        /**
         * Writes one leaf as "(factory.column op value)", with the factory shortened by
         * getFactoryTokenShortcut; several values are written between braces.
         */
        void printConstraint(TWGFilterConstraint node)
        throws java.io.IOException
        {
            TWGDbColumnFilter columnFil = node.getColumnFilter();

            out.write("(");
            out.write ( DbColumnData.getFactoryTokenShortcut(node.getFactoryId())+"." );
            out.write (columnFil.getColumnFullName()+" ");
            out.write (columnFil.getOperator()+" ");
            Vector dataValues = columnFil.getValuesAsObject();

            if ( dataValues.size() == 0)
            {
                out.write (nlsBundle.getString("UNKNOWN"));
            } else if (dataValues.size() == 1) {
                out.write( dataValues.get(0).toString().trim() );
            } else {
                out.write("{ ");
                for ( int i = 0; i < dataValues.size(); i++)
                    out.write ((dataValues.get(i)).toString().trim() );
                out.write("} ");
            }
            out.write(")");
        } // printConstraint()

        /**
         * Operator codes map to the same keywords that processRelationship reads, with spaces on
         * both sides.
         */
        void printOperator(TWGFilterConstraint node)
        throws java.io.IOException
        {
            String op;
            switch (node.getOperator())
            {
                case 2:
                    op = " AND ";
                    break;
                case 1:
                    op = " OR ";
                    break;
                case 3:
                    op = " ALL ";
                    break;
                case 4:
                    op = " EACH ";
                    break;
                default:
                    // Unknown operator
                    op = " ? ";
                    break;
            }

            out.write(op);
        } // printOperator()

        /**
         * Reads all constraints and records the depth-0 one as top along with the greatest depth;
         * if several constraints have depth 0, the last one read wins.
         */
        void pullTreeData()
        {
            nodes = dynGrpDef.getConstraints();
            nodeCt = nodes.size();
            depth = 0;

            for (int i=0; i<nodeCt; i++)
            {
                TWGFilterConstraint curr = (TWGFilterConstraint)nodes.get (i);

                if (curr.getDepth() == 0)
                    top = curr;
                if (curr.getDepth() > depth)
                    depth = curr.getDepth();
            }

            // A greatest depth of 0 means there is only a root and nothing to print.
            if (top == null || nodeCt == 0 || depth == 0)
            {
                operational = false;
            }
        } // pullTreeData()
    } // private class DynamicGroupTree

    /**
     * Holds one inventory column chosen by factory, table and column. When built for a filter, it
     * also holds the user's value and the TWGDbColumnFilter made from it. getColumn resolves a
     * typed token, getCurrentColumnValueList fetches the stored values into a sorted set, and the
     * print methods write the column in each reporting layout.
     */
    static class DbColumnData
    {
        // Inventory factory ids and their shortcut names
        private static final String[][] InventoryFacTokens= { {"com.syrerio.twg.inventory", "PC_INV"},
                                                               {"com.syrerio.twg.inventory.tic", "UNIX_INV"}
                                                             };

        Writer  out         = null;
        Locale  locale      = null;
        ResourceBundle  nlsBundle;

        /**
         * facID is the full factory id used for lookups and constraints; facID_Disp is its
         * shortcut from getFactoryTokenShortcut, used in printed tokens.
         */
        String  facID       = null;         // Internal Factory String ID
        String  facID_Disp  = null;         // Factory token shortcut
        String facDisp      = null;         // External Factory Description
        String  tableID     = null;         // Internal Table String ID
        String  tableDisp   = null;         // External Table Description
        boolean tableSupportsMulRows = false;   // Supports multiple rows/mo
        TWGDbColumn column  = null;         // Represents a unique filter column
        /**
         * Stored values as strings in TreeSet order; null until a fetch succeeds, and null again
         * after a failed fetch.
         */
        SortedSet values    = null;
        TWGDbColumnFilter columnFilter  = null;     // Filter requests for this column
        /**
         * Only the first entry is used, and createColumnFilter insists on exactly one.
         */
        List filterValues = new ArrayList(5);   // Filter selected values for this column

        public DbColumnData(Locale clientLocale, ResourceBundle clientNLS, Writer clientOut)
        {
            out = clientOut;
            locale = clientLocale;
            nlsBundle = clientNLS;
        } // ctor()

        public String getFactoryId()
        {
            return facID;
        } // getFactoryID()

        public String getFactoryDisplayName()
        {
             return facDisp;
        } // getFactoryDisplayName()

        public String getTableId()
        {
            return tableID;
        } // getTableID()

        public String getTableDisplayName()
        {
            return tableDisp;
        } // getTableDisplayName()

        /**
         * Builds the dotted form that getColumn accepts back: the factory shortcut, the table
         * token and the column token.
         */
        public String getFullToken()
        {
            return facID_Disp+"."+tableID+"."+column.getTokenColumnName();
        } // getFullToken()

        public String getRealColumnName()
        {
            return column.getRealColumnName();
        } // getRealColumnName

        public int getColumnDataType()
        {
            return column.getColumnType();
        } // getColumnDataType()

        public TWGDbColumn getColumn()
        {
            return column;
        } // getColumn()

        public TWGDbColumnFilter getColumnFilter()
        {
            return columnFilter;
        } // getColumnFilter()

        public void setFactoryInfo(TWGFilterFactoryInfo filterFactoryInfo)
        {
            setFactoryInfo(filterFactoryInfo.getId(), filterFactoryInfo.getDisplayName());
        } // setFactoryInfo()

        /**
         * Stores the full id and the display name, and derives the shortcut that is printed.
         */
        public void setFactoryInfo(String token, String displayName)
        {
            facID = token;
            facDisp = displayName;

            facID_Disp = getFactoryTokenShortcut(token);
        } // setFactoryInfo()

        /**
         * Maps the two known inventory factory ids to their shortcuts, ignoring case, so
         * "com.syrerio.twg.inventory.tic" gives "UNIX_INV". Any other id is returned unchanged.
         */
        public static String getFactoryTokenShortcut(String facToken)
        {
            String rtnToken;

            if (facToken.equalsIgnoreCase(InventoryFacTokens[0][0]))
            {
                rtnToken = InventoryFacTokens[0][1];
            } else if (facToken.equalsIgnoreCase(InventoryFacTokens[1][0])){
                rtnToken = InventoryFacTokens[1][1];
            } else {
                rtnToken = facToken;
            }

            return rtnToken;
        } // getFactoryTokenShortcut()

        public void setTableInfo(TWGFilterFactoryTableInfo tableInfo)
        {
            tableID = tableInfo.getTokenName();
            tableDisp = tableInfo.getDisplayName();
            tableSupportsMulRows = tableInfo.hasMultipleRowsPerMO();
        } // setTableInfo()

        public boolean isMultipleRowsSupported()
        {
            return tableSupportsMulRows;
        } // isMultipleRowsSupported()

        public void setColumn(TWGDbColumn col)
        {
            column = col;
        } // setColumn()

        public void setFilterValue(String val)
        {
            filterValues.add(val);
        } // setFilterValue()

        /**
         * This method parses and verifies a string-based identifier
         * representing a database column.
         *
         * @params id
         *             - represents all tokens describing a unique column
         *
         * @return pID
         *             -  a three place array of strings describing
         *                identifier
         *          or
         *             - null if no token data is found.
         */
        String[] parseInventoryIdentifier(String id)
        {
            // StringTokenizer drops empty tokens, so "PC_INV..T.C" still counts as three tokens.
            StringTokenizer st = new StringTokenizer(id, ".");
            int TokCt = st.countTokens();
            if (TokCt < 3)
                return null;

            String[] pID= new String[3];
            // All leading tokens form the factory id, since factory ids may contain '.' themselves
            try {
                pID[0] =  st.nextToken();
                // The last two tokens are always the table and the column, and every token before
                // them joins back into the factory id. For "com.syrerio.twg.inventory.T.C" this
                // gives a factory of "com.syrerio.twg.inventory", a table of "T" and a column of
                // "C".
                for (int i=1; i<TokCt-2; i++)
                    pID[0] += "."+st.nextToken();
                pID[1] = st.nextToken();
                pID[2] = st.nextToken();

                // Shortcuts are mapped back to full ids ignoring case, so "pc_inv.T.C" gives the
                // factory "com.syrerio.twg.inventory".
                if (pID[0].equalsIgnoreCase(InventoryFacTokens[0][1]))
                {
                    pID[0] = InventoryFacTokens[0][0];
                } else if (pID[0].equalsIgnoreCase(InventoryFacTokens[1][1])) {
                    pID[0] = InventoryFacTokens[1][0];
                }

            } catch (NoSuchElementException ex) {
                pID = null;
            }

            return pID;
        } // parseInventoryIdentifier()

        /**
         * Resolves a token into factory, table and column, filling this object's fields step by
         * step. Returns false after writing ERROR.BAD_DBVAL for a malformed token or an unknown
         * factory, or ERROR.BAD_PARAM for an unknown table or column. Fields set before a failure
         * stay set.
         */
        public boolean getColumn(String id) throws java.io.IOException
        {
            String[] parsedId = parseInventoryIdentifier(id);

            if (parsedId == null)
            {
                // Factory Token not received correctly
                out.write(nlsBundle.getString("ERROR.BAD_DBVAL")+" "+id+"\n");
                return false;
            }

            TWGFilterFactory factory = TWGFilterFactory.findByIdString(parsedId[0]);
            if (factory == null)
            {
                out.write(nlsBundle.getString("ERROR.BAD_DBVAL")+" "+id+"\n");
                return false;
            }

            setFactoryInfo(parsedId[0], factory.getDisplayName(locale));

            // Now search the factory to determine the table id portion of the token.
            TWGFilterFactoryTableInfo table = null;
            try {
                table = factory.getTableInfo(parsedId[1], locale);
                // Did the the factory table information return?
                setTableInfo(table);
            } catch (TWGDbException ex)
            {
                out.write(nlsBundle.getString("ERROR.BAD_PARAM")+" "+parsedId[1]+"\n");
                return false;
            }

            TWGDbColumn column = table.getColumnInfo(parsedId[2]);

            if (column == null)
            {
                out.write(nlsBundle.getString("ERROR.BAD_PARAM")+" "+parsedId[2]+"\n");
                return false;
            }

            setColumn(column);

            return true;
        } // getColumn()

        /**
         * Asks the database query service for every stored value of this column and converts the
         * reply to a sorted set of strings. values is cleared first, so a failed query leaves null
         * rather than an older list. Any exception is logged and reported as false.
         */
        public boolean getCurrentColumnValueList()
        {
            values = null;
            try
            {
                Object valueBlob = null;
                Command queryCmd = new Command (131082L);

                queryCmd.SetDestinationAddress( "TWGDbQuery" );
                queryCmd.SetTimeOut( 90000 );
                // The input parameters go in this order: the real column name, the table id, then
                // the client locale.
                queryCmd.AddObjectAsInputParm( getRealColumnName() );
                queryCmd.AddObjectAsInputParm( this.tableID );

                //Add locale here for NLS support
                queryCmd.AddObjectAsInputParm( this.locale );

                com.syrerio.twg.engine.cli.CliService.getServiceNode().SendCommand(queryCmd);
                // Output parameter 0 is read only when the return code is zero.
                if ( queryCmd.ReturnCode() == 0 )
                {
                    valueBlob = queryCmd.GetObjectFromOutputParm( 0 );
                    this.values = this.retrieveObjectData (valueBlob, getColumnDataType());
                }
            } catch (Exception e)
            {
                com.syrerio.twg.log.TWGRas.error(4L, "ServerCli.getCurrentColumnValueList() " + e);
            }

            if (values == null)
                return false;

            return true;
        } // getCurrentColumnValueList()

        /**
         * Converts a reply to strings in a TreeSet, so values are deduplicated and sorted as text:
         * 9, 10 and 2 come out as "10", "2", "9". A Vector reply contributes its first element,
         * and an empty Vector gives null. A reply whose class does not fit the column type gives
         * an empty set, and an unknown type is logged and also gives an empty set.
         */
        SortedSet retrieveObjectData (Object valueBlob, int  dataType) throws java.io.IOException
        {
            // Each supported data type is converted to strings and placed into
            // an ordered set.
            if (valueBlob instanceof Vector)
            {
                if ((((Vector) valueBlob).size()) <= 0)
                    return null;
                valueBlob = ((Vector)valueBlob).get(0);
            }

            SortedSet set = new java.util.TreeSet();
            switch (dataType)
            {
                case 4: // type int
                    {
                        if (valueBlob instanceof com.syrerio.twg.libs.IntValueSet)
                        {
                            com.syrerio.twg.libs.IntValueSet data = (com.syrerio.twg.libs.IntValueSet) valueBlob;
                            for (int i=0; i<data.Length(); i++)
                            {
                                set.add(Integer.toString(data.GetValue(i)));
                            }
                        }
                    } break;
                case 5: // type short
                    {
                        if (valueBlob instanceof com.syrerio.twg.libs.ShortValueSet)
                        {
                            com.syrerio.twg.libs.ShortValueSet data = (com.syrerio.twg.libs.ShortValueSet) valueBlob;
                            for (int i=0; i<data.Length(); i++)
                            {
                                set.add(Short.toString(data.GetValue(i)));
                            }
                        }
                    } break;
                case 1: // type string
                    /*!*FALL THROUGH*!*/
                case 12: // type string
                    {
                        if (valueBlob instanceof com.syrerio.twg.libs.TWGStringArray)
                        {
                            com.syrerio.twg.libs.TWGStringArray data = (com.syrerio.twg.libs.TWGStringArray) valueBlob;
                            for (int i=0; i<data.getLength(); i++)
                            {
                                set.add(data.getValueAt(i));
                            }
                        }
                    } break;
                case 8: // type double
                    {
                        if (valueBlob instanceof com.syrerio.twg.libs.DoubleValueSet)
                        {
                            com.syrerio.twg.libs.DoubleValueSet data = (com.syrerio.twg.libs.DoubleValueSet) valueBlob;
                            for (int i=0; i<data.Length(); i++)
                            {
                                set.add(Double.toString(data.GetValue(i)));
                            }
                        }
                    } break;
                case 7: // type float
                    {
                        if (valueBlob instanceof com.syrerio.twg.libs.FloatValueSet)
                        {
                            com.syrerio.twg.libs.FloatValueSet data = (com.syrerio.twg.libs.FloatValueSet) valueBlob;
                            for (int i=0; i<data.Length(); i++)
                            {
                                set.add(Float.toString(data.GetValue(i)));
                            }
                        }
                    } break;
                case 91: // type long
                    {
                        if (valueBlob instanceof com.syrerio.twg.libs.LongValueSet)
                        {
                            com.syrerio.twg.libs.LongValueSet data = (com.syrerio.twg.libs.LongValueSet) valueBlob;
                            for (int i=0; i<data.Length(); i++)
                            {
                                set.add(Long.toString(data.GetValue(i)));
                            }
                        }
                    } break;
                case 101: // type long
                    {
                        if (valueBlob instanceof com.syrerio.twg.libs.LongValueSet)
                        {
                            com.syrerio.twg.libs.LongValueSet data = (com.syrerio.twg.libs.LongValueSet) valueBlob;
                            for (int i=0; i<data.Length(); i++)
                            {
                                set.add(Long.toString(data.GetValue(i)));
                            }
                        }
                    } break;
                default :
                    {
                        com.syrerio.twg.log.TWGRas.debug(4L, "ServerCli.retrieveObjectData() didn't reconize dataType "+dataType);
                    }
            }

            return set;
        } // retrieveObjectData()

        /**
         * Returns the stored spelling of val, fetching the values on first use. An exact match
         * returns val itself; otherwise the first case-insensitive match in sorted order is
         * returned. No match, or no values, writes an error and returns null.
         */
        public String validateColValue(String val) throws java.io.IOException
        {
            if (values == null && !this.getCurrentColumnValueList())
            {
                out.write(nlsBundle.getString("ERROR.COL_VAL_RTV")+" "+getFullToken()+"\n");
                return null;
            }

            if (values.contains(val))
            {
                return val;
            } else {
                Iterator it = values.iterator();
                while (it.hasNext())
                {
                    String curVal = (String) it.next();
                    if (curVal.equalsIgnoreCase(val))
                    {
                        return curVal;
                    }
                }
            }

            out.write(nlsBundle.getString("ERROR.COL_VALIDATION")+" "+getFullToken()+" = "+val+"\n");
            return null;
        } // validateColValue()

        /**
         * Needs exactly one filter value. A value that does not parse as the column's number type
         * gives ERROR.COL_VAL_TYPE, for example "abc" for an int column when -f skipped
         * validation.
         */
        public boolean createColumnFilter(String op) throws java.io.IOException
        {
            if (filterValues.size() != 1)
            {
                out.write(nlsBundle.getString("ERROR.COL_VAL_COUNT")+"\n");
                return false;
            }

            try {
                buildColumnFilter(op);
                return true;
            } catch (NumberFormatException ex) {
                out.write(nlsBundle.getString("ERROR.COL_VAL_TYPE")+"\n");
                return false;
            } catch (TWGDbException ex) {
                TWGRas.error(4L, ex.toString());
                out.write(nlsBundle.getString("ERROR.DEFAULT")+" "+ex+"\n");
                return false;
            }
        } // createColumnFilter()

        /**
         * Picks the filter class from the column's data type and parses the single value into that
         * type before adding it to the filter.
         */
        boolean buildColumnFilter(String op) throws NumberFormatException, com.syrerio.twg.engine.TWGDbException
        {
            String colID = column.getTokenColumnName();

            // Convert the user supplied value to the column's data type
            // and build the matching column filter.
            switch (getColumnDataType())
            {
                case 4: // type int
                    {
                        columnFilter = new TWGDbIntegerColumnFilter(tableID, colID, op);
                        int ival = Integer.parseInt((String)filterValues.get(0));
                        ((TWGDbIntegerColumnFilter) columnFilter).addColumnValue(ival);
                    } break;
                case 5: // type short
                    {
                        columnFilter = new TWGDbShortColumnFilter(tableID, colID, op);
                        short shval = Short.parseShort((String)filterValues.get(0));
                        ((TWGDbShortColumnFilter) columnFilter).addColumnValue(shval);
                    } break;
                case 1: // type string
                    /*!*FALL THROUGH*!*/
                case 12: // type string
                    {
                        columnFilter = new TWGDbStringColumnFilter(tableID, colID, op);
                        String sval = (String)filterValues.get(0);
                        ((TWGDbStringColumnFilter) columnFilter).addColumnValue(sval);
                    } break;
                case 8: // type double
                    {
                        columnFilter = new TWGDbDoubleColumnFilter(tableID, colID, op);
                        double dval = Double.parseDouble((String)filterValues.get(0));
                        ((TWGDbDoubleColumnFilter) columnFilter).addColumnValue(dval);
                    } break;
                case 7: // type float
                    {
                        columnFilter = new TWGDbFloatColumnFilter(tableID, colID, op);
                        float fval = Float.parseFloat((String)filterValues.get(0));
                        ((TWGDbFloatColumnFilter) columnFilter).addColumnValue(fval);
                    } break;
                case 91: // type long
                    {
                        columnFilter = new TWGDbLongColumnFilter(tableID, colID, op);
                        long lval = Long.parseLong((String)filterValues.get(0));
                        ((TWGDbLongColumnFilter) columnFilter).addColumnValue(lval);
                    } break;
                case 101: // type long
                    {
                        columnFilter = new TWGDbLongColumnFilter(tableID, colID, op);
                        long lval = Long.parseLong((String)filterValues.get(0));
                        ((TWGDbLongColumnFilter) columnFilter).addColumnValue(lval);
                    } break;
            }

            return true;
        } // buildColumnFilter()

        /**
         * Layout 2 prints the token followed by the quoted "factory/table/column" display path,
         * and layout 1 prints the token alone. Any other layout prints a labelled block that ends
         * with the flags for multiple rows, equality (always true) and range comparison.
         */
        public void printColumn(int reportingType) throws java.io.IOException
        {
            if (reportingType == 2)
            {
                out.write(getFullToken()+"  ");
                out.write(("\""+facDisp)+"/"+tableDisp+"/"+column.getDisplayName()+"\"\n");
            } else if (reportingType == 1)	{
                out.write(getFullToken()+"\n");
            } else {
                out.write(nlsBundle.getString("LISTING.DATABASE")+facDisp+"\n");
                out.write(nlsBundle.getString("LISTING.TABLE")+tableDisp+"\n");
                out.write(nlsBundle.getString("LISTING.COLUMN")+column.getDisplayName()+"\n");

                out.write(nlsBundle.getString("LISTING.TOKEN"));
                out.write("\""+getFullToken()+"\"\n");

                try {
                    // The column type label comes from COLTYPE.<type>; a type without a key falls
                    // back to the unknown label.
                    out.write(nlsBundle.getString("LISTING.COLTYPE")+nlsBundle.getString("COLTYPE."+column.getColumnType())+"\n");
                } catch (MissingResourceException ex) {
                    out.write(nlsBundle.getString("LISTING.COLTYPE")+nlsBundle.getString("ATTRIB.UNKNOWN")+"\n");
                }

                out.write(nlsBundle.getString("LISTING.MUL_ENTITY"));
                if (tableSupportsMulRows)
                {
                    out.write(nlsBundle.getString("BOOLEAN_TRUE")+"\n");
                } else {
                    out.write(nlsBundle.getString("BOOLEAN_FALSE")+"\n");
                }

                out.write(nlsBundle.getString("LISTING.EQ"));
                out.write(nlsBundle.getString("BOOLEAN_TRUE")+"\n");

                out.write(nlsBundle.getString("LISTING.GTLH"));
                if (column.allowsGTLT())
                {
                    out.write(nlsBundle.getString("BOOLEAN_TRUE")+"\n");
                } else {
                    out.write(nlsBundle.getString("BOOLEAN_FALSE")+"\n");
                }
            } // endIf NonVerboseReporting

        } // printColumn()

        /**
         * Writes each stored value in quotes: space-separated on one line for layouts below 3, and
         * one per line under a heading otherwise. An empty or unfetched set prints NO_VALUES.
         */
        public void printValues(int reportingType) throws java.io.IOException
        {
            String sep = null;

            if (this.values == null || this.values.size() == 0)
            {
                out.write(nlsBundle.getString("NO_VALUES")+"\n");
                return;
            }

            if (reportingType < 3)
            {
                sep = " ";
            } else {
                sep = "\n";
                out.write(nlsBundle.getString("LISTING.COLVALS")+"\n");
            }

            Iterator it = this.values.iterator();
            while (it.hasNext())
            {
                String curVal = (String) it.next();

                out.write("\""+curVal+"\""+sep);
            }

            if (reportingType < 3)
                out.write("\n");
        } // printValues()
    } // private class DbColumnData

    /**
     * Group operations on TWGFilter objects, used by the commands. Methods return SUCCESS (1) or
     * one of the negative codes below. The static-group updates return one code per requested
     * system, and rc[0] is overwritten with a group-level code when the group itself cannot be
     * used.
     */
    public static class GroupFacility {
        public static final int GENERAL_FAILURE = -1;
        public static final int CREATION_FAILED = -2;
        public static final int GRP_NOT_FOUND   = -3;
        public static final int GRP_NOT_STATIC  = -4;
        public static final int GRP_INVALID_ID  = -5;
        public static final int SYS_NOT_IN_GRP  = -6;
        public static final int SYS_NOT_FOUND   = -7;
        public static final int SYS_TYPE_INVALID= -8;
        public static final int GRP_UNDELETEABLE= -9;
        public static final int DELETE_FAILED   = -10;
        public static final int SUCCESS         = 1; // indicates a successful result
        /**
         * Selectors for getGroups, separate from the result codes even though STATIC_GRPS and
         * SUCCESS share the value 1.
         */
        public static final int STATIC_GRPS  = 1;
        public static final int DYNAMIC_GRPS = 2;
        public static final int ALL_GRPS     = 3;

        /**
         * Saves a new filter whose parameters hold an empty set of system ids; filter or save
         * exceptions are logged and return CREATION_FAILED.
         */
        public static int createStaticGroup(String name)
        {
            int rc = CREATION_FAILED;

            try {
                TWGFilterParms fp = new TWGFilterParms(name, new IntValueSet());
                TWGFilter filterObject = new TWGFilter(fp);

                filterObject.save();
                rc = SUCCESS;
            } catch (com.syrerio.twg.engine.TWGFilterException ex) {
                TWGRas.error(4L, "GroupFacility.createStaticGroup "+ex);
            } catch (TWGPersistentObjectSaveException ex) {
                TWGRas.error(4L, "GroupFacility.createStaticGroup "+ex);
            }

            return rc;
        } // createStaticGroup()

        /**
         * Adds systems by calling updateStaticGroup with action type 2.
         */
        public static int[] addSystemsToStaticGroup(long gid, long[] oids)
        {
            return updateStaticGroup(gid, oids, 2);
        } // addSystemsToStaticGroup()

        /**
         * Replaces the membership by calling updateStaticGroup with action type 1, the same value
         * removeSystemsFromStaticGroup uses to write back the reduced list.
         */
        public static int[] replaceStaticGroupSystems(long gid, long[] oids)
        {
            return updateStaticGroup(gid, oids, 1);
        } // replaceStaticGroupSystems()

        /**
         * Resolves the group and checks that it is a static filter. Each system is then recorded
         * as SUCCESS, SYS_NOT_FOUND or SYS_TYPE_INVALID, and the accepted persistent ids are
         * applied with the given action type. The parameters are applied and saved however many
         * ids were accepted. On a group-level failure only rc[0] is set, and the other entries
         * stay 0.
         */
        private static int[] updateStaticGroup(long gid, long[] oids, int actionType)
        {
            // Returned rc values are as follows:
            //   >=1 for success in adding each original moid
            //   <1  for failure of adding each original moid
            int[] rc = new int[oids.length];

            try {
                TWGObject obj = TWGObject.FindObject(gid);

                if (obj == null)
                {
                    rc[0] = GRP_NOT_FOUND;
                    return rc;
                } else if (!(obj instanceof TWGFilter)) {
                    rc[0] = GRP_INVALID_ID;
                    return rc;
                }

                TWGFilter filter = (TWGFilter) obj;
                if (!filter.isStatic())
                {
                    rc[0] = GRP_NOT_STATIC;
                    return rc;
                }

                IntValueSet sysIds = new IntValueSet(oids.length);
                for (int i=0; i<oids.length; i++)
                {
                    TWGObject mo = TWGObject.FindObject(oids[i]);
                    if (mo == null)
                    {
                        rc[i] = SYS_NOT_FOUND;
                    } else if (!(mo instanceof TWGManagedObject)) {
                        rc[i] = SYS_TYPE_INVALID;
                    } else {
                        // The set holds persistent ids derived from the object ids, not the full
                        // ids themselves.
                        sysIds.InsertValue(TWGPersistentObject.toPersistID(oids[i]));
                        rc[i] = SUCCESS;
                    }
                }

                TWGFilterParms fp = new TWGFilterParms(filter.getName(), sysIds, actionType);

                filter.changeParms(fp);
                filter.save();
            } catch (com.syrerio.twg.engine.TWGFilterException ex) {
                TWGRas.error(4L, "GroupFacility.addSystemtoStaticGrp "+ex);
                rc[0] = GENERAL_FAILURE;
            } catch (TWGPersistentObjectSaveException ex) {
                TWGRas.error(4L, "GroupFacility.addSystemtoStaticGrp "+ex);
                rc[0] = GENERAL_FAILURE;
            }

            return rc;
        } // updateStaticGroup()

        /**
         * Reads the group's current members, removes each requested system that is present, and
         * writes the remaining list back as a replacement. A system named twice is removed once,
         * and its second entry reports SYS_NOT_IN_GRP.
         */
        public static int[] removeSystemsFromStaticGroup(long gid, long[] moids)
        {
            int[] rc = new int[moids.length];

            try {
                TWGObject obj = TWGObject.FindObject(gid);

                if (obj == null)
                {
                    rc[0] = GRP_NOT_FOUND;
                    return rc;
                } else if (!(obj instanceof TWGFilter)) {
                    rc[0] = GRP_INVALID_ID;
                    return rc;
                }

                TWGFilter filter = (TWGFilter) obj;
                if (!filter.isStatic())
                {
                    rc[0] = GRP_NOT_STATIC;
                    return rc;
                }

                // Get all current systems in this group
                List currSysLst = new ArrayList(200);
                // rc[0] holds the member-lookup result only until the loop below overwrites it
                // with the first system's status.
                rc[0] = GroupFacility.getGroupMembers(filter.ObjectID(), currSysLst);
                if (rc[0] != SUCCESS) return rc;

                // Convert list of managed object ID longs to persistent ID integers
                IntValueSet newSysIdLst = new IntValueSet(currSysLst.size());
                for (int i=0; i<currSysLst.size(); i++)
                {
                    int pid = TWGPersistentObject.toPersistID(((TWGObject)currSysLst.get(i)).ObjectID());
                    newSysIdLst.unsortedInsertValue(pid);
                }

                // The inserts above skip ordering; the set is sorted once, before the lookups and
                // removals.
                newSysIdLst.sortValues();

                // Loop through candidates for removal and test to see if they currently exist in the static group,
                // if so, remove them.
                for (int i=0; i<moids.length; i++)
                {
                    int delPid = TWGPersistentObject.toPersistID(moids[i]);
                    if (newSysIdLst.containsValue(delPid))
                    {
                        newSysIdLst.RemoveValue(delPid);
                        rc[i] = SUCCESS;
                    } else {
                        rc[i] = SYS_NOT_IN_GRP;
                    }
                }

                // Replace the group's systems with the remaining list
                TWGFilterParms fp = new TWGFilterParms(filter.getName(), newSysIdLst, 1);

                filter.changeParms(fp);
                filter.save();
            } catch (InvalidObjectIDException ex) {
                TWGRas.error(4L, "GroupFacility.addSystemtoStaticGrp "+ex);
                rc[0] = GENERAL_FAILURE;
            } catch (com.syrerio.twg.engine.TWGFilterException ex) {
                TWGRas.error(4L, "GroupFacility.addSystemtoStaticGrp "+ex);
                rc[0] = GENERAL_FAILURE;
            } catch (TWGPersistentObjectSaveException ex) {
                TWGRas.error(4L, "GroupFacility.addSystemtoStaticGrp "+ex);
                rc[0] = GENERAL_FAILURE;
            }

            return rc;
        } // removeSystemsFromStaticGroup()

        /**
         * Returns all filters of the requested kind, skipping filters of type none. An unknown
         * selector returns an empty list, and a class-lookup failure is logged and also returns an
         * empty list.
         */
        public static List getGroups(int types)
        {
            List lst = new ArrayList(50);

            try {
                Enumeration objs = TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGFilter"));
                while (objs.hasMoreElements())
                {
                    TWGFilter filter = (TWGFilter) objs.nextElement();

                    if (filter.isNone())
                    {
                        // skip filters of type none
                        continue;
                    } else if (types == STATIC_GRPS && filter.isStatic())
                    {
                        lst.add(filter);
                    } else if (types == DYNAMIC_GRPS && filter.isFunctional())
                    {
                        lst.add(filter);
                    } else if (types == ALL_GRPS)
                    {
                        lst.add(filter);
                    }
                }
            } catch (ClassNotFoundException ex) {
                TWGRas.error(4L, "GroupFacility.getGroups "+ex);
            }

            return lst;
        } // getGroups()

        /**
         * Returns the object only when it is a TWGFilter; unknown ids and other kinds of object
         * both give null.
         */
        public static TWGFilter getGroup(long gid)
        {
            TWGObject obj = TWGObject.FindObject(gid);

            if (obj != null && obj instanceof TWGFilter)
            {
                return (TWGFilter) obj;
            }

            return null;
        } // getGroup()

        /**
         * Appends the group's managed objects to outputMembers without clearing the list first.
         * The filter's cached set is used when it is valid; otherwise every managed object id is
         * run through the filter to work out membership. Ids that no longer resolve are skipped.
         * Any exception is logged and returns GENERAL_FAILURE, and members already appended stay
         * in the list.
         */
        public static int getGroupMembers(long gid, List outputMembers)
        {
            // Adds the managed objects belonging to the group to outputMembers.
            int rc = SUCCESS;

            try {
                TWGObject obj = TWGObject.FindObject(gid);

                if (obj == null)
                {
                    rc = GRP_NOT_FOUND;
                    return rc;
                } else if (!(obj instanceof TWGFilter)) {
                    rc = GRP_INVALID_ID;
                    return rc;
                }

                TWGFilter filter = (TWGFilter) obj;

                com.syrerio.twg.engine.TWGManagedObjectSet mos = filter.getManagedObjectSet();

                IntValueSet grpset;

                if ( filter.isManagedObjectSetValid()  && mos != null) {
                    int moids[] = mos.getMoids();

                    grpset = new IntValueSet( moids, 0, moids.length );
                } else {
                    int objs[] = TWGManagedObject.getAllManagedObjectIDs();
                    IntValueSet full_mo_set = new IntValueSet(objs, 0, objs.length);
                    grpset = new IntValueSet();

                    filter.processNewChangedManagedObjects(full_mo_set,grpset);
                }


                for (int i=0; i<grpset.Length(); i++)
                {
                    TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(grpset.GetValue(i));
                    if (mo != null)
                    {
                        outputMembers.add(mo);
                    }
                }
            } catch (Exception ex) {
                TWGRas.error(4L, "GroupFacility.getGroups ", ex);
                rc = GENERAL_FAILURE;
            }

            return rc;
        } // getGroupMembers()

        /**
         * Destroys the group only when it allows deletion from the console; otherwise the result
         * is GRP_UNDELETEABLE, and a failed destroy gives DELETE_FAILED.
         */
        public static int deleteGroup(long gid)
        {
            int rc = SUCCESS;

            try {
                TWGObject obj = TWGObject.FindObject(gid);

                if (obj == null)
                {
                    rc = GRP_NOT_FOUND;
                    return rc;
                } else if (!(obj instanceof TWGFilter)) {
                    rc = GRP_INVALID_ID;
                    return rc;
                }

                // Only groups that can be deleted from the console are destroyed
                TWGFilter filter = (TWGFilter) obj;
                if (filter.isConsoleDeletable())
                {
                    filter.Destroy();
                } else {
                    rc = GRP_UNDELETEABLE;
                }
            } catch (com.syrerio.twg.engine.TWGObjectDestroyException ex) {
                rc = DELETE_FAILED;
            }

            return rc;
        } // deleteGroup()
    } // GroupFacility
} // ServerCli
