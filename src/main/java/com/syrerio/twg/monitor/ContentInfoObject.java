/*
 * Makes the content info objects that the monitor publishes. These are a root over all monitored
 * ids, plus recording, threshold and plan-task children, each of which carries a task name, a
 * table of subtasks and an image set. The static Make methods wrap the private constructor: they
 * report an InvalidObjectIDException and return null, so callers must allow for null.
 * GetShadowRecord extends the base shadow record with the packed task and subtask strings, which
 * the class named in SHADOWCLASS decodes. iBuilt holds back shadow version updates until a
 * constructor has finished setting the object up.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoObject;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.container.Arrays;
import com.syrerio.twg.libs.string.Strings;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class ContentInfoObject extends TWGContentInfoObject {

  /**
   * GetConShadowClass returns this name; that class unpacks the strings that pack writes.
   */
  private static final String  SHADOWCLASS = "com.syrerio.twg.monitor.ConInfoObject";
  public	static final String  RESOURCE_PATH = "com.syrerio.twg.monitor.TWGMonitorResources";

  public	static final String  MON_KEY = "TWGMonitorConsoleTitle";  
  public	static final String  REC_KEY = "AllRecordingDialog.header";
  public	static final String  THR_KEY = "AllThresholdDialog.header";    
  public	static final String  PLN_KEY = "ThresholdPlanDialog.headerText";
  public	static final String  [] REC_IMAGES = new String [] {"/com/syrerio/twg/monitor/images/recnpr16.gif",
                                                               "/com/syrerio/twg/monitor/images/recnpr32.gif"};
  public	static final String  [] THR_IMAGES = new String [] {"/com/syrerio/twg/monitor/images/thrshs16.gif",
                                                               "/com/syrerio/twg/monitor/images/thrshs32.gif"};
  public	static final String  [] PLN_IMAGES = new String [] {"/com/syrerio/twg/monitor/images/tptask16.gif",
                                                               "/com/syrerio/twg/monitor/images/tptask32.gif"};

  /**
   * The constructor stores these tables themselves rather than copies, so every object of one kind
   * shares its table, and a change to one table reaches all of them.
   */
  public	static final Hashtable REC_TASKS = new Hashtable(1);
  public	static final Hashtable THR_TASKS = new Hashtable(1);
  public	static final Hashtable PLN_TASKS = new Hashtable(1);


  static {

    // Each entry maps a subtask label to a task name; pack writes the label and the name as an
    // adjacent pair after the task name.
    REC_TASKS.put("Open", "TWGMonAllRecordings");
    THR_TASKS.put("Open", "TWGMonAllThresholds");
    PLN_TASKS.put("Remove", "ThresholdPlanTask.RemovePlan"); 

  }

  private boolean   iBuilt; // Used to  manage construction vs shadow revision updates.

  private String      iTask; // Plan, Recording, or Threshold task
  private Hashtable   iSubtasks = new Hashtable(); // subtask label to task name


  public ContentInfoObject(long beanId, LongValueSet moids) throws InvalidObjectIDException {

    // The root is given no task, subtasks or image set: iTask stays null and iSubtasks stays
    // empty.
    super(MON_KEY, RESOURCE_PATH, beanId, moids, true);
    iBuilt = true;
    UpdateShadowVersion();

  }

  private ContentInfoObject(String key, long beanId, LongValueSet moids, String task, Hashtable subtasks, String [] images)
    throws InvalidObjectIDException {

    super(key, RESOURCE_PATH, beanId, moids);
    iTask = task;
    iSubtasks = subtasks;
    try {
      // If the image set found for these paths has no resource bundle yet, it is given
      // RESOURCE_PATH and saved before its id is attached.
      TWGImageSet imgset = TWGImageSet.FindImageSet(images, RESOURCE_PATH);
      String rb = imgset.getResourceBundle();
      if (rb == null) {
        imgset.setResourceBundle(RESOURCE_PATH);
        imgset.save();
      }
      setImageSet(imgset.PersistID());
      iBuilt = true;
      UpdateShadowVersion();
    } 
    catch (TWGPersistentObjectSaveException e) {
      Ra.error(e);
    } 
    catch (InvalidObjectIDException e) {
      Ra.error(e);
    }
  }

  /**
   * Returns null when the root cannot be created.
   */
  public static ContentInfoObject MakeRoot(long beanId, LongValueSet moids) {

    ContentInfoObject aCio = null;

    try {
      aCio = new ContentInfoObject(beanId, moids);
    } 
    catch (InvalidObjectIDException e) {
      Ra.error(e);
    }

    return aCio;

  }


  public static ContentInfoObject MakeRecording(long beanId, LongValueSet moids) {

    try {
      return new ContentInfoObject(REC_KEY, beanId, moids, "Tivoli|TWGMonRecording", REC_TASKS, 
                                                                                                        REC_IMAGES);
    } 
    catch (InvalidObjectIDException e) {
      Ra.error(e);
    }

    return null;
  }

  public static ContentInfoObject MakeThreshold(long beanId, LongValueSet moids) {

    try {
      return new ContentInfoObject(THR_KEY, beanId, moids, "Tivoli|TWGMonThreshold", THR_TASKS,
                                                                                                         THR_IMAGES);
    } 
    catch (InvalidObjectIDException e) {
      Ra.error(e);
    }

    return null;

  }

  public static ContentInfoObject MakePlanTask(String title, long beanId, LongValueSet moids, 
                                                                                                             String taskName) {

    try {
      // The plan's title is used as the resource key in place of a fixed header key.
      return new ContentInfoObject(title, beanId, moids, taskName, PLN_TASKS, PLN_IMAGES);
    } 
    catch (InvalidObjectIDException e) {
      Ra.error(e);
    }

    return null;

  }


  public String      getTask() { return iTask; }
  /**
   * Returns the shared kind-wide table itself, so changes to it affect every object of that kind.
   */
  public Hashtable   getSubtasks() { return iSubtasks; }

  public String toString() {

    return Strings.forToString(this,
                               "Task=" + iTask + " Subtasks=" + iSubtasks + " Objects="
                                                                                                                              + getAssociatedObjectIDs());
  }

  //
  // Methods used to handle Shadow records.
  //

  public String GetConShadowClass()	{
    return SHADOWCLASS;
  }

  public	byte[] GetShadowRecord(Locale locale)	{

    byte [] superbuf = super.GetShadowRecord(locale);
    TWGStringArray aStrings = pack();
    // Grows the base record by the packed array's length plus 4 bytes for the offset of the
    // subtype data.
    byte [] buf = Arrays.extend(superbuf, aStrings.writeDataValueLength() + 4 /* offset of sub data */);
    int off = aStrings.writeDataValue(buf, superbuf.length);
    IntelByteBuffer.WriteLONG(buf, superbuf.length, off); // store offset of subtype specific data;

    return buf;
  }

  /**
   * Writes the task first, then the label and task name for each subtask in the table's
   * enumeration order. The order of pairs is not fixed, but each label is always followed by its
   * name. For example, iTask with {Open mapped to TWGMonAllRecordings} packs [iTask, Open,
   * TWGMonAllRecordings].
   */
  private	TWGStringArray pack() {

    Ra.entryH(this);
    TWGStringArray aResult = new TWGStringArray();
    aResult.appendValue(iTask);
    for(Enumeration aKeys = iSubtasks.keys();aKeys.hasMoreElements();){
      Object aKey = aKeys.nextElement();
      aResult.appendValue((String)aKey);
      aResult.appendValue((String)iSubtasks.get(aKey));
    }
    Ra.exitH(aResult);

    return aResult;

  }

  /**
   * Does nothing until a constructor sets iBuilt, so no shadow version is recorded for an object
   * whose fields are not yet set or whose image set failed.
   */
  public void UpdateShadowVersion()	{

    if (iBuilt)
      super.UpdateShadowVersion();

  }

}
