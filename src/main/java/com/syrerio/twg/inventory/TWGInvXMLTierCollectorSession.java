package com.syrerio.twg.inventory;

import com.ibm.eserver.rscclct.Property;
import com.ibm.eserver.rscclct.ResourceCollection;
import com.ibm.eserver.rscclct.ResourceCollectionException;
import com.ibm.eserver.rscclct.ResourceCollectionParser;
import com.ibm.eserver.rscclct.ResourceInstance;
import com.ibm.eserver.rscclct.ResourceList;
import com.ibm.net.ssh.FileAttributes;
import com.ibm.net.ssh.Handle;
import com.ibm.net.ssh.SecureFTP;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.ibm.net.ssh.Status;
import com.ibm.tivoli.remoteaccess.ProgramOutput;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;
import com.ibm.tivoli.remoteaccess.WindowsProtocol;
import com.syrerio.tic.TicTable;
import com.syrerio.tic.TicTableAttrib;
import com.syrerio.tic.TicTableRow;
import com.syrerio.tic.tic_data_type_value;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tier.TieredManagedObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class TWGInvXMLTierCollectorSession
{
  private boolean iscustom = false;
  private long[] tablelist = null;
  private TWGInvTicCollector collector;
  private int    objId;
  private String osStr = null;
  private String arch = null;
  private TieredManagedObject tmo = null;
  private boolean badmo = false;
  final static public int TIER0_EXE_TIMEOUT_MS = 8*60*1000; // Timeout value is 8 minutes for non-Tier1
  final public static String REG_TIER1INSTALLPATH = "SOFTWARE\\IBM\\Core Services\\CurrentVersion\\Root";
  final public static String REG_TIER1W6432INSTALLPATH = "SOFTWARE\\Wow6432Node\\IBM\\Core Services\\CurrentVersion\\Root";
  
  // Script template; every '%' is replaced by the temporary directory name.
  private final static String[] TIER0INVSCRIPT_LINUX = { "#!/bin/sh\n",
				  "cd /tmp/%\n",
				  "export LD_LIBRARY_PATH=/tmp/%\n",
				  "/tmp/%/" };

  public TWGInvXMLTierCollectorSession( TWGInvTicCollector collector,
                                        int objId,
                                        long [] tablist,
                                        TWGManagedObject mo )
  {
    this.collector = collector;
    this.objId = objId;

    if( tablist != null )
      {
	this.iscustom = true;
	this.tablelist = tablist;
      }

    if (mo instanceof TieredManagedObject)
      tmo = (TieredManagedObject)mo;
    else
      badmo = true;
  }

  /**
   * Returns 1 if the managed object is not tiered, 8 if no inventory output was obtained,
   * otherwise the result of ParseAndSendToDB.
   */
  public int SessionInit() throws ResourceCollectionException
  {
    int rc = 0;

    if( badmo == true )
      {
	if( TWGRas.isTraceINVENTORY ) 
	  TWGRas.debug( 16L, "TWGInvXMLTierCollectionSsssion.SessionInit: The Managed Object Morphed, tiered MO collection no longer makes sense." );
	return 1;
      }

    byte[] agentxml = GetAgentInventoryXML( tablelist );

    if( agentxml != null )
      {
	rc = ParseAndSendToDB( agentxml );
      }
    else
      {
	rc = 8; // No data to send -- no need to go further, just return
      }

    return rc;
  }


  /**
   * Returns null unless both the OS and a known architecture code (1 to 7) are found; "WINDOWS_NT"
   * is mapped to "WINDOWS" before the handler is built.
   */
  private TWGInvTierFileHandler GetFileHandlerForMO( long[] tablist )
  {
    TWGInvTierFileHandler tierfilehandler = null;
    if( tmo != null )
      {
	DataValue ostype = tmo.getAttributeValue("MO.OpSys", null);
	DataValue archtype = tmo.getAttributeValue("MO.OpSysArchType", null);
	byte archb;
	
	if( ostype instanceof TWGString )
	  {
	    this.osStr = ((TWGString)ostype).getValue();
	    if(osStr.equals("WINDOWS_NT"))
	      osStr = new String("WINDOWS");
	    if( TWGRas.isTraceINVENTORY )
	      TWGRas.debug( 16L, "TWGInvXMLTierCollectionSsssion.GetFileHandlerForMO: The Managed Object OS VALUE is." + osStr );
	  }
	if( archtype instanceof TWGByte )
	  {
	    archb= ((TWGByte)archtype).getValue();
	    // An architecture byte outside 1 to 7 leaves arch null, so no file handler is created.
	    switch( archb )
	      {
	      case 1:
		arch = new String("IA32");
		break;
	      case 2:
		arch = new String("IA64");
		break;
	      case 3:
		arch = new String("PowerPC");
		break;
	      case 4:
		arch = new String("PowerPC64");
		break;
	      case 5:
		arch = new String("S390");
		break;
	      case 6:
		arch = new String("x86_64");
		break;
	      case 7:
		arch = new String("RISC");
		break;
	      }
	    if( TWGRas.isTraceINVENTORY )
	      TWGRas.debug( 16L, "TWGInvXMLTierCollectionSsssion.GetFileHandlerForMO: The Managed Object Architecture is." + arch );
	  }
	if( (osStr != null) && (arch != null) )
	  tierfilehandler = new TWGInvTierFileHandler( osStr,
						       arch,
						       tablist );
	else
	  TWGRas.error( 16L, "TWGInvXMLTierCollectionSsssion.GetFileHandlerForMO: Unrecognized OS & ARCH" );
      }
    else
      {
	if( TWGRas.isTraceINVENTORY ) 
	  TWGRas.error( 16L, "TWGInvXMLTierCollectionSsssion.GetFileHandlerForMO: The Managed Object does not exist?" );
      }
    return tierfilehandler;
  }

  /**
   * The local host name makes the temporary directory name on the agent; if the name cannot be
   * resolved, the current time in milliseconds is used instead.
   */
  private String GetServerUniqueID()
  {
    String hostname = null;

    try
      {
	hostname = java.net.InetAddress.getLocalHost().getHostName();
      }
    catch (java.net.UnknownHostException uhex)
      {
	hostname = (new Long(System.currentTimeMillis())).toString();
      }

    return hostname;    
  }

  /**
   * Returns null when the connection or the login fails; callers must check for null before using
   * the session.
   */
  private WindowsProtocol openSession(String address, String username, char[] password) {
		WindowsProtocol windowsProtocol;
		
		windowsProtocol = new WindowsProtocol(username, String.valueOf(password).getBytes());
		
		try {
			windowsProtocol.beginSession(address);
		} catch (java.net.ConnectException exception) {
			windowsProtocol.endSession();
			windowsProtocol = null;
		} catch (com.ibm.tivoli.remoteaccess.RemoteAccessAuthException exception) {
			// invalid password
			windowsProtocol.endSession();
			windowsProtocol = null;
		}
		
		return windowsProtocol;
	}

  
  /**
   * Copies the files into a per-server directory under the agent's temp directory, runs the
   * command with an eight-minute timeout, then removes the directory. Empty output is returned as
   * null.
   */
  private byte[] Tier0WindowsTransferAndExecute( String[] filelist,
						 String executecmd )
  {
    if( filelist == null )
      {
	if( TWGRas.isTraceINVENTORY ) 
	  TWGRas.error( 16L, "TWGInvXMLTierCollectionSsssion.Tier0WindowsTransferAndExecute: No files to transfer." );
	return null;
      }

    String dirname = "\\tic" + GetServerUniqueID();

    String username = tmo.getUsername();
	byte[] retbytes = null;

    WindowsProtocol windowsProtocol = openSession(tmo.getInetAddress().getHostAddress(),
    		username,
    		tmo.getPassword());
    

    if(windowsProtocol!=null){
    boolean isPrivileged = false;
    try{
    	
    isPrivileged=windowsProtocol.isPrivilegedLogin(username);

    // Nothing is copied or run without a privileged login; the session is still ended and null is
    // returned.
    if(isPrivileged){
    if( !windowsProtocol.exists( windowsProtocol.getTempDir() + dirname) ) windowsProtocol.mkDir( windowsProtocol.getTempDir() + dirname ); 

    for( int i = 0; i < filelist.length; i++ )
      {
	if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: Transfering file:" + filelist[i] + " to " + windowsProtocol.getTempDir() + dirname + "\\" );
		windowsProtocol.putFile( filelist[i], windowsProtocol.getTempDir() + dirname);
      }

    String workdir = windowsProtocol.getTempDir() + dirname + "\\";
	
	if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: Executing command " + workdir + executecmd + " on agent " + tmo.getName() );
	ProgramOutput programOutput = windowsProtocol.run( workdir + executecmd, workdir, TIER0_EXE_TIMEOUT_MS, false );
	if(programOutput.getReturnCode()!=0){
	  	  TWGRas.error( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: could not execute inventory RC: "+programOutput.getReturnCode());
	    retbytes = null;
	}
	else
	{
	    programOutput.getStdout();
	    retbytes = programOutput.getStdoutBytes();
	}
	// Empty output is turned into null so the protocol loop in Tier0TransferFilesAndExecute goes
	// on to the next protocol.
	if (retbytes != null && retbytes.length == 0) retbytes = null;
	
	if( TWGRas.isTraceINVENTORY )
	  {
	    if( retbytes != null )
	      {
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: Output bytes received: " + retbytes.length );
	      }
	    else
	      {
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: No Output Received." );
	      }

	    TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: Deleting " + windowsProtocol.getTempDir() + dirname );
	  }
	TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: Get Current Directory " + windowsProtocol.getCurrentDirectory() );
	// The directory contents are removed first, then the directory itself through "rd".
	windowsProtocol.rm( windowsProtocol.getTempDir() + dirname, true, false );
	programOutput = windowsProtocol.run( "cmd /c rd " + windowsProtocol.getTempDir() + dirname );
    }
    
    windowsProtocol.endSession();  // close it to free resources
    windowsProtocol = null;
		
    } catch ( java.net.ConnectException exception ) {
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: Windows connect failed", exception );
		// host not connected to network
    
    } catch ( FileNotFoundException fnfe ) {
		// file has disappeared!
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: File not found", fnfe );
		windowsProtocol.endSession();
		windowsProtocol = null;
    
    } catch ( IOException ioe ) {
		// IO error
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0WindowsTransferAndExecute: IOException", ioe );
		windowsProtocol.endSession();
		windowsProtocol = null;
    }
    }
    
    return retbytes;
    
  }

  /**
   * Replaces every '%' in the template with dirname; for dirname "srv1" the second line becomes
   * "cd /tmp/srv1\n".
   */
  private String[] Tier0GetScript( String dirname )
  {
    if( TWGRas.isTraceINVENTORY )
      TWGRas.entry( 16L, "TWGInvXMLTierCollectionSession.Tier0GetScript: Entry" );

    String script[] = new String[TIER0INVSCRIPT_LINUX.length];

    for(int i=0;i<TIER0INVSCRIPT_LINUX.length;i++)
      {
	StringBuffer sbuf = new StringBuffer();

	if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier0GetScript: Script line 1 " + TIER0INVSCRIPT_LINUX[i]);

	for(int j=0;j<TIER0INVSCRIPT_LINUX[i].length();j++)
	  {
	    if( TIER0INVSCRIPT_LINUX[i].charAt(j) == '%' )
	      sbuf.append(dirname);
	    else
	      sbuf.append( TIER0INVSCRIPT_LINUX[i].charAt(j));
	  }

	script[i] = new String( sbuf.toString() );
      }
    return script;
  }

  /**
   * Writes the runinv.sh script, followed by the command to execute,
   * into the temporary directory on the agent.
  */
  private boolean Tier0SendInvScript( SecureFTP secureFTP,
				      String executecmd )
  {
  	
	if( TWGRas.isTraceINVENTORY )
  	  TWGRas.entry( 16L, "TWGInvXMLTierCollectionSession.Tier0SendInvScript: Entry" );

    boolean success = false;
    
    // Only LINUX agents get a script; on any other OS this returns false and nothing is run over
    // SSH.
    if( osStr.equals( "LINUX" ) )
      {
	String dirname = this.GetServerUniqueID();
	// The path must match the "/tmp/" + GetServerUniqueID() directory that
	// Tier0SSHTransferAndExecute created, since both call GetServerUniqueID separately.
	Handle fileHandle = secureFTP.openFile( "/tmp/" + dirname + "/runinv.sh", 66 );
	if (fileHandle.getErrorCode() == 0) 
	  { 
	    long fileOffset = 0L;
			String[] script = Tier0GetScript( dirname );

	    for(int i=0;i<script.length;i++)
	      {
		Status status = secureFTP.writeFile( fileHandle, 
						     fileOffset, 
						     script[i].getBytes(),
						     0, 
						     script[i].getBytes().length);
		fileOffset = fileOffset + script[i].getBytes().length;

		int rc = status.getErrorCode();
		if( rc != 0 )
		  {
		    success = false;
		    TWGRas.error( 16L, "TWGInvXMLTierCollectionSession.Tier0SendInvScript: send failed. " + status.getErrorCodeAsString() );
		    break;
		  }
	        else
		  success = true;
	      }

			if( success )
			{
				// The command is appended after the template's last line, which ends in
				// "/tmp/<dir>/", so it runs from that directory.
				executecmd = executecmd + "\n";

				Status status = secureFTP.writeFile( fileHandle,
								 fileOffset,
								 executecmd.getBytes(),
								 0,
								 executecmd.getBytes().length );
				 int rc = status.getErrorCode();
				 if( rc != 0 )
				 {
					success = false;
					TWGRas.error( 16L, "TWGInvXMLTierCollectionSession.Tier0SendInvScript: sending the dynamic part failed: " + status.getErrorCodeAsString() );
				 }
			}
			fileOffset = fileOffset + executecmd.getBytes().length;

			secureFTP.closeHandle(fileHandle);
      }
    else
      {
	TWGRas.error( 16L, "TWGInvXMLTierCollectionSession.Tier0SendInvScript: Could not open runinv.sh file: " + fileHandle.getErrorCodeAsString() );
      }
      }

	return success;
  }

  /**
   * Method that modifies the permissions of the given files on the target system.
   */
  private boolean UpdateFilePermissions(SecureFTP sftp, int mode, String[] fname)
  {
    FileAttributes attributes;
    Status status;
  	boolean good = false;
      
 	if( fname == null ) return good;

    attributes = new FileAttributes();
    
    for (int i = 0; i < fname.length; i++) {
      attributes.setFilename(fname[i]);
      attributes.setPermissions(mode);
      status = sftp.setAttributes(attributes);
      
      if (status.getErrorCode() != 0){
            good = false;
      	    break;
      }
      else
      good = true;

    }
    return good;
  }
  
	/**
	 * Returns the part after the last '/', or else after the last '\\'; a path with neither
	 * separator gives null.
	 */
	private String GetFileName(String fullpath)
	{
		String fname = null;
		if (fullpath!=null)
		{
			int lastindexfw = fullpath.lastIndexOf("/");
			if (lastindexfw!=-1)
			{
				fname=fullpath.substring(lastindexfw+1);
			}
			else
			{
				int lastindexbk = fullpath.lastIndexOf("\\");
				if (lastindexbk!=-1)
				{
					fname=fullpath.substring(lastindexbk+1);
				}
			}
		}
		return fname;
	}
  
  /**
   * Copies the files to /tmp/<server id>, writes and runs runinv.sh, and then removes everything
   * it copied. Output is returned only if the exit status is 0.
   */
  private byte[] Tier0SSHTransferAndExecute( String[] filelist,
					     String executecmd )
  {
    if( TWGRas.isTraceINVENTORY )
      TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Entry" );
	
    byte[] retbytes = null;

    if( filelist != null )
      {
	String dirname = "/tmp/" + GetServerUniqueID(); 
	SecureSession sshSession = tmo.getSecureSession();
	if( sshSession != null )
	  {
	    SecureFTP secureFTP = sshSession.openSFTP();
	    if( secureFTP != null )
	      {
		  
		if( !secureFTP.exists( dirname ) )
		  {
		    Status status = secureFTP.makeDirectories( dirname + "/" );
		    if( status.getErrorCode() != 0 )
		      {
			TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Can't create " + dirname + " directory." + status.getErrorCodeAsString() );
			return null;
		      }
		  }
		for(int i=0;i<filelist.length;i++)
		  {
		    File invfile = new File(filelist[i]);
		    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Putting file: " + filelist[i] + " to " + dirname );
		    Status status = secureFTP.putFile( invfile, dirname, true );
		    if( status.getErrorCode() != 0 )
		      {
			TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: File put failed.. Giving up: " + status.getErrorCodeAsString() );
			return null;
		      }
		  }

		if (this.Tier0SendInvScript( secureFTP, executecmd ))
		  {
			// Only inv2xml and runinv.sh get the 0755 mode; other copied files keep their default
			// permissions.
			String[] exefiles = new String[2];
			exefiles[0] = new String(dirname + "/" + "inv2xml");
			exefiles[1] = new String(dirname + "/" + "runinv.sh");

			if (UpdateFilePermissions( secureFTP, 0755, exefiles ) == true)
			{
			   
			    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Executing " + dirname + "/runinv.sh" );
				SecureProcess process = sshSession.executeCommand(dirname + "/runinv.sh");
		
				if( process != null )
				{
			  		InputStream inputStream = process.getInputStream();
			  		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
			  		int data;
			  		try
					{
					  	// All output is read before waitFor, so the process cannot block on a full
					  	// output pipe.
					  	while ((data = inputStream.read()) >= 0)
							byteBuffer.write(data);
					}
					catch (IOException exception) { /*ignore*/ }
					try
					{
					  	process.waitFor();
					}
					catch (InterruptedException exception) { /*ignore*/ }
			
					if (process.getExitStatus() == 0)
					{
					  retbytes = byteBuffer.toByteArray();
					  if( TWGRas.isTraceINVENTORY )
					    {
					      TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Executed" + dirname + " /runinv.sh Successully." );
					      TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Retrieved " + retbytes.length + " bytes." );
					    }
					  try{ byteBuffer.close(); } catch( IOException ioe )
					    {
					      TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Could not close bytebuffer");
					    }
					}
					else
					{
					  TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute:Exit status is " + process.getExitStatus());
					}
				
				  // Delete all transferred files, then the directory.
					for(int i=0;i<filelist.length;i++)
					{
				  		// Cleanup runs whether or not the program succeeded, but only after it was
				  		// started.
				  		Status status = secureFTP.removeFile( dirname + "/" + this.GetFileName(filelist[i]) );
				  		if( TWGRas.isTraceINVENTORY )
				    		TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Deleting " + dirname + "/" + this.GetFileName(filelist[i]) + " RC is " + status.getErrorCodeAsString() );
					}
					// also have to remove the runinv.sh.
					Status status = secureFTP.removeFile( dirname + "/" + "runinv.sh" );
					if( TWGRas.isTraceINVENTORY )
						TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.SSHTransferAndExecute: Deleting " + dirname + "/runinv.sh RC is " + status.getErrorCodeAsString() );
					
					status = secureFTP.removeDirectory( dirname );
					if( TWGRas.isTraceINVENTORY )
				    	TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.SSHTransferAndExecute: Deleting directory " + dirname + " RC is "+status.getErrorCodeAsString());
				}
				else
				{
				  TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Could not execute -- process NULL");
				}
			}
			else
			{
			  if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Could not set execute permission on agent.");
			}
		  }
		else
		  {
		    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Could not transfer script.");
		  }

		try { secureFTP.close(); } 
	  catch( IOException ioe )
		  {
		    TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: Could not close SecureFTP session.",ioe); 
		  }

	      }
	    sshSession.disconnect();
	  }
	else
	  {
	    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: SSH Session is NULL.");
	  }

      }
    else
      {
	if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0SSHTransferAndExecute: No Files to transfer.");
      }
    return retbytes;
  }


  /**
   * Transfers files and executes the program, trying each protocol of the
   * managed object until one returns output.
   */
  private byte[] Tier0TransferFilesAndExecute( String[] filelist,
			    		       String executecmd )
  {
    byte[] retbytes = null;

    if( filelist == null )
      {
	if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0TransferFilesAndExecute: No Files to transfer.");
	return null;
      }    
    boolean done = false;

    if( tmo != null )
      {
	DataValue protocols = tmo.getAttributeValue("MO.Protocols", null);
	// The cast assumes MO.Protocols holds a TWGIntegerArray; a missing attribute throws
	// NullPointerException at getLength.
	TWGIntegerArray protarr = (TWGIntegerArray)protocols;
	for(int i=0;i<protarr.getLength() && !done;i++)
	  {
	    int val = protarr.getValueAt(i);
	    switch( val )
	      {
	      case 1:
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0TransferFilesAndExecute: Using the Windows protocol." );
		retbytes = Tier0WindowsTransferAndExecute(filelist,
			    			               executecmd );
		if( retbytes != null ) done=true;
		break;
	      case 2:
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0TransferFilesAndExecute: Using the SSH protocol." );
		retbytes = Tier0SSHTransferAndExecute(filelist,
			    			              executecmd );
		if( retbytes != null ) done=true;
		break;
	      case 4:
		if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier0TransferFilesAndExecute: CIM Protocol, can't execute tiered inventory.");
		break;
	      default:
		break;
	      }

	  }

    }



    return retbytes;
  }

  /**
   * The 64-bit registry view is consulted only when the native key gives no value.
   */
  private String Tier1WindowsGetInstallDirectory(WindowsProtocol windowsProtocol)
  {
    String rootdir = null;
    try
    {
      rootdir = windowsProtocol.getRegistryKeyString(REG_TIER1INSTALLPATH);
    }
    catch (java.net.ConnectException ce)
    {
      TWGRas.error( 16L, "Connection Exception: Can't get registry value for install location" );
    }
    if( rootdir == null )
      {
	try
	{
	  rootdir = windowsProtocol.getRegistryKeyString(REG_TIER1W6432INSTALLPATH);
	}
	catch (java.net.ConnectException ce)
	{
	  TWGRas.error( 16L, "Connection Exception: Can't get registry value for install location" );
	}
      }
    return rootdir;
  }

  private byte[] Tier1WindowsExecute( String executecmd )
  {
    String username = tmo.getUsername();
	byte[] retbytes = null;

    WindowsProtocol windowsProtocol = openSession(tmo.getInetAddress().getHostAddress(),
    		username,
    		tmo.getPassword());
    

    if(windowsProtocol!=null){
    boolean isPrivileged = false;
    try{
    	
    isPrivileged=windowsProtocol.isPrivilegedLogin(username);

    if(isPrivileged){

	String installdir = this.Tier1WindowsGetInstallDirectory( windowsProtocol );

	if( installdir != null )
	  {
	    // Runs the program from the agent's install bin directory with a 120-second timeout,
	    // shorter than the Tier 0 timeout.
	    String exedir = installdir + "\\bin\\";

	    ProgramOutput programOutput = windowsProtocol.run( exedir + executecmd,
							       exedir,
							       120*1000, /* 120 second timeout */
							       false );
	    programOutput.getStdout();
	    retbytes = programOutput.getStdoutBytes();
	    // retbytes is dereferenced here unchecked when tracing is on.
	    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier1WindowsExecute: Output bytes received: " + retbytes.length );
	  }
	else
	  {
	    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier1WindowsExecute: Could not determine install location... bailing.");
	  }
    }
	windowsProtocol.endSession();  // close it to free resources
	windowsProtocol = null;
		
    } catch ( java.net.ConnectException exception ) {
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier1WindowsExecute: Windows connect failed:", exception );
		// host not connected to network
    
    } catch ( FileNotFoundException fnfe ) {
		// file has disappeared!
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier1WindowsExecute: File not found:", fnfe );
		windowsProtocol.endSession();
		windowsProtocol = null;
    
    } catch ( IOException ioe ) {
		// IO error
		TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier1WindowsExecute: IOException:", ioe );
		windowsProtocol.endSession();
		windowsProtocol = null;
    }
    }
    
    return retbytes;
  }

  /**
   * Reads the agent configuration file and takes everything after its first '=', trimmed. With no
   * '=', indexOf gives -1 and the whole text is used.
   */
  private String Tier1SSHGetInstallDirectory(SecureSession sshSession, SecureFTP secureFTP)
  {
    String answer = null;
    
    SecureProcess process = sshSession.executeCommand("cat /etc/ibm/director/diragent/diragent");
		
    if( process != null )
      {
	InputStream inputStream = process.getInputStream();

	StringBuffer stringBuffer = new StringBuffer();

	int data;
	
	try
	  {
	    while ((data = inputStream.read()) >= 0)
	      {				
		// carriage returns should be filtered
		if((char)data!='\r'){
		  stringBuffer.append((char)data);
		}
	      }
	  }
	catch (IOException exception) { /*ignore*/ }
	try
	  {
	    process.waitFor();
	  }
	catch (InterruptedException exception) { /*ignore*/ }
			
	if (process.getExitStatus() == 0)
	  {
	    String diragentloc = stringBuffer.toString();
	    
	    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1SSHGetInstallDirectory Executed Successully.");
	    
	    int equalsloc = diragentloc.indexOf("=");
	    
	    answer = diragentloc.substring( equalsloc + 1);
	    answer = answer.trim();
			
	    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1SSHGetInstallDirectory installed at: " + answer );
	    
	  }
	else
	  {
			   TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier1SSHExecute: Exit status is " + process.getExitStatus());
	  }
      }
    return answer;
  }

  /**
   * The script changes into <destdir>/jni and adds jni and cimom/lib to the library path before
   * running the command, so shared libraries resolve.
   */
  private String[] CreateInvExeScript(String destdir, String executecmd)
  {
    String script[] = new String[4];

    script[0] = new String( "#!/bin/sh\n" );
    script[1] = new String( "cd " + destdir + "/jni \n" );
    script[2] = new String( "export LD_LIBRARY_PATH=" + destdir + "/jni:" + destdir + "/cimom/lib\n" );
    script[3] = new String( destdir + "/jni/" + executecmd + "\n" );

    return script;
  }

  private boolean Tier1SendInvScript(SecureFTP secureFTP, String[] script, String destinationdir)
  {
    boolean success = false;
    
    if( this.osStr.equals( "LINUX" ) )
      {
			
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXMLTierCollectionSession.Tier1SendInvScript: Dest dir is " + destinationdir );
			
		// Any existing runinv.sh is removed first; if removal fails, the script is not written.
		if( secureFTP.exists( destinationdir + "/runinv.sh") )
		  {				   
		    Status status = secureFTP.removeFile( destinationdir + "/runinv.sh" );
		    if( status.getErrorCode() != 0 )
		      {
			if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1SendInvScrip: Deleting /runinv.sh issue " + status.getErrorCodeAsString() );
			return false; // over and out
		      }
						
		  }


	Handle fileHandle = secureFTP.openFile(destinationdir + "/runinv.sh", 18 );
	if (fileHandle.getErrorCode() == 0) 
	  { 
	    long fileOffset = 0L;

	    for(int i=0;i<script.length;i++)
	      {
		Status status = secureFTP.writeFile( fileHandle, 
						     fileOffset, 
						     script[i].getBytes(),
						     0, 
						     script[i].getBytes().length);
		fileOffset = fileOffset + script[i].getBytes().length;

		int rc = status.getErrorCode();
		if( rc != 0 )
		  {
		    success = false;
		    TWGRas.error( 16L, "TWGInvXMLTierCollectionSession.Tier1SendInvScript: send failed. " + status.getErrorCodeAsString() );
		    break;
		  }
	        else
		  success = true;
			    

	      }
	    secureFTP.closeHandle(fileHandle);
	  }

      }

    return success;
  }

  private byte[] Tier1ExecuteScript(SecureSession sshSession, String exefile)
  {
    byte[] retbytes = null;
    SecureProcess process = sshSession.executeCommand(exefile);

    if( process != null )
      {
	InputStream inputStream = process.getInputStream();
	ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
	int data;
	try
		{
		  while ((data = inputStream.read()) >= 0)
		    byteBuffer.write(data);
		}
	catch (IOException exception) { /*ignore*/ }
	try
		{
		  process.waitFor();
		}
	catch (InterruptedException exception) { /*ignore*/ }
			
	if (process.getExitStatus() == 0)
		{
		  retbytes = byteBuffer.toByteArray();
		  if( TWGRas.isTraceINVENTORY )
		    {
			TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1ExecuteScript: Executed" + exefile + " Successully.");
			TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1ExecuteScript: Retrieved " + retbytes.length + " bytes." );
		    }
		  try{ byteBuffer.close(); } catch( IOException ioe ){}
		}
	else
		{
		  TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier1ExecuteScript: Exit status is " + process.getExitStatus());
		}
	
      }

    return retbytes;
  }

  private byte[] Tier1SSHExecute( String executecmd )
  {
    byte[] retbytes = null;
    
    SecureSession sshSession = tmo.getSecureSession();
    if( sshSession != null )
      {
	SecureFTP secureFTP = sshSession.openSFTP();
	if( secureFTP != null )
	  {
	    // A null install directory is not checked, so the script paths become "null/...".
	    String destdir = this.Tier1SSHGetInstallDirectory( sshSession, secureFTP );
	    String[] invexescript = this.CreateInvExeScript( destdir, executecmd );
	    if( this.Tier1SendInvScript( secureFTP, invexescript, destdir + "/bin" ) )
	      {
		String[] exefiles = new String[1];
		exefiles[0] = new String(destdir + "/bin/" + "runinv.sh");
			
		if( this.UpdateFilePermissions( secureFTP, 0755, exefiles ) )
		  retbytes = Tier1ExecuteScript( sshSession, exefiles[0] );
		else
		  TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier1SSHExecute: Couldn't update file permissions.");
	      }
	    else
	      {
		TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier1SSHExecute: Couldn't send script to execute.");
	      }
	    try { secureFTP.close(); } catch( IOException ioe )
	      {
		TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier1SSHExecute: secureFTP failed to close: ", ioe);
	      }
			
	  }
	else
	  {
	    TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier1SSHExecute: secureFTP is null");
	  }
	sshSession.disconnect();
      }
    else
      {
	TWGRas.error( 16L,"TWGInvXLMTierCollectorSession.Tier1SSHExecute: sshSession is null");
      }

    return retbytes;
  }

  private byte[] Tier1Execute( String executecmd )
  {

    byte[] retbytes = null;
    boolean done = false;
	
    if( tmo != null )
      {
	DataValue protocols = tmo.getAttributeValue("MO.Protocols", null); // protocols
	TWGIntegerArray protarr = (TWGIntegerArray)protocols;
	for(int i=0;i<protarr.getLength() && !done;i++)
	  {
	    int val = protarr.getValueAt(i);
	    
	    switch( val )
	      {
	     case 1:
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1Execute: Using the Windows protocol." );
		retbytes = Tier1WindowsExecute( executecmd );
		if(retbytes != null) done=true;
		break;

	     case 2:
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1Execute: Using the SSH protocol." );
		retbytes = Tier1SSHExecute( executecmd ); // as is, script-based
	        if(retbytes != null) done=true;
		break;

		case 4:
			if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.Tier1Execute: CIM Protocol.");	  
			break;
	      default:
		break;
		
	      }

	  }

      }


    return retbytes;
  }


  public byte[] GetAgentInventoryXML( long[] tablist )
  {
    boolean tier1 = false;
	String execmdstr = null;

    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.GetAgentInventoryXML: Entry.");

    // Determine the OS and OS architecture

    TWGInvTierFileHandler filehandler = this.GetFileHandlerForMO( tablist );

    if( filehandler == null )
      {
	if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.GetAgentInventoryXML: Filehandler Null... bailing.");
	return null;
      }

    byte[] xmlbytes = null;

    // Tier 1 is a property of the system, not of the protocol; Tier 1 agents run the installed
    // program, while Tier 0 agents have files copied over first.
    tier1 = tmo.isTier1System();

    if( tier1 )
    {
	// Make Tier1 decision independent of the protocols, it is a property of the box.

	filehandler.SetTier0( false );
	execmdstr = filehandler.GetExeString();
	if( execmdstr != null )
	{
	  if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.GetAgentInventoryXML: Executing (tier 1)" + execmdstr );
	  xmlbytes = this.Tier1Execute( execmdstr );
	}
	else
        {
	  if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.GetAgentInventoryXML: Not Executing (tier 1), table not supported." );
	  return null;
	}
    }
    else // tier0
    {
	filehandler.SetTier0( true );

	// Move the files and the script, then execute

	execmdstr = filehandler.GetExeString();

	if( execmdstr != null )
	  {
	    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.GetAgentInventoryXML: Executing (tier 0) " + execmdstr );
	    xmlbytes = Tier0TransferFilesAndExecute( filehandler.GetFileListForIDs(),
				       execmdstr );
	  }
	else
	  {
	    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.GetAgentInventoryXML: Not Executing (tier 0), table not supported." );
	    return null;
	  }
    }


    return xmlbytes;
  }

  public int ParseAndSendToDB(byte[] xmlbytes) throws ResourceCollectionException
  {
    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.ParseAndSendToDB: Entry" );

      // The result stays 8 unless at least one resource list converts to a table; 0 means
      // something was handed to the handlers.
      int rc = 8;
      if (xmlbytes != null)
	{
	  ResourceCollection testcoll =
	    ResourceCollectionParser.parseResourceCollection(xmlbytes);

	  // A null list array yields rc 8, not 0.
	  ResourceList[] tablelist = testcoll.getResourceLists();

	  TWGInvTicTableHandler tablehandler = new TWGInvTicTableHandler();
	
	  // For each resource (list), convert the XML to a TicTable and collect it in the table handler.
	
	  if ( tablelist != null )
	    {
	      TicTable table;
	      String resource;
	      for(int i=0;i<tablelist.length;i++)
		{
		  ResourceInstance[] groups = tablelist[i].getResources();
		  resource = tablelist[i].getResourceType();
		  table = this.XML2TicTable( resource, groups );
		  if( table != null )
		    {
		      rc = 0;			
		      // Tables are keyed by group id, so two lists with the same group id leave only the
		      // later table.
		      tablehandler.put( new Long( table.getGroupId() ), table );
		      if( TWGRas.isTraceINVENTORY )
			{
			  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.ParseAndSendToDB: Added XML Parsed TicTable:" + table.toString() );
			}
		      
		    }
		}
	      // Handlers run only when at least one table was converted.
	      if(tablehandler.size() > 0 )
		{
		  // At least one table was converted; hand them to the collector handlers.
		  this.ProcessTicHashTables( tablehandler );
		  
		}

	    }
	  else
	    {
	      rc = 8;
	    }
	}
      else
	{
	  rc = 8;
	}

    return rc;
  }

/**
 * XML Table Name form:
 * TABLE1:IBM_BCCI_Table1_106:200001040600
 *       table name etc.        version
 *
 * Utility Methods to extract the different parts of the XML table names.
 */

  public String parseTableName( String resourcetype )
  {
    int colloc = resourcetype.indexOf(":");
    // A colon at position 0 yields null rather than an empty name, whereas parseTableID and
    // parseTableVersion accept a leading colon.
    if( colloc > 0 )
      return resourcetype.substring(0,colloc);

    return null;
  }

  public String parseTableID( String resourcetype )
  {
    int colloc = resourcetype.indexOf(":");
    if( colloc >= 0 )
      {
	String temp = resourcetype.substring( colloc + 1 );
	if( temp != null )
	  {
	    colloc = temp.indexOf( ":" );
	    // If the text after the first colon has no second colon, indexOf returns -1 and substring
	    // throws StringIndexOutOfBoundsException, so a two-part name such as "A:B" is not handled
	    // here.
	    return temp.substring( 0, colloc );
	  }
      }
    return null;
  }

  public String parseTableVersion( String resourcetype )
  {
    // Takes everything after the last colon; with no colon the method returns null, and with a
    // trailing colon it returns "".
    int colloc = resourcetype.lastIndexOf(":");
    if( colloc >= 0 )
      {
	return resourcetype.substring(colloc + 1);
      }
    return null;
  }

/*
 * The Property table names should also have similar attributes.
 * TDI_238_0E
 *    222:TDI_238_0E
 *
 * Get the last decimal part of the property.
 */

  public long parsePropertyNumber( String property )
  {
    // With no colon, -1 is returned, so a property name must hold its number after a colon, e.g.
    // "222:17" gives 17; a non-numeric tail also gives -1.
    int colloc = property.lastIndexOf(":");
    long id=-1;
    if( colloc >= 0 )
      {
	String num = property.substring(colloc + 1);
	try
	  {
	    id = Long.parseLong( num );
	  }
	catch( NumberFormatException nfe )
	  {
	    TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.parsePropertyNumber: Bad Number Format:", nfe );
	  }
      }
   return id;
  }
      	    
	    


  /**
   * Builds one TicTable from a resource list; the table id is parsed as hex and the version as
   * decimal, and if either fails to parse the whole list is dropped and null is returned. Rows
   * with no recognised properties are not added.
   */
  public TicTable XML2TicTable(String resourcetype, ResourceInstance[] instances)
    throws ResourceCollectionException
  {
    String tablename = this.parseTableName( resourcetype );
    String tableid = this.parseTableID( resourcetype );
    String tablever = this.parseTableVersion( resourcetype );
    if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: The tablename is " + tablename +" id is " + tableid + " and version " + tablever);

    long id=0L;
    long ver=0L;
 
    try
      {
	// The id field is read in base 16, so "IBM_BCCI_Table1_106" would fail here; only a hex id
	// such as "106" (262 decimal) yields a table.
	id = Long.parseLong( tableid, 16 );
	ver = Long.parseLong( tablever );
      }
    catch( NumberFormatException nfe )
      {
	TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: can't get version and/or id.", nfe);
	return null;
      }
    TicTable table = new TicTable( id, ver );

    String propname = null;
    tic_data_type_value val = null;

    for (int i = 0; i < instances.length; i++)
      {
	TicTableRow row = new TicTableRow();
	Hashtable props = instances[i].getProperties();
	Enumeration props_e = props.elements();
	while(props_e.hasMoreElements())
	  {
	    Property tmpprop = (Property)props_e.nextElement();
	    TWGRas.debug( 16L, "Prop: " + tmpprop.getName() + " : " + tmpprop.getType() + " : " + tmpprop.getValueString());
	    
	    switch( tmpprop.getType() )
	      {
	      case 1: // string
		if( TWGRas.isTraceINVENTORY )TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a String " + tmpprop.getName() +"  "+ tmpprop.getValueString() );
		
		propname = tmpprop.getName();

		val = new tic_data_type_value( tmpprop.getValueString() );

		TicTableAttrib attrib = new TicTableAttrib( this.parsePropertyNumber( propname ) , val );

		row.addAttrib(attrib);

		break;
	      case 3: // date/time
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a DateTime " + tmpprop.getName() +"  "+ tmpprop.getValueString() );

		propname = tmpprop.getName();

		// A null Date is skipped rather than stored, so the row simply lacks that attribute.
		Date date = (Date)tmpprop.getValue();

		if( date != null )
		  {
		    val = new tic_data_type_value( date );
		    attrib = new TicTableAttrib( this.parsePropertyNumber( propname ), val );
		    row.addAttrib(attrib);
		  }
		else
		  if( TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Date value is NULL" );


		break;
	      case 9: // byte
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a Byte " + tmpprop.getName() +"  "+ tmpprop.getValueString() );
		
		propname = tmpprop.getName();

		// The cast assumes the parser delivers type 9 values as Byte; any other class throws
		// ClassCastException out of this method.
		val = new tic_data_type_value( ((Byte)tmpprop.getValue()).byteValue() );

		attrib = new TicTableAttrib( this.parsePropertyNumber( propname ), val );

		row.addAttrib(attrib);

		break;
 	      case 10: // unsigned short
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a USHORT " + tmpprop.getName() +"  "+ tmpprop.getValueString() );
		
		propname = tmpprop.getName();

		val = new tic_data_type_value( ((Short)tmpprop.getValue()).shortValue() );

		attrib = new TicTableAttrib( this.parsePropertyNumber( propname ), val );

		row.addAttrib(attrib);

		break;
 	      case 12: // long
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a Long " + tmpprop.getName() +"  "+ tmpprop.getValueString() );
		
		propname = tmpprop.getName();

		// The long value is narrowed to int here, so values outside the int range wrap around.
		val = new tic_data_type_value( ((Long)tmpprop.getValue()).intValue() );

		attrib = new TicTableAttrib( this.parsePropertyNumber( propname ) , val );

		row.addAttrib(attrib);

		break;
	      case 13: // float
		if( TWGRas.isTraceINVENTORY ) 
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a Float " + tmpprop.getName() +"  "+ tmpprop.getValueString() );
		
		propname = tmpprop.getName();

		val = new tic_data_type_value( ((Float)tmpprop.getValue()).floatValue() );

		attrib = new TicTableAttrib( this.parsePropertyNumber( propname ), val );

		row.addAttrib(attrib);

		break;
 	    case 14: // double
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a Double " + tmpprop.getName() +"  "+ tmpprop.getValueString() );
		
		propname = tmpprop.getName();

		val = new tic_data_type_value( ((Double)tmpprop.getValue()).doubleValue() );

		attrib = new TicTableAttrib( this.parsePropertyNumber( propname ), val );

		row.addAttrib(attrib);

		break;
	      case 16: // hex binary
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Adding a HexBinay " + tmpprop.getName() +"  "+ tmpprop.getValueString() );
		
		propname = tmpprop.getName();

		// No null check here, unlike the date case; a null value throws NullPointerException at
		// the length read.
		byte[] hexbytes = (byte[])tmpprop.getValue();
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: # bytes:  " + hexbytes.length );

		val = new tic_data_type_value( hexbytes, 0, hexbytes.length);

		attrib = new TicTableAttrib( this.parsePropertyNumber( propname ), val );

		row.addAttrib( attrib );

		break;

	      default:
		if( TWGRas.isTraceINVENTORY )
		  TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.XML2TicTable: Default value type " + tmpprop.getType() + " not handled.");
	      }
	  }

	if( row.getNumAttribs() > 0 ) table.addRow(row);
      }

    return table;
  }

  public void ProcessTicHashTables(TWGInvTicTableHandler tichandler)
  {

    if( TWGRas.isTraceINVENTORY )
      TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.ProcessTicHashTables: Processing the XML-sourced Tic Hash Table" );


    String handler = null;

    // Each property set names the tables it covers; a handler is created only if at least one of
    // those tables was received.
    Enumeration invpropenum = TWGInvTicCollectorSession.getTWGInvPropertyElements();

    while( invpropenum.hasMoreElements() )
      {
	    TWGInvTicCollectorProperties searchfile = (TWGInvTicCollectorProperties)invpropenum.nextElement();

	    // Is the table even there? Only work with tables with data

	    boolean hastable = false;
	    Enumeration tableelements = searchfile.GetTableElements();
	    while( tableelements.hasMoreElements() && !hastable )
	      {
	        String tablestr = (String)tableelements.nextElement();
	        Long tableid = searchfile.GetTableID( tablestr );
		    boolean keyexists = tichandler.containsKey( tableid );
		    if( keyexists ) hastable=true;
	      }
	      
	  if( hastable == true )
	    {
	      // Create the handler.
	      if( searchfile.RequiresSpecialHandling() )
		{
	        handler = searchfile.GetHandlerName();
		}
	      else
		{
		  handler = "com.syrerio.twg.inventory.TWGInvTicBasicCollectorHandler";
		}

	      String excp = null;
	      TWGInvTicCollectorHandler instance = null;
	      Class cls = null;
	    
	      try
		{
		  // The handler is loaded by name; any load, instantiation or cast failure is logged and
		  // that property set is skipped, not the whole pass.
		  cls = Class.forName( handler );
		  instance = (TWGInvTicCollectorHandler)cls.newInstance();
		  if (TWGRas.isTraceINVENTORY ) TWGRas.debug( 16L, "TWGInvXLMTierCollectorSession.ProcessTicHashTables: Class loaded: " + handler );
		}
	      catch (java.lang.InstantiationException e)
		{
		  excp = e.toString();
		}
	      catch (java.lang.IllegalAccessException e)
		{
		  excp = e.toString();
		}
	      catch (java.lang.ClassNotFoundException e)
		{
		  excp = e.toString();
		}
	      catch (java.lang.ClassCastException e)
		{
		  excp = e.toString();
		}
	    
	      if (excp != null)
		{
		  String err = "TWGInvXLMTierCollectorSession.ProcessTicHashTables: Error creating extension \""
			  + handler + "\" -  "+ excp;
		  TWGRas.error( 16L, err);
		  continue;
		}
	      
	      // Init, process and terminate run in this order; an exception in any step is logged and
	      // later steps for this handler are skipped, including termInvCollectorHandler.
	      try
		{
	     	   instance.initInvCollectorHandler(searchfile,tichandler,this.objId,this.collector);
		   instance.processGatheredData(searchfile,tichandler,this.objId,this.collector);
		   instance.termInvCollectorHandler();
		}
	      catch (Exception e)
		{
		  TWGRas.error( 16L, "TWGInvXLMTierCollectorSession.ProcessTicHashTables: Collector Handler Exception: ",e);
		}
	    }
      }
  }

}
