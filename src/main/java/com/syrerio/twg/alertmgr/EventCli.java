package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.ServerCli;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.cli.CliHelper;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Parses textual commands and handles requests that relate to viewing and
 * processing events
 */
public class EventCli
    implements
        ICliBundle
{
    private final static String LanguageBundle = "com.syrerio.twg.alertmgr.EventCliNLS";

    // Need to store as data members for intermediate functions
    private Writer clientOut = null;
    private Locale clientLocale = null;
    private ResourceBundle nlsBundle = null;
    private int reportingType;

    /**
     * Writes the title of this CLI followed by the list of its commands.
     * 
     * @param clientLocale
     * @param cmds
     * @param clientOut
     * @return 0
     */
    public int help(Locale clientLocale, String[] cmds, Writer clientOut)
            throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, clientLocale);
        clientOut.write(nlsBundle.getString("TITLE")+"\n");
        return list(clientLocale, cmds, clientOut);
    }

    /*
     * Lists all available CLI
     */
    public int list(Locale clientLocale, String[] cmds, Writer clientOut)
            throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, clientLocale);

        // Add all the commands
        try
        {
            int i = 1;
            // Commands are numbered from CLI_COMMANDS.1 upward. getString throws when a key is
            // missing and never returns null, so the first gap in the numbering ends the list
            // through the catch below.
            String value = nlsBundle.getString("CLI_COMMANDS." + i);
            while (value != null)
            {
                clientOut.write(value+"\n");
                value = nlsBundle.getString("CLI_COMMANDS." + ++i);
            }
        }
        catch (MissingResourceException ex)
        {
            ;// terminate loop
        }

        return 0;
    }

    /**
     * This method will lists all available Event Filters
     * 
     * @param clientLocale
     */
    public int listFilters(Locale clientLocale, String[] cmds, Writer clientOut)
            throws Exception
    {
        nlsBundle = getBundle(LanguageBundle, clientLocale);
        // -1 signals a syntax error, and the command returns 1.
        reportingType = CliHelper.parseOnlyAReportingType(cmds);
        if (reportingType == -1)
        {
            clientOut.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        Vector handles = TWGEventFilterManager.getFilterHandles(clientLocale);
        for (int i = 0; i < handles.size(); i++)
        {
            TWGEventFilterHandle fh = (TWGEventFilterHandle) handles.get(i);
            // 2 prints key and name, 1 prints the name only, and any other non-negative value
            // prints the full localized listing.
            if (reportingType == 2)
            {
                clientOut.write(fh.getKey() + "  " + fh.getName() + "\n");
            }
            else if (reportingType == 1)
            {
                clientOut.write(fh.getName() + "\n");
            }
            else
            {
                // Write out the Event Filter name

                String s = nlsBundle.getString("LISTING.EVT.NAME")
                        + fh.getName() + "\n";
                clientOut.write(s);
                // Write out the Event Filter key
                s = nlsBundle.getString("LISTING.EVT.KEY") + fh.getKey() + "\n";
                clientOut.write(s);
                // Write out the Event Filter ReadOnly attr
                s = nlsBundle.getString("LISTING.EVT.READONLY");
                clientOut.write(s);
                s = fh.isReadOnly() ? nlsBundle.getString("LISTING.TRUE")
                        : nlsBundle.getString("LISTING.FALSE");
                s += "\n\n";
                clientOut.write(s);
            }
        }
        return 0;
    }

    /**
     * Lists events on a per system basis list events on by filter list events
     * filters X systems X time X number
     * 
     * @param clientLocale
     * @param cmds
     * @param clientOut
     * @return success = 0 , fail = 1, unknown filter = 5
     * @throws Exception
     */
    public int listEvents(Locale clientLocale, String[] cmds, Writer clientOut)
            throws Exception
    {
        // clientLocale and clientOut are stored in fields because printEvent and the handle
        // lookups read them. Instances are therefore not safe for concurrent commands.
        this.clientLocale = clientLocale;
        this.clientOut = clientOut;
        // reportingType is also a field, set per call. printEvent and printEventAction read it, so
        // it must be parsed before they run.
        nlsBundle = getBundle(LanguageBundle, clientLocale);
        reportingType = CliHelper.parseReportingType(cmds);
        if (reportingType == -1)
        {
            clientOut.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        // hours
        int numHours = 24;
        // 0 means no filter was given. It is passed unchanged to TWGEventLogFilter.
        long filterKey = 0;
        LongValueSet sysKeys = new LongValueSet();

        // Parse out the hours and filters
        try
        {
            // Every token other than a listing option, "-h" or "-f" is taken as a hexadecimal
            // system key. The system must exist, or the command fails with code 1.
            for (int i = 0; i < cmds.length; i++)
            {
                // System is implicit
                if (!CliHelper.isListingOption(cmds[i]))
                {
                    if (cmds[i].equalsIgnoreCase("-h"))
                    {
                        // "-h" as the last token throws ArrayIndexOutOfBoundsException here, which
                        // is not caught.
                        numHours = Integer.parseInt(cmds[++i]);
                    }
                    else if (cmds[i].equals("-f"))
                    {
                        // check that the event exists
                        TWGEventFilterHandle fh = getEventFilterHandle(cmds[i + 1]);
                        if (fh == null)
                        {
                            clientOut.write(nlsBundle.getString("ERROR.NO_FILTER")
                                    + " -->"
                                    + cmds[i + 1]
                                    + "\n");
                            return 5;
                        }
                        filterKey = fh.getKey();
                        i++;
                    }
                    else
                    {
                        // check that the system exists
                        long id = new BigInteger(cmds[i], 16).longValue();
                        int persistId = TWGPersistentObject.toPersistID(id);
                        if (TWGManagedObject.getManagedObjectByID(persistId) != null)
                        {
                            sysKeys.InsertValue(id);
                        }
                        else
                        {
                            clientOut.write(nlsBundle.getString("ERROR.NO_SYSTEM")
                                    + " -->"
                                    + cmds[i]
                                    + "\n");
                            return 1;
                        }
                    }
                }
            }
        }

        catch (NumberFormatException ex)
        {
            clientOut.write(nlsBundle.getString("ERROR.NUMFORMAT") + "\n");

            return 1;
        }

        long[] sysKeyArray = null;

        // When no systems are named, an empty array is passed, not null.
        if (sysKeys.Length() > 0)
        {
            // copy the data from the ValueSet to the long array
            sysKeyArray = new long[sysKeys.Length()];
            System.arraycopy(
                    sysKeys.AccessValues(),
                    0,
                    sysKeyArray,
                    0,
                    sysKeys.Length());
        }
        else
        {
            // if the array is empty then use this as our default
            sysKeyArray = new long[0];
        }

        TWGEventLogFilter elf = new TWGEventLogFilter(filterKey, sysKeyArray);

        // Get the events
        LongSortSet results = TWGEventLogManager.getPartialEvents(
                clientLocale,
                numHours,
                elf);

        if (results.Length() == 0)
        {
            clientOut.write(nlsBundle.getString("EMPTY_RTRV") + "\n");
            return 0;
        }

        for (int i = 0; i < results.Length(); i++)
        {
            TWGPartialEvent pe = (TWGPartialEvent) results.GetObject(i);
            printEvent(pe);

        }

        return 0;
    }

    private void printEvent(TWGPartialEvent pe) throws java.io.IOException
    {
        // depending on the output detail write the event to the client
        String s;
        // Output detail follows the same reportingType values as the filter listing: 1 is one
        // line, 2 is a short comma-separated line, and anything else is the full multi-line block.
        if (reportingType == 1)
        {
            // write out event type, system)name and system key on one line
            s = pe.getManagedObjectName()
                    + "("
                    + Long.toHexString(pe.getManagedObjectId()).toUpperCase()
                    + ")-->";
            clientOut.write(s);
            s = pe.getType() + "\n";
            clientOut.write(s);
        }
        else if (reportingType == 2)
        {
            java.text.DateFormat formatter;
            //           convert date
            formatter = java.text.DateFormat.getDateInstance(
                    java.text.DateFormat.SHORT,
                    clientLocale);
            s = formatter.format(pe.getDate()) + " ";
            clientOut.write(s);
            formatter = java.text.DateFormat.getTimeInstance(
                    java.text.DateFormat.SHORT,
                    clientLocale);
            s = formatter.format(pe.getDate()) + ", ";
            clientOut.write(s);
            //            write system and its key
            s = pe.getManagedObjectName()
                    + "("
                    + Long.toHexString(pe.getManagedObjectId()).toUpperCase()
                    + "), ";
            clientOut.write(s);
            //            write type
            s = pe.getType() + ", ";
            clientOut.write(s);
            //            write Severity and Category
            s = pe.toStringSeverity() + "-";
            clientOut.write(s);
            s = pe.toStringCategory() + "\n";
            clientOut.write(s);
        }
        else
        {
            java.text.DateFormat formatter;
            // write out all our event details
            s = nlsBundle.getString("LISTING.TYPE");
            clientOut.write(s);
            s = pe.getType() + "\n";
            clientOut.write(s);
            s = nlsBundle.getString("LISTING.DATE");
            clientOut.write(s);
            //           convert date
            formatter = java.text.DateFormat.getDateInstance(
                    java.text.DateFormat.LONG,
                    clientLocale);
            s = formatter.format(pe.getDate()) + "\n";
            clientOut.write(s);
            s = nlsBundle.getString("LISTING.TIME");
            clientOut.write(s);
            formatter = java.text.DateFormat.getTimeInstance(
                    java.text.DateFormat.LONG,
                    clientLocale);
            s = formatter.format(pe.getDate()) + "\n";
            clientOut.write(s);

            s = nlsBundle.getString("LISTING.TEXT");
            clientOut.write(s);
            s = pe.getText() + "\n";
            clientOut.write(s);

            s = nlsBundle.getString("LISTING.SYSNAME");
            clientOut.write(s);
            s = pe.getManagedObjectName()
                    + "( "
                    + Long.toHexString(pe.getManagedObjectId()).toUpperCase()
                    + " )\n";
            clientOut.write(s);

            s = nlsBundle.getString("LISTING.SEVERITY");
            clientOut.write(s);
            s = pe.toStringSeverity() + "\n";
            clientOut.write(s);

            s = nlsBundle.getString("LISTING.CATEGORY");
            clientOut.write(s);
            s = pe.toStringCategory() + "\n";
            clientOut.write(s);

            s = nlsBundle.getString("LISTING.GROUP");
            clientOut.write(s);
            String name = pe.getGroupName();
            // A missing group name prints as a single blank, so the line is never the text "null".
            if (name == null)
            {
                name = " ";
            }
            s = name + "\n";
            clientOut.write(s);

            s = nlsBundle.getString("LISTING.SENDER");
            clientOut.write(s);
            s = pe.getSenderName() + "\n";
            clientOut.write(s);

            // blank line between event output
            clientOut.write("\n");

        }
    }

    /**
     * Writes a sorted list of the paths of all Event Types.
     * 
     * @param cmds
     * @return integer value denoting the statue of the request
     * @throws Exception
     */
    public int listEventTypes(Locale clientLocale, String[] cmds,
            Writer clientOut) throws Exception
    {
        // Always returned unchanged, so this command reports 0 whenever it returns normally.
        int mode = 0;

        // request the list of Event Type Tables
        EventTypeTree tree = TWGEventTypeManager.getEventTypeTree(clientLocale);

        // Create a List for all the paths. These are strings
        List paths = new ArrayList();
        // this is an index for the paths vector
        int pathNum = 0;
        // this constructs all paths in the structure
        for (int i = 0; i < tree.getNumNodes(); i++)
        {
            // The top-level children are fetched again on every pass. The loop assumes
            // tree.getNumNodes() equals the size of that vector.
            EventTypeNode temp = (EventTypeNode) tree.getEventTypeChildren(null).elementAt(i);
            // get all subtrees of this object
            pathNum += buildPathLabel(paths, pathNum, temp);
        }

        // output the strings
        String[] pathArray = new String[paths.size()];
        for (int i = 0; i < pathArray.length; i++)
        {
            pathArray[i] = new String(paths.get(i).toString());
        }
        // Sorting happens after every path is fully built, so the output order is alphabetical by
        // full path, not tree order.
        Arrays.sort(pathArray);

        for (int i = 0; i < pathArray.length; i++)
        {
            clientOut.write(pathArray[i] + "\n");

        }

        return mode;

    }

    /**
     * This is a recursive function that can travel the entire EventTypeTree.
     * Each individual path is composed and appended to the list.
     * 
     * @param pathLst
     * @param pathIdx
     * @param node
     * @return number of paths added below this node
     */
    int buildPathLabel(List pathLst, int pathIdx, EventTypeNode node)
    {
        // do we have children ?
        int length = node.getNumNodes();
        int size = 0;

        if (length == 0)
        {
            StringBuffer pth = null;
            // we are a leaf node
            if (node.getNamePair().getLabel() != null)
                pth = new StringBuffer(node.getNamePair().getLabel());
            else
                pth = new StringBuffer("<<null>>");

            pathLst.add(pth);

            return 1;
        }

        // there are more subtree then 
        for (int i = 0; i < length; i++)
        {
            // pathIdx + size is where the next child's first path will land. This holds only
            // because entries are always appended to the end and pathIdx equals the list size on
            // entry.
            size += buildPathLabel(pathLst, pathIdx + size, (EventTypeNode) node
                    .getNodes()
                    .elementAt(i));
        }

        // need to insert ourselves between the value for this strings
        // path 
        for (int i = pathIdx; i < pathIdx + size; i++)
        {
            // A null label on an inner node is written as "null." here, unlike the "<<null>>" used
            // for leaves.
            String pref = node.getNamePair().getLabel() + ".";
            ((StringBuffer) pathLst.get(i)).insert(0, pref);
        }

        return size;

    }

    /**
     * Lists all available Event Action Plans
     * 
     * @param clientLocale
     * @param cmds
     * @param clientOut
     * @return success = 0 , syntax error = 1
     * @throws Exception
     */
    public int listEventActionPlans(Locale clientLocale, String[] cmds,
            Writer clientOut) throws Exception
    {

        this.nlsBundle = getBundle(LanguageBundle, clientLocale);
        reportingType = CliHelper.parseOnlyAReportingType(cmds);
        if (reportingType == -1)
        {
            clientOut.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        Vector aps = TWGEventActionPlanManager
                .getPlanHandles(clientLocale);

        for (int i = 0; i < aps.size(); i++)
        {
            TWGEventActionPlanHandle ap = (TWGEventActionPlanHandle) aps.get(i);
            String s;
            if (reportingType == 2)
            {
                s = ap.getKey() + "  " + ap.getName() + "\n";
                clientOut.write(s);
            }
            else if (reportingType == 1)
            {
                s = ap.getName() + "\n";
                clientOut.write(s);
            }
            else
            {
                s = nlsBundle.getString("LISTING.EVT.NAME") + ap.getName()
                        + "\n";
                clientOut.write(s);

                s = nlsBundle.getString("LISTING.EVT.KEY") + ap.getKey() + "\n";
                clientOut.write(s);

                s = nlsBundle.getString("LISTING.EVT.READONLY")
                        + ap.isReadOnly() + "\n\n";
                clientOut.write(s);
            }
        }
        return 0;
    }

    
    /*
     * lists available Event Actions
     */
    public int listEventActions(Locale clientLocale, String[] cmds,
            Writer clientOut) throws Exception
    {
        this.nlsBundle = getBundle(LanguageBundle, clientLocale);
        this.clientOut = clientOut;
       
        reportingType = CliHelper.parseOnlyAReportingType(cmds);
        if (reportingType == -1)
        {
            clientOut.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

        // get the parent ones first
        Vector handles = TWGActionManager.getActionHandles(
                1, clientLocale);
        for (int i = 0; i < handles.size(); i++)
        {
            TWGActionHandle ah = (TWGActionHandle)handles.get(i);
            
            printEventAction(ah);
            
            Vector children = TWGActionManager.getChildActionHandles(
                    ah.getKey(), clientLocale);
            for (int j = 0 ; j < children.size() ; j++)
            {
                ah =(TWGActionHandle)children.get(j);
                printEventAction(ah);
       
            }
            
        }             
        return 0;
    }

    /**
     * Apply an Event Action Plan to a list of systems or groups
     * 
     * @param clientLocale
     * @param cmds -
     *            The first item in array cmds should be the Event Action Plan
     *            name. The following items are "-s" or "-g", each followed by
     *            the hexadecimal keys of the systems or groups that have the
     *            plan applied
     * @param clientOut
     */
    public int applyEventActionPlan(Locale clientLocale, String[] cmds,
            Writer clientOut) throws Exception
    {
        int result = 0;
        this.clientOut = clientOut;
        this.clientLocale = clientLocale;
        nlsBundle = getBundle(LanguageBundle, clientLocale);

        // Make sure enough parameters were passed in
        if (cmds.length < 2)
        {
            clientOut.write(nlsBundle.getString("ERROR.SYNTAX") + "\n");
            return 1;
        }

        // check that the plan exists
        long numRA = -1;
        Vector handles = TWGEventActionPlanManager.getPlanHandles(clientLocale);
        for (int i = 0; i < handles.size(); i++)
        {
            TWGEventActionPlanHandle ap = (TWGEventActionPlanHandle) handles
                    .get(i);
            // Plan names match case-insensitively, and the first match wins.
            if (ap.getName().equalsIgnoreCase(cmds[0]))
            {
                numRA = ap.getKey();
                break;
            }
        }
        // -1 marks that no plan was found, which assumes no real plan key is -1.
        if (numRA == -1)
        {
            clientOut.write(nlsBundle.getString("ERROR.NO_PLAN") + " -->"
                    + cmds[0] + "\n");
            return 5;
        }

        try
        {
            // Parse out the target object list
            IntKeyTable target = parseTargets(cmds);

            // Instruct the Plan Manager to add the plan to adapters and groups
            // listed

            if (target != null)
            {
                // A null target means parseTargets has already written the error, so only the code
                // is set.
                TWGEventActionPlanManager.addObjectsToPlan(numRA, target);
            }
            else

            {
                result = 5;
            }
        }

        catch (NumberFormatException ex)
        {
            clientOut.write(nlsBundle.getString("ERROR.NUMFORMAT") + "\n");
            result = 1;
        }

        return result;
    }

    /**
     * 
     * creates an Plan 
     * 
     * @param clientLocale
     * @param cmds
     * @param clientOut
     */

    public int createEventActionPlan(Locale clientLocale, String[] cmds,
            Writer clientOut) throws Exception
    {
        this.clientOut = clientOut;
        this.clientLocale = clientLocale;
        nlsBundle = getBundle(LanguageBundle, clientLocale);

        // Make sure the user passed in the correct number of parameters
        if (cmds.length < 1)
        {
            clientOut.write(nlsBundle.getString("ERROR.SYNTAX") + "\n");
            return 1;
        }

        // also make sure that the name doesn't clash with one that already
        // exists
        if (TWGEventActionPlanManager.findDuplicateName(
                cmds[0],
                0,
                clientLocale)) // "0" is so we don't exclude anything
                // from the search
        {
            clientOut.write(nlsBundle.getString("ERROR.DUP_EVENTACTIONPLAN")
                    + " -->" + cmds[0] + "\n");
            return 5;
        }

        // A name on its own creates an empty plan. Any further tokens must form "-f" groups.
        if (cmds.length != 1)
        {
            try
            {
                // parse through the command line to make a vector of
                // Event Actions
                Vector eventActionList = parseEventActions(cmds);

                if (eventActionList != null)
                {
                    // Build the plan
                    TWGEventActionPlan newPlan = new TWGEventActionPlan(
                            cmds[0],
                            eventActionList);

                    // Add the new plan to the Repository
                    TWGEventActionPlanManager.addNewPlan(newPlan, clientLocale);
                }
                else
                {
                    // failure
                    return 5;
                }
            }
            catch (NullPointerException ex)
            {

                //Syntax error
                clientOut.write(nlsBundle.getString("ERROR.SYNTAX") + "\n");
                return 1;

            }
        }
        else
        {           
            // create an empty plan
            TWGEventActionPlan newPlan = new TWGEventActionPlan(cmds[0]);
            TWGEventActionPlanManager.addNewPlan(newPlan, clientLocale);
        }

        // success
        return 0;

    }

    /**
     * Parses through the command line to return a Vector of Event Actions would
     * be set up in a new plan
     * 
     * @param cmds String array of the commands from the command line
     * @return Vector of Event Actions or NULL if failed
     */
    private Vector parseEventActions(String[] cmds)
            throws NullPointerException, java.io.IOException
    {
        Vector results = new Vector();
        int i = 1;

        // Expected layout is the name, then groups of "-f filter [action ...]". A token at this
        // level that is not "-f" is a syntax error.
        while (i < cmds.length)
        {
            //            Determine if this is an EF specification
            if (cmds[i].equalsIgnoreCase("-f"))
            {
                //                Check if the filter exists
                TWGEventFilterHandle filter = getEventFilterHandle(cmds[++i]);

                if (filter == null)
                {
                    clientOut.write(nlsBundle.getString("ERROR.NO_FILTER")
                            + " -->" + cmds[i] + "\n");
                    // Each null return writes its own message first, so the caller just returns 5
                    // without writing more.
                    return null;
                }

                Vector actionList = new Vector();

                //                Now go through the rest of the list searching for an action name
                while (++i < cmds.length)
                {
                    if (cmds[i].equalsIgnoreCase("-f"))
                        break;

                    //                    Check if the action exists
                    TWGActionHandle action = getActionHandle(cmds[i]);
                    if (action == null)
                    {
                        clientOut.write(nlsBundle.getString("ERROR.NO_ACTION")
                                + " -->" + cmds[i] + "\n");
                        return null;
                    }

                    //                    Make sure that the action is runnable
                    if (!action.isRunnable())
                    {
                        clientOut
                                .write(nlsBundle
                                        .getString("ERROR.ACTION_NOT_RUNNABLE")
                                        + " -->" + cmds[i] + "\n");
                        return null;
                    }
                    actionList.add(action);
                }

                //Create an Event Action

                if (actionList.size() > 0)
                    results.add(new TWGEventAction(filter, actionList));
                else
                    results.add(new TWGEventAction(filter));
            }
            else
            {
                clientOut.write(nlsBundle.getString("ERROR.SYNTAX") + "\n");
                return null;
            }
        }

        return results;
    }

    /**
     * This helper parses through the command line and extracts out the system
     * and Group keys that have the Event Action Plan applied
     * 
     * @param cmds String array of the commands from the command line
     * @return IntKeyTable of type to objectsKey table, or NULL if some error
     *         occurs
     */
    private IntKeyTable parseTargets(String[] cmds)
            throws java.io.IOException, NumberFormatException
    {
        IntKeyTable target = new IntKeyTable();
        LongValueSet groups = new LongValueSet();
        LongValueSet systems = new LongValueSet();
        // These are the IntKeyTable keys the plan manager receives for groups and systems.
        int groupType = 3;
        int systemType = 4;
        // Index 0 holds the plan name, so target options start at index 1.
        int i = 1;

        // Options may repeat and come in any order, for example "-s A1 B2 -g 3F -s C4". Each "-s"
        // or "-g" takes the following tokens until the next token that starts with "-" or the end
        // of the array. The label lets an error inside an inner loop end the outer loop at once.
        label: while (i < cmds.length)
        {
            //            If it is a system...
            if (cmds[i].equalsIgnoreCase("-s"))
            {
                // A "-s" with no keys after it adds nothing and is not an error by itself.
                for (++i; i < cmds.length && !cmds[i].startsWith("-"); i++)
                {
                    // Keys are parsed as hexadecimal and kept to their low 64 bits. A malformed
                    // key throws NumberFormatException out to applyEventActionPlan, which then
                    // reports ERROR.NUMFORMAT.
                    long sysId = new BigInteger(cmds[i], 16).longValue();
                    int persistId = TWGPersistentObject.toPersistID(sysId);
                    if (TWGManagedObject.getManagedObjectByID(persistId) != null)
                    {
                        systems.InsertValue(sysId);
                    }
                    else
                    {
                        //                        This is an error
                        clientOut.write(nlsBundle.getString("ERROR.NO_SYSTEM")
                                + " -->" + cmds[i] + "\n");
                        //                        Signal failure
                        target = null;
                        break label;
                    }
                }
            }
            else
            {
                //                It must now be a group
                if (cmds[i].equalsIgnoreCase("-g"))
                {
                    for (++i; i < cmds.length && !cmds[i].startsWith("-"); i++)
                    {
                        long id = new BigInteger(cmds[i], 16).longValue();
                        if (ServerCli.GroupFacility.getGroup(id) != null)
                            groups.InsertValue(id);
                        else
                        {
                            //                            This is an error
                            clientOut.write(nlsBundle
                                    .getString("ERROR.NO_GROUP")
                                    + " -->"
                                    + cmds[i]
                                    + "\n");
                            //                            Signal failure
                            target = null;
                            break label;
                        }
                    }
                }
                else

                {
                    clientOut.write(nlsBundle.getString("ERROR.SYNTAX") + "\n");
                    //                    Signal failure
                    target = null;
                    break label;
                }
            }
        }

        // A type is inserted only when it collected at least one key. If neither did, the call
        // fails with ERROR.NOTHING_TO_DO, so a null return always means a message has already been
        // written.
        if (target != null)
        {
            if (systems.Length() > 0)
                target.InsertObject(systemType, systems);
            if (groups.Length() > 0)
                target.InsertObject(groupType, groups);

            if (target.Count() == 0)
            {
                clientOut.write(nlsBundle.getString("ERROR.NOTHING_TO_DO")
                        + "\n");
                target = null;
            }
        }

        return target;
    }

    /**
     * This helper prints out the handle passed in in the detail specified by
     * reportingType
     * 
     * @param ah TWGActionHandle that should be be printed to client
     */
    private void printEventAction(TWGActionHandle ah) throws IOException
    {
        String tab = "\t";
        if (ah.isaParent())
            tab = "";

        if (reportingType == 2)
        {
            clientOut.write(tab + ah.getKey() + "  " + ah.getName() + "\n");
        }
        else if (reportingType == 1)
        {
            clientOut.write(tab + ah.getName() + "\n");
        }
        else
        {
            String s;
            //            Write out the Event Action name
            s = tab + nlsBundle.getString("LISTING.EVT.NAME") + ah.getName()
                    + "\n";
            clientOut.write(s);
            //            Write out the Event Action key
            s = tab + nlsBundle.getString("LISTING.EVT.KEY") + ah.getKey()
                    + "\n";
            clientOut.write(s);
            //            Write out the Event Action ReadOnly attr
            clientOut.write(tab + nlsBundle.getString("LISTING.EVT.READONLY"));
            s = ah.isReadOnly() ? nlsBundle.getString("LISTING.TRUE") : nlsBundle
                    .getString("LISTING.FALSE");
            s += "\n";
            clientOut.write(s);
            //            Write out the Event Action Runnable attr
            clientOut.write(tab + nlsBundle.getString("LISTING.EVT.RUN"));
            s = ah.isRunnable() ? nlsBundle.getString("LISTING.TRUE") : nlsBundle
                    .getString("LISTING.FALSE");
            s += "\n";
            clientOut.write(s);
            //            Write out the Event Action Logging attr
            clientOut.write(tab + nlsBundle.getString("LISTING.EVT.LOG"));
            s = ah.isLogging() ? nlsBundle.getString("LISTING.TRUE") : nlsBundle
                    .getString("LISTING.FALSE");
            s += "\n\n";
            clientOut.write(s);
        }
    }

    /**
     * Retrieve the handle for the Event Filter name
     * 
     * @param name
     * @return TWGEventFilterHandle that matches the name
     */
    TWGEventFilterHandle getEventFilterHandle(String name)
    {
        TWGEventFilterHandle result = null;

        // This uses the clientLocale field, not a parameter, so the field must already be set by
        // the calling command.
        Vector handles = TWGEventFilterManager.getFilterHandles(clientLocale);
        for (int i = 0; i < handles.size(); i++)
        {
            // Names match case-insensitively, and the first match is returned. The result is null
            // when nothing matches.
            if (((TWGEventFilterHandle) handles.get(i))
                    .getName()
                    .equalsIgnoreCase(name))
            {
                result = (TWGEventFilterHandle) handles.get(i);
                break;
            }
        }

        return result;
    }

    /**
     * Retrieve the handle for the Action name
     * 
     * @param name
     * @return TWGActionHandle that matches the name
     */
    TWGActionHandle getActionHandle(String name)
    {
        TWGActionHandle result = null;


        // parent and child actions
        int allTypes = 3;


        Vector handles = TWGActionManager.getActionHandles(
                allTypes,
                clientLocale);
        for (int i = 0; i < handles.size(); i++)
        {
            if (((TWGActionHandle) handles.get(i))
                    .getName()
                    .equalsIgnoreCase(name))
            {
                result = (TWGActionHandle) handles.get(i);
                break;
            }
        }

        return result;
    }

    /**
     * Loads the resource bundle for the locale.
     * 
     * @param bundleName
     * @param locale
     * @return ResourceBundle; if the locale fails then Locale.US is used
     */
    private ResourceBundle getBundle(String bundleName, Locale locale)
    {

        ResourceBundle result = null;
        try
        {
            // If the requested locale fails to load, the US bundle is tried. A failure there is
            // not caught and goes to the caller.
            result = ResourceBundle.getBundle(bundleName, locale);
        }
        catch (Exception ex)
        {

            // fall back to US English
            result = ResourceBundle.getBundle(bundleName, Locale.US);
        }

        return result;

    }
}
