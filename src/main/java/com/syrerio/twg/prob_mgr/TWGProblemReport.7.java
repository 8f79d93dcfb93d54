package com.syrerio.twg.prob_mgr;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public class TWGProblemReport extends TWGPersistentObject implements com.syrerio.twg.engine.TWGConsoleSpecShadowedObject, com.syrerio.twg.engine.TWGGetSetInterface
{
	private String  problem_id;
        private com.syrerio.twg.libs.DataValue   problem_title;
	private com.syrerio.twg.libs.DataValue	problem_type;
        private String[] type_list;
        private long    create_time;
        private long    last_update_time;
        private int	problem_state;
        private int	problem_severity;
        private int	obj_id;
        private String  mo_name;
	private String	assigned_user_id;
        private String[] slot_id;
        private com.syrerio.twg.libs.DataValue[]  slot_name;
        private com.syrerio.twg.libs.DataValue[]  slot_value;
        private long log_length;                // length of log file as byte count...


 
  // Table of all problem-reports managed.
  private static com.syrerio.twg.libs.HashTbl all_problems = new com.syrerio.twg.libs.HashTbl();

        /**
         * Automatically delete cancelled problems if they sit around unchanged for
         * more than the given amount of time.
         * A value of -1 (or anything < 0) means that they're NEVER deleted.  A value of 0
         * means that they are deleted at the next check following cancelation.
         */
        private static long delete_cancelled_time = 0;

        /**
         * See delete_cancelled_time, except this applies to resolved problems.
         */
        private static long delete_resolved_time = 0;

        /**
         * Maximum number of problem-report instances possible.
         * If we reach this limit, then one of the problems has to be deleted when a new one comes in.
         */
        private static int max_problem_instances = 2000;

        /**
         * When we've reached our limit and no resolved or cancelled problem can give up a slot,
         * use this option:
         * 0  Delete oldest.
         * 1  Delete lowest severity (with oldest as a tie-breaker).
         * 2  Just don't process the event -- keep what's already there by ignoring the new problem report coming in.
         */
        private static int replace_problem_opt = 2;

        /**
         * Number of active unresolved problems.
         */
        private static int num_active_problems = 0;

        // Directory holding the annotation files of the problem reports.
        private static java.io.File annotation_directory = null;

        // Find space before accepting the new problem...
        // Do this by deleting an old problem if the replacement policy allows it.
        //
        // @return true if a new problem can be added according to the available policies.
        //
        public static boolean findProblemReportSlot()
        {
            // At most one report is removed per call, so each new problem frees at most one slot.
            boolean rslt = true;
            // The first branch needs no deletion as long as the table is below the limit.
            if (all_problems.size() < max_problem_instances)
            {
                // OK - already got open slot...
                rslt = true;
            }
            else if (num_active_problems < max_problem_instances)
            {
                // OK-ish.  Some reports are resolved or cancelled, so delete the oldest of them now...
                Vect v = getAllProblems();
                TWGProblemReport oldest_cancelled = null;
                TWGProblemReport oldest_resolved = null;
                for (int i = 0; i < v.size(); i++)
                {
                    TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                    if (pr.problem_state == 2)
                    {
                        if (oldest_resolved == null)
                            oldest_resolved = pr;
                        else if (oldest_resolved.last_update_time > pr.last_update_time)
                            oldest_resolved = pr;
                    }
                    else if (pr.problem_state == 3)
                    {
                        if (oldest_cancelled == null)
                            oldest_cancelled = pr;
                        else if (oldest_cancelled.last_update_time > pr.last_update_time)
                            oldest_cancelled = pr;
                    }
                }

                // Cancelled reports are preferred over resolved ones. Within each group, the one
                // with the earliest last_update_time is chosen.
                if (oldest_cancelled != null)
                {
                    try
                    {
                        // Listeners are told about the deletion before Destroy, while the report
                        // is still intact.
                        TWGProblemReportUpdate.notifyListeners("DELETE", oldest_cancelled, null);
                        oldest_cancelled.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        // A failed Destroy means no slot was freed, so the caller must not add the
                        // new report.
                        rslt = false;
                    }
                }
                else if (oldest_resolved != null)
                {
                    try
                    {
                        TWGProblemReportUpdate.notifyListeners("DELETE", oldest_resolved, null);
                        oldest_resolved.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        rslt = false;
                    }
                }
                else
                {
                    // give up...
                    rslt = false;
                }
            }
            else if (replace_problem_opt == 2)
            {
                // We're out of room.  All the problem reports are ACTIVE, and the option
                // says to keep the current ones...
                rslt = false;
            }
            else if (replace_problem_opt == 0)
            {
                // oldest...
                Vect v = getAllProblems();
                TWGProblemReport oldest = null;
                for (int i = 0; i < v.size(); i++)
                {
                    TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                    if (oldest == null)
                        oldest = pr;
                    else if (oldest.last_update_time > pr.last_update_time)
                        oldest = pr;
                }

                if (oldest != null)
                {
                    try
                    {
                        TWGProblemReportUpdate.notifyListeners("DELETE", oldest, null);
                        oldest.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        rslt = false;
                    }
                }
                else
                    rslt = false;
            }
            else if (replace_problem_opt == 1)
            {
                // lowest sev and, if tie, then oldest
                Vect v = getAllProblems();
                TWGProblemReport lowest = null;
                for (int i = 0; i < v.size(); i++)
                {
                    TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                    if (lowest == null)
                        lowest = pr;
                    else if (lowest.problem_severity < pr.problem_severity)
                        lowest = pr;
                    else if (lowest.problem_severity <= pr.problem_severity)
                    {
                        if (lowest.last_update_time > pr.last_update_time)
                            lowest = pr;
                    }
                }

                if (lowest != null)
                {
                    try
                    {
                        TWGProblemReportUpdate.notifyListeners("DELETE", lowest, null);
                        lowest.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        rslt = false;
                    }
                }
                else
                    rslt = false;
            }

            return rslt;
        }

  /**
   * Entries line up by index with attrib_ids; getAttributeType depends on the two arrays staying
   * in the same order and length.
   */
  private final static int[] attrib_types = {0,                    // problem_id
                                             0,                    // problem_title
                                             0,                    // problem_type
                                             1,                    // problem_type_list
                                             4,                    // problem_severity
                                             4,                    // problem_state
                                             0,                    // problem_owner
                                             12,                   // create_time
                                             12,                   // last_update_time
                                             4,                    // object id
                                             0};                   // MO name


  // Handler for the client command returning the note records of a problem report.
  private static void handleGetAnnotationRecs(com.syrerio.twg.libs.Command cmd)
  {
    // The input parm holds three little-endian 64-bit values: object id at byte 0, start offset at
    // byte 8 and maximum return size at byte 16.
    long obj_id = 0;
    long start_off = 0;
    long max_size = 0;
    try
    {
      byte[] p = cmd.InputParm(1);
      obj_id = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(p, 0);
      TWGObject o = TWGObject.FindObject(obj_id);
      // Return code 1 means the id names no object or an object that is not a problem report; no
      // output parm is attached in that case.
      if (o == null || !(o instanceof TWGProblemReport))
      {
        cmd.SetReturnCode(1L);
        return;
      }
      start_off = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(p, 8);
      max_size = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(p, 16);
    }
    catch (Exception x)
    {
      String msg = "Error processing GetProblemReportNoteRecsCmd - " + x.toString();
      TWGRas.error(4L, msg);
      TWGOutput.println(msg);
      // Return code 2 covers any failure while decoding the input parm, such as a parm shorter
      // than 24 bytes.
      cmd.SetReturnCode(2L);
      return;
    }

    // These stay -1 when nothing is read, so the caller can tell "no records" and "no file" apart
    // from real offsets.
    int num_recs = 0;
    long off_first = -1;
    long off_last = -1;
    long off_end = -1;

    // create & initialize the results parm we use to return array information
    byte[] out_parm = new byte[28];
    cmd.AttachOutputParm(out_parm);

    java.io.FileInputStream fis = null;
    try
    {
      // The file name is the object id in hex with a ".prb" suffix, the same naming used when
      // notes are appended.
      java.io.File f = new java.io.File(TWGProblemReport.annotation_directory,
                                        Long.toHexString(obj_id) +
                                        ".prb");
      fis = new java.io.FileInputStream(f);
      // off_end is the file length when it is opened, so records appended while the scan runs are
      // not counted in it.
      off_end = f.length();

      /* skip to start offset */
      fis.skip(start_off);
      // off tracks the absolute file position by hand; every read below must advance it by the
      // same number of bytes or the reported offsets drift.
      long off = start_off;

      // Algorithm: For each loop, read until we have matched the magic number.
      byte[] lenbuf = new byte[4];
      boolean done = false;
      while (!done)
      {
        // match advances only when a byte equals the next marker byte and is never reset on a
        // mismatch. The four marker bytes therefore need to appear in order but not next to each
        // other.
        int match = 0;
        while (match < 4)
        {
          int c = fis.read();
          ++off;
          // Running out of data ends the whole scan through the IOException handler below. The
          // records gathered so far are still returned.
          if (c == -1)
            throw new java.io.IOException("end of file");
          if ((byte)c == TWGProblemReportConstants.NREC_MAGICNUM[match])
            ++match;
        }

        // off is now just past the four marker bytes, so the record starts four bytes back.
        long off_rec_start = off - 4;

        /* Read the length of this instance record */
        if (fis.read(lenbuf, 0, lenbuf.length) < lenbuf.length)
          throw new java.io.IOException("end of file");
        off += lenbuf.length;
        // The stored length covers the whole record, including the 4-byte marker and the 4-byte
        // length field.
        int len = com.syrerio.twg.libs.IntelByteBuffer.ReadLONG(lenbuf, 0);

        /* check if we have exceeded max size */
        if (off_first != -1 && len + off > start_off + max_size)
        {
          // we are done filling the return buffer...
          done = true;
          // Here off_last is the start of the record that did not fit, so the caller can pass it
          // back as the next start offset to resume.
          off_last = off_rec_start;
        }
        else
        {
          /* create/initialize buffer to hold instance record */
          byte[] buf = new byte[len];
          System.arraycopy(TWGProblemReportConstants.NREC_MAGICNUM, 0, buf, 0, 4);
          System.arraycopy(lenbuf, 0, buf, 4, lenbuf.length);

          /* read the remainder of the instance */
          if (fis.read(buf, lenbuf.length * 2, len - lenbuf.length * 2) < len - lenbuf.length * 2)
            throw new java.io.IOException("end of file");
          off += len - lenbuf.length * 2;

          /* add the note record to the response message */
          cmd.AttachOutputParm(buf);
          num_recs++;
          if (off_first == -1)
            off_first = off_rec_start;
          // After a record is taken, off_last is the end of that record, which is also where the
          // next scan would begin.
          off_last = off;
        }
      }
    }
    catch (java.io.IOException iox)
    {
    }
    finally
    {
      // The stream is closed on every path, including the early end-of-file exit.
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (java.io.IOException iox)
        {
        }
        fis = null;
      }
    }

    // Fill in the output parameter with the reponse values...
    com.syrerio.twg.libs.IntelByteBuffer.WriteLONG(out_parm, num_recs, 0);
    com.syrerio.twg.libs.IntelByteBuffer.WriteLong64(out_parm, off_first, 4);
    com.syrerio.twg.libs.IntelByteBuffer.WriteLong64(out_parm, off_last, 12);
    com.syrerio.twg.libs.IntelByteBuffer.WriteLong64(out_parm, off_end, 20);

    // return success to viewer and send the output parm.
    cmd.SetReturnCode(0L);
  }

  /**
   * Return a complete list of all available AttributeIDs for this object.
   */
  public String[] getAttributeIDList()
  {
      // append the slot attributes to the fixed attribute list
      if (slot_id.length > 0)
      {
          String[] ids = new String[attrib_ids.length + slot_id.length];
          System.arraycopy(attrib_ids, 0, ids, 0, attrib_ids.length);
          for (int i = 0; i < slot_id.length; ++i)
              ids[attrib_ids.length + i] = "ProbReport.Slot." + slot_id[i];
          return ids;
      }
      return attrib_ids;
  }

  /**
   * Return the value of the given attribute.
   */
  public com.syrerio.twg.libs.DataValue getAttributeValue(String id, java.util.Locale loc)
  {
    com.syrerio.twg.libs.DataValue rslt = null;

        // Slot lookup returns the stored DataValue itself, not a copy. An unknown slot id or an
        // unknown attribute id gives null.
        if (id.startsWith("ProbReport.Slot."))
        {
                String slt_id = id.substring("ProbReport.Slot.".length());
                boolean match = false;
                for (int i = 0; !match && i < slot_id.length; ++i)
                {
                        if (slot_id[i].equals(slt_id))
                        {
                                rslt = slot_value[i];
                                match = true;
                        }
                }
        }
        else
        {
                if (id.equals("ProbReport.ProblemID"))
                        rslt = new TWGString(problem_id);
                else if (id.equals("ProbReport.ProblemTitle"))
                        rslt = new TWGString(problem_title.toNLSString(loc));
                else if (id.equals("ProbReport.ProblemType"))
			rslt = new TWGString(problem_type.toNLSString(loc));
                else if (id.equals("ProbReport.ProblemTypeList"))
                        rslt = new TWGStringArray(type_list);
                else if (id.equals("ProbReport.ProblemSev"))
                        rslt = new TWGInteger(problem_severity);
                else if (id.equals("ProbReport.ProblemState"))
                        rslt = new TWGInteger(problem_state);
                else if (id.equals("ProbReport.ProblemOwner"))
                        rslt = new TWGString(assigned_user_id);
                else if (id.equals("ProbReport.ProblemCreated"))
                        rslt = new TWGDate(new java.util.Date(create_time));
                else if (id.equals("ProbReport.ProblemUpdated"))
                        rslt = new TWGDate(new java.util.Date(last_update_time));
                else if (id.equals("ProbReport.ProblemMOID"))
                        rslt = new TWGInteger(obj_id);
                else if (id.equals("ProbReport.ProblemMOName"))
                        rslt = new TWGString(mo_name);
        }

     return rslt;
  }


  /**
   * Set the value of the given attribute.
   */
  public boolean setAttributeValue(String id, com.syrerio.twg.libs.DataValue val)
  {
        boolean done = false;

    // A slot update writes the changed slot rows and a touch of the report row (update time and
    // managed object id) as one queued batch.
    if (id.startsWith("ProbReport.Slot."))
    {
                String slt_id = id.substring("ProbReport.Slot.".length());
     Vect row_accum = new Vect();
     // setSlotValue returns the previous value so accumDBSlotUpdates can decide which database
     // rows the change needs.
     com.syrerio.twg.libs.DataValue oldval = setSlotValue(slt_id, new TWGString(slt_id), val);
     accumDBSlotUpdates(row_accum, slt_id, oldval, val);
     done = true;

     last_update_time = System.currentTimeMillis();

     TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
     row.setUpdateOnly(true);
     row.addColumnValue("PROB_RPT_ID", problem_id);
     row.addColumnValue("LAST_UPDATE", last_update_time);
     row.addColumnValue("MANAGED_OBJ_ID", obj_id);
     row_accum.addElement(row);

     enqueueRowUpdate(row_accum);
              UpdateShadowVersion();
    TWGActiveConsole.objectUpdated(this);

                // Notify about the problem update.
                TWGProblemReportSet.signalProblemReportUpdate(this);
    }
                else if (id.equals("ProbReport.ProblemSev"))
                {
                        // A value of any other type is ignored and false is returned.
                        if (val instanceof TWGInteger)
                        {
                                problem_severity = ((TWGInteger)val).getValue();
       last_update_time = System.currentTimeMillis();

       Vect row_accum = new Vect();

                                TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
       row.setUpdateOnly(true);
                                row.addColumnValue("PROB_RPT_ID", problem_id);
       row.addColumnValue("PROB_SEV", sevToToken(problem_severity));
       row.addColumnValue("LAST_UPDATE", last_update_time);
       row.addColumnValue("MANAGED_OBJ_ID", obj_id);

       row_accum.addElement(row);

       enqueueRowUpdate(row_accum);
                                setSaveRequired();
                                UpdateShadowVersion();
                                TWGActiveConsole.objectUpdated(this);

                                // Notify about the problem update.
                                TWGProblemReportSet.signalProblemReportUpdate(this);

       done = true;
                        }
                }
                else if (id.equals("ProbReport.ProblemState"))
                {
      if (val instanceof TWGInteger)
      {
        // Keep the count of active (not resolved or cancelled) problems up to date.
                                if (problem_state != 2
                                 && problem_state != 3)
                                   --num_active_problems;

        problem_state = ((TWGInteger)val).getValue();

                                if (problem_state != 2
                                 && problem_state != 3)
                                   ++num_active_problems;

        last_update_time = System.currentTimeMillis();

                                TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
        Vect row_accum = new Vect();
        // The row is added to the batch before its columns are set; the batch holds the same
        // object, so later column values still go into it.
        row_accum.addElement(row);
        row.setUpdateOnly(true);

        row.addColumnValue("PROB_RPT_ID", problem_id);
        row.addColumnValue("PROB_STATUS", stateToToken(problem_state));
        row.addColumnValue("LAST_UPDATE", last_update_time);
        row.addColumnValue("MANAGED_OBJ_ID", obj_id);

        enqueueRowUpdate(row_accum);
        setSaveRequired();
        UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(this);

                                // Notify about the problem update.
                                TWGProblemReportSet.signalProblemReportUpdate(this);

        done = true;

                                // This runs last because it may destroy this report right after
                                // the update has been stored and announced.
                                deleteProblemIfDueForDeletion();
      }
                }
                else if (id.equals("ProbReport.ProblemOwner"))
                {
                        if (val instanceof TWGString)
                        {
                    String uid = ((TWGString)val).toString();
                    // only a known user can be set as the owner of a problem report.
                    if (TWGUser.find(uid) != null)
                    {
                        assigned_user_id = ((TWGString)val).toString();
           last_update_time = System.currentTimeMillis();

                                        TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
           Vect row_accum = new Vect();
           row_accum.addElement(row);
           row.setUpdateOnly(true);

                                        row.addColumnValue("PROB_RPT_ID", problem_id);
                                        row.addColumnValue("PROB_OWNER", assigned_user_id);
           row.addColumnValue("LAST_UPDATE", last_update_time);
           row.addColumnValue("MANAGED_OBJ_ID", obj_id);

           enqueueRowUpdate(row_accum);
                                        setSaveRequired();
                                        UpdateShadowVersion();
                                        TWGActiveConsole.objectUpdated(this);

                                        // Notify about the problem update.
                                        TWGProblemReportSet.signalProblemReportUpdate(this);

           done = true;
                        }
                    }
                }

                return done;
  }

  /**
   * Return the type of the given attribute.
   */
  public int getAttributeType(String id)
  {
    // Fixed ids are matched first. Slot ids come next, and 255 is returned for anything unknown.
    int i;
        for (i = 0; i < attrib_types.length; ++i)
        {
                if (id.equals(attrib_ids[i]))
                        return attrib_types[i];
        }
        if (id.startsWith("ProbReport.Slot."))
        {
                String slt_id = id.substring("ProbReport.Slot.".length());
                for (i = 0; i < slot_id.length; ++i)
                {
                        if (slt_id.equals(slot_id[i]))
                                return slot_value[i].getDataValueType();
                }
        }
    return 255;
  }

        public static Vect getAllProblems()
        {
                // This takes a snapshot, so callers can destroy reports while walking the result
                // without iterating the live table.
                Vect v = new Vect(all_problems.size());
                for (Enumeration e = all_problems.elements(); e.hasMoreElements(); )
                        v.addElement(e.nextElement());
                return v;
        }


        // public read-only access to properties
        public String getProblemID()
        {
                return problem_id;
        }

        public com.syrerio.twg.libs.DataValue getProblemTitle()
        {
                return problem_title;
        }

        public com.syrerio.twg.libs.DataValue getProblemType()
        {
                return problem_type;
        }

        public String[] getProblemTypeList()
        {
                return type_list;
        }

        public long getProblemCreateTime()
        {
                return create_time;
        }

        public long getProblemUpdateTime()
        {
                return last_update_time;
        }

        public int getProblemState()
        {
                return problem_state;
        }

        public String getProblemStateToken()
        {
                return stateToToken(problem_state);
        }

        public int getProblemSeverity()
        {
                return problem_severity;
        }

        public String getProblemSeverityToken()
        {
                return sevToToken(problem_severity);
        }

        public int getProblemMOID()
        {
                return obj_id;
        }

        public String getProblemManagedObjectName()
        {
                return mo_name;
        }

        public String getProblemOwner()
        {
                return assigned_user_id;
        }

        public String getDottedProblemTypeList()
        {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < type_list.length; ++i)
                {
                        if (i > 0)
                                sb.append(".");
                        sb.append(type_list[i]);
                }
                return sb.toString();
        }

        public String[] getProblemSlotIDs()
        {
                // The slot getters return new arrays, so callers cannot reorder the report's own
                // arrays; the elements are shared.
                String[] ids = new String[slot_id.length];
                for (int i = 0; i < slot_id.length; ++i)
                        ids[i] = slot_id[i];
                return ids;
        }

        public com.syrerio.twg.libs.DataValue[] getProblemSlotNames()
        {
                com.syrerio.twg.libs.DataValue[] names = new com.syrerio.twg.libs.DataValue[slot_name.length];
                for (int i = 0; i < slot_name.length; ++i)
                        names[i] = slot_name[i];
                return names;
        }

        public com.syrerio.twg.libs.DataValue[] getProblemSlotValues()
        {
                com.syrerio.twg.libs.DataValue[] values = new com.syrerio.twg.libs.DataValue[slot_value.length];
                for (int i = 0; i < slot_value.length; ++i)
                        values[i] = slot_value[i];
                return values;
        }


        /**
         * Parses a duration into milliseconds. Digits accumulate until the first unit letter d, h,
         * m or s, and any other character means seconds. For example, "2d" gives 172800000, "90"
         * gives 90000 and "15m" gives 900000. A leading '-' gives -1 (never delete), and an empty
         * string gives 0.
         */
        private static long stringToMillis(String p)
        {
                long val = 0;
                if (p.length() == 0)
                        return 0;
                if (p.charAt(0) == '-')
                        return -1;
                for (int i = 0; i < p.length(); ++i)
                {
                        char c = p.charAt(i);
                        if (Character.isDigit(c))
                                val = val * 10 + (c - '0');
                        else if (c == 'd' || c == 'D')
                                return val * 24 * 60 * 60 * 1000;
                        else if (c == 'h' || c == 'H')
                                return val * 60 * 60 * 1000;
                        else if (c == 'm' || c == 'M')
                                return val * 60 * 1000;
                        else if (c == 's' || c == 'S')
                                return val * 1000;
                        else
                                return val * 1000;
                }
                return val * 1000;
        }

        /**
         * This is the reverse of stringToMillis, using the largest unit that divides evenly. For
         * example, 7200000 gives "2h" and 90000 gives "90", since 90 seconds is not a whole number
         * of minutes. Values of zero or less come back as a plain number, so -1 ms gives "0".
         */
        private static String millisToString(long p)
        {
                p /= 1000;
                if (p <= 0)
                        return Long.toString(p);
                if ((p % (24 * 60 * 60)) == 0)
                        return Long.toString(p / (24 * 60 * 60)) + "d";
                if ((p % (60 * 60)) == 0)
                        return Long.toString(p / (60 * 60)) + "h";
                if ((p % 60) == 0)
                        return Long.toString(p / 60) + "m";
                return Long.toString(p);
        }

 
  // ////////////////////////////////////////////////////////////////
  //   Automatic problem deletion rules
  // ////////////////////////////////////////////////////////////////

        /**
         * If this problem is marked for deletion then return TRUE if it's time
         * to actually delete it, or FALSE if it's not quite time yet.
         */
        public boolean isDueForDeletion()
        {
                // Deletion delay for state 2 (resolved): 0 means delete now, a negative value
                // means never, and otherwise the delay must have passed since the last update.
                if (problem_state == 2)
                {
                        if (delete_resolved_time == 0)
                                return true;
                        if (delete_resolved_time < 0)
                                return false;
                        if (System.currentTimeMillis() > delete_resolved_time + last_update_time)
                                return true;
                        return false;
                }
                else if (problem_state == 3)
                {
                        if (delete_cancelled_time == 0)
                                return true;
                        if (delete_cancelled_time < 0)
                                return false;
                        if (System.currentTimeMillis() > delete_cancelled_time + last_update_time)
                                return true;
                        return false;
                }

                return false;
        }

         /**
         * Automatically delete this report, if it's due for deletion.  Otherwise, leave alone.
         */
        private void deleteProblemIfDueForDeletion()
        {
            if (isDueForDeletion())
            {
                try
                {
                    // Unlike the slot search, this deletion sends no DELETE notification to
                    // listeners.
                    this.Destroy();
                }
                catch (com.syrerio.twg.engine.TWGObjectDestroyException podx)
                {
                    TWGRas.error(4L, "ERROR destroying problem report");
                }
            }
        }

        private static void deleteProblemsDueForDeletion()
        {
            // This works on a snapshot because each deleteProblemIfDueForDeletion may remove an
            // entry from the live table.
            Vect v = getAllProblems();
            for (int i = 0; i < v.size(); ++i)
            {
                TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                pr.deleteProblemIfDueForDeletion();
            }
        }

        private static class PeriodicHandler implements com.syrerio.twg.engine.TWGQueueElement
        {
            PeriodicHandler() {}

            public void process(int qType)
            {
                deleteProblemsDueForDeletion();
                // The handler re-queues itself after each run, so the sweep repeats every 15
                // minutes for as long as the timer runs.
                com.syrerio.twg.engine.TWGQueueTimer.enqueue(this, 1000*60*15, false);  // 15 min
            }
        }


  // ////////////////////////////////////////////////////////////////
  //   Annotation file (notes, log) update Queue
  // ////////////////////////////////////////////////////////////////

  /*
   * Separate queues used to write notes and log messages
   * regarding problem reports to the appropriate file.
   */
  private static QueueBatch note_queue = new QueueBatch(
                                                        "Problem Note Queue",
                                                        1,
                                                        true,
                                                        10000);
  /**
   * Notes and log messages use separate queues, so a backlog on one does not hold up the other.
   */
  private static QueueBatch log_queue = new QueueBatch(
                                                       "Problem Log Queue",
                                                       1,
                                                       true,
                                                       10000);

  // Appends a note record to the annotation file of the given report and
  //   tells the consoles about the new file length.
  private static class appendNoteQueueElement implements com.syrerio.twg.libs.QueueElement
  {
    byte[] buf; // append this to the given file
    TWGProblemReport rpt;

    public void process(int qType)
    {
      try
      {
        int obj_id = rpt.PersistID();
        java.io.File f = new java.io.File(TWGProblemReport.annotation_directory,
                                          Integer.toHexString(obj_id) + ".prb");
        // The file is opened in append mode, so records written earlier are kept and new ones
        // follow them in order.
        java.io.FileOutputStream fos = new java.io.FileOutputStream(f.getAbsolutePath(), true);
        fos.write(buf, 0, buf.length);
        fos.close();
        // log_length is the file size after the write, and it is published to consoles through the
        // shadow version update.
        rpt.log_length = f.length();
        rpt.UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(rpt);
      }
      catch (com.syrerio.twg.engine.InvalidObjectIDException ioidx)
      {
      }
      catch (java.io.IOException iox)
      {
        TWGRas.error(4L, "Error appending not to log - " + iox);
      }

    }
  }

}
