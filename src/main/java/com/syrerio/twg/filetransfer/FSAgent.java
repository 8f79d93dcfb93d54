package com.syrerio.twg.filetransfer;

import com.syrerio.twg.engine.RemoteTaskActivatorListener;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Calendar;

/**
 * FSAgent is a FileSource where the file system we are accessing is
 * generally remote. This class is used to access the remote system
 * via a agent that is running on the remote system. It uses command
 * packets to communicate with this remote agent and most methods throw
 * a FTException to handle problems communicating with the agent.
 * 
 */
public class FSAgent extends FileSource implements FTConstants, RemoteTaskActivatorListener, CommandCompleteListener {

	FSTObject[] rootLevel = null;
	protected String destinationAddress;

	protected Object LOCK = new Object();

	private int fsState = 0;
	private static final int FLAGS_NO_PARMS_NEEDED = 1;

	private int type = 1;

	private long remoteID = -1;

	private float ivVersion = 1.1f;

	private String drive_delimiter 					= ":";
	private String path_delimiter  					= "\\";
	private String name_delimiter  					= "\\";
	private String root_delimiter  					= "\\";
	private String search_string   					= "*.*";
	private String default_codepage					= null;
	private long maximum_buffer_size				= 0;
	private long interface_support_level			= 0;
	private int  compression_support_level			= 0;
	private int	  compression_level_requested		= 0;
	private static int OLD_DRIVEINFO_CMD_LEN		= 20;
	private String hostname							= "";
	private boolean ivGetRemoteDrives				= true;
	private boolean ivRmDirRC						= false;

	// Created during calls to requestAccess for encrypting passwords
	private SecureRandom sr = null;

	// Stores credentials from server after successful call to requestAccess
	private String ivAccessKey = null;

	/**
	 * Creates a FSAgent with a destination address for the agent that
	 * this class will be communicating with and activates the remote
	 * file transfer task on the given endpoint.
	 *
	 * @param moid the object id of the endpoint that we will be talking to
	 * @param ipcPath the path for the IPC that we will be talking to.
	 * @exception throws a FTException if access to the server is denied
	 */
	public FSAgent(long moid, String ipcPath) throws FTException {
		this(moid, ipcPath, true);
	}

	/**
	 * Creates a FSAgent with a destination address for the agent that
	 * this class will be communicating with. Does not activate the remote task.
	 *
	 * @param ipcPath the path for the IPC that we will be talking to.
	 */
	public FSAgent(String ipcPath) throws FTException {
		this(ipcPath, true);
	}

	/**
	 * Creates a FSAgent with a destination address for the agent that
	 * this class will be communicating with and activates the remote
	 * file transfer task on the given endpoint.
	 *
	 * @param moid the object id of the endpoint that we will be talking to
	 * @param ipcPath the path for the IPC that we will be talking to.
	 * @param getRemoteDrives 
	 * @exception throws a FTException if access to the server is denied
	 */
	public FSAgent(long moid, String ipcPath, boolean getRemoteDrives) throws FTException {
		// Check to see if this MO is a local TWGMO on the server
		if(FileSource.hasServerFSAccess() == false){
			TWGConManagedObject mo = (TWGConManagedObject)TWGConObject.FindObject(moid);
			if(mo == null){
				TWGManagedObject obj = (TWGManagedObject)TWGObject.FindObject(moid);
				if(obj != null && obj.isServerMO()){
					throw new FTException("Server access denied", 8196);
				}
			}
		}
		fsState = 0;
		ivGetRemoteDrives = getRemoteDrives;

        long toid = TWGRemoteTaskManager.getToid(FSServiceNode,
                                                 "Tivoli|TWGFtransTask");
        LongValueSet moids = new LongValueSet();
        moids.InsertValue(moid);

		// Activate the task
		synchronized (LOCK) {
			TWGRemoteTaskManager.activateSubtask(FSServiceNode,
                                                 61616L,
                                                 toid,
                                                 "Tivoli|TWGFtransTask",
                                                 "StartFTClient",
                                                 moids, null, this);
			// Wait for the task activation to complete
			try {
				LOCK.wait();
			} catch (InterruptedException e) {
			}
		}
        destinationAddress = new StringBuffer().append(ipcPath)
                                               .append("::FileBase")
                                               .toString();
	}

	/**
	 * Creates a FSAgent with a destination address for the agent that
	 * this class will be communicating with. Does not activate the remote task.
	 *
	 * @param ipcPath the path for the IPC that we will be talking to
	 * @param getRemoteDrives
	 */
	public FSAgent(String ipcPath, boolean getRemoteDrives) throws FTException 
	{
		fsState = 0;
		ivGetRemoteDrives = getRemoteDrives;

        destinationAddress = new StringBuffer().append(ipcPath)
                                               .append("::FileBase")
                                               .toString();
	}

	/**
	 * @see FileSource#init()
	 */
	public void init() throws FTException {
		refresh();
	}

	/**
	 * @see FileSource#setHostname(String)
	 */
	public void setHostname(String host) {
		hostname = host;
	}

	/**
	 * @see FileSource#getHostname()
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Returns the destination address this FileSource is using for the agent
	 *
	 * @return a String which contains the destination address use for the agent
	 */
	public String getDestinationAddress() {
		return destinationAddress;
	}

	/**
	 * @see FileSource#getVersion()
	 */
	public float getVersion() {
		return ivVersion;
	}

	/**
	 * @see FileSource#getType()
	 */
	public int getType() {
		return type;
	}

	/**
	 * Gets the access keyword for this file source
	 * May be null
	 * @return access keyword
	 */
	String getAccessKey() {
		return ivAccessKey;
	}

	/**
	 * Sets the access keyword for this file source
	 * @param key A string representing the give access
	 */
	void setAccessKey(String key) {
		ivAccessKey = key;
	}

	/**
	 * @see FileSource#getFileSourceState()
	 */
	public int getFileSourceState() {
		return fsState;
	}

	/**
	 * @see FileSource#negotiate()
	 */
	public boolean negotiate() throws FTException
	{
		boolean rc = false;
		Command cmd = new Command(STATELESS_NEGOTIATE);
		cmd.SetDestinationAddress(destinationAddress);
		cmd.SetTimeOut(120000);

		try {
			// Send the command
			if( FSServiceNode.SendCommand(cmd) && 
				cmd.ReturnCode() == 0 ){
				rc = true;

				if(cmd.OutputParmLength(0) > 0){
					// Store the other system attributes
					drive_delimiter 		= IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(7), 0);
					path_delimiter 			= IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(8), 0);
					name_delimiter 			= IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(9), 0);
					root_delimiter 			= IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(10), 0);
					search_string  			= IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(11), 0);
					maximum_buffer_size 	= IntelByteBuffer.ReadULONG(cmd.OutputParm(6), 0);
					interface_support_level	= IntelByteBuffer.ReadULONG(cmd.OutputParm(0), 0);
					compression_support_level = IntelByteBuffer.ReadUSHORT(cmd.OutputParm(1), 0);
				}
				
				// Process any newer stuff that exists
				if(cmd.NumOutputParms() >= 16){
					ivVersion			= IntelByteBuffer.ReadFloat(cmd.OutputParm(14), 0);
					default_codepage	= IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(15), 0);
					TWGRas.debug(256L, "Default codepage: "+default_codepage);
				}					
			}
		} 
		catch(InterruptedException e){
			throw new FTException("Failed sending initialize command.", COMMUNICATION_EXCEPTION);
		}
		catch(ServiceNodeClosedException sncx){
			throw new FTException("Failed sending initialize command.", SERVICENODE_EXCEPTION);
		}
		catch(ServiceNodeException snx){
			throw new FTException("Failed sending initialize command.", SERVICENODE_EXCEPTION);
		}

		return rc;
	}

	/**
	 * @see FileSource#refresh()
	 */
	public void refresh() throws FTException {
		String drive = null;
		String[] targetDrives = null;

		fsState = 1;
		Command initCmd = new Command(STATELESS_INIT);
		initCmd.SetDestinationAddress(destinationAddress);
		initCmd.SetTimeOut(120000);

		try {
			// Send the command
			if( !FSServiceNode.SendCommand(initCmd) ){
                throw new FTException( "Failed sending initialize command.",
                                       8194 );
			}
			
			// Check return code
			if(initCmd.ReturnCode() != 0){
				if(initCmd.ReturnCode() == Command.RC_ACCESS_DENIED){
                    throw new FTException("Agent access refused.",
                                          SYSTEM_SECURED);
				}
                throw new FTException( "Failed sending initialize command.",
                                       8194 );
			}

			// Attempt to negotiate the connection
			if(negotiate()){
				// Attempt to find out what the drives are
				if(type == 1){
					Command getDriveInfoCmd = new Command(STATELESS_GET_DRIVE_INFO);
					getDriveInfoCmd.SetDestinationAddress(destinationAddress);
					getDriveInfoCmd.SetTimeOut(120000);

					for(int i=2; i<initCmd.NumOutputParms(); i++){
						byte[] inputParm = new byte[initCmd.OutputParmLength(i)+4];
						System.arraycopy(initCmd.OutputParm(i), 0, inputParm, 0, initCmd.OutputParmLength(i));
						IntelByteBuffer.WriteLONG(inputParm, initCmd.OutputParmLength(i), initCmd.OutputParmLength(i));
						getDriveInfoCmd.AttachInputParm(inputParm);
					}

                    if(FSServiceNode.SendCommand(getDriveInfoCmd) == false){
                        throw new FTException( "Failed getting drive information.",
                                               8194);
                    }

					// If things worked out, then loop through and update the rootlevel for the drives
					if( getDriveInfoCmd.ReturnCode() == 0 ){
						rootLevel = new FSTObject[getDriveInfoCmd.NumOutputParms()];
						for(int j=0; j< getDriveInfoCmd.NumOutputParms(); j++){
							drive = IntelByteBuffer.ReadCompUnicode(getDriveInfoCmd.InputParm(j), 0);
							byte[] outputArray = getDriveInfoCmd.OutputParm(j);
							IntelByteBuffer driveInfoBuffer = new IntelByteBuffer(outputArray);

							int type = driveInfoBuffer.ReadUSHORT();
							
							String label = "";
							// Newer agents append a drive label, only distinguishable by buffer length
							if ( outputArray.length > FSAgent.OLD_DRIVEINFO_CMD_LEN ) {
								driveInfoBuffer.ReadULONG();
								driveInfoBuffer.ReadULONG();
								driveInfoBuffer.ReadULONG();
								driveInfoBuffer.ReadULONG();
								driveInfoBuffer.ReadUSHORT();
								label = driveInfoBuffer.ReadCompUnicode();
							}
							
							drive = new StringBuffer().append(drive).append(drive_delimiter).toString();
							drive = new StringBuffer().append(drive).append(path_delimiter).toString();
							rootLevel[j] = new FSTObject(drive, "",	2, label, type);
						}
					}
					else{
						// The drives could not be retrieved, so fall back to a single root
						// and stop asking for drive information
						type = 0;

						rootLevel = new FSTObject[1];
						rootLevel[0] = new FSTObject(root_delimiter, root_delimiter, 
												 2);
					}
				}
				else{
					rootLevel = new FSTObject[1];
					rootLevel[0] = new FSTObject(root_delimiter, root_delimiter, 
							                     2);
				}

				fsState = 2;
			}
		} 
		catch(InterruptedException e){
            throw new FTException( "Failed sending initialize command.",
                                   8194 );
		}
		catch(ServiceNodeClosedException sncx){
            throw new FTException( "Failed sending initialize command.",
                                   8195 );
		}
		catch(ServiceNodeException snx){
            throw new FTException( "Failed sending initialize command.",
                                   8195 );
		}
	}

	/**
	 * @see FileSource#getRemoteDrives()
	 */
	public void getRemoteDrives() throws FTException {

	}

	/**
	 * @see FileSource#getDirectoryTree(FSTObject)
	 */
	public boolean getDirectoryTree(FSTObject parent) throws FTException
	{
		boolean rc = false;
		if(parent.getChildCount() != 0 || parent.isEmpty()){
			return true;
		}

		String tmpPath = FSTObject.toSend(this, parent.toString());
		String file = search_string;
		String path = null; 

		int lastslash = tmpPath.lastIndexOf(path_delimiter);
		
		if(lastslash != (tmpPath.length() - 1)){
			tmpPath = new StringBuffer().append(tmpPath).append(path_delimiter).toString();
		}
		tmpPath = new StringBuffer().append(tmpPath).append(search_string).toString();

		// Containers to check for empty folder
		boolean dirSendWorked = false;
		boolean fileSendWorked = false;

		try{
			// Send request to get directory tree
			Command getDirTree = buildStatelessRemoteCommand(STATELESS_DIR_LIST, tmpPath);
			if(FSServiceNode.SendCommand(getDirTree) && getDirTree.ReturnCode() == 0){
				dirSendWorked = true;
				if(getDirTree.NumOutputParms() > 0){
					byte[] tmp = null;
					IntelByteBuffer buff = null;	
					for(int i=0; i<getDirTree.NumOutputParms(); i++){
						tmp = getDirTree.OutputParm(i);
						buff = new IntelByteBuffer(tmp);
						file = buff.ReadCompUnicode();
						if(!file.equals(".") && !file.equals("..")){
							FSTObject tmpObj = new FSTObject(file, 
															 FSTObject.toStore(this, parent.toString()), 
															 1);
							parent.add(tmpObj);
						}	
					}
					rc = true;
				}
			}

			Command getFileTree = buildStatelessRemoteCommand(STATELESS_FILE_LIST, tmpPath);
			if(dirSendWorked && FSServiceNode.SendCommand(getFileTree) && getFileTree.ReturnCode() == 0){
				fileSendWorked = true;
				if(getFileTree.NumOutputParms() > 0){
					byte[] tmp = null;
					IntelByteBuffer buff = null;
					for(int i=0; i<getFileTree.NumOutputParms(); i++){
						tmp = getFileTree.OutputParm(i);
						buff = new IntelByteBuffer(tmp);
						file = buff.ReadCompUnicode();
						if(!file.equals(".") && !file.equals("..")){
							FSTObject tmpObj = new FSTObject(file, FSTObject.toStore(this, parent.toString()));
							parent.add(tmpObj);
						}
					}
					rc = true;
				}
			}
		}
		catch(BadServiceNodeImplException e){
			TWGRas.debug(256L, "Bad ServiceNode impl Exception");
			throw new FTException("BadServiceNodeImplException. Unable to send command", SERVICENODE_EXCEPTION);
		}
		catch(ServiceNodeClosedException e){
			TWGRas.debug(256L, "ServiceNode is closed");
			throw new FTException("Service Node Closed. Unable to send command", SERVICENODE_EXCEPTION);
		}
		catch(ServiceNodeException e){
			TWGRas.debug(256L, "ServiceNode exception");
			throw new FTException("Service Node Exception. Unable to send command", SERVICENODE_EXCEPTION);
		}
		catch(InterruptedException e){
			TWGRas.debug(256L, "Interrupted");
			throw new FTException("Innterrupted. Unable to send command", COMMUNICATION_EXCEPTION);
		}

		if(parent.getChildCount() <= 0 && dirSendWorked && fileSendWorked){
			parent.setDirectoryEmpty(true);
		}
		return rc;
	}

	/**
	 * @see FileSource#getRootLevel()
	 */
	public FSTObject[] getRootLevel() throws FTException {
		return rootLevel;
	}

	/**
	 * @see FileSource#exists(String)
	 */
	public boolean exists(String filename) throws FTException {
		boolean rc = false;
		String tmp = FSTObject.toStore(this, filename);
		for(int i=0; i<rootLevel.length; i++){
			String rlev = FSTObject.toStore(this, rootLevel[i].toString());
			if(tmp.equalsIgnoreCase(rlev)){
				return true;
			}
		}
		FileAttrs attributes = getFileAttributes(filename);
		if(attributes != null){
			rc = true;
		}
		return rc;
	}

	/**
	 * @see FileSource#isFile(String)
	 */
	public boolean isFile(String filename) throws FTException {
		boolean rc = false;
		FileAttrs attributes = getFileAttributes(filename);

		if(attributes != null && (attributes.flags & 0x10L) == 0){
			rc = true;
		}
		return rc;
	}

	/**
	 * @see FileSource#isDirectory(String)
	 */
	public boolean isDirectory(String filename) throws FTException {
		boolean rc = false;
		String tmp = FSTObject.toStore(this, filename);
		
		for(int i=0; i<rootLevel.length; i++){
			String rlev = FSTObject.toStore(this, rootLevel[i].toString());
			if(tmp.equalsIgnoreCase(rlev)){
				return true;
			}
		}

		FileAttrs attributes = getFileAttributes(filename);

		if(attributes != null && (attributes.flags & 0x10L) != 0){
			rc = true;
		}
		return rc;
	}

	/**
	 * @see FileSource#isAbsolute(String)
	 */
    public boolean isAbsolute(String filename){
    	boolean rc = false;
    	if(filename != null){
    		if(type == 1){
    			int colon = filename.indexOf(drive_delimiter);
		    	if(colon > 0 && colon < filename.length()){
		    		rc = true; 
		    	}
    		}
    		else{
    			if(filename.charAt(0) == root_delimiter.charAt(0)){
    				rc = true;
    			}
    		}
    	}
    	return rc;
    }

	/**
	 * @see FileSource#canWrite(String)
	 */
	public boolean canWrite(String filename) throws FTException {
		boolean rc = false;
		filename = FSTObject.toSend(this, filename);
		FileAttrs attributes = getFileAttributes(filename);

		if(isDirectory(filename)){
			return false;
		}

		if(attributes != null){
			if((attributes.flags & 1L) == 0 && (attributes.flags & 0x10L) == 0){
				rc = true;
			}
		}		
		else{
			OutputStream s = getOutputStream(filename);
			if(s != null){
				try {
					s.write((byte)1);
					s.flush();
					s.close();
					rc = true;
				}
				catch (IOException iox){
					TWGRas.debug(256L, "Could not write to file: "+filename);
				}
				deleteFile(filename);
			}
		}		
		return rc;
	}

	/**
	 * @see FileSource#canWrite(FSTObject)
	 */
	public boolean canWrite(FSTObject file) throws FTException {
		return canWrite(file.toString());
	}

	/**
	 * @see FileSource#canRead(String)
	 */
	public boolean canRead(String filename) throws FTException {
		boolean rc = false;
		filename = FSTObject.toSend(this, filename);

		if(isFile(filename)){
			try {
				FSInputStream stream = (FSInputStream)getInputStream(filename);
				if(stream != null){
					try {
						stream.read();
						rc = true;
					}
					finally {
						stream.close();
					}
				}
			} 
			catch (IOException iox) {
				TWGRas.debug(256L, "Exception caught trying to open stream");
			}
		}
		return rc;
	}

	/**
	 * @see FileSource#canRead(FSTObject)
	 */
	public boolean canRead(FSTObject file) throws FTException {
		return canRead(file.toString());
	}

	/**
	 * @see FileSource#deleteFile(String)
	 */
	public boolean deleteFile(String filename) throws FTException {
		boolean rc = false;
		filename = FSTObject.toSend(this, filename);

		if(isDirectory(filename)){
			rc = rmdir(filename);
		}
		else{
			rc = doDeleteFile(filename);
		}
		return rc;
	}

	/**
	 * @see FileSource#deleteFile(FSTObject)
	 */
	public boolean deleteFile(FSTObject file) throws FTException {
		boolean rc = false;

		if(file.getAllowsChildren()){
			rc = rmdir(file);
		}
		else{
			rc = doDeleteFile(file.toString());
		}
		return rc;
	}

	/**
	 * @see FileSource#getFileSize(String)
	 */
	public long getFileSize(String filename) throws FTException {
		long rc = -1;
		filename = FSTObject.toSend(this, filename);

		FileAttrs attributes = getFileAttributes(filename);
		if(attributes != null){
			rc = attributes.size;
		}
		else{
			TWGRas.debug(256L, "Unable to get attributes");
			throw new FTException("Unable to get attributes", GENERAL_EXCEPTION);
		}	
		return rc;
	}

	/**
	 * @see FileSource#getFileSize(FSTObject)
	 */
	public long getFileSize(FSTObject file) throws FTException {
		return getFileSize(file.toString());
	}

	/**
	 * @see FileSource#mkdir(String)
	 */
	public boolean mkdir(String directoryName) throws FTException {
		return mkdir(directoryName, null);
	}	

	/**
	 * Creates the directory, passing the flags and mode of the given
	 * attributes to agents that support them.
	 */
	public boolean mkdir(String directoryName, FileAttrs attributes) throws FTException {
		boolean rc = false;
		String path = null;
		
		Command cmd = buildStatelessRemoteCommand(STATELESS_MKDIR, directoryName);

		// Add the flag and mode information
		if(getVersion() >= 4.2f && attributes != null){
			IntelByteBuffer buff = new IntelByteBuffer(4);
			buff.WriteULONG(attributes.flags);
			cmd.AttachInputParm(buff.GetBuffer());

			if(attributes.mode > -1){
				buff = new IntelByteBuffer(2);
				buff.WriteUSHORT(attributes.mode);
				cmd.AttachInputParm(buff.GetBuffer());
			}
		}

		try{
			if(FSServiceNode.SendCommand(cmd)){
				if(cmd.ReturnCode() == 0){
					byte[] temp = cmd.OutputParm(0);
					IntelByteBuffer buff = new IntelByteBuffer(temp);
					if(buff.ReadLONG() == 0){
						rc = true;
					}
				}
			}
			else{
				TWGRas.debug(256L, "Error sending STATELESS_MKDIR command");
				throw new FTException("error sending STATELESS_MKDIR command", COMMUNICATION_EXCEPTION);
			}
		}
		catch(ServiceNodeException se){
			TWGRas.debug(256L, "ServiceNodeException: "+se);
			throw new FTException("error sending STATELESS_MKDIR command", SERVICENODE_EXCEPTION);
		}
		catch(InterruptedException e){
			TWGRas.debug(256L, "Interrupted: "+e);
			throw new FTException("error sending STATELESS_MKDIR command", COMMUNICATION_EXCEPTION);
		}
		return rc;
	}

	/**
	 * Creates the entire path specified by the FSTObject for this FileSource. Uses
	 * all of the information in the FSTObject when creating the folder.
	 *
	 * @param directory the fully qualifed FSTObject that we want to create
	 * @return returns true if successful, false otherwise
	 */
	public boolean mkdir(FSTObject directory) throws FTException {
		return mkdir(directory.toString(), directory.getFileAttributes());
	}

	/**
	 * Renames the given file; only the last name component of newFilename is used.
	 *
	 * @return true if the rename was successful
	 */
	public boolean renameFile(String originalFilename, String newFilename) throws FTException {
		boolean rc = false;

		if(originalFilename != null && newFilename != null){
			Command cmd = buildStatelessRemoteCommand(STATELESS_RENAME_FILE, originalFilename);
			String tmpfile = FSTObject.toSend(this, newFilename);
			String file = "";
			int dsInd = -1;
			if(type == 1){
				dsInd = tmpfile.indexOf(drive_delimiter);
			}
			int lastslash = tmpfile.lastIndexOf(path_delimiter);
			if(lastslash > (dsInd + 1)){
				if((lastslash + 1) == tmpfile.length()){
					String tmp = tmpfile.substring(0, lastslash);
					lastslash = tmp.lastIndexOf(path_delimiter);
					file = tmp.substring((lastslash + 1), tmp.length());
				}
				else{
					file = tmpfile.substring((lastslash + 1), tmpfile.length());
				}
			}
			else{
				if(tmpfile.length() > (dsInd + 1)){
					file = tmpfile.substring((dsInd + 2), tmpfile.length());
				}
			}
	
			IntelByteBuffer buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(file));
			buff.WriteCompUnicode(file);
			cmd.AttachInputParm(buff.GetBuffer());
	
			try{
				if(FSServiceNode.SendCommand(cmd)){
					if(cmd.ReturnCode() == 0){
						int tmp = IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0);
						if(tmp == 0){
							rc = true;
						}
					}
				}
				else{
					TWGRas.debug(256L, "Error sending STATELESS_RENAME_FILE command");
				}
			}
			catch(ServiceNodeException se){
				TWGRas.debug(256L, "ServiceNodeException");
			}
			catch(InterruptedException e){
				TWGRas.debug(256L, "Interrupted");
			}
		}
		return rc;
	}

	/**
	 * Changes the name of the filesystem object represented by file.
	 *
	 * @param  file          the file to be renamed
	 * @param  newFilename   the new name of the file
	 * @return true if the rename was successful
	 */
	public boolean renameFile(FSTObject file, String newFilename) throws FTException {
		return renameFile(file.toString(), newFilename);
	}

	/**
	 * Opens an input stream on the given remote file.
	 *
	 * @param filename the filename to open up for getting a input stream with
	 * @see FileSource#getInputStream(String)
	 */
	public InputStream getInputStream(String filename) throws FTException {
		FSInputStream stream = null;
		filename = FSTObject.toSend(this, filename);
		if(filename != null){
			try {
				stream = new FSInputStream(filename, this);
			} 
			catch (IOException iox) {
				iox.printStackTrace();
				throw new FTException("Unable to open stream.", IO_EXCEPTION);				
			}
		}
		else{
			throw new FTException("File not accessible.", INVALID_PARM_EXCEPTION);
		}
		return stream;
	}	

	/**
	 * This calls getInputStream(file.toString())
	 * @see FileSource#getInputStream(String)
	 */
	public InputStream getInputStream(FSTObject file) throws FTException {
		return getInputStream(file.toString());
	}

	/**
	 * @see FileSource#getOutputStream(String)
	 */
	public OutputStream getOutputStream(String filename) throws FTException {
		FSOutputStream stream = null;
		filename = FSTObject.toSend(this, filename);

		if(filename != null){
			try {
				stream = new FSOutputStream(filename, this);
			}
			catch (IOException iox) {
				throw new FTException("Unable to open stream.", IO_EXCEPTION);				
			}
		}
		else{
			throw new FTException("File not accessible.", INVALID_PARM_EXCEPTION);
		}
		return stream;
	}	

	/**
	 * This calls getOutputStream(file.toString())
	 * @see FileSource#getOutputStream(String)
	 */
	public OutputStream getOutputStream(FSTObject file) throws FTException {
		return getOutputStream(file.toString());
	}

	/**
	 * Returns the FileAttrs object associated with the given file name
	 * @param filename the file we want to get the FileAttrs object for
	 * @return the FileAttrs object associated with the given file, or null if unavailable
	 */
	public FileAttrs getFileAttributes(String filename) throws FTException {
		FileAttrs attributes = null;

		filename = FSTObject.toSend(this, filename);
		
		Command cmd;
		if (getVersion() < 3.1f) {
			cmd = buildStatelessRemoteCommand(STATELESS_GET_ATTRIBS, filename);
		}
		else {
			cmd = buildStatelessRemoteCommand(STATELESS_GET_ATTRIBS2, filename);
		}
		try{
			if(FSServiceNode.SendCommand(cmd)){
				if(cmd.ReturnCode() == 0){
					if(cmd.NumOutputParms() > 0){
						if(cmd.OutputParmLength(0) > 10){
							attributes = new FileAttrs();
							byte[] temp = cmd.OutputParm(0);
							IntelByteBuffer buff = new IntelByteBuffer(temp);
							attributes.hours		= (byte)IntelByteBuffer.ReadUCHAR(temp, 0);
							attributes.minutes		= (byte)IntelByteBuffer.ReadUCHAR(temp, 1);
							attributes.seconds		= (byte)IntelByteBuffer.ReadUCHAR(temp, 2);
							attributes.hundredths	= (byte)IntelByteBuffer.ReadUCHAR(temp, 3);
							attributes.day			= (byte)IntelByteBuffer.ReadUCHAR(temp, 4);
							attributes.month		= (byte)IntelByteBuffer.ReadUCHAR(temp, 5);
							attributes.year 		= IntelByteBuffer.ReadUSHORT(temp, 6);
							attributes.timezone		= IntelByteBuffer.ReadSHORT(temp, 8);
							attributes.weekday		= (byte)IntelByteBuffer.ReadUCHAR(temp, 10);

							Calendar cal = Calendar.getInstance();
							cal.set(attributes.year, 
									attributes.month-1, 
									attributes.day, 
									attributes.hours, 
									attributes.minutes, 
									attributes.seconds);
							// Size and flag offsets depend on the length of the returned buffer
							if(cmd.OutputParmLength(0) > 23){
								attributes.size			= buff.ReadLong64(12);
								attributes.flags		= buff.ReadULONG(20);
							}
							else if(cmd.OutputParmLength(0) > 22){
								attributes.size		 	= buff.ReadLong64(11);
								attributes.flags		= buff.ReadULONG(19);
							}
							else if(cmd.OutputParmLength(0) > 19){
								attributes.size			= buff.ReadULONG(12);
								attributes.flags		= buff.ReadULONG(16);
							}
							else{
								attributes.size			= buff.ReadULONG(11);
								attributes.flags		= buff.ReadULONG(15);
							}
						}

						// If we have more than one output parm, then grab its unix mode bits
						if(cmd.NumOutputParms() > 1){
							attributes.mode = IntelByteBuffer.ReadUSHORT(cmd.OutputParm(1), 0);
						}

						// If we have more than two, then this is the linkname
						if(cmd.NumOutputParms() > 2){
							String linkName = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(2), 0);
							attributes.link = true;
							attributes.linkName = linkName;
						}
					}
					else{
						TWGRas.debug(256L, "Error sending STATELESS_GET_ATTRIBS2");
					}
				}
				else{
					TWGRas.debug(256L, "STATELESS_GET_ATTRIBS2 failed filename:"+filename+" rc = "+cmd.ReturnCode());
				}
			}
			else{
				TWGRas.debug(256L, "Send failed for STATELESS_GET_ATTRIBS2");
			}
		}
		catch(ServiceNodeException se){
			TWGRas.debug(256L, "ServiceNodeException");
		}
		catch(InterruptedException e){
			TWGRas.debug(256L, "InterruptedException");
		}

		return attributes;
	}

	/**
	 * Returns the FileAttrs object associated with the given FSTObject
	 * @param file the FSTObject we want to get the FileAttrs object for
	 * @return the FileAttrs object associated with the given FSTObject
	 */
	public FileAttrs getFileAttributes(FSTObject file) throws FTException {
		return getFileAttributes(file.toString());
	}

	/**
	 * Removes the directory specified.
	 *
	 * @param directoryName The directory to remove
	 * @return true if the delete was successful
	 */
	public boolean rmdir(String directoryName) throws FTException {

		synchronized (LOCK) {
			ivRmDirRC = false;
			Command cmd = buildStatelessRemoteCommand(STATELESS_RMDIR, directoryName);
			cmd.setCommandCompleteListener(this);
			try{
				if(FSServiceNode.SendAsynchCommand(cmd)){
					// The result is set by CommandComplete
					try {
						LOCK.wait();
					} catch (InterruptedException e) {
					}
				}
				else{
					TWGRas.debug(256L, "Error sending STATELESS_RMDIR");
				}
			}
			catch(ServiceNodeException se){
				TWGRas.debug(256L, "ServiceNodeException");
			}
			catch(InterruptedException e){
				TWGRas.debug(256L, "InterruptedException");
			}
		}
		return ivRmDirRC;
	}

	/**
	 * Removes the directory specified.
	 *
	 * @return true if the delete was successful
	 */
	public boolean rmdir(FSTObject directory) throws FTException {
		return rmdir(directory.toString());
	}

	/**
	 * @see FileSource#getDriveDelimiter()
	 */
	public String getDriveDelimiter() {
		return drive_delimiter;
	}

	/**
	 * @see FileSource#getPathDelimiter()
	 */
	public String getPathDelimiter() {
		return path_delimiter;
	}

	/**
	 * @see FileSource#getNameDelimiter()
	 */
	public String getNameDelimiter() {
		return name_delimiter;
	}

	/**
	 * @see FileSource#getRootDelimiter()
	 */
	public String getRootDelimiter() {
		return root_delimiter;
	}

	/**
	 * @see FileSource#getSearchString()
	 */
	public String getSearchString() {
		return search_string;
	}

	/**
	 * @see FileSource#getDefaultEncoding()
	 */
	public String getDefaultEncoding() {
		if(default_codepage == null){
			byte[] buff = new byte[1];
			buff[0] = 1;
			InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(buff));
			default_codepage = isr.getEncoding();
		}
		return default_codepage;
	}

	/**
	 * Gets the level of compression support for this fileSource. Returns 0
	 * if the supported level is below 3.
	 *
	 * @return the value corresponding to the compression level support for this
	 *         fileSource
	 */
	public int getCompressionSupportLevel() {
		return (compression_support_level < 3) ? 0 : compression_support_level;
	}

	/**
	 * Sets the requested compress level, limited to the supported level. To
	 * determine the true compression level that will be used, you must use
	 * the getRequestedCompression() method.
	 */
	public void setRequestedCompression(int level) {
		compression_level_requested = (level <= compression_support_level) ? level : compression_support_level;
	}

	/**
	 * Gets the requested compress level.
	 */
	public int getRequestedCompression() {
		return compression_level_requested;
	}

	/**
	 * Sends a cleanup command to the remote agent, deactivates the remote
	 * task and releases the service node.
	 */
	public void cleanup() throws FTException {
		Command cmd = new Command(CLEANUP);
		cmd.SetDestinationAddress(destinationAddress);
		cmd.SetTimeOut(120000);
		try {
			FSServiceNode.SendAsynchCommand(cmd);
		} catch (ServiceNodeException se) {
			throw new FTException("Remote CleanUp failed, ServiceNodeException: "+se);
		} catch (InterruptedException e) {
			throw new FTException("Remote CleanUp failed, InterruptedException: "+e);
		}

		// Deactivate the task
		if(remoteID != -1){
			TWGRemoteTaskManager.deactivateSubtask(FSServiceNode, remoteID);
		}

		// Remove all references to other objects
		rootLevel = null;

		// Remove the FSAgent's use of the ServiceNode
		removeFSServiceNodeUse();
	}

	/**
	 * @see com.syrerio.twg.engine.RemoteTaskActivatorListener#taskActivationComplete(long, long, long, String, long, String, LongValueSet, LongValueSet)
	 */
    public void taskActivationComplete( long rc,
                                        long localID,
                                        long remoteID,
                                        String taskID,
                                        long toid,
                                        String subtaskID,
                                        LongValueSet moid,
                                        LongValueSet foid )
    {
        TWGRas.debug(256L,
                     new StringBuffer().append("FSAgent.taskActivationComplete: remoteID = ")
                                       .append(remoteID).toString());
        this.remoteID = remoteID;
        synchronized(LOCK){
            LOCK.notifyAll();
        }
    }

	/**
	 * @see com.syrerio.twg.engine.RemoteTaskActivatorListener#taskActivationEnded(int, long)
	 */
	public void taskActivationEnded(int rc, long localID){
		TWGRas.debug(256L, "FSAgent.taskActivationEnded: localID = "+localID);
		synchronized(LOCK){
			LOCK.notifyAll();
		}
	}	

	/**
	 * Sends a command to another Toolbox endpoint to open a stream and begin a file transfer. Before
	 * calling these two methods, the target src endpoint must be running a filebase. This is necessary
	 * for opening a stream used communicated back to this host.
	 *
	 * @param targetSrc Source of the target endpoint, must already be initialized
	 * @param source the name of the file to send.
	 * @param target the name of the file to store it into on the destination endpoint.
	 * @return true if the command was accepted by the agent, false otherwise
	 */
    public boolean launchDirectedSend(FileSource targetSrc, FSTObject source, FSTObject target,
    								 String ipcPath, int type) throws FTException {
		boolean rc = false;
		Command cmd;
		if(getVersion() < 3.1f){
			cmd = buildStatelessRemoteCommand(STATELESS_DIRECTED_SEND, source.toString());
		}
		else {
			cmd = buildStatelessRemoteCommand(STATELESS_DIRECTED_SEND2, source.toString());
		}
	
		try {
			String filename = FSTObject.toSend(targetSrc, target.getFileSystemPath());
			if(filename.length() > 0){
				String path = null;
				String drive = "";
				if(type == 1){
					int colon = filename.indexOf(":");
					drive = filename.substring(0, colon);
					if(filename.length() > (colon+1)){
						path = filename.substring((colon+1), filename.length());
					}
					else{
						path = "\\";
					}
				}
				else{
					path = filename.substring(0, filename.length());
				}

				int lastslash = path.lastIndexOf(targetSrc.getPathDelimiter());
				if(lastslash != (path.length() - 1)){
					path = new StringBuffer().append(path).append(targetSrc.getPathDelimiter()).toString();
				}

				IntelByteBuffer buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(drive));
				buff.WriteCompUnicode(drive);
				cmd.AttachInputParm(buff.GetBuffer());						

				buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(path));
				buff.WriteCompUnicode(path);
				cmd.AttachInputParm(buff.GetBuffer());						

				buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(ipcPath));
				buff.WriteCompUnicode(ipcPath);
				cmd.AttachInputParm(buff.GetBuffer());

				buff = new IntelByteBuffer(4);
				buff.WriteULONG(64000);
				cmd.AttachInputParm(buff.GetBuffer());

				buff = new IntelByteBuffer(2);
				if(getCompressionSupportLevel() >= ((FSAgent)targetSrc).getRequestedCompression()){
					buff.WriteUSHORT(((FSAgent)targetSrc).getRequestedCompression());
				}
				else{
					buff.WriteUSHORT(0);
				}
				cmd.AttachInputParm(buff.GetBuffer());

				// Attach access keyword to directed send
				if (ivAccessKey != null) {
					buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(ivAccessKey));
					buff.WriteCompUnicode(ivAccessKey);
					cmd.AttachInputParm(buff.GetBuffer());					
				}

				if(FSServiceNode.SendCommand(cmd)){
					if(cmd.ReturnCode() == 0){
						rc = true;
					}
				}
			}
		} 
		catch(InterruptedException e){
            throw new FTException( "Failed sending initialize command.",
                                   8194 );
		}
		catch(ServiceNodeClosedException sncx){
            throw new FTException( "Failed sending initialize command.",
                                   8195 );
		}
		catch(ServiceNodeException snx){
            throw new FTException( "Failed sending initialize command.",
                                   8195 );
		}
		return rc;
	}

	/**
	 * 
	 * Sends a command to another Toolbox endpoint to open a stream and begin a file transfer. Before
	 * calling these two methods, this FSAgent must be running a filebase. This is necessary
	 * for opening a stream used communicated back to this host.
	 *
	 * @param sourceSrc Source of the target file data, must already be initialized
	 * @param source the name of the file to get
	 * @param target the name of the file to store the source file in on the local endpoint.
	 * @param targetSrc Source of the local endpoint, must already be initialized
	 * @return true if the command was accepted by the agent, false otherwise
	 */
	public boolean launchDirectedGet (FileSource sourceSrc, FSTObject source, FSTObject target,
									  FSAgent targetSrc, int type) 
		throws FTException 
	{
		boolean rc = false;
		String ipcPath = targetSrc.getDestinationAddress();

		Command cmd;
		if(((FSAgent)sourceSrc).getVersion() < 3.1f){
			cmd = buildStatelessRemoteCommand(STATELESS_DIRECTED_GET, target.toString());
		}
		else {
			cmd = buildStatelessRemoteCommand(STATELESS_DIRECTED_GET2, target.toString());
		}

		try {
			String filename = FSTObject.toSend(sourceSrc, source.getFileSystemPath());
			if(filename.length() > 0){
				String path = null;
				String drive = "";
				if(type == 1){
					int colon = filename.indexOf(":");
					drive = filename.substring(0, colon);
					if(filename.length() > (colon+1)){
						path = filename.substring((colon+1), filename.length());
					}
					else{
						path = "\\";
					}
				}
				else{
					path = filename;
				}

				int lastslash = path.lastIndexOf(sourceSrc.getPathDelimiter());
				if(lastslash != (path.length() - 1)){
					path = new StringBuffer().append(path).append(sourceSrc.getPathDelimiter()).toString();
				}

				IntelByteBuffer buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(drive));
				buff.WriteCompUnicode(drive);
				cmd.AttachInputParm(buff.GetBuffer());						

				buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(path));
				buff.WriteCompUnicode(path);
				cmd.AttachInputParm(buff.GetBuffer());						

				buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(ipcPath));
				buff.WriteCompUnicode(ipcPath);
				cmd.AttachInputParm(buff.GetBuffer());

				buff = new IntelByteBuffer(4);
				buff.WriteULONG(64000);
				cmd.AttachInputParm(buff.GetBuffer());

				buff = new IntelByteBuffer(2);
				if(getCompressionSupportLevel() >= targetSrc.getRequestedCompression()){
					buff.WriteUSHORT(targetSrc.getRequestedCompression());
				}
				else{
					buff.WriteUSHORT(0);
				}
				cmd.AttachInputParm(buff.GetBuffer());

				// Attach access keyword to directed get
				if (ivAccessKey != null) {
					buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(ivAccessKey));
					buff.WriteCompUnicode(ivAccessKey);
					cmd.AttachInputParm(buff.GetBuffer());					
				}

				if(FSServiceNode.SendCommand(cmd)){
					if(cmd.ReturnCode() == 0){
						rc = true;
					}
				}
			}
		} 
		catch(InterruptedException e){
			throw new FTException( "Failed sending initialize command.",
                                   8194 );
		}
		catch(ServiceNodeClosedException sncx){
            throw new FTException( "Failed sending initialize command.",
                                   8195 );
		}
		catch(ServiceNodeException snx){
            throw new FTException( "Failed sending initialize command.",
                                   8195 );
		}
		return rc;
	
	
	}
    
	/**
	 * Returns the value of a regestry string for the remote host.
	 * 
	 *      keyName          Fully qualified regestry key name to return.
	 *                       The path name must include one of the valid
	 *                       key heads:
	 *                           - HKEY_LOCAL_MACHINE
	 *                           - HKEY_CURRENT_USER
	 *                           - HKEY_USERS
	 *                           - HKEY_CLASSES_ROOT
	 *                           - HKEY_CURRENT_CONFIG
	 *      value            Name of the value to return.
	 * 
	 *      return the value on success or throws exception on failure.
	 * */
	public String getRegStringValue(String keyName, String valueName) throws FTException {
		String rc = null;
		Command cmd = new Command(STATELESS_GET_REG);
		cmd.SetDestinationAddress(destinationAddress);
		cmd.SetTimeOut(120000);

		IntelByteBuffer buff = new IntelByteBuffer(1024);
		buff.WriteCompUnicode(keyName);
		cmd.AttachInputParm(buff.GetBuffer());

		buff = new IntelByteBuffer(512);
		buff.WriteCompUnicode(valueName);
		cmd.AttachInputParm(buff.GetBuffer());

		try {
			if (!FSServiceNode.SendCommand(cmd)) {
				throw new FTException("Cannot access remote registry");
			}
			if (cmd.ReturnCode() != 0) {
				throw new FTException("Cannot access remote registry, RC=" + cmd.ReturnCode());
			}		
			if (IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0) != 1) {
				throw new FTException("Not a string registry value");
			}
			rc = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(1), 0); 
		}
		catch (ServiceNodeException e) {
			throw new FTException("Cannot access registry, service node exception");
		}
		catch (InterruptedException e) {
			throw new FTException("Cannot access registry, interrupted exception");
		}
		return rc;
	}
	

	/**
	 * Returns the bytes (REG_BINARY) of a regestry string for the remote host.
	 * 
	 *      keyName          Fully qualified regestry key name to return.
	 *                       The path name must include one of the valid
	 *                       key heads:
	 *                           - HKEY_LOCAL_MACHINE
	 *                           - HKEY_CURRENT_USER
	 *                           - HKEY_USERS
	 *                           - HKEY_CLASSES_ROOT
	 *                           - HKEY_CURRENT_CONFIG
	 *      value            Name of the value to return.
	 * 
	 *      return the bytes on success or throws exception on failure.
	 * */
	public byte[] getRegBytesValue(String keyName, String valueName) throws FTException {
		byte[] rc = null;
		Command cmd = new Command(STATELESS_GET_REG);
		cmd.SetDestinationAddress(destinationAddress);
		cmd.SetTimeOut(120000);

		IntelByteBuffer buff = new IntelByteBuffer(1024);
		buff.WriteCompUnicode(keyName);
		cmd.AttachInputParm(buff.GetBuffer());

		buff = new IntelByteBuffer(512);
		buff.WriteCompUnicode(valueName);
		cmd.AttachInputParm(buff.GetBuffer());

		try {
			if (!FSServiceNode.SendCommand(cmd)) {
				throw new FTException("Cannot access remote registry");
			}
			if (cmd.ReturnCode() != 0) {
				throw new FTException("Cannot access remote registry, RC=" + cmd.ReturnCode());
			}		
			if (IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0) != 3) {
				throw new FTException("Not a string registry value");
			}
			rc = cmd.OutputParm(1); 
		}
		catch (ServiceNodeException e) {
			throw new FTException("Cannot access registry, service node exception");
		}
		catch (InterruptedException e) {
			throw new FTException("Cannot access registry, interrupted exception");
		}
		return rc;
	}


	/**
	 * This will query the value of a remote registry
	 * 
	 *      keyName          Fully qualified regestry key name to return.
	 *                       The path name must include one of the valid
	 *                       key heads:
	 *                           - HKEY_LOCAL_MACHINE
	 *                           - HKEY_CURRENT_USER
	 *                           - HKEY_USERS
	 *                           - HKEY_CLASSES_ROOT
	 *                           - HKEY_CURRENT_CONFIG
	 *      value            Name of the value to return.
	 * 
	 *      return the value on success or throws exception on failure.
	 * */
	public int getRegIntValue(String keyName, String valueName) throws FTException {
		int rc = 65535;
		Command cmd = new Command(STATELESS_GET_REG);
		cmd.SetDestinationAddress(destinationAddress);
		cmd.SetTimeOut(120000);

		IntelByteBuffer buff = new IntelByteBuffer(1024);
		buff.WriteCompUnicode(keyName);
		cmd.AttachInputParm(buff.GetBuffer());

		buff = new IntelByteBuffer(512);
		buff.WriteCompUnicode(valueName);
		cmd.AttachInputParm(buff.GetBuffer());

		try {
			if (!FSServiceNode.SendCommand(cmd)) {
				throw new FTException("Cannot access remote registry");
			}
			if (cmd.ReturnCode() != 0) {
				throw new FTException("Cannot access remote registry, RC=" + cmd.ReturnCode());
			}		
			if (IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0) != 4) {
				throw new FTException("Not a dword registry value");
			}
			rc = IntelByteBuffer.ReadLONG(cmd.OutputParm(1), 0); 
		}
		catch (ServiceNodeException e) {
			throw new FTException("Cannot access registry, service node exception");
		}
		catch (InterruptedException e) {
			throw new FTException("Cannot access registry, interrupted exception");
		}
		return rc;
	}

	public String getEnvironmentVariable(String varName) throws FTException {
		String rc = null;
		Command cmd = new Command(STATELESS_GET_ENV);
		cmd.SetDestinationAddress(destinationAddress);
		cmd.SetTimeOut(120000);

		IntelByteBuffer buff = new IntelByteBuffer(256);
		buff.WriteCompUnicode(varName);
		cmd.AttachInputParm(buff.GetBuffer());

		try {
			if (!FSServiceNode.SendCommand(cmd)) {
				throw new FTException("Cannot access remote environment");
			}
			if (cmd.ReturnCode() != 0) {
				throw new FTException("Cannot access remote environment, RC=" + cmd.ReturnCode());
			}		
			rc = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(0), 0); 
		}
		catch (ServiceNodeException e) {
			throw new FTException("Cannot access environment, service node exception");
		}
		catch (InterruptedException e) {
			throw new FTException("Cannot access environment, interrupted exception");
		}
		return rc;
	}

	public int requestAccess(String uid, String pwd) throws FTException {
		int rc = 2;
		byte ENCRYPT_TYPE_DES = 1;
		Command cmd = new Command(REQUEST_ACCESS);
		cmd.SetDestinationAddress(destinationAddress);
		cmd.SetTimeOut(120000);

		int uidlen = IntelByteBuffer.GetCompUnicodeLength(uid);
		int pwdlen = ((IntelByteBuffer.GetCompUnicodeLength(pwd) + 7) & 0xf8) + 8;

		byte[] packet = new byte[ 4 + uidlen + pwdlen ];

		packet[0] = ENCRYPT_TYPE_DES;
		packet[1] = 4; 	// Offset of the user id
		packet[2] = (byte)(4 + uidlen);
		packet[3] = (byte)pwdlen;

		int pwdoff = 4 + uidlen;

		IntelByteBuffer.WriteCompUnicode(packet, uid, 4);

		byte[] desKey = new byte[8];
		DES.des_string_to_key(generatePW(), desKey);

		if (sr == null) {
			sr = new SecureRandom();
		}
		byte[] iv = new byte[8];
		sr.nextBytes(iv);

		// Mix the random IV into the key and send the IV ahead of the encrypted password
		for (int i = 0; i < 8; i++ ) {
			desKey[i] ^= iv[i];
			packet[pwdoff + i] = iv[i];
		}
		DES.des_fixup_key_parity(desKey, 0);

		byte[] plain = new byte[pwdlen - 8];
		IntelByteBuffer.WriteCompUnicode(plain, pwd, 0);

		long[][] keySched = DES.allocate_key_sched();
		DES.des_key_sched(desKey, 0, keySched);

		DES.des_cbc_encrypt(plain, 0, packet, pwdoff + 8, pwdlen - 8, keySched, iv, true);

		cmd.AttachInputParm(packet);

		try {
			if (!FSServiceNode.SendCommand(cmd)) {
				throw new FTException("Cannot access remote environment");
			}
			rc = (int)cmd.ReturnCode();
			if (rc == 0 && cmd.NumOutputParms() > 0) {
				ivAccessKey = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(0), 0);
			}
		}
		catch (ServiceNodeException e) {
			throw new FTException("Cannot access environment, service node exception");
		}
		catch (InterruptedException e) {
			throw new FTException("Cannot access environment, interrupted exception");
		}

		return rc;
	}
	
	public void CommandComplete(Command cmd) {
		String drive = null;
		
		if (cmd.CommandCode() == STATELESS_INIT) {
			// Attempt to get drives
			if(cmd.ReturnCode() == 0 && type == 1){
				try {
					Command getDriveInfoCmd = new Command(STATELESS_GET_DRIVE_INFO);
					getDriveInfoCmd.setCommandCompleteListener(this);
					getDriveInfoCmd.SetDestinationAddress(destinationAddress);
					getDriveInfoCmd.SetTimeOut(120000);
					for(int i=2; i<cmd.NumOutputParms(); i++){
						byte[] temp = cmd.OutputParm(i);
						IntelByteBuffer buff = new IntelByteBuffer(temp);
						drive = buff.ReadCompUnicode();
						getDriveInfoCmd.AddInputParm(cmd.OutputParm(i));
					}
		
		            FSServiceNode.SendAsynchCommand(getDriveInfoCmd);
				}
				catch(InterruptedException e){
				} catch (ServiceNodeClosedException sncx) {
				} catch (ServiceNodeException snx) {
				}
			}
		}
		else if (cmd.CommandCode() == STATELESS_GET_DRIVE_INFO) {
			if(cmd.ReturnCode() == 0){
				rootLevel = new FSTObject[cmd.NumOutputParms()];
				for(int j=0; j< cmd.NumOutputParms(); j++){
					byte[] temp = cmd.InputParm(j);
					IntelByteBuffer buff = new IntelByteBuffer(temp);
					drive = buff.ReadCompUnicode();
					drive = new StringBuffer().append(drive).append(drive_delimiter).toString();
					drive = new StringBuffer().append(drive).append(path_delimiter).toString();
					rootLevel[j] = new FSTObject(drive, "", 2);
				}
			}
		}
		else if (cmd.CommandCode() == STATELESS_RMDIR) {
			int tmp;
			if(cmd.ReturnCode() == 0){
				byte[] temp = cmd.OutputParm(0);
				IntelByteBuffer buff = new IntelByteBuffer(temp);
				tmp = buff.ReadLONG();
				if(tmp == 0){
					ivRmDirRC = true;
				}
			}
			synchronized (LOCK) {
				LOCK.notifyAll();
			}
		}
	}

	/**
	 * Creates the basic command needed for essentially all of the stateless remote
	 * send commands
	 *
	 * @param cmdId command ID to use
	 * @param filename used to parse out drive, path, and filename
	 * @return Command object with drive, path, and filename attached as input parms
	 */
	public Command buildStatelessRemoteCommand(int cmdId, String filename){
		Command cmd = null;

		if(filename != null){
			cmd = new Command(cmdId);
			cmd.SetDestinationAddress(destinationAddress);
			cmd.SetTimeOut(120000);
			if(filename.length() > 0){
				filename = FSTObject.toSend(this, filename);
				String path = null;
				int lastslash = 0;
				String drive = "";
				int dsInd = filename.indexOf(drive_delimiter);
				if(type == 1 && dsInd >= 0){
					drive = filename.substring(0, dsInd);
				}
				if(type != 1){
					dsInd = -1;
				}
				String file = "";
				lastslash = filename.lastIndexOf(path_delimiter);
				if(lastslash > (dsInd + 1)){
					if((lastslash + 1) == filename.length()){
						String tmp = filename.substring(0, lastslash);
						lastslash = tmp.lastIndexOf(path_delimiter);
						file = tmp.substring((lastslash + 1), tmp.length());
					}
					else{
						file = filename.substring((lastslash + 1), filename.length());
					}
					path = filename.substring((dsInd+1), (lastslash+1));
				}
				else{
					path = path_delimiter;
					if(filename.length() > (dsInd + 1)){
						file = filename.substring((dsInd + 2), filename.length());
					}
				}

				IntelByteBuffer buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(drive));
				buff.WriteCompUnicode(drive);
				cmd.AttachInputParm(buff.GetBuffer());						

				buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(path));
				buff.WriteCompUnicode(path);
				cmd.AttachInputParm(buff.GetBuffer());						

				buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(file));
				buff.WriteCompUnicode(file);
				cmd.AttachInputParm(buff.GetBuffer());
			}
			else{
				TWGRas.debug(256L, "Invalid filesystem path: "+filename);
			}
		}
		else{
			TWGRas.debug(256L, "Invalid filesystem path: "+filename);
		}
		return cmd;
	}

	/** 
	 * Deletes a single file with the given filename from the remote system.
	 *
	 * @param filename - filename to delete
	 * @return true if the file was successfully deleted, false otherwise.
	 */
	private boolean doDeleteFile(String filename) {
		boolean rc = false;
		Command cmd = buildStatelessRemoteCommand(STATELESS_DELETE_FILE, filename);

		try{
			if(FSServiceNode.SendCommand(cmd)){
				if(cmd.ReturnCode() == 0){
					byte[] temp = cmd.OutputParm(0);
					IntelByteBuffer buff = new IntelByteBuffer(temp);
					int tmp = buff.ReadLONG();
					if(tmp == 0){
						rc = true;
					}
				}
			}
			else{
				TWGRas.debug(256L, "Error sending STATELESS_DELETE_FILE");
			}
		}
		catch(ServiceNodeException se){
			TWGRas.debug(256L, "ServiceNodeException");
		}
		catch(InterruptedException e){
			TWGRas.debug(256L, "InterrupteException");
		}
		return rc;
	}

	private static char[] generatePW() {
		StringBuffer strBuf = new StringBuffer(16);

		strBuf.append("<DES_PASSPHRASE>");

		// Convert StringBuffer to char[] and return
		char[] password = new char[strBuf.length()];
		strBuf.getChars(0, strBuf.length(), password, 0);

		return password;
	}

}
