package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFactory;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskException;
import com.syrerio.twg.itech.NotifyWRSDAboutPkgsCmd;
import com.syrerio.twg.itech.TWGWRSDConstants;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * An instance of LargeFileWriterServiceNode is used to receive blocks of a file
 * being sent to the server from a client.  The LargeFileWriterServiceNode
 * reacts to the following command codes:
 * <UL>
 * <LI>PACKET_FOR_FILE</LI>
 * <LI>FILE_SEND_COMPLETE</LI>
 * <LI>ABORTING_FILE_SEND</LI>
 * <LI>CLOSE_FILE_WRITER</LI>
 * </UL>
 *
 * <P>
 * When instantiated, the LargeFileWriterServiceNode creates (or truncates) the file.
 * Whenever a PACKET_FOR_FILE command is received from a client, the
 * data in the input parameter for the command is written to the file.
 * When a FILE_SEND_COMPLETE command is received, the file is closed.
 * Once there is no more work to do, the periodic callback closes the service node.
 *
 * @see com.syrerio.twg.libs.ServiceNode
 * @see com.syrerio.twg.libs.Command
 */
 class  LargeFileWriterServiceNode extends ServiceNode {
  private BufferedOutputStream fos;
  private String fileName;
  private boolean workToDo = true;
  private boolean inEditMode;
  private TWGSwPackageAccessManager twgAccessManager;
  private long lastPacketID;
  private boolean initSuccess = false;
  private String destDir;
  private String packageName;
  private String taskId = null;
  private String pkgDesc;
  private int pkgReboot = 0;
  private int canDoSWHCheck = 0;
  private boolean updateAssistantPkg=false;
  
  /**
   * Instantiates a LargeFileWriterServiceNode and registers it with the service node.
   *
   * @param newFileName A package name identifying the file on which blocks will be written.
   * @param destDirParm The directory in which the file is written.
   * @param newPkgDesc The package description.
   * @param updateAssistantPkg Whether the package is an update assistant package.
   * @exception IOException If an error related to opening the file for write occurs.
   * @exception BadServiceNodeImplException If an error related to the ServiceNodeImpl instance passed to the super() constructor occurs.
   * @exception ServiceNodeClosedException If the ServiceNodeImpl instance passed to the super() constructor is closed..
   * @exception ServiceNodeException If an error related to the super() constructor occurs.
   */
  LargeFileWriterServiceNode(String newFileName,String destDirParm,String newPkgDesc,boolean updateAssistantPkg) throws IOException, BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException   {
 
 		if (TWGRas.isTraceSW_DIST){
 			TWGRas.entry(262144L, "Entering TWGPackageTaskServer.LargeFileWriterServiceNode() - file to write = " + newFileName + " destination dir = " + destDirParm);
 		}
     
 		pkgDesc = newPkgDesc;
 		this.updateAssistantPkg=updateAssistantPkg;
 		inEditMode = false;
 		twgAccessManager = new TWGSwPackageAccessManager();
 		// The name is checked before the file is opened, so a name that resolves outside destDir
 		// throws IOException and no file is created or truncated.
 		checkInsideDir(destDirParm, newFileName);
 		packageName = newFileName;
 		destDir = destDirParm;
 		fileName = destDirParm+newFileName+".blk";
 		
 		// FileOutputStream truncates any existing .blk file of the same name, so every upload
 		// starts from an empty file.
 		fos = new BufferedOutputStream(new FileOutputStream(fileName));
 		// The callback runs every 6000 units and closes the node once work ends; the edit-mode
 		// constructor uses 30000.
 		SetPeriodicCallback(6000);
 		
 		lastPacketID = -1;
 		
 		// This is set only after the file is open; if construction throws, the periodic callback
 		// closes the node on its first run.
 		initSuccess = true;
 		
 		if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.LargeFileWriterServiceNode()");

  }
  LargeFileWriterServiceNode(String newFileName,String destDirParm,String newPkgDesc,boolean updateAssistantPkg,int pkgReboot,int canDoSWHCheck) throws IOException, BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException   {
	  // The four-argument constructor opens the file and arms the callback; only the reboot and
	  // check flags are added here.
	  this(newFileName, destDirParm, newPkgDesc,updateAssistantPkg);
		if (TWGRas.isTraceSW_DIST){
			TWGRas.entry(262144L, "Entering TWGPackageTaskServer.LargeFileWriterServiceNode() - file to write = " + newFileName + " destination dir = " + destDirParm);
		}
		
		this.pkgReboot = pkgReboot;
		this.canDoSWHCheck = canDoSWHCheck;
		if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.LargeFileWriterServiceNode()");

   }
   /**
 * Constructor used only for the Software Package Editor, for a package opened
 * for editing. No new task is registered; when the upload completes the
 * existing task identified by the given task id is updated.
 */
  LargeFileWriterServiceNode(String newFileName,String destDirParm,String newPkgDesc, String newTaskId) throws IOException, BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException   {
 
 		if (TWGRas.isTraceSW_DIST){
 			TWGRas.entry(262144L, "Entering TWGPackageTaskServer.LargeFileWriterServiceNode() - file to write = " + newFileName + " dsetination dir = " + destDirParm + " taskId = " + newTaskId);
 		}
     
 		pkgDesc = newPkgDesc;
 		inEditMode = true;
 		taskId = newTaskId;
 		twgAccessManager = new TWGSwPackageAccessManager();
 		checkInsideDir(destDirParm, newFileName);
 		packageName = newFileName;
 		destDir = destDirParm;
 		fileName = destDirParm+newFileName+".blk";
 		
 		fos = new BufferedOutputStream(new FileOutputStream(fileName));
 		// Edit mode arms a slower periodic callback than a new upload does.
 		SetPeriodicCallback(30000);
 		
 		lastPacketID = -1;
 		
 		initSuccess = true;
 		
 		if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.LargeFileWriterServiceNode()");

  }
  
  /**
   * Verifies that the package files for the given name resolve inside the destination directory.
   */
  private static void checkInsideDir(String dir, String name) throws IOException {
 		String d = (dir == null) ? "" : dir;
 		// The base is the parent of "<dir>.blk", so a dir with a trailing separator yields that
 		// dir itself after canonicalizing; ".." or links in the name are resolved before the
 		// prefix test below.
 		File base = new File(d + ".blk").getCanonicalFile().getParentFile();
 		File target = new File(d + name + ".blk").getCanonicalFile();
 		if (base == null) throw new IOException("Invalid package name: " + name);
 		String basePath = base.getPath();
 		// The separator is added so a sibling directory sharing the same prefix, such as "pkgs2"
 		// beside "pkgs", does not pass the startsWith test.
 		if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
 		// A null name is checked only here, after it has already been joined into the target path
 		// as the text "null".
 		if (name == null || !target.getPath().startsWith(basePath)) {
 			throw new IOException("Invalid package name: " + name);
 		}
  }

  /**
   * A periodic callback to perform house keeping. 
   *
   * @return true to set next callback, false to cancel future periodic callbacks.
   */
  public synchronized boolean PeriodicCallback(){ 
 		if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering TWGPackageTaskServer.PeriodicCallback() - large file write ... doing periodic callback..");
     	// Close happens on the first callback after a terminal command, or at once if construction
     	// did not finish.
     	if ((!workToDo) || (!initSuccess)){ 
    			if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.PeriodicCallback() - closing service node. ");

    			try { 
       	  	 Close(); 
       	  }
       	  catch (ServiceNodeException e){
 	   			TWGRas.error(262144L,"TWGPackageTaskServer.PeriodicCallback() - Error ServiceNodeException - unable to close service node. " + e);
 	   		}
 	   	}
 	   	
       	if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.PeriodicCallback()");
       	
        // Returning false stops further callbacks once the node has been closed.
        return workToDo&&initSuccess;

  }

  /**
   * Handles the file transfer commands sent to this service node.
   * @param commd A Command object encapsulating the command sent to the service node from one of its peers on the other end of the network connection.
   * @return always true; the command has been dealt with. 
   */
  public boolean CommandReceived(Command commd) {
  
	  if (TWGRas.isTraceSW_DIST)
		TWGRas.entry(262144L, "Entering TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - cmd code = " + (int)commd.CommandCode());
        
	  String user = TWGPackageTaskServer.getUser(commd.DestinationAddress());
	  boolean lockReleased = false;

      // These locals are used only by the edit-mode branch of FILE_SEND_COMPLETE.
      long toid;
      NotifyWRSDAboutPkgsCmd nc;
      String uniqId;
 	  switch ((int)(commd.CommandCode())) { 
    		case 1: if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - in PACKET_FOR_FILE. ");
       	  								   	  	try { 
       	  								   	  		long pktID;
       	  								   	  		// Parameter 1 holds a 64-bit little-endian packet id
       	  								   	  		// and parameter 0 holds the data block.
       	  								   	  		pktID = IntelByteBuffer.ReadLong64(commd.InputParm(1), 0);
       	  								   	  		// skip a packet that was resent
       	  								   	  		if (pktID != lastPacketID) { 
       	  								   	  			// The id is recorded after the write, so if the
       	  								   	  			// write fails, a resend of that packet is
       	  								   	  			// written again.
       	    				   	  					fos.write(commd.InputParm(0));
       	  								   	  			lastPacketID = pktID;
       	    				   	  				}
       	    				   	  			else if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - duplicate packet. ");
       												commd.SetReturnCode(1L);
       		   			  	}
       		   			  	catch (IOException e){ 
       		   			  		TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error IOException." + e);
       	  							   			  	commd.SetReturnCode(6L);
       	  							   			}
       	    			              break;
       	  	case 2: if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - in FILE_SEND_COMPLETE. ");
       	  								   	  try { 
       	  								   	  		String pkgTitle = (String)commd.GetObjectFromInputParm(0);
       	  								   	  		// This local shadows the pkgReboot field; the
       	  								   	  		// edit-mode task data uses the value from the
       	  								   	  		// command, and registration is also passed this
       	  								   	  		// value.
       	  								   	  		int pkgReboot = ((Integer)commd.GetObjectFromInputParm(1)).intValue();
              					 	  	 		if (TWGRas.isTraceSW_DIST) { 
              			 	  					TWGRas.debug(262144L, " LargeFileWriterServiceNode -File Send Complete: Released lock");
              	  								
              					 	  	 		}
              	  			  				// Flush and close run before registration or the task
              	  			  				// update, so they see the complete file.
              	  			  				fos.flush();
												fos.close();
              					 	  	 		if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - file send complete: released lock. ");
              						 	     	if (inEditMode) {
              						 	     		// we don't do registeration. 
              						 	     		// 1. delete the .bk0 and .bk1 backup files
              						 	     		// 2. activate the delete subtask of the job
              						 	     		// 3. save job (update task data, title & image set)
              						 	     		if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - entering edit mode area... ");
              						 	     		// Delete results are ignored; a backup file that is
              						 	     		// missing leaves nothing to do.
              						 	     		String filename=destDir+packageName+".bk0";
   												File old = new File(filename);
   												old.delete();
              						 	     		filename=destDir+packageName+".bk1";
   												old = new File(filename);
   												old.delete();
              						 	     		if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - deleted files... ");
              						 	     		
              						 	     		// we have to use real TaskId (not object id of TaskId object. (need Task object)
              		  							 	PkgUtilities.activateSubtaskAndWait(TWGPackageTaskServer.defSN, taskId, "deleteSrvSubtask");
              		  							 	if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - deleting job. ");
              		  							 	// If the task id does not resolve to a local object
              		  							 	// id, the remote task manager is asked for it.
              		  							 	try 
              		  							 	{
													   toid=TWGTask.getTask(taskId).ObjectID();
              		  							 	}
              		  							 	catch(InvalidObjectIDException invoide)
              		  							 	{
              		  							 	   toid=TWGRemoteTaskManager.getToid(TWGPackageTaskServer.defSN, taskId);
              		  							 	}              
              						 	     		uniqId=TWGPackageTaskServer.buildUniqueID(TWGPackageTaskServer.defSN);
              						 	     		// Task data layout: the compressed unicode unique
              						 	     		// id, followed by a 2-byte reboot value written
              						 	     		// right after it; for example, a 20-byte id gives a
              						 	     		// 22-byte buffer with the reboot value at offset 20.
              						 	     		byte[] buf=new byte[IntelByteBuffer.GetCompUnicodeLength(uniqId)+2];
														        IntelByteBuffer.WriteCompUnicode(buf,uniqId,0);
											     		        IntelByteBuffer.WriteSHORT(buf,pkgReboot,IntelByteBuffer.GetCompUnicodeLength(uniqId));
				                                                TWGTask task=TWGTask.getTask(toid);
				                                                task.setTaskData(buf);
						                                        task.setTitleKey(pkgTitle);
				                                                TWGSubtask subTask=task.getSubtask("distributeHistorySubtask");
														        subTask.setSubtaskData(null);
														        commd.AddObjectAsOutputParm(taskId);

														        // A failed save fails the command; a failed image-set
														        // update is only logged and the command still reports success.
														        try
  			 								 		            {
  			 								 		                //  Activity icon is set to Install or Uninstall according to the pkg type
  			 								 		                if(PkgFactory.isInstall(TWGPackageTaskServer.getType(pkgDesc)))
  			                                               			task.setImageSet(TWGPackageTaskServer.INSTALL_ICONS);
  			                                                        else
  			                                                			task.setImageSet(TWGPackageTaskServer.UNINSTALL_ICONS);
  			                                               		task.save();
													        }
			                                                 catch(TWGPersistentObjectSaveException e)
													        {
													           	TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error TWGPersistentObjectSaveException. " + e);
									                            e.printStackTrace();
									                            throw new IOException("Task save failed: " + e);
        									    	}
	                                                catch(TWGTaskException e) 
        									        {
              										    TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error TWGTaskException. " + e);
                        								e.printStackTrace();
	                                                 }

														
              			                            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - got toid. ");
														        try 
														        { 
		  	 													    nc = new NotifyWRSDAboutPkgsCmd(TWGWRSDConstants.UPDATE_PKG,taskId,null);
		  	 					  								TWGPackageTaskServer.defSN.SendAsynchCommand(nc);
        										     	}
            				                            catch (ServiceNodeException se)   {
              										TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error ServiceNodeException - unable to register pkg with itech. Precceding with deregistration. " + se);
            				               	}
                    					catch (InterruptedException e)    {
              										TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error InterruptedException - unable to register pkg with itech. Preceeding with deregistration. " + e);
                        	        	    }
              						 	   	}
              						 	   	else {
	              								// The write lock is released before registration, so
	              								// it is freed even if registration throws; in edit
	              								// mode it is not released here.
	              								twgAccessManager.releaseLockForWrite(packageName,commd.DestinationAddress());
	              								lockReleased = true;
	              								String taskId = TWGPackageTaskServer.registerPackage(pkgTitle,packageName,TWGPackageTaskServer.defSN,TWGPackageTaskServer.getType(pkgDesc),updateAssistantPkg, pkgReboot, canDoSWHCheck);

                            					// A null task id from registration adds no output
                            					// parameter, yet the return code is still set to
                            					// success.
                            					if (taskId != null) commd.AddObjectAsOutputParm(taskId);
              			               }
              					    	if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - file send compliete. Registered package. ");
              					    	if (inEditMode)  TWGPackageTaskServer.LogAuditMsg("swpkgEditOpenGood|" + user + "|" + pkgTitle);
              					    	else  TWGPackageTaskServer.LogAuditMsg("swpkgAddPkgGood|" + user + "|" + pkgTitle);
              					    				    	
												commd.SetReturnCode(1L);
												if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - file send complete. Sent success. ");
									}
									catch (ObjectStreamException e){ 
  			   			  						TWGRas.error(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error ObjectStreamException,exception reading parms. " + e);
												commd.SetReturnCode(7L);
									}
	   			   			  	catch (IOException e){
   			   			  					TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error IOException. " + e);
                    					commd.SetReturnCode(6L);
                    		}
   			   			    catch (ServiceNodeException e){
  			   			  						TWGRas.error(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error ServiceNodeException, command failure. " + e);
												commd.SetReturnCode(2L);
									}
    			 			    catch (InterruptedException e){
    			 			    				TWGRas.error(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error InterruptedException, command failure. " + e);
    			 			    				commd.SetReturnCode(2L);
    		     			    	 }
    		    			    catch (ClassNotFoundException e){
     			             			TWGRas.error(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error ClassNotFoundException, error reading parms. " + e);
												commd.SetReturnCode(7L);
  	      			        	 }
    	      			        // Any failure return code writes a failure audit entry with a
    	      			        // generic package name, since the title may not have been read.
    	      			        if (commd.ReturnCode() != 1L){
    			        				if (!inEditMode && !lockReleased) twgAccessManager.releaseLockForWrite(packageName,commd.DestinationAddress());
    			        				if (inEditMode) TWGPackageTaskServer.LogAuditMsg("swpkgEditSaveBad|" + user + "|" + TWGPackageTaskServer.getNlsString("unknownPkg"));
    			        				else TWGPackageTaskServer.LogAuditMsg("swpkgAddPkgBad|" + user + "|" + TWGPackageTaskServer.getNlsString("unknownPkg"));
    			        			}
    								// Whatever the outcome, the node stops after
    								// FILE_SEND_COMPLETE and is closed by the next periodic
    								// callback.
    								workToDo = false;
    		       				break;
       	  			 case 3: 	if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - in ABORTING_FILE_SEND. ");
       	  			 						 	try { 
       	  			 						 		// In edit mode, the new .fp and .blk are removed and
       	  			 						 		// the .bk0 and .bk1 backups are renamed back in
       	  			 						 		// their place; rename results are not checked. fos
       	  			 						 		// is closed first so the .blk can be removed.
       	  			 						 		if (inEditMode){
       	  			 						 			try { fos.close(); } catch (IOException ce) { TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error IOException. " + ce); }
       	  			 						 			// restore the backup copies of the package files
       	  									 			File oldfp = new File(destDir+packageName+".fp");
       	  									 			oldfp.delete();
       	  									 			File oldbk = new File(destDir+packageName+".blk");
       	  									 			oldbk.delete();
       	  									 			File newfp = new File(destDir+packageName+".bk0");
       	  									 			newfp.renameTo(new File(destDir+packageName+".fp"));
       	  									 			File newblk = new File(destDir+packageName+".bk1");
       	  									 			newblk.renameTo(new File(destDir+packageName+".blk"));           	  									 			
       														}
       														else {
              	  											twgAccessManager.releaseLockForWrite(packageName,commd.DestinationAddress());
															// The stream is closed before the delete, because an
															// open file may not be deletable on some platforms.
															fos.close();
             	  											File delFile = new File(fileName);
                 	      									delFile.delete();
                  										}
										workToDo = false;
									}
        							catch (IOException e){ 
           	   							TWGRas.error(262144L,"TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - Error IOException. " + e);
    									// The cleanup repeats here for an IOException from close,
    									// so the partial file is removed and the lock is released
    									// anyway.
    									File delFile = new File(fileName);
    									delFile.delete();
    									twgAccessManager.releaseLockForWrite(packageName,commd.DestinationAddress());	      										     			
    									workToDo = false;
        							}
        							// An abort always writes a failure audit entry, even when
        							// cleanup succeeds.
        							if (inEditMode)	TWGPackageTaskServer.LogAuditMsg("swpkgEditSaveBad|" + user + "|" + TWGPackageTaskServer.getNlsString("unknownPkg"));
        							else  TWGPackageTaskServer.LogAuditMsg("swpkgAddPkgBad|" + user + "|" + TWGPackageTaskServer.getNlsString("unknownPkg"));
							        break;
       			case 5:		if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - in CLOSE_FILE_WRITER. ");
       	 								commd.SetReturnCode(1L);
							    workToDo = false;
							    break;
       			default: if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGPackageTaskServer.LargeFileWriterServiceNode.CommandReceived() - unreconized command. "); 
							commd.SetReturnCode(2L);
							break;
    	}
    	// Unknown command codes get return code 2 but are still reported as handled.
    	return true;
	}
}
