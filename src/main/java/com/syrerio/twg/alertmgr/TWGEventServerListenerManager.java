/*
 * Keeps three kinds of listeners (event filters, actions and event action plans) in step with an
 * event server reached through a service node. setServiceNode must be called first: it stores the
 * node and command code and builds a CommandProcessor that registers for that code. Each add
 * method sends a synchronous subscribe command, hands the new listener the returned snapshot and
 * only then appends it to its list; each remove method sends an asynchronous unsubscribe once its
 * list becomes empty. Incoming commands are routed by the operation code in their first parameter
 * to one notify method, which decodes the second parameter and gives every listener its own copy.
 * Each listener list is also the lock that orders subscription, removal and notification for that
 * kind, independently of the other two kinds.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * <p>
 * This class provide a mechanism to subscribe to the following event server
 * related objects:
 * <ul>
 * <li>event filters (create the listener first, then call
 * addTWGEventFilterListener to get a list of event filters and subscribe to
 * events;
 * <li>actions (create the listener first, then call
 * addTWGActionListener to get a list of actions subscribe to events;
 * <li>event action plans (create the listener first, then call
 * addTWGEventActionPlanListener to get a list of event action plans subscribe
 * to events;
 * </ul>
 */
public class TWGEventServerListenerManager
{
    /**
     * Operation codes carried in input parameter 0 of incoming commands, grouped by kind: filters
     * 1 to 3, actions 11 to 13 and plans 21 to 25; processCommand uses these groups to pick the
     * notify method, and any other value is ignored.
     */
    public static final int ADD_FILTER = 1;
    public static final int REPLACE_FILTER = 2;
    public static final int DELETE_FILTER = 3;
    
    public static final int ADD_ACTION = 11;
    public static final int REPLACE_ACTION = 12;
    public static final int DELETE_ACTION = 13;
    
    public static final int ADD_PLAN = 21;
    public static final int REPLACE_PLAN = 22;
    public static final int DELETE_PLAN = 23;
    public static final int ADD_OBJ_TO_PLAN = 24;
    public static final int DELETE_OBJ_FROM_PLAN = 25;
    
    /** event filter listener list */
    private Vect eventFilterListeners = new Vect();
    
    /** action listener list */
    private Vect actionListeners = new Vect();
    
    /** event action plan listener list */
    private Vect eventActionPlanListeners = new Vect();

    /**
     * Used for naming the command processing threads.
     */
    private static int numThread = 0;

    /**
     * Service node used to send event server commands
     */
    private ServiceNode serviceNode;

    /**
     * Command code under which the command processor registers with the
     * service node and which incoming commands must carry.
     */
    private long commandCode;

    /**
     * Receives event server commands and dispatches them to the listeners.
     */
    private CommandProcessor cmdProcessor;

    /**
     * Sets the service node and registers a command processor for the
     * given command code, optionally processing commands on its own thread.
     */
    public void setServiceNode(ServiceNode svcNode, long cmdCode,
                               boolean cmdThread)
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.setServiceNode()");

        // The node and code are stored before the processor is built because the CommandProcessor
        // constructor registers itself on this.serviceNode under this.commandCode. A previous
        // processor is not deregistered here, so unsetServiceNode is the way to release one.
        this.serviceNode = svcNode;
        this.commandCode = cmdCode;
        this.cmdProcessor = new CommandProcessor(cmdThread);
    }

    /**
     * Deregisters the command processor and drops the service node.
     */
    public void unsetServiceNode()
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.unsetServiceNode()");

        // deregister needs serviceNode to remove the registration and waits for the worker thread
        // to drain, so it has to run before serviceNode is cleared.
        if (this.cmdProcessor != null)
        {
            this.cmdProcessor.deregister();
            this.cmdProcessor = null;
        }
        
        // From here on sendCommand and sendAsynchCommand find no node and return false without
        // sending, so add methods fail and removes send nothing.
        this.serviceNode = null;
    }

    /**
     * Returns false if the subscribe command cannot be sent or fails.
     */
    public boolean addTWGEventFilterListener(TWGEventFilterListener listener)
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.addTWGEventFilterListener()");

        // The list lock is held across the subscribe round trip and the snapshot delivery.
        // notifyEventFilterListeners takes the same lock, so no incremental change can be
        // delivered between them, and the listener always sees the full snapshot before any later
        // change.
        synchronized (this.eventFilterListeners)
        {
            TWGEventFilterSubscribeCommand cmd =
                new TWGEventFilterSubscribeCommand(this.commandCode);

            // Synchronous send; false means no service node was set or the send threw one of the
            // exceptions that sendCommand logs.
            boolean sent = sendCommand(cmd);
            if (!sent)
                return false;
            // A nonzero return code means the server refused the subscription; the listener then
            // gets no filters and is not added to the list.
            if (cmd.ReturnCode() != 0L)
            {
                TWGRas.error(128L,
                             "TWGEventServerListenerManager.addTWGEventFilterListener(): subscribe command failed, rc = "+
                             Long.toHexString(cmd.ReturnCode()));
                return false;
            }

            // notify the listener of filters to be added
            TWGEventFilter[] filters =
                cmd.getFilters();
            // A missing filter array is turned into an empty one, so the listener always receives
            // an array, even when the server has no filters.
            if (filters == null)
                filters = new TWGEventFilter[0];

            // The snapshot is delivered before the listener joins the list, so an add, replace or
            // delete notification can only reach it after it holds the current filters.
            listener.addFilters(filters);

            // tuck it into the listener list
            this.eventFilterListeners.addElement(listener);
        }
        return true;
    }

    /**
     * Here we check the listener list to see if it is now empty.
     * If so, send an unsubscribe command to stop the flow of events.
     */
    public void removeTWGEventFilterListener(TWGEventFilterListener listener)
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.removeTWGEventFilterListener()");

        synchronized (this.eventFilterListeners)
        {
            // Removal and the emptiness check run under the same lock as adding, so a concurrent
            // add cannot slip in between them and be left without events.
            this.eventFilterListeners.removeElement(listener);
            
            // if listener list is empty, ask for no events
            if (this.eventFilterListeners.isEmpty())
            {
                // tell the server to stop sending events
                TWGEventFilterUnsubscribeCommand cmd =
                    new TWGEventFilterUnsubscribeCommand();
                // The unsubscribe goes out asynchronously and its result is ignored. It is sent on
                // every removal that leaves the list empty, including one that removes a listener
                // that was never in the list.
                sendAsynchCommand(cmd);
            }
        }
    }

    /**
     * Notify the listeners of an event filter command.
     */
    private void notifyEventFilterListeners(Command cmd)
    {
        synchronized (this.eventFilterListeners)
        {
            // With no listeners the command is dropped before its parameters are decoded.
            int numListeners = this.eventFilterListeners.size();
            if (numListeners == 0)
                return;

            // Re-reads the operation code from offset 0 of parameter 0; processCommand has already
            // checked that it is a filter code.
            int type =
                IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);

            switch (type)
            {
            case TWGEventServerListenerManager.ADD_FILTER:
            {
                // The filter is decoded once from parameter 1 and then cloned for each listener,
                // so one listener changing its copy cannot affect another listener.
                TWGEventFilter filter = 
                    TWGEventFilter.newEventFilter(new IntelByteBuffer(cmd.InputParm(1)));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventFilterListeners(): "+
                                 numListeners+" listener(s), add filter");

                Enumeration e = this.eventFilterListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventFilterListener listener =
                        (TWGEventFilterListener)e.nextElement();
                    // pass each listener an independently cloned event filter
                    listener.addFilter((TWGEventFilter)filter.clone());
                }
                break;
            }
            
            case TWGEventServerListenerManager.REPLACE_FILTER:
            {
                // Same decoding as the add case; each listener gets its own clone to swap in for
                // the filter it already holds.
                TWGEventFilter filter = 
                    TWGEventFilter.newEventFilter(new IntelByteBuffer(cmd.InputParm(1)));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventFilterListeners(): "+
                                 numListeners+" listener(s), replace filter");
                Enumeration e = this.eventFilterListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventFilterListener listener =
                        (TWGEventFilterListener)e.nextElement();
                    // pass each listener an independently cloned event filter
                    listener.replaceFilter((TWGEventFilter)filter.clone());
                }
                break;
            }

            case TWGEventServerListenerManager.DELETE_FILTER:
            {
                // A delete carries only the 64-bit key at offset 0 of parameter 1, and no filter
                // object is built for it.
                long key = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventFilterListeners(): "+
                                 numListeners+" listener(s), delete filter");
                Enumeration e = this.eventFilterListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventFilterListener listener =
                        (TWGEventFilterListener)e.nextElement();

                    listener.deleteFilter(key);
                }
                break;
            }
            
            // Unrecognised codes are dropped without notifying anyone.
            default: // don't know what this is!
                break;
            }
            return;
        }
    }

    /**
     * Returns false if the subscribe command cannot be sent or fails.
     */
    public boolean addTWGActionListener(TWGActionListener listener)
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.addTWGActionListener()");

        // Same protocol as the filter case: holding the action list lock means
        // notifyActionListeners cannot deliver a change before this listener holds the snapshot.
        synchronized (this.actionListeners)
        {
            TWGActionSubscribeCommand cmd =
                new TWGActionSubscribeCommand(this.commandCode);

            // False when no service node is set or the synchronous send threw; in that case
            // nothing is delivered and the listener is not added.
            boolean sent = sendCommand(cmd);
            if (!sent)
                return false;
            // A nonzero server return code is logged in hex and the listener is left unsubscribed.
            if (cmd.ReturnCode() != 0L)
            {
                TWGRas.error(128L,
                             "TWGEventServerListenerManager.addTWGActionListener(): subscribe command failed, rc = "+
                             Long.toHexString(cmd.ReturnCode()));
                return false;
            }

            // notify the listener of actions to be added
            TWGAction[] actions =
                cmd.getActions();
            // Null is normalised to an empty array so the listener is never passed null.
            if (actions == null)
                actions = new TWGAction[0];

            // The snapshot is delivered before the listener joins the list, so later incremental
            // changes apply to actions it already holds.
            listener.addActions(actions);

            // tuck it into the listener list
            this.actionListeners.addElement(listener);
        }
        return true;
    }

    /**
     * Here we check the listener list to see if it is now empty.
     * If so, send an unsubscribe command to stop the flow of events.
     */
    public void removeTWGActionListener(TWGActionListener listener)
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.removeTWGActionListener()");

        synchronized (this.actionListeners)
        {
            // Removal and the emptiness test share one locked block, so a concurrent add cannot
            // happen between them.
            this.actionListeners.removeElement(listener);
            
            // if listener list is empty, ask for no events
            if (this.actionListeners.isEmpty())
            {
                // tell the server to stop sending events
                TWGActionUnsubscribeCommand cmd =
                    new TWGActionUnsubscribeCommand();
                // Fire-and-forget unsubscribe, sent each time a removal leaves the action list
                // empty.
                sendAsynchCommand(cmd);
            }
        }
    }

    /**
     * Notify the listeners of an action command.
     */
    private void notifyActionListeners(Command cmd)
    {
        synchronized (this.actionListeners)
        {
            // Nothing is decoded when no action listener is registered.
            int numListeners = this.actionListeners.size();
            if (numListeners == 0)
                return;

            int type =
                IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);

            switch (type)
            {
            case TWGEventServerListenerManager.ADD_ACTION:
            {
                // The action is decoded once from parameter 1, and each listener receives a new
                // TWGAction built from it by the copy constructor, not the decoded instance
                // itself.
                TWGAction action = 
                    new TWGAction(new IntelByteBuffer(cmd.InputParm(1)));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyActionListeners(): "+
                                 numListeners+" listener(s), add action");

                Enumeration e = this.actionListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGActionListener listener =
                        (TWGActionListener)e.nextElement();
                    // pass each listener an independently cloned action
                    listener.addAction(new TWGAction(action));
                }
                break;
            }
            
            case TWGEventServerListenerManager.REPLACE_ACTION:
            {
                // Same per-listener copying as the add case, so replacements in one listener stay
                // independent of the others.
                TWGAction action = 
                    new TWGAction(new IntelByteBuffer(cmd.InputParm(1)));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyActionListeners(): "+
                                 numListeners+" listener(s), replace action");
                Enumeration e = this.actionListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGActionListener listener =
                        (TWGActionListener)e.nextElement();
                    // pass each listener an independently cloned action
                    listener.replaceAction(new TWGAction(action));
                }
                break;
            }

            case TWGEventServerListenerManager.DELETE_ACTION:
            {
                // Deletion passes only the 64-bit key read from offset 0 of parameter 1.
                long key = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyActionListeners(): "+
                                 numListeners+" listener(s), delete action");
                Enumeration e = this.actionListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGActionListener listener =
                        (TWGActionListener)e.nextElement();

                    listener.deleteAction(key);
                }
                break;
            }
            
            // Codes not handled here are dropped.
            default: // don't know what this is!
                break;
            }
            return;
        }
    }

    /**
     * Returns false if the subscribe command cannot be sent or fails.
     */
    public boolean addTWGEventActionPlanListener(TWGEventActionPlanListener listener)
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.addTWGEventActionPlanListener()");

        // The plan list lock spans the subscribe, the snapshot and the append, so
        // notifyEventActionPlanListeners waits until this listener holds the current plans.
        synchronized (this.eventActionPlanListeners)
        {
            TWGEventActionPlanSubscribeCommand cmd =
                new TWGEventActionPlanSubscribeCommand(this.commandCode);

            // Synchronous subscribe; false means no node or a logged send exception, and the
            // listener is not added.
            boolean sent = sendCommand(cmd);
            if (!sent)
                return false;
            // A nonzero server return code rejects the subscription and the listener is not added.
            if (cmd.ReturnCode() != 0L)
            {
                TWGRas.error(128L,
                             "TWGEventServerListenerManager.addTWGEventActionPlanListener(): subscribe command failed, rc = "+
                             Long.toHexString(cmd.ReturnCode()));
                return false;
            }

            // notify the listener of plans to be added
            TWGEventActionPlanStore[] plans =
                cmd.getPlans();
            // Null becomes an empty array so addPlans always receives an array.
            if (plans == null)
                plans = new TWGEventActionPlanStore[0];

            // The snapshot comes first, then the list entry, so incremental plan changes only
            // reach a listener that already has the plans.
            listener.addPlans(plans);

            // tuck it into the listener list
            this.eventActionPlanListeners.addElement(listener);
        }
        return true;
    }

    /**
     * Here we check the listener list to see if it is now empty.
     * If so, send an unsubscribe command to stop the flow of events.
     */
    public void removeTWGEventActionPlanListener(TWGEventActionPlanListener listener)
    {
        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                         "TWGEventServerListenerManager.removeTWGEventActionPlanListener()");

        synchronized (this.eventActionPlanListeners)
        {
            // Removal and the emptiness check happen under one lock, so no add can interleave
            // between them.
            this.eventActionPlanListeners.removeElement(listener);
            
            // if listener list is empty, ask for no events
            if (this.eventActionPlanListeners.isEmpty())
            {
                // tell the server to stop sending events
                TWGEventActionPlanUnsubscribeCommand cmd =
                    new TWGEventActionPlanUnsubscribeCommand();
                // Asynchronous unsubscribe whose result is ignored, sent whenever the plan list
                // ends up empty after a removal.
                sendAsynchCommand(cmd);
            }
        }
    }

    /**
     * Notify the listeners of an event action plan command.
     */
    private void notifyEventActionPlanListeners(Command cmd)
    {
        synchronized (this.eventActionPlanListeners)
        {
            // An empty list returns before any parameter is decoded.
            int numListeners = this.eventActionPlanListeners.size();
            if (numListeners == 0)
                return;

            int type =
                IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);

            switch (type)
            {
            case TWGEventServerListenerManager.ADD_PLAN:
            {
                // Decoded once from parameter 1; each listener gets a new TWGEventActionPlanStore
                // built from it by the copy constructor.
                TWGEventActionPlanStore plan = 
                    new TWGEventActionPlanStore(new IntelByteBuffer(cmd.InputParm(1)));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventActionPlanListeners(): "+
                                 numListeners+" listener(s), add plan");

                Enumeration e = this.eventActionPlanListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventActionPlanListener listener =
                        (TWGEventActionPlanListener)e.nextElement();
                    // pass each listener an independently copied plan
                    listener.addPlan(new TWGEventActionPlanStore(plan));
                }
                break;
            }
            
            case TWGEventServerListenerManager.REPLACE_PLAN:
            {
                // As in the add case, every listener receives its own copied plan.
                TWGEventActionPlanStore plan = 
                    new TWGEventActionPlanStore(new IntelByteBuffer(cmd.InputParm(1)));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventActionPlanListeners(): "+
                                 numListeners+" listener(s), replace plan");
                Enumeration e = this.eventActionPlanListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventActionPlanListener listener =
                        (TWGEventActionPlanListener)e.nextElement();
                    // pass each listener an independently copied plan
                    listener.replacePlan(new TWGEventActionPlanStore(plan));
                }
                break;
            }

            case TWGEventServerListenerManager.DELETE_PLAN:
            {
                // Deleting a whole plan needs only its 64-bit key from parameter 1.
                long key = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventActionPlanListeners(): "+
                                 numListeners+" listener(s), delete plan");
                Enumeration e = this.eventActionPlanListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventActionPlanListener listener =
                        (TWGEventActionPlanListener)e.nextElement();

                    listener.deletePlan(key);
                }
                break;
            }
            
            case TWGEventServerListenerManager.ADD_OBJ_TO_PLAN:
            {
                // get parms
                long key = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
                // Parameter 2 carries both the id type and the id set for the plan identified by
                // the key in parameter 1, and both are read from that same parameter.
                int typ = TWGEventActionPlan.getIdTypeFromCommandParm(cmd.InputParm(2));
                LongValueSet ids = TWGEventActionPlan.getIdsFromCommandParm(cmd.InputParm(2));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventActionPlanListeners(): "+
                                 numListeners+" listener(s), add objects to plan");
                Enumeration e = this.eventActionPlanListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventActionPlanListener listener =
                        (TWGEventActionPlanListener)e.nextElement();

                    // Each listener gets a new LongValueSet built from the decoded ids, so a
                    // listener that changes its set leaves the others unaffected.
                    listener.addObjects(key, typ, new LongValueSet(ids));
                }
                break;
            }

            case TWGEventServerListenerManager.DELETE_OBJ_FROM_PLAN:
            {
                // get parms
                long key = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
                // Same parameter layout as ADD_OBJ_TO_PLAN: the key is in parameter 1, and the id
                // type and ids are both in parameter 2.
                int typ = TWGEventActionPlan.getIdTypeFromCommandParm(cmd.InputParm(2));
                LongValueSet ids = TWGEventActionPlan.getIdsFromCommandParm(cmd.InputParm(2));
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L,
                                 "TWGEventServerListenerManager.notifyEventActionPlanListeners(): "+
                                 numListeners+" listener(s), delete objects from plan");
                Enumeration e = this.eventActionPlanListeners.elements();
                while (e.hasMoreElements())
                {
                    TWGEventActionPlanListener listener =
                        (TWGEventActionPlanListener)e.nextElement();

                    // A separate LongValueSet per listener, as in the add case.
                    listener.deleteObjects(key, typ, new LongValueSet(ids));
                }
                break;
            }
            
            // Codes not handled here are dropped.
            default: // don't know what this is!
                break;
            }
            return;
        }
    }

    /**
     * Returns the service node's result, or false when no node is set or when a closed node, a
     * node error or an interrupt occurs; those three exceptions are logged and not rethrown. Any
     * other exception reaches the caller.
     */
    private boolean sendCommand(Command cmd)
    {
        boolean rc = false;
        try
        {
            if (this.serviceNode != null)
            {
                rc = this.serviceNode.SendCommand(cmd);
            }
        }
        catch (ServiceNodeClosedException e)
        {
            TWGRas.error(128L,
                         "TWGEventServerListenerManager.sendCommand(): exception!",
                         e);
        }
        catch (ServiceNodeException e)
        {
            TWGRas.error(128L,
                         "TWGEventServerListenerManager.sendCommand(): exception!",
                         e);
        }
        catch (InterruptedException e)
        {
            TWGRas.error(128L,
                         "TWGEventServerListenerManager.sendCommand(): exception!",
                         e);
        }
        return rc;
    }

    /**
     * Mirrors sendCommand but uses the node's asynchronous send; the remove methods ignore its
     * result.
     */
    private boolean sendAsynchCommand(Command cmd)
    {
        boolean rc = false;
        try
        {
            if (this.serviceNode != null)
            {
                rc = this.serviceNode.SendAsynchCommand(cmd);
            }
        }
        catch (ServiceNodeClosedException e)
        {
            TWGRas.error(128L,
                         "TWGEventServerListenerManager.sendAsynchCommand(): exception!",
                         e);
        }
        catch (ServiceNodeException e)
        {
            TWGRas.error(128L,
                         "TWGEventServerListenerManager.sendAsynchCommand(): exception!",
                         e);
        }
        catch (InterruptedException e)
        {
            TWGRas.error(128L,
                         "TWGEventServerListenerManager.sendAsynchCommand(): exception!",
                         e);
        }
        return rc;
    }

    /**
     * Receives commands from the service node and dispatches them to the
     * listener lists, either directly or through a queue on its own thread.
     */
    private class CommandProcessor implements CommandReceivedListener, Runnable
    {
        /**
         * myThread and cmdQueue are non-null only in threaded mode; CommandReceived checks
         * myThread to choose between inline processing and queueing.
         */
        private Thread myThread = null;
        private ObjectQueue cmdQueue = null;

        /**
         * Sentinel that run compares by identity, so only this exact instance stops the worker,
         * never a received command with the same code.
         */
        private Command stopCmd = new Command(0L);

        CommandProcessor(boolean cmdThread)
        {
            if (cmdThread)
            {
                // In threaded mode the queue and the daemon worker exist before registration, so
                // any command that arrives right away has a consumer. Being a daemon, the thread
                // does not keep the JVM alive.
                this.cmdQueue = new ObjectQueue();
                this.myThread = new Thread(this);
                this.myThread.setDaemon(true);
                this.myThread.start();
                // The static counter numbers threads across all managers, e.g. the first threaded
                // processor is named EventServerListenerCommands-1 and the second
                // EventServerListenerCommands-2.
                this.myThread.setName("EventServerListenerCommands-"+
                                      (++TWGEventServerListenerManager.numThread));
            }
            // Registers with the enclosing manager's node under its command code; the constructor
            // therefore requires setServiceNode to have stored the node first.
            TWGEventServerListenerManager.this.serviceNode.RegisterCommandListener(TWGEventServerListenerManager.this.commandCode,
                                                                                   this);
        }

        void deregister()
        {
            // Deregistering first stops new commands from arriving before the shutdown sentinel is
            // queued.
            TWGEventServerListenerManager.this.serviceNode.DeregisterCommandListener(TWGEventServerListenerManager.this.commandCode);

            // The sentinel goes in behind any commands already queued, so those are still
            // dispatched before the worker exits.
            if (this.cmdQueue != null)
                this.cmdQueue.enqueue(this.stopCmd);

            if (this.myThread != null)
            {
                try
                {
                    // Blocks until run has processed the backlog and returned; an interrupt while
                    // waiting is swallowed and the fields are cleared anyway.
                    this.myThread.join();
                }
                catch (InterruptedException e) { }
            }
            this.cmdQueue = null;
            this.myThread = null;
        }

        public boolean CommandReceived(ServiceNode svcNode, Command cmd)
        {
            // We will get events that we did not register for so we need to
            // filter out commands that we aren't interrested in.
            if (TWGRas.isTraceALERTS)
                TWGRas.debug(128L,
                             "TWGEventServerListenerManager$CommandProcessor.CommandReceived()");
            // Commands carrying any other code are ignored but still answered with true, which is
            // returned for every command whether it was handled or not.
            if (cmd.CommandCode() == TWGEventServerListenerManager.this.commandCode)
            {
                // Without a worker the listeners are notified on the calling thread, which then
                // waits on whichever listener list lock is held, for example during a subscribe.
                if (this.myThread == null)
                {
                    // not threading.
                    processCommand(cmd);
                }
                else
                {
                    this.cmdQueue.enqueue(cmd);
                }
            }
            return true;
        }

        /**
         * Worker loop: it blocks on the queue and processes commands in arrival order, and the
         * only way out is the stop sentinel.
         */
        public void run()
        {
            Command cmd = null;

            if (TWGRas.isTraceALERTS)
                TWGRas.debug(128L,
                             "TWGEventServerListenerManager$CommandProcessor.run(): begin");
            
            while (true)
            {
                cmd = null;
                try
                {
                    // An interrupt during dequeue does not end the worker; it goes back to
                    // waiting.
                    cmd = (Command) this.cmdQueue.dequeue();
                }
                catch (InterruptedException e) { continue; }

                if (cmd != null)
                {
                    if (cmd == this.stopCmd)
                    {
                        if (TWGRas.isTraceALERTS)
                            TWGRas.debug(128L,
                                         "TWGEventServerListenerManager$CommandProcessor.run(): end");
                        return;
                    }
                    // Processing runs on this worker, so slow listeners delay later commands but
                    // never the service node's callback.
                    processCommand(cmd);
                }
            }
        }

        /**
         * Routes by operation-code group only; the chosen notify method reads the code again to
         * pick the exact operation. For example, code 12 goes to notifyActionListeners, which
         * handles it as REPLACE_ACTION, while code 30 matches no group and is dropped.
         */
        private void processCommand(Command cmd)
        {
            int type =
                IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);

            switch (type)
            {
            case TWGEventServerListenerManager.ADD_FILTER:
            case TWGEventServerListenerManager.REPLACE_FILTER:
            case TWGEventServerListenerManager.DELETE_FILTER:
                notifyEventFilterListeners(cmd);
                break;
            
            case TWGEventServerListenerManager.ADD_ACTION:
            case TWGEventServerListenerManager.REPLACE_ACTION:
            case TWGEventServerListenerManager.DELETE_ACTION:
                notifyActionListeners(cmd);
                break;
            
            case TWGEventServerListenerManager.ADD_PLAN:
            case TWGEventServerListenerManager.REPLACE_PLAN:
            case TWGEventServerListenerManager.DELETE_PLAN:
            case TWGEventServerListenerManager.ADD_OBJ_TO_PLAN:
            case TWGEventServerListenerManager.DELETE_OBJ_FROM_PLAN:
                notifyEventActionPlanListeners(cmd);
                break;
            
            // Codes outside the three groups are discarded without notifying anyone.
            default: // don't know what this is!
                break;
            }
        }
    }
}
