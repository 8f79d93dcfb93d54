/*
 * Keeps hardware monitor records in a data file and answers which change flags apply to a managed
 * object id and a table token. load() reads the file and drops nulls, then builds oidlkt, which
 * maps each moid to the enabled monitors covering it, expanding group monitors through their
 * filter's managed object set. GetMonitor ORs the flags that each covering monitor's task data
 * gives for the token, and ApplyAndMergeMonitors appends new monitors and saves. save() and every
 * lifecycle or filter callback set the static reload flag, so the next GetMonitor,
 * ApplyAndMergeMonitors or getMonitors call reads the file again first. One instance is built at
 * class initialisation; it registers for callbacks, loads monitors and parses a properties file of
 * integer key lists per table name.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterSubscriber;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener;
import com.syrerio.twg.engine.TWGManagedObjectSet;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
* This class is used to get and modify hardware monitors.
* It should not be put in the network as is treats the
* class as a static, ie not serializable.
*/
public class TWGInvHMBase implements TWGManagedObjectLifeCycleListener, TWGFilterSubscriber
{
  /**
   * Holds the monitors as consecutive serialized objects with no count or header; load reads until
   * end of stream and save rewrites the whole file.
   */
  public static String DATAFILE = TWGEnvironment.getDataDirectory() + File.separator + "TWGInvHWMonitor.dat";
  /**
   * Each property name is a table name and each value is a list of integers separated by
   * whitespace or commas.
   */
  public static String REALKEYSFILE = TWGEnvironment.getProdDataDirectory() + File.separator + "inventory" + File.separator + "realkeys.properties";
  /**
   * Current monitors; load replaces the array and ApplyAndMergeMonitors swaps in a copy one slot
   * longer for each monitor it adds.
   */
  HWMonitor monarray[] = null;
  /**
   * Maps a moid to an ArrayList of the HWMonitor objects that apply to it; load empties and
   * refills it.
   */
  private LongKeyTable oidlkt = new LongKeyTable();
  private LongKeyTable foidlkt = new LongKeyTable();
  /**
   * Static and unsynchronised; set by save and by every callback, and cleared only by GetMonitor
   * and ApplyAndMergeMonitors after they reload.
   */
  private static boolean reload = false;
  
  /**
   * The nonzero values are separate bits, so ORing flags together, as GetMonitor does, keeps each
   * one distinct.
   */
  public static final long MONITOR_NONE = 0L;
  public static final long MONITOR_CHANGED = 1L;
  public static final long MONITOR_ADDED = 16L;
  public static final long MONITOR_REMOVED = 256L;
  
  /**
   * Table name to IntegerArray, rebuilt by SetupRealKeys.
   */
  private Hashtable keyhash = null;
  private Properties realkeys = null;
  
  /**
   * Names of filters already subscribed to, so repeated loads subscribe to each filter only once.
   */
  private ArrayList subscribedfilters = new ArrayList();
  
  /**
   * Created when the class initialises, so the first GetHMBase call already performs file reads.
   */
  private static final TWGInvHMBase hmbaseinstance = new TWGInvHMBase();

  /* Returns the shared Hardware Monitor Base instance */
  public static TWGInvHMBase GetHMBase()
  {
    return hmbaseinstance;
  }
  
  /**
   * Test driver: prints each monitor and the oidlkt count, then looks up flags for moid args[0]
   * and token args[1], so it needs two arguments and args[0] must parse as a long.
   */
  public static void main(String[] args)
  {
    TWGInvHMBase test = TWGInvHMBase.GetHMBase();
    test.load();
    HWMonitor gotset[] = test.getMonitors();
    for (int i=0; i < gotset.length; i++)
    {
      System.out.println("Set "+i+" is "+gotset[i].toString());
    }
    System.out.println("The count is "+test.oidlkt.Count());
    long flags = test.GetMonitor(new Long(args[0]).longValue(), args[1]);
    System.out.println("The flags are "+flags);
  }

  /*****************************************************************************/
  private TWGInvHMBase()
  {
    // Register the hardware monitor object as a life cycle listener for TWGManagedObjects
    // This will allow us to recieve callback notifications when a managed object is
    // Created or deleted.
    TWGManagedObject.RegisterLifeCycleListener(this);
    load();
    LoadRealKeys();
  }
  
  /**
   * On an I/O error the failure is logged and SetupRealKeys still runs on whatever was loaded, so
   * keyhash is non-null once the constructor returns.
   */
  private void LoadRealKeys()
  {
    realkeys = new Properties();
    FileInputStream invfile = null;
    try
    {
      invfile = new FileInputStream(REALKEYSFILE);
      realkeys.load(invfile);
    }
    catch (IOException iox)
    {
      TWGRas.error(16L, "TWGInvTicCollectorProperties.load() ", iox);
    }
    finally
    {
      if (invfile != null)
      {
        try
        {
          invfile.close();
        }
        catch (IOException iox) 
        {
        }
        invfile = null;
      }
    }
    
    SetupRealKeys();
  }
  
  /**
   * Returns the array held inside keyhash itself, not a copy; returns null for a table name absent
   * from the properties file.
   */
  public int[] GetRealKeys(String tablename)
  {
    IntegerArray intarr = (IntegerArray)keyhash.get(tablename);
    if (intarr != null)
    {
      return intarr.GetArray();
    }
    return null;
  }
  
  private void SetupRealKeys()
  {
    keyhash = new Hashtable();
    String tablename = null;
    String keys = null;
    int[] keyarr;
    int ival;
    Enumeration propnames = realkeys.propertyNames();
    while (propnames.hasMoreElements())
    {
      tablename = (String)propnames.nextElement();
      keys = realkeys.getProperty(tablename);
      if (keys != null)
      {
        // Commas and whitespace both split, so "3, 5,7" yields 3, 5 and 7.
        StringTokenizer strtok = new StringTokenizer(keys, " \t\n\r\f,");
        int count = strtok.countTokens();
        // The array is sized from the token count before parsing, so a token that fails to parse
        // is logged and its slot stays zero at the end: "4,x,6" gives {4, 6, 0}.
        keyarr = new int[count];
        int i = 0;
        String tmptok = null;
        while (strtok.hasMoreTokens())
        {
          tmptok = strtok.nextToken();
          try
          {
            ival = new Integer(tmptok).intValue();
            keyarr[i++] = ival;
          }
          catch (NumberFormatException nfe)
          {
            TWGRas.error(16L, "TWGInvHMBase.GetRealKeys: bad value in property file", nfe);
          }
        }
        IntegerArray hasharr = new IntegerArray(keyarr);
        keyhash.put(tablename, hasharr);
      }
    }
  }

  /**
   * Wraps an int[] as the value type stored in keyhash.
   */
  private class IntegerArray
  {
    int[] intarr = null;
    public IntegerArray(int[] inar)
    {
      intarr = inar;
    }
    public int[] GetArray()
    {
      return intarr;
    }
  }
  
  /*****************************************************************************/
  /* This will return the flags that are set for the passed in group or moid */
  public long GetMonitor(long moid, String tabletokenname)
  {
    // Looks up the moid in oidlkt, then, for each listed monitor, loads its task and deserializes
    // the task data into a TWGInvHMCommand. It ORs the flags of every base object whose token name
    // equals tabletokenname, so entries with flags 1 and 16 give 17. It returns 0 when the moid
    // has no monitor, a task is gone or nothing matches. tabletokenname must be non-null because
    // equals is called on it.
    if (TWGRas.isTraceINVENTORY)
      TWGRas.entry(16L, "TWGInvHMBase.GetMonitor: Entry");

    // Reload before the lookup so oidlkt reflects the latest saved monitors and filter membership.
    if (reload)
    {
      load();
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L, "TWGInvCollector.GetMonitor: Reloading the monitors");
      reload = false;
    }
    ArrayList val = null;
    long flags = 0L;  

    if (TWGRas.isTraceINVENTORY)
      TWGRas.debug(16L, "TWGInvHMBase.GetMonitor: Checking for monitor for MOID:"+moid);

    // *******************************************
    // first check for the moid
    // *******************************************
    val = (ArrayList)oidlkt.FindObject(moid);
    if (val != null)
    {
      Object[] monlist = val.toArray();
      for (int i=0; i < monlist.length; i++)
      {
        // OR together the flags of every monitor that applies
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(16L, "TWGInvHMBase.GetMonitor: Moid:"+moid+" Name:"+((HWMonitor)monlist[i]).getName()+" ID:"+((HWMonitor)monlist[i]).getTaskID());

  	// The monitor stores only a task id; the per-table flags live in the task data, so each call
  	// deserializes it again.
  	TWGTask mytask = TWGTask.getTask(((HWMonitor)monlist[i]).getTaskID());

        if (mytask != null)
        { 
          TWGInvHMCommand tmphm = new TWGInvHMCommand();
          byte[] taskdata = mytask.getTaskData();
          if (taskdata != null)
          {
            tmphm.Deserialize(taskdata);
            ArrayList monitoredtables = tmphm.GetBaseArray(); // These are TWGInvBaseObjs contained in an araylist.
            if (monitoredtables != null)
            { 
              Object[] tmptables = monitoredtables.toArray();
              for (int j=0; j < tmptables.length; j++)
              {
                TWGInvHMCommand.TWGInvBaseObj tio = (TWGInvHMCommand.TWGInvBaseObj)tmptables[j];
                if (tabletokenname.equals(tio.getTokenName()))
                {
                  // check to see if we found what we're looking for
		  if (TWGRas.isTraceINVENTORY)
		    TWGRas.debug(16L, "TWGInvHMBase.GetMonitor: Found Monitor for moid  "+moid+" with table "+tio.getTokenName());
	          flags |= tio.getFlags();
		  if (TWGRas.isTraceINVENTORY)
		    TWGRas.debug(16L, "TWGInvHMBase.GetMonitor: Monitor Flags Are "+flags);
                }
              }
            }
          }
        }
	else
        {
          // A monitor whose task is gone adds nothing; it stays in oidlkt until the next load, and
          // getMonitors drops it from the file.
          if (TWGRas.isTraceINVENTORY)
            TWGRas.error(16L, "TWGInvHMBase.GetMonitor: Task has been deleted.");
        }
      }
    }
    return flags;
  }
  
  /*****************************************************************************/
  // merge in the new list of monitors
  public void ApplyAndMergeMonitors(TWGTask servtask, LongValueSet newmoids, LongValueSet groups)
  {
    // Deserializes the task's data for its name and toid, then adds one type-1 monitor per found
    // group filter if groups is non-empty; otherwise it adds one type-2 monitor per moid.
    // Candidates matching an existing monitor by name, type and oid are skipped, and the whole
    // array is saved at the end, which sets reload so oidlkt is rebuilt on next access.
    if (TWGRas.isTraceINVENTORY)
      TWGRas.entry(16L, "TWGInvHMBase.ApplyAndMergeMonitors");

    // Reload once before merging so the duplicate checks below do not reload over new monitors.
    if (reload)
    {
      load();
      reload = false;
    }
    String taskid = servtask.getID();

    TWGInvHMCommand hmcmd = new TWGInvHMCommand();
    byte[] taskdata = servtask.getTaskData();
    hmcmd.Deserialize(taskdata);
    String taskname = hmcmd.GetTaskName();
    long toid = hmcmd.GetToid();
    
    // if we have any groups, then that is what we go off of
    // that is, a list of moids will set a moid monitor
    // a list of groups will create a foid monitor

    if ((groups != null) && (groups.Length() > 0))
    {
      TWGFilter filter = null;
      String idstring;

      for (int i=0; i < groups.Length(); i++)
      {
        filter = null;
        try
        {
          // An out-of-bounds index ends the merge without calling save, so monitors already
          // appended in this call stay in monarray only.
          filter = (TWGFilter)TWGObject.FindObject(groups.GetValue(i));
        }
        catch (ArrayIndexOutOfBoundsException aioob)
        {
          TWGRas.error(16L, "TWGInvHMBase.ApplyAndMergeMonitors: What?" + aioob);
          return;
        }
        // A group id that does not resolve to a filter is skipped without logging.
        if (filter != null)
        {
          idstring = filter.getIDString();
          Long tmpgroup = new Long(groups.GetValue(i));
          // Type 1 is the value load treats as a group monitor; the filter id string stored here
          // is what load later resolves back to the filter.
          HWMonitor groupmon = new HWMonitor(taskname, taskid, true, 1, tmpgroup, idstring, toid);
          if (!Duplicate(groupmon))
          {
          // Add a new foid monitor
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(16L, "TWGInvHMBase.ApplyAndMergeMonitors: Adding foid monitor.");
            HWMonitor[] newarray = new HWMonitor[monarray.length+1];
            System.arraycopy(monarray, 0, newarray, 0, monarray.length);
            newarray[monarray.length] = groupmon;
            monarray = newarray;
          }
	}
      }
    }
    else // check for moids set
    {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L, "TWGInvHMBase.ApplyAndMergeMonitors: Moid monitor");
      if (newmoids != null)
      {
        long[] moidlist = newmoids.GetValues();
	for (int i=0; i < moidlist.length; i++)
        {
          // Type 2 monitors carry no filter id, and load files them directly under their oid.
          HWMonitor tmp = new HWMonitor(taskname, taskid, true, 2, new Long(moidlist[i]), null, toid);
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L, "TWGInvHMBase.ApplyAndMergeMonitors: Checking for Dup: "+tmp.toString());
          if (!Duplicate(tmp))
          {
            // Add a new moid monitor
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(16L, "TWGInvHMBase.ApplyAndMergeMonitors: Adding moid monitor.");
            HWMonitor[] newarray = new HWMonitor[monarray.length+1];
            System.arraycopy(monarray, 0, newarray, 0, monarray.length);
            newarray[monarray.length] = tmp;
            monarray = newarray;
          }
        }
      }
    }
    // Saves every monitor, not just the new ones, because save overwrites the file.
    save(monarray);

  }
  
  /*****************************************************************************/
  /* Returns TRUE if an existing monitor matches the passed one by name, type and oid (flags are not compared) */

  private boolean Duplicate(HWMonitor hmon)
  {
    // Goes through getMonitors, so a monitor whose task no longer exists is not counted and can be
    // re-added. Task id is not compared either, so a second task with the same name, type and oid
    // is treated as a duplicate.
    HWMonitor[] monlist = getMonitors();
    for (int i=0; i < monlist.length; i++)
    {
      if ((monlist[i].getName().equals(hmon.getName())) &&
          (monlist[i].getType() == hmon.getType()) &&
          (monlist[i].getOid().longValue() == hmon.getOid().longValue()))
      {
        return true;
      }
    }
    return false;
  }
  
  /*****************************************************************************/
  
  //go through the list of monitors and eliminate the ones that aren't valid
  
  public HWMonitor[] getMonitors()
  {
    // Returns the non-null monitors whose task still exists, and saves that list if any were
    // dropped. It reloads while the flag is set but does not clear it, so later calls keep
    // reloading until another method clears the flag. monarray itself is not culled here; the
    // culled list reaches it on the next load.
    if (TWGRas.isTraceINVENTORY)
      TWGRas.entry(16L, "TWGInvHMBase.getmonitors");
    if (reload)
    {
      load();
    }
    boolean atleastonebogus = false;
    ArrayList objlist = new ArrayList();
    for (int i=0; i < monarray.length; i++)
    {
      if (monarray[i] != null)
      {
        TWGTask mytask = TWGTask.getTask(monarray[i].getTaskID());
        if (mytask != null)
        {
          objlist.add(monarray[i]);
        }
        else
        {
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L, "TWGInvHMBase.getmonitors: Task Free Monitor"+monarray[i].toString());

          atleastonebogus = true;
        }
      }
    }
    HWMonitor[] culledarray = new HWMonitor[objlist.size()];
    objlist.toArray(culledarray);
    
    if (atleastonebogus)
    {
      save(culledarray);
    }
    return culledarray;
  }
  
  /*****************************************************************************/
  
  /*****************************************************************************/
  public void load()
  {
    // A missing file leaves no monitors. Any read error ends reading, but the objects read before
    // it are kept.
    if (TWGRas.isTraceINVENTORY)
      TWGRas.entry(16L,"TWGInvHMBase.load");
    
    ArrayList inputobjs = new ArrayList();

    ObjectInputStream ois = null;
    try
    {
      FileInputStream fis = new FileInputStream(DATAFILE);
      ois = new ObjectInputStream(fis);
      // The loop ends only by exception; EOFException is the normal end of the data.
      while(true)
      {
        inputobjs.add(ois.readObject());
      }
    }
    catch (FileNotFoundException fnfe)
    {
      TWGRas.debug(16L, "TWGInvHMBase.load: Could not find the file."+fnfe);
    }
    catch (EOFException eof)
    {
      TWGRas.debug(16L, "TWGInvHMBase.load: Reached the end of the file.");
    }
    catch (IOException e)
    {
      TWGRas.debug(16L, "TWGInvHMBase.load :IOException"+e);
    }
    catch (ClassNotFoundException cnfe)
    {
      TWGRas.debug(16L, "TWGInvHMBase.load: Class Not Found Exception"+cnfe);
    }

    try
    {
      if (ois != null)
      {
        ois.close();
      }
    }
    catch (IOException ioe)
    {
      TWGRas.debug(16L, "TWGInvHMBase.load: IOException"+ioe);
    }

    Object[] newobjs = inputobjs.toArray();

    ArrayList objlist = new ArrayList();

    // Null entries from the stream are dropped so monarray holds only real objects.
    for (int i=0; i < newobjs.length; i++)
    {
      if (newobjs[i] != null)
      {
        objlist.add(newobjs[i]);
      }
    }

    monarray = new HWMonitor[objlist.size()];
    objlist.toArray(monarray);
 
    // build the oid table
    oidlkt.EmptyTable();

    for (int i=0; i < monarray.length; i++)
    {
      // Disabled monitors stay in monarray and are saved again, but never enter oidlkt, so
      // GetMonitor ignores them.
      if ((monarray[i] != null) && (monarray[i].getEnabled()))
      {    
        // type 1 is a group (filter) monitor, anything else is a moid monitor
	if (monarray[i].getType() == 1)
        {
	  // Deal with the foid stuff now
	  if (TWGRas.isTraceINVENTORY)
	    TWGRas.debug(16L, "TWGInvHMBase.load: The group id is "+monarray[i].getFilterID());
	  // Subscribing lets filterMOSChangeNotify set reload when the filter's membership changes.
	  TWGFilter moidfilter = TWGFilter.findByIDString(monarray[i].getFilterID());
	  if (moidfilter != null)
	  { 
            if (!subscribedfilters.contains(moidfilter.getName()))
            {
              moidfilter.subscribeToFilter(this);
              subscribedfilters.add(moidfilter.getName());
            }
	    TWGManagedObjectSet moset = moidfilter.getManagedObjectSet();
	    if (moset != null)
	    {
	      // Every member moid gets this monitor appended to its list. A moid in two groups, or
	      // also covered by a moid monitor, collects all of them; for example, moid 42 with one
	      // group monitor and one direct monitor gets a list of two.
	      int[] moids = moset.getMoids(); 
	      if (moids != null)
	      {
                ArrayList tmpmon;
                boolean newadd = false;
	  	for (int j=0; j < moids.length; j++)
	        { 
		  if (TWGRas.isTraceINVENTORY)
		    TWGRas.debug(16L, "TWGInvHMBase.load: The moid is "+moids[j]);
                  // check to see if there is already a mon for this moid
                  tmpmon = (ArrayList)oidlkt.FindObject(moids[j]);
                  if (tmpmon != null) // add to the existing one
                  {
                    tmpmon.add(monarray[i]);
		    if (TWGRas.isTraceINVENTORY)
		      TWGRas.debug(16L, "TWGInvHMBase.load: Adding"+monarray[i].toString());
                  }
                  else
                  {
                    tmpmon = new ArrayList();
		    if (TWGRas.isTraceINVENTORY)
		      TWGRas.debug(16L, "TWGInvHMBase.load: Adding and inserting"+monarray[i].toString());
                    tmpmon.add(monarray[i]);
                    oidlkt.InsertObject(moids[j], tmpmon);
                  }
			
    		}
	      }
	      else 
	      {
		if (TWGRas.isTraceINVENTORY)
		  TWGRas.debug(16L, "TWGInvHMBase.load: The moids are null.");
	      }
	    }
            else
	    {
      	       if (TWGRas.isTraceINVENTORY)
		 TWGRas.debug(16L, "TWGInvHMBase.load: The moset is null.");
     	    }
    	  }	       
	  else
	  {
    	    if (TWGRas.isTraceINVENTORY)
	      TWGRas.debug(16L, "TWGInvHMBase.load: The moid filter is null");
   	  }
     	} // endif group monitor
	else   // Deal with the moid monitor lookup table
        {
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L, "TWGInvHMBase.load: Setting up MOID monitor.");
          // getOid returns a Long, unboxed here into the table key.
          long moid = monarray[i].getOid();
          ArrayList monlist = (ArrayList)oidlkt.FindObject(moid);
          if (monlist == null)
          {
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(16L, "TWGInvHMBase.load: Adding a moif monitor to a new arraylist.");
            monlist = new ArrayList();
            monlist.add(monarray[i]);
            oidlkt.InsertObject(moid, monlist);
          }
          else
          {
            // we already have a monitor for this moid
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(16L, "TWGInvHMBase.load: Adding a moid monitor to list that already exists.");
            monlist.add(monarray[i]);
          }
        }
      } // endif not null
    } // endfor
  } // endfunc

  /*****************************************************************************/
  public boolean save(HWMonitor[] hmtosave)
  {
    // Overwrites the file with the array elements in order. I/O errors are logged at debug level
    // only, and true is returned and reload set whatever happened, so the next access rereads
    // whatever the file now holds.
    if (TWGRas.isTraceINVENTORY)
      TWGRas.entry(16L,"TWGInvHMBase.save");

    try
    {
      FileOutputStream fos = new FileOutputStream(DATAFILE);
      ObjectOutputStream oos = new ObjectOutputStream(fos);
      for (int i=0; i < hmtosave.length; i++)
      {
        oos.writeObject(hmtosave[i]);
      }
      oos.close();
    }
    catch (FileNotFoundException fnfe)
    {
      TWGRas.debug (16L, "", fnfe);
    }
    catch (IOException ioe)
    {
      TWGRas.debug (16L, "", ioe);
    }
    reload = true;  // mark for reloading the data
    return true;
  }

  /*****************************************************************************/
  // implement the TWGManagedObjectLifeCycleListener Interface

  @Override
  public void managedObjectCreated(TWGManagedObject twgmo)
  {
    // Any managed object creation, deletion or change marks the data stale, because filter
    // membership and the oid table may depend on it.
    reload = true;  // mark for reloading the data
  }

  /*****************************************************************************/
  @Override
  public void managedObjectDestroyed(TWGManagedObject twgmo)
  {
    reload = true;  // mark for reloading the data
  }

  /*****************************************************************************/
  @Override
  public void managedObjectChanged(TWGManagedObject twgmio, int reason)
  {
    reload = true;  // mark for reloading the data
  }

   // Implement TWGFilterSubscriber 
  public void 	filterMOSChangeNotify(TWGFilter filt, TWGManagedObjectSet mos, IntValueSet add_mo_ids, IntValueSet chg_mo_ids, IntValueSet del_mo_ids)
  {
    // Only additions and deletions set reload; changed ids are ignored because oidlkt is built
    // only from which moids a filter contains.
    if ((add_mo_ids != null) && (add_mo_ids.Length() >0))
    {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L, "TWGInvHMBase.filterMOSChangeNotify: "+"Moids were added to: "+filt.getName());
         reload = true;  // mark for reloading the data
    } 
    if ((del_mo_ids != null) && (del_mo_ids.Length() >0))
    {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L, "TWGInvHMBase.filterMOSChangeNotify: "+"Moids were removed from: "+filt.getName());
         reload = true;  // mark for reloading the data
    } 
  }
  
                        
   // Signals that this subscription has ended.
  public void filterSubscribeEnded(TWGFilter filt)
  {
    if (TWGRas.isTraceINVENTORY)
      TWGRas.debug(16L, "TWGInvHMBase.filtersubscribeended: This filter been deleted.. removing filter from our list.");
    // Removing the name lets a later load subscribe again if a filter with that name is found.
    subscribedfilters.remove(filt.getName());
  }

}
