/*
 * Models one software package category as a server-side task: it either rebuilds a category from
 * an existing task's stored data or asks the package task server to create one, then sends update,
 * add, rename and delete requests for it. Every change funnels through serverTask, which packs the
 * current fields into a Command whose kind is chosen by _serverTaskOption. Reading
 * (getExistingCat) and writing (serverTask) use different byte layouts. The static helpers scan
 * all console task objects to find categories by name and convert between category IDs and task
 * IDs. Update, rename and delete need the task OID set first through setPkgCatTaskOID.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

public class PkgCategoryTask
{
	private String _catName = "";
	private String _renameCatName = "";
	/**
	 * Count of entries in _catPkgInfoList that serverTask sends; it is kept in step with the list
	 * by every method that replaces or extends the list.
	 */
	private int _numPkgs = 0;
	private String _catID = null;
	private String _catTaskID = null;
	private ArrayList _catPkgInfoList = null;
	private ServiceNode _sn;
	/**
	 * Selects the server command kind (create, update, delete or rename) and is overwritten by
	 * each public mutator just before it calls serverTask.
	 */
	private int _serverTaskOption = 0;
	/**
	 * Stays -1 until setPkgCatTaskOID supplies a positive value; serverTask refuses every
	 * non-create command while it is not positive.
	 */
	private long _pkgCatTaskOID = -1;
	/**
	 * Set when getExistingCat drops packages whose tasks no longer exist, so isSaveReqd can report
	 * that the stored category lists more packages than this object holds.
	 */
	private boolean _save = false;
	
	private boolean _rebootOption = false;
	private boolean _privateOption = false;
	private boolean _canDoSWHC = false;
	
	public static final String CAT_TASK_PREFIX = "Tivoli|TWGSwPackageTask|SwCatPkg|";
	
	// Constructor that rebuilds an existing package category from its task
	public PkgCategoryTask(String t_catName, ServiceNode sn) throws InstantiationException
	{
		/**
		 * check if a service node parm was passed
		 */
		if(null == sn)
		{
			// The null check must come before catNameExists and getExistingCat, which both use
			// _sn.
			String errorString = new String("ERROR: No service node");
			throw new InstantiationException(errorString);
		}
		_sn = sn;
		
		/**
		 * the category must already exist
		 */
		if(catNameExists(t_catName, null))
		{
			// The category name is checked first so that a missing category and a category whose
			// data cannot be read give different messages.
			if(!getExistingCat(t_catName))
			{
				String errorString = new String("ERROR: Could not retrieve Package Category "+t_catName);
				throw new InstantiationException(errorString);
			}
		}
		else
		{
			String errorString = new String("ERROR: Package Category "+t_catName+" does not exist");
			throw new InstantiationException(errorString);
		}
	}
	
	// Constructor that creates a new package category task
	public PkgCategoryTask(String catName, ArrayList pkgInfoList, ServiceNode sn) throws InstantiationException
	{
		// All three options default to false.
		this(catName, pkgInfoList, false, false, false, sn);
	}
	
	// Constructor that creates a new package category task
	public PkgCategoryTask(String catName, ArrayList pkgInfoList, boolean reboot, boolean privateCat, boolean canDoSWHC, ServiceNode sn) throws InstantiationException
	{
		if(TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,"PkgCategoryTask.PkgCategoryTask()");
		
		/**
		 * check if cat name for this cat task is defined
		 */
		if(catName == null)
		{
			String errorString = new String("ERROR: Package Category Name not defined");
			throw new InstantiationException(errorString);
		} 
		
		/**
		 * check if a service node parm was passed
		 */
		if(sn == null)
		{
			String errorString = new String("ERROR: No service node");
			throw new InstantiationException(errorString);
		}
		else
			_sn = sn;	
		
		/**
		 * check if cat name already exists
		 */
		if(catNameExists(catName, null))
		{
			String errorString = new String("ERROR: Package Category "+catName+" already exists");
			throw new InstantiationException(errorString);
		} 
		else
		{
			// _catID, _catTaskID and the task OID are not filled in on this path, so a new object
			// has none of them after creation.
			_serverTaskOption = PackageTaskConstants.CREATE_SW_PKG_CAT;	
			_catName = catName;
			_rebootOption = reboot;
			_privateOption = privateCat;
			_canDoSWHC = canDoSWHC;
			_catPkgInfoList = pkgInfoList;
			// A null list is kept as null with a count of zero, so serverTask sends only the
			// header parameter.
			if(pkgInfoList == null)
				_numPkgs = 0;
			else
				_numPkgs = pkgInfoList.size();
			// The server create request runs inside the constructor; a failed send or a return
			// code other than 1 makes construction fail.
			if(!serverTask())
			{
				String errorString = new String("ERROR: Could not create new Package Category Task");
				throw new InstantiationException(errorString);
			}
		}
	}
	
	private void setPkgInfo(int i, CatPkgInfo pkgInfo)
	{
		_catPkgInfoList.add(i, pkgInfo);
	}
	
	/**
	 * Used by the constructor to re-build a 
	 * Package Category object from the existing
	 * category task
	 * 
	 * @param catName
	 * @return true=success, false=failure
	 */
	private boolean getExistingCat(String catName)
	{
		boolean rc = true;
		if(TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,"Entering PkgCategoryTask.getExistingCat() category name = "+catName);
		_catName = catName;
		// Finds the first task whose ID starts with CAT_TASK_PREFIX and whose name equals catName;
		// the category ID is the text after the last '|', so
		// "Tivoli|TWGSwPackageTask|SwCatPkg|abc" gives "abc".
		_catTaskID = PkgCategoryTask.catNameToCatTaskID(_catName);
		if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() - category task ID = "+_catTaskID);
		_catID = PkgCategoryTask.taskIdToCatId(_catTaskID);
		if(_catTaskID == null)
		{ 
			TWGRas.error(262144L,"PkgCategoryTask.getExistingCat() - Error, Incorrect category task ID. category task ID = "+_catTaskID);
			return false;
		}
		// Looks the task up again by ID and requires its name to match, rejecting a mismatch
		// instead of loading another category's data.
		if( ! catName.equals(TWGConTask.getTask(_catTaskID).getName())  )
		{ 
			TWGRas.error(262144L,"PkgCategoryTask.getExistingCat() - Error, category name mismatch.");
			return false;
		}
		
        /**
         * get the task's index data & store in an IntelByteBuffer
         */
        long taskToid = TWGRemoteTaskManager.getToid(_sn, _catTaskID);
        byte[] buf = TWGRemoteTaskManager.getTaskData(_sn, taskToid);
        // Layout read here: category ID as compressed Unicode, a 4-byte package count, a 2-byte
        // reboot flag, then per package a compressed Unicode task ID and an unsigned 2-byte reboot
        // value, then a 4-byte value, then optional 2-byte private and canDoSWHC flags.
        IntelByteBuffer buffer = new IntelByteBuffer(buf);
        buffer.ResetStart(0);	    			
		
        /**
		 * retrieve the category ID from the task and 
		 * check if it matches the Category ID of this cat task
		 */
        String temp_catID = buffer.ReadCompUnicode();
        // The ID stored in the task data must equal the ID taken from the task ID; otherwise the
        // data is treated as belonging to another category.
        if( ! temp_catID.equals(_catID) )
        { 
			TWGRas.error(262144L,"PkgCategoryTask.getExistingCat() - Error, category IDs do not match. task data = "+temp_catID+" catID = "+_catID);
			return false;
        }
        else // refresh the cat task id from the stored category ID
        	_catTaskID =  PkgCategoryTask.catIdToTaskId(temp_catID);
        
        /**
         * read the number of packages in the category task
         */
        int temp_numPkgs = buffer.ReadLONG();
        int reboot_code = buffer.ReadSHORT();
        // Any nonzero code means reboot; only 0 means no reboot.
        if(reboot_code == 0)
        	_rebootOption = false;
        else
        	_rebootOption = true;
        if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() - number of pkgs found = "+temp_numPkgs);
        
        /**
         * for each package in the task
         */
        _numPkgs = 0;
        _catPkgInfoList = new ArrayList();
        String temp_pkgTaskID = null;
        String temp_pkgID = null;
        // Every entry must be read even when its package is dropped, or the offsets of the fields
        // after the list would be wrong.
        for(int i=0; i<temp_numPkgs; i++)
        {
        	/**
        	 * retrieve the package's task id
        	 */
        	temp_pkgTaskID = buffer.ReadCompUnicode();
        	
        	/**
        	 * convert the package task ID to a pkg ID
        	 */
        	temp_pkgID = PkgUtilities.taskIdToPkgId(temp_pkgTaskID);
        	
        	if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() - Package Task ID = "+temp_pkgTaskID+" Package ID = "+temp_pkgID);
        	
        	/**
        	 * retrieve the package's reboot value
        	 */
        	int rebootPkg = buffer.ReadUSHORT();
        	
        	/**
        	 * check if the package task exists
        	 */
        	long temp_Toid = TWGRemoteTaskManager.getToid(_sn, temp_pkgTaskID);
        	// A non-positive OID means the package task is gone; its entry is skipped and the
        	// category is marked as needing a save.
        	if(temp_Toid > 0)
        	{
        		if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() - Package exists");
	        	CatPkgInfo catPkgInfo = new CatPkgInfo(temp_pkgID, rebootPkg);
	        	String pkgName = TWGConTask.getTask(temp_pkgTaskID).getName();
	        	if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() - Package name = "+pkgName);
	        	catPkgInfo.setName(pkgName);
	        	_catPkgInfoList.add(_numPkgs, catPkgInfo);
	        	_numPkgs++;
	        	
        	}
        	else
        	{
        		if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() - Package deleted");
        		_save = true;
        	}
        }
            
        /**
    	 * skip the LONG value that follows the package list
    	 */
    	buffer.ReadLONG();
    	
        int offset = buffer.GetOffset();
        int buffLen = buf.length;
        if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() -  checking for private cat - offset = "+offset+" buffLen = "+buffLen);
        // The private flag is read only when bytes remain, so data without the trailing fields
        // loads with the flag false instead of reading past the end.
        if (buffLen > offset)
        {
        	int tempPrivateOption = buffer.ReadUSHORT();
        	if (tempPrivateOption == 0)
        		_privateOption = false;
        	else
        		_privateOption = true;
        }
        else
        	_privateOption = false;
        
        offset = buffer.GetOffset();
        buffLen = buf.length;
        if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.getExistingCat() -  checking for canDoSWHC - offset = "+offset+" buffLen = "+buffLen);
        // The canDoSWHC flag is optional in the same way and is read only after the private flag.
        if (buffLen > offset)
        {
        	int tempCanDoSWHC = buffer.ReadUSHORT();
        	if (tempCanDoSWHC == 0)
        		_canDoSWHC = false;
        	else
        		_canDoSWHC = true;
        }
        else
        	_canDoSWHC = false;
        
        return rc;
	}
	
	/**
	 * Base method to add, update, rename or delete this task
	 * @return success or failure
	 */
	private boolean serverTask()
	{
		if(TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,"Entering PkgCategoryTask.serverTask()");
		boolean rc = false;
		Command cmd = null;
		int i = 0;
		cmd = new Command(_serverTaskOption); // 48 = add, 49 = update, 50 = delete, 51 = rename
		try
		{
			// Buffer size is the encoded name length plus 4 bytes for the count and 2 bytes each
			// for the three flags; it must match the writes below exactly.
			int size = IntelByteBuffer.GetCompUnicodeLength(_catName);
			size += 4; // for number of packages
			size += 2; // for Reboot option
			size += 2; // for Private option
			size += 2; // for canDoSWHC option
			IntelByteBuffer buffer = new IntelByteBuffer(size);
			buffer.ResetStart(0);
			// This header carries the category name, not the category ID that getExistingCat reads
			// from stored task data.
			buffer.WriteCompUnicode(_catName);			
			buffer.WriteLONG(_numPkgs);
			
			// Reboot option
			if(_rebootOption == true)
				buffer.WriteSHORT(1);
			else
				buffer.WriteSHORT(0);
			
			// Private option
			if(_privateOption == true)
				buffer.WriteSHORT(1);
			else
				buffer.WriteSHORT(0);
			
			// canDoSWHC option
			if(_canDoSWHC == true)
				buffer.WriteSHORT(1);
			else
				buffer.WriteSHORT(0);
			if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.serverTask() - num packages = "+_numPkgs);
			// Input parameter order is fixed: this header, then one parameter per package, then
			// the task OID for non-create commands, then the new name for a rename.
			cmd.AddInputParm(buffer.GetBuffer());
			
			CatPkgInfo pkgInfo = null;
			// Reads only the first _numPkgs entries, and each must be a CatPkgInfo or the cast
			// fails.
			for(i=0; i<_numPkgs; i++) 
			{
				pkgInfo = (CatPkgInfo)_catPkgInfoList.get(i);
				cmd.AddInputParm(pkgInfo.getPkgInfoByte());
				if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.serverTask() - added Package "+pkgInfo.getName());
			}
			if(_serverTaskOption != PackageTaskConstants.CREATE_SW_PKG_CAT) // server command updates require the task OID
			{
				if(_pkgCatTaskOID <= 0)
				{
					TWGRas.error(262144L,"ERROR: Package Category Task OID not set");
					return rc;
				}
				IntelByteBuffer buf = new IntelByteBuffer(4);
				// The OID is narrowed to int to fit the 4-byte field, so only its low 32 bits are
				// sent.
				buf.WriteLONG((int)_pkgCatTaskOID);
				cmd.AddInputParm(buf.GetBuffer());
			}
			if(_serverTaskOption == PackageTaskConstants.RENAME_SW_PKG_CAT) // rename request; add new name as input parm
			{
				// This call is the only source of NotSerializableException in the try block.
				cmd.AddObjectAsInputParm(_renameCatName);
				if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.serverTask() -- rename cat to = "+_renameCatName);
			}
			
			cmd.SetDestinationAddress("TWGPackageTaskServer");
			// The timeout is 60000, which is 60 seconds if the unit is milliseconds.
			cmd.SetTimeOut(60000);
		}
		catch(NotSerializableException nse)
		{
			TWGRas.error(262144L,"PkgCategoryTask.serverTask() - Error, NotSerializableException: "+nse);
			nse.printStackTrace();
		}

		try
		{
			_sn.SendCommand(cmd);
			// Only a return code of exactly 1 counts as success; every other code and every caught
			// exception leaves rc false.
			if(cmd.ReturnCode() == 1L)
			{
				if(TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgCategoryTask.serverTask() - Command success");
				rc = true;
			}
		}
		catch(ServiceNodeException sne)
		{
			TWGRas.error(262144L,"PkgCategoryTask.serverTask() - Error ServiceNodeException: "+sne);
			sne.printStackTrace();
		}
		catch(InterruptedException ie)
		{
			TWGRas.error(262144L,"PkgCategoryTask.serverTask() - Error InterruptedException: "+ie);
			ie.printStackTrace();
		}
		return rc;
	}
	
	public void deleteTask()
	{
		// Needs the task OID set, since delete is not a create command.
		_serverTaskOption = PackageTaskConstants.DELETE_SW_PKG_CAT;
		if(serverTask())
		{
			// The local task and all cached fields are removed only after the server accepts the
			// delete; on failure the object keeps its state.
			TWGRemoteTaskManager.deleteTask(_sn, _catTaskID);
			_catID = null;
			_catTaskID = null;
			_catName = null;
			_catPkgInfoList = null;
			_numPkgs = 0;
			_pkgCatTaskOID = -1;
		}
	}
	
	/**
	 * catPkgInfoList must not be null because its size is read at once; the list is kept by
	 * reference, not copied, and becomes the full package list sent.
	 */
	public boolean updateTask(String catName, ArrayList catPkgInfoList)
	{
		_serverTaskOption = PackageTaskConstants.UPDATE_SW_PKG_CAT;
		_catName = catName;
		_catPkgInfoList = catPkgInfoList;
		_numPkgs = catPkgInfoList.size();
		return serverTask();
	}	
	
	/**
	 * On success _catName is not changed here, so getName still returns the old name until the
	 * object is rebuilt.
	 */
	public boolean renameCategory(String newName)
	{
		if(TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,"Entering PkgCategoryTask.renameCategory() - new name = "+newName);
		if(newName == null)
			return false;
		_renameCatName = newName;
		_serverTaskOption = PackageTaskConstants.RENAME_SW_PKG_CAT;
		return serverTask();
	}
					
	/**
	 * When no list exists the collection is copied into a new ArrayList; otherwise its entries are
	 * appended to the current list, which may be a list the caller passed in earlier.
	 */
	public boolean addPackages(Collection catPkgInfoList)
	{
		if(_catPkgInfoList == null)
			_catPkgInfoList = new ArrayList(catPkgInfoList);
		else
			_catPkgInfoList.addAll(catPkgInfoList);
		_serverTaskOption = PackageTaskConstants.UPDATE_SW_PKG_CAT;
		_numPkgs = _catPkgInfoList.size();
		return serverTask();
	}
	
	public int getNumPkgs()
	{
		return _numPkgs;
	}
	
	public String getName()
	{
		return _catName;
	}
	
	public String getID()
	{
		return _catID;
	}
	
	public String getTaskID()
	{
		return _catTaskID;
	}
	
	/**
	 * Returns the live list, so changes made to it by callers also change what the next serverTask
	 * call sends.
	 */
	public ArrayList getPkgInfoList()
	{
		return _catPkgInfoList;
	}
	
	public CatPkgInfo getPkgInfo(int i)
	{
		return (CatPkgInfo)_catPkgInfoList.get(i);
	}
	
	/**
	 * Linear search of the first _numPkgs entries; returns the index of the first package whose
	 * name equals tdf_pkgName, or -1 when none matches, including when the list is empty.
	 */
	public int pkgIncluded(String tdf_pkgName)
	{
		int index = -1;
		boolean found = false;
		CatPkgInfo p = null;
		int i = 0;
		while( !found && i<_numPkgs )
		{
			p = (CatPkgInfo)_catPkgInfoList.get(i);
			if( p.getName().equals(tdf_pkgName) )
			{
				found = true;
				index = i;
			}
			else
				i++;
		}
		return index;
	}
	
	/**
	 * Two passes: first default, non-executable TWGConTaskCategory objects with the same name,
	 * then every task with CAT_TASK_PREFIX except the one whose ID equals taskID. With taskID null
	 * every prefixed task is checked, since no ID equals null.
	 */
	public static boolean catNameExists(String catName, String taskID)
	{
		if(TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,"Entering PkgCategoryTask.catNameExists() catName = "+catName+" taskID = "+taskID);
		// The ID will be null for a new task
		TWGConTaskCategory catTask;
	    for (final Enumeration conTasks = TWGConObject.AllObjects(TWGConTaskCategory.class); conTasks.hasMoreElements();)
	    {
	    	catTask = (TWGConTaskCategory)conTasks.nextElement();
	    	if(catName.equals(catTask.getName()) && catTask.isDefault() && !catTask.isExecutable() )	
	    	{
		    	if(TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting PkgCategoryTask.catNameExists() - found match.");
		    	return true;
	    	}
	    }
		TWGConTask task = null;
		for (final Enumeration tasks = TWGConObject.AllObjects(TWGConTask.class); tasks.hasMoreElements();)
	    {
	    	task = (TWGConTask)tasks.nextElement();
	    	if( task.getID().startsWith(CAT_TASK_PREFIX) &&	// check if this is a category task
	    		! task.getID().equals(taskID) )				// the ID will be null for a new task
	    	{
		    	if(catName.equals(task.getName()))
		    	{
		    		if(TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting PkgCategoryTask.catNameExists() - found match.");
		    		return true;
		    	}
	    	}  		
	    }
		if(TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting PkgCategoryTask.catNameExists() - NO match found.");
    	return false;
	}
	
	/**
	 * Returns the ID of the first prefixed task with this name, or null; with duplicate names the
	 * result depends on enumeration order.
	 */
	public static String catNameToCatTaskID(String catName)
	{
		if(TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,"Entering PkgCategoryTask.catNameToCatTaskID() - catName = "+catName);
		TWGConTask task = null;
		for (final Enumeration tasks = TWGConObject.AllObjects(TWGConTask.class); tasks.hasMoreElements();)
	    {
	    	task = (TWGConTask)tasks.nextElement();
	    	if( task.getID().startsWith(CAT_TASK_PREFIX) &&	// check if this is a category task
	    		catName.equals(task.getName()) )
		    {
	    		if(TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting PkgCategoryTask.catNameToCatTaskID() return "+task.getID());
	    		return task.getID();
		    }  		
	    }
		if(TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting PkgCategoryTask.catNameToCatTaskID() - return null");
    	return null;
	}
	
	/**
	 * The result is a String array returned as Object[], with one entry per category task, so
	 * duplicate names appear more than once.
	 */
	public static Object[] getPkgCatNames()
	{
		ArrayList catNameList = new ArrayList();
		TWGConTask task = null;
		for (final Enumeration tasks = TWGConObject.AllObjects(TWGConTask.class); tasks.hasMoreElements();)
	    {
	    	task = (TWGConTask)tasks.nextElement();
	    	if( task.getID().startsWith(CAT_TASK_PREFIX))	// check if this is a category task
	    		catNameList.add(task.getName());
	    }
		return catNameList.toArray(new String[catNameList.size()]);
	}
	
	/** Creates the Task ID with a prefix followed an ID */
	public static String catIdToTaskId(String catId)
	{
	    if (catId == null) return null;
	    StringBuffer buf = new StringBuffer(32);
	    buf.append(PkgCategoryTask.CAT_TASK_PREFIX);
	    buf.append(catId);
	    return buf.toString();
	}
	
	/** Returns the ID of this software package category given the Task ID. */
	public static String taskIdToCatId(String taskId)
	{
		if (taskId == null) return null;
		int lastSep = taskId.lastIndexOf('|');
		if (lastSep == -1) throw new IllegalArgumentException("Invalid software package category taskId: "+taskId);
		return taskId.substring(lastSep + 1);
	}
	
	/**
	 * Zero and negative values are ignored, so the last positive OID stays in place.
	 */
	public void setPkgCatTaskOID(long toid)
	{
		if(toid > 0)
			_pkgCatTaskOID = toid;
	}
	
	public boolean isSaveReqd()
	{
		return _save;
	}
	
	public boolean isReboot()
	{
		return _rebootOption;
	}
	
	/**
	 * These setters only change the fields; the new values reach the server on the next call that
	 * runs serverTask.
	 */
	public void setReboot(boolean reboot)
	{
		_rebootOption = reboot;
	}
	
	public boolean isPrivate()
	{
		return _privateOption;
	}
	
	public void setPrivate(boolean isPrivate)
	{
		_privateOption = isPrivate;
	}
	
	public boolean canDoSWHC()
	{
		return _canDoSWHC;
	}
	
	public void setCanDoSWHC(boolean canDoSWHC)
	{
		_canDoSWHC = canDoSWHC;
	}
}
