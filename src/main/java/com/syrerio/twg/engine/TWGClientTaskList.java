package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.UTFDataFormatException;
import java.util.StringTokenizer;

/**
 * this class has an association between mofoids and the tasks
 * that can be executed on the client for this class of MOFOBJ.
 */
 
public class TWGClientTaskList {
    
    private LongKeyTable tasks;
                               
    public TWGClientTaskList() 
    {
        tasks = new LongKeyTable();
    }
    
    /**
     * Full form, including task strings.
     */
    public void flatten(TWGByteArrayOutputStream data)
    {
        flatten(data, false);
    }
    
    /**
     * The layout is the key count, then per key the mofoid and task count, then the tasks as UTF.
     * With forConsole set, the counts are written but the strings are not, and the stream
     * constructor cannot read that form back.
     */
    public void flatten(TWGByteArrayOutputStream data, boolean forConsole)
    {
        long[] keys = tasks.GetAllKeys();
        data.writeInt(keys.length);
        for (int i = 0; i < keys.length; i++) {
            data.writeLong(keys[i]);
            Vect taskVect = (Vect)tasks.FindObject(keys[i]);
            int count = taskVect.size();
            data.writeInt(count);
            if (!forConsole) {
                for (int j = 0; j < count; j++) {
                    data.writeUTF((String)taskVect.elementAt(j));
                }
            }
        }
    }
    
    /**
     * Reads the layout written by flatten(data, false); the counts are trusted as written.
     */
    public TWGClientTaskList(TWGByteArrayInputStream data) throws UTFDataFormatException
    {
        this.tasks = new LongKeyTable();
        
        int classCount = data.readInt();
        for (int i = 0; i < classCount; i++) {
            long mofoid = data.readLong();
            Vect taskVect = new Vect();
            tasks.InsertObject(mofoid,taskVect);
            int taskCount = data.readInt();
            for (int j = 0; j < taskCount; j++) {
                taskVect.addElement(data.readUTF());
            }
        }
    }
    
    /**
     * add tasks, which are separated by | characters.
     * @param className java class name to add the tasks to.
     * @param taskList list of task strings
     * @return true if the translation to the mofoid succeeded, false otherwise
     */
    public boolean addClientTasks(String className, String taskList){
        return addClientTasks(className,taskList, false);
    }

    /**
     * add tasks, which are separated by | characters. 
     * @param className java class name to add the tasks to.
     * @param taskList list of tasks to add.
     * @param single if this is set to true, just add the single value to the list
     * @return true if the className could be translated into a MOFOID, false otherwise.
     */
    public boolean addClientTasks(String className, String taskList, boolean single) {
        TWGRas.entry(8192L,"TWGClientTaskList.addClientTasks: className = \"" + 
                    className + "\", taskList = \"" + taskList + "\", single = " +
                    single);
        // A class name without a registered factory leaves the table untouched and returns false.
        TWGManagedObjectFactory mof = TWGManagedObjectFactory.
                            findFactoryForManagedObject(className); 
        if (mof == null) {
            TWGRas.debug(8192L,"TWGClientTaskList.addClientTasks: Unregistered client " +
                         "managed object class: " + className);
            return false;
        } else {
            long mofoid = -1;
            try {
                mofoid = mof.ObjectID();
            }catch (InvalidObjectIDException ioid) {
                TWGRas.error(8192L,
                        "TWGClientTaskList.addClientTasks: InvalidObjectIDException caught", ioid);
                return false;
            }
            
            // The vector is created on first use, so a mofoid can end up present with no tasks if
            // nothing valid gets added.
            Vect taskVect = (Vect)tasks.FindObject(mofoid);
            if (taskVect == null) {
                taskVect = new Vect();
                tasks.InsertObject(mofoid,taskVect);
            }

            // In single mode the whole string is stored as one task, with no split or trim.
            // Duplicates are skipped, and a null value can be stored.
            if (single) {
                if (taskVect.indexOf(taskList) == -1) {
                    taskVect.addElement(taskList);
                }
            } else if (taskList != null) {
                // Tokens are trimmed. Blank tokens and ones already present are dropped, so adding
                // "a| b |a||" stores just "a" and "b".
                StringTokenizer tok = new StringTokenizer(taskList,"|");
                while (tok.hasMoreTokens()) {
                    String newTask = tok.nextToken().trim();
                    if (!newTask.equals("") && taskVect.indexOf(newTask) == -1) {
                        taskVect.addElement(newTask);
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * return the vect containing tasks for a given mofoid.
     * @param mofoid 
     * @return vector of strings.
     */
    public Vect getTaskList(long mofoid) 
    {
        // Returns null for an unknown mofoid.
        return (Vect)tasks.FindObject(mofoid);
    }

    public int getNumMOFs()
    {
        return tasks.Count();
    }
    
    public long[] getMofoids()
    {
        return tasks.GetAllKeys();
    }
    
    public String toString() 
    {
        StringBuffer buf = new StringBuffer();
        long[] keys = tasks.GetAllKeys();
        for (int i = 0; i < keys.length; i++) {
            buf.append(keys[i]);
            buf.append(": ");
            Vect taskVect = (Vect)tasks.FindObject(keys[i]);
            int count = taskVect.size();
            for (int j = 0; j < count; j++) {
                buf.append((String)taskVect.elementAt(j));
                buf.append(" ");
            }
            buf.append("\n");
        }
        return buf.toString();
    }
}
