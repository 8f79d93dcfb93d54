/*
 * Each instance manages its own set of alert event listeners for its own ServiceNode and command
 * code, so several managers can work side by side, each with a separately named command thread.
 * Every listener is stored in a Listener wrapper together with an optional TWGEventFilter array.
 * An event reaches a listener only when one of its filters matches or it has no filters, while
 * publish and unpublish data go to every listener. setServiceNode must come before subscribing; a
 * subscribe reply is replayed only to the newly added listener, and removing the last listener
 * sends an unsubscribe without waiting. Commands flow from CommandProcessor.CommandReceived,
 * either directly or through its queue, into notifyEventListeners under the eventListeners lock.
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
public class TWGEventListenerManager2 {

  /**
   * Shared by all instances; each new command thread takes the next value for its name, starting
   * at 1.
   */
  private static int numThread = 0;
  
  /**
   * Read by both send methods and by the CommandProcessor constructor and deregister, so it must
   * be set before the processor is built and cleared only after deregister.
   */
  private ServiceNode serviceNode;
  
  private long commandCode;
  
  /**
   * Null until setServiceNode runs, and null again after unsetServiceNode.
   */
  private CommandProcessor cmdProcessor;

  /**
   * Holds Listener wrappers rather than bare listeners, and serves as the lock for adding,
   * removing and notifying.
   */
  private Vect eventListeners = new Vect();
  
  /**
   * Constructor
   *
   */
  public TWGEventListenerManager2() {}

  /**
   * Set the ServiceNode.
   */  
  public void setServiceNode(ServiceNode svcNode, long cmdCode, boolean cmdThread) {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager2.setServiceNode()");
    serviceNode = svcNode;
    commandCode = cmdCode;
    // Both fields are assigned first because the CommandProcessor constructor registers using this
    // instance's serviceNode and commandCode.
    cmdProcessor = new CommandProcessor(cmdThread);
  }
  
  /**
   * Unset the ServiceNode.
   */
  public void unsetServiceNode() {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager2.unsetServiceNode()");
    if (cmdProcessor != null) {
      // Must run before serviceNode is cleared, because deregister calls DeregisterCommandListener
      // on it.
      cmdProcessor.deregister();
      cmdProcessor = null;
    }
    serviceNode = null;
  }
  
  /**
   * Add an event listener.
   * This method sends a TWGEventSubscribe command.
   */
  public boolean addTWGEventListener (TWGEventListener listener) {
    // A null filter array means this listener receives every event.
    return addTWGEventListener(listener, null);
  }
  
  /**
   * Add an event listener with a list of event filters.
   * This method sends a TWGEventSubscribe command.
   */
  public boolean addTWGEventListener (TWGEventListener listener,
                                      TWGEventFilter[] filters) {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager2.addTWGEventListener()");
    // The lock is held through the blocking subscribe, so notifications wait until the new wrapper
    // is in the list.
    synchronized (eventListeners) {
    
      TWGEventSubscribeCommand cmd;
      cmd = new TWGEventSubscribeCommand(commandCode);
      // False means no node is set, the send threw (and was logged), or SendCommand returned
      // false; in each case nothing is added.
      boolean sent = sendCommand(cmd);
      if (sent == false) {
        return false;
      }
      else if (cmd.ReturnCode() != 0) {
        // A nonzero return code is always logged here as an error, in hexadecimal, and the
        // listener is not added.
        TWGRas.error(128L, 
                     "TWGEventListenerManager2.addTWGEventListener(): subscribe command failed, rc = "
                     +Long.toHexString(cmd.ReturnCode()));
        return false;
      }

      // Publish objects in the reply go only to the new listener, without filtering; any other
      // TWGPublish subclass is skipped.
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
      
      // Adding the same listener twice creates two wrappers, each with its own filters.
      eventListeners.addElement(new Listener(listener, filters));
      return true;
    }
  }

  /**
   * Remove an event listener.  If this is the last (and only) listener,
   * send a TWGEventUnsubscribe command.
   */
  public void removeTWGEventListener (TWGEventListener listener) {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "TWGEventListenerManager2.removeTWGEventListener()");
    synchronized (eventListeners) {
      // Wrappers are matched through the wrapped listener's equals; only the first match is
      // removed, and the break leaves the loop before the enumeration is used again after the
      // change.
      for (Enumeration e = eventListeners.elements(); e.hasMoreElements(); ) {
        Listener aListener = (Listener)e.nextElement();
        if (aListener.listener.equals(listener)) {
          eventListeners.removeElement(aListener);
          break;
        }
      }
      
      // The check runs whether or not a match was found, so an unsubscribe goes out whenever the
      // list ends up empty.
      if (eventListeners.isEmpty()) {
        // send the unsubscribe asynchronously
        TWGEventUnsubscribeCommand cmd = new TWGEventUnsubscribeCommand();
        sendAsynchCommand(cmd);
      }
    }
  }
  
  /**
   * Notify each registered listener that a command was received.
   */
  private void notifyEventListeners (Command cmd) {
    // Runs on the command thread, or inline on the caller of CommandReceived; the lock keeps the
    // list fixed during the loops.
    synchronized (eventListeners) {
      int numListeners = eventListeners.size();
      if (numListeners == 0)
        return;
        
      // One parameter is a serialized event; with more than one, parameter 0 is a NUL-terminated
      // ASCII class name and parameter 1 is that object's data. A command with no parameters is
      // ignored.
      if (cmd.NumInputParms() == 1) {
        TWGBaseEvent event = new TWGBaseEvent(new IntelByteBuffer(cmd.InputParm(0)));
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, "TWGEventListenerManager2.notifyEventListeners(): "+
                       numListeners+" listener(s), receive event");
        for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
          Listener aListener = (Listener)e.nextElement();
          // Filters apply only here: a listener with filters {A, B} gets the event if A or B
          // matches, and a listener with null or empty filters gets every event.
          if (aListener.matchEvent(event)) {
            aListener.listener.receiveEvent(new TWGBaseEvent(event));
          }
        }
      }
      else if (cmd.NumInputParms() > 1) {
        // handle a publish or an unpublish
        String className = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(0), 0);
        // Publish and unpublish objects go to every listener regardless of filters; a class name
        // matching no branch is dropped.
        if (className.equals("com.syrerio.twg.alertmgr.TWGPublishEventType")) {
          TWGPublishEventType pub = new TWGPublishEventType(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager2.notifyEventListeners(): "+
                         numListeners+" listener(s), receive publish event type");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((Listener)e.nextElement()).listener.receivePublishEventType(new TWGPublishEventType(pub));
          }
        }
        else if (className.equals("com.syrerio.twg.alertmgr.TWGPublishDetail")) {
          TWGPublishDetail pub = new TWGPublishDetail(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager2.notifyEventListeners(): "+
                         numListeners+" listener(s), receive publish detail");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((Listener)e.nextElement()).listener.receivePublishDetail(new TWGPublishDetail(pub));
          }
        }
        else if (className.equals("com.syrerio.twg.alertmgr.TWGPublishTextTemplate")) {
          TWGPublishTextTemplate pub = new TWGPublishTextTemplate(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager2.notifyEventListeners(): "+
                         numListeners+" listener(s), receive publish text template");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((Listener)e.nextElement()).listener.receivePublishTextTemplate(new TWGPublishTextTemplate(pub));
          }
        }
        else if (className.equals("com.syrerio.twg.alertmgr.TWGUnpublishEventType")) {
          TWGUnpublishEventType unpub = new TWGUnpublishEventType(
            new IntelByteBuffer(cmd.InputParm(1)));
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, "TWGEventListenerManager2.notifyEventListeners(): "+
                         numListeners+" listener(s), receive unpublish event type");
          for (Enumeration e = eventListeners.elements() ; e.hasMoreElements() ;) {
            ((Listener)e.nextElement()).listener.receiveUnpublishEventType(new TWGUnpublishEventType(unpub));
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
  private boolean sendCommand(Command cmd) {
    // Stays false when no node is set or the send throws; each exception is logged and swallowed.
    boolean rc = false;
    try {
      if (serviceNode != null)
        rc = serviceNode.SendCommand(cmd);
    }
    catch (ServiceNodeClosedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager2.sendCommand(): exception!", e);
    } catch (ServiceNodeException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager2.sendCommand(): exception!", e);
    } catch (InterruptedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager2.sendCommand(): exception!", e);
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
  private boolean sendAsynchCommand(Command cmd) {
    // Same result rule as sendCommand, but the call returns without waiting for a reply.
    boolean rc = false;
    try {
      if (serviceNode != null)
        rc = serviceNode.SendAsynchCommand(cmd);
    }
    catch (ServiceNodeClosedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager2.sendAsynchCommand(): exception!", e);
    } catch (ServiceNodeException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager2.sendAsynchCommand(): exception!", e);
    } catch (InterruptedException e) {
      // Log the exception
      TWGRas.error(128L, 
                   "TWGEventListenerManager2.sendAsynchCommand(): exception!", e);
    }
    return rc;
  }

  /**
   * Inner class that acts as a command listener.
   */
  private class CommandProcessor implements CommandReceivedListener, Runnable {
    private Thread myThread = null;
    private ObjectQueue cmdQueue = null;
    /**
     * A private marker that deregister enqueues; run compares it by identity to know when to stop.
     */
    private Command stopCmd = new Command(0);
    
    /**
     * Uses the outer instance's serviceNode and commandCode, so both must already be set.
     */
    CommandProcessor(boolean cmdThread) {
      if (cmdThread) {
        cmdQueue = new ObjectQueue();
        myThread = new Thread(this);
        myThread.setDaemon(true);
        myThread.start();
        // The pre-increment gives the first thread created in the process the suffix 1, the next
        // one 2, and so on across all instances.
        myThread.setName("EventListenerCommands-"+(++numThread));
      }      
      // Registration comes last, after the queue and thread exist, so CommandReceived never sees a
      // partly built processor.
      serviceNode.RegisterCommandListener(commandCode, this);
    }
  
    void deregister() {
      // Deregistered first so that no new command is queued behind the stop marker.
      serviceNode.DeregisterCommandListener(commandCode);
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
        TWGRas.debug(128L, "TWGEventListenerManager2$CommandProcessor.CommandReceived()");
      
      // Compares against the outer commandCode; commands with any other code are ignored, and true
      // is still returned.
      if (cmd.CommandCode() == commandCode) {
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
        TWGRas.debug(128L, "TWGEventListenerManager2$CommandProcessor.run(): begin");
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
              TWGRas.debug(128L, "TWGEventListenerManager2$CommandProcessor.run(): end");
            return;
          }
          else {
            notifyEventListeners(cmd);
          }
        }
      }
    }
  }
  
  /**
   * Pairs a listener with the filters it was added with, so that removal and event filtering work
   * per registration.
   */
  private static class Listener {
    TWGEventListener listener;
    TWGEventFilter[] filters;
    Listener (TWGEventListener listener, TWGEventFilter[] filters) {
      this.listener = listener;
      this.filters = filters;
    }
    /**
     * Returns true when there are no filters or when any one filter matches. For example, with
     * filters {A, B} where only B matches, it returns true at i = 1; if neither matches, it
     * returns false.
     */
    boolean matchEvent(TWGPartialEvent event) {
      if (filters == null || filters.length == 0) {
        return true;
      }
      
      for (int i = 0; i < filters.length; i++) {
        if (filters[i].matchEvent(event)) {
          return true;
        }
      }
      return false;
    }
  }
}
