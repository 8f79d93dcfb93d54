package com.syrerio.twg.engine;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrameImplementor;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ProtectedThreadGroup;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.UncaughtExceptionListener;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

    /**
     * Activates a task subtask, either by launching its GUI, or by sending an
     * activation command to the server, or both.
     */
public class TWGTaskActivator implements RemoteTaskActivatorListener, UncaughtExceptionListener {
    /**
     * Every running GUI activation is registered here from its GUI thread and removed on
     * deactivation or failure; the Vector is shared by all activators.
     */
    private static Vector activations = new Vector();
    /**
     * Source of the console-side activation ID; each constructor call takes the next value, so the
     * first activation gets 0.
     */
    private static int activationCount = 0;
    private static final long badID = -1159991561L;

    private TWGConTask task;
    private TWGSubtask subtask;
    private LongValueSet moid;
    private LongValueSet foid;
    private long conActID;
    /**
     * Stays at badID until the server reports a successful activation, so deactivation only
     * contacts the server for activations it actually accepted.
     */
    private long taskActID = badID;
    private int state;
    private Thread myThread;
    private GuiRunner guiRunner;
    private TWGMainGUI mainConsole;
    private Object parms;
    private boolean guiStatus = false;
    private byte[] dataBuf = null;

    private static Vector runningGUIs = new Vector();

    private static final int STOPPED = 0;
    private static final int STARTING = 1;
    private static final int STARTED = 2;
    private static final int STOPPING = 3;
    private static final int COMPLETE = 4;
    private static final int FAILED = 5;

    /**
     * Handles a command sent from the server.  Currently does nothing.
     */
    public static void handleServerCommand(Command cmd) {}

    /**
     * Invoked by the console when a user initiates a Task activation.  This
     * constructor creates an activator object and then uses it to execute
     * the Task.
     *
     * @param subtask  the subtask to activate
     * @param moid  the list of target ManagedObjects as a longValueSet
     * @param foid  the target filter object as a longValueSet
     * @param source  the console GUI which is activating the Task
     * @param data An object (typically set of parameters) that must be passed to
     *             the Task as part of the activation. Can be anything, but must be
     *             passed along as an Object. If your task doesn't require any data to be
     *             passed to it as part of the activation, pass "null" for this argument.
     * @throws TWGTaskActivationException if the task GUI cannot be loaded or its thread cannot be created
     */
    public TWGTaskActivator(TWGSubtask subtask, LongValueSet moid, LongValueSet foid, TWGMainGUI source, Object data)
                            throws TWGTaskActivationException {
       this(subtask, moid, foid, source, data, null);
    }


    /**
     * Fills in the fields, builds the GUI thread when the subtask is interactive, then starts the
     * GUI directly unless server activation must finish first.
     */
    public TWGTaskActivator(TWGSubtask subtask, LongValueSet moid, LongValueSet foid, TWGMainGUI source, Object data, byte[] bdata)
                            throws TWGTaskActivationException {

        // Post-increment gives this activator the current count and advances the shared counter;
        // the increment is not synchronized.
        conActID = activationCount++;
        this.subtask = subtask;
        this.task = subtask.getConTask();
		long toid = task.ObjectID();
                TWGRas.debug(1L,
                             "TWGTaskActivator.TWGTaskActivator():  toid = " + Long.toHexString(toid) +
                             ", subtaskID = " + subtask.getID());
                boolean serverNeeded = false;
                state = STARTING;
                this.moid = moid;
                this.foid = foid;
                this.mainConsole = source;
                this.parms = data;
                dataBuf = bdata;

                // Holding the monitor across thread creation and the remote request keeps the
                // completion callback, if it also locks, from running before myThread is set.
                synchronized (this)  {
                    if (subtask.isInteractive()) {
                          // Create a thread group containing threads of this
                          // class (assures protected access to the group)
                          guiStatus = true;
                          try {
                                // The console activation ID is appended with no separator, so task
                                // "T", subtask "S" and ID 12 give the thread group and thread name
                                // "T.S12".
                                String name = task.getID() + "." +
                                              subtask.getID()+ conActID;
                                ProtectedThreadGroup threadGroup =
                                                       new ProtectedThreadGroup(name);
                                threadGroup.SetUncaughtExceptionListener(this);


                                // Create the runner
                                // Throws ClassNotFoundException
                                this.guiRunner = new GuiRunner(task.getGuiClass());

                                // Create the thread that will run the GUI
                                myThread = new ServiceThread(threadGroup,
                                                                  guiRunner, name);

                          } catch (ClassNotFoundException cnfe) {
                                // On failure the indicator is cleared before throwing, so the
                                // caller has nothing to undo.
                                state = FAILED;
                                resetGuiStatus();
                                throw new TWGTaskActivationException
                                  ("Unable to load TWGTaskFrameImplementor: " + task.getGuiClass(), cnfe);
                          } catch (SecurityException se) {
                                state = FAILED;
                                resetGuiStatus();
                                throw new TWGTaskActivationException
                                  ("Unable to create new thread for task: " + task.getID() + "." + subtask.getID(), se);
                          }
                    }

                    // Activate the server portion of the Task.
                    if (subtask.hasServer() ||
                       (subtask.isStartClients() && (moid != null || foid != null))
                                                                 ) {
                        // Set before the request, so the GUI is then never started here; a
                        // ServiceNodeException marks the activation failed and is reported to the caller.
                        serverNeeded = true;
                        try {
                            TWGRemoteTaskManager.activateSubtask(TWGConsoleServiceNode.getConsoleServiceNode(),
                                                                       conActID, toid, task.getID(), subtask.getID(), moid, foid, this);
                        } catch (ServiceNodeException snx){
                            state = FAILED;
                            resetGuiStatus();
                            throw new TWGTaskActivationException
                              ("Unable to activate server portion of task: " + task.getID() + "." + subtask.getID(), snx);
                        }
                    }
                }

                // Now launch the gui if not waiting for remote activation
                //
                if (serverNeeded == false) {
                   // A non-interactive subtask with no server work has no thread and is complete
                   // at once.
                   if (myThread != null) {
                      myThread.start();
                  	  state = STARTED;
                   }
                   else
                      state = COMPLETE;
                }
    }


    /**
     * This method is called when an uncaught exception occurs in the thread controlled by the Activator.
     */
    public void uncaughtException(Thread thrd, Throwable excpt) {
        // Write exception to error log
        TWGRas.error(8192L,
                     "TWGTaskActivator.uncaughtException: thread=" + thrd.toString(), excpt);

        // Runs on the failing GUI thread: it marks the activation failed, drops the GUI, releases
        // the server activation and notifies the console.
        state = FAILED;
        resetGuiStatus();

        if (guiRunner != null) {
            TWGTaskActivator.activations.removeElement(this);
            guiRunner.removeFromActivator();
            guiRunner = null;
        }

        // Only an activation the server acknowledged is deactivated remotely.
        if (taskActID != badID) {
            try {
               TWGRemoteTaskManager.deactivateSubtask(TWGConsoleServiceNode.getConsoleServiceNode(), taskActID);
            } catch (ServiceNodeException snx) {}
        }

        // Tell the main console that the task GUI failed.
        TWGMainGUI.getMainConsole().taskGuiFailed(getSubtask(), excpt);
    }


    /*
     * Returns the task assocated with this activator
     */
    public TWGConTask getTask() {
        return (task);
    }


    /*
     * Returns the subtask assocated with this activator
     */
    public TWGSubtask getSubtask() {
        return (subtask);
    }


    /*
     * Returns the subtask's activation ID assigned by the engine
     */
    public long getEngActID() {
        return (taskActID);
    }


    /*
     * Returns the moid with in this activator
     */
    public LongValueSet getMoid() {
        return (moid);
    }


    /*
     * Returns the foid with in this activator
     */
    public LongValueSet getFoid() {
        return (foid);
    }


    /*
     * Common method for the deactivation if the task
     */
    private void deactivate(boolean tellGui) {
        // tellGui is false when the GUI itself is exiting, so it is not asked to cancel a second
        // time.
        if (guiRunner != null) {
            if (tellGui)
                guiRunner.consoleCancel();
            TWGTaskActivator.activations.removeElement(this);
            guiRunner.removeFromActivator();
            guiRunner = null;
        }

        if (taskActID != badID) {
           try {
              TWGRemoteTaskManager.deactivateSubtask(TWGConsoleServiceNode.getConsoleServiceNode(), taskActID);
           } catch (ServiceNodeException snx){}
        }
    }


    /**
     * This method exists to allow external classes to force the deactiviation of the task
     * activation when they choose.
     */
    public void guiExiting() {
        // call the main deactivate passing false so the gui is not told to cancel
        deactivate(false);
    }


    /**
     * The GuiRunner is the Runnable that is passed to the Service Thread; it starts
     * the task's GUI.
     */
    private class GuiRunner implements Runnable {

        private TWGTaskFrameImplementor gui;

        GuiRunner(String guiClass) throws ClassNotFoundException {
            // Loading happens in the constructor so a missing class fails the activation before
            // any thread exists.
            this.gui = TWGTaskActivator.this.getMainConsole().loadTaskGUI(guiClass);
        }


        public void run() {
            TWGRas.entry(8192L, "TWGTaskActivator.GuiRunner.run: calling TaskFrame's run()");
            // A null GUI is reported to the console rather than run.
            if (gui != null) {
                // Register this activation as running
                TWGTaskActivator.activations.addElement(TWGTaskActivator.this);

                gui.setTaskActivator(TWGTaskActivator.this);
                try {
                    gui.consoleStart();
                    // Added to runningGUIs only after consoleStart returns without an exception.
                    TWGTaskActivator.this.addRunningGUI(gui);
                } catch (Exception e) {
                    // Write exception to error log
                    TWGRas.error(8192L, "Exception thrown by console GUI thread", e);
                    TWGTaskActivator.this.resetGuiStatus();
                }
            } else {
                TWGMainGUI.getMainConsole().taskGuiNotFoundError(TWGTaskActivator.this.getSubtask());
                TWGTaskActivator.this.resetGuiStatus();
            }
            TWGRas.exit(8192L, "TWGTaskActivator.GuiRunner.run: TaskFrame's run() has exited");
        }

        public void consoleCancel() {
            if (gui != null) {
                // Cancels the GUI, then forgets it so later calls on this runner do nothing.
                gui.consoleCancel(2);
                TWGTaskActivator.this.removeRunningGUI(gui);
                gui = null;
            }
        }


        private void removeFromActivator() {
            if (gui != null) {
                TWGTaskActivator.this.removeRunningGUI(gui);
                gui = null;
            }
        }


        public void serverTaskEnded(int endingType) {
            if (gui != null)
               gui.serverTaskEnded(endingType);
        }
    }


    /**
     * Provides notification that the activation has completed, and control
     * of the subtask has been turned over to the server.
     *
     * @param rc  the return code of the activation
     * @param localID  the console's ID of the activation
     * @param remoteID  the activation ID assigned by the engine
     */
    public void taskActivationComplete(long rc, long localID, long remoteID, String taskID,
              long toid, String subtaskID, LongValueSet moid, LongValueSet foid) {

        // A return code of 0 means success: the engine's ID is kept for later deactivation and the
        // waiting GUI thread is started.
        if (rc == 0) {
            taskActID = remoteID;

            // Start the gui thread
            if (myThread != null)
              myThread.start();

            state = STARTED;

        }
        else {
            TWGRas.error(8192L,
                           "TWGTaskActivator.taskActivationComplete: activation failed, rc=" +
                           rc);
            // On failure the GUI thread is never started and state keeps its previous value.
            resetGuiStatus();
        }
    }


    /**
     * Provides notification that the activation has ends.
     *
     * @param rc  the type of the exit
     * @param localID  the console's ID of the activation
     */
    public void taskActivationEnded(int rc, long localID) {

        // Tell the task GUI what type of ending was encountered.
        if (guiRunner != null)
            guiRunner.serverTaskEnded(rc);
        // Called for every ending type, whether or not a GUI was running.
        resetGuiStatus();
    }


    /**
     * Clears the console task indicator at most once per activation; later calls do nothing.
     */
    public void resetGuiStatus() {
        if (guiStatus) {
          guiStatus = false;
          mainConsole.clearTaskIndicator();
        }
    }


	/**
	 * Returns the mainConsole.
	 * @return TWGMainGUI
	 */
	public TWGMainGUI getMainConsole()  {
		return mainConsole;
	}


    /**
     * The user ID interface that the Main GUI provides to the task implementator
     *
     * @return UserID
     */
    public String getUserID() {
        return(mainConsole.getUserID());
    }
    
    /**
     * The Task Activation parameters interface that the Main GUI provides to the task implementator
     *
     * @return Object - Activation parameters
     */
    public Object getTAParameters() {
        return(parms);
    }
    
    /**
     * get the data buffer from the Task Activation parameters interface that the Main GUI provides to the task implementator
     *
     * @return the activation data buffer
     */
    public byte[] getDataBuffer() {
        return(dataBuf);
    }

    /**
     * Returns the target title for the task.
     *
     * @return The target title.
     */
    public String getTargetTitle() {
       // With a filter, only the filter's name is used; otherwise every managed object's name is
       // listed, e.g. ": a, b, c". Returns null when neither is set.
       String comSep = ", ";
       String colSep = ": "; 
        if (foid != null) {
            TWGConFilter filter = (TWGConFilter)TWGConObject.FindObject(foid.GetValue(0));
            return(colSep + filter.getName());
        } else if (moid != null) {
            TWGConManagedObject mo = (TWGConManagedObject)TWGConObject.FindObject(moid.GetValue(0));
            String title = colSep + mo.getName();
            if (moid.Length() > 1) {
                for (int i = 1; i < moid.Length(); i ++) {
                    title += comSep;
                    mo = (TWGConManagedObject)TWGConObject.FindObject(moid.GetValue(i));
                    title += mo.getName();
                }
            }
            return(title);
        }
        return(null);
    }


    /**
     * Returns the shared Vector itself, not a copy.
     */
    static public Vector getRunningGUIs() {
        return runningGUIs;
    }

    private void addRunningGUI(TWGTaskFrameImplementor gui) {
        runningGUIs.addElement(gui);
    }

    private void removeRunningGUI(TWGTaskFrameImplementor gui) {
        runningGUIs.removeElement(gui);
    }

}
