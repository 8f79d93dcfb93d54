/*
 * Relays remote-control sessions between console endpoints, reached through RCServerToConsole, and
 * target systems, reached through RCServerToClient. runTask polls the "Master" console queue. A
 * connect for an unknown target creates that target's ObjectQueue in server2console.clientQueues,
 * builds an RCClient through consoleConnect (which also starts a receive thread running run()),
 * and then starts a ClientSendThread that drains the queue and passes each command to a console*
 * handler. Later commands are queued for the client that owns the named console, while run() feeds
 * target messages to an RCProtocolMachine. The static client_list, the htmo console-to-target map
 * and the cleanup and activation lists are shared by these threads and by the deactivateSubtask
 * and checksubtaskActivation paths; console states reuse the RC_CONSOLE_* command codes, and
 * control passes between consoles through client.requesting_console.
 */
package com.syrerio.twg.rcserver;

import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class RCServer implements Runnable {

   /**
    * Refresh-rate codes carried in type-8 console messages. consoleRefresh cancels the periodic
    * screen refresh for RC_REFRESH_FASTEST and schedules ScreenRefreshTask every fastRefresh,
    * mediumRefresh or slowRefresh milliseconds for the other three. New clients start at
    * RC_REFRESH_FASTEST.
    */
   static final int RC_REFRESH_FASTEST                = 1;
   static final int RC_REFRESH_FAST                   = 2;
   static final int RC_REFRESH_MEDIUM                 = 3;
   static final int RC_REFRESH_SLOW                   = 4;

   /**
    * Pointer shape codes; consoleConnect starts every new client at RC_POINTER_DEFAULT, and the
    * current client.pointer_type is copied into the session log header by consoleStartLog.
    */
   static final int RC_POINTER_DEFAULT                = 0x0000;
   static final int RC_POINTER_WAIT                   = 0x0001;
   static final int RC_POINTER_TEXT                   = 0x0002;
   static final int RC_POINTER_NS                     = 0x0003;
   static final int RC_POINTER_WE                     = 0x0004;
   static final int RC_POINTER_NWSE                   = 0x0005;
   static final int RC_POINTER_NESW                   = 0x0006;
   static final int RC_POINTER_MOVE                   = 0x0007;
   static final int RC_POINTER_CROSS                  = 0x0008;
   static final int RC_POINTER_UPARROW                = 0x0009;
   static final int RC_POINTER_NO                     = 0x000a;
   static final int RC_POINTER_APPSTARTING            = 0x000b;
   static final int RC_POINTER_HELP                   = 0x000c;
   static final int RC_POINTER_HAND                   = 0x000d;
   static final int RC_POINTER_PEN                    = 0x000e;
   static final int RC_POINTER_UNKNOWN                = 0x007e;

   static final int RCCONST_INITDI                    =  0;
   static final int RCCONST_RECTSDI                   =  1;
   static final int RCCONST_POINTERDI                 =  2;
   static final int RCCONST_MULTIBUF                  = 11;
   static final int RCCONST_SNDPKTLNGTH               =  9;

   /**
    * Command codes read from RCConsoleData.commandCode by runTask and ClientSendThread.run.
    * CONNECT, CONTROL, MONITOR, SUSPEND and TERMINATE double as RCConsole.status values, which
    * ChangeConsoleMode reports back to consoles; REQUEST and REQUEST_BUSY are only sent by
    * consoleControl.
    */
   private static final int RC_CONSOLE_CONNECT        =  1;
   private static final int RC_CONSOLE_DATA_FORMAT    =  2;
   static final int RC_CONSOLE_CONTROL                =  3;
   static final int RC_CONSOLE_MONITOR                =  4;
   static final int RC_CONSOLE_SUSPEND                =  5;
   static final int RC_CONSOLE_TERMINATE              =  6;
   private static final int RC_CONSOLE_USER           =  7;
   private static final int RC_CONSOLE_MOUSEMOVE      =  8;
   private static final int RC_CONSOLE_CHAR_PRESSED   =  10;
   private static final int RC_CONSOLE_CHAR_RELEASED  =  11;
   private static final int RC_CONSOLE_KEY_PRESSED    =  12;
   private static final int RC_CONSOLE_KEY_RELEASED   =  13;
   private static final int RC_CONSOLE_CODEPAGE       =  14;
   private static final int RC_CONSOLE_REQUEST        =  15;
   private static final int RC_CONSOLE_REQUEST_BUSY   =  16;
   private static final int RC_CONSOLE_SHIFT_PRESSED  =  17;
   private static final int RC_CONSOLE_SHIFT_RELEASED =  18;
   private static final int RC_CONSOLE_TIMEOUT        =  19;
   private static final int RC_CONSOLE_REFRESH        =  20;
   private static final int RC_CONSOLE_START_LOG      =  21;
   private static final int RC_CONSOLE_STOP_LOG       =  22;
   private static final int RC_CONSOLE_MOUSEBUTTON_1_PRESSED = 23;
   private static final int RC_CONSOLE_MOUSEBUTTON_1_RELEASED = 24;
   private static final int RC_CONSOLE_MOUSEBUTTON_2_PRESSED = 25;
   private static final int RC_CONSOLE_MOUSEBUTTON_2_RELEASED = 26;
   private static final int RC_CONSOLE_MOUSEBUTTON_3_PRESSED = 27;
   private static final int RC_CONSOLE_MOUSEBUTTON_3_RELEASED = 28;
   private static final int RC_CONSOLE_MOUSEWHEEL     = 29;
   private static final int RC_CONSOLE_PASTE          = 30;
   private static final int RC_CONSOLE_CLEANUP        = 31;

   /**
    * Handler results. Any nonzero value returned to ClientSendThread terminates all consoles of
    * that client with the value as reason code; RC_TIMEOUT_EXPIRED is the reason used by
    * AutoTimeoutThread, and RC_TERMINATE from consoleTerminate also stops runTask.
    */
   private static final int RC_OK                     =   0;
   private static final int RC_INVALID_CONSOLE        =   1;
   private static final int RC_TERMINATE              =   2;
   private static final int RC_TIMEOUT_EXPIRED        =   3;
   static final int RC_SERVER_TOO_BUSY                =   4;

   /**
    * Receive status meaning the console transport has closed; runTask ends its loop on it and
    * ignores other nonzero statuses.
    */
   protected static final int TRANSP_ERROR_CLOSED     =  -6;

   /**
    * Sent as-is, at its full array length, to every new target right after server2client.Open and
    * before the start notification.
    */
   private static final byte[] password = {11,0,0,'C','H','A','N','G','E','M','E',};

   /**
    * Periods in milliseconds for ScreenRefreshTask. The constructor replaces them from
    * RefreshRate.properties in the order slow, medium, fast; a missing or non-numeric entry
    * throws, so only the values parsed before it change and the rest keep these defaults.
    */
   private int fastRefresh    = 2000;
   private int mediumRefresh  = 10000;
   private int slowRefresh    = 30000;




   /**
    * Periodic task scheduled by consoleRefresh. It holds the target name rather than the RCClient,
    * so each tick looks the client up again and does nothing once closeClient has removed it from
    * client_list; otherwise it calls UpdateConsoles on the client's protocol machine.
    */
   private class ScreenRefreshTask extends TimerTask {
      private String clientName;

      ScreenRefreshTask(String clientName) {
         super();
         this.clientName = clientName;
      }

      @Override
      public void run() {
         RCClient thisClient = findClient(clientName);
         if (thisClient != null) {
            thisClient.protocol_machine.UpdateConsoles(thisClient);
         }
      }
   }




   /**
    * Node of a singly linked list built by the constructor from keyboard.txt. Each new node is put
    * at the head, so the list runs in reverse file order, and consoleConnect uses the first node
    * whose preferred_ipc_path equals the target; with two lines for the same path, the one later
    * in the file wins.
    */
   static class RC_KEY_OVERRIDE {
      public String preferred_ipc_path;
      public String keyboard_layout;
      public RC_KEY_OVERRIDE next;
   }

   /**
    * Per-client inactivity timer created by consoleConnect and started by consoleTimeout. While
    * isTimerRunning is set the loop sleeps for timeout milliseconds; an interrupt from
    * restartTimer or stopTimer aborts the sleep and the loop re-evaluates, so each input event
    * restarts the full wait. If a sleep completes, the client's consoles are terminated with
    * RC_TIMEOUT_EXPIRED and the thread ends. While the timer is off, the loop parks on semaphore
    * until startTimer notifies it or an interrupt wakes it.
    */
   class AutoTimeoutThread extends Thread {
      private Object semaphore = new Object();
      private boolean stopThread;
      private String clientName;
      /**
       * Milliseconds; consoleTimeout stores minutes times 60000, and zero keeps the input handlers
       * from restarting the timer.
       */
      private int timeout;
      private boolean isTimerRunning;

      AutoTimeoutThread(String clientName) {
         // closeClient compares the current thread name with this exact string to recognise the
         // expiry path, where this thread itself closes the client.
         super("AutoTimeoutThread");
         this.clientName = clientName;
         // Daemon, so a parked or sleeping timer does not keep the JVM alive.
         setDaemon(true);
      }

      public int getTimeout() {
         return timeout;
      }

      public void setTimeout(int timeout) {
         this.timeout = timeout;
      }
      /**
       * Thread.start may run only once per Thread object; consoleTimeout calls this only when
       * isAlive() is false.
       */
      public void startThread() {
         stopThread = false;
         super.start();
      }

      public void stopThread() {
         stopThread = true;
         interrupt();
      }

      /**
       * The flag is set before notifying so the woken loop takes the sleeping branch instead of
       * waiting again.
       */
      public void startTimer() {
         isTimerRunning = true;
         synchronized(semaphore) {
            semaphore.notifyAll();
         }
      }

      /**
       * The interrupt lands in sleep or wait; the catch ignores it and, with the flag set, the
       * next pass sleeps a fresh full timeout.
       */
      public void restartTimer() {
         isTimerRunning = true;
         interrupt();
      }

      /**
       * Clearing the flag first makes the interrupted loop park on semaphore instead of sleeping
       * again.
       */
      public void stopTimer() {
         isTimerRunning = false;
         interrupt();
      }

      public boolean isRunning() {
         return isTimerRunning;
      }

      @Override
      public void run() {
         while (!stopThread) {
            if (isTimerRunning) {
               try {
                  // Example: a timeout of 5 minutes is stored as 300000, so five minutes with no
                  // restartTimer call end the connection.
                  sleep(timeout);
                  RCClient thisClient = findClient(clientName);
                  if (thisClient != null) {
                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L, "Timer expired: Terminating connection");
                     // The send thread is told to stop before the consoles are terminated, so it
                     // handles no further commands for a client that is being closed.
                     thisClient.sendThread.stopThread();
                     terminateConsoles(thisClient, RC_TIMEOUT_EXPIRED);
                  }
                  // The thread ends after one expiry, whether or not the client was still listed.
                  stopThread = true;
               } catch (InterruptedException ignored) {
               }
            } else {
               // wait releases semaphore while parked; startTimer's notifyAll or an interrupt from
               // stopThread, restartTimer or stopTimer wakes it.
               synchronized(semaphore) {
                  try {
                     semaphore.wait();
                  } catch (InterruptedException ignored) {
                  }
               }
            }
         }
      }
   }

   private boolean stopThread;



   /**
    * Per-target command worker started by runTask under the name "SEND:" plus the target. It hands
    * each RCConsoleData taken from its target's queue to the matching RCServer handler, and ends
    * when a handler returns nonzero, when the last console is terminated, or when the transport
    * reports a nonzero status.
    */
   static class ClientSendThread extends Thread {

      private RCServer rcserver;
      private boolean stopThread;

      public ClientSendThread(String Name, RCServer rcserver) {
         super(Name);
         this.rcserver = rcserver;
      }

      void stopThread() {
         stopThread = true;
      }

      @Override
      public void run() {
         RCConsoleData data = null;
         RCClient client = null;
         Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

         // client_list is locked while enumerating because other threads add and remove clients.
         // The name check skips the five-character "SEND:" prefix, so thread "SEND:host1" serves
         // the client whose target_system is "host1".
         synchronized(rcserver.client_list) {
            for(Enumeration e = rcserver.client_list.elements(); client == null && e.hasMoreElements();) {
               client = (RCClient) e.nextElement();
               // Thread name is "SEND:" followed by the target system
               if (!client.target_system.equals(Thread.currentThread().getName().substring(5)))
                  client = null;
            }
         }

         if (client != null) {
            while (!stopThread) {
               // A null result only repeats the loop, so stopThread is checked again each time a
               // receive call returns.
               data = rcserver.server2console.ConsoleTransportReceive(client.target_system, 1000);

               if (data != null) {
                  if (data.rc == 0) {
                     String target, user;
                     long rc = 0;
                     int startState;

                     switch(data.commandCode) {
                        case RC_CONSOLE_CONNECT:
                           // Connect payload: an ASCIIZ target name, then a one-byte start state
                           // at the offset GetASCIIZLength returns for that name. For an existing
                           // client, consoleConnect adds this console alongside the others.
                           target = IntelByteBuffer.ReadASCIIZ(data.dataBuffer,0);
                           startState = IntelByteBuffer.ReadCHAR(data.dataBuffer,IntelByteBuffer.GetASCIIZLength(target));
                           rc = rcserver.consoleConnect(data.consoleBuffer,target,startState);
                           break;

                        case RC_CONSOLE_DATA_FORMAT:
                           // The data format is one byte at offset 0; consoleFormat's result is
                           // not kept, so this command never ends the thread.
                           rcserver.consoleFormat(data.consoleBuffer,client,IntelByteBuffer.ReadCHAR(data.dataBuffer,0));
                           break;

                        case RC_CONSOLE_CONTROL:
                           rc = rcserver.consoleControl(data.consoleBuffer,client);
                           break;

                        case RC_CONSOLE_MONITOR:
                           rc = rcserver.consoleMonitor(data.consoleBuffer,client);
                           break;

                        case RC_CONSOLE_SUSPEND:
                           rc = rcserver.consoleSuspend(data.consoleBuffer,client);
                           break;

                        case RC_CONSOLE_TERMINATE:
                           if (TWGRas.isTraceREMOTE_CTL)
                           TWGRas.debug(1024L, "RCServer.run RC_CONSOLE_TERMINATE issued consoleTerminate() ");
                           rc = rcserver.consoleTerminate(data.consoleBuffer,client);
                           // Once the last console is gone, the target's queue is removed so
                           // runTask finds no queue to route to, and this thread ends.
                           if (client.console_list.size() == 0) {
                              synchronized(rcserver.server2console.clientQueues) {
                                 rcserver.server2console.clientQueues.remove(client.target_system);
                              }
                              stopThread = true;
                           }
                           // RC_TERMINATE means client_list became empty, so the master loop in
                           // runTask stops too.
                           if (rc == RC_TERMINATE)
                              rcserver.stopServer = true;
                           break;

                        case RC_CONSOLE_USER:
                           // Unicode payloads end with a NUL; the length is the payload's UTF-16
                           // unit count minus that terminator. Example: a 10-byte buffer holds 5
                           // units and yields a 4-character user name. Log names and pasted text
                           // use the same rule.
                           int length = data.dataBuffer.length/2 - 1;
                           user = new String(IntelByteBuffer.ReadUnicodeArray(data.dataBuffer,0,length));
                           rcserver.consoleUser(data.consoleBuffer,client,user);
                           break;

                        case RC_CONSOLE_MOUSEMOVE:
                           // x and y are the 16-bit values at offsets 0 and 2.
                           rc = rcserver.consoleMouseMove(client,IntelByteBuffer.ReadSHORT(data.dataBuffer,0),IntelByteBuffer.ReadSHORT(data.dataBuffer,2));
                           break;

                        case RC_CONSOLE_CHAR_PRESSED:
                           rc = rcserver.consoleChar(client,(int)IntelByteBuffer.ReadSHORT(data.dataBuffer,0),true);
                           break;

                        case RC_CONSOLE_CHAR_RELEASED:
                           rc = rcserver.consoleChar(client,(int)IntelByteBuffer.ReadSHORT(data.dataBuffer,0),false);
                           break;

                        case RC_CONSOLE_KEY_PRESSED:
                           rc = rcserver.consoleKey(client,IntelByteBuffer.ReadLONG(data.dataBuffer,0),true);
                           break;

                        case RC_CONSOLE_KEY_RELEASED:
                           rc = rcserver.consoleKey(client,IntelByteBuffer.ReadLONG(data.dataBuffer,0),false);
                           break;

                        // The flag is set after the key is sent on press and cleared before it is
                        // sent on release, so client.shift is true only between the two shift
                        // events, not while either of them is processed; it is written under the
                        // client_list lock.
                        case RC_CONSOLE_SHIFT_PRESSED:
                           rc = rcserver.consoleKey(client,IntelByteBuffer.ReadLONG(data.dataBuffer,0),true);
                           synchronized(rcserver.client_list) {
                              client.shift = true;
                           }
                           break;

                        case RC_CONSOLE_SHIFT_RELEASED:
                           synchronized(rcserver.client_list) {
                              client.shift = false;
                           }
                           rc = rcserver.consoleKey(client,IntelByteBuffer.ReadLONG(data.dataBuffer,0),false);
                           break;

                        case RC_CONSOLE_CODEPAGE:
                           rc = rcserver.consoleCodepage(client,IntelByteBuffer.ReadLONG(data.dataBuffer,0));
                           break;

                        case RC_CONSOLE_TIMEOUT:
                           // The timeout is a 16-bit minute count; consoleTimeout applies it to
                           // every client, not only this one.
                           rc = rcserver.consoleTimeout((int)IntelByteBuffer.ReadSHORT(data.dataBuffer,0));
                           break;

                        case RC_CONSOLE_REFRESH:
                           rc = rcserver.consoleRefresh(data.consoleBuffer,client,IntelByteBuffer.ReadCHAR(data.dataBuffer,0));
                           break;

                        case RC_CONSOLE_START_LOG:
                           int logLength = data.dataBuffer.length/2 - 1;
                           String logName = new String(IntelByteBuffer.ReadUnicodeArray(data.dataBuffer,0,logLength));
                           rc = rcserver.consoleStartLog(data.consoleBuffer,client,logName);
                           break;

                        case RC_CONSOLE_STOP_LOG:
                           rc = rcserver.consoleStopLog(data.consoleBuffer,client);
                           break;

                        case RC_CONSOLE_MOUSEBUTTON_1_PRESSED:
                           rc = rcserver.consoleMouseButton(client,1,true);
                           break;

                        case RC_CONSOLE_MOUSEBUTTON_1_RELEASED:
                           rc = rcserver.consoleMouseButton(client,1,false);
                           break;

                        case RC_CONSOLE_MOUSEBUTTON_2_PRESSED:
                           rc = rcserver.consoleMouseButton(client,2,true);
                           break;

                        case RC_CONSOLE_MOUSEBUTTON_2_RELEASED:
                           rc = rcserver.consoleMouseButton(client,2,false);
                           break;

                        case RC_CONSOLE_MOUSEBUTTON_3_PRESSED:
                           rc = rcserver.consoleMouseButton(client,3,true);
                           break;

                        case RC_CONSOLE_MOUSEBUTTON_3_RELEASED:
                           rc = rcserver.consoleMouseButton(client,3,false);
                           break;

                        case RC_CONSOLE_MOUSEWHEEL:
                           rc = rcserver.consoleMouseWheel(client,IntelByteBuffer.ReadLONG(data.dataBuffer,0));
                           break;

                        case RC_CONSOLE_PASTE:
                           int clipboardTextLength = data.dataBuffer.length/2 - 1;
                           String clipboardText = new String(IntelByteBuffer.ReadUnicodeArray(data.dataBuffer,0,clipboardTextLength));
                           rc = rcserver.consoleClipboard(client,clipboardText);
                           break;

                        case RC_CONSOLE_CLEANUP:
                           // Only flags the console in cleanupconsole_list; the teardown itself
                           // happens in cleanupConsole, reached from deactivateSubtask.
                           rc = rcserver.setcleanupConsole(data.consoleBuffer);
                           if (TWGRas.isTraceREMOTE_CTL)
                           TWGRas.debug(1024L, "RCServer.run RC_CONSOLE_CLEANUP after issuing rcserver.setcleanupConsole");
                           break;

                        default: ;
                     }

                     // Any nonzero handler result ends this thread. The consoles are terminated
                     // with that result unless stopThread is already set, as after the last
                     // console was terminated and the client already closed.
                     if (rc != 0) {
                        if (!stopThread) {
                           if (TWGRas.isTraceREMOTE_CTL)
                           TWGRas.debug(1024L, "Send thread ended, rc = " + rc);
                           rcserver.terminateConsoles(client, (int)rc);
                        }
                        stopThread = true;
                     }
                  } else {
                     // A nonzero transport status ends the thread without terminating the client's
                     // consoles.
                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L, "RCServerToConsole service node closed, ended thread.");
                     stopThread = true;
                  }
               }
            } // while (!stopThread)
         } else {
            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, "No client!");
         }

         if (TWGRas.isTraceREMOTE_CTL && client != null) {
            TWGRas.debug(1024L, "Send thread ended for client " + client.target_system);
         }
      } // run()
   }

   private RCServerToClient server2client;
   private RCServerToConsole server2console;
   private String default_keyboard_layout;
   private RC_KEY_OVERRIDE overrides;
   private boolean stopServer;

   /**
    * Static list of RCClient, one per target_system. Additions in consoleConnect and removals in
    * closeClient hold its lock, as do most lookups.
    */
   static Vect client_list = new Vect();

   /**
    * Console name to target name, written by consoleConnect. deactivateSubtask and
    * checksubtaskActivation scan it to find the console connected to a managed object's preferred
    * path, and deactivateSubtask removes the entry it finds.
    */
   private Hashtable htmo = new Hashtable();
   /**
    * Placeholder RCConsole entries carrying only a console name, added by setcleanupConsole;
    * cleanupConsole tears a console down only if its name is here.
    */
   private Vect cleanupconsole_list = new Vect();
   /**
    * Holds server2console and client_list from construction until deactivateServer removes them;
    * activateServer only checks its size.
    */
   private Vect server_client_list = new Vect();
   /**
    * Activations recorded by activateSubtask and removed by identity in
    * removeActivateSubtaskListElement; checksubtaskActivation only looks at the first entry.
    */
   private Vect activateSubtask_list = new Vect();

   /**
    * Linear search returning the first client whose target_system equals target, or null. It takes
    * no lock itself; most callers hold client_list around it.
    */
   private RCClient findClient(String target) {
      RCClient client = null;

      for(Enumeration e = client_list.elements(); client == null && e.hasMoreElements();) {
         client = (RCClient) e.nextElement();
         if (!client.target_system.equals(target))
            client = null;
      }

      return client;
   }

   /**
    * Scans every client's console_list; the shared found flag stops both loops, leaving client on
    * the owner of the first console with this name. Returns null when no console matches.
    */
   static RCClient findClientForConsole(String console) {
      RCClient client = null;
      boolean found = false;

      for(Enumeration clientEnum = client_list.elements(); !found && clientEnum.hasMoreElements();) {
         client = (RCClient) clientEnum.nextElement();
         for (Enumeration consoleEnum = client.console_list.elements(); !found && consoleEnum.hasMoreElements(); ) {
            RCConsole test = (RCConsole) consoleEnum.nextElement();
            if (test.console_name.equals(console)) {
               found = true;
            }
         }
      }

      if (!found)
         client = null;

      return client;
   }

   /**
    * Marks each console of the client terminated and sends it rc as the reason, then closes the
    * client; the consoles stay in console_list, while the client leaves client_list in
    * closeClient.
    */
   private void terminateConsoles(RCClient client, int rc) {
      for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
         RCConsole console = (RCConsole) enumeration.nextElement();
         console.status = RC_CONSOLE_TERMINATE;
         ChangeConsoleMode(client,console,rc);
      }

      closeClient(client);
   }

   /**
    * Sends the type-4 image setup message to one console. Size: 2 for the type, 14 for width,
    * height, operating system, pointer width and height (2 each) and palette count (4), the ASCIIZ
    * layout, and 3 bytes per palette entry; with 16 entries that is 64 bytes plus the layout
    * string. consoleConnect calls it only once image data exists.
    */
   static void InitializeConsole(RCClient client, RCConsole console) {
      IntelByteBuffer byteBuffer = new IntelByteBuffer(2 + 1*client.palette_size*3 +
                                                       IntelByteBuffer.GetASCIIZLength(client.keyboard_layout) + 14);

      byteBuffer.WriteSHORT(4);

      byteBuffer.WriteSHORT(client.image_size.width);
      byteBuffer.WriteSHORT(client.image_size.height);
      byteBuffer.WriteSHORT(client.operating_system);
      byteBuffer.WriteASCIIZ(client.keyboard_layout);
      byteBuffer.WriteSHORT(client.pointer_size.width);
      byteBuffer.WriteSHORT(client.pointer_size.height);
      byteBuffer.WriteLONG(client.palette_size);

      for(int paletteIndex=0; paletteIndex<client.palette_size; paletteIndex++) {
         byteBuffer.WriteCHAR(client.red[paletteIndex]);
         byteBuffer.WriteCHAR(client.green[paletteIndex]);
         byteBuffer.WriteCHAR(client.blue[paletteIndex]);
      }

      RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,byteBuffer.GetBuffer(),byteBuffer.GetBuffer().length);
   }

   /**
    * Tells one console its status and, when the console has a user, tells every console of the
    * client about that user. Before any image data has arrived, every non-terminating status is
    * reported as CONNECT. Auditing runs only for statuses other than CONNECT on consoles with a
    * user name.
    */
   static void ChangeConsoleMode(RCClient client, RCConsole console, int rc) {
      int status;

      if ((console.status != RC_CONSOLE_TERMINATE) && (client.image_data == null))
         status = RC_CONSOLE_CONNECT;
      else
         status = console.status;

      TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
      if (auditLog.auditingEnabled(64L)
         && (status != RC_CONSOLE_CONNECT) && (console.user_name != null)) {
         Vector userInfo = TWGAuditManager.getUserHostname(console.console_name);
         auditLog.audit(54, (String)userInfo.get(0), (String)userInfo.get(1),
                        new String[] {client.target_system},
                        new String[] {console.console_name,
                                      auditLog.getTranslatedString("STATUS_" + status)});
      }

      // Type-2 message: type, status and, only for termination, the reason code rc.
      if (status == RC_CONSOLE_TERMINATE) {
         byte[] b = new byte[6];

         IntelByteBuffer.WriteSHORT(b,2,0);
         IntelByteBuffer.WriteSHORT(b,status,2);
         IntelByteBuffer.WriteSHORT(b,rc,4);

         RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,b,b.length);
      } else {
         byte[] b = new byte[4];

         IntelByteBuffer.WriteSHORT(b,2,0);
         IntelByteBuffer.WriteSHORT(b,status,2);

         RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,b,b.length);
      }

      // Type-3 user notice for one user: type, entry count 1, status, timestamp truncated to 32
      // bits, name length counting the NUL, then the UTF-16 name and NUL. Example: user "bob"
      // gives 14 + 4*2 = 22 bytes, with the name at offsets 14 to 19 and the NUL at 20.
      if (console.user_name != null) {
         byte[] b = new byte[14 + (console.user_name.length()+1)*2];

         IntelByteBuffer.WriteSHORT(b,3,0);
         IntelByteBuffer.WriteSHORT(b,1,2);
         IntelByteBuffer.WriteSHORT(b,status,4);
         IntelByteBuffer.WriteLONG(b,(int)console.timestamp,6);
         IntelByteBuffer.WriteLONG(b,console.user_name.length()+1,10);
         IntelByteBuffer.WriteUnicodeArray(b,console.user_name.toCharArray(),14);
         IntelByteBuffer.WriteUnicode(b,'\0',14+console.user_name.length()*2);

         // Broadcast to the consoles still in console_list; callers that remove a console first,
         // such as consoleTerminate, do not send this notice to that console.
         for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
            RCConsole current = (RCConsole) enumeration.nextElement();

            RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,b,b.length);
         }
      }
   }

   /**
    * Attaches a console to the client for target, creating and starting the client when none
    * exists yet. The whole attach runs under the client_list lock, which run() and runTask also
    * take for their lookups. A new console gets a status, image setup when image data exists, its
    * mode, the current refresh rate and a type-3 list of the named consoles attached. Returns the
    * first nonzero result from opening or greeting a new target, otherwise 0.
    */
   private long consoleConnect(String console, String target, int startState) {
      long rc = 0;
      String key = null;
      String value = null;

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "TARGET = " + target);

      RCClient client = null;
      RCConsole new_console = null;

      // The console-to-target mapping is recorded before the client exists, so deactivateSubtask
      // and checksubtaskActivation can already match this console.
      synchronized(htmo) {
         htmo.put(console,target);
         String result_target = (String)htmo.get(console);

         if (TWGRas.isTraceREMOTE_CTL) {
            TWGRas.debug(1024L,  "RCServer.consoleConnect subtaskActivate result_target = " + result_target);
            TWGRas.debug(1024L,  "RCServer.consoleConnect after while");
         }
      }

      synchronized(client_list) {
         client = findClient(target);

         if (client == null) {
            // New client defaults: state 1, a 32 by 32 pointer, fastest refresh with a daemon
            // refresh timer, and an idle AutoTimeoutThread that consoleTimeout may start later.
            client = new RCClient();

            client.target_system = target;
            client.console_list = new Vect();
            client.thread = new Thread(this,target);
            client.image_size = new Dimension();
            client.state = 1;
            client.pointer_type = RC_POINTER_DEFAULT;
            client.pointer_size = new Dimension(32,32);
            client.key_shift_state = new RC_SNDSHIFTSTATE();
            client.default_keyboard_layout = default_keyboard_layout;
            client.autoTimeoutThread = new AutoTimeoutThread(target);
            client.refreshRate = RC_REFRESH_FASTEST;
            client.refreshTimer = new Timer(true);

            client_list.addElement(client);

            // Applies the first override whose path equals target; setting key_override to null
            // ends the walk. Without a match client.keyboard_layout is left as constructed, and
            // only default_keyboard_layout is set.
            RC_KEY_OVERRIDE key_override = overrides;

            while (key_override != null) {
               if (key_override.preferred_ipc_path.equals(target)) {
                  client.keyboard_layout = key_override.keyboard_layout;
                  key_override = null;
               } else {
                  key_override = key_override.next;
               }
            }

            // The receive thread looks its client up under client_list, which this method still
            // holds, so it proceeds only after the attach finishes.
            client.thread.start();

            // rc is still 0 here; each later step runs only if the one before returned 0, so the
            // first failure skips the rest and is returned.
            if (rc == 0)
               rc = server2client.Open(client.target_system);

            if (rc == 0) {
               rc = server2client.Send(client.target_system,password,password.length);
            }

            if (rc == 0) {
               TYP_NOTIFY_START notifyStart = new TYP_NOTIFY_START();
               notifyStart.bDDHook = 0;
               notifyStart.bCompression = 2;
               notifyStart.bStartBits = 0;

               rc = server2client.Send(client.target_system,notifyStart.toByteArray(),TYP_NOTIFY_START.SIZEOF_TYP_NOTIFY_START);
            }
         }


         // The console transport is opened and the console attached even when the target greeting
         // above failed.
         server2console.ConsoleTransportOpen(console);

         new_console = new RCConsole();

         new_console.console_name = console;
         new_console.status = RC_CONSOLE_MONITOR;


         // The first console takes the requested start state. A later one monitors if any attached
         // console is not terminated, otherwise it is itself terminated: with consoles {CONTROL}
         // it gets MONITOR, with {TERMINATE, TERMINATE} it gets TERMINATE.
         if (client.console_list.size() == 0) {
            new_console.status = startState;

         } else {
            /*
             * Connection is to a client which already has a connection.
             * The new console monitors unless all previous connections were terminated.
             */

            new_console.status = RC_CONSOLE_TERMINATE;
            for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
               RCConsole current = (RCConsole) enumeration.nextElement();

               if (current.status != RC_CONSOLE_TERMINATE)
                  new_console.status = RC_CONSOLE_MONITOR;
            }
         }

         client.console_list.addElement(new_console);

         // While the client is still in state 1, or before a protocol machine exists,
         // UpdateClientState is skipped.
         if ((client.state != 1) && (client.protocol_machine != null))
            client.protocol_machine.UpdateClientState(client);

         if (client.image_data != null)
            InitializeConsole(client,new_console);

         ChangeConsoleMode(client,new_console,0);

         // Type-8 message telling the new console the current refresh rate.
         byte[] b = new byte[4];

         IntelByteBuffer.WriteSHORT(b,8,0);
         IntelByteBuffer.WriteSHORT(b,client.refreshRate,2);
         server2console.ConsoleTransportSend(console,b,b.length);

         // List length: 4 header bytes for type and count, then per named console 10 bytes (status
         // 2, timestamp 4, length 4) plus the UTF-16 name and NUL. Example: consoles named "ab"
         // and "xyz" give 4 + 16 + 18 = 38 bytes.
         int consoleListBufferLength = 4;
         int otherConsoles = 0;

         for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
            RCConsole current = (RCConsole) enumeration.nextElement();

            if (current.user_name != null) {
               otherConsoles++;
               consoleListBufferLength += (10 + (current.user_name.length()+1)*2);
            }
         }

         htmo.put(console,target);
         String result_target = (String)htmo.get(console);

         if (TWGRas.isTraceREMOTE_CTL)
         TWGRas.debug(1024L,  "RCServer.consoleConnect htmo entry = " + htmo);


         IntelByteBuffer consoleListBuffer = new IntelByteBuffer(consoleListBufferLength);

         consoleListBuffer.WriteSHORT(3);
         consoleListBuffer.WriteSHORT(otherConsoles);

         for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
            RCConsole current = (RCConsole) enumeration.nextElement();

            if (current.user_name != null) {
               // As in ChangeConsoleMode, statuses read CONNECT until image data exists.
               if (client.image_data != null)
                  consoleListBuffer.WriteSHORT(current.status);
               else
                  consoleListBuffer.WriteSHORT(RC_CONSOLE_CONNECT);

               consoleListBuffer.WriteLONG((int)current.timestamp);
               consoleListBuffer.WriteLONG(current.user_name.length()+1);
               consoleListBuffer.WriteUnicodeArray(current.user_name.toCharArray());
               consoleListBuffer.WriteUnicode('\0');
            }
         }
         server2console.ConsoleTransportSend(console,consoleListBuffer.GetBuffer(),consoleListBuffer.GetBuffer().length);


      }

      return rc;
   }

   /**
    * Receive loop for one target, run by the thread consoleConnect names after the target. Status
    * -100 means more data follows: it is stored in client.more_data and otherwise treated as
    * success. Until a protocol machine exists, only a start response creates one and everything
    * else is dropped. A nonzero status or an exception terminates all the client's consoles, and
    * the loop then ends because closeClient sets close_in_progress.
    */
   @Override
   public void run() {
      RCClient client = null;

      Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

      synchronized(client_list) {
         for(Enumeration e = client_list.elements(); client == null && e.hasMoreElements();) {
            client = (RCClient) e.nextElement();
            if (!client.target_system.equals(Thread.currentThread().getName()))
               client = null;
         }
      }

      if (client != null) {
         RCClientData data = null;

         do {
            data = server2client.Receive(client.target_system);

            boolean more_data = false;
            if (data.rc == -100) {
               more_data = true;
               data.rc = 0;
            }

            // Locking the client serializes message processing with the console handlers, which
            // lock the same object.
            synchronized(client) {
               if ((data.rc == 0) && !client.close_in_progress) {
                  try {
                     client.more_data = more_data;
                     if (client.protocol_machine != null) {
                        client.protocol_machine.ProcessMessage(client,data.data);
                     } else {
                        TYP_RC_RESP resp = new TYP_RC_RESP(data.data,0);
                        if (resp.rc_datatype == TYP_RC_DATABUFR.DATATYPE_RESPONSE && resp.rc_resptype == TYP_RC_DATABUFR.RESPONSE_START) {
                           client.protocol_machine = new RCProtocolMachine();
                           client.protocol_machine.ProcessMessage(client,data.data);
                        }
                     }
                  } catch(Exception e) {
                     TWGRas.error(1024L, "Protocol Machine Exception", e);

                     if (client.sendThread != null) {
                        client.sendThread.stopThread();
                     }

                     terminateConsoles(client,-1);
                  }
               } else {
                  if (client.sendThread != null)
                     client.sendThread.stopThread();

                  terminateConsoles(client, (int) data.rc);
               }
            } // synchronized
         } while((data.rc == 0) && !client.close_in_progress);
      }
   }

   /**
    * Detaches one console: its log and transport are closed, it is removed and told it is
    * terminated. If it held control and another console was waiting, the waiter gets control. When
    * it was the last console the client is closed. Returns RC_TERMINATE whenever client_list is
    * empty afterwards, overriding any other result.
    */
   public long consoleTerminate(String console, RCClient client) {
      long rc = 0;
      RCConsole current = null;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         // consoleStopLog finds the console through console_list, so it must run before the
         // console is removed below.
         consoleStopLog(console,client);
         server2console.ConsoleTransportClose(console);

         for(Enumeration enumeration = client.console_list.elements(); current == null && enumeration.hasMoreElements();) {
            current = (RCConsole) enumeration.nextElement();
            if (!current.console_name.equals(console))
               current = null;
         }

         if (current != null) {
            client.console_list.removeElement(current);
            int previousStatus = current.status;
            current.status = RC_CONSOLE_TERMINATE;
            ChangeConsoleMode(client,current,0);

            // Clearing a request made by the leaving console first means the handover below only
            // ever goes to a different console.
            if (client.requesting_console == current) {
               client.requesting_console = null;
            }

            // Client.requesting_console cannot be set to current and have current.status be == RC_CONSOLE_CONTROL

            if ((previousStatus == RC_CONSOLE_CONTROL) && (client.requesting_console != null)) {
               client.requesting_console.status = RC_CONSOLE_CONTROL;
               ChangeConsoleMode(client,client.requesting_console,0);
               client.requesting_console = null;
            }

            // The last console leaving closes the whole client; otherwise the protocol machine is
            // told about the changed console set.
            if (client.console_list.size() == 0)
               rc = closeClient(client);
            else if (client.protocol_machine != null)
               client.protocol_machine.UpdateClientState(client);
         } else
            rc = RC_INVALID_CONSOLE;
      }

      if (client_list.size() == 0) {
         rc = RC_TERMINATE;
      }

      return rc;
   }

   /**
    * Ends the session with a target. Clients whose operating_system is 1 first get close-target
    * and terminate notifications and their service is stopped. close_in_progress stops the receive
    * loop in run(), the timeout thread and refresh timer are stopped, the client leaves
    * client_list and its transport is closed. Closing the last client sets stopServer, ending
    * runTask.
    */
   private long closeClient(RCClient client) {
      long rc = 0;

      if (client.operating_system == 1) {
         TYP_RC_NOTIF notif = new TYP_RC_NOTIF();

         notif.rc_notiftyp = TYP_RC_DATABUFR.NOTIFY_CLOSETARGET;
         RCServerToClient.getServerToClient().Send(client.target_system,notif.toByteArray(),TYP_RC_NOTIF.SIZEOF_TYP_RC_NOTIF);
         notif.rc_notiftyp = TYP_RC_DATABUFR.NOTIFY_TERMINATE;
         RCServerToClient.getServerToClient().Send(client.target_system,notif.toByteArray(),TYP_RC_NOTIF.SIZEOF_TYP_RC_NOTIF);
         RCServerToClient.getServerToClient().WaitForCommands(client.target_system);
         RCServerToClient.getServerToClient().StopService(client.target_system);
      }

      client.close_in_progress = true;

      // On the expiry path the timeout thread is the caller and ends by itself after
      // terminateConsoles returns, so it is left alone here.
      if (!Thread.currentThread().getName().equals("AutoTimeoutThread")) {
         client.autoTimeoutThread.stopThread();
      }
      // Cancelling an already cancelled Timer has no effect, so a timer consoleRefresh cancelled
      // for the fastest rate causes no error here.
      client.refreshTimer.cancel();

      synchronized(client_list) {
         client_list.removeElement(client);
      }


      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "RCServer.closeClient: no more consoles, closing client = " + client.target_system);
      rc = server2client.Close(client.target_system);

      if (client_list.size() == 0) {
         stopServer = true;
      }

      return rc;
   }

   /**
    * Records the user name for the console and broadcasts it through ChangeConsoleMode. Expects
    * the console to belong to client; the result is 0 unless client is null.
    */
   private long consoleUser(String console, RCClient client, String user) {
      long rc = 0;
      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "USER = " + user);

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         synchronized(client) {
            Enumeration consoleEnum = client.console_list.elements();
            RCConsole tmp = null;

            while (consoleEnum.hasMoreElements() && (tmp == null)) {
               tmp = (RCConsole) consoleEnum.nextElement();
               if (!tmp.console_name.equals(console))
                  tmp = null;
            }

            tmp.user_name = user;
            ChangeConsoleMode(client,tmp,0);
         }
      }

      return rc;
   }


   /**
    * The first codepage message to arrive before a handle exists sets it; later ones are ignored
    * once a handle exists. A codepage of 0 is stored without a handle, so a later nonzero codepage
    * can still take effect.
    */
   private long consoleCodepage(RCClient client, int codepage) {
      long rc = 0;
      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "CODEPAGE = " + codepage);

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         synchronized(client) {
            if (client.codepage_handle == null) {
               client.codepage = codepage;

               if (codepage != 0)
                  client.codepage_handle = new RCCodePage(codepage);
            }
         }
      }

      return rc;
   }

   /**
    * Stores the console's data format and, once the bitmap area and protocol machine exist, calls
    * InitializeConsoleImage for that console so the new format applies.
    */
   private long consoleFormat(String console, RCClient client, byte data_format) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         synchronized(client) {
            Enumeration consoleEnum = client.console_list.elements();
            RCConsole tmp = null;

            while (consoleEnum.hasMoreElements() && (tmp == null)) {
               tmp = (RCConsole) consoleEnum.nextElement();
               if (!tmp.console_name.equals(console))
                  tmp = null;
            }

            tmp.data_format = data_format;

            if ((client.bmp_rect != null) && (client.protocol_machine != null))
               client.protocol_machine.InitializeConsoleImage(client,tmp);
         }
      }

      return rc;
   }

   /**
    * Control arbitration. With a pending request and a controlling console, a repeat request from
    * the controller drops the request and resends the waiter its unchanged status, and any other
    * caller gets REQUEST_BUSY plus its current status. Without a pending request, if another
    * console controls, the caller becomes requesting_console and the controller is sent a REQUEST;
    * if none does, the caller takes control. Example: A controls; B asks and waits; C asks and is
    * told busy; A asks and B's request is dropped.
    */
   private long consoleControl(String console, RCClient client) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         synchronized(client) {
            Enumeration consoleEnum;
            RCConsole tmp = null;

            // A request is kept only while some console still holds control; otherwise it is
            // cleared and the call is handled as a fresh request.
            if (client.requesting_console != null) {
               tmp = null;
               for(consoleEnum = client.console_list.elements(); consoleEnum.hasMoreElements() && (tmp == null);) {
                  tmp = (RCConsole) consoleEnum.nextElement();
                  if (tmp.status != RC_CONSOLE_CONTROL)
                     tmp = null;
               }

               if (tmp == null)
                  client.requesting_console = null;
            }

            if (tmp != null) {
               if (tmp.console_name.equals(console)) {
                  ChangeConsoleMode(client,client.requesting_console,0);
                  client.requesting_console = null;
               } else {
                  RCConsole current;

                  byte[] b = new byte[4];
                  IntelByteBuffer.WriteSHORT(b,2,0);
                  IntelByteBuffer.WriteSHORT(b,RC_CONSOLE_REQUEST_BUSY,2);

                  RCServerToConsole.getServerToConsole().ConsoleTransportSend(console,b,b.length);

                  for(consoleEnum = client.console_list.elements(),current=null;consoleEnum.hasMoreElements() && (current == null);) {
                     current = (RCConsole) consoleEnum.nextElement();
                     if (!current.console_name.equals(console))
                        current = null;
                  }

                  ChangeConsoleMode(client,current,0);
               }
            } else {
               tmp = null;

               for(consoleEnum = client.console_list.elements(); consoleEnum.hasMoreElements() && (tmp == null);) {
                  tmp = (RCConsole) consoleEnum.nextElement();
                  if (tmp.status != RC_CONSOLE_CONTROL)
                     tmp = null;
               }

               // A controller asking again finds no other controller and falls to the take-control
               // branch, which keeps it in control.
               if ((tmp != null) && (tmp.console_name.equals(console)))
                  tmp = null;

               if (tmp != null) {
                  RCConsole current;

                  for(consoleEnum = client.console_list.elements(),current=null;consoleEnum.hasMoreElements() && (current == null);) {
                     current = (RCConsole) consoleEnum.nextElement();
                     if (!current.console_name.equals(console))
                        current = null;
                  }

                  client.requesting_console = current;

                  byte[] b = new byte[2+2];

                  IntelByteBuffer.WriteSHORT(b,2,0);
                  IntelByteBuffer.WriteSHORT(b,RC_CONSOLE_REQUEST,2);
                  RCServerToConsole.getServerToConsole().ConsoleTransportSend(tmp.console_name,b,b.length);
               } else {
                  for(consoleEnum = client.console_list.elements(),tmp=null;consoleEnum.hasMoreElements() && (tmp == null);) {
                     tmp = (RCConsole) consoleEnum.nextElement();
                     if (!tmp.console_name.equals(console))
                        tmp = null;
                  }

                  // A suspended console gets its image reinitialized before it takes control, when
                  // the bitmap area and protocol machine exist.
                  if ((tmp.status == RC_CONSOLE_SUSPEND) && (client.bmp_rect != null) && (client.protocol_machine != null))
                     client.protocol_machine.InitializeConsoleImage(client,tmp);

                  tmp.status = RC_CONSOLE_CONTROL;

                  if (client.protocol_machine != null)
                     rc = client.protocol_machine.UpdateClientState(client);

                  ChangeConsoleMode(client,tmp,0);
               }
            }
         }
      }

      return rc;
   }



   /**
    * Moves a console to monitoring. If it held control and a console was waiting, the waiter takes
    * control first, with its image reinitialized if it had been suspended. A suspended caller is
    * likewise reinitialized, then the new state goes to the protocol machine and the console, and
    * InitializePointerType runs for it.
    */
   private long consoleMonitor(String console, RCClient client) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         synchronized(client) {
            Enumeration consoleEnum = client.console_list.elements();
            RCConsole tmp = null;

            while (consoleEnum.hasMoreElements() && (tmp == null)) {
               tmp = (RCConsole) consoleEnum.nextElement();
               if (!tmp.console_name.equals(console))
                  tmp = null;
            }

            if ((tmp.status == RC_CONSOLE_CONTROL) && (client.requesting_console != null)) {
               if ((client.requesting_console.status == RC_CONSOLE_SUSPEND) && (client.bmp_rect != null) && (client.protocol_machine != null)) {
                  client.protocol_machine.InitializeConsoleImage(client,client.requesting_console);
               }
               client.requesting_console.status = RC_CONSOLE_CONTROL;
               ChangeConsoleMode(client,client.requesting_console,0);
               client.requesting_console = null;
            }

            if ((tmp.status == RC_CONSOLE_SUSPEND) && (client.bmp_rect != null) && (client.protocol_machine != null))
               client.protocol_machine.InitializeConsoleImage(client,tmp);

            tmp.status = RC_CONSOLE_MONITOR;

            if (client.protocol_machine != null)
               rc = client.protocol_machine.UpdateClientState(client);

            ChangeConsoleMode(client,tmp,0);
            if (client.protocol_machine != null)
               client.protocol_machine.InitializePointerType(client, tmp);
         }
      }

      return rc;
   }







   /**
    * Suspends a console; as in consoleMonitor, control passes to a waiting console if the caller
    * held it, but the waiter's image is not reinitialized here.
    */
   private long consoleSuspend(String console, RCClient client) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         synchronized(client) {
            Enumeration consoleEnum = client.console_list.elements();
            RCConsole tmp = null;

            while (consoleEnum.hasMoreElements() && (tmp == null)) {
               tmp = (RCConsole) consoleEnum.nextElement();
               if (!tmp.console_name.equals(console))
                  tmp = null;
            }

            if ((tmp.status == RC_CONSOLE_CONTROL) && (client.requesting_console != null)) {
               client.requesting_console.status = RC_CONSOLE_CONTROL;
               ChangeConsoleMode(client,client.requesting_console,0);
               client.requesting_console = null;
            }

            tmp.status = RC_CONSOLE_SUSPEND;

            if (client.protocol_machine != null)
               rc = client.protocol_machine.UpdateClientState(client);

            ChangeConsoleMode(client,tmp,0);
            if (client.protocol_machine != null)
               client.protocol_machine.InitializePointerType(client, tmp);
         }
      }

      return rc;
   }

   /**
    * Flushes cached keystrokes first so keyboard and mouse input keep their order, then moves the
    * pointer. With more than one console, client.mouse_x and mouse_y go as a type-11 message to
    * every monitoring console; with only one, they are written only to active session logs. Input
    * restarts the inactivity timer whenever a timeout is set.
    */
   private long consoleMouseMove(RCClient client, short x, short y) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         if (client.key_cache != null)
            rc = RCKey.SendKeyCache(client);

         rc = RCMouse.MouseMoved(client, x, y);

         if (client.console_list.size() > 1) {
            byte[] b = new byte[6];
            IntelByteBuffer.WriteSHORT(b, 11, 0);
            IntelByteBuffer.WriteUSHORT(b, client.mouse_x, 2);
            IntelByteBuffer.WriteUSHORT(b, client.mouse_y, 4);
            Enumeration enumeration = client.console_list.elements();
            while (enumeration.hasMoreElements()) {
               RCConsole currentConsole = (RCConsole) enumeration.nextElement();
               if (currentConsole.status == RC_CONSOLE_MONITOR) {
                  RCServerToConsole.getServerToConsole().ConsoleTransportSend(currentConsole.console_name, b, b.length);
               }
               if (currentConsole.logFile != null) {
                  RCProtocolMachine.writeSessionToLog(currentConsole, b, b.length);
               }
            }
         } else {
            if (client.loggingActive) {
               byte[] b = new byte[6];
               IntelByteBuffer.WriteSHORT(b, 11, 0);
               IntelByteBuffer.WriteUSHORT(b, client.mouse_x, 2);
               IntelByteBuffer.WriteUSHORT(b, client.mouse_y, 4);
               Enumeration enumeration = client.console_list.elements();
               while (enumeration.hasMoreElements()) {
                  RCConsole currentConsole = (RCConsole) enumeration.nextElement();
                  if (currentConsole.logFile != null) {
                     RCProtocolMachine.writeSessionToLog(currentConsole, b, b.length);
                  }
               }
            }
         }

         if (client.autoTimeoutThread.getTimeout() > 0) {
            client.autoTimeoutThread.restartTimer();
         }
      }

      return rc;
   }

   /**
    * Same ordering rule: queued keystrokes go out before the button change; button is 1, 2 or 3,
    * and buttonState true means pressed.
    */
   private long consoleMouseButton(RCClient client, int button, boolean buttonState) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         if (client.key_cache != null)
            rc = RCKey.SendKeyCache(client);

         if (!buttonState) {
            rc = RCMouse.MouseButtonReleased(client, button);
         } else {
            rc = RCMouse.MouseButtonPressed(client,button);
         }

         if (client.autoTimeoutThread.getTimeout() > 0) {
            client.autoTimeoutThread.restartTimer();
         }
      }

      return rc;
   }

   /**
    * Wheel clicks arrive as a 32-bit value; keystrokes are flushed first, as for the other mouse
    * input.
    */
   private long consoleMouseWheel(RCClient client, int wheelClicks) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         if (client.key_cache != null)
            rc = RCKey.SendKeyCache(client);

         rc = RCMouse.MouseWheelMoved(client,wheelClicks);

         if (client.autoTimeoutThread.getTimeout() > 0) {
            client.autoTimeoutThread.restartTimer();
         }
      }

      return rc;
   }




   /**
    * Sends pasted text to the target as a clipboard buffer: a header followed by the text bytes,
    * with rc_buflngth covering both.
    */
   private long consoleClipboard(RCClient client, String clipboardText) {
      long rc = 0;

      if (client == null) {
         rc = RC_INVALID_CONSOLE;
      } else {
         int numInserts = 0;
         StringBuffer clipboardStringBuffer = new StringBuffer(clipboardText);

         // Each LF gets a CR before it. Inserting shifts later characters, so the position is i
         // plus the inserts made so far: "a\nb\n" becomes "a\r\nb\r\n", with inserts at 1 and 4.
         for(int i=0;i < clipboardText.length(); i++) {
           if (clipboardText.charAt(i) == '\n') {
             clipboardStringBuffer.insert(i+numInserts,'\r');
             numInserts++;
           }
         }

         // getBytes() without an argument uses the platform default charset.
         byte[] clipboardBytes = clipboardStringBuffer.toString().getBytes();
         TYP_RC_DATABUFR header = new TYP_RC_DATABUFR();

         header.rc_datatype  = TYP_RC_DATABUFR.DATATYPE_CLIPBOARD;
         header.rc_buflngth = TYP_RC_DATABUFR.SIZEOF_TYP_RC_DATABUFR + clipboardBytes.length;

         byte[] clipboardBuffer = new byte[header.rc_buflngth];
         System.arraycopy(header.toByteArray(), 0, clipboardBuffer, 0, header.size());
         System.arraycopy(clipboardBytes,0,clipboardBuffer,header.size(),clipboardBytes.length);

         rc = RCServerToClient.getServerToClient().Send(client.target_system,clipboardBuffer,header.rc_buflngth);
      }

      return rc;
   }

   /**
    * Flushes cached mouse events first so mouse and keyboard input keep their order, then sends
    * the character press or release.
    */
   private long consoleChar(RCClient client, int ch, boolean down) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         if (client.mouse_cache != null)
            rc = RCMouse.SendMouseCache(client);

         rc = RCKey.ProcessKeyboardCharacter(client, ch, down);

         if (client.autoTimeoutThread.getTimeout() > 0) {
            client.autoTimeoutThread.restartTimer();
         }
      }

      return rc;
   }


   /**
    * Like consoleChar, for special keys; key code 0 does not restart the inactivity timer.
    */
   private long consoleKey(RCClient client, int key, boolean down) {
      long rc = 0;

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         if (client.mouse_cache != null)
            rc = RCMouse.SendMouseCache(client);

         rc = RCKey.ProcessKeyboardSpecial(client,key,down);

         /*
          * Reset the timer for all keys except key code 0
          */
         if ((client.autoTimeoutThread.getTimeout() > 0) && (key != 0)) {
            client.autoTimeoutThread.restartTimer();
         }
      }

      return rc;
   }



   /**
    * Applies a timeout given in minutes to every client; a value equal to the stored one changes
    * nothing. Only clients in state 3 start or stop the timer now, while others just store the
    * value. Example: 2 becomes 120000 ms, and 0 stops a running timer.
    */
   private long consoleTimeout(int timeout) {
      long rc = 0;
      RCClient client = null;

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "consoleTimeout: Got TIMEOUT = " + timeout);

      for(Enumeration enumeration = client_list.elements(); enumeration.hasMoreElements();) {
         client = (RCClient) enumeration.nextElement();
         synchronized(client) {
            if ((timeout*60000) != client.autoTimeoutThread.getTimeout()) {
               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L, "consoleTimeout: Resetting timer on " + client.target_system);
               client.autoTimeoutThread.setTimeout(timeout*60000);
               if (client.state == 3) {
                  if (timeout > 0) {
                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L, "consoleTimeout: Starting timer on " + client.target_system);
                     // A thread that has never run is started and then armed; a running one is
                     // interrupted so it begins a fresh wait with the new length.
                     if (!client.autoTimeoutThread.isAlive()) {
                        client.autoTimeoutThread.startThread();
                        client.autoTimeoutThread.startTimer();
                     } else {
                        client.autoTimeoutThread.restartTimer();
                     }
                  } else {
                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L, "consoleTimeout: Stopping timer on " + client.target_system);
                     client.autoTimeoutThread.stopTimer();
                  }
               }
            }
         }
      }

      return rc;
   }

   /**
    * Stores the rate, tells every console with a type-8 message and reschedules the refresh task.
    * A cancelled Timer accepts no new tasks, so each scheduled rate gets a fresh daemon Timer, and
    * the first tick comes one full period later. Unknown rate values are stored and broadcast but
    * leave the timer as it was.
    */
   private long consoleRefresh(String console, RCClient client, byte refresh) {
      long rc = 0;

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "GOT REFRESH RATE = " + refresh);

      if (client == null)
         rc = RC_INVALID_CONSOLE;
      else {
         synchronized(client) {
            client.refreshRate = refresh;

            byte[] b = new byte[4];
            IntelByteBuffer.WriteSHORT(b, 8, 0);
            IntelByteBuffer.WriteSHORT(b, client.refreshRate, 2);
            Enumeration enumeration = client.console_list.elements();

            while (enumeration.hasMoreElements()) {
               RCConsole current = (RCConsole) enumeration.nextElement();
               RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name, b, b.length);
            }

            switch (client.refreshRate) {
               case RC_REFRESH_FASTEST:
                  client.refreshTimer.cancel();
                  break;
               case RC_REFRESH_FAST:
                  client.refreshTimer.cancel();
                  client.refreshTimer = new Timer(true);
                  client.refreshTimer.scheduleAtFixedRate(new ScreenRefreshTask(client.target_system),fastRefresh, fastRefresh);
                  break;
               case RC_REFRESH_MEDIUM:
                  client.refreshTimer.cancel();
                  client.refreshTimer = new Timer(true);
                  client.refreshTimer.scheduleAtFixedRate(new ScreenRefreshTask(client.target_system),mediumRefresh, mediumRefresh);
                  break;
               case RC_REFRESH_SLOW:
                  client.refreshTimer.cancel();
                  client.refreshTimer = new Timer(true);
                  client.refreshTimer.scheduleAtFixedRate(new ScreenRefreshTask(client.target_system),slowRefresh, slowRefresh);
                  break;
               default:
                  break;
            }
         }
      }
      return rc;
   }



   /**
    * Starts session logging for one console into a file under the data directory; an unknown
    * console returns 0 without doing anything. The header holds version, image and pointer data,
    * the palette and two 64-bit times, both set to now. The second is the end-time slot that
    * consoleStopLog overwrites at offset 76: with 16 palette entries, 20 + 48 bytes put the first
    * time at 68 and the second at 76. On I/O failure the console gets a two-byte type-9 message.
    */
   private long consoleStartLog(String console, RCClient client, String fileName) {
      long rc = 0;
      RCConsole current = null;

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "GOT LOG FILE = " + fileName);

      if (client == null) {
         rc = RC_INVALID_CONSOLE;
      } else {
         for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
            current = (RCConsole) enumeration.nextElement();
            if (current.console_name.equals(console)) {
               break;
            }
         }

         if ((current == null) || !current.console_name.equals(console))
            return rc;

         try {
            TWGConfigProperties.initialize();
            File logPath = new File(TWGEnvironment.getDataDirectory() + File.separator + fileName);
            // Canonical paths resolve ".." and links, so a name such as "../x" that leaves the
            // data directory is rejected and reported like any other I/O failure.
            if (!logPath.getCanonicalPath().startsWith(new File(TWGEnvironment.getDataDirectory()).getCanonicalPath() + File.separator))
               throw new IOException("Invalid log file name: " + fileName);
            current.logFile = new RandomAccessFile(logPath, "rw");

            IntelByteBuffer headerBuffer = new IntelByteBuffer(76+8);

            headerBuffer.WriteLONG(2);                           //  Version

            headerBuffer.WriteSHORT(client.image_size.width);    //  Image Size Width
            headerBuffer.WriteSHORT(client.image_size.height);   //  Image Size Height
            headerBuffer.WriteSHORT(client.pointer_scheme);      //  Pointer Scheme
            headerBuffer.WriteSHORT(client.pointer_size.width);  //  Pointer Size Width
            headerBuffer.WriteSHORT(client.pointer_size.height); //  Pointer Size Height
            headerBuffer.WriteSHORT(client.pointer_type);        //  Pointer Type
            headerBuffer.WriteLONG(client.palette_size);         //  Number of Palette Entries
            /*   Palette entries in red, green, blue order
             */
            for(int paletteIndex=0; paletteIndex<client.palette_size; paletteIndex++) {
               headerBuffer.WriteCHAR(client.red[paletteIndex]);
               headerBuffer.WriteCHAR(client.green[paletteIndex]);
               headerBuffer.WriteCHAR(client.blue[paletteIndex]);
            }
            long currentTime = System.currentTimeMillis();
            headerBuffer.WriteLong64(currentTime);
            headerBuffer.WriteLong64(currentTime);

            current.logFile.write(headerBuffer.GetBuffer(),0,headerBuffer.GetBuffer().length);
            // The console's image is initialized right after the header, and loggingActive lets
            // consoleMouseMove log pointer moves even with a single console.
            client.protocol_machine.InitializeConsoleImage(client,current);
            client.loggingActive = true;
         } catch(IOException e) {
            TWGRas.error(1024L, "Error logging to file:" + fileName);
            byte[] errorBuffer = new byte[2];
            IntelByteBuffer.WriteSHORT(errorBuffer,9,0);
            RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,errorBuffer,errorBuffer.length);
         }
      }

      return rc;
   }


   /**
    * Closes one console's session log: the current time overwrites the end-time slot at offset 76,
    * the file is closed and logFile cleared. loggingActive is then recomputed as true if any
    * console still has a log; an empty console_list leaves it unchanged.
    */
   private long consoleStopLog(String console, RCClient client) {
      long rc = 0;
      RCConsole current = null;

      if (client == null) {
         rc = RC_INVALID_CONSOLE;
      } else {
         for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
            current = (RCConsole) enumeration.nextElement();
            if (current.console_name.equals(console)) {
               try {
                  if (current.logFile != null) {
                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L, "Stopping session logging");
                     IntelByteBuffer endBuffer = new IntelByteBuffer(8);
                     endBuffer.WriteLong64(System.currentTimeMillis());
                     current.logFile.seek(76);
                     current.logFile.write(endBuffer.GetBuffer(),0,endBuffer.GetBuffer().length);
                     current.logFile.close();
                  }
               } catch (IOException e) {
                  TWGRas.error(1024L, "Error logging to file");
                  byte[] errorBuffer = new byte[2];
                  IntelByteBuffer.WriteSHORT(errorBuffer,9,0);
                  RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,errorBuffer,errorBuffer.length);
               }

               // logFile is cleared even when closing failed, so a later stop does not try the
               // file again.
               current.logFile = null;
               break;
            }
         }

         for(Enumeration enumeration = client.console_list.elements(); enumeration.hasMoreElements();) {
            current = (RCConsole) enumeration.nextElement();
            if (current.logFile != null) {
               client.loggingActive = true;
               return rc;
            }
            client.loggingActive = false;
         }
      }

      return rc;
   }

   /**
    * Installs the local service node factory if none is set; on failure it logs and returns with
    * no transports assigned. Otherwise it takes the two transport singletons, initializes the
    * console transport, reads refresh periods and the keyboard layout file, and seeds
    * server_client_list.
    */
   public RCServer() { // constructor
      Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

      Exception failure = null;
      try {
         if (ServiceNode.GetServiceNodeFactory() == null) {
            Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
            ServiceNodeImplFactory fct = (ServiceNodeImplFactory)cls.newInstance();
            ServiceNode.SetServiceNodeFactory(fct);
         }
      } catch (ClassNotFoundException ex) {
         failure = ex;
      } catch (IllegalAccessException ex) {
         failure = ex;
      } catch (InstantiationException ex) {
         failure = ex;
      }

      if (failure != null) {
         TWGRas.error(1024L, "RCServer exception: " + failure);
         return;
      }

      server2client = RCServerToClient.getServerToClient();
      server2console = RCServerToConsole.getServerToConsole();
      server2console.ConsoleTransportInitialize();

      Properties refreshProperties = new Properties();
      try {
         InputStream stream = TWGEnvironment.getResourceAsStream("com/syrerio/twg/rcserver/RefreshRate.properties");
         refreshProperties.load(stream);

         slowRefresh         = Integer.parseInt(refreshProperties.getProperty("refreshrate.slow"));
         mediumRefresh       = Integer.parseInt(refreshProperties.getProperty("refreshrate.medium"));
         fastRefresh         = Integer.parseInt(refreshProperties.getProperty("refreshrate.fast"));

         if (TWGRas.isTraceREMOTE_CTL) {
            TWGRas.debug(1024L, "Slow Refresh Rate = "   + slowRefresh   + " milliseconds");
            TWGRas.debug(1024L, "Medium Refresh Rate = " + mediumRefresh + " milliseconds");
            TWGRas.debug(1024L, "Fast Refresh Rate = "   + fastRefresh   + " milliseconds");
         }

      } catch (Exception e) {
         TWGRas.error(1024L, "RefreshRate.properties failed to load");
      }


      default_keyboard_layout = "US101";
      overrides = null;

      try {
         // keyboard.txt format: lines starting with # are skipped, anything after a # is dropped
         // and the rest trimmed. "DEFAULT=name" sets the default layout; "path=layout" adds an
         // override with the path trimmed and everything after the first = as the layout. Example:
         // "host1 = UK # office" gives path "host1" and layout " UK", keeping the space. Lines
         // without = are ignored.
         BufferedReader keyboard = new BufferedReader(new FileReader(TWGEnvironment.getDataDirectory()+File.separator+"keyboard.txt"));
         String keyboard_buffer;

         try {
            keyboard_buffer = keyboard.readLine();

            while (keyboard_buffer != null) {
               if ((keyboard_buffer.length() > 0) && (keyboard_buffer.charAt(0) != '#')) {
                  int index = keyboard_buffer.indexOf('#');
                  if (index != -1) {
                     keyboard_buffer = keyboard_buffer.substring(0,index);
                  }
                  keyboard_buffer = keyboard_buffer.trim();
                  index = keyboard_buffer.indexOf("=");
                  if (index != -1) {
                     if (keyboard_buffer.startsWith("DEFAULT=")) {
                        default_keyboard_layout = keyboard_buffer.substring(index+1);

                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L, "Default keyboard = " + default_keyboard_layout);
                     } else {
                        RC_KEY_OVERRIDE key_override = new RC_KEY_OVERRIDE();

                        key_override.preferred_ipc_path = keyboard_buffer.substring(0,index).trim();
                        key_override.keyboard_layout = keyboard_buffer.substring(index+1);

                        key_override.next = overrides;
                        overrides = key_override;

                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L, "Keyboard Override " + key_override.preferred_ipc_path + "=" + key_override.keyboard_layout);
                     }
                  }
               }

               keyboard_buffer = keyboard.readLine();
            }

            keyboard.close();
         } catch (IOException e) {

         }
      } catch(FileNotFoundException e) {
         TWGRas.error(1024L, "keyboard.txt file not found, using default US101 keyboard mapping");
      }

      server_client_list.addElement(server2console);
      server_client_list.addElement(client_list);
   }

   /**
    * Flags a console for cleanupConsole by adding a placeholder RCConsole that carries only its
    * name. Returns 1 in every case.
    */
   public long setcleanupConsole(String console)
   {
      long result = 1;

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.entry(1024L, "RCServer.setcleanupConsole ");

      synchronized (cleanupconsole_list)
      {
         RCConsole new_console = new RCConsole();
         new_console.console_name = console;

         cleanupconsole_list.addElement(new_console);

         if (TWGRas.isTraceREMOTE_CTL)
         TWGRas.debug(1024L,  " RCServer.setcleanupConsole cleanupconsole_list = " + cleanupconsole_list.toString());

         if (TWGRas.isTraceREMOTE_CTL)
         TWGRas.debug(1024L, " RCServer.setcleanupConsole cleanupconsole_list size = " + cleanupconsole_list.size());
      }

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.exit(1024L, "RCServer.setcleanupConsole ");

      return result;
   }


   /**
    * Removes the first entry of activateSubtask_list that is the same object as act, compared by
    * identity; moid is used only in trace text.
    */
   public void removeActivateSubtaskListElement (TWGTaskActivation act, long moid) {
      boolean active_subtask = false;
      TWGTaskActivation act1 = null;
      Enumeration actEnum = activateSubtask_list.elements();

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "RCServer.removeActivateSubtaskListElement print act = " + act);

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, " RCServer.removeActivateSubtaskListElement activateSubtask_list = " + activateSubtask_list.toString());

      synchronized(activateSubtask_list) {

         TWGRas.debug(1024L,  "RCServer.removeActivateSubtaskListElement enum1.hasMoreElements() = " + actEnum.hasMoreElements());

         while (actEnum.hasMoreElements() && !active_subtask) {
            act1 = (TWGTaskActivation) actEnum.nextElement();

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, "RCServer.removeActivateSubtaskListElement print act = " + act);
            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, "RCServer.removeActivateSubtaskListElementprint act1 = " + act1);
            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, "RCServer.removeActivateSubtaskListElement print activatesubtask_list moid = " + act1.getMoid().GetValue(0));

            if (act == act1) {
               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L, "RCServer.removeActivateSubtaskListElement consoleTerminate commented out ");

               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L,   "RCServer.removeActivateSubtaskListElement before removing a subtask entry for moid " + moid);

               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L, " RCServer.removeActivateSubtaskListElement activateSubtask_list = " + activateSubtask_list.toString());

               activateSubtask_list.removeElement(act1);

               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L,   "RCServer.removeActivateSubtaskListElement after removing a subtask entry for moid " + moid);

               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L, " RCServer.removeActivateSubtaskListElement activateSubtask_list = " + activateSubtask_list.toString());

               active_subtask = true;
            }
         }
      }
   }

   /**
    * Tears a console down only if setcleanupConsole flagged it. The steps match consoleTerminate:
    * stop logging, close the transport, remove the console, report termination, hand control to a
    * waiting console and close the client when no consoles remain. The flag entry is then removed
    * from cleanupconsole_list.
    */
   public void cleanupConsole(String console, RCClient client)
   {
      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.entry(1024L, "RCServer.cleanupConsole ");

      synchronized(cleanupconsole_list) {
         Enumeration cleanupconsoleEnum = cleanupconsole_list.elements();
         RCConsole tmp = null;
         while (cleanupconsoleEnum.hasMoreElements() && (tmp == null)) {
            tmp = (RCConsole) cleanupconsoleEnum.nextElement();
            if (!tmp.console_name.equals(console))
               tmp = null;
         }

         if (tmp != null)
         {

            consoleStopLog(console,client);

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L,  " RCServer.cleanupConsole after issuing consoleStopLog ");

            server2console.ConsoleTransportClose(console);

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L,  " RCServer.cleanupConsole after issuing server2console.ConsoleTransportClose ");

            // tmp switches from the placeholder to the client's own RCConsole of that name, so the
            // status and requesting_console checks below act on the attached console.
            for (Enumeration consoleEnum = client.console_list.elements(); consoleEnum.hasMoreElements();) {
               RCConsole listed = (RCConsole) consoleEnum.nextElement();
               if (listed.console_name.equals(console))
                  tmp = listed;
            }
            int previousStatus = tmp.status;

            client.console_list.removeElement(tmp);

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L,  " RCServer.cleanupConsole after removing console from client.console_list ");

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, "RCServer.cleanupConsole set RC_CONSOLE_TERMINATE ");

            tmp.status = RC_CONSOLE_TERMINATE;
            ChangeConsoleMode(client,tmp,0);

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L,  "RCServer.cleanupConsole after changing console mode ");

            if (client.requesting_console == tmp) {
               client.requesting_console = null;
            }

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L,  "RCServer.cleanupConsole after checking for and resetting requesting_console to null ");

            // Client.requesting_console cannot be set to current and have current.status be == RC_CONSOLE_CONTROL

            if ((previousStatus == RC_CONSOLE_CONTROL) && (client.requesting_console != null)) {
               client.requesting_console.status = RC_CONSOLE_CONTROL;
               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L,  "RCServer.cleanupConsole after setting requesting_console.status = RC_CONSOLE_CONTROL ");

               ChangeConsoleMode(client,client.requesting_console,0);

               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L, "RCServer.cleanupConsole after changing console mode ");

               client.requesting_console = null;

               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L, "RCServer.cleanupConsole set requesting_console = null ");

            }
         // With the last console gone the client is closed; otherwise the protocol machine learns
         // of the changed console set.
         if (client.console_list.size() == 0) {
               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L, "RCServer.cleanupConsole - after checking if this is last connection set rc=closeClient");

               closeClient(client);
            } else if (client.protocol_machine != null) {
            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, "RCServer.cleanupConsole - before issuing client.protocol_machine.UpdateClientState if needed ");

                  client.protocol_machine.UpdateClientState(client);
               }
         if (TWGRas.isTraceREMOTE_CTL)
         TWGRas.debug(1024L, "RCServer.cleanupConsole after checking client.protocol_machine for null ");

            if (client_list.size() == 0) {
            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, "RCServer.cleanupConsole - if there are no clients,  set rc=RC_TERMINATE ");

               long rc = RC_TERMINATE;
            }
         if (TWGRas.isTraceREMOTE_CTL)
         TWGRas.exit(1024L, "RCServer.cleanupConsole - before removing element from cleanupconsole_list");

         }
         // The scan removes entries for this console and stops at the first entry naming another
         // console.
         tmp = null;
         for (cleanupconsoleEnum = cleanupconsole_list.elements(); cleanupconsoleEnum.hasMoreElements() && (tmp == null);) {
            tmp = (RCConsole) cleanupconsoleEnum.nextElement();

            if (tmp.console_name.equals(console)) {
               cleanupconsole_list.removeElement(tmp);
               tmp = null;
            }

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L, " RCServer.cleanupConsole cleanupconsole_list size = " + cleanupconsole_list.size());
         }
      }
      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.exit(1024L, "RCServer.cleanupConsole ");
   }


   /**
    * Only traces, and only when server_client_list is not empty.
    */
   public void activateServer(TWGTask task) {
      if (TWGRas.isTraceREMOTE_CTL) {
         if (server_client_list.size() != 0 ) {
            TWGRas.debug(1024L,  "RCServer.activateServer completed ok");
         }
      }
   }

   /**
    * Empties server_client_list and sets stopServer, so runTask leaves its loop after its current
    * receive returns and terminates the console transport.
    */
   public void deactivateServer() {
      synchronized(server_client_list) {
         if (server_client_list.size() != 0) {
            server_client_list.removeElement(server2console);
            server_client_list.removeElement(client_list);
         }
      }

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L,  "RCServer.deactivateServer server_client_list = " + server_client_list.toString());

      stopServer=true;
   } // deactivateServer

   /**
    * Records the activation so checksubtaskActivation and deactivateSubtask can use it; the walk
    * over client_list only produces trace output.
    */
   public void activateSubtask(TWGTaskActivation act) {
      if (TWGRas.isTraceREMOTE_CTL) {
         TWGRas.entry(1024L, "RCServer.activateSubtask");
         TWGRas.debug(1024L, "RCServer stopThread: " + stopThread);
         TWGRas.debug(1024L, "RCServer stopServer: " + stopServer);
      }

      String thread_name = Thread.currentThread().getName();

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "RCServer.activateSubtask thread_name = " + thread_name);

      synchronized(activateSubtask_list) {
         activateSubtask_list.addElement(act);
      }
      if (TWGRas.isTraceREMOTE_CTL) {
         TWGRas.debug(1024L, "RCServer.activateSubtask activateSubtask_list size = " + activateSubtask_list.size());
         TWGRas.debug(1024L,  "RCServer.activateSubtask activateSubtask_list = " + activateSubtask_list.toString());
      }

      synchronized(client_list) {
         if (TWGRas.isTraceREMOTE_CTL) {
            TWGRas.debug(1024L, "RCServer.activateSubtask client_list size = " + client_list.size());
            TWGRas.debug(1024L,  "RCServer.activateSubtask client_list = " + client_list.toString());
         }

         for(Enumeration enumeration = client_list.elements(); enumeration.hasMoreElements();) {
            RCClient client = (RCClient) enumeration.nextElement();

            if (TWGRas.isTraceREMOTE_CTL) {
               if (client.state == 3) {
                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L, "client = " + client + "state = active");
                  continue;
               }

               if (client.state == 4) {
                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L, "client = " + client + "state = monitor");
                  continue;
               }

               if (client.state == 6) {
                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L, "client = " + client + "state = terminate");
               }
            }
         }
      }

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.exit(1024L, "RCServer.activateSubtask");

   } // activateSubtask

   /**
    * Master loop, run until stopServer is set. An unknown target named by a CONNECT gets a new
    * command queue, a client built by consoleConnect and a ClientSendThread; for a known target
    * the CONNECT is queued for its send thread, which attaches the console there. Every other
    * command is queued for the client that owns the named console. After each CONNECT the loop
    * waits in checksubtaskActivation while an activation is pending.
    */
   public void runTask() {

      RCClient client = null;

      while (!stopServer) {
         RCConsoleData data = server2console.ConsoleTransportReceive("Master",1000);

         if (data != null) {
            if (data.rc == 0) {
               String target;

               switch(data.commandCode) {
                  case RC_CONSOLE_CONNECT:
                     target = IntelByteBuffer.ReadASCIIZ(data.dataBuffer,0);
                     int startState = IntelByteBuffer.ReadCHAR(data.dataBuffer,IntelByteBuffer.GetASCIIZLength(target));

                     synchronized(client_list) {
                        client = findClient(target);
                     }

                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L, "RCServer.runTask before checking client == null");

                     if (client == null) {

                        // The queue is registered before the client exists so that the send thread
                        // started below, and later commands for this target, find it.
                        ObjectQueue commandQueue = new ObjectQueue();
                        synchronized(server2console.clientQueues) {
                           server2console.clientQueues.put(target,commandQueue);
                        }

                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L, "RCServer.runTask before issuing consoleconnect");

                        consoleConnect(data.consoleBuffer, target, startState);

                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L, "RCServer.runTask after issuing consoleconnect");

                        synchronized(client_list) {
                           // consoleConnect added the client under the same lock, so it is looked
                           // up again here to attach its send thread.
                           client = findClient(target);
                        }
                        client.sendThread = new ClientSendThread("SEND:" + target, this);
                        client.sendThread.start();

                     } else {
                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L, "RCServer.runTask pass command onto agent's thread");

                        synchronized(server2console.clientQueues) {
                           ObjectQueue commandQueue = (ObjectQueue)server2console.clientQueues.get(target);
                           if (commandQueue != null) {
                              commandQueue.enqueue(data);
                           } else {
                              if (TWGRas.isTraceREMOTE_CTL)
                              TWGRas.debug(1024L, "RC_CONSOLE_CONNECT: Couldn't find queue for client " + client.target_system);
                           }
                        }
                     }
                     TWGTaskActivation act = null;

                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L, "RCServer.runTask before issuing checksubtaskactivation");

                     // Blocks this loop while an activation is pending: one second up front and
                     // one per try, up to four tries, so two to five seconds. Its result only
                     // affects tracing.
                     if (checksubtaskActivation(act, target) != 0) {

                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L, "RCServer.runTask Activate subtask completed correctly");
                     }

                     break;

                  default:

                     synchronized(client_list) {
                        // Commands other than CONNECT name a console, so the owning client is
                        // found by console name and the command goes to that client's queue.
                        client = findClientForConsole(data.consoleBuffer);
                     }

                     if (client != null) {
                        synchronized(server2console.clientQueues) {
                           ObjectQueue commandQueue = (ObjectQueue)server2console.clientQueues.get(client.target_system);
                           if (commandQueue != null) {
                              commandQueue.enqueue(data);
                           } else {
                              if (TWGRas.isTraceREMOTE_CTL)
                              TWGRas.debug(1024L, "Couldn't find queue for client " + client.target_system);
                           }
                        }
                     } else {
                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L, "Can't find client to add message to!");
                     }
                     break;
               } // switch(data.commandCode)
            } else {
               // Only a closed transport ends the loop; other nonzero statuses are skipped.
               if (data.rc == TRANSP_ERROR_CLOSED) {
                  if (!stopServer)
                     stopServer = true;
               }
            }
         }
      } // while (!stopServer)


      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.debug(1024L, "RCServer.runTask thread ended, calling ConsoleTransportTerminate");

      server2console.ConsoleTransportTerminate();
   }

   /**
    * Undoes a console attach when a task activation ends. The activation's managed object id gives
    * a preferred path; the first htmo entry whose target equals it supplies the console and is
    * removed, and the client is looked up by that target. With both found, cleanupConsole is
    * called when cleanupconsole_list is not empty (it acts only if this console is flagged),
    * otherwise the activation is dropped; with only one found the activation is dropped too. A
    * managed object that is not native leaves target null and matches no entry.
    */
   public void deactivateSubtask(TWGTaskActivation act) {
      RCClient client = null;
      String console = null;
      String target = null;
      String key = null;
      String value = null;

      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.entry(1024L, "RCServer.deacttivateSubtask");

      if (act != null ) {

         long moid = act.getMoid().GetValue(0);

         TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int) moid);

         if (mo instanceof TWGNativeManagedObject) {
            target = ((TWGNativeManagedObject)mo).getPreferredPath();

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L,  "RCServer.deactivateSubtask target = " + target);
         }

         Enumeration enumeration = htmo.elements();
         Enumeration keyEnum = htmo.keys();

         if (TWGRas.isTraceREMOTE_CTL) {
            TWGRas.debug(1024L, "RCServer.deactivateSubtask enum first element = " + enumeration);
            TWGRas.debug(1024L,  "RCServer.deactivateSubtask e first element = " + keyEnum);
         }

         synchronized (htmo) {
            boolean target_found = false;

            while (enumeration.hasMoreElements() && keyEnum.hasMoreElements() && !target_found) {

               if (TWGRas.isTraceREMOTE_CTL)
               TWGRas.debug(1024L,  "RCServerTask subtaskDeactivate enum has more elements ");

               key = (String) keyEnum.nextElement();
               value = (String)htmo.get(key);

               if (TWGRas.isTraceREMOTE_CTL) {
                  TWGRas.debug(1024L,  "{key = " + key + ",value = " + value + " }");
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask target_found = " + target_found);
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask value = " + value);
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask target = " + target);
               }

               if (value.equals(target)) {
                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask value = target issue findClient");
                  client = findClient(target);

                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask target = " + target);
                  console = key;

                  if (TWGRas.isTraceREMOTE_CTL) {
                     TWGRas.debug(1024L,  "RCServer.deactivateSubtask console = " + console);
                     TWGRas.debug(1024L, "RCServer.deactivateSubtask client = " + client);
                     TWGRas.debug(1024L, "RCServer.deactivateSubtask before removing console from hash table");
                     TWGRas.debug(1024L, "RCServer.deactivateSubtask print htmo = " + htmo.toString());
                  }

                  htmo.remove(console);

                  if (TWGRas.isTraceREMOTE_CTL) {
                     TWGRas.debug(1024L, "RCServer.deactivateSubtask after removing console from hash table");
                     TWGRas.debug(1024L,  "RCServer.deactivateSubtask print htmo = " + htmo.toString());
                  }
                  target_found = true;
               }
            }

            if ((console != null) && (client != null)) {

               if (TWGRas.isTraceREMOTE_CTL) {
                  TWGRas.debug(1024L, "RCServer client: " + client);
                  TWGRas.debug(1024L, "RCServer console: " + console);
                  TWGRas.debug(1024L, "RCServer stopThread: " + stopThread);
                  TWGRas.debug(1024L, "RCServer stopServer: " + stopServer);
                  TWGRas.debug(1024L,  "RCServer in method deactivateSubtask - before issuing consoleterminate");
                  TWGRas.debug(1024L, "RCServer cleanupconsole_list.size(): " + cleanupconsole_list.size());
               }

               if (cleanupconsole_list.size() != 0) {
                  cleanupConsole(console, client);

                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L, "RCServer.subtaskDeactivate after issuing cleanupConsole() ");
               } else {
                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L,  "RCServer.deactivateSubtask - before issuing removeActivateSubtaskElement");

                  removeActivateSubtaskListElement(act, moid);
                  if (TWGRas.isTraceREMOTE_CTL)
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask - after issuing removeActivateSubtaskElement");
               }


               if (TWGRas.isTraceREMOTE_CTL) {

                  TWGRas.debug(1024L, "RCServer in method deactivateSubtask - after issuing consoleterminate");

                  TWGRas.debug(1024L,  "RCServer stopThread: " + stopThread);

                  TWGRas.debug(1024L, "RCServer stopServer: " + stopServer);
               }
            } else if ((console != null) || (client != null)) {
               if (TWGRas.isTraceREMOTE_CTL) {
                  TWGRas.debug(1024L, "RCServer in method deactivateSubtask - before issuing consoleTransportterminate");
               }
               removeActivateSubtaskListElement(act, moid);
               if (TWGRas.isTraceREMOTE_CTL)  {
                  TWGRas.debug(1024L,  "RCServer.deactivateSubtask - after issuing removeActivateSubtaskListElement");
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask - console and/or client are null console = " + console + "client = " + client);
                  TWGRas.debug(1024L, "RCServer.deactivateSubtask - after issuing ConsoleTransportTerminate ");
               }
            }
         }
      }
      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.exit(1024L, "RCServer.deactivateSubtask");

   } // deactivateSubtask


   /**
    * Waits for the first pending activation to show up in htmo. After a one-second pause, each try
    * scans htmo for a console whose target equals the activation's preferred path; a match sets
    * act_done to 1, which is returned. The whole wait holds the activateSubtask_list lock, so
    * activateSubtask and removeActivateSubtaskListElement block meanwhile.
    */
   private long checksubtaskActivation(TWGTaskActivation act, String target) {
      RCClient client = null;
      String key = null;
      String value = null;
      String console;
      long act_done = 0;
      int i=0;

      act = null;

      Enumeration enum1 = activateSubtask_list.elements();

      synchronized(activateSubtask_list) {
         while (act == null && enum1.hasMoreElements() ) {
            act = (TWGTaskActivation) enum1.nextElement();

            if (TWGRas.isTraceREMOTE_CTL)
            TWGRas.debug(1024L,  "RCServer.checksubtaskActivation act = " + act);
         }

         if (TWGRas.isTraceREMOTE_CTL)
         TWGRas.debug(1024L,  "RCServer.checksubtaskActivation act (second) = " + act);

         if (act != null) {
            long moid = act.getMoid().GetValue(0);
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int) moid);
            target = null;
            console = null;

            try {
               try {
                  Thread.sleep(1 * 1000);
               } catch (InterruptedException e) {
               }
               i=0;
               // Retries while nothing has matched, for at most four passes with i from 0 to 3;
               // each pass ends with a one-second sleep.
               while (act_done == 0 && i <= 3) {
                  if (mo instanceof TWGNativeManagedObject) {
                     target = ((TWGNativeManagedObject)mo).getPreferredPath();

                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L,  "RCServer.checksubtaskActivation target = " + target);
                  }

                  Enumeration enum2 = htmo.elements();

                  synchronized (htmo) {
                     Enumeration enum3 = htmo.keys();

                     if (TWGRas.isTraceREMOTE_CTL) {
                        TWGRas.debug(1024L,  "RCServer.checksubtaskActivation enum first element = " + enum2);
                        TWGRas.debug(1024L,  "RCServer.checksubtaskActivation enum first key = " + enum3);
                     }

                     target = ((TWGNativeManagedObject)mo).getPreferredPath();

                     boolean target_found = false;

                     while (enum2.hasMoreElements() && enum3.hasMoreElements() && !target_found) {

                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L,  "RCServerTask checksubtaskActivation enum has more elements ");

                        key = (String) enum3.nextElement();
                        value = (String)htmo.get(key);

                        if (TWGRas.isTraceREMOTE_CTL) {
                           TWGRas.debug(1024L,  "RCServer.checksubtaskActivation {key = " + key + ",value = " + value + " }");
                           TWGRas.debug(1024L,  "RCServer.checksubtaskActivation target_found = " + target_found);
                           TWGRas.debug(1024L,  "RCServer.checksubtaskActivation value = " + value);
                           TWGRas.debug(1024L,  "RCServer.checksubtaskActivation target = " + target);
                        }
                        if (value != null && value.equals(target)) {

                           if (TWGRas.isTraceREMOTE_CTL)
                           TWGRas.debug(1024L,  "RCServer.checksubtaskActivation value = target issue findClient");

                           for (Enumeration e1 = RCServer.client_list.elements(); client == null && e1.hasMoreElements();) {
                              client = (RCClient) e1.nextElement();
                              if (!client.target_system.equals(target)) {
                                 client = null;
                              }
                           }

                           if (TWGRas.isTraceREMOTE_CTL)
                           TWGRas.debug(1024L,  "RCServer.checksubtaskActivation target = " + target);

                           if (value != null && value.equals(target)) {

                              if (TWGRas.isTraceREMOTE_CTL)
                              TWGRas.debug(1024L,  "RCServer.checksubtaskActivation  value equals target");

                              console = key;
                           }
                           target_found = true;
                           act_done = 1;
                        }
                     }
                     i++;

                     if (TWGRas.isTraceREMOTE_CTL)
                     TWGRas.debug(1024L,  "RCServer.checksubtaskActivation i= " + i);
                  }
                  try {
                     Thread.sleep(1 * 1000);
                  } catch (InterruptedException e) {
                  }
                  if (TWGRas.isTraceREMOTE_CTL) {
                     TWGRas.debug(1024L, "RCServer.checksubtaskActivation check if subtaskActivate has completed");
                     if (act_done == 1) {
                        if (TWGRas.isTraceREMOTE_CTL)
                        TWGRas.debug(1024L,  "RCServer.checksubtaskActivation subtaskActivate has completed");
                     }
                  }
               }
            } catch (NullPointerException exception) {

               TWGRas.error(1024L,  "RCServer.checksubtaskActivation NullPointerException exception = " + exception);
            }
         }
      }
      if (TWGRas.isTraceREMOTE_CTL)
      TWGRas.exit(1024L, "RCServer.checksubtaskActivation ");


      return act_done;
   }
} // RCServer class
