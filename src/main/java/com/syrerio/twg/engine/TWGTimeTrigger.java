/*
 * Models a schedule that decides when a set of jobs runs: once, on an hourly, daily, weekly,
 * monthly-by-date, monthly-by-weekday or yearly cadence, or on an explicit list of dates. A
 * trigger is built from constructor arguments or from a console buffer, and it is saved through
 * the persistence base class as a flat byte record that flatten writes and that pInit plus
 * restoreData read back. When it gets an object ID it joins a static registry, catches its next
 * date up to the present and goes on the timer queue; when popped, process starts the attached
 * jobs, skips missed runs and re-enqueues it. All date arithmetic goes through getNewNextDate,
 * which drives the private getNextDate search over a shared Calendar, a cached per-month table of
 * chosen days and bit sets of selected days; daily and monthly-by-date repeats also apply a
 * weekend rule. getDates reuses the same search to preview future dates and then puts the saved
 * state back.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.text.DateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

/**
 * Queue code calls process on it as a TWGQueueElement; storage comes from the TWGPersistentObject
 * base class.
 */
public class TWGTimeTrigger extends TWGPersistentObject
                            implements  TWGQueueElement {
  public static final String CLASSNAME = "com.syrerio.twg.engine.TWGTimeTrigger";
    
  /**
   * flatten always writes VERSION2; restoreData also accepts VERSION, whose records carry no
   * duration interval fields.
   */
  public static final int VERSION = 1;
  public static final int VERSION2 = 2;

  /**
   * Values 0 to 7 also index calField; REPEAT_NONE is only tested in getDates.
   */
  public static final int REPEAT_NONE = -1;
  public static final int REPEAT_ONCE = 0;
  public static final int REPEAT_HOURLY = 1;
  public static final int REPEAT_DAILY = 2;
  public static final int REPEAT_WEEKLY = 3;
  public static final int REPEAT_MONTHLY_DATES = 4;
  public static final int REPEAT_MONTHLY_DAYS = 5;
  public static final int REPEAT_YEARLY = 6;
  public static final int REPEAT_CUSTOM = 7;

  /**
   * Read only by checkForWeekend, so they affect daily and monthly-by-date repeats alone; an
   * unknown value acts like WEEKEND_DONT_MOVE.
   */
  public static final int WEEKEND_DONT_MOVE = 0;
  public static final int WEEKEND_TO_FRIDAY = 1;
  public static final int WEEKEND_TO_MONDAY = 2;
  public static final int WEEKEND_TO_NEAREST = 3;
  public static final int WEEKEND_DELETE = 4;

  /**
   * DURATION_FOREVER makes the end date null in the repeating constructor and in pInit; the other
   * two values are only stored and written out by the code shown.
   */
  public static final int DURATION_UNTIL = 0;
  public static final int DURATION_FOR = 1;
  public static final int DURATION_FOREVER = 2;

  /**
   * Results of getNextBit: a hit before wrapping, a hit after wrapping back to the first set, or
   * no selected bit at all.
   */
  private static final int FOUND = 1;
  private static final int WRAPPED = 2;
  private static final int NOT_FOUND = 3;

  /**
   * Indexed by Calendar.MONTH (0 is January); setLimits picks the leap table when the year is a
   * leap year.
   */
  private static final int [] MONTH_LENGTH =
    {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
  private static final int [] LEAP_MONTH_LENGTH =
    {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  /**
   * Indexed by repeatType to get the Calendar field one period adds: day of year for daily, week
   * of year for weekly, month for both monthly kinds, year for yearly. ONCE and CUSTOM hold -1
   * because they never step, and hourly steps in milliseconds instead.
   */
  private static final int [] calField =
    {-1, Calendar.HOUR_OF_DAY, Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR,
     Calendar.MONTH, Calendar.MONTH, Calendar.YEAR, -1};


  private String label;
  private Date startDate;
  /**
   * The effective date that was current when getNewNextDate last ran; each new result must come
   * after it.
   */
  private Date latestDate;
  /**
   * Result of the last search, which may already be a weekend-moved date.
   */
  private Date nextDate;
  /**
   * The candidate date before any weekend move; getNewNextDate resumes from it after a move or
   * deletion, so later runs keep the original cadence.
   */
  private Date realNextDate;
  private Date endDate;
  /**
   * Moved date chosen by checkForWeekend; only meaningful while useNextDate is false.
   */
  private Date weekendDate;
  /**
   * True means nextDate is the effective date; false with weekendDate set means the run was moved;
   * false with weekendDate null means the run was deleted and callers must search again.
   */
  private boolean useNextDate = true;
  private int repeatType;
  /**
   * Periods skipped between runs: each step adds repeatDelta + 1 units, so 0 runs every period and
   * 1 every other period.
   */
  private int repeatDelta;
  private int weekendAction;
  private int durationEndBasis;
  private int durationInterval;
  /**
   * Read and written only for repeating types, and only in VERSION2 records.
   */
  private int durationIntervalCount;
  private Date[] customDates;
  /**
   * Selected day codes whose meaning depends on repeatType; the setXxxBitSets methods check the
   * ranges and turn them into bit sets.
   */
  private int[] selectedIndices;
  private LongValueSet jobIDs;

  // These fields are related to the calculation of the next trigger date.
  private BitSet[] bitSets;
  /**
   * bitSets holds the selections searched by getNextBit; bitSets2 holds only monthly-by-date n-th
   * weekday choices (codes 33 to 54) and stays null when none are given.
   */
  private BitSet[] bitSets2;
  /**
   * Month and year for which chosenDates, firstDay, lastDay and lastDate are valid; -1 forces the
   * first build.
   */
  private int chosenMonth = -1;
  private int chosenYear = -1;
  /**
   * Calendar weekday constants (1 is Sunday, 7 is Saturday) of the month's first and last day;
   * lastDate is the number of days in the month.
   */
  private int firstDay;
  private int lastDay;
  private int lastDate;
  /**
   * Index d - 1 is true when day d of the cached month is a run day.
   */
  private boolean[] chosenDates;
  /**
   * Cursor of the bit search: the set index and the bit last examined in it.
   */
  private int curSet;
  private int curBit;
  /**
   * Scratch calendar that the date search moves around freely, which is why the methods driving
   * the search are synchronized.
   */
  private Calendar cal = Calendar.getInstance();

  // runtime
  private boolean isRestored = false;

  /**
   * Live triggers keyed by object ID, filled in SetObjectID and emptied in Delete; the static
   * helpers find triggers only through it.
   */
  private static LongKeyTable triggers = new LongKeyTable();


  //
  // -- Persistence ---------------------------------------------------------------------------------
  //

  TWGTimeTrigger() {
    // Leaves every field at its default: useNextDate true, no dates, cal at the current time.
    return;
  }


  /**
   * Stores flatten(false) under the CLASSNAME key before the base class saves its part; a save
   * failure is logged and rethrown, so the exit trace only appears on success.
   */
  protected void saveData(TWGPersistentObjectDictionary dictionary)
                          throws TWGPersistentObjectSaveException {
    TWGRas.entry (2048L, "TWGTimeTrigger.saveData()");
    try {
      dictionary.put(CLASSNAME, flatten(false));
      TWGRas.debug (2048L, "TWGTrigger.saveData: " + this.label + ", nextDate=" +
                    (this.useNextDate ? this.nextDate : this.weekendDate) + ", joids=" + this.jobIDs);
      super.saveData(dictionary);
    } catch (TWGPersistentObjectSaveException saveException) {
      TWGRas.error (2048L, "TWGTrigger.saveData: exception!", saveException);
      throw saveException;
    }
    TWGRas.exit (2048L, "TWGTrigger.saveData");
  }

  /**
   * Marks the object dirty and writes it at once; a failure is only logged, so callers carry on
   * with in-memory state that may not be on disk.
   */
  private void forceSave() {
    setSaveRequired();
    try {
      save();
    } catch (TWGPersistentObjectSaveException pose) {
      TWGRas.error (2048L, "TWGPersistentObjectSaveException while saving time trigger updates", pose);
    }
  }

  /**
   * Layout: VERSION2, label, repeatType, a type-specific block, start, end, duration fields for
   * repeating types, latest, next and the job set, plus the object ID when forConsole is true.
   */
  synchronized byte[] flatten(boolean forConsole) {
    // 8 bytes cover the version and repeatType LONGs, and 8 more go to each 64-bit date (start,
    // end, latest, next) and to the console object ID.
    int size = 8 + (forConsole ? 5 : 4) * 8 + IntelByteBuffer.GetUTF8Length(label) +
      IntelByteBuffer.GetLongValueSetLength(jobIDs);
    IntelByteBuffer buf;

    boolean durationFlag = false;

    switch (repeatType) {
    case REPEAT_ONCE:
      buf = new IntelByteBuffer(size);
      buf.WriteLONG(VERSION2);
      buf.WriteUTF8(label);
      buf.WriteLONG(repeatType);
      break;
    case REPEAT_CUSTOM:
      // A LONG count plus one 64-bit value per date.
      size += 4 + 8 * customDates.length;
      buf = new IntelByteBuffer(size);
      buf.WriteLONG(VERSION2);
      buf.WriteUTF8(label);
      buf.WriteLONG(repeatType);
      buf.WriteLONG(customDates.length);
      for (int i = 0; i < customDates.length; i++) {
        buf.WriteLong64(customDates[i].getTime());
      }
      break;
    default:
      // The 24 bytes cover six LONGs: delta, end basis, weekend action, index count, duration
      // interval and its count.
      size += 24 + IntelByteBuffer.GetLengthEncodedLONGArrayLength(selectedIndices, 0, selectedIndices.length);
      buf = new IntelByteBuffer(size);
      buf.WriteLONG(VERSION2);
      buf.WriteUTF8(label);
      buf.WriteLONG(repeatType);
      buf.WriteLONG(repeatDelta);
      buf.WriteLONG(durationEndBasis);
      buf.WriteLONG(weekendAction);
      buf.WriteLONG(selectedIndices.length);
      buf.WriteLONGArrayLengthEncoded(selectedIndices);
      durationFlag = true;
      break;
    }

    // A null date is written as 0, which restoreData reads back as no end, latest or next date.
    buf.WriteLong64(startDate != null ? startDate.getTime() : 0);
    buf.WriteLong64(endDate != null ? endDate.getTime() : 0);
    if (durationFlag) {
      buf.WriteLONG(durationInterval);
      buf.WriteLONG(durationIntervalCount);
    }

    buf.WriteLong64(latestDate != null ? latestDate.getTime() : 0);
    // Stores the effective date, so a weekend-moved date is what gets saved; realNextDate is not
    // written.
    Date tempDate = getNextDate();
    buf.WriteLong64(tempDate != null ? tempDate.getTime() : 0);

    buf.WriteLongValueSet(jobIDs);
    if (forConsole) {
      try {
        // Without a valid ID the console record simply ends after the job set.
        buf.WriteLong64(ObjectID());
      } catch (InvalidObjectIDException ioid) {
      }
    }

    return buf.GetBuffer();
  }


  /**
   * Parses the record only on the pass where resolveObjectReferences is false; the other pass
   * leaves everything to the base class. Reads happen in flatten's order: pInit takes label, type
   * and its block (including start and end for repeating types), the switch below takes what pInit
   * left for ONCE and CUSTOM, then latest, next and jobs follow.
   */
  protected void restoreData(TWGPersistentObjectDictionary dictionary,
                             boolean resolveObjectReferences)
                             throws TWGPersistentObjectRestoreException {
    TWGRas.entry(2048L, "TWGTrigger.restoreData");
    try {
      super.restoreData(dictionary, resolveObjectReferences);
      if (resolveObjectReferences != true) {
        byte [] data = dictionary.get(CLASSNAME);
        if (data == null) {
          throw new TWGPersistentObjectRestoreException("no data");
        }
        IntelByteBuffer buf = new IntelByteBuffer(data);
        int version = buf.ReadLONG();
        // Set now so the later SetObjectID call does not report this trigger to the scheduler as
        // newly created.
        isRestored = true;

        pInit(buf);
        long temp;
        switch (repeatType) {
        // CUSTOM reads its start date and falls through to read the end date like ONCE, whose
        // start pInit already read.
        case REPEAT_CUSTOM:
          startDate = new Date(buf.ReadLong64());
        case REPEAT_ONCE:
          temp = buf.ReadLong64();
          if (temp != 0) endDate = new Date(temp);
          break;
        default:
          break;
        }
        // Any version other than the two known ones is rejected after pInit has consumed its part
        // of the buffer.
        if (version == VERSION2) {
          if (repeatType != REPEAT_CUSTOM && repeatType !=  REPEAT_ONCE) {
            durationInterval = buf.ReadLONG();
            durationIntervalCount = buf.ReadLONG();
          }

        } else if (version != VERSION){
          throw new TWGPersistentObjectRestoreException("unsupported version" +
                                                        "; version = " + version);
        }
        temp = buf.ReadLong64();
        if (temp != 0) latestDate = new Date(temp);

        temp = buf.ReadLong64();
        if (temp != 0) nextDate = new Date(temp);

        jobIDs = buf.ReadLongValueSet();

        // Bit sets are never stored; they are rebuilt from selectedIndices for the three types
        // that search them.
        if (repeatType == REPEAT_WEEKLY) {
          setWeeklyBitSet();
        } else if (repeatType == REPEAT_MONTHLY_DATES) {
          setMonthlyDatesBitSets();
        } else if (repeatType == REPEAT_MONTHLY_DAYS) {
          setMonthlyDaysBitSets();
        }
        TWGRas.debug(2048L, "TWGTrigger.restoreData: " + this.label + ", nextDate=" +
                     (this.useNextDate ? this.nextDate : this.weekendDate) + ", joids=" + this.jobIDs);
      } else {
        TWGRas.debug(2048L, "TWGTimeTrigger.restoreData: no object references to resolve");
      }
    } catch (TWGPersistentObjectRestoreException restoreException) {
      TWGRas.error(2048L, "TWGTimeTrigger.restoreData: exception!", restoreException);
      throw restoreException;
    }
    TWGRas.exit(8192L, "TWGTrigger.restoreData");
  }


  /**
   * Reads the console creation layout, which lacks the version, latest, next and job fields: ONCE
   * gives only its date, CUSTOM only its list, and repeating types their block followed by the
   * duration fields. The trigger starts with no jobs, finds its real first run and is saved.
   */
  TWGTimeTrigger(IntelByteBuffer buf) {
    pInit(buf);
    if (repeatType != REPEAT_ONCE && repeatType != REPEAT_CUSTOM) {
      durationInterval = buf.ReadLONG();
      durationIntervalCount = buf.ReadLONG();
    }
    jobIDs = new LongValueSet();
    switch (repeatType) {
    case REPEAT_ONCE:
      // The single date serves as start, end and next run.
      nextDate = endDate = startDate;
      TWGRas.debug(2048L, "TWGTimeTrigger created: REPEAT_ONCE, label=" + label +
                                      ", nextDate=" + nextDate);
      break;
    case REPEAT_WEEKLY:
      // inclusive is true, so startDate itself is kept when its weekday is selected; a weekly
      // Mon/Thu trigger starting on a Wednesday moves to that Thursday.
      nextDate = startDate;
      setWeeklyBitSet();
      getNewNextDate(true, true); // Really first date.
      TWGRas.debug(2048L, "TWGTimeTrigger created: REPEAT_WEEKLY, label=" + label +
                                      ", nextDate=" + nextDate);
      break;
    case REPEAT_MONTHLY_DATES:
      nextDate = startDate;
      setMonthlyDatesBitSets();
      getNewNextDate(true, true); // Really first date.
      TWGRas.debug(2048L, "TWGTimeTrigger created: REPEAT_MONTHLY_DATES, label=" + label +
                                      ", nextDate=" + nextDate);
      break;
    case REPEAT_MONTHLY_DAYS:
      nextDate = startDate;
      setMonthlyDaysBitSets();
      getNewNextDate(true, true); // Really first date.
      TWGRas.debug(2048L, "TWGTimeTrigger created: REPEAT_MONTHLY_DAYS, label=" + label +
                                      ", nextDate=" + nextDate);
      break;
    case REPEAT_CUSTOM:
      // The first list entry becomes the start and the last entry the end, in the order given.
      startDate = nextDate = customDates[0];
      endDate = customDates[customDates.length - 1];
      TWGRas.debug(2048L, "TWGTimeTrigger created: REPEAT_CUSTOM, label=" + label +
                                      ", nextDate=" + nextDate);
      break;
    default:
      // Covers hourly, daily and yearly; for daily the weekend rule may already move or drop the
      // start date.
      nextDate = startDate;
      getNewNextDate(true, true);  // Really first date.
      TWGRas.debug(2048L, "TWGTimeTrigger created: repeatType=" + repeatType +
                                      ", label=" + label + ", nextDate=" + nextDate);
      break;
    }
    forceSave();
  }


  //
  // -- Static Methods ------------------------------------------------------------------------------
  //

  static long destroyTrigger(long troid) {
    // Returns 0 when destroyed, 2 for an unknown trigger ID, 1 when Destroy threw.
    long rc = 0;
    TWGTimeTrigger trigger = (TWGTimeTrigger)triggers.FindObject(troid);

    if (trigger == null) {
      TWGRas.debug(2048L, "TWGTimeTrigger.destroyTrigger:  unrecognized trigger, " + troid);
      rc = 2;
    } else {
      try {
        TWGRas.debug(2048L, "TWGTimeTrigger.destroyTrigger: \"" + trigger.label + "\" (" + troid + ")");
        trigger.Destroy();
      } catch(TWGObjectDestroyException ode) {
        TWGRas.error(2048L, "TWGObjectDestroyException caught", ode);
        rc = 1;
      }
    }
    return rc;
  }

  static long attachJobToTrigger(long joid, long troid, String user, String hostname) {
    // Returns 0 on success, 2 for an unknown trigger, 3 for an unknown job; the job is added
    // before auditing and the trigger saved afterwards.
    long rc = 0;
    TWGTimeTrigger trigger = (TWGTimeTrigger)triggers.FindObject(troid);

    if (trigger == null) {
      rc = 2;
      TWGRas.error(2048L, "TWGTimeTrigger.attachJobToTrigger:  Unrecognized trigger ID=" + troid);
    } else {
      TWGJob job = TWGJob.find(joid);
      if (job == null) {
        rc = 3;
        TWGRas.error(2048L, "TWGTimeTrigger.attachJobToTrigger:  Unrecognized job ID=" + joid);
      } else {
        trigger.jobIDs.InsertValue(joid);
        TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
        // Audit message 58 gets the task ID, task title, subtask ID (left empty when the task or
        // subtask is unknown), the translated name for SCHEDULE_ plus the repeat type, and the
        // next date.
        if (auditLog.auditingEnabled(4L)) {
          TWGTask task = TWGTask.getTask(job.getTaskIdentifier());
          TWGSubtask subtask = null;
          if (task != null) {
            subtask = task.getSubtask(job.getSubtaskIdentifier());
          }
          String parms[] = { "", "", "", auditLog.getTranslatedString("SCHEDULE_" + trigger.repeatType),
            DateFormat.getDateInstance().format(trigger.getNextDate()) };
          if (task != null) {
            parms[0] = task.getID();
            parms[1] = task.getTitle(Locale.getDefault());
            if (subtask != null) {
              parms[2] = subtask.getID();
            }
          }
          System.out.println("TWGTimeTrigger.attachJobToTrigger: parms = { " + parms[0] + ", " + parms[1] +
                             ", " + parms[2] + ", " + parms[3] + ", " + parms[4] + " }");
          auditLog.audit(58, user, hostname, null, parms);
        }
        TWGRas.debug(2048L, "TWGTimeTrigger.attachJobToTrigger: job=" + job.getLabel() +
                     " (" + joid + "), trigger=" + trigger.getLabel() + " (" + troid + ")");
        trigger.forceSave();
      }
    }
    return rc;
  }


  static long detachJobFromTrigger(long joid, long troid) {
    // Returns 2 for an unknown trigger and 0 otherwise, including when the job was not attached
    // and nothing changed.
    long rc = 0;
    TWGTimeTrigger trigger = (TWGTimeTrigger)triggers.FindObject(troid);

    if (trigger == null) {
      rc = 2;
      TWGRas.error(2048L, "TWGTimeTrigger.detachJobFromTrigger:  Unrecognized trigger ID=" + troid);
    } else {
      if (trigger.jobIDs.RemoveValue(joid)) {
        TWGRas.debug(2048L, "TWGTimeTrigger.detachJobFromTrigger: joid=" + joid +
                                    ", trigger=" + trigger.getLabel());
        // A trigger left with no jobs is destroyed instead of saved.
        if (trigger.jobIDs.Length() == 0) {
          destroyTrigger(troid);
        } else {
          trigger.forceSave();
        }
      }
    }
    return rc;
  }

  static void detachJobFromAllTriggers(long joid) {
    // Return codes are ignored; the key array is taken once before any trigger is detached or
    // destroyed.
    long troids[] = triggers.GetAllKeys();
    for (int i=0; i < troids.length; ++i) {
      detachJobFromTrigger(joid, troids[i]);
    }
  }


  static TWGTimeTrigger find(long troid) {
    return (TWGTimeTrigger)triggers.FindObject(troid);
  }

  static long[] getAllIdentifiers() {
    return (triggers.GetAllKeys());
  }

  static LongValueSet getTriggersByJobId(long jobID) {
    // Collects the IDs of triggers whose job set contains jobID; a trigger without a valid ID is
    // passed over.
    LongValueSet job_triggers = new LongValueSet();
    Object[] all_triggers = triggers.GetAllObjects();

    for(int i=0; i<all_triggers.length; i++) {
      if(all_triggers[i] instanceof TWGTimeTrigger == true) {
        TWGTimeTrigger tt = (TWGTimeTrigger)all_triggers[i];
        if(tt.jobIDs.containsValue(jobID) == true) {
          try {
            job_triggers.InsertValue(tt.ObjectID());
          } catch(InvalidObjectIDException ioe) { }
        }
      }
    }
    return job_triggers;
  }

  static void deleteAllTriggers() {
    // Keys are read first because Delete removes each trigger from the table being walked.
    long triggers_troids[] = triggers.GetAllKeys();
    for (int i=0; i<triggers_troids.length; i++) {
      TWGTimeTrigger trigger = (TWGTimeTrigger)triggers.FindObject(triggers_troids[i]);
      trigger.Delete();
    }
  }

  //
  // -- object management --------------------------------------------------------------------------
  //
  public void Delete() {
    // Only a valid trigger is dequeued, reported to the scheduler and removed from the registry;
    // the base Delete runs either way.
    if (isValid() == true) {
      TWGQueueTimer.remove(this);
      try {
        long myID = ObjectID();
        TWGScheduler.timeTriggerDeleted(myID);
        triggers.RemoveObject(myID);
      } catch (InvalidObjectIDException ioid) {
      }
    }
    super.Delete();
  }

  public void changeStartDate( long d) {
    // Dequeued first so the trigger holds one timer entry. The new start becomes the next run as
    // given, without matching it against the selected days, and latestDate is left as it was.
    TWGQueueTimer.remove(this);
    Date tempdate = new Date();
    tempdate.setTime(d);
    TWGRas.debug(4L, "TWGTimeTrigger.changeStartDate new date:" + tempdate);
    startDate = tempdate;
    nextDate = startDate;
    TWGQueueTimer.enqueue(this, d, true);
    forceSave();
  }

  //
  // -- Persistence Management ----------------------------------------------------------------------
  //
  public void SetObjectID(long oid) throws DuplicateObjectIDException {
    // Stays -1 when the trigger had no ID before this call.
    long   old_oid = -1;

    try {
      old_oid = ObjectID();
    } catch (InvalidObjectIDException ioid) {
    }
    try {
      super.SetObjectID(oid);

      if (isValid() == true) {
        triggers.InsertObject(oid, this);

        Date tempDate = getNextDate();
        Date now = new Date();
        boolean nextMoved = false;
        // Advances until the effective date is in the future, also passing deleted weekend runs
        // (null with useNextDate false). An hourly trigger due three hours ago steps hour by hour
        // past now; a plain null means no further runs, and the trigger is then not enqueued.
        while ((tempDate != null && tempDate.before(now)) || (tempDate == null && useNextDate == false)) {
          tempDate = getNewNextDate(false, true);
          nextMoved = true;
        }
        if (nextMoved) {
          forceSave();
        }
        if (tempDate != null) {
          TWGRas.debug(2048L, "Time trigger enqueued: " + label + ", time=" + tempDate);
          TWGQueueTimer.enqueue(this, tempDate.getTime(), true);
        } else {
          TWGRas.debug(2048L, "Time trigger not enqueued (no next date): " + label);
        }
        // New triggers are announced once; restored ones were marked in restoreData and are not.
        if (!isRestored) {
          isRestored = true;
          TWGScheduler.triggerCreated(this);
        }
      }
    } catch (DuplicateObjectIDException doidx) {
      // When the base class rejects the ID, a valid trigger that already had an ID is still
      // inserted under oid before the exception propagates.
      if (isValid() == true && old_oid != -1) {
        triggers.InsertObject(oid, this);
      }
      throw doidx;
    }
  }


  public void process(int qType) {
    // Queue type 0 hands the trigger to the batch queue; any other type runs it: jobs start first,
    // then the schedule advances.
    if (qType == 0) {
      TWGQueueBatch.enqueue(this);
    } else {
      TWGRas.debug(2048L, "Time trigger popped: " + label);
      if ( jobIDs.Length() != 0 ) {
        TWGScheduler.startJobs(jobIDs);
      }

      synchronized (this) {
        Date newNext;
        Date now = new Date();
        // Skips all missed runs so one pop starts the jobs once, not once per missed interval.
        // A weekend-deleted date returns null with useNextDate false; the search goes on past it.
        while (((newNext = getNewNextDate(false, true)) != null && newNext.before(now))
               || (newNext == null && useNextDate == false)) {
          ; // Do more.
        }
        // Saved even when no next date exists, so the advanced latestDate is stored.
        forceSave();
        if (newNext != null) {
          TWGRas.debug(2048L, "Time trigger re-enqueued: " + label + ", time=" + newNext);
          TWGQueueTimer.enqueue(this, newNext.getTime(), true);
        } else {
          TWGRas.debug(2048L, "Time trigger not re-enqueued (no next date): " + label);
        }
        // The scheduler hears of the update only after the new timer entry is in place.
        TWGScheduler.timeTriggerUpdated(this);
      }
    }
  }


  private void pInit(IntelByteBuffer buf) {
    // Reads the label and type, then ONCE reads its date, CUSTOM a count and dates, and repeating
    // types delta, end basis, weekend action, a counted length-encoded index array, start and end.
    // The buffer must be positioned right after the version for restoreData, or at its start for
    // the console constructor.
    label = buf.ReadUTF8();

    repeatType = buf.ReadLONG();
    switch (repeatType) {
    case REPEAT_ONCE:
      startDate = new Date(buf.ReadLong64());
      break;
    case REPEAT_CUSTOM:
      int numCustomDates = buf.ReadLONG();

      if (numCustomDates == 0) {
        // Use a single placeholder date of Jan 1, 1999.
        customDates = new Date[1];
        Calendar cal = Calendar.getInstance();
        cal.set(1999,Calendar.JANUARY,1,0,0);
        customDates[0] = cal.getTime();
      }
      else {
        customDates = new Date[numCustomDates];
        for (int i = 0; i < customDates.length; i++) {
          customDates[i] = new Date(buf.ReadLong64());
        }
      }
      break;
    default:
      repeatDelta = buf.ReadLONG();
      durationEndBasis = buf.ReadLONG();
      weekendAction = buf.ReadLONG();
      selectedIndices = buf.ReadLONGLengthEncodedArray(buf.ReadLONG());
      startDate = new Date(buf.ReadLong64());
      long temp = buf.ReadLong64();
      // A zero end or DURATION_FOREVER leaves endDate null, which means no end.
      if (temp != 0 && durationEndBasis != DURATION_FOREVER) {
        endDate = new Date(temp);
      }
      break;
    }
  }

  private void setWeeklyBitSet() {
    // Codes 0 (Sunday) to 6 (Saturday) are the Calendar weekday minus one; any other code throws
    // before later codes are set.
    bitSets = new BitSet[1];
    curSet = 0;
    bitSets[0] = new BitSet(7);
    for (int i = 0; i < selectedIndices.length; i++) {
      int b = selectedIndices[i];
      if (b < 0 || b > Calendar.SATURDAY - 1) {
        throw new IllegalArgumentException("Selected values for weekly repeat must be " + (Calendar.SUNDAY - 1) +
                                           " to " + (Calendar.SATURDAY - 1) + " inclusive.");
      }
      bitSets[0].set(b);
    }
  }

  private void setMonthlyDatesBitSets() {
    // Codes 0 to 30 are dates 1 to 31 in set 0; 31 selects the last day and 32 the last weekday,
    // as bits 0 and 1 of set 1; 33 to 54 select n-th weekdays.
    bitSets = new BitSet[2];
    bitSets[0] = new BitSet(31);
    bitSets[1] = new BitSet(2);
    for (int i = 0; i < selectedIndices.length; i++) {
      int b = selectedIndices[i];
      if (b < 0 || b > 54) {
        throw new IllegalArgumentException("Selected values for monthly by dates repeat must be " + 0 +
                                           " to " + 54 + " inclusive.");
      }
      if (b < 31) {
        bitSets[0].set(b);
      } else if (b == 31) {
        bitSets[1].set(0);
      } else if (b == 32) {
        bitSets[1].set(1);
      } else {
        // Created on the first n-th weekday code; b - 33 maps 33 to the first weekday and 54 to
        // the twenty-second.
        if (bitSets2 == null) {
          bitSets2 = new BitSet[1];
          bitSets2[0] = new BitSet(22);
        }
        bitSets2[0].set(b - 33);
      }
    }
  }

  private void setMonthlyDaysBitSets() {
    // Five sets of seven weekday bits, one per week slot: first to fourth, then last.
    bitSets = new BitSet[5];
    int i;
    for (i = 0; i < 5; i++) {
      bitSets[i] = new BitSet(7);
    }
    for (i = 0; i < selectedIndices.length; i++) {
      int b = selectedIndices[i];
      if (b < 0 || b > 4 * 7 + Calendar.SATURDAY - 1) {
        throw new IllegalArgumentException("Selected values for monthly by days repeat must be " + 0 +
                                           " to " + (4 * 7 + Calendar.SATURDAY - 1) + " inclusive.");
      }
      // b / 7 picks the week slot and b % 7 the weekday; code 9 gives set 1, bit 2, the second
      // Tuesday of the month.
      int s = b / 7;
      int j = b % 7;
      bitSets[s].set(j);
    }
  }


/**
 * Creates a new repeating time trigger.
 */
  public TWGTimeTrigger(String label, int repeatType, int repeatDelta, long start, long end,
                        int durationEndBasis, int weekendAction, int[] selected) {
    // nextDate is the start as given, with no search; types other than ONCE, HOURLY, DAILY, YEARLY
    // and the three selection types throw ArrayIndexOutOfBoundsException with the type as its
    // index.
    this.label = label;
    startDate = nextDate = new Date(start);
    // With DURATION_FOREVER the end argument is ignored and there is no end.
    endDate = durationEndBasis == DURATION_FOREVER ? null : new Date(end);
    this.repeatType = repeatType;
    this.repeatDelta = repeatDelta;
    this.durationEndBasis = durationEndBasis;
    this.weekendAction = weekendAction;

    switch (this.repeatType) {
    case REPEAT_ONCE:
    case REPEAT_HOURLY:
    case REPEAT_DAILY:
    case REPEAT_YEARLY:
      selectedIndices = new int[0];
      break;
    case REPEAT_WEEKLY:
      if (selected == null || selected.length == 0) {
        throw new IllegalArgumentException("At least one day must be specified for weekly repeats.");
      }
      selectedIndices = new int[selected.length];
      // A copy, so later changes to the caller's array do not reach the trigger.
      System.arraycopy(selected, 0, selectedIndices, 0, selected.length);
      setWeeklyBitSet();
      break;
    case REPEAT_MONTHLY_DATES:
      if (selected == null || selected.length == 0) {
        throw new IllegalArgumentException("At least one date must be specified for monthly by date repeats.");
      }
      selectedIndices = new int[selected.length];
      System.arraycopy(selected, 0, selectedIndices, 0, selected.length);
      setMonthlyDatesBitSets();
      break;
    case REPEAT_MONTHLY_DAYS:
      if (selected == null || selected.length == 0) {
        throw new IllegalArgumentException("At least one day must be specified for monthly by days repeats.");
      }
      selectedIndices = new int[selected.length];
      System.arraycopy(selected, 0, selectedIndices, 0, selected.length);
      setMonthlyDaysBitSets();
      break;
    default:
      throw new ArrayIndexOutOfBoundsException(this.repeatType);
    }
    forceSave();
  }

/**
 * Creates a new time trigger for a custom list of dates.
 */
  public TWGTimeTrigger(String label, Date[] selected) {
    // An empty array throws ArrayIndexOutOfBoundsException at customDates[0]. The search walks the
    // list in array order, so start, end and next dates follow time only when the array is
    // ascending.
    this.label = label;
    repeatType = REPEAT_CUSTOM;
    customDates = new Date[selected.length];
    System.arraycopy(selected, 0, customDates, 0, selected.length);
    startDate = nextDate = customDates[0];
    endDate = customDates[customDates.length - 1];
    forceSave();
  }

/**
 * Creates a new time trigger that runs once.
 */
  public TWGTimeTrigger(String label, Date selected) {
    // The caller's Date object is stored directly as start, end and next run.
    this.label = label;
    repeatType = REPEAT_ONCE;
    endDate = selected;
    nextDate = selected;
    startDate = selected;
    forceSave();
  }

  public String getLabel() {
    return label;
  }


/**
 * Returns a Vector of Dates when this trigger is scheduled to run.
 *
 * @param max the maximum number of dates desired
 */
  public synchronized Vector getDates(Date firstDate, Date lastDate, int max) {
    // Previews run dates without moving the schedule: saves the dates and flag, narrows the end to
    // lastDate, advances to firstDate, collects up to max dates, then restores the saved values.
    // max 0 gives an empty Vector.
    if (TWGRas.isTraceSCHEDULER && TWGRas.isTraceHigh) {
      TWGRas.entry(2048L, "TWGTimeTrigger.getDates(), max = " + max);
      TWGRas.debug(2048L, "   first=" + firstDate + ", last=" + lastDate);
    }

    Vector dates = new Vector();

    // Save trigger state.
    Date saveStart = startDate == null ? null : new Date(startDate.getTime());
    // Copies are needed because nextDate is changed in place with setTime below.
    Date saveEnd = endDate == null ? null : new Date(endDate.getTime());
    Date saveNext = nextDate == null ? null : new Date(nextDate.getTime());
    Date saveWeekend = weekendDate == null ? null : new Date(weekendDate.getTime());
    Date saveLatest = latestDate == null ? null : new Date(latestDate.getTime());
    boolean saveUseNext = useNextDate;

    // A lastDate earlier than the end, or any lastDate when there is no end, becomes the temporary
    // end, so the search stops there.
    if (lastDate != null && (endDate == null || lastDate.before(endDate))) {
      endDate = lastDate;
    }

    if (firstDate != null && firstDate.after(startDate)) {
      if (nextDate != null && (repeatType == REPEAT_HOURLY || repeatType == REPEAT_DAILY)) {
        long nextDateMillis = nextDate.getTime();
        long firstDateMillis = firstDate.getTime();
        // Hours per step; daily multiplies by 24 below, so a daily repeatDelta of 1 gives 48
        // hours.
        long interval = 1000 * 60 * 60 * (repeatDelta + 1);

        // Daily repeats step by 24 hours.
        if (repeatType == REPEAT_DAILY) {
          interval *= 24;
        }

        // Example: next at midnight, firstDate nine days later, 48-hour interval: 216 / 48 = 4
        // whole intervals, so the date jumps by 3 of them (144 hours) and the loop below steps to
        // day 8 and then day 10, the first one not before firstDate.
        long count = (firstDateMillis - nextDateMillis) / interval;
        if (count > 0) {
          // One interval is held back so the jump always stays before firstDate and the step loop
          // settles on the exact first date.
          nextDateMillis += (count - 1) * interval;
          nextDate.setTime(nextDateMillis);
        }

        if (repeatType == REPEAT_DAILY) {
          // Keep the start time of day if the skip crossed a daylight saving change.
          long next_time = nextDate.getTime();
          // Compares the 12-hour clock and AM/PM with the start: first tries one hour later, then
          // one hour earlier, and keeps the unadjusted time if neither matches. A 9 AM start that
          // lands at 10 AM is fixed by the second try.
          cal.setTime(saveStart);
          int hour = cal.get(Calendar.HOUR);
          int am_pm = cal.get(Calendar.AM_PM);
          cal.setTime(nextDate);
          if (cal.get(Calendar.HOUR) != hour || cal.get(Calendar.AM_PM) != am_pm) {
            nextDate.setTime(next_time + 1000L * 60 * 60);
            cal.setTime(nextDate);
          }
          if (cal.get(Calendar.HOUR) != hour || cal.get(Calendar.AM_PM) != am_pm) {
            nextDate.setTime(next_time - 1000L * 60 * 60);
            cal.setTime(nextDate);
          }
          if (cal.get(Calendar.HOUR) != hour || cal.get(Calendar.AM_PM) != am_pm) {
            nextDate.setTime(next_time);
          }
        }
      }

      // Steps until the effective date is not before firstDate, passing deleted weekend runs.
      Date tempDate = getNextDate();
      while ((tempDate != null && tempDate.before(firstDate)) || (tempDate == null && useNextDate == false)) {
        tempDate = getNewNextDate(false, true);
      }
    }

    if (nextDate != null && max != 0) {
      // Single-run triggers yield just their start date.
      if (repeatType == REPEAT_NONE || repeatType == REPEAT_ONCE) {
        dates.addElement(startDate);
      } else {
        // With inclusive true the first call returns the current next date itself, because it
        // equals the latestDate just recorded.
        Date date = getNewNextDate(true, false);
        // A null with useNextDate false is a deleted weekend run and costs nothing from max; a
        // null with useNextDate true ends the list.
        while (max > 0 && (date != null || useNextDate == false)) {
          if (date != null) {
            --max;
            dates.addElement(date);

            if (TWGRas.isTraceSCHEDULER && TWGRas.isTraceHigh) {
              TWGRas.debug(2048L, "TWGTimeTrigger.getDates adding " + date + ", max=" + max);
            }
          }
          date = getNewNextDate(false, false);
        }
      }
    }

    // Restore trigger state.
    startDate = saveStart;
    endDate = saveEnd;
    nextDate = saveNext;
    weekendDate = saveWeekend;
    latestDate = saveLatest;
    useNextDate = saveUseNext;

    if (TWGRas.isTraceSCHEDULER && TWGRas.isTraceHigh) {
      TWGRas.debug(2048L, "TWGTimeTrigger.getDates returning, count=" + dates.size());

      for (int i = 0; i < dates.size(); i++) {
        TWGRas.debug(2048L, "   " + dates.elementAt(i));
      }
    }


    return dates;
  }


/**
 * Returns a Vector of Dates when this trigger is scheduled to run.
 *
 * @param max the maximum number of dates desired
 */
  public Vector getDates(int max) {
    return getDates(null, null, max);
  }


/**
 * Returns the next run date for this trigger.
 */
  private Date getNextDate(Date date, boolean inclusive, boolean dotimezone) {
    // Finds the first run after date, or at date when inclusive is true, without storing it in
    // nextDate; it resets the weekend flag, may set realNextDate and weekendDate, and returns null
    // when date is null, nothing matches or the end is passed.
    if (TWGRas.isTraceSCHEDULER && TWGRas.isTraceHigh) {
      TWGRas.entry(2048L, "getNextDate(): date=" + date + ", inclusive=" + inclusive);
    }

    Date newDate = null;
    // Cleared here so a move from the previous search does not carry over.
    useNextDate = true;
    if (newDate == null && date != null) {
      switch (repeatType) {
      case REPEAT_HOURLY:  // fall thru
      case REPEAT_DAILY:   // fall thru
      case REPEAT_YEARLY: {
        int i = 0;
        do {
          Date calDate;
          // Only the first pass may return date itself; later passes always step forward.
          if (inclusive) {
            calDate = date;
            cal.setTime(date);
            inclusive = false;
          } else {
            cal.setTime(date);
            // Hourly adds a fixed number of milliseconds (repeatDelta 2 adds 3 hours), so a
            // daylight saving change does not alter the gap; daily and yearly add repeatDelta + 1
            // of their calField unit.
            if (repeatType == REPEAT_HOURLY) {
              long temptime = cal.getTime().getTime();
              temptime = temptime + (1000 * 60 * 60 * (repeatDelta + 1));
              cal.setTime(new Date(temptime));
            } else {
              cal.add(calField[repeatType], repeatDelta + 1);
            }
            date = calDate = cal.getTime();
            // The unshifted candidate, kept before checkForWeekend can move cal.
            realNextDate = cal.getTime();
          }

          if (repeatType == REPEAT_DAILY) {
            checkForWeekend();
          }

          newDate = (useNextDate ? calDate : weekendDate);

          if (TWGRas.isTraceSCHEDULER && TWGRas.isTraceHigh) {
            TWGRas.debug(2048L, "getNextDate (HOURLY/DAILY/YEARLY) loop " + i++);
            TWGRas.debug(2048L, "  date        = " + date);
            TWGRas.debug(2048L, "  newDate     = " + newDate);
            TWGRas.debug(2048L, "  latestDate  = " + latestDate);
            TWGRas.debug(2048L, "  nextDate    = " + nextDate);
            TWGRas.debug(2048L, "  weekendDate = " + weekendDate);
            TWGRas.debug(2048L, "  useNextDate = " + useNextDate + ", inclusive=" +inclusive);
          }
        } while (useNextDate == false && weekendDate == null && nextDate != null);

        // A date equal to endDate is still allowed here.
        if (endDate != null && newDate != null && newDate.after(endDate)) {
          newDate = null;
        }
        break;
      }

      case REPEAT_WEEKLY:
        cal.setTime(date);
        // Weekday index 0 (Sunday) to 6 (Saturday), matching the bit positions.
        curBit = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (inclusive && bitSets[0].get(curBit)) {
          newDate = date;
          break;
        }

        // The search begins on the day after date.
        int rc = getNextBit();

        // Example: Mon/Thu every other week, date a Friday: bit 6 is clear, the search wraps and
        // finds Monday, so cal goes back to Sunday, forward two weeks, and lands on that week's
        // Monday.
        if (rc == WRAPPED) {
          cal.add(Calendar.DAY_OF_WEEK, 1 - cal.get(Calendar.DAY_OF_WEEK));
          cal.add(calField[repeatType], repeatDelta + 1);
          rc = getFirstBit();
        }

        if (rc == FOUND) {
          // Moves cal to the found weekday within the week it now sits in.
          cal.add(Calendar.DAY_OF_WEEK, curBit + 1 - cal.get(Calendar.DAY_OF_WEEK));
          Date calDate = cal.getTime();
          // Unlike the hourly, daily and yearly case, endDate itself is excluded.
          if (endDate == null || calDate.before(endDate)) {
            newDate = calDate;
          }
        }
        break;

      case REPEAT_MONTHLY_DATES: // fall through
      case REPEAT_MONTHLY_DAYS:
        cal.setTime(date);
        // Read before setLimits, which moves cal's day.
        int curDate = cal.get(Calendar.DATE);
        while (newDate == null) {
          // The chosen-days table is rebuilt only when the month or year changes.
          if (cal.get(Calendar.MONTH) != chosenMonth ||
              cal.get(Calendar.YEAR) != chosenYear) {
            setLimits();

            if (chosenDates == null) {
              chosenDates = new boolean[31];
            } else {
              for (int j = 0; j < chosenDates.length; j++) {
                chosenDates[j] = false;
              }
            }
            if (repeatType == REPEAT_MONTHLY_DAYS) {
              setChosenDatesByDays();
            } else {
              setChosenDatesByDates();
            }
          }

          int j = curDate - 1;
          // The scan stops at the month's length, so a selected 31st is skipped in a 30-day month.
          for (;j < lastDate && newDate == null; j++) {
            if (chosenDates[j]) {
              cal.set(Calendar.DATE, j + 1);
              Date calDate = cal.getTime();
              // The starting date counts only when inclusive is true, so a search from a run date
              // always moves forward.
              if (!calDate.equals(date) || inclusive) {
                newDate = calDate;
                realNextDate = calDate;

                // newDate keeps the unshifted day; getNewNextDate picks the moved or deleted
                // result through useNextDate.
                if (repeatType == REPEAT_MONTHLY_DATES) {
                  checkForWeekend();
                }
              }
            }
          }

          // No run day remains this month: go to the 1st, add repeatDelta + 1 months and scan from
          // day 1.
          if (newDate == null) {
            cal.set(Calendar.DATE, 1);
            cal.add(calField[repeatType], repeatDelta + 1);
            curDate = 1;
          }
        }

        // endDate itself is excluded here as well.
        if (endDate != null && !newDate.before(endDate)) {
          newDate = null;
        }
        break;

      case REPEAT_CUSTOM: {
        int i;
        // Skips entries before date, and an entry equal to date unless inclusive is true; the
        // first remaining entry is the result.
        for (i = 0; i < customDates.length &&
             (customDates[i].equals(date) ? inclusive != true :
              customDates[i].after(date) != true); i++) {
        }
        if (i < customDates.length) {
          newDate = customDates[i];
          if (endDate != null && newDate.after(endDate)) {
            newDate = null;
          }
        }
        break;
      }
      }
    }

    if (TWGRas.isTraceSCHEDULER && TWGRas.isTraceHigh) {
      TWGRas.exit(2048L, "getNextDate() returning " + newDate);
    }
    return newDate;
  }

/**
 * Returns the next run date for this trigger.
 */
  public synchronized Date getNextDate() {
    // The moved date while a weekend move is active, which is null for a deleted run; otherwise
    // nextDate, which is null once the schedule is exhausted.
    return (useNextDate ? nextDate : weekendDate);
  }


/**
 * Returns the start date for this trigger.
 */

  public synchronized Date getStartDate() {
    return startDate;
  }


/**
 * Returns the end date for this trigger.
 */
  public synchronized Date getEndDate() {
    return endDate;
  }

/**
 * Returns the most recent run date for this trigger.
 */
  public synchronized Date getLatestDate() {
    return latestDate;
  }


/**
 * Advances the trigger to its next run date and returns that date.
 */
  public synchronized Date getNewNextDate(boolean inclusive, boolean dotimezone) {
    // Records the current effective date as latestDate, then searches until it gets a date after
    // it (or equal to it on an inclusive first pass) or null. A weekend move can land on or before
    // the last run: a daily trigger moved to Friday, run on Friday, finds Saturday and Sunday both
    // moved back to that Friday and ends on Monday.
    Date tempDate;
    if ((tempDate = getNextDate()) != null) {
      // A copy, so later in-place changes to nextDate, as getDates makes, do not alter latestDate.
      latestDate = new Date(tempDate.getTime());

    }
    TWGRas.debug(2048L, "  0 latestDate and nextDate " + (latestDate == nextDate ? "are the same" : "are different"));
    int i = 0;
    boolean done = false;
    do {
      // After a move or deletion, the search resumes from the unshifted candidate rather than the
      // moved date.
      if (useNextDate == false) {
        nextDate = realNextDate;
      }
      nextDate = getNextDate(nextDate, inclusive, dotimezone);
      TWGRas.debug(2048L, "  1 latestDate and nextDate " + (latestDate == nextDate ? "are the same" : "are different"));
      tempDate = (useNextDate ? nextDate : weekendDate);
      TWGRas.debug(2048L, "  2 latestDate and nextDate " + (latestDate == nextDate ? "are the same" : "are different"));

      if (TWGRas.isTraceSCHEDULER && TWGRas.isTraceHigh) {
        TWGRas.debug(2048L, "getNewNextDate loop " + i++);
        TWGRas.debug(2048L, "  latestDate  = " + latestDate);
        TWGRas.debug(2048L, "  nextDate    = " + nextDate);
        TWGRas.debug(2048L, "  weekendDate = " + weekendDate);
        TWGRas.debug(2048L, "  useNextDate = " + useNextDate + ", inclusive=" +inclusive);
        TWGRas.debug(2048L, "  latestDate and nextDate " + (latestDate == nextDate ? "are the same" : "are different"));
      }
      // A null ends the loop at once; the caller tells a deleted run from the end of the schedule
      // by useNextDate.
      done = (tempDate == null || tempDate.after(latestDate) || (tempDate.equals(latestDate) && inclusive == true));
      inclusive = false;
    } while (done != true);
    return tempDate;
  }


/**
 * Sets known limits for the current month of the calendar, used for monthly
 * by dates/days calendars.  Called once when the month is changed, not once for
 * each date or day.
 */
  private void setLimits() {
    // Fills the month cache from cal's current month; February of a leap year gets 29 days.
    chosenYear = cal.get(Calendar.YEAR);
    chosenMonth = cal.get(Calendar.MONTH);

    // Assumes the default Calendar is a GregorianCalendar; any other kind throws
    // ClassCastException here.
    boolean isLeapYear = ((GregorianCalendar)cal).isLeapYear(chosenYear);

    lastDate = isLeapYear ? LEAP_MONTH_LENGTH[chosenMonth] : MONTH_LENGTH[chosenMonth];

    // This leaves cal on the month's last day, which is why callers read the day they need before
    // calling it.
    cal.set(Calendar.DATE, 1);
    firstDay = cal.get(Calendar.DAY_OF_WEEK);
    cal.set(Calendar.DATE, lastDate);
    lastDay = cal.get(Calendar.DAY_OF_WEEK);
  }


/**
 * Handles special cases for run dates falling on weekends.
 */
  private void checkForWeekend() {
    // Works on cal's current date and may move cal. Sunday goes back two days to Friday, or
    // forward one to Monday for both MONDAY and NEAREST; Saturday goes back one day for FRIDAY and
    // NEAREST, or forward two days for MONDAY; DELETE only clears the flag.
    useNextDate = true;
    weekendDate = null;
    int dow = cal.get(Calendar.DAY_OF_WEEK);
    if (dow == Calendar.SUNDAY) {
      switch (weekendAction) {
      default:
      case WEEKEND_DONT_MOVE:
        break;
      case WEEKEND_TO_FRIDAY:
        cal.add(Calendar.DAY_OF_MONTH, -2);
        weekendDate = cal.getTime();
        useNextDate = false;
        break;
      case WEEKEND_TO_MONDAY:
      case WEEKEND_TO_NEAREST:
        cal.add(Calendar.DAY_OF_MONTH, 1);
        weekendDate = cal.getTime();
        useNextDate = false;
        break;
      case WEEKEND_DELETE:
        useNextDate = false;
        break;
      }
    } else if (dow == Calendar.SATURDAY) {
      switch (weekendAction) {
      default:
      case WEEKEND_DONT_MOVE:
        break;
      case WEEKEND_TO_FRIDAY:
      case WEEKEND_TO_NEAREST:
        cal.add(Calendar.DAY_OF_MONTH, -1);
        weekendDate = cal.getTime();
        useNextDate = false;
        break;
      case WEEKEND_TO_MONDAY:
        cal.add(Calendar.DAY_OF_MONTH, 2);
        weekendDate = cal.getTime();
        useNextDate = false;
        break;
      case WEEKEND_DELETE:
        useNextDate = false;
        break;
      }
    }

    // When the moved date lies past the end, the move is dropped: the flag turns true again, so
    // the unshifted date stays in effect, and nextDate is cleared.
    if (useNextDate == false && weekendDate != null && endDate != null && weekendDate.after(endDate)) {
      weekendDate = null;
      nextDate = null;
      useNextDate = true;
    }
  }


/**
 * Sets search pointers to start at the beginning of the bit sets,
 * then returns the first selected bit.
 */
  private int getFirstBit() {
    // curBit of -1 makes bit 0 of set 0 the first bit examined.
    curSet = 0;
    curBit = -1;
    return getNextBit();
  }


/**
 * Set search pointers to start at a given point, then returns the
 * bit at that point if it is on, else the first bit after it which
 * is on.
 */
  private int getFirstBit(int week, int day) {
    // week and day count from 1; if that exact bit is set it is returned without moving the
    // cursor.
    curSet = week - 1;
    curBit = day - 1;
    if (bitSets[curSet].get(curBit)) {
      return FOUND;
    }
    return getNextBit();
  }


/**
 * Searches the bit sets for the next selected bit.  The search pointers
 * are incremented before the search so to get the same bit as last time,
 * the pointers must be decremented first.
 */
  private int getNextBit() {
    // Starts one bit after the cursor, runs through the rest of the current set and then the
    // following sets, and wraps to set 0 once. A hit after wrapping returns WRAPPED; running out a
    // second time returns NOT_FOUND.
    int rc = NOT_FOUND;
    boolean wrapped = false;
    boolean keepGoing = true;
    while (keepGoing) {
      BitSet bs = bitSets[curSet];
      // size() is the allocated capacity, which can exceed the width the set was created with;
      // bits past that width are never set, so they are never found.
      int max = bs.size();
      curBit++;
      for (;curBit < max; curBit++) {
        if (bs.get(curBit)) {
          rc = FOUND;
          keepGoing = false;
          break;
        }
      }
      if (keepGoing) {
        curSet++;
        curBit = -1;
        if (curSet > bitSets.length - 1) {
          if (!wrapped) {
            wrapped = true;
            curSet = 0;
          } else {
            keepGoing = false;
          }
        }
      } else if (wrapped) {
        rc = WRAPPED;
      }
    }
    return rc;
  }


/**
 * Called when the selected months changes for the case of day, e.g. "1st Tue."-type repeats.
 * Determines run dates based on selected days.  For this type of scheduling, bit sets are
 * interpreted as follows:
 *
 *   bit set 0:  Sunday     1st
 *   bit set 1:  Monday     2nd
 *   bit set 2:  Tuesday    3rd
 *   bit set 3:  Wednesday  4th
 *   bit set 4:  Thursday   Last
 *   bit set 5:  Friday
 *   bit set 6:  Saturday
 */
  private void setChosenDatesByDays() {

    int rc = getFirstBit();
    // Runs until the search wraps, by which point every selected bit has been visited once.
    while (rc != WRAPPED) {
      if (curSet < 4) {
        // Example: the 1st is a Wednesday (firstDay 4), second Tuesday (set 1, bit 2): i = 3 - 4 =
        // -1, negative, so 7 * 2 is added, giving 13, which is day 14.
        int i = curBit + 1 - firstDay;
        i += 7 * (curSet + (i < 0 ? 1 : 0 ));
        chosenDates[i] = true;
      } else {
        // Days back from the last day to the wanted weekday: a 30-day month ending on Monday
        // (lastDay 2), last Friday (bit 5): 2 - 1 - 5 = -4, plus 7 is 3, so 30 - 3 = 27.
        int i = lastDay - 1 - curBit;
        if (i < 0) {
          i += 7;
        }
        i = lastDate - i;
        chosenDates[i - 1] = true;
      }
      rc = getNextBit();
    }
  }


/**
 * Called when the selected months changes for the case of date, e.g. "5th"-type repeats.
 * Determines run dates based on selected dates.  For this type of scheduling, bit sets are
 * interpreted as follows:
 *
 *   bit set 0: dates 1st through 31st
 *   bit set 1: bit 0 is the last day of the month, bit 1 the last weekday of the month
 *
 * The optional second group of bit sets selects the n-th weekday of the month.
 */
  private void setChosenDatesByDates() {
    int rc = getFirstBit();

    // The search wraps after the last selected bit, or returns NOT_FOUND when only n-th weekday
    // codes were given.
    while (rc != WRAPPED && rc != NOT_FOUND) {
      if (curSet == 0) {
        // Bit n in set 0 is date n + 1.
        chosenDates[curBit] = true;
      } else if (curBit == 0) {
        chosenDates[lastDate - 1] = true;
      } else if (lastDay == Calendar.SUNDAY) {
        chosenDates[lastDate - 3] = true;
      } else if (lastDay == Calendar.SATURDAY) {
        chosenDates[lastDate - 2] = true;
      } else {
        chosenDates[lastDate - 1] = true;
      }
      rc = getNextBit();
    }


    if (bitSets2 != null) {
      BitSet bs = bitSets2[0];
      int max = bs.size();
      for (int i = 0; i < max; i++) {
        if (bs.get(i)) {
          // Walks weekdays from the 1st, jumping over Saturday and Sunday, counting days in k,
          // until the (i + 1)-th weekday is reached. A month starting Friday with i = 1: Friday is
          // day 1, then Saturday jumps to Monday, giving day 4. A month starting Saturday with i =
          // 0 gives day 3.
          int x = firstDay;
          int k = 0;
          for (int j = i; k <= lastDate && j >= 0; j--) {
            if (x == Calendar.SUNDAY) {
              x++;
              ++k;
            }
            if (x % 7 == 0) {
              x = Calendar.MONDAY;
              k += 2;
            }
            ++k;
            ++x;
          }
          // A month without that many weekdays gets no run day for this code.
          if (k <= lastDate) {
            chosenDates[k - 1] = true;
          }
        }
      }

    }
  }
}
