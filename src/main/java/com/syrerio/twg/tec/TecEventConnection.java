package com.syrerio.twg.tec;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * This class creates a server socket thread for the connection of TEC
 * TECAgents, if a TEC Pump is configured to listen on a socket.
 * This server thread accepts connections and hands them to a
 * TecEventConnectionListener.
 *
 */
public class TecEventConnection extends Thread {

   // This is the maximum number of exception that a server socket can
   // accumulate before yielding by sleeping 15 seconds.
   //
   private static final int MAXIMUM_EXCEPTIONS = 10;

   // This is the server socket backlog.
   //
   private static final int SERVER_SOCKET_BACKLOG = 10;

   // Local data.
   //
   private boolean listen = true;
   private TecEventConnectionListener listener = null;
   private int port = 0;
   private ServerSocket serverSocket = null;
   public int useCount = 0;

   /**
    * This class accepts TEC agent connections and passes them to the listener.
    *
    * @param port The TEC event port on which to listen.
    * @param listener The listener that processes each accepted connection.
    * @exception IOException If we can not create the server socket.
    */
   public TecEventConnection(int port, TecEventConnectionListener listener)
      throws IOException
   {
      super( "TecEventConnection <" + port + ">" );
      TWGRas.entryExit(128L,
	 "TecEventConnection.TecEventConnection: port = " + port);
      this.listener = listener;
      this.port = port;

      // Binding in the constructor makes a port already in use fail here as an IOException, before
      // the thread is started.
      serverSocket = new ServerSocket(port, SERVER_SOCKET_BACKLOG);
      useCount = 1;
   }

   /**
    * This is called upon garbage collection.  It clears the listener and
    * server socket references.
    */
   public void finalize() throws Throwable
   {
      TWGRas.entryExit(128L, "TecEventConnection.finalize");
      // Clear the references, we are going to be getting collected.
      //
      listener = null;
      serverSocket = null;

      super.finalize();
   }


   /**
    * Listen for TEC TECAgent connections and pass each accepted socket
    * to the listener.
    */
   public void run() {
      TWGRas.entry(128L, "TecEventConnection.run");

      // Run slightly below normal priority.
      //
      Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 1);

      int exceptions = 0;
      try{

         while (listen) {
            try {
               // Wait for an incoming connection.
               //
               Socket socket = serverSocket.accept();

               // Enable linger on close.
               //
               socket.setSoLinger(true, 300000);

               if (TWGRas.isTraceALERTS) {
                  InetAddress address = socket.getInetAddress();
                  TWGRas.debug(128L,
                               "TecEventConnection.run: connected to " +
                               address.getHostAddress());
               }

               // The counter counts consecutive failures only; a successful accept resets it.
               exceptions = 0;
               // Runs on this thread, so a slow listener delays accepting the next connection.
               listener.processConnection(socket);
            }
            // Socket exceptions are reported and listening continues.
            //
            catch (SocketException se) {
               TWGRas.error(128L,
                            "TecEventConnection.run: on port=" + port +
                            ", caught SocketExcetion!", se);
            }

            // If an exception occurred, but we do not intend to terminate, then
            // send out an error message and continue.
            //
            catch (IOException exception) {
               // After interrupt() closes the socket, accept throws with listen false and the loop
               // ends quietly.
               if (listen) {
                  TWGRas.error(128L,
                               "TecEventConnection.run: unable to establish connection on server socket " + port,
                               exception);
                  // After more than 10 consecutive failures the thread sleeps 15 seconds (15 *
                  // 1000 ms) to avoid a busy error loop.
                  if (++exceptions > MAXIMUM_EXCEPTIONS) {
                     TWGRas.error(128L,
                                  "TecEventConnection.run: caught too many exceptions on port=" +
                                  port + ", yielding and sleeping for 15 seconds.");
                     Thread.yield();
                     sleep((long)15 * (long)1000);
                     exceptions = 0;
                  }
               }
            }
         }
      } catch( Throwable t ) {
         // This error is unexpected, log it.
         //
         TWGRas.error(128L, "TecEventConnection.run: caught Throwable!", t);

      }

      TWGRas.exit(128L, "TecEventConnection.run");
   }

  
   /** 
    * This method is called to interrupt this thread (kill it off).
    */
   public void interrupt() {
      TWGRas.entry(128L, "TecEventConnection.interrupt");

      // Clear the listen switch, we are done.
      //
      listen = false;

      // First close the socket, we want the thread to dissapear.
      // This makes serverSocket.accept() throw, and since "listen"
      // is false the listen loop ends.
      //
      try {
         if (serverSocket != null) {
            serverSocket.close();
         }
      } catch (IOException exception) {
         TWGRas.error(128L,
                      "TecEventConnection.interrupt: unable to close server socket " + port,
                      exception);
      }

      // Now that we have closed the socket call the super class to do
      // whatever needs to be done to make this thread commit suicide.
      //
      super.interrupt();
   
      TWGRas.exit(128L, "TecEventConnection.interrupt");
   }
}
