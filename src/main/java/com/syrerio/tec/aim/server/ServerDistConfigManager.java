package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.ConfigDataRecord;
import com.syrerio.tec.aim.common.ConfigDataStore;
import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.DistRuleBaseConfigRecord;
import com.syrerio.tec.aim.common.RuleBaseBlob;
import com.syrerio.tec.aim.common.RuleBaseDistribution;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseInfoIndex;
import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.TWGDistConfigSetRecordsCmd;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.engine.UpdateContentInfoCmd;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * This class provides a CMS with the ability to create, delete or update rulebase
 * configuration information stored in our data files.
 */
public class ServerDistConfigManager implements RulesEngineConstants {
  
  /**
   * static reference to client TMF status DiD's store
   */
  private static ClientStatusStore statusStore = null;
  
  /**
   * reference to our data store path
   */
  private String gDataStorePath = "";
  
  /**
   * reference to TMF service node
   */
  private ServiceNode sn = null;
    
  /**
   * reference to persistent configuration store used by this manager
   */
  private ConfigDataStore configStore = null;
  
  /**
   * reference to persistent configuration store used by this manager for subtasks
   */
  private ConfigDataStore subtaskStore = null;
  
  /**
   * reference to persistent rule base store
   */
  private RuleBaseStore rbStore = null;

  /**
   * call to configStore.isInitialStart() and save it for future calls
   */
  private boolean initialStart = false;
  
  /**
   * this server's local identifier
   */
  private long localUID = 0;
  
  /**
   * this server's location/siteName identifier
   */
  private String localName = "";
  
  /**
   * Constructor
   *
   */
  public ServerDistConfigManager(ServiceNode helperSvcNode, String dataPath) {
    String method = "ServerDistConfigManager.ctor";
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    sn = helperSvcNode;
    gDataStorePath = dataPath;
    
    try {
      // The local unique id is read as a little-endian 64-bit value from offset 0; on failure it
      // stays 0 and the name stays empty, which then becomes the owner of imported rulebases.
      localUID = IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0);
      localName = ServiceNode.LocalSystemName();
    } catch (Exception ex) {
      TWGRas.error(268435456L,method +": caught Exception!", ex);
    }
    
    //  create the persistent configuration store and check to see if this is an initial server start
    configStore = new ConfigDataStore(gDataStorePath,"TECServerRulesConfig.dat",-335418367);
    // Read once here, since the answer concerns only the start of this store and must not change
    // on later calls.
    initialStart = configStore.isInitialStart();
    subtaskStore = new ConfigDataStore(gDataStorePath,"TECServerSubtaskConfig.dat",-335418364);
    
    // connect to the rulebase store
    rbStore = new RuleBaseStore(gDataStorePath);
    
    // connect to the client status DiD's
    statusStore = new ClientStatusStore(gDataStorePath,"TECServerRulesStatus.dat",-335418360 );

    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
  }
  
  /**
   * Return to caller whether this server is starting fresh or has restarted.
   * @return true if this is a fresh start
   */
  public boolean isInitialStart(){
    return initialStart;
  }
  
  /**
   * Cleanup and shutdown any remaining services, the Service Node will
   * be closed externally to this class.
   */
  public synchronized void terminate() {
    
    gDataStorePath = null;
    sn = null;
    configStore = null;
    subtaskStore = null;
    rbStore = null;
    // Fails on a second call because the status store is already null.
    statusStore.terminate();
    statusStore = null;
  }
  
  /**
   * Based upon what is received in TMF subtaskName, verify an entry in server configuration store
   * and create a TMF remote task under TEC top level DiD.  If task creation was successful
   * then store the configuration information.
   * @param cfgData a valid object containing new subtask information
   * @return an int rc
   */
  public synchronized int createConfigSubtask(RulesEngineConfigData cfgData) {
    String method = "ServerDistConfigManager.createConfigSubtask";
    
    LongValueSet keys = null;
    int rc = 3;
    String taskName = null;
		
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);

		if(cfgData == null) {
			TWGRas.error(268435456L,method+": was passed a null param");
			if(TWGRas.isDebugEnabled(268435456L))
				TWGRas.exit(268435456L, method);
			
			return rc;
		}
		
		taskName = cfgData.getSubtaskName();
		if(taskName == null || taskName.length() == 0){
			TWGRas.error(268435456L,method+": subtaskName was invalid");
			if(TWGRas.isDebugEnabled(268435456L))
				TWGRas.exit(268435456L, method);
				
			return rc;
		}
		
		// see if we already have a task with this name
		keys = subtaskStore.hasTaskName(taskName);
		// Subtask names are used as keys; a second subtask with the same name is refused with rc 2
		// and no remote task is created.
		if(keys.Length() == 0) {			
			long toid = createSubtask(taskName);
			// createSubtask returns -1 on any failure; 0 is also treated as a failed task object
			// id.
			if(toid != 0 && toid != -1){
				// The new task object id serves as both OID and UID of the subtask record, and is
				// the key it is stored under.
				cfgData.setOID(toid);
				cfgData.setUID(toid);
				cfgData.setTimestamp(System.currentTimeMillis());
				rc = subtaskStore.setConfigData(toid,cfgData);
			} else {
				rc = 1;
				TWGRas.error(268435456L,method+": creation of sevrer subtask failed");
			}				
		} else {
			// taskName found, take no action
			rc = 2;
			TWGRas.error(268435456L,method+": record already exists with subtaskName="+taskName);
		}
		if(TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, method+": returning rc="+rc);
   		return rc;
  }

  /**
   * Based upon what is received, update the target server subtask information and 
   * any associated configurations stored in the server configuration store.
   * 
   * @param cfgData a valid object containing new subtask information
   * @return an int rc
   */
  public synchronized int updateConfigSubtask(RulesEngineConfigData cfgData) {
    String method = "ServerDistConfigManager.updateConfigSubtask";
    
    LongValueSet toids = null;
    LongValueSet oids = null;
    int rc = 3;
    String taskName = null;
		
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);

		if(cfgData == null) {
			TWGRas.error(268435456L,method+": was passed a null param");
			if(TWGRas.isDebugEnabled(268435456L))
				TWGRas.exit(268435456L, method);
			
			return rc;
		}
		
		taskName = cfgData.getSubtaskName();
		if(taskName == null || taskName.length() == 0){
			TWGRas.error(268435456L,method+": subtaskName was invalid");
			if(TWGRas.isDebugEnabled(268435456L))
				TWGRas.exit(268435456L, method);
			
			return rc;
		}
		
		// see if we have find the task with this name
		toids = subtaskStore.hasTaskName(taskName);
		// Exactly one match is required; zero or several records with this name both return rc 2.
		if(toids.Length() == 1){
			// see if teh object has a valid task id, if not take no action
			long uid = cfgData.getUID();
			// The UID must already hold the task object id created by createConfigSubtask; 0 and
			// -1 mean the record was never bound to a task.
			if(uid != -1 && uid != 0) {
				cfgData.setTimestamp(System.currentTimeMillis());
				// update the existing record
				rc = subtaskStore.setConfigData(uid,cfgData);
				if(rc == 0) {
					// find and update any assignments associated with this subtask
					oids = configStore.hasTaskName(taskName);
					if(oids != null && oids.Length() > 0){
						long oid;
						RulesEngineConfigData oldCfg = null;
            
						// Every assignment in the config store that carries this task name is
						// rewritten with the new subtask data.
						for(int i=0;i<oids.Length();i++){
							if(TWGRas.isDebugEnabledH(268435456L))
								TWGRas.debugH(268435456L,method
									+": found oids to update="+oids.toString());
            
							oid = oids.GetValue(i);
							if(oid != -1){
								// get the current record
								oldCfg = configStore.getConfigData(oid,taskName);
								if(oldCfg != null){
									// preserve the existing config data id flags
									cfgData.setConfigIdFlags(oldCfg.getConfigIdFlags());
								}
                
								cfgData.setOID(oid);
								// Return codes are OR-ed together, so the result is 0 only if
								// every assignment update succeeded; any nonzero code from any
								// assignment leaves the result nonzero.
								rc |= setConfigData(cfgData);
							}
						}
					}
				} // update success
			} else {
				// bad uid found for the existing task
				rc = 1;
        
				TWGRas.error(268435456L,method+": found invalid task object id");
			}    	
		} else {
			// record not found, take no action
			rc = 2;
			TWGRas.error(268435456L,method+": record does not exist, taskName="+taskName);
		} // update to server subtask occurred
    
		if(TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, method+": returning rc="+rc);
   		return rc;
   }

  /**
   * Based upon what is received, find and store the rule information for the target
   * configuration.
   * @param cfgId a valid object containing new object configuration information
   * @return int with TMF return code
   */
  public synchronized int setConfigSubtask(ConfigDataId cfgId) {
    String method = "ServerDistConfigManager.setConfigSubtask";
    
    int rc = 3;
    RulesEngineConfigData cfgData = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);

    // Single-pass loop used so each failed check can break to the common exit trace.
    while(true) {
      if(cfgId == null){
        TWGRas.error(268435456L,method+": failed because cfgId was null");
        rc = 3;
        break;
      }
      
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, method+": passed cfgId="+cfgId.toString());
      
      // Return codes: 3 for a null id, 4 for an invalid object id, 2 for a bad task id or missing
      // subtask record.
      if(cfgId.getOID() == -1){
        TWGRas.error(268435456L,method+": failed because moid was invalid");
        rc = 4;
        break;
      }
      if(cfgId.getUID() == -1 || cfgId.getUID() == 0){
        TWGRas.error(268435456L,method+": failed because toid was invalid");
        rc = 2;
        break;
      }
      
      
      // retrieve the config record
      cfgData = getConfigSubtask(cfgId);
      if(cfgData == null){
        TWGRas.error(268435456L,method+": failed to retreive the subtask configuration data");
        rc = 2;
        break;
      }
      
      // build a config data object using the received info
      cfgData.setConfigDataId(cfgId);
      rc = setConfigData(cfgData);
      
      // if it was a group target then save the groups status
			if(cfgId.getIsGroup()){
			  setGroupStatus(cfgId);
			}
      
      break;
    } // while(true)
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    return rc;
  }
    
  /**
   * Based upon what is received in ConfigId, find the subtask information in config store.
   * @param cfgId a valid object containing configuration data
   */
  public synchronized RulesEngineConfigData getConfigSubtask(ConfigDataId cfgId){
    String method = "ServerDistConfigManager.getConfigSubtask";
    ConfigDataRecord cfgRec = null;
    RulesEngineConfigData cfgData = null;
    
    long[] recs = null;
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
		if(cfgId != null){
	    // The subtask store is keyed by task object id, so only the UID of cfgId is used.
	    cfgRec = subtaskStore.getConfigRecord(cfgId.getUID());
	    if(cfgRec != null){
				// get the rulebase record
				recs = cfgRec.getRecordIds();
				// A subtask record holds one rulebase configuration; only the first record id is
				// read.
				if(recs != null && recs.length > 0){
					// only fetch the first rulebase in the record
					cfgData = cfgRec.getConfigData(recs[0]);
				}
	    }
		} else {
			TWGRas.error(268435456L, method+": passed a null cfgId");
		}

    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    return cfgData;
  }
  
  /**
	 * Based upon what is received in name, find the subtask configuration and return it.
	 * @param name name of configuration to find
	 */
	public synchronized RulesEngineConfigData getConfigSubtask(String name){
	  String method = "ServerDistConfigManager.getConfigSubtask(string)";
	  RulesEngineConfigData cfgData = null;
	  if(TWGRas.isDebugEnabled(268435456L))
	    TWGRas.entry(268435456L, method);
	  
	  if(name != null) {
	    cfgData = subtaskStore.getConfigData(name);
	  } else {
	    TWGRas.error(268435456L, method+": passed a null name");
	  }
	  if(TWGRas.isDebugEnabled(268435456L))
	    TWGRas.exit(268435456L, method);
	  return cfgData;
	}

  /**
   * Based upon what is received in cfgId, remove all assignments of the subtask
   * from the config store and then delete the server subtask.
   * @param cfgId a valid obj containing new object configuration information
   * @return int with TMF return code
   */
  public synchronized int deleteConfigSubtask(ConfigDataId cfgId){
    String method = "ServerDistConfigManager.deleteConfigSubtask";
    int rc = 3;
    String taskName = null;
    RulesEngineConfigData cfgData = null;
		LongValueSet oids = null;
		long oid = -1;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L,method+": entered with cfgId="+cfgId);
    
		if(cfgId != null) {
			// Only -1 is rejected here; a UID of 0 passes this check but is rejected later by
			// deleteSubtask with rc 3.
			if(cfgId.getUID() == -1){
				TWGRas.error(268435456L,method+": was passed an invalid toid");
				rc = 3;
			} else {
				cfgData = getConfigSubtask(cfgId);
			     if(cfgData != null){
					taskName = cfgData.getSubtaskName();
					if(taskName == null || taskName.length() == 0){
						TWGRas.error(268435456L,method+": subtaskName was invalid");
						if(TWGRas.isDebugEnabled(268435456L))
							TWGRas.exit(268435456L, method);
						
						// Returns with rc 3 and leaves the server subtask in place when the stored
						// name is empty.
						return rc;
					}
					
					if(TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,method+": found taskName="+taskName);
					
					// see if we have find the task with this name in the configuration store
					oids = configStore.hasTaskName(taskName);
					if(oids != null && oids.Length() > 0){
						// found one or more moids to delete
						ConfigDataId cid = null;
						RuleBaseInfo rbInfo = null;
						
						for(int i=0;i<oids.Length();i++){
							if(TWGRas.isDebugEnabledH(268435456L))
								TWGRas.debugH(268435456L,method+": found oids to delete="+oids.toString());
							
							oid = oids.GetValue(i);
							if(oid != -1){
								// The rulebase info comes from the subtask data and is the same
								// for every loop pass; when it is null no assignment is removed.
								rbInfo = cfgData.getRuleBaseInfo();
								if(rbInfo != null){
									// remove this rulebase
									cid = new ConfigDataId();
									cid.setOID(oid);
									cid.setUID(cfgId.getUID());
									// Each assignment's rc is overwritten by the next and finally
									// by deleteSubtask, so only the subtask deletion result is
									// returned.
									rc = deleteConfigData(cid);
								}
							}
						}
					}
					
			     } else {
						TWGRas.error(268435456L,method+": could not find config data, deleting server task anyway");
			     } // found configuration entry
			     
			     // now delete the server subtask
			     rc = deleteSubtask(cfgId);
			} // found valid toid
		} else {
			// cfgId was null
			TWGRas.error(268435456L,method+": was passed a null cfgId");
			rc = 3;
		}
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning rc="+rc);    	
   	return rc;
   }
  
  private long createSubtask(String taskName){
  	String method = "ServerDistConfigManager.createSubtask";
  	Properties props = null;
  	long toid = -1;
  	
  	if(TWGRas.isDebugEnabled(268435456L))
  		TWGRas.entry(268435456L,method);
  	
    try {
    	InputStream stream = 
    		TWGEnvironment.getResourceAsStream("com/syrerio/tec/aim/server/ConfigSubtask.properties");
    	props = new Properties();
    	props.load(stream);
    	stream = null;
		} catch (Exception e) {
			props = null;
			TWGRas.error(268435456L, method+": caught Exception!", e);
		}
		
		if(props != null){
    	// The one-element array is reused as the MessageFormat argument list, first for the title
    	// and then for the task id.
    	Object[] args = { new String("") };
    	
    	args[0] = taskName;
    	props.put("Title", MessageFormat.format(props.getProperty("Title"), args));
    	
    	// The current time in milliseconds makes each task id distinct; two creations in the same
    	// millisecond would build the same id.
    	String taskID = "Tivoli|TEC|Configuration|" + String.valueOf(System.currentTimeMillis());
    	args[0] = taskID;
    	props.put("TaskID", MessageFormat.format(props.getProperty("TaskID"), args));
    	
    	props.put("ParentTaskID", "Tivoli|TEC|Configuration");
    	
    	try {
    		// If createDefaultTask throws, toid is reset to -1 so the caller treats creation as
    		// failed.
    		toid = TWGRemoteTaskManager.createDefaultTask(sn, props, "com.syrerio.tec.aim.server.TECRulesExtension");
    		
    		if(TWGRas.isDebugEnabled(268435456L))
    			TWGRas.debug(268435456L, method+": created taskID="+taskID+", toid="+toid);
				
				ConfigDataId cfgId = new ConfigDataId();
				cfgId.setUID(toid);
				// The new task's data holds a ConfigDataId carrying the task object id, written
				// back to the task itself.
				IntelByteBuffer iBuf = cfgId.getIntelByteBuffer();
				TWGRemoteTaskManager.setTaskData(sn, toid,iBuf.GetBuffer());
    		
    	} catch (TWGTaskCreationException tce){
    		TWGRas.error(268435456L,method+": caught TWGTaskCreationException!",tce);
    		toid = -1;
    	} catch (Exception e) {
    		TWGRas.error(268435456L,method+": caught Exception!",e);
    		toid = -1;
    	}
		}
		
		if(TWGRas.isDebugEnabled(268435456L))
  		TWGRas.exit(268435456L, method+": returning toid="+toid);
  		
  	return toid;
  }
  
	private int deleteSubtask(ConfigDataId cfgId){
		String method = "ServerDistConfigManager.deleteSubtask";
  	long toid = -1;
  	int rc = 3;
  	
  	if(TWGRas.isDebugEnabled(268435456L))
  		TWGRas.entry(268435456L, method);
  	
		if(cfgId != null){
			toid = cfgId.getUID();
			if(toid != -1 && toid != 0){
				// remove the subtask configuration store record
				rc = subtaskStore.deleteConfigRecord(toid);
				if(rc == 0){
					if(TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L, method+": removed record with toid="+toid);
					try {
						rc = TWGRemoteTaskManager.deleteTask(sn, TWGTask.getTask(toid).getID());
						// deleteTask signals success with a positive value, mapped to 0 to match
						// the codes of this class.
						if(rc > 0){
							rc = 0;
						}
							if(TWGRas.isDebugEnabled(268435456L))
							TWGRas.debug(268435456L, method+": deleteTask() returned rc="+rc);
					} catch (Exception e){
						TWGRas.error(268435456L,method+": caught Exception!",e);
					}
				}
			} else {
				TWGRas.error(268435456L,method+": failed because toid was invalid");
				rc = 3;
			}
		} else {
			TWGRas.error(268435456L,method+": failed because cfgId was null");
			rc = 3;
		}
		
		if(TWGRas.isDebugEnabled(268435456L))
  		TWGRas.exit(268435456L, method+": returning rc="+rc);
  		
  	return rc;
  }

  /**
   * Based upon what is received in ConfigId, find all rules data assigned to the 
   * target configuration.
   * @param cfgId a valid objet containing configuration data
   */
  public synchronized RulesEngineConfigData getConfigData(ConfigDataId cfgId){
    String method = "ServerDistConfigManager.getConfigData";
    RulesEngineConfigData cfgData = null;
    long uid = -1;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method+": entered with cfgId="+cfgId);
    
    if(cfgId != null)
      cfgData = configStore.getConfigData(cfgId);
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning cfgData="+cfgData);    	
    return cfgData;
  }
  
  /**
   * Based on the cfgId received, remove the rule information stored for
   * a configuration.  The server's DistConfig record is updated as well.
   * @param cfgId a valid obj containing unique configuration info
   * @return int with TMF return code
   */
  public synchronized int deleteConfigData(ConfigDataId cfgId){
    String method = "ServerDistConfigManager.deleteConfigData";
    int rc = 3;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
		if(cfgId != null){
			rc = removeConfigData(cfgId);
		} else {
			TWGRas.error(268435456L,method+": failed because cfgId was null");
			rc = 3;
		}
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning rc="+rc);    	
   	return rc;
   }
  
  private int removeConfigData(ConfigDataId cfgId){
		String method = "ServerDistConfigManager.removeConfigData";
   	int rc = 3;
  	
  	if(TWGRas.isDebugEnabled(268435456L))
  		TWGRas.entry(268435456L, method+": passed cfgId="+cfgId);

		// Callers build cfgId without checking its OID, so -1 is rejected here with rc 4.
		if(cfgId.getOID() == -1){
			TWGRas.error(268435456L,method+": failed because oid was invalid");
			rc = 4;
		} else {
			rc = configStore.deleteConfigData(cfgId);
			
			// The DistConfig record is rebuilt only after a successful delete; it is then removed
			// if no assignments remain for the object.
			if(rc == 0) {
				updateServerDistConfigRecord(cfgId.getOID());
			}
			
			// if it was a group target then delete the group's status
			if(cfgId.getIsGroup()){
				deleteGroupStatus(cfgId.getOID());
			}
		}
		
		if(TWGRas.isDebugEnabled(268435456L))
  		TWGRas.exit(268435456L, method+": returning rc="+rc);
  		
  	return rc;
   }

  /**
   * Store the configuration if its rulebase is valid and update the server's
   * DistConfig record for the target object.
   * @param cfgData a valid obj containing the configuration info
   * @return int with TMF return code
   */
  public synchronized int setConfigData(RulesEngineConfigData cfgData){
    String method = "ServerDistConfigManager.setConfigData";
    int rc = 3;
    long oid = -1;
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    RuleBaseBlob rbBlob = null;
    RuleBaseInfo rbInfo = null;
    boolean validRBInfo = false;
    
    if(cfgData != null)
    	rbInfo = cfgData.getRuleBaseInfo();
    
    if(rbInfo != null){
    	// A source type 0 rulebase must already be present in the rulebase store; other source
    	// types are accepted without a check.
    	if(rbInfo.getSourceType() == 0) {
    		validRBInfo = rbStore.containsRuleBaseInfo(rbInfo);
    	} else {
    		validRBInfo = true;
    	}
    }
    
    if(cfgData != null && validRBInfo) {
      // Assignments are keyed by the target object id held in the config data.
      rc = configStore.setConfigData(cfgData.getOID(), cfgData);
      
      // if it was successfull then update the TWG monitoring record
      if(rc == 0) {
        updateServerDistConfigRecord(cfgData.getOID());
      }
    } else {
      TWGRas.error(268435456L,method+": invalid data or rbInfo");
      rc = 3;
    }
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning rc="+rc);
    return rc;
  }
  
  /**
   * Return the contents of the RuleBaseIndexStore.
   * @return the records' RuleBaseInfoIndexs records.
   */
  public synchronized RuleBaseInfoIndex getRuleBaseInfoIndex()
  {
    return rbStore.getRuleBaseInfoIndex();
  }
  
  /**
   * Ask the rulebase store what kind of match it holds for this rbInfo.
   * 
   * @param rbInfo the new rulebase
   * @return the rulebase store's validation result
   */
  public synchronized int validateRuleBaseInfo(RuleBaseInfo rbInfo)
  {
    return rbStore.validateRuleBase(rbInfo);
  }

  /**
   * Look in rules store for a matching rbName.
   * 
   * @param rbName
   * @return true if found, false otherwise
   */
  public synchronized boolean containsRuleBaseName(String rbName)
  {
    return rbStore.containsRuleBaseName(rbName);
  }
  
  /**
   * Add the information contained in this RuleBaseInfo object to this CMS's
   * RuleBaseStore.
   * @param rbInfo the new rulebase's information
   */
  public synchronized RuleBaseInfo addRuleBaseInfo(RuleBaseInfo rbInfo)
  {
    String method = "ServerDistConfigManager.addRuleBaseInfo";
    RuleBaseInfo newRBInfo = null;
    String rbName = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    while(true)
    {
      if(rbInfo == null)
      {
        if(TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, method+": passed an invalid param");
        }
        break;
      }
      
      rbName = rbInfo.getRuleBaseName();
      if(rbName != null)
      {
        // Names are trimmed before the duplicate check, so a name with surrounding blanks matches
        // a stored one.
        rbName = rbName.trim();
      } else {
        rbName = "";
      }
      if(rbName.length() <= 0)
      {
        TWGRas.error(268435456L,method+": rulebase does not have a name");
        break;
      }
      
      // Each rulebase name may be imported only once; a duplicate returns null.
      if(rbStore.containsRuleBaseName(rbName))
      {
        TWGRas.error(268435456L,method+": rulebase="+rbName+" has already been imported");
        newRBInfo = null;
        break;
      }

      newRBInfo = importRuleBase(rbInfo);
      break;
    }
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    
    return newRBInfo;
  }
  
  private RuleBaseInfo importRuleBase(RuleBaseInfo rbInfo)
  {
    String method = "ServerDistConfigManager.importRuleBase";
    RuleBaseInfo newRBInfo = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    while(true)
    {
      if(rbInfo == null)
      {
        if(TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, method+": passed an invalid param");
        }
        break;
      }
      
      try
      {
        // A clone is stored so the caller's object keeps its original owner fields.
        newRBInfo = (RuleBaseInfo)rbInfo.clone();
        if(newRBInfo == null)
        {
          TWGRas.error(268435456L,"ServerDistConfigManager.importRuleBaseInfo: RuleBaseInfo.clone() failed");
          break;
        }
        if(TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, method+": getting local server's id info");
        }

        // replace the original owner fields with this server's info
        newRBInfo.setOwnerName(localName);
        newRBInfo.setOwnerId(localUID);
        // save this rulebase in the rulebase index
        newRBInfo = rbStore.addRuleBaseInfo(newRBInfo);
      } catch (Exception ex)
      {
        TWGRas.error(268435456L,method+": caught exception!",ex);
        newRBInfo = null;
        break;
      }
      break;
    }
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    
    return newRBInfo;
  }

  /**
   * Create a new RuleBaseInfo object after setting the owner info and a new
   * timestamp.
   * @return new rulebaseInfo or null 
   */
  protected RuleBaseInfo createRuleBaseInfo()
  {
    String method = "ServerDistConfigManager.createRuleBaseInfo";
    RuleBaseInfo rbInfo = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    rbInfo = new RuleBaseInfo();
    try {
      if(TWGRas.isDebugEnabled(268435456L))
      {
        TWGRas.debug(268435456L, method+": getting local server's id info");
      }
      // set the owner fields to this server's info
      rbInfo.setOwnerName(localName);
      rbInfo.setOwnerId(localUID);
      rbInfo.setTimestamp(System.currentTimeMillis());
      
    } catch (Exception ex){
      TWGRas.error(268435456L,method+": caught exception!",ex);
      rbInfo = null;
    }
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    
    return rbInfo;
  }
    
  /**
   * This function will look up the stored copy of the received rulebase,
   * import it again, move all subtasks and assignments to the new copy and
   * delete the old copy.
   * @param rbInfo
   * @return new RuleBaseInfo object or null
   */
  public synchronized RuleBaseInfo refreshRuleBaseInfo(RuleBaseInfo rbInfo){
    RuleBaseInfo newRBInfo = null;
    RuleBaseInfo oldRBInfo = null;
    String method = "ServerDistConfigManager.refreshRuleBaseInfo";
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    while(true)
    {
      if(rbInfo == null)
      {
        if(TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, method+": passed an invalid param");
        }
        break;
      }
      
      // get the original rulebase
      oldRBInfo = rbStore.getRuleBaseInfo(rbInfo.getRuleBaseName());
      if(oldRBInfo == null)
      {
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, method+": getRuleBaseInfo() failed");
        break;
      }
      // import the original rulebase again
      newRBInfo = importRuleBase(oldRBInfo);
      if(newRBInfo == null)
      {
        if(TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, method+": importRuleBaseInfo() failed");
        }
        break;
      }
      
      // replace the old rulebase with the new one
      int rc = replaceRuleBaseInfo(oldRBInfo, newRBInfo);
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, method+": replaceRuleBaseInfo() returned rc="+rc);
      
      // delete the old rulebase
      rc = deleteRuleBaseInfo(oldRBInfo);
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, method+": deleteRuleBaseInfo() returned rc="+rc);

      break;
    }
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    
    return newRBInfo;
  }
  
  /**
   * This function will perform a ruleBase purge action.  All subtasks using
   * this rulebase are deleted and for all moids that have rules assigned with
   * this rulebase an unassign action will be done.  Once that is complete the
   * RuleBaseInfo will be removed from the rulebase store.
   * @param rbInfo
   * @return int with TMF return code
   */
  public synchronized int deleteRuleBaseInfo(RuleBaseInfo rbInfo){
    String method = "ServerDistConfigManager.deleteRuleBaseInfo";
    int rc = 3;
    long uid = -1;
    long oid = -1;
    LongValueSet matches = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    if(rbInfo != null)
    {
      RuleBaseInfo oldRBInfo = null;
      String path = rbInfo.getImportPath();
      // Without an import path the caller's object is treated as a name only and the full stored
      // info is looked up.
      if(path == null || path.length() == 0)
      {
        // lookup the full info from our local copy of the rbInfo Store
        oldRBInfo = rbStore.getRuleBaseInfo(rbInfo.getRuleBaseName());
      } else {
        oldRBInfo = rbInfo;
      }
      
      if(oldRBInfo != null)
      {
        // check the subtask store for any subtasks that use this rulebase
        matches = subtaskStore.hasRuleBaseInfo(oldRBInfo);
        // Subtasks are deleted first, which also removes their assignments from the config store.
        if(matches != null && matches.Length() > 0)
        {
          // remove the subtask
          for(int i=0;i<matches.Length();i++){
            uid = matches.GetValue(i);
            if(uid != -1) {
              ConfigDataId cfgId = new ConfigDataId();
              cfgId.setUID(uid);
              deleteConfigSubtask(cfgId);
            }
          }
          matches.reset();
          matches = null;
        }
        
        // check the config store for any objects that use this rulebase
        //  get this rulebase's contentId (uid)
        uid = oldRBInfo.createUniqueId();
        // try to find it in the configuration store
        matches = configStore.hasRuleBaseInfo(oldRBInfo);
        if(matches != null && matches.Length() > 0)
        {
          for(int i=0;i<matches.Length();i++){
            oid = matches.GetValue(i);
            if(oid != -1) {
              ConfigDataId cfgId = new ConfigDataId();
              cfgId.setOID(oid);
              cfgId.setUID(uid);
              removeConfigData(cfgId);
            }
          }
          matches.reset();
          matches = null;
        }
        
        // The rulebase is removed from the store last, after no subtask or assignment refers to
        // it.
        rc = rbStore.removeRuleBaseInfo(oldRBInfo);
      } else {
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, method+": getRuleBaseInfo() failed");
      }
    }
    if(TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, method);
    }
    return rc;
  }
  
  private int replaceRuleBaseInfo(RuleBaseInfo oldRBInfo, RuleBaseInfo newRBInfo){
    String method = "ServerDistConfigManager.replaceRuleBaseInfo";
    int rc = 3;
    long uid = -1;
    long oid = -1;
    LongValueSet matches = null;
    RulesEngineConfigData cfgData = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    while(true)
    {
      if(oldRBInfo == null || newRBInfo == null)
      {
        TWGRas.error(268435456L,method+": passed invalid params");
        break;
      }
      
      // find the subtasks that use this rulebase
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, method+": looking for matching subtasks");
      
      matches = subtaskStore.hasRuleBaseInfo(oldRBInfo);
      if(matches != null && matches.Length() > 0)
      {
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, method+": found subtask matches="+matches.toString());
  
        for(int i=0;i<matches.Length();i++){
          uid = matches.GetValue(i);
          if(uid != -1) {
            // build cfgId object
            ConfigDataId cfgId = new ConfigDataId();
            cfgId.setUID(uid);
            // get subtask configuration
            cfgData = getConfigSubtask(cfgId);
            if(cfgData != null){
              // set the new RuleBaseInfo object in this config object
              cfgData.setRuleBaseInfo(newRBInfo);
              // replace the subtask configuration
              rc = updateConfigSubtask(cfgData);
              if(TWGRas.isDebugEnabled(268435456L))
                TWGRas.debug(268435456L, method+": setConfigSubtask("+oid+") returned rc="+rc);
            }
          } // uid valid
          cfgData = null;
        } // for each subtask
        matches.reset();
        matches = null;
      } else
      {
        // no subtasks found with that rulebase name
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, method+": no matching subtasks found");
      }
      
      // find the moids/systems that use this rulebase
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, method+": looking for matching moids/systems");
      
      matches = configStore.hasRuleBaseInfo(oldRBInfo);
      if(matches != null && matches.Length() > 0)
      {
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, method+": found moid/system matches="+matches.toString());
  
        // update each system with the new rulebase configuration information
        uid = oldRBInfo.createUniqueId();
        for(int i=0;i<matches.Length();i++){
          oid = matches.GetValue(i);
          if(oid != -1) {
            // build cfgId object
            ConfigDataId cfgId = new ConfigDataId();
            cfgId.setOID(oid);
            cfgId.setUID(uid);
            // get moid configuration
            cfgData = getConfigData(cfgId);
            if(cfgData != null){
              // set the new RuleBaseInfo object in this config object
              cfgData.setRuleBaseInfo(newRBInfo);
              // replace the configuration
              rc = setConfigData(cfgData);
              if(TWGRas.isDebugEnabled(268435456L))
                TWGRas.debug(268435456L, method+": setConfigData() returned rc="+rc);
            }
          } // oid valid
          cfgData = null;
        } // for each system
        matches.reset();
        matches = null;
      } else
      {
        // no mons found with that rulebase name
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, method+": no matching moids/systems found");
      }
      // Always reports success once parameters are valid; individual update failures are only
      // traced.
      rc = 0;
      break;
    } // while(true)
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    return rc;
  }
  
  private void updateServerDistConfigRecord(long oid)
  {
    String method = "ServerDistConfigManager.updateServerDistConfigRecord";
    ConfigDataRecord cdRec = null;
    DistRuleBaseConfigRecord distRec = null;
    RulesEngineConfigData cfgData = null;
    RuleBaseDistribution rbDist = null;
    RuleBaseInfo rbInfo = null;
    RuleBaseBlob rbBlob = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method+": oid="+oid);
    
    // get the configRecord
    cdRec = configStore.getConfigRecord(oid);
    // No config record, or no ids in it, means the object has no assignments left, so its
    // DistConfig record is removed.
    if(cdRec != null)
    {
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, method+": using cfgRec="+cdRec.toString());
      
      long[] cids = cdRec.getRecordIds();
      // The length test is always true for a non-null array, so an empty id array still builds a
      // DistRuleBaseConfigRecord; with no entries it gets no records and the DistConfig record is
      // then deleted.
      if(cids != null && cids.length >= 0)
      {
        distRec = new DistRuleBaseConfigRecord();
        // Rebuilds the whole DistConfig record from every assignment of this oid, so the record
        // sent always reflects all current assignments, not only the one just changed.
        for(int i=0;i<cids.length;i++)
        {
          cfgData = cdRec.getConfigData(cids[i]);
          if(cfgData != null)
          {
            rbInfo = cfgData.getRuleBaseInfo();
            if(rbInfo != null)
            {
              // Source type 0 means the rulebase content lives in the local rulebase store and
              // must be found there; any other source type gets an empty blob so the assignment is
              // still published.
              if(rbInfo.getSourceType() == 0) {
                rbBlob = rbStore.getRuleBaseBlob(rbInfo);
              } else {
                rbBlob = new RuleBaseBlob();
              }
              
              if(rbBlob != null)
              {
                rbDist = new RuleBaseDistribution();
                rbDist.setRulesEngineConfigData(cfgData);
                rbDist.setRuleBaseBlob(rbBlob);
                
                // update the TWG moinitoring record
                distRec.updateRecord(rbDist);
              } else {
                TWGRas.error(268435456L,method+": could not find rulebase for rbInfo="+rbInfo.toString());
              }
            } else {
              TWGRas.error(268435456L,method+": rbInfo was NULL");
            }
          } else {
            if(TWGRas.isDebugEnabled(268435456L))
              TWGRas.debug(268435456L, method+": no cfgData found");
          }
        } // for each assignment
        
        // if there was no records then clear the TWGRecord
        if(distRec.getNumRecords() > 0)
        {
          try
          {
  	    TWGDistConfigSetRecordsCmd setRecordCmd = new TWGDistConfigSetRecordsCmd();
	    setRecordCmd.setCommandCompleteListener(new SetRecordCmdCompleteListener());
	    IntelByteBuffer iBuf = distRec.getIntelByteBuffer();
	    setRecordCmd.addRecordUpdateRequest("TECRuleBaseServerSide", oid, iBuf.GetBuffer());
	    // The command is sent asynchronously, so a failure to set the record only shows up in the
	    // listener's trace, never in the return code of the calling method.
	    sendAsynchCommand(setRecordCmd);
            iBuf = null;
		  } catch (Exception e)
		  {
            TWGRas.error(268435456L,method+": caught exception!",e);
		  }
        }
        else
        {
          if(TWGRas.isDebugEnabled(268435456L))
            TWGRas.debug(268435456L, method+": no configurations found, remove DistConfig record");
          
          deleteServerDistConfigRecord(oid);
        }
      } else
      {
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, method+": this object does not have any assignments, removeing DistConfig record");
        
        deleteServerDistConfigRecord(oid);
      }
    }
    else
    {
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, method+": no ConfigRecord found, removing DistConfig record");
      
      deleteServerDistConfigRecord(oid);
    }
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
      
  }
  
  private void deleteServerDistConfigRecord(long oid)
  {
    String method = "ServerDistConfigManager.deleteServerDistConfigRecord";
        
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method+": oid="+oid);
    
    try
    {
      TWGDistConfigSetRecordsCmd setRecordCmd = new TWGDistConfigSetRecordsCmd();
      setRecordCmd.setCommandCompleteListener(new SetRecordCmdCompleteListener());
      setRecordCmd.addRecordDeleteRequest("TECRuleBaseServerSide", oid);
      sendAsynchCommand(setRecordCmd);
    } catch (Exception e)
    {
      TWGRas.error(268435456L,method+": caught exception!",e);
    }
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
      
  }
  
  public static void addStatusListener(RuleBaseStatusListener listener)
  {
    // Static, so this fails if called before construction or after terminate sets the status store
    // to null.
    statusStore.addStatusListener(listener);
  }
  
  public static void removeStatusListener(RuleBaseStatusListener listener)
  {
    statusStore.removeStatusListener(listener);
  }

  public synchronized LongValueSet getStatusContentIdList()
  {
    String method = "ServerDistConfigManager.getStatusContentIdList";
    DistConfigStatusRecord statusRec = null;
    LongValueSet ids = null;
    LongValueSet recs = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    
    try
    {
      ids = statusStore.getKeys();
      if(ids != null && ids.Length() > 0)
      {
        RuleBaseStatus status = null;
        RuleBaseInfo rbInfo = null;
        ConfigDataId cfgId = new ConfigDataId();
        long[] moids = ids.GetValues();
        recs = new LongValueSet(moids.length);
        for(int i=0;i<moids.length;i++)
        {
          cfgId.setOID(moids[i]);
          // get the status record for this object
          statusRec = getStatusRecord(cfgId);
          if(statusRec != null)
          {
            long[] uids = statusRec.getStatusRecordIds();
            if(uids != null && uids.length > 0)
            {
              boolean found = false;
              // An object is listed once as soon as any one of its status entries carries rulebase
              // info.
              for(int j=0;!found && j<uids.length;j++)
              {
                // get the first status record for processing
                status = statusRec.getStatusRecord(uids[j]);
                // Assumes every listed status id returns a status; a missing one throws and is
                // caught below, clearing the whole result.
                rbInfo = status.getRuleBaseInfo();
                if(rbInfo != null)
                {
                  recs.InsertValue(moids[i]);
                  found = true;
                  if(TWGRas.isDebugEnabled(268435456L))
                    TWGRas.debug(268435456L, method+": found rulebase applied to moid="+moids[i]);
                }
                status = null;
                rbInfo = null;
              }
            }
          }
          statusRec = null;
        }
        moids = null;
      }
      else
      {
        recs = new LongValueSet(0);
      }
      ids = null;
    }
    catch (Exception e)
    {
      TWGRas.error(268435456L,method+": caught exception!", e);
      // On any failure an empty set is returned, never a partial list.
      if(recs == null)
      {
        recs = new LongValueSet(0);
      }
      else
      {
        recs.reset();
      }
    }
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning record ids="+recs.toString());
    
    return recs;
  }

  public synchronized DistConfigStatusRecord getStatusRecord(ConfigDataId cfgId)
  {
    String method = "ServerDistConfigManager.getStatusRecord";
    DistConfigStatusRecord statusRec = null;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method+": entered with cfgId="+cfgId.toString());
    
    // get the status record for this object
    statusRec = statusStore.getStatusRecord(cfgId.getOID());

    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method);
    
    return statusRec;
  }

  public synchronized int setStatusRecord(long moid, DistConfigStatusRecord status)
  {
    String method = "ServerDistConfigManager.setStatus";
    int rc = 3;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method+": entered with moid="+moid);
    
    while(true){
      // Object ids 0 and -1 are rejected with rc 3.
      if(status == null || moid == -1 || moid == 0)
      {
        TWGRas.error(268435456L,method+": received an invalid param");
        break;
      }
      
			// The status record is stamped with this server's id before being stored.
			status.updateServerOwnedFlag(localUID);
			rc = statusStore.setStatusRecord(moid, status);
      break;
    } // while(true)
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning rc="+rc);
    
    return rc;
  }
  
  /**
   * Remove the status record stored for this object.
   * @param moid object id whose status is removed
   * @return the status store's return code
   */
  public synchronized int deleteStatusRecord(long moid)
  {
    String method = "ServerDistConfigManager.deleteStatusRecord";
    int rc = 3;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method+": entered with moid="+moid);
    
    rc = statusStore.deleteStatusRecord(moid);
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning rc="+rc);
    return rc;
  }
  
	/**
	 * Create a statusRecord in the store for the group target of this subtask.
	 * @param cfgId the group's configuration id
	 */
	private void setGroupStatus(ConfigDataId cfgId){
		String method = "ServerDistConfigManager.setGroupStatus";
		RulesEngineConfigData cfgData = null;
		
		if(TWGRas.isDebugEnabled(268435456L))
			TWGRas.entry(268435456L, method);
		
		if((cfgData = getConfigSubtask(cfgId)) != null){
			try{
				DistConfigStatusRecord statusRec = new DistConfigStatusRecord();
				RuleBaseStatus status = new RuleBaseStatus();
				status.setConfigId(cfgId);
				status.setTaskName(cfgData.getSubtaskName());
				
				statusRec.updateStatusRecord(status);
	    	
				setStatusRecord(cfgId.getOID(), statusRec);
			} catch(Exception ex) {
	  		TWGRas.error(268435456L,method+": caught Exception!", ex);
			}
		} else {
			TWGRas.error(268435456L,method+": failed to retreive the subtask configuration data");
		}
		
		if(TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, method);
	}
	
	/**
	 * Delete this object's status from the store.
	 * @param foid a group object id to remove from the store
	 */
	private void deleteGroupStatus(long foid){
		String method = "ServerDistConfigManager.deleteGroupStatus";
		
		if(TWGRas.isDebugEnabled(268435456L))
			TWGRas.entry(268435456L, method+": foid="+foid);
		
		deleteStatusRecord(foid);
		
		if(TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, method);
	}
	
  /**
   * Send a request to update the rulebase content info.
   */
  private boolean updateRulebaseContentInfo()
  {
    String method = "ServerDistConfigManager.updateRulebaseContentInfo";
    boolean brc = false;
    
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, method);
    try
    {
      UpdateContentInfoCmd cmd = new UpdateContentInfoCmd("tivoli.tec.rulebase.content");
      brc = sendAsynchCommand(cmd);
      cmd = null;
    } catch (Exception e)
    {
      TWGRas.error(268435456L, method+": caught Exception!", e);
    }
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, method+": returning brc="+brc);
    return brc;
  }
  
  /**
   * Send the command asynchronously through the ServiceNode.
   * @param cmd interested command 
   */
  private boolean sendAsynchCommand(Command cmd)
  {
    // Returns false when the service node is gone after terminate or when sending throws.
    boolean brc = false;
    if(sn != null)
    {
      try
      {
        brc = sn.SendAsynchCommand(cmd);
      } catch (Exception e)
      {
        TWGRas.error(268435456L,"ServerDistConfigManager.sendAsynchCommand: caught Exception="+e.toString());
      }
    } else {
      TWGRas.error(268435456L,"ServerDistConfigManager.sendAsynchCommand: ServiceNode was null");
    }
    return brc;
  }
  
  /**
   * This class provides an implementation for the CommandCompleteListener.
   * It gets notified when a sent command has completed and traces its
   * return code.
   */
  public class SetRecordCmdCompleteListener implements CommandCompleteListener
  {

    /**
     * Called by TMF when the command has completed.
     * @param cmd The command object being processed
     */
    public void CommandComplete(
      com.syrerio.twg.libs.Command cmd)
    {
      // Only traces the return code; no retry or error handling happens on failure.
      long rc = cmd.ReturnCode();
      long cc = cmd.CommandCode();
      if(cmd instanceof TWGDistConfigSetRecordsCmd)
      {
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, "ServerDistConfigManager$SetRecordCmdCompleteListener.CommandComplete: " +
                 "TWGDistConfigSetRecordsCmd rc="+Long.toHexString(rc));
      } else if(cmd instanceof UpdateContentInfoCmd)
      {
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, "ServerDistConfigManager$SetRecordCmdCompleteListener.CommandComplete: " +
                 "UpdateContentInfoCmd rc="+Long.toHexString(rc));
          
      } else
      {
        if(TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, "ServerDistConfigManager$SetRecordCmdCompleteListener.CommandComplete: cmdCode="+Long.toHexString(cc)+" rc="+Long.toHexString(rc));
        }
      }
    }
  }
}
