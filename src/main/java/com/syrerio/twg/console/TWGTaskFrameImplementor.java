package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGTaskActivator;

/**
 * A task frame is run by the console: it gets its activator, is started once, and is told about
 * cancel and end. The close reason constants are distinct bit values.
 */
public interface TWGTaskFrameImplementor
{
	
	

	/**
	 * The closeReason value that is passed to the consoleCancel and serverTaskEnded
	 * methods which indicates that the user requested the close of the task frame.
	 *
	 * @see TWGTaskFrameImplementor#consoleCancel
	 * @see consoleCancel(int)
	 * @see serverTaskEnded(int)
	 **/
	public final static int USER_REQUESTED_CLOSE = 1;

	/**
	 * The closeReason value that is passed to the consoleCancel and serverTaskEnded
	 * methods which indicates that the server requested closure by sending an EndTaskRequest.
	 *
	 * @see TWGTaskFrameImplementor#consoleCancel
	 * @see consoleCancel(int)
	 * @see serverTaskEnded(int)
	 **/
	public final static int SERVER_REQUESTED_CLOSE = 2;

	/**
	 * The closeReason value that is passed to the consoleCancel and serverTaskEnded
	 * methods which indicates that the main console was shut down.
	 *
	 * @see TWGTaskFrameImplementor#consoleCancel
	 * @see consoleCancel(int)
	 * @see serverTaskEnded(int)
	 **/
	public final static int MAIN_CONSOLE_SHUTDOWN = 4;



	/**
	 * Sets the TaskActivator for this TWGTaskFrame, and is called after creation of
	 * the TWGTaskFrame, but prior to use.
	 **/
	public void setTaskActivator (TWGTaskActivator activator);

	/**
	 * Retrieves the TaskActivator for this TWGTaskFrame.
	 **/
	public TWGTaskActivator getTaskActivator ();

	/**
	 * Notifies the TWGTaskFrame that the user wishes to quit console.
	 *
	 * @param closeRequestedBy The reason this method was called is stored here.
	 *  It can be one of: TWGTaskFrameImplementor.USER_REQUESTED_CLOSE,
	 *  TWGTaskFrameImplementor.SERVER_REQUESTED_CLOSE, or
	 *  TWGTaskFrameImplementor.MAIN_CONSOLE_SHUTDOWN.
	 **/
	public void consoleCancel (int closeRequestedBy);

	/**
	 * Notifies the TWGTaskFrame that the task has ended.
	 *
	 * @param closeRequestedBy The reason this method was called is stored here.
	 *  It can be one of: TWGTaskFrameImplementor.USER_REQUESTED_CLOSE (if the user closed the task frame),
	 *  TWGTaskFrameImplementor.SERVER_REQUESTED_CLOSE (if the server sent an EndTaskRequest),
	 *  or TWGTaskFrameImplementor.MAIN_CONSOLE_SHUTDOWN (if the main console was shut down).
         * 
	 **/
	public void serverTaskEnded (int closeRequestedBy);

	/**
	 * Runs the code of the Task Frame, only once.
	 **/
	public void consoleStart ();
}
