package com.syrerio.twg.softwaredist;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Vector;

/**
 * This class provides a mechanism for an FTP client to connect to
 * an FTP server.
 * 
 */

public class TWGFtpConnection implements TWGFtpReplyListener {

   	private String host;                 // host on which FTP server resides
	private String userid;               // user id with which to log on to the host
	private String password;             // password associated with the user id
	private Socket socket = null;        // socket for FTP server conversation
	private boolean lastCmdSuccess = false;     // indicator whether last command successful
	private int lastCmdReplyCode = 0;        // last reply code received from the FTP server
	private String lastCmdReplyString = null;  // the string returned with the last FTP server message
	private TWGFtpReplyProc rp = null;         // reads FTP server replies and reports them to this listener
	private Thread replyProcThread = null;  // handles async FTP server responses for this connection
	private BufferedReader in_stream = null;     // reads from FTP server via socket
    private DataOutputStream out_stream = null;  // writes to FTP server via socket
    private Vector directoryContents = null;           // the contents of a FTP directory
    private boolean replyReceived = false;  // indicates whether a TWGFtpReplyProc reply has been received    
    private Properties ftpProps = null;     // FTP properties specifying port, timeouts, etc
    // properties
    private int ftpPort;    			    // port to use to connect to FTP server
    private int ftpControlTO;               // timeout for socket connection to FTP server
    private int ftpReplyTO;                 // timeout waiting for TWGFtpReplyProc communication
    private int ftpDataConnAcceptTO;        // timeout waiting for Data connection accept
    private int ftpReplyBufSize;            // reply buffer size
    private int ftpDataBufSize;             // Data buffer size
    private boolean passiveMode = false;    // indicator whether agent is in passive or active mode
    private InetAddress localInterface = null;  // the local address of the control connection
    private static long threadCount = 0;       // keeps track of the number of reply-processing 
                                               // threads, for naming purposes

	/**
	 * TWGFtpConnection Constructor.
	 * 
	 * This constructor performs most of the work necessary for a client to
	 * establish a connection with an FTP server.  In addition to obtaining
	 * the server host string, various FTP timeout vals, etc., the code also:
	 *    -Establishes a socket connection to the server 
	 *    -Creates a reader for the server's return code and informative text
	 *    -Waits for an initial response from the server on the reply listener so
	 *     the results of the connection attempt are known by the time this 
	 *     ctor completes
	 * @param h - host on which an FTP server is assumed to reside
	 */
	
	public TWGFtpConnection(String h) throws TWGFtpException {

		// The constructor reads settings, connects, starts the reply thread and waits for the
		// server greeting. Any failure is raised as a TWGFtpException.
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.TWGFtpConnection. " + "Host:" + h);

		host = h;  // save for use with error messages
		
		// open socket to host with connection port

		Socket s = null;
		InetAddress a = null;
		boolean processProperties = true;

		// Get the properties for the site from a file

		try {
		  // If the properties file is missing or cannot be read, every setting falls back to the
		  // built-in defaults below.
		  FileInputStream fis = new FileInputStream(TWGFtpConstants.FTP_PROP_FILE);
		  ftpProps = new Properties();
		  ftpProps.load(fis);
		  fis.close();
		}
		catch (IOException iox) {  
			// if we can't read the properties or if we get some error while actually
			// reading the properties from the file, use some reasonable default values
          if ( TWGRas.isTraceSW_DIST )
             	TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. Using default FTP properties." );
			// These defaults match the per-key fallbacks used when the file loads but a key is
			// missing or not an integer.
			processProperties = false;
			ftpPort = 21;
            ftpControlTO = 5000;
            ftpReplyTO = 90000;
            ftpDataConnAcceptTO = 15000;
            ftpReplyBufSize = 1024;
	        ftpDataBufSize = 4096;
		}

		if ( processProperties == true ) {

			// get FTP server port config value

			String portString = (String) ftpProps.get("FTP.Server.Port");
			if ( portString != null ) {
				try {
					ftpPort = Integer.valueOf( portString ).intValue();
				}
				catch (NumberFormatException nfx) {
					ftpPort = 21;  // in case we get invalid string in properties file
				}
			}
			else 
				ftpPort = 21;  // value not found in property file
			if ( TWGRas.isTraceSW_DIST )
       			TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. " + "ftpPort " + ftpPort );

			// get FTP server timeout config value

			String timeOutString = (String) ftpProps.get("FTP.Control.Connection.TimeOut"); 
			if ( timeOutString != null ) {
				try {
			        ftpControlTO = Integer.valueOf(timeOutString).intValue();
				}
				catch (NumberFormatException nfx) {
					ftpControlTO = 5000;  // in case we get invalid string in properties file
				}
			}
			else
				ftpControlTO = 5000; // value not found in property file
			if ( TWGRas.isTraceSW_DIST )
       			TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. " + "ftpControlTO " + ftpControlTO );

			// get FTP server reply timeout config value

			String replyTOutString = (String) ftpProps.get("FTP.Command.Reply.TimeOut");
			if ( replyTOutString != null ) {
				try {
			       ftpReplyTO = Integer.valueOf(replyTOutString).intValue();
				}
				catch (NumberFormatException nfx) {
					ftpReplyTO = 90000;
				}
			}
			else
				ftpReplyTO = 90000;
			if ( TWGRas.isTraceSW_DIST )
       			TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. " + "ftpReplyTO " + ftpReplyTO );

			// get FTP server Data connection timeout config value

			String connTOutString = (String) ftpProps.get("FTP.Data.Connection.Accept.TimeOut");
			if ( connTOutString != null ) {
				try {
					ftpDataConnAcceptTO = Integer.valueOf(connTOutString).intValue();
				}
				catch (NumberFormatException nfx) {
					ftpDataConnAcceptTO = 15000;
				}
			}
			else
				ftpDataConnAcceptTO = 15000;
			if ( TWGRas.isTraceSW_DIST )
       			TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. " + "ftpDataConnAcceptTO " +
							    ftpDataConnAcceptTO );

			// A data connection accept timeout of zero indicates that the agent should set up a passive-
			// mode FTP connection for data transmission

			if ( ftpDataConnAcceptTO == 0 )
				passiveMode = true;

			// Get the reply buffer size value

			String replySizeString = (String) ftpProps.get("FTP.Reply.Buffer.Size");
			if ( replySizeString != null ) {
				try {
					ftpReplyBufSize = Integer.valueOf( replySizeString ).intValue();
				}
				catch (NumberFormatException nfx) {
					ftpReplyBufSize = 1024;
				}
			}
			else
				ftpReplyBufSize = 1024;
			if ( TWGRas.isTraceSW_DIST )
       			TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. " + "ftpReplyBufSize " + ftpReplyBufSize );

			// Get the data buffer size value

			String dataSizeString = (String) ftpProps.get("FTP.Data.Buffer.Size");
			if ( dataSizeString != null ) {
				try {
			        ftpDataBufSize = Integer.valueOf( dataSizeString ).intValue();
				}
				catch (NumberFormatException nfx) {
					ftpDataBufSize = 4096;     // in case of invalid String in properties
				}
			}
			else 
				ftpDataBufSize = 4096;     // value not found in property file
			if ( TWGRas.isTraceSW_DIST )
       			TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. " + "ftpDataBufSize " + ftpDataBufSize );
		}

		// create a stream to use to communicate with the FTP server

		try {
		  a = InetAddress.getByName(host);
		}
		catch (UnknownHostException x) {

		  throw new TWGFtpException( "Unknown host name " + host, 
									 TWGFtpConstants.FTPX_UNKNOW_HOST_NAME, host );
		}

		try {
			socket = new Socket(a, ftpPort);
			localInterface = socket.getLocalAddress();
			if ( TWGRas.isTraceSW_DIST )
       			TWGRas.debugH(262144L, "TWGFtpConnection.TWGFtpConnection. " + 
										 "Using local address " + localInterface.getHostAddress());
			// This timeout applies to reads on the control connection made through in_stream.
			socket.setSoTimeout(ftpControlTO);
        	in_stream = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            out_stream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream() ) );
		}
		catch (IOException iox) 
		{
			throw new TWGFtpException("IO Exception opening socket connection to " + host +
										 " with port " + ftpPort, 
					   				  	 TWGFtpConstants.FTPX_IO_SOCK_OPEN_ERROR, host, Integer.toString(ftpPort) );
		}

		// Create a FTP reply-handling object to handle FTP server replies and run it in a separate
		// thread of execution

		rp = new TWGFtpReplyProc(in_stream, ftpReplyBufSize);
		rp.addReplyListener( this ); 

		replyProcThread = new Thread(rp);

		// The reply thread is started while this monitor is held. ftpReply() must take the same
		// monitor to set replyReceived and notify, so the server's greeting cannot be signalled
		// before wait() has released the lock and begun waiting.
		synchronized (this) {

      	    // The counter is static and is incremented under this object's lock, so reply threads
      	    // get numbered names such as FTP_ReplyProc_1 and FTP_ReplyProc_2.
      	    threadCount++;
      	    replyProcThread.setName( "FTP_ReplyProc_" + threadCount );
			replyProcThread.start();
			try {

				replyReceived = false;
		        // wait() also returns when the timeout expires, so replyReceived is what tells a
		        // greeting apart from a timeout. The greeting's success flag and code are stored
		        // in the lastCmd fields but are not checked here.
		        wait(ftpReplyTO);  // wait for first reply from the server
			}
			catch (InterruptedException x) {

				throw new TWGFtpException ("Interrupted waiting for initial server connection response.", 
                					   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
			}
		}

		// Reaching this point with replyReceived still false means ftpReplyTO milliseconds passed
		// without any reply being reported.
		if ( replyReceived == false ) {

				throw new TWGFtpException ("Timeout waiting for initial server connection response.", 
                					   TWGFtpConstants.FTPX_TO_CMD_LOGIN, host );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.TWGFtpConnection. ");

		return;

	}

	/**
	 * login()
	 * 
	 * This method logs in to the FTP server with the supplied user id and
	 * password.
     * @param u - user id supplied to the server for login
	 * @param p - password to use to log in
	 * @return - indication of the success or failure of the establishment of the FTP connection
	 */
	
	public boolean login(String u, String p) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.login. ");

		userid = u;  // set id information for this connection
		password = p;

		try {
             
			// Send the connection information (username)

             String msg = "USER " + userid + "\r\n";

			 synchronized(this) {

			   try {
                       if ( TWGRas.isTraceSW_DIST )
            			 TWGRas.debugH(262144L, "TWGFtpConnection.login. " + "MSG:" + msg );
						 
			           out_stream.writeBytes(msg);
                       out_stream.flush();

					   // Wait for TWGFtpReplyProc reply from server

                       replyReceived = false;
           		       // Every command follows the same pattern: write and flush, clear
           		       // replyReceived, then wait while holding the monitor. The flag is cleared
           		       // under the lock, so a reply to this command can only set it after wait()
           		       // has released the lock.
           		       wait(ftpReplyTO);  // wait for readReady interrupt
				}
				catch (InterruptedException x) {

					throw new TWGFtpException ("Interrupted waiting for USER command response.", 
                					   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
				}
			 } 

			 // Each command gets a single wait. A wake-up with no reply is treated the same as a
			 // timeout.
			 if ( replyReceived == false ) {

				throw new TWGFtpException ("Timeout waiting for USER command response.", 
                					   TWGFtpConstants.FTPX_TO_CMD_USER, host, userid);
		     }

		}
		catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
										 " with port " + ftpPort, 
					   				  	 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		}

        // PASS is sent only when the USER reply was a success and the reply processor reported
        // code 3. In every other case the USER result is returned as it stands.
        if ( ( lastCmdSuccess == true ) && ( lastCmdReplyCode == 3 ) ) {

        	try {

           		// Send the connection information (password)

				String msg = "PASS " + password + "\r\n";

			    synchronized(this) {
				
				    try {

                	   if ( TWGRas.isTraceSW_DIST )
            			 TWGRas.debugH(262144L, "TWGFtpConnection.login. " + "Password ><" );
						 
			           out_stream.writeBytes(msg);
                       out_stream.flush();

					   // Wait for TWGFtpReplyProc reply from server

                       replyReceived = false;
           		       wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

					throw new TWGFtpException ("Interrupted waiting for PASS command response.", 
                					   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}

				if ( replyReceived == false ) {

					throw new TWGFtpException ("Timeout waiting for PASS command response.", 
                					   TWGFtpConstants.FTPX_TO_CMD_PASS, host, userid);
		     	}
			}
         	catch (IOException iox) {

			   throw new TWGFtpException("IO Exception writing to socket on " + host +
										 	" with port " + ftpPort, 
					   				  	 	TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
			}
		}
		else {

			if ( TWGRas.isTraceSW_DIST )
				TWGRas.debugH(262144L, "TWGFtpConnection.login. " + "No password required." );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.login. " + lastCmdSuccess);

		return lastCmdSuccess;

	}

	/**
	 * changeDir()
	 * 
	 * This method changes to the specified directory on the server.   
     * @param d - directory on the server to change to
	 * @return - indication of the success or failure of the change directory command
	 */
	
	public boolean changeDir(String d) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.changeDir. ");

		try {
             
             String msg = "CWD " + d + "\r\n";
           
            synchronized(this) {

			   try {
                       if ( TWGRas.isTraceSW_DIST )
            			 TWGRas.debugH(262144L, "TWGFtpConnection.changeDir. " + "MSG:" + msg );
						 
						out_stream.writeBytes(msg);
	                     out_stream.flush();

						 // Wait for TWGFtpReplyProc reply from server

	                     replyReceived = false;
                 		 wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for CWD command response.", 
        	               					   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
		}
		catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
										 " with port " + ftpPort, 
					   				  	 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		}

		if ( replyReceived == false ) {

				throw new TWGFtpException ("Timeout waiting for CWD command response.", 
                					   TWGFtpConstants.FTPX_TO_CMD_CWD, host, d);
		}
	
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.changeDir. " + lastCmdSuccess);

		return lastCmdSuccess;
	}

	/**
	 * logout()
	 * 
	 * This method sends the "QUIT" command to end the session with the FTP server.
	 * @return - indication of the success or failure of the "QUIT" command
	 */

	public boolean logout() throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.logout. ");

		try {
             
			 // quit command does not need any arguments

                String msg = "QUIT" + "\r\n";
           
				synchronized (this) {

					try {
                         if ( TWGRas.isTraceSW_DIST )
            				 TWGRas.debugH(262144L, "TWGFtpConnection.logout. " + "MSG:" + msg );
						 
						 out_stream.writeBytes(msg);
		                 out_stream.flush();

						 // Wait for TWGFtpReplyProc reply from server

		                 replyReceived = false; 
                		 wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for QUIT command response.", 
                						   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
		}
   		catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
										 " with port " + ftpPort, 
					   				  	 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, 
										 host, Integer.toString(ftpPort) );
		}

		if ( replyReceived == false ) {

			   throw new TWGFtpException("Timeout waiting for server QUIT command response", 
							  			   TWGFtpConstants.FTPX_TO_CMD_QUIT, host );
         }
 	
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.logout. " + lastCmdSuccess);

		return lastCmdSuccess;

	}

	/**
	 * delete()
	 * 
	 * This method deletes the specified file on the server
     * @param f - file to delete
	 * @return - indication of the success or failure of the "DELE" command
	 */
	
	public boolean delete(String f) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.delete. ");

		try {
             
             String msg = "DELE " + f + "\r\n";
           
				synchronized(this) {

					try {
                       if ( TWGRas.isTraceSW_DIST )
           		 			TWGRas.debugH(262144L, "TWGFtpConnection.delete. " + "MSG:" + msg );

						 out_stream.writeBytes(msg);
		                 out_stream.flush();

						 // Wait for TWGFtpReplyProc reply from server

		                 replyReceived = false;
                		 wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for DELE command response.", 
                						   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
		}
   		catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
										 " with port " + ftpPort, 
						   				 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, 
										 host, Integer.toString(ftpPort) );
		}

		if ( replyReceived == false ) {

			   throw new TWGFtpException("Timeout waiting for server DELE command response", 
							  			   TWGFtpConstants.FTPX_TO_CMD_DELE, host );
        }
	
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.delete. " + lastCmdSuccess);

		return lastCmdSuccess;

	}

	/**
	 * rmdir()
	 * 
	 * This method deletes the specified directory on the server
     * @param d - directory to delete
	 * @return - indication of the success or failure of the "RMD" command
	 */
	
	public boolean rmdir(String d) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.rmdir. ");

		try {
             
             String msg = "RMD " + d + "\r\n";
           
				synchronized(this) {

					try {
                        if ( TWGRas.isTraceSW_DIST )
        				 	TWGRas.debugH(262144L, "TWGFtpConnection.rmdir. " + "MSG:" + msg );

						 out_stream.writeBytes(msg);
		                 out_stream.flush();

						 // Wait for TWGFtpReplyProc reply from server

		                 replyReceived = false;
                		 wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for RMD command response.", 
                						   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
		}
   		catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
										 " with port " + ftpPort, 
				   					 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		}

		if ( replyReceived == false ) {

			   throw new TWGFtpException("Timeout waiting for server RMD command response", 
						  			   TWGFtpConstants.FTPX_TO_CMD_RMD, host );
        }
	
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.rmdir. " + lastCmdSuccess);

		return lastCmdSuccess;
	}

	/**
	 * mkdir()
	 * 
	 * This method makes the specified directory on the server
     * @param d - directory to make
	 * @return - indication of the success or failure of the "MKD" command
	 */
	
	public boolean mkdir(String d) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.mkdir. ");

		try {
             
			 String msg = "MKD " + d + "\r\n";

				synchronized(this) {

					try {
                     	if ( TWGRas.isTraceSW_DIST )
                			TWGRas.debugH(262144L, "TWGFtpConnection.mkdir. " + "MSG:" + msg );
						 
						 out_stream.writeBytes(msg);
		                 out_stream.flush();

						 // Wait for TWGFtpReplyProc reply from server

		                 replyReceived = false;
                		 wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for MKD command response.", 
                						   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
		}
   		catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
										 " with port " + ftpPort, 
				   				  TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		}

		if ( replyReceived == false ) {

			   throw new TWGFtpException("Timeout waiting for server MKD command response", 
							  			   TWGFtpConstants.FTPX_TO_CMD_MKD, host );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.mkdir. " + lastCmdSuccess);

		return lastCmdSuccess;

	}

	/**
	 * binary()
	 * 
	 * This method sets the type of Data transfer to binary (the other choice is ASCII)
	 * @return - indication of the success or failure of the "TYPE I" command
	 */
	
	public boolean binary() throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.binary. ");

		try {
             
             String msg = "TYPE I" + "\r\n";
           
				synchronized(this) {

					try {
                        if ( TWGRas.isTraceSW_DIST )
        				 	TWGRas.debugH(262144L, "TWGFtpConnection.binary. " + "MSG:" + msg );
						 
					     out_stream.writeBytes(msg);
		                 out_stream.flush();

						 // Wait for TWGFtpReplyProc reply from server

		                 replyReceived = false;
                		 wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for TYPE I command response.", 
                						   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
		}
   		catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
										 " with port " + ftpPort, 
				   					 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		
		}

		if ( replyReceived == false ) {

			   throw new TWGFtpException("Timeout waiting for server TYPE I command response", 
						  			   TWGFtpConstants.FTPX_TO_CMD_TYPE, host );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.binary. " + lastCmdSuccess);

		return lastCmdSuccess;
	}

	/**
	 * dir()
	 * 
	 * This method issues the FTP 'dir' command relative to the current directory on the server.
	 * @return - indication of the success or failure of the "dir" command
	 */

	public boolean dir() throws TWGFtpException {

		return dir( "" );

	}

	/**
	 * dir( String )
	 * 
	 * This method issues the FTP 'dir' command relative to the current 
	 * directory on the server.
	 * @param f - the file to list
	 * @return - indication of the success or failure of the "NLST" command
	 */

	public boolean dir( String f ) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.dir. ");

		TWGFtpDataConn dc = null;
		Thread t = null;

		// In active mode, the data thread is started before PORT is sent so that it is already
		// blocked in accept() when the server connects back.
		if ( passiveMode == false ) {

			// Create a FtpDataConn object to handle FTP-server-directory Data transmission

			dc = new TWGFtpDataConn(28, true, ftpDataConnAcceptTO, rp);

			// create a PORT command using the local access "called port" number, issue it 
			// and wait for the reply
	
			int port = dc.getListeningPort();

			t = new Thread(dc);
			t.setName("FTP_Dir");
			t.start();

			sendPortCommand(port);
		}
		else {

			// For passive mode, we send a PASV command to get server port and address 
			// number then use those values to set up Data channel for a Dir command

			String dest = sendPassiveCommand();
			
			FTPPASVReply pr = new FTPPASVReply ( dest );
			InetAddress a = pr.getHostFromPASVReply();
			int p = pr.getPortFromPASVReply();
			// In passive mode, the data connection is opened inside this constructor, before NLST
			// is sent.
			dc = new TWGFtpDataConn(28, true, a, p, rp);

			t = new Thread(dc);
			t.setName("FTP_DirP");
			t.start();
		}

		// lastCmdSuccess here holds the result of PORT or PASV. If that failed, the listing
		// command is not sent, and replyReceived from the earlier reply decides the outcome.
		if ( lastCmdSuccess == true ) {

			try {

             	// A null or empty argument sends a bare NLST with no trailing space. For example,
             	// "docs" produces "NLST docs\r\n".
             	String msg = "NLST" + ( (f == null || f.length() == 0 ) ? "" : " " + f ) + "\r\n";
           
				synchronized(this) {

					try {

                       if ( TWGRas.isTraceSW_DIST )
       				 		TWGRas.debugH(262144L, "TWGFtpConnection.dir. " + "MSG:" + msg );

		               out_stream.writeBytes(msg);
		               out_stream.flush();

					   // If we successfully transferred the Dir reply data, the thread handling the 
					   // data connection should notify us that the Dir has completed.  However, 
					   // if something went wrong with the data transfer, we could get 
					   // an error reply before we get a dir completion msg.

		               replyReceived = false; 
                	   // The loop ends when the data thread has finished or when a control reply
                	   // arrives, whichever comes first. A reply that comes in while the transfer
                	   // is still running, for example an error, ends the wait early.
                	   do {

		                  // Each pass waits at most ftpReplyTO. While the data thread is alive and
		                  // no reply has arrived, the wait keeps going, so a long transfer is not
		                  // treated as a timeout.
		                  wait(ftpReplyTO);  // wait to be notified that the Dir is complete or that
						     				 // some error was received
					   } while ( ( t.isAlive() == true ) && ( replyReceived == false ) ); 
					}
					catch (InterruptedException x) {

						dc.cleanup(t);
						dc = null;

						throw new TWGFtpException ("Interrupted waiting for NLST command response.", 
                             			   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
			}
   			catch (IOException iox) {

				dc.cleanup(t);
				dc = null;

				throw new TWGFtpException("IO Exception writing to socket on " + host +
											  " with port " + ftpPort, 
							  		  		TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
			}	
		}

		// Here replyReceived is false when the data thread finished without any control reply
		// being reported.
		if ( replyReceived == false ) {

			dc.cleanup(t);     // make sure everything is cleaned up
			dc = null;

			throw new TWGFtpException("Timeout waiting for server NLST command response", 
								       TWGFtpConstants.FTPX_TO_CMD_NLST, host );
		}

		// cleanup() joins the data thread before closing its sockets, so directoryContents or the
		// local file are complete by the time this method returns.
		dc.cleanup(t);     // make sure everything is cleaned up
		dc = null;
	
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.dir. " + lastCmdSuccess);

		return lastCmdSuccess;
	}

	/**
	 * list()
	 * 
	 * This method issues the FTP 'ls' command relative to the current directory on the
	 * server.
	 * @return - indication of the success or failure of the "LIST" command
	 */

	public boolean list() throws TWGFtpException {

		return list( "" );

	}

	/**
	 * list(String)
	 * 
	 * This method issues the FTP 'ls' command relative to the current directory on the
	 * server.
	 * @param f - the file to list
	 * @return - indication of the success or failure of the "LIST" command
	 */

	public boolean list( String f ) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.list.");

		TWGFtpDataConn dc = null;
		Thread t = null;

		if ( passiveMode == false ) {

			// Create a FtpDataConn object to handle FTP-server-directory Data transmission

			dc = new TWGFtpDataConn(29, true, ftpDataConnAcceptTO, rp);

			// create a PORT command using the local access "called port" number, issue it 
			// and wait for the reply
	
			int port = dc.getListeningPort();

			t = new Thread(dc);
			t.setName("FTP_Dir");
			t.start();

			sendPortCommand(port);
		}
		else { 

			// For passive mode, we send a PASV command to get server port and address 
			// number then use those values to set up Data channel for a Dir command

			String dest = sendPassiveCommand();
			
			FTPPASVReply pr = new FTPPASVReply ( dest );
			InetAddress a = pr.getHostFromPASVReply();
			int p = pr.getPortFromPASVReply();
			dc = new TWGFtpDataConn(29, true, a, p, rp);

			t = new Thread(dc);
			t.setName("FTP_ListP");
			t.start();
		}

		if ( lastCmdSuccess == true ) {

			try {

             	String msg = "LIST" + ( (f == null || f.length() == 0 ) ? "" : " " + f ) + "\r\n";
           
				synchronized(this) {

					try {

                       if ( TWGRas.isTraceSW_DIST )
       				 		TWGRas.debugH(262144L, "TWGFtpConnection.list. " + "MSG:" + msg );

		               out_stream.writeBytes(msg);
		               out_stream.flush();

					   // If we successfully transferred the Dir reply data, the thread handling the 
					   // data connection should notify us that the Dir has completed.  However, 
					   // if something went wrong with the data transfer, we could get 
					   // an error reply before we get a dir completion msg.

		               replyReceived = false; 
                	   do {

		                  wait(ftpReplyTO);  // wait to be notified that the Dir is complete or that
						     				 // some error was received
					   } while ( ( t.isAlive() == true ) && ( replyReceived == false ) ); 
					}
					catch (InterruptedException x) {

						dc.cleanup(t);
						dc = null;

						throw new TWGFtpException ("Interrupted waiting for LIST command response.", 
                             				   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}
			}
   			catch (IOException iox) {

				dc.cleanup(t);
				dc = null;

				throw new TWGFtpException("IO Exception writing to socket on " + host +
											 " with port " + ftpPort, 
									 				TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
			}	
		}

		if ( replyReceived == false ) {

			dc.cleanup(t);     // make sure everything is cleaned up
			dc = null;

			throw new TWGFtpException("Timeout waiting for server LIST command response", 
								      	   11, host );
		}

		dc.cleanup(t);     // make sure everything is cleaned up
		dc = null;
	
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.list. " + lastCmdSuccess);

		return lastCmdSuccess;
	}

	/**
	 * get(String, String, int)
	 * 
	 * This method issues the FTP get command, obtaining a file from the server.
	 * @param remoteFile - File to be retrieved from the remote host
	 * @param localFile - Name of local file in which to place the retrieved file
	 * @param rate - Transfer data rate
	 * @return - indication of the success or failure of the "RETR" command
	 */

	public boolean get( String remoteFile, String localFile, int rate ) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.get. ");

		TWGFtpDataConn dc = null;
		Thread t = null;

		if ( passiveMode == false ) {

			// Create a FtpDataConn object to handle FTP Data transmission

			dc = new TWGFtpDataConn(14, true, ftpDataConnAcceptTO, localFile, rp);

			// Only a positive rate switches on throttling. The -1 used by the shorter get()
			// overloads leaves the transfer unthrottled.
			if ( rate > 0 )
				dc.setDataRate( rate );

			// create a PORT command using the local access "called port" number, issue it 
			// and wait for the reply
	
			int port = dc.getListeningPort();


			// create the new thread that will handle the Data connection for this command
			// and start it

			t = new Thread(dc);
			t.setName("FTP_Get");
			t.start();

			sendPortCommand(port);
		}
		else {

			// For passive mode, we send a PASV command to get server port and address 
			// number then use those values to set up Data channel for the get command

			String dest = sendPassiveCommand();
			
			FTPPASVReply pr = new FTPPASVReply ( dest );
			InetAddress a = pr.getHostFromPASVReply();
			int p = pr.getPortFromPASVReply();
			dc = new TWGFtpDataConn(14, true, a, p, localFile, rp);
			if ( rate > 0 )
				dc.setDataRate( rate );

			t = new Thread(dc);
			t.setName("FTP_GetP");
			t.start();
		}

		if ( lastCmdSuccess == true ) {

			try {

             	String msg = "RETR " + remoteFile + "\r\n";
           
				synchronized(this) {

					try {

                       if ( TWGRas.isTraceSW_DIST )
       				 		TWGRas.debugH(262144L, "TWGFtpConnection.get. " + "MSG:" + msg );

			           out_stream.writeBytes(msg);
                       out_stream.flush();

					   // If we successfully transferred the file, the thread handling the Data
					   // connection should notify us that the Data transfer has completed.  However, 
					   // if something went wrong with the Data transfer, we could get 
					   // an error reply before we get a transfer completion msg.

		               replyReceived = false; 
                	   do {

		                  wait(ftpReplyTO);  // wait to be notified that the Data transfer 
						     				 // is complete or that some error was received
					   } while ( ( t.isAlive() == true ) && ( replyReceived == false ) ); 
					}
					catch (InterruptedException x) {

						dc.cleanup(t);
						dc = null;

						throw new TWGFtpException ("Interrupted waiting for PORT command response.", 
			                  			   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT );
					}
				}
			}
   			catch (IOException iox) {

				dc.cleanup(t);
				dc = null;

				throw new TWGFtpException("IO Exception writing to socket on " + host +
											 " with port " + ftpPort, 
											 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		
			}	
		
		}

		if ( replyReceived == false ) {

			dc.cleanup(t);     // make sure everything is cleaned up
			dc = null;

			throw new TWGFtpException("Timeout waiting for server RETR command response", 
					  			   TWGFtpConstants.FTPX_TO_CMD_RETR, host );
		}

		dc.cleanup(t);
		dc = null;

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.get. " + lastCmdSuccess);

		return lastCmdSuccess;
	}

	/**
	 * get(String, int)
	 * 
	 * This method issues the FTP get command, obtaining a file from the server.
	 * @param rf - File to be retrieved from the remote host
	 * @param rate - Transfer data rate
	 * @return - indication of the success or failure of the "RETR" command
	 */

	public boolean get( String rf, int rate ) throws TWGFtpException {

		return get( rf, rf, rate );  // get with the same name for local and remote files

	}

	/**
	 * get(String, String)
	 * 
	 * This method issues the FTP get command, obtaining a file from the server.
	 * @param remoteFile - File to be retrieved from the remote host
	 * @param localFile - Name of local file in which to place the retrieved file
	 * @return - indication of the success or failure of the "RETR" command
	 */

	public boolean get( String remoteFile, String localFile ) throws TWGFtpException {

		// get the targeted file specifying -1 for rate; no data throttling will result

		return get( remoteFile, localFile, -1 );

	}

	/**
	 * get( String )
	 * 
	 * This method issues the FTP get command, obtaining a file from the server.
	 * @param rf - File to be retrieved from the remote host
	 * @return - indication of the success or failure of the "RETR" command
	 */

	public boolean get( String rf ) throws TWGFtpException {

		return get( rf, rf, -1 );  // get with the same name for local and remote files
								   // no data throttling will result
								   				
	}


	/**
	 * put(String, String)
	 * 
	 * This method issues the FTP put command, putting a local file on the server 
	 * under the given remote name.  put(String) may be used when the local and 
	 * remote file names are the same.
	 * @param localFile - file to be put on the FTP server
	 * @param remoteFile - name of file to place on FTP server
	 * @return - indication of the success or failure of the "STOR" command
	 */

	public boolean put( String localFile, String remoteFile ) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.put. ");

		TWGFtpDataConn dc = null;
		Thread t = null;

		if ( passiveMode == false ) {

			// Create a FtpDataConn object to handle FTP Data transmission

			dc = new TWGFtpDataConn(15, false, ftpDataConnAcceptTO, localFile, rp);

			// create a PORT command using the local access "called port" number, issue it 
			// and wait for the reply
	
			int port = dc.getListeningPort();

			// create the new thread that will handle the Data connection for this command
			// and start it

			t = new Thread(dc);
			t.setName("FTP_Put");
			t.start();

			sendPortCommand(port);
		}
		else {

			// For passive mode, we send a PASV command to get server port and address 
			// number then use those values to set up Data channel for the put command

			String dest = sendPassiveCommand();
			
			FTPPASVReply pr = new FTPPASVReply ( dest );
			InetAddress a = pr.getHostFromPASVReply();
			int p = pr.getPortFromPASVReply();
			dc = new TWGFtpDataConn(15, false, a, p, localFile, rp);

			t = new Thread(dc);
			t.setName("FTP_PutP");
			t.start();
		}

		if ( lastCmdSuccess == true ) {

			try {
             
             	String msg = "STOR " + remoteFile + "\r\n";
           
				synchronized(this) {

					try {

                       if ( TWGRas.isTraceSW_DIST )
       				 		TWGRas.debugH(262144L, "TWGFtpConnection.put. " + "MSG:" + msg );

					   out_stream.writeBytes(msg);
	                   out_stream.flush();

					   // If we successfully transferred the file, the thread handling the Data
					   // connection should notify us that the Data transfer has completed.  However, 
					   // if something went wrong with the Data transfer, we could get some 
					   // error before we get a transfer completion msg.

		               replyReceived = false; 
                	   do {

		                  wait(ftpReplyTO);  // wait to be notified that the Data transfer 
						     				 // is complete or that some error was received
					   } while ( ( t.isAlive() == true ) && ( replyReceived == false ) );
					}
					catch (InterruptedException x) {

						dc.cleanup(t);
						dc = null;

						throw new TWGFtpException ("Interrupted waiting for PORT command response.", 
			                  			   TWGFtpConstants.FTPX_INTERRUPTED_EXCPT );
					}
				}
			}
   			catch (IOException iox) {

				dc.cleanup(t);
				dc = null;

				throw new TWGFtpException("IO Exception writing to socket on " + host +
											 " with port " + ftpPort, 
											 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, 
											 host, Integer.toString(ftpPort) );
		
			}	
		
		}

		if ( replyReceived == false ) {

			dc.cleanup(t);     // make sure everything is cleaned up
			dc = null;

			throw new TWGFtpException("Timeout waiting for server STOR command response", 
						  			   	TWGFtpConstants.FTPX_TO_CMD_STOR, host );
		}

		dc.cleanup(t);
		dc = null;

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.put. " + lastCmdSuccess);

		return lastCmdSuccess;
	}

	/**
	 * put(String)
	 * 
	 * This method issues the FTP put command, putting a file on the server.
	 * @param lf - File to be put on the remote host
	 * @return - indication of the success or failure of the "STOR" command
	 */

	public boolean put( String lf ) throws TWGFtpException {

			return ( put( lf, lf ) );  // put file on the server with the same name as the 
								       // file has on the client machine.

	}

	/**
	 * userPutStart()
	 * 
	 * This method issues a 'put' command and returns the Data socket so that the user 
	 * can write data to it.
     * @param remoteFile - name of the file to store on the remote system
	 * @return - the Data socket created during this call
 	*/

	public Socket userPutStart( String remoteFile ) throws TWGFtpException {
		
		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.userPutStart. ");

		TWGFtpDataConn dc = null;
		Thread t = null;

		if ( passiveMode == false ) {

			// Create a FtpDataConn object to handle FTP Data transmission

			dc = new TWGFtpDataConn( 115, false, 
					                 ftpDataConnAcceptTO, rp );

			// create a PORT command using the local access "called port" number, issue it 
			// and wait for the reply
	
			int port = dc.getListeningPort();

			// create the new thread that will handle the Data connection for this command
			// and start it

			t = new Thread( dc );
			t.setName("FTP_UPut");
			t.start();

			sendPortCommand( port );
		}
		else {

			// For passive mode, we send a PASV command to get server port and address 
			// number then use those values to set up Data channel for the put command

			String dest = sendPassiveCommand();
			
			FTPPASVReply pr = new FTPPASVReply ( dest );
			InetAddress a = pr.getHostFromPASVReply();
			int p = pr.getPortFromPASVReply();
			dc = new TWGFtpDataConn( 115, false, a, p, rp);

			t = new Thread( dc );
			t.setName("FTP_UPutP");
		}

		if ( lastCmdSuccess == true ) {

			try {
             
             	String msg = "STOR " + remoteFile + "\r\n";
           
				// This wait uses dc's monitor, not this connection's. Case 115 in the data thread
				// sets replyReceived and calls notifyAll while holding dc's monitor, to stand in
				// for the completion that a real transfer would signal.
				synchronized( dc ) {

					try {
                       if ( TWGRas.isTraceSW_DIST )
       				 		TWGRas.debugH(262144L, "TWGFtpConnection.userPutStart. " + "MSG:" + msg );


					   out_stream.writeBytes(msg);
		               out_stream.flush();
				
					   // In passive mode the data thread is started here, while dc's monitor is held
					   if ( passiveMode == true )
					      t.start();

					   // Wait for TWGFtpReplyProc or TWGFtpDataConn reply from server

		               replyReceived = false; 
                	   do {

		                  dc.wait( ftpReplyTO );  // wait to be notified that the Data transfer 
						     				 		// is complete or that some error was received
					   } while ( ( t.isAlive() == true ) && ( replyReceived == false ) );

					}
					catch (InterruptedException x) {

						dc.cleanup(t);
						dc = null;

						throw new TWGFtpException ("Interrupted waiting for PORT command response.", 
			                  			   	TWGFtpConstants.FTPX_INTERRUPTED_EXCPT );
					}
				}
			}
   			catch (IOException iox) {

				dc.cleanup(t);
				dc = null;

				throw new TWGFtpException("IO Exception writing to socket on " + host +
											 " with port " + ftpPort, 
											 TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		
			}	
		
		}

		if ( replyReceived == false ) {

			dc.cleanup(t);     // make sure everything is cleaned up
			dc = null;

			throw new TWGFtpException("Timeout waiting for server STOR command response", 
				  			   TWGFtpConstants.FTPX_TO_CMD_STOR, host );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.userPutStart. ");

		// The caller now owns the data socket and must pass it to userPutEnd(). Unlike put(), this
		// method does not call cleanup().
		return dc.getDataSocket();  // return the Data socket used for file transfer
									// so that user code can write to the Server
	}

	/**
	 * userPutEnd()
	 * 
	 * This method is to be called when the user side of the FTP connection wishes 
	 * to terminate the Data transfer.  The localDataSocket will be closed.
     * @param ldsoc - The user FTP Data socket
     * @return - indication whether putEnd() was successful
	 */

	public boolean userPutEnd( Socket ldsoc ) throws TWGFtpException {

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpConnection.userPutEnd. ");

		// The FTP PUT has a 'back' side that has to be finished off 
		// before all resources are freed.  
	
		synchronized(this) {

			try {

				// Close the local data socket.
				
				ldsoc.getLocalPort(); 
				try {
					// Closing the socket signals the end of the upload to the server, which then
					// sends its final reply for STOR. Because of this, the close has to come
					// before the wait.
					ldsoc.close();
					ldsoc = null;
				}
				catch (IOException e) {}  // close errors are ignored

			    // Wait for the FTP server's reply after the PUT

			    replyReceived = false; 
	     	    // This waits for the server's reply after the transfer. The outcome is whatever
	     	    // ftpReply() last recorded.
	     	    wait( ftpReplyTO );  // wait to be notified that the Data transfer 
						    				 // is complete or that some error was received
			}
			catch (InterruptedException x) {

				throw new TWGFtpException ("Interrupted waiting for PORT command response.", 
			                  	 TWGFtpConstants.FTPX_INTERRUPTED_EXCPT );
			}
		}

		if ( replyReceived == false ) {

			throw new TWGFtpException("Timeout waiting for server command response to put.", 
					  			   TWGFtpConstants.FTPX_TO_CMD_STOR, host );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpConnection.userPutEnd. " + lastCmdSuccess);

		return lastCmdSuccess;

	}

	/**
	 * TWGFtpDataConn
	 * 
	 * This nested class handles the FTP Data connection, effectively gluing together, in
	 * a thread of execution, the ServerSocket creation and Accept to the client, the Reader 
	 * for Data transfer, and the ServerSocket cleanup at the end of the session.  In other words, if 
	 * the client is going to put data to a server, it will kick off an instance of this 
	 * class to handle the connection.
	 */

	private class TWGFtpDataConn implements Runnable {

		private int port;                   
		private ServerSocket ss = null;        
		private int connAcceptTO;                  // server socket connection timeout val
		private int command;                       // what Data operation we're going to perform
		private boolean inputData;                 // input or output data connection
		private String localFile = null;           // name of file to use with file ops like get
		private Socket dataSocket = null;          // Data transfer socket
		private TWGFtpReplyProc replyProc = null;     // object that handles the FTP server replies
		private InetAddress serverDataAddr;        // server Data port address
		private int serverDataPort;                // server Data port number
		private BufferedReader br = null;          // for directory commands
		private int fileReadCount;                 // reads since the put file was last (re)opened
		private int dataRate = -1;                 // data throttle rate in bytes/sec, default none
        private boolean throttleBack = false;      // indicates we should slow down Data transfer
		private long msPerPacket = 0;              // ms to sleep per packet if throttling back Data
		long t1;                                   // time at start of a throttled packet
		long t2 = 0L;                              // time at end of a throttled packet

	    //************************************************************************
	    //
	    //     Constructor        
	    //        description - constructor for active-mode operations; listens on a
		//                      local port for the server's data connection
        //        input - int transfer command indicator,
		//                boolean indicating operation direction (input or output),
		//                int Data connection timeout
		//                reference to object that handles server replies
		//        return - none
	    //
	    //***************************************************************************

    	public TWGFtpDataConn(int cmd, boolean direction, int to, TWGFtpReplyProc r) {

			if ( TWGRas.isTraceSW_DIST )
				TWGRas.entryH(262144L, "TWGFtpDataConn.TWGFtpDataConn. " + "CMD:" + cmd);

           	command = cmd;
           	inputData = direction;
           	connAcceptTO = to;
	        replyProc = r;

			// A timeout of 0 sets the outer passiveMode to true, and no server socket is created,
			// so port stays 0.
			if ( connAcceptTO == 0 ) {

				// A data connection accept timeout of zero indicates that the agent should set up a passive-
				// mode FTP connection for data transmission

				if ( TWGRas.isTraceSW_DIST )
       				TWGRas.debugH(262144L, "TWGFtpDataConn.TWGFtpDataConn. " + "Passive" );

				passiveMode = true;
			}
			else {

           		try {
				
					// get a server socket on any local port and save the port no. so that 
					// this object can provide it to the FTP server for the data transfer

                	ss = new ServerSocket(0, 50, localInterface);	
                	port = ss.getLocalPort();	
				}	
            	catch (IOException iox) {

					throw new TWGFtpException("IO exception creating server socket.", TWGFtpConstants.FTPX_IO_SOCK_ERROR,
											   ss.getInetAddress().getHostName(), Integer.toString(port) );
				}

                try {
                  // This timeout limits how long run() blocks in accept(). If it expires, the
                  // transfer is skipped.
                  ss.setSoTimeout(connAcceptTO);
				}
				catch (SocketException sx) {

					throw new TWGFtpException("Socket exception setting socket timeout.", TWGFtpConstants.FTPX_IO_SOCK_ERROR,
											   ss.getInetAddress().getHostName(), Integer.toString(port) );
				}	
			}
	
    	    if ( TWGRas.isTraceSW_DIST )
				TWGRas.exitH(262144L, "TWGFtpDataConn.TWGFtpDataConn. ");
		}

	    //************************************************************************
	    //
	    //     Constructor        
	    //        description - constructor for active-mode operations on a file
        //        input - int transfer command indicator,
		//                boolean indicating operation direction (input or output),
		//                int Data connection timeout,
		// 				  String file name to use in transfer,
		//                reference to object that handles server replies
		//        return - none
	    //
	    //***************************************************************************

		public TWGFtpDataConn(int cmd, boolean direction, int to, String lf, TWGFtpReplyProc r) {

				this(cmd, direction, to, r);   // call other ctor

				localFile = lf;

		 }
		
	    //************************************************************************
	    //
	    //     Constructor        
	    //        description - constructor for passive-mode operations - the server 
		//					    IP addr, server port, data direction is known and we 
		//					    can immediately create a data connection to the server
	    //        input - command code	
		//				   boolean indicating operation direction
		//				   InetAddr - FTP Data host IP address
		//				   int - FTP Data port no.
		//				   Reply processor object
	    //        returns - none
	    //
	    //************************************************************************

    	public TWGFtpDataConn(int cmd, boolean direction, InetAddress a, int p, TWGFtpReplyProc r) {

			if ( TWGRas.isTraceSW_DIST )
				TWGRas.entryH(262144L, "TWGFtpDataConn.TWGFtpDataConn. " + "CMD:" + cmd);

           	command = cmd;
           	inputData = direction;
           	// connAcceptTO set to 0 makes run() skip accept(), because the socket was already
           	// connected below.
           	connAcceptTO = 0;  // indicates no timeout for Data connection accept - for client 
							   // op, connection will be made immediately

           	serverDataAddr = a;
           	serverDataPort = p;
            replyProc = r;

			// A PASV reply without an address opens no connection, and run() does nothing
			if ( a == null ) {
				command = 99;
				return;
			}

			// Open the Data connection to the server

			try {

               dataSocket = new Socket ( serverDataAddr, serverDataPort );
			   // Reads on the data socket use the control connection timeout.
			   dataSocket.setSoTimeout( ftpControlTO );
        	}
        	catch (IOException iox) 
        	{
        		throw new TWGFtpException("IO Exception opening socket connection to " + serverDataAddr +
										 " with port " + serverDataPort , 
		  	 				  			  	 TWGFtpConstants.FTPX_IO_SOCK_OPEN_ERROR, serverDataAddr.toString(), Integer.toString(serverDataPort) );
        	}

    	    if ( TWGRas.isTraceSW_DIST )
				TWGRas.exitH(262144L, "TWGFtpDataConn.TWGFtpDataConn. ");
		}

	    //************************************************************************
	    //
	    //     Constructor        
	    //        description - constructor for passive-mode operations on a file
	    //        input - command code	
		//				   boolean indicating operation direction
		//				   InetAddr - FTP Data host IP address
		//				   int - FTP Data port no.
		//				   String file name to use for data transfer
		//				   Reply processor object
	    //        returns - none
	    //
	    //************************************************************************

        public TWGFtpDataConn(int cmd, boolean direction, InetAddress a, int p, String lf, TWGFtpReplyProc r) {

				this(cmd, direction, a, p, r);  // call other ctor

			    localFile = lf;
			   
        }

	    //************************************************************************
	    //
	    //     run()        
	    //        description - explicit run() method is needed by this nested class
		//					    because we are running instances of this class in thread
		// 						instances.  This executes the FTP transfer according to the 
		//                      command type setup by the ctor.
	    //        input - none
		//        returns - none
	    //
	    //************************************************************************

		public void run() {

    	    if ( TWGRas.isTraceSW_DIST )
				TWGRas.entryH(262144L, "TWGFtpDataConn.run. ");

			RandomAccessFile sraf = null;  // file read for a put
			RandomAccessFile draf = null;  // file written for a get

   			// Only active-mode instances have a server socket to accept on.
   			if ( connAcceptTO != 0 ) {

   				try {

   	            // accept() also fails if closeDataSocket() closes ss while accept() is blocked.
   	            dataSocket = ss.accept();
   				}
   				catch (IOException iox) {

					// if the accept fails, we set the command to something outside the 
					// command range so that nothing will be done.

					command = 99; 
				}
			}
			
			// In the cmd switch below, a particular operation is performed by setting up 
			// the appropriate Reader (input side ops) or Writer (output side ops).

			switch (command) {

            	case 14 : {
						
    	    			if ( TWGRas.isTraceSW_DIST )
       			            TWGRas.debugH(262144L, "TWGFtpDataConn.run. " + "Retrieve" );

						try {
							
							DataInputStream dis = new DataInputStream ( dataSocket.getInputStream() );
							
							try {
								draf = new RandomAccessFile(localFile, "rw");
							}
							catch (IOException iox) {
 
								// The break leaves the switch, so closeDataSocket() further down
								// is not reached on this path.
								replyProc.tellListenersErrorDetected("IO Exception opening file "+ localFile);
								break;
							}
	
							int bytesRead = 0;  // read 4KB max of Data per read
							int bufSize = 4096;

							// If we're going to throttle back the get() data transfer due to a dataRate 
							// number being supplied by user code, determine the packet size, as well as
							// how many milliseconds each packet should take

							if ( dataRate != -1 ) {

								// The packet size is capped at the rate. For example, a rate of
								// 2048 gives a 2048-byte buffer and 1000/(2048/2048) = 1000 ms per
								// packet. A rate of 10000 gives a 4096-byte buffer and
								// 1000/(10000/4096) = 1000/2 = 500 ms.
								bufSize = ( dataRate < bufSize ) ? dataRate : bufSize;
								// Integer division rounds the packets per second down, so the
								// effective rate can fall below the requested rate. In the 10000
								// example, the result is 8192 bytes per second.
								msPerPacket = 1000 / ( dataRate / bufSize );

    	    		            if ( TWGRas.isTraceSW_DIST )
       			            	    TWGRas.debug(262144L, "TWGFtpDataConn.run. " + "dataRate:" + dataRate );

    	    		            if ( TWGRas.isTraceSW_DIST )
       			            	    TWGRas.debug(262144L, "TWGFtpDataConn.run. " + "bufSize:" + bufSize );

    	    		            if ( TWGRas.isTraceSW_DIST )
       			            	    TWGRas.debugH(262144L, "TWGFtpDataConn.run. " + "ms per packet:" + msPerPacket );
							}

							byte[] buf = new byte[bufSize];

							// Keep reading Data from the input stream until we get a -1 indicating an EOF

							do {

								if ( throttleBack == true )
									 t1 = System.currentTimeMillis();

								try {

									// read() may return fewer than bufSize bytes, so only
									// bytesRead bytes are written.
									bytesRead = dis.read(buf);  // read data from the socket
									if ( bytesRead != -1 ) {

										try {
											draf.write(buf, 0, bytesRead);
										}
										catch (IOException iox) {

											replyProc.tellListenersErrorDetected("IO Exception writing file " + localFile);
											break;
										}
									}
								}
								catch (IOException iox) {

									if ( TWGRas.isTraceSW_DIST )
										TWGRas.error(262144L, ".run. ", iox);

									replyProc.tellListenersErrorDetected("IO Exception reading from socket on " + host + " with port " + port);
									bytesRead = -1;
									break;
								}

								if ( throttleBack == true ) {

									t2 = System.currentTimeMillis();

						            // The thread sleeps only for the part of msPerPacket that the
						            // read and write did not already use. A packet that took
						            // longer than msPerPacket gets no sleep.
						            if ( ( t2 - t1 ) < msPerPacket ) {

      						      try {
                				    		Thread.currentThread();
                    					    Thread.sleep(msPerPacket - (t2 - t1));
                					}
                					catch (InterruptedException x) {}
            						}
								}

							} while ( bytesRead != -1 );

							try {
							    dis.close();
							} catch ( IOException e ) { }
							
							dis = null;

							try {
							   draf.close();
							   draf = null;
							}
							catch (IOException iox) { 

							   replyProc.tellListenersErrorDetected("IO Exception closing file " + localFile);
							}
						}
						catch (IOException iox) {

							replyProc.tellListenersErrorDetected("IO Exception on connection to " + host + " with port " + port);
						}

						closeDataSocket();
						break;
					}

            	case 15 : {

    	    		        if ( TWGRas.isTraceSW_DIST )
       			        		TWGRas.debugH(262144L, "TWGFtpDataConn.run. "  + "Store" );


							try {

								DataOutputStream dos = 
									new DataOutputStream( dataSocket.getOutputStream() );

								try {
									sraf = 
									 new RandomAccessFile(localFile, "r");
								}
								catch (IOException iox) {

									replyProc.tellListenersErrorDetected("IO Exception opening file " + localFile);
									break;
								}

								// Get Data and put to server until an EOF is indicated by the Read()

								int bytesRead = 0;
								fileReadCount = 0;

								do {

									// A new buffer is allocated on each read

									byte[] buf = new byte[4096];

									try {

                                        // After 10 reads, reopen the file and seek back to the
                                        // current position

                                      	if ( fileReadCount >= 10 ) {

                                           	long cfp = sraf.getFilePointer();
                                           	sraf.close();
                                           	sraf = null;
                                           	sraf = new RandomAccessFile(localFile, "r");
                                           	sraf.seek(cfp);
                                           	fileReadCount = 0;
                                      	}

										bytesRead = sraf.read(buf);
                                        fileReadCount++;
										try {

											if ( bytesRead != -1 ) {
												dos.write(buf, 0, bytesRead);
												// Each chunk is flushed right away, so data reaches
												// the socket chunk by chunk.
												dos.flush();
											}                             
										}
										catch (IOException iox) {

											replyProc.tellListenersErrorDetected("IO Exception writing to socket on " + host + " with port " + port);
											break;
										}
									}
									catch (IOException iox) {

										replyProc.tellListenersErrorDetected("IO Exception reading file " + localFile);
										break;
									}

								} while ( bytesRead != -1 );			
						
								try {
									dos.close();
								} catch ( IOException e ) { }
							
								dos = null;

								try {
									sraf.close();
								}
								catch (IOException iox) { 

									replyProc.tellListenersErrorDetected("IO Exception closing file " + localFile);
								}

								// Close the data socket

								dataSocket.close();
							}

							catch (IOException iox) {

								replyProc.tellListenersErrorDetected("IO Exception on connection to " + 
																							host + " with port " + port);
							}

							break;
            			}
	
            	case 28 :
            	case 29 : {

    	    		        if ( TWGRas.isTraceSW_DIST )
       			        		TWGRas.debugH(262144L, "TWGFtpDataConn.run. "  + "Dir" );

							try {

								br = 
									new BufferedReader( new InputStreamReader( dataSocket.getInputStream() ) );

								// Create a vector in which the directory contents are to 
								// be saved for later processing

								directoryContents = new Vector();

								// Keep reading lines until we get a NULL indicating an EOF
							
								boolean keepReading = true;
								int count = 0;		
		
								do
								{
									// readLine() strips the line terminators, so the stored
									// entries hold no CR or LF.
									String item = br.readLine();

									if ( item == null )
										keepReading = false;
									else 
										directoryContents.addElement((Object)item);

								} while(keepReading);

							}

							catch (IOException iox) {

								replyProc.tellListenersErrorDetected("IO Exception reading from socket on " + host + " with port " + port);
							}

							closeDataSocket();
							break;
            			}

            	case 115 : {

    	    		        if ( TWGRas.isTraceSW_DIST )
       			        		TWGRas.debugH(262144L, "TWGFtpDataConn.run. "  + "User store" );

							// The FTP user PUT command is expected to have a 'back' side
							// wherein the client waits for the FTP server to send a CLOSING
							// message.  Since the user is using this object to handle the
							// 'front' side of the PUT, we must simulate the 'back' side
							// so that clean-up can take place

							synchronized (this) {
								// replyReceived here is the outer connection's field, but the
								// notify goes to waiters on this data object, which matches
								// userPutStart's dc.wait().
								replyReceived = true;
								notifyAll();
							}
							break;
            	}

                // This covers a failed accept and any unknown command code. Nothing is done.
                case 99 :

				default : { }

			}   // end-of-switch

			if ( TWGRas.isTraceSW_DIST )
				TWGRas.exitH(262144L, "TWGFtpDataConn.run. ");

		}

	    //************************************************************************
	    //
	    //     setDataRate()        
	    //        description - this method sets the throttle-back rate if the 
		//						user has asked for it.
	    //        input - int representing max data transfer rate for a get()
		//        returns - none
	    //
	    //************************************************************************

		public void setDataRate(int r) {			   	
			
             if ( TWGRas.isTraceSW_DIST )
                TWGRas.entryExitH(262144L, "TWGFtpDataConn.setDataRate. " + r );

		  	 // Throttling is fixed once set. A later call only replaces the rate.
		  	 throttleBack = true;
             dataRate = r;

		}

	    //************************************************************************
	    //
	    //     getListeningPort()        
	    //        description - this method returns the local server port used to
		//        				receive the data connection from the FTP server
	    //        input - none
		//        returns - int server port in use
	    //
	    //************************************************************************

		public int getListeningPort() {			   	
			
             return port;

		}

	    //************************************************************************
	    //
	    //     getDataSocket()        
	    //        description - this method returns the data socket
	    //        input - none
		//        returns - Data Socket
	    //
	    //************************************************************************

		public Socket getDataSocket() {			   	
			
             return dataSocket;

		}

	    //************************************************************************
	    //
	    //     getServerSocket()        
	    //        description - this method returns the server socket
	    //        input - none
		//        returns - Server Socket
	    //
	    //************************************************************************

		public ServerSocket getServerSocket() {			   	
			
             return ss;

		}

	    //************************************************************************
	    //
	    //     closeDataSocket()        
	    //        description - this method closes the server socket and Data
		//        				socket after ensuring that they have been properly
		//                      created.
	    //        input - none
		//        returns - none
	    //
	    //************************************************************************

		public void closeDataSocket() {

			// To close a ServerSocket, we close the socket reference and set it to 
			// null.  If the thread that is listening on that socket is blocked on an 
			// accept, it will get an exception notifying it and will quit its part 
			// of the data transfer.

			if ( ss != null ) {

			    if ( TWGRas.isTraceSW_DIST )
                	TWGRas.debugH(262144L, "TWGFtpDataConn.closeDataSocket. " + "closing Server socket: " + ss );

				try {
					// Closing ss makes any thread blocked in accept() get an exception, and run()
					// then skips the transfer.
					ss.close();
				}
				catch (IOException iox) {

			        TWGRas.error(262144L, "TWGFtpDataConn.closeDataSocket. ", iox );
				}

				// The references are nulled, so repeated calls, such as from run() and then
				// cleanup(), close each socket only once.
				ss = null;
			}

			// To close a data socket, we simply close it and set it to null
						
			if ( dataSocket != null ) {

			    if ( TWGRas.isTraceSW_DIST )
               		TWGRas.debugH(262144L, "TWGFtpDataConn.closeDataSocket. " +  " closing Data socket: " + dataSocket );
		
				try {
					dataSocket.close();
				}
				catch (IOException iox) {

			        TWGRas.error(262144L, "TWGFtpDataConn.closeDataSocket. ", iox );
				}

				dataSocket = null;
			}
		}

	    //************************************************************************
	    //
	    //     cleanup 
	    //        description - this method closes the server socket and Data
		//        				socket after joining on the associated thread
	    //        input - Thread object to join
		//        returns - none
	    //
	    //************************************************************************

		public void cleanup( Thread t ) {

			if ( TWGRas.isTraceSW_DIST )
				TWGRas.entryH(262144L, "TWGFtpDataConn.cleanup. ");
			
			// If a thread object was passed to us, we have been asked to join it

			if ( t != null ) {

    	    	         if ( TWGRas.isTraceSW_DIST )
       				 	TWGRas.debug(262144L, "TWGFtpDataConn.cleanup. " + "Joining..." );

				try {
					// The join has no timeout, so it waits for run() to end, including any
					// throttled transfer still in progress.
					t.join();
				}
				catch (InterruptedException ix) {

				            if ( TWGRas.isTraceSW_DIST )
				                TWGRas.error(262144L, "TWGFtpDataConn.cleanup. ", ix );
				}
			}

			closeDataSocket();

			if ( TWGRas.isTraceSW_DIST )
				TWGRas.exitH(262144L, "TWGFtpDataConn.cleanup. ");
		}

	};      // end-of-private class TWGFtpDataConn

	/**
	 * getDirContents()
	 * 
	 * This method returns the directory contents read by the last dir or list command.
	 */
	
	public Vector getDirContents() {

		// This is null until a dir or list data transfer has started reading. It is replaced each
		// time one does.
		return directoryContents;

	}

	/**
	 * sendPassiveCommand()
	 * 
	 * This method sends a PASV command to the FTP server and waits for its response
	 * to avoid any collision with other executing threads.  The reply text, which holds
	 * the server's data address and port number, is returned.
	 */
	
	private String sendPassiveCommand() {

    	if ( TWGRas.isTraceSW_DIST )
		   TWGRas.entry(262144L, "TWGFtpConnection.sendPassiveCommand. ");

		try {

             String msg = "PASV" + "\r\n";
           
				synchronized(this) {

					try {
			           out_stream.writeBytes(msg);
                       out_stream.flush();

					   // Wait for TWGFtpReplyProc reply from server

		               replyReceived = false;
                	   wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for PASV command response.", 
	                  			                    TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}

		}
    	catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
									   " with port " + ftpPort, 
					   	         			TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		}

		if ( replyReceived == false ) {

				// This timeout is reported with the PORT message text but uses code 13, which is
				// separate from the PORT path's 14.
				throw new TWGFtpException("Timeout waiting for server PORT command response", 
						  			   	13, host );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exit(262144L, "TWGFtpConnection.sendPassiveCommand. " );

		// The raw PASV reply text is returned for FTPPASVReply to parse.
		return(getLastCmdReplyString());
	}

	/**
	 * sendPortCommand()
	 * 
	 * This method sends a port command to the FTP server and waits for its response
	 * to avoid any collision with other executing threads.  The local data address
	 * and port number sent to the server are built by buildPortCmdAddress().
	 */
	
	private void sendPortCommand(int port) {

    	if ( TWGRas.isTraceSW_DIST )
		   TWGRas.entryH(262144L, "TWGFtpDataConn.sendPortCommand. ");

		try {

			// use the server port to tell the server this connection's ip address
			
             String msg = "PORT " + buildPortCmdAddress(port) + "\r\n";
           
				synchronized(this) {

					try {
                       if ( TWGRas.isTraceSW_DIST )
       				 		TWGRas.debugH(262144L, "TWGFtpDataConn.sendPortCommand. " + "MSG:" + msg );

		               out_stream.writeBytes(msg);
                       out_stream.flush();

					   // Wait for TWGFtpReplyProc reply from server

		               replyReceived = false;
                	   wait(ftpReplyTO);  // wait for readReady interrupt
					}
					catch (InterruptedException x) {

						throw new TWGFtpException ("Interrupted waiting for PORT command response.", 
	                  			                    TWGFtpConstants.FTPX_INTERRUPTED_EXCPT);
					}
				}

		}
    	catch (IOException iox) {

			throw new TWGFtpException("IO Exception writing to socket on " + host +
									   " with port " + ftpPort, 
					   	         			TWGFtpConstants.FTPX_IO_SOCK_WRITE_ERROR, host, Integer.toString(ftpPort) );
		}

		if ( replyReceived == false ) {

				throw new TWGFtpException("Timeout waiting for server PORT command response", 
						  			   	TWGFtpConstants.FTPX_TO_CMD_PORT, host );
		}

		if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpDataConn.sendPortCommand. ");

		return;
	}
						
	/**
	 * buildPortCmdAddress()
	 * 
	 * This method builds the special network-related address/portnum string used in the 'PORT'
	 * and other FTP commands involving a file transfer.
     * @param p - local port on which the data connection from the FTP server is accepted
	 * @return - the correctly formatted address string for the PORT command
	 */

	private String buildPortCmdAddress(int p) {
	
		String h = null;
		InetAddress a = null;

		a = localInterface;
		// The address comes from the control connection's local side, so it names the interface
		// the server already reaches.
		h = a.getHostAddress();

		StringBuffer sb = new StringBuffer();

		sb.append(h.replace('.', ',')).append(",").
		   append(new String(String.valueOf(p/256))).append(",").append(new String(String.valueOf(p%256)));

		return (new String(sb));
	}
			
	/**
	 * ftpReply()
	 * 
	 * This method sets the class' reply success, code and text
	 * @param success - indication of whether the last command was executed successfully on the 
	 *                  server
	 * @param code - the response code for the last command
	 * @param text - the informative text associated with the reply code
	 */
	
    public void ftpReply( boolean success, int code, String text ) {

    	if ( TWGRas.isTraceSW_DIST )
		   TWGRas.entryH(262144L, "TWGFtpDataConn.ftpReply. " + "Success:" + success 
							  			   + " " + "code:" + code + " " + "TEXT:" + text);

  		// The reply fields are written before the lock is taken. replyReceived is set and waiters
  		// are woken only inside it.
  		lastCmdSuccess = success;          // save the relevant data concerning the last command
		lastCmdReplyCode = code;
		lastCmdReplyString = text;

		// Wake any thread waiting for a reply from the FTP server
				
		synchronized(this) {
			replyReceived = true;
			// notifyAll wakes every thread waiting on this connection. Each one then checks
			// replyReceived for itself.
			notifyAll();
		}

    	if ( TWGRas.isTraceSW_DIST )
		   TWGRas.exitH(262144L, "TWGFtpDataConn.ftpReply. ");

		return;
	}

	/**
	 * getLastCmdSuccess()
	 * 
	 * This method returns the indication of whether the last FTP command was successful or not.
	 * @return - true if the FTP command was successful, false otherwise
	 */
	
	public boolean getLastCmdSuccess() {

		return lastCmdSuccess;

	}

	/**
	 * getLastCmdReplyCode()
	 * 
	 * This method returns the code returned by the FTP server for the last command
	 * @return - the numeric code returned by the last command
	 */
	
	public int getLastCmdReplyCode() {

		return lastCmdReplyCode;

	}

	/**
	 * getLastCmdReplyString()
	 * 
	 * This method returns the text string received from the FTP server for the last
	 * command.
	 * @return - the informative text for the reply code 
	 */
	
	public String getLastCmdReplyString() {

		return lastCmdReplyString;

	}

	/**
	 * getConnSocket()
	 * 
	 * This method returns the socket used to make this object's connection; this fact 
	 * may be used to obtain the IP address of the server for the session.
	 * @return - the socket in use on this FTP connection 
	 */
	
	public Socket getConnSocket() {

		return socket;

	}

	/**
	 * closeConnSocket()
	 * 
	 * This method closes the control connection and its streams and stops
	 * listening for FTP server replies.
	 */

	public void closeConnSocket() {

   		if ( TWGRas.isTraceSW_DIST )
			TWGRas.entryH(262144L, "TWGFtpDataConn.closeConnSocket. ");

		try {
	
			if ( socket != null ) {
				// Closing the socket also stops the reply thread's reads on in_stream. Any
				// IOException it raises here only ends this try block.
				socket.close();
				socket = null;
			}

			if ( in_stream != null )
				in_stream.close();

			if ( out_stream != null )
				out_stream.close();
		}
		catch(IOException iox) { 

    		if ( TWGRas.isTraceSW_DIST )
				TWGRas.debug(262144L, "TWGFtpDataConn.closeConnSocket. " + "IO Exception" );

		}

		// After this point, replies are no longer delivered to this connection.
		rp.removeReplyListener(this);

    	if ( TWGRas.isTraceSW_DIST )
			TWGRas.exitH(262144L, "TWGFtpDataConn.closeConnSocket. ");

		return;
	}

	/** 
	 * FTPPASVReply. 
	 * 
	 * The contents of the PASV reply passed to the class ctor are parsed.
	 */
	
	private class FTPPASVReply {
		private InetAddress address;
		private int port;
		
	    FTPPASVReply(String replyString) {

		  int upper = 0;
		  int lower = 0;
		  
		  if (replyString != null && replyString.indexOf(",") != -1) {
			StringBuffer s = new StringBuffer();

			// For a reply such as "227 Entering Passive Mode (10,0,0,7,19,137)", the first four
			// fields are joined with dots to form 10.0.0.7.
			int beg = replyString.indexOf("(") + 1;
			int end = replyString.indexOf(",");
			for (int i = 0; i < 3; i++) {
			  s.append(replyString.substring(beg, end).trim()).append(".");
			  beg = end + 1;
			  end = replyString.indexOf(",", beg);
			}
			// The fourth field is taken by itself so that no trailing dot is added.
			s.append(replyString.substring(beg, end).trim());
			beg = end + 1;
			end = replyString.indexOf(",", beg);
			String upString = replyString.substring(beg, end).trim();
			beg = end + 1;
			end = replyString.indexOf(")", beg);
			// The low byte ends at the closing parenthesis rather than at a comma.
			String lowString = replyString.substring(beg, end).trim();
			try {
			  upper = Integer.parseInt(upString);
			  lower = Integer.parseInt(lowString);
			} catch (NumberFormatException nfx) {}
			// The port is rebuilt from its bytes. In the example above, 19*256 + 137 gives 5001.
			// If either number fails to parse, the part that did not parse stays 0.
			this.port = upper * 256 + lower;
			String rHost = new String(s);
			rHost = new String(s);
			try {
			  address = InetAddress.getByName(rHost);
			} catch (UnknownHostException uhx) {}
			// The data connection is always made to the host of the control connection
			if (socket != null) {
			  InetAddress controlAddr = socket.getInetAddress();
			  if (controlAddr != null && !controlAddr.equals(address))
			    address = controlAddr;
			}
		  } else {
			// With no address in the reply text, the host is null and the port is 0.
			address = null;
			port = 0;
		  }
		}
		InetAddress getHostFromPASVReply() {
		  return address;
		}
		int getPortFromPASVReply() {
		  return port;
		}
	 }  // end private class
}
