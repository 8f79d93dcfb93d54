/*
 * Serves a command-line bundle for resource monitor threshold tasks. help and list print usage
 * lines from a localized bundle. listThresholds scans all tasks and prints the active threshold
 * ones. applyThreshold parses a hex task ID and -g/-s target lists, then passes them to
 * TWGMonThresholdManager. Results are 0 for success, 1 for syntax or number-format errors and 5
 * for lookup or apply failures.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.ServerCli;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskException;
import com.syrerio.twg.engine.cli.CliHelper;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.LongValueSet;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Each command overwrites the bundle, writer and reporting-type fields. parseTargets writes
 * through clientOut and nlsBundle, so it only works after applyThreshold has set both.
 */
public class MonitorCli implements ICliBundle
{
  /**
  * Language Bundle
  */
  private static final String LanguageBundle =
    "com.syrerio.twg.monitor.MonitorCliNLS";

  /**
  * Client output writer
  */
  private Writer clientOut = null;

  /**
  * Resource Bundle
  */
  private ResourceBundle nlsBundle = null;

  /**
  * Result format
  */
  private int reportingType;

  /*
   * Writes the bundle title followed by the command list.
   */
  public int help(Locale locale, String [] args, Writer out) throws Exception
  {
    ResourceBundle nlsBundle = getBundle(LanguageBundle, locale);

    out.write("" + nlsBundle.getString("TITLE") + "" + "\n");

    // Help output is the title followed by the same lines that list prints, and it returns list's
    // 0.
    return list(locale, args, out);

  }

  /*
   * Writes every CLI_COMMANDS.<n> entry until the bundle has no more.
   */
  public int list(Locale locale, String [] args, Writer out) throws Exception
  {
    nlsBundle = getBundle(LanguageBundle, locale);
    try
    {
      // Keys must run CLI_COMMANDS.1, .2, ... with no gap. getString throws
      // MissingResourceException at the first absent index, and the empty catch turns that into a
      // normal exit. With seven keys in the bundles, seven lines print.
      for (int idx = 1; true; idx++)
      {
        String cmd = nlsBundle.getString("CLI_COMMANDS." + idx);
        if (cmd == null)
        {
          break;
        }
        out.write("" + cmd + "" + "\n");
      }
    }
    catch (MissingResourceException e)
    {
    }
    return 0;
  }

  /*
   * Lists the active resource monitor threshold tasks.
   */
  public int listThresholds(Locale locale, String [] args, Writer out)
    throws Exception
  {
    nlsBundle = getBundle(LanguageBundle, locale);
    // -1 means the arguments were rejected; the other values choose the output layout below.
    reportingType = CliHelper.parseOnlyAReportingType(args);
    if (reportingType == -1)
    {
      out.write(nlsBundle.getString("ERROR.SYNTAX"));
      return 1;
    }
    else
    {
      int ct = 0;
      long[] taskIds = TWGTask.getAllTaskIdentifiers();
      // do list for each task
      for (int i = 0; i < taskIds.length; i++)
      {
        TWGTask task = TWGTask.getTask(taskIds[i]);

        // Deleted, disabled and non-threshold tasks are skipped without output; a threshold task
        // is recognised only by its ID prefix.
        if (task != null
          && !task.isTaskDeleted()
          && !task.isDisabled()
          && task.getID().startsWith("Tivoli|TWGMonitors|ThreshTask|"))
        {
          // output format depends on the reporting type
          if (reportingType == 2)
          {
            // display <objectId> <label>
            out.write(
              Long.toHexString(task.ObjectID()).toUpperCase() + "  ");
            out.write(task.getTitle((locale)) + "" + "\n");
          }
          else if (reportingType == 1)
          {
            // display <objectId>
            out.write(
              Long.toHexString(task.ObjectID()).toUpperCase() + "" + "\n");
          }
          else
          { // display name and oid on separate lines
            out.write(nlsBundle.getString("NAME") + task
              .getTitle(locale) + "" + "\n");

            // IDs print as upper-case hex without leading zeros, so ObjectID 255 becomes FF, the
            // form applyThreshold parses back.
            out.write(nlsBundle.getString("ID") + Long.toHexString(task.ObjectID()).toUpperCase() + "" + "\n");

          }
          ct++;
        }
      }
      // ct counts printed tasks, so this message also appears when tasks exist but none pass the
      // filter.
      if (ct == 0)
      {
        out.write(nlsBundle.getString("EMPTY_RTRV.RMT"));
      }
    }
    return 0;
  }

  /*
   * Applies a threshold task to the given groups and systems.
   */
  public int applyThreshold(Locale locale, String [] args, Writer out)
    throws Exception
  {
    int exitCode = 0;
    nlsBundle = getBundle(LanguageBundle, locale);
    // Must be set before parseTargets runs, because it writes its errors here.
    clientOut = out;

    // A lone option passes this check: for args 1A -g, parseTargets finds no IDs and reports
    // nothing to do.
    if (args.length < 2)
    {
      out.write(nlsBundle.getString("ERROR.SYNTAX"));
      return 1;
    }

    // Convert the given id to a TaskId and intercept Bad_Parameter exception

    try
    {
      // Hex parse: longValue keeps only the low 64 bits, and non-hex text throws
      // NumberFormatException, which gives exit code 1.
      long toid = new BigInteger(args[0], 16).longValue();

      TWGTask task = TWGTask.getTask(toid);

      // A missing task and a task outside the threshold prefix both become TWGTaskException, so
      // they share the ERROR.THRESH_ID message.
      if ((task != null)
        && (task
          .getID()
          .startsWith("Tivoli|TWGMonitors|ThreshTask|")))
      {
        List targets = parseTargets(args);

        // null means parseTargets has already written its own error, so this branch only sets the
        // exit code.
        if (targets != null)
        {
          // Groups
          LongValueSet groups = (LongValueSet) targets.get(0);

          // Systems
          LongValueSet systems = (LongValueSet) targets.get(1);
          boolean rc = true;
          // Groups and systems are applied in separate calls, each with the other set null. Groups
          // go first, and if that apply fails the systems are not applied.
          if (groups.Length() > 0)
          {
            rc =
              TWGMonThresholdManager.processApplyThresholdPlan(
                toid,
                groups,
                null);
          }
          if (!rc)
          {
            out.write(nlsBundle.getString("ERROR.APPLY_FAILED"));
            exitCode = 5;
          }
          else
          {
            if (systems.Length() > 0)
            {
              rc =
                TWGMonThresholdManager.processApplyThresholdPlan(
                  toid,
                  null,
                  systems);
              if (!rc)
              {
                out.write(nlsBundle.getString("ERROR.APPLY_FAILED"));
                exitCode = 5;
              }
            }
          }
        }
        else
        {
          exitCode = 5;
        }
      }
      else
      {
        throw new TWGTaskException();
      }
    }
    catch (NumberFormatException e)
    {
      // Also reached when parseTargets hits a bad group or system ID.
      out.write(nlsBundle.getString("ERROR.NUMFORMAT"));
      exitCode = 1;
    }
    catch (TWGTaskException e)
    {
      out.write(nlsBundle.getString("ERROR.THRESH_ID"));
      exitCode = 5;
    }
    return exitCode;
  }

  /**
   * parses the command line and returns a list containing 2 LongValueSets. The
   * first is the the groupId's and the second is the systemId's
   *
   * @param args
   *            , the command line
   * @return the list or null if commandline is invalid
   * @throws IOException
   * @throws NumberFormatException
   */
  List parseTargets(String [] args) throws IOException, NumberFormatException
  {
    // Index 0 holds the group set and index 1 the system set; applyThreshold reads them by
    // position.
    List targetList = new ArrayList(2);
    LongValueSet groupTargets = new LongValueSet();
    LongValueSet systemTargets = new LongValueSet();

    // Starts at 1 because args[0] is the task ID. For args 1A -g 10 20 -s FF, groups are {0x10,
    // 0x20} and systems are {0xFF}.
    int i = 1;
    // each inner loop stops on the next option, which is then handled here
    while (i < args.length)
    {
      if (args[i].equalsIgnoreCase("-s"))
      {
        // Consumes IDs until the next argument starting with -. i stops on that option so the
        // outer loop handles it.
        for (i++; (i < args.length) && (!args[i].startsWith("-")); i++)
        {
          long moid = new BigInteger(args[i], 16).longValue();
          // The lookup uses the persistent ID, but the original 64-bit value is what gets stored.
          int pid = TWGPersistentObject.toPersistID(moid);
          TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
          if (mo == null)
          {
            clientOut.write(
              nlsBundle.getString("ERROR.NO_SYSTEM")
                + " -->"
                + args[i]
                + "\n");
            targetList = null;
            break;
          }
          else
          {
            if (!(mo instanceof TWGNativeManagedObject))
            {
              clientOut.write(
                nlsBundle.getString("ERROR.SYS_TYPE_INVALID")
                  + " -->"
                  + args[i]
                  + "\n");
              targetList = null;
              break;
            }
            systemTargets.InsertValue(moid);
          }
        }
        // Carries the inner break out of the outer loop, so no argument after the first error is
        // read.
        if (targetList == null)
        {
          break;
        }
      }
      else if (args[i].equalsIgnoreCase("-g"))
      {
        for (i++; (i < args.length) && (!args[i].startsWith("-")); i++)
        {
          long groupId = new BigInteger(args[i], 16).longValue();

          if (ServerCli.GroupFacility.getGroup(groupId) == null)
          {
            clientOut.write(
              nlsBundle.getString("ERROR.NO_GROUP")
                + " -->"
                + args[i]
                + "\n");
            targetList = null;
            break;
          }
          groupTargets.InsertValue(groupId);
        }
        if (targetList == null)
        {
          break;
        }
      }
      else
      {
        // Any argument in option position other than -s or -g (case-insensitive) aborts the parse.
        clientOut.write((nlsBundle.getString("ERROR.SYNTAX") + "\n"));
        targetList = null;
        break;
      }
    }
    if (targetList != null)
    {
      // Repeated options add to the same sets, and at least one ID in either set is required.
      if ((groupTargets.Length() > 0) || (systemTargets.Length() > 0))
      {
        targetList.add(groupTargets);
        targetList.add(systemTargets);

      }
      else
      {
        clientOut.write(
          nlsBundle.getString("ERROR.NOTHING_TO_DO") + "" + "\n");
        targetList = null;
      }
    }
    return targetList;
  }

  /**
   * If lookup for the locale throws, falls back to Locale.US; a failure there propagates to the
   * caller.
   */
  private ResourceBundle getBundle(String cls, Locale locale)
  {
    ResourceBundle nlsBundle = null;
    try
    {
      nlsBundle = ResourceBundle.getBundle(cls, locale);
    }
    catch (Exception e)
    {
      nlsBundle = ResourceBundle.getBundle(cls, Locale.US);
    }
    return nlsBundle;
  }

}
