package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGMessageFormat;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.prob_mgr.GetProblemReportNoteRecsCmd;
import com.syrerio.twg.prob_mgr.TWGProblemReport;
import com.syrerio.twg.prob_mgr.UpdateProblemReportCmd;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class represents the information that is kept on a per Service Desk server
 * basis to control problem report functions.  This data is stored persistently
 * through the flatten/restore methods.
 */
class ServiceDeskProblemObject extends ServiceDeskObject implements Runnable
{
   // the following static variables are used for storing references to 
   // this object so the Find method can be used to return a data object
   // instead of creating another instance of it.
   private static Hashtable objs = new Hashtable();

   // this represents the latest version for this object (used for flatten/restore)
   static private final int currentVersion = 1;

   // these are used to keep the Service Desk server name, class types and the 
   // list of problem reports to work on.
   private String server_name;
   private Vector problems;
   private Thread thread;

   // this represents the online/offline state for this object
   private boolean offline;
   private boolean in_progress;

   // these are used to represent the classTypes that are of interest to the
   // problem migration code.
   private String[] classTypes;
   private Vector classObjects;
   private boolean noObjectSupport;
   private boolean allObjectSupport;

   // this variable represents the user assigned to the problem record
   private String userid;
   
   // this represents the amount of time before a problem record
   // information is forwarded to the target Service Desk Server
   private long delayTime;

   // this is the command timeout for any subsequently sent command
   private int commandTimeout;

   // this is used to indicate the state of this object (paused or not)
   private boolean paused;

   private String server_label;

   // this is used to indicate the number of times a failure has occurred
   private int retry;

   private ResourceBundle viewResources;

   private static String[] note_msg_id = {
      "ProbMgrNoteOpened",
      "ProbMgrNoteAcked",
      "ProbMgrNoteResolved",
      "ProbMgrNoteCancelled",
      "ProbMgrNoteReopened",
      "ProbMgrNoteUpdated",
      "ProbMgrNoteNoteAdded",
      "ProbMgrNoteAssignedOwner"
   };

   private static String[] note_msg_id_no_user = {
      "ProbMgrNoteOpenedNoUser",
      "ProbMgrNoteAckedNoUser",
      "ProbMgrNoteResolvedNoUser",
      "ProbMgrNoteCancelledNoUser",
      "ProbMgrNoteReopenedNoUser",
      "ProbMgrNoteUpdatedNoUser",
      "ProbMgrNoteNoteAddedNoUser",
      "ProbMgrNoteAssignedOwnerNoUser"
   };


   /**
    * This is the class constructor that is used for restoring an object from
    * persistent storage.
    */
   public ServiceDeskProblemObject()
   {
      super();
      this.problems = new Vector();
      this.thread = null;
      this.offline = false;
      this.in_progress = false;
      this.classTypes = null;
      this.classObjects = null;
      this.noObjectSupport = false;
      this.userid = null;
      this.delayTime = 0;
      // Only this constructor sets the 15000 ms default timeout; the named constructor leaves it
      // at zero.
      this.commandTimeout = 15000;
      this.paused = false;
      this.retry = 0;

      this.viewResources = ResourceBundle.getBundle("com.syrerio.twg.prob_mgr.ProbMgrNLS");

   }

   /**
    * This is the class constructor that is used when the object is to be 
    * created and not restored from persistent storage.
    *
    * @param server_name the descriptive name for the Service Desk server.
    */
   public ServiceDeskProblemObject(String server_name)
   {
      super();
      TWGRas.debug(1073741824L,"Creating new ServiceDeskProblemObject ...");

      // save the server name
      this.server_name = server_name;
      this.problems = new Vector();
      this.thread = null;
      this.offline = false;
      this.in_progress = false;
      this.classTypes = null;
      this.classObjects = null;
      this.noObjectSupport = false;
      this.userid = null;
      this.delayTime = 0;
      this.server_label = server_name;
      this.paused = false;
      this.retry = 0;

      this.viewResources = ResourceBundle.getBundle("com.syrerio.twg.prob_mgr.ProbMgrNLS");
      // store instance of object
      objs.put(server_name,this);

      // create the thread that will process the problem migration information
      thread = new Thread(this);
      // The worker thread starts before save(), so it may already be waiting on this object when
      // the first flush happens.
      thread.start();

      save();
   }

   /**
    * This method will return an existing ServiceDeskProblemObject to caller if it
    * exists, otherwise it will return null.
    *
    * @param name the name of the ServiceDeskProblemObject to be returned.
    *
    * @return a ServiceDeskProblemObject if found, null otherwise
    */
   static public ServiceDeskProblemObject Find(String name)
   {
      ServiceDeskProblemObject p;
      p = (ServiceDeskProblemObject)objs.get(name);
      return p;
   }

   
   /**
    * This method will delete any reference to this object.
    */
   public void destroy()
   {
      // Clearing server_name makes the worker loop in run() end after its next wake-up, and
      // problemUpdated()/problemDeleted() check it to skip work.
      synchronized(this)
      {
         objs.remove(server_name);
         server_name = null;
         problems = null;
         thread = null;
         classTypes = null;
         classObjects = null;
         userid = null;
         server_label = null;
      }
      super.destroy();
   }


   /**
    * This method will return the server name associated with this object
    *
    * @return the String representation of the server name or null
    */
   public String getServerName()
   {
      return server_name;
   }

   /**
    * This method will return the array of class type strings associated with this
    * object.  These classes are what are used to determine if problem reports
    * need to be migrated to the Service Desk server.
    *
    * @return the String array representation of the class types or null 
    */
   public String[] getClassTypes()
   {
      return classTypes;
   }

   /**
    * This method will return the list of problem reports maintained by this object.
    *
    * @return the Vector list of problem reports
    */
   public Vector getProblemRecords()
   {
      return problems;
   }

   /**
    * This method will return the user identification that is returned as
    * the problem report "handler".
    *
    * @return the String name of the user for this problem report
    */
   public String getUser()
   {
      return userid;
   }

   /**
    * This method will return the label of the server associated with 
    * this object
    *
    * @return the String representation of the server label or null
    */
   public String getServerLabel()
   {
      return server_label;
   }

   /**
    * This method will return the delay time for this object
    *
    * @return long value that represents the number of milliseconds to delay
    */
   public long getDelayTime()
   {
      return delayTime;
   }

   /**
    * This method will return the command timeout for this object
    *
    * @return int value that represents the number of milliseconds before a command times out
    */
   public int getCommandTimeout()
   {
      return commandTimeout;
   }

   /**
    * This method is used to set the user id name for the problem report handler
    *
    * @param userid the String user name pointer.
    */
   public void setUser(String userid)
   {
      if (userid == null)
      {
         // A null argument is treated as an empty name, so setting null over an empty userid saves
         // nothing.
         userid = new String();
      }
      if (this.userid == null)
      {
         this.userid = new String();
      }

      // decide if saving of data is required based on update
      if (!userid.equals(this.userid))
      {
         // save the new userid name
         this.userid = userid;
         // flush cached information for this object to persistent storage
         save();
      }
   }

   /**
    * This method is used to set the label used by the server for this object.
    *
    * @param label the String name of the server label.
    */
   public void setServerLabel(String label)
   {
      if (label == null)
      {
         label = new String();
      }
      // decide if saving of data is required based on update
      if (!label.equals(server_label))
      {
         // save the new label value
         server_label = label;
         // flush cached information for this object to persistent storage
         save();
      }
   }

   /**
    * This method is used to set the command timeout to be used
    * for any command that is sent to the ServiceDeskServer for this object
    *
    * @param timeout the int number of milliseconds
    */
   public void setCommandTimeout(int timeout)
   {
      // decide if saving of data is required based on update
      if (commandTimeout != timeout)
      {
         // save the new command timeout value
         commandTimeout = timeout;
         // flush cached information for this object to persistent storage
         save();
      }
   }

   /**
    * This method is used to set the delay time to be used by this object
    * before the command to migrate the problem record is sent
    *
    * @param delay the long number of milliseconds
    */
   public void setDelayTime(long delay)
   {
      // decide if saving of data is required based on update
      if (delay != delayTime)
      {
         // save the new delay time value
         delayTime = delay;
         // flush cached information for this object to persistent storage
         save();
      }
   }

   /**
    * This method is used to set the class types to be processed for this object.
    * It will also reload this object with the current problem reports
    * that are on the system.
    * The existing class types and problem records are preserved if the
    * list is not properly processed by this method.
    *
    * @param class_types the String array of class type names that are to be
    *                    processed for problem report migration
    *
    * @return a boolean value that represents the success of the setting of
    *         the class types.
    */
   public boolean setClassTypes(String[] class_types)
   {
      boolean update;
      boolean rc = true;

      update = false;
      synchronized(this)
      {
         // The new list is compared element by element; an identical list changes nothing and
         // rereads no reports.
         if (classTypes == null)
            update = true;
         if ( (update == false) && (class_types.length != classTypes.length) )
            update = true;

         for(int i = 0; ((update == false) && (i < class_types.length)); i++)
            if (!class_types[i].equals(classTypes[i]))
               update = true;
      }

      // do we need to change this information?
      if (update == true)
      {
         Class c;
         Vector new_objs = new Vector();
         int i;
         boolean no_obj = false;
         boolean all_obj = false;

         // build list of new objects in all or nothing case (none)
         for(i = 0; ((i < class_types.length) && (new_objs != null)); i++)
         {
            // An empty name enables problems with no bound object, and "*" enables every problem;
            // neither adds a class object.
            if (class_types[i].equals(""))
            {
               no_obj = true;
            }
            else
            {
               if (class_types[i].equals("*"))
               {
                  all_obj = true;
               }
               else
               {
                  try
                  {
                     c = Class.forName(class_types[i]);
                     new_objs.addElement(c);
                  }
                  catch(ClassNotFoundException cnfe)
                  {
                     new_objs = null;
                     rc = false;
                  }
               }
            }
         }

         // update current information?
         if (new_objs != null)
         {
            synchronized(this)
            {
               // store the class information
               classTypes = class_types;
               classObjects = new_objs;
               noObjectSupport = no_obj;
               allObjectSupport = all_obj;

               TWGRas.debug(1073741824L,"Checking for existing problem reports");
               TWGProblemReport[] reports;
               reports = TWGProblemReport.findProblemReports("*");

               // we can now see if we have problems that we need to add by using all/none
               // support or the object list.
               if (reports != null)
               {
                  long report_id;
                  for(i = 0; i < reports.length; i++)
                  {
                     //does this problem need to be processed?
                     if (isProblemReportSupported(reports[i].getProblemMOID()) == true)
                     {
                        try
                        {
                           report_id = reports[i].ObjectID();

                           // yes, need to add them to the list as a create
                           ServiceDeskProblemData pd;
                           pd = new ServiceDeskProblemData(report_id, ServiceDeskConstants.PROBLEM_CREATED);
                           // Existing reports are appended as creates without checking for entries
                           // already queued, so one report can appear more than once.
                           problems.addElement(pd);
                        }
                        catch(InvalidObjectIDException ioide)
                        {
                           // report is being deleted so just skip it
                        }
                     }
                  }
               }
               // flush the changed data to persistent storage
               save();

               // notify all threads that the data has changed
               notifyAll();
            }
         }
      }

      return rc;
   }

   /**
    * This method will check the moid value and return whether or not this
    * situation is supported by this Service Desk server for migration.
    *
    * @param moid the moid value of the object to be checked
    *
    * @return a boolean True if this situation is supported, else False
    */
   public boolean isProblemReportSupported(int moid)
   {
      TWGObject obj;
      boolean rc;

      rc = false;

      // is not bound support for all objects enabled (handles *any* object)?
      if (allObjectSupport == true)
      {
         rc = true;
      }
      else
      {
         // check to see if this a no bound object entry
         obj = null;
         // a moid of zero means no object
         if (moid != 0)
         {
            // see if we can get a reference to the object that is "bound"
            obj = TWGObject.FindObject(moid);
         }

         // is not bound support for non-objects enabled?
         if ((obj == null) && (noObjectSupport == true))
            rc = true;

         // do we have a list of objects to check for?
         if (classObjects != null)
         {
            // is this a repository object that we have support for?
            if (obj != null)
            {
               // see if the list of classes, if any match this object
               Enumeration e = classObjects.elements();

               while(e.hasMoreElements() && (rc == false))
               {
                  // get object class for comparison
                  Class c = (Class)e.nextElement();
                  // Subclasses of a listed class match as well, because isInstance is used.
                  if (c.isInstance(obj))
                     rc = true;
               }
            }
         }
      }

      return rc;
   }

   /**
    * This method is used to flatten data in this object prior to it be stored
    * in persistent storage by the server.
    *
    * @return a byte[] buffer containing flatten data.
    */
   public byte[] flatten()
   {
      int len;
      TWGRas.debug(1073741824L,"ServiceDeskProblemObject.flatten");

      // update the current version number of this object
      setVersion(currentVersion);

      len = CompUnicodeString.GetEncodedLength(server_name);
      len += CompUnicodeString.GetEncodedLength(server_label);
      // add length of number of problem report id entries
      len += 4;
      // add length of number of class type entries
      len += 4;
      // add length of paused state byte
      len += 1;
      // add length of number of delay time
      len += 8;
      // add length of number of command server timeout
      len += 4;

      // add the size of the problem data objects
      long[] ids = null;
      if (problems != null)
      {
         // add the 64 bit problem report ids
         len += (problems.size() * 8);
         // need to handle the activity value as well...
         len += (problems.size() * 4);
      }

      if (classTypes != null)
      {
         for(int i = 0; i < classTypes.length; i++)
         {
            // add len of iterated class names
            len += CompUnicodeString.GetEncodedLength(classTypes[i]);
         }
      }
      
      // userid is appended after the class types
      if (userid == null)
         userid = new String();

      // add the length of the userid
      len += CompUnicodeString.GetEncodedLength(userid);

      // now create a buffer large enough to hold all of this information
      IntelByteBuffer buf = new IntelByteBuffer(len);

      // copy in the information
      buf.WriteCompUnicode(server_name);
      // Fields are written in a fixed order that restore() reads back in the same order; adding a
      // field means appending it and changing both methods together.
      buf.WriteCompUnicode(server_label);
      if (problems == null)
         buf.WriteLONG(0);
      else
      {
         // append number of problem data objects to the list
         buf.WriteLONG(problems.size());

         ServiceDeskProblemData data;
         Enumeration e = problems.elements();
         while(e.hasMoreElements())
         {
            // get problem data object
            data = (ServiceDeskProblemData)e.nextElement();
            // append the problem ids
            buf.WriteLong64(data.getID());
            // append the activity value
            buf.WriteLONG(data.getActivity());
         }
      }

      if (classTypes == null)
         buf.WriteLONG(0);
      else
      {
         buf.WriteLONG(classTypes.length);
         for(int i = 0; i < classTypes.length; i++)
         {
            // copy string into buffer
            buf.WriteCompUnicode(classTypes[i]);
         }
      }

      // append userid to buffer
      buf.WriteCompUnicode(userid);

      // The paused state is one byte, 0x01 for paused and 0x00 otherwise.
      if (paused == true)
         buf.WriteUCHAR(0x01);
      else
         buf.WriteUCHAR(0x00);

      // append delay time to end of buffer
      buf.WriteLong64(delayTime);

      // append command timeout to buffer
      buf.WriteLONG(commandTimeout);

      // return the buffer
      return buf.GetBuffer();
   }

   /**
    * This method is called by the persistent storage manager when an object
    * is being restored.  It is used to restore the ServiceDeskProblemObject
    * information that was extracted from persistent storage.
    *
    * @param id the key value of this entry in persistent storage
    * @param data the flatten byte array containing the object information
    */
   public void restore(long id, byte[] data)
   {
      // first call restore for the super class
      super.restore(id,data);
      
      TWGRas.debug(1073741824L,"ServiceDeskProblemObject.restore");
      IntelByteBuffer buf = new IntelByteBuffer(data);

      // restore all of the object information
      server_name = buf.ReadCompUnicode();
      server_label = buf.ReadCompUnicode();
      
      // now restore the list of problem report ids
      int count = buf.ReadLONG();
      // A zero or negative count reads no entries.
      while(count > 0)
      {
         // read the problem report id
         long p_id = buf.ReadLong64();

         // read the activity value
         int p_act = buf.ReadLONG();
         // create the new data object
         problems.addElement(new ServiceDeskProblemData(p_id,p_act));

         count--;
      }

      // read back the number of class types
      count = buf.ReadLONG();
      if (count > 0)
      {
         // Class types are re-resolved on restore; a name that no longer resolves is only logged,
         // so its entry stays in classTypes but matches no object.
         classTypes = new String[count];
         // initialize the class objects Vector
         classObjects = new Vector();

         Class c;
         for(int i = 0; i < count; i++)
         {
            classTypes[i] = buf.ReadCompUnicode();
            if (classTypes[i].equals(""))
               noObjectSupport = true;
            else
            {
               // is not bound support for all objects enabled?
               if (classTypes[i].equals("*"))
                  allObjectSupport = true;
               else
               {
                  try
                  {
                     // store the class name
                     c = Class.forName(classTypes[i]);
                     classObjects.addElement(c);
                  }
                  catch(ClassNotFoundException cnfe)
                  {
                     TWGRas.debug(1073741824L,"Warning: class was not found!" + classTypes[i]);
                  }
               }
            }
         }
      }

      // restore userid from buffer
      userid = buf.ReadCompUnicode();
      paused = false;
      if (buf.ReadUCHAR() == 0x01)
         paused = true;
      
      // restore delay time
      delayTime = buf.ReadLong64();

      // restore command timeout
      commandTimeout = buf.ReadLONG();


      // store instance of object
      objs.put(server_name,this);

      // set the off-line flag to force checking of the servers
      offline = true;

      // create the thread that will process the problem migration information
      thread = new Thread(this);
      thread.start();
   }

   /**
    * This method will return all problem migration objects created on this server
    *
    * @return a Vector containing references to all of the objects created on this client
    */
   static public Vector getAllProblemObjects()
   {
      Vector v = new Vector();

      Enumeration e = objs.elements();
      while(e.hasMoreElements())
      {
         v.addElement(e.nextElement());
      }
      return v;
   }


   /**
    * This method will start problem migration for the given class types
    *
    * @param class_types the String[] of class types to monitor for problem
    *        report migration.
    */
   public void startProblemMigration(String[] class_types)
   {
      // set the class types for this object
      setClassTypes(class_types);
   }

   /**
    * This method will stop problem migration for this object.
    * It will also delete this object and end its thread.
    */
   public void stopProblemMigration()
   {
      // The worker thread may be inside wait(); the notifyAll() below wakes it so it sees the null
      // server_name and leaves its loop.
      destroy();

      // notify all threads after change
      synchronized(this)
      {
         notifyAll();
      }
   }

   /**
    * This method will add a command parameter to the command for the data 
    * value specified.
    */
   private void addDataValue(Command cmd, String key, DataValue dv)
   {
      byte[] buf;
      int len;

      if (dv != null)
      {
         TWGRas.debug(1073741824L,"Adding data to command : " + key + "=" + dv.toString());

         // key && port type
         len = IntelByteBuffer.GetCompUnicodeLength(key) + 4 + 1;
         len += dv.writeDataValueLength();
         
         buf = new byte[len];
         int off = 0;
         off = IntelByteBuffer.WriteCompUnicode(buf,key,off);

         // set port type of "in/out" or 1
         off = IntelByteBuffer.WriteLONG(buf,1,off);
         off = IntelByteBuffer.WriteUCHAR(buf,dv.getDataValueType(),off);
         off = dv.writeDataValue(buf,off);

         cmd.AddInputParm(buf);
      }
   }

   /**
    * This is the main thread that is used to send create, update and delete problem
    * report requests to each Service Desk server.
    */
   public void run()
   {
      Command cmd;

      // okay we have a couple of conditions that must be met before we send
      // to the server side, (1) we have to have a server name and (2) there
      // must be a problem report in the list to send

      // while we have a server name (meaning we are not being deleted), then
      // process the loop...
      while(server_name != null)
      {
         synchronized(this)
         {
            if (server_name == null)
               break;
            // okay we have to check the list (and commands will perform notifyAll after them)
            if ((offline == true) || (paused == true) || (in_progress == true) || (problems.size() == 0))
            {
               // we are offline or there isn't any problem report to migrate, so just wait
               try
               {
                  wait();
               }
               catch(InterruptedException ie)
               {
               }
            }
            else
            {
               ServiceDeskProblemData data;
               // Entries are handled strictly in list order; only the head entry is ever sent, and
               // failing entries are rotated to the tail by commandCompleted().
               data = (ServiceDeskProblemData)problems.firstElement();

               long delay;
               // okay to worry about the delay period, has enough time elapsed?
               delay = System.currentTimeMillis() - data.getTimestamp();

               TWGRas.debug(1073741824L,"Delayed time for problem record is " + delay);

               // The delay is measured from the entry's timestamp, so an entry waits at least
               // delayTime milliseconds; for example a 5000 ms delay with 1200 ms elapsed waits
               // another 3800 ms below.
               if (delay >= delayTime)
               {
                  // send the command to handle process this request
                  in_progress = true;
                  cmd = new Command(data.getActivity());
                  cmd.SetDestinationAddress(server_name);
                  ServiceDeskUtil.addLongToCommand(cmd,data.getID());

                  // Update and delete carry the external name as the second parameter so the
                  // server can locate its copy of the report; create has none yet.
                  switch(data.getActivity())
                  {
                     case ServiceDeskConstants.PROBLEM_UPDATED: // update
                     case ServiceDeskConstants.PROBLEM_DELETED: // delete
                        // provide this so the server can find the report
                        ServiceDeskUtil.addStringToCommand(cmd,data.getExternalName());
                        break;
                  }

                  // now we need to handle the information that must be retrieved
                  // at this level and applied to the command about to be sent
                  switch(data.getActivity())
                  {
                     case ServiceDeskConstants.PROBLEM_CREATED: // create
                     case ServiceDeskConstants.PROBLEM_UPDATED: // update
                        // we need to find the object
                        TWGProblemReport rpt;
                        rpt = (TWGProblemReport)TWGObject.FindObject(data.getID());
                        if (rpt != null)
                        {
                           // you have report, now attach all attributes to the command
                           String[] attribs;
                           DataValue value;

                           attribs = rpt.getAttributeIDList();

                           // retrieve the attribute and value and add it as a parm
                           for(int i = 0; i < attribs.length; i++)
                           {
                              value = rpt.getAttributeValue(attribs[i],
                                                            Locale.getDefault());

                              // get the attribute parameter and save it
                              addDataValue(cmd,attribs[i],value);
                           }

                           // get the notes for this problem record
                           GetProblemReportNoteRecsCmd cmd2;
                           
                           // Note records are requested from index 0 through 32767, with 0 the
                           // oldest record.
                           cmd2 = new GetProblemReportNoteRecsCmd(data.getID(),0L,32767L);
                           ServiceDeskServer.sendCommand(cmd2);
                           TWGRas.debug(1073741824L,"return code = " + cmd2.ReturnCode());
                           TWGRas.debug(1073741824L,"num records = " + cmd2.numAnnotationRecords());
                           if (cmd2.ReturnCode() == 0)
                           {
                              // get the notes from the server, 0 is oldest record
                              int note_count;

                              note_count = 0;
                              for(int i = 0; i < cmd2.numAnnotationRecords(); i++)
                              {
                                 note_count++;

                                 // create "converted" array for single note entry
                                 TWGStringArray notes;
                                 notes = new TWGStringArray();

                                 // first create the "header" entry for this note recordtype
                                 int type;
                                 type = cmd2.getAnnotationRecordType(i);

                                 // compute the timestamp value
                                 Date ts;
                                 ts = new Date(cmd2.getAnnotationRecordTimestamp(i));

                                 // get uid and note data lines
                                 String uid;
                                 uid = cmd2.getAnnotationRecordUserID(i);

                                 DataValue[] lines;
                                 lines = cmd2.getAnnotationRecordData(i);

                                 String msg_id;
                                 // check default "Updated no user" message
                                 msg_id = "ProbMgrNoteUpdatedNoUser";

                                 if (uid.length() > 0)
                                 {
                                    // get message id based on activity type from userid
                                    if ((type >= 0) && (type < note_msg_id.length))
                                    {
                                       // we have a valid message id activity code
                                       msg_id = note_msg_id[type];
                                    }
                                 }
                                 else
                                 {
                                    // get message id based on activity type no userid
                                    if ((type >= 0) && (type < note_msg_id_no_user.length))
                                    {
                                       // we have a valid message id activity code
                                       msg_id = note_msg_id_no_user[type];
                                    }
                                 }

                                 // now time to generate information to format message
                                 Object [] parms = { ts, uid };

                                 // message contains two replacement values one for Date and one for String
                                 String msg;
                                 msg = viewResources.getString(msg_id);

                                 String fmtmsg = TWGMessageFormat.format(msg, parms);

                                 // add the formatted message (first line)
                                 notes.appendValue(fmtmsg);

                                 // now we can enumerate the text lines
                                 for(int j = 0; j < lines.length; j++)
                                 {
                                    // add iterated text info into note string array
                                    // indentation is to help with pprint viewer
                                    notes.appendValue("  " + lines[j]);
                                 }

                                 // attach the notes to the command
                                 addDataValue(cmd,"ProbReport.Notes." + i,notes);
                              }
                           }
                        }
                        else
                        {
                           // there is no such problem report in the repository
                           TWGRas.debug(1073741824L,"Could not find problem report");

                           // did we retry this yet?
                           if (retry == 0)
                           {
                              in_progress = false;
                              retry++;

                              // take this server off-line so the thread that reads problem
                              // data can monitor the state and look at the problem while
                              // off-line.
                              setOffline(true);
                              ServiceDeskServer.addServerOffline(server_name);

                              notifyAll();
                           }
                           else
                           {
                              retry = 0;
                              in_progress = false;

                              // clear out the problem record
                              // if this was a create, then it is removed from the list
                              // if this was an update, then it should be moved to a delete
                              if (data.getActivity() == ServiceDeskConstants.PROBLEM_UPDATED)
                              {
                                 // change this entry to a delete
                                 data.updateRecord(ServiceDeskConstants.PROBLEM_DELETED);
                                 TWGRas.debug(1073741824L,"Change update to a delete ");
                              }
                              else
                              {
                                 // remove this entry from the list
                                 problems.removeElement(data);
                                 TWGRas.debug(1073741824L,"remove create from the list");
                              }
                              // make sure everyone knows to save and go look for more requests
                              save();
                              notifyAll();
                           }
                           // This break leaves the switch before default, so in_progress stays
                           // false and no command is sent for a missing report.
                           break;
                        }
                     default:
                        break;
                  }

                  // only send the command if the in_progress flag was left on.
                  if (in_progress == true)
                  {
                     // to timeout all commands to this server object...
                     cmd.SetTimeOut(commandTimeout);

                     ServiceDeskServer.getServiceDeskServer();

                     // send command as asynchronous call to the server
                     ServiceDeskServer.sendAsynchCommand(cmd);

                     // Counts sends of the head entry; commandCompleted() resets it on success and
                     // uses it to decide when to rotate the entry.
                     retry++;
                  }
               }
               else
               {
                  TWGRas.debug(1073741824L,"Waiting to send ...");
                  // not ready to send, so wait until ready
                  try
                  {
                     // The difference is always positive here because delay is less than
                     // delayTime.
                     wait(delayTime - delay);
                  }
                  catch(java.lang.InterruptedException ie)
                  {
                     // nothing is done here, just wake up and continue processing
                  }
                  TWGRas.debug(1073741824L,"Wait (to send) over.");
               }
            }
         }
      }
   }

   /**
    * This method will be called by the ServiceDeskServer command sending
    * method to allow for asynchronous handling of completed commands.
    *
    * @param cmd the Command object associated with this object
    */
   public void commandCompleted(Command cmd)
   {
      // the information for this just gets removed from the list
      // and notifyAll() is called for this object for the waiting thread

      // did the command work?
      if (cmd.ReturnCode() == 0)
      {
         // if a create was performed then we need to take the external
         // name returned by the server and set it into the problem report
         // slot information
         if ((cmd.CommandCode() == ServiceDeskConstants.PROBLEM_CREATED) &&
             (cmd.NumOutputParms() > 0))
         {
            // this will set the new problem report value using the id that is cached
            IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
            long id;
            id = b.ReadLong64();

            // get the returned external name value sent from the server
            b = new IntelByteBuffer(cmd.OutputParm(0));
            String external_name;
            external_name = b.ReadCompUnicode();

            TWGProblemReport rpt;
            rpt = (TWGProblemReport)TWGObject.FindObject(id);
            if (rpt != null)
            {
               // issue update command to set the slot for this report
               long[] ids = new long[1];
               ids[0] = id;
               UpdateProblemReportCmd cmd2
                  = new UpdateProblemReportCmd(ids,5);
               cmd2.SetTimeOut(60000);
               cmd2.updateProblemSlot("ServiceDesk." + cmd.DestinationAddress(),
                                      new TWGString(external_name),
                                      new TWGString(server_label));
               cmd2.addUpdateContext(new TWGString("ITDSD"));
               ServiceDeskServer.getServiceDeskServer();
               ServiceDeskServer.sendAsynchCommand(cmd2);
            }
         }

         // if an update has completed we have to update the problem record
         // external name.  The way to detect this condition is to retrieve the
         // ServiceDesk.<server> slot and see if the external name has changed.
         if ((cmd.CommandCode() == ServiceDeskConstants.PROBLEM_UPDATED) &&
             (cmd.NumOutputParms() > 0))
         {
            // this will set the new problem report value using the id that is cached
            IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
            long id;
            id = b.ReadLong64();

            // get the returned external name value sent from the server
            b = new IntelByteBuffer(cmd.OutputParm(0));
            String external_name;
            external_name = b.ReadCompUnicode();

            TWGProblemReport rpt;
            rpt = (TWGProblemReport)TWGObject.FindObject(id);
            if (rpt != null)
            {
               boolean external_name_changed;
               external_name_changed = false;

               // first enumerate the problem report slots
               String[] slot_ids;
               slot_ids = rpt.getProblemSlotIDs();

               // get external names for any slot starting with "ServiceDesk.<server>"
               // and compare it with the external name returned from update operation
               for(int i = 0; i < slot_ids.length; i++)
               {
                  // Matches any slot whose id begins with this prefix, so a slot for a server
                  // whose name extends this one also takes part in the comparison.
                  if (slot_ids[i].startsWith("ServiceDesk." + cmd.DestinationAddress()) == true)
                  {
                     String ext_name;
                     ext_name = rpt.getSlotValue(slot_ids[i]).toString();

                     // is it different than the external name returned?
                     if (!ext_name.equals(external_name))
                     {
                        // external name has changed !
                        external_name_changed = true;
                     }
                  }
               }

               // do we need to update the problem record?
               if (external_name_changed == true)
               {
                  // issue update command to set everything back in sync
                  long[] ids = new long[1];
                  ids[0] = id;
                  UpdateProblemReportCmd cmd2
                     = new UpdateProblemReportCmd(ids,5);
                  cmd2.SetTimeOut(60000);
                  cmd2.updateProblemSlot("ServiceDesk." + cmd.DestinationAddress(),
                                         new TWGString(external_name),
                                         new TWGString(server_label));
                  cmd2.addUpdateContext(new TWGString("ITDSD"));

                  ServiceDeskServer.getServiceDeskServer();
                  ServiceDeskServer.sendAsynchCommand(cmd2);
               }
            }
         }

         // was successful, remove problem information from list and continue
         synchronized(this)
         {
            retry = 0;
            // Completion always refers to the head entry, because run() only sends the first
            // element and holds in_progress until this method clears it; removing anything else
            // here would drop the wrong record.
            if (problems != null)
            {
               problems.removeElement(problems.firstElement());
               save();
            }

            in_progress = false;
            notifyAll();
         }
      }
      else
      {
         // we failed to write the information to the other server.  If the retry
         // count has been exceeded, this entry is moved to the end of the list so
         // that the next one will be looked at during the processing.  A total
         // failure return code clears the retry count.

         synchronized(this)
         {
            // A total-failure return code clears the retry count, so that failure alone never
            // triggers the re-queue below; the entry stays at the head and is retried.
            if (cmd.ReturnCode() == Command.RC_SEND_FAILED)
            {
               retry = 0;
            }
            // retry is raised once per send in run(), so after the fifth consecutive failed send
            // of the head entry it moves to the tail and the next entry gets a turn.
            if ((retry > 4) && (problems != null))
            {
               ServiceDeskProblemData data;
               data = (ServiceDeskProblemData)problems.firstElement();

               TWGRas.debug(1073741824L,"Retry count exceeded, re-queing problem " + data.getID());
               problems.removeElement(data);
               problems.addElement(data);
               save();
               retry = 0;
            }
            in_progress = false;
            notifyAll();
         }
      }
   }

   /**
    * This method will return a boolean value that represents the online/off-line
    * state of the server associated with this object.
    *
    * @return a boolean value, if True server is off-line, False server is on-line.
    */
   public boolean getOffline()
   {
      return offline;
   }

   /**
    * This method will change the state of this object's off-line state value.
    *
    * @param status the boolean value representing the off-line state of the
    *               server associated with this object.
    */
   public void setOffline(boolean status)
   {
      // decide if this is an update
      if (offline != status)
      {
         // set the new value
         offline = status;

         // need to wake up the thread?
         if (offline == false)
         {
            // time for the thread to wake up
            synchronized(this)
            {
               notifyAll();
            }
         }
      }
   }

   /**
    * This method will return a boolean value that represents the paused state of 
    * the server associated with this object.
    *
    * @return the boolean value True if paused, False otherwise
    */
   public boolean isPaused()
   {
      return paused;
   }

   /**
    * This method will return a boolean value that represents the last status of the
    * problem report (if any) being associated with this object.
    *
    * @return the boolean value True if processing a problem report, False if waiting
    */
   public boolean isInProgress()
   {
      return in_progress;
   }

   /**
    * This method will change the state of this object's paused state value.
    *
    * @param status the boolean value representing the paused state of the
    *               server associated with this object.
    */
   public void setPaused(boolean status)
   {
      // decide if this is an update
      if (paused != status)
      {
         // set the new value
         paused = status;

         // wake up the thread or put to sleep, force notifyAll() either way
         synchronized(this)
         {
            save();
            notifyAll();
         }
      }
   }



   /**
    * This method will queue the creation of the problem report to the list for this object.
    *
    * @param problem_id the long value of the problem id to be used as the unique ID
    */
   public void problemCreated(long problem_id)
   {
      TWGRas.debug(1073741824L,"problemCreated");

      synchronized(this)
      {
         // add problem to end of list
         ServiceDeskProblemData data;

         // create new data entry with "create" as the activity information
         TWGRas.debug(1073741824L,"adding problem");
         data = new ServiceDeskProblemData(problem_id,ServiceDeskConstants.PROBLEM_CREATED);

         // add it to the list
         problems.addElement(data);
         save();

         // notify all that the problems record was created
         notifyAll();
      }
   }

   /**
    * This method will queue the update of the problem report to the list for this object.
    *
    * @param problem_id the long value of the problem id to be updated
    * @param ext_name the String value of the external name to be used to update this problem report
    */
   public void problemUpdated(long problem_id, String ext_name)
   {
      ServiceDeskProblemData data = null;
      TWGRas.debug(1073741824L,"problemUpdated");

      // look at the list for any matching problem id records
      synchronized(this)
      {
         // if the first entry is this problem and is in progress, wait for it to
         // complete; the list may change while waiting, so re-find the entry after each wait
         try
         {
            if ((server_name != null) && (problems.size() > 0))
               data = (ServiceDeskProblemData)problems.firstElement();
            // Waits while the head entry for this id is being sent, so the queued entry is not
            // changed while its command is outstanding.
            while((data != null) && (data.getID() == problem_id) && (in_progress == true))
            {
               TWGRas.debug(1073741824L,"problemUpdated-Waiting for in progress to finish");

               // need to wait for the transaction that is in progress to complete
               data = null;
               try
               {
                  wait();
               }
               catch(InterruptedException ie)
               {
               }

               // okay, went to sleep, need to re-find entry
               if ((server_name != null) && (problems.size() > 0))
                  data = (ServiceDeskProblemData)problems.firstElement();
               else
                  data = null;
               TWGRas.debug(1073741824L,"problemUpdated-In progress wait done.");
            }
         }
         catch(java.util.NoSuchElementException ex)
         {
         }

         // the destroy() sets this to null, so we have to recheck here!
         if (server_name != null)
         {
            data = null;
            Enumeration e = problems.elements();
            while(e.hasMoreElements() && (data == null))
            {
               data = (ServiceDeskProblemData)e.nextElement();
               if (data.getID() != problem_id)
                  data = null;
            }

            // An id already queued in any form is left unchanged; a pending create or delete is
            // not turned into an update.
            if (data == null)
            {
               TWGRas.debug(1073741824L,"problemUpdated-adding problem");
               // did not find the entry, add it to the end of the list
               data = new ServiceDeskProblemData(problem_id,ServiceDeskConstants.PROBLEM_UPDATED);

               // stuff external name until it is updated by the migration code
               data.setExternalName(ext_name);

               // add it to the end of the list
               problems.addElement(data);
               save();

               // notify all that the problems record was added
               notifyAll();
            }
         }
      }
   }

   /**
    * This method will queue the deletion of the problem report from the list for this object.
    *
    * @param problem_id the long value of the problem id to be deleted from the list
    * @param ext_name the String value of the external name to be used to delete this problem report
    */
   public void problemDeleted(long problem_id, String ext_name)
   {
      ServiceDeskProblemData data = null;
      TWGRas.debug(1073741824L,"problemDeleted");
      
      // iterate over the list of problem report requests to see if this record is already
      // in the list
      synchronized(this)
      {
         // if the first entry is this problem and is in progress, wait for it to
         // complete; the list may change while waiting, so re-find the entry after each wait
         try
         {
            if ((server_name != null) && (problems.size() > 0))
               data = (ServiceDeskProblemData)problems.firstElement();
            while((data != null) && (data.getID() == problem_id) && (in_progress == true))
            {
               TWGRas.debug(1073741824L,"problemDeleted-Waiting for in progress to finish");

               // need to wait for the transaction that is in progress to complete
               data = null;
               try
               {
                  wait();
               }
               catch(InterruptedException ie)
               {
               }

               // woke up, need to re-find entry
               if ((server_name != null) && (problems.size() > 0))
                  data = (ServiceDeskProblemData)problems.firstElement();
               else
                  data = null;
               TWGRas.debug(1073741824L,"problemDeleted-In progress wait done.");
            }
         }
         catch(java.util.NoSuchElementException ex)
         {
         }

         // now that we are not in progress anymore with this object...
         // the destroy() sets this to null, so we have to recheck here!
         if (server_name != null)
         {
            data = null;
            Enumeration e = problems.elements();
            while(e.hasMoreElements() && (data == null))
            {
               data = (ServiceDeskProblemData)e.nextElement();
               if (data.getID() != problem_id)
               {
                  data = null;
               }
               else
               {
                  // found matching id value, now check for create activity
                  if (data.getActivity() == ServiceDeskConstants.PROBLEM_CREATED)
                  {
                     // if this is a create, then it should be removed
                     problems.removeElement(data);
                     save();
                     TWGRas.debug(1073741824L,"removing add (due to delete)");
                  }
                  else
                  {
                     // if this it isn't a create, the disposition should be 'delete'
                     data.updateRecord(ServiceDeskConstants.PROBLEM_DELETED);
                     save();
                     TWGRas.debug(1073741824L,"updating problem");
                  }
               }
            }

            // When no entry exists, the delete is queued with the supplied external name so the
            // server can find its copy.
            if (data == null)
            {
               // did not find the entry, add it to the end of the list
               TWGRas.debug(1073741824L,"problemDeleted - adding problem");
               data = new ServiceDeskProblemData(problem_id,ServiceDeskConstants.PROBLEM_DELETED);

               // stuff external name until it is updated by the migration code
               data.setExternalName(ext_name);

               // add it to the list in delete form
               problems.addElement(data);
               // make sure we write out the new data information
               save();

               // notify all that the problems record was added
               notifyAll();
            }
         }
      }
   }
}
