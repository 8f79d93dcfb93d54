/*
 * Carries out the group commands mkgp, lsgp, chgp and rmgp. Each entry point parses its options
 * with CLIGetOpts and answers --help with a man page or -h with the usage text. It then checks
 * which options may go together and resolves the named items into a CLIUtilitiesPkg through
 * CLIUtilities. After processPkgOutputCodes has reported the names that did not resolve, it acts
 * on each group in turn. Groups are either TWGFilter objects, which are saved directly, or
 * TWGGroupCategory objects, which are changed by calling the category command handlers with flat
 * parameters built by IntelByteBuffer. Return codes from the individual groups are combined with
 * Math.max, so the highest code seen is the one returned.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterConstants;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGGroupCategory;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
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
 * The group commands of dircli: mkgp creates groups, lsgp lists them, chgp changes them and rmgp
 * deletes them. Groups are the server's filters (static, task-based, dynamic and managed-object
 * class groups) and group categories; the texts are in CLIGroupBundleNLS.
 */
public final class GroupBundle implements TWGCLIBundle {

   /**
    * Texts of these four commands; CommonBundle below holds the error texts and man page parts
    * that are shared with the other commands.
    */
   private static final String LanguageBundle = "com.syrerio.twg.cli.nls.CLIGroupBundleNLS";
   private static final String CommonBundle = "com.syrerio.twg.cli.nls.CLICommonNLS";

   /** An invalid group definition, or a read-only group */
   private static final int RC_GP_INVALID = 50;
   /** No valid group definition, or a group that cannot be changed */
   private static final int RC_GP_NOT_CHANGEABLE = 51;
   /** A group that cannot be deleted */
   private static final int RC_GP_UNDELETABLE = 52;

   /**
    * typeOf returns these exact instances, and the code compares types with == rather than equals.
    * Any type string that reaches createGroup, definition or changeGroup must therefore be one of
    * these constants.
    */
   private static final String TYPE_STATIC = "Static";
   private static final String TYPE_TASK = "Task";
   private static final String TYPE_CATEGORY = "GroupCategory";
   private static final String TYPE_MO = "ManagedObject";
   private static final String TYPE_DYNAMIC = "Dynamic";

   /**
    * The attributes that -l prints, in this order, and the keys that -A accepts. Each key here
    * must be answered by attributeValue; a key it doesn't know comes back as null and is reported
    * as invalid.
    */
   private static final String[] ATTRIBUTES = {
      "GP.name", "GP.type", "GP.readonly", "GP.deletable", "GP.members", "GP.definition"
   };

   // ------------------------------------------------------------------ group helpers

   private static String typeOf(TWGObject grp) {
      // Categories are tested first because every other group is cast to TWGFilter. The filter
      // tests are then taken in order (static, task, managed object class), and a filter that
      // passes none of them counts as Dynamic.
      if (grp instanceof TWGGroupCategory)
         return TYPE_CATEGORY;
      TWGFilter filter = (TWGFilter) grp;
      if (filter.isStatic())
         return TYPE_STATIC;
      if (filter.isTaskFilter())
         return TYPE_TASK;
      if (filter.isMOClass())
         return TYPE_MO;
      return TYPE_DYNAMIC;
   }

   /**
    * The name in the given locale, taken from whichever of the two group kinds this object is.
    */
   private static String nameOf(TWGObject grp, Locale loc) {
      if (grp instanceof TWGGroupCategory)
         return ((TWGGroupCategory) grp).getName(loc);
      return ((TWGFilter) grp).getName(loc);
   }

   /**
    * A group whose ID can't be read gets 0. It then sorts first under -p, prints as 0x0, and its
    * persistent ID is computed from 0.
    */
   private static long oidOf(TWGObject grp) {
      try {
         return grp.ObjectID();
      } catch (InvalidObjectIDException e) {
         return 0L;
      }
   }

   /**
    * A category counts as read-only when the console may not edit it; a filter reports read-only
    * status itself.
    */
   private static boolean isReadOnly(TWGObject grp) {
      if (grp instanceof TWGGroupCategory)
         return !((TWGGroupCategory) grp).isConsoleEditable();
      return ((TWGFilter) grp).isReadOnly();
   }

   /**
    * A group is deletable from the command line only when it allows console deletion; rmgp reports
    * every other group as undeletable.
    */
   private static boolean isDeletable(TWGObject grp) {
      if (grp instanceof TWGGroupCategory)
         return ((TWGGroupCategory) grp).isConsoleDeletable();
      return ((TWGFilter) grp).isConsoleDeletable();
   }

   /** Names of the managed objects that belong to the group. */
   private static List memberNames(TWGObject grp) {
      // The group is resolved into managed object IDs through CLIUtilities, choosing the overload
      // that matches the group's kind.
      IntValueSet moids = (grp instanceof TWGGroupCategory)
         ? CLIUtilities.resolveGroupMembers((TWGGroupCategory) grp)
         : CLIUtilities.resolveGroupMembers((TWGFilter) grp);
      List names = new ArrayList();
      for (int i = 0; i < moids.Length(); i++) {
         // IDs for which no managed object is found are skipped, so the list can be shorter than
         // the resolved set.
         TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moids.GetValue(i));
         if (mo != null)
            names.add(mo.getName());
      }
      // Sorted in natural String order, so unlike the group listing this order is case-sensitive.
      Collections.sort(names);
      return names;
   }

   /**
    * What defines the group: the managed objects of a static group, the tasks of a task-based
    * group (titles, or task ID strings when forFile), the groups of a category, the class of a
    * managed object group; null for a dynamic group.
    */
   private static List definition(TWGObject grp, Locale loc, boolean forFile) {
      // The type is read once and chosen by identity below. Callers treat the null returned for a
      // dynamic group as "Unsupported" (attributes) or skip the group (-F).
      String type = typeOf(grp);
      List def = new ArrayList();
      // A static group is defined by its members, so the member names are returned directly and
      // the empty def list is not used.
      if (type == TYPE_STATIC) {
         return memberNames(grp);
      } else if (type == TYPE_TASK) {
         StringValueSet ids = ((TWGFilter) grp).getTaskIDs();
         for (int i = 0; i < ids.Length(); i++) {
            TWGTask task = TWGTask.getTask(ids.GetValue(i));
            // lsgp -F asks for the ID strings so that mkgp -f can read them back. A task that can
            // no longer be found also shows as its ID, because it has no title to show.
            if (forFile || task == null)
               def.add(ids.GetValue(i));
            else
               def.add(CLIUtilities.getTaskTitle(task, loc));
         }
      } else if (type == TYPE_CATEGORY) {
         IntValueSet contents = ((TWGGroupCategory) grp).getCategoryContents();
         for (int i = 0; i < contents.Length(); i++) {
            // The category stores persistent IDs; fromPersistID turns each one back into an object
            // ID for FindObject. Entries that are neither filters nor categories, including ones
            // not found, fail both instanceof tests and are dropped.
            TWGObject obj = TWGObject.FindObject(TWGPersistentObject.fromPersistID(contents.GetValue(i)));
            if (obj instanceof TWGFilter || obj instanceof TWGGroupCategory)
               def.add(nameOf(obj, loc));
         }
      } else if (type == TYPE_MO) {
         // A managed object class group is defined by a single class name.
         def.add(((TWGFilter) grp).getMOClassName());
      } else {
         return null;
      }
      return def;
   }

   /** {'a', 'b'} */
   private static String listString(List values) {
      // Builds the bracketed form used in attribute values and messages, for example the list a, b
      // gives {'a', 'b'} and an empty list gives {}.
      StringBuffer sb = new StringBuffer("{");
      for (int i = 0; i < values.size(); i++) {
         if (i > 0)
            sb.append(", ");
         sb.append('\'').append(values.get(i)).append('\'');
      }
      return sb.append('}').toString();
   }

   /** a,b with the commas inside values escaped, as mkgp -f reads it */
   private static String parseableList(List values) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < values.size(); i++) {
         if (i > 0)
            sb.append(',');
         // Each value is escaped one by one, so the comma added between values is the only
         // separator that mkgp -f splits on; for x and y the result is x,y, and an empty list
         // gives an empty string.
         sb.append(CLIUtilities.formatParseableStr((String) values.get(i)));
      }
      return sb.toString();
   }

   /**
    * Returns null for a key not in ATTRIBUTES; listGroups turns that into "Unsupported" and
    * reports the key once. GP.members and GP.definition resolve the group each time they are asked
    * for.
    */
   private static String attributeValue(TWGObject grp, String key, Locale loc) {
      if (key.equals("GP.name"))
         return nameOf(grp, loc);
      if (key.equals("GP.type"))
         return typeOf(grp);
      if (key.equals("GP.readonly"))
         return String.valueOf(isReadOnly(grp));
      if (key.equals("GP.deletable"))
         return String.valueOf(isDeletable(grp));
      if (key.equals("GP.members"))
         return listString(memberNames(grp));
      if (key.equals("GP.definition")) {
         List def = definition(grp, loc, false);
         return (def == null) ? "Unsupported" : listString(def);
      }
      return null;
   }

   /** The groups and categories of a package, in one list. */
   private static List groupsOf(CLIUtilitiesPkg pkg) {
      // Filters come first, then categories. The copy keeps addAll from growing the package's own
      // filter list; rmgp deletes in this order, and listGroups re-sorts the list.
      List all = new ArrayList(pkg.getGrpList());
      all.addAll(pkg.getGrpCatList());
      return all;
   }

   /** The persistent IDs of the managed objects of a package. */
   private static IntValueSet moIDs(CLIUtilitiesPkg pkg) {
      // Object IDs are turned into persistent IDs. lsgp -n intersects these with the members that
      // resolveGroupMembers returns, and chgp merges them into or removes them from a static
      // group's members.
      List mos = pkg.getMOList();
      IntValueSet ids = new IntValueSet(mos.size());
      for (int i = 0; i < mos.size(); i++)
         ids.InsertValue(TWGPersistentObject.toPersistID(oidOf((TWGObject) mos.get(i))));
      return ids;
   }

   /** The task ID strings of the tasks of a package. */
   private static StringValueSet taskIDs(CLIUtilitiesPkg pkg) {
      // Task IDs go into task-based filters and are compared with a filter's getTaskIDs in chgp.
      List tasks = pkg.getTaskList();
      StringValueSet ids = new StringValueSet();
      for (int i = 0; i < tasks.size(); i++)
         ids.InsertValue(((TWGTask) tasks.get(i)).getID());
      return ids;
   }

   /** The persistent IDs of the groups and categories of a package. */
   private static IntValueSet groupIDs(CLIUtilitiesPkg pkg) {
      // The persistent IDs of both filters and categories, used as category contents by mkgp and
      // chgp.
      List grps = groupsOf(pkg);
      IntValueSet ids = new IntValueSet(grps.size());
      for (int i = 0; i < grps.size(); i++)
         ids.InsertValue(TWGPersistentObject.toPersistID(oidOf((TWGObject) grps.get(i))));
      return ids;
   }

   /** Runs a group category command of the server on this thread; returns its return code. */
   private static long changeCategory(long oid, int type, byte[] value) {
      // The handler runs at once on this thread, and its return code is read back from the same
      // Command; 0 means success.
      Command cmd = new Command(0L);
      // First parameter: the category's object ID as an 8-byte little-endian Long64.
      byte[] id = new byte[8];
      IntelByteBuffer.WriteLong64(id, oid, 0);
      cmd.AttachInputParm(id);
      // Second parameter: a 4-byte change type followed by the value bytes. chgp uses type 1 with
      // a compressed Unicode name (rename) and type 2 with an int value set (new contents). A
      // 10-byte name therefore gives a 14-byte parameter.
      byte[] parm = new byte[4 + value.length];
      IntelByteBuffer.WriteLONG(parm, type, 0);
      System.arraycopy(value, 0, parm, 4, value.length);
      cmd.AttachInputParm(parm);
      TWGGroupCategory.handleChangeGroupCategoryCmd(cmd);
      return cmd.ReturnCode();
   }

   private static byte[] intSet(IntValueSet set) {
      // The array is sized with GetIntValueSetLength so the write fills it exactly; the same
      // pattern is used for strings and for the string and long sets below.
      byte[] b = new byte[IntelByteBuffer.GetIntValueSetLength(set)];
      IntelByteBuffer.WriteIntValueSet(b, set, 0);
      return b;
   }

   private static byte[] compUnicode(String s) {
      byte[] b = new byte[IntelByteBuffer.GetCompUnicodeLength(s)];
      IntelByteBuffer.WriteCompUnicode(b, s, 0);
      return b;
   }

   /**
    * Reads the single file buffer given with -f; writes the error and returns null if there is
    * none or more than one file was named.
    */
   private static String fileContents(String fileOpt, String[] fileBuffers, Writer err, Locale loc)
      throws IOException {
      // The -f value is split like a list: two names such as a,b are refused before the buffers
      // are even looked at. Every caller turns the null returned here into RC_FILE_NOTFOUND,
      // whichever message was written.
      if (CLIUtilities.parseDelimitedList(fileOpt).length > 1) {
         err.write(CLIUtilities.getString(CommonBundle, "usage.err.MultiFilesSpecified", loc));
         return null;
      }
      // The client must have sent exactly one file buffer for the single name.
      if (fileBuffers == null || fileBuffers.length != 1) {
         err.write(CLIUtilities.getString(CommonBundle, "usage.err.FileNotFound", fileOpt, loc));
         return null;
      }
      return fileBuffers[0];
   }

   /** Non-empty lines of a file buffer. */
   private static List lines(String contents) {
      // Lines are trimmed and blank ones dropped, so a file of only blank lines yields an empty
      // list. mkgp then creates nothing and returns 51, while chgp returns success.
      String[] l = CLIUtilities.parseEOL(contents);
      List out = new ArrayList();
      for (int i = 0; i < l.length; i++)
         if (l[i].trim().length() > 0)
            out.add(l[i].trim());
      return out;
   }

   /** Writes the usage error of a bad option; returns the usage return code. */
   private static int optionError(Exception e, Writer err, Locale loc) throws IOException {
      // Only the two option exceptions are passed in; anything that is not a
      // CLINoValueGivenToOptionException is cast to CLIInvalidArgumentException to get its
      // argument.
      String key = (e instanceof CLINoValueGivenToOptionException)
         ? "usage.err.NoValueGivenToOption" : "usage.err.InvalidCmdOpt";
      Object arg = (e instanceof CLINoValueGivenToOptionException)
         ? ((CLINoValueGivenToOptionException) e).getInvalidArg()
         : ((CLIInvalidArgumentException) e).getInvalidArg();
      err.write(CLIUtilities.getString(CommonBundle, key, new String[] { String.valueOf(arg) }, loc));
      return RC_USAGE;
   }

   // ------------------------------------------------------------------ mkgp

   /**
    * Creates groups: mkgp {-n list | -T list | -N list} name, or mkgp -f file with lines
    * name:type:list.
    */
   public int mkgp(Locale clientLocale, String[] args, String[] fileBuffers,
                   Writer client_stdout, Writer client_stderr, Reader client_stdin)
      throws IOException {
      // Entries ending in '=' are the options whose values are read with argumentValue; "x|long"
      // pairs a short option with its long name.
      String[] usage = { "f|file=", "h|?", "help", "N|groups=", "n|names=", "T|tasks=", "v|verbose" };
      try {
         CLIGetOpts opts = new CLIGetOpts(usage);
         // parseCommandLine consumes the options and returns what is left, the operands.
         args = opts.parseCommandLine(args);
         // --help and -h are answered before any other check, so they succeed even when combined
         // with options that would otherwise conflict.
         if (opts.argumentGiven("help")) {
            client_stdout.write(mkgpManPage(clientLocale));
            return RC_SUCCESS;
         }
         if (opts.argumentGiven("h")) {
            client_stdout.write(CLIUtilities.getString(LanguageBundle, "usage.display.mkgp", clientLocale));
            return RC_SUCCESS;
         }
         boolean verbose = opts.argumentGiven("v");
         // Each of these options both selects the group type and carries the member list. given
         // also counts -f, so exactly one of -f, -n, -T or -N must be present.
         String[][] opt = { { "n", TYPE_STATIC }, { "T", TYPE_TASK }, { "N", TYPE_CATEGORY } };
         int given = opts.argumentGiven("f") ? 1 : 0;
         String type = null;
         String list = null;
         for (int i = 0; i < opt.length; i++) {
            // When several are given the last one overwrites type and list, but the given > 1
            // check then rejects the command; for example -n a -T b gives 2 and
            // MultTargetingOptions.
            if (opts.argumentGiven(opt[i][0])) {
               given++;
               type = opt[i][1];
               list = opts.argumentValue(opt[i][0]);
            }
         }
         if (given == 0) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.NoTargetingOptions", clientLocale));
            return RC_USAGE;
         }
         if (given > 1) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.MultTargetingOptions", clientLocale));
            return RC_USAGE;
         }

         // Each entry is a String[3] of name, type constant and list, whether it comes from the
         // file or from the command line.
         List defs = new ArrayList();   // {name, type, list}
         int rc = RC_SUCCESS;
         if (opts.argumentGiven("f")) {
            if (args.length > 0) {
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "usage.err.NoOperandsSupportedWithFileOption",
                  new String[] { String.join(" ", args) }, clientLocale));
               return RC_USAGE;
            }
            String contents = fileContents(opts.argumentValue("f"), fileBuffers, client_stderr, clientLocale);
            if (contents == null)
               return RC_FILE_NOTFOUND;
            List l = lines(contents);
            for (int i = 0; i < l.size(); i++) {
               String line = (String) l.get(i);
               // The limit of 3 keeps any colons inside the list. For example "web:static:h1,h2"
               // gives the name web, the type static and the list h1,h2, while "web:Static" has
               // only two fields and is reported as invalid (rc at least 50). Processing goes on
               // with the next line.
               String[] f = line.split(":", 3);
               if (f.length != 3 || f[0].trim().length() == 0) {
                  client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.MkmoDefInvalid", line, clientLocale));
                  rc = Math.max(rc, RC_GP_INVALID);
                  continue;
               }
               String t = f[1].trim();
               if (!t.equalsIgnoreCase(TYPE_STATIC) && !t.equalsIgnoreCase(TYPE_TASK) && !t.equalsIgnoreCase(TYPE_CATEGORY)) {
                  client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.MkgpTypeInvalid", t, clientLocale));
                  rc = Math.max(rc, RC_GP_INVALID);
                  continue;
               }
               // The type is matched case-insensitively and then replaced by the constant itself,
               // because createGroup compares types with ==.
               t = t.equalsIgnoreCase(TYPE_STATIC) ? TYPE_STATIC : t.equalsIgnoreCase(TYPE_TASK) ? TYPE_TASK : TYPE_CATEGORY;
               defs.add(new String[] { f[0].trim(), t, f[2] });
            }
         } else {
            if (args.length == 0) {
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "usage.err.NoGrpName", clientLocale));
               return RC_USAGE;
            }
            if (args.length > 1) {
               client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.InvalidTrailingOperands", clientLocale));
               return RC_USAGE;
            }
            // On the command line the type and list come from the one targeting option, and the
            // single operand is the group name.
            defs.add(new String[] { args[0], type, list });
         }

         int created = 0;
         for (int i = 0; i < defs.size(); i++) {
            String[] def = (String[]) defs.get(i);
            // Each definition is created on its own, so one failure doesn't stop the others; the
            // highest return code is kept.
            int r = createGroup(def[0], def[1], def[2], verbose, client_stdout, client_stderr, clientLocale);
            if (r == RC_SUCCESS)
               created++;
            rc = Math.max(rc, r);
         }
         // When nothing was created but nothing raised the code either (for example a file with
         // only blank lines), the command still fails with 51.
         if (created == 0 && rc == RC_SUCCESS)
            rc = RC_GP_NOT_CHANGEABLE;
         return rc;
      } catch (CLIInvalidArgumentException e) {
         // A bad option or an option missing its value is a usage error; the two internal
         // exceptions below are logged and reported as a general failure with their own codes.
         return optionError(e, client_stderr, clientLocale);
      } catch (CLINoValueGivenToOptionException e) {
         return optionError(e, client_stderr, clientLocale);
      } catch (CLIOptionNotSpecifiedInArgvException e) {
         TWGRas.error(4L, "GroupBundle.mkgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_121;
      } catch (CLIOptionNotInUsageException e) {
         TWGRas.error(4L, "GroupBundle.mkgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_122;
      }
   }

   /** Creates one group; returns its return code. */
   private static int createGroup(String name, String type, String list, boolean verbose,
                                  Writer out, Writer err, Locale loc) throws IOException {
      CLIUtilitiesPkg pkg;
      // The list is resolved as managed objects, tasks or groups according to the type. The group
      // type decides which of the package's lists is read afterwards.
      if (type == TYPE_STATIC)
         pkg = CLIUtilities.getManagedObjectsByList(list, null, loc);
      else if (type == TYPE_TASK)
         pkg = CLIUtilities.getTasksByList(list, loc);
      else
         pkg = CLIUtilities.getGroupsByList(list, loc);
      // processPkgOutputCodes reports names that didn't resolve and gives the code for them. Only
      // an outright processing failure stops here; otherwise the group is built from whatever did
      // resolve.
      int rc = CLIUtilities.processPkgOutputCodes(pkg, out, err, verbose, loc);
      if (pkg.getProcessingFailed())
         return rc;
      // Nothing resolved of the needed kind, for example every name unknown, so no group is made
      // and the code is raised to at least 51.
      boolean empty = (type == TYPE_STATIC) ? pkg.getMOList().isEmpty()
         : (type == TYPE_TASK) ? pkg.getTaskList().isEmpty() : groupsOf(pkg).isEmpty();
      if (empty) {
         err.write(CLIUtilities.getString(LanguageBundle, "exec.err.GrpNotCreated", name, loc));
         return Math.max(rc, RC_GP_NOT_CHANGEABLE);
      }
      try {
         if (type == TYPE_CATEGORY) {
            // The create command takes three parameters in this order: the name as compressed
            // Unicode, the contents as persistent IDs of groups and categories, and a user set.
            Command cmd = new Command(0L);
            cmd.AttachInputParm(compUnicode(name));
            cmd.AttachInputParm(intSet(groupIDs(pkg)));
            // The user set holds the single entry "*".
            StringValueSet users = new StringValueSet();
            users.InsertValue("*");
            byte[] u = new byte[IntelByteBuffer.GetStringValueSetLength(users)];
            IntelByteBuffer.WriteStringValueSet(u, users, 0);
            cmd.AttachInputParm(u);
            TWGGroupCategory.handleCreateGroupCategoryCmd(cmd);
            // A nonzero code from the handler fails this group with at least 50, and the handler's
            // code is shown in the message.
            if (cmd.ReturnCode() != 0L) {
               err.write(CLIUtilities.getString(LanguageBundle, "exec.err.GrpCatFailure",
                  String.valueOf(cmd.ReturnCode()), loc));
               return Math.max(rc, RC_GP_INVALID);
            }
         } else {
            TWGFilterParms parms;
            if (type == TYPE_STATIC) {
               // A static filter is built from the persistent IDs of the resolved managed objects.
               parms = new TWGFilterParms(name, moIDs(pkg));
            } else {
               // A task-based filter is built from the resolved task IDs with
               // TASK_FILTER_MUST_HAVE_ALL.
               parms = new TWGFilterParms(name, taskIDs(pkg), TWGFilterConstants.TASK_FILTER_MUST_HAVE_ALL);
               List tasks = pkg.getTaskList();
               for (int i = 0; i < tasks.size(); i++) {
                  TWGTask task = (TWGTask) tasks.get(i);
                  // Tasks whose icons are hidden only produce a warning on standard output; the
                  // group is still created with them.
                  if (task.isTaskIconHidden())
                     out.write(CLIUtilities.getString(LanguageBundle, "exec.warn.MKGPTaskInvisible",
                        CLIUtilities.getTaskTitle(task, loc), loc));
               }
            }
            // The filter is created and saved in one step. A TWGFilterException from building it
            // and a save failure are handled below with different codes.
            new TWGFilter(parms).save();
         }
      } catch (TWGFilterException e) {
         TWGRas.error(4L, "GroupBundle.createGroup() " + e);
         err.write(CLIUtilities.getString(LanguageBundle, "exec.err.MkmoDefInvalid", name, loc));
         return Math.max(rc, RC_GP_INVALID);
      } catch (TWGPersistentObjectSaveException e) {
         TWGRas.error(4L, "GroupBundle.createGroup() " + e);
         err.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", loc));
         return Math.max(rc, RC_INTERNAL_123);
      }
      // On success the code from the package (0 when every name resolved) is returned, so partly
      // resolved lists still report their warning code.
      if (verbose)
         out.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.MKGPSuccess", name, loc));
      return rc;
   }

   // ------------------------------------------------------------------ lsgp

   /**
    * Lists groups: all of them, those named (-N or operands, or -f file), or those that hold the
    * managed objects of -n; by name, object ID (-o, -p), attributes (-A, -s), all attributes (-l)
    * or in the mkgp -f file format (-F).
    */
   public int lsgp(Locale clientLocale, String[] args, String[] fileBuffers,
                   Writer client_stdout, Writer client_stderr, Reader client_stdin)
      throws IOException {
      // Entries ending in '=' take values; the rest are flags.
      String[] usage = { "A|attribute=", "d|delimiter=", "F|format", "f|file=", "h|?", "help", "l|long",
                         "N|groups=", "n|names=", "o|oid", "p|pipe", "s|sort", "v|verbose" };
      try {
         CLIGetOpts opts = new CLIGetOpts(usage);
         args = opts.parseCommandLine(args);
         if (opts.argumentGiven("help")) {
            client_stdout.write(lsgpManPage(clientLocale));
            return RC_SUCCESS;
         }
         if (opts.argumentGiven("h")) {
            client_stdout.write(CLIUtilities.getString(LanguageBundle, "usage.display.lsgp", clientLocale));
            return RC_SUCCESS;
         }
         boolean verbose = opts.argumentGiven("v");
         // -p replaces the whole line with the hexadecimal object ID and sorts by it, while -o
         // appends the ID to the name, so the two can't be combined.
         if (opts.argumentGiven("p") && opts.argumentGiven("o")) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.OnlyOneFlag",
               new String[] { "-o, -p" }, clientLocale));
            return RC_USAGE;
         }
         // At most one output format (-A, -F, -l) may be chosen. -s sorts -A rows by their first
         // attribute, so it needs -A.
         int formats = (opts.argumentGiven("A") ? 1 : 0) + (opts.argumentGiven("F") ? 1 : 0)
            + (opts.argumentGiven("l") ? 1 : 0);
         if (formats > 1) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.OnlyOneFlag",
               new String[] { "-A, -F, -l" }, clientLocale));
            return RC_USAGE;
         }
         if (opts.argumentGiven("s") && !opts.argumentGiven("A")) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.OptNotWithoutOpt",
               new String[] { "-s", "-A" }, clientLocale));
            return RC_USAGE;
         }
         // Operands and -N count together as one way of naming groups. When both are given, the -N
         // branch below is taken and the operands are not used.
         int targeting = (opts.argumentGiven("f") ? 1 : 0) + (opts.argumentGiven("n") ? 1 : 0)
            + ((opts.argumentGiven("N") || args.length > 0) ? 1 : 0);
         if (targeting > 1) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.MultTargetingOptions", clientLocale));
            return RC_USAGE;
         }

         CLIUtilitiesPkg pkg;
         List groups;
         if (opts.argumentGiven("n")) {
            // -n selects groups by their members: the managed objects are resolved first, and any
            // failure or nonzero code from that step ends the command.
            CLIUtilitiesPkg mos = CLIUtilities.getManagedObjectsByList(opts.argumentValue("n"), null, clientLocale);
            int rc = CLIUtilities.processPkgOutputCodes(mos, client_stdout, client_stderr, verbose, clientLocale);
            if (mos.getProcessingFailed() || rc != 0)
               return rc;
            IntValueSet wanted = moIDs(mos);
            // Every group is resolved and kept when its members share at least one ID with the
            // requested managed objects. For example, members {5, 7} and wanted {7} give an
            // intersection of length 1, so the group is listed.
            pkg = CLIUtilities.getAllGroups();
            groups = new ArrayList();
            List all = groupsOf(pkg);
            for (int i = 0; i < all.size(); i++) {
               TWGObject grp = (TWGObject) all.get(i);
               IntValueSet members = (grp instanceof TWGGroupCategory)
                  ? CLIUtilities.resolveGroupMembers((TWGGroupCategory) grp)
                  : CLIUtilities.resolveGroupMembers((TWGFilter) grp);
               if (IntValueSet.Intersect(members, wanted).Length() > 0)
                  groups.add(grp);
            }
         } else {
            if (opts.argumentGiven("f")) {
               String contents = fileContents(opts.argumentValue("f"), fileBuffers, client_stderr, clientLocale);
               if (contents == null)
                  return RC_FILE_NOTFOUND;
               // The whole file content is passed as the list of group names.
               pkg = CLIUtilities.getGroupsByList(contents, clientLocale);
            } else if (opts.argumentGiven("N")) {
               pkg = CLIUtilities.getGroupsByList(opts.argumentValue("N"), clientLocale);
            } else if (args.length > 0) {
               // The operands are joined into one list of names.
               pkg = CLIUtilities.getGroupsByList(CLIUtilities.parseDelimitedLists(args), clientLocale);
            } else {
               // With no targeting option every group is listed.
               pkg = CLIUtilities.getAllGroups();
            }
            groups = groupsOf(pkg);
         }
         // For -n this reports the codes of the all-groups package; the codes for the managed
         // objects were reported above.
         int rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout, client_stderr, verbose, clientLocale);
         if (pkg.getProcessingFailed())
            return rc;
         // Whether groups were named decides how unsupported groups under -F are treated: named
         // groups are errors, while unnamed ones get only a verbose warning.
         boolean targeted = targeting > 0;
         return Math.max(rc, listGroups(groups, opts, targeted, verbose, client_stdout, client_stderr, clientLocale));
      } catch (CLIInvalidArgumentException e) {
         return optionError(e, client_stderr, clientLocale);
      } catch (CLINoValueGivenToOptionException e) {
         return optionError(e, client_stderr, clientLocale);
      } catch (CLIOptionNotSpecifiedInArgvException e) {
         TWGRas.error(4L, "GroupBundle.lsgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_121;
      } catch (CLIOptionNotInUsageException e) {
         TWGRas.error(4L, "GroupBundle.lsgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_122;
      }
   }

   private static int listGroups(List groups, CLIGetOpts opts, boolean targeted, boolean verbose,
                                 Writer out, Writer err, final Locale loc)
      throws IOException, CLIOptionNotInUsageException, CLIOptionNotSpecifiedInArgvException {
      // -p sorts by object ID; otherwise sorting is by localized name, ignoring case.
      // String.valueOf makes a null name sort as "null" instead of throwing.
      final boolean byOid = opts.argumentGiven("p");
      // The caller's list is sorted in place before any output is built.
      Collections.sort(groups, new Comparator() {
         public int compare(Object o1, Object o2) {
            TWGObject g1 = (TWGObject) o1;
            TWGObject g2 = (TWGObject) o2;
            if (byOid)
               return Long.compare(oidOf(g1), oidOf(g2));
            return String.valueOf(nameOf(g1, loc)).compareToIgnoreCase(String.valueOf(nameOf(g2, loc)));
         }
      });
      // The delimiter goes between -A values on a row, or, when -d is given without -A, between
      // names on one line; it defaults to ", ".
      String delim = opts.argumentGiven("d") ? opts.argumentValue("d") : ", ";
      // The -A value is split into attribute keys, and each row follows this order of keys.
      String[] keys = opts.argumentGiven("A") ? CLIUtilities.parseDelimitedList(opts.argumentValue("A")) : null;
      // A row keeps its first attribute value next to the finished line, so that -s sorts rows by
      // that value and not by group name.
      List rows = new ArrayList();        // {first attribute value, line} for -A -s
      List plain = new ArrayList();
      List unsupportedTypes = new ArrayList();
      List unsupportedGroups = new ArrayList();
      List badKeys = new ArrayList();
      int rc = RC_SUCCESS;

      for (int i = 0; i < groups.size(); i++) {
         TWGObject grp = (TWGObject) groups.get(i);
         String line = nameOf(grp, loc);
         // With -o, a group "Web" with ID 26 prints as "Web, 0x1a"; with -p the line is only
         // "0x1a".
         if (opts.argumentGiven("o"))
            line += ", 0x" + Long.toHexString(oidOf(grp));
         if (byOid)
            line = "0x" + Long.toHexString(oidOf(grp));

         // -F writes one name:type:list line per group in the form mkgp -f reads back. That reader
         // accepts only Static, Task and GroupCategory, so dynamic groups (no definition) and
         // managed object class groups are collected and skipped.
         if (opts.argumentGiven("F")) {
            List def = definition(grp, loc, true);
            String type = typeOf(grp);
            if (def == null || type == TYPE_MO) {
               if (!unsupportedTypes.contains(type))
                  unsupportedTypes.add(type);
               unsupportedGroups.add(CLIUtilities.getStandardIdentifier(grp, loc));
               continue;
            }
            // The -F line always begins with the name, whatever -o or -p put into line, and it is
            // written straight away in the sorted order.
            out.write(nameOf(grp, loc) + ":" + type + ":" + parseableList(def) + "\n");
         } else if (opts.argumentGiven("l")) {
            // -l prints the line, then each attribute indented with "key = value", then a blank
            // line after each group.
            StringBuffer sb = new StringBuffer(line).append(":\n");
            for (int k = 0; k < ATTRIBUTES.length; k++)
               sb.append("    ").append(ATTRIBUTES[k]).append(" = ")
                 .append(attributeValue(grp, ATTRIBUTES[k], loc)).append('\n');
            out.write(sb.append('\n').toString());
         } else if (keys != null) {
            String[] vals = new String[keys.length];
            StringBuffer sb = new StringBuffer(line).append(": ");
            for (int k = 0; k < keys.length; k++) {
               // An unknown key shows as "Unsupported" on every row but goes into badKeys only
               // once, so the error names it a single time.
               vals[k] = attributeValue(grp, keys[k], loc);
               if (vals[k] == null) {
                  vals[k] = "Unsupported";
                  if (!badKeys.contains(keys[k]))
                     badKeys.add(keys[k]);
               }
               if (k > 0)
                  sb.append(delim);
               sb.append(vals[k]);
            }
            // Holds the first value used by -s; an empty key list gives an empty sort value.
            rows.add(new String[] { vals.length > 0 ? vals[0] : "", sb.toString() });
         } else {
            plain.add(line);
         }
      }

      // Rows are sorted only when -s is given, ignoring case; otherwise they stay in group order.
      // Bad keys still let every row print, but the command then returns RC_ATR_INVALID.
      if (keys != null) {
         if (opts.argumentGiven("s")) {
            Collections.sort(rows, new Comparator() {
               public int compare(Object o1, Object o2) {
                  return ((String[]) o1)[0].compareToIgnoreCase(((String[]) o2)[0]);
               }
            });
         }
         for (int i = 0; i < rows.size(); i++)
            out.write(((String[]) rows.get(i))[1] + "\n");
         if (!badKeys.isEmpty()) {
            err.write(CLIUtilities.getString(CommonBundle, "usage.err.InvalidAttr",
               new String[] { String.join(", ", badKeys) }, loc));
            rc = RC_ATR_INVALID;
         }
      } else if (!plain.isEmpty()) {
         // Plain names are written on one line joined by the -d delimiter, or else one name per
         // line.
         if (opts.argumentGiven("d"))
            out.write(String.join(delim, plain) + "\n");
         else
            out.write(String.join("\n", plain) + "\n");
      }

      // msgArgs holds the skipped types as {'a', 'b'} and the groups' standard identifiers. Only
      // named groups raise the code to at least 50.
      if (!unsupportedGroups.isEmpty()) {
         String[] msgArgs = { listString(unsupportedTypes), String.join(", ", unsupportedGroups) };
         if (targeted) {
            err.write(CLIUtilities.getString(LanguageBundle, "exec.err.TargetedGrpNotValidWithF", msgArgs, loc));
            rc = Math.max(rc, RC_GP_INVALID);
         } else if (verbose) {
            out.write(CLIUtilities.getString(LanguageBundle, "exec.warn.NotTargetedGrpNotValidWithFV", msgArgs, loc));
         }
      }
      // Output is flushed here, so everything written by this method reaches the client before the
      // return code.
      out.flush();
      return rc;
   }

   // ------------------------------------------------------------------ chgp

   /**
    * Changes groups: chgp {-e list | -r list | -m new_name} group, or chgp -f file with lines
    * group:operation:list (operation extend, remove or move).
    */
   public int chgp(Locale clientLocale, String[] args, String[] fileBuffers,
                   Writer client_stdout, Writer client_stderr, Reader client_stdin)
      throws IOException {
      // Entries ending in '=' take values: -e and -r take a list of members, and -m takes the new
      // name.
      String[] usage = { "e|extend=", "f|file=", "h|?", "help", "m|move=", "r|remove=", "v|verbose" };
      try {
         CLIGetOpts opts = new CLIGetOpts(usage);
         args = opts.parseCommandLine(args);
         if (opts.argumentGiven("help")) {
            client_stdout.write(chgpManPage(clientLocale));
            return RC_SUCCESS;
         }
         if (opts.argumentGiven("h")) {
            client_stdout.write(CLIUtilities.getString(LanguageBundle, "usage.display.chgp", clientLocale));
            return RC_SUCCESS;
         }
         boolean verbose = opts.argumentGiven("v");
         // Each option maps to the operation word used in file lines. The last option given wins,
         // but two or more are rejected below.
         String[][] ops = { { "e", "extend" }, { "r", "remove" }, { "m", "move" } };
         int given = 0;
         String op = null;
         String list = null;
         for (int i = 0; i < ops.length; i++) {
            if (opts.argumentGiven(ops[i][0])) {
               given++;
               op = ops[i][1];
               list = opts.argumentValue(ops[i][0]);
            }
         }
         List changes = new ArrayList();   // {group, operation, list}
         int rc = RC_SUCCESS;
         boolean fromFile = opts.argumentGiven("f");
         // A file supplies both the operations and the groups, so it can't be combined with -e,
         // -r, -m or with operands.
         if (fromFile) {
            if (given > 0) {
               client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.OnlyOneFlag",
                  new String[] { "-f, -e, -r, -m" }, clientLocale));
               return RC_USAGE;
            }
            if (args.length > 0) {
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "usage.err.NoOperandsSupportedWithFileOption",
                  new String[] { String.join(" ", args) }, clientLocale));
               return RC_USAGE;
            }
            String contents = fileContents(opts.argumentValue("f"), fileBuffers, client_stderr, clientLocale);
            if (contents == null)
               return RC_FILE_NOTFOUND;
            List l = lines(contents);
            for (int i = 0; i < l.size(); i++) {
               String line = (String) l.get(i);
               // The limit of 3 keeps colons inside the list. For example "web:Extend:h3" gives
               // the group web, the operation extend and the list h3, while a line with fewer
               // fields gets an empty operation, is reported as invalid, and the rest of the file
               // still runs.
               String[] f = line.split(":", 3);
               String o = (f.length == 3) ? f[1].trim().toLowerCase() : "";
               if (!o.equals("extend") && !o.equals("remove") && !o.equals("move")) {
                  client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.ChgpDefInvalid", line, clientLocale));
                  rc = Math.max(rc, RC_GP_INVALID);
                  continue;
               }
               changes.add(new String[] { f[0].trim(), o, f[2] });
            }
         } else {
            if (given == 0) {
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "usage.err.ActionNotChosen", clientLocale));
               return RC_USAGE;
            }
            if (given > 1) {
               client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.OnlyOneFlag",
                  new String[] { "-e, -r, -m" }, clientLocale));
               return RC_USAGE;
            }
            if (args.length == 0) {
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "usage.err.NoGrpName", clientLocale));
               return RC_USAGE;
            }
            // Only one group may be changed from the command line; an operand such as a,b names
            // two and is refused.
            if (CLIUtilities.parseDelimitedLists(args).length > 1) {
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "usage.err.CHGPCInvalidNumberOfGroups", clientLocale));
               return RC_USAGE;
            }
            changes.add(new String[] { args[0], op, list });
         }
         for (int i = 0; i < changes.size(); i++) {
            String[] c = (String[]) changes.get(i);
            // Each change is applied independently, and the highest return code is kept.
            rc = Math.max(rc, changeGroup(c[0], c[1], c[2], fromFile, verbose, client_stdout, client_stderr, clientLocale));
         }
         return rc;
      } catch (CLIInvalidArgumentException e) {
         return optionError(e, client_stderr, clientLocale);
      } catch (CLINoValueGivenToOptionException e) {
         return optionError(e, client_stderr, clientLocale);
      } catch (CLIOptionNotSpecifiedInArgvException e) {
         TWGRas.error(4L, "GroupBundle.chgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_121;
      } catch (CLIOptionNotInUsageException e) {
         TWGRas.error(4L, "GroupBundle.chgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_122;
      }
   }

   /** Applies one change to one group; returns its return code. */
   private static int changeGroup(String target, String op, String list, boolean fromFile, boolean verbose,
                                  Writer out, Writer err, Locale loc) throws IOException {
      // The target is looked up as a one-element list. More than one match is a usage error,
      // reported as a file error with the target appended when it came from -f.
      CLIUtilitiesPkg pkg = CLIUtilities.getGroupsByList(new String[] { target.trim() }, loc);
      List grps = groupsOf(pkg);
      if (grps.size() > 1) {
         if (fromFile)
            err.write(CLIUtilities.getString(LanguageBundle, "usage.err.CHGPFInvalidNumberOfGroups", loc) + ": " + target + "\n");
         else
            err.write(CLIUtilities.getString(LanguageBundle, "usage.err.CHGPCInvalidNumberOfGroups", loc));
         return RC_USAGE;
      }
      if (grps.isEmpty()) {
         // A target not found is reported by name for file lines. On the command line the
         // package's own messages and code are used instead.
         if (fromFile) {
            err.write(CLIUtilities.getString(LanguageBundle, "usage.err.CHGPFInvalidGroup", target, loc));
            return RC_GP_NOTFOUND;
         }
         return CLIUtilities.processPkgOutputCodes(pkg, out, err, verbose, loc);
      }
      TWGObject grp = (TWGObject) grps.get(0);
      String name = nameOf(grp, loc);
      // Read-only groups are refused before any operation, renaming included.
      if (isReadOnly(grp)) {
         err.write(CLIUtilities.getString(LanguageBundle, "usage.err.GroupIsReadOnly", loc));
         return RC_GP_INVALID;
      }
      String type = typeOf(grp);

      // The move operation renames the group. A category is renamed through change command type 1
      // with the name as compressed Unicode, and a filter through setName followed by a save.
      if (op.equals("move")) {
         String newName = list.trim();
         if (newName.length() == 0) {
            err.write(CLIUtilities.getString(LanguageBundle, "usage.err.NoGrpName", loc));
            return RC_USAGE;
         }
         if (type == TYPE_CATEGORY) {
            if (changeCategory(oidOf(grp), 1, compUnicode(newName)) != 0L) {
               err.write(CLIUtilities.getString(LanguageBundle, "usage.err.TargetGroupCannotBeChanged", loc));
               return RC_GP_NOT_CHANGEABLE;
            }
         } else {
            TWGFilter filter = (TWGFilter) grp;
            filter.setName(newName);
            if (!save(filter, err, loc))
               return RC_INTERNAL_123;
         }
         if (verbose)
            out.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.CHGPChanged", newName, loc));
         return RC_SUCCESS;
      }

      boolean extend = op.equals("extend");
      // Dynamic and managed object class groups have no member list to edit, so they can be
      // renamed but not extended or reduced.
      if (type == TYPE_DYNAMIC || type == TYPE_MO) {
         err.write(CLIUtilities.getString(LanguageBundle, "usage.err.TargetGroupCannotBeChanged", loc));
         return RC_GP_NOT_CHANGEABLE;
      }
      // The list is resolved according to the group's type: managed objects for static groups,
      // tasks for task-based groups, and groups for categories.
      CLIUtilitiesPkg items = (type == TYPE_STATIC) ? CLIUtilities.getManagedObjectsByList(list, null, loc)
         : (type == TYPE_TASK) ? CLIUtilities.getTasksByList(list, loc) : CLIUtilities.getGroupsByList(list, loc);
      int rc = CLIUtilities.processPkgOutputCodes(items, out, err, verbose, loc);
      if (items.getProcessingFailed())
         return rc;
      try {
         boolean allContained = true;
         // allContained is computed before the change and only drives the warning for remove. For
         // example, members {1, 2} with remove {2, 3} leaves {3} outside the group, so the warning
         // is written and the members become {1}; extend with {2, 3} gives {1, 2, 3}.
         if (type == TYPE_STATIC) {
            IntValueSet current = CLIUtilities.resolveGroupMembers((TWGFilter) grp);
            IntValueSet ids = moIDs(items);
            allContained = IntValueSet.Difference(ids, current).Length() == 0;
            IntValueSet members = extend ? IntValueSet.Union(current, ids) : IntValueSet.Difference(current, ids);
            ((TWGFilter) grp).changeParms(new TWGFilterParms(name, members, TWGFilterParms.REPLACE_IDS));
            if (!save((TWGFilter) grp, err, loc))
               return RC_INTERNAL_123;
         } else if (type == TYPE_TASK) {
            StringValueSet current = new StringValueSet(((TWGFilter) grp).getTaskIDs());
            StringValueSet ids = taskIDs(items);
            allContained = StringValueSet.Difference(ids, current).Length() == 0;
            // The task filter is rebuilt from the combined task set, keeping
            // TASK_FILTER_MUST_HAVE_ALL as mkgp uses it.
            StringValueSet tasks = extend ? StringValueSet.Union(current, ids) : StringValueSet.Difference(current, ids);
            ((TWGFilter) grp).changeParms(new TWGFilterParms(name, tasks, TWGFilterConstants.TASK_FILTER_MUST_HAVE_ALL));
            if (!save((TWGFilter) grp, err, loc))
               return RC_INTERNAL_123;
         } else {
            IntValueSet current = ((TWGGroupCategory) grp).getCategoryContents();
            IntValueSet ids = groupIDs(items);
            allContained = IntValueSet.Difference(ids, current).Length() == 0;
            IntValueSet contents = extend ? IntValueSet.Union(current, ids) : IntValueSet.Difference(current, ids);
            // Category contents are replaced through change command type 2 with the whole new set
            // of persistent IDs.
            if (changeCategory(oidOf(grp), 2, intSet(contents)) != 0L) {
               err.write(CLIUtilities.getString(LanguageBundle, "usage.err.TargetGroupCannotBeChanged", loc));
               return RC_GP_NOT_CHANGEABLE;
            }
         }
         // Removing items that weren't in the group is reported, but the change is still made and
         // the return code is not raised.
         if (!extend && !allContained)
            err.write(CLIUtilities.getString(LanguageBundle, "exec.err.GroupNotContain", loc));
      } catch (TWGFilterException e) {
         TWGRas.error(4L, "GroupBundle.changeGroup() " + e);
         err.write(CLIUtilities.getString(LanguageBundle, "usage.err.TargetGroupCannotBeChanged", loc));
         return RC_GP_NOT_CHANGEABLE;
      }
      if (verbose)
         out.write(CLIUtilities.getString(LanguageBundle, extend ? "msg.verbose.CHGPExtended" : "msg.verbose.CHGPReduced",
            name, loc));
      return rc;
   }

   /**
    * Saves the filter and reports a failure as a general error. The caller then returns
    * RC_INTERNAL_123 and stops, without the verbose message.
    */
   private static boolean save(TWGFilter filter, Writer err, Locale loc) throws IOException {
      try {
         filter.save();
         return true;
      } catch (TWGPersistentObjectSaveException e) {
         TWGRas.error(4L, "GroupBundle.save() " + e);
         err.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", loc));
         return false;
      }
   }

   // ------------------------------------------------------------------ rmgp

   /**
    * Deletes groups: rmgp [-N] list, or rmgp -f file.
    */
   public int rmgp(Locale clientLocale, String[] args, String[] fileBuffers,
                   Writer client_stdout, Writer client_stderr, Reader client_stdin)
      throws IOException {
      // Entries ending in '=' take values.
      String[] usage = { "f|file=", "h|?", "help", "N|groups=", "v|verbose" };
      try {
         CLIGetOpts opts = new CLIGetOpts(usage);
         args = opts.parseCommandLine(args);
         if (opts.argumentGiven("help")) {
            client_stdout.write(rmgpManPage(clientLocale));
            return RC_SUCCESS;
         }
         if (opts.argumentGiven("h")) {
            client_stdout.write(CLIUtilities.getString(LanguageBundle, "usage.display.rmgp", clientLocale));
            return RC_SUCCESS;
         }
         boolean verbose = opts.argumentGiven("v");
         // Exactly one of a file, -N or operands must name the groups to delete.
         int targeting = (opts.argumentGiven("f") ? 1 : 0) + (opts.argumentGiven("N") ? 1 : 0)
            + (args.length > 0 ? 1 : 0);
         if (targeting == 0) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.NoTargetingOptions", clientLocale));
            return RC_USAGE;
         }
         if (targeting > 1) {
            client_stderr.write(CLIUtilities.getString(CommonBundle, "usage.err.MultTargetingOptions", clientLocale));
            return RC_USAGE;
         }
         CLIUtilitiesPkg pkg;
         if (opts.argumentGiven("f")) {
            String contents = fileContents(opts.argumentValue("f"), fileBuffers, client_stderr, clientLocale);
            if (contents == null)
               return RC_FILE_NOTFOUND;
            pkg = CLIUtilities.getGroupsByList(contents, clientLocale);
         } else if (opts.argumentGiven("N")) {
            pkg = CLIUtilities.getGroupsByList(opts.argumentValue("N"), clientLocale);
         } else {
            pkg = CLIUtilities.getGroupsByList(CLIUtilities.parseDelimitedLists(args), clientLocale);
         }
         // Names that didn't resolve are reported, and the groups that did resolve are still
         // deleted unless processing failed.
         int rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout, client_stderr, verbose, clientLocale);
         if (pkg.getProcessingFailed())
            return rc;
         List grps = groupsOf(pkg);
         for (int i = 0; i < grps.size(); i++) {
            TWGObject grp = (TWGObject) grps.get(i);
            String ident = CLIUtilities.getStandardIdentifier(grp, clientLocale);
            boolean deleted = false;
            // A group that doesn't allow console deletion is never tried and is reported with code
            // 52, like a failed deletion.
            if (isDeletable(grp)) {
               if (grp instanceof TWGGroupCategory) {
                  // A category is deleted through the delete command, which takes a long value set
                  // of object IDs; here the set holds just this one.
                  Command cmd = new Command(0L);
                  LongValueSet ids = new LongValueSet(1);
                  ids.InsertValue(oidOf(grp));
                  byte[] p = new byte[IntelByteBuffer.GetLongValueSetLength(ids)];
                  IntelByteBuffer.WriteLongValueSet(p, ids, 0);
                  cmd.AttachInputParm(p);
                  TWGGroupCategory.handleDeleteGroupCategoryCmd(cmd);
                  deleted = cmd.ReturnCode() == 0L;
               } else {
                  try {
                     // A filter is destroyed directly. A failure is logged and then reported below
                     // as undeletable.
                     grp.Destroy();
                     deleted = true;
                  } catch (TWGObjectDestroyException e) {
                     TWGRas.error(4L, "GroupBundle.rmgp() " + e);
                  }
               }
            }
            if (!deleted) {
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.GrpUndeletable", ident, clientLocale));
               // Each failure raises the code to at least 52, and the remaining groups are still
               // processed.
               rc = Math.max(rc, RC_GP_UNDELETABLE);
            } else if (verbose) {
               client_stdout.write(CLIUtilities.getString(LanguageBundle, (grp instanceof TWGGroupCategory)
                  ? "msg.verbose.RMGPGrpCatSuccess" : "msg.verbose.RMGPGrpSuccess", ident, clientLocale));
            }
         }
         return rc;
      } catch (CLIInvalidArgumentException e) {
         return optionError(e, client_stderr, clientLocale);
      } catch (CLINoValueGivenToOptionException e) {
         return optionError(e, client_stderr, clientLocale);
      } catch (CLIOptionNotSpecifiedInArgvException e) {
         TWGRas.error(4L, "GroupBundle.rmgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_121;
      } catch (CLIOptionNotInUsageException e) {
         TWGRas.error(4L, "GroupBundle.rmgp() " + e);
         client_stderr.write(CLIUtilities.getString(CommonBundle, "exec.err.GenFailure", clientLocale));
         return RC_INTERNAL_122;
      }
   }

   // ------------------------------------------------------------------ man pages

   /** Man page texts that name the product in their {0} */
   private static final List PRODUCT_NAME_KEYS = java.util.Arrays.asList(new String[] {
      "manpage.mkgp.header.main", "manpage.mkgp.header.description", "manpage.lsgp.header",
      "manpage.lsgp.trailer", "manpage.chgp.header.description", "manpage.rmgp.header.main",
      "manpage.rmgp.header.description", "manpage.option.lang" });

   /**
    * Only the keys in PRODUCT_NAME_KEYS receive the full product name as their argument {0}; all
    * other texts are fetched without arguments.
    */
   private static String text(String bundle, String key, String dirStdName, Locale loc) {
      if (PRODUCT_NAME_KEYS.contains(key))
         return CLIUtilities.getString(bundle, key, new String[] { dirStdName }, loc);
      return CLIUtilities.getString(bundle, key, loc);
   }

   /**
    * The parts are joined in the order given; each part names its bundle and key, and the product
    * name is looked up once for the whole page.
    */
   private static String manPage(String[][] parts, Locale loc) {
      String dirStdName = BaseOEMProductInfo.getFullProductName(loc);
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < parts.length; i++)
         sb.append(text(parts[i][0], parts[i][1], dirStdName, loc));
      return sb.toString();
   }

   /**
    * The order of the entries is the order of the printed man page. The file option text is split
    * into two keys with a separator entry between them.
    */
   private static String mkgpManPage(Locale loc) {
      return manPage(new String[][] {
         { LanguageBundle, "manpage.mkgp.header.main" }, { LanguageBundle, "manpage.mkgp.header.synopsis" },
         { LanguageBundle, "manpage.mkgp.header.description" }, { LanguageBundle, "manpage.mkgp.header.operands" },
         { CommonBundle, "manpage.option.?" }, { LanguageBundle, "manpage.option.file.1.mkgp" },
         { LanguageBundle, "\n\n" }, { LanguageBundle, "manpage.option.file.2.mkgp" },
         { CommonBundle, "manpage.option.h" }, { CommonBundle, "manpage.option.help" },
         { CommonBundle, "manpage.option.lang" }, { LanguageBundle, "manpage.option.groups.mkgp" },
         { LanguageBundle, "manpage.option.names.mkgp" }, { LanguageBundle, "manpage.option.tasks.mkgp" },
         { CommonBundle, "manpage.option.verbose" }, { LanguageBundle, "manpage.mkgp.trailer" } }, loc);
   }

   /**
    * The lsgp page has a single header entry, followed by the options in alphabetical order of
    * their letters.
    */
   private static String lsgpManPage(Locale loc) {
      return manPage(new String[][] {
         { LanguageBundle, "manpage.lsgp.header" }, { CommonBundle, "manpage.option.?" },
         { LanguageBundle, "manpage.option.attrib" }, { CommonBundle, "manpage.option.delim" },
         { LanguageBundle, "manpage.option.format" }, { CommonBundle, "manpage.option.file" },
         { CommonBundle, "manpage.option.h" }, { CommonBundle, "manpage.option.help" },
         { CommonBundle, "manpage.option.lang" }, { LanguageBundle, "manpage.option.long" },
         { LanguageBundle, "\n" }, { LanguageBundle, "manpage.option.groups.1" },
         { LanguageBundle, "manpage.option.names.1" }, { LanguageBundle, "manpage.option.oid" },
         { LanguageBundle, "manpage.option.pipe" }, { CommonBundle, "manpage.option.sort" },
         { CommonBundle, "manpage.option.verbose" }, { LanguageBundle, "manpage.lsgp.trailer" } }, loc);
   }

   /**
    * The entry for -m uses the key named "rename", which describes the move operation.
    */
   private static String chgpManPage(Locale loc) {
      return manPage(new String[][] {
         { LanguageBundle, "manpage.chgp.header.main" }, { LanguageBundle, "manpage.chgp.header.synopsis" },
         { LanguageBundle, "manpage.chgp.header.description" }, { LanguageBundle, "manpage.chgp.header.operands" },
         { CommonBundle, "manpage.option.?" }, { LanguageBundle, "manpage.option.extend.chgp" },
         { LanguageBundle, "manpage.option.file.chgp" }, { CommonBundle, "manpage.option.h" },
         { CommonBundle, "manpage.option.help" }, { CommonBundle, "manpage.option.lang" },
         { LanguageBundle, "manpage.option.rename.chgp" }, { LanguageBundle, "manpage.option.remove.chgp" },
         { CommonBundle, "manpage.option.verbose" }, { LanguageBundle, "manpage.chgp.trailer" } }, loc);
   }

   /**
    * The parts of the rmgp man page, in printed order.
    */
   private static String rmgpManPage(Locale loc) {
      return manPage(new String[][] {
         { LanguageBundle, "manpage.rmgp.header.main" }, { LanguageBundle, "manpage.rmgp.header.synopsis" },
         { LanguageBundle, "manpage.rmgp.header.description" }, { LanguageBundle, "manpage.rmgp.header.operands" },
         { CommonBundle, "manpage.option.?" }, { LanguageBundle, "manpage.option.file.rmgp" },
         { LanguageBundle, "manpage.option.groups.rmgp" }, { CommonBundle, "manpage.option.h" },
         { CommonBundle, "manpage.option.help" }, { CommonBundle, "manpage.option.lang" },
         { CommonBundle, "manpage.option.verbose" }, { LanguageBundle, "manpage.rmgp.trailer" } }, loc);
   }
}
