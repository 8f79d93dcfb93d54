/*
 * Runs a listener bound only to the loopback address that takes CLI requests from local clients
 * and hands each accepted command to TWGCLIService. initialize creates a random 8-byte session
 * key, checks key control, binds the server socket and starts one daemon thread that accepts and
 * handles connections one at a time. For each connection, readRequestPackage does the handshake:
 * it checks the command code and version, advances the session key, echoes it, then reads a
 * length-prefixed payload. processConnection parses that payload, validates and audits the user,
 * resolves the command, and either enqueues a CLISocketQueueElement that takes over the socket or
 * replies with a completion code. The static fields executing, serverSocket and buf_key are shared
 * between initialize, terminate and the processor thread.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.engine.TWGGatewayInitException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.text.MessageFormat;

/**
 * CLISocketDaemon
 *
 *
 */
final class CLISocketDaemon
{
    
    /**
     * The second byte a client sends must equal this value, or readRequestPackage rejects the
     * connection.
     */
    public static final byte VERSION = (byte)2;
    
    /* Socket Communication functionality */
    static final byte CMD_NEW               = (byte)1;
    /**
     * These codes tag frames on the socket; the daemon's SocketDaemonWriter instances are built
     * with CMD_STDOUT or CMD_STDERR, and CMD_COMPLETE is followed by a one-byte return code.
     */
    static final byte CMD_STDOUT            = (byte)10;
    static final byte CMD_STDERR            = (byte)11;
    static final byte CMD_STDIN_REQ         = (byte)12;
    static final byte CMD_STDIN_REQ_NE      = (byte)13;
    static final byte CMD_STDIN_RESP        = (byte)14;
    static final byte CMD_COMPLETE          = (byte)20;
    static final byte CMD_GETENV_REQ        = (byte)30;
    static final byte CMD_GETENV_RESP       = (byte)31;
    static final byte CMD_GETENV_ALL_REQ    = (byte)32;
    static final byte CMD_GETENV_ALL_RESP   = (byte)33;
    static final byte CMD_GETCWD_REQ        = (byte)35;
    static final byte CMD_GETCWD_RESP       = (byte)36;
    static final byte CMD_GETFILE_REQ       = (byte)40;
    static final byte CMD_GETFILE_RESP      = (byte)41;
    
    /**
     * The port the server socket binds on the loopback address.
     */
    public static final int CLI_SOCKET_PORT = 2044;
    
    /**
     * Backlog passed to the ServerSocket: how many pending connections the OS may queue before
     * accept takes them.
     */
    private static final int CLISOCKET_BACKLOG = 20;
    
    /**
     * State set by initialize and read by the processor thread; terminate clears executing to end
     * its loop.
     */
    private static InetAddress loopbackAddr = null;
    private static ServerSocket serverSocket = null;
    private static CLISocketProcessor sProcessor = null;
    private static boolean executing = false;
    
    /**
     * Session key created in initialize and advanced by one for each handshake; the client's
     * decrypted validation block must start with the current value.
     */
    private static byte[] buf_key = null;



    
    /** Constructor.
     *
     */
    private CLISocketDaemon()
    {
    }
    
    
    /** Initialize CLISocketDaemon.
     *
     *
     * @exception java.io.IOException if an I/O error occurs.
     * @exception TWGGatewayInitException if the gateway fails to initialize.
     */
    public static void initialize() throws IOException, TWGGatewayInitException
    {
        
        /* Create an 8 byte session key */
        SecureRandom random = new SecureRandom();
        // Eight random bytes, matching the eight bytes that parseValidationBlock compares.
        buf_key = new byte[8];
        random.nextBytes(buf_key);
        
        // Stops startup before any socket is opened if the key control store cannot be set up.
        if (SocketDaemonKeyControl.init() == false) {
            throw new TWGGatewayInitException("CLISocketDaemon Gateway could not be started due to key control failure");
        }
        
        /* Open a socket and bind it to the loopback address */
        loopbackAddr = InetAddress.getByName(null);
        // getByName(null) yields a loopback address; this check ensures the listener never binds
        // to an external interface.
        if (loopbackAddr.isLoopbackAddress() == false) {
            throw new TWGGatewayInitException("CLISocketDaemon Gateway could not be started due loopback failure");
        }
        serverSocket = new ServerSocket(CLI_SOCKET_PORT,CLISOCKET_BACKLOG,loopbackAddr);
        
        
        
        /* Start the socket processor */
        executing = true;
        // executing is set first, because the thread's loop exits at once while it is false;
        // setDaemon keeps this thread from holding the JVM open.
        sProcessor = new CLISocketProcessor();
        sProcessor.setName("CLISocketDaemon-Processor");
        sProcessor.setDaemon(true);
        sProcessor.start();
        
    }
    
    /**
     * Terminate CLISocketDaemon.
     *
     */
    public static void terminate()
    {
        TWGRas.debugH(4L,"CLISocketDaemon.terminate()");
        // Clearing the flag, then closing the socket, makes a blocked accept fail; accept returns
        // null and the loop sees executing is false and ends.
        executing = false;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                TWGRas.debug(4L,"CLISocketDaemon.terminate() "+e);
            }
        }
    }



    /** Helper function to synchronize the serverSocket.accept method
     *
     * return Socket of the accepted connection
     */
    private static Socket accept()
    {
        // Any accept failure, including the one caused by terminate closing the socket, is logged
        // and turned into a null result.
        synchronized (serverSocket) {
            Socket rs = null;
            try {
                rs = serverSocket.accept();
            } catch (Exception e) {
                TWGRas.error(4L,"CLISocketDaemon Error acepting connection "+e);
                rs = null;
            }
            return rs;
        }
    }


    /**
     * Returns true only when the command was enqueued; the queue element then owns the socket and
     * closes it in executionComplete, while on false the caller closes it.
     */
    private static boolean processConnection(Socket s) throws IOException
    {
        InputStream         in      = s.getInputStream();
        OutputStream        out     = s.getOutputStream();
        CLISocketNewCmdPackage newCmdPkg = readRequestPackage(in,out);
        String clocalhost = "localhost";
        
        // Handshake failed (wrong code, wrong version, short or truncated data); no completion
        // code is sent, and the caller closes the socket.
        if (newCmdPkg == null) {
            //bad code
            return false;
        }
        
        // A malformed payload or a validation block that does not match the session key gets
        // completion code 101.
        if (newCmdPkg.parsePackage() == false) {
            /* ERROR - invalid package */
            TWGRas.debug(4L,"CLISocketDaemon.processConnection() Invalid package "+newCmdPkg);
            CLISocketQueueElement.executionComplete(101,out);
            return false;
        }
        
        // Built only after parsing, because the charset comes from the package.
        Writer stderr = new SocketDaemonWriter(out,newCmdPkg.getCharset(),CMD_STDERR);
        
        // Users that fail validation get a localized message on stderr, audit event 3 when
        // enabled, and completion code 3.
        if (newCmdPkg.validateUser() == false) {
            TWGRas.debug(4L,"CLISocketDaemon.processConnection() Invalid user "+newCmdPkg.getUsername());
            String msg = TWGCLIService.getString(newCmdPkg.getLocale(),"exec.err.InvalidUsr");
            msg = MessageFormat.format(msg,new Object[] {newCmdPkg.getUsername()});
            /* ERROR - invalid user */
            stderr.write(msg);
            stderr.flush();
            TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
            if (auditLog.auditingEnabled(3)) {
                auditLog.audit(3,newCmdPkg.getUsername(),clocalhost,null,null);
            }
            CLISocketQueueElement.executionComplete(3,out);
            return false;
        }

        // Audit event 1 records the accepted user before the command is resolved.
        TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
        if (auditLog.auditingEnabled(1)) {
            auditLog.audit(1,newCmdPkg.getUsername(),clocalhost,null,null);
        }

        String username = newCmdPkg.getUsername();
        // Finds or creates the user record and refreshes it; a save failure is only logged and the
        // request continues.
        TWGUser user = TWGUser.find(username);

        if (user == null) {
            user = new TWGUser(username, null);
        }

        user.refreshUserInfo();

        try {
            user.save();
        } catch (TWGPersistentObjectSaveException posx) {
            TWGRas.error(4L,"CLISocketDaemon.processConnection: error saving user " + username, posx);
        }

        // An unknown command gets a localized stderr message, audit event 57 with the joined
        // arguments when category 4096 is enabled, and completion code 2.
        if (newCmdPkg.resolveCommand() == false) {
            /* ERROR - invalid command */
            TWGRas.debug(4L,"CLISocketDaemon.processConnection() Invalid cmd");
            String msg = TWGCLIService.getString(newCmdPkg.getLocale(),"exec.err.InvalidCmd");
            TWGRas.debug(4L,"CLISocketDaemon.processConnection() Invalid cmd "+msg);

            stderr.write(msg);
            stderr.flush();
            TWGAuditLog cmdAuditLog = TWGAuditManager.getAuditLog();
            if(cmdAuditLog.auditingEnabled(4096L))  {
                cmdAuditLog.audit(57,newCmdPkg.getUsername(),clocalhost,null,new String[] {newCmdPkg.strArgs()});
            }
            
            CLISocketQueueElement.executionComplete(2,out);
            return false;
        }
        
        /* Create Command for Queue */
        TWGRas.debugH(4L,"CLISocketDaemon.processConnection() NewCmd:\n"+newCmdPkg);
        // The stdin reader also gets the output stream, since it is given both streams of the
        // socket.
        Writer stdout = new SocketDaemonWriter(out,newCmdPkg.getCharset(),CMD_STDOUT);
        Reader  stdin  = new SocketDaemonReader(out,in,newCmdPkg.getCharset());
        
        // The file list starts empty; preProcess fills it from the file option.
        TWGCLIQueueElement e = new CLISocketQueueElement(s,in,out,
                newCmdPkg.getUsername(),
                newCmdPkg.getBundleName(),
                newCmdPkg.getCommandName(),
                newCmdPkg.getCmdArgs(),
                new String[] {},
                newCmdPkg.getLocale(),
                newCmdPkg.getCharset(),
                stdout,
                stderr,
                stdin);
        
        TWGCLIService.enqueue(e);
        
        return true;
        
    }
    
    
    /**
     * Returns null on any handshake or read failure; on success the session key has already been
     * advanced and sent to the client.
     */
    private static CLISocketNewCmdPackage readRequestPackage(InputStream in, OutputStream out) throws IOException
    {

        /* read the new command code */
        int cmdCode = in.read();
        // read returns -1 at end of stream, which never equals CMD_NEW, so a closed connection is
        // also rejected here.
        if (cmdCode != CMD_NEW) {
            TWGRas.error(4L,"CLISocketDaemon.readRequestPackage() Failed code error "+cmdCode);
            return null;
        }
        
        /* Require the correct version */
        int version = in.read();
        if (version != (int)VERSION) {
            TWGRas.error(4L,"CLISocketDaemon.readRequestPackage() Failed ClientMismatch "+version);
            return null;
        }
        
        /* Increment the Buffer Key and transmit it back */
        for (int i = 7; i >= 0; i--)
        {
            // Adds one to the key as a big-endian counter, carrying into the next byte only when a
            // byte wraps to zero; e.g. a key ending 0x12 0xFF becomes 0x13 0x00.
            buf_key[i]++;
            if (buf_key[i] != (byte)0) {
                break;
            }
        }
        // The advanced key goes out before the length and payload are read; the payload's
        // validation block is checked against this same value.
        out.write(buf_key);
        
        
        /* read the data from the in stream */
        long len;
        // Bytes are read one at a time so that end of stream at any of the four positions fails
        // the handshake.
        byte[] buf_len = new byte[4];
        for (int i=0;i<4;i++) {
            int b = in.read();
            if (b == -1) {
                TWGRas.error(4L,"CLISocketDaemon.readRequestPackage() Failed at length");
                return null;
            }
            buf_len[i] = (byte)b;
        }
        len = IntelByteBuffer.ReadULONG(buf_len,0);
        // Keeps len within int range for the casts below.
        if (len < 0 || len > Integer.MAX_VALUE) {
            TWGRas.error(4L,"CLISocketDaemon.readRequestPackage() Failed invalid length "+len);
            return null;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        long idx = 0;
        TWGRas.debugH(4L,"CLISocketDaemon.readRequestPackage() len = "+len);
        // Reads at most 4096 bytes per call until len bytes arrive; e.g. len 10000 asks for 4096,
        // 4096, then 1808, and asks for more when read returns fewer.
        while (idx < len) {
            int readCount = in.read(chunk,0,(int)Math.min((long)chunk.length,len - idx));
            if (readCount == -1) {
                TWGRas.error(4L,"CLISocketDaemon.readRequestPackage() Failed at data "+idx);
                return null;
            }
            data.write(chunk,0,readCount);
            idx += (long) readCount;
        }
        byte[] buf = data.toByteArray();

        /* Wrap the data in a package */
        return new CLISocketNewCmdPackage(buf,buf_key);


    }


    /**
     * Single worker: the next connection is not accepted until processConnection returns for the
     * current one.
     */
    private static class CLISocketProcessor extends Thread
    {
        public void run()
        {
            TWGRas.debugH(4L,"CLISocketProcessor.run() Executing");
            boolean processing = false;
            Socket s = null;
            while (executing) {
                try {
                    processing = false;
                    s = null;
                    s = CLISocketDaemon.accept();
                    TWGRas.debugH(4L,"CLISocketProcessor.run() Received Connection "+s);
                    if (s != null) {
                        // processing is true only when the socket was handed to the queue, so it
                        // must stay open here.
                        processing = processConnection(s);
                        if (processing == false) {
                            s.getOutputStream().close();
                            s.getInputStream().close();
                            s.close();
                        }
                    }
                } catch (Exception e) {
                    // Any exception is logged with its stack trace and the loop goes on to the
                    // next connection.
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    pw.println(e);
                    e.printStackTrace(pw);
                    pw.flush();
                    TWGRas.error(4L, "CLISocketProcessor.run() "+ sw.toString());
                }
                try {
                    // Closes the socket if processConnection threw before deciding, or returned
                    // false without the socket being closed above.
                    if (processing == false && s != null && s.isClosed() == false) {
                        s.getOutputStream().close();
                        s.getInputStream().close();
                        s.close();
                    }
                } catch (Exception e) {
                    TWGRas.error(4L,"CLISocketProcessor CloseingError "+e);
                }
                s = null;
                
            } /* END while (CLISocketDaemon.executing) */
        }
    }
    
    
    /**
     * Standalone entry point: starts logging, the CLI service and the daemon, then runs until a
     * byte is read from standard input.
     */
    public static final void main(String[] args) throws Exception
    {
        TWGRas.initialize(4);
        TWGCLIService.initialize();
        CLISocketDaemon.initialize();
        System.in.read();
        TWGRas.terminate();
        System.exit(0);
    }
}
