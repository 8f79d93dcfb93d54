package com.syrerio.twg.prob_mgr;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGActiveConsoleListener;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGQueueElement;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.engine.TWGServerCommandHandler;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class TWGProblemReport extends TWGPersistentObject
             implements TWGConsoleSpecShadowedObject, TWGGetSetInterface
{
  /** problem report identifier */
  private String   problem_id;
  private DataValue   problem_title;  /* the problem title */
  /** problem type value */
  private DataValue   problem_type;
  /** problem classification list */
  private String[] type_list;

  /** the time at which the problem was created */
  private long    create_time;
  /** the time of the last update to the problem */
  private long    last_update_time;
  /** the state of the problem */
  private int    problem_state;
  /** the relative severity of the problem */
  private int    problem_severity;

  private int    obj_id;   /* the associated object ID */

  /** the user id assigned to the problem */
  private String assigned_user_id;

  /** a list of slot identifiers associated with this report */
  private String[] slot_id;
  /** a list of slot names associated with this report */
  private DataValue[] slot_name;
  /** a list of slot values associated with this report */
  private DataValue[] slot_value;

  private long log_length;     /* length of the annotation log */

  /** a list of all defined problem reports */
  private static HashTbl all_problems = new HashTbl();
  /** the problem manager Properties file contents */
  private static CommentedProperties probmgr_prop = new CommentedProperties();

  /** deletion period for cancelled problems, in milliseconds */
  private static long delete_cancelled_time = 0;
  /** deletion period for resolved problems, in milliseconds */
  private static long delete_resolved_time = 0;

  /** maximum number of problems to hold before taking the 'replace_problem_opt' specified action */
  private static int max_problem_instances = 2000;

  /** indicates the action to take if a new problem report arrives when the in-core problem table is full */
  private static int replace_problem_opt = 2;

  /** counts the active problem reports in the current problem table */
  private static int num_active_problems = 0;

  /** location of problem report annotation log(s) */
  private static File annotation_directory = null;

  /** the optional problem update log - 'null' implies no logging*/
  private static File update_log_filename = null;
  /** the configured name of the update log */
  private static String update_log_filename_str = null;
  /** the max size of the problem update log - 512k default */
  private static long update_log_filesize = 512*1024L;
  private static boolean full_updates_to_log = false;
  private static boolean supress_notes_to_log = false;
  private static boolean do_probmgr_events = false;

  // if true, hide the problem manager task
  private static boolean hide_probmgr_task = false;

  /** if true, problem reports are logged to the database */
  private static boolean do_rpts_to_db = true;
  private static boolean do_rpt_notes_to_db = false;

  private static boolean keep_rpts_in_db = false;

  private static Configuration config = null;

  /** a timer event that periodically deletes the problems due for deletion */
  private static class PeriodicHandler implements TWGQueueElement {
    PeriodicHandler() { }

    public void process(int qType) {
      deleteProblemsDueForDeletion();
      // Reschedules itself every 15 minutes; the first run is queued one minute after
      // initializeHandlers.
      TWGQueueTimer.enqueue(this, 15*60*1000L, false);
    }
  }

  protected void restoreData(TWGPersistentObjectDictionary dctn_x, boolean objref_phase)
      throws TWGPersistentObjectRestoreException
  {
    super.restoreData(dctn_x, objref_phase);

    if (objref_phase == false) {
      byte[] data = dctn_x.get("com.syrerio.twg.prob_mgr.TWGProblemReport");
      if (data == null)
        throw new TWGPersistentObjectRestoreException("no data");

      // The header is a table of little-endian fields. Fixed values sit at fixed offsets, and
      // variable-length fields are reached through offset words read from the header.
      int hdrlen = IntelByteBuffer.ReadLONG(data, 0);

      int offset = IntelByteBuffer.ReadLONG(data, 40);
      problem_id = IntelByteBuffer.ReadCompUnicode(data, offset);

      // Stops restore before any field is overwritten when the id is already in the table, so the
      // registered instance is never replaced.
      if (all_problems.get(problem_id) != null)
        throw new TWGPersistentObjectRestoreException("duplicate problem");

      create_time = IntelByteBuffer.ReadLong64(data, 12);
      last_update_time = IntelByteBuffer.ReadLong64(data, 20);
      problem_severity = IntelByteBuffer.ReadLONG(data, 28);
      problem_state = IntelByteBuffer.ReadLONG(data, 32);

      offset = IntelByteBuffer.ReadLONG(data, 4);
      int type_code = IntelByteBuffer.ReadUCHAR(data, offset);
      problem_title = TWGDataValue.makeInstanceByType(type_code);
      // An unknown type code gives a null instance, so an empty string is used instead and later
      // code never sees a null title.
      if (problem_title != null) {
        problem_title.readDataValue(data, offset+1);
      } else
        problem_title = new TWGString("");

      offset = IntelByteBuffer.ReadLONG(data, 48);
      type_code = IntelByteBuffer.ReadUCHAR(data, offset);
      problem_type = TWGDataValue.makeInstanceByType(type_code);
      if (problem_type != null) {
        problem_type.readDataValue(data, offset+1);
      } else
        problem_type = new TWGString("");

      offset = IntelByteBuffer.ReadLONG(data, 36);
      assigned_user_id = IntelByteBuffer.ReadCompUnicode(data, offset);

      obj_id = IntelByteBuffer.ReadLONG(data, 44);

      int nb_types = IntelByteBuffer.ReadLONG(data, 60);
      offset = IntelByteBuffer.ReadLONG(data, 56);
      type_list = new String[nb_types];
      int i;
      for (i=0; i<nb_types; ++i) {
        type_list[i] = IntelByteBuffer.ReadCompUnicode(data, offset);
        offset += IntelByteBuffer.GetCompUnicodeLength(type_list[i]);
      }

      // Only headers longer than 68 bytes carry the slot tables at 68..80; shorter ones get empty
      // slot arrays, so slot_id, slot_name and slot_value always have equal lengths. Unlike the
      // title, an unknown slot type code is not replaced here.
      if (hdrlen > 68) {
        nb_types = IntelByteBuffer.ReadLONG(data, 68);
        slot_id = new String[nb_types];
        offset = IntelByteBuffer.ReadLONG(data, 72);
        for (i=0; i<nb_types; ++i) {
          slot_id[i] = IntelByteBuffer.ReadCompUnicode(data, offset);
          offset += IntelByteBuffer.GetCompUnicodeLength(slot_id[i]);
        }

        offset = IntelByteBuffer.ReadLONG(data, 76);
        slot_name = new DataValue[nb_types];
        for (i=0; i<nb_types; ++i) {
          slot_name[i] = TWGDataValue.makeInstanceByType(IntelByteBuffer.ReadUCHAR(data, offset));
          // readDataValue returns the offset just past the value, which chains the variable-length
          // entries.
          offset = slot_name[i].readDataValue(data, offset+1);
        }
        offset = IntelByteBuffer.ReadLONG(data, 80);
        slot_value = new DataValue[nb_types];
        for (i=0; i<nb_types; ++i) {
          slot_value[i] = TWGDataValue.makeInstanceByType(IntelByteBuffer.ReadUCHAR(data, offset));
          offset = slot_value[i].readDataValue(data, offset+1);
        }
      } else {
        slot_id = new String[0];
        slot_name = new DataValue[0];
        slot_value = new DataValue[0];
      }

      if (findProblemReportSlot() == false)
        throw new TWGPersistentObjectRestoreException();

      // States 2 and 3 are not counted as active; the count has to be kept in step with this rule
      // wherever the state changes.
      if (problem_state != 2 &&
          problem_state != 3)
        ++num_active_problems;

      // The report is registered only after every field has been read and the slot lookup has
      // succeeded, so a failed restore never leaves a partial entry in the table.
      all_problems.put(problem_id, this);
    } else {
      // The second restore phase runs after object references are resolved; listeners are told of
      // the report only at that point.
      UpdateShadowVersion();
      TWGProblemReportSet.signalProblemReportUpdate(this);
    }
  }

  public static TWGProblemReport findProblemReport(String prob_id)
  {
    return (TWGProblemReport)all_problems.get(prob_id);
  }

  /** return a snapshot copy of all defined problem reports */
  public static TWGProblemReport[] getAllProblemReports()
  {
	  // Copies the elements into an array, so callers can iterate while reports are added or
	  // removed.
	  Enumeration e = all_problems.elements();
	  Vect rslt = new Vect();
	  while (e.hasMoreElements())
		  rslt.addElement(e.nextElement());

	  TWGProblemReport[] pr_list = new TWGProblemReport[rslt.size()];
	  for (int i = 0; i < rslt.size(); ++i)
		  pr_list[i] = (TWGProblemReport)rslt.elementAt(i);
	  return pr_list;
  }

  /**
   * Returns null, never an empty array, when nothing matches; a '*' anywhere in the id switches to
   * wildcard matching.
   */
  public static TWGProblemReport[] findProblemReports(String id)
  {
    TWGProblemReport[] pr_list = null;
    if (id.indexOf('*') >= 0) {
      int o;
      // Collapses each run of "**" into one "*" so the split below yields no empty middle
      // segments; a "**" at index 0 is not collapsed, because the loop only runs while the match
      // index is greater than 0.
      while ((o = id.indexOf("**")) > 0) {
        String new_id = id.substring(0, o)+"*";
        if (id.length() > o+2)
          new_id += id.substring(o+2);
        id = new_id;
      }

      // Splits the pattern on '*': "ab*cd*" gives ["ab","cd",""] and "*x" gives ["","x"]. A
      // trailing '*' adds an empty last segment, which makes the match accept any suffix.
      int len = id.length();
      Vect v = new Vect();
      int last_i = 0;
      for (int i = 0; i < len; ++i) {
        if (id.charAt(i) == '*') {
          String s = id.substring(last_i, i);
          v.addElement(s);
          last_i = i+1;
        }
      }
      if (last_i < len)
        v.addElement(id.substring(last_i));
      else if (last_i == len)
        v.addElement("");

      String[] v_lst = new String[v.size()];
      for (int i = 0; i < v.size(); ++i)
        v_lst[i] = (String)v.elementAt(i);

      Enumeration e = all_problems.keys();
      Vect rslt = new Vect();
      while (e.hasMoreElements()) {
        String k = (String)e.nextElement();
        if (checkForMatch(k, 0, v_lst, 0))
          rslt.addElement(all_problems.get(k));
      }

      if (rslt.size() > 0) {
        pr_list = new TWGProblemReport[rslt.size()];
        for (int i = 0; i < rslt.size(); ++i)
          pr_list[i] = (TWGProblemReport)rslt.elementAt(i);
      }
    } else {
      TWGProblemReport pr = findProblemReport(id);
      if (pr != null) {
        pr_list = new TWGProblemReport[1];
        pr_list[0] = pr;
      }
    }

    return pr_list;
  }

  /**
   * Matches str against the segments of a '*' pattern. The first segment must be a prefix and the
   * last must be a suffix, and each middle segment must appear in order after off. Middle segments
   * are retried at every later position before the match fails.
   */
  private final static boolean checkForMatch(String str, int off, String[] lst, int lst_ind)
  {
    boolean rslt = false;
    if (lst_ind == 0) {
      if (str.startsWith(lst[0])) {
        if (lst.length == 1)
          rslt = true;
        else
          rslt = checkForMatch(str, lst[0].length(), lst, 1);
      }
    } else if (lst_ind == lst.length-1) {
      if (lst[lst_ind].length() == 0)
        rslt = true;
      else if (str.endsWith(lst[lst_ind])) {
        // Requires the suffix to start at or after off, so that it does not overlap text already
        // matched: "ab*ba" does not match "aba".
        if (lst[lst_ind].length()+off <= str.length())
          rslt = true;
      }
    } else {
      // Backtracks over every occurrence of the middle segment: for "a*b*c" on "abxbc", if the
      // first 'b' fails, the next 'b' is tried.
      int off1 = off;
      do {
        int off2 = str.indexOf(lst[lst_ind], off1);
        if (off2 >= 0) {
          if (checkForMatch(str, off2+lst[lst_ind].length(), lst, lst_ind+1))
            rslt = true;
          else
            off1 = off2+1;
        } else
          off1 = str.length();
      } while (rslt == false && off1 < str.length());
    }
    return rslt;
  }

  /**
   * checks the ID for uniqueness
   *
   * @return true if the problem report ID is already defined; false otherwise
   */
  public static boolean isProblemIDDefined(String id)
  {
    return all_problems.get(id) != null;
  }

  private static class CommandHandler implements TWGServerCommandHandler
  {
    public void ServerCommandReceived(String cmdname, Command cmd) {
      if (cmdname.equals("ProbMgr.CreateProblem")) {
        handleCreateProblemCmd(cmd);
      } else if (cmdname.equals("ProbMgr.UpdateProblem")) {
        handleUpdateProblemCmd(cmd);
      } else if (cmdname.equals("ProbMgr.CreateSimpleFilter")) {
        handleCreateSimpleFilterCmd(cmd);
      } else if (cmdname.equals("ProbMgr.CreateProblemSet")) {
        handleCreateProblemReportSet(cmd);
      } else if (cmdname.equals("ProbMgr.DeleteProblem")) {
        handleDeleteProblemCmd(cmd);
      } else if (cmdname.equals("ProbMgr.DeleteSimpleFilter")) {
        handleDeleteSimpleFilterCmd(cmd);
      } else if (cmdname.equals("ProbMgr.DeleteProblemSet")) {
        handleDeleteProblemReportSet(cmd);
      } else if (cmdname.equals("ProbMgr.GetNotes")) {
        handleGetAnnotationRecs(cmd);
      } else
        cmd.SetReturnCode(1L);
    }
  }

  private static CommandHandler cmd_handler = null;

  private static class ActiveConsoleHandler implements TWGActiveConsoleListener
  {
    public void activeConsoleChanged(TWGActiveConsole console, int state)
    {
      // State 2 marks a console that is going away. Its problem report sets are processed and its
      // recorded filters are deleted; ids that no longer resolve are ignored.
      if (state == 2) {
        try {
          TWGProblemReportSet.processDeletedActiveConsole(console.ObjectID());
          LongValueSet lvs = (LongValueSet)ac_flt_list.FindObject(console.ObjectID());
          if (lvs != null) {
            for (int i = 0; i < lvs.Length(); ++i) {
              long flt_id = lvs.GetValue(i);
              TWGObject o = TWGObject.FindObject(flt_id);
              if (o != null) {
                if (o instanceof TWGProblemReportFilter) {
                  o.Delete();
                }
              }
            }
          }
        } catch (InvalidObjectIDException ioidx) {
          /* ignore */
        }
      }
    }
  }

  static void initializeParameters()
  {
    // When ProbMgr.prop cannot be read, the bundled defaults are loaded and written back to the
    // data directory, so later starts read the file.
    File f = new File(TWGEnvironment.getDataDirectory()+File.separator, "ProbMgr.prop");
    FileInputStream is = null;
    try {
      is = new FileInputStream(f);
      probmgr_prop.load(is);
    } catch (IOException iox) {
      TWGRas.debug(4L, "Error loading "+f.toString()+" - "+iox);
      InputStream def_is = TWGEnvironment.getResourceAsStream("com/syrerio/twg/prob_mgr/ProbMgrDefaults.prop");
      if (def_is != null) {
        FileOutputStream os = null;
        try {
          probmgr_prop.load(def_is);
          os = new FileOutputStream(f);
          probmgr_prop.store(os, "");
        } catch (IOException iox1) {
          TWGRas.error(4L, "Error loading defaults for ProdMgr.prop", iox1);
        } finally {
          if (os != null) {
		    try {
			  os.close();
			} catch (IOException iox2) {
              TWGRas.error(4L, "Error closing ProdMgr.prop", iox2);
			}
		  }
        }
      }
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException iox1) { }
      }
    }

    String p = probmgr_prop.getProperty("DeleteCancelledProblemsPeriod", "1d").trim();
    delete_cancelled_time = stringToMillis(p);

    p = probmgr_prop.getProperty("DeleteResolvedProblemsPeriod", "7d").trim();
    delete_resolved_time = stringToMillis(p);

    try {
      p = probmgr_prop.getProperty("MaxProblemInstances", "2000").trim();
      // An unparsable value keeps the previous limit, which is 2000 at first start.
      max_problem_instances = Integer.parseInt(p);
    } catch (NumberFormatException nfx) {
	}

    // An unrecognised option keeps the previous replace_problem_opt. BLOCKNEW maps to 2,
    // DROPOLDEST to 0 and DROPLOWESTSEV to 1.
    p = probmgr_prop.getProperty("ReplaceOnMaxProblemsOption", "BLOCKNEW").trim();
    if (p.equalsIgnoreCase("BLOCKNEW"))
      replace_problem_opt = 2;
    else if (p.equalsIgnoreCase("DROPOLDEST"))
      replace_problem_opt = 0;
    else if (p.equalsIgnoreCase("DROPLOWESTSEV"))
      replace_problem_opt = 1;

    p = probmgr_prop.getProperty("UpdateLogFilename", "").trim();
    if (p.length() == 0) {
      p = null;
      update_log_filename_str = null;
    } else {
      // Both slash styles are normalised to the platform separator. A relative name is resolved
      // under the log directory; an empty name turns update logging off.
      p = p.replace('/', File.separatorChar);
      p = p.replace('\\', File.separatorChar);
      update_log_filename_str = p;
      update_log_filename = new File(update_log_filename_str);
      if (update_log_filename.isAbsolute() == false) {
        update_log_filename = new File(TWGEnvironment.getLogDirectory()+File.separator+update_log_filename_str);
      }
    }

    p = probmgr_prop.getProperty("UpdateLogMaxSize", "512k").trim();
    p = p.toUpperCase();
    try {
      // A K, M or G suffix scales by powers of 1024, so "2M" gives 2097152 bytes. Since indexOf
      // must be greater than 0, a bare "K" falls through to Long.valueOf and is rejected. On a
      // parse error the earlier size is kept.
      if (p.indexOf('K') > 0) {
        update_log_filesize = 1024L*Long.valueOf(p.substring(0, p.indexOf('K')));
      } else if (p.indexOf('M') > 0) {
        update_log_filesize = 1024L*1024L*Long.valueOf(p.substring(0, p.indexOf('M')));
      } else if (p.indexOf('G') > 0) {
        update_log_filesize = 1024L*1024L*1024L*Long.valueOf(p.substring(0, p.indexOf('G')));
      } else {
        update_log_filesize = Long.valueOf(p);
      }
    } catch (NumberFormatException nfx) {
      TWGRas.error(4L, "Invalid UpdateLogMaxSize value : "+p);
    }

    // The boolean options are case-sensitive; only the exact text "true" turns them on.
    if (probmgr_prop.getProperty("FullUpdatesToLog", "false").equals("true"))
      full_updates_to_log = true;
    else
      full_updates_to_log = false;

    if (probmgr_prop.getProperty("ExcludeNotesFromLog", "false").equals("true"))
      supress_notes_to_log = true;
    else
      supress_notes_to_log = false;

    if (probmgr_prop.getProperty("SendProblemUpdateEvents", "false").equals("true"))
      do_probmgr_events = true;
    else
      do_probmgr_events = false;

    hide_probmgr_task = false;
    // The task is hidden only when the license attribute allows it and the property does not say
    // otherwise.
    if (License.getProductFunctionalityAttribute("probmgr.hide", "false").equals("true") &&
        probmgr_prop.getProperty("HideProbMgrTask", "true").equals("true")) {
      hide_probmgr_task = true;
    }

    if (probmgr_prop.getProperty("LogProblemsToDatabase", "true").equals("true"))
      do_rpts_to_db = true;
    else
      do_rpts_to_db = false;
    // Notes and database retention depend on do_rpts_to_db, so they are always off when database
    // logging is off.
    if (probmgr_prop.getProperty("IncludeNotesToDatabase", "false").equals("true") && do_rpts_to_db)
      do_rpt_notes_to_db = true;
    else
      do_rpt_notes_to_db = false;
    if (probmgr_prop.getProperty("LeaveProblemsInDatabaseAfterDelete", "false").equals("true") && do_rpts_to_db)
      keep_rpts_in_db = true;
    else
      keep_rpts_in_db = false;

	config = new Configuration();
  }

  static void initializeAnnotationSupport()
  {
    annotation_directory = new File(TWGEnvironment.getDataDirectory()+File.separator, "probrpts");
    if (annotation_directory.exists() == false)
      annotation_directory.mkdir();

    // The annotation logs are named as the object id in hex with a ".prb" extension. A log whose
    // name does not parse, or whose id does not resolve to a problem report, is deleted. Otherwise
    // its size becomes the report's log_length, which means reports must already be restored when
    // this runs.
    String files[] = annotation_directory.list();
    for (int i = 0; i < files.length; ++i) {
      int prb_id = 0;
      boolean is_ok = false;
      if (files[i].endsWith(".prb") == true) {
        try {
          String id = files[i].substring(0, files[i].indexOf('.'));
          prb_id = Integer.valueOf(id, 16/* radix */).intValue();
          TWGObject o = TWGObject.FindObject(prb_id);
          if (o != null && o instanceof TWGProblemReport) {
            TWGProblemReport pr = (TWGProblemReport)o;
            File prf = new File(annotation_directory, files[i]);
            pr.log_length = prf.length();
            is_ok = true;
          }
        } catch (NumberFormatException nfx) { /* ignore - filename bad */ }
        if (is_ok == false) {
          File oldprf = new File(annotation_directory, files[i]);
          oldprf.delete();
        }
      }
    }

    // set hide task
    ProbMgrExtension.setTaskHidden(hide_probmgr_task);
  }

  private static ActiveConsoleHandler ac_handler = null;
  private static LongKeyTable ac_flt_list = new LongKeyTable();

  static void initializeHandlers()
  {
    // The null checks make repeated initialisation register each handler only once. The periodic
    // timer is still queued again on every call.
    if (cmd_handler == null) {
      cmd_handler = new CommandHandler();

      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.CreateProblem", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.UpdateProblem", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.CreateSimpleFilter", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.CreateProblemSet", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.DeleteProblem", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.DeleteSimpleFilter", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.DeleteProblemSet", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.GetNotes", cmd_handler);
    }

    if (ac_handler == null) {
      ac_handler = new ActiveConsoleHandler();
      TWGActiveConsole.addListener(ac_handler);
    }

    TWGQueueTimer.enqueue(new PeriodicHandler(), 60*1000L, false);

    TWGProblemReportSet.initializeEscalationDaemon();
  }

  static void terminateHandlers()
  {
    if (ac_handler != null) {
      TWGActiveConsole.removeListener(ac_handler);
      ac_handler = null;
    }

    if (cmd_handler != null) {
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.GetNotes");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.DeleteProblemSet");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.DeleteProblem");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.DeleteSimpleFilter");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.CreateProblemSet");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.CreateProblem");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.UpdateProblem");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.CreateSimpleFilter");

      cmd_handler = null;
	  config = null;
    }
  }

}
