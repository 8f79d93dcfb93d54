/*
 * Implements the lstask and runtask commands: lstask prints tasks, their subtasks and the recorded
 * activations of a subtask with each client's status, and runtask starts a new activation of one
 * scheduled subtask on chosen managed objects. Both parse options with CLIGetOpts, refuse bad
 * option combinations, and resolve tasks, subtasks or targets through CLIUtilities packages whose
 * output codes are printed before their lists are used. lstaskProcessSubtask renders one subtask's
 * activations from its job's activation history and is shared by both commands. runtask encodes
 * its request into a byte buffer in activateJob and sends it to the server node; with -W,
 * JobListener then blocks until that activation reports a completed status.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGJob;
import com.syrerio.twg.engine.TWGJobActivation;
import com.syrerio.twg.engine.TWGJobListener;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.cli.CliService;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Holds no instance fields; per-call state lives in locals, in the comparators that carry a locale
 * and in JobListener.
 */
public final class TaskBundle implements TWGCLIBundle {

   /**
    * Resource bundle for messages used only by these two commands; messages shared by all commands
    * are read from the CLICommonNLS bundle named at each call.
    */
   private static final String LanguageBundle =
                      "com.syrerio.twg.cli.nls.CLITaskBundleNLS";

   /** Describes the activation status */
   private static final String ACT_STATUS_ACTIVE =
                      "Active";
   private static final String ACT_STATUS_ACTIVE_WITH_ERRORS =
                      "Active with errors";
   private static final String ACT_STATUS_CLOSED_BY_CONSOLE =
                      "Closed by console";
   private static final String ACT_STATUS_CLOSED_BY_TASK_SERVER =
                      "Closed by task server";
   /**
    * Complete and complete-with-errors correspond to activation codes -1 and -2, the two values
    * JobListener treats as finished.
    */
   private static final String ACT_STATUS_COMPLETE =
                      "Complete";
   private static final String ACT_STATUS_COMPLETE_WITH_ERRORS =
                      "Complete with errors";
   private static final String ACT_STATUS_STARTING =
                      "Starting";
   private static final String ACT_STATUS_WAITING =
                      "Waiting";
   private static final String ACT_STATUS_WAITING_WITH_ERRORS =
                      "Waiting with errors";

   /** Describes the activation client status */
   private static final String CLIENT_TASK_PENDING =
                      "Pending";
   /**
    * Pending and Active are client codes 0 and 1, the states JobListener keeps polling for after
    * the activation itself has completed.
    */
   private static final String CLIENT_TASK_ACTIVE =
                      "Active";
   private static final String CLIENT_TASK_COMPLETE =
                      "Complete";
   private static final String CLIENT_TASK_FAILED_ERROR =
                      "Failed error";
   private static final String CLIENT_TASK_FAILED_OFFLINE =
                      "Failed offline";
   private static final String CLIENT_TASK_INCOMPLETE =
                      "Incomplete";
   private static final String CLIENT_TASK_TZ_PENDING =
                      "TZ pending";
   private static final String CLIENT_TASK_SKIPPED =
                      "Skipped";
   /**
    * Returned for client code -1; codes outside -1..7 get a separate fallback string instead.
    */
   private static final String CLIENT_TASK_STATUS_UNDEFINED =
                      "Status undefined";

   /** Used as a return code for a given subtask being an interactive subtask */
   private static final int RC_SUBTASK_INTERACTIVE = 52;

   /** Used as a return code by runtask when a given managed object does
     * not support the given task
     */
   private static final int RC_UNSUP_MO = 53;

   /** Used as a return code when an activation cannot be found
     */
   private static final int RC_EXEC_NOT_FOUND = 54;

   /** Used as a return code for failure related to job activation
     */
   private static final int RC_RUNTASK_FAILED = 55;

   /** Returned by runtask when none of the managed objects were valid targets
     * for the execution.
     */
   private static final int RC_EXEC_NO_VALID_TARGETS = 56;

   /** Command code written at the start of the activate job request */
   private static final int COMMAND_ACTIVATE_JOB = 6;

   /**
    * Orders subtasks by their string ID, ignoring case, which fixes the ST.n numbering printed by
    * lstask -l. Both arguments must be TWGSubtask or the cast throws ClassCastException.
    */
   static class TWGSubtaskByStringIDComparator implements Comparator {

      public int compare(Object o1, Object o2) {
         TWGSubtask  subtask1     = (TWGSubtask) o1;
         TWGSubtask  subtask2     = (TWGSubtask) o2;

         String subtask1ID = subtask1.getID();
         String subtask2ID = subtask2.getID();

         return subtask1ID.compareToIgnoreCase(subtask2ID);
      }
   }

   /**
    * Orders tasks by their title in the client's locale, ignoring case, for the default lstask
    * listing; an empty title compares lowest and such tasks are later skipped.
    */
   static class TWGTaskByNameComparator implements Comparator {

      /**
       * Locale passed to CLIUtilities.getTaskTitle so the sort order matches the titles actually
       * printed.
       */
      private Locale loc = null;

      public TWGTaskByNameComparator(Locale clientLocale) {
         loc = clientLocale;
      }

      public int compare(Object o1, Object o2) {
         TWGTask o1Task = (TWGTask) o1;
         TWGTask o2Task = (TWGTask) o2;

         String o1Name = CLIUtilities.getTaskTitle(o1Task,loc);
         String o2Name = CLIUtilities.getTaskTitle(o2Task,loc);

         return o1Name.compareToIgnoreCase(o2Name);
      }
   }

   /**
    * Orders tasks for lstask -p by comparing their object IDs as hexadecimal text rather than
    * numerically, so for example 0x10 ("10") sorts before 0x9 ("9") because '1' precedes '9'.
    */
   static class TWGTaskByOIDComparator implements Comparator {

      public int compare(Object o1, Object o2) {
         TWGTask o1Task = (TWGTask) o1;
         TWGTask o2Task = (TWGTask) o2;

         // Both keys start empty so a failed ID lookup still gives comparable values: if the first
         // ID throws, both stay empty and compare equal; if only the second throws, the first key
         // is compared against an empty string.
         String o1Name = "";
         String o2Name = "";
         try {
            o1Name = Long.toHexString(o1Task.ObjectID());
            o2Name = Long.toHexString(o2Task.ObjectID());
         } catch (InvalidObjectIDException e) {
            TWGRas.error(4L,
               "TaskBundle.TWGTaskByOIDComparator() "+e);
         }

         return o1Name.compareToIgnoreCase(o2Name);
      }
   }

   /**
     * Lists task information
     *
     * @param args command line arguments
     * @param client_stdout output stream for standard output
     * @param client_stderr output stream for error output
     * @param client_stdin input stream for prompted input
     */
   public int lstask(Locale clientLocale, String args[], String fileBuffers[],
                     Writer client_stdout, Writer client_stderr,
                     Reader client_stdin)
                  throws IOException {

      // Validates option combinations first, then takes one of three paths: -s lists one subtask
      // and its activations, -E lists every scheduled non-interactive subtask, and otherwise tasks
      // are listed, with their subtasks when -l is given. Each validation failure writes a
      // localized message to stderr and returns 1.
      TWGRas.debugH(4L,
         "TaskBundle.lstask() loc="+clientLocale);

      int rc = 0;

      // Entries ending in '=' are the options whose values are later read with argumentValue (-e,
      // -f, -n, -N, -s, -t, -T, -w); entries joined by '|' are alternate names for one option.
      final
      String usage[] = {
          "e|exec=", "E|executable",
          "f|file=", "h|?", "help",
          "i|id", "l|long", "n|names=", "N|groups=",
          "o|oid", "p|pipe", "s|subtask=",
          "t|type=", "T|tasks=",
          "v|verbose", "w|where="
      };

      try {

         CLIGetOpts opts =
            new CLIGetOpts(usage);

         // Parsing returns the remaining operands, which replace args; they become the task list
         // when -T is absent and are also passed on as a targeting list when -e is used.
         args = opts.parseCommandLine(args);

         // Full help is checked before any validation, so help given together with any other
         // options only prints the manual page.
         if (opts.argumentGiven("help")) {
            client_stdout.write(lstaskManPage(clientLocale));
            return(0);
         }

         // -h, or its alternate name ?, prints only the short usage text and returns 0.
         if (opts.argumentGiven("h")) {
            client_stdout.write(CLIUtilities.getString(
               LanguageBundle, "usage.display.lstask", clientLocale));
            return(0);
         }

         // The verbose flag is handed to each processPkgOutputCodes call below.
         boolean verbose = opts.argumentGiven("v");

         // options that cannot use other options
         if (opts.argumentGiven("E")) {
            // With -E the call is refused when exactly two options are counted and neither -o nor
            // -i is present, when three are counted without both -o and -i, or when more than
            // three are counted; the message names -o and -i as the permitted companions.
            if ((opts.getNumOptionsGiven() == 2
                && (!opts.argumentGiven("o") && !opts.argumentGiven("i")))
                || ((opts.getNumOptionsGiven() == 3)
                && (!opts.argumentGiven("o") || !opts.argumentGiven("i")))
                || opts.getNumOptionsGiven() > 3) {
                   client_stderr.write(CLIUtilities.getString(
                   "com.syrerio.twg.cli.nls.CLICommonNLS",
                   "usage.err.NoOtherFlags",
                   new String[] {
                     "-E",
                     "-o, -i" },
                     clientLocale));
                   return(1);
            }
         }
         // -e selects one activation of one subtask, so it needs -s to name that subtask.
         if (opts.argumentGiven("e")) {
            if (!opts.argumentGiven("s")) {
               client_stderr.write(CLIUtilities.getString(
                  "com.syrerio.twg.cli.nls.CLICommonNLS",
                  "usage.err.OptNotWithoutOpt",
                  new String[] {
                     "-e",
                     "-s" },
                     clientLocale));
               return(1);
            }
         }
         // -s prints a single subtask, which conflicts with -l (expand the subtasks of every
         // listed task) and -T (choose tasks).
         if (opts.argumentGiven("s")) {
            if (opts.argumentGiven("l")
                || opts.argumentGiven("T")) {
               client_stderr.write(CLIUtilities.getString(
                  "com.syrerio.twg.cli.nls.CLICommonNLS",
                  "usage.err.OptsNotWithOpts",
                  new String[] {
                     "-s, -e",
                     "-l, -T" },
                     clientLocale));
               return(1);
            }
         }
         // -p overwrites each display line with just the hex object ID, discarding any -o and -i
         // additions, so those combinations are refused.
         if (opts.argumentGiven("p")) {
            if (opts.argumentGiven("i")
               || opts.argumentGiven("o")) {
               client_stderr.write(CLIUtilities.getString(
                  "com.syrerio.twg.cli.nls.CLICommonNLS",
                  "usage.err.OptNotWithOpts",
                  new String[] {
                     "-p",
                     "-o, -i" },
                     clientLocale));
               return(1);
            }
         }

         // the targeting options -n, -N, -t and -w are only allowed together with -e
         if (opts.argumentGiven("n")
            || opts.argumentGiven("N")
            || opts.argumentGiven("t")
            || opts.argumentGiven("w")) {
            if (!opts.argumentGiven("e")) {
               client_stderr.write(CLIUtilities.getString(
                  "com.syrerio.twg.cli.nls.CLICommonNLS",
                  "usage.err.OptsNotWithoutOpts",
                  new String[] {
                     "-n, -N, -t, -w",
                     "-s, -e" },
                     clientLocale));
               return(1);
            }
         }

         // Counts targeting sources: -f, -n, -N, -T and -w exclude one another, so for example '-n
         // a -w b' counts 2 and is refused; positional operands are not counted here.
         int optionCount = 0;
         if (opts.argumentGiven("f")) {
            optionCount++;
         }
         if (opts.argumentGiven("n")) {
            optionCount++;
         }
         if (opts.argumentGiven("N")) {
            optionCount++;
         }
         if (opts.argumentGiven("T")) {
            optionCount++;
         }
         if (opts.argumentGiven("w")) {
            optionCount++;
         }
         if (optionCount > 1) {
            client_stderr.write(CLIUtilities.getString(
                     "com.syrerio.twg.cli.nls.CLICommonNLS",
                     "usage.err.MultTargetingOptions", clientLocale));
            return(1);
         }

         // pkg holds whichever lookup result the chosen path produces; every path passes it
         // through processPkgOutputCodes before reading its lists.
         CLIUtilitiesPkg pkg = null;
         if (opts.argumentGiven("s")) {
            TWGRas.debugH(4L,
               "TaskBundle.lstask() option s");

            // getSubtaskByList resolves the -s value; processPkgOutputCodes prints any lookup
            // messages and a nonzero result ends the command with that code.
            pkg = CLIUtilities.getSubtaskByList(
                  opts.argumentValue("s"), clientLocale);

            rc = CLIUtilities.processPkgOutputCodes(pkg,
                  client_stdout,client_stderr,opts.argumentGiven("v"),
                  clientLocale);
            if (rc != 0) {
               return(rc);
            }

            // if there was a non-zero return code, the method above that
            // processes the return codes will have returned the error
            // if we have no error for the subtask lookup, then we have
            // a subtask list with one element
            TWGSubtask st = (TWGSubtask) pkg.getSubtaskList().get(0);

            // ST. prefix is passed to the processing of an individual subtask
            String str = "   ST.";

            // process the single subtask
            rc = lstaskProcessSubtask(st,str,opts,args,fileBuffers,
                                      client_stdout, client_stderr, clientLocale);
            // The single subtask's result, such as RC_EXEC_NOT_FOUND when its job has no
            // activation history, is the command's result.
            return(rc);
         }
         else if (opts.argumentGiven("E")) {
            // list all executables
            TWGRas.debugH(4L,
               "TaskBundle.lstask() option E");
            // -E starts from every task and filters down to the subtasks that runtask would
            // accept.
            pkg = CLIUtilities.getAllTasks();
            rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout,
                  client_stderr, verbose, clientLocale);
            if (rc != 0) {
               return(rc);
            }
            List taskList = pkg.getTaskList();
            List nonIASubtasks = new ArrayList();

            // loop through the tasks
            for (int i = 0; i < taskList.size(); i++) {
               TWGTask task = (TWGTask) taskList.get(i);

               List subtaskList = new ArrayList();
               subtaskList.addAll(Collections.list(task.getAllSubtasks()));
               // Sorting here only fixes the order in which lines are gathered; the whole
               // collection is sorted again before printing.
               Collections.sort(subtaskList, new TWGSubtaskByStringIDComparator());

               // loop through the task's subtasks
               for (int j = 0; j < subtaskList.size(); j++) {
                  TWGSubtask subtask =
                     (TWGSubtask)subtaskList.get(j);

                  // if not interactive, then add the subtask name to the
                  // list, we do this so we can print the list in alphabetical
                  // order a bit later on
                  if (!subtask.isInteractive()) {
                     // Only scheduled, non-interactive subtasks are listed, matching runtask's own
                     // check; untitled ones are dropped before any formatting.
                     if (subtask.isScheduled()) {
                        // check for title existence before doing anything else
                        if (!hasSubtaskTitle(subtask,clientLocale)) {
                           continue;
                        }
                        String dspline =
                           CLIUtilities.getSubtaskTitle(subtask,clientLocale);
                        // -o appends the subtask's job ID in hex and -i its subtask ID after a
                        // percent sign, giving lines of the form 'Title, 0x2a, %ID'.
                        if (opts.argumentGiven("o")) {
                           dspline += (", 0x"+Long.toHexString(
                              subtask.getJobID()));
                        }
                        if (opts.argumentGiven("i")) {
                           dspline += (", %"+CLIUtilities.getSubtaskID(subtask));
                        }

                        // Lines are gathered rather than written so subtasks from all tasks can be
                        // sorted together before output.
                        nonIASubtasks.add(dspline);
                     }
                  }
               } // end of inner for
            } // end of outer for

            // The final sort uses natural String order, which is case-sensitive, across all tasks
            // at once, so subtasks of different tasks end up interleaved alphabetically.
            Collections.sort(nonIASubtasks);

            // print out the complete list of all subtasks
            for (int i = 0; i < nonIASubtasks.size(); i++) {
               client_stdout.write((String)nonIASubtasks.get(i) + "\n");
            }

            // rc is always 0 here, since a nonzero package code has already returned.
            return(rc);
         }
         else {
            // t holds a single delimited list string and tl the parsed operand list; exactly one
            // of the sources below fills pkg.
            String t = null;
            String[] tl = null;
            List taskList = null;
            // Task sources in priority order: -T, positional operands, a single -f file, and
            // finally all tasks.
            if (opts.argumentGiven("T|tasks")) {
               t = opts.argumentValue("T|tasks");
               TWGRas.debugH(4L,
                  "TaskBundle.lstask() argument n|names was given value = "+t);
               pkg = CLIUtilities.getTasksByList(t,clientLocale);
            }
            else {
               if (args.length != 0) {
                  TWGRas.debugH(4L,
                     "TaskBundle.lstask() processing parameter targetList");

                  // use the parameter to get the values
                  tl = CLIUtilities.parseDelimitedLists(args);
                  pkg = CLIUtilities.getTasksByList(tl, clientLocale);
               }
               else {
                  if (opts.argumentGiven("f|file")) {
                     t = opts.argumentValue("f|file");
                     TWGRas.debugH(4L,
                        "TaskBundle.lstask() argument f|file was given value = "+t);

                     // The -f value may name only one file, and the caller must have supplied
                     // exactly one file buffer; the buffer's contents, not the file name, are
                     // parsed as the task list.
                     String[] fileArgs = CLIUtilities.parseDelimitedList(t);
                     if (fileArgs.length > 1) {
                        client_stderr.write(CLIUtilities.getString(
                           "com.syrerio.twg.cli.nls.CLICommonNLS",
                           "usage.err.MultiFilesSpecified", clientLocale));
                        client_stderr.flush();
                        return(1);
                     }
                     else if (fileBuffers.length != 1) {
                        client_stderr.write(CLIUtilities.getString(
                           "com.syrerio.twg.cli.nls.CLICommonNLS",
                           "usage.err.FileNotFound", clientLocale));
                        client_stderr.flush();
                        return(1);
                     }
                     pkg = CLIUtilities.getTasksByList(fileBuffers[0], clientLocale);
                  }
                  else {
                     TWGRas.debugH(4L,
                                   "TaskBundle.lstask() no targeting arguments");
                     pkg = CLIUtilities.getAllTasks();
                  }
               }
            }

            // Lookup messages are printed, but listing continues with whatever tasks were
            // resolved; rc carries the lookup code to the end unless a later subtask listing
            // replaces it.
            rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout,
                  client_stderr, verbose, clientLocale);
            taskList = pkg.getTaskList();

            // -p sorts by object ID text to match its hex-only lines; otherwise tasks are sorted
            // by localized title.
            if (opts.argumentGiven("p")) {
               Collections.sort(taskList, new TWGTaskByOIDComparator());
            }
            else {
               Collections.sort(taskList, new TWGTaskByNameComparator(
                  clientLocale));
            }


            // iterate through the tasks - if not -l we are done, else we will
            // process the -l stuff
            for (int i = 0; i < taskList.size(); ++i) {
               TWGTask task = (TWGTask)taskList.get(i);
               // check for task title before doing anything else
               if (!hasTaskTitle(task,clientLocale)) {
                  continue;
               }

               // Line assembly: the title, then ', 0x<oid>' for -o and ', %<id>' for -i; -p then
               // replaces all of it with '0x<oid>', and -l appends ':' so the subtask block reads
               // as part of the task. For -p -l on object 0x1f the line is '0x1f:'.
               String dspline = CLIUtilities.getTaskTitle(task,clientLocale);
               if (opts.argumentGiven("o")) {
                  dspline += (", 0x"+Long.toHexString(task.ObjectID()));
               }
               if (opts.argumentGiven("i")) {
                  dspline += (", %"+task.getID());
               }
               if (opts.argumentGiven("p")) {
                  dspline = "0x"+Long.toHexString(task.ObjectID());
               }
               if (opts.argumentGiven("l")) {
                  dspline += ":";
               }
               client_stdout.write(dspline + "\n");


               if (opts.argumentGiven("l")) {
                  List subtaskList = new ArrayList();
                  subtaskList.addAll(Collections.list(task.getAllSubtasks()));
                  Collections.sort(subtaskList, new TWGSubtaskByStringIDComparator());

                  // iterate through task's subtasks
                  int st = 1;
                  // st numbers only the subtasks actually listed, because it is incremented inside
                  // the title check; with three subtasks of which the second is untitled, the
                  // prefixes are '   ST.1.' and '   ST.2.'.
                  for (int j = 0; j < subtaskList.size(); ++j) {
                     TWGSubtask subtask = (TWGSubtask)subtaskList.get(j);

                     // The condition accepts any subtask that is interactive or scheduled; only
                     // non-interactive, unscheduled subtasks are left out.
                     if (subtask.isInteractive()
                        || (!subtask.isInteractive())
                           && (subtask.isScheduled())) {

                        // check for subtask title before doing anything
                        if (!hasSubtaskTitle(subtask,clientLocale)) {
                           continue;
                        }

                        // prepare st prefix - we will use the string
                        // so we don't have to pass the counter along
                        String str = "   ST."+(st++)+".";
                        // Each subtask's return code overwrites rc, so the command returns the
                        // code of the last subtask listed, for example RC_EXEC_NOT_FOUND if that
                        // one has no history.
                        rc = lstaskProcessSubtask(
                           subtask,str,opts,args,fileBuffers,
                             client_stdout,client_stderr,clientLocale);
                     }
                  }
                  // A blank line separates one task's subtask block from the next task.
                  client_stdout.write("\n");
               }
            } // end of for (int i = 0; i < taskList.size(); ++i)
         } // end of task listing logic
           return(rc);
      } // end of try
      catch (CLIInvalidArgumentException e) {
         // Unknown options and options without their value are user errors returning 1; the
         // handlers after these log the exception, print a generic failure and return distinct
         // internal codes.
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
            new String[] {e.getInvalidArg().toString()},
               clientLocale));
         return(1);
      }
      catch (CLINoValueGivenToOptionException e) {
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
            new String[] {e.getInvalidArg().toString()},
               clientLocale));
         return(1);
      }
      catch (CLIOptionNotSpecifiedInArgvException e) {
         TWGRas.error(4L,
            "TaskBundle.lstask() "+e);
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
               "exec.err.GenFailure", clientLocale));
         return(RC_INTERNAL_121);
      }
      catch (CLIOptionNotInUsageException e) {
         TWGRas.error(4L,
            "TaskBundle.lstask() "+e);
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
               "exec.err.GenFailure", clientLocale));
         return(RC_INTERNAL_122);
      }
      catch (InvalidObjectIDException  e) {
         TWGRas.error(4L,
            "TaskBundle.lstask() "+e);
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
               "exec.err.GenFailure", clientLocale));
         return(RC_INTERNAL_124);
      }
   }


   /**
    * Maps an activation client status code to fixed English text: -1 undefined, 0 pending, 1
    * active, 2 complete, 3 failed with error, 4 failed offline, 5 incomplete, 6 TZ pending, 7
    * skipped. Any other code, such as 8, is logged and yields 'No status available'.
    */
   private final static String getClientStatusString(int status) {
      switch (status) {

         case -1:
            return(CLIENT_TASK_STATUS_UNDEFINED);

         case 0:
            return(CLIENT_TASK_PENDING);

         case 1:
            return(CLIENT_TASK_ACTIVE);

         case 2:
            return(CLIENT_TASK_COMPLETE);

         case 3:
            return(CLIENT_TASK_FAILED_ERROR);

         case 4:
            return(CLIENT_TASK_FAILED_OFFLINE);

         case 5:
            return(CLIENT_TASK_INCOMPLETE);

         case 6:
            return(CLIENT_TASK_TZ_PENDING);

         case 7:
            return(CLIENT_TASK_SKIPPED);

         default:
            TWGRas.error(4L,
               "TaskBundle.getStatusString() - invalid status - should not happen");
      }
      return("No status available");
   }


   /**
    * Maps an activation's overall status code to text: -1 complete, -2 complete with errors, -3
    * closed by console, -4 closed by task server, 0 starting, 1 and 2 active, 5 and 6 waiting.
    * Codes 3, 4 and any other value fall to the logged default.
    */
   private final static String getSubtaskStatusString(int status) {
      switch (status) {
         case -3:
            return(ACT_STATUS_CLOSED_BY_CONSOLE);

         case -4:
            return(ACT_STATUS_CLOSED_BY_TASK_SERVER);

         case -1:
            return(ACT_STATUS_COMPLETE);

         case -2:
            return(ACT_STATUS_COMPLETE_WITH_ERRORS);

         case 0:
            return(ACT_STATUS_STARTING);

         case 1:
            return(ACT_STATUS_ACTIVE);

         case 2:
            return(ACT_STATUS_ACTIVE_WITH_ERRORS);

         case 5:
            return(ACT_STATUS_WAITING);

         case 6:
            return(ACT_STATUS_WAITING_WITH_ERRORS);

         default:
            TWGRas.error(4L,
               "TaskBundle.getStatusString() - invalid status - should not happen");
      }
      return("No status available");
   }


   /**
     * helper method for the lstask subtask processing
     */
   private final static int lstaskProcessSubtask(TWGSubtask subtask, String str,
                                                 CLIGetOpts opts,
                                                 String args[],
                                                 String fileBuffers[],
                                                 Writer stdout, Writer stderr,
                                                 Locale loc)
                                             throws CLIOptionNotInUsageException,
                                                    CLIOptionNotSpecifiedInArgvException,
                                                    InvalidObjectIDException,
                                                    IOException {

      // Writes one subtask's details and activations behind the prefix str, so one routine serves
      // lstask -s (prefix '   ST.'), lstask -l (prefix '   ST.n.') and runtask -W (prefix 'ST.').
      // Returns 0, 1 for a bad or unusable -e, a targeting lookup code, or RC_EXEC_NOT_FOUND when
      // the history or the chosen activation is absent.
      TWGRas.debugH(4L,
         "TaskBundle.lstaskProcessSubtask() subtask="+subtask);

      int rc = 0;
      String dspline = CLIUtilities.getSubtaskTitle(subtask,loc);

      // if -e is given, the subtask details are skipped and only the
      // activation details are listed
      if (!opts.argumentGiven("e")) {
         // Without -e the header shows the title under the same -o, -i and -p rules as task lines,
         // followed by the targeted and interactive flags.
         if (opts.argumentGiven("o")) {
            dspline += (", 0x"+Long.toHexString(subtask.getJobID()));
         }
         if (opts.argumentGiven("i")) {
            dspline += (", %"+CLIUtilities.getSubtaskID(subtask));
         }
         if (opts.argumentGiven("p")) {
            dspline = "0x"+Long.toHexString(subtask.getJobID());
         }

         // with -s the subtask line is written as a heading
         if (opts.argumentGiven("s")) {
            // With -s this subtask is the whole output, so its title becomes a heading line;
            // otherwise it is a 'prefix name = title' entry under its task.
            stdout.write(dspline + ":" + "\n");
         }
         else {
            stdout.write(str + "name = " + dspline + "\n");
         }

         stdout.write(str + "targeted = " + subtask.isTargeted() + "\n");
         stdout.write(str + "interactive = " + subtask.isInteractive() + "\n");
      }

      // The subtask's job holds the activation history; a subtask without a job has nothing
      // further to list unless -e asked for an activation.
      TWGJob job = TWGJob.find(subtask.getJobID());

      if (job != null) {
         IntKeyTable activations = job.getActivationHistory();

         TWGRas.debugH(4L,
            "TaskBundle.lstask() #activations="+(activations == null ? 0 : activations.Count()));

         // A job without any history ends the listing with RC_EXEC_NOT_FOUND; the message goes to
         // stderr while header lines already written stay on stdout.
         if (activations == null) {
            // no activations were found, no clients either - quick return this error
            stderr.write("   " + CLIUtilities.getString(
                          LanguageBundle, "exec.err.NoActivationsFound",
                          CLIUtilities.getStandardIdentifier(subtask,loc),loc));
            return(RC_EXEC_NOT_FOUND);
         }

         // -e lists one activation, either narrowed to targeted clients or in full; without -e
         // every activation in the history is listed.
         if (opts.argumentGiven("e")) {
            int actid = 0;
            try {
               // The -e value must be a decimal activation number; text such as 'abc' returns 1
               // with a message naming option e.
               actid = Integer.parseInt(opts.argumentValue("e"));
            }
            catch (NumberFormatException e) {
               stderr.write(CLIUtilities.getString(
                  "com.syrerio.twg.cli.nls.CLICommonNLS",
                  "usage.err.OptReqNumValue",
                  new String[] {"e"}, loc));
               return(1);
            }
            // The history table is keyed by integer activation ID, so FindObject(actid) gives that
            // activation or null.
            TWGJobActivation activation = (TWGJobActivation)activations.FindObject(actid);

            if (activation == null) {
               stderr.write("   "+CLIUtilities.getString(
                  LanguageBundle, "exec.err.ActivationNotFound",
                  new String[] {
                     Integer.toString(actid),
                     CLIUtilities.getStandardIdentifier(subtask,loc)},
                  loc));
               return(RC_EXEC_NOT_FOUND);
            }

            // if -n, -N, -f, -t or -w is given, then we will output the
            // summary info for only the targeted set
            if (opts.argumentGiven("n")
               || opts.argumentGiven("N")
               || opts.argumentGiven("f")
               || opts.argumentGiven("t")
               || opts.argumentGiven("w")
               || (args != null && args.length > 0)) {
               // Any targeting option or positional operand narrows the output to clients that
               // took part in the activation and also match the resolved managed objects; each
               // such client is printed as 'name, status' without the prefix.
               CLIUtilitiesPkg pkg = CLIUtilities.processMOTargeting(
                  opts, args, fileBuffers, loc);
               rc = CLIUtilities.processPkgOutputCodes(pkg, stdout, stderr,
                  opts.argumentGiven("v"),loc);
               if (rc != 0) {
                  return(rc);
               }

               List moList = pkg.getMOList();

               // GetMoids gives the object IDs of the activation's clients; each is resolved to a
               // managed object and printed only if it is in the targeted list.
               long[] clients = activation.GetMoids();

               TWGRas.debugH(4L,
                             "TaskBundle.lstask() #clients="+clients.length+", #moList="+moList.size());

               for (int j = 0; j < clients.length; j++) {
                  TWGManagedObject mo = (TWGManagedObject)TWGObject.FindObject(clients[j]);

                  if (moList.contains(mo)) {
                     stdout.write(getMOName(mo,opts) + ", "
                               + getClientStatusString(activation.GetClientStatus(clients[j])) + "\n");
                  }
               }
            }
            else {
               // Untargeted -e output uses keys built from the prefix, for example '
               // ST.exec.3.stat = Complete' followed by '   ST.exec.3.client.0 = name, status' for
               // each client in GetMoids order.
               String clientstr = str+"exec."+actid+".stat";
               stdout.write(clientstr + " = "
                             + getSubtaskStatusString(activation.GetStatus())+ "\n");

               long[] clients = activation.GetMoids();

               for (int j = 0; j < clients.length; j++) {
                  // A client ID that resolves to no object gives null, which getMOName turns into
                  // an empty name, so the line still shows the client's status.
                  TWGManagedObject mo = (TWGManagedObject)TWGObject.FindObject(clients[j]);

                  stdout.write(clientstr + ".client." + j + " = "
                               + getMOName(mo,opts) + ", "
                               + getClientStatusString(activation.GetClientStatus(clients[j]))+ "\n");
               }
            }
         }  // end of if(argumentGiven("e")
         else {

            // Without -e every activation is listed by probing IDs 1 through Count(); with a count
            // of 3 it looks up 1, 2 and 3, and any absent ID is reported on stderr and skipped
            // rather than ending the listing.
            for (int i = 1; i < activations.Count()+1; i++) {
               TWGJobActivation activation = (TWGJobActivation)activations.FindObject(i);

               if (activation == null) {
                  stderr.write("   "+CLIUtilities.getString(
                     LanguageBundle, "exec.err.ActivationNotFound",
                     new String[] {
                        Integer.toString(i),
                        CLIUtilities.getStandardIdentifier(subtask,loc)},
                     loc));
                  continue;
               }
               else {
                  String clientstr = str+"exec."+i+".stat";
                  stdout.write(clientstr + " = "
                                + getSubtaskStatusString(activation.GetStatus())+ "\n");

                  long[] clients = activation.GetMoids();

                  for (int j = 0; j < clients.length; j++) {
                     TWGManagedObject mo = (TWGManagedObject)TWGObject.FindObject(clients[j]);

                     stdout.write(clientstr + ".client." + j + " = "
                                  + getMOName(mo,opts) + ", "
                                  + getClientStatusString(activation.GetClientStatus(clients[j]))+ "\n");
                  }
               }
            }  // end of for (int i = 1; i < activations.Count()+1; i++)
         }
      }  // end of if(job != null)
      else if (opts.argumentGiven("e")) {
         // if -e given, then we MUST have an activation to list -e,
         // if we got to this point in the processing and did not find a job
         // then, return here
         stderr.write(CLIUtilities.getString(
            LanguageBundle,
            "usage.err.InteractSubtaskNoActivations",loc));
         // -e was given for a subtask without a job, so there is no activation to show and the
         // call fails with 1.
         return(1);
      }
      // rc can only be 0 here, since a nonzero targeting code has already returned.
      return(rc);
   }


   /**
     * This method is intended for internal use only, it is used for providing
     * names back from managed objects depending on which option has
     * been given by the lstask caller
     */
   private final static String getMOName(TWGManagedObject mo,
                                         CLIGetOpts opts)
                                   throws CLIOptionNotInUsageException,
                                          InvalidObjectIDException {

      // Formats a client name for activation output: a null object gives an empty string, -o gives
      // '{name, 0x<oid>}', -p alone gives '0x<oid>', otherwise the plain name. -o is checked
      // first, so it wins when both flags are set.
      if (mo == null) {
         return("");
      }

      String namestr = mo.getName();
      if (opts.argumentGiven("o")) {
         namestr = "{"+mo.getName()+", 0x"+Long.toHexString(mo.ObjectID())+"}";
      }
      else if (opts.argumentGiven("p")) {
         namestr = "0x"+Long.toHexString(mo.ObjectID());
      }
      return(namestr);
   }


   /**
     * runs a single subtask in an existing task
     *
     * @param args command line arguments
     * @param fileBuffers an array of file contents
     * @param client_stdout output stream for standard output
     * @param client_stderr output stream for error output
     * @param client_stdin input stream for prompted input
     */
   public int runtask(Locale clientLocale, String args[], String fileBuffers[],
                     Writer client_stdout, Writer client_stderr,
                     Reader client_stdin)
                  throws IOException {

      // runtask takes exactly one operand naming the subtask, checks that it is scheduled and
      // non-interactive, resolves and filters targets if the subtask is targeted, then sends the
      // activation and prints its ID. With -W it waits for completion and lists the new activation
      // through lstaskProcessSubtask.
      TWGRas.debugH(4L,
         "TaskBundle.runtask() loc="+clientLocale);

      try {
         // W takes a wait time in seconds; the targeting options mirror lstask's, and all of -a,
         // -n, -w, -N and -f are refused for untargeted subtasks.
         final
         String usage[] = {
            "a|all", "f|file=", "h|?", "help", "N|groups=",
            "n|names=", "t|type=", "v|verbose", "W|wait=",
            "w|where=" };

         CLIGetOpts opts =
            new CLIGetOpts(usage);

         args = opts.parseCommandLine(args);

         if (opts.argumentGiven("help")) {
            client_stdout.write(runtaskManPage(clientLocale));
            return(0);
         }

         if (opts.argumentGiven("h")) {
            client_stdout.write(CLIUtilities.getString(
                  LanguageBundle, "usage.display.runtask", clientLocale));
            return(0);
         }

         // The subtask comes only from the single positional operand; no operand returns 1, and
         // more than one returns 1 with a different message.
         if (args.length == 0) {
            client_stderr.write(CLIUtilities.getString(
               (LanguageBundle), "usage.err.NoSubtask", clientLocale));
            return(1);
         }

         if (args.length > 1) {
            client_stderr.write(CLIUtilities.getString(
               (LanguageBundle), "usage.err.OnlyOneOperand", clientLocale));
            return(1);
         }

         // The operand is resolved the same way as lstask -s; lookup messages are printed and a
         // nonzero lookup code becomes the command's result.
         CLIUtilitiesPkg pkgst =
            CLIUtilities.getSubtaskByList(args[0],clientLocale);
         int rcst =
            CLIUtilities.processPkgOutputCodes(pkgst,client_stdout,client_stderr,
               opts.argumentGiven("v"), clientLocale);
         if (rcst != 0) {
            return(rcst);
         }

         // A zero lookup code means the list holds the resolved subtask, so its first entry is
         // used.
         TWGSubtask subtask = (TWGSubtask) pkgst.getSubtaskList().get(0);

         // Interactive or unscheduled subtasks cannot be activated here and return
         // RC_SUBTASK_INTERACTIVE (52).
         if (subtask.isInteractive() || (!subtask.isScheduled())) {
            String msg = CLIUtilities.getString(
                  LanguageBundle, "exec.err.SubtaskInteractive",
                  CLIUtilities.getStandardIdentifier(subtask, clientLocale),
                  clientLocale);
            client_stderr.write(msg);
            return(RC_SUBTASK_INTERACTIVE);
         }

         CLIUtilitiesPkg pkg = null;
         int rc = 0;
         // If the subtask is targeted then a target must be specified
         if (subtask.isTargeted()) {
            // Targets come from options and file buffers only; positional operands are passed as
            // null because the one operand named the subtask. Only a failed processing stops the
            // command; a nonzero code from partial success stays in rc and becomes the result
            // unless replaced later.
            pkg = CLIUtilities.processMOTargeting(opts,null,fileBuffers,false,true, clientLocale);
            rc = CLIUtilities.processPkgOutputCodes(pkg,client_stdout,client_stderr,
                  opts.argumentGiven("v"), clientLocale);
            if (pkg.getProcessingFailed()) {
               return(rc);
            }
         }
         else {
            // An untargeted subtask runs without targets, so giving -a, -n, -w, -N or -f is an
            // error returning 1.
            if (opts.argumentGiven("a")
               || opts.argumentGiven("n|names")
               || opts.argumentGiven("w|where")
               || opts.argumentGiven("N|groups")
               || opts.argumentGiven("f|file")) {
            client_stderr.write(CLIUtilities.getString(
               (LanguageBundle), "usage.err.SubtaskNotTargeted", clientLocale));
               return(1);
            }
         }

         // -1 means no wait; only parsed values of 0 or more switch waiting on below, so -W 30
         // waits up to 30 seconds and -W -5 does not wait. A non-numeric value returns 25.
         int waitTime = -1;
         try {
            if (opts.argumentGiven("W")) {
               waitTime = Integer.parseInt(opts.argumentValue("W"));
            }
         }
         catch (NumberFormatException e) {
            TWGRas.debugH(4L,
               "TaskBundle.runtask() NFE "+opts.argumentValue("W"));
            String msg = CLIUtilities.getString(
               "com.syrerio.twg.cli.nls.CLICommonNLS" , "exec.err.IDFormat",
                                             opts.argumentValue("W"), clientLocale);
            client_stderr.write(msg);
            return(25);
         }

         // Only targets whose instance or factory supports the task are
         // used for the activation.
         List moList = null;
         // moidSet stays null for untargeted subtasks, which activateJob encodes as a 0 flag with
         // no object set.
         LongValueSet moidSet = null;
         // Targets are checked against the subtask's owning task, not the subtask itself.
         TWGTask task = subtask.getTask();
         if (subtask.isTargeted()) {
            moList = pkg.getMOList();
            moidSet = new LongValueSet(moList.size());
            for (int i=0; i < moList.size(); i++) {
               TWGManagedObject mo = (TWGManagedObject)moList.get(i);

               // Support is checked two ways: the object instance may contain the task itself, or
               // its factory's task list may hold the task's persistent ID; either is enough to
               // keep the target.
               TWGManagedObjectFactory mof =
                  TWGManagedObjectFactory.findFactoryForManagedObject(mo);

               // this is getting the task list for the factory, not an instance of the MO
               boolean isSup = false;
               try {
                  mof.getTaskListAsIds();
                  isSup = mof.getTaskListAsIds().containsValue(task.PersistID());

                  // Unsupported targets are reported and set rc to RC_UNSUP_MO (53) without
                  // stopping the run, so an activation on the remaining objects can still succeed
                  // while the command returns 53.
                  if (!(mo.containsTask(task)) && !(isSup))
                  {
                     String msg = CLIUtilities.getString(
                           LanguageBundle, "exec.err.RunTaskUnsup",
                           CLIUtilities.getStandardIdentifier(mo, clientLocale),
                           clientLocale);
                     client_stderr.write(msg);
                     rc = RC_UNSUP_MO;
                  }
                  else {
                     // Membership in this set alone decides which objects the activation is sent
                     // to.
                     moidSet.InsertValue(mo.ObjectID());
                  }
               }
               catch (InvalidObjectIDException e) {
                  // An object whose ID cannot be read is logged and left out of the set, with no
                  // message to the user.
                  TWGRas.error(4L,
                     "TaskBundle.runtask() "+e);
               }
            }

            // If every target was dropped there is nothing to activate, and the command returns
            // RC_EXEC_NO_VALID_TARGETS (56) before contacting the server.
            if (moidSet.Length() == 0) {
               String msg = CLIUtilities.getString(
                  LanguageBundle, "exec.err.NoValidTargets", clientLocale);
               client_stderr.write(msg);
               return(RC_EXEC_NO_VALID_TARGETS);
            }
         }

         // No factory set and no extra activation data are sent; activateJob returns the new
         // activation ID or -1.
         int actid = activateJob(subtask.getJobID(), moidSet, null, null);
         if (actid == -1) {
            String msg = CLIUtilities.getString(
               LanguageBundle, "exec.err.RunTaskFailed", clientLocale);
            client_stderr.write(msg);
            return(RC_RUNTASK_FAILED);
         }

         String actidStr = Integer.toString(actid);
         String msg = CLIUtilities.getString(LanguageBundle, "msg.RuntaskSuccess",
               actidStr, clientLocale);

         // Flushing stderr first pushes out any unsupported-target messages before the success
         // message with the activation ID reaches stdout.
         client_stderr.flush();
         client_stdout.write(msg);


         if (waitTime >= 0) {
            // -W seen - wait for completion and then output information

            JobListener jl = new JobListener(subtask.getJobID(),actid);
            // Blocks for up to waitTime seconds; its result is not checked, so the listing below
            // runs either way and after a timeout shows the activation's current status.
            jl.waitForJob(waitTime);

            // A reduced lstask option table lets lstaskProcessSubtask be driven as if lstask had
            // been called with -o and -e for this activation.
            String[] subusage = {
                "e|exec=", "f|file=", "i|id",
                "n|names=", "N|groups=",
                "o|oid", "p|pipe", "t|type=",
                "v|verbose", "w|where=" };

            CLIGetOpts subopts =
               new CLIGetOpts(subusage);

            // '-oe' followed by the ID is one bundled argument in getopt style, for example '-oe7'
            // for activation 7, giving -o and an -e value of 7; -v is added when runtask had it.
            String substr = "-oe"+actidStr;
            String subargs[] = null;

            if (opts.argumentGiven("v")) {
               subargs = new String[2];
               subargs[0] = substr;
               subargs[1] = "-v";
            }
            else {
               subargs = new String[1];
               subargs[0] = substr;
            }


            subargs = subopts.parseCommandLine(subargs);

            // No operands or file buffers are passed and no targeting option is set, so the
            // untargeted branch lists every client of the activation; the return code is dropped
            // and runtask keeps its own rc.
            lstaskProcessSubtask(subtask,"ST.",subopts,
                                 null,null,client_stdout, client_stderr, clientLocale);
         }

         return(rc);
      } // end of try
      catch (CLIInvalidArgumentException e) {
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
            "usage.err.InvalidCmdOpt",
            e.getInvalidArg().toString(),clientLocale));
         return(1);
      }
      catch (CLINoValueGivenToOptionException e) {
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
            "usage.err.NoValueGivenToOption",
            e.getInvalidArg().toString(),clientLocale));
         return(1);
      }
      catch (CLIOptionNotSpecifiedInArgvException e) {
         TWGRas.error(4L,
            "TaskBundle.runtask() "+e);
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
            "exec.err.GenFailure",clientLocale));
         return(RC_INTERNAL_121);
      }
      catch (CLIOptionNotInUsageException e) {
         TWGRas.error(4L,
            "TaskBundle.runtask() "+e);
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
            "exec.err.GenFailure",clientLocale));
         return(RC_INTERNAL_122);
      }
      catch (InvalidObjectIDException  e) {
         // Object-ID failures return RC_INTERNAL_123 here, while lstask returns RC_INTERNAL_124
         // for the same exception, so the two commands can be told apart by code.
         TWGRas.error(4L,
            "TaskBundle.runtask() "+e);
         client_stderr.write(CLIUtilities.getString(
            "com.syrerio.twg.cli.nls.CLICommonNLS",
            "exec.err.GenFailure",clientLocale));
         return(RC_INTERNAL_123);
      }
   }

   /**
    * A task whose title in the client's locale is empty is treated as hidden: lstask skips it
    * before building any line for it.
    */
   private static final boolean hasTaskTitle(TWGTask task, Locale loc) {
      if (CLIUtilities.getTaskTitle(task,loc).equals("")) {
         return(false);
      }
      return(true);
   }


   /**
    * Same rule for subtasks; an empty localized title hides the subtask from the -E and -l
    * listings.
    */
   private static final boolean hasSubtaskTitle(TWGSubtask subtask, Locale loc) {
      if (CLIUtilities.getSubtaskTitle(subtask,loc).equals("")) {
         return(false);
      }
      return(true);
   }


   /**
     * Activates an existing job by sending an activate command to the server.
     *
     * @return int activation identifier, -1 if failed
     */
   static int activateJob(long joid, LongValueSet moidSet,
                          LongValueSet foidSet, byte[] jobActData) {

      // Builds and sends one activate-job request, returning the activation ID read from the first
      // output parameter, or -1 if sending throws, reports false, or leaves a nonzero return code.
      // The destination name routes the command to the server.
      Command cmd = new Command(12289L);
      cmd.SetDestinationAddress("TWGServer");

      // command code, job id, the two set flags and the data length
      int length = 18;

      // The fixed 18 bytes are 4 for the command code, 8 for the job ID, 1 for each set flag and 4
      // for the data length; each present set adds its encoded size and the data adds its byte
      // count.
      if (moidSet != null) {
         length += IntelByteBuffer.GetLongValueSetLength(moidSet);
      }

      if (foidSet != null) {
         length += IntelByteBuffer.GetLongValueSetLength(foidSet);
      }

      if (jobActData != null) {
         length += jobActData.length;
      }

      IntelByteBuffer buf = new IntelByteBuffer(length);

      // Field order must match the size computed above: code, job ID, then each set as a flag byte
      // 1 followed by the set or a lone 0, then a length word and the raw data; with no data the
      // length word is still written, as 0.
      buf.WriteLONG(COMMAND_ACTIVATE_JOB);
      buf.WriteLong64(joid);
      if (moidSet != null) {
         buf.WriteCHAR(1);
         buf.WriteLongValueSet(moidSet);
      }
      else {
         buf.WriteCHAR(0);
      }

      if (foidSet != null) {
         buf.WriteCHAR(1);
         buf.WriteLongValueSet(foidSet);
      }
      else {
         buf.WriteCHAR(0);
      }

      if (jobActData != null) {
         buf.WriteLONG(jobActData.length);
         buf.WriteCHARArray(jobActData);
      }
      else {
         buf.WriteLONG(0);
      }
      // The whole buffer becomes the command's single input parameter.
      cmd.AttachInputParm(buf.GetBuffer());

      int jactoid = 0;
      try {
         boolean result = CliService.getServiceNode().SendCommand(cmd);
         if (!result || cmd.ReturnCode() != 0) {
            // A false send result and a nonzero return code are both logged with their values and
            // reported as -1.
            TWGRas.error(4L,
               "TaskBundle.activateJob() failed result="+result+", and code="+cmd.ReturnCode());
            return(-1);
         }
      }
      catch (Exception e) {
         TWGRas.error(4L,
                      "TaskBundle.activateJob() "+e);
         return(-1);
      }
      // The reply's first output parameter begins with the activation ID, read as an int at offset
      // 0.
      jactoid = IntelByteBuffer.ReadLONG(cmd.OutputParm(0),0);
      return(jactoid);
   }

   /**
    * Assembles the lstask manual page from bundle strings in a fixed order, inserting the full
    * product name into the header, trailer and the shared entries that mention it; shared option
    * texts come from CLICommonNLS and lstask-specific ones from LanguageBundle.
    */
   private final static String lstaskManPage(Locale loc) {
      String dirStdName =
         BaseOEMProductInfo.getFullProductName(loc);

      StringBuffer sb = new StringBuffer(CLIUtilities.getString(
         LanguageBundle, "manpage.lstask.header", new String[] {dirStdName},loc));

      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.executable", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.execid", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.id", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang",
               new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.long", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.groups.ls.1", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.names.1", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.oid", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.pipe", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.subtask.1", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.subtask.2", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.tasklist", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", loc));
      sb.append(CLIUtilities.getString(
         LanguageBundle, "manpage.lstask.trailer", new String[] {dirStdName},loc));

      return(sb.toString());
   }

   /**
    * Builds the runtask manual page the same way, except that its header and trailer take no
    * product name.
    */
   private final static String runtaskManPage(Locale loc) {
      String dirStdName =
         BaseOEMProductInfo.getFullProductName(loc);

      StringBuffer sb = new StringBuffer(CLIUtilities.getString(
         LanguageBundle, "manpage.runtask.header", loc));

      sb.append(CLIUtilities.getString(LanguageBundle,"manpage.option.option", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.all", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang",
               new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.groups.run.1", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.1",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.wait", loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1",
         new String[] {dirStdName}, loc));
      sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", loc));
      sb.append(CLIUtilities.getString(LanguageBundle, "manpage.runtask.trailer", loc));

      return(sb.toString());
   }

   /**
    * Waits for one activation, identified by job ID and activation ID, to reach a completed
    * status. Only jobActivationUpdate and waitForJob do any work; the other callbacks are empty.
    * completionResult is shared between the callback and the waiting caller and is read and
    * written only under this listener's own monitor.
    */
   private static class JobListener implements TWGJobListener {

      private long jobID;
      private int  actID;
      /**
       * Set true only once a completed status (-1 or -2) is seen for the watched activation; it
       * stays false after a timeout or an interruption.
       */
      private boolean completionResult = false;

      public JobListener(long _jobID, int _actID) {
         jobID = _jobID;
         actID = _actID;
      }

      /**
        * this class only monitors job activation updates
        */
      public void jobEnable(TWGJob job, boolean enabled) {}
      public void jobCreate(TWGJob job) {}
      public void jobDelete(long joid) {}
      public void jobActivationCreate(TWGJobActivation act) {}
      public void jobRename(TWGJob job, String label) {}
      public void jobActivationClientUpdate(TWGJobActivation act, long moid,
                                            int status) {}
      public void jobTaskDelete(TWGJob job, boolean terminal) {}
      public void jobActivationDelete(long joid, int jactoid) {}

      /**
        * We use this method to determine if this is a activation update for this bundle's
        * activation.
        */
      public void jobActivationUpdate(TWGJobActivation act, int status) {
         // Runs under the same monitor as waitForJob, so an update cannot be handled between the
         // initial status check and wait(); wait() releases the monitor, letting this method run
         // and notify the waiter.
         synchronized(JobListener.this) {
            // Ignore activation updates that aren't the one we are waiting for
            if ((act.getJob().getIdentifier() != jobID)
                || (act.GetID() != actID)) {
               return;
            }

            // Update only if we are definitely complete (complete or complete with errors)
            if (status == -1
               || status == -2) {
               completionResult = true;
               // notify wakes the caller blocked in waitForJob, which resumes once this method
               // leaves the monitor.
               notify();
            }
         }
      }

      /**
        * This method performs the monitoring of the job's activation and waits
        * until the activation is complete
        */
      public boolean waitForJob(int secs) {

         // Registration and the status check both happen while holding the monitor, so a
         // completion arriving in between is either already visible through GetStatus or handled
         // by the callback after wait() releases the monitor; neither case is lost.
         synchronized (JobListener.this) {
            // Register as a listener
            TWGJob.addJobListener(this);

            // What to do if the job is already done...so we check for that condition
            TWGJob job = TWGJob.find(jobID);

            // If the job, its history or the activation cannot be found, false is returned at
            // once.
            if (job == null) {
               return(false);
            }

            IntKeyTable activations = job.getActivationHistory();
            if (activations == null) {
               return(false);
            }

            TWGJobActivation act = (TWGJobActivation)activations.FindObject(actID);
            if (act == null) {
               return(false);
            }

            // if status is complete or complete with errors...
            if(act.GetStatus() == -1
               || act.GetStatus() == -2)
            {
               completionResult = true;
            }
            else {  // our job is still pending/active...so wait
               try {
                  // wait takes milliseconds, so seconds are multiplied by 1000; a value of 0 waits
                  // with no limit until notified, and a timeout returns with completionResult
                  // still false.
                  wait(secs*1000);
               } catch (InterruptedException  e) {
                  completionResult = false;
               }
            }

            // The listener is removed once waiting ends, whether by notification, timeout or
            // interruption.
            TWGJob.removeJobListener(this);

            // once the activation is complete, pause up to four times for half
            // a second while clients are still pending or active
            if (completionResult) {
               // After completion the client statuses are checked again while any is still 0 or 1,
               // the codes getClientStatusString prints as Pending and Active.
               long[] clients = act.GetMoids();

               // waitCount rises only when a pending client is found and a half-second sleep
               // taken, so the loop ends after at most four sleeps, about two seconds, or as soon
               // as a pass finds no client at 0 or 1.
               for (int waitCount = 0; waitCount < 4;) {

                  boolean foundPending = false;
                  for (int i = 0; i < clients.length; i++) {
                     int status = act.GetClientStatus(clients[i]);
                     if (status == 0
                         || status == 1) {

                        foundPending = true;
                        waitCount++;

                        try {
                           // half a second
                           java.lang.Thread.sleep(500);
                        }
                        catch (InterruptedException e) {}
                        // One pending client is enough for a pass; break restarts the scan from
                        // the first client after the sleep.
                        break;
                     }
                  }

                  if (!foundPending) {
                     break;
                  }
               }
            }
            // The result is true only if a completed status was seen, whatever states the clients
            // end in.
            return(completionResult);
         }
      }
   }
}
