package com.syrerio.twg.scheduler;

import com.syrerio.twg.guilibs.UFTreeListViewObject;

import javax.swing.ImageIcon;

/**
* The Scheduler Object for UFTreeListView is defined with this class
*/
public class SchedulerData extends UFTreeListViewObject
{
   /* data types */
   public static final String JOB_DATA = "Job";
   public static final String TASK_DATA = "Task";
   public static final String TRIGGER_DATA = "Trigger";
   public static final String TASK_GROUP_DATA = "TaskGroup";
   public static final String TASK_GROUP_EXE_DATA = "TaskGroupExecutable"; // execution time tree
   public static final String SUBTASK_DATA = "Subtask"; // data for a subtask in a task group
   public static final String SYSTEM_DATA = "System"; // the system node
   public static final String GROUP_DATA = "Group"; // a user group
   public static final String FILTER_DATA = "Filter";
   public static final String ACTIVATION_DATA = "Activation";

   /**
    * Holds one of the *_DATA type strings, or whatever the caller passes; a null is kept as is.
    */
   private String dtype; // data type
   private long oid; // object identifier
   /**
    * Only the five-argument int constructor sets this; all other constructors leave it 0.
    */
   private int obj_data; // generic int
   private String subtask_id; // subtask id
   /**
    * No constructor sets this, so it stays null until setUserData; SchedulerDayTree sorts by a
    * Date stored here.
    */
   private Object user_data; // generic user data for any object

   public SchedulerData(String title, ImageIcon icon, String data_type)
   {
      super(title, icon);
      dtype = data_type;
      // ID 0 is the default when no identifier is supplied.
      oid = 0;
      obj_data = 0;
      subtask_id = null;
   }

   public SchedulerData(String title, ImageIcon icon, long id, String data_type)
   {
      super(title, icon);
      dtype = data_type;
      oid = id;
      obj_data = 0;
      subtask_id = null;
   }

   public SchedulerData(String title, ImageIcon icon, long id, String data_type, int object_data)
   {
      super(title, icon);
      dtype = data_type;
      oid = id;
      obj_data = object_data;
      subtask_id = null;
   }

   public SchedulerData(String title, ImageIcon icon, long id, String data_type, String sid)
   {
      super(title, icon);
      dtype = data_type;
      oid = id;
      obj_data = 0;
      subtask_id = sid;
   }

   public String getDataType()
   {
      return dtype;
   }

   public long getID()
   {
      return oid;
   }

   public int getObjectData()
   {
      return obj_data;
   }

   public void setSubtaskID(String id)
   {
      subtask_id = id;
   }

   public String getSubtaskID()
   {
      return subtask_id;
   }

   /*
    * The getter and setter of the user data allow any type of objects to be
    * associated with the scheduler data which will be associated with the tree
    * node.
    */

   public void setUserData(Object data)
   {
      user_data = data;
   }

   public Object getUserData()
   {
      return user_data;
   }
}
