/*
 * Keeps one class-wide set of alert event listeners tied to a ServiceNode, and passes the event,
 * publish and unpublish commands that node delivers on to those listeners. setServiceNode must run
 * first: it stores the node and command code, and it builds a CommandProcessor that registers for
 * that code, either with its own daemon thread and queue or without them. Adding a listener sends
 * a subscribe command and waits for the reply, then replays the publish objects in that reply to
 * the new listener alone. Removing a listener that leaves the list empty sends an unsubscribe
 * without waiting. Received commands go from CommandReceived, either directly or through the
 * queue, into notifyEventListeners, and every access to the listener list is synchronized on
 * eventListeners.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * This class manages listeners.
 */
public class TWGEventListenerManager {

  /**
   * While this is null, sendCommand and sendAsynchCommand return false without sending, so
   * addTWGEventListener fails.
   */
  private static ServiceNode serviceNode;
  
  /**
   * Passed to each subscribe command, and used by the CommandProcessor both to register and to
   * filter incoming commands.
   */
  private static long commandCode;
  
  /**
   * Null until setServiceNode runs, and null again after unsetServiceNode.
   */
  private static CommandProcessor cmdProcessor;

  /**
   * Holds the registered TWGEventListener objects and also serves as the lock that serializes
   * adding, removing and notifying.
   */
  private static Vect eventListeners = new Vect();
  
  /**
   * Constructor
   *
   */
  private TWGEventListenerManager() {}

  /**
   * Set the ServiceNode.
   */  
  public static void setServiceNode(ServiceNode svcNode, long cmdCode, boolean cmdThread) {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager.setServiceNode()");
    serviceNode = svcNode;
    commandCode = cmdCode;
    // The CommandProcessor constructor registers with svcNode before it returns, so commands for
    // cmdCode can arrive as soon as this line completes.
    cmdProcessor = new CommandProcessor(svcNode, cmdCode, cmdThread);
  }
  
  /**
   * Unset the ServiceNode.
   */
  public static void unsetServiceNode() {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager.unsetServiceNode()");
    if (cmdProcessor != null) {
      // Deregisters the command code and, when a command thread exists, waits for that thread to
      // exit before the node is cleared.
      cmdProcessor.deregister();
      cmdProcessor = null;
    }
    // Cleared after the processor has stopped, so later sends return false instead of reaching the
    // old node.
    serviceNode = null;
  }
  
  /**
   * Add an event listener.
   * This method sends a TWGEventSubscribe command.
   */
  public static boolean addTWGEventListener (TWGEventListener listener) {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager.addTWGEventListener()");
    // The lock is held through the blocking send, so a concurrent notifyEventListeners waits until
    // the new listener has its initial publish objects and is in the list.
    synchronized (eventListeners) {
    
      TWGEventSubscribeCommand cmd;
      cmd = new TWGEventSubscribeCommand(commandCode);
      // False means no node is set, the send threw (and was logged), or SendCommand returned
      // false; in each case the listener is not added.
      boolean sent = sendCommand(cmd);
      if (sent == false) {
        return false;
      }
      else if (cmd.ReturnCode() != 0) {
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, 
                       "TWGEventListenerManager.addTWGEventListener(): subscribe command rc = "+
                       Long.toHexString(cmd.ReturnCode()));
        // A nonzero return code from the subscribe also leaves the listener unregistered; it is
        // traced only when alert tracing is on.
        return false;
      }

      // Publish objects in the reply go only to this new listener, so it starts with the current
      // event types, details and text templates; any other TWGPublish subclass is skipped.
      TWGPublish[] pubList = cmd.getPublishObjects();
      if (pubList != null) {
        for (int i = 0; i < pubList.length; i++) {
          TWGPublish pub = pubList[i];
          if (pub instanceof TWGPublishEventType)
            listener.receivePublishEventType((TWGPublishEventType)pub);
          else if (pub instanceof TWGPublishDetail)
            listener.receivePublishDetail((TWGPublishDetail)pub);
          else if (pub instanceof TWGPublishTextTemplate)
            listener.receivePublishTextTemplate((TWGPublishTextTemplate)pub);
        }
      }
      
      // Reached only after a successful subscribe, so a failed add leaves the list unchanged.
      eventListeners.addElement(listener);
      return true;
    }
  }

  /**
   * Remove an event listener.  If this is the last (and only) listener,
   * send a TWGEventUnsubscribe command.
   */
  public static void removeTWGEventListener (TWGEventListener listener) {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager.removeTWGEventListener()");
    synchronized (eventListeners) {
      eventListeners.removeElement(listener);
      
      // The emptiness check runs whether or not the listener was found in the list.
      if (eventListeners.isEmpty()) {
        // send the unsubscribe asynchronously
        TWGEventUnsubscribeCommand cmd = new TWGEventUnsubscribeCommand();
        // Sent without waiting for a reply, so the caller is not blocked on the node while it
        // holds the lock.
        sendAsynchCommand(cmd);
      }
    }
  }
  
  /**
   * Notify each registered listener that a command was received.
   */
  private static void notifyEventListeners (Command cmd) {
    // Called on whichever thread invoked CommandReceived, or on the command thread; the lock keeps
    // the list fixed while the loops run.
    synchronized (eventListeners) {
      int numListeners = eventListeners.size();
      if (numListeners == 0)
        return;
        
      // One parameter is a serialized event; with more than one, parameter 0 is a class name read
      // as NUL-terminated ASCII and parameter 1 is that object's data. A command with no
      // parameters is ignored.
      if (cmd.NumInputParms() == 1) {
        // Decoded once; each listener is then handed its own new TWGBaseEvent built from this one.
        TWGBaseEvent event = new TWGBaseEvent(new IntelByteBuffer(cmd.InputParm(0)));
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, "TWGEventListenerManager.notifyEventListeners(): "+
                       numListeners+" listener(s), receive event");
        for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
          ((TWGEventListener)e.nextElement()).receiveEvent(new TWGBaseEvent(event));
        }
      }
      else if (cmd.NumInputParms() > 1) {
        // handle a publish or an unpublish
        String className = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(0), 0);
        // A class name that matches none of the four branches is dropped without notice.
        if (className.equals("com.syrerio.twg.alertmgr.TWGPublishEventType")) {
          TWGPublishEventType pub = new TWGPublishEventType(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager.notifyEventListeners(): "+
                         numListeners+" listener(s), receive publish event type");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((TWGEventListener)e.nextElement()).receivePublishEventType(new TWGPublishEventType(pub));
          }
        }
        else if (className.equals("com.syrerio.twg.alertmgr.TWGPublishDetail")) {
          TWGPublishDetail pub = new TWGPublishDetail(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager.notifyEventListeners(): "+
                         numListeners+" listener(s), receive publish detail");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((TWGEventListener)e.nextElement()).receivePublishDetail(new TWGPublishDetail(pub));
          }
        }
        else if (className.equals("com.syrerio.twg.alertmgr.TWGPublishTextTemplate")) {
          TWGPublishTextTemplate pub = new TWGPublishTextTemplate(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager.notifyEventListeners(): "+
                         numListeners+" listener(s), receive publish text template");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((TWGEventListener)e.nextElement()).receivePublishTextTemplate(new TWGPublishTextTemplate(pub));
          }
        }
        else if (className.equals("com.syrerio.twg.alertmgr.TWGUnpublishEventType")) {
          TWGUnpublishEventType unpub = new TWGUnpublishEventType(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager.notifyEventListeners(): "+
                         numListeners+" listener(s), receive unpublish event type");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((TWGEventListener)e.nextElement()).receiveUnpublishEventType(new TWGUnpublishEventType(unpub));
          }        
        }
      }
    }
  }

  /*
   * sendCommand
   * send a Command and wait for a reply
   *
   * PARMS
   *   cmd - the command to be sent
   */
  private static boolean sendCommand(Command cmd) {
    // Stays false when no node is set or the send throws; each exception is logged and swallowed,
    // so callers see only a boolean.
    boolean rc = false;
    try {
      if (serviceNode != null)
        rc = serviceNode.SendCommand(cmd);
    }
    catch (ServiceNodeClosedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager.sendCommand(): exception!", e);
    } catch (ServiceNodeException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager.sendCommand(): exception!", e);
    } catch (InterruptedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager.sendCommand(): exception!", e);
    }
    return rc;
  }

  /*
   * sendAsynchCommand
   * send a Command but do not wait for a reply
   *
   * PARMS
   *   cmd - the command to be sent
   */
  private static boolean sendAsynchCommand(Command cmd) {
    // Same result rule as sendCommand, but the call returns without waiting for a reply.
    boolean rc = false;
    try {
      if (serviceNode != null)
        rc = serviceNode.SendAsynchCommand(cmd);
    }
    catch (ServiceNodeClosedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager.sendAsynchCommand(): exception!", e);
    } catch (ServiceNodeException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager.sendAsynchCommand(): exception!", e);
    } catch (InterruptedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager.sendAsynchCommand(): exception!", e);
    }
    return rc;
  }

  /**
   * Inner class that acts as a command listener.
   */
  private static class CommandProcessor implements CommandReceivedListener, Runnable {
    private ServiceNode svcNode;
    private long cmdCode;
    private Thread myThread = null;
    private ObjectQueue cmdQueue = null;
    /**
     * A private marker that deregister enqueues; run compares it by identity, so no received
     * command can be mistaken for it.
     */
    private Command stopCmd = new Command(0);
    
    CommandProcessor(ServiceNode svcNode, long cmdCode, boolean cmdThread) {
      this.svcNode = svcNode;
      this.cmdCode = cmdCode;
      // With cmdThread set, commands are queued and handled on a daemon thread, which keeps
      // listener callbacks off the caller of CommandReceived; otherwise CommandReceived notifies
      // the listeners inline.
      if (cmdThread) {
        cmdQueue = new ObjectQueue();
        myThread = new Thread(this);
        myThread.setDaemon(true);
        myThread.start();
        myThread.setName("EventListenerCommands");
      }      
      // Registration comes last, after the queue and thread exist, so CommandReceived never sees a
      // partly built processor.
      svcNode.RegisterCommandListener(cmdCode, this);
    }
  
    void deregister() {
      // Deregistered first so that no new command is queued behind the stop marker.
      svcNode.DeregisterCommandListener(cmdCode);
      if (cmdQueue != null)
        cmdQueue.enqueue(stopCmd);
      if (myThread != null) {
        try {
          // Waits for run to reach stopCmd and return; an interrupt ends the wait early and is
          // ignored.
          myThread.join();
        } catch (InterruptedException ignore) {}
      }
      cmdQueue = null;
      myThread = null;
    }
        
    /**
     * CommandReceived is called by ServiceNode when a command has been received
     * for the registered command code.  The command is either handled directly
     * or queued for the private thread.
     * <OL>
     *    <LI>Implements the CommandReceivedListener interface 
     * </OL>
     *
     * @param svcNode		The ServiceNode that received the command.
     * @param cmd		The received command.
     */
    public boolean CommandReceived(ServiceNode svcNode, Command cmd) {
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, "TWGEventListenerManager$CommandProcessor.CommandReceived()");
      
      // Commands with any other code are ignored, and true is still returned for them.
      if (cmd.CommandCode() == cmdCode) {
        if (myThread == null) {
          notifyEventListeners(cmd);
        }
        else {
          cmdQueue.enqueue(cmd);
        }
      }
      return true;
    }
    
    /**
     * This method gets executed from the private thread.  Commands
     * are removed from the queue and broadcast to the event listeners.
     */
    public void run() {
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, "TWGEventListenerManager$CommandProcessor.run(): begin");
      // Loops until the stop marker arrives; an interrupt while waiting just retries, and a null
      // from dequeue is skipped.
      while (true) {
        Command cmd = null;
        try {
          cmd = (Command)cmdQueue.dequeue();
        }
        catch (InterruptedException e) {
          continue;
        }
        if (cmd != null) {
          if (cmd == stopCmd) {
            if (TWGRas.isTraceALERTS)
              TWGRas.debug(128L, "TWGEventListenerManager$CommandProcessor.run(): end");
            return;
          }
          else {
            notifyEventListeners(cmd);
          }
        }
      }
    }
  }
  
}
